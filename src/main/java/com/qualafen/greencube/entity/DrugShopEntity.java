package com.qualafen.greencube.entity;

import java.io.Serializable;

/**
 * Pairs a pharmacy id with its name as two String fields and implements Serializable, unlike
 * MasterDrugShopEntity, which adds a display string but is not Serializable.
 */
public class DrugShopEntity implements Serializable {

    private String id;
    private String pharmacy_name;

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
