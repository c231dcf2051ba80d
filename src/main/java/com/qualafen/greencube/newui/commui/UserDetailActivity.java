/*
 * Shows one user's profile and meal plans for the userId passed in the launch intent. initView
 * binds the views and reads userId, which initData then sends in a form request. A success
 * response is stored in userDetail, and showData fills the header fields. showData also appends
 * the meals to the adapter's backing list and joins the disease names into one line.
 */
package com.qualafen.greencube.newui.commui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.greencube.entity.UserDetail;
import com.qualafen.greencube.entity.UserDetailEntity;
import com.qualafen.greencube.entity.UserMeal;
import com.qualafen.medicinestore.R;
import com.free.commonlibrary.base.BaseActivity;
import com.free.commonlibrary.utils.Constant;
import com.free.commonlibrary.utils.DateUtils;
import com.free.commonlibrary.utils.JSONParser;
import com.free.commonlibrary.utils.NetWorkUtil;
import com.free.commonlibrary.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserDetailActivity extends BaseActivity {

    /**
     * Intent extra key shared by goUserDetailActivity and initView, so the two must stay in step.
     */
    private static final String USER_ID = "userId";
    private RecyclerView rv_list;
    private MealListAdapter adapter;
    private List<UserMeal> list = new ArrayList<>();
    private ImageView iv_user_pic;
    private TextView tv_user_name;
    private TextView tv_user_sex;
    private TextView tv_user_age;
    private TextView tv_user_disease;
    private TextView tv_user_address;
    /**
     * Set only from a successful response; showData reads it and assumes it is non-null.
     */
    private UserDetail userDetail;
    private TextView tv_equity_money;
    private String userId;

    public static void goUserDetailActivity(Context activity, String userId) {
        Intent intent = new Intent(activity, UserDetailActivity.class);
        intent.putExtra(USER_ID, userId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_detail);
        initView();
        initData();
    }

    @Override
    public void initView() {
        rv_list = findViewById(R.id.rv_list);
        iv_user_pic = findViewById(R.id.iv_user_pic);
        tv_user_name = findViewById(R.id.tv_user_name);
        tv_user_sex = findViewById(R.id.tv_user_sex);
        tv_user_age = findViewById(R.id.tv_user_age);
        tv_user_disease = findViewById(R.id.tv_user_disease);
        tv_user_address = findViewById(R.id.tv_user_address);
        tv_equity_money = findViewById(R.id.tv_equity_money);
        adapter = new MealListAdapter(list);
        rv_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_list.setAdapter(adapter);
        // Read here so that initData, which onCreate calls after initView, has the id to send.
        userId = getIntent().getStringExtra(USER_ID);
    }

    @Override
    public void initData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        NetWorkUtil.getNetWorkUtil().requestForm(activity, "http://203.0.113.10:9012/app/patient/side/getUserDetail", params, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                UserDetailEntity entity = JSONParser.fromJson(response, UserDetailEntity.class);
                // Only code "10000" is success. Otherwise the server message is shown and the
                // views keep their layout defaults.
                if (entity.getCode().equals("10000")) {
                    userDetail = entity.getData();
                    showData();
                } else {
                    ToastUtils.showToast(activity, entity.getMessage());
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void showData() {
        Glide.with(activity).load("http://image.example/" + userDetail.getUserPicture()).error(R.drawable.touxiang).into(iv_user_pic);
        tv_user_name.setText(userDetail.getUserName());
        tv_user_age.setText(userDetail.getAge());
        // The raw sex value is mapped through Constant.getSex before display.
        tv_user_sex.setText(Constant.getSex(userDetail.getSex()));
        tv_equity_money.setText(userDetail.getUserEquity());
        tv_user_address.setText(userDetail.getAddress());
        tv_equity_money.setText(userDetail.getUserEquity() + "分");
        // Meals are appended to the list the adapter was built on, and one notify call redraws all
        // rows.
        list.addAll(userDetail.getUserMeals());
        adapter.notifyDataSetChanged();

        // Each name is followed by the separator 、 and the last separator is then cut off. For
        // names A and B the buffer holds A、B、, lastIndexOf finds index 3, and substring keeps A、B.
        // With no diseases the text view is left untouched.
        if (userDetail.getUserDiseases() != null && userDetail.getUserDiseases().size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < userDetail.getUserDiseases().size(); i++) {
                sb = sb.append(userDetail.getUserDiseases().get(i).getDiseaseName() + "、");
            }
            String names = sb.toString();
            names = names.substring(0, names.lastIndexOf("、"));
            tv_user_disease.setText(names);
        }
    }

    private class MealListAdapter extends BaseQuickAdapter<UserMeal, BaseViewHolder> {

        public MealListAdapter(@Nullable List<UserMeal> data) {
            super(R.layout.item_meal_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserMeal item) {
            // Each row shows the meal name and its period, from creation time to expiration. Both
            // timestamps are formatted by DateUtils and joined by a fixed separator character.
            helper.setText(R.id.tv_meal_name, item.getMealName()).setText(R.id.tv_meal_time, DateUtils.stampToDate(item.getCreateTime()) + "至" + DateUtils.stampToDate(item.getMealExpirationDate()));
        }
    }

}
