/*
 * Lists drug-service records, each showing a fixed service name, the formatted date string and the
 * subsidy amount followed by the yuan unit.
 */
package com.welriren.taianuser.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.user.R;
import com.welriren.taianuser.entity.MyDrugList;

import java.util.List;

public class MyDrugServiceAdapter extends BaseQuickAdapter<MyDrugList, BaseViewHolder> {


    public MyDrugServiceAdapter(@Nullable List<MyDrugList> data) {
        super(R.layout.item_healthy_service_my, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyDrugList item) {
        // The title is a constant, so every row shows the same name whatever the record holds.
        helper.setText(R.id.tv_healthy_searvice_name, "药事服务");
        helper.setText(R.id.tv_healthy_searvice_time, "时间：" + item.getZf_dateString());
        helper.setText(R.id.tv_healthy_searvice_price, item.getSubsidy_payments() + "元");
    }
}
