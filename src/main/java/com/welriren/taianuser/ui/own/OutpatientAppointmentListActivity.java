/*
 * Lists the user's outpatient appointments and opens the detail screen for a tapped one. initView
 * builds a vertical RecyclerView whose adapter wraps the activity's own list and shows an
 * empty-state layout. initData posts a form request and, on success, replaces that list's contents
 * in place and notifies the adapter. The adapter holds the same list object, so the list must be
 * changed, not reassigned, for new rows to appear, and item clicks index into it by adapter
 * position.
 */
package com.welriren.taianuser.ui.own;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualafen.user.R;
import com.welriren.taianuser.adapter.OutpatientAppointmentListAdapter;
import com.welriren.taianuser.base.BaseActivity;
import com.welriren.taianuser.entity.OutpatientAppointment;
import com.welriren.taianuser.entity.OutpatientAppointmentEntity;
import com.welriren.taianuser.utils.JSONParser;
import com.welriren.taianuser.utils.NetWorkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 门诊预约列表
 */
public class OutpatientAppointmentListActivity extends BaseActivity {

    RecyclerView ry_list;

    private List<OutpatientAppointment> list;
    private OutpatientAppointmentListAdapter adapter;

    public static void goOutpatientAppointmentListActivity(Context context) {
        Intent intent = new Intent(context, OutpatientAppointmentListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_outpatient_appointment_list);
    }

    @Override
    protected void initView() {
        ry_list = findViewById(R.id.ry_list);

        // Created before the adapter so that the adapter and the click handler share this one
        // instance.
        list = new ArrayList<>();
        adapter = new OutpatientAppointmentListAdapter(list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ry_list.setLayoutManager(linearLayoutManager);
        ry_list.setAdapter(adapter);
        //设置空视图
        adapter.setEmptyView(R.layout.nothave_archives, ry_list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position comes from the adapter over this same list, so list.get(position)
                // is the tapped appointment.
                OutpatientAppointmentDetailActivity.goOutpatientAppointmentDetailActivity(mActivity, list.get(position));
            }
        });
    }

    @Override
    protected void initSet() {

    }

    @Override
    protected void initData() {
        HashMap<String, String> param = NetWorkUtil.getNetWorkUtil().getHashMap(mActivity);
        param.put("cpage", "1");
        // The page size is the largest int value, so page 1 is asked to hold every record in one
        // response.
        param.put("pageSize", "2147483647");
        NetWorkUtil.getNetWorkUtil().requestForm(mActivity, "http://203.0.113.10:9012//nsy/yyjh", param, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                OutpatientAppointmentEntity entity = JSONParser.fromJson(result, OutpatientAppointmentEntity.class);
                // Clearing and refilling keeps the adapter's reference valid, and a repeated load
                // replaces rows rather than appending them.
                list.clear();
                list.addAll(entity.getData());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void initListener() {

    }
}
