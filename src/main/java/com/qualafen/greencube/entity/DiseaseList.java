/*
 * A single entry made of an id and a display name, both strings; each object holds just one entry,
 * despite the class name.
 */
package com.qualafen.greencube.entity;

public class DiseaseList {
    private String id;
    private String diseaseName;//疾病名称

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDiseaseName() {
        return diseaseName;
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }
}
