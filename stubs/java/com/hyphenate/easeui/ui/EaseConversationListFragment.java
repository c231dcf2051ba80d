/*
 * Unlike the kit's conversation list, this stub shows the bare conversation id as the name, with
 * no avatar, and no mark when the last sent message failed.
 */
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the EaseUI kit's EaseConversationListFragment as the project customised it: lists
 * the logged-in user's conversations that hold messages, newest first, with the last message and the
 * unread count; a tap hands the conversation to the listener, and the "send to all" entry calls
 * sendAllMsgClick().
 */
public class EaseConversationListFragment extends Fragment {
    private final List<EMConversation> conversations = new ArrayList<>();
    private EaseConversationListItemClickListener listItemClickListener;
    private BaseAdapter adapter;

    public interface EaseConversationListItemClickListener {
        void onListItemClicked(EMConversation conversation);

        void sendAllMsgClick();
    }

    public void setConversationListItemClickListener(EaseConversationListItemClickListener listener) {
        listItemClickListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ease_fragment_conversation_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView list = (ListView) view.findViewById(R.id.lv_conversation_list);
        adapter = new ConversationAdapter();
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, v, position, id) -> {
            if (listItemClickListener != null) {
                listItemClickListener.onListItemClicked(conversations.get(position));
            }
        });
        view.findViewById(R.id.tv_send_all_msg).setOnClickListener(v -> {
            if (listItemClickListener != null) {
                listItemClickListener.sendAllMsgClick();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    public void refresh() {
        if (adapter == null) {
            return;
        }
        conversations.clear();
        Map<String, EMConversation> all = EMClient.getInstance().chatManager().getAllConversations();
        synchronized (all) {
            for (EMConversation conversation : all.values()) {
                if (conversation.getAllMsgCount() > 0) {
                    conversations.add(conversation);
                }
            }
        }
        Collections.sort(conversations, (c1, c2) ->
                Long.compare(c2.getLastMessage().getMsgTime(), c1.getLastMessage().getMsgTime()));
        adapter.notifyDataSetChanged();
    }

    private class ConversationAdapter extends BaseAdapter {
        private final SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());

        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public EMConversation getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView != null ? convertView
                    : LayoutInflater.from(getActivity()).inflate(R.layout.ease_row_conversation, parent, false);
            // The time below is a fixed MM-dd HH:mm stamp in this stub, while the kit's list
            // formats it through DateUtils.getTimestampString.
            EMConversation conversation = getItem(position);
            ((TextView) row.findViewById(R.id.tv_name)).setText(conversation.conversationId());
            ((TextView) row.findViewById(R.id.tv_message)).setText(EaseSmileUtils.getSmiledText(getActivity(),
                    EaseCommonUtils.getMessageDigest(conversation.getLastMessage(), getActivity())));
            ((TextView) row.findViewById(R.id.tv_time)).setText(format.format(new Date(conversation.getLastMessage().getMsgTime())));
            TextView unread = (TextView) row.findViewById(R.id.tv_unread_msg_number);
            int count = conversation.getUnreadMsgCount();
            unread.setText(String.valueOf(count));
            unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            return row;
        }
    }
}
