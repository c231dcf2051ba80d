/*
 * Shows archive records as four tabbed pages, in the order outpatient, physical exam, medication
 * and past illness. Each page is a fragment built with its own record-type code. A receiver for
 * the archive refresh action switches the pager to the page that matches the broadcast's type
 * code. The title bar's action button opens the add-record screen with a type code taken from the
 * selected tab. The receiver is registered in initView and unregistered in onDestroy.
 */
package com.welriren.taianuser.ui.own.archives;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.qualafen.user.R;
import com.welriren.taianuser.base.BaseActivity;
import com.welriren.taianuser.custom.CustomTitleBar;
import com.welriren.taianuser.utils.JumpUtil;

import java.util.ArrayList;

/**
 * 功能描述:档案
 */
public class ArchivesActivity extends BaseActivity {

    TabLayout tab_archives;
    ViewPager vp_archives;
    CustomTitleBar custom_archives_title;

    /**
     * Created and registered in registerBroadcast and unregistered in onDestroy. Both calls go
     * through mActivity, so they act on the same context.
     */
    private MBroadcastReceiver mMBroadcastReceiver;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_archives);
    }

    @Override
    protected void initView() {
        tab_archives = (TabLayout) findViewById(R.id.tab_archives);
        vp_archives = (ViewPager) findViewById(R.id.vp_archives);
        custom_archives_title = (CustomTitleBar) findViewById(R.id.custom_archives_title);

        registerBroadcast();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterBroadcase();
    }

    private void registerBroadcast() {

        this.mMBroadcastReceiver = new MBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.welriren.taianuser.archivse.refresh");
        mActivity.registerReceiver(mMBroadcastReceiver, intentFilter);
    }

    private void unRegisterBroadcase() {

        mActivity.unregisterReceiver(mMBroadcastReceiver);
    }

    @Override
    protected void initAdapter() {

        // Page index and record-type code differ: page 0 is type "0", page 1 is type "1", page 2
        // is type "3" and page 3 is type "2". The receiver and the title-button listener both
        // translate between the two, so reordering these adds means changing both mappings.
        ArrayList<Fragment> mFragments = new ArrayList<>();
        mFragments.add(OutpatientFragment.getInstence("0"));

        mFragments.add(PhysicalFragment.getInstence("1"));

        mFragments.add(DrugFragment.getInstence("3"));
        mFragments.add(DiseaseFragment.getInstence("2"));

        // getPageTitle matches titles to fragments by index, so this array must keep the same
        // length and order as mFragments.
        String[] mTitle = new String[]{"门诊记录", "体检记录", "用药记录", "既往病史"};

        MFragmentPagerAdapter mFragmentPagerAdapter =
                new MFragmentPagerAdapter(getSupportFragmentManager(), mFragments, mTitle);
        vp_archives.setAdapter(mFragmentPagerAdapter);
        // setupWithViewPager creates one tab per adapter page, labelled from getPageTitle.
        tab_archives.setupWithViewPager(vp_archives);

    }

    /**
     * Maps the broadcast's type code back to a page index. For example, type "3" selects page 2
     * (medication) and type "2" selects page 3 (past illness).
     */
    private class MBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent != null) {
                String type = intent.getStringExtra("type");

                // A missing extra gives null. Calling equals on the constant keeps that from
                // throwing and sends it, like any unknown code, to page 0.
                if ("0".equals(type)) {
                    vp_archives.setCurrentItem(0);
                } else if ("1".equals(type)) {
                    vp_archives.setCurrentItem(1);
                } else if ("2".equals(type)) {
                    vp_archives.setCurrentItem(3);
                } else if ("3".equals(type)) {
                    vp_archives.setCurrentItem(2);
                } else {
                    vp_archives.setCurrentItem(0);
                }

            }

        }

    }

    private class MFragmentPagerAdapter extends FragmentPagerAdapter {

        private ArrayList<Fragment> mFragments;
        private String[] mTitle;

        public MFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> mFragments, String[] mTitle) {
            super(fm);
            this.mFragments = mFragments;
            this.mTitle = mTitle;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {

            return mTitle[position];
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        /**
         * Leaving this empty skips FragmentPagerAdapter's detach step, so a page scrolled out of
         * range keeps its fragment's view and loaded list.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        }

    }

    @Override
    protected void initSet() {

    }

    @Override
    protected void initListener() {

        custom_archives_title.setOnTitleBarActionBtnClickListener(new CustomTitleBar.OnTitleBarActionBtnClickListener() {

            @Override
            public void onTitleBarActionBtnClick(View v) {
                // Maps tab position to type code: 0 gives "0", 1 gives "1" and 3 gives "2".
                // Position 2 matches no branch, so it sends the default "0".
                String type = "0";
                int position = tab_archives.getSelectedTabPosition();
                if (position == 3) {
                    type = "2";
                } else if (position == 1) {
                    type = "1";
                } else if (position == 0) {
                    type = "0";
                }
                JumpUtil.getJumpUtil().jumpAddArchivesActivity(mActivity, type, false);
            }
        });

    }

    @Override
    protected void initData() {

    }

}
