/*
 * Holds a name and an id set once by the constructor, name first; there are no setters.
 */
package com.free.commonlibrary.entity;

public class CompleEntity {
    public CompleEntity(String name, String id) {
        this.name = name;
        this.id = id;
    }

    private String name;
    private String id;

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
