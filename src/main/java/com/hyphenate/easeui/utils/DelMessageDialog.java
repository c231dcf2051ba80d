/*
 * Shows a dialog fragment whose only interactive view is a title text. Tapping the title calls the
 * listener passed to setOnClickListener. The title text comes from the "title" argument when
 * arguments are present.
 */
package com.hyphenate.easeui.utils;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hyphenate.easeui.R;

/**
 * 长按列表时弹出的操作框，标题由参数 "title" 给出，点击后回调
 */
public class DelMessageDialog extends DialogFragment {
    /**
     * Held only in this field and not in the arguments bundle; while it is null, taps do nothing.
     */
    private OnClickListener mOnClickListener;

    public interface OnClickListener {
        void onClick();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_del_message, container, false);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        // With no arguments, the title keeps the text from the layout.
        if (getArguments() != null) {
            tv_title.setText(getArguments().getString("title"));
        }
        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick();
                }
            }
        });
        return view;
    }
}
