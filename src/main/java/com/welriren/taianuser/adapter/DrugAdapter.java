/*
 * Shows prescription records, each with its date, its medication period and a collapsible nested
 * list of the medicines it contains. The expanded state is kept on each record through isShowState
 * and setShowState, so it survives rebinding. Tapping the state bar flips that state and rebinds
 * every row. convert then shows or hides the nested list and swaps the arrow icon.
 */
package com.welriren.taianuser.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.user.R;
import com.free.commonlibrary.view.MyListView;
import com.welriren.taianuser.entity.MedicineOrderDetailsList;
import com.welriren.taianuser.entity.TaianUserRecordList;

import java.util.List;

public class DrugAdapter extends BaseQuickAdapter<TaianUserRecordList, BaseViewHolder> {
    public DrugAdapter(@Nullable List<TaianUserRecordList> data) {
        super(R.layout.item_drug, data);
    }
    @Override
    protected void convert(final BaseViewHolder helper, final TaianUserRecordList item) {
        TextView tvPriceDate = helper.getView(R.id.tv_price_date);
        TextView tvPriceType =helper.getView(R.id.tv_price_type);
        ImageView ivState =helper.getView(R.id.iv_state);
        LinearLayout llState =helper.getView(R.id.ll_state);
        MyListView lvList = helper.getView(R.id.lv_list);
        // Stops the nested list from taking focus, leaving it with the outer list.
        lvList.setFocusable(false);
        tvPriceDate.setText("开药时间："+item.getEvent_dateString());
        tvPriceType.setText("服药周期："+item.getPeriod_describeString());
        List<MedicineOrderDetailsList> medicineOrderDetailsList = item.getMedicineOrderDetailsList();
        // A new DrugRecordListAdapter is built on every bind, so the nested rows always match this
        // record's details.
        lvList.setAdapter(new DrugRecordListAdapter(mContext,medicineOrderDetailsList));
        if(item.isShowState()){
            lvList.setVisibility(View.VISIBLE);
            ivState.setImageResource(R.drawable.icon_hide_drug_list);
        }else{
            lvList.setVisibility(View.GONE);
            ivState.setImageResource(R.drawable.icon_show_drug_list);
        }
        llState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the record at the holder's current position, then rebinds all rows so that
                // convert applies the new state.
                mData.get(helper.getPosition()).setShowState(!item.isShowState());
                notifyDataSetChanged();
            }
        });
    }
}
