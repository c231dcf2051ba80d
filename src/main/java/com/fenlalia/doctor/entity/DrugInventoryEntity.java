/*
 * Mutable bean of five strings with paired accessors. SendMedicineInfo has the same cj, code, dw
 * and gg fields, so values can be copied field by field between the two.
 */
package com.fenlalia.doctor.entity;

/**
 * 库存查询的药品：名称、厂家、编码、单位、规格
 */
public class DrugInventoryEntity {
    private String name;
    private String cj;
    private String code;
    private String dw;
    private String gg;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCj() {
        return cj;
    }

    public void setCj(String cj) {
        this.cj = cj;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDw() {
        return dw;
    }

    public void setDw(String dw) {
        this.dw = dw;
    }

    public String getGg() {
        return gg;
    }

    public void setGg(String gg) {
        this.gg = gg;
    }
}
