/*
 * Wraps an app-version check result in BaseResult. The nested DataBean gives a download address, a
 * version name, a version number and an update-state flag, all as strings.
 */
package com.qualafen.greencube.entity;

import com.free.commonlibrary.base.BaseResult;

public class VersionsEntity extends BaseResult<VersionsEntity.DataBean> {

    public static class DataBean {
        private String url;//下载地址
        private String versionName;
        /**
         * A String, so parse it before comparing versions numerically; as text, "10" sorts before
         * "9".
         */
        private String versionNum;//版本号
        /**
         * Also text, so test it against "0" or "1" with equals.
         */
        private String versionState;//0 可更新 1强制更新

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public String getVersionNum() {
            return versionNum;
        }

        public void setVersionNum(String versionNum) {
            this.versionNum = versionNum;
        }

        public String getVersionState() {
            return versionState;
        }

        public void setVersionState(String versionState) {
            this.versionState = versionState;
        }
    }
}
