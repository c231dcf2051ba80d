/*
 * Lists a user's temperature readings, grouped by day, in a pull-to-refresh list. getInstance
 * stores the phone number in the arguments. initView reads it back, reuses the blood-pressure
 * layout with its graph area hidden, and wires the adapter and the refresh gesture to initData.
 * initData posts the phone number as JSON, and dataConversion flattens a successful response into
 * the list that the adapter renders. BloodAdapter shows a day heading only where the day changes
 * from the row above, and colours each reading's state.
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
import com.welriren.taianuser.entity.MeasureTemperature;
import com.welriren.taianuser.entity.MeasureTemperatureEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MeasureTemperatureListFragment extends BaseFragment {
    View view;

    private SwipeRefreshLayout refresh_blood_list;
    private RecyclerView rv_blood_list;
    private LinearLayout ll_graph;

    private BloodAdapter adapter;
    /**
     * This same list instance is handed to the adapter and read in convert, so it is changed in
     * place and never replaced.
     */
    private List<MeasureTemperature> list = new ArrayList<>();

    /**
     * Argument key for the phone number. The fragment must be built through getInstance, because
     * initView reads this argument without a null check.
     */
    private static final String USER_PHONE = "userPhone";
    private String userPhone;

    @Override
    protected View initUI(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_blood_pressure, container,false);
        return view;
    }

    public static MeasureTemperatureListFragment getInstance(String userPhone) {
        MeasureTemperatureListFragment bloodPressureListFragment = new MeasureTemperatureListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(USER_PHONE, userPhone);
        bloodPressureListFragment.setArguments(bundle);
        return bloodPressureListFragment;
    }


    @Override
    protected void initView(View v) {
        refresh_blood_list = (SwipeRefreshLayout) v.findViewById(R.id.refresh_blood_list);
        rv_blood_list = (RecyclerView) v.findViewById(R.id.rv_blood_list);
        ll_graph = (LinearLayout) v.findViewById(R.id.ll_graph);
        ll_graph.setVisibility(View.GONE);

        userPhone = getArguments().getString(USER_PHONE);

        refresh_blood_list.setColorSchemeColors(getResources().getColor(R.color.colorMain));
        adapter = new  BloodAdapter(list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_blood_list.setLayoutManager(layoutManager);
        rv_blood_list.setAdapter(adapter);
        adapter.setEmptyView(R.layout.nothave_archives, rv_blood_list);

        refresh_blood_list.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reruns the whole request, and the request's onFinish stops the spinner.
                initData();
            }
        });

    }

    @Override
    protected void initSet() {

    }

    @Override
    protected void initData() {
//        获取体温记录信息
        HashMap<String, String> map = new HashMap<>();
        // The request body holds only the phone number under the "mobile" key, serialized to JSON.
        map.put("mobile",userPhone);
        String param = JSONParser.parseJson(map);
        NetWorkUtil.getNetWorkUtil().requestFormJson(getActivity(), "加载中", "http://203.0.113.1:9012//userDataTemperature/appLists",
                param ,new NetWorkUtil.OnSuccessListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        MeasureTemperatureEntity bp = JSONParser.fromJson(result,MeasureTemperatureEntity.class);
                        // Only code "200" updates the list. Any other code shows the server's
                        // message and keeps the current rows.
                        if (bp.getCode().equals("200")) {
                            dataConversion(bp.getData());
                        }else {
                            PopUpUtil.getPopUpUtil().showToast(getActivity(),bp.getMessage());
                        }
                    }

                    @Override
                    public void onFinish() {
                        refresh_blood_list.setRefreshing(false);
                    }
                });
    }

    /**
     * Flattens each record's temperatureHistory into one list of rows, in response order. Example:
     * two records holding 3 and 2 history entries give 5 rows, with the first record's three
     * first. A null or empty data list leaves the old rows untouched, because the clear happens
     * only inside the check.
     */
    private void dataConversion(List<MeasureTemperature> data){
        if (data!=null && data.size() > 0){
            list.clear();
            for (int i = 0; i < data.size(); i++) {
                for (int j = 0 ; j < data.get(i).getTemperatureHistory().size() ; j++){
                    MeasureTemperature temperature = data.get(i).getTemperatureHistory().get(j);
                    list.add(temperature);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void initListener() {

    }

    public class BloodAdapter extends BaseQuickAdapter<MeasureTemperature, BaseViewHolder> {

        /**
         * Scratch index of the row above the one being bound; it carries nothing from one call to
         * the next.
         */
        private int lastPosition = 0;

        public BloodAdapter(@Nullable List<MeasureTemperature> data) {
            super(R.layout.item_measure_temperature, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MeasureTemperature item) {
            TextView tv_title = (TextView) helper.getView(R.id.tv_title);
            View line = helper.getView(R.id.line);
            tv_title.setText(item.getDateDay());

            TextView tv_temperature_statue = (TextView) helper.getView(R.id.tv_temperature_statue);

            // Shows the first five characters of the hour string, so that string must be at least
            // five characters long. For a value like "08:30:00" the row shows "08:30".
            String time = item.getDateHour().substring(0,5);
            helper.setText(R.id.tv_time, time);
            helper.setText(R.id.tv_people_name, item.getName());
            helper.setText(R.id.tv_temperature, item.getTemperature()+"度");

            // Day heading rule: the first row always shows the heading. A later row hides it and
            // shows the separator line when its day equals the previous row's day. For example,
            // days A, A, B give heading, line, heading. Rows are grouped correctly only when rows
            // of the same day sit next to each other in the list.
            if (helper.getLayoutPosition()==0){
                tv_title.setVisibility(View.VISIBLE);
                line.setVisibility(View.GONE);
            }else {
                lastPosition = helper.getLayoutPosition()-1 ;
                //获取上一条数据的时间
                if (item.getDateDay().equals(list.get(lastPosition).getDateDay())){
                    tv_title.setVisibility(View.GONE);
                    line.setVisibility(View.VISIBLE);
                }else {
                    tv_title.setVisibility(View.VISIBLE);
                    line.setVisibility(View.GONE);
                }
            }

//            0:正常，其他：异常
            if (!TextUtils.isEmpty(item.getTemperatureState()) && item.getTemperatureState().equals("0")){
                tv_temperature_statue.setTextColor(getResources().getColor(R.color.colorMain));
                tv_temperature_statue.setText("正常");
            }else {
                tv_temperature_statue.setTextColor(Color.parseColor("#c60f01"));
                tv_temperature_statue.setText("异常");
            }
        }

    }

}
