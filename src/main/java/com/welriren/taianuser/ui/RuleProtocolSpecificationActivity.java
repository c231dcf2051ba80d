/*
 * Shows the service-rule agreement and lets the user accept it. initData posts id "2" and, on an
 * "ok" result, fills the title bar from agreement_name and the body from agreement. The start
 * button posts a request built from getHashMap alone. An "ok" reply closes the other tracked
 * activities, opens NavigationAvtivity and finishes this screen. Any other reply shows its content
 * as a toast and keeps the user here.
 */
package com.welriren.taianuser.ui;

import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.qualafen.user.R;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.free.commonlibrary.utils.ActivityManageUtil;
import com.welriren.taianuser.base.BaseActivity;
import com.welriren.taianuser.custom.CustomTitleBar;
import com.welriren.taianuser.utils.NetWorkUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务规则协议：同意后启动服务并进入首页
 */
public class RuleProtocolSpecificationActivity extends BaseActivity {

    private CustomTitleBar custom_rule_protocol;
    private TextView tv_rule_protocol;
    private TextView tv_rule_protocol_start;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_rule_protocol_specification);
    }

    @Override
    protected void initView() {
        custom_rule_protocol = findViewById(R.id.custom_rule_protocol);
        tv_rule_protocol = findViewById(R.id.tv_rule_protocol);
        tv_rule_protocol_start = findViewById(R.id.tv_rule_protocol_start);
    }

    @Override
    protected void initSet() {
        // Lets the TextView itself scroll agreement text that is longer than the view's height.
        tv_rule_protocol.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void initListener() {
        tv_rule_protocol_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> hashMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
                NetWorkUtil.getNetWorkUtil().requestForm(mContext, "http://203.0.113.10:9012//nsy/upfl", hashMap, new NetWorkUtil.OnSuccessListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject mJsonObject = new JSONObject(result);
                            // optString does not throw for a missing key, so a reply without a
                            // result is handled as a failure rather than raising JSONException.
                            if (!"ok".equals(mJsonObject.optString("result"))) {
                                PopUpUtil.getPopUpUtil().showToast(mContext, mJsonObject.optString("content"));
                                return;
                            }
                        } catch (JSONException e) {
                            // Only a body that is not JSON reaches this catch; it returns without
                            // any message, leaving the user on this screen.
                            return;
                        }
                        // This activity leaves the manager before finishAll runs, then starts
                        // NavigationAvtivity and finishes itself last.
                        ActivityManageUtil.getActivityManageUtil().removeActivity(mActivity);
                        ActivityManageUtil.getActivityManageUtil().finishAll();
                        NavigationAvtivity.actionStart(mActivity);
                        finish();
                    }

                    @Override
                    public void onFinish() {

                    }
                });
            }
        });
    }

    @Override
    protected void initData() {
        // A plain HashMap rather than getHashMap, so this request carries only the id; the accept
        // call above starts from getHashMap instead.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", "2");
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, "http://203.0.113.10:9012//tauser/agreement", params, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject mJsonObject = new JSONObject(result);
                    if ("ok".equals(mJsonObject.optString("result"))) {
                        JSONObject data = mJsonObject.optJSONObject("data");
                        // A missing data object leaves the title and text as laid out instead of
                        // failing.
                        if (data != null) {
                            custom_rule_protocol.setTitleText(data.optString("agreement_name"));
                            tv_rule_protocol.setText(data.optString("agreement"));
                        }
                    } else {
                        PopUpUtil.getPopUpUtil().showToast(mContext, mJsonObject.optString("content"));
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }
}
