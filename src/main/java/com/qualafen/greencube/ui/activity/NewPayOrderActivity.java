/*
 * Shows the drug lines of one medicine order and lets the user act on that order, depending on the
 * user type. The order id and a select type arrive as intent extras. selectType decides whether
 * the send row is visible, and the logged-in user type decides which views show and which request
 * a tap on that row sends. initData fetches the order details into a list that the RecyclerView
 * adapter shares. userType "3" sends a zero-amount order confirmation, userType "0" or "5" sends
 * the order to the pharmacy, and both show the same success dialog when the result is "10000".
 */
package com.qualafen.greencube.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.greencube.entity.MedicalOrderDetail;
import com.qualafen.greencube.entity.MedicalOrderDetailEntity;
import com.qualafen.greencube.ui.activity.dialog.BuyMedicineTitleDialog;
import com.qualafen.greencube.ui.activity.dialog.SendDrugSuccessDialog;
import com.qualafen.medicinestore.R;
import com.free.commonlibrary.base.BaseActivity;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.free.commonlibrary.utils.DateUtils;
import com.free.commonlibrary.utils.LoginApi;
import com.free.commonlibrary.utils.NetWorkUtil;
import com.free.commonlibrary.utils.ToastUtils;
import com.welriren.taianuser.entity.SendDrugEntity;
import com.welriren.taianuser.utils.JSONParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewPayOrderActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_period_state;
    private PharmacyClassAdapter adapter;
    private TextView tv_start_time, tv_this_start_time, tv_next_time, tv_title;
    private LinearLayout ll_send;
    /**
     * The adapter is built on this same list instance, so initData refills it in place and calls
     * notifyDataSetChanged instead of replacing it.
     */
    private List<MedicalOrderDetail> list = new ArrayList<>();
    private RecyclerView rv_drug_list;
    private String orderNum;
    private String selectType;
    /**
     * Intent extra keys written by goNewPayOrderActivity and read back in initView.
     */
    public static final String ORDER_NUM = "orderNum";
    public static final String SELECT_TYPE = "selectType";
    private TextView tv_send_drug_store;
    private String userType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_pay_order);
        initView();
        initData();
    }


    /**
     * Starts the screen with the order id and select type as string extras; initView expects both
     * to be set.
     */
    public static void goNewPayOrderActivity(Context context, String orderNum, String selectType) {
        Intent intent = new Intent(context, NewPayOrderActivity.class);
        intent.putExtra(ORDER_NUM, orderNum);
        intent.putExtra(SELECT_TYPE, selectType);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        // Read before any view work, because both the visibility rules below and onClick branch on
        // it; no logged-in user info would fail here.
        userType = LoginApi.getInstance().getUserInfo().getUserType();
        ll_period_state = findViewById(R.id.ll_period_state);
        tv_start_time = findViewById(R.id.tv_start_time);
        tv_this_start_time = findViewById(R.id.tv_this_start_time);
        tv_next_time = findViewById(R.id.tv_next_time);
        rv_drug_list = findViewById(R.id.rv_drug_list);
        ll_send = findViewById(R.id.ll_send);
        tv_send_drug_store = findViewById(R.id.tv_send_drug_store);
        ll_send.setOnClickListener(this);
        tv_title = findViewById(R.id.tv_title);
        rv_drug_list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new PharmacyClassAdapter(list);
        rv_drug_list.setAdapter(adapter);
        orderNum = getIntent().getStringExtra(ORDER_NUM);
        selectType = getIntent().getStringExtra(SELECT_TYPE);
        // A null selectType throws here. "1" hides the send row, and every other value shows it.
        if (selectType.equals("1")) {
            ll_send.setVisibility(View.GONE);
        } else {
            ll_send.setVisibility(View.VISIBLE);
        }


        // Tapping the title opens BuyMedicineTitleDialog with the animated dialog style; no data
        // is passed to it.
        tv_title.setOnClickListener(view -> {
            BuyMedicineTitleDialog dialog = new BuyMedicineTitleDialog();
            dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyleAnim);
            dialog.show(getSupportFragmentManager(), "");
        });

        // Type "3" hides the store label and the title, and types "0" and "5" show them. Any other
        // type keeps the layout's default visibility.
        if (userType.equals("3")) {
            tv_send_drug_store.setVisibility(View.GONE);
            tv_title.setVisibility(View.GONE);

        } else if (userType.equals("0") || userType.equals("5")) {
            tv_send_drug_store.setVisibility(View.VISIBLE);
            tv_title.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void initData() {
        // Without an order id no request is made and the list stays empty.
        if (TextUtils.isEmpty(orderNum)) return;

        HashMap<String, String> params = new HashMap<>();
        params.put("medicineOrderId", orderNum);

        NetWorkUtil.getNetWorkUtil().requestForm(activity, "加载中", "http://203.0.113.1:9012/app/patient/side/medicineOrderDetailsToPatientSide", params, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                MedicalOrderDetailEntity medicalOrderDetailEntity = JSONParser.fromJson(result, MedicalOrderDetailEntity.class);

                // On code "10000" the old rows are replaced. A null data field leaves the list
                // empty rather than failing. Any other code keeps the current rows and toasts the
                // server message.
                if (medicalOrderDetailEntity.getCode().equals("10000")) {
                    list.clear();
                    if (medicalOrderDetailEntity.getData() != null) list.addAll(medicalOrderDetailEntity.getData());
                    adapter.notifyDataSetChanged();

                } else {
                    ToastUtils.showToast(activity, medicalOrderDetailEntity.getMessage());
                }
            }


            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * Registered only on ll_send, so every call is a tap on the send row. User types other than
     * "3", "0" and "5" do nothing.
     */
    @Override
    public void onClick(View v) {

        if (userType.equals("3")) {
            confirmOrder();
        } else if (userType.equals("0") || userType.equals("5")) {
            sendToDrug();
        }


    }

    /**
     * Posts the order number with subsidy, pay amount and invoice fixed at "0", a fixed body text
     * and the current token. Result "10000" shows SendDrugSuccessDialog; anything else pops up the
     * server content.
     */
    private void confirmOrder() {
        HashMap<String, String> map = new HashMap<>();
        map.put("medicine_orderNum", orderNum);
        map.put("subsidy_payments", "0");
        map.put("medicine_payAmount", "0");
        map.put("body", "在线买药");
        map.put("medicine_receiveAddId", "收货地址Id");
        map.put("medicine_invoice", "0");
        map.put("token", LoginApi.getInstance().getUserInfo().getToken());

        NetWorkUtil.getNetWorkUtil().requestForm(activity, "http://203.0.113.1:9012//prescribe/zeromo", map, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                SendDrugEntity sendDrugEntity = JSONParser.fromJson(result, SendDrugEntity.class);
                if (sendDrugEntity.getResult().equals("10000")) {

                    SendDrugSuccessDialog dialog = new SendDrugSuccessDialog();
                    dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyleAnim);
                    dialog.show(getSupportFragmentManager(), "");

                } else {
                    PopUpUtil.getPopUpUtil().showToast(activity, sendDrugEntity.getContent());
                }
            }

            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * Posts the same orderNum, here under the key orderId, together with the token. The result
     * handling is the same as in confirmOrder: "10000" shows the success dialog and anything else
     * shows the content as a popup.
     */
    private void sendToDrug() {

        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", orderNum);
        map.put("token", LoginApi.getInstance().getUserInfo().getToken());

        NetWorkUtil.getNetWorkUtil().requestForm(activity, "http://203.0.113.1:9012//consumer/confirmOrder", map, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                SendDrugEntity sendDrugEntity = JSONParser.fromJson(result, SendDrugEntity.class);
                if (sendDrugEntity.getResult().equals("10000")) {

                    SendDrugSuccessDialog dialog = new SendDrugSuccessDialog();
                    dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyleAnim);
                    dialog.show(getSupportFragmentManager(), "");

                } else {
                    PopUpUtil.getPopUpUtil().showToast(activity, sendDrugEntity.getContent());
                }

            }

            @Override
            public void onFinish() {

            }
        });

    }


    /**
     * Binds each MedicalOrderDetail to an item_drug_class row. Method and usage are joined with no
     * separator, so "口服" plus "一次两片" gives "用法用量：口服一次两片". A count of 2 shows as "X2", and
     * createTime is formatted by DateUtils.stampToDateMedOrder.
     */
    class PharmacyClassAdapter extends BaseQuickAdapter<MedicalOrderDetail, BaseViewHolder> {

        public PharmacyClassAdapter(@Nullable List<MedicalOrderDetail> data) {
            super(R.layout.item_drug_class, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MedicalOrderDetail item) {
            helper.setText(R.id.tv_drug_name, item.getMedicineName());
            helper.setText(R.id.tv_used, "用法用量：" + item.getMedicineDataMethod() + item.getMedicineDataUsage());
            helper.setText(R.id.tv_drug_count, "X" + item.getMedicineDataNumber());
            helper.setText(R.id.tv_start_time, DateUtils.stampToDateMedOrder(item.getCreateTime()));
        }
    }
}
