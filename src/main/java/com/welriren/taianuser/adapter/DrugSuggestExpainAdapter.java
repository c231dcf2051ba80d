/*
 * Binds the same suggestion entries as a plain explanation list showing the medicine name, amount
 * with unit, course, way of taking, dose and remark. It has no header block, date or period line.
 */
package com.welriren.taianuser.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.user.R;
import com.welriren.taianuser.entity.DrugSuggestEntity;

import java.util.List;

public class DrugSuggestExpainAdapter extends BaseQuickAdapter<DrugSuggestEntity.DataBean.SuggestBean, BaseViewHolder> {
    public DrugSuggestExpainAdapter(@Nullable List<DrugSuggestEntity.DataBean.SuggestBean> data) {
        super(R.layout.item_drug_suggest_expain, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DrugSuggestEntity.DataBean.SuggestBean item) {
        helper.setText(R.id.tv_item_drug_suggest_1,item.getMedicine_name());
        // The count and the unit are joined with no separator.
        helper.setText(R.id.tv_item_drug_suggest_2,item.getMedicine_count()+item.getMedicine_dw());
        helper.setText(R.id.tv_item_drug_suggest_3,item.getMedical_use());//疗程
        helper.setText(R.id.tv_item_drug_suggest_4,item.getMedical_after_meal());//服药方式
        helper.setText(R.id.tv_item_drug_suggest_5,item.getMedical_dose());//服药剂量
        // An empty or null remark falls back to a fixed placeholder rather than leaving the field
        // blank.
        helper.setText(R.id.tv_item_drug_suggest_6,TextUtils.isEmpty(item.getMedical_remark())?"无":item.getMedical_remark());

    }
}
