/*
 * Fills the personal centre navigation list, with each row showing a title and an icon from a
 * NavigationEntity.
 */
package com.welriren.taianuser.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.user.R;
import com.welriren.taianuser.entity.NavigationEntity;

import java.util.List;

/**
 * 个人中心Adapter
 */

public class UserInfoAdapter extends BaseQuickAdapter<NavigationEntity, BaseViewHolder> {
    public UserInfoAdapter(@Nullable List<NavigationEntity> data) {
        super(R.layout.item_user_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NavigationEntity item) {
        helper.setText(R.id.tv_item_navigation, item.getResourceTitle());
        // getResource is used directly as the image resource id for the icon.
        helper.setImageResource(R.id.iv_item_navigation, item.getResource());
    }
}
