/*
 * Hosts the province-manager home screen, where three buttons switch among three fragments that
 * share one container and are hidden rather than replaced, so each keeps its state. initData picks
 * up fragments that the FragmentManager already holds under the tags "0", "1" and "2", or creates
 * new ones, and shows only the home fragment. onClick sends every tab change through
 * updateSelectIndex, which uses currentTabIndex to know which fragment to hide. A chat connection
 * listener is registered in onCreate and removed in onDestroy; on disconnect code 206 it logs the
 * user out and opens the login screen.
 */
package com.qualafen.greencube.newui.provincemanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import com.qualafen.greencube.newui.pharmacydoctorclient.fragment.HealthShareFragment;
import com.qualafen.greencube.newui.provincemanager.fragment.ApplyForDosageFragment;
import com.qualafen.greencube.newui.provincemanager.fragment.ProvinceHomeFragment;
import com.qualafen.medicinestore.R;
import com.free.commonlibrary.base.BaseActivity;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.free.commonlibrary.proxy.CommonProxyImpl;
import com.free.commonlibrary.utils.LoginApi;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMClient;

public class ProvinceManagerHomeActivity extends BaseActivity implements View.OnClickListener {

    private Button btn_home, btn_health_share, btn_submit;

    /**
     * Passes no extras, so the screen always opens on the home tab.
     */
    public static void goProvinceManagerHomeActivity(Context context){
        context.startActivity(new Intent(context, ProvinceManagerHomeActivity.class));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_province_manager_home);

        // Order matters: initView binds the buttons that clearBtnState uses, and initData fills
        // the fragments array that updateSelectIndex indexes.
        initView();
        initData();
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
        // Matches the home fragment that initData shows first.
        btn_home.setSelected(true);
    }

    private ProvinceHomeFragment  provinceHomeFragment;
    private ApplyForDosageFragment applyForDosageFragment;
    private HealthShareFragment healthShareFragment;
    /**
     * Indexed by the *_INDEX constants, and the same index doubles as the fragment tag, so the
     * array order must follow those constants.
     */
    private Fragment[] fragments;
    public static final int HOME_INDEX = 0;
    public static final int HEALTH_SHARE_INDEX = 1;
    public static final int APPLY_FOR_DOSAGE_INDEX = 2;
    /**
     * selectIndex is the requested tab and currentTabIndex is the one on screen; both start at
     * HOME_INDEX, matching what initData shows.
     */
    private  int selectIndex = 0;
    private int currentTabIndex = 0;

    @Override
    public void initData() {
        FragmentManager fm = getSupportFragmentManager();
        // The tags are the index as a string, the same tags updateSelectIndex uses when it adds a
        // fragment, so after the activity is recreated the restored instances are reused instead
        // of being added a second time.
        Fragment home = fm.findFragmentByTag(String.valueOf(HOME_INDEX));
        Fragment share = fm.findFragmentByTag(String.valueOf(HEALTH_SHARE_INDEX));
        Fragment apply = fm.findFragmentByTag(String.valueOf(APPLY_FOR_DOSAGE_INDEX));
        provinceHomeFragment = home instanceof ProvinceHomeFragment ? (ProvinceHomeFragment) home : new ProvinceHomeFragment();
        applyForDosageFragment = apply instanceof ApplyForDosageFragment ? (ApplyForDosageFragment) apply : new ApplyForDosageFragment();
        healthShareFragment = share instanceof HealthShareFragment ? (HealthShareFragment) share : new HealthShareFragment();
        fragments = new Fragment[]{provinceHomeFragment,healthShareFragment,applyForDosageFragment};

        FragmentTransaction trx = fm.beginTransaction();
        // Adding a fragment that is already added throws an IllegalStateException, so a restored
        // home fragment is only shown.
        if (!provinceHomeFragment.isAdded()) {
            trx.add(R.id.fl_main, provinceHomeFragment, String.valueOf(HOME_INDEX));
        }
        // Restored non-home fragments may still be visible; hiding them leaves only home on
        // screen, which agrees with currentTabIndex 0.
        if (healthShareFragment.isAdded()) {
            trx.hide(healthShareFragment);
        }
        if (applyForDosageFragment.isAdded()) {
            trx.hide(applyForDosageFragment);
        }
        trx.show(provinceHomeFragment).commit();
    }

    private void clearBtnState() {
        btn_home.setSelected(false);
        btn_health_share.setSelected(false);
        btn_submit.setSelected(false);
    }

    /**
     * Commits nothing when the current tab is tapped again. Example: on home (0), tapping share
     * sets selectIndex to 1; fragments[0] is hidden, fragments[1] is added under tag "1" if this
     * is its first time, it is shown, and currentTabIndex becomes 1.
     */
    private void updateSelectIndex() {
        if (selectIndex != currentTabIndex) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.hide(fragments[currentTabIndex]);
            if (!fragments[selectIndex].isAdded()) {
                trx.add(R.id.fl_main, fragments[selectIndex], String.valueOf(selectIndex));
            }
            trx.show(fragments[selectIndex]).commit();
        }
        currentTabIndex = selectIndex;
    }


    @Override
    public void onClick(View view) {
        // Clears all three highlights first; each case then re-selects only its own button.
        clearBtnState();
        switch (view.getId()){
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


    private ProvinceManagerHomeActivity.MEMConnectionListener mMEMConnectionListener;

    private void registerListener() {

        // Kept in a field so that removeListener can unregister this same instance from the
        // EMClient singleton.
        mMEMConnectionListener = new ProvinceManagerHomeActivity.MEMConnectionListener();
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
        public void onDisconnected(final int error) {
            // UI work and finish() are posted to the main thread because the callback is not
            // assumed to arrive there.
            runOnUiThread(() -> {
                //206：账号已在其他设备登录
                if (error == 206) {
                    // Order: chat logout, toast, app login state cleared, login screen opened,
                    // then this activity finished.
                    EMClient.getInstance().logout(true);
                    PopUpUtil.getPopUpUtil().showToast(getApplicationContext(), "您的账号已经在其他设备登录");
                    LoginApi.getInstance().logout();
                    CommonProxyImpl.getCommonProxy().goLoginActivity(activity);
                    finish();
                }
            });
        }

        @Override
        public void onConnected() {

        }
    }
}
