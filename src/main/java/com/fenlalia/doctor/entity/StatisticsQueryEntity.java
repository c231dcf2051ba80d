package com.fenlalia.doctor.entity;

import com.free.commonlibrary.base.BaseResult;

/**
 * 统计查询 (/doctor/selectAllCount)，成功 code 为 "200"
 */
public class StatisticsQueryEntity extends BaseResult<StatisticsQuery> {
}
