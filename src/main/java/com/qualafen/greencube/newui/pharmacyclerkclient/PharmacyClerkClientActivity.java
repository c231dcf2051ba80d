/*
 * Runs the pharmacy clerk's main screen: four bottom buttons switch four fragments in the single
 * fl_main container, and a chat connection listener sends the user back to login when the account
 * signs in on another device. onCreate builds the buttons, then creates the fragments and shows
 * only the home one, then registers the listener, which onDestroy removes. Button clicks and the
 * home fragment's payment callback both set selectIndex and call updateSelectIndex.
 * updateSelectIndex hides the fragment at currentTabIndex and shows the one at selectIndex, so
 * currentTabIndex must always name the fragment that is on screen.
 */
package com.qualafen.greencube.newui.pharmacyclerkclient;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import com.qualafen.greencube.newui.pharmacyclerkclient.fragment.PharmacyClerkClientFragmentMain;
import com.qualafen.greencube.newui.pharmacyclerkclient.fragment.PharmacyMyFragment;
import com.qualafen.greencube.newui.pharmacyclerkclient.fragment.PharmacyUserListFragment;
import com.qualafen.greencube.newui.pharmacydoctorclient.fragment.HealthShareFragment;
import com.qualafen.medicinestore.R;
import com.free.commonlibrary.base.BaseActivity;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.free.commonlibrary.entity.UserInfo;
import com.free.commonlibrary.proxy.CommonProxyImpl;
import com.free.commonlibrary.utils.LoginApi;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;

/**
 * 药店店员客户端
 */


public class PharmacyClerkClientActivity extends BaseActivity implements View.OnClickListener {

    //我的健康
    public static final int HEALTH_SHARE_INDEX = 2;
    //我的
    public static final int MY_INDEX = 3;
    //我的排队
    public static final int USER_LIST_INDEX = 1;
    //首页
    public static final int HOME_INDEX = 0;
    /**
     * Home fragment in slot 0 of fragments, and also the source of the payment-code callback that
     * jumps to the "my" tab.
     */
    private PharmacyClerkClientFragmentMain clinicDoctorClientMain;
    private Button btn_home, btn_health_share, btn_user_list, btn_my;
    //底部
    private Fragment[] fragments;
    private PharmacyUserListFragment userListFragment;
    private PharmacyMyFragment pharmacyMyFragment;

    /**
     * Tab asked for by the latest click or callback; it only takes effect through
     * updateSelectIndex.
     */
    private int selectIndex = 0;
    //当前索引值
    private int currentTabIndex = 0;
    private HealthShareFragment healthShareFragment;
    private UserInfo userInfo;
    //用于接收其他设备登陆
    private PharmacyClerkClientActivity.MEMConnectionListener mMEMConnectionListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clinic_doctor);
        userInfo = LoginApi.getInstance().getUserInfo();

        // initView must run before initData, because the payment callback set up in initData
        // switches the selected state of these buttons.
        initView();
        initData();
        registerListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without removing the listener, the chat client would keep this inner-class listener and,
        // through it, the destroyed activity, and could still call finish on it.
        removeListener();
    }

    /**
     * 用于接收其他设备登陆
     */
    private void registerListener() {
        // A non-static inner class, so its callback can call runOnUiThread, finish and the
        // activity's context directly.
        mMEMConnectionListener = new MEMConnectionListener();
        EMClient.getInstance().addConnectionListener(mMEMConnectionListener);
    }

    private void removeListener() {
        EMClient.getInstance().removeConnectionListener(mMEMConnectionListener);
    }


    /**
     * Starts the screen with no extras; everything it needs is read from LoginApi in onCreate.
     */
    public static void goPharmacyClerkClientActivity(Context context) {
        context.startActivity(new Intent(context, PharmacyClerkClientActivity.class));
    }

    @Override
    public void initView() {

        //底部按钮
        btn_home = (Button) findViewById(R.id.btn_home);
        btn_health_share = (Button) findViewById(R.id.btn_health_share);
        btn_user_list = (Button) findViewById(R.id.btn_user_list);
        btn_my = (Button) findViewById(R.id.btn_my);

        btn_home.setOnClickListener(this);
        btn_health_share.setOnClickListener(this);
        btn_user_list.setOnClickListener(this);
        btn_my.setOnClickListener(this);

        // Matches the starting state: currentTabIndex is 0 and initData adds and shows only the
        // home fragment.
        btn_home.setSelected(true);
    }

    /**
     * onClick calls this first, so after each click exactly one of the four buttons is selected.
     */
    private void clearBtnState() {
        btn_home.setSelected(false);
        btn_health_share.setSelected(false);
        btn_user_list.setSelected(false);
        btn_my.setSelected(false);
    }

    @Override
    public void initData() {
        clinicDoctorClientMain = new PharmacyClerkClientFragmentMain();
        userListFragment = new PharmacyUserListFragment();
        healthShareFragment = new HealthShareFragment();
        pharmacyMyFragment = new PharmacyMyFragment();
        /**
         * 跳转到我的界面收款码
         */
        clinicDoctorClientMain.setOnClickPayment(new PharmacyClerkClientFragmentMain.OnClickPaymentListener() {
            @Override
            public void skipMyPaymentCode() {
                // Only the home button is cleared here, because this callback comes from the home
                // fragment, which is on screen only while the home tab is active.
                selectIndex = MY_INDEX;
                updateSelectIndex();
                btn_home.setSelected(false);
                btn_my.setSelected(true);
            }
        });

        // Order must match the index constants: 0 home, 1 user list, 2 health share, 3 my;
        // updateSelectIndex indexes this array with them.
        fragments = new Fragment[]{clinicDoctorClientMain, userListFragment, healthShareFragment, pharmacyMyFragment};

        // Fragments the manager restored after the activity was recreated are removed first, so
        // old copies do not sit in fl_main under the freshly created ones.
        FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f != null) {
                trx.remove(f);
            }
        }
        // Only the home fragment is added now; the others are added the first time their tab is
        // selected.
        trx.add(R.id.fl_main, clinicDoctorClientMain)
                .show(clinicDoctorClientMain)
                .commit();


    }

    private void updateSelectIndex() {

        // Re-selecting the current tab builds no transaction. For example, from home (0), tapping
        // "my" hides fragments[0], adds and shows fragments[3], and sets currentTabIndex to 3;
        // tapping "my" again does nothing.
        if (selectIndex != currentTabIndex) {

            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();

            //隐藏上一个界面
            trx.hide(fragments[currentTabIndex]);

            // The isAdded check keeps a fragment from being added twice, which the fragment
            // manager rejects with an exception; after the first add it is only hidden and shown.
            if (!fragments[selectIndex].isAdded()) {
                //添加选中的界面
                trx.add(R.id.fl_main, fragments[selectIndex]);
            }
            //显示选中的界面
            trx.show(fragments[selectIndex]).commit();
        }
        //更新选中值
        currentTabIndex = selectIndex;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onClick(View v) {
        clearBtnState();

        // Each case sets the index, swaps the fragment, then marks its own button selected; an id
        // not listed leaves all buttons cleared.
        switch (v.getId()) {
            case R.id.btn_home://首页

                selectIndex = HOME_INDEX;
                updateSelectIndex();
                btn_home.setSelected(true);
                break;
            case R.id.btn_health_share://我的健康
                selectIndex = HEALTH_SHARE_INDEX;
                updateSelectIndex();
                btn_health_share.setSelected(true);
                break;
            case R.id.btn_user_list://我的排队
                selectIndex = USER_LIST_INDEX;
                updateSelectIndex();
                btn_user_list.setSelected(true);
                break;
            case R.id.btn_my://我的
                selectIndex = MY_INDEX;
                updateSelectIndex();
                btn_my.setSelected(true);
                break;
        }
    }


    /**
     * 监听其他设备登陆
     */
    public class MEMConnectionListener implements EMConnectionListener {
        /**
         * Reconnects need no handling; only disconnects are acted on.
         */
        @Override
        public void onConnected() {
        }

        /**
         * 本地设备 服务器 监听
         *
         * @param errorCode
         */
        @Override
        public void onDisconnected(final int errorCode) {
            // The toast, login screen and finish are all run on the UI thread.
            runOnUiThread(() -> {
                // Any other disconnect code is ignored, so the user stays on this screen.
                if (errorCode == EMError.USER_LOGIN_ANOTHER_DEVICE) {

                    // Chat logout first, then the app's own login state is cleared, then the login
                    // screen opens and this activity closes.
                    EMClient.getInstance().logout(true);  //退出当前
                    PopUpUtil.getPopUpUtil().showToast(PharmacyClerkClientActivity.this.getApplicationContext(), "您的账号已经在其他设备登录");
                    LoginApi.getInstance().logout();  //退出
                    CommonProxyImpl.getCommonProxy().goLoginActivity(activity);
                    finish();
                }
            });
        }
    }
}
