/*
 * Reply type whose data is a DataBean with a single id string, read through getData().getId().
 */
package com.fenlalia.doctor.entity;

import com.free.commonlibrary.base.BaseResult;

/**
 * 添加药品 (/app/common/side/addMedicine)，data.id 为新药品的 id
 */
public class AddDrugSuccessEntity extends BaseResult<AddDrugSuccessEntity.DataBean> {

    public static class DataBean {
        private String id;

        public String getId() {
            return id;
        }
    }
}
