/*
 * Lists the drug suggestions for one order number, for reading only. It reads the order number
 * from the intent and posts it as medicine_orderNum to the same suggest endpoint. On an "ok" reply
 * it replaces the contents of the list bound to the adapter; otherwise it toasts the server's
 * content text. It keeps no order state and has no click handling.
 */
package com.welriren.taianuser.ui.trade.order;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.qualafen.user.R;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.welriren.taianuser.adapter.DrugSuggestExpainAdapter;
import com.welriren.taianuser.base.BaseActivity;
import com.welriren.taianuser.entity.DrugSuggestEntity;
import com.welriren.taianuser.utils.JSONParser;
import com.welriren.taianuser.utils.NetWorkUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class DrugSuggestExpainActivity extends BaseActivity {

    RecyclerView rv_drug_suggest;
    private DrugSuggestExpainAdapter mDrugSuggestAdapter;
    private String orderNum;
    /**
     * The adapter holds this same list, so it is refilled in place and never reassigned.
     */
    private ArrayList<DrugSuggestEntity.DataBean.SuggestBean> mDrugSuggestEntitys = new ArrayList<>();

    /**
     * The order number is stored under "orderNum", the key initSet reads.
     */
    public static void actionStart(Context context, String orderNum) {
        Intent intent = new Intent(context, DrugSuggestExpainActivity.class);
        intent.putExtra("orderNum", orderNum);
        context.startActivity(intent);

    }

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_drug_suggest_expain);
    }

    @Override
    protected void initView() {
        rv_drug_suggest = findViewById(R.id.rv_drug_suggest);
    }

    @Override
    protected void initSet() {
        orderNum = getIntent().getStringExtra("orderNum");
    }

    @Override
    protected void initAdapter() {
        // rv_drug_suggest must be bound by initView before this runs, and the adapter must receive
        // the list instance that initData later refills.
        mDrugSuggestAdapter = new DrugSuggestExpainAdapter(mDrugSuggestEntitys);
        rv_drug_suggest.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rv_drug_suggest.setAdapter(mDrugSuggestAdapter);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        HashMap<String, String> hashmap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        hashmap.put("medicine_orderNum", orderNum);
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, R.string.loading, "http://203.0.113.10:9012//tauser/suggest", hashmap, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String s) {
                DrugSuggestEntity entity = JSONParser.fromJson(s, DrugSuggestEntity.class);
                if ("ok".equals(entity.getResult())) {
                    // Clearing before addAll makes a repeated load replace the rows rather than
                    // append to them.
                    mDrugSuggestEntitys.clear();
                    mDrugSuggestEntitys.addAll(entity.getData().getSuggest());
                    mDrugSuggestAdapter.notifyDataSetChanged();
                } else {
                    PopUpUtil.getPopUpUtil().showToast(mContext, entity.getContent());
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }
}
