/*
 * Reply with result and content strings around a list of DoctorTeamModel entries. The list has no
 * default and may be null.
 */
package com.welriren.taianuser.entity;

import java.util.List;

public class DoctorTeamModelEntity {
    private String result;
    private List<DoctorTeamModel> data;
    private String content;

    public String getResult() {
        return result;
    }

    public List<DoctorTeamModel> getData() {
        return data;
    }

    public String getContent() {
        return content;
    }
}
