/*
 * Binds permission entries to rows that pair a label with an icon. Each icon comes either from a
 * local drawable ID or, when that ID is 0, from a picture path loaded over the network.
 */
package com.welriren.taianuser.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.user.R;
import com.welriren.taianuser.entity.OwnPermissionEntity;
import com.welriren.taianuser.utils.ImageLoadUtil;

import java.util.List;

public class OwnAdapter extends BaseQuickAdapter<OwnPermissionEntity.DataBean, BaseViewHolder> {
    public OwnAdapter(@Nullable List<OwnPermissionEntity.DataBean> data) {
        super(R.layout.item_own, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OwnPermissionEntity.DataBean item) {
        helper.setText(R.id.tv_item_own, item.getBm());
        ImageView iv_item_own = helper.getView(R.id.iv_item_own);

        // 0 marks "no local resource". setImageResource is used only for non-zero IDs; otherwise
        // the subset image path is appended to the base URL and loaded with a square placeholder.
        int imgID = item.getImgID();
        if (imgID == 0) {
            ImageLoadUtil.getImageLoadUtil().loadImage(mContext
                    , "http://img.example/" + item.getItems_subset_img()
                    , iv_item_own, R.drawable.icon_def_square);
        } else {
            iv_item_own.setImageResource(imgID);
        }
    }
}
