/*
 * Reuses the base detail screen and, once the base class has run its own setup, relabels the time,
 * recorder, image and remark headings.
 */
package com.welriren.taianuser.ui.own.ssc;

public class HistoricalAssessmentDetailActivity extends DoctorDetailBaseActivity {
    @Override
    public void initViewData() {
        super.initViewData();
        tv_ui_base_time.setText("评估时间");
        tv_ui_base_username.setText("评估记录人");
        tv_ui_base_imgs.setText("年度评估相关图片");
        tv_ui_base_remark.setText("年度评估报告结论");
    }
}
