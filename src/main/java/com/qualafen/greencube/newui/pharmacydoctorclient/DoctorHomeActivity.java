/*
 * Hosts a doctor-side main screen with four tab buttons, each showing one fragment in the fl_main
 * container. initData first removes any fragments the manager already holds, then adds only the
 * home fragment. The other fragments are added the first time their tab is chosen and are hidden
 * or shown after that. currentTabIndex tracks the visible fragment and selectIndex tracks the
 * requested one. A chat connection listener registered in onCreate and removed in onDestroy logs
 * the user out and opens the login screen when the account is logged in on another device.
 */
package com.qualafen.greencube.newui.pharmacydoctorclient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import com.qualafen.greencube.newui.pharmacydoctorclient.fragment.DoctorHomeFragment;
import com.qualafen.greencube.newui.pharmacydoctorclient.fragment.HealthShareFragment;
import com.qualafen.greencube.newui.pharmacydoctorclient.fragment.MyFragment;
import com.qualafen.greencube.newui.pharmacydoctorclient.fragment.UserListFragment;
import com.qualafen.medicinestore.R;
import com.free.commonlibrary.base.BaseActivity;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.free.commonlibrary.proxy.CommonProxyImpl;
import com.free.commonlibrary.utils.LoginApi;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;

public class DoctorHomeActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Tab indexes match the order of the fragments array built in initData.
     */
    public static final int HOME_INDEX = 0;
    public static final int USER_LIST_INDEX = 1;
    public static final int HEALTH_SHARE_INDEX = 2;
    public static final int MY_INDEX = 3;

    private Button btn_home;
    private Button btn_health_share;
    private Button btn_user_list;
    private Button btn_my;

    private DoctorHomeFragment doctorHomeFragment;
    private UserListFragment userListFragment;
    private HealthShareFragment healthShareFragment;
    private MyFragment myFragment;
    private Fragment[] fragments;

    /**
     * Requested tab; updateSelectIndex compares it with currentTabIndex.
     */
    private int selectIndex = HOME_INDEX;
    private int currentTabIndex = HOME_INDEX;

    /**
     * Kept in a field so that the same instance can be removed in onDestroy.
     */
    private MEMConnectionListener mMEMConnectionListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_home);
        //初始化view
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
        mMEMConnectionListener = new MEMConnectionListener();
        EMClient.getInstance().addConnectionListener(mMEMConnectionListener);
    }

    private void removeListener() {
        EMClient.getInstance().removeConnectionListener(mMEMConnectionListener);
    }

    public static void goDoctorHomeActivity(Context context) {
        context.startActivity(new Intent(context, DoctorHomeActivity.class));
    }

    @Override
    public void initView() {
        btn_home = findViewById(R.id.btn_home);
        btn_health_share = findViewById(R.id.btn_health_share);
        btn_user_list = findViewById(R.id.btn_user_list);
        btn_my = findViewById(R.id.btn_my);
        btn_home.setOnClickListener(this);
        btn_health_share.setOnClickListener(this);
        btn_user_list.setOnClickListener(this);
        btn_my.setOnClickListener(this);

        // Matches the home fragment that initData adds and shows.
        btn_home.setSelected(true);
    }

    private void clearBtnState() {
        btn_home.setSelected(false);
        btn_health_share.setSelected(false);
        btn_my.setSelected(false);
        btn_user_list.setSelected(false);
    }

    @Override
    public void initData() {
        doctorHomeFragment = new DoctorHomeFragment();
        userListFragment = new UserListFragment();
        healthShareFragment = new HealthShareFragment();
        myFragment = new MyFragment();
        fragments = new Fragment[]{doctorHomeFragment,userListFragment,healthShareFragment
        ,myFragment};

        FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
        // Removes fragments the manager already holds, such as ones restored after recreation, so
        // they do not stack with the new instances in fl_main.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f != null) {
                trx.remove(f);
            }
        }
        trx.add(R.id.fl_main,doctorHomeFragment)
                .show(doctorHomeFragment)
                .commit();

    }

    @Override
    public void onClick(View v) {
        // Clears every button first; the clicked tab's button is then selected again.
        clearBtnState();
        switch (v.getId()) {
            case R.id.btn_home:
                selectIndex = HOME_INDEX;
                updateSelectIndex();
                btn_home.setSelected(true);

                break;
            case R.id.btn_user_list:
                selectIndex = USER_LIST_INDEX;
                updateSelectIndex();
                btn_user_list.setSelected(true);

                break;
            case R.id.btn_health_share:
                selectIndex = HEALTH_SHARE_INDEX;
                updateSelectIndex();
                btn_health_share.setSelected(true);

                break;
            case R.id.btn_my:
                selectIndex = MY_INDEX;
                updateSelectIndex();
                btn_my.setSelected(true);

                break;
            default:
                break;
        }
    }

    private void updateSelectIndex() {
        // Clicking the tab that is already shown skips the transaction.
        if (selectIndex != currentTabIndex) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            //将已显示的Fragment隐藏
            fragmentTransaction.hide(fragments[currentTabIndex]);

            //显示点击的Fragment
            //没有添加到事物
            if (!fragments[selectIndex].isAdded()) {
                // A fragment is added only on its first selection; later selections just show it.
                fragmentTransaction.add(R.id.fl_main,fragments[selectIndex]);

            }
            fragmentTransaction.show(fragments[selectIndex])
                    .commit();
        }
        // Records the shown tab, so the next switch hides the right fragment.
        currentTabIndex = selectIndex;

    }

    public class MEMConnectionListener implements EMConnectionListener {

        @Override
        public void onConnected() {
            //连接成功
        }

        @Override
        public void onDisconnected(int i) {
            // Posted to the UI thread because the toast, the navigation and finish must run there.
            runOnUiThread(() -> {
                // Only the logged-in-on-another-device error is handled; any other disconnect code
                // is ignored.
                if (i == EMError.USER_LOGIN_ANOTHER_DEVICE) {
                    //主动调用退出登陆
                    EMClient.getInstance().logout(true);
                    //弹出提示
                    PopUpUtil.getPopUpUtil().showToast(getApplicationContext(), "您的账号已经在其他设备登录");
                    // Clears the app's own login state after the chat logout, then opens the login
                    // screen and closes this one.
                    LoginApi.getInstance().logout();
                    CommonProxyImpl.getCommonProxy().goLoginActivity(activity);
                    finish();

                }
            });

        }
    }

}
