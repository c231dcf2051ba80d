package com.qualafen.greencube.entity;

import java.util.List;

/**
 * Groups one disease category, by id and name, with its list of VideoDtoList entries through plain
 * getters and setters.
 */
public class HealthShareHome {
    private String diseaseName;//疾病大类名称
    /**
     * The setter keeps the caller's list reference, so later changes to that list show up here; it
     * stays null until set.
     */
    private List<VideoDtoList> videoDtoList;//视频列表
    private String diseaseId;

    public String getDiseaseName() {
        return diseaseName;
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }

    public List<VideoDtoList> getVideoDtoList() {
        return videoDtoList;
    }

    public void setVideoDtoList(List<VideoDtoList> videoDtoList) {
        this.videoDtoList = videoDtoList;
    }

    public String getDiseaseId() {
        return diseaseId;
    }

    public void setDiseaseId(String diseaseId) {
        this.diseaseId = diseaseId;
    }
}
