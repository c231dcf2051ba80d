/*
 * Starts Alipay and WeChat Pay payments through their SDKs. For Alipay, payALiPay checks that an
 * app handles the alipays scheme, stores the listener, runs PayTask.payV2 on a new thread and
 * posts the result map to mHandler, which turns a resultStatus of "9000" into onSuccess and
 * anything else into onError. For WeChat, payWxPay checks the installed app's supported API level,
 * fills a PayReq from its arguments and sends it; no outcome comes back to this class.
 */
package com.free.commonlibrary.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * description:支付工具类
 */
public class PayUtil {
    private static final int SDK_PAY_FLAG = 1;
    public static String WX_PAY_TYPE_DRUG = "购药";
    /**
     * Holds the listener of the latest payALiPay call; a second call made before the first result
     * arrives replaces it, and both results then go to the newer listener.
     */
    private OnALiPayResultListener mOnALiPayResultListener;

    public interface OnALiPayResultListener {
        void onSuccess(String success);

        void onError(String error);
    }

    //跳转支付宝支付界面支付
    public void payALiPay(final String orderInfo, final Activity activity, OnALiPayResultListener onALiPayResultListener) {
        Uri alipayUrl = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, alipayUrl);
        // No activity for the scheme means the method toasts and returns before storing the
        // listener or starting a thread.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            PopUpUtil.getPopUpUtil().showToast(activity, "您未安装最新版本支付宝，请安装或升级支付宝版本");
            return;
        }
        mOnALiPayResultListener = onALiPayResultListener;
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                // payV2 blocks until the payment ends, which is why it runs on its own thread; the
                // result is handed back through mHandler rather than used here.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The message object is the map produced by payV2. A null map leaves every
                    // PayResult field null, so resultStatus fails the 9000 test and onError runs.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String result = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if (mOnALiPayResultListener != null) {
                            mOnALiPayResultListener.onSuccess(result);
                        }
                    } else {
                        if (mOnALiPayResultListener != null) {
                            mOnALiPayResultListener.onError("支付失败");
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    private class PayResult {
        private String resultStatus;
        private String result;
        private String memo;

        public PayResult(Map<String, String> rawResult) {
            if (rawResult == null) {
                return;
            }

            // Only the three known keys are kept; any other key in the map is ignored.
            for (String key : rawResult.keySet()) {
                if (TextUtils.equals(key, "resultStatus")) {
                    resultStatus = rawResult.get(key);
                } else if (TextUtils.equals(key, "result")) {
                    result = rawResult.get(key);
                } else if (TextUtils.equals(key, "memo")) {
                    memo = rawResult.get(key);
                }
            }
        }

        @Override
        public String toString() {
            return "resultStatus={" + resultStatus + "};memo={" + memo
                    + "};result={" + result + "}";
        }

        public String getResultStatus() {
            return resultStatus;
        }

        public String getMemo() {
            return memo;
        }

        public String getResult() {
            return result;
        }
    }

    //跳转微信支付界面支付
    public void payWxPay(Context context, String appId, String partnerId, String prepayId, String packageValue, String nonceStr, String timeStamp, String sign) {

        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        // 微信支付所需的最低 SDK 版本
        if (api.getWXAppSupportAPI() < 570425345) {
            PopUpUtil.getPopUpUtil().showToast(context, "您未安装最新版本微信，请安装或升级微信版本");
            return;
        }
        PayReq request = new PayReq();
        request.appId = appId;
        request.partnerId = partnerId;
        request.prepayId = prepayId;
        request.packageValue = packageValue;
        request.nonceStr = nonceStr;
        request.timeStamp = timeStamp;
        request.sign = sign;
        api.sendReq(request);
    }
}
