package com.fenlalia.doctor.entity;

import com.free.commonlibrary.base.BaseResult;

import java.util.List;

/**
 * 统计人员列表，成功 code 为 "200"
 */
public class StatisticsPeopleListEntity extends BaseResult<List<StatisticsPeopleList>> {
}
