/*
 * Loads the user's service list from the server into a vertical list and opens
 * HealthyServiceDetailActivity for a tapped entry. The fragment's list is also the adapter's
 * backing list, so the network callback refreshes it in place and notifies. initAdapter must run
 * before initListener, which attaches the click listener to the adapter that initAdapter creates.
 * initView must run before both, since they use rv_healthy_service.
 */
package com.welriren.taianuser.ui.own.ssc;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualafen.user.R;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.welriren.taianuser.base.BaseFragment;
import com.welriren.taianuser.entity.HealthyServiceEntity;
import com.welriren.taianuser.entity.HealthyServiceListEntity;
import com.welriren.taianuser.utils.JSONParser;
import com.welriren.taianuser.utils.NetWorkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HealthyServiceFragment extends BaseFragment{

    RecyclerView rv_healthy_service;

    /**
     * Shared with healthyServiceAdapter. It is cleared and refilled rather than reassigned, so the
     * adapter always sees the current data.
     */
    private ArrayList<HealthyServiceListEntity> healthyServiceListEntities = new ArrayList<>();
    private HealthyServiceAdapter healthyServiceAdapter;

    @Override
    protected View initUI(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.fragment_healthy_service, container,false);
    }

    @Override
    protected void initView(View view) {

        rv_healthy_service = (RecyclerView) view.findViewById(R.id.rv_healthy_service);
    }

    @Override
    protected void initSet() {
        // Turned off so this RecyclerView does not take part in nested scrolling with a scrolling
        // parent layout.
        rv_healthy_service.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initAdapter() {
        healthyServiceAdapter = new HealthyServiceAdapter(healthyServiceListEntities);
        rv_healthy_service.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        rv_healthy_service.setAdapter(healthyServiceAdapter);
    }

    @Override
    protected void initListener() {
        healthyServiceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent healthServiceDetail = new Intent(getActivity(),HealthyServiceDetailActivity.class);
                healthServiceDetail.putExtra("PARAM_ID",healthyServiceListEntities.get(position).getId());
                startActivity(healthServiceDetail);
            }
        });
    }

    @Override
    protected void initData() {
        initNetData();
    }

    private void initNetData(){
        // Starts from the base parameter map that NetWorkUtil builds for this context; nothing is
        // added to it here.
        HashMap<String, String> params = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);

        NetWorkUtil.getNetWorkUtil().requestForm(mContext, "http://203.0.113.10:9012//v1/user/services", params, new MOnSuccessListener());
    }


    /**
     * Only onSuccess acts; onStart and onFinish are empty.
     */
    private class MOnSuccessListener implements NetWorkUtil.OnSuccessListener{

        @Override
        public void onStart() {
            //开始请求网络

        }

        @Override
        public void onSuccess(String result) {
            //请求结果成功

            HealthyServiceEntity healthyServiceEntity = JSONParser.fromJson(result,HealthyServiceEntity.class);
            // Only a result of "ok" refreshes the list, and null data leaves the previous entries
            // on screen. Any other result shows the server's content text as a toast.
            if ("ok".equals(healthyServiceEntity.getResult())) {
                List<HealthyServiceListEntity> data = healthyServiceEntity.getData();
                if (data != null) {
                    healthyServiceListEntities.clear();
                    healthyServiceListEntities.addAll(data);
                    healthyServiceAdapter.notifyDataSetChanged();
                }
            } else {
                //请求失败
                PopUpUtil.getPopUpUtil().showToast(mContext, healthyServiceEntity.getContent());
            }

        }

        @Override
        public void onFinish() {
            //网络请求结束

        }
    }
}
