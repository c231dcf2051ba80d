package com.fenlalia.doctor.entity;

import com.free.commonlibrary.base.BaseResult;

/**
 * 药店能否添加药品 (/app/common/side/checkShopCanAddMedicine)，data 为 "0" 时可以添加
 */
public class ShopAddMedicine extends BaseResult<String> {
}
