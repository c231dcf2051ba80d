/*
 * Shows a summary of the user's service plan. initData posts the base form parameters from
 * NetWorkUtil and parses the reply with Gson. On success it fills five TextViews with two amounts,
 * a year count and start and end dates, then hands the item list to a ServiceProjectFragment
 * placed in fl_content. The tv_my_doctor view opens MyDoctorTemActivity. The view fields can only
 * be used after initView has looked them up in the layout set by initUI.
 */
package com.welriren.taianuser.ui.own.ssc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.qualafen.user.R;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.google.gson.Gson;
import com.welriren.taianuser.base.BaseActivity;
import com.welriren.taianuser.entity.ServiceMessageModelEntity;
import com.welriren.taianuser.entity.ServiceProjectPartentModel;
import com.welriren.taianuser.entity.ServiceProjectPartentModelEntity;
import com.welriren.taianuser.utils.DateUtils;
import com.free.commonlibrary.utils.DoubleUtils;
import com.welriren.taianuser.utils.NetWorkUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class ServiceProjectActivity extends BaseActivity  implements View.OnClickListener  {

    TextView tv_my_doctor;

    TextView tv_cxdj;//存续定价
    TextView tv_cxnx;//存续年限
    TextView tv_bzje;
    TextView tv_cxsj;//存续时间
    TextView tv_dqsj;//到期时间
    @Override
    protected void initUI() {
        setContentView(R.layout.activity_service_project);
    }

    @Override
    protected void initView() {
        tv_my_doctor  = (TextView) findViewById(R.id.tv_my_doctor);

        tv_cxdj= (TextView) findViewById(R.id.tv_cxdj);
        tv_cxnx= (TextView) findViewById(R.id.tv_cxnx);
        tv_bzje= (TextView) findViewById(R.id.tv_bzje);
        tv_cxsj= (TextView) findViewById(R.id.tv_cxsj);
        tv_dqsj= (TextView) findViewById(R.id.tv_dqsj);
    }

    @Override
    protected void initData() {
        HashMap<String, String> map = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, "http://203.0.113.1:9012//tanewitem/servicemessage", map, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String Data) {
                ServiceMessageModelEntity response = new Gson().fromJson(Data, ServiceMessageModelEntity.class);
                // Only a result of "ok" fills the screen. Any other result shows the server's
                // content text as a toast and leaves the views with their layout text.
                if ("ok".equals(response.getResult())) {

                    ServiceProjectPartentModelEntity data = response.getData();
                    // With "ok" but no data, nothing is shown and no fragment is added.
                    if(data!=null){
                        // Amounts are turned into strings, passed through DoubleUtils.getDoubleTwo
                        // and prefixed with a yuan sign. The year count gets a 年 suffix, and both
                        // dates go through DateUtils.format5.
                        tv_cxdj.setText("¥"+DoubleUtils.getDoubleTwo(data.getSavings()+""));
                        tv_cxnx.setText(data.getDcnx()+"年");
                        tv_bzje.setText("¥"+DoubleUtils.getDoubleTwo(data.getBz_all()+""));
                        tv_cxsj.setText(DateUtils.format5(data.getStart_date()));
                        tv_dqsj.setText(DateUtils.format5(data.getEnd_date()));
                        loadServiceProjectData(data.getTaUserServiceItemsList());
                    }


                } else {
                    PopUpUtil.getPopUpUtil().showToast(mContext, response.getContent());
                }
            }

            @Override
            public void onFinish() {

            }

        });


    }



    /**
     * Builds a new ServiceProjectFragment with the list as its PARAM_DATA argument and swaps it
     * into fl_content. Because this is a replace, a later call removes the earlier fragment
     * instead of stacking a second one. The list is cast to Serializable, so its runtime class
     * must implement Serializable or the cast throws.
     */
    private void loadServiceProjectData(List<ServiceProjectPartentModel> list) {

        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        ServiceProjectFragment serviceProjectFragment = new ServiceProjectFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ServiceProjectFragment.PARAM_DATA, (Serializable) list);
        serviceProjectFragment.setArguments(bundle);
        beginTransaction.replace(R.id.fl_content, serviceProjectFragment);
        // This runs from a network callback that may arrive after the activity's state has been
        // saved. commitAllowingStateLoss avoids the IllegalStateException a plain commit would
        // throw in that case, but the change is lost if the activity is later restored.
        beginTransaction.commitAllowingStateLoss();
    }




    @Override
    protected void initListener() {
        tv_my_doctor .setOnClickListener(this);
    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void initSet() {

    }

    @Override
    public void onClick(View v) {
        // The id check means clicks from any other view this listener is attached to are ignored.
        if(v.getId()==R.id.tv_my_doctor ){
            startActivity(new Intent(this, MyDoctorTemActivity.class));
        }
    }


}
