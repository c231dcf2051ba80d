/*
 * Shows the signed-in user's "own" page: it reads the stored user name and avatar, routes each row
 * tap to another screen, and offers cache clearing, an update download and logout. Cache size is
 * worked out on a background thread that walks the internal and external cache folders into the
 * static `size` total. That thread then posts message 11 to `MHandler`, which formats the total
 * with `initMB` into `tv_own_3`. Clearing the cache runs the same walk but deletes files and posts
 * message 12. Logout signs out of the chat client, then wipes local preferences and returns to the
 * login screen.
 */
package com.welriren.taianuser.ui;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.qualafen.user.R;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.free.commonlibrary.listener.OnCheckClickListener;
import com.free.commonlibrary.utils.LoginApi;
import com.welriren.taianuser.base.BaseFragment;
import com.welriren.taianuser.custom.CustomHeadPictureView;
import com.welriren.taianuser.ui.own.OutpatientAppointmentListActivity;
import com.welriren.taianuser.utils.ImageLoadUtil;
import com.welriren.taianuser.utils.JumpUtil;
import com.welriren.taianuser.utils.NetWorkUtil;
import com.welriren.taianuser.utils.SharedPreferencesUtil;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import java.io.File;
import java.math.BigDecimal;
import java.util.HashMap;

public class OwnFragment extends BaseFragment implements View.OnClickListener {
    private MHandler mMHandler;
    /**
     * Running byte total of the cache folders. The counting thread writes it, and the clear-cache
     * tap and `MHandler` read it. It is static so the static `MHandler` can reach it, and it is
     * reset to zero before each count and after each clear.
     */
    private static long size;
    LinearLayout ll_own_1,ll_own_2,ll_own_3,ll_own_4,ll_own_5,ll_own_6,ll_own_archives,ll_own_order_drug,ll_own_version,ll_show_outpatient_appointment,ll_own_chuxu,ll_own_7,ll_own_8,ll_own_9;
    TextView tv_own_1,tv_own_2,tv_own_3;
    CustomHeadPictureView custom_own;
    /**
     * Download address handed to the update dialog when the version row is tapped.
     */
    private String versionUrl;
    /**
     * Returns a new instance on every call, with no arguments attached.
     */
    public static OwnFragment getOwnFragment() {
        return new OwnFragment();
    }

    @Override
    protected View initUI(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.activity_own_fragment, container,false);
    }

    @Override
    protected void initView(View view) {
        ll_own_1 = (LinearLayout) view.findViewById(R.id.ll_own_1);
        ll_own_2 = (LinearLayout) view.findViewById(R.id.ll_own_2);
        ll_own_3 = (LinearLayout) view.findViewById(R.id.ll_own_3);
        ll_own_4 = (LinearLayout) view.findViewById(R.id.ll_own_4);
        ll_own_5 = (LinearLayout) view.findViewById(R.id.ll_own_5);
        ll_own_6 = (LinearLayout) view.findViewById(R.id.ll_own_6);
        tv_own_1 = (TextView) view.findViewById(R.id.tv_own_1);
        tv_own_2 = (TextView) view.findViewById(R.id.tv_own_2);
        ll_own_archives = (LinearLayout) view.findViewById(R.id.ll_own_archives);
        ll_own_order_drug = (LinearLayout) view.findViewById(R.id.ll_own_order_drug);
        ll_own_version = (LinearLayout) view.findViewById(R.id.ll_own_version);
        ll_show_outpatient_appointment = (LinearLayout) view.findViewById(R.id.ll_show_outpatient_appointment);
        ll_own_chuxu = (LinearLayout) view.findViewById(R.id.ll_own_chuxu);
        tv_own_3 = (TextView) view.findViewById(R.id.tv_own_3);
        custom_own = (CustomHeadPictureView) view.findViewById(R.id.custom_own);
        ll_own_7 = (LinearLayout) view.findViewById(R.id.ll_own_7);
        ll_own_8 = (LinearLayout) view.findViewById(R.id.ll_own_8);
        ll_own_9 = (LinearLayout) view.findViewById(R.id.ll_own_9);
        // The handler keeps the size label and context for its messages. It has to exist before
        // `computCache` or `deleteCache` run, because their threads post to it.
        mMHandler=new MHandler(tv_own_3,mContext);
    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void initSet() {

    }

    @Override
    protected void initListener() {
        ll_own_9.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View view) {
                // The account row and the archives row both open the same account screen.
                JumpUtil.getJumpUtil().jumpAccountActivity(mFragment,false);
            }
        });
        ll_own_8.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View view) {
                JumpUtil.getJumpUtil().jumpAgreementActivity(mActivity,"9",false);
            }
        });
        ll_own_7.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View view) {
                JumpUtil.getJumpUtil().jumpUserInofActivity(mFragment,false);
            }
        });
        ll_own_version.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View view) {
                // The update download starts only when the version label, trimmed, reads exactly
                // the new-version text. Any other label text makes the tap do nothing.
                if ("有新版本".equals(tv_own_2.getText().toString().trim())){
                    // Starts a download-only update dialog built from `versionUrl` plus the title
                    // and content string resources, and runs it against the hosting activity.
                    AllenVersionChecker
                            .getInstance()
                            .downloadOnly(
                                    UIData.create().setDownloadUrl(versionUrl).setTitle(getResources().getString(R.string.versionUpDataTitle))
                                            .setContent(getResources().getString(R.string.versionUpDataConten)))
                            .executeMission(getActivity());
                }
            }
        });
        ll_own_order_drug.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View view) {
                JumpUtil.getJumpUtil().jumpOrderActivity(mFragment,false);
            }
        });
        ll_own_archives.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View view) {
                JumpUtil.getJumpUtil().jumpAccountActivity(mFragment,false);
            }
        });
        ll_own_3.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View view) {
                // Opens chat with fixed arguments: the platform support account and a support
                // title.
                JumpUtil.getJumpUtil().jumpChatActivity(mFragment,"platformsupport001","平台客服","",false,"shopId","userID","toUserId");
            }
        });
        ll_own_1.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View view) {
                JumpUtil.getJumpUtil().jumpAddressManageActivity(OwnFragment.this,false,false);
            }
        });
        ll_own_2.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View view) {
                JumpUtil.getJumpUtil().jumpFeedBackActivity(OwnFragment.this,false);
            }
        });
        ll_own_4.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View view) {
                JumpUtil.getJumpUtil().jumpAboutActivity(OwnFragment.this,false);
            }
        });
        ll_own_5.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View view) {
                // `size` is the last total that `computCache` produced. Zero gives a "no cache"
                // toast and starts no delete thread.
                if (size==0){
                    PopUpUtil.getPopUpUtil().showToastHintCenter(mContext,"当前无缓存",tv_own_3,null);
                }else {
                    deleteCache();
                }
            }
        });
        ll_own_6.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View view) {
                // Nothing is signed out until the user confirms this dialog.
                PopUpUtil.getPopUpUtil().showDialog(getActivity(), "是否确认退出登录", new PopUpUtil.OnConfirmistener() {
                    @Override
                    public void onConfirm() {
                        // Signs out of the chat client first. All local cleanup happens in its
                        // callback.
                        EMClient.getInstance().logout(true, new EMCallBack() {
                            @Override
                            public void onSuccess() {
                                HashMap<String,String> map= NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
                                // The server logout is sent with the common parameters, and every
                                // callback is empty. The local sign-out below therefore goes ahead
                                // at once, whatever the server answers.
                                NetWorkUtil.getNetWorkUtil().requestForm(mContext, "http://203.0.113.10:9012//tamine/logout", map, new NetWorkUtil.OnSuccessListener() {
                                    @Override
                                    public void onSuccess(String response) {

                                    }

                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onFinish() {

                                    }
                                });
                                // Wipes the stored preferences, then writes the welcome flag back
                                // as true, so that flag is the one value that survives logout.
                                SharedPreferencesUtil.getSharedPreferencesUtil(getActivity()).remove();
                                LoginApi.getInstance().logout();
                                SharedPreferencesUtil.getSharedPreferencesUtil(getActivity()).add(getResources().getString(R.string.keepIsWelcome),true);
                                JumpUtil.getJumpUtil().jumpLoginActivity(getActivity(),false);
                                // The host activity finishes after the login screen is started, so
                                // Back cannot return to the signed-in page.
                                getActivity().finish();
                            }

                            @Override
                            public void onError(int i, String s) {
                                // A failed chat logout runs the same local cleanup, so the user is
                                // signed out locally either way.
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
        ll_own_chuxu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // This row is handled by the `onClick` switch below instead of an inline listener.
        ll_show_outpatient_appointment.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        default:
            break;
        case R.id.ll_show_outpatient_appointment:
            OutpatientAppointmentListActivity.goOutpatientAppointmentListActivity(getActivity());
            break;
        }
    }

    @Override
    protected void initData() {
        // The stored user-name value is shown in the first label, even though the local variable
        // is called `phone`.
        String phone=SharedPreferencesUtil.getSharedPreferencesUtil(getActivity()).getString(getResources().getString(R.string.keepUserName));
        tv_own_1.setText(phone);
        computCache();
        checkVersion();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The avatar loads in `onResume`, so a new picture shows after returning from another
        // screen. The stored name is appended to the image host, and the default head drawable is
        // used as placeholder.
        String head=SharedPreferencesUtil.getSharedPreferencesUtil(getActivity()).getString(getResources().getString(R.string.keepUserHead));
        ImageLoadUtil.getImageLoadUtil().loadImage(this,"http://images.example/"+head,custom_own,R.drawable.icon_def_head_user);
    }
    /**
     * Counts cache bytes off the main thread, then posts message 11 for the handler to display the
     * total.
     */
    private void computCache() {
        //开启子线程计算缓存大小
        new Thread(new Runnable() {
            @Override
            public void run() {

                Context context = getActivity();
                // A detached fragment has no activity, so the thread stops before touching `size`
                // and posts nothing.
                if (context == null) {
                    return;
                }
                // Reset before summing, so repeated counts never add to an earlier total.
                size = 0;
                File mInternalCache = context.getCacheDir();
                cacheSize(mInternalCache);


                // External cache is counted only while external storage reports mounted.
                if (Environment.MEDIA_MOUNTED.equals(Environment
                        .getExternalStorageState())) {
                    // 外部缓存，sd卡/Android/date/data/yourprojectname/cache
                    File externalCacheDir = context.getExternalCacheDir();
                    cacheSize(externalCacheDir);
                }
                mMHandler.sendEmptyMessage(11);
            }
        }).start();
    }

    /**
     * Deletes cache files on a background thread, then posts message 12 so the handler resets the
     * label and shows a toast.
     */
    private void  deleteCache() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // If the fragment is detached, nothing is deleted and no message is posted.
                if (getActivity() != null) {
                    File mInternalCache = getActivity().getCacheDir();
                    cacheDelete(mInternalCache);
                    if (Environment.MEDIA_MOUNTED.equals(Environment
                            .getExternalStorageState())) {
                        // 外部缓存，sd卡/Android/date/data/yourprojectname/cache
                        File externalCacheDir = getActivity().getExternalCacheDir();
                        cacheDelete(externalCacheDir);
                    }
                    mMHandler.sendEmptyMessage(12);
                }
            }
        }).start();
    }

    /**
     * Recursively deletes every file under `root`. Directories themselves are left in place, and
     * failed deletes are ignored.
     */
    private void cacheDelete(File root){
        // A null root, such as a missing external cache folder, or an unreadable folder gives null
        // and ends the walk.
        File[] files = root == null ? null : root.listFiles();
        if (files == null) return;
        for (File file : files) {
            if(file.isDirectory()){
                cacheDelete(file);
            }else {
                file.delete();
            }
        }
    }

    /**
     * Recursively adds the length of every file under `root` to the static `size`. Directory
     * entries add nothing themselves.
     */
    private void cacheSize(File root){
        File[] files = root == null ? null : root.listFiles();
        if (files == null) return;
        for (File file : files) {
            if(file.isDirectory()){
                cacheSize(file);
            }else {
                long size1 = file.length();
                size +=size1;
            }
        }
    }

    /**
     * Static handler that holds the label and context directly and reads the outer static `size`.
     * It is created during `initView`, so its messages run on that thread.
     */
    private static class MHandler extends Handler {
        TextView tv_own_3;
        Context mContext;
        private MHandler(TextView tv_own_3, Context mContext) {
            this.tv_own_3 = tv_own_3;
            this.mContext = mContext;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 11 formats the computed total. Message 12 zeroes `size`, shows "0.00M" and
            // toasts that the clear succeeded.
            if (msg.what==11){
                tv_own_3.setText(initMB(size));
            }else if (msg.what==12){
                size=0;
                tv_own_3.setText("0.00M");
                PopUpUtil.getPopUpUtil().showToastHintCenter(mContext,"清除缓存成功",tv_own_3,null);
            }
        }
    }

    /**
     * `size1/1024L` is whole-number division, done before the result becomes a double. For
     * example, 500 gives 0 KB and returns "500B". 524288 gives 512 KB, which is 0.5 MB, so it
     * returns "0.50M". 3145728 gives 3072 KB, which is 3.0 MB and 0.0029 GB, so it returns
     * "3.00M". Totals under 1 GB are therefore shown in M.
     */
    private static String initMB(long size1){
        double KB=size1/1024L;
        if (KB<1.0){
            return size1+"B";
        }
        double MB=KB/1024.0;
        if (MB<1.0){
            // Going through `Double.toString` keeps the BigDecimal at the printed value.
            // `ROUND_HALF_UP` to two places plus `toPlainString` gives text like "0.50", never an
            // exponent form.
            return new BigDecimal(Double.toString(MB)).setScale(2,BigDecimal.ROUND_HALF_UP).toPlainString()+"M";
        }
        double GB=MB/1024.0;
        if (GB<1.0){
            return new BigDecimal(Double.toString(MB)).setScale(2,BigDecimal.ROUND_HALF_UP).toPlainString()+"M";
        }
        double TB=GB/1024.0;
        if (TB<1.0){
            return new BigDecimal(Double.toString(GB)).setScale(2,BigDecimal.ROUND_HALF_UP).toPlainString()+"GB";
        }
        // The TB case builds the BigDecimal straight from the double.
        return new BigDecimal(TB).setScale(2,BigDecimal.ROUND_HALF_UP).toPlainString()+"TB";
    }

    private void checkVersion(){
    }
}
