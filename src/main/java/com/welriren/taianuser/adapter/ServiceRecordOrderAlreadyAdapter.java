/*
 * Lists paid service orders, one row per ServiceRecordOrderAlreadyListEntity, with the service
 * type, pay time and amount filled in by convert.
 */
package com.welriren.taianuser.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.user.R;
import com.welriren.taianuser.entity.ServiceRecordOrderAlreadyListEntity;
import com.welriren.taianuser.utils.CommonUtil;
import com.welriren.taianuser.utils.DateUtils;

import java.util.List;

public class ServiceRecordOrderAlreadyAdapter extends BaseQuickAdapter<ServiceRecordOrderAlreadyListEntity, BaseViewHolder> {
    public ServiceRecordOrderAlreadyAdapter(@Nullable List<ServiceRecordOrderAlreadyListEntity> data) {
        super(R.layout.item_service_record_order_already, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceRecordOrderAlreadyListEntity item) {
        //服务类型
        helper.setText(R.id.tv_item_service_record_order_already_1, item.getMedical_set_meal());
        //支付时间
        helper.setText(R.id.tv_item_service_record_order_already_2, "支付时间: " + DateUtils.format3(item.getMedical_pay_time()));
        //支付金额
        helper.setText(R.id.tv_item_service_record_order_already_3, "¥" + CommonUtil.getCommonUtil().initMoneyShow(item.getMedical_payAmount() + ""));
    }
}
