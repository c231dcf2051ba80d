/*
 * Lets the user pick a start date and an end date and hand both to a caller. Tapping either date
 * label opens a shared time picker. The picked millisecond value is formatted and stored in
 * startTime or endTime, then shown on the label. The submit view passes both stored strings to the
 * listener registered through setConfirmOnClickListener and does not close the dialog. The window
 * is sized twice, first to full screen in onActivityCreated and then again in onStart.
 */
package com.qualafen.greencube.newui.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.qualafen.greencube.newui.utils.CommonUtil;
import com.qualafen.medicinestore.R;
import com.free.commonlibrary.dialog.PopUpUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SelectDateDialog extends DialogFragment implements View.OnClickListener {
    private View view;
    private View close1;
    private View close2;
    private TextView tv_begin_time;
    private TextView tv_end_time;
    private TextView tv_submit;
    /**
     * Kept on the fragment, so if the view is rebuilt, initView puts back any date already picked;
     * a date never picked stays null.
     */
    private String startTime;
    private String endTime;
    public ConfimOnClickListener listener;
    /**
     * Passed to showDateDialog to choose which of the two dates the picked value fills.
     */
    private final int START_TIME = 0;
    private final int END_TIME = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs after onActivityCreated, so these settings win: full width, height wrapping
        // the content, and no background dim.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.0f;//设置背景部分的透明度
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_select_date, container, false);
        initView();
        return view;
    }

    private void initView() {
        tv_begin_time = (TextView) view.findViewById(R.id.tv_begin_time);
        tv_end_time = (TextView) view.findViewById(R.id.tv_end_time);
        tv_submit = (TextView) view.findViewById(R.id.tv_submit);
        close1 = view.findViewById(R.id.close1);
        close2 = view.findViewById(R.id.close2);

        if (!CommonUtil.isBlank(startTime)) {
            tv_begin_time.setText(startTime);
        }
        if (!CommonUtil.isBlank(endTime)) {
            tv_end_time.setText(endTime);
        }

        close1.setOnClickListener(this);
        close2.setOnClickListener(this);
        tv_begin_time.setOnClickListener(this);
        tv_end_time.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //关闭dialog
            case R.id.close1:
            case R.id.close2:
                dismiss();
                break;
            //开始时间
            case R.id.tv_begin_time:
                showDateDialog(START_TIME);
                break;
            //结束时间
            case R.id.tv_end_time:
                showDateDialog(END_TIME);
                break;
            //确认
            case R.id.tv_submit:
               // Sends the strings as stored, so a date never picked arrives as null, and the
               // dialog stays open after the call.
               listener.getStartEndData(startTime, endTime);
                break;
        }
    }

    private void showDateDialog(int timeType) {
        PopUpUtil.getPopUpUtil().showSelectTimeTool(getActivity().getSupportFragmentManager(), (dialog, millseconds) -> {
            // The time is formatted in the device's default time zone as a four-digit year, a
            // two-digit month and a two-digit day joined by dashes.
            String time = new SimpleDateFormat("yyyy-MM-dd").format(new Date(millseconds));
            if (timeType == START_TIME) {
                startTime = time;
                tv_begin_time.setText(startTime);
            } else if (timeType == END_TIME) {
                endTime = time;
                tv_end_time.setText(endTime);
            }
        });
    }

    /**
     * Has to be called before the user taps submit, because onClick calls the listener without
     * checking it.
     */
    public void setConfirmOnClickListener(ConfimOnClickListener listener) {
        this.listener = listener;
    }

    public interface ConfimOnClickListener {
        void getStartEndData(String startTime, String endTime);
    }

}
