/*
 * Lists hospitals in the same popup row layout used for departments, one name per row.
 */
package com.welriren.taianuser.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.user.R;
import com.welriren.taianuser.entity.HospityEntity;

import java.util.List;

public class SignLoadPopAdapterHospital extends BaseQuickAdapter<HospityEntity.HospityEntityList, BaseViewHolder> {
    public SignLoadPopAdapterHospital(@Nullable List<HospityEntity.HospityEntityList> data) {
        super(R.layout.show_item_sign_load_pop, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HospityEntity.HospityEntityList item) {
        // Only the hospital name is bound, with no selected-state handling.
        helper.setText(R.id.tv_item_sign_load_pop,item.getHospital_name());
    }
}
