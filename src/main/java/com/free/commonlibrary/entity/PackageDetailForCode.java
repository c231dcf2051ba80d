/*
 * Holds a meal's id, agent id, name and content text as read-only strings; no setter lets code
 * change them.
 */
package com.free.commonlibrary.entity;

public class PackageDetailForCode {
    private String mealId;
    private String agentId;
    private String mealName;
    private String mealContent;

    public String getMealId() {
        return mealId;
    }

    public String getAgentId() {
        return agentId;
    }

    public String getMealName() {
        return mealName;
    }

    public String getMealContent() {
        return mealContent;
    }
}
