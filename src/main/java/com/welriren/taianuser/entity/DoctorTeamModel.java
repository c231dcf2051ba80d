/*
 * Stores string attributes named for a doctor and a team, plus one boolean isopen flag. Every
 * accessor is a plain get or set of one field with no validation or conversion, so null and any
 * text pass through unchanged.
 */
package com.welriren.taianuser.entity;

public class DoctorTeamModel {

    /**
     * Field names stay in snake_case and each accessor is named after its field, so any code that
     * binds these objects by field or property name uses these exact keys; renaming a field or
     * accessor changes the key it binds to.
     */
    private String doctor_type;
    private String zwzz;
    private String doctor_title;
    private String function_type;
    private String team_id;
    private String doctor_brief;
    private String team_name;
    private String realname;
    /**
     * doctor_titleString and zwzzString sit beside doctor_title and zwzz, but nothing here derives
     * one from the other; each pair is set separately and can disagree.
     */
    private String doctor_titleString;
    private String user_picture;
    private String team_type;
    private String id;
    private String zwzzString;

    public String getDoctor_type() {
        return doctor_type;
    }

    public void setDoctor_type(String doctor_type) {
        this.doctor_type = doctor_type;
    }

    public String getZwzz() {
        return zwzz;
    }

    public void setZwzz(String zwzz) {
        this.zwzz = zwzz;
    }

    public String getDoctor_title() {
        return doctor_title;
    }

    public void setDoctor_title(String doctor_title) {
        this.doctor_title = doctor_title;
    }

    public String getFunction_type() {
        return function_type;
    }

    public void setFunction_type(String function_type) {
        this.function_type = function_type;
    }

    public String getTeam_id() {
        return team_id;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public String getDoctor_brief() {
        return doctor_brief;
    }

    public void setDoctor_brief(String doctor_brief) {
        this.doctor_brief = doctor_brief;
    }

    public String getTeam_name() {
        return team_name;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getDoctor_titleString() {
        return doctor_titleString;
    }

    public void setDoctor_titleString(String doctor_titleString) {
        this.doctor_titleString = doctor_titleString;
    }

    public String getUser_picture() {
        return user_picture;
    }

    public void setUser_picture(String user_picture) {
        this.user_picture = user_picture;
    }

    public String getTeam_type() {
        return team_type;
    }

    public void setTeam_type(String team_type) {
        this.team_type = team_type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getZwzzString() {
        return zwzzString;
    }

    public void setZwzzString(String zwzzString) {
        this.zwzzString = zwzzString;
    }

    /**
     * Primitive boolean, so it reads false until setIsopen(true) is called, and unlike the String
     * fields it can never be null.
     */
    private boolean isopen;

    /**
     * The boolean getter prefix is added to the field name, giving isIsopen; JavaBeans
     * introspection still reports the property as isopen.
     */
    public boolean isIsopen() {
        return isopen;
    }

    public void setIsopen(boolean isopen) {
        this.isopen = isopen;
    }
}
