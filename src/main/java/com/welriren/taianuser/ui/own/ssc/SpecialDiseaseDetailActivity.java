/*
 * Reuses the DoctorDetailBaseActivity detail screen for special disease records, running the base
 * setup first and then replacing its four section labels.
 */
package com.welriren.taianuser.ui.own.ssc;

public class SpecialDiseaseDetailActivity extends DoctorDetailBaseActivity {

    @Override
    public void initViewData() {
        super.initViewData();
        tv_ui_base_time.setText("记录时间");
        tv_ui_base_username.setText("专病记录人");
        tv_ui_base_imgs.setText("专病相关图片");
        tv_ui_base_remark.setText("专病备注");
    }
}
