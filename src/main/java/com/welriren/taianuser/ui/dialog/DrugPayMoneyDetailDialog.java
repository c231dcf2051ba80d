/*
 * Shows four money amounts from a DrugPay record passed in the arguments under "drugPay", in a
 * full-screen dialog with no title. onCreateView calls initView before initData, because initData
 * writes into the TextViews that initView looks up. Each amount is turned into a string, formatted
 * by DoubleUtils.keepSecondNumber and shown with "¥" in front. The close button only dismisses the
 * dialog.
 */
package com.welriren.taianuser.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.qualafen.user.R;
import com.welriren.taianuser.entity.DrugPay;
import com.free.commonlibrary.utils.DoubleUtils;

public class DrugPayMoneyDetailDialog extends DialogFragment {

    private View view;
    private ImageButton btn_close;
    private TextView tv_drug_total_money;
    private TextView tv_health_insurance_money;
    private TextView tv_equity_money;
    private TextView tv_user_pay_money;
    private DrugPay drugPay;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(R.layout.dialog_drug_pay_money_detail,container,false);
        initView();
        initData();
        return view;
    }

    private void initData() {
        // Needs a DrugPay stored under "drugPay"; with no arguments, or another type under that
        // key, this throws.
        drugPay = (DrugPay) getArguments().getSerializable("drugPay");
        // The value is joined to "" to make a string before formatting, so a null field would
        // reach keepSecondNumber as the text "null".
        tv_drug_total_money.setText("¥"+DoubleUtils.keepSecondNumber(""+drugPay.getMedicine_newPrice()));
        tv_health_insurance_money.setText("¥"+DoubleUtils.keepSecondNumber(""+drugPay.getMedicare_payments()));
        tv_equity_money.setText("¥"+DoubleUtils.keepSecondNumber(""+drugPay.getSubsidy_payments()));
        // This amount comes from Medicine_payAmount and is not worked out from the three amounts
        // above it.
        tv_user_pay_money.setText("¥"+DoubleUtils.keepSecondNumber(""+drugPay.getMedicine_payAmount()));
    }

    private void initView(){
        tv_drug_total_money = (TextView) view.findViewById(R.id.tv_drug_total_money);
        tv_health_insurance_money = (TextView) view.findViewById(R.id.tv_health_insurance_money);
        tv_equity_money = (TextView) view.findViewById(R.id.tv_equity_money);
        tv_user_pay_money = (TextView) view.findViewById(R.id.tv_user_pay_money);

        btn_close = (ImageButton) view.findViewById(R.id.btn_close);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window sw = getDialog().getWindow();
        sw.getAttributes();
        // This runs after the view is created, when the dialog window exists, and stretches it
        // over the whole screen.
        sw.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
