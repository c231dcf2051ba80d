/*
 * Lists medical insurance options by description and marks the one whose fieldvalue equals
 * selectValue as selected.
 */
package com.welriren.taianuser.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.user.R;
import com.welriren.taianuser.entity.MedicalInsuranceListEntity;

import java.util.List;

public class ShowMedicalInsuranceAdapter extends BaseQuickAdapter<MedicalInsuranceListEntity, BaseViewHolder> {
    /**
     * Compared against each item's fieldvalue, not its description; it must not be null because
     * equals is called on it.
     */
    private String selectValue;
    public ShowMedicalInsuranceAdapter(@Nullable List<MedicalInsuranceListEntity> data,String selectValue) {
        super(R.layout.show_item_perfect_sign_info, data);
        this.selectValue = selectValue;
    }

    @Override
    protected void convert(BaseViewHolder helper, MedicalInsuranceListEntity item) {
        TextView textView = helper.getView(R.id.tv_item_show_perfect_content);
        textView.setText(item.getDescription());

        // Selection is set in both branches, so reused rows never carry a stale selected state.
        if(selectValue.equals(item.getFieldvalue())){
            textView.setSelected(true);
        }else {
            textView.setSelected(false);
        }
    }
}
