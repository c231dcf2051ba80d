package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.utils.EaseSmileUtils;

/**
 * 聊天列表里的用药建议消息
 */
public class EaseChatRowDrug extends EaseChatRow {
  private TextView contentView;
  private TextView tv_chat_custom_title;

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

  @Override
  protected void onFindViewById() {
    contentView = (TextView) findViewById(R.id.tv_chatcontent);
    tv_chat_custom_title = (TextView) findViewById(R.id.tv_chat_custom_title);
  }

  @Override
  protected void onViewUpdate(EMMessage msg) {
    switch (msg.status()) {
      case CREATE:
      case INPROGRESS:
        progressBar.setVisibility(View.VISIBLE);
        statusView.setVisibility(View.GONE);
        break;
      case SUCCESS:
        progressBar.setVisibility(View.GONE);
        statusView.setVisibility(View.GONE);
        break;
      case FAIL:
        progressBar.setVisibility(View.GONE);
        statusView.setVisibility(View.VISIBLE);
        break;
      default:
        break;
    }
  }

  @Override
  protected void onSetUpView() {
    EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
    Spannable span = EaseSmileUtils.getSmiledText(context, txtBody.getMessage());
    // 设置内容
    contentView.setText(span, TextView.BufferType.SPANNABLE);
    tv_chat_custom_title.setText(message.getStringAttribute("message_push", ""));
  }
}
