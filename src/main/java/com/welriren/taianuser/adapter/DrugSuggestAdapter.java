/*
 * Shows suggested medicines, one per row. Each row has the name, the amount, the course, how and
 * how much to take, a remark, the prescription date and the medication period. Only the first row
 * shows the header block, so the list reads as one heading followed by the entries.
 */
package com.welriren.taianuser.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.user.R;
import com.welriren.taianuser.entity.DrugSuggestEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DrugSuggestAdapter extends BaseQuickAdapter<DrugSuggestEntity.DataBean.SuggestBean, BaseViewHolder> {
    public DrugSuggestAdapter(@Nullable List<DrugSuggestEntity.DataBean.SuggestBean> data) {
        super(R.layout.item_drug_suggest, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DrugSuggestEntity.DataBean.SuggestBean item) {
        LinearLayout llDrugSuggest = helper.getView(R.id.ll_drug_suggest);
        // Visibility is set in both branches because a recycled row may arrive with the header
        // still showing from another position.
        if(helper.getLayoutPosition() == 0){
            llDrugSuggest.setVisibility(View.VISIBLE);
        }else{
            llDrugSuggest.setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_item_drug_suggest_1,item.getMedicine_name());
        helper.setText(R.id.tv_item_drug_suggest_2,item.getMedicine_count()+item.getMedicine_dw());
        helper.setText(R.id.tv_item_drug_suggest_3,item.getMedical_use());//疗程
        helper.setText(R.id.tv_item_drug_suggest_4,item.getMedical_after_meal());//服药方式
        helper.setText(R.id.tv_item_drug_suggest_5,item.getMedical_dose());//服药剂量
        // An empty or null remark is shown as a fixed placeholder word instead of a blank field.
        helper.setText(R.id.tv_item_drug_suggest_6,TextUtils.isEmpty(item.getMedical_remark())?"无":item.getMedical_remark());
        // A new formatter for each bind keeps SimpleDateFormat, which holds mutable state, from
        // being shared. The pattern gives a four-digit year and a two-digit month and day, each
        // followed by a Chinese unit character.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        helper.setText(R.id.tv_item_drug_suggest_7,"开药时间: "+simpleDateFormat.format(new Date(item.getCreate_date())));
        helper.setText(R.id.tv_item_drug_suggest_8,"服药周期: "+item.getPeriod_describeString());
    }
}
