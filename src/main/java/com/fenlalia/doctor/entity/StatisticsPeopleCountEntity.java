package com.fenlalia.doctor.entity;

import com.free.commonlibrary.base.BaseResult;

/**
 * 统计人数，成功 code 为 "200"
 */
public class StatisticsPeopleCountEntity extends BaseResult<StatisticsPeopleCount> {
}
