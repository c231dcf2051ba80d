/*
 * Lists platform subsidy details per user, reusing the item_subsidy_info_user layout for a name
 * and an amount.
 */
package com.welriren.taianuser.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.user.R;
import com.welriren.taianuser.entity.TerraceListBean;
import com.welriren.taianuser.utils.CommonUtil;

import java.util.List;

/**
 * 平台补贴明细
 */
public class SubsidyInfoPlatformAdapter extends BaseQuickAdapter<TerraceListBean, BaseViewHolder> {
    public SubsidyInfoPlatformAdapter(@Nullable List<TerraceListBean> data) {
        super(R.layout.item_subsidy_info_user, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TerraceListBean item) {
        helper.setText(R.id.tv_item_subsidy_info_userName,item.getUser_name());
        // The amount comes from getBz_all, is formatted by CommonUtil.initMoneyShow and is
        // prefixed with "¥".
        helper.setText(R.id.tv_item_subsidy_info_userMoney,"¥" +CommonUtil.getCommonUtil().initMoneyShow(item.getBz_all()));
    }
}
