/*
 * Lists hospitals with one text row each and marks the row whose id equals selectValue as
 * selected.
 */
package com.welriren.taianuser.adapter;

import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.user.R;
import com.welriren.taianuser.entity.HospityEntity;

import java.util.List;

/**
 * 显示医院adapter
 */
public class ShowHospitalAdapter extends BaseQuickAdapter<HospityEntity.HospityEntityList,BaseViewHolder> {
    /**
     * Must not be null, since convert calls equals on it for every row.
     */
    private String selectValue;
    public ShowHospitalAdapter(@Nullable List<HospityEntity.HospityEntityList> data,String selectValue) {
        super(R.layout.show_item_perfect_sign_info, data);
        this.selectValue = selectValue;
    }

    @Override
    protected void convert(BaseViewHolder helper, final HospityEntity.HospityEntityList item) {
        // Logs each hospital name as it is bound.
        Log.i("------------------", "convert: "+item.getHospital_name());
        TextView textView = helper.getView(R.id.tv_item_show_perfect_content);
        textView.setText(item.getHospital_name());
        // Both branches set the selected state, so a recycled row that was selected is cleared
        // when it shows a different hospital.
        if(selectValue.equals(item.getId())){
            textView.setSelected(true);
        }else {
            textView.setSelected(false);
        }
    }
}
