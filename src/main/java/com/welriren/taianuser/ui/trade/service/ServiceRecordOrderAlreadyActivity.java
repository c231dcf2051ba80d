/*
 * Fragment that lists submitted service records and refreshes them from the server. initData posts
 * a form request and shows the swipe spinner while it runs. On an "ok" result it replaces the list
 * contents in place; otherwise it shows the server's message in a toast. The RecyclerView adapter
 * is built over the same list instance the network callback fills, and a tapped row opens the
 * detail screen with that row's entity. Pulling to refresh simply reruns initData.
 */
package com.welriren.taianuser.ui.trade.service;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualafen.user.R;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.welriren.taianuser.adapter.ServiceRecordOrderAlreadyAdapter;
import com.welriren.taianuser.base.BaseFragment;
import com.welriren.taianuser.custom.CustomTitleBar;
import com.welriren.taianuser.entity.ServiceRecordOrderAlreadyEntity;
import com.welriren.taianuser.entity.ServiceRecordOrderAlreadyListEntity;
import com.welriren.taianuser.utils.JSONParser;
import com.welriren.taianuser.utils.NetWorkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Describe:服务记录-tab-已提交
 */
public class ServiceRecordOrderAlreadyActivity extends BaseFragment {

    private SwipeRefreshLayout srl_service_record_order_already;
    private RecyclerView rv_service_record_order_already;
    private CustomTitleBar custom_record_info;
    private ServiceRecordOrderAlreadyAdapter mServiceRecordOrderAlreadyAdapter;
    /**
     * The adapter holds this exact list object, so it must be changed in place and never
     * reassigned, or the adapter would keep showing the old list.
     */
    private List<ServiceRecordOrderAlreadyListEntity> mServiceRecordOrderAlreadyListEntitys=new ArrayList<>();
    /**
     * The type string travels in the fragment's arguments Bundle, so it is kept when the system
     * recreates the fragment.
     */
    public static ServiceRecordOrderAlreadyActivity getInstance(String type){
        ServiceRecordOrderAlreadyActivity fragment = new ServiceRecordOrderAlreadyActivity();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // savedInstanceState is null on first creation and non-null when the fragment is being
        // restored.
        Log.i("------------------","碎片: "+savedInstanceState);
    }

    @Override
    protected View initUI(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.activity_service_record_order_already, container, false);
    }

    @Override
    protected void initView(View rootView) {
        srl_service_record_order_already = (SwipeRefreshLayout) rootView.findViewById(R.id.srl_service_record_order_already);
        rv_service_record_order_already = (RecyclerView) rootView.findViewById(R.id.rv_service_record_order_already);
    }

    @Override
    protected void initSet() {
        srl_service_record_order_already.setColorSchemeResources(R.color.colorMain);
    }

    @Override
    protected void initAdapter() {
        mServiceRecordOrderAlreadyAdapter=new ServiceRecordOrderAlreadyAdapter(mServiceRecordOrderAlreadyListEntitys);
        rv_service_record_order_already.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        rv_service_record_order_already.setAdapter(mServiceRecordOrderAlreadyAdapter);
    }

    @Override
    protected void initListener() {
        mServiceRecordOrderAlreadyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the same list the adapter renders, so the entity handed to the
                // detail screen is the one in the tapped row.
                ServiceRecordOrderAlreadyInfoActivity.actionStart(mFragment,mServiceRecordOrderAlreadyListEntitys.get(position));
            }
        });
        srl_service_record_order_already.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe has already turned the spinner on, so onStart's isRefreshing check skips
                // setting it again for this path.
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        // The common parameters come from NetWorkUtil; paging fields are added on top of them.
        HashMap<String, String> mHashMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        mHashMap.put("cpage","1");
        // Sending Integer.MAX_VALUE ("2147483647") as the page size with cpage 1 asks for the
        // whole record list in a single page.
        mHashMap.put("pageSize",String.valueOf(Integer.MAX_VALUE));
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, "http://203.0.113.10:9012//nsy/tjjh", mHashMap, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {
                if (!srl_service_record_order_already.isRefreshing()){
                    srl_service_record_order_already.setRefreshing(true);
                }
            }

            @Override
            public void onSuccess(String body) {
                ServiceRecordOrderAlreadyEntity mServiceRecordOrderAlreadyEntity = JSONParser.fromJson(body, ServiceRecordOrderAlreadyEntity.class);
                // Calling equals on the "ok" literal keeps a null result from throwing; a null
                // result goes to the toast branch.
                if ("ok".equals(mServiceRecordOrderAlreadyEntity.getResult())){
                    // clear then addAll swaps the contents of the adapter's own list, and
                    // notifyDataSetChanged then redraws every row from it.
                    mServiceRecordOrderAlreadyListEntitys.clear();
                    mServiceRecordOrderAlreadyListEntitys.addAll(mServiceRecordOrderAlreadyEntity.getData());
                    mServiceRecordOrderAlreadyAdapter.notifyDataSetChanged();
                } else {
                    PopUpUtil.getPopUpUtil().showToast(mContext,mServiceRecordOrderAlreadyEntity.getContent());
                }
            }

            @Override
            public void onFinish() {
                // The isRefreshing guard makes stopping the spinner a no-op when it is already
                // hidden.
                if (srl_service_record_order_already.isRefreshing()){
                    srl_service_record_order_already.setRefreshing(false);
                }
            }
        });
    }
}
