/*
 * Serializable holder of one description string, usable as an Intent extra.
 */
package com.welriren.taianuser.entity;

import java.io.Serializable;

public class OutpatientAppointmentDetailInfo implements Serializable {
    private String description;

    public String getDescription() {
        return description;
    }
}
