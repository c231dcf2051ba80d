/*
 * Hosts three tabs in one container: home, health share and dosage application, switched by three
 * bottom buttons. The fragments sit in an array indexed by the tab constants and are tagged with
 * that index. This lets initData find restored instances after recreation instead of adding
 * duplicates, and onSaveInstanceState keeps the shown tab. Switching hides the current fragment
 * and shows the chosen one, adding it on first use. While the activity lives, it watches the chat
 * connection and logs the user out when the account signs in on another device.
 */
package com.qualafen.greencube.newui.pharmacymanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import com.qualafen.greencube.newui.pharmacydoctorclient.fragment.HealthShareFragment;
import com.qualafen.greencube.newui.pharmacymanager.fragment.PharmacyManagerApplyForDosageFragment;
import com.qualafen.greencube.newui.pharmacymanager.fragment.PharmacyManagerHomeFragment;
import com.qualafen.medicinestore.R;
import com.free.commonlibrary.base.BaseActivity;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.free.commonlibrary.proxy.CommonProxyImpl;
import com.free.commonlibrary.utils.LoginApi;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;

public class PharmacyManagerActivity extends BaseActivity implements View.OnClickListener{
    public static final int HOME_INDEX = 0;//主页
    public static final int HEALTH_SHARE_INDEX = 1;//健康分享
    public static final int APPLY_FOR_DOSAGE_INDEX = 2;//申请用量
    /**
     * selectIndex is the tab asked for and currentTabIndex the tab shown; updateSelectIndex makes
     * them equal.
     */
    private int selectIndex = HOME_INDEX;
    private int currentTabIndex = HOME_INDEX;
    private Button btn_home,btn_health_share,btn_submit;
    private Fragment[] fragments;
    private PharmacyManagerHomeFragment pharmacyManagerHomeFragment;//首页
    private PharmacyManagerApplyForDosageFragment applyForDosageFragment;//申请申请用量
    private HealthShareFragment healthShareFragment;//健康分享

    public static void goPharmacyManagerActivity(Context context){
        Intent intent = new Intent(context,PharmacyManagerActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pharmacy_manager);
        if (savedInstanceState != null) {
            // Restores the shown tab so the button state and the hide/show logic match the
            // fragments the system restored.
            selectIndex = currentTabIndex = savedInstanceState.getInt("currentTabIndex", HOME_INDEX);
        }
        initView();
        initData();
        clearBtnState();
        // Buttons are listed in tab-index order, so index 2 selects btn_submit; this replaces the
        // default selection made in initView.
        new Button[] { btn_home, btn_health_share, btn_submit }[currentTabIndex].setSelected(true);
        registerListener();
    }

    @Override
    public void initView() {
        btn_home = (Button) findViewById(R.id.btn_home);
        btn_health_share = (Button) findViewById(R.id.btn_health_share);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_home.setOnClickListener(this);
        btn_health_share.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        btn_home.setSelected(true);
    }

    @Override
    public void initData() {
        Fragment home = getSupportFragmentManager().findFragmentByTag(String.valueOf(HOME_INDEX));
        Fragment share = getSupportFragmentManager().findFragmentByTag(String.valueOf(HEALTH_SHARE_INDEX));
        Fragment apply = getSupportFragmentManager().findFragmentByTag(String.valueOf(APPLY_FOR_DOSAGE_INDEX));
        // Each fragment is reused if found under its index tag and created otherwise. New
        // fragments other than home are added only when first shown.
        pharmacyManagerHomeFragment = home != null ? (PharmacyManagerHomeFragment) home : new PharmacyManagerHomeFragment();
        applyForDosageFragment = apply != null ? (PharmacyManagerApplyForDosageFragment) apply : new PharmacyManagerApplyForDosageFragment();
        healthShareFragment = share != null ? (HealthShareFragment) share : new HealthShareFragment();
        // Array order must match HOME_INDEX, HEALTH_SHARE_INDEX and APPLY_FOR_DOSAGE_INDEX,
        // because those indexes pick from it.
        fragments = new Fragment[] { pharmacyManagerHomeFragment,  healthShareFragment, applyForDosageFragment};
        // Home is added only on a fresh start; after a restore it is already in the container.
        if (home == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_main,pharmacyManagerHomeFragment, String.valueOf(HOME_INDEX)).show(pharmacyManagerHomeFragment).commit();
        }
    }

    /**
     * 清空按钮状态
     */
    private void clearBtnState(){
        btn_home.setSelected(false);
        btn_health_share.setSelected(false);
        btn_submit.setSelected(false);
    }

    /**
     * 更新下标处理各自的事件
     */
    private void updateSelectIndex() {
        // Tapping the tab that is already shown leaves the fragments untouched.
        if (selectIndex != currentTabIndex) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.hide(fragments[currentTabIndex]);
            if (!fragments[selectIndex].isAdded()) {
                // The index is used as the tag so initData can find this fragment after
                // recreation.
                trx.add(R.id.fl_main, fragments[selectIndex], String.valueOf(selectIndex));
            }
            trx.show(fragments[selectIndex]).commit();
        }
        currentTabIndex = selectIndex;
    }

    @Override
    public void onClick(View v) {
        // All buttons are deselected first, and then only the tapped one is selected.
        clearBtnState();
        switch (v.getId()){
            case R.id.btn_home:
                selectIndex = HOME_INDEX;
                updateSelectIndex();
                btn_home.setSelected(true);
                break;
            case R.id.btn_health_share:
                selectIndex = HEALTH_SHARE_INDEX;
                updateSelectIndex();
                btn_health_share.setSelected(true);
                break;
            case R.id.btn_submit:
                selectIndex = APPLY_FOR_DOSAGE_INDEX;
                updateSelectIndex();
                btn_submit.setSelected(true);
                break;
        }
    }

    /*注册环信服务状态监听*/
    private MEMConnectionListener mMEMConnectionListener;
    private void registerListener(){
        mMEMConnectionListener = new MEMConnectionListener();
        // Registered in onCreate and removed in onDestroy, so it acts only while this activity
        // exists.
        EMClient.getInstance().addConnectionListener(mMEMConnectionListener);
    }

    private void removeListener(){
        EMClient.getInstance().removeConnectionListener(mMEMConnectionListener);
    }


    public class MEMConnectionListener implements EMConnectionListener {
        @Override
        public void onConnected() {

        }

        @Override
        public void onDisconnected(int error) {
            // The work is posted to the UI thread because it shows a toast, starts an activity and
            // finishes this one.
            runOnUiThread(()->{
                // Only a login on another device is handled: chat logout, a toast, local logout,
                // then the login screen, after which this activity closes. Other disconnect errors
                // are ignored.
                if (error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
                    EMClient.getInstance().logout(true);
                    PopUpUtil.getPopUpUtil().showToast(getApplicationContext(), "您的账号已经在其他设备登录");
                    LoginApi.getInstance().logout();
                    CommonProxyImpl.getCommonProxy().goLoginActivity(activity);
                    finish();
                }
            });
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentTabIndex", currentTabIndex);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeListener();
    }
}
