/*
 * Base chat row for titled messages. It inflates the measure layout that matches the message
 * direction. It binds the text body, with emoji spans, and the "message_push" title attribute. It
 * also shows or hides the progress and failure views according to the send status. Subclasses
 * either fill the measurement fields after calling super.onSetUpView or swap the layout in
 * onInflateView.
 */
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
 * 聊天列表里带标题的消息：血糖、血压用测量布局，用药建议换用自己的布局（没有测量值）
 */
public abstract class EaseChatRowCustom extends EaseChatRow {
  private TextView contentView;
  private TextView tv_chat_custom_title;
  /**
   * Protected so that subclasses can fill them. findViewById leaves them null when the inflated
   * layout lacks these ids.
   */
  protected TextView tv_measure_value;
  protected TextView tv_measure_detail;

  public EaseChatRowCustom(Context context, EMMessage message, int position, BaseAdapter adapter) {
    super(context, message, position, adapter);
  }

  @Override
  protected void onInflateView() {
    inflater.inflate(
            message.direct() == EMMessage.Direct.RECEIVE
                    ? R.layout.ease_row_received_measure
                    : R.layout.ease_row_sent_measure,
            this);
  }

  @Override
  protected void onFindViewById() {
    contentView = (TextView) findViewById(R.id.tv_chatcontent);
    tv_chat_custom_title = (TextView) findViewById(R.id.tv_chat_custom_title);
    tv_measure_value = (TextView) findViewById(R.id.tv_measure_value);
    tv_measure_detail = (TextView) findViewById(R.id.tv_measure_detail);
  }

  @Override
  protected void onViewUpdate(EMMessage msg) {
    // CREATE and INPROGRESS both show the spinner, and FAIL shows the status view. Every other
    // status leaves both views as they were.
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
    // The body is cast without a check, so this row needs a text message body.
    EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
    Spannable span = EaseSmileUtils.getSmiledText(context, txtBody.getMessage());
    // 设置内容
    contentView.setText(span, TextView.BufferType.SPANNABLE);
    // The title falls back to an empty string when the message has no such attribute.
    tv_chat_custom_title.setText(message.getStringAttribute("message_push", ""));
  }
}
