package com.fenlalia.doctor.entity;

import com.free.commonlibrary.base.BaseResult;

import java.util.List;

/**
 * 按疾病、性别、年龄筛选患者 (/dhc/sx)，搜索患者 (/tadoctor/seek)
 */
public class EntityDiseaseSelect extends BaseResult<List<EntityCategory.DataBean.AgeUserListBean>> {
}
