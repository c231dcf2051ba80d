/*
 * Sends HTTP requests through OkGo and hands each response body to the caller as a string: form
 * POSTs, JSON POSTs, GETs and multipart file uploads. Every request method attaches the same kind
 * of StringCallback: its onStart shows a loading dialog when the hint text is non-empty and then
 * calls the listener's onStart, and its onFinish closes that dialog and then calls the listener's
 * onFinish. Only a 200 response reaches the listener's onSuccess; other codes and errors end as
 * toasts carrying the date and status code. All requests share the single instance and its one
 * dialog field.
 */
package com.free.commonlibrary.utils;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.free.commonlibrary.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class NetWorkUtil {
    /**
     * Created lazily by getNetWorkUtil on first use and kept for the life of the process; every
     * caller shares it and therefore shares mDialog.
     */
    private static NetWorkUtil mNetWorkUtil;
    /**
     * The one loading dialog for all requests. showLoadingDialog replaces it and dialogDismiss
     * clears it, so when two requests with hints overlap, whichever finishes first closes the
     * dialog the other one opened.
     */
    private Dialog mDialog;

    /**
     * Private so that the only instance comes from getNetWorkUtil.
     */
    private NetWorkUtil() {
    }

    public static NetWorkUtil getNetWorkUtil() {
        if (mNetWorkUtil == null) {
            mNetWorkUtil = new NetWorkUtil();
        }
        return mNetWorkUtil;
    }

    /**
     * 不显示加载提示
     */
    public void requestForm(Context context, String url, Map<String, ?> params, OnSuccessListener onSuccessListener) {
        // An empty hint makes the callbacks skip both the loading dialog and its dismissal; the
        // listener still gets onStart and onFinish.
        requestForm(context, "", url, params, onSuccessListener);
    }

    public void requestForm(Context context, @StringRes int loadHintRes, String url, Map<String, ?> params, OnSuccessListener onSuccessListener) {
        // The string resource is resolved with the given context before delegating, so an unknown
        // id fails here, before any request is sent.
        requestForm(context, context.getString(loadHintRes), url, params, onSuccessListener);
    }

    /**
     * 表单提交
     */
    public void requestForm(final Context context, final String loadHint, String url, final Map<String, ?> params, final OnSuccessListener onSuccessListener) {
        // Copies params into a String-to-String map because the form takes string values; each
        // value becomes its toString(), and a null value stays null rather than becoming the text
        // "null".
        Iterator<? extends Map.Entry<String, ?>> iterator = params.entrySet().iterator();
        // sb only builds the text for the log line below and is not sent. For {a=1, b=2} in that
        // iteration order it yields "a=1&b=2&", trailing ampersand included.
        StringBuffer sb = new StringBuffer();
        HashMap<String, String> form = new HashMap<>();
        while (iterator.hasNext()) {
            Map.Entry<String, ?> entry = iterator.next();
            String key = entry.getKey();
            String val = entry.getValue() == null ? null : entry.getValue().toString();
            form.put(key, val);
            System.out.println(key + ":" + val);
            sb.append(key + "=" + val + "&");
        }
        LogUtil.e("OKGO", url + "?" + sb.toString());
        // The copied map is sent as form fields of a POST, not appended to the URL.
        PostRequest request = OkGo.post(url)
                .params(form);
        // OkGo runs these callbacks in the order onStart, then onSuccess or onError, then
        // onFinish, so the dialog shown at the start is closed at the end.
        request.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                if (!TextUtils.isEmpty(loadHint)) {
                    showLoadingDialog(context, loadHint);
                }
                onSuccessListener.onStart();
            }

            @Override
            public void onSuccess(Response<String> response) {
                // Only status 200 passes the body on. For any other code reaching onSuccess a
                // toast is shown, and the listener then gets onFinish without ever getting
                // onSuccess.
                if (response.code() == 200) {
                    LogUtil.e("OKGO", response.body());
                    onSuccessListener.onSuccess(response.body());
                } else if (response.code() == -1) {
                    ToastUtils.showToast(context, "服务器异常关闭，请稍后重试");
                } else {
                    // The text is a fixed label, the yyyyMMdd string from getTime, a full-width
                    // space and the numeric status code; for code 500 it ends with the date, the
                    // space and "500".
                    String errorMsg = "错误信息: 数据异常" + getTime() + "　" + response.code();
                    ToastUtils.showToast(context, errorMsg);
                }
            }

            @Override
            public void onError(Response<String> response) {
                // After the superclass handler, an error shows the same kind of toast as a non-200
                // success but with the request-failure label; the listener's onSuccess is not
                // called.
                super.onError(response);
                if (response.code() == -1) {
                    ToastUtils.showToast(context, "服务器异常关闭，请稍后重试");
                } else {
                    String errorMsg = "错误信息: 请求异常" + getTime() + "　" + response.code();
                    ToastUtils.showToast(context, errorMsg);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Dismisses only when onStart would have shown a dialog, using the same empty
                // check on loadHint, so a request without a hint leaves a dialog opened by another
                // request alone.
                if (!TextUtils.isEmpty(loadHint)) {
                    dialogDismiss();
                }
                onSuccessListener.onFinish();
            }
        });
    }

    /**
     * 上传图片
     */
    public void upLoadImage(final Context context, final String loadHint, String url, HashMap<String, String> params, File file, final OnSuccessListener onSuccessListener) {
        // A null or missing file returns before any request is built, so no callback runs at all:
        // no dialog, no onStart, no onFinish and no toast.
        if (file == null || !file.exists()) {
            return;
        }

        PostRequest request = OkGo
                .<String>post(url)
                .params(params);
        // The file goes in as a multipart part under the fixed field name "upload", alongside the
        // string fields from params.
        request.params("upload", file).execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                if (!TextUtils.isEmpty(loadHint)) {
                    showLoadingDialog(context, loadHint);
                }
                onSuccessListener.onStart();
            }

            @Override
            public void onSuccess(Response<String> response) {
                if (response.code() == 200) {
                    onSuccessListener.onSuccess(response.body());
                } else if (response.code() == -1) {
                    ToastUtils.showToast(context, "服务器异常关闭，请稍后重试");
                } else {
                    String errorMsg = "错误信息: 数据异常" + getTime() + "　" + response.code();
                    ToastUtils.showToast(context, errorMsg);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (response.code() == -1) {
                    ToastUtils.showToast(context, "服务器异常关闭，请稍后重试");
                } else {
                    String errorMsg = "错误信息: 请求异常" + getTime() + "　" + response.code();
                    ToastUtils.showToast(context, errorMsg);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (!TextUtils.isEmpty(loadHint)) {
                    dialogDismiss();
                }
                onSuccessListener.onFinish();

            }
        });
    }

    /**
     * Json提交
     */
    public void requestFormJson(final Context context, final String loadHint, String url, String json, final OnSuccessListener onSuccessListener) {
        Log.e("OKGO", url + "?" + json.toString());

        // The body is the JSON string itself with media type application/json, so the server
        // receives it as JSON rather than as form fields.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        OkGo.<String>post(url)
                .upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        if (!TextUtils.isEmpty(loadHint)) {
                            showLoadingDialog(context, loadHint);
                        }
                        onSuccessListener.onStart();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.code() == 200) {
                            Log.e("OKGO", response.body());
                            onSuccessListener.onSuccess(response.body());
                        } else if (response.code() == -1) {
                            ToastUtils.showToast(context, "服务器异常关闭，请稍后重试");
                        } else {
                            String errorMsg = "错误信息: 数据异常" + getTime() + "　" + response.code();
                            ToastUtils.showToast(context, errorMsg);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (response.code() == -1) {
                            ToastUtils.showToast(context, "服务器异常关闭，请稍后重试");
                        } else {
                            String errorMsg = "错误信息: 请求异常" + getTime() + "　" + response.code();
                            ToastUtils.showToast(context, errorMsg);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (!TextUtils.isEmpty(loadHint)) {
                            dialogDismiss();
                        }
                        onSuccessListener.onFinish();
                    }
                });
    }

    /**
     * Get请求
     */
    public void requestFormGet(final Context context, final String loadHint, String url, HashMap<String, String> params, final OnSuccessListener onSuccessListener) {
        // For a GET, OkGo puts params into the URL query string rather than a body.
        GetRequest request = OkGo.get(url);
        request.params(params).execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                if (!TextUtils.isEmpty(loadHint)) {
                    showLoadingDialog(context, loadHint);
                }
                onSuccessListener.onStart();
            }

            @Override
            public void onSuccess(Response<String> response) {
                if (response.code() == 200) {
                    onSuccessListener.onSuccess(response.body());
                } else if (response.code() == -1) {
                    ToastUtils.showToast(context, "服务器异常关闭，请稍后重试");
                } else {
                    String errorMsg = "错误信息: 数据异常" + getTime() + "　" + response.code();
                    ToastUtils.showToast(context, errorMsg);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (response.code() == -1) {
                    ToastUtils.showToast(context, "服务器异常关闭，请稍后重试");
                } else {
                    String errorMsg = "错误信息: 请求异常" + getTime() + "　" + response.code();
                    ToastUtils.showToast(context, errorMsg);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (!TextUtils.isEmpty(loadHint)) {
                    dialogDismiss();
                }
                onSuccessListener.onFinish();
            }
        });
    }

    /**
     * 上传图片/文件
     */
    public void upLoadFile(final Context context, final String loadHint, String url, HashMap<String, String> params, String parmKey, File file, final OnSuccessListener onSuccessListener) {
        if (file == null || !file.exists()) {
            return;
        }

        PostRequest  request = OkGo
                .<String>post(url)
                .params(params);
        // Same as upLoadImage except that the caller chooses the multipart field name through
        // parmKey.
        request.params(parmKey, file).execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                if (!TextUtils.isEmpty(loadHint)) {
                    showLoadingDialog(context, loadHint);
                }
                onSuccessListener.onStart();
            }

            @Override
            public void onSuccess(Response<String> response) {
                if (response.code() == 200) {
                    onSuccessListener.onSuccess(response.body());
                } else if (response.code() == -1) {
                    ToastUtils.showToast(context, "服务器异常关闭，请稍后重试");
                } else {
                    String errorMsg = "错误信息: 数据异常" + getTime() + "　" + response.code();
                    ToastUtils.showToast(context, errorMsg);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (response.code() == -1) {
                    ToastUtils.showToast(context, "服务器异常关闭，请稍后重试");
                } else {
                    String errorMsg = "错误信息: 请求异常" + getTime() + "　" + response.code();
                    ToastUtils.showToast(context, errorMsg);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (!TextUtils.isEmpty(loadHint)) {
                    dialogDismiss();
                }
                onSuccessListener.onFinish();
            }
        });
    }

    public void upLoadImage(Context context, String loadHint, String url, File file, final OnSuccessListener onSuccessListener) {
        // Passes null for the extra form fields, so the six-argument upLoadImage builds the
        // request with only the file part.
        upLoadImage(context, loadHint, url, null, file, onSuccessListener);
    }

    /**
     * The pattern yields year, month and day-of-month. For example, 5 January gives the
     * four-digit year followed by "0105".
     */
    private String getTime() {
        Date curDate = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        return formatter.format(curDate);
    }

    /**
     * 成功回调
     */
    public interface OnSuccessListener {
        /**
         * Called from the request's onStart, after any loading dialog has been shown.
         */
        void onStart();

        /**
         * Receives the raw response body, and only for status 200; parsing is left to the
         * implementer.
         */
        void onSuccess(String result);

        /**
         * Called last for every request that was sent, whether it succeeded, got a non-200 code or
         * failed, after any loading dialog has been closed.
         */
        void onFinish();
    }

    /**
     * Closes the dialog if it is showing, then drops the reference to it.
     */
    public void dialogDismiss() {
        if (mDialog != null && mDialog.isShowing())
            mDialog.dismiss();
        mDialog = null;
    }

    public void showLoadingDialog(Context mContext, String loadHint) {
        // A dialog still showing from an earlier request is closed first, so only one loading
        // dialog is on screen at a time; the new one then replaces it in mDialog.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_loading, null);
        TextView tv = (TextView) view.findViewById(R.id.tv);
        tv.setText(loadHint);
        mDialog = new Dialog(mContext, R.style.DialogStyle);
        // Not cancelable, so the back key cannot close it; it stays until dialogDismiss runs from
        // a request's onFinish.
        mDialog.setCancelable(false);
        mDialog.setContentView(view);
        mDialog.show();
    }
}
