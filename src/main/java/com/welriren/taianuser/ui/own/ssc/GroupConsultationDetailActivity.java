/*
 * Shows a group consultation record on the shared detail screen, then replaces the four captions
 * the base layout supplies.
 */
package com.welriren.taianuser.ui.own.ssc;

public class GroupConsultationDetailActivity extends DoctorDetailBaseActivity {
    @Override
    public void initViewData() {
        super.initViewData();
        tv_ui_base_time.setText("发起时间");
        tv_ui_base_username.setText("会诊发起人");
        tv_ui_base_imgs.setText("会诊相关图片");
        tv_ui_base_remark.setText("会诊备注");
    }
}
