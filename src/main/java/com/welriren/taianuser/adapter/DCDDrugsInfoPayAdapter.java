/*
 * Binds each ordered medicine to a payment-summary row showing its name, quantity, specification,
 * price and picture.
 */
package com.welriren.taianuser.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.user.R;
import com.welriren.taianuser.entity.OrderInfoEntity;
import com.welriren.taianuser.utils.ImageLoadUtil;

import java.util.List;

public class DCDDrugsInfoPayAdapter extends BaseQuickAdapter<OrderInfoEntity.OrderInfoEntityList, BaseViewHolder> {
    public DCDDrugsInfoPayAdapter(@Nullable List<OrderInfoEntity.OrderInfoEntityList> data) {
        super(R.layout.item_ncd_order_info_pay_drug_temporary, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderInfoEntity.OrderInfoEntityList item) {
        helper.setText(R.id.tv_drug_info_1,item.getMedicine_name());
        // The quantity gets an X prefix, so a count of 3 reads X3.
        helper.setText(R.id.tv_drug_info_2,"X"+item.getMedicne_count());
        helper.setText(R.id.tv_drug_info_3,"规格: "+item.getMedicine_specification());
        // The price follows a ¥ sign exactly as getMedicine_newPrice returns it, with no
        // formatting here.
        helper.setText(R.id.tv_drug_info_4,"¥"+item.getMedicine_newPrice());
        ImageView ivDrugInfo = helper.getView(R.id.iv_drug_info);
        // The picture value is a path joined to a fixed image host, with the square default image
        // as the placeholder.
        ImageLoadUtil.getImageLoadUtil().loadImage(mContext, "http://image.cdn.example/"+item.getMedicine_pic(), ivDrugInfo,R.drawable.icon_def_square);
    }
}
