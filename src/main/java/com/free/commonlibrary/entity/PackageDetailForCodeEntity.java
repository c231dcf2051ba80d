/*
 * Wraps a reply with a code and a message; data is a single PackageDetailForCode, not a list.
 */
package com.free.commonlibrary.entity;

public class PackageDetailForCodeEntity {
    private String code;
    private String message;
    private PackageDetailForCode data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public PackageDetailForCode getData() {
        return data;
    }
}
