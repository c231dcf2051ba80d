/*
 * Detail screen for subscription-style bookings, reusing the DoctorDetailBaseActivity layout logic
 * with its own layout. initView binds the extra hospital and department views after the base
 * views, and initViewData fills the base data and then relabels the screen according to
 * archivesModel's id.
 */
package com.welriren.taianuser.ui.own.ssc;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualafen.user.R;

public class ServerSubscribeDetailActivity extends DoctorDetailBaseActivity {

    TextView  tv_hospita_name;
    TextView  tv_department_name;
    LinearLayout layoutRemark;
    TextView tvHospitalTip;
    TextView tv_dept_tip;
    View layoutImgs;

    @Override
    public int getLayoutId() {
        return R.layout.activity_doctor_detail_base4;
    }

    @Override
    public void initView() {
        // super must run first so the base views such as titleBar, tv_ui_base_time and
        // tv_ui_base_username are bound before initViewData writes to them.
        super.initView();
        tv_hospita_name = findViewById(R.id.tv_hospita_name);
        tv_department_name = findViewById(R.id.tv_department_name);
        layoutRemark = findViewById(R.id.layout_remark);
        tvHospitalTip = findViewById(R.id.tv_hospital_tip);
        tv_dept_tip = findViewById(R.id.tv_dept_tip);
        layoutImgs = findViewById(R.id.ll_archives_imgs);
    }

    @Override
    public void initViewData() {
        super.initViewData();
        tv_hospita_name.setText(archivesModel.getHospital());
        // The remark and image sections are hidden for every id. Ids other than the two cases keep
        // the base labels, and only the hospital name is set for them.
        layoutRemark.setVisibility(View.GONE);
        layoutImgs.setVisibility(View.GONE);
        // Each case sets the title, the time and doctor captions, and the hospital and department
        // captions. The department row shows getDept for the first id and getItem_name for the
        // second.
        switch (archivesModel.getId()) {
            case "2019200032":
                titleBar.setTitleText("社区卫生服务中心门诊预约");
                tv_ui_base_time.setText("预约时间");
                tv_ui_base_username.setText("预约医生");
                tvHospitalTip.setText("预约医院");
                tv_dept_tip.setText("预约科室");
                tv_department_name.setText(archivesModel.getDept());
                break;
            case "2019200033":
                titleBar.setTitleText("体检预约");
                tv_ui_base_time.setText("体检预约时间");
                tv_ui_base_username.setText("预约医生");
                tvHospitalTip.setText("体检预约机构");
                tv_dept_tip.setText("健康服务项目");
                tv_department_name.setText(archivesModel.getItem_name());
                break;
        }
    }

}
