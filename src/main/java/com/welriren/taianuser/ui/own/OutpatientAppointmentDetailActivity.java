/*
 * Shows one outpatient appointment passed in through the launching Intent.
 * goOutpatientAppointmentDetailActivity stores the appointment as an extra under DATA. initData
 * reads it back and writes the doctor, hospital, department, state and time into the views found
 * in initView, plus four description lines from the appointment's detail list. Nothing is fetched
 * from the network, and when the extra is absent every view keeps its layout text.
 */
package com.welriren.taianuser.ui.own;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.qualafen.user.R;
import com.welriren.taianuser.base.BaseActivity;
import com.welriren.taianuser.entity.OutpatientAppointment;
import com.welriren.taianuser.entity.OutpatientAppointmentDetailInfo;

import java.util.List;

/**
 * 预约详情
 */
@Deprecated
public class OutpatientAppointmentDetailActivity extends BaseActivity {

    private TextView tv_doctor_name;
    private TextView tv_hospital_name;
    private TextView tv_office_name;
    private TextView tv_state;
    private TextView tv_time;
    private TextView tv_info_1;
    private TextView tv_info_2;
    private TextView tv_info_3;
    private TextView tv_info_4;

    /**
     * Extra key shared by the launcher and initData; both sides must use the same string.
     */
    private static final String DATA = "data";
    private OutpatientAppointment outpatientAppointment;
    private List<OutpatientAppointmentDetailInfo> list;

    public static void goOutpatientAppointmentDetailActivity(Context context,OutpatientAppointment outpatientAppointment) {
        Intent intent = new Intent(context, OutpatientAppointmentDetailActivity.class);
        // This resolves to the Serializable overload of putExtra, which matches the
        // getSerializableExtra read in initData.
        intent.putExtra(DATA,outpatientAppointment);
        context.startActivity(intent);
    }

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_outpatient_appointment_detail);
    }

    @Override
    protected void initView() {
        tv_doctor_name = findViewById(R.id.tv_doctor_name);
        tv_hospital_name = findViewById(R.id.tv_hospital_name);
        tv_office_name = findViewById(R.id.tv_office_name);
        tv_state = findViewById(R.id.tv_state);
        tv_time = findViewById(R.id.tv_time);
        tv_info_1 = findViewById(R.id.tv_info_1);
        tv_info_2 = findViewById(R.id.tv_info_2);
        tv_info_3 = findViewById(R.id.tv_info_3);
        tv_info_4 = findViewById(R.id.tv_info_4);
    }

    @Override
    protected void initSet() {

    }

    @Override
    protected void initData() {
        outpatientAppointment = (OutpatientAppointment) getIntent().getSerializableExtra(DATA);
        // A null result, as when the activity is started without the launcher, leaves every view
        // untouched.
        if (outpatientAppointment != null) {
            list = outpatientAppointment.getTdList();
            tv_doctor_name.setText(outpatientAppointment.getRealname());
            tv_hospital_name.setText("医院：" + outpatientAppointment.getHospital_name());
            tv_office_name.setText("科室：" + outpatientAppointment.getDept_name());
            tv_state.setText(outpatientAppointment.getAppointment_stateString());
            tv_time.setText("时间：" + outpatientAppointment.getAppointment_dateString());
            // When the detail list is null the four info views stay as they are; otherwise entries
            // 1 to 4 fill them in that order.
            if (list != null) {
                tv_info_1.setText(list.get(1).getDescription());
                tv_info_2.setText(list.get(2).getDescription());
                tv_info_3.setText(list.get(3).getDescription());
                tv_info_4.setText(list.get(4).getDescription());
            }
        }
    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void initListener() {

    }
}
