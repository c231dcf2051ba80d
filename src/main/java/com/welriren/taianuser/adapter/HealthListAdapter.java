/*
 * Renders one health-record row per ArchivesModel: the item subset name as the description, then
 * the doctor's real name and the occurrence date, each behind a fixed Chinese label.
 */
package com.welriren.taianuser.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.user.R;
import com.welriren.taianuser.entity.ArchivesModel;

import java.util.List;

public class HealthListAdapter extends BaseQuickAdapter<ArchivesModel, BaseViewHolder> {


    public HealthListAdapter(@Nullable List<ArchivesModel> data) {
        super(R.layout.item_base_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArchivesModel item) {
        TextView tv_desc = helper.getView(R.id.tv_desc);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_date = helper.getView(R.id.tv_date);
        tv_desc.setText(item.getItems_subset_name());
        // String concatenation turns a null name or date into the text "null" after the label
        // rather than leaving the field blank.
        tv_name.setText("医生："+item.getRealname());
        tv_date.setText("时间："+item.getOccurrence_date());

    }
}
