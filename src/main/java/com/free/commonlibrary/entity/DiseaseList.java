/*
 * Holds a disease with an int id, a name and a check flag, all settable, so items can be built or
 * edited locally.
 */
package com.free.commonlibrary.entity;

public class DiseaseList {
    private int id;
    private String diseaseName;
    /**
     * Starts false until setCheck is called.
     */
    private boolean check;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDiseaseName() {
        return diseaseName;
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
