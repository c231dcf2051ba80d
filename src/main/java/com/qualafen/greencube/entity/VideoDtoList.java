/*
 * Holds one video entry as three strings with plain accessors: a cover picture, a title and a
 * playable address. VideoListItem extends it unchanged for the paged video list.
 */
package com.qualafen.greencube.entity;

import java.io.Serializable;

public class VideoDtoList {
    private String videoPicture;
    private String videoTitle;
    private String videoUrl;

    public String getVideoPicture() {
        return videoPicture;
    }

    public void setVideoPicture(String videoPicture) {
        this.videoPicture = videoPicture;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
