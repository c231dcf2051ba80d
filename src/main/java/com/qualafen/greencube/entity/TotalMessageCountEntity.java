/*
 * Wraps a single message total in BaseResult through a nested DataBean. Its only field, allCount,
 * is a String rather than a number.
 */
package com.qualafen.greencube.entity;

import com.free.commonlibrary.base.BaseResult;

public class TotalMessageCountEntity extends BaseResult<TotalMessageCountEntity.DataBean> {

    public static class DataBean {
        private String allCount;//未读消息总数

        public String getAllCount() {
            return allCount;
        }

        public void setAllCount(String allCount) {
            this.allCount = allCount;
        }
    }
}
