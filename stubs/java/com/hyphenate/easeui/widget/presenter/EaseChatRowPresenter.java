package com.hyphenate.easeui.widget.presenter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

/**
 * Stand-in for the EaseUI kit's EaseChatRowPresenter: makes the row of one kind of message and
 * handles a click on it.
 */
public abstract class EaseChatRowPresenter {
    private Context context;

    public EaseChatRow createChatRow(Context cxt, EMMessage message, int position, BaseAdapter adapter) {
        context = cxt;
        EaseChatRow row = onCreateChatRow(cxt, message, position, adapter);
        row.setUpView();
        return row;
    }

    protected abstract EaseChatRow onCreateChatRow(Context cxt, EMMessage message, int position, BaseAdapter adapter);

    public void onBubbleClick(EMMessage message) {
    }

    public Context getContext() {
        return context;
    }
}
