package com.fenlalia.doctor.entity;

/**
 * 只看状态的返回结果
 */
public class BaseResult extends com.free.commonlibrary.base.BaseResult<Object> {
}
