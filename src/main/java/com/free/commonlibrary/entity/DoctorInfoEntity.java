/*
 * Wraps a reply with a code, a message and a Data object holding the DoctorInfo list.
 */
package com.free.commonlibrary.entity;

import java.util.List;

public class DoctorInfoEntity {
    private String code;
    private String message;
    private Data data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    /**
     * Reach the doctors with getData().getList(); either level stays null unless filled.
     */
    public static class Data {
        private List<DoctorInfo> list;

        public List<DoctorInfo> getList() {
            return list;
        }
    }
}
