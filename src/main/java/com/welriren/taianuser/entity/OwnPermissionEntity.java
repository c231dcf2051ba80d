/*
 * The outer class has no members. Its nested DataBean holds a bm string, an int imgID that reads 0
 * when unset, and an items_subset_img string.
 */
package com.welriren.taianuser.entity;

public class OwnPermissionEntity {

    public static class DataBean {
        private String bm;
        private int imgID;
        private String items_subset_img;

        public String getBm() {
            return bm;
        }

        public int getImgID() {
            return imgID;
        }

        public String getItems_subset_img() {
            return items_subset_img;
        }
    }
}
