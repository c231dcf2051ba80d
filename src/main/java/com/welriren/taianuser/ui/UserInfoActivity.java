/*
 * Shows the signed-in user's profile screen. The avatar and name are reloaded from LoginApi on
 * every resume, and a three-column grid of tiles uses each tile's drawable id to decide which
 * screen to open. Cache work runs on background threads: initData starts a recursive size walk
 * into the static size counter, and clearing the cache deletes files and then reports to MHandler,
 * which resets that counter. Logout signs out of the chat SDK, then sends a server logout, clears
 * local login state, closes all tracked activities and opens login. A changed avatar comes back
 * through onActivityResult: it is cropped with uCrop, uploaded, saved locally and sent to the
 * server by netData.
 */
package com.welriren.taianuser.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualafen.user.R;
import com.free.commonlibrary.base.BaseResult;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.free.commonlibrary.entity.UserInfo;
import com.free.commonlibrary.event.UpLoadSuccessEvent;
import com.free.commonlibrary.proxy.CommonProxyImpl;
import com.free.commonlibrary.utils.LoginApi;
import com.welriren.taianuser.adapter.UserInfoAdapter;
import com.welriren.taianuser.base.BaseActivity;
import com.welriren.taianuser.entity.NavigationEntity;
import com.welriren.taianuser.entity.UpLoadImageEntity;
import com.welriren.taianuser.newui.PharmacyRecordsActivity;
import com.welriren.taianuser.ui.own.ssc.ServiceAssessActivity;
import com.free.commonlibrary.utils.ActivityManageUtil;
import com.welriren.taianuser.utils.ImageLoadUtil;
import com.welriren.taianuser.utils.JSONParser;
import com.welriren.taianuser.utils.JumpUtil;
import com.welriren.taianuser.utils.NetWorkUtil;
import com.welriren.taianuser.utils.SharedPreferencesUtil;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoActivity extends BaseActivity {
    private ImageView custom_own;
    /**
     * Opens this screen from any activity with no extras, since every value shown comes from
     * LoginApi.
     */
    public static void actionStart(Activity context) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        context.startActivity(intent);
    }

    /**
     * Built in initSet; the cache threads post message codes 11 and 12 to it so the toast and the
     * counter reset run on the looper of the thread that created it.
     */
    private MHandler mMHandler;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_user_info);
        statusColorModel = 0xCC;
    }

    @Override
    protected void initView() {
        custom_own = (ImageView) findViewById(R.id.custom_own);
        tv_own_1 = (TextView) findViewById(R.id.tv_own_1);
        rv_own_1 = (RecyclerView) findViewById(R.id.rv_own_1);
    }

    private TextView tv_own_1;
    private ArrayList<NavigationEntity> mNavigationEntitys = new ArrayList<>();



    @Override
    protected void initSet() {
        // Needs tv_own_1 to be found already by initView, because MHandler anchors its toast to
        // that view.
        mMHandler = new MHandler(tv_own_1, mContext);
    }
    private  RecyclerView rv_own_1;
    private UserInfoAdapter mUserInfoAdapter;
    @Override
    protected void initAdapter() {
        mUserInfoAdapter = new UserInfoAdapter(mNavigationEntitys);
        // Three columns, so the four entries added in initData show as one row of three and a
        // second row of one.
        rv_own_1.setLayoutManager(new GridLayoutManager(mContext, 3));
        rv_own_1.setAdapter(mUserInfoAdapter);
    }

    @Override
    protected void initListener() {
        // A tile is identified by its icon resource, not its position, so changing an icon in
        // initData without changing the matching branch here leaves that tile doing nothing; only
        // ids added in initData can be clicked.
        mUserInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(mNavigationEntitys.get(position).getResource() ==  R.drawable.icon_user_info_1){
                    UserEquityDetailActivity.goUserEquityDetailActivity(mActivity);
                }else if(mNavigationEntitys.get(position).getResource() ==  R.drawable.icon_user_info_2){
                    startActivity(new Intent(mActivity, ServiceAssessActivity.class));
                }else if(mNavigationEntitys.get(position).getResource() ==  R.drawable.icon_user_info_21){
                    CommonProxyImpl.getCommonProxy().goSettingActivity(mActivity);
                }else if(mNavigationEntitys.get(position).getResource() ==  R.drawable.icon_user_info_3){
                    //我的档案
                    CommonProxyImpl.getCommonProxy().goUserProfilesActivity(mActivity, LoginApi.getInstance().getUserInfo().getId(), LoginApi.getInstance().getUserInfo().getPhone());
                }else if(mNavigationEntitys.get(position).getResource() ==  R.drawable.icon_user_info_4){
                    //服务项目
                    ServiceProjectActivity.actionStart(mActivity);
                }else if(mNavigationEntitys.get(position).getResource() ==  R.drawable.icon_user_info_20){
                    //用药记录
                    PharmacyRecordsActivity.goPharmacyRecordsActivity(mActivity, LoginApi.getInstance().getUserInfo().getId());
                }else if(mNavigationEntitys.get(position).getResource() ==  R.drawable.icon_user_info_6){
                    //意见反馈
                    JumpUtil.getJumpUtil().jumpFeedBackActivity(mActivity, false);
                }else if(mNavigationEntitys.get(position).getResource() ==  R.drawable.icon_user_info_7){
                }else if(mNavigationEntitys.get(position).getResource() ==  R.drawable.icon_user_info_8){
                    checkVersion();
                }else if(mNavigationEntitys.get(position).getResource() ==  R.drawable.icon_user_info_9){
                    // size is the static total from computCache, so while that walk is still
                    // running it can read 0 and show the no-cache hint.
                    if (size==0) {
                        PopUpUtil.getPopUpUtil().showToastHintCenter(mContext,"当前无缓存", tv_own_1,null);
                    }else {
                        deleteCache();
                    }
                }else if(mNavigationEntitys.get(position).getResource() ==  R.drawable.icon_user_info_10){
                    // The lambda runs only when the user confirms the dialog.
                    PopUpUtil.getPopUpUtil().showDialog(mActivity, "是否确认退出登录", () -> {
                        // The true argument asks the chat SDK to also unbind the device token.
                        EMClient.getInstance().logout(true, new EMCallBack() {
                            @Override
                            public void onSuccess() {
                                HashMap<String, String> hashMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
                                // The server logout is sent without waiting: its callbacks are
                                // empty, and the local cleanup below runs at once, whatever the
                                // response.
                                NetWorkUtil.getNetWorkUtil().requestForm(mContext, "http://203.0.113.10:9012//tamine/logout", hashMap, new NetWorkUtil.OnSuccessListener() {
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onSuccess(String response) {


                                    }

                                    @Override
                                    public void onFinish() {

                                    }
                                });
                                SharedPreferencesUtil.getSharedPreferencesUtil(mContext).remove();
                                LoginApi.getInstance().logout();
                                // Written after remove(), so the wipe of stored preferences cannot
                                // undo this flag.
                                SharedPreferencesUtil.getSharedPreferencesUtil(mContext).add(getResources().getString(R.string.keepIsWelcome), true);

                                // This activity leaves the manager first, so finishAll closes only
                                // the others; this one finishes itself after the login screen has
                                // been launched.
                                ActivityManageUtil.getActivityManageUtil().removeActivity(mActivity);

                                ActivityManageUtil.getActivityManageUtil().finishAll();

                                JumpUtil.getJumpUtil().jumpLoginActivity(mActivity, false);
                                mActivity.finish();
                            }

                            @Override
                            public void onError(int i, String s) {
                                // A chat logout error takes the same path as success, so the user
                                // is still logged out locally and sent to login.
                                onSuccess();
                            }

                            @Override
                            public void onProgress(int i, String s) {

                            }
                        });
                    });
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Parallel to name_usual and in the same order; the loop runs over this array's length, so
        // a shorter name array would throw an index error.
        int[] icons_usual = {R.drawable.icon_user_info_1, R.drawable.icon_user_info_3,
                R.drawable.icon_user_info_20,
                R.drawable.icon_user_info_21,
                };
        String[] name_usual = {"我的权益", "我的档案","用药记录", "系统设置"};
        for (int i = 0; i < icons_usual.length; i++) {
            mNavigationEntitys.add(new NavigationEntity(icons_usual[i], name_usual[i], 0));
        }
        mUserInfoAdapter.notifyDataSetChanged();
        // Starts only after the tiles are listed, so the grid appears without waiting for the
        // cache walk.
        computCache();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Read on each resume, so a name or picture changed elsewhere, or by the avatar upload
        // below, shows on return.
        String user_picture = LoginApi.getInstance().getUserInfo().getUserPicture();
        String user_name = LoginApi.getInstance().getUserInfo().getUserName();
        Log.i("------------------", "onResume: "+user_name);
        // The stored picture is a relative path added to the image host; the default head icon
        // covers an empty or failed load.
        ImageLoadUtil.getImageLoadUtil().loadImage(mContext, "http://image.app.example/" + user_picture, custom_own,R.drawable.icon_def_head_user);
        tv_own_1.setText(user_name);
    }


    /**
     * 缓存数据
     */
    private static long size=0;
    /**
     * Static and given its context and view explicitly, so it carries no hidden reference to an
     * outer instance.
     */
    private static class MHandler extends Handler {

        Context mContext;
        TextView tv_own_3;
        private MHandler(TextView textView, Context context) {
            this.tv_own_3 = textView;
            this.mContext = context;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Sent after the size walk when external storage is mounted; nothing is done with
                // it.
                case 11:
                    break;
                case 12:
                    // Clearing resets the shared counter, so a second tap on the clear tile shows
                    // the no-cache hint rather than deleting again.
                    size = 0;
                    PopUpUtil.getPopUpUtil().showToastHintCenter(mContext,"清除缓存成功", tv_own_3,null);
                    break;
            }
        }
    }

    /**
     * 删除缓存
     */
    private void deleteCache(){
        new Thread(() -> {
            // Skips all work if the base activity field has not been set.
            if (UserInfoActivity.this.mActivity != null) {
                // 删除app下缓存
                cacheDelete(UserInfoActivity.this.mContext.getCacheDir());
                // "mounted" is the value of Environment.MEDIA_MOUNTED, so the external cache is
                // cleared only when that storage is usable.
                if ("mounted".equals(Environment.getExternalStorageState())) {
                    cacheDelete(UserInfoActivity.this.mContext.getExternalCacheDir());
                }
                // Sent only after both directories are done, so the success toast follows the
                // actual deletion.
                mMHandler.sendEmptyMessage(12);
            }
        }).start();
    }

    /**
     * 删除缓存。
     *
     * @param cacheDir 缓存目录。
     */
    private void cacheDelete(File cacheDir) {
        // A null directory or a listing that fails returns at once. Files are deleted at every
        // depth, but the directories themselves stay, and a failed delete is ignored.
        File[] files = cacheDir == null ? null : cacheDir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                cacheDelete(file);
            } else {
                file.delete();
            }
        }
    }

    /**
     * 计算缓存大小。
     *
     * @param cacheDir 缓存目录。
     */
    private void cacheSize(File cacheDir) {
        // Adds to the static size, not to a local sum. Example: a 100-byte file at the top and a
        // 250-byte file in a subdirectory make size grow by 350 over the recursion.
        File[] files = cacheDir == null ? null : cacheDir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                cacheSize(file);
            } else {
                long cacheSize = 0;
                cacheSize += file.length();
                size += cacheSize;
            }
        }
    }
    /**
     * size keeps growing on this thread while the click handler may read it, so the total is final
     * only after run() ends. It is not reset first, so each call adds to the earlier total.
     */
    private void computCache(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 如果存在内存卡则同时计算内存卡下缓存
                cacheSize(mContext.getCacheDir());
                if ("mounted".equals(Environment.getExternalStorageState())) {
                    cacheSize(mContext.getExternalCacheDir());
                    mMHandler.sendEmptyMessage(11);
                }
            }
        }).start();
    }

    private String versionUrl;

    private void checkVersion() {
    }


    /**
     * 头像上传
     */

    private File mCameraImageFile;
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Gallery result: the chosen image's Uri is cropped into a new file, and mCameraImageFile
        // keeps that file as the crop target.
        if (requestCode == 100) {
            if (null != data) {
                //从相册中选择图片
                Uri imgSelected = data.getData();
                mCameraImageFile = ImageLoadUtil.getImageLoadUtil().createImageFile();
                ImageLoadUtil.getImageLoadUtil().cutHead(mActivity,imgSelected,mCameraImageFile);
            }
        } else if (requestCode == 101) {
            //拍照上传
            File imageFile = ImageLoadUtil.getImageLoadUtil().createImageFile();
            // Camera result: relies on mCameraImageFile already holding the captured photo; that
            // photo is cropped into a new file, which then replaces it.
            ImageLoadUtil.getImageLoadUtil().cutHead(mActivity,mCameraImageFile,imageFile);
            mCameraImageFile = imageFile;
        } else if(requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK){
            final Uri resultUri = UCrop.getOutput(data);
            // Turns the crop output Uri back into a File for the multipart upload.
            mCameraImageFile = ImageLoadUtil.getImageLoadUtil().uriParseFile(resultUri, mActivity);
            NetWorkUtil.getNetWorkUtil().upLoadImage(mContext, "请稍后...", "http://upload.app.example/UploadFileServlet", mCameraImageFile, new NetWorkUtil.OnSuccessListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        UpLoadImageEntity upLoadImageEntity = new UpLoadImageEntity(jsonObject);
                        String path = upLoadImageEntity.getPath();
                        // The server replies with a relative path; the head image is updated at
                        // once from the same host used in onResume.
                        ImageLoadUtil.getImageLoadUtil().loadImage(mContext, "http://image.app.example/" + path, custom_own,R.drawable.icon_def_head_user);
                        UserInfo userInfo = LoginApi.getInstance().getUserInfo();
                        userInfo.setUserPicture(path);
                        // Kept in the local login user so the next onResume shows the new picture
                        // without refetching.
                        LoginApi.getInstance().updateCurrentLoginUser(userInfo);
                        // The upload only stores the image; this request makes the server record
                        // it as the user's picture.
                        netData(path);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinish() {

                }
            });
        }
    }
    private void netData(String picturePath) {
        HashMap<String, String> hashMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        boolean isLoading = false;
        // An empty path sends no user_picture field and uses the loading label, and a success is
        // then silent. A non-empty path such as an uploaded file path is sent, uses the submit
        // label, and shows a toast on success.
        if (TextUtils.isEmpty(picturePath)) {
            isLoading = true;
        }else{
            hashMap.put("user_picture",picturePath);
        }
        MOnSuccessListener mOnSuccessListener = new MOnSuccessListener(isLoading);
        if(isLoading){
            NetWorkUtil.getNetWorkUtil().requestForm(mContext, R.string.loading, "http://203.0.113.10:9012//common/changeHeadPortrait", hashMap, mOnSuccessListener);
        }else{
            NetWorkUtil.getNetWorkUtil().requestForm(mContext, R.string.submit, "http://203.0.113.10:9012//common/changeHeadPortrait", hashMap, mOnSuccessListener);
        }
    }
    /**
     * Non-static so it can use the activity's mContext for its toasts.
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
        public void onSuccess(String response) {
            BaseResult baseResult = JSONParser.fromJson(response, BaseResult.class);
            // Only a result of "ok" counts as success; any other result shows the server's content
            // text to the user.
            if ("ok".equals(baseResult.getResult())) {
                if(!isLoading){
                    PopUpUtil.getPopUpUtil().showToast(mContext, "修改成功");
                    // Posted after a real picture change so subscribers to UpLoadSuccessEvent can
                    // refresh their own copies.
                    EventBus.getDefault().post(new UpLoadSuccessEvent());
                }
            } else {
                PopUpUtil.getPopUpUtil().showToast(mContext,baseResult.getContent());
            }
        }

        @Override
        public void onFinish() {

        }
    }

}
