/*
 * Lists medicine orders for the logged-in user's shop in two tabs, unfinished (state "0") and
 * completed (state "1"), and opens a detail screen for a tapped row. Tab clicks, pull-to-refresh
 * and a RefreshOrderEvent all rerun initData, which refills the shared list in place from the
 * server response. The activity stays registered on EventBus for its whole lifetime, so orders
 * completed on the detail screen reload this list.
 */
package com.qualafen.greencube.newui.pharmacyclerkclient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.greencube.entity.OrderList;
import com.qualafen.greencube.entity.OrderListEntity;
import com.qualafen.medicinestore.R;
import com.free.commonlibrary.base.BaseActivity;
import com.free.commonlibrary.entity.UserInfo;
import com.free.commonlibrary.event.RefreshOrderEvent;
import com.free.commonlibrary.utils.DateUtils;
import com.free.commonlibrary.utils.JSONParser;
import com.free.commonlibrary.utils.LoginApi;
import com.free.commonlibrary.utils.NetWorkUtil;
import com.free.commonlibrary.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 诊所药房用药建议list
 */
public class DoctorOrderListActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_unfinished_list, tv_completed_list;
    private RecyclerView rv_list;
    private SwipeRefreshLayout srl_data;

    /**
     * The adapter shares this list, so it is cleared and refilled in place rather than reassigned;
     * that way the adapter keeps seeing the current rows.
     */
    private List<OrderList> list = new ArrayList<>();
    private OrderListAdapter adapter;
    /**
     * Holds the current tab's status, which is sent as orderStatus and passed on to the detail
     * screen. It starts at "0" to match the unfinished tab.
     */
    private String orderState = "0";
    private UserInfo userInfo;


    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_doctor_order_list);
        // initView must run before initData, because it sets userInfo, whose shop id initData
        // sends.
        initView();
        initData();
        EventBus.getDefault ().register (this);
    }

    /**
     * The event is delivered on the main thread, so the reload and the adapter update it leads to
     * run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public  void onEvent(RefreshOrderEvent event) {
        initData ();
    }
    @Override
    protected void onDestroy () {
        super.onDestroy ();
        // Unregistering here pairs with the register in onCreate, so a destroyed activity receives
        // no further events.
        EventBus.getDefault ().unregister (this);
    }

    public static  void goDoctorOrderListActivity(Context activity){
        activity.startActivity (new Intent(activity, DoctorOrderListActivity.class));
    }

    @Override
    public void initView () {
        tv_unfinished_list =  findViewById (R.id.tv_unfinished_list);
        tv_completed_list =  findViewById (R.id.tv_completed_list);
        rv_list =  findViewById (R.id.rv_list);
        srl_data =  findViewById (R.id.srl_data);

        srl_data.setColorSchemeResources(R.color.colorMain);
        // A pull-down reloads the current tab, and onFinish below clears the spinner once the
        // request ends.
        srl_data.setOnRefreshListener(this::initData);
        adapter = new OrderListAdapter(list);
        rv_list.setLayoutManager (new LinearLayoutManager(activity));
        rv_list.setAdapter (adapter);
        // The row index maps straight into list. The current orderState tells the detail screen
        // whether to offer its submit button.
        adapter.setOnItemClickListener ((adapter, view, i) ->
                OrderDetailActivity.goOrderDetailActivity (activity,list.get(i).getId (),orderState));
        userInfo = LoginApi.getInstance().getUserInfo();
        tv_unfinished_list.setOnClickListener (this);
        tv_completed_list.setOnClickListener (this);
    }

    @Override
    public void initData () {
        Map<String, String> map = new HashMap<> ();
        map.put("shopId",userInfo.getShopId ());
        map.put("roleId","3");
        map.put("orderStatus",orderState);
        map.put("flag","1");

        NetWorkUtil.getNetWorkUtil().requestForm (activity, "http://203.0.113.1:9012/app/medicineOrder/getMedicineOrderListByRole", map, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess (String result) {
               OrderListEntity entity = JSONParser.fromJson (result,OrderListEntity.class);
               // Only code "10000" replaces the rows, and a success with null or empty data leaves
               // an empty list. Any other code keeps the old rows and shows the server message.
               if (entity.getCode ().equals ("10000")){
                   list.clear();
                   if (entity.getData ()!=null&&entity.getData ().size ()>0){
                       list.addAll (entity.getData ());
                   }
                   adapter.notifyDataSetChanged ();

               }else{
                   ToastUtils.showToast (activity,entity.getMessage ());
               }
            }

            @Override
            public void onFinish () {
                srl_data.setRefreshing (false);
            }

            @Override
            public void onStart () {

            }
        });

    }

    @Override
    public void onClick (View view) {
        switch (view.getId ()) {
          case R.id.tv_unfinished_list:
              // Both tab labels are reset first, so only the tapped one keeps the highlight
              // colour.
              clearTextColor();
              tv_unfinished_list.setTextColor (getResources ().getColor (R.color.colorMain));
              orderState = "0";
              initData ();
              break;
            case R.id.tv_completed_list:
                clearTextColor();
                tv_completed_list.setTextColor (getResources ().getColor (R.color.colorMain));
                orderState = "1";
                initData ();
                break;

        }
    }
    private void clearTextColor(){
        tv_unfinished_list.setTextColor (getResources ().getColor (R.color.colorTitle));
        tv_completed_list.setTextColor (getResources ().getColor (R.color.colorTitle));
    }

    private class OrderListAdapter extends BaseQuickAdapter<OrderList,BaseViewHolder>{

        public OrderListAdapter (@Nullable List<OrderList> data) {
            super (R.layout.item_order_list, data);
        }

        @Override
        protected void convert (BaseViewHolder helper, OrderList item) {
            // Each row shows the prescriber name after a fixed label, plus the creation time
            // formatted by DateUtils.
            helper.setText (R.id.tv_doctor_name,"开药人："+item.getSendUserName ())
                    .setText (R.id.tv_order_time, DateUtils.stampToDateMedOrder (item.getCreateTime ()));
        }
    }
}
