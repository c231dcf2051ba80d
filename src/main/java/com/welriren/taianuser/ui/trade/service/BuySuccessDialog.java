/*
 * Shows a full-screen dialog after an online payment for a service package. It states the amount
 * paid online and the balance still due at the examination, with both amounts coloured. The two
 * amounts reach the fragment through getInstance, are read back from the arguments in
 * onCreateView, and are turned into text in onViewCreated. onActivityCreated stretches the dialog
 * window to the whole screen, and the finish button closes the host activity.
 */
package com.welriren.taianuser.ui.trade.service;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.qualafen.user.R;
import com.welriren.taianuser.utils.CommonUtil;

public class BuySuccessDialog extends DialogFragment {
    /**
     * Amount already paid online, and is only shown in the text.
     */
    private double alreadyMoney = 0 ;
    /**
     * Used as the total price: the balance shown is this value minus alreadyMoney, not this value
     * alone.
     */
    private double surplusMoney = 0 ;

    /**
     * Amounts are kept in plain fields and also in the fragment's arguments, so they survive
     * recreation. Both default to 0.
     */
    public static BuySuccessDialog getInstance(double alreadyMoney , double surplusMoney){
        BuySuccessDialog buySuccessDialog = new BuySuccessDialog();
        buySuccessDialog.alreadyMoney = alreadyMoney ;
        buySuccessDialog.surplusMoney = surplusMoney ;
        Bundle args = new Bundle();
        args.putDouble("alreadyMoney", alreadyMoney);
        args.putDouble("surplusMoney", surplusMoney);
        buySuccessDialog.setArguments(args);
        return buySuccessDialog ;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Re-reads the amounts so a fragment rebuilt by the system without getInstance still has
        // them. A missing key reads back as 0.0.
        Bundle args = getArguments();
        if (args != null) {
            alreadyMoney = args.getDouble("alreadyMoney");
            surplusMoney = args.getDouble("surplusMoney");
        }
        View inflate = inflater.inflate(R.layout.show_service_success, container, false);
        return inflate;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sizing happens here because the dialog's window exists by this point. MATCH_PARENT on
        // both axes makes the dialog fill the screen.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        int with = WindowManager.LayoutParams.MATCH_PARENT ;
        int height = WindowManager.LayoutParams.MATCH_PARENT ;
        window.setLayout(with , height);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    TextView tv_service_buy_success ;
    TextView tv_service_buy_success_finish ;

    private void initView(View view){
        tv_service_buy_success = view.findViewById(R.id.tv_service_buy_success);
        tv_service_buy_success_finish = view.findViewById(R.id.tv_service_buy_success_finish);
        // The balance is computed, not passed in. With surplusMoney 500 and alreadyMoney 200, the
        // text shows 200 paid and 300 still due. Both numbers go through initMoneyShow as strings.
        String showStr = "由于您本次线上支付"+"¥"
                + CommonUtil.getCommonUtil().initMoneyShow(alreadyMoney + "") + "元,需要在体检时补齐剩余体检套餐费用"
                + "¥" + CommonUtil.getCommonUtil().initMoneyShow((surplusMoney - alreadyMoney)+"") + "元" ;
        SpannableString spannableString = new SpannableString(showStr);
        // The first span runs from the first ¥ to just past the first 元, so it colours the paid
        // amount and its unit. The +1 is needed because the span end is exclusive.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(),R.color.colorMoneyHint)),
                showStr.indexOf("¥"),showStr.indexOf("元")+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The lastIndexOf pair picks the second ¥…元 block, the balance. This depends on the text
        // holding exactly two such pairs.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(),R.color.colorMoneyHint)),
                showStr.lastIndexOf("¥"),showStr.lastIndexOf("元")+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_service_buy_success.setText(spannableString);
        tv_service_buy_success_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the whole hosting activity rather than only dismissing the dialog.
                getActivity().finish();
            }
        });
    }


}
