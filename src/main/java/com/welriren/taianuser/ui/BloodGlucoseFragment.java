/*
 * Shows one user's blood glucose readings from the server as a pull-to-refresh list grouped by
 * day, and opens the glucose chart page on request. getInstance stores the user id in the
 * arguments, and initView reads it back, wires the adapter to the shared list field and hooks the
 * pull gesture to initData. initData posts a JSON query and parses the reply. dataConversion
 * flattens the per-day groups into that same list and notifies the adapter. The adapter reads the
 * list again while binding, to decide whether a row starts a new day.
 */
package com.welriren.taianuser.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.user.R;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.free.commonlibrary.utils.JSONParser;
import com.free.commonlibrary.utils.NetWorkUtil;
import com.welriren.taianuser.base.BaseFragment;
import com.welriren.taianuser.entity.BloodGlucose;
import com.welriren.taianuser.entity.BloodGlucoseEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BloodGlucoseFragment extends BaseFragment {

    View view;
    private String userId;
    /**
     * Bundle key shared by getInstance and initView, so both sides of the arguments round trip use
     * the same name.
     */
    private static final String USER_ID = "userId";

    private SwipeRefreshLayout refresh_blood_list;
    private RecyclerView rv_blood_list;
    private BloodAdapter adapter;
    private LinearLayout ll_graph;
    /**
     * The adapter is built over this exact instance, so dataConversion refills it in place rather
     * than replacing it, and convert looks up neighbouring rows in it by position.
     */
    private List<BloodGlucose> list = new ArrayList<>();

    @Override
    protected View initUI(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_blood_pressure, container,false);
        return view;
    }

    /**
     * Passing the id through arguments rather than a constructor lets the framework restore it
     * when it re-creates the fragment.
     */
    public static BloodGlucoseFragment getInstance(String userId){
        BloodGlucoseFragment fragment = new BloodGlucoseFragment();
        Bundle bundle = new Bundle();
        bundle.putString(USER_ID,userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initSet() {

    }

    @Override
    protected void initView(View view) {

        refresh_blood_list = (SwipeRefreshLayout) view.findViewById(R.id.refresh_blood_list);
        rv_blood_list = (RecyclerView) view.findViewById(R.id.rv_blood_list);
        ll_graph = (LinearLayout) view.findViewById(R.id.ll_graph);

        // Arguments exist only when the fragment came from getInstance.
        userId = getArguments().getString(USER_ID);

        refresh_blood_list.setColorSchemeColors(getResources().getColor(R.color.colorMain));
        adapter = new BloodAdapter(list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_blood_list.setLayoutManager(layoutManager);
        rv_blood_list.setAdapter(adapter);
        // The placeholder layout stays visible while list is empty, including when a request
        // returns no rows.
        adapter.setEmptyView(R.layout.nothave_archives,rv_blood_list);

        refresh_blood_list.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull re-fetches everything, and onFinish later stops the spinner this gesture
                // started.
                initData();
            }
        });
        ll_graph.setOnClickListener(view1 -> {
            // The literal 1 equals CartogramListActivity.BLOOD_GLUCOSE, so the chart opens in
            // glucose mode for the same user.
            CartogramListActivity.goCartogramListActivity(getActivity(),1,userId);
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void initData() {
        Map<String,String> parameter = new HashMap<>();
        // The blood pressure fragment sends "0" to the same endpoint; this value is what separates
        // the two lists.
        parameter.put("diseaseType","1");
        parameter.put("userId",userId);
        // Only page 1 of up to 1000 rows is requested, and no later page is ever fetched.
        parameter.put("pageNum","1");
        parameter.put("pageSize","1000");
        String jsonObject = JSONParser.parseJson(parameter);
        NetWorkUtil.getNetWorkUtil().requestFormJson(getActivity(), "", "http://203.0.113.10:9012/app/patient/side/getMeasurementList",
                jsonObject, new NetWorkUtil.OnSuccessListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String response) {
                        Log.e("MM",response);
                        BloodGlucoseEntity entity = JSONParser.fromJson(response,BloodGlucoseEntity.class);

                        // Only a code of "10000" updates the list; any other code shows the server
                        // message as a toast and leaves the old rows on screen.
                        if (entity.getCode().equals("10000")){
                            dataConversion(entity.getData());
                        }else{
                            PopUpUtil.getPopUpUtil().showToast(getActivity(),entity.getMessage());
                        }

                    }

                    @Override
                    public void onFinish() {
                        // Clears the refresh indicator left on by a pull gesture.
                        refresh_blood_list.setRefreshing(false);
                    }
                });
    }

    /**
     * Each response entry is a group whose measurementHourList holds the actual readings; for
     * example groups of 2 and 3 readings become 5 rows in order. A null or empty response returns
     * before clearing, so the previous rows stay.
     */
    private void dataConversion(List<BloodGlucose> response) {
        if (response != null && response.size() > 0) {
            list.clear();
            if (response!=null) {
                for (int i = 0;i<response.size();i++){
                    // Groups with no hour list add nothing but do not stop the loop.
                    if (response.get(i).getMeasurementHourList()!=null) {
                        for (int j = 0;j<response.get(i).getMeasurementHourList().size();j++) {
                            BloodGlucose bloodGlucose = response.get(i).getMeasurementHourList().get(j);
                            list.add(bloodGlucose);
                        }
                    }
                }
            }
            // A full notify is used because the whole list was replaced.
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Inner, not static, so convert can read the fragment's list and resources.
     */
    public class BloodAdapter extends BaseQuickAdapter<BloodGlucose,BaseViewHolder>{

        /**
         * Holds only the previous position computed during the latest convert call.
         */
        private int lastPosition = 0;
        public BloodAdapter(@Nullable List<BloodGlucose> data) {
            super(R.layout.item_blood_glucose, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BloodGlucose item) {
            TextView tv_title = helper.getView(R.id.tv_title);
            TextView tv_state = helper.getView(R.id.tv_blood_glucose_state);
            View view = helper.getView(R.id.line);
            tv_title.setText(item.getDateDay());
            tv_state.setText(item.getMeasurementDescribe());
            if (!TextUtils.isEmpty(item.getDateHour())){
                // Keeps hours and minutes, e.g. "08:30:15" becomes "08:30".
                String time = item.getDateHour().substring(0,5);
                helper.setText(R.id.tv_time,time);
            }else{
                // Rows are recycled, so the time is blanked explicitly or an earlier row's time
                // would remain.
                helper.setText(R.id.tv_time,"");
            }

            TextView tv_measure_state = helper.getView(R.id.tv_measure_state);
            // "0" shows the fasting label; any other value shows the after-meal label.
            if (item.getGlucoseType().equals("0")){
                tv_measure_state.setText("空腹状态");
            }else {
                tv_measure_state.setText("饭后状态");
            }

            helper.setText(R.id.tv_blood_glucose_level,item.getGlucoseValue());

            // show the day header only on the first item of each day
            int position = helper.getLayoutPosition();
            // For days D1, D1, D2: row 0 shows its header, row 1 matches row 0 so it hides the
            // header and shows the divider line, and row 2 differs so it shows the header again.
            // Both views are set on every branch because views are recycled.
            if (position==0){
                tv_title.setVisibility(View.VISIBLE);
                view.setVisibility(View.GONE);
            }else{
                lastPosition = position -1;
                if (item.getDateDay().equals(list.get(lastPosition).getDateDay())){
                    tv_title.setVisibility(View.GONE);
                    view.setVisibility(View.VISIBLE);
                }else{
                    tv_title.setVisibility(View.VISIBLE);
                    view.setVisibility(View.GONE);
                }
            }

            // Only the status "正常" (normal) gets the main colour; empty or any other status is
            // drawn in "#c60f01".
            if (!TextUtils.isEmpty(item.getMeasurementStatus()) && item.getMeasurementStatus().equals("正常")){
                tv_state.setTextColor(getResources().getColor(R.color.colorMain));
            }else{
                tv_state.setTextColor(Color.parseColor("#c60f01"));
            }
        }
    }

}
