/*
 * Carries one video record, with its URL, disease name, title and picture, as serializable
 * strings. No serialVersionUID is declared, so Java serialization computes one from the class
 * shape. Adding or renaming fields then stops older serialized copies from being read back.
 */
package com.qualafen.greencube.entity;

import java.io.Serializable;

/**
 * 	视频实体类
 *
 */
public class VideoList implements Serializable {

    private String VIDEO_URL;
    private String DISEASE_NAME;
    private String VIDEO_TITLE;
    private String VIDEO_PICTURE;

    /**
     * Under the JavaBeans naming rule, a name whose first two letters are capitals is not
     * lowercased, so this getter exposes a property named VIDEO_URL.
     */
    public String getVIDEO_URL() {
        return VIDEO_URL;
    }

    public void setVIDEO_URL(String VIDEO_URL) {
        this.VIDEO_URL = VIDEO_URL;
    }

    public String getDISEASE_NAME() {
        return DISEASE_NAME;
    }

    public void setDISEASE_NAME(String DISEASE_NAME) {
        this.DISEASE_NAME = DISEASE_NAME;
    }

    public String getVIDEO_TITLE() {
        return VIDEO_TITLE;
    }

    public void setVIDEO_TITLE(String VIDEO_TITLE) {
        this.VIDEO_TITLE = VIDEO_TITLE;
    }

    public String getVIDEO_PICTURE() {
        return VIDEO_PICTURE;
    }

    public void setVIDEO_PICTURE(String VIDEO_PICTURE) {
        this.VIDEO_PICTURE = VIDEO_PICTURE;
    }
}
