/*
 * Loads one medicine order by id and shows its patient details and drug lines. For orders not in
 * state "1", it lets the user enter an equity value and submit the order as done. The order id and
 * state arrive as intent extras, and in initView the state decides whether the equity row or the
 * submit button is visible. Submitting opens InputUserEquityDialog, whose callback sends the value
 * to the server. On the accepted result codes a RefreshOrderEvent is posted so subscribed lists
 * reload.
 */
package com.qualafen.greencube.newui.pharmacyclerkclient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.greencube.entity.DrugDetail;
import com.qualafen.greencube.entity.OrderDetail;
import com.qualafen.greencube.entity.OrderDetailEntity;
import com.qualafen.greencube.newui.dialog.InputUserEquityDialog;
import com.qualafen.medicinestore.R;
import com.free.commonlibrary.base.BaseActivity;
import com.free.commonlibrary.base.BaseResult;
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

/**
 * Description: 用药建议单详情
 */
public class OrderDetailActivity extends BaseActivity {

    private TextView tv_order_number, tv_open_drug_time, tv_open_drug_people_name, tv_user_phone,
            tv_use_equity, tv_user_address, tv_user_name;
    private RecyclerView rv_drug_list;
    private Button btn_submit_order;
    private LinearLayout ll_use_equity;

    private List<DrugDetail> list = new ArrayList<> ();
    private DrugListAdapter adapter;

    /**
     * These extra keys are written by goOrderDetailActivity and read back in initView.
     */
    private static final String ORDER_ID = "orderId";
    private static final String ORDER_STATE = "orderState";
    /**
     * orderState must not be null, since initView calls equals on it.
     */
    private String orderId, orderState;
    /**
     * Set from each successful detail response and read only by showOrderDetail.
     */
    private OrderDetail orderDetail;
    private UserInfo userInfo;


    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_order_detail);
        userInfo = LoginApi.getInstance().getUserInfo();
        // initView must run before initData, because initData sends the orderId that initView
        // reads from the intent.
        initView();
        initData();
    }

    public static void goOrderDetailActivity(Context activity, String orderId, String orderState) {
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        intent.putExtra(ORDER_ID, orderId);
        intent.putExtra(ORDER_STATE, orderState);
        activity.startActivity(intent);
    }


    @Override
    public void initView() {
        tv_order_number = findViewById(R.id.tv_order_number);
        tv_open_drug_time = findViewById(R.id.tv_open_drug_time);
        tv_open_drug_people_name = findViewById(R.id.tv_open_drug_people_name);
        tv_user_phone = findViewById(R.id.tv_user_phone);
        tv_use_equity = findViewById(R.id.tv_use_equity);
        tv_user_address = findViewById(R.id.tv_user_address);
        tv_user_name = findViewById(R.id.tv_user_name);
        rv_drug_list = findViewById(R.id.rv_drug_list);
        btn_submit_order = findViewById(R.id.btn_submit_order);
        ll_use_equity = findViewById(R.id.ll_use_equity);

        orderId = getIntent().getStringExtra(ORDER_ID);
        orderState = getIntent().getStringExtra(ORDER_STATE);

        // State "1" shows the equity row and hides the submit button. Any other value, such as "0"
        // from the unfinished tab, does the opposite.
        if (orderState.equals("1")) {
            ll_use_equity.setVisibility(View.VISIBLE);
            btn_submit_order.setVisibility(View.GONE);
            tv_use_equity.setVisibility(View.VISIBLE);
        } else {
            ll_use_equity.setVisibility(View.GONE);
            btn_submit_order.setVisibility(View.VISIBLE);
            tv_use_equity.setVisibility(View.GONE);

        }

        adapter = new DrugListAdapter(list);
        rv_drug_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_drug_list.setAdapter(adapter);

        btn_submit_order.setOnClickListener(view -> showInputEquityDialog());

    }

    // 显示输入用户权益的对话框
    private void showInputEquityDialog() {
        final InputUserEquityDialog dialog = new InputUserEquityDialog ();
        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
        dialog.show(getSupportFragmentManager(), "");
        // The listener is attached after show(). It receives the entered equity text and passes it
        // to completeOrder.
        dialog.setOnClickListener(equity -> completeOrder(equity));
    }

    // 完成订单
    private void completeOrder(String equity) {
        Map<String, String> map = new HashMap<>();
        map.put("id", orderId);
        map.put("equity", equity);

        // Unlike the other requests here, this one sends the map as a JSON body.
        String json = JSONParser.parseJson(map);

        NetWorkUtil.getNetWorkUtil().requestFormJson(activity, "", "http://203.0.113.1:9012/app/physicalShop/side/updateMedicineState",
                json, new NetWorkUtil.OnSuccessListener() {
                    @Override
                    public void onSuccess(String result) {

                        BaseResult baseResult = JSONParser.fromJson (result,BaseResult.class);
                        // On code "10000" the button is hidden, listening lists are told to
                        // reload, and the screen closes.
                        if (baseResult.getCode ().equals ("10000")){
                            ToastUtils.showToast (activity,"订单提交成功");
                            btn_submit_order.setVisibility (View.GONE);
                            EventBus.getDefault ().post (new RefreshOrderEvent());
                            finish();

                        }else if(baseResult.getCode ().equals ("300")){
                            // For code "300" the server message is shown, the button is hidden and
                            // lists are told to reload, as on success, but the screen stays open.
                            ToastUtils.showToast (activity,baseResult.getMessage ());
                            btn_submit_order.setVisibility (View.GONE);
                            EventBus.getDefault ().post (new RefreshOrderEvent());
                        }else{
                            // Any other code only shows the message, so the button stays visible
                            // and the user can submit again.
                            ToastUtils.showToast (activity,baseResult.getMessage ());
                        }
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onStart() {

                    }
                });
    }


    @Override
    public void initData() {

        Map<String, String> map = new HashMap<>();
        // The order is fetched by the id from the intent, and orderState plays no part in this
        // request.
        map.put("medicineOrderId", orderId);
        NetWorkUtil.getNetWorkUtil().requestForm(activity, "http://203.0.113.1:9012/app/physicalShop/side/getMedicineOrderDetailsToShop", map, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                OrderDetailEntity entity = JSONParser.fromJson(result, OrderDetailEntity.class);
                // Only code "10000" stores the detail and fills the views. Otherwise the previous
                // content stays and the server message is shown.
                if (entity.getCode().equals("10000")) {
                    orderDetail = entity.getData();
                    showOrderDetail();
                } else {
                    ToastUtils.showToast (activity,entity.getMessage ());
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Copies orderDetail into the text views. The equity value gets a unit suffix, so 20 becomes
     * "20分", and a null or empty address is shown as empty text.
     */
    private void showOrderDetail() {
        //订单编号
        tv_order_number.setText(orderDetail.getMedicineOrderId());
        //开药时间
        tv_open_drug_time.setText(DateUtils.stampToDateMedOrder(orderDetail.getCreateTime()));
        //开药人
        tv_open_drug_people_name.setText(orderDetail.getSendUserName ());
        //用户姓名
        tv_user_name.setText(orderDetail.getReceiveUserName ());
        //用户电话
        tv_user_phone.setText(orderDetail.getPhone ());
        //用户权益
        tv_use_equity.setText(orderDetail.getEquity() + "分");
        //用户地址
        tv_user_address.setText(TextUtils.isEmpty(orderDetail.getAddress ()) ? "" : orderDetail.getAddress ());

        // Drug lines are rebuilt in place in the adapter's list, and null or empty details leave
        // it empty.
        list.clear();
        if (orderDetail.getDetails() != null && orderDetail.getDetails().size() > 0) {
            list.addAll(orderDetail.getDetails());
        }
        adapter.notifyDataSetChanged();
    }

    private class DrugListAdapter extends BaseQuickAdapter<DrugDetail, BaseViewHolder> {

        public DrugListAdapter(@Nullable List<DrugDetail> data) {
            super(R.layout.item_drug_detail, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DrugDetail item) {
            // Usage joins method and dosage with no separator, and the count gets an "x" prefix,
            // so 2 becomes "x2".
            helper.setText(R.id.tv_drug_name, item.getMedicineName())
                    .setText(R.id.tv_usage_info, "用法用量：" + item.getMedicineDataMethod() + item.getMedicineDataUsage())
                    .setText(R.id.tv_drug_count, "x" + item.getMedicineDataNumber());
        }
    }
}
