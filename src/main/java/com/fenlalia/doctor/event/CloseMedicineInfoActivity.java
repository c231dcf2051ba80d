/*
 * Empty marker type: it has no fields, so only its class carries meaning.
 */
package com.fenlalia.doctor.event;

public class CloseMedicineInfoActivity {
    public CloseMedicineInfoActivity() {

    }
}
