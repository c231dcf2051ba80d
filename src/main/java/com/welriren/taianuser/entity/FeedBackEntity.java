/*
 * Immutable pair of a URL string and an int resID, both fixed by the constructor and only read
 * afterwards.
 */
package com.welriren.taianuser.entity;

public class FeedBackEntity {
    private String url;
    private int resID;

    public FeedBackEntity(String url, int resID) {
        this.url = url;
        this.resID = resID;
    }

    public String getUrl() {
        return url;
    }

    public int getResID() {
        return resID;
    }


}
