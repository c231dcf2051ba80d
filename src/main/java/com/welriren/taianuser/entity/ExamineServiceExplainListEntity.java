/*
 * Serializable holder of one detail string, usable as an Intent extra.
 */
package com.welriren.taianuser.entity;

import java.io.Serializable;

public class ExamineServiceExplainListEntity implements Serializable {
    private String detail;

    public String getDetail() {
        return detail;
    }
}
