/*
 * Lets the user search a shop's branch pharmacies by name and hand the chosen one back to the
 * calling activity. onCreate calls initView, which reads the shop id and login token, then
 * initData, which sends the first list request. Each non-empty change to the search box posts
 * token, shop_id and searchName again, and a successful reply replaces the adapter's rows. Tapping
 * a row returns that DrugShopEntity under the "shop" key with RESULT_OK and closes the screen.
 */
package com.qualafen.greencube.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.greencube.entity.DrugShopEntity;
import com.qualafen.medicinestore.R;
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

public class SubbranchListActivity extends BaseActivity {
    private RecyclerView rv_drug_list;
    private EditText et_search;
    private TextView tv_empty;
    /**
     * Only the adapter's starting list; setNewData swaps in the server's list, so this field does
     * not track the rows on screen later.
     */
    private List<DrugShopEntity> list = new ArrayList<>();
    private DrugListAdapter adapter;
    private String token;
    private String shopId;
    private String searchName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subbranch_list);
        initView();
        initData();
    }

    /**
     * Callers read the chosen branch from the "shop" extra in onActivityResult for the same
     * requestCode.
     */
    public static void goSubbranchListActivity(Activity activity, String shopId, int requestCode){
        Intent intent = new Intent(activity, SubbranchListActivity.class);
        intent.putExtra("shop_id",shopId);
        activity.startActivityForResult(intent,requestCode);
    }
    @Override
    public void initView() {
        rv_drug_list = (RecyclerView) findViewById(R.id.rv_drug_list);
        et_search = (EditText) findViewById(R.id.et_search);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        rv_drug_list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new DrugListAdapter(list);
        rv_drug_list.setAdapter(adapter);
        // shopId and token must be read here, because onCreate calls initData right after initView
        // and the first request needs both.
        shopId = getIntent().getStringExtra("shop_id");
        token = LoginApi.getInstance().getUserInfo().getToken();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // getItem reads from the adapter's current data, which holds the last server list
                // rather than the list field.
                DrugShopEntity drugShopEntity = (DrugShopEntity) adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("shop",drugShopEntity);
                intent.putExtras(bundle);
                // The result is set before finish so the caller receives RESULT_OK together with
                // the selected entity.
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Input is trimmed, so "  ab " searches for "ab" and a query of only spaces counts
                // as empty.
                searchName = s.toString().trim();
                // An empty query only hides the list; it sends no request and leaves the old rows
                // and the empty view as they were.
                if (TextUtils.isEmpty(searchName)){
                    rv_drug_list.setVisibility(View.GONE);
                } else {
                    rv_drug_list.setVisibility(View.VISIBLE);
                    // Every non-empty edit sends a new request, with no delay between keystrokes.
                    initData();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void loadDrugList() {
        HashMap<String,String> params = new HashMap<>();
        params.put("token",token);
        params.put("shop_id",shopId);
        // The first request, sent from onCreate, runs before any text is typed, so searchName is
        // still null then.
        params.put("searchName",searchName);
        NetWorkUtil.getNetWorkUtil().requestForm(activity, "http://203.0.113.10:9012//consumer/subStoreList", params, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String info) {
                BaseResult<List<DrugShopEntity>> result = JSONParser.fromJson(info, new TypeToken<BaseResult<List<DrugShopEntity>>>() {
                }.getType());
                // A result code of "10000" marks success; any other code shows the server's
                // content text as a toast.
                if (result.getResult().equals("10000")){
                    // A success with null data changes neither the rows nor the empty view.
                    if (result.getData() != null){
                        adapter.setNewData(result.getData());
                        // The empty-state text is shown only when the server returns a list with
                        // zero entries.
                        if (result.getData().size() > 0){
                            tv_empty.setVisibility(View.GONE);
                        } else {
                            tv_empty.setVisibility(View.VISIBLE);
                        }
                    }
                }else {
                    ToastUtils.showToast(activity,result.getContent());
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void initData() {
        loadDrugList();
    }

    /**
     * Binds each DrugShopEntity into an item_drug_list row, showing its pharmacy name in
     * tv_drug_name.
     */
    private class DrugListAdapter extends BaseQuickAdapter<DrugShopEntity,BaseViewHolder> {
        public DrugListAdapter(@Nullable List<DrugShopEntity> data) {
            super(R.layout.item_drug_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DrugShopEntity item) {
            TextView tv_line = helper.getView(R.id.tv_line);
            helper.setText(R.id.tv_drug_name,item.getPharmacy_name());
        }
    }

}
