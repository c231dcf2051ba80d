/*
 * Hosts three order lists in a ViewPager linked to a TabLayout, with divider lines between the
 * tabs. initAdapter builds the fragments and the title array at matching indexes, and
 * MFragmentPagerAdapter reads both by position.
 */
package com.welriren.taianuser.ui.trade.order;

import android.support.annotation.NonNull;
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

public class OrderActivity extends BaseActivity {

    private String[] mTabTitle;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    TabLayout tl_order;
    ViewPager vp_order;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_order);

    }

    @Override
    protected void initView() {
        tl_order = findViewById(R.id.tl_order);
        vp_order = findViewById(R.id.vp_order);
    }

    @Override
    protected void initSet() {
        // Child 0 of a TabLayout is its inner strip holding the tab views, so the dividers set
        // here appear between the tabs.
        LinearLayout linearLayout = (LinearLayout) tl_order.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.bg_divider));
        // Converts 10 dp to pixels for the current screen, for example 30 px at a density of 3.
        linearLayout.setDividerPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,10,getResources().getDisplayMetrics()));

    }

    @Override
    protected void initAdapter() {
        // Each list is given the order-state code it sends. The order of these adds must match the
        // order of mTabTitle below.
        mFragments.add(NotPaymentFragment.getNotPaymentFragment("0"));
        mFragments
                .add(NotSendFragment.getNotSendFragment("5"));
        mFragments.add(EndFinishFragment.getEndFinishFragment("3"));
        //设置tab栏和viewpager关联，tab上的标题就是fragment的标题
        mTabTitle = new String[] { "待支付", "待配送", "已完成"};
        MFragmentPagerAdapter mMFragmentPagerAdapter = new MFragmentPagerAdapter(getSupportFragmentManager());
        vp_order.setAdapter(mMFragmentPagerAdapter);
        tl_order.setupWithViewPager(vp_order);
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
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // This assumes mTabTitle has at least getCount() entries.
            return mTabTitle[position];
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        }
    }
}
