/*
 * Binds each address entry to item_address_manage: name and mobile on one line, province and
 * street address on the next, and a default badge. The two ll_ containers are registered as
 * child-click targets, so the owning screen gets their taps through BaseQuickAdapter's item-child
 * click listener and tells them apart by view id.
 */
package com.welriren.taianuser.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.user.R;
import com.welriren.taianuser.entity.AddressManageEntity;

import java.util.List;

/**
 * 收货地址列表：编辑(ll_item_address_manage_1)、删除(ll_item_address_manage_2)
 */
public class AddressManageAdapter extends BaseQuickAdapter<AddressManageEntity.AddressManageEntityList, BaseViewHolder> {

    public AddressManageAdapter(@Nullable List<AddressManageEntity.AddressManageEntityList> data) {
        super(R.layout.item_address_manage, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressManageEntity.AddressManageEntityList item) {
        // The gap between name and mobile is a full-width space.
        helper.setText(R.id.tv_item_address_manage_1, item.getUser_name() + "　" + item.getUser_mobile())
                .setText(R.id.tv_item_address_manage_2, item.getProvince() + " " + item.getUser_addr())
                .addOnClickListener(R.id.ll_item_address_manage_1)
                .addOnClickListener(R.id.ll_item_address_manage_2);
        //默认地址标识
        helper.getView(R.id.tv_item_address_manage_default).setVisibility("1".equals(item.getIs_default()) ? View.VISIBLE : View.GONE);
    }
}
