/*
 * Plain value object pairing a list position with a drug's name and id, all set by the constructor
 * and read through public fields.
 */
package com.fenlalia.doctor.event;

public class AddCommunityDrugNameEvent {
    public int position;
    public String drugName;
    public String drugId;

    public AddCommunityDrugNameEvent(int position, String drugName, String drugId) {
        this.position = position;
        this.drugName = drugName;
        this.drugId = drugId;
    }
}
