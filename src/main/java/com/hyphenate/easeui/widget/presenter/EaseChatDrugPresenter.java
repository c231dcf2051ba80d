/*
 * Builds EaseChatRowDrug rows for drug-advice messages. On a bubble tap, it broadcasts an
 * order-info intent when the message title is one of three known titles and an order number is
 * present.
 */
package com.hyphenate.easeui.widget.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowDrug;

/**
 * 聊天列表里的用药建议presenter
 *
 */
public class EaseChatDrugPresenter extends EaseChatRowPresenter {

  @Override
  protected EaseChatRow onCreateChatRow(Context cxt, EMMessage message, int position, BaseAdapter adapter) {
    return new EaseChatRowDrug(cxt, message, position, adapter);
  }

  @Override
  public void onBubbleClick(EMMessage message) {
    // The base presenter's click handling runs before any broadcast.
    super.onBubbleClick(message);
    // Both attributes default to "", so a message without an order number fails every isEmpty
    // check and sends nothing.
    String custom_title = message.getStringAttribute("message_push", "");
    String orderNum = message.getStringAttribute("order_num", "");
    // The three titles differ, so one click sends at most one broadcast; its "type" extra repeats
    // the matched title.
    if ("【用药建议】".equals(custom_title) && !TextUtils.isEmpty(orderNum) )  {
      Intent intent = new Intent();
      intent.putExtra("orderNum", orderNum);
      intent.putExtra("type", "【用药建议】");
      // A receiver must listen for the action "library.orderinfo" to get orderNum and type.
      intent.setAction("library.orderinfo");
      getContext().sendBroadcast(intent);
    }
    if ("【门诊预约】".equals(custom_title) && !TextUtils.isEmpty(orderNum) )  {
      Intent intent = new Intent();
      intent.putExtra("orderNum", orderNum);
      intent.putExtra("type", "【门诊预约】");
      intent.setAction("library.orderinfo");
      getContext().sendBroadcast(intent);
    }
    if ("【健康服务项目】".equals(custom_title) && !TextUtils.isEmpty(orderNum) )  {
      Intent intent = new Intent();
      intent.putExtra("orderNum", orderNum);
      intent.putExtra("type", "【健康服务项目】");
      intent.setAction("library.orderinfo");
      getContext().sendBroadcast(intent);
    }

  }
}
