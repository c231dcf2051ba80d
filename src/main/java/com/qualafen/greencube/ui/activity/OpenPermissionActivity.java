/*
 * Result screen shown after a service has been opened. The int TYPE extra chooses the message, the
 * button label and whether the pharmacy info block is shown. The offline type also fetches the
 * chosen pharmacy's name, address and phone into that block. The screen registers with EventBus in
 * onCreate and unregisters in onDestroy, and any MessageEvent received in between closes it.
 */
package com.qualafen.greencube.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualafen.medicinestore.R;
import com.free.commonlibrary.base.BaseActivity;
import com.free.commonlibrary.base.BaseResult;
import com.free.commonlibrary.entity.PayResult;
import com.free.commonlibrary.event.MessageEvent;
import com.free.commonlibrary.utils.JSONParser;
import com.free.commonlibrary.utils.LoginApi;
import com.free.commonlibrary.utils.NetWorkUtil;
import com.google.gson.reflect.TypeToken;
import com.welriren.taianuser.ui.NavigationAvtivity;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OpenPermissionActivity extends BaseActivity {

    private TextView tv_login, tv_content;
    private LinearLayout ll_info;
    private TextView tv_shop_name, tv_shop_phone, tv_shop_address;
    private int type;
    /**
     * Extra key for the outcome; a missing extra reads as 0, which is WXPAY_SUCCESS.
     */
    public static final String TYPE = "type";
    public static final int WXPAY_SUCCESS = 0;                      // 微信支付成功
    public static final int ALIPAY_SUCCESS = 1;
    public static final int OFFLINE_SUCCESS = 2;                 // 线下开通服务成功
    public static final int RESTART_BUY = 3;                    //重新购买
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_permission);
        // Registered before initView; the matching unregister in onDestroy keeps the bus from
        // holding a finished activity.
        EventBus.getDefault().register(this);
        initView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public static void goOpenPermissionActivity(Context context, int type) {
        Intent intent = new Intent(context, OpenPermissionActivity.class);
        intent.putExtra(TYPE, type);
        context.startActivity(intent);
    }

    @Override
    public void initData() {

    }

    /**
     * Closes the screen for any MessageEvent, whatever its content, delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        finish();
    }

    @Override
    public void initView() {
        tv_login = findViewById(R.id.tv_login);
        tv_content = findViewById(R.id.tv_content);
        ll_info = findViewById(R.id.ll_info);
        tv_shop_name = findViewById(R.id.tv_shop_name);
        tv_shop_phone = findViewById(R.id.tv_shop_phone);
        tv_shop_address = findViewById(R.id.tv_shop_address);

        type = getIntent().getIntExtra(TYPE, 0);
        token = LoginApi.getInstance().getUserInfo().getToken();
        // A type outside the four constants leaves the layout's default texts and visibility
        // unchanged.
        switch (type) {
            case WXPAY_SUCCESS:
            case ALIPAY_SUCCESS:
                tv_content.setText("客户权限已开通，请前往登录APP启动服务");
                tv_login.setText("启动服务");
                ll_info.setVisibility(View.GONE);
                break;
            case OFFLINE_SUCCESS:
                tv_content.setText("请您前往您所选药店支付本次套餐费用");
                tv_login.setText("返回");
                ll_info.setVisibility(View.VISIBLE);
                // Only the offline outcome needs pharmacy details, so only this case makes a
                // network request.
                relogin();
                break;
            case RESTART_BUY:
                tv_content.setText("支付成功，您的客户现在可以通过手机号登录APP享受绿魔方惠民服务的服务了");
                tv_login.setText("关闭");
                ll_info.setVisibility(View.GONE);
                break;

        }

        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (type) {
                    case WXPAY_SUCCESS:
                    case ALIPAY_SUCCESS:
                        // After a WeChat or Alipay payment, the navigation screen opens only when
                        // perfectInfo is "1". The activity finishes either way, and the other
                        // outcomes simply finish.
                        if (LoginApi.getInstance().getUserInfo().getPerfectInfo().equals("1")) {
                            NavigationAvtivity.actionStart(activity);
                        }

                        finish();
                        break;
                    case RESTART_BUY:
                        finish();
                        break;
                    case OFFLINE_SUCCESS:
                        finish();
                        break;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Posts the current token to the estimate endpoint and parses the reply as
     * BaseResult<PayResult>. The TypeToken keeps the generic type for Gson. The labels are filled
     * only when the result is "ok" and data is present; a parse exception is printed and leaves
     * them unchanged.
     */
    private void relogin() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", LoginApi.getInstance().getUserInfo().getToken());

        NetWorkUtil.getNetWorkUtil().requestForm(activity, R.string.loading, "http://203.0.113.1:9012//consumer/estimate", params, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                try {
                    //解析一级Data
                    BaseResult<PayResult> channling =
                            JSONParser.fromJson(result, new TypeToken<BaseResult<PayResult>>() {
                            }.getType());
                    if ("ok".equals(channling.getResult()) && null != channling.getData()) {
                        tv_shop_name.setText("名称：" + channling.getData().getPharmacy_name());
                        tv_shop_address.setText("地址：" + channling.getData().getPharmacy_address());
                        tv_shop_phone.setText("电话：" + channling.getData().getPharmacy_fixed_telephone());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onFinish() {

            }
        });
    }
}
