/*
 * Shows a screen with two lists: a vertical shop list whose rows come from a shared string list,
 * and a horizontal package list that only gets a layout manager here. onCreate inflates the
 * layout, then initView wires the views and builds the adapter around the empty list, then
 * initData appends entries and notifies the adapter. That order matters because initData writes
 * into the list and adapter that initView creates.
 */
package com.welriren.taianuser.newui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.user.R;
import com.free.commonlibrary.base.BaseActivity;
import com.welriren.taianuser.adapter.SeletorPackageAdapter;

import java.util.ArrayList;
import java.util.List;

public class BuyServiceActivity extends BaseActivity {

    private RecyclerView rv_shop_list;
    private RecyclerView rv_package_list;

    private List<String> list;
    private SeletorPackageAdapter adapter;
    private SeletorSubbranchAdapter seletorSubbranchAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_service);
        initView();
        initData();
    }

    @Override
    public void initView() {
        list = new ArrayList<>();
        rv_shop_list = (RecyclerView) findViewById(R.id.rv_shop_list);
        rv_package_list = (RecyclerView) findViewById(R.id.rv_package_list);

        // The adapter holds the same list object that initData later fills, so appending to list
        // and calling notifyDataSetChanged is enough to show the rows.
        seletorSubbranchAdapter = new SeletorSubbranchAdapter(list);
        rv_shop_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_shop_list.setAdapter(seletorSubbranchAdapter);

        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_package_list.setLayoutManager(manager);
    }

    @Override
    public void initData() {
        // Adds three empty strings, so the shop list shows three rows; the adapter's convert reads
        // nothing from the item.
        for (int i = 0; i < 3; i++) {
            list.add("");
        }
        seletorSubbranchAdapter.notifyDataSetChanged();
    }

    class SeletorSubbranchAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public SeletorSubbranchAdapter(@Nullable List<String> list) {
            super(R.layout.item_buyservice_subbranch, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {

        }
    }

}
