/*
 * Shows aggregate measurement, consultation and medicine-suggestion counts for a chosen date
 * range. onCreateView inflates the layout, then initView binds the widgets, reads the logged-in
 * user and sets both dates to the current day. After that, initData posts the range as JSON and,
 * on a "200" reply, keeps the payload and lets showPageData copy each count into its label.
 * Tapping either date label opens a picker that only updates startTime or endTime. Nothing is
 * fetched again until the query button calls initData. initView must run before initData, because
 * initData reads userInfo, startTime and endTime.
 */
package com.fenlalia.doctor.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fenlalia.doctor.R;
import com.fenlalia.doctor.entity.StatisticsQuery;
import com.fenlalia.doctor.entity.StatisticsQueryEntity;
import com.free.commonlibrary.base.BaseFragment;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.free.commonlibrary.entity.UserInfo;
import com.free.commonlibrary.listener.OnDateSetListener;
import com.free.commonlibrary.utils.DateUtils;
import com.free.commonlibrary.utils.JSONParser;
import com.free.commonlibrary.utils.LoginApi;
import com.free.commonlibrary.utils.NetWorkUtil;
import com.free.commonlibrary.utils.ToastUtils;
import com.free.commonlibrary.view.TimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 统计查询
 *
 */

public class StatisticsQueryFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Inflated root that every findViewById in initView searches, so it has to be assigned before
     * initView runs.
     */
    private View view;
    private UserInfo userInfo;
    /**
     * Payload of the most recent successful reply; it stays null until then and is read only by
     * showPageData.
     */
    private StatisticsQuery statisticsQuery;
    private Button btn_query;
    private TextView tv_begin_time;
    private TextView tv_end_time;
    /**
     * START_TIME and END_TIME are passed to showDateDialog so that its listener knows which of the
     * two dates the picked day replaces.
     */
    private final int START_TIME = 0;
    private final int END_TIME = 1;
    /**
     * Date-only strings; initData adds " 00:00:00" to the start and " 23:59:59" to the end, so
     * picking the same day for both covers that whole day.
     */
    private String startTime;
    private String endTime;
    private TextView tv_temperature_people_count;
    private TextView tv_temperature_measure_people_count;
    private TextView tv_temperature_error_people_count;
    private TextView tv_blood_pressure_people_count;
    private TextView tv_blood_pressure_measure_people_count;
    private TextView tv_blood_pressure_error_people_count;
    private TextView tv_blood_glucose_people_count;
    private TextView tv_blood_glucose_measure_people_count;
    private TextView tv_blood_glucose_error_people_count;
    private TextView tv_consult_people_count;
    private TextView tv_medicine_suggested_count;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The third argument is false because the fragment manager attaches the returned view
        // itself.
        view = inflater.inflate(R.layout.fragment_statistics_query, container, false);
        initView();
        initData();
        return view;
    }

    @Override
    public void initView() {
        tv_begin_time = (TextView) view.findViewById(R.id.tv_begin_time);
        tv_end_time = (TextView) view.findViewById(R.id.tv_end_time);
        btn_query = (Button) view.findViewById(R.id.btn_query);

        tv_temperature_people_count = (TextView) view.findViewById(R.id.tv_temperature_people_count);
        tv_temperature_measure_people_count = (TextView) view.findViewById(R.id.tv_temperature_measure_people_count);
        tv_temperature_error_people_count = (TextView) view.findViewById(R.id.tv_temperature_error_people_count);
        tv_blood_pressure_people_count = (TextView) view.findViewById(R.id.tv_blood_pressure_people_count);
        tv_blood_pressure_measure_people_count = (TextView) view.findViewById(R.id.tv_blood_pressure_measure_people_count);
        tv_blood_pressure_error_people_count = (TextView) view.findViewById(R.id.tv_blood_pressure_error_people_count);
        tv_blood_glucose_people_count = (TextView) view.findViewById(R.id.tv_blood_glucose_people_count);
        tv_blood_glucose_measure_people_count = (TextView) view.findViewById(R.id.tv_blood_glucose_measure_people_count);
        tv_blood_glucose_error_people_count = (TextView) view.findViewById(R.id.tv_blood_glucose_error_people_count);
        tv_consult_people_count = (TextView) view.findViewById(R.id.tv_consult_people_count);
        tv_medicine_suggested_count = (TextView) view.findViewById(R.id.tv_medicine_suggested_count);

        btn_query.setOnClickListener(this);
        tv_begin_time.setOnClickListener(this);
        tv_end_time.setOnClickListener(this);
        // The user is read once here, and every later query reuses the same object.
        userInfo = LoginApi.getInstance().getUserInfo();
        // Both ends of the range begin as the current date, so the query run from onCreateView
        // covers a single day.
        startTime = DateUtils.getCurrentTime();
        endTime = DateUtils.getCurrentTime();
        tv_begin_time.setText(startTime);
        tv_end_time.setText(endTime);
    }

    @Override
    public void initData() {
        // The parameters go to the server as one JSON body built from this map, not as form
        // fields.
        Map<String, String> params = new HashMap<>();
        // The "userId" key is filled from getShopIds, not from a user id.
        params.put("userId", userInfo.getShopIds());
        params.put("startTime", startTime + " 00:00:00");
        params.put("endTime", endTime + " 23:59:59");
        String jsonParams = JSONParser.parseJson(params);
        NetWorkUtil.getNetWorkUtil().requestFormJson(activity, "", "http://203.0.113.10:9012//doctor/selectAllCount", jsonParams, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                // The reply code is compared as the string "200", so any other code falls through
                // to the toast.
                StatisticsQueryEntity queryEntity = JSONParser.fromJson(result, StatisticsQueryEntity.class);
                if (queryEntity.getCode().equals("200")) {
                    statisticsQuery = queryEntity.getData();
                    showPageData();
                } else {
                    // On failure the labels keep whatever an earlier successful query wrote.
                    ToastUtils.showToast(activity, queryEntity.getMessage());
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
     * Copies each count from statisticsQuery into its label; it is called only after a successful
     * reply, so statisticsQuery is non-null here.
     */
    private void showPageData() {
        tv_temperature_people_count.setText(statisticsQuery.getTemperatureAllCount());
        tv_temperature_measure_people_count.setText(statisticsQuery.getTemperatureMeasureCount());
        tv_temperature_error_people_count.setText(statisticsQuery.getTemperatureExceptionCount());
        tv_blood_glucose_people_count.setText(statisticsQuery.getGlucoseAllCount());
        tv_blood_glucose_measure_people_count.setText(statisticsQuery.getGlucoseMeasureCount());
        tv_blood_glucose_error_people_count.setText(statisticsQuery.getGlucoseExceptionCount());
        tv_blood_pressure_people_count.setText(statisticsQuery.getPressureAllCount());
        tv_blood_pressure_measure_people_count.setText(statisticsQuery.getPressureMeasureCount());
        tv_blood_pressure_error_people_count.setText(statisticsQuery.getPressureExceptionCount());
        tv_consult_people_count.setText(statisticsQuery.getInquiryCount());
        tv_medicine_suggested_count.setText(statisticsQuery.getOrderCount());
    }

    /**
     * Picking a date does not refresh the counts on its own; only the query button re-runs
     * initData with the current startTime and endTime.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_begin_time:
                showDateDialog(START_TIME);
                break;
            case R.id.tv_end_time:
                showDateDialog(END_TIME);
                break;
            case R.id.btn_query:
                initData();
                break;
        }
    }

    /**
     * type is final so that the anonymous listener can capture it and compare it against
     * START_TIME or END_TIME when the dialog returns.
     */
    private void showDateDialog(final int type) {
        PopUpUtil.getPopUpUtil().showSelectTimeTool(getActivity().getSupportFragmentManager(), new OnDateSetListener() {
            @Override
            public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                // The picked instant is formatted in the device's default time zone as
                // year-month-day, the date-only form that initData expects before it appends clock
                // times.
                String text = new SimpleDateFormat("yyyy-MM-dd").format(new Date(millseconds));
                if (type == START_TIME) {
                    startTime = text;
                    tv_begin_time.setText(startTime);
                } else if (type == END_TIME) {
                    endTime = text;
                    tv_end_time.setText(endTime);
                }
            }
        });
    }
}
