package com.fenlalia.doctor.entity;

import com.free.commonlibrary.base.BaseResult;

/**
 * 体温异常列表，成功 code 为 "200"
 */
public class ErrorMeasureListEntity extends BaseResult<UnMeasurePeopleList> {
}
