/*
 * Pairs one ComboEntity held as the user's own with a list of further ComboEntity items. Both
 * references start null, and the class does no parsing or copying.
 */
package com.welriren.taianuser.entity;

import com.free.commonlibrary.entity.ComboEntity;

import java.util.List;

public class BuyServiceEntity {
    private ComboEntity myComboInfo;//我的套餐实体类

    public ComboEntity getMyComboInfo() {
        return myComboInfo;
    }

    public void setMyComboInfo(ComboEntity myComboInfo) {
        this.myComboInfo = myComboInfo;
    }

    private List<ComboEntity> comboList;

    public List<ComboEntity> getComboList() {
        return comboList;
    }

    public void setComboList(List<ComboEntity> comboList) {
        this.comboList = comboList;
    }

}
