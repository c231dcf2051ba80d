/*
 * Detail screen on the third base layout that relabels the base headings and also fills hospital
 * and department rows from the record.
 */
package com.welriren.taianuser.ui.own.ssc;

import android.widget.TextView;

import com.qualafen.user.R;

public class ReferralRecordDetailActivity extends DoctorDetailBaseActivity {

    TextView tv_hospita_name;
    TextView tv_department_name;
    @Override
    public int getLayoutId() {
        return R.layout.activity_doctor_detail_base3;
    }

    @Override
    public void initView() {
        super.initView();
        tv_hospita_name = findViewById(R.id.tv_hospita_name);
        tv_department_name = findViewById(R.id.tv_department_name);
    }

    @Override
    public void initViewData() {
        super.initViewData();
        tv_ui_base_time.setText("发起时间");
        tv_ui_base_username.setText("转诊发起人");
        tv_ui_base_imgs.setText("转诊相关图片");
        tv_ui_base_remark.setText("转诊原因");
        // Hospital and department are copied straight from the record, with no fallback for empty
        // values.
        tv_hospita_name.setText(archivesModel.getHospital());
        tv_department_name.setText(archivesModel.getDept());
    }
}
