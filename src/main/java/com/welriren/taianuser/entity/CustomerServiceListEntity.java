/*
 * Reply with a code and a content message, mixing the two naming styles, around a list of
 * QyDoctorList items from the common library.
 */
package com.welriren.taianuser.entity;

import com.free.commonlibrary.entity.QyDoctorList;
import java.util.List;

public class CustomerServiceListEntity {
    private String code;
    private List<QyDoctorList> data;
    private String content;

    public String getCode() {
        return code;
    }

    public List<QyDoctorList> getData() {
        return data;
    }

    public String getContent() {
        return content;
    }
}
