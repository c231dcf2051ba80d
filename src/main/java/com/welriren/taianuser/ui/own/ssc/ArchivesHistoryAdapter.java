/*
 * Binds each history record to a row of item_archives_history. The row holds two caption labels
 * and the record's real name and occurrence date. The captions come from the two setters, and
 * every row uses the same pair. The setters must be called before rows are bound. An unset caption
 * is concatenated as null, so it shows "null：".
 */
package com.welriren.taianuser.ui.own.ssc;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.user.R;
import com.welriren.taianuser.entity.ArchivesModel;

import java.util.List;

public class ArchivesHistoryAdapter extends BaseQuickAdapter<ArchivesModel,BaseViewHolder> {

    private String itemtime;
    private String itemusername;

    public ArchivesHistoryAdapter(@Nullable List<ArchivesModel> data) {
        super(R.layout.item_archives_history, data);
    }

    public void setItemtime(String itemtime) {
        this.itemtime = itemtime;
    }

    public void setItemusername(String itemusername) {
        this.itemusername = itemusername;
    }

    /**
     * Writes each caption with a full-width colon, so a caption of "时间" becomes "时间：".
     */
    @Override
    protected void convert(BaseViewHolder helper, ArchivesModel item) {
        TextView tv_username = helper.getView(R.id.tv_username);
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_ui_time_item = helper.getView(R.id.tv_ui_time_item);
        TextView tv_ui_username_item = helper.getView(R.id.tv_ui_username_item);

        tv_ui_time_item.setText(itemtime+"：");
        tv_ui_username_item.setText(itemusername+"：");
        tv_username.setText(item.getRealname());
        tv_time.setText(item.getOccurrence_date());
    }
}
