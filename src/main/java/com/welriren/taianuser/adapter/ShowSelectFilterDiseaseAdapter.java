/*
 * Lists treatable diseases for a doctor filter by name and selects the row whose id equals
 * selectID.
 */
package com.welriren.taianuser.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.user.R;
import com.welriren.taianuser.entity.SelectDoctorFilterDiseaseListEntity;

import java.util.List;

/**
 * 治疗疾病筛选
 */

public class ShowSelectFilterDiseaseAdapter extends BaseQuickAdapter<SelectDoctorFilterDiseaseListEntity, BaseViewHolder> {
    /**
     * Id of the chosen disease; equals is called on it for each row, so null is not allowed.
     */
    private String selectID;
    public ShowSelectFilterDiseaseAdapter(@Nullable List<SelectDoctorFilterDiseaseListEntity> data,String selectID) {
        super(R.layout.item_show_select_filter, data);
        this.selectID = selectID;
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectDoctorFilterDiseaseListEntity item) {
        TextView textView = helper.getView(R.id.tv_item_show_select_filter);
        textView.setText(item.getDisease_name());
        // Both outcomes set the selected state explicitly, because a recycled row may still hold
        // the previous row's state.
        if(selectID.equals(item.getId())){
            textView.setSelected(true);
        }else {
            textView.setSelected(false);
        }
    }
}
