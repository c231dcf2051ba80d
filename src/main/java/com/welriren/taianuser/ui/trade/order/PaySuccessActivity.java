/*
 * Shows a receipt from four string extras (orderNum, allMoney, payMoney, titleName), with the
 * discount computed as total minus paid. Its finish button closes every activity the manager
 * tracks and returns to the main screen.
 */
package com.welriren.taianuser.ui.trade.order;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.qualafen.user.R;
import com.free.commonlibrary.listener.OnCheckClickListener;
import com.welriren.taianuser.base.BaseActivity;
import com.free.commonlibrary.utils.ActivityManageUtil;
import com.welriren.taianuser.utils.CommonUtil;
import com.welriren.taianuser.utils.JumpUtil;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PaySuccessActivity extends BaseActivity {

    /**
     * Labels 1 to 6 show, in order, the title, order number, time, total, amount paid and
     * discount; label 7 is the finish button.
     */
    TextView tv_pay_success_1;
    TextView tv_pay_success_2;
    TextView tv_pay_success_3;
    TextView tv_pay_success_4;
    TextView tv_pay_success_5;
    TextView tv_pay_success_6;
    TextView tv_pay_success_7;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_pay_success);
    }

    @Override
    protected void initView() {
        tv_pay_success_1 = (TextView) findViewById(R.id.tv_pay_success_1);
        tv_pay_success_2 = (TextView) findViewById(R.id.tv_pay_success_2);
        tv_pay_success_3 = (TextView) findViewById(R.id.tv_pay_success_3);
        tv_pay_success_4 = (TextView) findViewById(R.id.tv_pay_success_4);
        tv_pay_success_5 = (TextView) findViewById(R.id.tv_pay_success_5);
        tv_pay_success_6 = (TextView) findViewById(R.id.tv_pay_success_6);
        tv_pay_success_7 = (TextView) findViewById(R.id.tv_pay_success_7);
    }

    @Override
    protected void initListener() {

        //完成
        tv_pay_success_7.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View v) {

                // This activity is taken out of the manager's list first, then finishAll closes
                // the listed activities, then the main screen is opened.
                ActivityManageUtil.getActivityManageUtil().removeActivity(mActivity);
                ActivityManageUtil.getActivityManageUtil().finishAll();
                JumpUtil.getJumpUtil().jumpMainActivity(mActivity,true);
            }
        });
    }

    @Override
    protected void initData() {

        Intent intent = getIntent();
        String orderNum = intent.getStringExtra("orderNum");
        String allMoney = intent.getStringExtra("allMoney");
        String payMoney = intent.getStringExtra("payMoney");
        String titleName = intent.getStringExtra("titleName");

        //标题
        tv_pay_success_1.setText(titleName);
        //单号
        tv_pay_success_2.setText(orderNum);

        //付款时间
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        // The time shown is the device clock when this screen loads, not a time sent by the
        // server.
        tv_pay_success_3.setText(formatter.format(new Date(System.currentTimeMillis())));

        //订单金额
        tv_pay_success_4.setText("¥" + CommonUtil.getCommonUtil().initMoneyShow(allMoney));

        //实际支付
        tv_pay_success_5.setText("¥" + CommonUtil.getCommonUtil().initMoneyShow(payMoney));

        //优惠
        String  disCount = new BigDecimal(allMoney).subtract(new BigDecimal(payMoney)).toString();
        tv_pay_success_6.setText("¥" + CommonUtil.getCommonUtil().initMoneyShow(disCount));
    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void initSet() {

    }
}
