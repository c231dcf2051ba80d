/*
 * Shows the confirmation screen after a service payment. It displays the order number passed in by
 * actionStart and the time the screen was opened. One text view opens the phone dialer for the
 * passed-in mobile number. Another clears the tracked activities and returns to the main screen.
 * The back key is swallowed, so that button is the way out.
 */
package com.welriren.taianuser.ui.trade.service;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.qualafen.user.R;
import com.free.commonlibrary.listener.OnCheckClickListener;
import com.welriren.taianuser.base.BaseActivity;
import com.free.commonlibrary.utils.ActivityManageUtil;
import com.welriren.taianuser.utils.DateUtils;
import com.welriren.taianuser.utils.JumpUtil;

public class ServicePaySuccessActivity extends BaseActivity {

    private TextView tv_service_pay_success_1;
    private TextView tv_service_pay_success_2;
    private TextView tv_service_pay_success_3;
    private TextView tv_service_pay_success_4;
    /**
     * Filled from the launching intent in initData and read later by the dial click handler, so a
     * tap before initData has run finds it null and does nothing.
     */
    private String mobile;
    /**
     * The extra keys "orerNumber" and "mobile" must match the ones initData reads exactly,
     * spelling included, or the screen shows nothing for them.
     */
    public static void actionStart(Activity mActivity, String orerNumber, String mobile){
        Intent intent=new Intent(mActivity,ServicePaySuccessActivity.class);
        intent.putExtra("orerNumber",orerNumber);
        intent.putExtra("mobile",mobile);
        mActivity.startActivity(intent);

    }
    @Override
    protected void initUI() {
        setContentView(R.layout.activity_service_pay_success);
    }

    @Override
    protected void initView() {
        tv_service_pay_success_1 = (TextView) findViewById(R.id.tv_service_pay_success_1);
        tv_service_pay_success_2 = (TextView) findViewById(R.id.tv_service_pay_success_2);
        tv_service_pay_success_3 = (TextView) findViewById(R.id.tv_service_pay_success_3);
        tv_service_pay_success_4 = (TextView) findViewById(R.id.tv_service_pay_success_4);
    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void initListener() {
        tv_service_pay_success_1.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View v) {
                // A null or empty number makes the tap a no-op instead of opening the dialer with
                // a bare "tel:" URI.
                if (!TextUtils.isEmpty(mobile)){
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call, so no call permission is involved.
                    Intent intent=new Intent(Intent.ACTION_DIAL);//直接进入拨打电话界面
                    intent.setData(Uri.parse("tel:" + mobile));//此处传入电话号码，
                    startActivity(intent);
                }
            }
        });
        tv_service_pay_success_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order matters: this activity is first dropped from the manager's tracked
                // set, then every remaining tracked activity is finished, and only then is the
                // main screen started from this context.
                ActivityManageUtil.getActivityManageUtil().removeActivity(mActivity);
                ActivityManageUtil.getActivityManageUtil().finishAll();
                JumpUtil.getJumpUtil().jumpMainActivity(mActivity,true);
            }
        });
    }

    @Override
    protected void initSet() {

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String orerNumber = intent.getStringExtra("orerNumber");
        mobile = intent.getStringExtra("mobile");
        tv_service_pay_success_2.setText(orerNumber);
        // The timestamp is the device clock at the moment the screen loads, not a time supplied by
        // the payment flow.
        tv_service_pay_success_3.setText(DateUtils.format3(System.currentTimeMillis()));
    }
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }
}
