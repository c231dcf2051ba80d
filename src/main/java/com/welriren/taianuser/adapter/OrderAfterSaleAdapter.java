/*
 * Renders after-sale order rows from plain strings, writing the same string into the store name,
 * order number and drug name fields and clearing the drug count.
 */
package com.welriren.taianuser.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.user.R;

import java.util.List;

public class OrderAfterSaleAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private int lastPosition = 0;

    public OrderAfterSaleAdapter(@Nullable List<String> data) {
        super(R.layout.item_order_after_sale, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_drug_store_name, item);
        helper.setText(R.id.tv_order_number, item);
        helper.setText(R.id.tv_drug_name, item);
        // Empty text keeps a recycled row from showing an old count.
        helper.setText(R.id.tv_drug_count, "");

    }
}
