/*
 * Binds each VoiceMessageEntity row by writing its transcribed text and its length into the two
 * text views of the item layout.
 */
package com.qualafen.greencube.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.medicinestore.R;
import com.free.commonlibrary.entity.VoiceMessageEntity;

import java.util.List;

public class VoiceMessageAdapter extends BaseQuickAdapter<VoiceMessageEntity, BaseViewHolder> {

    public VoiceMessageAdapter(@Nullable List<VoiceMessageEntity> data) {
        super(R.layout.item_voice_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VoiceMessageEntity item) {
        helper.setText(R.id.tv_content,item.getAudioWord());
        helper.setText(R.id.tv_length,item.getVoiceLength());
    }
}
