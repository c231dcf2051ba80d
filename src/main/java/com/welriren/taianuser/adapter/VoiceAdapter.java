/*
 * Lists recordings from item_voice. Each row shows the stored length followed by a double-quote
 * character, so 12 is shown as 12".
 */
package com.welriren.taianuser.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.user.R;
import com.welriren.taianuser.entity.VoiceEntity;

import java.util.List;

/**
 * 录音列表：播放(ll_item_voice_play)、删除(tv_item_voice_del)
 */
public class VoiceAdapter extends BaseQuickAdapter<VoiceEntity, BaseViewHolder> {

    public VoiceAdapter(@Nullable List<VoiceEntity> data) {
        super(R.layout.item_voice, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VoiceEntity item) {
        helper.setText(R.id.tv_item_voice_length, item.getVoiceLenght() + "\"")
                .addOnClickListener(R.id.ll_item_voice_play)
                .addOnClickListener(R.id.tv_item_voice_del);
    }
}
