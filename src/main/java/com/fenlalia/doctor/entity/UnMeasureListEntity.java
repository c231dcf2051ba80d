package com.fenlalia.doctor.entity;

import com.free.commonlibrary.base.BaseResult;

/**
 * 未测量体温列表，成功 code 为 "200"
 */
public class UnMeasureListEntity extends BaseResult<UnMeasureList> {
}
