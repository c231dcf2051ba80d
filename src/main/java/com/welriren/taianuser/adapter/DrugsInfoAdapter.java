/*
 * Binds ordered medicines to an order-detail row showing the name, quantity, specification and
 * picture, with no price.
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

public class DrugsInfoAdapter extends BaseQuickAdapter<OrderInfoEntity.OrderInfoEntityList, BaseViewHolder> {
    public DrugsInfoAdapter(@Nullable List<OrderInfoEntity.OrderInfoEntityList> data) {
        super(R.layout.item_drugs_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderInfoEntity.OrderInfoEntityList item) {
        helper.setText(R.id.tv_drug_info_1,item.getMedicine_name());
        // The quantity reads as X followed by the count, so two units show as X2.
        helper.setText(R.id.tv_drug_info_2,"X"+item.getMedicne_count());
        helper.setText(R.id.tv_drug_info_3,"规格: "+item.getMedicine_specification());
        ImageView ivAddressAdd = helper.getView(R.id.iv_drug_info);
        // The picture value is passed as given, with no host prefix added here, and the square
        // default image is the placeholder.
        ImageLoadUtil.getImageLoadUtil().loadImage(mContext, item.getMedicine_pic(), ivAddressAdd,R.drawable.icon_def_square);
    }
}
