/*
 * Shows a filing record on the shared detail screen, then replaces the four captions the base
 * layout supplies.
 */
package com.welriren.taianuser.ui.own.ssc;

public class ArchivesDetailActivity extends DoctorDetailBaseActivity {
    @Override
    public void initViewData() {
        super.initViewData();
        tv_ui_base_time.setText("建档时间");
        tv_ui_base_username.setText("建档记录人");
        tv_ui_base_imgs.setText("建档相关图片");
        tv_ui_base_remark.setText("建档备注");
    }
}
