/*
 * Reply wrapper with result and content strings and one UserArchivesModel as its data.
 */
package com.welriren.taianuser.entity;

public class ArchivesModelEntity {
    private String result;
    private UserArchivesModel data;
    private String content;

    public String getResult() {
        return result;
    }

    public UserArchivesModel getData() {
        return data;
    }

    public String getContent() {
        return content;
    }
}
