/*
 * Shows the service-record screen with two tab headers, "not" and "finish", over a ViewPager, plus
 * a container that gets a ServiceRecordOrderAlreadyActivity fragment. The header highlight lives
 * in initFlag. Header taps call it and move the pager. Pager page changes call it again, so the
 * headers and the visible page stay in step whichever side changed. The nested pager adapter
 * serves pages from mFragments by position.
 */
package com.welriren.taianuser.ui.trade.service;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualafen.user.R;
import com.welriren.taianuser.base.BaseActivity;

import java.util.ArrayList;

/**
 * Describe:服务记录
 */
public class ServiceRecordOrderActivity extends BaseActivity {

    private LinearLayout ll_service_record_order_not;
    private LinearLayout ll_service_record_order_finish;
    private TextView tv_service_record_order_not;
    private TextView tv_service_record_order_finish;
    private View v_service_record_order_not;
    private View v_service_record_order_finish;
    private ViewPager vp_service_record_order;
    /**
     * The two flag values are only tokens for initFlag's switch; any other value matches neither
     * case and leaves the headers untouched.
     */
    private final int FLAG_NOT=101;
    private final int FLAG_FINISH=102;
    /**
     * Backing list for MFragmentPagerAdapter: page position N is mFragments.get(N), and the page
     * count is its size.
     */
    private ArrayList<Fragment> mFragments=new ArrayList<>();
    public static void actionStart(Fragment mFragment) {
        Intent intent=new Intent(mFragment.getActivity(),ServiceRecordOrderActivity.class);
        mFragment.startActivity(intent);
    }
    @Override
    protected void initUI() {
        setContentView(R.layout.activity_service_record_order);
    }

    @Override
    protected void initView() {
        ll_service_record_order_not = (LinearLayout) findViewById(R.id.ll_service_record_order_not);
        ll_service_record_order_finish = (LinearLayout) findViewById(R.id.ll_service_record_order_finish);
        tv_service_record_order_not = (TextView) findViewById(R.id.tv_service_record_order_not);
        tv_service_record_order_finish = (TextView) findViewById(R.id.tv_service_record_order_finish);
        v_service_record_order_not = findViewById(R.id.v_service_record_order_not);
        v_service_record_order_finish = findViewById(R.id.v_service_record_order_finish);
        vp_service_record_order = (ViewPager) findViewById(R.id.vp_service_record_order);
    }

    @Override
    protected void initAdapter() {
        // The list fragment is created through its factory with the type argument "2" and placed
        // in fl_service_record_order.
        ServiceRecordOrderAlreadyActivity mNot=ServiceRecordOrderAlreadyActivity.getInstance("2");
        FragmentTransaction mFt = getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment is already in fl_service_record_order before adding
        // this one, so repeated calls leave one instance.
        mFt.replace(R.id.fl_service_record_order, mNot);
        // commitAllowingStateLoss lets the transaction go through even after the activity state
        // has been saved, at the cost that the change can be lost if the activity is later
        // restored.
        mFt.commitAllowingStateLoss();
    }

    @Override
    protected void initListener() {
        ll_service_record_order_not.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header is set directly as well as through onPageSelected, because
                // setCurrentItem fires no selection callback when the pager is already on that
                // page.
                initFlag(FLAG_NOT);
                vp_service_record_order.setCurrentItem(0);
            }
        });
        ll_service_record_order_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initFlag(FLAG_FINISH);
                vp_service_record_order.setCurrentItem(1);
            }
        });
        vp_service_record_order.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only positions 0 and 1 map to a header; any other position leaves the current
                // highlight as it is.
                if (position==0){
                    initFlag(FLAG_NOT);
                }
                if (position==1){
                    initFlag(FLAG_FINISH);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initSet() {

    }

    /**
     * Exactly one header text is selected and one indicator is visible at a time. INVISIBLE rather
     * than GONE keeps the hidden indicator's space, so the header row does not shift when tabs
     * switch.
     */
    private void initFlag(int Flag){
        switch (Flag){
            case FLAG_NOT:
                tv_service_record_order_not.setSelected(true);
                tv_service_record_order_finish.setSelected(false);
                v_service_record_order_not.setVisibility(View.VISIBLE);
                v_service_record_order_finish.setVisibility(View.INVISIBLE);
                break;
            case FLAG_FINISH:
                tv_service_record_order_not.setSelected(false);
                tv_service_record_order_finish.setSelected(true);
                v_service_record_order_not.setVisibility(View.INVISIBLE);
                v_service_record_order_finish.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void initData() {

    }
    private class MFragmentPagerAdapter extends FragmentPagerAdapter{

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
        /**
         * The override does not call super, so a page that scrolls out of range keeps its fragment
         * attached rather than having it detached.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // 不销毁页面
        }
    }
}
