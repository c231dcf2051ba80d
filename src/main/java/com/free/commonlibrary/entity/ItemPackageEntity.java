/*
 * Wraps a reply whose status sits in result and content, with a list of ItemPackage items in data.
 */
package com.free.commonlibrary.entity;

import java.util.List;

public class ItemPackageEntity {
    private String result;
    private String content;
    private List<ItemPackage> data;

    public String getResult() {
        return result;
    }

    public String getContent() {
        return content;
    }

    public List<ItemPackage> getData() {
        return data;
    }
}
