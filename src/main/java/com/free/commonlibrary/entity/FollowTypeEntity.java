/*
 * Pairs an id with items_subset_name; the getter keeps the field's underscore form.
 */
package com.free.commonlibrary.entity;

public class FollowTypeEntity {
    private String id;
    private String items_subset_name;

    public String getId() {
        return id;
    }

    public String getItems_subset_name() {
        return items_subset_name;
    }
}
