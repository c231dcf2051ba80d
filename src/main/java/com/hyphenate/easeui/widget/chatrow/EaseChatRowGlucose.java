/*
 * Glucose chat row on the shared measure layout.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;

/**
 * 聊天列表里的血糖消息
 */
public class EaseChatRowGlucose extends EaseChatRowCustom {

  public EaseChatRowGlucose(Context context, EMMessage message, int position, BaseAdapter adapter) {
    super(context, message, position, adapter);
  }

  @Override
  protected void onSetUpView() {
    // super runs first so that the body and title are set. The value and the measuring period come
    // from message attributes and are empty when missing.
    super.onSetUpView();
    tv_measure_value.setText("血糖：" + message.getStringAttribute("glucose_data", ""));
    tv_measure_detail.setText("测量时段：" + message.getStringAttribute("measure_state", ""));
  }
}
