/*
 * Binds each saving record with its creation date and a status label. Only check_state "1" counts
 * as success: the success block with user name, favored person and start date is shown, and the
 * label takes the main color. Any other value, including null, shows the failure label in the hint
 * color and hides that block.
 */
package com.welriren.taianuser.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.user.R;
import com.welriren.taianuser.entity.SavingRecordEntity;

import java.util.List;

public class SavingRecordAdapter extends BaseQuickAdapter<SavingRecordEntity.DataBean, BaseViewHolder> {

    public SavingRecordAdapter(@Nullable List<SavingRecordEntity.DataBean> data) {
        super(R.layout.item_saving_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SavingRecordEntity.DataBean item) {
        LinearLayout ll_item_saving_record_success = helper.getView(R.id.ll_item_saving_record_success);
        TextView tv_item_saving_record_status = helper.getView(R.id.tv_item_saving_record_status);
        String check_state = item.getCheck_state();//1成功

        helper.setText(R.id.tv_item_saving_record_createtime, item.getCreate_dateString());
        // Calling equals on the literal means a null check_state does not throw and simply falls
        // into the failure branch.
        if ("1".equals(check_state)) {
            ll_item_saving_record_success.setVisibility(View.VISIBLE);
            tv_item_saving_record_status.setTextColor(ContextCompat.getColor(mContext, R.color.colorMain));
            tv_item_saving_record_status.setText("已成功");

            helper.setText(R.id.ll_item_saving_record_name_1, item.getUser_name());
            helper.setText(R.id.ll_item_saving_record_name_2, item.getFavored_person());
            helper.setText(R.id.ll_item_saving_record_starttime, item.getStart_dateString());
        } else {
            tv_item_saving_record_status.setTextColor(ContextCompat.getColor(mContext, R.color.colorMessageHint));
            tv_item_saving_record_status.setText("已失败");
            // The success block is hidden explicitly because the view holder may be reused from a
            // successful row. Its name and date fields are left as they were, since they are not
            // visible.
            ll_item_saving_record_success.setVisibility(View.GONE);
        }
    }
}
