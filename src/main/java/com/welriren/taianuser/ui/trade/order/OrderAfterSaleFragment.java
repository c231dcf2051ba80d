/*
 * Lists orders page by page from the orderfeedback endpoint, 15 per page, filtered by the state
 * passed in as "type". requestNetData builds each request, and MOnSuccessListener merges the
 * answer into mOrderEntityLists. A refresh replaces the rows, the first load and load-more append
 * to them, and the server's page count decides whether load-more stays on. The page field is
 * shared by the pull-to-refresh and load-more listeners and the response handler.
 */
package com.welriren.taianuser.ui.trade.order;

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
import com.welriren.taianuser.adapter.OrderNotPaymentAdapter;
import com.welriren.taianuser.base.BaseFragment;
import com.welriren.taianuser.entity.OrderEntity;
import com.welriren.taianuser.utils.JumpUtil;
import com.welriren.taianuser.utils.NetWorkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：售后
 */

public class OrderAfterSaleFragment extends BaseFragment {

    private OrderNotPaymentAdapter mOrderNotPaymentAdapter;
    private int page = 1;
    RecyclerView rv_after_sale;
    SwipeRefreshLayout srl_after_sale;
    /**
     * The adapter's row source; only a refresh response empties it.
     */
    private ArrayList<OrderEntity.OrderEntityList> mOrderEntityLists = new ArrayList<>();

    /**
     * The state is kept in the arguments bundle under "type", where requestNetData reads it, so it
     * survives the fragment being recreated.
     */
    public static OrderAfterSaleFragment getOrderAfterSaleFragment(String type) {
        OrderAfterSaleFragment orderAfterSaleFragment = new OrderAfterSaleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type",type);
        orderAfterSaleFragment.setArguments(bundle);
        return orderAfterSaleFragment;
    }

    @Override
    protected View initUI(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.fragment_order_after_sale, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initView(View view) {
        rv_after_sale = view.findViewById(R.id.rv_after_sale);
        srl_after_sale = view.findViewById(R.id.srl_after_sale);
    }

    @Override
    protected void initSet() {
        srl_after_sale.setColorSchemeResources(R.color.colorMain);
    }

    @Override
    protected void initAdapter() {
        mOrderNotPaymentAdapter = new OrderNotPaymentAdapter(mOrderEntityLists);
        rv_after_sale.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        rv_after_sale.setAdapter(mOrderNotPaymentAdapter);
        mOrderNotPaymentAdapter.setEmptyView(R.layout.fragment_order_after_sale,rv_after_sale);
    }

    @Override
    protected void initListener() {
        mOrderNotPaymentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mOrderEntityLists directly, so the adapter must show that list
                // in the same order.
                JumpUtil.getJumpUtil().jumpOrderInfoPayActivity(mFragment,mOrderEntityLists.get(position).getMedicne_orderNum(),false);
            }
        });
        srl_after_sale.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Starting again from page 1 lets the handler compare the first page with the page
                // count.
                page = 1;
                requestNetData(false,true,page);
            }
        });
        mOrderNotPaymentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page is raised before the request, for example from 2 to 3.
                page++;
                requestNetData(true,false,page);
            }
        },rv_after_sale);
    }

    @Override
    protected void initData() {
        requestNetData(false,false,page);
    }
    /**
     * isLoad suppresses the swipe spinner for load-more, and isRefresh makes the response replace
     * the rows. No request is sent if the fragment has no arguments bundle.
     */
    private void requestNetData(boolean isLoad,boolean isRefresh,int pageNum) {
        Bundle arguments = getArguments();
        // Logs the arguments bundle on every request.
        Log.i("------------------", "requestNetData: "+arguments);
        if(arguments!=null){
            HashMap<String, String> hashMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
            hashMap.put("medicine_orderState",arguments.getString("type"));
            hashMap.put("cpage",pageNum+"");
            hashMap.put("pageSize","15");
            NetWorkUtil.OnSuccessListener onSuccessListener = new MOnSuccessListener(isLoad,isRefresh);
            NetWorkUtil.getNetWorkUtil().requestForm(mContext, "http://203.0.113.10:9012/taianlogin/orderfeedback",hashMap,onSuccessListener);
        }
    }

    private class MOnSuccessListener implements NetWorkUtil.OnSuccessListener{
        private boolean isLoad;
        private boolean isRefresh;

        public MOnSuccessListener(boolean isLoad,boolean isRefresh) {
            this.isLoad = isLoad;
            this.isRefresh = isRefresh;
        }

        @Override
        public void onStart() {
            // The swipe spinner is shown only for the first load and pull-to-refresh; load-more
            // uses the adapter's footer.
            if(!isLoad){
                if(!srl_after_sale.isRefreshing()){
                    srl_after_sale.setRefreshing(true);
                }
            }
        }

        @Override
        public void onSuccess(String data) {
            try {
                OrderEntity orderEntity = new OrderEntity(new JSONObject(data));
                if("ok".equals(orderEntity.getResult())){
                    int pagecount = orderEntity.getPagecount();
                    LinkedList<OrderEntity.OrderEntityList> mLinkedLists = orderEntity.getmOrderEntityLists();
                    if(isRefresh){
                        mOrderEntityLists.clear();
                    }
                    mOrderEntityLists.addAll(mLinkedLists);
                    mOrderNotPaymentAdapter.notifyDataSetChanged();
                    // This uses the shared page field: page 2 of 5 keeps load-more on, and page 5
                    // of 5 ends it.
                    if(page<pagecount){
                        mOrderNotPaymentAdapter.loadMoreComplete();
                    }else {
                        mOrderNotPaymentAdapter.loadMoreEnd();
                    }
                }else {
                    // A non-"ok" result shows the server's content message and keeps the current
                    // rows.
                    PopUpUtil.getPopUpUtil().showToast(mContext,orderEntity.getContent());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinish() {
            // Hides the spinner whichever path started it.
            if(srl_after_sale.isRefreshing()){
                srl_after_sale.setRefreshing(false);
            }
        }
    }








}
