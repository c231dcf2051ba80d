/*
 * Hosts a three-tab doctor home screen whose buttons swap fragments inside R.id.fl_main, and logs
 * the user out when the chat connection reports one particular disconnect error. onCreate runs
 * initView, initData and then registerListener, so the fragments array exists before any click can
 * reach updateSelectIndex. Tabs are switched by hiding and showing rather than replacing, so each
 * fragment is added on its first visit and keeps its state afterwards. currentTabIndex tracks the
 * visible fragment, and onDestroy unregisters the listener that onCreate added.
 */
package com.qualafen.greencube.newui.ClinicDoctorClient.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import com.qualafen.greencube.newui.pharmacydoctorclient.fragment.HealthShareFragment;
import com.qualafen.greencube.newui.pharmacydoctorclient.fragment.UserListFragment;
import com.qualafen.medicinestore.R;
import com.free.commonlibrary.base.BaseActivity;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.free.commonlibrary.proxy.CommonProxyImpl;
import com.free.commonlibrary.utils.LoginApi;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMClient;

/**
 * 基层医生
 */
public class ClinicDoctorActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These indexes are positions in the fragments array built in initData, so their order must
     * match that array's order.
     */
    public static final int HOME_INDEX = 0;//首页
    public static final int USER_LIST_INDEX = 1;//用户列表
    public static final int HEALTH_SHARE_INDEX = 2;//健康分享
    private Button btn_home, btn_user_list, btn_health_share;
    /**
     * selectIndex is the tab asked for by the latest click and currentTabIndex is the tab on
     * screen. Both start at 0 because initData shows the home fragment first.
     */
    private int selectIndex = 0;
    private int currentTabIndex = 0;
    private Fragment[] fragments;
    private ClinicDoctorClientMain clinicDoctorClientMain;
    private UserListFragment userListFragment;
    private HealthShareFragment healthShareFragment;
    /**
     * Kept in a field so removeListener can unregister the same instance that was added.
     */
    private MEMConnectionListener mMEMConnectionListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clinic_doctor);
        initView();
        initData();
        registerListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeListener();
    }

    private void registerListener() {
        mMEMConnectionListener = new MEMConnectionListener();//添加网络状态改变监听器
        // MEMConnectionListener is an inner class, so it holds a reference to this activity until
        // onDestroy removes it from the client.
        EMClient.getInstance().addConnectionListener(mMEMConnectionListener);
    }

    private void removeListener() {
        EMClient.getInstance().removeConnectionListener(mMEMConnectionListener);
    }

    /**
     * Launches with a plain intent that carries no extras.
     */
    public static void goClinicDoctorActivity(Context fromConnect) {
        Intent intent = new Intent(fromConnect, ClinicDoctorActivity.class);
        fromConnect.startActivity(intent);
    }

    @Override
    public void initView() {
        //初始化界面
        btn_home = (Button) findViewById(R.id.btn_home);
        btn_health_share = (Button) findViewById(R.id.btn_health_share);
        btn_user_list = (Button) findViewById(R.id.btn_user_list);
        btn_home.setOnClickListener(this);
        btn_health_share.setOnClickListener(this);
        btn_user_list.setOnClickListener(this);
        // Home starts selected to match the home fragment that initData shows.
        btn_home.setSelected(true);
        // activity_clinic_doctor is shared with the clerk home; this screen has no 我的 tab.
        findViewById(R.id.btn_my).setVisibility(View.GONE);
    }

    /**
     * 清除按钮选中状态
     */
    private void clearBtnState() {
        btn_home.setSelected(false);
        btn_health_share.setSelected(false);
        btn_user_list.setSelected(false);
    }

    @Override
    public void initData() {
        //初始化fragment
        clinicDoctorClientMain = new ClinicDoctorClientMain();
        userListFragment = new UserListFragment();
        healthShareFragment = new HealthShareFragment();
        //储存fragment
        fragments = new Fragment[]{clinicDoctorClientMain, userListFragment, healthShareFragment};
        //透过FragmentManager取得FragmentTransaction实例
        FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
        // Removes every fragment the manager already holds, such as those restored when the
        // activity is recreated, so old copies do not stack under the new home fragment in
        // fl_main. The list can hold null entries, hence the check.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f != null) {
                trx.remove(f);
            }
        }
        // Only the home fragment is added here. The other two are added the first time they are
        // selected in updateSelectIndex.
        trx.add(R.id.fl_main, clinicDoctorClientMain).show(clinicDoctorClientMain).commit();
    }

    /**
     * 作用 用来切换fragment
     */
    private void updateSelectIndex() {
        // Clicking the tab already on screen leaves the fragments untouched. Example: from home
        // (0), a click on user list sets selectIndex to 1, hides fragments[0], adds fragments[1]
        // if needed, shows it, and currentTabIndex becomes 1.
        if (selectIndex != currentTabIndex) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.hide(fragments[currentTabIndex]);
            // Without this check, a second visit would add the same fragment again, and the
            // fragment manager rejects that with an exception.
            if (!fragments[selectIndex].isAdded()) {
                trx.add(R.id.fl_main, fragments[selectIndex]);
            }
            trx.show(fragments[selectIndex]).commit();
        }
        currentTabIndex = selectIndex;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onClick(View view) {
        // All buttons are cleared first and the chosen one is set inside the switch, so at most
        // one tab button stays selected. An unknown view id leaves all three cleared.
        clearBtnState();//清除按钮选中状态
        switch (view.getId()) {
            case R.id.btn_home://首页
                selectIndex = HOME_INDEX;
                updateSelectIndex();
                btn_home.setSelected(true);
                break;
            case R.id.btn_user_list://用户列表
                selectIndex = USER_LIST_INDEX;
                updateSelectIndex();
                btn_user_list.setSelected(true);
                break;
            case R.id.btn_health_share:
                selectIndex = HEALTH_SHARE_INDEX;
                updateSelectIndex();
                btn_health_share.setSelected(true);
                break;
            default:
                break;
        }
    }

    public class MEMConnectionListener implements EMConnectionListener {
        @Override
        public void onDisconnected(final int error) {
            // runOnUiThread moves the toast, the navigation and finish onto the main thread, where
            // that UI work must run.
            runOnUiThread(() -> {
                // 206: 账号在其他设备登录
                if (error == 206) {
                    // Steps run in this order: chat logout, toast, clearing the app's login state,
                    // opening the login screen, and finishing this activity. Every other error
                    // code is ignored.
                    EMClient.getInstance().logout(true);
                    PopUpUtil.getPopUpUtil().showToast(ClinicDoctorActivity.this.getApplicationContext(), "您的账号已经在其他设备登录");
                    LoginApi.getInstance().logout();
                    CommonProxyImpl.getCommonProxy().goLoginActivity(activity);
                    finish();
                }
            });
        }

        /**
         * Reconnection needs no action here.
         */
        @Override
        public void onConnected() {

        }
    }
}
