/*
 * Reply type whose data is a DataBean with one time string; check getData() for null before
 * calling getTime().
 */
package com.fenlalia.doctor.entity;

import com.free.commonlibrary.base.BaseResult;

/**
 * 上次开方时间 (/v1/doctor/lastBuyTime)，首次开方时 data 为空
 */
public class LastBuyTimeEntity extends BaseResult<LastBuyTimeEntity.DataBean> {

    public static class DataBean {
        private String time;

        public String getTime() {
            return time;
        }
    }
}
