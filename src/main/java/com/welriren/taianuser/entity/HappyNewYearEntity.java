/*
 * Reply holding only a list of those pairs, with no status field.
 */
package com.welriren.taianuser.entity;

import java.util.List;

public class HappyNewYearEntity {
    private List<HappyNewYear> data;

    public List<HappyNewYear> getData() {
        return data;
    }
}
