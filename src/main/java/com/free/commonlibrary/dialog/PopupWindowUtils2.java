/*
 * Singleton that inflates any given layout into a wrap-content PopupWindow, shows it as a
 * drop-down off an anchor view and returns it, so the caller can find views in it and dismiss it.
 */
package com.free.commonlibrary.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

public class PopupWindowUtils2 {

    private TextView pop_1, pop_2, pop_3, pop_4, pop_5, pop_6;

    private static PopupWindowUtils2 instance;

    private PopupWindowUtils2() {
    }

    public static PopupWindowUtils2 getInstance() {
        if (instance == null) {
            synchronized (PopupWindowUtils2.class) {
                if (instance == null) {
                    instance = new PopupWindowUtils2();
                }
            }
        }
        return instance;
    }

    public PopupWindow show(Context context, int layoutId, View view) {
        View contentView = LayoutInflater.from(context).inflate(layoutId, null, false);
        PopupWindow popupWindow = new PopupWindow(contentView, RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // 点击其他地方消失
        popupWindow.setOutsideTouchable(true);
        // The offsets are fixed pixels, moving the window 175 px left and 955 px up from the
        // anchor's bottom-left corner whatever the screen density.
        popupWindow.showAsDropDown(view, -175, -955);

        popupWindow.getContentView();
        return popupWindow;
    }
}
