/*
 * One temperature reading whose type refers to itself through temperatureHistory, so a single
 * object can carry nested readings of the same type. All values are strings, including the
 * temperature itself.
 */
package com.welriren.taianuser.entity;

import java.util.List;

/**
 * 体温记录，按天分组
 */
public class MeasureTemperature {
    private String dateDay;
    private String dateHour;
    private String name;
    /**
     * A string, so it must be parsed before comparing against any threshold.
     */
    private String temperature;
    private String temperatureState;
    private List<MeasureTemperature> temperatureHistory;

    public String getDateDay() {
        return dateDay;
    }

    public String getDateHour() {
        return dateHour;
    }

    public String getName() {
        return name;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getTemperatureState() {
        return temperatureState;
    }

    public List<MeasureTemperature> getTemperatureHistory() {
        return temperatureHistory;
    }
}
