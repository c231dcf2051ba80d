/*
 * Hosts three tabbed fragments (home, health share and dosage application) in one container and
 * switches between them by hiding and showing instead of replacing. It also watches the chat
 * client's connection and logs the user out when the account signs in on another device. Only the
 * home fragment is added at start; the others are added the first time their tab is chosen.
 * currentTabIndex records which fragment is visible, and the button handlers set selectIndex
 * before switching. The connection listener is registered in onCreate and removed in onDestroy.
 */
package com.qualafen.greencube.newui.areamanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import com.qualafen.greencube.newui.areamanager.fragment.AreaApplyForDosageFragment;
import com.qualafen.greencube.newui.areamanager.fragment.AreaHomeFragment;
import com.qualafen.greencube.newui.pharmacydoctorclient.fragment.HealthShareFragment;
import com.qualafen.medicinestore.R;
import com.free.commonlibrary.base.BaseActivity;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.free.commonlibrary.proxy.CommonProxyImpl;
import com.free.commonlibrary.utils.LoginApi;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;

public class AreaManagerHomeActivity extends BaseActivity implements View.OnClickListener {
    private Button btn_home, btn_health_share, btn_submit;
    private MEMConnectionListener mMEMConnectionListener;
    /**
     * These indexes point into the fragments array, so the array order in initData must match
     * them.
     */
    public static final int HOME_INDEX = 0;
    public static final int HEALTH_SHARE_INDEX = 1;
    public static final int APPLY_FOR_DOSAGE_INDEX = 2;
    /**
     * Both start at HOME_INDEX, matching the home fragment added in initData and the home button
     * selected in initView.
     */
    private int selectIndex = HOME_INDEX;
    private int currentTabIndex;
    private AreaHomeFragment provinceHomeFragment;
    private AreaApplyForDosageFragment applyForDosageFragment;
    private HealthShareFragment healthShareFragment;
    private Fragment[] fragments;

    public static void goAreaManagerHomeActivity(Context context){
        Intent intent = new Intent(context,AreaManagerHomeActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_manager_home);
        initView();
        initData();
        registerListener();
    }

    @Override
    public void initView() {
        btn_home = findViewById(R.id.btn_home);
        btn_health_share = findViewById(R.id.btn_health_share);
        btn_submit = findViewById(R.id.btn_submit);
        btn_home.setOnClickListener(this);
        btn_health_share.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        btn_home.setSelected(true);
    }

    @Override
    public void initData() {
        provinceHomeFragment = new AreaHomeFragment();
        applyForDosageFragment = new AreaApplyForDosageFragment();
        healthShareFragment = new HealthShareFragment();
        fragments = new Fragment[]{provinceHomeFragment,healthShareFragment,applyForDosageFragment};
        FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
        // Removes any fragments the manager already holds, such as ones restored when the activity
        // is recreated, so only the fresh instances are attached.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f != null) {
                trx.remove(f);
            }
        }
        trx.add(R.id.fl_main,provinceHomeFragment)
                .show(provinceHomeFragment)
                .commit();
    }

    private void clearBtnState(){
        btn_home.setSelected(false);
        btn_health_share.setSelected(false);
        btn_submit.setSelected(false);
    }



    /**
     * Switching from home to health share hides fragments[0], adds fragments[1] if it was never
     * added, then shows it. Choosing the tab already visible starts no transaction.
     */
    private void updateSelectIndex(){
        if(selectIndex != currentTabIndex){
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.hide(fragments[currentTabIndex]);
            if(!fragments[selectIndex].isAdded()){
                trx.add(R.id.fl_main,fragments[selectIndex]);
            }
            trx.show(fragments[selectIndex]).commit();
        }
        currentTabIndex = selectIndex;
    }
    @Override
    public void onClick(View v) {
        // Every button is deselected first, so exactly one handled button ends up selected.
        clearBtnState();
        switch (v.getId()) {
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
            default:
                break;
        }
    }
    private void registerListener() {
        mMEMConnectionListener = new MEMConnectionListener();
        EMClient.getInstance().addConnectionListener(mMEMConnectionListener);
    }
    private void removeListener() {
        EMClient.getInstance().removeConnectionListener(mMEMConnectionListener);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeListener();
    }
    public class MEMConnectionListener implements EMConnectionListener {
        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnected(int error) {
            // The callback is handled on the UI thread because it shows a toast, starts the login
            // screen and finishes this activity.
            runOnUiThread(() -> {
                // Only the signed-in-elsewhere error leads to logout; any other disconnect is
                // ignored here.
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

}
