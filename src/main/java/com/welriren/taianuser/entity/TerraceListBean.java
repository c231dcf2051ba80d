/*
 * Pairs a bz_all and a user_name string; SubsidyInfoEntity builds one for each non-null
 * terraceList element under a fieldvalue of "0".
 */
package com.welriren.taianuser.entity;

public class TerraceListBean {

    private String bz_all;
    private String user_name;

    public String getBz_all() {
        return bz_all;
    }

    public void setBz_all(String bz_all) {
        this.bz_all = bz_all;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
