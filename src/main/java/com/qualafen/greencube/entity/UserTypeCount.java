package com.qualafen.greencube.entity;

import com.free.commonlibrary.base.BaseResult;

/**
 * 人数统计，data 为人数
 */
public class UserTypeCount extends BaseResult<String> {
}
