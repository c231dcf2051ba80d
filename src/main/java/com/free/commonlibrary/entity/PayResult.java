/*
 * Holds five String fields with plain getters and setters: pharmacy_name, pharmacy_address,
 * pharmacy_fixed_telephone, content and flag. It implements Serializable, so an instance can pass
 * through Java serialization. No member checks or fills a value, so every field that was never set
 * reads as null.
 */
package com.free.commonlibrary.entity;

import java.io.Serializable;

public class PayResult implements Serializable {
    private String pharmacy_name;//药店名称
    private String content;
    private String pharmacy_address;//药店地址
    /**
     * A String, so test it with equals; == compares references and can fail for equal text.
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
