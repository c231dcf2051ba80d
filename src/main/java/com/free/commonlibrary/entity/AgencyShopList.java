/*
 * Holds one entry of a shop list as plain fields with getters and setters: a count, the AgencyShop
 * it wraps and two flags. It is Serializable, so an instance can pass through Java serialization
 * if the wrapped AgencyShop is serializable too.
 */
package com.free.commonlibrary.entity;

import java.io.Serializable;

public class AgencyShopList implements Serializable {
    private int count;
    private AgencyShop virtualShop;
    /**
     * Starts false and changes only through setSelected; nothing in the class ties it to count or
     * virtualShop.
     */
    private boolean selected;
    private boolean isDirect;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public AgencyShop getVirtualShop() {
        return virtualShop;
    }

    public void setVirtualShop(AgencyShop virtualShop) {
        this.virtualShop = virtualShop;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isDirect() {
        return isDirect;
    }

    /**
     * The parameter is named direct, so the bare assignment targets the field isDirect without
     * needing this.
     */
    public void setDirect(boolean direct) {
        isDirect = direct;
    }
}
