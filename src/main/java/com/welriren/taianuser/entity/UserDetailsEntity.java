/*
 * Response envelope with code and message strings around a single UserDetails object as its data.
 */
package com.welriren.taianuser.entity;

public class UserDetailsEntity {
    private String code;
    private UserDetails data;
    private String message;

    public String getCode() {
        return code;
    }

    public UserDetails getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
