/*
 * Sends form POST requests and file uploads through OkGo and reports each outcome to a caller's
 * OnSuccessListener, with an optional loading dialog shown while the request runs. Each request
 * method builds the same callback. onStart shows the dialog when a hint string is given and calls
 * the listener's onStart. onSuccess passes the body on only for HTTP 200 and shows a toast for any
 * other code, onError shows a toast, and onFinish closes the dialog and calls the listener's
 * onFinish. All requests share one instance and its single mDialog field, so a second request
 * started before the first finishes replaces the first one's dialog.
 */
package com.welriren.taianuser.utils;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qualafen.user.R;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.free.commonlibrary.utils.LoginApi;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class NetWorkUtil {


    /**
     * Shared instance, created on the first call to getNetWorkUtil and reused after that.
     */
    private static NetWorkUtil mNetWorkUtil;
    /**
     * The one loading dialog used by every request. showLoadingDialog replaces it and
     * dialogDismiss closes whatever it holds at that moment, even if another request opened it.
     */
    private Dialog mDialog;

    private NetWorkUtil() {
    }

    public static NetWorkUtil getNetWorkUtil() {
        if (mNetWorkUtil == null) mNetWorkUtil = new NetWorkUtil();
        return mNetWorkUtil;
    }

    /**
     * 网络请求工具类
     *
     * @param context  当前活动上下文
     * @param url      请求的网络路径
     * @param params   请求的网络参数
     * @param listener 请求后回调接口
     */
    public void requestForm(Context context, String url, HashMap<String, String> params, OnSuccessListener listener) {
        // An empty hint makes the TextUtils.isEmpty checks skip the loading dialog, so this
        // overload runs the request with no dialog.
        requestForm(context, "", url, params, listener);
    }

    /**
     * 网络请求工具类
     *
     * @param context     当前活动上下文
     * @param loadTextRes 提醒信息的资源ID
     * @param url         请求的网络地址
     * @param params      请求的网络参数
     * @param listener    请求后的回调接口
     */
    public void requestForm(Context context, @StringRes int loadTextRes, String url, HashMap<String, String> params,
                            OnSuccessListener listener) {
        // Turns the string resource into text through the context, then uses the string overload,
        // so a non-empty resource shows a dialog.
        requestForm(context, context.getString(loadTextRes), url, params, listener);
    }

    /**
     * 网络请求工具类
     *
     * @param context    当前活动上下文
     * @param loadString 提示信息的字符串
     * @param url        请求的网络地址
     * @param params     请求的网络参数
     * @param onSuccessListener     请求后的回调接口
     */
    public void requestForm(final Context context, final String loadString, String url, HashMap<String, String> params,
                            final OnSuccessListener onSuccessListener) {
        // Each entry in params is posted as a form field. The listener must not be null, because
        // every callback below calls it with no check.
        OkGo.<String>post(url)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // A null or empty hint shows no dialog, but the listener's onStart still
                        // runs. The matching check in onFinish keeps the open and close steps in
                        // pairs.
                        if (!TextUtils.isEmpty(loadString))
                            showLoadingDialog(context, loadString);
                        onSuccessListener.onStart();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        // Only a 200 response reaches the listener. For any other code OkGo
                        // delivers here, the user sees a toast and listener.onSuccess is not
                        // called. For example, a 204 shows the data-error text, then today's
                        // yyyyMMdd date, a full-width space, and "204".
                        if (response.code() == 200){
                            onSuccessListener.onSuccess(response.body());
                        }else if (response.code() == -1){
                            PopUpUtil.getPopUpUtil().showToast(context,"服务器异常关闭，请稍后重试");
                        }else
                            PopUpUtil.getPopUpUtil().showToast(context,"错误信息: 数据异常" + getTime() + "　" + response.code());

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A code of -1 gets its own fixed message. Any other code gets the
                        // request-error text followed by the date and the code, as in onSuccess.
                        if (response.code() == -1){
                            PopUpUtil.getPopUpUtil().showToast(context,"服务器异常关闭，请稍后重试");
                        }else
                            PopUpUtil.getPopUpUtil().showToast(context,"错误信息: 请求异常" + getTime() + "　" + response.code());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Only closes the dialog when this request could have opened one.
                        // dialogDismiss then closes whichever dialog mDialog holds and clears the
                        // field.
                        if (!TextUtils.isEmpty(loadString))
                            dialogDismiss();
                        onSuccessListener.onFinish();
                    }
                });
    }

    /**
     * 网络请求工具类
     *
     * @param context    当前活动上下文
     * @param loadString 提示信息的字符串
     * @param url        请求的网络地址
     * @param params     请求的网络参数
     * @param file       上传图片的文件
     * @param onSuccessListener     请求后的回调接口
     */
    public void upLoadImage(Context context, String loadString, String url, HashMap<String, String> params, File file,
                            final OnSuccessListener onSuccessListener) {
        // A null or missing file returns before any request is built, so the listener gets no
        // callback at all, not even onStart or onFinish.
        if (file == null || !file.exists())
            return;
        // The anonymous callback can only use effectively final locals, so the context and hint
        // are copied into final variables here.
        final Context loadContext = context;
        final String loadHint = loadString;
        String api = url;

        // The file goes out as a file part under the fixed field name "upload", next to any form
        // fields in params.
        OkGo.<String>post(api)
                .params(params)
                .params("upload", file)
                .execute(new StringCallback() {

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        if (!TextUtils.isEmpty(loadHint))
                            showLoadingDialog(loadContext, loadHint);
                        onSuccessListener.onStart();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.code() == 200){
                            onSuccessListener.onSuccess(response.body());
                        }else if (response.code() == -1){
                            PopUpUtil.getPopUpUtil().showToast(loadContext,"服务器异常关闭，请稍后重试");
                        }else
                            PopUpUtil.getPopUpUtil().showToast(loadContext,"错误信息: 数据异常" + getTime() + "　" + response.code());

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (response.code() == -1){
                            PopUpUtil.getPopUpUtil().showToast(loadContext,"服务器异常关闭，请稍后重试");
                        }else
                            PopUpUtil.getPopUpUtil().showToast(loadContext,"错误信息: 请求异常" + getTime() + "　" + response.code());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (!TextUtils.isEmpty(loadHint))
                            dialogDismiss();
                        onSuccessListener.onFinish();
                    }
                });
    }

    /**
     * 网络请求工具类
     *
     * @param context    当前活动上下文
     * @param loadString 提示信息的字符串
     * @param url        请求的网络地址
     * @param params     请求的网络参数
     * @param fileKey 文件的key值
     * @param file       上传图片的文件
     * @param onSuccessListener     请求后的回调接口
     */
    public void upLoadFile(Context context, String loadString, String url, HashMap<String, String> params, String fileKey,
                           File file, final OnSuccessListener onSuccessListener) {
        // Same flow as upLoadImage, except the caller picks the field name of the file part
        // through fileKey. A null or missing file again returns without calling the listener.
        if (file == null || !file.exists())
            return;

        final Context loadContext = context;
        final String loadHint = loadString;
        String api = url;

        OkGo.<String>post(api)
                .params(params)
                .params(fileKey, file)
                .execute(new StringCallback() {

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        if (!TextUtils.isEmpty(loadHint))
                            showLoadingDialog(loadContext, loadHint);
                        onSuccessListener.onStart();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.code() == 200){
                            onSuccessListener.onSuccess(response.body());
                        }else if (response.code() == -1){
                            PopUpUtil.getPopUpUtil().showToast(loadContext,"服务器异常关闭，请稍后重试");
                        }else
                            PopUpUtil.getPopUpUtil().showToast(loadContext,"错误信息: 数据异常" + getTime() + "　" + response.code());

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (response.code() == -1){
                            PopUpUtil.getPopUpUtil().showToast(loadContext,"服务器异常关闭，请稍后重试");
                        }else
                            PopUpUtil.getPopUpUtil().showToast(loadContext,"错误信息: 请求异常" + getTime() + "　" + response.code());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (!TextUtils.isEmpty(loadHint))
                            dialogDismiss();
                        onSuccessListener.onFinish();
                    }
                });
    }

    /**
     * 网络请求工具类
     *
     * @param context    当前活动上下文
     * @param loadString 提示信息的字符串
     * @param url        请求的网络地址
     * @param file       上传图片的文件
     * @param onSuccessListener     请求后的回调接口
     */
    public void upLoadImage(Context context, String loadString, String url, File file,
                            OnSuccessListener onSuccessListener) {
        // Passes a null params map, so the request carries only the file part under "upload".
        upLoadImage(context, loadString, url, null, file, onSuccessListener);
    }

    /**
     * Callbacks in request order: onStart before sending, then onSuccess with the raw body string
     * only for HTTP 200, then onFinish. Callers must implement all three, because the request code
     * calls each of them without a check.
     */
    public interface OnSuccessListener {

        /**
         * 请求成功后的回调方法
         *
         * @param data 请求后返回的数据
         */
        void onSuccess(String data);

        void onStart();

        void onFinish();
    }

    /**
     * Builds a new map that already holds the current user's token under "token". Callers add
     * their own fields and pass the map to requestForm or an upload method.
     */
    public HashMap<String, String> getHashMap(Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", LoginApi.getInstance().getUserInfo().getToken());
        return params;
    }

    /**
     * 加载对话框
     *
     * @param context    上下文
     * @param loadString 字符串
     * @return dialog
     */
    public Dialog showLoadingDialog(Context context, String loadString) {
        // Closes any dialog that is still showing before making a new one, so this class never has
        // two loading dialogs on screen at once.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }

        // The hint text is set on the tv_dialog_loading view of the inflated user_dialog_loading
        // layout.
        View progress = LayoutInflater.from(context).inflate(R.layout.user_dialog_loading, null);
        ((TextView) progress.findViewById(R.id.tv_dialog_loading)).setText(loadString);
        mDialog = new Dialog(context, R.style.DialogStyle);
        // The dialog cannot be cancelled, so the back key does not close it. It stays until
        // dialogDismiss runs or another showLoadingDialog call replaces it.
        mDialog.setCancelable(false);
        mDialog.setContentView(progress);
        mDialog.show();

        // Returns the same dialog that mDialog holds, so a later dialogDismiss also closes the
        // caller's copy.
        return mDialog;
    }

    private String getTime() {
        Date date = new Date();
        // Pattern "yyyyMMdd" is four-digit year, month, then day of month. For example,
        // 5 September appends "0905" after the year.
        return new SimpleDateFormat("yyyyMMdd").format(date);
    }

    /**
     * Closes the dialog if it is showing, then drops the reference to it.
     */
    private void dialogDismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }
}
