/*
 * Links shopId, chainId and batchId to one ConfigurationMeal held in the field map, through plain
 * getters and setters. The field map holds a single ConfigurationMeal object, not a java.util.Map,
 * so callers read its counts through that object's getters.
 */
package com.free.commonlibrary.entity;

public class ConfigurationMealEntity {
   private String shopId;
   private String chainId;
   private String batchId;
   private ConfigurationMeal map;

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getChainId() {
        return chainId;
    }

    public void setChainId(String chainId) {
        this.chainId = chainId;
    }

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public ConfigurationMeal getMap() {
        return map;
    }

    public void setMap(ConfigurationMeal map) {
        this.map = map;
    }
}
