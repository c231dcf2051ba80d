/*
 * Holds five String fields with plain getters and setters: pharmacy_name, pharmacy_address,
 * pharmacy_fixed_telephone, content and flag. Its fields and accessors match PayResult one for
 * one. Unlike PayResult, it does not implement Serializable, so it cannot pass through Java
 * serialization.
 */
package com.free.commonlibrary.entity;

public class DrugDeilteEntity {
    private String pharmacy_name;//药店名称
    private String content;
    private String pharmacy_address;//药店地址
    /**
     * A String, so any check on it must compare text with equals; it reads null until set.
     */
    private String flag;

    public String getPharmacy_address() {
        return pharmacy_address;
    }

    public void setPharmacy_address(String pharmacy_address) {
        this.pharmacy_address = pharmacy_address;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getPharmacy_name() {
        return pharmacy_name;
    }

    public void setPharmacy_name(String pharmacy_name) {
        this.pharmacy_name = pharmacy_name;
    }

    public String getPharmacy_fixed_telephone() {
        return pharmacy_fixed_telephone;
    }

    public void setPharmacy_fixed_telephone(String pharmacy_fixed_telephone) {
        this.pharmacy_fixed_telephone = pharmacy_fixed_telephone;
    }

    /**
     * Declared below its accessors; the position has no effect.
     */
    private String pharmacy_fixed_telephone;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
