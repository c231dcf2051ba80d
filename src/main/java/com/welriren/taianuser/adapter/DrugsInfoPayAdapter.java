/*
 * Binds ordered medicines to a payment row showing the name, the quantity with an X prefix, the
 * specification, the price with a ¥ prefix and the picture.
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

public class DrugsInfoPayAdapter extends BaseQuickAdapter<OrderInfoEntity.OrderInfoEntityList, BaseViewHolder> {
    public DrugsInfoPayAdapter(@Nullable List<OrderInfoEntity.OrderInfoEntityList> data) {
        super(R.layout.item_drugs_info_pay, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderInfoEntity.OrderInfoEntityList item) {
        helper.setText(R.id.tv_drug_info_1,item.getMedicine_name());
        helper.setText(R.id.tv_drug_info_2,"X"+item.getMedicne_count());
        helper.setText(R.id.tv_drug_info_3,"规格: "+item.getMedicine_specification());
        // The price follows the ¥ sign exactly as getMedicine_newPrice returns it, with no
        // rounding here.
        helper.setText(R.id.tv_drug_info_4,"¥"+item.getMedicine_newPrice());
        ImageView ivDrugInfo = helper.getView(R.id.iv_drug_info);
        // The picture value goes to the loader unchanged, with no host prefix, and the square
        // default image is the placeholder.
        ImageLoadUtil.getImageLoadUtil().loadImage(mContext, item.getMedicine_pic(), ivDrugInfo,R.drawable.icon_def_square);
    }
}
