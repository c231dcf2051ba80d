/*
 * Lists doctor titles for a filter, showing each description and selecting the row whose
 * fieldvalue equals selectID.
 */
package com.welriren.taianuser.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.user.R;
import com.welriren.taianuser.entity.SelectDoctorFilterTitleListEntity;

import java.util.List;

/**
 * 医生职称选择
 */

public class ShowSelectFilterTitleAdapter extends BaseQuickAdapter<SelectDoctorFilterTitleListEntity,BaseViewHolder> {
    /**
     * Holds a fieldvalue rather than an id, matching what convert compares; it must not be null.
     */
    private String selectID;
    public ShowSelectFilterTitleAdapter(@Nullable List<SelectDoctorFilterTitleListEntity> data,String selectID) {
        super(R.layout.item_show_select_filter, data);
        this.selectID = selectID;
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectDoctorFilterTitleListEntity item) {
        TextView textView = helper.getView(R.id.tv_item_show_select_filter);
        textView.setText(item.getDescription());
        // Explicitly clearing selection on non-matching rows keeps a reused row from staying
        // highlighted.
        if(selectID.equals(item.getFieldvalue())){
            textView.setSelected(true);
        }else {
            textView.setSelected(false);
        }
    }
}
