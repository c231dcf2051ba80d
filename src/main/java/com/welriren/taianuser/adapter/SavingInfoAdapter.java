/*
 * Binds consumption records, showing the type name, creation time, amount and points deduction.
 * The amount is formatted by CommonUtil.initMoneyShow, and the deduction appears as plain text.
 */
package com.welriren.taianuser.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.user.R;
import com.welriren.taianuser.entity.SavingInfoEntity;
import com.welriren.taianuser.utils.CommonUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SavingInfoAdapter extends BaseQuickAdapter<SavingInfoEntity.SavingInfoEntityList, BaseViewHolder> {
    public SavingInfoAdapter(@Nullable List<SavingInfoEntity.SavingInfoEntityList> data) {
        super(R.layout.item_saving_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SavingInfoEntity.SavingInfoEntityList item) {
        helper.setText(R.id.tv_item_saving_info_1, item.getConsumption_typeName());
        // The create_time string is read as epoch milliseconds and shown as yyyy-MM-dd HH:mm in
        // the default time zone. A non-numeric value makes Long.valueOf throw
        // NumberFormatException.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        helper.setText(R.id.tv_item_saving_info_2, sdf.format(new Date(Long.valueOf(item.getCreate_time()))));
        helper.setText(R.id.tv_item_saving_info_3, CommonUtil.getCommonUtil().initMoneyShow(item.getConsumption_sum()));
        // Appending "" turns the deduction value into text before it is passed to setText.
        helper.setText(R.id.tv_item_saving_info_4, item.getIntegral_deduction() + "");
    }
}
