/*
 * Shows today's temperature-measurement dashboard for the logged-in doctor: the consultation
 * count; total, measured, unmeasured and abnormal headcounts; and a list that switches between
 * unmeasured and abnormal users. initData starts three independent requests whose replies can
 * arrive in any order. Each reply updates its own counters and cached list. Only the reply
 * matching the current isShowErrorData value copies its cache into the shared list that backs the
 * adapter. Tapping either summary row flips the flag and swaps the list from the caches without a
 * network call. Pull-to-refresh resets the view to the abnormal list and reloads everything.
 */
package com.fenlalia.doctor.fragment;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenlalia.doctor.R;
import com.fenlalia.doctor.entity.ErrorMeasureListEntity;
import com.fenlalia.doctor.entity.UnMeasureListEntity;
import com.fenlalia.doctor.entity.UserDetails;
import com.free.commonlibrary.base.BaseFragment;
import com.free.commonlibrary.entity.UpLoadCodeEntity;
import com.free.commonlibrary.entity.UserInfo;
import com.free.commonlibrary.utils.DateUtils;
import com.free.commonlibrary.utils.JSONParser;
import com.free.commonlibrary.utils.LoginApi;
import com.free.commonlibrary.utils.NetWorkUtil;
import com.free.commonlibrary.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 体温测量
 *
 */

public class TemperatureMeasureFragment extends BaseFragment implements View.OnClickListener {
    private View view;
    private UserInfo userInfo;
    private RecyclerView rv_user_list;
    private TextView tv_today_time;
    private TextView tv_today_inquiries;
    private TextView tv_people_count;
    private TextView tv_measure_people_count;
    private TextView tv_un_measure_people_count;
    private TextView tv_error_people_count;
    private LinearLayout ll_un_measure;
    private LinearLayout ll_error_measure;
    private SwipeRefreshLayout srl_data;
    private LinearLayout ll_empty_view;

    /**
     * The four counters come from two replies: peopleCount and unMeasurePeopleCount come from the
     * untested-list request, measurePeopleCount is derived from them, and errorPeopleCount comes
     * from the error-list request.
     */
    private int peopleCount;//总人数
    private int unMeasurePeopleCount;//未测量人数
    private int measurePeopleCount;//测量人数
    private int errorPeopleCount;//异常人数

    /**
     * unMeasureList and errorMeasureList hold the latest rows from each request, so switching tabs
     * can refill list without fetching again.
     */
    private List<UserDetails> unMeasureList = new ArrayList<>();
    private List<UserDetails> errorMeasureList = new ArrayList<>();
    /**
     * The adapter keeps this same instance. The code therefore refills it with clear and addAll
     * and then calls notifyDataSetChanged, and never assigns the field anew.
     */
    private List<UserDetails> list = new ArrayList<>();
    private MeasureAdapter adapter;
    private ImageView iv_un_measure;
    private ImageView iv_error_measure;
    /**
     * When true, the abnormal list is shown; when false, the unmeasured list is shown. It starts
     * as true, which matches the red abnormal arrow set in initView.
     */
    private boolean isShowErrorData = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_temperature_measure, container, false);
        initView();
        initData();
        return view;
    }

    @Override
    public void initView() {
        rv_user_list = (RecyclerView) view.findViewById(R.id.rv_user_list);
        tv_today_time = (TextView) view.findViewById(R.id.tv_today_time);
        tv_today_inquiries = (TextView) view.findViewById(R.id.tv_today_inquiries);
        tv_people_count = (TextView) view.findViewById(R.id.tv_people_count);
        tv_measure_people_count = (TextView) view.findViewById(R.id.tv_measure_people_count);
        tv_un_measure_people_count = (TextView) view.findViewById(R.id.tv_un_measure_people_count);
        tv_error_people_count = (TextView) view.findViewById(R.id.tv_error_people_count);
        ll_error_measure = (LinearLayout) view.findViewById(R.id.ll_error_measure);
        ll_un_measure = (LinearLayout) view.findViewById(R.id.ll_un_measure);
        srl_data = (SwipeRefreshLayout) view.findViewById(R.id.srl_data);
        iv_un_measure = (ImageView) view.findViewById(R.id.iv_un_measure);
        iv_error_measure = (ImageView) view.findViewById(R.id.iv_error_measure);
        ll_empty_view = (LinearLayout) view.findViewById(R.id.ll_empty_view);
        // The starting icon state must agree with isShowErrorData being true: red on the abnormal
        // row, and the unmeasured row left as laid out.
        iv_error_measure.setImageResource(R.drawable.icon_right_arrow_red);
        srl_data.setColorSchemeColors(getResources().getColor(R.color.colorMain));
        // The refresh first switches back to the abnormal tab and its icons. That way the
        // error-list reply, rather than the untested-list reply, repopulates the visible list.
        srl_data.setOnRefreshListener(() -> {
            isShowErrorData = true;
            iv_un_measure.setImageResource(R.drawable.icon_right_arrow_gray);
            iv_error_measure.setImageResource(R.drawable.icon_right_arrow_red);
            initData();
        });
        ll_error_measure.setOnClickListener(this);
        ll_un_measure.setOnClickListener(this);
        // The adapter is built over the shared list so that later in-place changes to list show up
        // after notifyDataSetChanged.
        adapter = new MeasureAdapter(list);
        rv_user_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_user_list.setAdapter(adapter);
        userInfo = LoginApi.getInstance().getUserInfo();
        tv_today_time.setText("日期：" + DateUtils.getCurrentTime());
        adapter.setOnItemClickListener((adapter, view, position) -> {
            UserDetails userDetails = list.get(position);
        });
    }

    /**
     * The three requests are started back to back without waiting, so no callback can assume that
     * another has already finished.
     */
    @Override
    public void initData() {
        getConsultCount();
        getUnMeasureList();
        getErrorMeasureList();
    }

    //获取咨询数量
    private void getConsultCount() {
        // The consultation count is looked up by the user's easemob username appended to the path,
        // and on success it is shown with the "条" suffix.
        NetWorkUtil.getNetWorkUtil().requestFormGet(activity, "加载中", "http://203.0.113.10:9012//userDataTemperature/getInquiryByHX/" + userInfo.getEasemob_username(), null, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                UpLoadCodeEntity codeEntity = JSONParser.fromJson(result, UpLoadCodeEntity.class);
                if (codeEntity.getCode().equals("200")) {
                    tv_today_inquiries.setText(codeEntity.getData() + "条");
                } else {
                    ToastUtils.showToast(activity, codeEntity.getMessage());
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                // Only this request stops the refresh spinner, so the spinner can disappear before
                // the two list replies have arrived.
                srl_data.setRefreshing(false);
            }
        });
    }

    //获取未测量体温列表
    private void getUnMeasureList() {
        // A single page of up to 1000 rows is requested, limited to the current date from 00:00:00
        // to 23:59:59.
        Map<String, String> params = new HashMap<>();
        params.put("doctorUserId", userInfo.getId());
        params.put("pageNum", "1");
        params.put("pageSize", "1000");
        params.put("startTime", DateUtils.getCurrentTime() + " 00:00:00");
        params.put("endTime", DateUtils.getCurrentTime() + " 23:59:59");
        NetWorkUtil.getNetWorkUtil().requestForm(activity, "http://203.0.113.10:9012//temperatureDoctorUser/getUntestedList", params, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                UnMeasureListEntity unMeasureListEntity = JSONParser.fromJson(result, UnMeasureListEntity.class);
                if (unMeasureListEntity.getCode().equals("200")) {
                    // Integer.parseInt throws if allCount or total is not a plain decimal integer,
                    // and in that case none of the labels below are updated.
                    peopleCount = Integer.parseInt(unMeasureListEntity.getData().getAllCount());
                    unMeasurePeopleCount = Integer.parseInt(unMeasureListEntity.getData().getUserList().getTotal());
                    // Measured users are worked out rather than fetched: with 30 in total and 12
                    // untested, 30 - 12 gives 18.
                    measurePeopleCount = peopleCount - unMeasurePeopleCount;
                    tv_people_count.setText(peopleCount + "");
                    tv_un_measure_people_count.setText(unMeasurePeopleCount + "");
                    tv_measure_people_count.setText(measurePeopleCount + "");
                    unMeasureList.clear();
                    unMeasureList.addAll(unMeasureListEntity.getData().getUserList().getList());
                    // This reply updates the visible list only while the unmeasured tab is
                    // selected; otherwise it only refreshes its cache.
                    if (!isShowErrorData) {
                        list.clear();
                        list.addAll(unMeasureList);
                        adapter.notifyDataSetChanged();
                        showPageStatue();
                    }
                } else {
                    ToastUtils.showToast(activity, unMeasureListEntity.getMessage());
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

    /**
     * Fetches abnormal-measurement users for this doctor. Unlike the untested request, it sends no
     * startTime or endTime.
     */
    private void getErrorMeasureList() {
        Map<String, String> params = new HashMap<>();
        params.put("doctorUserId", userInfo.getId());
        params.put("pageNum", "1");
        params.put("pageSize", "1000");
        NetWorkUtil.getNetWorkUtil().requestForm(activity, "http://203.0.113.10:9012//temperatureDoctorUser/getErrorList", params, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                ErrorMeasureListEntity errorMeasureListEntity = JSONParser.fromJson(result, ErrorMeasureListEntity.class);
                if (errorMeasureListEntity.getCode().equals("200")) {
                    // The headcount comes from the server's total, while the cached list holds at
                    // most the 1000 rows of the first page.
                    errorPeopleCount = Integer.parseInt(errorMeasureListEntity.getData().getTotal());
                    tv_error_people_count.setText(errorPeopleCount + "");
                    errorMeasureList.clear();
                    errorMeasureList.addAll(errorMeasureListEntity.getData().getList());
                    // This reply writes the visible list only while the abnormal tab is selected,
                    // mirroring the check in getUnMeasureList.
                    if (isShowErrorData) {
                        list.clear();
                        list.addAll(errorMeasureList);
                        adapter.notifyDataSetChanged();
                        showPageStatue();
                    }
                } else {
                    ToastUtils.showToast(activity, errorMeasureListEntity.getMessage());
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

    /**
     * Shows the RecyclerView when list has rows and the empty-state layout otherwise. It must run
     * after every change to list so that the two views stay in step.
     */
    private void showPageStatue() {
        if (list != null && list.size() > 0) {
            rv_user_list.setVisibility(View.VISIBLE);
            ll_empty_view.setVisibility(View.GONE);
        } else {
            rv_user_list.setVisibility(View.GONE);
            ll_empty_view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Switching tabs uses only the cached lists. The active row gets a coloured arrow (yellow for
     * unmeasured, red for abnormal) and the other row's arrow turns gray.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_un_measure:
                isShowErrorData = false;
                list.clear();
                list.addAll(unMeasureList);
                adapter.notifyDataSetChanged();
                iv_un_measure.setImageResource(R.drawable.icon_right_arrow_yellow);
                iv_error_measure.setImageResource(R.drawable.icon_right_arrow_gray);
                showPageStatue();
                break;
            case R.id.ll_error_measure:
                isShowErrorData = true;
                list.clear();
                list.addAll(errorMeasureList);
                adapter.notifyDataSetChanged();
                iv_error_measure.setImageResource(R.drawable.icon_right_arrow_red);
                iv_un_measure.setImageResource(R.drawable.icon_right_arrow_gray);
                showPageStatue();
                break;
        }
    }

    /**
     * Turns null or empty input into "" and returns any other value unchanged.
     */
    private String validateToEmpty(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        } else {
            return value;
        }
    }

    /**
     * BaseQuickAdapter inflates item_measure_statistics for each entry of the shared list and
     * calls convert to fill in that row.
     */
    private class MeasureAdapter extends BaseQuickAdapter<UserDetails, BaseViewHolder> {

        public MeasureAdapter(@Nullable List<UserDetails> dataList) {
            super(R.layout.item_measure_statistics, dataList);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, UserDetails userDetails) {

        }
    }
}
