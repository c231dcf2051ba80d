/*
 * An activity that sets its layout and, in initAdapter, places a service list fragment built for
 * the id extra of its launching intent into the container. The other base activity hooks stay
 * empty.
 */
package com.welriren.taianuser.ui.own.ssc;

import com.qualafen.user.R;
import com.welriren.taianuser.base.BaseActivity;
import com.welriren.taianuser.ui.ExamineServiceFragment;

/**
 * 健康服务详情：服务内容列表(ExamineServiceFragment)
 */
public class HealthyServiceDetailActivity extends BaseActivity {

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_healthy_service_detail);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initSet() {

    }

    @Override
    protected void initAdapter() {
        // A missing extra gives null here, and that null goes to the fragment factory as it is.
        String id = getIntent().getStringExtra(ExamineServiceFragment.PARAM_ID);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_healthy_service_detail, ExamineServiceFragment.getServiceFragment(id))
                .commit();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }
}
