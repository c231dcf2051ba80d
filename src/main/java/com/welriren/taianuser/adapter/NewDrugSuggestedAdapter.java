/*
 * Lists the drugs in an order detail: name, quantity with an X prefix, usage text and a price
 * formatted through CommonUtil, plus a separator view under each row.
 */
package com.welriren.taianuser.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.user.R;
import com.welriren.taianuser.entity.V1OrderInfoEntity;
import com.welriren.taianuser.utils.CommonUtil;

import java.util.List;

public class NewDrugSuggestedAdapter extends BaseQuickAdapter<V1OrderInfoEntity.DataBean.DetailBean, BaseViewHolder> {

    public NewDrugSuggestedAdapter(@Nullable List<V1OrderInfoEntity.DataBean.DetailBean> data) {
        super(R.layout.item_drug_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, V1OrderInfoEntity.DataBean.DetailBean item) {
        helper.setText(R.id.tv_drug_name, item.getMedicine_name());
        helper.setText(R.id.tv_drug_count, "X" + item.getMedicine_count());
        helper.setText(R.id.tv_instructions_info, "用法用量:" + item.getMedical_use());
        helper.setText(R.id.tv_drug_price, "¥" + CommonUtil.getCommonUtil().initMoneyShow(item.getMedicine_newPrice()));
        View viewById = helper.getView(R.id.v_item);
        // The separator is hidden only on the row whose layout position is the last adapter
        // position, e.g. with 3 rows the row at position 2, so no line trails the list.
        if (helper.getLayoutPosition() == getItemCount() - 1) {
            viewById.setVisibility(View.GONE);
        } else {
            viewById.setVisibility(View.VISIBLE);
        }

    }
}
