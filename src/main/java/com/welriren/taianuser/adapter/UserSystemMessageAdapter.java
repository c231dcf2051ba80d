/*
 * Shows each system message's content and time in item_system_message. Both values go to setText
 * exactly as the entity returns them, with no formatting and no click targets.
 */
package com.welriren.taianuser.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.user.R;
import com.welriren.taianuser.entity.SystemMessageEntity;

import java.util.List;

/**
 * 系统消息列表
 */
public class UserSystemMessageAdapter extends BaseQuickAdapter<SystemMessageEntity, BaseViewHolder> {

    public UserSystemMessageAdapter(@Nullable List<SystemMessageEntity> data) {
        super(R.layout.item_system_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemMessageEntity item) {
        helper.setText(R.id.tv_item_system_message_content, item.getMessageContent())
                .setText(R.id.tv_item_system_message_time, item.getMessageTime());
    }
}
