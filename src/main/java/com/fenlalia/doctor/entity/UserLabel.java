/*
 * Only choice is writable, so the client can flip a label's selection locally while id and
 * disease_name stay as parsed.
 */
package com.fenlalia.doctor.entity;

/**
 * 患者标签，choice 为 "1" 表示已选
 */
public class UserLabel {
    private String id;
    private String disease_name;
    private String choice;

    public String getId() {
        return id;
    }

    public String getDisease_name() {
        return disease_name;
    }

    public String getChoice() {
        return choice;
    }

    public void setChoice(String choice) {
        this.choice = choice;
    }
}
