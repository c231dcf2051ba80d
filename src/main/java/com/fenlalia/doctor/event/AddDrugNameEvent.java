/*
 * Plain value object pairing a list position with a DrugName entity, both set by the constructor
 * and exposed as public fields.
 */
package com.fenlalia.doctor.event;

import com.fenlalia.doctor.entity.DrugName;

public class AddDrugNameEvent {
    public int position;
    public DrugName drugName;

    public AddDrugNameEvent(int position, DrugName drugName) {
        this.position = position;
        this.drugName = drugName;
    }
}
