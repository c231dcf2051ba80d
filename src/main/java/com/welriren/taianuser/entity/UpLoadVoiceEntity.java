/*
 * Upload response holding only a list of DataBean entries, each pairing a yy_num string with a
 * path_url string; it has no result or status field.
 */
package com.welriren.taianuser.entity;

import java.util.List;

/**
 * 语音上传结果
 */
public class UpLoadVoiceEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String yy_num;
        private String path_url;

        public String getYy_num() {
            return yy_num;
        }

        public String getPath_url() {
            return path_url;
        }
    }
}
