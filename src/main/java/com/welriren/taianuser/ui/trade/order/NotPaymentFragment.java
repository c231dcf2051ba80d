/*
 * Shows a page-by-page list of orders in the order state passed in as "type", fetched from the
 * medicineOrder endpoint. The first load, pull-to-refresh and scroll-to-end all go through
 * requestNetData, which sends the state, the page number and a page size of 15. MOnSuccessListener
 * then fills mOrderEntityLists and tells the adapter whether more pages remain. The page field is
 * shared by the listeners and the response handler, so the page just asked for is the one compared
 * with the server's page count. A broadcast receiver is registered in initView and unregistered in
 * onDestroy, and it removes one settled order from the list.
 */
package com.welriren.taianuser.ui.trade.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.welriren.taianuser.utils.NetWorkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：未支付
 */

public class NotPaymentFragment extends BaseFragment {
    RecyclerView rv_not_payment;
    SwipeRefreshLayout srl_not_payment;
    /**
     * Rows in display order. Only a refresh response clears them, every other successful response
     * appends to them, and the broadcast receiver trims them.
     */
    private ArrayList<OrderEntity.OrderEntityList> mOrderEntityLists = new ArrayList<>();
    private OrderNotPaymentAdapter mOrderNotPaymentAdapter;
    private MBroadcastReceiver mMBroadcastReceiver;
    /**
     * One-based page number. It is reset to 1 on refresh and raised before each load-more request.
     */
    private int page = 1;
    /**
     * The state goes into the arguments rather than a field so it survives the fragment being
     * recreated; requestNetData reads it back under "type".
     */
    public static NotPaymentFragment getNotPaymentFragment(String type) {
        NotPaymentFragment notPaymentFragment = new NotPaymentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type",type);
        notPaymentFragment.setArguments(bundle);
        return notPaymentFragment;
    }

    @Override
    protected View initUI(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.activity_not_payment_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initView on the same activity. Without it the
        // receiver would stay registered after the fragment is destroyed.
        mActivity.unregisterReceiver(mMBroadcastReceiver);
    }

    @Override
    protected void initView(View view) {
        // Listens for "com.welriren.taianuser.order.refresh" so that an order settled elsewhere is
        // dropped from this list without a reload.
        mMBroadcastReceiver = new MBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.welriren.taianuser.order.refresh");
        mActivity.registerReceiver(mMBroadcastReceiver,intentFilter);
        rv_not_payment = view.findViewById(R.id.rv_not_payment);
        srl_not_payment = view.findViewById(R.id.srl_not_payment);
    }

    @Override
    protected void initSet() {
        srl_not_payment.setColorSchemeResources(R.color.colorMain);
    }

    @Override
    protected void initAdapter() {
        mOrderNotPaymentAdapter = new OrderNotPaymentAdapter(mOrderEntityLists);
        rv_not_payment.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        rv_not_payment.setAdapter(mOrderNotPaymentAdapter);
        // The adapter shows this layout in place of rows whenever the list is empty, including
        // after the last order has been removed.
        mOrderNotPaymentAdapter.setEmptyView(R.layout.nothave_archives,rv_not_payment);
    }

    @Override
    protected void initListener() {
        mOrderNotPaymentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position is used directly as an index into mOrderEntityLists, so the adapter
                // must show that list in the same order.
                TemporaryNCDOrderInfoPayActivity.actionStart(mFragment,mOrderEntityLists.get(position).getMedicne_orderNum());
            }
        });
        srl_not_payment.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // page is reset before the request so the response handler compares page 1 with
                // the page count, and the refresh flag clears the old rows.
                page = 1;
                requestNetData(false,true,page);
            }
        });
        mOrderNotPaymentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page is raised before the request, so after pages 1 and 2 are shown this asks
                // for cpage 3.
                page++;
                requestNetData(true,false,page);
            }
        },rv_not_payment);
    }

    @Override
    protected void initData() {
        requestNetData(false,false,page);
    }
    /**
     * isLoad marks a load-more request, which skips the swipe spinner, and isRefresh makes the
     * response replace the list instead of appending to it. With no arguments bundle, no request
     * is sent and nothing on screen changes.
     */
    private void requestNetData(boolean isLoad,boolean isRefresh,int pageNum) {
        Bundle arguments = getArguments();
        Log.i("------------------", "requestNetData: "+arguments);
        if(arguments!=null){
            HashMap<String, String> hashMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
            hashMap.put("medicine_orderState",arguments.getString("type"));
            hashMap.put("cpage",pageNum+"");
            hashMap.put("pageSize","15");
            NetWorkUtil.OnSuccessListener onSuccessListener = new MOnSuccessListener(isLoad,isRefresh);
            NetWorkUtil.getNetWorkUtil().requestForm(mContext, "http://203.0.113.10:9012//taianlogin/medicineOrder",hashMap,onSuccessListener);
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
            // Load-more has its own footer in the adapter, so only the first load and
            // pull-to-refresh show the swipe spinner. The isRefreshing check avoids restarting a
            // spinner that the user's swipe has already started.
            if(!isLoad){
                if(!srl_not_payment.isRefreshing()){
                    srl_not_payment.setRefreshing(true);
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
                    // The first load is neither a refresh nor a load-more, so it appends to the
                    // still-empty list.
                    if(isRefresh){
                        mOrderEntityLists.clear();
                    }
                    mOrderEntityLists.addAll(mLinkedLists);
                    mOrderNotPaymentAdapter.notifyDataSetChanged();
                    // This check uses the shared page field. With a page count of 3, pages 1 and 2
                    // keep load-more on and page 3 ends it; a count of 0 also ends it at page 1.
                    if(page<pagecount){
                        mOrderNotPaymentAdapter.loadMoreComplete();
                    }else {
                        mOrderNotPaymentAdapter.loadMoreEnd();
                    }
                }else {
                    // A non-"ok" result shows the server's content text and leaves the rows as
                    // they were.
                    PopUpUtil.getPopUpUtil().showToast(mContext,orderEntity.getContent());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinish() {
            // Hides the spinner however it was started, including by a user swipe during a
            // load-more request.
            if(srl_not_payment.isRefreshing()){
                srl_not_payment.setRefreshing(false);
            }
        }
    }

    private class MBroadcastReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent!=null){
                // Only the first row with this order number is removed, and the break also stops
                // the loop before indexes shift. An order number with no match leaves the list
                // untouched.
                String orderNum = intent.getStringExtra("orderNum");
                for (int i = 0; i < mOrderEntityLists.size(); i++) {
                    if (mOrderEntityLists.get(i).getMedicne_orderNum().equals(orderNum)){
                        mOrderEntityLists.remove(i);
                        mOrderNotPaymentAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }


}
