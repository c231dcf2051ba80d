package com.qualafen.greencube.entity;

/**
 * Holds a pharmacy id and name plus a second name string, each with a getter and setter; this
 * class does not implement Serializable.
 */
public class MasterDrugShopEntity {
    private String id;//药店id
    private String pharmacy_name;//药店名称
    /**
     * Nothing here derives this value from pharmacy_name; whoever fills the object must set it
     * separately or it stays null.
     */
    private String pharmacy_name_str;//药店名称-字符串（用于快速弹框，显示区域字母用）

    public String getPharmacy_name_str() {
        return pharmacy_name_str;
    }

    public void setPharmacy_name_str(String pharmacy_name_str) {
        this.pharmacy_name_str = pharmacy_name_str;
    }

    public String getPharmacy_name() {
        return pharmacy_name;
    }

    public void setPharmacy_name(String pharmacy_name) {
        this.pharmacy_name = pharmacy_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
