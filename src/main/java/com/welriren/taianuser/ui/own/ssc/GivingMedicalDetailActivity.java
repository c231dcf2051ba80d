/*
 * Shows a home drug delivery record on the shared detail screen. It sets the time, doctor and
 * image captions, and hides the whole remark block instead of relabelling it.
 */
package com.welriren.taianuser.ui.own.ssc;

import android.view.View;

import com.qualafen.user.R;

public class GivingMedicalDetailActivity extends DoctorDetailBaseActivity {
    @Override
    public void initViewData() {
        super.initViewData();
        tv_ui_base_time.setText("送药上门时间");
        tv_ui_base_username.setText("医生");
        tv_ui_base_imgs.setText("门诊处方笺、门诊收费票据、统筹结算单照片");
        findViewById(R.id.layout_remark).setVisibility(View.GONE);
    }
}
