/*
 * Shows a screen with two swipeable tabs for monitoring data, each page bound to the logged-in
 * user's id. initView finds the tab bar and pager. initSet draws dividers between tabs.
 * initAdapter builds the two fragment pages and their titles, then links the tabs to the pager.
 * The inner pager adapter hands out those prebuilt fragments and shows or hides them as pages come
 * and go, rather than destroying them.
 */
package com.welriren.taianuser.ui;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.qualafen.user.R;
import com.free.commonlibrary.entity.UserInfo;
import com.free.commonlibrary.utils.LoginApi;
import com.welriren.taianuser.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 监测预警
 */
public class MonitoringAndRiskActivity extends BaseActivity {


    TabLayout tl_data;
    ViewPager vp_data;
    /**
     * Pages in tab order; the adapter returns these same instances and never creates new ones.
     */
    private List<Fragment> list_fragment;
    /**
     * Assigned only in the pager adapter's constructor, with the activity's support fragment
     * manager, and used there to show and hide pages.
     */
    private FragmentManager fragmentManager;
    /**
     * Tab labels indexed by page position; this needs at least as many entries as list_fragment,
     * since getPageTitle reads it with the same positions.
     */
    private String[] list_title;
    @Override
    protected void initUI() {
        setContentView(R.layout.activity_monitoring_and_risk);

    }

    public static void goMonitoringAndRiskActivity(Context context){
        context.startActivity(new Intent(context,MonitoringAndRiskActivity.class));
    }
    @Override
    protected void initView() {
        tl_data=(TabLayout) findViewById(R.id.tl_data);
        vp_data=(ViewPager) findViewById(R.id.vp_data);
    }

    @Override
    protected void initSet() {
                // Needs tl_data from initView; child 0 of the TabLayout is the strip holding one
                // view per tab, so the dividers fall between tabs.
                LinearLayout linearLayout = (LinearLayout) tl_data.getChildAt(0);

        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this,

                R.drawable.bg_divider));

        // Converts 10 dp to pixels for the current screen, for example 20 px at density 2.0.
        linearLayout.setDividerPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));

    }

    @Override
    protected void initAdapter() {

        UserInfo userInfo = LoginApi.getInstance().getUserInfo();

        // This id is passed to both pages, so every tab shows data for the same logged-in user.
        String userId = userInfo.getId();
        String phone = userInfo.getPhone();
        list_fragment = new ArrayList<>();
        list_fragment.add(BloodPressureFragment.getInstance(userId));
        list_fragment.add(BloodGlucoseFragment.getInstance(userId));

        list_title = new String[] {"血压数据","血糖数据"};

        // Built only after list_fragment and list_title are filled, because the inner adapter
        // reads both directly.
        MonitoringAndRiskActivity.MFragmentPagerAdapter pagerAdapter = new MonitoringAndRiskActivity.MFragmentPagerAdapter(getSupportFragmentManager());
        vp_data.setAdapter(pagerAdapter);
        // Makes one tab per adapter page and labels each tab from getPageTitle.
        tl_data.setupWithViewPager(vp_data);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    private class MFragmentPagerAdapter extends FragmentPagerAdapter {


        public MFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
            fragmentManager=fm;
        }

        @Override
        public Fragment getItem(int position) {
            return list_fragment.get(position);
        }

        @Override
        public int getCount() {
            return list_fragment.size();
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment)super.instantiateItem(container, position);
            // Shows the page again if an earlier destroyItem hid it rather than removing it.
            fragmentManager.beginTransaction().show(fragment).commit();
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Fragment fragment = list_fragment.get(position);
            // Hides the page without calling the superclass, so the fragment stays added and keeps
            // its state until instantiateItem shows it again.
            fragmentManager.beginTransaction().hide(fragment).commit();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return list_title[position];
        }
    }


}
