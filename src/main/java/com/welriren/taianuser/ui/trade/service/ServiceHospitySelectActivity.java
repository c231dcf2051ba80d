/*
 * Lists the hospitals handed in by the caller and returns the one the user taps. The list arrives
 * as a serializable intent extra and is copied into a list shared with the adapter. The chosen
 * hospital's id is written to the static ServiceFragment.id_2, and the result is only RESULT_OK
 * with no data. So the caller must read that static field after the result comes back.
 */
package com.welriren.taianuser.ui.trade.service;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualafen.user.R;
import com.welriren.taianuser.adapter.ServoceSelectHospityAdapter;
import com.welriren.taianuser.base.BaseActivity;
import com.welriren.taianuser.entity.ServiceCoreHospityEntityList;
import com.welriren.taianuser.ui.ServiceFragment;

import java.util.ArrayList;

@Deprecated
public class ServiceHospitySelectActivity extends BaseActivity {

    RecyclerView rv_service_select_hospity ;
    private ServoceSelectHospityAdapter mServoceSelectHospityAdapter ;
    /**
     * The adapter holds this same instance, so initData refills it in place with clear and addAll
     * instead of replacing it.
     */
    private ArrayList<ServiceCoreHospityEntityList> mServiceCoreHospityEntityLists = new ArrayList<>();

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_service_hospity_select);
    }

    @Override
    protected void initView() {
        rv_service_select_hospity = findViewById(R.id.rv_service_select_hospity);
    }

    @Override
    protected void initAdapter() {
        // The currently selected id from the static field is given to the adapter when it is
        // built.
        mServoceSelectHospityAdapter = new ServoceSelectHospityAdapter(mServiceCoreHospityEntityLists, ServiceFragment.id_2);
        rv_service_select_hospity.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        rv_service_select_hospity.setAdapter(mServoceSelectHospityAdapter);
    }

    @Override
    protected void initListener() {
        mServoceSelectHospityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the same list the adapter displays, so it maps directly to
                // the tapped hospital.
                ServiceFragment.id_2=mServiceCoreHospityEntityLists.get(position).getId();
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // Unchecked cast of the extra. If the extra is absent, the list stays empty. The refresh
        // below needs initAdapter to have already created the adapter.
        ArrayList<ServiceCoreHospityEntityList> hospity_data = (ArrayList<ServiceCoreHospityEntityList>) getIntent().getSerializableExtra("hospity_data");
        if(hospity_data != null){
            mServiceCoreHospityEntityLists.clear();
            mServiceCoreHospityEntityLists.addAll(hospity_data);
            mServoceSelectHospityAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initSet() {

    }
}
