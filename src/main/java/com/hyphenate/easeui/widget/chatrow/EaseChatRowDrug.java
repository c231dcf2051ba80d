/*
 * Drug-advice chat row. It keeps the base binding of the text and the title but inflates a drug
 * layout for each direction. Those layouts need the tv_chatcontent and tv_chat_custom_title ids
 * because the base setup writes to them.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;

/**
 * 聊天列表里的用药建议消息
 */
public class EaseChatRowDrug extends EaseChatRowCustom {

  public EaseChatRowDrug(Context context, EMMessage message, int position, BaseAdapter adapter) {
    super(context, message, position, adapter);
  }

  @Override
  protected void onInflateView() {
    inflater.inflate(
            message.direct() == EMMessage.Direct.RECEIVE
                    ? R.layout.ease_row_received_drug
                    : R.layout.ease_row_sent_drug,
            this);
  }
}
