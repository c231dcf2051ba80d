/*
 * Shows a customer profile as three swipeable tabs: basic information, inspection records and
 * service statistics. initData takes the target user id and phone from the intent, falling back to
 * the logged-in user when no id is passed, and takes the token and a type flag from the login.
 * Those values are exposed through public getters. The pager adapter reuses one fixed fragment per
 * tab and hides fragments instead of destroying them, so each tab keeps its instance and view
 * while the screen is open.
 */
package com.qualafen.greencube.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualafen.greencube.ui.activity.dialog.InspectionRecordFragment;
import com.qualafen.greencube.ui.activity.dialog.ServiceStatisticFragment;
import com.qualafen.greencube.ui.activity.dialog.UserDetailFragment;
import com.qualafen.user.R;
import com.free.commonlibrary.base.BaseActivity;
import com.free.commonlibrary.entity.UserInfo;
import com.free.commonlibrary.utils.LoginApi;

import java.util.ArrayList;

public class UserProfilesActivity extends BaseActivity {
    /**
     * Extra keys written by goUserProfilesActivity and read back in initData.
     */
    public static final String USER_ID = "userId";
    public static final String USER_PHONE = "userPhone";
    private TabLayout tab_list;
    private ViewPager vp_list;
    private ArrayList<Fragment> list_fragment = new ArrayList<>();
    private String [] list_title;
    /**
     * Assigned in the pager adapter's constructor; instantiateItem and destroyItem use it for
     * their show and hide transactions.
     */
    private FragmentManager fragmentManager;
    /**
     * Set in initData from the logged-in user's type, not from the intent.
     */
    private int type;
    private String userId,userPhone;
    private UserInfo userInfo;
    private String token;
    private TextView tv_base_title;

    /**
     * These getters return null or 0 until initData has run.
     */
    public int getType() {
        return type;
    }

    public String getUserId_2() {
        return userId;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getToken() {
        return token;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profiles);
        initView();
        initData();
    }

    @Override
    public void initView() {
        tab_list = (TabLayout) findViewById(R.id.tb_list);
        vp_list = (ViewPager) findViewById(R.id.vp_list);
        tv_base_title = findViewById(R.id.tv_base_title);
        tv_base_title.setText("客户档案");
    }

    /**
     * Pass an empty userId to show the logged-in user's own profile.
     */
    public static void goUserProfilesActivity(Context context,String userId,int type,String userPhone){
        Intent intent = new Intent(context, UserProfilesActivity.class);
        intent.putExtra(USER_ID,userId);
        intent.putExtra(USER_PHONE,userPhone);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        userInfo = LoginApi.getInstance().getUserInfo();
        token = userInfo.getToken();//请求接口token
        String loginId = userInfo.getId();
        String loginPhone = userInfo.getPhone();
        // A login user type of "4" gives type 1; every other user type gives 0.
        if (userInfo.getUserType().equals("4")){
            type = 1;
        }else {
            type = 0;
        }
        userId = getIntent().getStringExtra(USER_ID);
        userPhone = getIntent().getStringExtra(USER_PHONE);
        // 未传入用户时显示当前登录用户
        if (TextUtils.isEmpty(userId)){
            // Id and phone are replaced together, so a phone passed without an id is dropped and
            // the pair always belongs to one user.
            userId = loginId;
            userPhone = loginPhone;
        }
        // Fragment order must match list_title order, since the same index selects both a page and
        // its tab label.
        list_fragment.add(new UserDetailFragment());
        // Only the inspection-record page receives the target user's id and phone directly.
        list_fragment.add(InspectionRecordFragment.getInstance(userId,userPhone));
        list_fragment.add(new ServiceStatisticFragment());
        list_title = new String[]{"基础信息","监测记录","服务统计"};
        MFragmentPagerAdapter fragmentPagerAdapter = new MFragmentPagerAdapter(getSupportFragmentManager());
        vp_list.setAdapter(fragmentPagerAdapter);
        // Builds one tab per page, labelled by getPageTitle.
        tab_list.setupWithViewPager(vp_list);
    }

    /**
     * 继承FragmentPagerAdapter
     */
    private class MFragmentPagerAdapter extends FragmentPagerAdapter {

        /**
         * Stores the manager in the activity field so that instantiateItem and destroyItem can run
         * their own transactions.
         */
        public MFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
            fragmentManager = fm;
        }


        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance; FragmentPagerAdapter calls getItem only when no
            // fragment for that position is attached yet.
            return list_fragment.get(position);
        }
        @Override
        public int getCount() {
            return list_fragment.size();
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super reattaches or adds the fragment, and the show afterwards undoes an earlier
            // hide from destroyItem.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragmentManager.beginTransaction().show(fragment).commit();
            return fragment;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Overrides the detach done by super with a hide, so a page scrolled out of range
            // keeps its fragment and view.
            Fragment fragment = list_fragment.get(position);
            fragmentManager.beginTransaction().hide(fragment).commit();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes the same positions as list_fragment, so both arrays must keep three entries.
            return list_title[position];
        }
    }

}
