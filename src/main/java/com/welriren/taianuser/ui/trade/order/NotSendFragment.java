/*
 * Shows a page-by-page list of orders in one order state, fetched from the medicineOrder endpoint
 * 15 at a time. The first load, pull-to-refresh and load-more all call requestNetData. Its
 * MOnSuccessListener either replaces or extends mOrderEntityLists and sets the adapter's load-more
 * state from the server's page count. The shared page field tracks the last page asked for, and a
 * rejected load-more rolls it back so the same page is asked for again.
 */
package com.welriren.taianuser.ui.trade.order;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualafen.user.R;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.welriren.taianuser.adapter.OrderNotSendAdapter;
import com.welriren.taianuser.base.BaseFragment;
import com.welriren.taianuser.entity.OrderEntity;
import com.welriren.taianuser.utils.NetWorkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：待配送
 */

public class NotSendFragment extends BaseFragment {
    RecyclerView rv_not_send;
    SwipeRefreshLayout srl_not_send;
    private ArrayList<OrderEntity.OrderEntityList> mOrderEntityLists = new ArrayList<>();
    private OrderNotSendAdapter mOrderNotSendAdapter;
    /**
     * The factory sets this field, but every request overwrites it from the arguments, so the
     * value in the arguments is the one that counts.
     */
    private String mOrderType;
    private int page = 1;

    /**
     * The order state is kept in the arguments so it survives recreation, and
     * requestNetData sends it as medicine_orderState.
     */
    public static NotSendFragment getNotSendFragment(String orderType) {
        NotSendFragment notSendFragment = new NotSendFragment();
        notSendFragment.mOrderType = orderType;
        Bundle bundle = new Bundle();
        bundle.putString("orderType", orderType);
        notSendFragment.setArguments(bundle);
        return notSendFragment;
    }

    @Override
    protected View initUI(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.activity_not_send_fragment, container, false);
    }

    @Override
    protected void initView(View view) {
        rv_not_send = view.findViewById(R.id.rv_not_send);
        srl_not_send = view.findViewById(R.id.srl_not_send);
    }

    @Override
    protected void initSet() {
        srl_not_send.setColorSchemeResources(R.color.colorMain);
    }

    @Override
    protected void initAdapter() {
        mOrderNotSendAdapter = new OrderNotSendAdapter(mOrderEntityLists);
        rv_not_send.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        rv_not_send.setAdapter(mOrderNotSendAdapter);
        mOrderNotSendAdapter.setEmptyView(R.layout.nothave_archives,rv_not_send);
    }

    @Override
    protected void initListener() {
        mOrderNotSendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mOrderEntityLists directly, so the adapter must show that list
                // in the same order.
                TemporaryOrderInfoOtherActivity.actionStart(mFragment,mOrderEntityLists.get(position).getMedicne_orderNum());
            }
        });
        srl_not_send.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 lets the handler's page check and the refresh flag start
                // from the first page.
                page = 1;
                requestNetData(false,true,page);
            }
        });
        mOrderNotSendAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page is raised before the request; if the server rejects the request, onSuccess
                // lowers it again.
                page++;
                requestNetData(true,false,page);
            }
        },rv_not_send);
    }

    @Override
    protected void initData() {
        requestNetData(false,false,page);
    }
    private void requestNetData(boolean isLoad,boolean isRefresh,int pageNum) {
        HashMap<String, String> hashMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        // This expects the arguments set by getNotSendFragment; a fragment built any other way has
        // no bundle to read here.
        mOrderType = getArguments().getString("orderType");
        hashMap.put("medicine_orderState",mOrderType);
        hashMap.put("cpage",pageNum+"");
        hashMap.put("pageSize","15");
        NetWorkUtil.OnSuccessListener onSuccessListener = new MOnSuccessListener(isLoad,isRefresh);
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, "http://203.0.113.10:9012//taianlogin/medicineOrder",hashMap,onSuccessListener);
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
            // Only the first load and pull-to-refresh show the swipe spinner; load-more relies on
            // the adapter's footer.
            if(!isLoad){
                if(!srl_not_send.isRefreshing()){
                    srl_not_send.setRefreshing(true);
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
                    // A refresh replaces the old rows, while the first load and load-more append
                    // to them.
                    if(isRefresh){
                        mOrderEntityLists.clear();
                    }
                    mOrderEntityLists.addAll(mLinkedLists);
                    mOrderNotSendAdapter.notifyDataSetChanged();
                    // With a page count of 4, pages 1 to 3 call loadMoreComplete, and page 4 calls
                    // loadMoreEnd, which stops further load-more calls.
                    if(page<pagecount){
                        mOrderNotSendAdapter.loadMoreComplete();
                    }else {
                        mOrderNotSendAdapter.loadMoreEnd();
                    }
                }else {
                    PopUpUtil.getPopUpUtil().showToast(mContext,orderEntity.getContent());
                    // For example, page goes from 2 to 3 for a load-more and the server answers
                    // not ok. page returns to 2, and loadMoreFail lets the user retry, which asks
                    // for page 3 again. A failed refresh or first load keeps the current rows.
                    if(isLoad){
                        page--;
                        mOrderNotSendAdapter.loadMoreFail();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinish() {
            // Hides the spinner whichever path started it.
            if(srl_not_send.isRefreshing()){
                srl_not_send.setRefreshing(false);
            }
        }
    }


}
