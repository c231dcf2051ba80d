/*
 * Shows a paged, pull-to-refresh list of orders for the order state given to the factory, and lets
 * the user confirm an order from a row's child view. Paging works the same way as the list fetch:
 * `page` holds the last page asked for with 15 rows. Each MOnSuccessListener records whether its
 * request is a load-more or a refresh, so the shared handler clears, appends or rolls back the
 * page counter. Confirming posts the row's order number to a separate endpoint and, on an "ok"
 * reply, drops that row from the shared list. Tapping the row itself opens the order detail
 * screen.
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
import com.welriren.taianuser.adapter.OrderEndSendAdapter;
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
 * 待收货订单
 */
public class EndSendFragment extends BaseFragment {

    RecyclerView rv_end_send;
    SwipeRefreshLayout srl_end_send;

    private String mOrderType;
    private OrderEndSendAdapter mOrderEndSendAdapter;
    /**
     * The adapter is built from this instance, so both the paging handler and confirmShop change
     * it in place before notifying the adapter.
     */
    private ArrayList<OrderEntity.OrderEntityList> mOrderEntityLists = new ArrayList<>();
    /**
     * 1-based number of the last page asked for: reset to 1 on refresh, raised before load-more,
     * and lowered again when that load-more fails.
     */
    private int page = 1;

    /**
     * The state goes into the arguments bundle because fragment arguments survive system
     * re-creation; requestNetData always reads that copy.
     */
    public static EndSendFragment getEndSendFragment(String mOrderType) {
        EndSendFragment endSendFragment = new EndSendFragment();
        endSendFragment.mOrderType = mOrderType;
        Bundle bundle = new Bundle();
        bundle.putString("orderType", mOrderType);
        endSendFragment.setArguments(bundle);
        return endSendFragment;
    }



    @Override
    protected View initUI(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.activity_end_send_fragment, container, false);
    }

    @Override
    protected void initView(View view) {
        rv_end_send = (RecyclerView) view.findViewById(R.id.rv_end_send);
        srl_end_send = (SwipeRefreshLayout) view.findViewById(R.id.srl_end_send);
    }

    @Override
    protected void initSet() {
        srl_end_send.setColorSchemeResources(R.color.colorMain);
    }

    @Override
    protected void initAdapter() {
        mOrderEndSendAdapter = new OrderEndSendAdapter(mOrderEntityLists);
        rv_end_send.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rv_end_send.setAdapter(mOrderEndSendAdapter);

        // With no rows, including after the last one is confirmed away, the adapter shows this
        // layout.
        mOrderEndSendAdapter.setEmptyView(R.layout.nothave_archives, rv_end_send);
    }

    @Override
    protected void initListener() {

        // Any child-view click the adapter reports confirms the order at that position; which
        // child views report clicks is decided in the adapter.
        mOrderEndSendAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                confirmShop(position);
            }
        });


        mOrderEndSendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped position indexes the shared list directly to get that row's order
                // number.
                JumpUtil.getJumpUtil().jumpOrderInfoOtherActivity(mFragment,
                        mOrderEntityLists.get(position).getMedicne_orderNum(), false);
            }
        });

        srl_end_send.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull restarts at page 1, and isRefresh=true makes the handler replace the rows
                // rather than append them.
                page = 1;
                requestNetData(false, true, page);
            }
        });

        mOrderEndSendAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The counter is raised before sending; a non-"ok" or unparseable reply lowers it
                // back so the next scroll retries the same page.
                page++;
                requestNetData(true, false, page);
            }
        }, rv_end_send);
    }




    /**
     * Sends the chosen order's number for confirmation and, on success, removes that row locally
     * without reloading the list.
     */
    private void confirmShop(final int position) {
        HashMap<String, String> hashMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        // The row object is captured now because the list can change, through refresh or
        // load-more, before the reply arrives; removing by object keeps the wrong row from going
        // if positions shift.
        final OrderEntity.OrderEntityList confirmItem = mOrderEntityLists.get(position);
        hashMap.put("medicine_orderNum", confirmItem.getMedicne_orderNum());

        // This overload also takes a string resource, unlike the paging request; its start and
        // finish callbacks are empty, so the swipe spinner is not touched.
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, R.string.submit,
                "http://203.0.113.1:9012//taianlogin/editMedicineOrder", hashMap,
                new NetWorkUtil.OnSuccessListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if ("ok".equals(jsonObject.optString("result"))) {
                                // The row is removed by reference; if a refresh has replaced the
                                // list in the meantime, the object is absent and nothing is
                                // removed.
                                mOrderEntityLists.remove(confirmItem);
                                mOrderEndSendAdapter.notifyDataSetChanged();
                            } else {
                                // When the server refuses, the row stays and the server's
                                // "content" text is shown.
                                PopUpUtil.getPopUpUtil().showToast(mContext, jsonObject.optString("content"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });

    }


    @Override
    protected void initData() {
        // The first load is neither load-more nor refresh, so onStart shows the swipe spinner and
        // its rows are appended to the empty list.
        requestNetData(false, false, page);
    }


    private void requestNetData(boolean isLoad, boolean isRefresh, int pageNum) {
        HashMap<String, String> hashMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        // The state is read from the arguments each time, because the field is unset if the
        // fragment was re-created.
        mOrderType = getArguments().getString("orderType");
        hashMap.put("medicine_orderState", mOrderType);
        hashMap.put("cpage", "" + pageNum);
        // The page size is fixed at 15 and has to agree with how the server computes pagecount.
        hashMap.put("pageSize", "15");

        MOnSuccessListener successListener = new MOnSuccessListener(isLoad, isRefresh);
        NetWorkUtil.getNetWorkUtil().requestForm(mContext,
                "http://203.0.113.1:9012//taianlogin/medicineOrder", hashMap,
                successListener);
    }


    /**
     * 处理我的订单的网络信息
     */
    private class MOnSuccessListener implements NetWorkUtil.OnSuccessListener {

        private boolean isLoad;
        private boolean isRefresh;

        public MOnSuccessListener(boolean isLoad, boolean isRefresh) {
            this.isLoad = isLoad;
            this.isRefresh = isRefresh;
        }


        @Override
        public void onStart() {
            // Only the first load and refresh show the swipe spinner, since load-more uses the
            // adapter's footer; a spinner already started by the user's pull is left as it is.
            if (!isLoad && !srl_end_send.isRefreshing()) {
                srl_end_send.setRefreshing(true);
            }

        }

        @Override
        public void onSuccess(String response) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                OrderEntity entity = new OrderEntity(jsonObject);

                if ("ok".equals(entity.getResult())) {
                    int pagecount = entity.getPagecount();
                    LinkedList<OrderEntity.OrderEntityList> lists = entity.getmOrderEntityLists();

                    // Only a refresh clears, so a load-more of page N lands after pages 1..N-1.
                    if (isRefresh) {
                        mOrderEntityLists.clear();
                    }
                    mOrderEntityLists.addAll(lists);


                    mOrderEndSendAdapter.notifyDataSetChanged();

                    // This checks the shared counter against the server's page total. For example,
                    // with pagecount 2, page 2 ends load-more, while page 1 calls loadMoreComplete
                    // so scrolling can ask for page 2.
                    if (page >= pagecount) {
                        mOrderEndSendAdapter.loadMoreEnd();
                    } else {
                        mOrderEndSendAdapter.loadMoreComplete();
                    }

                } else {
                    // A failed first load or refresh just shows the message; only load-more rolls
                    // back its page and marks the footer failed.
                    PopUpUtil.getPopUpUtil().showToast(mContext, entity.getContent());
                    if (isLoad) {
                        page--;
                        mOrderEndSendAdapter.loadMoreFail();
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
                // Unparseable JSON is treated like a non-"ok" result for load-more, leaving the
                // same page to be retried.
                if (isLoad) {
                    page--;
                    mOrderEndSendAdapter.loadMoreFail();
                }
            }
        }


        @Override
        public void onFinish() {
            // This runs after the request, whatever its outcome, and hides any spinner still
            // shown.
            if (srl_end_send.isRefreshing()) {
                srl_end_send.setRefreshing(false);
            }
        }
    }

}
