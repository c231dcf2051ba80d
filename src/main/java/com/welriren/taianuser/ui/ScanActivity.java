/*
 * Scans a code with the camera and reports it to the server for the signed-in user. The ZXingView
 * found in initView gets this activity as its delegate. onStart turns the camera and spotting on,
 * onStop turns the camera off and onDestroy releases the view, so scanning runs only while the
 * screen is visible. A successful scan hands the text to upLoadBarCode, which sends it with the
 * user id in a GET query and closes the screen once the request finishes.
 */
package com.welriren.taianuser.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.qualafen.user.R;
import com.free.commonlibrary.base.BaseActivity;
import com.free.commonlibrary.entity.UpLoadCodeEntity;
import com.free.commonlibrary.utils.JSONParser;
import com.free.commonlibrary.utils.LoginApi;
import com.free.commonlibrary.utils.NetWorkUtil;
import com.free.commonlibrary.utils.ToastUtils;

import java.util.HashMap;

public class ScanActivity  extends BaseActivity implements QRCodeView.Delegate{

    /**
     * Assigned in initView, which onCreate calls; every lifecycle callback below dereferences it,
     * so that call must come before onStart.
     */
    private ZXingView zXingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        initView();
    }

    /**
     * 启动扫描二维码
     * @param context
     */
    public static void goScanActivity(Context context) {
        context.startActivity(new Intent(context, ScanActivity.class));
    }

    @Override
    public void initView() {
        zXingView = findViewById(R.id.zxing);
        // Registers this activity so scan results and camera events arrive at the Delegate
        // callbacks below.
        zXingView.setDelegate(this);
    }

    @Override
    public void initData() {

    }

    /**
     * 启动相机并显示扫码框
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so coming back from the background turns the camera and spotting
        // on again.
        zXingView.startCamera();
        zXingView.startSpotAndShowRect();//开启扫描开关
    }

    @Override
    protected void onStop() {
        // Pairs with startCamera in onStart, so the camera is released each time the screen stops
        // being visible.
        zXingView.stopCamera();// 关闭相机
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        zXingView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // Each decoded result triggers one upload with the raw decoded text.
        upLoadBarCode(result);
    }

    @Override
    public void onScanQRCodeOpenCameraError() {

    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {

    }

    /**
     * 上传扫码的bar to 服务器
     * @param result 扫码数据
     */
    private void upLoadBarCode(String result) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userId",LoginApi.getInstance().getUserInfo().getId());
        hashMap.put("equipmentNumber",result);
        // Uri.encode escapes the scanned text so spaces or an & cannot split the query string,
        // e.g. "AB 1&2" is sent as "AB%201%262".
        NetWorkUtil.getNetWorkUtil().requestFormGet(activity, "上传中", "http://203.0.113.10:9012//web/tInstrument/addinstrument?userId="+LoginApi.getInstance().getUserInfo().getId()+"&equipmentNumber="+Uri.encode(result), null, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String resultStr) {
                UpLoadCodeEntity upLoadCodeEntity = JSONParser.fromJson(resultStr, UpLoadCodeEntity.class);
                // The server's code is compared as the string "200"; any other code shows the
                // server's own message instead.
                if (upLoadCodeEntity.getCode().equals("200")){
                    ToastUtils.showToast(activity,"上传成功");
                }else {
                    ToastUtils.showToast(activity,upLoadCodeEntity.getMessage());
                }
            }

            @Override
            public void onFinish() {
                // Closes the scanner when the request reports finishing, whichever branch
                // onSuccess took, so another scan needs goScanActivity again.
                activity.finish();
            }

        });
    }
}
