/*
 * Lets the clerk set a shop payment-code image: pick from the album or take a photo, crop it,
 * upload the file, then send the returned server path with the shop id and a payment-code flag,
 * and close on success. The flow runs: image tap, choice dialog, permission request, album or
 * camera, onActivityResult, crop, upLoadImage, netData, then MOnSuccessListener.onSuccess calling
 * finish. mCameraImageFile is shared by these steps and always holds the file for the current
 * stage. The intent supplies an existing image path to preview and which payment code is being
 * set.
 */
package com.qualafen.greencube.newui.pharmacyclerkclient;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.qualafen.greencube.newui.utils.BitmapUtils;
import com.qualafen.greencube.newui.utils.CommonUtil;
import com.qualafen.greencube.newui.utils.FileUtils;
import com.qualafen.medicinestore.R;
import com.free.commonlibrary.base.BaseActivity;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.free.commonlibrary.entity.UserInfo;
import com.free.commonlibrary.utils.LoginApi;
import com.free.commonlibrary.utils.ToastUtils;
import com.welriren.taianuser.entity.UpLoadImageEntity;
import com.welriren.taianuser.utils.ImageLoadUtil;
import com.welriren.taianuser.utils.NetWorkUtil;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.model.EaseCompat;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.util.PathUtil;
import com.yalantis.ucrop.UCrop;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.io.File;
import java.util.HashMap;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的收款码
 */
public class PharmacyMyPaymentCodeActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_base_title;
    private ImageView upload_payment_code;
    private TextView submit;

    private static final String TAG = "PharmacyMyPaymentCodeAc";
    /**
     * First the empty target for the crop, then the cropped file that upLoadImage sends.
     */
    private File mCameraImageFile;

    /**
     * 相机路径
     */
    protected File cameraFile;

    private UserInfo userInfo;

    /**
     * Pixel width of the default display, used as both target width and height when compressImage
     * picks a sample size.
     */
    private int screenWidth;
    /**
     * Request codes must differ: 100 for the album, 101 for the camera, and UCrop.REQUEST_CROP for
     * the crop result.
     */
    private static final int RESULT_CHOOSE_ALBUM = 100; //图库
    private String mPaymentUrl;
    /**
     * Sent to the server as the "flag" field; it is 1 whenever the extra is absent, as with the
     * static launcher, which puts only paymentUrl.
     */
    private int whichPaymentCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_payment_code);
        userInfo = LoginApi.getInstance().getUserInfo();
        mPaymentUrl = getIntent().getStringExtra("paymentUrl");
        // Read before initView, because initView decides from mPaymentUrl whether to show an
        // existing image.
        whichPaymentCode = getIntent().getIntExtra("whichPaymentCode", 1);
        //获取屏幕宽度
        screenWidth = PharmacyMyPaymentCodeActivity.getScreenWidth(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_base_title = (TextView) findViewById(com.hyphenate.easeui.R.id.tv_base_title);
        upload_payment_code = (ImageView) findViewById(R.id.upload_payment_code);
        submit = (TextView) findViewById(R.id.submit);

        tv_base_title.setText("我的收款码");

        if (!CommonUtil.isBlank(mPaymentUrl)) {
            //加载图片
            ImageLoadUtil.getImageLoadUtil().loadImage(PharmacyMyPaymentCodeActivity.this.getApplicationContext(), "http://image.app.example/" + mPaymentUrl, upload_payment_code, com.fenlalia.doctor.R.drawable.icon_def_head_user);
            // With an existing image the action label changes to "change"; a blank path leaves the
            // default label and the image view as laid out.
            submit.setText("更改");
        }

        upload_payment_code.setOnClickListener(this);
    }

    public static void goPharmacyMyPaymentCodeActivity(Context context, String paymentUrl) {
        context.startActivity(new Intent(context, PharmacyMyPaymentCodeActivity.class).putExtra("paymentUrl", paymentUrl));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.upload_payment_code:
                // The album choice goes through the storage permission, the camera choice through
                // the camera permission, before any picker starts.
                PopUpUtil.getPopUpUtil().showSelectPictureDialog(this, new PopUpUtil.OnSelectPictureListener() {
                    @Override
                    public void onPhoto() {
                        requestPhotoPermission();
                    }

                    @Override
                    public void onCamera() {
                        requestPermission();
                    }
                });
                break;
        }
    }


    /**
     * 上传头像 获取权限
     */
    private void requestPermission() {
        // The rationale step resumes the request at once, so no explanation is shown before the
        // system prompt. If denied with "don't ask again", the app settings open; otherwise only a
        // toast is shown.
        AndPermission.with(this.getApplicationContext())
                .permission(Permission.Group.CAMERA)
                .rationale((context, data, executor) -> executor.execute())
                .onGranted(data -> {
                    selectPicFromCamera();
                })
                .onDenied(data -> {
                    if (AndPermission.hasAlwaysDeniedPermission(this.getApplicationContext(), data)) {
                        AndPermission.permissionSetting(this.getApplicationContext()).execute();
                    } else {
                        show("用户拒绝权限");
                    }
                }).start();

    }

    /**
     * 选择相册 获取权限
     */
    private void requestPhotoPermission() {
        // Same flow as the camera request, but for storage and with the activity as context.
        AndPermission.with(this)
                .permission(Permission.Group.STORAGE)
                .rationale((context, data, executor) -> executor.execute())
                .onGranted(data -> {
                    getPhotoSuccessPermission();
                })
                .onDenied(data -> {
                    if (AndPermission.hasAlwaysDeniedPermission(activity, data)) {
                        AndPermission.permissionSetting(activity).execute();
                    } else {
                        show("用户拒绝权限");
                    }
                }).start();
    }

    private void getPhotoSuccessPermission() {
        ImageLoadUtil.getImageLoadUtil().albumAction(this);
    }


    @Override
    public void initData() {
    }

    private void show(String msg) {
        ToastUtils.showToast(getApplicationContext(), msg);
    }


    /**
     * select pic from camera
     */
    protected void selectPicFromCamera() {
        // The photo is written to external storage, so without an SD card the camera is not
        // started.
        if (!EaseCommonUtils.isSdcardExist()) {
            Toast.makeText(getApplicationContext(), com.qualafen.user.R.string.sd_card_does_not_exist, Toast.LENGTH_SHORT).show();
            return;
        }

        // File name is the current chat user id plus the current time in milliseconds, so each
        // shot gets a new file.
        cameraFile = new File(PathUtil.getInstance().getImagePath(), EMClient.getInstance()
                .getCurrentUser() + System.currentTimeMillis() + ".jpg");
        // The image directory must exist before the camera app can write the output file.
        cameraFile.getParentFile().mkdirs();

        // The camera writes the full image into cameraFile through a content URI; the result comes
        // back with request code 101 and no data is read from it.
        startActivityForResult(
                new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT,
                        EaseCompat.getUriForFile(getApplicationContext(), cameraFile)),
                101);

    }

    private void takePhoto() {
    }

    private void chooseAlbum() {
        // Opens the system picker over external images; the result arrives under
        // RESULT_CHOOSE_ALBUM.
        Intent intent = new Intent("android.intent.action.PICK",
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, RESULT_CHOOSE_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The album result is used only when data is not null, which is the case when a picture
        // was chosen.
        if (requestCode == RESULT_CHOOSE_ALBUM) {// 系统相册
            if (data != null) {
                Uri selectedImage = data.getData();
                // A fresh target file is created for each crop, so an earlier crop is not
                // overwritten.
                mCameraImageFile = ImageLoadUtil.getImageLoadUtil().createImageFile();
                //裁剪图片
                ImageLoadUtil.getImageLoadUtil().cutHead(this, selectedImage, mCameraImageFile);
            }
        } else if (requestCode == 101) {// 相机
            // The camera result is judged by whether cameraFile exists, not by resultCode.
            if (cameraFile != null && cameraFile.exists()) {
                mCameraImageFile = ImageLoadUtil.getImageLoadUtil().createImageFile();
                //裁剪图片
                ImageLoadUtil.getImageLoadUtil().cutHead(this, cameraFile, mCameraImageFile);
            }
        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK) {
            Uri resultUri = UCrop.getOutput(data);
            mCameraImageFile = ImageLoadUtil.getImageLoadUtil().uriParseFile(resultUri, this);
            upLoadImage();
        }
    }

    /**
     * 上传图片
     */
    private void upLoadImage() {
        NetWorkUtil.getNetWorkUtil().upLoadImage(this, "请稍后...", "http://upload.app.example/UploadFileServlet", mCameraImageFile
                , new NetWorkUtil.OnSuccessListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        try {
                            // The reply is parsed as a JSON object for the stored path; a parse
                            // error shows an upload-failed toast and netData is never called.
                            UpLoadImageEntity upLoadImageEntity = new UpLoadImageEntity(new JSONObject(result));
                            //上传到服务器地址
                            String path = upLoadImageEntity.getPath();
                            Log.d(TAG, "onSuccess: " + path);
                            // The image view is switched to the uploaded picture before the path
                            // is submitted, so it shows even if the submit fails.
                            ImageLoadUtil.getImageLoadUtil().loadImage(PharmacyMyPaymentCodeActivity.this,
                                    "http://image.app.example/" + path, upload_payment_code, com.fenlalia.doctor.R.drawable.icon_def_head_user);
                            netData(path);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            show("图片上传失败");
                        }
                    }
                });
    }

    /**
     * 加载网络数据
     *
     * @param path
     */
    private void netData(String path) {
        // The path decides the mode: an empty or null path sends the base map alone, while a path
        // adds shop id, path and flag. For example, whichPaymentCode 2 with path "a.jpg" sends id,
        // path "a.jpg" and flag "2".
        boolean isLoading = false;

        HashMap netWorkUtil = NetWorkUtil.getNetWorkUtil().getHashMap(this.getApplicationContext());
        if (TextUtils.isEmpty(path)) {//加载
            isLoading = true;
        } else {
            isLoading = false;
            netWorkUtil.put("id", userInfo.getShopId());
            netWorkUtil.put("path", path);
            netWorkUtil.put("flag", whichPaymentCode + "");
        }

        MOnSuccessListener OnSuccessListener = new MOnSuccessListener(isLoading);

        // Both branches call the same endpoint with the same map; they differ only in the progress
        // text resource.
        if (isLoading) {
            NetWorkUtil.getNetWorkUtil().requestForm(this, R.string.loading, "http://203.0.113.10:9012/app/common/side/giveMePath", netWorkUtil, OnSuccessListener);
        } else { //重新上传图片
            NetWorkUtil.getNetWorkUtil().requestForm(this, R.string.submit, "http://203.0.113.10:9012/app/common/side/giveMePath", netWorkUtil, OnSuccessListener);
        }
    }

    /**
     * Carries the mode chosen in netData; onSuccess ignores it and closes the screen either way.
     */
    private class MOnSuccessListener implements NetWorkUtil.OnSuccessListener {
        private boolean isLoading;

        public MOnSuccessListener(boolean isLoading) {
            this.isLoading = isLoading;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onSuccess(String result) {

            Log.d(TAG, "onSuccess: " + result);

            // Closing on success returns the user to the screen that opened this one.
            PharmacyMyPaymentCodeActivity.this.finish();
        }

    }

    /**
     * 压缩图片,如果图片太大会占内容
     */
    private void compressImage() {

        // Two-pass decode: the first pass reads only the image bounds, the sample size is computed
        // from them against screenWidth, then the second pass decodes the smaller bitmap.
        if (!CommonUtil.isBlank(mCameraImageFile.getPath())) {
            try {
                //不占内存
                BitmapFactory.Options opt = new BitmapFactory.Options();
                opt.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(mCameraImageFile.getPath(), opt);
                opt.inSampleSize = BitmapUtils.calculateInSampleSize(opt, screenWidth, screenWidth);
                opt.inJustDecodeBounds = false;
                Log.e(TAG, "compressImage: inSampleSize" + opt.inSampleSize);
                Bitmap bitmap = BitmapFactory.decodeFile(mCameraImageFile.getPath(), opt);

                String fileNameOld = System.currentTimeMillis() + "_image.jpg";

                // sd卡
                File file = FileUtils.createAttachmentFile(userInfo.getId(), fileNameOld);
                FileUtils.compressBmpToFile(bitmap, file, 200);
                mCameraImageFile = file;

                upLoadImage();
            } catch (Exception e) {
                // Any failure here is only printed, so nothing is uploaded and the user sees no
                // message.
                e.printStackTrace();
            }
        }
    }


    /**
     * Returns the default display's width in pixels, taken from the window manager.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }
}
