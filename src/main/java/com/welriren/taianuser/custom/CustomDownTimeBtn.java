/*
 * A click calls the listener's onStart only while no countdown is running. The caller then calls
 * startTime, which saves the label, disables the button and shows the remaining seconds on each
 * tick for 60 s. When the countdown ends or stopTime is called, reset restores the label and the
 * enabled state last asked for through setEnabled, so a disable requested during the countdown
 * still holds afterwards. Detaching from the window stops the timer.
 */
package com.welriren.taianuser.custom;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.View;

/**
 * 获取验证码按钮：点击回调onStart(发送验证码)，startTime()后禁用并倒计时60秒，结束后恢复并回调onFinish
 */
public class CustomDownTimeBtn extends AppCompatButton {

    private static final long TOTAL_TIME = 60 * 1000;

    private OnCountDownTimeListener mOnCountDownTimeListener;
    private CountDownTimer mCountDownTimer;
    private CharSequence mNormalText;
    private boolean isCounting;
    private boolean mEnabled;//外部设置的可用状态

    public CustomDownTimeBtn(Context context) {
        super(context);
        init();
    }

    public CustomDownTimeBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomDownTimeBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mEnabled = isEnabled();
        // The default label is used only when the layout gave no text.
        if (getText().length() == 0) {
            setText("获取验证码");
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isCounting && mOnCountDownTimeListener != null) {
                    mOnCountDownTimeListener.onStart();
                }
            }
        });
    }

    @Override
    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
        // While counting, the button stays disabled whatever is asked; the requested value is kept
        // in mEnabled for reset.
        super.setEnabled(enabled && !isCounting);
    }

    public void setOnCountDownTimeListener(OnCountDownTimeListener listener) {
        mOnCountDownTimeListener = listener;
    }

    public void startTime() {
        // Resets any running timer first, so a second call restarts at 60 with one timer, and the
        // label saved below is the normal text rather than a seconds string.
        stopTime();
        mNormalText = getText();
        isCounting = true;
        // Calls super rather than the override, so mEnabled keeps the caller's value.
        super.setEnabled(false);
        mCountDownTimer = new CountDownTimer(TOTAL_TIME, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up: 59,400 ms left shows 60s, and 1 ms left shows 1s.
                setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // The listener's onFinish is called only when the full time runs out, never from
                // stopTime.
                reset();
                if (mOnCountDownTimeListener != null) {
                    mOnCountDownTimeListener.onFinish();
                }
            }
        }.start();
    }

    public void stopTime() {
        // Does nothing when no timer is running, so the label is left as it is.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
            reset();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels before detaching, so ticks stop updating a view that has been removed.
        stopTime();
        super.onDetachedFromWindow();
    }

    private void reset() {
        isCounting = false;
        setText(mNormalText);
        super.setEnabled(mEnabled);
    }

    public interface OnCountDownTimeListener {
        void onStart();

        void onFinish();
    }
}
