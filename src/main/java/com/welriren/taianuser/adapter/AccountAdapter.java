/*
 * Row adapter for MyEquityList items, each row inflated from item_account through
 * BaseQuickAdapter, which takes the list given to the constructor.
 */
package com.welriren.taianuser.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.user.R;
import com.free.commonlibrary.entity.MyEquityList;

import java.util.List;

/**
 * 权益使用情况列表
 */
public class AccountAdapter extends BaseQuickAdapter<MyEquityList, BaseViewHolder> {

    public AccountAdapter(@Nullable List<MyEquityList> data) {
        super(R.layout.item_account, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyEquityList item) {
    }
}
