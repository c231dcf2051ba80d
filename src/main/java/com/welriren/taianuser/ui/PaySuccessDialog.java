/*
 * Inflates the payment-success layout and makes its confirm text call dismiss. The overridden
 * onDismiss lets the base class finish the dismissal, then forwards to the optional listener.
 * Because the hook is onDismiss rather than the button itself, a dismissal by any route reaches
 * the listener, and with no listener set the dialog simply closes.
 */
package com.welriren.taianuser.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualafen.user.R;

/**
 * 支付成功弹窗，关闭时回调OnDismissListener
 */
public class PaySuccessDialog extends DialogFragment {

    /**
     * Held only in a field, not in arguments or saved state, so a dialog the framework recreates
     * after a configuration change starts with no listener.
     */
    private OnDismissListener mOnDismissListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_pay_success, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tv_pay_success_confirm = view.findViewById(R.id.tv_pay_success_confirm);
        tv_pay_success_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // super runs first, so the fragment finishes its own dismissal before the callback, which
        // in PayMedicalActivity sets a result and finishes the hosting activity.
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss();
        }
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
