/*
 * Shows four order-list fragments in a ViewPager linked to a TabLayout, opening on the tab index
 * passed in the starting Intent. The static launcher stores that index under a private extra key,
 * and initAdapter reads it back after building the pages. initView must run before initSet and
 * initAdapter, because both use the views it looks up. initAdapter fills the fragment list and
 * title array that the inner adapter reads for its page count, pages and titles.
 */
package com.welriren.taianuser.ui.trade.order;

import android.content.Context;
import android.content.Intent;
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

@Deprecated
public class OrderFeedBackActivity extends BaseActivity {

    /**
     * Page order in this list is tab order: the adapter returns the element at each position, so
     * the PAGE_* constants must match these indices.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    public static final int PAGE_AFTER_SALE = 0;
    public static final int PAGE_PROCESS = 1;
    public static final int PAGE_BEEN_SOLVED = 2;
    /**
     * Index of the fourth tab, titled 反馈记录, which holds EndFinishFragment.
     */
    public static final int ORDER_FEED_BACK = 3;

    private static final String PAGE_TYPE = "pageType";

    TabLayout tl_order;
    ViewPager vp_order;

    private String[] mTabTitle;

    /**
     * 跳转至该页
     *
     * @param pageType :页面选项卡页码
     */
    public static void goOrderFeedBackActivity(Context context, int pageType) {
        // pageType is not range-checked here; ViewPager.setCurrentItem clamps it to the valid
        // pages, so 7 opens the last tab.
        Intent intent = new Intent(context, OrderFeedBackActivity.class);
        intent.putExtra(PAGE_TYPE, pageType);
        context.startActivity(intent);
    }

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_order);
    }

    @Override
    protected void initView() {
        tl_order = (TabLayout) findViewById(R.id.tl_order);
        vp_order = (ViewPager) findViewById(R.id.vp_order);
    }

    @Override
    protected void initSet() {
        // The TabLayout's first child is the strip holding the tab views, so dividers set on it
        // appear between tabs; 10dp becomes 30px at density 3.0.
        LinearLayout linearLayout = (LinearLayout) tl_order.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.bg_divider));
        linearLayout.setDividerPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initAdapter() {
        mFragments.add(OrderAfterSaleFragment.getOrderAfterSaleFragment("3"));
        mFragments.add(NotSendFragment.getNotSendFragment("1"));
        mFragments.add(EndSendFragment.getEndSendFragment("2"));
        mFragments.add(EndFinishFragment.getEndFinishFragment("3"));

        // Titles are matched to mFragments by index, and getPageTitle is called for positions up
        // to mFragments.size() - 1, so both must keep four entries.
        mTabTitle = new String[]{"申请售后", "处理中", "已解决", "反馈记录",};

        MFragmentPagerAdapter mFragmentPagerAdapter = new MFragmentPagerAdapter(getSupportFragmentManager());
        vp_order.setAdapter(mFragmentPagerAdapter);

        //使用TabLayout关联ViewPager
        tl_order.setupWithViewPager(vp_order);
        // With no extra present, the first tab (PAGE_AFTER_SALE) opens.
        vp_order.setCurrentItem(getIntent().getIntExtra(PAGE_TYPE, PAGE_AFTER_SALE));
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
            return mTabTitle[position];
        }

        /**
         * The empty body means pages are never removed when swiped away, so all four stay in
         * memory.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            //不销毁页面，保留已创建的Fragment
        }
    }

}
