/*
 * Binds each health service record to an item_healthy_service_my row, showing its package name,
 * its payment date after a prefix, and its subsidy followed by the yuan sign.
 */
package com.welriren.taianuser.ui.own.ssc;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.user.R;
import com.welriren.taianuser.entity.MyHealthServiceList;

import java.util.List;

public class MyHealthyServiceAdapter extends BaseQuickAdapter<MyHealthServiceList, BaseViewHolder> {

    /**
     * The adapter reads the list it is given, so callers refresh rows by changing that list and
     * notifying.
     */
    public MyHealthyServiceAdapter(@Nullable List<MyHealthServiceList> data) {
        super(R.layout.item_healthy_service_my, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyHealthServiceList item) {
        helper.setText(R.id.tv_healthy_searvice_name,item.getMedical_set_meal());
        helper.setText(R.id.tv_healthy_searvice_time,"时间："+item.getZf_dateString());
        helper.setText(R.id.tv_healthy_searvice_price,item.getMedical_subsidy()+"元");
    }
}
