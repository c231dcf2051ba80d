/*
 * Shows one integral figure with a link to an agreement. initData posts a form request with
 * parameter "3". On an "ok" result it writes the data object's currentPeriodIntegral into
 * tv_account_integral, and on any other result it toasts the server's content. A body that cannot
 * be parsed shows a fixed failure toast instead.
 */
package com.welriren.taianuser.ui.trade.bank;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualafen.user.R;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.free.commonlibrary.listener.OnCheckClickListener;
import com.welriren.taianuser.base.BaseFragment;
import com.welriren.taianuser.utils.JumpUtil;
import com.welriren.taianuser.utils.NetWorkUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountIntegral extends BaseFragment {

    TextView tv_account_integral;
    TextView tv_account_integral_agreement;

    @Override
    protected View initUI(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.activity_account_integral, container, false);
    }

    @Override
    protected void initView(View view) {
        tv_account_integral = view.findViewById(R.id.tv_account_integral);
        tv_account_integral_agreement = view.findViewById(R.id.tv_account_integral_agreement);
    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void initSet() {

    }

    @Override
    protected void initListener() {
        tv_account_integral_agreement.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View v) {
                // The "6" and false arguments go unchanged to JumpUtil, which decides what they
                // select.
                JumpUtil.getJumpUtil().jumpAgreementActivity(mActivity, "6", false);
            }
        });
    }

    @Override
    protected void initData() {
        HashMap<String, String> request = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        request.put("parameter", "3");
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, "http://203.0.113.10:9012//tauser/account",
                request, new NetWorkUtil.OnSuccessListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            // A body that is not a JSON object throws JSONException here, which
                            // goes to the catch below, so the figure stays as it was.
                            JSONObject responseObject = new JSONObject(response);
                            // optString returns an empty string for a missing key. A response with
                            // no result is therefore treated as a failure, and its toast may show
                            // empty content.
                            String result = responseObject.optString("result");
                            String content = responseObject.optString("content");
                            if ("ok".equals(result)) {
                                // optJSONObject returns null when data is missing or is not an
                                // object. The figure is then left unchanged, without any toast.
                                JSONObject dataObject = responseObject.optJSONObject("data");
                                if (dataObject != null) {
                                    // optInt yields 0 when the key is missing or not numeric, so
                                    // the tab shows "0" in that case. Prefixing with "" turns the
                                    // int into text. setText(int) would instead treat the number
                                    // as a string resource id.
                                    tv_account_integral.setText("" + dataObject.optInt("currentPeriodIntegral"));
                                }
                            } else {
                                PopUpUtil.getPopUpUtil().showToast(mContext, content);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Logs the parse error and shows a fixed message, because the server's
                            // content text is not available once parsing has failed.
                            PopUpUtil.getPopUpUtil().showToast(mContext, "积分获取失败，请稍后重试");
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }
}
