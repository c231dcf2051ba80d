/*
 * Lists departments for a doctor filter, showing each name and selecting the row whose id equals
 * selectID.
 */
package com.welriren.taianuser.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.user.R;
import com.welriren.taianuser.entity.SelectDoctorFilterDeptListEntity;

import java.util.List;

/**
 * 筛选科室
 */

public class ShowSelectFilterDeptAdapter extends BaseQuickAdapter<SelectDoctorFilterDeptListEntity,BaseViewHolder> {
    /**
     * Id of the department already chosen; it is read in every convert call, so it must not be
     * null.
     */
    private String selectID;

    public ShowSelectFilterDeptAdapter(@Nullable List<SelectDoctorFilterDeptListEntity> data,String selectID) {
        super(R.layout.item_show_select_filter, data);
        this.selectID = selectID;
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectDoctorFilterDeptListEntity item) {
        TextView textView = helper.getView(R.id.tv_item_show_select_filter);
        textView.setText(item.getName());

        // Setting selected to false as well as true resets rows that the list reuses.
        if(selectID.equals(item.getId())){
            textView.setSelected(true);
        }else {
            textView.setSelected(false);
        }
    }
}
