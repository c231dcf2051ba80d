/*
 * Lists health-check orders in one of two adapter-wide modes, booked or completed, chosen by a
 * flag. Each row shows the package name, the service center, the price, a state label and a time
 * line whose caption depends on the mode. Tapping a row opens the detail screen with the order
 * number and the current state label.
 */
package com.welriren.taianuser.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.user.R;
import com.welriren.taianuser.entity.TaiAnMaList;
import com.welriren.taianuser.ui.own.HealthExaminationDetailActivity;
import com.free.commonlibrary.utils.DoubleUtils;

import java.util.List;

/**
 * 已支付、已完成列表
 */

public class OrderListAdapter extends BaseQuickAdapter<TaiAnMaList, BaseViewHolder> {
    /**
     * Applies to every row; false shows the booked-state layout.
     */
    private boolean isShowCompleteView = false;
    /**
     * Set on each bind to the label of the current mode and passed to the detail screen on tap;
     * because the flag is adapter-wide, all rows bound since the last mode change write the same
     * label.
     */
    public String type = "";

    public OrderListAdapter(@Nullable List<TaiAnMaList> data) {
        super(R.layout.item_order_list, data);
    }

    /**
     * notifyDataSetChanged makes all visible rows rebind, so a mode change takes effect
     * immediately rather than only on rows that scroll in later.
     */
    public void setShowCompleteView(boolean showCompleteView) {
        isShowCompleteView = showCompleteView;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, final TaiAnMaList item) {
        helper.setText(R.id.tv_name, item.getMedical_set_meal());
        // Center and price are written only when their nested objects are present.
        if (item.getTahospitalService() != null) {
            helper.setText(R.id.tv_hospital_name, "中心：" + item.getTahospitalService().getHospital_service_name());
        }

        if (item.getTaianUserMedicalMeal() != null) {
            // The cost is turned into a string by appending an empty string, then formatted by
            // DoubleUtils.getDoubleTwo and prefixed with ¥.
            helper.setText(R.id.tv_price, "¥" + DoubleUtils.getDoubleTwo(item.getTaianUserMedicalMeal().getMeal_cost() + ""));
        }

        LinearLayout ll_complete_state = helper.itemView.findViewById(R.id.ll_complete_state);
        TextView tv_state = helper.itemView.findViewById(R.id.tv_state);
        if (isShowCompleteView) {
            ll_complete_state.setVisibility(View.VISIBLE);
            tv_state.setText("已完成");
            type="已完成";
            // TextUtils.isEmpty treats null and "" alike, so a missing time shows just the
            // caption.
            helper.setText(R.id.tv_date, "完成时间：" + (TextUtils.isEmpty(item.getMedical_pay_timeString()) ? "" : item.getMedical_pay_timeString()));
        } else {
            ll_complete_state.setVisibility(View.GONE);
            tv_state.setText("已预约");
            type="已预约";
            helper.setText(R.id.tv_date, "支付时间：" + (TextUtils.isEmpty(item.getMedical_pay_timeString()) ? "" : item.getMedical_pay_timeString()));
        }

        // The listener keeps the final item, so each row opens the detail screen for its own order
        // number.
        helper.itemView.findViewById(R.id.ll_click_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HealthExaminationDetailActivity.goHealthExaminationDetailActivity(mContext,item.getMedical_order_number(),type);
            }
        });
    }
}
