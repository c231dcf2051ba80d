/*
 * Fills the nested medicine rows inside a prescription record. Each CommonAdapter row stands for
 * one medicine detail and shows its name, amount, use, meal timing, dose and remark.
 */
package com.welriren.taianuser.adapter;

import android.content.Context;

import com.qualafen.user.R;
import com.free.commonlibrary.utils.ViewHolder;
import com.welriren.taianuser.entity.MedicineOrderDetailsList;

import java.util.List;

public class DrugRecordListAdapter extends CommonAdapter<MedicineOrderDetailsList> {

    public DrugRecordListAdapter(Context context, List<MedicineOrderDetailsList> list) {
        super(context, list,R.layout.item_drug_record);
    }

    @Override
    public void convert(int position, ViewHolder holder, MedicineOrderDetailsList item) {
        holder.setText(R.id.tv_name,item.getMedicine_name());
        // The count and the unit are joined with no separator between them.
        holder.setText(R.id.tv_count,item.getmedicine_count()+item.getMedicine_dw());
        holder.setText(R.id.tv_take_dosage,item.getMedical_use());
        holder.setText(R.id.tv_take_time,item.getMedical_after_meal());
        holder.setText(R.id.tv_take_medicine_size,item.getMedical_dose());
        holder.setText(R.id.tv_remake,item.getMedical_remark());
    }
}
