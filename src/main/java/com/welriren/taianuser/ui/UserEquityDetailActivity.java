/*
 * Loads the logged-in user's details from the server and shows their equity value and a list of
 * their meal packages, each with a start and an expiry date. initView must run before initData,
 * because it sets userInfo, whose id the request sends, and attaches the adapter to the list that
 * the response refills. A response code other than "10000" shows the server's message and leaves
 * the screen unchanged.
 */
package com.welriren.taianuser.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.user.R;
import com.free.commonlibrary.base.BaseActivity;
import com.free.commonlibrary.entity.UserInfo;
import com.free.commonlibrary.utils.DateUtils;
import com.free.commonlibrary.utils.LoginApi;
import com.free.commonlibrary.utils.ToastUtils;
import com.welriren.taianuser.entity.UserDetails;
import com.welriren.taianuser.entity.UserDetailsEntity;
import com.welriren.taianuser.entity.UserMeal;
import com.welriren.taianuser.utils.JSONParser;
import com.welriren.taianuser.utils.NetWorkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserEquityDetailActivity extends BaseActivity {
    private TextView tv_user_integral;
    private UserDetails userDetail;
    /**
     * Shared with MealListAdapter and refilled in place, so the adapter always draws the latest
     * response.
     */
    private List<UserMeal> list = new ArrayList<>();
    private RecyclerView rv_meal_list;
    private MealListAdapter adapter;
    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_equity_detail);
        initView();
        initData();
    }

    public static void goUserEquityDetailActivity(Context context) {
        context.startActivity(new Intent(context, UserEquityDetailActivity.class));
    }

    @Override
    public void initView() {
        // Read here so that initData can send the user's id.
        userInfo = LoginApi.getInstance().getUserInfo();
        tv_user_integral = findViewById(R.id.tv_user_integral);
        rv_meal_list = findViewById(R.id.rv_meal_list);
        adapter = new MealListAdapter(list);
        rv_meal_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_meal_list.setAdapter(adapter);
    }

    @Override
    public void initData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userInfo.getId());
        NetWorkUtil.getNetWorkUtil().requestForm(activity, "http://203.0.113.10:9012/app/patient/side/getUserDetail", map, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String response) {
                UserDetailsEntity userDetailsEntity = JSONParser.fromJson(response, UserDetailsEntity.class);
                if (userDetailsEntity.getCode().equals("10000")) {
                    userDetail = userDetailsEntity.getData();
                    // TextUtils.isEmpty treats both null and "" as empty, so a missing equity
                    // value displays as "0.00"; a value such as "12.50" displays as is.
                    String suc = TextUtils.isEmpty(userDetail.getUserEquity()) ? "0.00" : userDetail.getUserEquity();
                    tv_user_integral.setText(suc);
                    //套餐列表
                    list.clear();
                    list.addAll(userDetail.getPatientSignMealList());
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(activity, userDetailsEntity.getMessage());
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    private class MealListAdapter extends BaseQuickAdapter<UserMeal, BaseViewHolder> {
        public MealListAdapter(@Nullable List<UserMeal> data) {
            super(R.layout.item_user_detail_meal_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserMeal item) {
            // Each row shows the package name and a date range: the creation and expiry
            // timestamps, each converted by DateUtils.stampToDate and joined by the "to" character
            // 至.
            helper.setText(R.id.tv_meal_name, item.getMealName())
                    .setText(R.id.tv_meal_time, DateUtils.stampToDate(item.getCreateTime()) + "至" + DateUtils.stampToDate(item.getExpirationDate()));
        }
    }
}
