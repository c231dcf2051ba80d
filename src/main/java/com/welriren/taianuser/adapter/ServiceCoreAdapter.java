/*
 * Shows a list of ServiceCoreEntityList items in the item_service_core layout, one text row per
 * item.
 */
package com.welriren.taianuser.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.user.R;
import com.welriren.taianuser.entity.ServiceCoreEntityList;

import java.util.List;

public class ServiceCoreAdapter extends BaseQuickAdapter<ServiceCoreEntityList, BaseViewHolder> {
    public ServiceCoreAdapter(@Nullable List<ServiceCoreEntityList> data) {
        super(R.layout.item_service_core, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceCoreEntityList item) {
        // Only the meal name is bound; BaseQuickAdapter calls convert once for each row it binds,
        // passing the item at that position.
        helper.setText(R.id.tv_itme_service_core, item.getMeal_name());
    }
}
