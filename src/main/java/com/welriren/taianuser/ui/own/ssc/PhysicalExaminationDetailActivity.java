/*
 * Relabels the base detail screen's time, recorder, image and remark headings for examination
 * records after the base setup.
 */
package com.welriren.taianuser.ui.own.ssc;

public class PhysicalExaminationDetailActivity extends DoctorDetailBaseActivity {

    @Override
    public void initViewData() {
        super.initViewData();
        tv_ui_base_time.setText("体检时间");
        tv_ui_base_username.setText("体检记录人");
        tv_ui_base_imgs.setText("体检相关图片");
        tv_ui_base_remark.setText("体检备注");
    }
}
