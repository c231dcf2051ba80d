/*
 * A full-screen dialog shows the amount to pay and lets the user tap one of three payment rows,
 * reporting each tap to a listener as an int code. Before showing it, the caller sets the
 * listener, the optional hidden_offline flag and an arguments Bundle holding "packagePrice".
 * onCreateView inflates the layout, and initView reads all three. onActivityCreated then stretches
 * the window to fill the screen.
 */
package com.free.commonlibrary.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.free.commonlibrary.R;
import com.free.commonlibrary.view.CustomCheckImage;

public class ShowPayTypeDialog extends DialogFragment implements View.OnClickListener {
    private View view;
    private LinearLayout ll_wx_pay, ll_zfb_pay, ll_xx_pay, ll_close;
    private CustomCheckImage iv_wx_pay, iv_zfb_pay, iv_xx_pay;
    private TextView tv_pay_money;
    private PayTypeClickListener listener;
    private String lmfType, packagePrice;
    /**
     * Read once in initView, so it must be set before the view is created. When true, the third
     * payment row is hidden.
     */
    private boolean hidden_offline;

    public void setHidden_offline(boolean hidden_offline) {
        this.hidden_offline = hidden_offline;
    }

    public boolean getHidden_offline() {
        return hidden_offline;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This has to run before the dialog's content is added, so it comes ahead of inflation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(R.layout.dialog_show_pay_type, container, false);
        initView();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.getAttributes();
        // This runs after super.onActivityCreated so the dialog and its window exist. Without it
        // the window keeps the default dialog size.
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void initView() {
        tv_pay_money = view.findViewById(R.id.tv_pay_money);
        ll_wx_pay = view.findViewById(R.id.ll_wx_pay);
        ll_zfb_pay = view.findViewById(R.id.ll_zfb_pay);
        ll_xx_pay = view.findViewById(R.id.ll_xx_pay);
        ll_close = view.findViewById(R.id.ll_close);
        iv_wx_pay = view.findViewById(R.id.iv_wx_pay);
        iv_zfb_pay = view.findViewById(R.id.iv_zfb_pay);
        iv_xx_pay = view.findViewById(R.id.iv_xx_pay);
        ll_close.setOnClickListener(this);
        ll_wx_pay.setOnClickListener(this);
        ll_xx_pay.setOnClickListener(this);
        ll_zfb_pay.setOnClickListener(this);
        if (hidden_offline) {
            ll_xx_pay.setVisibility(View.GONE);
        }
        // getArguments() must return a Bundle. The price string is shown exactly as stored,
        // between the label and the unit.
        packagePrice = getArguments().getString("packagePrice");
        tv_pay_money.setText("本次支付：" + packagePrice + "元");
    }

    public void onClose(View view) {
        dismiss();
    }

    @Override
    public void onClick(View view) {
        // The value stays -1 for the close row, so closing still calls the listener with -1 after
        // dismiss.
        int i = -1;
        int id = view.getId();
        // library R.id values are not constants, so no switch here
        if (id == R.id.ll_wx_pay) {
            // Each row toggles only its own check image, and the codes are 0, 1 and 2 in row
            // order.
            i = 0;
            iv_wx_pay.toggle();
        } else if (id == R.id.ll_zfb_pay) {
            i = 1;
            iv_zfb_pay.toggle();
        } else if (id == R.id.ll_xx_pay) {
            i = 2;
            iv_xx_pay.toggle();
        } else if (id == R.id.ll_close) {
            dismiss();
        }
        // The listener must be set before any tap reaches this line.
        listener.getPayType(i);
    }

    public void setPayTypeClickListener(PayTypeClickListener listener) {
        this.listener = listener;
    }

    public interface PayTypeClickListener {
        void getPayType(int type);
    }
}
