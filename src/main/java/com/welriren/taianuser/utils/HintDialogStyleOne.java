/*
 * Shows a non-cancelable dialog with a message and a single action button, whose texts and colors
 * are fixed at construction. Instances come only from the nested Build class: it collects values
 * and copies them in through private setters. The click listener is set separately on the built
 * object, and it must be set before show to take effect. show creates a new Dialog each time and
 * keeps it in mDialog so Dismiss can close it.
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
 * 带有一个确认按钮的提示
 */

public class HintDialogStyleOne {
    /**
     * These defaults are overwritten by Build.build, so they only apply if the build path changes.
     */
    private String hintTextContent = "请设置提示内容";
    private String actionTextContent = "请设置按钮文字";
    private int hintTextColor = Color.parseColor("#020202");
    private int actionTextColor = Color.parseColor("#020202");

    private View.OnClickListener onClickListener;

    private Dialog mDialog;

    /**
     * Private so that Build is the only way to create an instance.
     */
    private HintDialogStyleOne() {}

    public void show(Context context) {
        // A dialog still on screen from an earlier show is closed before the new one replaces it
        // in mDialog.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = new Dialog(context, R.style.DialogStyle);
        // Back press and outside taps do not close it, so only Dismiss or the listener's own code
        // can.
        mDialog.setCancelable(false);
        mDialog.setContentView(R.layout.dialog_style_one_action);
        mDialog.show();
        Window window = mDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // 276 dp converted to pixels for this screen, e.g. 276 × 3.0 density = 828 px.
            int pxWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 276, context.getResources().getDisplayMetrics());
            layoutParams.width = pxWidth;
            window.setAttributes(layoutParams);
        }
        TextView textContent = mDialog.findViewById(R.id.tv_display_style_one_content);
        TextView textAction = mDialog.findViewById(R.id.tv_display_style_one_action);
        textContent.setTextColor(hintTextColor);
        textContent.setText(hintTextContent);
        textAction.setTextColor(actionTextColor);
        textAction.setText(actionTextContent);

        // With no listener the button does nothing, and the dialog cannot be closed by the user;
        // the listener does not dismiss automatically, so it should call Dismiss itself.
        if (onClickListener != null) {
            textAction.setOnClickListener(onClickListener);
        }
    }

    /**
     * 关闭当前对话框
     */
    public void Dismiss() {
        // Safe to call before show; it does nothing then.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public String getHintTextContent() {
        return hintTextContent;
    }

    private void setHintTextContent(String hintTextContent) {
        this.hintTextContent = hintTextContent;
    }

    public String getActionTextContent() {
        return actionTextContent;
    }

    private void setActionTextContent(String actionTextContent) {
        this.actionTextContent = actionTextContent;
    }

    public int getHintTextColor() {
        return hintTextColor;
    }

    private void setHintTextColor(int hintTextColor) {
        this.hintTextColor = hintTextColor;
    }

    public int getActionTextColor() {
        return actionTextColor;
    }

    private void setActionTextColor(int actionTextColor) {
        this.actionTextColor = actionTextColor;
    }

    /**
     * Build offers no listener option, so this is the only way to set one, and it must happen
     * before show.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Holds the same defaults as the dialog; each setter returns this so calls can be chained
     * before build.
     */
    public static final class Build {
        private String hintTextContent = "请设置提示内容";
        private int hintTextColor = Color.parseColor("#020202");
        private String actionTextContent = "请设置按钮文字";
        private int actionTextColor = Color.parseColor("#020202");

        public static Build getInstance() {
            return new Build();
        }

        /**
         * 设置提示的内容
         *
         * @param hintTextContent 提示内容
         * @return Build
         */
        public Build setHindTextContent(String hintTextContent) {
            this.hintTextContent = hintTextContent;
            return this;
        }

        /**
         * 设置提示的内容颜色
         *
         * @param hintTextColor 提示内容颜色
         * @return Build
         */
        public Build setHindTextContentColor(int hintTextColor) {
            this.hintTextColor = hintTextColor;
            return this;
        }


        /**
         * 设置按钮文字
         *
         * @param actionTextContent 按钮内容
         * @return Build
         */
        public Build setActionText(String actionTextContent) {
            this.actionTextContent = actionTextContent;
            return this;
        }


        /**
         * 设置按钮文字颜色
         *
         * @param actionTextColor 按钮文字颜色
         * @return Build
         */
        public Build setActionTextColor(int actionTextColor) {
            this.actionTextColor = actionTextColor;
            return this;
        }

        /**
         * 构建对画框
         *
         * @return HintDialogStyleOne
         */
        public HintDialogStyleOne build() {
            // Values are copied at this moment, so changing the Build afterwards does not affect
            // dialogs already built.
            HintDialogStyleOne hintDialogStyleOne = new HintDialogStyleOne();
            hintDialogStyleOne.setHintTextContent(hintTextContent);
            hintDialogStyleOne.setHintTextColor(hintTextColor);
            hintDialogStyleOne.setActionTextContent(actionTextContent);
            hintDialogStyleOne.setActionTextColor(actionTextColor);
            return hintDialogStyleOne;
        }
    }
}
