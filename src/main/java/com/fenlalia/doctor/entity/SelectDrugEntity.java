package com.fenlalia.doctor.entity;

import com.free.commonlibrary.base.BaseResult;

import java.util.List;

/**
 * 按疾病分组的药品列表 (/app/common/side/getMedicineList)
 */
public class SelectDrugEntity extends BaseResult<List<SelectDrug>> {
}
