/*
 * Shows a full-screen, untitled dialog that displays a price passed in through the fragment
 * arguments and asks the user to type an amount. onCreateView inflates the layout and wires the
 * views, onActivityCreated then stretches the window, and tapping the confirm view parses the text
 * and hands the number to the SubmitOrderListener. Callers must supply arguments and set the
 * listener before the user can confirm.
 */
package com.free.commonlibrary.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.free.commonlibrary.R;
import com.free.commonlibrary.utils.ToastUtils;

public class InputEquityDialog extends DialogFragment {

    /**
     * Root of the inflated layout, kept so initView can look up its children.
     */
    private View view;
    private EditText et_input_money;
    private TextView tv_equity_price, tv_yes;//价格
    private SubmitOrderListener listener;
    private double equityPrice;
    private double orderMoney;


    public InputEquityDialog() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Requested before the content view is returned, so the dialog draws no title bar.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(R.layout.dialog_input_equity, container, false);
        initView();
        return view;
    }

    private void initView() {

        et_input_money= (EditText) view.findViewById(R.id.et_input_money);
        tv_equity_price = (TextView) view.findViewById(R.id.tv_equity_price);

        tv_yes = (TextView) view.findViewById(R.id.tv_yes);


        // getArguments() is used directly, so the fragment must be given a Bundle before it is
        // shown; missing keys fall back to 0.
        equityPrice = getArguments().getDouble("price", 0);
        orderMoney = getArguments().getDouble("orderMoney", 0);
        // The double is concatenated as is, so a price of 12.5 shows as ¥12.5 and a price of 3 as
        // ¥3.0.
        tv_equity_price.setText("¥" + equityPrice);



        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String moneyStr = et_input_money.getText().toString().trim();
                if (TextUtils.isEmpty(moneyStr)){
                    ToastUtils.showToast(getActivity(),"请输入客户权益");
                }else {

                    // Non-numeric text only shows a toast and never reaches the listener. The
                    // listener must be set before the confirm view is tapped.
                    double v;
                    try {
                        v = Double.valueOf(moneyStr);
                    } catch (NumberFormatException e) {
                        ToastUtils.showToast(getActivity(),"请输入客户权益");
                        return;
                    }
                    // The dialog stays open after this call; closing it is left to the listener or
                    // the caller.
                    listener.getInputPrice(v);


                }

            }
        });
    }




    public void setSubmitOrderListener(SubmitOrderListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Runs after onCreateView, once the dialog's window exists, so the call below can size
        // that window to match its parent in both directions.
        super.onActivityCreated(savedInstanceState);
        //设置全屏
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

    }


    public interface SubmitOrderListener {
        void getInputPrice(double price);

    }

}
