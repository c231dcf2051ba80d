/*
 * A welcome screen: a ViewPager pages through two fragments, and two indicator views mark which
 * page is current. BaseActivity hooks split the setup: initView binds the views, initAdapter fills
 * the fragment list and attaches the adapter, and initListener registers a page listener. Those
 * steps rely on initView having bound vp_welcome first. Each page selection goes through initIndex
 * to switch the indicators, and onBaseDestroy unregisters the listener.
 */
package com.welriren.taianuser.ui.welcome;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.qualafen.user.R;
import com.welriren.taianuser.base.BaseActivity;
import com.welriren.taianuser.custom.CustomIndexView;

import java.util.ArrayList;

public class WelcomeActivity extends BaseActivity {
    /**
     * Bound in initView and used by the adapter and listener setup, so initView must run before
     * those hooks.
     */
    ViewPager vp_welcome;
    CustomIndexView custom_welcome_1;
    CustomIndexView custom_welcome_2;

    /**
     * The adapter is given this same list, so the order of the add calls in initAdapter sets the
     * page order.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    /**
     * Serves pages straight from the list: getItem(i) returns the i-th stored fragment and
     * getCount is the list size.
     */
    private class MFragmentPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> mFragments;

        public MFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> mFragments) {
            super(fm);
            this.mFragments = mFragments;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance rather than building a new one, so each page keeps the
            // fragment object created in initAdapter.
            Fragment fragment = mFragments.get(position);
            return fragment;
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_welcome);
    }

    @Override
    protected void initView() {
        vp_welcome = (ViewPager) findViewById(R.id.vp_welcome);
        custom_welcome_1 = (CustomIndexView) findViewById(R.id.custom_welcome_1);
        custom_welcome_2 = (CustomIndexView) findViewById(R.id.custom_welcome_2);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initAdapter() {
        // Index 0 is WelcomePageOne and index 1 is WelcomePageTwo, giving the pager a count of 2.
        mFragments.add(new WelcomePageOne());
        mFragments.add(new WelcomePageTwo());

        MFragmentPagerAdapter mFragmentPagerAdapter = new MFragmentPagerAdapter(getSupportFragmentManager(), mFragments);
        vp_welcome.setAdapter(mFragmentPagerAdapter);
    }

    @Override
    protected void initListener() {
        // Kept in a field so onBaseDestroy can remove the same instance that was registered.
        mMOnPageChangeListener = new MOnPageChangeListener();
        vp_welcome.addOnPageChangeListener(mMOnPageChangeListener);
    }

    @Override
    protected void initSet() {
    }

    private class MOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // With two pages, position is only ever 0 or 1 here.
            initIndex(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    private MOnPageChangeListener mMOnPageChangeListener;

    /**
     * Maps a page index to indicator states: 0 selects the first, 1 selects the second, 2 and 3
     * clear both, and any other index leaves them unchanged. For example, swiping from page 0 to
     * page 1 calls this with 1, which deselects custom_welcome_1 and selects custom_welcome_2.
     */
    private void initIndex(int index) {
        if (index == 0) {
            custom_welcome_1.setSelect(true);
            custom_welcome_2.setSelect(false);
        } else if (index == 1) {
            custom_welcome_1.setSelect(false);
            custom_welcome_2.setSelect(true);
        } else if (index == 2) {
            custom_welcome_1.setSelect(false);
            custom_welcome_2.setSelect(false);
        } else if (index == 3) {
            custom_welcome_1.setSelect(false);
            custom_welcome_2.setSelect(false);
        }
    }

    @Override
    protected void onBaseDestroy() {
        super.onBaseDestroy();
        // Removes the instance stored by initListener, so the pager holds no listener after the
        // activity is torn down.
        vp_welcome.removeOnPageChangeListener(mMOnPageChangeListener);
    }
}
