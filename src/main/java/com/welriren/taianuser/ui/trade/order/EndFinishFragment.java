/*
 * Shows a paged, pull-to-refresh list of orders for the order state given to the factory, and
 * opens an order's detail screen when a row is tapped. The state string is kept in the arguments
 * bundle and read again for every request, which asks for page `page` with 15 rows. Each request
 * gets its own MOnSuccessListener that records whether it is a load-more or a refresh. The shared
 * handler uses that to decide whether to clear the list, append to it, or roll back the page
 * counter. The list instance is shared with the adapter, so it is changed in place and the adapter
 * is then notified.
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
import com.welriren.taianuser.adapter.OrderEndFinishAdapter;
import com.welriren.taianuser.base.BaseFragment;
import com.welriren.taianuser.entity.OrderEntity;
import com.welriren.taianuser.utils.NetWorkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 完成订单
 */
public class EndFinishFragment extends BaseFragment {

    RecyclerView rv_end_finish;
    SwipeRefreshLayout srl_end_finish;

    private String mOrderType;
    private OrderEndFinishAdapter mOrderEndFinishAdapter;
    /**
     * The adapter is built from this instance, so responses clear and append to it rather than
     * reassigning the field, then notify that adapter.
     */
    private ArrayList<OrderEntity.OrderEntityList> mOrderEntityLists = new ArrayList<>();
    /**
     * 1-based number of the last page asked for: set to 1 on refresh, raised before a load-more,
     * and lowered again when that load-more fails.
     */
    private int page = 1;

    /**
     * The state is put in the arguments bundle as well as the field because fragment arguments are
     * restored when the system re-creates the fragment, while the field is not; requestNetData
     * reads the bundle copy.
     */
    public static EndFinishFragment getEndFinishFragment(String orderType) {
        EndFinishFragment endFinishFragment = new EndFinishFragment();
        endFinishFragment.mOrderType = orderType;
        Bundle bundle = new Bundle();
        bundle.putString("orderType", orderType);
        endFinishFragment.setArguments(bundle);
        return endFinishFragment;
    }


    @Override
    protected View initUI(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.activity_end_finish_fragment, container, false);
    }

    @Override
    protected void initView(View view) {
        rv_end_finish = (RecyclerView) view.findViewById(R.id.rv_end_finish);
        srl_end_finish = (SwipeRefreshLayout) view.findViewById(R.id.srl_end_finish);
    }

    @Override
    protected void initSet() {
        srl_end_finish.setColorSchemeResources(R.color.colorMain);
    }

    @Override
    protected void initAdapter() {
        mOrderEndFinishAdapter = new OrderEndFinishAdapter(mOrderEntityLists);
        rv_end_finish.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rv_end_finish.setAdapter(mOrderEndFinishAdapter);

        // With no rows, the adapter shows this layout instead of a blank list.
        mOrderEndFinishAdapter.setEmptyView(R.layout.nothave_archives, rv_end_finish);
    }

    @Override
    protected void initListener() {

        mOrderEndFinishAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped position indexes the shared list directly, and that row's order
                // number is handed to the detail screen.
                TemporaryOrderInfoOtherActivity.actionStart(mFragment, mOrderEntityLists.get(position)
                        .getMedicne_orderNum());

            }
        });

        srl_end_finish.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull restarts from page 1, and isRefresh=true makes the handler drop the old
                // rows before adding the new first page.
                page = 1;
                requestNetData(false, true, page);
            }
        });

        mOrderEndFinishAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The counter moves before the request is sent; a non-"ok" or unparseable response
                // moves it back so the next scroll retries the same page.
                page++;
                requestNetData(true, false, page);
            }
        }, rv_end_finish);
    }

    @Override
    protected void initData() {
        // The first load is neither load-more nor refresh, so its rows are appended to the
        // still-empty list and onStart shows the swipe spinner.
        requestNetData(false, false, page);
    }


    private void requestNetData(boolean isLoad, boolean isRefresh, int pageNum) {
        HashMap<String, String> hashMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        // The state is read again from the arguments rather than trusting the field, which is
        // unset after the fragment is re-created.
        mOrderType = getArguments().getString("orderType");
        hashMap.put("medicine_orderState", mOrderType);
        hashMap.put("cpage", "" + pageNum);
        // The page size is fixed at 15 and must match how the server counts pagecount.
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
            // Only the first load and pull-refresh use the swipe spinner, since load-more has the
            // adapter's footer; the isRefreshing check skips a spinner that a user pull has
            // already started.
            if (!isLoad && !srl_end_finish.isRefreshing()) {
                srl_end_finish.setRefreshing(true);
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

                    // Only a refresh clears the rows; the first load and load-more append, so page
                    // N is added after pages 1..N-1.
                    if (isRefresh) {
                        mOrderEntityLists.clear();
                    }
                    mOrderEntityLists.addAll(lists);


                    mOrderEndFinishAdapter.notifyDataSetChanged();

                    // This compares the shared counter with the server's page total. For example,
                    // with pagecount 3, page 3 calls loadMoreEnd and stops further scroll loads,
                    // while page 2 calls loadMoreComplete so the next scroll asks for page 3.
                    if (page >= pagecount) {
                        mOrderEndFinishAdapter.loadMoreEnd();
                    } else {
                        mOrderEndFinishAdapter.loadMoreComplete();
                    }

                } else {
                    // A failed first load or refresh only shows the server's message; only a
                    // load-more needs its page rolled back and its footer set to failed.
                    PopUpUtil.getPopUpUtil().showToast(mContext, entity.getContent());
                    if (isLoad) {
                        page--;
                        mOrderEndFinishAdapter.loadMoreFail();
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
                // Unparseable JSON is handled like a non-"ok" result for load-more, so the footer
                // offers a retry of the same page.
                if (isLoad) {
                    page--;
                    mOrderEndFinishAdapter.loadMoreFail();
                }
            }
        }


        @Override
        public void onFinish() {
            // This runs after the request, whatever its outcome, and hides the spinner that
            // onStart or the user's pull started.
            if (srl_end_finish.isRefreshing()) {
                srl_end_finish.setRefreshing(false);
            }
        }
    }


}
