/*
 * Adds a msg field beside the inherited message and content, because this reply reports its text
 * under msg.
 */
package com.fenlalia.doctor.entity;

import com.free.commonlibrary.base.BaseResult;

import java.util.List;

/**
 * 门店库存 (/api/drug/gyp)，失败时提示 msg
 */
public class MedicineInventoryEntity extends BaseResult<List<MedicineInventory>> {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
