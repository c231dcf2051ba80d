/*
 * Reuses the DoctorDetailBaseActivity detail screen for VIP outpatient appointments, running the
 * base setup first and then replacing its four section labels.
 */
package com.welriren.taianuser.ui.own.ssc;

public class VIPOutpatientAppointmentActivity extends DoctorDetailBaseActivity {

    @Override
    public void initViewData() {
        super.initViewData();
        tv_ui_base_time.setText("发起时间");
        tv_ui_base_username.setText("VIP门诊预约发起人");
        tv_ui_base_imgs.setText("VIP门诊预约相关图片");
        tv_ui_base_remark.setText("VIP门诊预约备注");
    }
}
