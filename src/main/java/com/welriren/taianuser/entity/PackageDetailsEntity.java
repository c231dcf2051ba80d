/*
 * Reply wrapping one PackageDetails object as data, with no status field.
 */
package com.welriren.taianuser.entity;

public class PackageDetailsEntity {
    private PackageDetails data;

    public PackageDetails getData() {
        return data;
    }
}
