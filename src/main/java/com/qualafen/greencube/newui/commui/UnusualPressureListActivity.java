/*
 * Shows a list of users with abnormal measurements for the logged-in account, and opens a chat
 * with a user when their row is tapped. onCreate builds the views, then initData posts a form
 * request. The request's endpoint and id parameter depend on the account's user type. A successful
 * response replaces the contents of the shared list the adapter was built on, so one notify call
 * redraws every row. Pull-to-refresh reruns the same request, and addTextView lays out each row's
 * disease names as tag views.
 */
package com.qualafen.greencube.newui.commui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.greencube.entity.UnusualMeasureUserList;
import com.qualafen.greencube.entity.UnusualMeasureUserListEntity;
import com.qualafen.medicinestore.R;
import com.free.commonlibrary.base.BaseActivity;
import com.free.commonlibrary.entity.UserInfo;
import com.free.commonlibrary.proxy.CommonProxyImpl;
import com.free.commonlibrary.utils.JSONParser;
import com.free.commonlibrary.utils.LoginApi;
import com.free.commonlibrary.utils.NetWorkUtil;
import com.free.commonlibrary.utils.ToastUtils;
import com.free.commonlibrary.view.FlowGroupView;
import com.hyphenate.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UnusualPressureListActivity extends BaseActivity {

    private RecyclerView rv_list;
    private UserListAdapter adapter;
    /**
     * Backs the adapter directly: initData clears and refills this same instance, and the click
     * handler indexes into it by adapter position, so it must not be swapped for a new list.
     */
    private List<UnusualMeasureUserList> list = new ArrayList<>();
    /**
     * Read once in initView from LoginApi. initData and the click handler both depend on it, so
     * initView has to run before either.
     */
    private UserInfo userInfo;
    private SwipeRefreshLayout srl_data;

    public static void goUnusualPressureListActivity(Context activity) {
        activity.startActivity(new Intent(activity, UnusualPressureListActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unusual_pressure_list);
        initView();
        initData();
    }

    @Override
    public void initView() {
        srl_data = findViewById(R.id.srl_data);
        rv_list = findViewById(R.id.rv_list);
        adapter = new UserListAdapter(list);
        rv_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_list.setAdapter(adapter);
        userInfo = LoginApi.getInstance().getUserInfo();
        srl_data.setColorSchemeResources(R.color.colorMain);
        // A refresh simply reruns initData; there is no paging state, so the whole list is fetched
        // again.
        srl_data.setOnRefreshListener(() -> initData());
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The position comes from the adapter, which shows this same list, so it maps straight
            // to the tapped user.
            UnusualMeasureUserList user = list.get(position);
            CommonProxyImpl.getCommonProxy().goChatActivity(activity, "2", user.getUserHX(), user.getUserName(), userInfo.getId(), user.getUserPicture(), "", user.getShopIds(), user.getUserId());
        });
    }

    @Override
    public void initData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "1");
        // Page 1 with a size of 999 asks for the whole list in one request; this screen has no
        // load-more path.
        params.put("size", "999");
        params.put("flag", "0");
        String url;
        // User type "3" gets the doctor endpoint keyed by doctorUserId. Every other type gets the
        // shop endpoint keyed by shopId, so a shop account, for example, sends shopId and never
        // doctorUserId.
        if (userInfo.getUserType().equals("3")) {
            url = "http://203.0.113.10:9012/app/measurement/measurementExceptionListToDoctor";
            params.put("doctorUserId", userInfo.getId());
        } else {
            url = "http://203.0.113.10:9012/app/physicalShop/side/getMeasureExceptionListToShop";
            params.put("shopId", userInfo.getShopId());
        }
        NetWorkUtil.getNetWorkUtil().requestForm(activity, url, params, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                UnusualMeasureUserListEntity entity = JSONParser.fromJson(response, UnusualMeasureUserListEntity.class);
                // Only code "10000" is treated as success. Any other code shows the server message
                // and leaves the current rows in place.
                if (entity.getCode().equals("10000")) {
                    list.clear();
                    list.addAll(entity.getData());
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(activity, entity.getMessage());
                }
            }

            @Override
            public void onFinish() {
                // Clearing the spinner here, not in onSuccess, keeps it from spinning on after a
                // non-success code.
                srl_data.setRefreshing(false);
            }
        });

    }

    /**
     * Builds one tag view for a disease name and appends it to the given flow container. Margins
     * of 10dp on the right and 6dp at the bottom space consecutive tags apart. All dp values are
     * converted to pixels for the current screen density.
     */
    private void addTextView(String disease, FlowGroupView rcl_parent) {
        TextView mTag = new TextView(activity);
        //设置MarginLayoutParams，其中的两个参数是宽和高
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        //设置外边距
        layoutParams.setMargins(0, 0, DensityUtil.dip2px(activity, 10), DensityUtil.dip2px(activity, 6));
        //设置内边距
        mTag.setPadding(DensityUtil.dip2px(activity, 16), DensityUtil.dip2px(activity, 2), DensityUtil.dip2px(activity, 16), DensityUtil.dip2px(activity, 2));
        //设置layoutParams参数
        mTag.setLayoutParams(layoutParams);
        mTag.setBackgroundResource(R.drawable.shape_disease);

        mTag.setText(disease);
        mTag.setTextColor(activity.getResources().getColor(R.color.colorMain));
        // The float overload of setTextSize takes its value in sp.
        mTag.setTextSize(12);
        rcl_parent.addView(mTag);
    }

    private class UserListAdapter extends BaseQuickAdapter<UnusualMeasureUserList, BaseViewHolder> {

        public UserListAdapter(@Nullable List<UnusualMeasureUserList> data) {
            super(R.layout.item_unsual_user_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, UnusualMeasureUserList item) {
            ImageView iv_user_pic = helper.getView(R.id.iv_user_pic);
            helper.setText(R.id.tv_user_name, item.getUserName()).setText(R.id.tv_user_phone, item.getPhone());
            // The stored picture value is a relative path appended to the image host. If loading
            // fails, the default avatar drawable is shown.
            Glide.with(mContext).load("http://image.example/" + item.getUserPicture()).error(R.drawable.touxiang).into(iv_user_pic);

            helper.setText(R.id.tv_unusual_type_name, "血压异常");
            FlowGroupView rcl_disease = helper.getView(R.id.rcl_disease);
            if (item.getUserDiseases() != null && item.getUserDiseases().size() > 0) {
                // Rows are recycled, so tags from the item previously bound to this view are
                // removed before new ones are added; otherwise they would pile up. When the
                // disease list is empty, the container is hidden instead, so stale tags stay out
                // of sight.
                rcl_disease.removeAllViews();
                for (int i = 0; i < item.getUserDiseases().size(); i++) {
                    addTextView(item.getUserDiseases().get(i).getDiseaseName(), rcl_disease);
                }
                rcl_disease.setVisibility(View.VISIBLE);
            } else {
                rcl_disease.setVisibility(View.GONE);
            }
        }
    }

}
