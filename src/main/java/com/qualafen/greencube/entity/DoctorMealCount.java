package com.qualafen.greencube.entity;

/**
 * Holds three package category counts as Strings with plain getters and setters; each is null
 * until set and must be parsed before any arithmetic.
 */
public class DoctorMealCount {
    private String chronic;//慢病
    private String consult;//咨询
    private String basic;//基础

    public String getChronic() {

        return chronic;
    }

    public void setChronic(String chronic) {
        this.chronic = chronic;
    }

    public String getConsult() {
        return consult;
    }

    public void setConsult(String consult) {
        this.consult = consult;
    }

    public String getBasic() {
        return basic;
    }

    public void setBasic(String basic) {
        this.basic = basic;
    }
}
