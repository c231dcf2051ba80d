/*
 * Reply with a result string and one OutpatientAppointment as data, but no content message.
 */
package com.welriren.taianuser.entity;

public class OutPatientInfoEntity {
    private String result;
    private OutpatientAppointment data;

    public String getResult() {
        return result;
    }

    public OutpatientAppointment getData() {
        return data;
    }
}
