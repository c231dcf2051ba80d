/*
 * Reply type whose data is a DataBean with one id string, read through getData().getId() after a
 * successful submit.
 */
package com.fenlalia.doctor.entity;

import com.free.commonlibrary.base.BaseResult;

/**
 * 提交用药建议，data.id 为订单号
 */
public class SendMedicineSuccessEntity extends BaseResult<SendMedicineSuccessEntity.DataBean> {

    public static class DataBean {
        private String id;

        public String getId() {
            return id;
        }
    }
}
