/*
 * Backs the settings screen: each row opens another screen, starts an app download, clears cached
 * files or signs the user out. On start, initData counts the bytes under the internal cache
 * directory, and under the external one when external storage is mounted, on a worker thread. The
 * total is kept in the static field size and handed to MHandler, which formats it through initMB
 * into tv_own_3. Clearing the cache runs the same walk on a worker thread, deleting instead of
 * counting, and MHandler then resets size and the label. Sign-out first logs out of the chat
 * client, then clears local login state and returns to the login screen.
 */
package com.welriren.taianuser.ui.own;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.qualafen.user.R;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.free.commonlibrary.listener.OnCheckClickListener;
import com.free.commonlibrary.utils.LoginApi;
import com.welriren.taianuser.base.BaseActivity;
import com.welriren.taianuser.utils.JumpUtil;
import com.welriren.taianuser.utils.NetWorkUtil;
import com.welriren.taianuser.utils.SharedPreferencesUtil;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import java.io.File;
import java.math.BigDecimal;
import java.util.HashMap;

/**
 * 设置页面
 */
public class SetActivity extends BaseActivity {

    LinearLayout ll_own_1;
    LinearLayout ll_own_2;
    LinearLayout ll_own_3;
    LinearLayout ll_own_4;
    LinearLayout ll_own_5;
    LinearLayout ll_own_6;
    LinearLayout ll_own_version;
    /**
     * Holds the version status text that the version row compares against before starting a
     * download.
     */
    TextView tv_own_2;
    /**
     * Shows the formatted cache size and is also the anchor view for the centered toasts.
     */
    TextView tv_own_3;
    private String versionUrl;
    private String versionUrlName;
    private MHandler mMHandler;
    /**
     * Byte total of both cache directories. Being static, it is shared by every instance of this
     * screen, written by the counting thread and read by MHandler on message 11. computCache sets
     * it back to 0 before each count.
     */
    private static long size=0;

    /**
     * Opens this screen from a fragment, using the fragment's host activity as the Intent's
     * context.
     */
    public static void actionStart(Fragment fragment) {
        fragment.startActivity(new Intent(fragment.getActivity(), SetActivity.class));
    }
    @Override
    protected void initUI() {
        setContentView(R.layout.activity_set);
    }

    @Override
    protected void initView() {
        ll_own_1=findViewById(R.id.ll_own_1);
        ll_own_2=findViewById(R.id.ll_own_2);
        ll_own_3=findViewById(R.id.ll_own_3);
        ll_own_4=findViewById(R.id.ll_own_4);
        ll_own_5=findViewById(R.id.ll_own_5);
        ll_own_6=findViewById(R.id.ll_own_6);
        ll_own_version=findViewById(R.id.ll_own_version);
        tv_own_3=findViewById(R.id.tv_own_3);
        tv_own_2=findViewById(R.id.tv_own_2);
        // The handler is built here because handleMessage writes to tv_own_3, and the worker
        // threads in computCache and deleteCache post to it, so it must exist before initData
        // starts them. A Handler made with no Looper argument binds to the Looper of the thread
        // that creates it, so the label updates run on the thread that runs initView.
        mMHandler=new MHandler(tv_own_3,mContext);

        findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    protected void initListener() {
        ll_own_version.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View v) {
              // The download starts only when the status label reads exactly "有新版本" after
              // trimming; any other text makes the click do nothing. The download source is
              // versionUrl, and the dialog title and body come from string resources.
              if ("有新版本".equals(tv_own_2.getText().toString().trim())){
                  AllenVersionChecker
                          .getInstance()
                          .downloadOnly(
                                  UIData.create().setDownloadUrl(versionUrl).setTitle(getResources().getString(R.string.versionUpDataTitle)).setContent(getResources().getString(R.string.versionUpDataConten)) )
                          .executeMission(SetActivity.this);
              }
            }
        });
        ll_own_3.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View v) {
                // Opens a chat screen with fixed peer arguments and the shop ids of the current
                // user taken from LoginApi.
                JumpUtil.getJumpUtil().jumpChatActivity(mActivity,"service_agent_001","平台客服","",false,LoginApi.getInstance().getUserInfo().getShopIds(),"userId","toUserId");
            }
        });
        ll_own_1.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View v) {
                JumpUtil.getJumpUtil().jumpAddressManageActivity(mActivity,false,false);
            }
        });
        ll_own_2.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View v) {
                JumpUtil.getJumpUtil().jumpFeedBackActivity(mActivity,false);
            }
        });
        ll_own_4.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View v) {
                JumpUtil.getJumpUtil().jumpAboutActivity(mActivity,false);
            }
        });
        ll_own_5.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View v) {
                // size reflects the last count or the last clear, and 0 means there is nothing to
                // remove, so only a toast is shown. Any other value starts deletion on a worker
                // thread, and the label is updated later by MHandler on message 12.
                if (size==0){
                    PopUpUtil.getPopUpUtil().showToastHintCenter(mContext,"当前无缓存",tv_own_3,null);
                }else {
                    deleteCache();
                }

            }
        });
        ll_own_6.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View v) {
                PopUpUtil.getPopUpUtil().showDialog(mActivity, "是否确认退出登录", new PopUpUtil.OnConfirmistener() {
                    @Override
                    public void onConfirm() {
                        // The chat client logout runs first; all local cleanup happens inside its
                        // callback.
                        EMClient.getInstance().logout(true, new EMCallBack() {
                            @Override
                            public void onSuccess() {
                                HashMap<String, String> hashMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
                                // The server logout request is sent and its response is ignored;
                                // the local cleanup below does not wait for it.
                                NetWorkUtil.getNetWorkUtil().requestForm(mContext, "http://203.0.113.10:9012//tamine/logout", hashMap, new NetWorkUtil.OnSuccessListener() {
                                    @Override
                                    public void onSuccess(String response) {

                                    }

                                    @Override
                                    public void onFinish() {

                                    }

                                    @Override
                                    public void onStart() {

                                    }
                                });
                                SharedPreferencesUtil.getSharedPreferencesUtil(mActivity).remove();
                                LoginApi.getInstance().logout();
                                // The keepIsWelcome flag is stored after remove() and the LoginApi
                                // logout, so it ends up true whatever those calls cleared.
                                SharedPreferencesUtil.getSharedPreferencesUtil(mActivity).add(getResources().getString(R.string.keepIsWelcome), true);
                                JumpUtil.getJumpUtil().jumpLoginActivity(mActivity,false);
                                // Finishing this screen after starting the login screen removes
                                // settings from the back stack, so Back does not return here.
                                mActivity.finish();
                            }

                            @Override
                            public void onError(int i, String s) {
                                // A failed chat logout still takes the full local sign-out path,
                                // so a chat error does not stop the user from being signed out on
                                // this device.
                                onSuccess();
                            }

                            @Override
                            public void onProgress(int i, String s) {

                            }
                        });

                    }
                });
            }
        });
    }

    @Override
    protected void initData() {
        // Both are started from here; computCache returns at once and its result arrives later
        // through MHandler.
        computCache();
        checkVersion();
    }

    private void computCache() {
        // The walk runs off the calling thread because it visits every file under the cache
        // directories; the total reaches the UI only through message 11.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //重新统计，避免多次进入页面时累加
                size = 0;
                //拿到内置缓存
                cacheSize(getCacheDir());
                //判断是否挂载sdcard
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
                    //得到外部存储的缓存大小
                    cacheSize(getExternalCacheDir());
                }
                mMHandler.sendEmptyMessage(11);
            }
        }).start();
    }

    /*
   删除缓存
    */
    private void deleteCache() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                //删除内置缓存
                cacheDelete(getCacheDir());
                //判断是否挂载sdcard
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
                    //删除外部存储的缓存
                    cacheDelete(getExternalCacheDir());
                }
                mMHandler.sendEmptyMessage(12);
            }
        }).start();
    }
    /**
     * Recursively deletes every regular file below file. Directories are walked but not removed,
     * so the folder tree stays in place. A null file, which getExternalCacheDir can return, or a
     * null listing from listFiles ends the walk at that level.
     */
    private void cacheDelete(File file) {
        File[] files = file == null ? null : file.listFiles();
        if (files == null) return;
        for (File listFile : files) {
            if (listFile.isDirectory()){
                // 如果里面还有文件夹的话，需要额外处理,递归调用
                cacheDelete(listFile);
            }else {
                //文件直接删除
                listFile.delete();
            }
        }
    }
    /*
   文件夹大小
    */
    private void cacheSize(File file) {
        // Adds the length of every regular file under file to size, recursing into subdirectories;
        // a null directory or a null listing adds nothing.
        File[] files = file == null ? null : file.listFiles();
        if (files == null) return;
        for (File listFile : files) {
            if (listFile.isDirectory()){
                // 如果里面还有文件夹的话，需要额外处理,递归调用
                cacheSize(listFile);
            }else {
                    long length = listFile.length();
                    size += length;
            }
        }
    }
    /*
     * 把缓存字节数转换为显示文本
     */
    private static String initMB(long fileS) {//转换文件大小
        String fileSizeString = "";

        // Integer division truncates to whole KiB before the conversion to double, and setScale(2,
        // 4) rounds half up to two places. Traces: 500 gives "500B"; 2048 gives 2/1024 = 0.00195,
        // so "0.00M"; 5,242,880 gives 5120/1024 = 5.0, so "5.00M"; 3,221,225,472 gives
        // 3145728/1024/1024 = 3.0, so "3.00GB". Every value from 1 KiB up to just under 1 GiB
        // lands in the two megabyte branches, which compute the same thing.
        if (((fileS / 1024) / 1024) < 1 && (fileS / 1024) < 1) {
            fileSizeString = fileS + "B";
        } else if (((fileS / 1024) / 1024) < 1) {
            fileSizeString = new BigDecimal(Double.toString((double) (fileS / 1024) / 1024)).setScale(2, 4).toPlainString() + "M";
        } else if ((fileS / 1024 / 1024 / 1024) < 1) {
            fileSizeString = new BigDecimal(Double.toString((double) (fileS / 1024) / 1024)).setScale(2, 4).toPlainString() + "M";
        } else if ((fileS / 1024 / 1024 / 1024 / 1024) < 1) {
            fileSizeString = new BigDecimal(Double.toString((double) (fileS / 1024) / 1024 / 1024)).setScale(2, 4).toPlainString() + "GB";
        } else {
            fileSizeString = new BigDecimal((double) (fileS / 1024) / 1024 / 1024 / 1024).setScale(2, 4).toPlainString() + "TB";
        }
        return fileSizeString + "";
    }

    private void checkVersion() {
    }
    /**
     * Static nested, so it holds no implicit reference to the activity and keeps only the label
     * and context it needs. It reads the outer class's static size field directly.
     */
    private static class MHandler extends Handler {
        Context mContext;
        TextView tv_own_3;
        private MHandler(TextView tv_own_3,Context mContext) {
            this.tv_own_3 = tv_own_3;
            this.mContext=mContext;
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //11: 缓存统计完成  12: 缓存清除完成
            if (msg.what==11){
                tv_own_3.setText(initMB(size));
            }else if (msg.what==12){
                // Clearing resets size, so a second tap on the clear row shows the no-cache toast
                // instead of starting another deletion.
                size=0;
                tv_own_3.setText("0.00M");
                PopUpUtil.getPopUpUtil().showToastHintCenter(mContext,"清除缓存成功",tv_own_3,null);
            }
        }
    }
    @Override
    protected void initAdapter() {

    }

    @Override
    protected void initSet() {

    }
}
