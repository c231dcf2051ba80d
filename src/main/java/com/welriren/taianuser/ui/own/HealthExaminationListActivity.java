/*
 * Shows two tabbed pages of health-exam orders, booked and completed, in a ViewPager tied to a
 * TabLayout. initUI inflates the layout, initView finds the two views, initSet adds dividers to
 * the tab strip, and initAdapter builds the pages. The adapter and the tab titles read the same
 * fragment list and title array by position, so both must keep the same length and order. The
 * inner adapter stores the fragment manager in the activity's field and toggles each page's
 * visibility instead of letting the pager remove it.
 */
package com.welriren.taianuser.ui.own;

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
import com.welriren.taianuser.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 体检列表
 */
@Deprecated
public class HealthExaminationListActivity extends BaseActivity {

    TabLayout tl_health;
    ViewPager vp_health;

    private List<Fragment> list_fragment;
    private String[] list_title;
    private FragmentManager fragmentManager;

    public static void goHealthExaminationListActivity(Context context) {
        Intent intent = new Intent(context, HealthExaminationListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_health_examination_list);
    }

    @Override
    protected void initView() {
        tl_health = findViewById(R.id.tl_health);
        vp_health = findViewById(R.id.vp_health);
    }

    @Override
    protected void initSet() {
        // The cast relies on the TabLayout's first child being its LinearLayout tab strip.
        // Dividers go only between tabs, and the 10 dp padding is converted to pixels with the
        // screen density, so a density of 2.0 gives 20 px.
        LinearLayout layout = (LinearLayout) tl_health.getChildAt(0);
        layout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);//设置分割线显示模式
        layout.setDividerDrawable(ContextCompat.getDrawable(this,R.drawable.bg_divider));//设置分割线样式
        layout.setDividerPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,10, getResources().getDisplayMetrics()));//设置分割线左右间距
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initAdapter() {
        list_fragment = new ArrayList<>();
        list_fragment.add(new AlreadyOrderListFragment());
        list_fragment.add(new CompletedOrderListFragment());
        // Titles match list_fragment by index, so "已预约" labels page 0 and "已完成" labels page 1.
        list_title = new String[]{"已预约","已完成"};

        MFragmentPagerAdapter mFragmentPagerAdapter = new MFragmentPagerAdapter(getSupportFragmentManager());
        vp_health.setAdapter(mFragmentPagerAdapter);
        // setupWithViewPager builds the tabs from the adapter's count and page titles, so it must
        // come after setAdapter.
        tl_health.setupWithViewPager(vp_health);
    }

    @Override
    protected void initListener() {

    }

    private class MFragmentPagerAdapter extends FragmentPagerAdapter {

        public MFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
            fragmentManager = fm;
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
            // Reuses the fragment the base class finds or adds, then commits a show so that a page
            // hidden by destroyItem becomes visible again.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragmentManager.beginTransaction().show(fragment).commit();
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Hides the page rather than removing it, and skips the base method, so the fragment
            // and its state stay in the manager while off screen.
            Fragment fragment = list_fragment.get(position);
            fragmentManager.beginTransaction().hide(fragment).commit();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return list_title[position];
        }

    }

}
