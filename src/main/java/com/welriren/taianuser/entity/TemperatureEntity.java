/*
 * Holds an int deg and a String temperature with plain accessors; deg defaults to 0 and
 * temperature to null until set.
 */
package com.welriren.taianuser.entity;

//用户体温实体
public class TemperatureEntity {
    //总体温数值
    private int deg;
    //每天体温数值
    private String temperature;

    public int getDeg() {
        return deg;
    }

    public void setDeg(int deg) {
        this.deg = deg;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }
}
