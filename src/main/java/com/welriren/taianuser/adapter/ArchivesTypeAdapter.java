/*
 * Lists archive types from item_archives_type, showing only each entry's description in
 * tv_item_archives_type. No child clicks are registered here, so taps arrive only through the
 * adapter's item click listener, if the screen sets one.
 */
package com.welriren.taianuser.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.user.R;
import com.welriren.taianuser.entity.ArchivesTypeEntity;

import java.util.List;

/**
 * 档案类型列表
 */
public class ArchivesTypeAdapter extends BaseQuickAdapter<ArchivesTypeEntity.ArchivesTypeEntityList, BaseViewHolder> {

    public ArchivesTypeAdapter(@Nullable List<ArchivesTypeEntity.ArchivesTypeEntityList> data) {
        super(R.layout.item_archives_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArchivesTypeEntity.ArchivesTypeEntityList item) {
        helper.setText(R.id.tv_item_archives_type, item.getDescription());
    }
}
