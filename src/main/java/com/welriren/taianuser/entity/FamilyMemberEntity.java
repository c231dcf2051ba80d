/*
 * Reply with code and message strings around a list of FamilyMember entries. The list may be null.
 */
package com.welriren.taianuser.entity;

import java.util.List;

public class FamilyMemberEntity {
    private String code;
    private List<FamilyMember> data;
    private String message;

    public String getCode() {
        return code;
    }

    public List<FamilyMember> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
