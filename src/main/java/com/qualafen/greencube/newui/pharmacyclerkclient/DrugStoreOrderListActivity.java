/*
 * Shows a read-only list of completed medicine orders (orderStatus "1") for the user's shop. The
 * list is filtered by a role id and titled with text, both passed in through
 * goDrugStoreOrderListActivity. It loads once in onCreate, with no pull-to-refresh or event
 * subscription. Tapping a row opens the detail screen in state "1", where the submit button is
 * hidden.
 */
package com.qualafen.greencube.newui.pharmacyclerkclient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.greencube.entity.OrderList;
import com.qualafen.greencube.entity.OrderListEntity;
import com.qualafen.medicinestore.R;
import com.free.commonlibrary.base.BaseActivity;
import com.free.commonlibrary.entity.UserInfo;
import com.free.commonlibrary.utils.DateUtils;
import com.free.commonlibrary.utils.JSONParser;
import com.free.commonlibrary.utils.LoginApi;
import com.free.commonlibrary.utils.NetWorkUtil;
import com.free.commonlibrary.utils.ToastUtils;
import com.welriren.taianuser.custom.CustomTitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DrugStoreOrderListActivity extends BaseActivity {

    private RecyclerView rv_list;
    private CustomTitleBar title_bar;

    private List<OrderList> list = new ArrayList<>();
    private OrderListAdapter adapter;
    /**
     * These intent extra keys are shared by the launcher and initView, and they must match for
     * title and roleId to arrive.
     */
    private static final String TITLE = "title";
    private static final String ROLE_ID = "roleId";
    private String title = "";
    private String roleId = "";
    private UserInfo userInfo;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_drug_store_order_list);
        initView();
        // initView runs first because it sets roleId and userInfo, both of which initData uses.
        initData();
    }

    public static  void goDrugStoreOrderListActivity(Context activity, String title, String roleId){
        Intent intent = new Intent(activity, DrugStoreOrderListActivity.class);
        intent.putExtra (TITLE,title);
        intent.putExtra (ROLE_ID,roleId);
        activity.startActivity (intent);
    }

    @Override
    public void initView () {
        rv_list =  findViewById (R.id.rv_list);
        title_bar =  findViewById (R.id.title_bar);

        title = getIntent().getStringExtra (TITLE);
        roleId = getIntent().getStringExtra (ROLE_ID);

        // The passed title is used as a prefix, with a fixed suffix appended.
        title_bar.setTitleText (title+"用药建议单");

        adapter = new OrderListAdapter(list);
        rv_list.setLayoutManager (new LinearLayoutManager(activity));
        rv_list.setAdapter (adapter);
        userInfo = LoginApi.getInstance().getUserInfo();
        // The state is fixed at "1" to match the completed orders requested, so the detail screen
        // opens without its submit button.
        adapter.setOnItemClickListener ((adapter, view, i) -> OrderDetailActivity.goOrderDetailActivity (activity,
                list.get (i).getId (),"1"));
    }

    @Override
    public void initData () {

        Map<String,String> map = new HashMap<> ();
        map.put("shopId",userInfo.getShopId ());
        map.put("roleId",roleId);
        // Unlike the doctor list, the status is always "1", and roleId comes from the intent
        // instead of being fixed.
        map.put("orderStatus","1");
        map.put("flag","1");

        NetWorkUtil.getNetWorkUtil ().requestForm (activity, "http://203.0.113.1:9012/app/medicineOrder/getMedicineOrderListByRole", map, new NetWorkUtil.OnSuccessListener () {
            @Override
            public void onSuccess (String result) {

                OrderListEntity entity  = JSONParser.fromJson (result,OrderListEntity.class);
                // Handling matches the doctor list. Code "10000" rebuilds the shared list in
                // place, leaving it empty if data is null or empty. Other codes keep the rows and
                // show the message.
                if (entity.getCode ().equals ("10000")){
                    list.clear();
                    if (entity.getData ()!=null&&entity.getData ().size ()>0){
                        list.addAll (entity.getData ());
                    }
                    adapter.notifyDataSetChanged ();
                }else {
                    ToastUtils.showToast (activity,entity.getMessage ());
                }

            }

            @Override
            public void onFinish () {

            }

            @Override
            public void onStart () {

            }
        });


    }

    private class OrderListAdapter extends BaseQuickAdapter<OrderList,BaseViewHolder> {

        public OrderListAdapter (@Nullable List<OrderList> data) {
            super (R.layout.item_order_list, data);
        }

        @Override
        protected void convert (BaseViewHolder helper, OrderList item) {
            helper.setText (R.id.tv_doctor_name,"开药人："+item.getSendUserName ())
                    .setText (R.id.tv_order_time, DateUtils.stampToDateMedOrder (item.getCreateTime ()));
        }
    }
}
