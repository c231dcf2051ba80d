/*
 * Holds one detail record as five String fields with plain getters and setters: create_date,
 * consumption_sum, consumption_type, consumption_type_str and direction_type. Nothing here derives
 * consumption_type_str from consumption_type, so callers must set both if they are to agree.
 */
package com.free.commonlibrary.entity;

public class EquityDetailInfo {
    private String create_date;
    /**
     * Kept exactly as given; no member combines it with direction_type or parses it, so any
     * arithmetic on it is left to the caller.
     */
    private String consumption_sum;
    private String consumption_type_str;
    private String direction_type;

    public String getDirection_type() {
        return direction_type;
    }

    public void setDirection_type(String direction_type) {
        this.direction_type = direction_type;
    }

    public String getConsumption_type() {
        return consumption_type;
    }

    public void setConsumption_type(String consumption_type) {
        this.consumption_type = consumption_type;
    }

    /**
     * Declared between accessors; the position has no effect.
     */
    private String consumption_type;

    public String getConsumption_type_str() {
        return consumption_type_str;
    }

    public void setConsumption_type_str(String consumption_type_str) {
        this.consumption_type_str = consumption_type_str;
    }

    public String getConsumption_sum() {
        return consumption_sum;
    }

    public void setConsumption_sum(String consumption_sum) {
        this.consumption_sum = consumption_sum;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }
}
