/*
 * Confirms a submitted payment, showing the order number, the current device time and a message
 * chosen by payment type. actionStart passes the order number and one of the two pay-type
 * constants as Intent extras. initData reads them back and picks the message that matches the
 * constant.
 */
package com.welriren.taianuser.ui.trade.order;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.qualafen.user.R;
import com.welriren.taianuser.base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 支付成功界面
 */
public class TemporaryPaySuccessActivity extends BaseActivity {
    /**
     * These label strings are passed as the "payType" extra and matched with equals in initData:
     * PAY_TYPE_AUTO labels cash settlement and PAY_TYPE_CARD labels medical-insurance-card
     * settlement.
     */
    public static final String PAY_TYPE_AUTO = "现金结算";
    public static final String PAY_TYPE_CARD = "医保卡结算";
    TextView tv_success_temporary;


    public static void actionStart(Activity mActivity, String orderNum, String payType) {
        Intent intent = new Intent(mActivity, TemporaryPaySuccessActivity.class);
        intent.putExtra("orderNum", orderNum);
        intent.putExtra("payType", payType);
        mActivity.startActivity(intent);
    }

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_temporary_pay_success);
    }

    @Override
    protected void initView() {
        tv_success_temporary = findViewById(R.id.tv_success_temporary);
    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void initSet() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String orderNum = intent.getStringExtra("orderNum");
        String payType = intent.getStringExtra("payType");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH时mm分");
        // The time shown is taken when this screen loads on the device, not from the server reply.
        String date = sdf.format(new Date(System.currentTimeMillis()));
        // A payType equal to neither constant leaves the text as set by the layout; the two checks
        // are exclusive because the constants differ.
        if (PAY_TYPE_AUTO.equals(payType)) {
            tv_success_temporary.setText("您的订单 “" + orderNum + "”与" + date + "提交成功，24小时内，会由家庭医生为您送药上门");
        }
        if (PAY_TYPE_CARD.equals(payType)) {
            tv_success_temporary.setText("您的订单 “" + orderNum + "”与" + date + "提交成功，请您携带医保卡去卫生室取药");
        }
    }
}
