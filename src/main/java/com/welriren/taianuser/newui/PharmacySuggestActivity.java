/*
 * Shows a list screen with a fixed title, opened through goPharmacySuggestActivity with a pharmacy
 * id extra. onCreate reads the id before initView and initData run. initView builds the adapter
 * over an empty list, and initData appends entries and notifies the adapter, so the order of those
 * two calls matters.
 */
package com.welriren.taianuser.newui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.user.R;
import com.free.commonlibrary.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class PharmacySuggestActivity extends BaseActivity {

    private TextView tv_base_title;
    private RecyclerView rv_drug_list;
    private PharmacyClassAdapter adapter;
    private List<String> list;
    private String pharmacyId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pharmacy_suggest);
        // Null when the starting intent carries no "pharmacyId" extra, because getStringExtra
        // returns null for a missing key.
        pharmacyId = getIntent().getStringExtra("pharmacyId");
        initView();
        initData();
    }

    public static void goPharmacySuggestActivity(Context context, String pharmacyId) {
        Intent intent = new Intent(context, PharmacySuggestActivity.class);
        intent.putExtra("pharmacyId", pharmacyId);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        rv_drug_list = (RecyclerView) findViewById(R.id.rv_drug_list);
        tv_base_title = (TextView) findViewById(R.id.tv_base_title);
        tv_base_title.setText("用药建议");

        list = new ArrayList<>();
        adapter = new PharmacyClassAdapter(list);
        rv_drug_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_drug_list.setAdapter(adapter);
    }

    @Override
    public void initData() {
        for (int i = 0; i < 3; i++) {
            // Three empty entries give three rows of the item layout; convert reads nothing from
            // them.
            list.add("");
        }
        adapter.notifyDataSetChanged();
    }

    class PharmacyClassAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public PharmacyClassAdapter(@Nullable List<String> data) {
            super(R.layout.item_drug_class, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {

        }
    }

}
