/*
 * Shows one shop's drugs and hands the tapped one back to the screen that opened it.
 * goDrugListActivity puts a position and a shop id into the intent. initView reads them, and
 * initData posts the token and the shop id, then refills the shared list on a "10000" result. A
 * tap posts an AddDrugNameEvent with the original position and the chosen DrugName on the default
 * EventBus and closes the screen, so the caller must be registered for that event to get the
 * choice.
 */
package com.fenlalia.doctor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenlalia.doctor.entity.DrugName;
import com.fenlalia.doctor.event.AddDrugNameEvent;
import com.free.commonlibrary.base.BaseActivity;
import com.free.commonlibrary.base.BaseResult;
import com.free.commonlibrary.utils.JSONParser;
import com.free.commonlibrary.utils.LoginApi;
import com.free.commonlibrary.utils.NetWorkUtil;
import com.free.commonlibrary.utils.ToastUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择门店的药品，选中后通过 AddDrugNameEvent 回传
 */
public class DoctorDrugListActivity extends BaseActivity {

    /**
     * Intent extra keys; goDrugListActivity writes them and initView reads them back.
     */
    private static final String POSITION = "position";
    private static final String SHOP_ID = "shopId";
    private TextView tv_base_title;
    private RecyclerView rv_drug_list;
    /**
     * The adapter is built on this very instance, and the callback clears and refills it in place,
     * so it must not be reassigned.
     */
    private List<DrugName> list = new ArrayList<>();
    private DrugListAdapter adapter;
    /**
     * Echoed back unchanged in AddDrugNameEvent. It is 0 when the extra is missing.
     */
    private int position;
    private String shopId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_drug_list);
        initView();
        initData();
    }

    public static void goDrugListActivity(Activity activity, int position, String shopId) {
        Intent intent = new Intent(activity, DoctorDrugListActivity.class);
        intent.putExtra(POSITION, position);
        intent.putExtra(SHOP_ID, shopId);
        activity.startActivity(intent);
    }

    @Override
    public void initView() {
        tv_base_title = findViewById(R.id.tv_base_title);
        rv_drug_list = findViewById(R.id.rv_drug_list);
        tv_base_title.setText("选择药品");
        position = getIntent().getIntExtra(POSITION, 0);
        shopId = getIntent().getStringExtra(SHOP_ID);
        adapter = new DrugListAdapter(list);
        rv_drug_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_drug_list.setAdapter(adapter);
        // The lambda's adapter parameter shadows the field. Index i indexes list, which matches
        // the rows because the adapter was built on it.
        adapter.setOnItemClickListener((adapter, view, i) -> {
            EventBus.getDefault().post(new AddDrugNameEvent(position, list.get(i)));
            activity.finish();
        });
    }

    @Override
    public void initData() {
        HashMap<String, String> params = new HashMap<>();
        // Needs a logged-in user: the token comes from LoginApi's current user info at request
        // time.
        params.put("token", LoginApi.getInstance().getUserInfo().getToken());
        params.put("id", shopId);
        NetWorkUtil.getNetWorkUtil().requestForm(activity, "加载中", "http://203.0.113.10:9012//api/drug/gypa", params, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String json) {
                BaseResult<List<DrugName>> entity = JSONParser.fromJson(json, new TypeToken<BaseResult<List<DrugName>>>() {
                }.getType());
                // This endpoint marks success with result "10000". Any other result shows the
                // server's content text and leaves the list untouched.
                if (entity.getResult().equals("10000")) {
                    // Clearing first makes a repeated load replace the rows instead of appending
                    // duplicates.
                    list.clear();
                    list.addAll(entity.getData());
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(activity, entity.getContent());
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Uses the item_group_user row layout and fills only the drug name text.
     */
    private class DrugListAdapter extends BaseQuickAdapter<DrugName, BaseViewHolder> {

        public DrugListAdapter(@Nullable List<DrugName> data) {
            super(R.layout.item_group_user, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DrugName item) {
            helper.setText(R.id.tv_drug_name, item.getMedicine_name());
        }
    }
}
