/*
 * Blood-pressure chat row on the shared measure layout.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;

/**
 * 聊天列表里的血压消息
 */
public class EaseChatRowPressure extends EaseChatRowCustom {

  public EaseChatRowPressure(Context context, EMMessage message, int position, BaseAdapter adapter) {
    super(context, message, position, adapter);
  }

  @Override
  protected void onSetUpView() {
    super.onSetUpView();
    // With high_pressure "130" and low_tension "85", the value reads 130/85mmHg after the prefix.
    // A missing attribute leaves its slot empty, as in /85mmHg.
    tv_measure_value.setText("血压：" + message.getStringAttribute("high_pressure", "") + "/"
            + message.getStringAttribute("low_tension", "") + "mmHg");
    // Pressure difference and heart rate share one line, separated by two spaces.
    tv_measure_detail.setText("压差：" + message.getStringAttribute("differential_pressure", "")
            + "  心率：" + message.getStringAttribute("heart_rate", ""));
  }
}
