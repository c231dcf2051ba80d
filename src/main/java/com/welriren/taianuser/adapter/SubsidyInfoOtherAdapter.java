/*
 * Lists other subsidy details, one row per RightsAndServiceEntity.DataBean, each with a name and a
 * money amount.
 */
package com.welriren.taianuser.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.user.R;
import com.welriren.taianuser.entity.RightsAndServiceEntity;
import com.free.commonlibrary.utils.DoubleUtils;

import java.util.List;

/**
 * 其他补贴明细
 */
public class SubsidyInfoOtherAdapter extends BaseQuickAdapter<RightsAndServiceEntity.DataBean, BaseViewHolder> {
    public SubsidyInfoOtherAdapter(@Nullable List<RightsAndServiceEntity.DataBean> data) {
        super(R.layout.item_subsidy_info_other, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RightsAndServiceEntity.DataBean item) {
        helper.setText(R.id.tv_item_subsidy_info_other_title,item.getCxr_name());
        // getBz_all is formatted by DoubleUtils.keepSecondNumber and prefixed with "¥".
        helper.setText(R.id.tv_item_subsidy_info_other_money,"¥" + DoubleUtils.keepSecondNumber(item.getBz_all()));
    }
}
