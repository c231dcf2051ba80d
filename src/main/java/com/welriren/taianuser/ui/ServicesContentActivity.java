/*
 * Shows two pages in a swipeable pager under a tab strip: the first is built by
 * NewAccountRightFragment.getInstacce(0), the second is a HealthyServiceFragment, and each takes
 * its title from a string array that lines up with it. initView looks up the TabLayout and
 * ViewPager that initSet styles and initAdapter wires, so it must run before both. The inner
 * adapter reuses the fragment instances held in list_fragment. It does not tear pages down; it
 * toggles their visibility with show and hide transactions on the manager it was built with.
 */
package com.welriren.taianuser.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.welriren.taianuser.ui.own.ssc.HealthyServiceFragment;
import com.welriren.taianuser.ui.trade.bank.NewAccountRightFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 康养服务页面
 */
public class ServicesContentActivity extends BaseActivity {
    TabLayout tl_services;
    ViewPager vp_services;
    private List<Fragment> list_fragment;
    private String[] list_title;

    /**
     * Filled in by the adapter's constructor; instantiateItem and destroyItem run their show and
     * hide transactions on it.
     */
    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static void goServicesContentActivity(Context context) {
        context.startActivity(new Intent(context,ServicesContentActivity.class));
    }

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_services_content);
    }

    @Override
    protected void initView() {

        tl_services = findViewById(R.id.tl_services);
        vp_services = findViewById(R.id.vp_services);

    }

    @Override
    protected void initSet() {
        // The first child of a TabLayout is the strip that holds the tab views, so casting it to
        // LinearLayout lets a divider be drawn between neighbouring tabs.
        LinearLayout linearLayout = (LinearLayout) tl_services.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.bg_divider));
        // Converts 10 dp to pixels for this screen, e.g. 20 px at density 2.0, and insets the
        // divider by that amount at both ends.
        linearLayout.setDividerPadding((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                10,getResources().getDisplayMetrics()));
    }

    @Override
    protected void initAdapter() {
        // list_fragment and list_title are matched by index, so a new page needs an entry in both
        // or getPageTitle reads past the end of the array.
        list_fragment = new ArrayList<>();
        list_fragment.add(NewAccountRightFragment.getInstacce(0));
        list_fragment.add(new HealthyServiceFragment());
        list_title = new String[]{"家庭医生服务","健康服务項目"};
        MFragmentPagerAdapter adapter = new MFragmentPagerAdapter(getSupportFragmentManager());
        vp_services.setAdapter(adapter);
        // Creates one tab per adapter page, labelled from getPageTitle, so the adapter has to be
        // set first.
        tl_services.setupWithViewPager(vp_services);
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
            // The base class finds or creates the fragment; showing it again undoes any hide left
            // by an earlier destroyItem.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragmentManager.beginTransaction().show(fragment).commit();
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Does not call super, so the fragment stays attached with its state and is only
            // hidden until its page comes back into range.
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
