/*
 * Unlike the EaseUI kit's chat fragment, which builds on EaseChatMessageList and an input menu
 * with voice, emoticons and pictures, this stub sends plain text only and reloads the conversation
 * into a plain ListView on every refresh.
 */
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.widget.presenter.EaseChatDrugPresenter;
import com.hyphenate.easeui.widget.presenter.EaseChatGlucosePresenter;
import com.hyphenate.easeui.widget.presenter.EaseChatPressurePresenter;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;
import com.hyphenate.easeui.widget.presenter.EaseChatTemperaturePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the EaseUI kit's EaseChatFragment as the project customised it: lists the
 * conversation with the peer named by the "userId" argument (a message with a "message_push" title
 * in the row of the project's presenter for that title, a tap on it handed to the presenter), marks
 * it read, sends what is typed
 * (with the sender's "userName"/"userHead" and the "userId"/"toUserId" arguments as attributes),
 * and shows the extend-menu items handed in ("itemStrings", "itemdrawables", "itemIds") whose ids
 * the menu listener serves: 5 opens the customer's file, 6 the pharmacy record, both for the chat
 * partner (the "toUserId" argument) and its chat id.
 */
public class EaseChatFragment extends Fragment {
    public static OnChatMenuClickListener mOnChatMenuClickListener;

    public String conversationID;

    private String toChatUsername;
    private EMConversation conversation;
    private final List<EMMessage> messages = new ArrayList<>();
    private MessageAdapter adapter;
    private ListView lv_message_list;
    private EditText et_sendmessage;
    private final EaseChatRowPresenter temperaturePresenter = new EaseChatTemperaturePresenter();
    private final EaseChatRowPresenter glucosePresenter = new EaseChatGlucosePresenter();
    private final EaseChatRowPresenter pressurePresenter = new EaseChatPressurePresenter();
    private final EaseChatRowPresenter drugPresenter = new EaseChatDrugPresenter();

    public interface OnChatMenuClickListener {
        void onDoctorService();

        void onHealthService();

        void onHealthRecordFile(String from, String username);

        void onPharmacyRecord(String from, String username);

        void onListener();
    }

    public static void setOnChatMenuClickListener(OnChatMenuClickListener listener) {
        mOnChatMenuClickListener = listener;
    }

    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> list) {
            // The kit's fragment refreshes only for received messages that belong to its own
            // conversation; this stub reloads the list for every received message, whichever chat
            // it is in.
            refresh();
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> list) {
        }

        @Override
        public void onMessageRead(List<EMMessage> list) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> list) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> list) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ease_fragment_chat, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Bundle args = getArguments();
        toChatUsername = args.getString("userId");
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername);
        conversationID = conversation.conversationId();
        lv_message_list = (ListView) view.findViewById(R.id.lv_message_list);
        et_sendmessage = (EditText) view.findViewById(R.id.et_sendmessage);
        adapter = new MessageAdapter();
        lv_message_list.setAdapter(adapter);
        lv_message_list.setOnItemClickListener((parent, v, position, id) -> {
            EaseChatRowPresenter presenter = presenterFor(messages.get(position));
            if (presenter != null) {
                presenter.onBubbleClick(messages.get(position));
            }
        });
        view.findViewById(R.id.btn_send).setOnClickListener(v -> sendTextMessage(args));
        initMenu((LinearLayout) view.findViewById(R.id.ll_extend_menu), args);
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        refresh();
    }

    /** Back on the chat, the list shows what was sent from other screens meanwhile. */
    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    private void initMenu(LinearLayout menu, final Bundle args) {
        int[] itemStrings = args.getIntArray("itemStrings");
        int[] itemDrawables = args.getIntArray("itemdrawables");
        int[] itemIds = args.getIntArray("itemIds");
        if (itemIds == null) {
            return;
        }
        for (int i = 0; i < itemIds.length; i++) {
            final int itemId = itemIds[i];
            if (itemId != 5 && itemId != 6) {
                continue;
            }
            TextView item = new TextView(getActivity());
            item.setText(itemStrings[i]);
            item.setGravity(Gravity.CENTER);
            item.setCompoundDrawablesWithIntrinsicBounds(0, itemDrawables[i], 0, 0);
            item.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            item.setOnClickListener(v -> {
                if (mOnChatMenuClickListener == null) {
                    return;
                }
                if (itemId == 5) {
                    mOnChatMenuClickListener.onHealthRecordFile(args.getString("toUserId"), toChatUsername);
                } else {
                    mOnChatMenuClickListener.onPharmacyRecord(args.getString("toUserId"), toChatUsername);
                }
            });
            menu.addView(item);
        }
    }

    private void sendTextMessage(Bundle args) {
        String content = et_sendmessage.getText().toString();
        if (TextUtils.isEmpty(content.trim())) {
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        message.setAttribute("userName", args.getString("UserName", ""));
        message.setAttribute("userHead", args.getString("UserHead", ""));
        message.setAttribute("userId", args.getString("UserId", ""));
        message.setAttribute("toUserId", args.getString("toUserId", ""));
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                refresh();
            }

            @Override
            public void onError(int code, String error) {
                refresh();
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        EMClient.getInstance().chatManager().sendMessage(message);
        et_sendmessage.setText("");
        refresh();
    }

    /**
     * The row of a message with a title: measurements by their title, any other title (drug advice,
     * appointments, health service orders) as an order message.
     */
    private EaseChatRowPresenter presenterFor(EMMessage message) {
        switch (message.getStringAttribute("message_push", "")) {
            case "":
                return null;
            case "【体温测量】":
                return temperaturePresenter;
            case "【血糖测量】":
                return glucosePresenter;
            case "【血压测量】":
                return pressurePresenter;
            default:
                return drugPresenter;
        }
    }

    private void refresh() {
        if (adapter == null || getActivity() == null) {
            return;
        }
        conversation.markAllMessagesAsRead();
        messages.clear();
        // getAllMessages gives only the messages the SDK holds in memory, and this stub never
        // loads more with loadMoreMsgFromDB as the kit's list does when pulled down, so older
        // history stays hidden.
        messages.addAll(conversation.getAllMessages());
        adapter.notifyDataSetChanged();
        lv_message_list.setSelection(messages.size() - 1);
    }

    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EMMessage message = getItem(position);
            EaseChatRowPresenter presenter = presenterFor(message);
            if (presenter != null) {
                return presenter.createChatRow(getActivity(), message, position, this);
            }
            // Rows without a title are plain text bubbles here, whatever the message type; the kit
            // picks an image, voice, file or location row by the message's type.
            View row = LayoutInflater.from(getActivity()).inflate(R.layout.ease_row_text, parent, false);
            TextView content = (TextView) row.findViewById(R.id.tv_chatcontent);
            content.setText(EaseSmileUtils.getSmiledText(getActivity(), EaseCommonUtils.getMessageDigest(message, getActivity())));
            boolean sent = message.direct() == EMMessage.Direct.SEND;
            ((LinearLayout) row).setGravity(sent ? Gravity.END : Gravity.START);
            content.setBackgroundResource(sent ? R.color.ease_bubble_sent : R.color.ease_bubble_received);
            // Only a failed send is marked here; the kit's sent rows also show a progress spinner
            // while sending and read or delivered receipts.
            row.findViewById(R.id.msg_status).setVisibility(message.status() == EMMessage.Status.FAIL ? View.VISIBLE : View.GONE);
            return row;
        }
    }
}
