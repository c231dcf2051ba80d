/*
 * Shows a follow-up record on the shared detail screen, then replaces the four captions the base
 * layout supplies.
 */
package com.welriren.taianuser.ui.own.ssc;

public class FollowRecordDetailActivity extends DoctorDetailBaseActivity {
    @Override
    public void initViewData() {
        super.initViewData();
        tv_ui_base_time.setText("随访时间");
        tv_ui_base_username.setText("随访医生");
        tv_ui_base_imgs.setText("随访相关图片");
        tv_ui_base_remark.setText("随访记录");
    }
}
