/*
 * Shows two tabbed pages, drug payment and health-check payment, in a ViewPager linked to a
 * TabLayout. initAdapter builds the fragment list and a matching title array, sets the adapter and
 * links the tabs, which take their labels from getPageTitle. initSet then draws dividers between
 * the tab views. The adapter keeps pages it scrolls away from attached and hidden rather than
 * removed, using the FragmentManager it stores in the outer field.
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
import com.welriren.taianuser.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ServiceEquityActivity extends BaseActivity {
    TabLayout tl_data;
    ViewPager vp_data;
    /**
     * content 列表
     */
    private List<Fragment> list_fragment;
    /**
     * tab 标题列表
     */
    private String[] list_title;
    /**
     * Set only by the adapter's constructor; instantiateItem and destroyItem use it for their show
     * and hide transactions.
     */
    private FragmentManager fragmentManager;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_service_equity);
    }

    /**
     *启动该界面
     */
    public static void goServiceEquityActivity(Context context) {
        context.startActivity(new Intent(context, ServiceEquityActivity.class));
    }

    @Override
    protected void initView() {
        tl_data = findViewById(R.id.tl_data);
        vp_data = findViewById(R.id.vp_data);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initAdapter() {
        list_fragment = new ArrayList<>();
        list_fragment.add(new DrugPayFragment());
        list_fragment.add(new HealthPayFragment());
        // Titles pair with list_fragment by index, so position 0 is DrugPayFragment under 药品支付.
        // getPageTitle indexes this array with every position below getCount, so a fragment added
        // without a title would throw.
        list_title = new String[]{"药品支付", "体检支付"};
        MFragmentPagerAdapter mFragmentPagerAdapter = new MFragmentPagerAdapter(getSupportFragmentManager());
        vp_data.setAdapter(mFragmentPagerAdapter);
        // Tabs are built from the adapter's page titles, so this call has to follow setAdapter.
        tl_data.setupWithViewPager(vp_data);
    }

    @Override
    protected void initSet() {
        // The TabLayout's first child is the strip that holds the tab views, so the divider
        // settings go on it.
        LinearLayout linearLayout = (LinearLayout) tl_data.getChildAt(0);
        // 中间分割线
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.bg_divider));
        // 10dp is converted to pixels for the current screen, e.g. 30px at a density of 3.0.
        linearLayout.setDividerPadding((int) TypedValue.applyDimension
                (TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
    }

    @Override
    protected void initListener() {

    }
    /**
     * 适配器
     */
    private class MFragmentPagerAdapter extends FragmentPagerAdapter {

        public MFragmentPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            ServiceEquityActivity.this.fragmentManager = fragmentManager;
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
            // super returns the page's fragment, either the one already added or a newly added
            // one; the extra transaction shows it again in case destroyItem hid it earlier.
            Fragment targetFragment = (Fragment) super.instantiateItem(container, position);
            fragmentManager.beginTransaction().show(targetFragment).commit();
            return targetFragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // super is not called, so the fragment is not detached; it is only hidden and keeps
            // its state for when the page comes back.
            Fragment targetFragment = list_fragment.get(position);
            fragmentManager.beginTransaction().hide(targetFragment).commit();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return list_title[position];
        }
    }
}
