/*
 * Reply holding only a list of OutpatientAppointment entries, with no status field.
 */
package com.welriren.taianuser.entity;

import java.util.List;

public class OutpatientAppointmentEntity {
    private List<OutpatientAppointment> data;

    public List<OutpatientAppointment> getData() {
        return data;
    }
}
