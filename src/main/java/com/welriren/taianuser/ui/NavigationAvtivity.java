/*
 * Home screen laid out as a two-column grid of five entries, each opening another screen. Entries
 * are built once in initAdapter and held in mNavigationEntitys. onResume writes the chat unread
 * count into the first entry, then calls the adapter's updateUserInfo. A chat connection listener
 * is registered in initSet and removed in onBaseDestroy. When that listener reports a login from
 * another device, it logs out of chat and the app, opens the login screen and closes this one.
 */
package com.welriren.taianuser.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.free.commonlibrary.utils.LoginApi;
import com.qualafen.user.R;
import com.welriren.taianuser.adapter.NavigationAdapter;
import com.welriren.taianuser.base.BaseActivity;
import com.welriren.taianuser.entity.NavigationEntity;
import com.welriren.taianuser.utils.JumpUtil;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;

import java.util.ArrayList;

/**
 * 用户端首页：我的医生、监测预警、服务权益、康养服务、个人信息
 */
public class NavigationAvtivity extends BaseActivity {

    private RecyclerView rv_navigation;
    private NavigationAdapter mNavigationAdapter;
    /**
     * Built once in initAdapter; index 0 is the 我的医生 entry whose message count onResume overwrites
     * on every resume.
     */
    private ArrayList<NavigationEntity> mNavigationEntitys = new ArrayList<>();

    /**
     * Plain start with no extras; RuleProtocolSpecificationActivity calls it after closing the
     * other tracked activities.
     */
    public static void actionStart(Activity activity) {
        activity.startActivity(new Intent(activity, NavigationAvtivity.class));
    }

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_navigation);
    }

    @Override
    protected void initView() {
        rv_navigation = findViewById(R.id.rv_navigation);
    }

    /**
     * The listener field is initialized at declaration, so it already exists when registered here;
     * onBaseDestroy undoes this registration.
     */
    @Override
    protected void initSet() {
        //环信监听
        EMClient.getInstance().addConnectionListener(mMEMConnectionListener);
    }

    @Override
    protected void initAdapter() {
        //头像条目固定在第0、4位(NavigationAdapter.updateUserInfo)
        int[] icons = {R.drawable.icon_navigation_1, R.drawable.icon_navigation_2, R.drawable.icon_navigation_3,
                R.drawable.icon_navigation_4, R.drawable.icon_navigation_5};
        String[] names = {"我的医生", "监测预警", "服务权益", "康养服务", "个人信息"};
        // icons and names are parallel arrays read by the same index, so adding an icon without a
        // name would throw ArrayIndexOutOfBoundsException. Each entry starts with a message count
        // of 0.
        for (int i = 0; i < icons.length; i++) {
            mNavigationEntitys.add(new NavigationEntity(icons[i], names[i], 0));
        }
        mNavigationAdapter = new NavigationAdapter(mNavigationEntitys);
        // A span count of 2 places the five entries in three rows, with the last row holding a
        // single cell.
        rv_navigation.setLayoutManager(new GridLayoutManager(mContext, 2));
        rv_navigation.setAdapter(mNavigationAdapter);
    }

    @Override
    protected void initListener() {
        mNavigationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Dispatch is by drawable id rather than by position, so reordering the arrays
                // keeps each icon tied to its own screen. An id that matches none of the five
                // branches does nothing.
                int resource = mNavigationEntitys.get(position).getResource();
                if (resource == R.drawable.icon_navigation_1) {
                    ConsultServiceActivity.actionStart(mActivity);
                } else if (resource == R.drawable.icon_navigation_2) {
                    MonitoringAndRiskActivity.goMonitoringAndRiskActivity(mActivity);
                } else if (resource == R.drawable.icon_navigation_3) {
                    ServiceEquityActivity.goServiceEquityActivity(mActivity);
                } else if (resource == R.drawable.icon_navigation_4) {
                    ServicesContentActivity.goServicesContentActivity(mActivity);
                } else if (resource == R.drawable.icon_navigation_5) {
                    UserInfoActivity.actionStart(mActivity);
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        //未读消息数显示在"我的医生"上
        mNavigationEntitys.get(0).setMessageCount(EMClient.getInstance().chatManager().getUnreadMessageCount());
        // Runs on every resume after the count is written, so the unread total is re-read whenever
        // the user returns to this screen.
        mNavigationAdapter.updateUserInfo();
    }

    @Override
    protected void onBaseDestroy() {
        super.onBaseDestroy();
        // Pairs with initSet; without this removal the chat client would keep calling into a
        // destroyed activity, which could still try to finish or start the login screen.
        EMClient.getInstance().removeConnectionListener(mMEMConnectionListener);
    }

    //环信连接状态监听：账号在其他设备登录时退出
    private EMConnectionListener mMEMConnectionListener = new EMConnectionListener() {
        // Reconnection needs no handling here; only disconnects are acted on.
        @Override
        public void onConnected() {

        }

        @Override
        public void onDisconnected(final int error) {
            // Connection callbacks may arrive off the main thread, so the handling is posted to
            // the UI thread before it shows a toast or starts and finishes activities.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only this error code triggers the logout; every other disconnect reason is
                    // ignored and the screen stays open.
                    if (error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
                        // Chat logout comes before the app logout and the jump, so both sessions
                        // end before the login screen opens.
                        EMClient.getInstance().logout(true);
                        PopUpUtil.getPopUpUtil().showToast(getApplicationContext(), "您的账号已经在其他设备登录");
                        LoginApi.getInstance().logout();
                        JumpUtil.getJumpUtil().jumpLoginActivity(mActivity, false);
                        // Finishing after the jump keeps this screen from staying behind the login
                        // screen.
                        finish();
                    }
                }
            });
        }
    };
}
