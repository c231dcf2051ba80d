/*
 * Displays a booking confirmation. initView looks up four TextViews, and initData fills them from
 * the MyHealthServiceList passed as the serializable Intent extra "Data".
 */
package com.welriren.taianuser.ui.own.ssc;

import android.widget.TextView;

import com.qualafen.user.R;
import com.welriren.taianuser.base.BaseActivity;
import com.welriren.taianuser.entity.MyHealthServiceList;

public class ServiceSuccessInfoAction extends BaseActivity {


    TextView tv_service_sruccess_1;
    TextView tv_service_sruccess_2;
    TextView tv_service_sruccess_3;
    TextView tv_service_sruccess_4;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_service_success_info_action);
    }

    @Override
    protected void initView() {
        tv_service_sruccess_1 = (TextView) findViewById(R.id.tv_service_sruccess_1);
        tv_service_sruccess_2 = (TextView) findViewById(R.id.tv_service_sruccess_2);
        tv_service_sruccess_3 = (TextView) findViewById(R.id.tv_service_sruccess_3);
        tv_service_sruccess_4 = (TextView) findViewById(R.id.tv_service_sruccess_4);
    }

    @Override
    protected void initData() {
        // If the extra is missing, getSerializableExtra returns null and the four views keep their
        // layout text. Otherwise they show realname, work_name, yy_dateString and
        // medical_set_meal, in that order.
        MyHealthServiceList data = (MyHealthServiceList) getIntent().getSerializableExtra("Data");
        if(data!=null){
            tv_service_sruccess_1.setText(data.getRealname());
            tv_service_sruccess_2.setText(data.getWork_name());
            tv_service_sruccess_3.setText(data.getYy_dateString());
            tv_service_sruccess_4.setText(data.getMedical_set_meal());
        }

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void initSet() {

    }
}
