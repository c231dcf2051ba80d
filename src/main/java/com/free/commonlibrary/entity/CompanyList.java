/*
 * Holds one shop record as fifteen String fields, most named in upper case, plus a selected flag.
 * Every member is a plain getter or setter with no checks, so an unset String reads as null.
 * Because values such as SORT and SubBranchCount are text, ordering or counting needs parsing
 * first.
 */
package com.free.commonlibrary.entity;

import java.io.Serializable;

public class CompanyList implements Serializable {
    private String FATHER_ID;
    private String SHOP_FIXED_TELEPHONE;
    private String SHOP_ADDRESS;
    private String SHOP_QR_CODE;
    private String SHOP_NAME;
    /**
     * Breaks the upper-case pattern. Its setter's parameter is subBranchCount, which differs in
     * case, so the assignment there needs no this.
     */
    private String SubBranchCount;
    private String SHOP_REGION_ID;
    private String SHOP_LEVEL;
    private String SHOP_TYPE;
    private String SHOP_QUALIFICATION;
    private String IS_SHOW;
    /**
     * Kept as text, so sorting on it directly is lexical: "10" comes before "9". Parse it to a
     * number to get 9 before 10.
     */
    private String SORT;
    private String SET_MENU;
    /**
     * Defaults to null until setID is called; nothing here checks it for uniqueness.
     */
    private String ID;
    private String CREATE_TIME;


    /**
     * The only non-String field. It starts false, and only setSelected changes it.
     */
    private boolean selected;

    public String getFATHER_ID() {
        return FATHER_ID;
    }

    public void setFATHER_ID(String FATHER_ID) {
        this.FATHER_ID = FATHER_ID;
    }

    public String getSHOP_FIXED_TELEPHONE() {
        return SHOP_FIXED_TELEPHONE;
    }

    public void setSHOP_FIXED_TELEPHONE(String SHOP_FIXED_TELEPHONE) {
        this.SHOP_FIXED_TELEPHONE = SHOP_FIXED_TELEPHONE;
    }

    public String getSHOP_ADDRESS() {
        return SHOP_ADDRESS;
    }

    public void setSHOP_ADDRESS(String SHOP_ADDRESS) {
        this.SHOP_ADDRESS = SHOP_ADDRESS;
    }

    public String getSHOP_QR_CODE() {
        return SHOP_QR_CODE;
    }

    public void setSHOP_QR_CODE(String SHOP_QR_CODE) {
        this.SHOP_QR_CODE = SHOP_QR_CODE;
    }

    public String getSHOP_NAME() {
        return SHOP_NAME;
    }

    public void setSHOP_NAME(String SHOP_NAME) {
        this.SHOP_NAME = SHOP_NAME;
    }

    public String getSubBranchCount() {
        return SubBranchCount;
    }

    /**
     * The parameter subBranchCount differs from the field SubBranchCount only in case, so the
     * plain assignment writes the field.
     */
    public void setSubBranchCount(String subBranchCount) {
        SubBranchCount = subBranchCount;
    }

    public String getSHOP_REGION_ID() {
        return SHOP_REGION_ID;
    }

    public void setSHOP_REGION_ID(String SHOP_REGION_ID) {
        this.SHOP_REGION_ID = SHOP_REGION_ID;
    }

    public String getSHOP_LEVEL() {
        return SHOP_LEVEL;
    }

    public void setSHOP_LEVEL(String SHOP_LEVEL) {
        this.SHOP_LEVEL = SHOP_LEVEL;
    }

    public String getSHOP_TYPE() {
        return SHOP_TYPE;
    }

    public void setSHOP_TYPE(String SHOP_TYPE) {
        this.SHOP_TYPE = SHOP_TYPE;
    }

    public String getSHOP_QUALIFICATION() {
        return SHOP_QUALIFICATION;
    }

    public void setSHOP_QUALIFICATION(String SHOP_QUALIFICATION) {
        this.SHOP_QUALIFICATION = SHOP_QUALIFICATION;
    }

    public String getIS_SHOW() {
        return IS_SHOW;
    }

    public void setIS_SHOW(String IS_SHOW) {
        this.IS_SHOW = IS_SHOW;
    }

    public String getSORT() {
        return SORT;
    }

    public void setSORT(String SORT) {
        this.SORT = SORT;
    }

    public String getSET_MENU() {
        return SET_MENU;
    }

    public void setSET_MENU(String SET_MENU) {
        this.SET_MENU = SET_MENU;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getCREATE_TIME() {
        return CREATE_TIME;
    }

    public void setCREATE_TIME(String CREATE_TIME) {
        this.CREATE_TIME = CREATE_TIME;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
