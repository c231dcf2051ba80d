/*
 * Debounces clicks. Subclasses implement onCheckClick, which runs only when at least 500 ms of
 * wall-clock time have passed since the last accepted click.
 */
package com.free.commonlibrary.listener;

import android.view.View;

import java.util.Calendar;

/**
 * 功能描述：防止View被连续点击
 */

public abstract class OnCheckClickListener implements View.OnClickListener {

    private final long MIN_CLICK_DELAY_TIME = 500;
    private long lastClickTime = 0;

    public OnCheckClickListener() {
        lastClickTime = 0;
    }

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // With lastClickTime at 0, the first click always passes. For example, with an accepted
        // click at t, a click at t+300 is dropped, and one at t+600 is accepted. A dropped click
        // does not move lastClickTime.
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onCheckClick(v);
        }
    }

    protected abstract void onCheckClick(View v);
}
