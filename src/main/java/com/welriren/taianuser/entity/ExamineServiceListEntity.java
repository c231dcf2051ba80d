/*
 * Serializable record of one examination service: an id, a name, two prices held as doubles and a
 * list of detail entries, each read and written through getters and setters.
 */
package com.welriren.taianuser.entity;

import java.io.Serializable;
import java.util.List;

public class ExamineServiceListEntity implements Serializable {
    private String id;
    /**
     * Both prices are primitive doubles, so an unset price reads as 0.0 rather than null.
     */
    private double yh_price;
    private double sj_price;
    private String name;
    /**
     * Stored and returned by reference as given, and null until setDetails is called; for
     * serialization to succeed its elements must be serializable too.
     */
    private List<ExamineServiceExplainListEntity> details;

    public double getYh_price() {
        return yh_price;
    }

    public void setYh_price(double yh_price) {
        this.yh_price = yh_price;
    }

    public double getSj_price() {
        return sj_price;
    }

    public void setSj_price(double sj_price) {
        this.sj_price = sj_price;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<ExamineServiceExplainListEntity> getDetails() {
        return details;
    }

    public void setDetails(List<ExamineServiceExplainListEntity> details) {
        this.details = details;
    }
}
