/*
 * A full-screen dialog fragment that shows one hint message and one confirm action. The setters
 * only store text, colours and a listener in fields, and onViewCreated copies them onto the views,
 * so the setters must be called before the dialog's view is created; later calls do not change
 * what is shown. Tapping the action view closes the dialog and then notifies the optional
 * listener.
 */
package com.welriren.taianuser.ui.trade.sign;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualafen.user.R;

public class SignSuccessDialog extends DialogFragment {
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View layout = inflater.inflate(R.layout.activity_sign_success_dialog, container, false);
        return layout;
    }

    /**
     * Both are bound in onViewCreated and stay null until then.
     */
    TextView tv_config_dialog_hint_content;
    TextView tv_config_dialog_hint_config;

    /**
     * Read once in onViewCreated; if never set, null is what gets passed to setText.
     */
    private String mHintContent;
    /**
     * 设置dialog显示的信息内容
     *
     * @param hintContent
     */
    public void setHintContent(String hintContent) {
        this.mHintContent = hintContent;
    }

    /**
     * Default content colour, kept unless setHintTextColor is called before the view exists.
     */
    private int contentTextColor = Color.parseColor("#088c42");

    /**
     * Colours only the message text, not the action view.
     */
    public void setHintTextColor(int contentTextColor) {
        this.contentTextColor = contentTextColor;
    }

    /**
     * Default colour for the action view, replaced by setActionButtonColor.
     */
    private int actionTextColor = Color.parseColor("#020202");

    /**
     * 设置Button的颜色
     *
     * @param actionTextColor
     */
    public void setActionButtonColor(int actionTextColor) {
        this.actionTextColor = actionTextColor;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // super runs first because DialogFragment gives the dialog its content view there, so the
        // window is resized only once the content is in it.
        super.onActivityCreated(savedInstanceState);
        //为了使dialog全屏显示，需要为dialog手动设置宽高
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tv_config_dialog_hint_content = view.findViewById(R.id.tv_config_dialog_hint_content);
        tv_config_dialog_hint_config = view.findViewById(R.id.tv_config_dialog_hint_config);

        // The text and both colours are applied here, after the views are bound, from whatever the
        // setters stored.
        tv_config_dialog_hint_content.setText(mHintContent);

        tv_config_dialog_hint_content.setTextColor(contentTextColor);
        tv_config_dialog_hint_config.setTextColor(actionTextColor);

        tv_config_dialog_hint_config.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so the listener acts after the
                // dialog has already begun closing.
                getDialog().dismiss();
                if (mOnConfirmClickListener != null) {
                    mOnConfirmClickListener.onConfirmClick();
                }
            }
        });
    }

    /**
     * Optional; when null, the confirm action only closes the dialog.
     */
    private OnConfirmClickListener mOnConfirmClickListener;

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.mOnConfirmClickListener = onConfirmClickListener;
    }

    /**
     * Callback for the confirm action, invoked from the click handler in onViewCreated.
     */
    public interface OnConfirmClickListener {
        void onConfirmClick();
    }
}
