/*
 * Static screen that only inflates activity_offline_opened; its initView and initData overrides
 * are empty, so it loads no data.
 */
package com.qualafen.greencube.ui.activity;

import android.os.Bundle;

import com.qualafen.medicinestore.R;
import com.free.commonlibrary.base.BaseActivity;

public class OfflineOpenedActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_opened);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }
}
