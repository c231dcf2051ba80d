/*
 * Renders a temperature message as a chat row: the text body plus a custom title, a name and a
 * temperature taken from message attributes. onInflateView picks the received or sent layout, and
 * onFindViewById binds its four text views; both must run before onSetUpView, which writes into
 * those fields. onViewUpdate switches the spinner, status and read-count views by send status. On
 * success the row registers userUpdateListener with EaseDingMessageHelper, whose callback feeds
 * the acked-user count back into onAckUserUpdate.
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
import com.hyphenate.easeui.model.EaseDingMessageHelper;
import com.hyphenate.easeui.utils.EaseSmileUtils;

import java.util.List;

/**
 * 聊天列表里的体温消息
 */
public class EaseChatRowTemperature extends EaseChatRow {
  private TextView contentView;
  private TextView tv_people_name;
  private TextView tv_temperature;
  private TextView tv_chat_custom_title;
  /**
   * Forwards only the number of acked users, so the read-count label shows a count rather than
   * names.
   */
  private EaseDingMessageHelper.IAckUserUpdateListener userUpdateListener =
          new EaseDingMessageHelper.IAckUserUpdateListener() {
            @Override
            public void onUpdate(List<String> userList) {
              onAckUserUpdate(userList.size());
            }
          };

  public EaseChatRowTemperature(Context context, EMMessage message, int position, BaseAdapter adapter) {
    super(context, message, position, adapter);
  }

  @Override
  protected void onInflateView() {
    // Received messages get the received layout and any other direction gets the sent one; both
    // layouts need the four ids looked up in onFindViewById, or setText in onSetUpView fails on a
    // null view.
    inflater.inflate(
            message.direct() == EMMessage.Direct.RECEIVE
                    ? R.layout.ease_row_received_temperature
                    : R.layout.ease_row_sent_temperature,
            this);
  }

  @Override
  protected void onFindViewById() {
    contentView = (TextView) findViewById(R.id.tv_chatcontent);
    tv_people_name = (TextView) findViewById(R.id.tv_people_name);
    tv_temperature = (TextView) findViewById(R.id.tv_temperature);
    tv_chat_custom_title = (TextView) findViewById(R.id.tv_chat_custom_title);
  }

  @Override
  protected void onViewUpdate(EMMessage msg) {
    // Each known send status maps to one visibility helper; any other status leaves the views
    // unchanged.
    switch (msg.status()) {
      case CREATE:
        onMessageCreate();
        break;
      case SUCCESS:
        onMessageSuccess();
        break;
      case FAIL:
        onMessageError();
        break;
      case INPROGRESS:
        onMessageInProgress();
        break;
      default:
        break;
    }
  }

  @Override
  protected void onSetUpView() {
    // The body is cast to a text body, so this row expects text messages; EaseSmileUtils turns the
    // text into a Spannable for display.
    EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
    Spannable span = EaseSmileUtils.getSmiledText(context, txtBody.getMessage());
    // 设置内容
    contentView.setText(span, TextView.BufferType.SPANNABLE);


    // Missing attributes fall back to "", so a label then shows only its prefix; for example, a
    // message without "name" displays "姓名：".
    String custom_title = message.getStringAttribute("message_push", "");
    String name = message.getStringAttribute("name", "");
    String temperature = message.getStringAttribute("wendu", "");
    tv_chat_custom_title.setText(custom_title);
    tv_people_name.setText("姓名：" + name);
    tv_temperature.setText("体温：" + temperature);
  }

  /**
   * Created and in-progress messages both show the spinner and hide the status view.
   */
  private void onMessageCreate() {
    progressBar.setVisibility(View.VISIBLE);
    statusView.setVisibility(View.GONE);
  }

  private void onMessageSuccess() {
    progressBar.setVisibility(View.GONE);
    statusView.setVisibility(View.GONE);
    // The read count appears only for ding messages whose layout has an ackedView; a null user
    // list counts as 0, and three acked users format as count 3.
    if (EaseDingMessageHelper.get().isDingMessage(message) && ackedView != null) {
      ackedView.setVisibility(View.VISIBLE);
      List<String> userList = EaseDingMessageHelper.get().getAckUsers(message);
      int count = userList == null ? 0 : userList.size();
      ackedView.setText(
              String.format(getContext().getString(R.string.group_ack_read_count), count));
    }
    // The listener is registered on every success update, ding or not, so later ack changes reach
    // onAckUserUpdate.
    EaseDingMessageHelper.get().setUserUpdateListener(message, userUpdateListener);
  }

  /**
   * A failed send hides the spinner and shows the status view.
   */
  private void onMessageError() {
    progressBar.setVisibility(View.GONE);
    statusView.setVisibility(View.VISIBLE);
  }

  private void onMessageInProgress() {
    progressBar.setVisibility(View.VISIBLE);
    statusView.setVisibility(View.GONE);
  }

  public void onAckUserUpdate(final int count) {
    if (ackedView != null) {
      // post queues the change on ackedView so it runs on the UI thread, whichever thread delivers
      // the callback.
      ackedView.post(
              new Runnable() {
                @Override
                public void run() {
                  ackedView.setVisibility(View.VISIBLE);

                  ackedView.setText(
                          String.format(getContext().getString(R.string.group_ack_read_count), count));
                }
              });
    }
  }
}
