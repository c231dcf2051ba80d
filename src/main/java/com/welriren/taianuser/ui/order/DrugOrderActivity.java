/*
 * Order list screen with a back button, pull-to-refresh and a RecyclerView bound to
 * DrugOrderAdapter over an empty list of OrderEntity. initView wires the title bar, refresh layout
 * and recycler in that order, and initAdapter then attaches the adapter, so it needs
 * mOrderRecordRecycler already set. A swipe calls initData, the same method used for the first
 * load.
 */
package com.welriren.taianuser.ui.order;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.qualafen.user.R;
import com.welriren.taianuser.base.BaseActivity;
import com.welriren.taianuser.entity.OrderEntity;

import java.util.ArrayList;

/**
 * desc    : 我的订单页
 */

public class DrugOrderActivity extends BaseActivity{
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mOrderRecordRecycler;

    private DrugOrderAdapter mDrugOrderAdapter;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_drug_order);
    }

    @Override

    protected void initView() {
        // Finds and sets up the views; mOrderRecordRecycler must be assigned here before
        // initAdapter calls setAdapter on it.
        initTitleBar();
        initSwipeRefreshLayout();
        initRecyclerView();
    }

    @Override
    protected void initData() {

    }

    private void initTitleBar() {
        ImageView ivOrderRecordBack = findViewById(R.id.iv_order_record_back);

        ivOrderRecordBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initSwipeRefreshLayout() {
        mSwipeRefreshLayout = findViewById(R.id.srv_order_record);
        // Sets the spinner color from the colorPrimaryDark resource.
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimaryDark));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe reuses initData, so refresh and first load follow one path.
                initData();
            }
        });
    }

    private void initRecyclerView() {
        mOrderRecordRecycler = findViewById(R.id.rv_order_record);

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mOrderRecordRecycler.setLayoutManager(mLinearLayoutManager);
        // Tells RecyclerView that adapter changes do not change its own size, so it can skip
        // relaying itself out when items change.
        mOrderRecordRecycler.setHasFixedSize(true);
    }

    @Override
    protected void initAdapter() {
        ArrayList<OrderEntity> orderEntities = new ArrayList<>();
        // Rows use item_order_record and start from a new, empty list.
        mDrugOrderAdapter = new DrugOrderAdapter(R.layout.item_order_record, orderEntities);
        // Registers the adapter's own OrderEntity callback type, not BaseQuickAdapter's
        // position-based listener.
        mDrugOrderAdapter.setOnItemClickListener(new DrugOrderAdapter.OnItemClickListener<OrderEntity>() {
            @Override
            public void onItemClick(OrderEntity orderEntity) {

            }
        });

        mOrderRecordRecycler.setAdapter(mDrugOrderAdapter);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initSet() {

    }
}
