/*
 * Shows the signed-in user's profile and lets the user replace the head picture. Loading and
 * changing share one endpoint: netData without a picture fetches the profile, netData with an
 * uploaded path submits the change, and MOnSuccessListener either fills the views or shows a
 * success toast depending on which call made it. Changing the picture is a chain of activity
 * results: album or camera, then a crop, then an upload. The returned path is shown, stored in
 * LoginApi's current user and submitted through netData, while mCameraImageFiel carries the file
 * from one step of the chain to the next.
 */
package com.welriren.taianuser.ui.own;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualafen.user.R;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.free.commonlibrary.entity.UserInfo;
import com.free.commonlibrary.listener.OnCheckClickListener;
import com.free.commonlibrary.utils.LoginApi;
import com.welriren.taianuser.base.BaseActivity;
import com.welriren.taianuser.custom.CustomHeadPictureView;
import com.welriren.taianuser.entity.UpLoadImageEntity;
import com.welriren.taianuser.entity.UserInfoEntity;
import com.welriren.taianuser.utils.ImageLoadUtil;
import com.welriren.taianuser.utils.JSONParser;
import com.welriren.taianuser.utils.NetWorkUtil;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置资料
 */
public class UserInofActivity extends BaseActivity {
    CustomHeadPictureView custom_user_info;
    TextView tv_user_info_1;
    TextView tv_user_info_2;
    TextView tv_user_info_3;
    TextView tv_user_info_4;
    TextView tv_user_info_5;
    TextView tv_user_info_6;
    TextView tv_user_info_7;
    LinearLayout ll_user_info_head;
    /**
     * Reused across the picture chain: first the camera's capture target, then a crop destination,
     * then the cropped file that is uploaded. It is null until the first picture action, and the
     * camera branch of onActivityResult is skipped while it is null.
     */
    private File mCameraImageFiel;
    @Override
    protected void initUI() {
        setContentView(R.layout.activity_user_inof);
    }

    @Override
    protected void initView() {
        custom_user_info=findViewById(R.id.custom_user_info);
        tv_user_info_1=findViewById(R.id.tv_user_info_1);
        tv_user_info_2=findViewById(R.id.tv_user_info_2);
        tv_user_info_3=findViewById(R.id.tv_user_info_3);
        tv_user_info_4=findViewById(R.id.tv_user_info_4);
        tv_user_info_5=findViewById(R.id.tv_user_info_5);
        tv_user_info_6=findViewById(R.id.tv_user_info_6);
        tv_user_info_7=findViewById(R.id.tv_user_info_7);
        ll_user_info_head=findViewById(R.id.ll_user_info_head);
    }

    @Override
    protected void initListener() {
        ll_user_info_head.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View v) {
                // The dialog offers album or camera; both start an activity whose result comes
                // back in onActivityResult.
                PopUpUtil.getPopUpUtil().showSelectPictureDialog(mActivity, new PopUpUtil.OnSelectPictureListener() {
                    @Override
                    public void onPhoto() {
                        ImageLoadUtil.getImageLoadUtil().albumAction(mActivity);
                    }

                    @Override
                    public void onCamera() {
                        // The target file is created before the camera starts, so the camera
                        // result branch can find the photo in mCameraImageFiel.
                        mCameraImageFiel = ImageLoadUtil.getImageLoadUtil().createImageFile();
                        ImageLoadUtil.getImageLoadUtil().cameraAction(mActivity, mCameraImageFiel);
                    }
                });
            }
        });
    }

    @Override
    protected void initData() {
        netData(null);
    }

    /**
     * With no user_picture the call only loads the profile and shows the loading message. With a
     * picture, the path is added to the form and the submit message is shown. The same flag tells
     * MOnSuccessListener whether to fill the views or to report success.
     */
    private void netData(String user_picture) {
        HashMap<String, String> hashMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        boolean isLoading=true;
        if (TextUtils.isEmpty(user_picture)){
            isLoading=true;
        }else {
            isLoading=false;
            hashMap.put("user_picture",user_picture);
        }
        MOnSuccessListener mMOnSuccessListener=new MOnSuccessListener(isLoading);
        if (isLoading){
            NetWorkUtil.getNetWorkUtil().requestForm(mContext, R.string.loading, "http://203.0.113.10:9012//common/changeHeadPortrait", hashMap, mMOnSuccessListener);
        }else {
            NetWorkUtil.getNetWorkUtil().requestForm(mContext, R.string.submit, "http://203.0.113.10:9012//common/changeHeadPortrait", hashMap, mMOnSuccessListener);
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Album results are handled whenever data is present, without checking resultCode; the
        // picked image is cropped into a new file held in mCameraImageFiel.
        if (requestCode == ImageLoadUtil.REQUEST_PHOTO) {
//            从相册返回
            if (data != null) {
                Uri selectImage = data.getData();
                mCameraImageFiel = ImageLoadUtil.getImageLoadUtil().createImageFile();
                ImageLoadUtil.getImageLoadUtil().cutHead(mActivity, selectImage, mCameraImageFiel);
            }
        } else if (requestCode == ImageLoadUtil.REQUEST_CAMERA && resultCode == RESULT_OK && mCameraImageFiel != null) {
//            从照相返回
            File cameraImageFiel = ImageLoadUtil.getImageLoadUtil().createImageFile();
            // The crop reads the photo from the current file and writes into a new one, which then
            // replaces mCameraImageFiel.
            ImageLoadUtil.getImageLoadUtil().cutHead(mActivity, mCameraImageFiel, cameraImageFiel);
            mCameraImageFiel = cameraImageFiel;
        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK) {
//            从裁剪返回

            mCameraImageFiel = ImageLoadUtil.getImageLoadUtil().uriParseFile(UCrop.getOutput(data), mActivity);
            // The cropped output Uri is turned back into a File and uploaded; the JSON reply
            // carries the stored image path.
            NetWorkUtil.getNetWorkUtil().upLoadImage(mContext, "请稍后...", "http://upload.app.example/UploadFileServlet", mCameraImageFiel, new NetWorkUtil.OnSuccessListener() {
                @Override
                public void onSuccess(String response) {
                    try {
                        UpLoadImageEntity upLoadImageEntity = new UpLoadImageEntity(new JSONObject(response));
                        String path = upLoadImageEntity.getPath();
                        // The returned path is relative. It is appended to the image host for
                        // display, saved on the cached user, and then sent with netData, which
                        // puts the listener into its submit mode.
                        ImageLoadUtil.getImageLoadUtil().loadImage(mContext, "http://image.app.example/" + path, custom_user_info, R.drawable.icon_def_head_user);
                        UserInfo userInfo = LoginApi.getInstance().getUserInfo();
                        userInfo.setUserPicture(path);
                        LoginApi.getInstance().updateCurrentLoginUser(userInfo);
                        netData(path);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Reply JSON that cannot be parsed is reported to the user as an upload
                        // failure, and none of the display or save steps after the parse run.
                        PopUpUtil.getPopUpUtil().showToast(mContext, "上传失败");
                    }
                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onStart() {

                }
            });
        }
    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void initSet() {

    }
    /**
     * isLoading is fixed for each request: true fills the views from the returned user, false only
     * confirms a saved picture.
     */
    private class MOnSuccessListener implements NetWorkUtil.OnSuccessListener {

        private boolean isLoading;

        public MOnSuccessListener(boolean isLoading) {
            this.isLoading = isLoading;
        }

        @Override
        public void onSuccess(String response) {
            UserInfoEntity mUserInfoEntity = JSONParser.fromJson(response, UserInfoEntity.class);
            if ("ok".equals(mUserInfoEntity.getResult())) {
                if (isLoading) {
                    UserInfoEntity.DataBean.UserBean user = mUserInfoEntity.getData().getUser();
                    ImageLoadUtil.getImageLoadUtil().loadImage(mContext, "http://image.app.example/" + user.getUser_picture(), custom_user_info, R.drawable.icon_def_head_user);
                    // A sex value of "1" shows 男, and any other value, null included, shows 女. An
                    // empty age shows nothing; otherwise the age gets a 岁 suffix.
                    tv_user_info_1.setText("1".equals(user.getSex())?"男":"女");
                    tv_user_info_3.setText(TextUtils.isEmpty(user.getAge())?"":user.getAge()+"岁");
                    String user_ybcard = user.getUser_ybcard();
                    String user_mbcard = user.getUser_mbcard();

                    String idcard = user.getIdcard();
                    // Values of 18 or more characters have the ten characters at indexes 6 to 15
                    // replaced by asterisks, so ABCDEF0123456789XY becomes ABCDEF**********XY;
                    // shorter or empty values are shown as received. String.replace swaps every
                    // occurrence of that ten-character run, not only the one at index 6.
                    if (!TextUtils.isEmpty(user_ybcard)&&user_ybcard.length()>=18){
                        user_ybcard=user_ybcard.replace(user_ybcard.substring(6,16),"**********");
                    }
                    if (!TextUtils.isEmpty(idcard)&&idcard.length()>=18){
                        idcard=idcard.replace(idcard.substring(6,16),"**********");
                    }
                    tv_user_info_2.setText(idcard);
                    // An empty chronic card number shows a fixed message instead of a blank label;
                    // a non-empty one goes through the same 18-character masking as the other
                    // cards.
                    if (TextUtils.isEmpty(user_mbcard)){
                        tv_user_info_6.setText("无慢病卡信息");
                    }else {
                        if (user_mbcard.length()>=18){
                            user_mbcard=user_mbcard.replace(user_mbcard.substring(6,16),"**********");
                        }
                        tv_user_info_6.setText(user_mbcard);

                    }
                    tv_user_info_4.setText(user_ybcard);


                    tv_user_info_5.setText(user.getUser_YBTypeString());
                    int alreadyDoctor = user.getAlreadyDoctor();
                    int allDoctor = user.getAllDoctor();

                    tv_user_info_7.setText("当前"+alreadyDoctor+"位　可签约"+allDoctor+"位");

                } else {
                    PopUpUtil.getPopUpUtil().showToast(mContext, "修改成功");
                }
            } else {
                // Any result other than "ok" shows the server's content text, for both load and
                // submit calls.
                PopUpUtil.getPopUpUtil().showToast(mContext, mUserInfoEntity.getContent());
            }
        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onStart() {

        }
    }
}
