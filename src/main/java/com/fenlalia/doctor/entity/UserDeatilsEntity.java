package com.fenlalia.doctor.entity;

import com.free.commonlibrary.base.BaseResult;

/**
 * 用户详情 (/app/patient/side/getUserDetail)
 */
public class UserDeatilsEntity extends BaseResult<UserDetails> {
}
