package com.fenlalia.doctor.entity;

import com.free.commonlibrary.base.BaseResult;

import java.util.List;

/**
 * 配送医生列表 (/dhc/psry)
 */
public class DoctorInfoEntity extends BaseResult<List<DoctorInfo>> {
}
