/*
 * Shows one branch shop's details. The opening Intent supplies the shop id, user id and shop name.
 * A single form request then fills the activation counts, user and staff totals,
 * abnormal-measurement counts, equity figures and a two-column grid of staff. The response
 * replaces the grid contents wholesale through the list shared with the adapter, and a failure
 * code surfaces only as a toast.
 */
package com.qualafen.greencube.newui.pharmacymanager;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.qualafen.greencube.entity.ActivationCount;
import com.qualafen.greencube.entity.PharmacyHome;
import com.qualafen.medicinestore.R;
import com.free.commonlibrary.base.BaseActivity;
import com.free.commonlibrary.base.BaseResult;
import com.free.commonlibrary.entity.CompanyPeopleList;
import com.free.commonlibrary.utils.JSONParser;
import com.free.commonlibrary.utils.NetWorkUtil;
import com.free.commonlibrary.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 分店详情
 */
public class SubbranchDetailActivity extends BaseActivity {

    private TextView tv_base_title;
    private TextView tv_company_name;
    private RecyclerView rv_people_list;
    /**
     * This same list object is given to the adapter. initData clears and refills it rather than
     * replacing it.
     */
    private List<CompanyPeopleList> list = new ArrayList<>();
    private PeopleListAdapter adapter;
    private TextView tv_basics_meal_count;//基础套餐
    private TextView tv_doctor_consult_count;//问医套餐
    private TextView tv_disease_meal_count;//疾病套餐
    private TextView tv_client_count;//用户端数量
    private TextView tv_drug_store_count;//药店端数量
    private TextView tv_unusual_pressure_count;//高血压异常人数
    private TextView tv_unusual_glucose_count;//糖尿病异常人数
    private TextView tv_user_equity_people_count;
    private TextView tv_user_equity_money;
    /**
     * Filled from Intent extras in initView and sent by initData, so initView must run first.
     */
    private String shopId, userId, shopName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subbranch_detail);
        initView();
        initData();
    }

    @Override
    public void initView() {
        // Extra keys are case-sensitive. A caller must put "ShopId", "UserId" and "ShopName"
        // exactly, or these values read as null.
        shopId = getIntent().getStringExtra("ShopId");
        userId = getIntent().getStringExtra("UserId");
        shopName = getIntent().getStringExtra("ShopName");

        tv_base_title = findViewById(R.id.tv_base_title);
        tv_company_name = findViewById(R.id.tv_company_name);
        rv_people_list = findViewById(R.id.rv_people_list);
        tv_basics_meal_count = findViewById(R.id.tv_basics_meal_count);
        tv_doctor_consult_count = findViewById(R.id.tv_doctor_consult_count);
        tv_disease_meal_count = findViewById(R.id.tv_disease_meal_count);
        tv_client_count = findViewById(R.id.tv_client_count);
        tv_drug_store_count = findViewById(R.id.tv_drug_store_count);
        tv_unusual_pressure_count = findViewById(R.id.tv_unusual_pressure_count);
        tv_unusual_glucose_count = findViewById(R.id.tv_unusual_glucose_count);
        tv_user_equity_people_count = findViewById(R.id.tv_user_equity_people_count);
        tv_user_equity_money = findViewById(R.id.tv_user_equity_money);

        tv_base_title.setText("分店详情");
        tv_company_name.setText(shopName);
        adapter = new PeopleListAdapter(list);
        // Two columns, so staff entries lay out in pairs; for example, five people fill three
        // rows.
        rv_people_list.setLayoutManager(new GridLayoutManager(activity, 2));
        rv_people_list.setAdapter(adapter);
    }

    @Override
    public void initData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("shopId", shopId);
        // Calls the same address as the clerk home screen's totals request, but with the ids of
        // the branch chosen by the caller.
        NetWorkUtil.getNetWorkUtil().requestForm(activity, "http://203.0.113.10:9012/app/physicalShop/side/index", map, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String s) {
                BaseResult<PharmacyHome> entity = JSONParser.fromJson(s, new TypeToken<BaseResult<PharmacyHome>>() {
                }.getType());
                // Everything below runs only when the code equals "10000". Otherwise the server
                // message is shown as a toast and the screen keeps its previous state.
                if (entity.getCode().equals("10000")) {
                    PharmacyHome home = entity.getData();
                    // Cleared before refilling so that a repeated response never duplicates
                    // people. If the user list is null, the grid ends up empty.
                    list.clear();
                    if (home.getUserList() != null) {
                        list.addAll(home.getUserList());
                    }
                    adapter.notifyDataSetChanged();
                    // When the activation block is missing, the three package counts keep their
                    // previous text.
                    ActivationCount count = home.getShopActivationCount();
                    if (count != null) {
                        tv_basics_meal_count.setText(String.valueOf(count.getJichuSystemAll()));
                        tv_doctor_consult_count.setText(String.valueOf(count.getZixunCountAll()));
                        // The disease-package figure joins the two counts with +, so numeric
                        // counts 3 and 5 show 8.
                        tv_disease_meal_count.setText(String.valueOf(count.getGaoxueCountAll() + count.getTangniaoCountAll()));
                    }
                    tv_client_count.setText(String.valueOf(home.getUserClientSideCountAll()));
                    tv_drug_store_count.setText(String.valueOf(home.getPhysicalShopSideCountAll()));
                    if (home.getShopMessureCount() != null) {
                        tv_unusual_pressure_count.setText(String.valueOf(home.getShopMessureCount().getGaoxueMessureCountExceptionAll()));
                        tv_unusual_glucose_count.setText(String.valueOf(home.getShopMessureCount().getTangniaoMessureCountExceptionAll()));
                    }
                    if (home.getUserEquityStatistics() != null) {
                        // The people count gets 人 appended, so 7 shows as 7人.
                        tv_user_equity_people_count.setText(home.getUserEquityStatistics().getEquityTotalPeople() + "人");
                        tv_user_equity_money.setText(home.getUserEquityStatistics().getEquityStatistics());
                    }
                } else {
                    ToastUtils.showToast(activity, entity.getMessage());
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Binds each staff entry to item_people_list, with one text per person.
     */
    private class PeopleListAdapter extends BaseQuickAdapter<CompanyPeopleList, BaseViewHolder> {
        public PeopleListAdapter(@Nullable List<CompanyPeopleList> data) {
            super(R.layout.item_people_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CompanyPeopleList item) {
            // Joins the role and the name with a full-width colon, so role 药师 shows as 药师：
            // followed by the user's name.
            helper.setText(R.id.tv_people_name, item.getRoleName() + "：" + item.getUserName());
        }
    }
}
