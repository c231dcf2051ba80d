/*
 * Read-only bean. num and price stay strings, so callers parse them before any arithmetic.
 */
package com.fenlalia.doctor.entity;

/**
 * 药品库存：数量和价格，与药品列表按下标对应
 */
public class MedicineInventory {
    private String num;
    private String price;

    public String getNum() {
        return num;
    }

    public String getPrice() {
        return price;
    }
}
