/*
 * Pairs an illness id with its description, both read-only strings.
 */
package com.free.commonlibrary.entity;

public class IllnessEntity {
    private String id;
    private String description;

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }
}
