/*
 * Deprecated fragment that lists orders whose medical_pay_state is "2", using the same endpoint,
 * layout and OrderListAdapter as AlreadyOrderListFragment. initView builds the list, adapter and
 * empty view and turns on the adapter's complete view, initListener makes a swipe rerun initData,
 * and each successful response swaps in the new orders.
 */
package com.welriren.taianuser.ui.own;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qualafen.user.R;
import com.welriren.taianuser.adapter.OrderListAdapter;
import com.welriren.taianuser.base.BaseFragment;
import com.welriren.taianuser.entity.OrderListEntity;
import com.welriren.taianuser.entity.TaiAnMaList;
import com.welriren.taianuser.utils.JSONParser;
import com.welriren.taianuser.utils.NetWorkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Deprecated
public class CompletedOrderListFragment extends BaseFragment {
    /**
     * The inflated root; initView's parameter of the same name shadows this field inside that
     * method.
     */
    View view;
    private RecyclerView rv_order_list;
    private SwipeRefreshLayout refresh_order_list;

    private List<TaiAnMaList> list;
    private OrderListAdapter adapter;
    @Override
    protected View initUI(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_order_list, container, false);
        return view;
    }

    @Override
    protected void initView(View view) {
        // The adapter is given this list, and initData later fills it in place, so initView must
        // run before initData.
        list=new ArrayList<>();
        refresh_order_list= (SwipeRefreshLayout) view.findViewById(R.id.refresh_order_list);
        rv_order_list=(RecyclerView) view.findViewById(R.id.rv_order_list);
        refresh_order_list.setColorSchemeColors(getResources().getColor(R.color.colorMain));
        adapter= new OrderListAdapter(list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_order_list.setLayoutManager(linearLayoutManager);
        rv_order_list.setAdapter(adapter);
        // Shown whenever the list is empty, for example before the first response arrives or when
        // the server returns no orders.
        adapter.setEmptyView(R.layout.nothave_archives, rv_order_list);
        // The only setup step not in the other order fragment; it switches the adapter to the
        // completed form of its rows.
        adapter.setShowCompleteView(true);

    }

    @Override
    protected void initListener() {
        refresh_order_list.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                initData();
            }
        });

    }

    @Override
    protected void initData() {
        HashMap<String, String> hashMap = NetWorkUtil.getNetWorkUtil().getHashMap(getActivity());
        // "2" selects this tab's pay state; the other order fragment sends "1".
        hashMap.put("medical_pay_state","2");
        NetWorkUtil.getNetWorkUtil().requestForm(getActivity(), "http://203.0.113.10:9012//taianlogin/medicalrecord", hashMap, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {
                // The spinner is switched on for every request, not only for ones started by a
                // swipe.
                refresh_order_list.setRefreshing(true);
            }

            @Override
            public void onSuccess(String json) {
                // Also turned off in onFinish, so a request that ends without success does not
                // leave the spinner running.
                refresh_order_list.setRefreshing(false);
                OrderListEntity bean = JSONParser.fromJson(json, OrderListEntity.class);
                // Clearing before addAll replaces the old rows, so refreshing twice still shows
                // each order once.
                list.clear();
                list.addAll(bean.getData().getTaiAnMaList());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                refresh_order_list.setRefreshing(false);


            }
        });
    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void initSet() {

    }
}
