/*
 * Shows the logged-in doctor's earnings: four totals at the top and a list of individual earning
 * records below. On creation and on every swipe refresh it posts the doctor's user id as JSON and
 * fills both parts from one response. `initView` must run before `initData` because it sets
 * `userInfo`, which the request reads. The list field is the same instance the adapter holds, so
 * each refresh empties and refills it in place and then notifies the adapter.
 */
package com.qualafen.greencube.newui.pharmacydoctorclient.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.greencube.entity.BillList;
import com.qualafen.greencube.entity.DoctorBillList;
import com.qualafen.greencube.entity.DoctorBillListEntity;
import com.qualafen.medicinestore.R;
import com.free.commonlibrary.base.BaseFragment;
import com.free.commonlibrary.entity.UserInfo;
import com.free.commonlibrary.utils.DateUtils;
import com.free.commonlibrary.utils.JSONParser;
import com.free.commonlibrary.utils.LoginApi;
import com.free.commonlibrary.utils.NetWorkUtil;
import com.free.commonlibrary.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 医生账单 =>我的碎片
 */

public class MyFragment extends BaseFragment {
    private View view;
    private TextView tv_total_count , tv_today_count,tv_received_count_count,tv_un_received;
    private RecyclerView rv_list;
    private AccountStatementAdapter adapter;
    /**
     * Passed to the adapter in `initView`, so it must be mutated rather than replaced for the
     * adapter to see new data.
     */
    private List<BillList> list = new ArrayList<>();
    private SwipeRefreshLayout srl_data;
    private UserInfo userInfo;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my, container, false);
        initView();
        initData();
        return view;
    }

    @Override
    public void initView() {
        rv_list = view.findViewById(com.hyphenate.easeui.R.id.rv_list);
        tv_total_count = view.findViewById(R.id.tv_total_count);
        tv_today_count = view.findViewById(R.id.tv_today_count);
        tv_received_count_count = view.findViewById(R.id.tv_received_count_count);
        tv_un_received = view.findViewById(R.id.tv_un_received);
        srl_data = view.findViewById(R.id.srl_data);
        srl_data.setColorSchemeResources(com.hyphenate.easeui.R.color.colorMain);
        srl_data.setOnRefreshListener(this::initData);
        adapter = new AccountStatementAdapter(list);
        rv_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_list.setAdapter(adapter);
        // Read here rather than in `initData`, so every refresh reuses the user fetched when the
        // view was built.
        userInfo = LoginApi.getInstance().getUserInfo();
    }

    @Override
    public void initData() {
        HashMap<String,String> map = new HashMap<>();
        map.put("doctorUserId",userInfo.getId());
        // The map is serialized to a JSON body, giving {"doctorUserId": <id>}.
        String string = JSONParser.parseJson(map);
        NetWorkUtil.getNetWorkUtil().requestFormJson(activity, "","http://203.0.113.10:9012/app/doctor/side/getDoctorEarningsByDoctorId" , string, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String s) {
                DoctorBillListEntity doctorBillListEntity = JSONParser.fromJson(s, DoctorBillListEntity.class);
                // The response code is compared as a string; any other code shows the server's
                // message and keeps the old totals and list.
                if(doctorBillListEntity.getCode().equals("10000")){
                    DoctorBillList data = doctorBillListEntity.getData();
                    tv_total_count.setText(data.getAllEarnings());
                    tv_today_count.setText(data.getTodayEarnings());
                    // The server's "after" earnings go to the received view and its "before"
                    // earnings to the unreceived view.
                    tv_received_count_count.setText(data.getAfterEarnings());
                    tv_un_received.setText(data.getBeforeEarnings());
                    // Clearing and then adding keeps the adapter's list reference;
                    // `notifyDataSetChanged` then redraws every row.
                    list.clear();
                    list.addAll(data.getDoctorEarningsList());
                    adapter.notifyDataSetChanged();
                }else {
                    ToastUtils.showToast(activity,doctorBillListEntity.getMessage());
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                // Stops the swipe spinner once the request finishes, whichever branch ran.
                srl_data.setRefreshing(false);
            }
        });
    }

    /**
     * Each row shows the record's creation time, formatted by `DateUtils`, and its amount with a
     * leading "+", so money "12.5" shows as "+12.5".
     */
    private class AccountStatementAdapter extends BaseQuickAdapter<BillList, BaseViewHolder> {

        public AccountStatementAdapter(@Nullable List<BillList> data) {
            super(R.layout.item_account_statement, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BillList item) {
            helper.setText(R.id.tv_time,DateUtils.stampToDateMedOrder(item.getCreateTime()));
            helper.setText(R.id.tv_count,"+" + item.getMoney());
        }
    }
    /**
     * Returns the text before the first "T", so "D1T09" gives "D1". A null or empty value, or one
     * without a "T", is returned unchanged.
     */
    private String getTime(String date_time){
        String result = "";
        if(!TextUtils.isEmpty(date_time) && date_time.indexOf("T") != -1){
            result = date_time.substring(0, date_time.indexOf("T"));
        }else {
            result = date_time;
        }
        return result;
    }
}
