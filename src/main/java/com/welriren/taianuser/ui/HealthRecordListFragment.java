/*
 * Hosts five tabbed pages in a `ViewPager`, driven by a `PagerSlidingTabStrip`. Four pages are
 * `ProjectListFragment` instances and one is a `ServerSubscribeFragment`, each created with a code
 * and a short key. The pager adapter hides pages instead of destroying them, so each page fragment
 * stays added and keeps its state while off screen. `initAdapter` uses the views that `initView`
 * finds.
 */
package com.welriren.taianuser.ui;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qualafen.user.R;
import com.welriren.taianuser.base.BaseFragment;
import com.welriren.taianuser.ui.own.ServerSubscribeFragment;
import com.library.tabstrip.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class HealthRecordListFragment extends BaseFragment{
    private View views;
    TabLayout tl_health;
    ViewPager vp_health;
    /**
     * `list_fragment` and `list_title` are parallel, five entries each: title i labels page i.
     */
    private List<Fragment> list_fragment;
    private String[] list_title;
    private FragmentManager fragmentManager;
    PagerSlidingTabStrip tabs;
    @Override
    protected View initUI(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.fragment_health_record_list,container,false);
    }

    @Override
    protected void initView(View view) {
        tabs=view.findViewById(R.id.tabs);
        vp_health=view.findViewById(R.id.vp_health);
    }

    @Override
    protected void initAdapter() {
        list_fragment=new ArrayList<>();
        list_fragment.add(ProjectListFragment.getInstance("2019100012","jdda"));
        list_fragment.add(ProjectListFragment.getInstance("2019100013","jdda"));
        list_fragment.add(ProjectListFragment.getInstance("2019100014","yyjl"));
        list_fragment.add(ServerSubscribeFragment.getInstance("2019100015","fwyy"));
        list_fragment.add(ProjectListFragment.getInstance("2019100016","pgbg"));
        list_title=new String[]{"健康档案","客户随访","用药记录","服务预约","评估报告"};
        // The child fragment manager is used because the pages live inside this fragment.
        MFragmentPagerAdapter fragmentPagerAdapter=new MFragmentPagerAdapter(getChildFragmentManager());
        vp_health.setAdapter(fragmentPagerAdapter);
        setTabsValue();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initSet() {

    }

    private class MFragmentPagerAdapter extends FragmentPagerAdapter {

        public MFragmentPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            // The manager is stored in the outer field so `instantiateItem` and `destroyItem` can
            // run their own show and hide transactions.
            HealthRecordListFragment.this.fragmentManager = fragmentManager;
        }

        @Override
        public Fragment getItem(int i) {
            return list_fragment.get(i);
        }

        @Override
        public int getCount() {
            return list_fragment.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            //当前的Fragment
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // Every page that is instantiated is explicitly shown. This pairs with the hide in
            // `destroyItem`, so a previously hidden page becomes visible again.
            fragmentManager.beginTransaction().show(fragment).commit();
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // `super` is not called here, so the fragment is never removed. It is looked up by
            // position in `list_fragment` and only hidden.
            Fragment fragment = list_fragment.get(position);
            // 只隐藏，不销毁
            fragmentManager.beginTransaction().hide(fragment).commit();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // The position indexes `list_title` directly, so the titles must stay in step with
            // `list_fragment`.
            return list_title[position];
        }
    }

    /**
     * Styles the tab strip and then binds it to the pager. `setViewPager` comes last, after the
     * pager's adapter has been set in `initAdapter`.
     */
    private void setTabsValue() {
        // 获取屏幕的一些度量值
        DisplayMetrics dm = getResources().getDisplayMetrics();

        // 设置Tab Indicator的高度,传入的是dp
        tabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.5f, dm));
        tabs.setIndicatorColor(Color.parseColor("#088c42"));

        // 设置Tab标题文字的颜色和大小,大小传入的是sp
        tabs.setTextColor(Color.parseColor("#020202"));
        // Sp is scaled by scaledDensity. At a scaledDensity of 3.0, 15sp becomes 45 pixels.
        tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, dm));

        // 设置Tab底部线的高度
        tabs.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        // 设置Tab底部线的颜色
        tabs.setUnderlineColor(Color.TRANSPARENT);
        // 设置点击Tab时的背景色
        tabs.setTabBackground(Color.TRANSPARENT);
        // 设置Tab是否沾满
        tabs.setShouldExpand(true);
        tabs.setSelectedTextColor(Color.parseColor("#088c42"));
        tabs.setDividerColor(Color.parseColor("#bec0c0"));
        tabs.setIndicatorinFollower(true);
        tabs.setViewPager(vp_health);
    }
}
