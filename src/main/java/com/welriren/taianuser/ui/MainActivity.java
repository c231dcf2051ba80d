/*
 * Hosts the app's four bottom tabs, swapping fragments that are created on first use inside one
 * container, and reacts to session and chat-connection events. initSet disables every tab and
 * registers the incoming-call receiver and the chat connection listener. initData re-enables the
 * tabs and shows HOME only for a user who has passed the welcome screen and is logged in; any
 * other user is sent to the welcome or login screen. Each tab tap and each matching
 * GoHomePageByItemIdEvent ends in initBtnStatus, which hides the other fragments and shows the
 * chosen one. A disconnect with code 206 from the chat server clears the login and returns to the
 * login screen.
 */
package com.welriren.taianuser.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualafen.user.R;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.free.commonlibrary.listener.OnCheckClickListener;
import com.free.commonlibrary.utils.LoginApi;
import com.welriren.taianuser.base.BaseActivity;
import com.welriren.taianuser.entity.HappyNewYear;
import com.welriren.taianuser.entity.HappyNewYearEntity;
import com.welriren.taianuser.ui.own.ssc.HealthyServiceProjectFragment;
import com.welriren.taianuser.ui.own.ssc.ServiceAssessActivity;
import com.welriren.taianuser.utils.JSONParser;
import com.welriren.taianuser.utils.JumpUtil;
import com.welriren.taianuser.utils.NetWorkUtil;
import com.welriren.taianuser.utils.SharedPreferencesUtil;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.event.GoHomePageByItemIdEvent;
import com.hyphenate.easeui.widget.CallReceiver;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {
    LinearLayout ll_mian_1;
    LinearLayout ll_mian_2;
    LinearLayout ll_mian_3;
    LinearLayout ll_mian_4;
    ImageView iv_mian_1;
    ImageView iv_mian_2;
    ImageView iv_mian_3;
    ImageView iv_mian_4;
    FrameLayout fl_main;
    TextView tv_mian_1;
    TextView tv_mian_2;
    TextView tv_mian_3;
    TextView tv_mian_4;

    /**
     * Tab tags passed to initBtnStatus. The event ids 102–104 in onEvent click the tabs for
     * SERVICE, OWN and HEALTH. Event id 101 opens ServiceAssessActivity and does not select HOME,
     * even though HOME is also 101.
     */
    private final int HOME = 101;
    private final int SERVICE = 102;
    private final int OWN = 103;
    private final int HEALTH = 104;


    /**
     * Each tab fragment is created the first time its tab is chosen and then kept, so later
     * switches hide and show the same instances instead of recreating them. A null field means
     * that tab has not been opened yet.
     */
    private HomeFragment mHomeFragment;
    private HealthyServiceProjectFragment healthyServiceProjectFragment;
    private OwnFragment mOwnFragment;

    private HealthRecordListFragment healthRecordListFragment;


    @Override
    protected void initUI() {
        setContentView(R.layout.activity_main);
        statusColorModel = 204;
        // Registration here pairs with the unregister call in onDestroy. Without the register,
        // onEvent gets nothing; without the unregister, the bus keeps referring to a destroyed
        // activity.
        EventBus.getDefault().register(this);
        checkVersion();
    }

    @Override
    protected void initAdapter() {

    }

    /**
     * Runs on the main thread, so performClick can touch views directly. A click runs the same
     * listener a user tap would, which keeps the tab icons and the shown fragment in step. Any id
     * outside 101–104 is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GoHomePageByItemIdEvent event) {
        switch (event.id) {
            case 101:
                startActivity(new Intent(mActivity, ServiceAssessActivity.class));
                break;
            case 102:
                ll_mian_2.performClick();
                break;
            case 103:
                ll_mian_3.performClick();
                break;
            case 104:
                ll_mian_4.performClick();
                break;
            default:
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        ll_mian_1 = (LinearLayout) findViewById(R.id.ll_mian_1);
        ll_mian_2 = (LinearLayout) findViewById(R.id.ll_mian_2);
        ll_mian_3 = (LinearLayout) findViewById(R.id.ll_mian_3);
        ll_mian_4 = (LinearLayout) findViewById(R.id.ll_mian_4);

        iv_mian_1 = (ImageView) findViewById(R.id.iv_mian_1);
        iv_mian_2 = (ImageView) findViewById(R.id.iv_mian_2);
        iv_mian_3 = (ImageView) findViewById(R.id.iv_mian_3);
        iv_mian_4 = (ImageView) findViewById(R.id.iv_mian_4);

        tv_mian_1 = (TextView) findViewById(R.id.tv_mian_1);
        tv_mian_2 = (TextView) findViewById(R.id.tv_mian_2);
        tv_mian_3 = (TextView) findViewById(R.id.tv_mian_3);
        tv_mian_4 = (TextView) findViewById(R.id.tv_mian_4);
        fl_main = (FrameLayout) findViewById(R.id.fl_main);
    }

    @Override
    protected void initListener() {
        // Each tab has its own listener, and all four route into initBtnStatus with that tab's
        // tag, so the tab-switching logic lives in one place.
        OnCheckClickListener onCheckClickListener = new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View v) {
                initBtnStatus(HOME);
            }
        };
        ll_mian_1.setOnClickListener(onCheckClickListener);

        OnCheckClickListener onCheckClickListener2 = new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View v) {
                initBtnStatus(SERVICE);
            }
        };
        ll_mian_2.setOnClickListener(onCheckClickListener2);
        OnCheckClickListener onCheckClickListener3 = new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View v) {
                initBtnStatus(OWN);
            }
        };
        ll_mian_3.setOnClickListener(onCheckClickListener3);
        OnCheckClickListener onCheckClickListener4 = new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View v) {
                initBtnStatus(HEALTH);
            }
        };
        ll_mian_4.setOnClickListener(onCheckClickListener4);
    }

    @Override
    protected void initSet() {
        // The tabs stay disabled until initData has checked the welcome and login flags, so they
        // cannot be tapped before that check.
        ll_mian_1.setEnabled(false);
        ll_mian_2.setEnabled(false);
        ll_mian_3.setEnabled(false);
        ll_mian_4.setEnabled(false);
        // Listens for the chat SDK's incoming-call broadcast action so that CallReceiver handles
        // calls while this activity is alive.
        IntentFilter callFilter = new IntentFilter(EMClient.getInstance().callManager().getIncomingCallBroadcastAction());
        registerReceiver(new CallReceiver(), callFilter);
        //环信监听
        mMEMConnectionListener = new MEMConnectionListener();
        EMClient.getInstance().addConnectionListener(mMEMConnectionListener);

    }

    @Override
    protected void initData() {
        boolean isWelcome = SharedPreferencesUtil.getSharedPreferencesUtil(this).getBoolean(getResources().getText(R.string.keepIsWelcome).toString());
        boolean isLogin = SharedPreferencesUtil.getSharedPreferencesUtil(this).getBoolean(getResources().getText(R.string.keepIsLogin).toString());
        // The welcome flag is checked before the login flag, so a user who has not seen the
        // welcome screen goes there even when logged in. Only when both flags are true are the
        // tabs enabled and HOME shown.
        if (!isWelcome) {
            JumpUtil.getJumpUtil().jumpWelcomeActivity(this, true);
        } else {
            if (!isLogin) {
                JumpUtil.getJumpUtil().jumpLoginActivity(this, true);
            } else {
                ll_mian_1.setEnabled(true);
                ll_mian_2.setEnabled(true);
                ll_mian_3.setEnabled(true);
                ll_mian_4.setEnabled(true);
                initBtnStatus(HOME);
            }
        }
    }

    /**
     * Switches the container to one tab in a single transaction. If the chosen fragment has never
     * been created, it is made and added to fl_main. Every other fragment that exists is hidden,
     * the chosen one is shown, and the transaction is committed. Example: the first OWN tap, with
     * only Home created, adds OwnFragment, hides Home, skips the two null fragments and shows Own.
     * An unknown tag commits nothing.
     */
    private void initBtnStatus(int tag) {

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        switch (tag) {

            case HOME:
                if (mHomeFragment == null) {
                    mHomeFragment = HomeFragment.getHomeFragment();
                    fragmentTransaction.add(R.id.fl_main, mHomeFragment);
                }
                if (healthyServiceProjectFragment != null) {
                    fragmentTransaction.hide(healthyServiceProjectFragment);
                }
                if (mOwnFragment != null) {
                    fragmentTransaction.hide(mOwnFragment);
                }
                if (healthRecordListFragment != null) {
                    fragmentTransaction.hide(healthRecordListFragment);
                }
                fragmentTransaction.show(mHomeFragment);
                // commitAllowingStateLoss does not throw if the activity state has already been
                // saved, for example when an event or redirect arrives late. In that case the tab
                // change may not survive a restore.
                fragmentTransaction.commitAllowingStateLoss();
                // Every case sets the selected state on all four icons and all four labels, so
                // exactly one icon and label pair ends up selected.
                iv_mian_1.setSelected(true);
                iv_mian_2.setSelected(false);
                iv_mian_3.setSelected(false);
                tv_mian_1.setSelected(true);
                tv_mian_2.setSelected(false);
                tv_mian_3.setSelected(false);
                iv_mian_4.setSelected(false);
                tv_mian_4.setSelected(false);
                break;
            case SERVICE:
                if (healthyServiceProjectFragment == null) {
                    healthyServiceProjectFragment = new HealthyServiceProjectFragment();
                    fragmentTransaction.add(R.id.fl_main, healthyServiceProjectFragment);
                }
                if (mHomeFragment != null) {
                    fragmentTransaction.hide(mHomeFragment);
                }
                if (mOwnFragment != null) {
                    fragmentTransaction.hide(mOwnFragment);
                }
                if (healthRecordListFragment != null) {
                    fragmentTransaction.hide(healthRecordListFragment);
                }
                fragmentTransaction.show(healthyServiceProjectFragment);
                fragmentTransaction.commitAllowingStateLoss();
                iv_mian_1.setSelected(false);
                iv_mian_2.setSelected(true);
                iv_mian_3.setSelected(false);
                tv_mian_1.setSelected(false);
                tv_mian_2.setSelected(true);
                tv_mian_3.setSelected(false);
                iv_mian_4.setSelected(false);
                tv_mian_4.setSelected(false);
                break;
            case OWN:
                if (mOwnFragment == null) {
                    mOwnFragment = OwnFragment.getOwnFragment();
                    fragmentTransaction.add(R.id.fl_main, mOwnFragment);
                }
                if (mHomeFragment != null) {
                    fragmentTransaction.hide(mHomeFragment);
                }
                if (healthyServiceProjectFragment != null) {
                    fragmentTransaction.hide(healthyServiceProjectFragment);
                }
                if (healthRecordListFragment != null) {
                    fragmentTransaction.hide(healthRecordListFragment);
                }

                fragmentTransaction.show(mOwnFragment);
                fragmentTransaction.commitAllowingStateLoss();
                iv_mian_1.setSelected(false);
                iv_mian_2.setSelected(false);
                iv_mian_3.setSelected(true);
                tv_mian_1.setSelected(false);
                tv_mian_2.setSelected(false);
                tv_mian_3.setSelected(true);
                iv_mian_4.setSelected(false);
                tv_mian_4.setSelected(false);

                break;
            case HEALTH:
                if (healthRecordListFragment == null) {
                    healthRecordListFragment = new HealthRecordListFragment();
                    fragmentTransaction.add(R.id.fl_main, healthRecordListFragment);
                }
                if (mHomeFragment != null) {
                    fragmentTransaction.hide(mHomeFragment);
                }
                if (healthyServiceProjectFragment != null) {
                    fragmentTransaction.hide(healthyServiceProjectFragment);
                }
                if (mOwnFragment != null) {
                    fragmentTransaction.hide(mOwnFragment);
                }
                fragmentTransaction.show(healthRecordListFragment);
                fragmentTransaction.commitAllowingStateLoss();
                iv_mian_1.setSelected(false);
                iv_mian_2.setSelected(false);
                iv_mian_3.setSelected(false);
                tv_mian_1.setSelected(false);
                tv_mian_2.setSelected(false);
                tv_mian_3.setSelected(false);
                iv_mian_4.setSelected(true);
                tv_mian_4.setSelected(true);

                break;

        }
    }

    @Override
    protected void onBaseDestroy() {
        super.onBaseDestroy();
        EMClient.getInstance().removeConnectionListener(mMEMConnectionListener);
    }

    /**
     * Holds the stored first-open flag as last read by getHappyNewYear.
     */
    String firstOpenTitle;

    /**
     * Shows the greeting dialog at most once. If the FIRST_OPEN_TITLE preference already holds
     * text, it returns before any request. Otherwise it fetches a settings list: the entry with
     * fieldvalue "0" supplies openState and the entry with "1" supplies imgUrl, and a later
     * duplicate overwrites an earlier one. If openState is "0", nothing is stored, so the next
     * call asks again. Any other value, including the empty default left when no "0" entry
     * arrives, stores the flag and shows the dialog.
     */
    private void getHappyNewYear() {
        firstOpenTitle = SharedPreferencesUtil.getSharedPreferencesUtil(mActivity).getString(FIRST_OPEN_TITLE);
        if (!TextUtils.isEmpty(firstOpenTitle)) {
            return;
        }
        HashMap<String, String> map = NetWorkUtil.getNetWorkUtil().getHashMap(this);
        NetWorkUtil.getNetWorkUtil().requestForm(mActivity, "http://203.0.113.1:9012//statistics/happynewyear", map, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                List<HappyNewYear> list = JSONParser.fromJson(data, HappyNewYearEntity.class).getData();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getFieldvalue().equals("0")) {
                        openState = list.get(i).getDescription();
                    }
                    if (list.get(i).getFieldvalue().equals("1")) {
                        imgUrl = list.get(i).getDescription();
                    }
                }
                if (openState.equals("0")) {
                    return;
                }
                // The flag is stored before the dialog is shown, so the early return above blocks
                // a repeat on the next call.
                SharedPreferencesUtil.getSharedPreferencesUtil(mActivity).add(FIRST_OPEN_TITLE, "1");
                ShowHappyNewYearDialog fragment = new ShowHappyNewYearDialog();
                fragment.setStyle(0, R.style.DialogStyleAnim);
                Bundle bundle = new Bundle();
                // The image address reaches the dialog as its "img" argument.
                bundle.putString("img", imgUrl);
                fragment.setArguments(bundle);
                fragment.show(getFragmentManager(), "");
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void checkVersion() {
    }

    //环信连接状态监听
    MEMConnectionListener mMEMConnectionListener = null;

    /**
     * Reacts to chat-server connection changes; only disconnects are handled.
     */
    public class MEMConnectionListener implements EMConnectionListener {
        @Override
        public void onConnected() {

        }

        @Override
        public void onDisconnected(final int error) {
            // The handler shows a toast, starts an activity and finishes this one, so the work is
            // posted to the UI thread rather than run on the callback's thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only code 206 is acted on, and the toast tells the user the account has
                    // signed in on another device. Both the chat session and the app login are
                    // cleared before the jump to login. finish then removes this activity, so Back
                    // does not return to the tabs.
                    if (error == 206) {
                        EMClient.getInstance().logout(true);
                        PopUpUtil.getPopUpUtil().showToast(getApplicationContext(), "您的账号已经在其他设备登录");
                        LoginApi.getInstance().logout();
                        JumpUtil.getJumpUtil().jumpLoginActivity(mActivity, false);
                        finish();
                    }
                }
            });
        }
    }

    /**
     * Filled in by the greeting response and read later in the same callback. The empty default
     * means no "0" entry has arrived.
     */
    String openState = "";
    String imgUrl = "";
    /**
     * Preference key for the once-only greeting flag; getHappyNewYear treats any non-empty stored
     * value as already shown.
     */
    public static final String FIRST_OPEN_TITLE = "fist_open";
}
