/*
 * Lists departments in a popup row layout, one name per item.
 */
package com.welriren.taianuser.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.user.R;
import com.welriren.taianuser.entity.DepartmentEntity;

import java.util.List;

/**
 * 签约医生科室
 */

public class SignLoadPopAdapterDepartment extends BaseQuickAdapter<DepartmentEntity.DepartmentEntityList, BaseViewHolder> {
    public SignLoadPopAdapterDepartment(@Nullable List<DepartmentEntity.DepartmentEntityList> data) {
        super(R.layout.show_item_sign_load_pop, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DepartmentEntity.DepartmentEntityList item) {
        // Binds getTname as the row text; there is no selection state, so rows differ only by
        // name.
        helper.setText(R.id.tv_item_sign_load_pop,item.getTname());
    }
}
