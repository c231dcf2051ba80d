/*
 * Shows a non-cancelable dialog with a message and two buttons, a deny and an allow action, and
 * reports the tap through OnActionClickListener. The nested Build chains optional overrides of
 * text, color and size and copies them, along with the listener, into a new instance in build. The
 * class has no explicit constructor, so it can also be created directly and then keeps its field
 * defaults. show creates a fresh Dialog each call, stores it in mDialog, and wires both buttons
 * only when a listener is present.
 */
package com.welriren.taianuser.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.qualafen.user.R;

/**
 * 带有确定和取消按钮的提示
 */

public class HintDialogStyleTwo {
    private String hintContent = "提示内容";

    /**
     * The deny button defaults to near-black text and the allow button to green, both at size 16.
     */
    private int denyTextColor = Color.parseColor("#020202");
    private String denyText = "取消";
    /**
     * Passed to TextView.setTextSize(float), which reads the value as scaled pixels (sp).
     */
    private int denyTextSize = 16;

    private int allowTextColor = Color.parseColor("#088c42");
    private String allowText = "确定";
    private int allowTextSize = 16;

    private Dialog mDialog;

    private OnActionClickListener mOnActionClickListener;

    public void show(Context context) {
        // An earlier dialog still showing is closed before mDialog is replaced.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = new Dialog(context, R.style.DialogStyle);
        // Back press and outside taps are ignored, so without a listener neither button closes the
        // dialog.
        mDialog.setCancelable(false);
        mDialog.setContentView(R.layout.dialog_style_two_action);
        mDialog.show();
        Window window = mDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // 276 dp converted to pixels, e.g. 276 × 2.0 density = 552 px.
            int pxWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 276, context.getResources().getDisplayMetrics());
            layoutParams.width = pxWidth;
            window.setAttributes(layoutParams);
        }
        TextView contentTextView = mDialog.findViewById(R.id.tv_display_style_two_content);
        TextView allowTextView = mDialog.findViewById(R.id.tv_display_style_two_allow);
        TextView denyTextView = mDialog.findViewById(R.id.tv_display_style_two_deny);
        contentTextView.setText(hintContent);
        allowTextView.setText(allowText);
        allowTextView.setTextColor(allowTextColor);
        allowTextView.setTextSize(allowTextSize);
        denyTextView.setText(denyText);
        denyTextView.setTextColor(denyTextColor);
        denyTextView.setTextSize(denyTextSize);
        // Handlers are attached only if a listener exists when show runs; they read the field at
        // click time, so a later non-null listener replaces the callback.
        if (mOnActionClickListener != null) {
            allowTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the callback runs, so the callback may open
                    // another dialog.
                    mDialog.dismiss();
                    mOnActionClickListener.onAllowClick();
                }
            });

            denyTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same order as the allow button: dismiss first, then notify.
                    mDialog.dismiss();
                    mOnActionClickListener.onDenyClick();
                }
            });
        }
    }

    /**
     * These setters are private; outside code changes values only through Build.
     */
    private void setHintContent(String hintContent) {
        this.hintContent = hintContent;
    }

    private void setDenyTextColor(int denyTextColor) {
        this.denyTextColor = denyTextColor;
    }

    private void setDenyText(String denyText) {
        this.denyText = denyText;
    }

    private void setDenyTextSize(int denyTextSize) {
        this.denyTextSize = denyTextSize;
    }

    private void setAllowTextColor(int allowTextColor) {
        this.allowTextColor = allowTextColor;
    }

    private void setAllowText(String allowText) {
        this.allowText = allowText;
    }

    private void setAllowTextSize(int allowTextSize) {
        this.allowTextSize = allowTextSize;
    }

    /**
     * Public, so a listener can also be set on a directly created instance before show.
     */
    public void setOnActionClickListener(OnActionClickListener onActionClickListener) {
        mOnActionClickListener = onActionClickListener;
    }

    /**
     * Exactly one of the two methods is called per button tap, after the dialog has closed.
     */
    public interface OnActionClickListener {
        void onAllowClick();

        void onDenyClick();
    }

    /**
     * Defaults mirror the dialog's own fields, so any setter that is not called leaves the same
     * value as a directly created instance.
     */
    public static final class Build {
        private String hintContent = "提示内容";

        private int denyTextColor = Color.parseColor("#020202");
        private String denyText = "取消";
        private int denyTextSize = 16;

        private int allowTextColor = Color.parseColor("#088c42");
        private String allowText = "确定";
        private int allowTextSize = 16;

        /**
         * May stay null, in which case build passes null and show attaches no click handlers.
         */
        private HintDialogStyleTwo.OnActionClickListener mOnActionClickListener;

        public static Build getInstance() {
            return new Build();
        }

        /**
         * 设置提示的内容
         *
         * @param content 提示的内容
         * @return Build
         */
        public Build setHintContent(String content) {
            this.hintContent = content;
            return this;
        }


        /**
         * 设置取消按钮的文字颜色
         *
         * @param denyTextColor 文字颜色
         * @return Build
         */
        public Build setDenyButtonTextColor(int denyTextColor) {
            this.denyTextColor = denyTextColor;
            return this;
        }


        /**
         * 设置取消按钮的文字
         *
         * @param denyText 文字
         * @return Build
         */
        public Build setDenyButtonText(String denyText) {
            this.denyText = denyText;
            return this;
        }


        /**
         * 设置取消按钮的文字大小
         *
         * @param denyTextSize 文字大小
         * @return Build
         */
        public Build setDenyButtonTextSize(int denyTextSize) {
            // Sizes are in sp when applied, e.g. 16 shows as 16 sp on any screen.
            this.denyTextSize = denyTextSize;
            return this;
        }


        /**
         * 设置确定按钮的文字颜色
         *
         * @param allowTextColor 文字颜色
         * @return Build
         */
        public Build setAllowButtonTextColor(int allowTextColor) {
            this.allowTextColor = allowTextColor;
            return this;
        }


        /**
         * 设置确定按钮的文字
         *
         * @param allowText 文字
         * @return Build
         */
        public Build setAllowButtonText(String allowText) {
            this.allowText = allowText;
            return this;
        }


        /**
         * 设置确定按钮的文字大小
         *
         * @param allowTextSize 文字大小
         * @return Build
         */
        public Build setAllowButtonTextSize(int allowTextSize) {
            this.allowTextSize = allowTextSize;
            return this;
        }

        /**
         * 设置动作监听
         *
         * @param onActionClickListener 监听器
         * @return Build
         */
        public Build setOnActionListener(OnActionClickListener onActionClickListener) {
            this.mOnActionClickListener = onActionClickListener;
            return this;
        }

        /**
         * 构建对画框
         *
         * @return HintDialogStyleTwo
         */
        public HintDialogStyleTwo build() {
            // Copies every collected value into the new instance; later Build changes do not reach
            // dialogs already built.
            HintDialogStyleTwo hintDialogStyleTwo = new HintDialogStyleTwo();
            hintDialogStyleTwo.setHintContent(hintContent);

            hintDialogStyleTwo.setDenyText(denyText);
            hintDialogStyleTwo.setDenyTextColor(denyTextColor);
            hintDialogStyleTwo.setDenyTextSize(denyTextSize);

            hintDialogStyleTwo.setAllowText(allowText);
            hintDialogStyleTwo.setAllowTextColor(allowTextColor);
            hintDialogStyleTwo.setAllowTextSize(allowTextSize);
            // The listener goes through the public setter, so it can still be replaced on the
            // built object before show.
            hintDialogStyleTwo.setOnActionClickListener(mOnActionClickListener);
            return hintDialogStyleTwo;
        }
    }

}
