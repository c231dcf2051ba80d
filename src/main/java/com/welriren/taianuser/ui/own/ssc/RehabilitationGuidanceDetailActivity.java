/*
 * Detail screen on the second base layout whose time, recorder, image and remark headings are
 * relabelled for return visits after the base setup.
 */
package com.welriren.taianuser.ui.own.ssc;

import com.qualafen.user.R;

public class RehabilitationGuidanceDetailActivity extends DoctorDetailBaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_doctor_detail_base2;
    }

    @Override
    public void initViewData() {
        super.initViewData();
        tv_ui_base_time.setText("发起时间");
        tv_ui_base_username.setText("复诊记录人");
        tv_ui_base_imgs.setText("复诊相关图片");
        tv_ui_base_remark.setText("复诊备注");
    }
}
