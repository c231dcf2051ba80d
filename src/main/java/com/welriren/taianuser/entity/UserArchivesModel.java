/*
 * Holds zgcs and yycs as Strings and a tusirList of ArchivesModel, with plain accessors.
 */
package com.welriren.taianuser.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes tusirList and its elements too, so they must be serializable for
 * writing an instance to succeed.
 */
public class UserArchivesModel implements Serializable {

    private String zgcs;
    private String yycs;
    private List<ArchivesModel> tusirList;

    public List<ArchivesModel> getTusirList() {
        return tusirList;
    }

    public void setTusirList(List<ArchivesModel> tusirList) {
        this.tusirList = tusirList;
    }

    public String getZgcs() {
        return zgcs;
    }

    public void setZgcs(String zgcs) {
        this.zgcs = zgcs;
    }

    public String getYycs() {
        return yycs;
    }

    public void setYycs(String yycs) {
        this.yycs = yycs;
    }


}
