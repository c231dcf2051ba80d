/*
 * Loads one medicine order by the order number in the starting Intent and fills a detail screen
 * with it. initView binds the views, initAdapter attaches a DrugsInfoAdapter to the shared item
 * list, and initData posts a form request. On an "ok" reply, the callback fills the header, status
 * and price fields through setBaseInfoData, then replaces the list contents and notifies the
 * adapter. pharmacy_fixed_telephone is written by setBaseInfoData and read by the call-button
 * listener, so a tap before the reply arrives passes the empty default to the dialog.
 */
package com.welriren.taianuser.ui.trade.order;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualafen.user.R;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.free.commonlibrary.listener.OnCheckClickListener;
import com.welriren.taianuser.adapter.DrugsInfoAdapter;
import com.welriren.taianuser.base.BaseActivity;
import com.welriren.taianuser.custom.CustomTitleBar;
import com.welriren.taianuser.entity.OrderInfoEntity;
import com.welriren.taianuser.utils.CommonUtil;
import com.welriren.taianuser.utils.NetWorkUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作用: 药品订单详情页面
 */
public class OrderInfoOtherActivity extends BaseActivity {
    TextView tv_order_info_other_1, tv_order_info_other_2,
            tv_order_info_other_3, tv_order_info_other_4, tv_order_info_other_5,
            tv_order_info_other_6, tv_order_info_other_7, tv_order_info_other_8,
            tv_order_info_other_9, tv_order_info_other_10, tv_order_info_other_11,
            tv_order_info_other_12, tv_order_info_other_13, tv_order_info_other_14,
            tv_order_info_other_15, tv_order_info_other_16, tv_order_info_other_17,
            tv_order_info_other_18;

    LinearLayout ll_order_info_1, ll_order_info_2,
            ll_order_info_3, ll_order_info_4;

    TextView tv_order_info_pay_11, tv_order_info_pay_12;

    RecyclerView rv_order_info_other;

    View v_order_info_1, v_order_info_2;

    CustomTitleBar custom_order_info_other;

    private DrugsInfoAdapter mDrugsInfoAdapter;

    /**
     * The adapter holds this same instance; it is never reassigned, only cleared and refilled, so
     * notifyDataSetChanged is enough to refresh the list.
     */
    private ArrayList<OrderInfoEntity.OrderInfoEntityList> mOrderInfoEntityLists = new ArrayList<>();

    /**
     * Set in initData and read by the tv_order_info_other_13 click handler.
     */
    private String orderNum;

    //药店固定电话
    private String pharmacy_fixed_telephone = "";

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_order_info_other);
    }

    @Override
    protected void initView() {
        tv_order_info_other_1 = (TextView) findViewById(R.id.tv_order_info_other_1);
        tv_order_info_other_2 = (TextView) findViewById(R.id.tv_order_info_other_2);
        tv_order_info_other_3 = (TextView) findViewById(R.id.tv_order_info_other_3);
        tv_order_info_other_4 = (TextView) findViewById(R.id.tv_order_info_other_4);
        tv_order_info_other_5 = (TextView) findViewById(R.id.tv_order_info_other_5);
        tv_order_info_other_6 = (TextView) findViewById(R.id.tv_order_info_other_6);
        tv_order_info_other_7 = (TextView) findViewById(R.id.tv_order_info_other_7);
        tv_order_info_other_8 = (TextView) findViewById(R.id.tv_order_info_other_8);
        tv_order_info_other_9 = (TextView) findViewById(R.id.tv_order_info_other_9);
        tv_order_info_other_10 = (TextView) findViewById(R.id.tv_order_info_other_10);
        tv_order_info_other_11 = (TextView) findViewById(R.id.tv_order_info_other_11);
        tv_order_info_other_12 = (TextView) findViewById(R.id.tv_order_info_other_12);
        tv_order_info_other_13 = (TextView) findViewById(R.id.tv_order_info_other_13);


        rv_order_info_other = (RecyclerView) findViewById(R.id.rv_order_info_other);


        ll_order_info_1 = (LinearLayout) findViewById(R.id.ll_order_info_1);
        ll_order_info_2 = (LinearLayout) findViewById(R.id.ll_order_info_2);


        v_order_info_1 = findViewById(R.id.v_order_info_1);
        v_order_info_2 = findViewById(R.id.v_order_info_2);

        custom_order_info_other = (CustomTitleBar) findViewById(R.id.custom_order_info_other);

        tv_order_info_other_14 = (TextView) findViewById(R.id.tv_order_info_other_14);
        tv_order_info_other_15 = (TextView) findViewById(R.id.tv_order_info_other_15);
        tv_order_info_other_16 = (TextView) findViewById(R.id.tv_order_info_other_16);
        tv_order_info_other_17 = (TextView) findViewById(R.id.tv_order_info_other_17);
        tv_order_info_other_18 = (TextView) findViewById(R.id.tv_order_info_other_18);

        ll_order_info_3 = (LinearLayout) findViewById(R.id.ll_order_info_3);
        ll_order_info_4 = (LinearLayout) findViewById(R.id.ll_order_info_4);

        tv_order_info_pay_11 = (TextView) findViewById(R.id.tv_order_info_pay_11);
        tv_order_info_pay_12 = (TextView) findViewById(R.id.tv_order_info_pay_12);
    }

    @Override
    protected void initSet() {

    }

    @Override
    protected void initAdapter() {
        mDrugsInfoAdapter = new DrugsInfoAdapter(mOrderInfoEntityLists);
        rv_order_info_other.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rv_order_info_other.setAdapter(mDrugsInfoAdapter);
    }

    @Override
    protected void initListener() {
        // Opens DrugSuggestExpainActivity with the current orderNum, which is null until initData
        // has run.
        tv_order_info_other_13.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View v) {
                DrugSuggestExpainActivity.actionStart(mContext, orderNum);
            }
        });
        //点击拨打电话
        tv_order_info_other_12.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View v) {
                PopUpUtil.getPopUpUtil().showTellDialog(mActivity, pharmacy_fixed_telephone);
            }
        });
    }

    @Override
    protected void initData() {
        // getStringExtra gives null when the extra is missing, and that null is put into the
        // request map unchanged.
        orderNum = getIntent().getStringExtra("orderNum");
        // Starts from the shared parameter map built by NetWorkUtil and adds the order-number key
        // this request needs.
        HashMap<String, String> hashMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        hashMap.put("medicine_orderNum", orderNum);

        NetWorkUtil.getNetWorkUtil().requestForm(mContext, R.string.loading, "http://203.0.113.10:9012//taianlogin/medicineOrderDeaitls",
                hashMap, new NetWorkUtil.OnSuccessListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        try {
                            OrderInfoEntity orderInfoEntity = new OrderInfoEntity(new JSONObject(result));
                            String isSuccess = orderInfoEntity.getResult();
                            // Only a result of "ok" updates the screen; any other result shows
                            // getSuccess() as a toast and leaves the fields as they were.
                            if ("ok".equals(isSuccess)) {

                                setBaseInfoData(orderInfoEntity);
                                // Clearing before addAll makes a repeated response replace the
                                // items rather than append to them.
                                mOrderInfoEntityLists.clear();
                                mOrderInfoEntityLists.addAll(orderInfoEntity.getOrderInfoEntityLists());
                                mDrugsInfoAdapter.notifyDataSetChanged();

                            } else {
                                PopUpUtil.getPopUpUtil().showToast(mContext, orderInfoEntity.getSuccess());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * 设置基本数据
     */
    private void setBaseInfoData(OrderInfoEntity mOrderInfoEntity) {
        // A full-width space separates the joined values to match the Chinese text layout.
        tv_order_info_other_1.setText(mOrderInfoEntity.getUser_name() + "　" + mOrderInfoEntity.getUser_mobile());
        tv_order_info_other_2.setText(mOrderInfoEntity.getProvince() + "　" + mOrderInfoEntity.getUser_addr());
        // The pattern gives year年month月day日 followed by 24-hour time, using the device's default
        // time zone and locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");

        tv_order_info_other_3.setText(mOrderInfoEntity.getMedicne_orderNum());
        // The pay date must arrive as a numeric millisecond string, because Long.valueOf throws
        // NumberFormatException for null or non-numeric text.
        tv_order_info_other_4.setText(simpleDateFormat.format(new Date(Long.valueOf(mOrderInfoEntity.getMedicne_pay_date()))));

        String medicne_orderState = mOrderInfoEntity.getMedicne_orderState();
        String sfsmb = mOrderInfoEntity.getSfsmb();
        // "0" shows block 4 and hides block 3, "1" does the reverse, and any other value leaves
        // both as the layout set them.
        if ("0".equals(sfsmb)) {
            ll_order_info_3.setVisibility(View.GONE);
            ll_order_info_4.setVisibility(View.VISIBLE);
        } else if ("1".equals(sfsmb)) {
            ll_order_info_3.setVisibility(View.VISIBLE);
            ll_order_info_4.setVisibility(View.GONE);
        }

        // In state "1", only block 1 shows, separator 2 is hidden, both date fields show the
        // placeholder 一 一 一, and the title is blank.
        if ("1".equals(medicne_orderState)) {
            ll_order_info_1.setVisibility(View.VISIBLE);
            ll_order_info_2.setVisibility(View.GONE);

            v_order_info_2.setVisibility(View.GONE);

            tv_order_info_other_5.setText("一 一 一");
            tv_order_info_other_14.setText("一 一 一");
            custom_order_info_other.setTitleText("");
        } else {
            v_order_info_2.setVisibility(View.VISIBLE);

            // State "5" is titled 待配送; it shows the delivery date and a placeholder for the sign
            // date.
            if ("5".equals(medicne_orderState)) {
                custom_order_info_other.setTitleText("待配送");
                ll_order_info_1.setVisibility(View.VISIBLE);
                ll_order_info_2.setVisibility(View.VISIBLE);

                tv_order_info_other_5.setText(simpleDateFormat.format(new Date(Long.valueOf(mOrderInfoEntity.getMedicne_delivery_date()))));
                tv_order_info_other_14.setText("一 一 一");
            } else if ("3".equals(medicne_orderState)) {
                // State "3" is titled 已完成 and shows both the delivery and sign dates, so both
                // values must parse as millisecond numbers.
                custom_order_info_other.setTitleText("已完成");
                ll_order_info_1.setVisibility(View.VISIBLE);
                ll_order_info_2.setVisibility(View.VISIBLE);
                tv_order_info_other_5.setText(simpleDateFormat.format(new Date(Long.valueOf(mOrderInfoEntity.getMedicne_delivery_date()))));
                tv_order_info_other_14.setText(simpleDateFormat.format(new Date(Long.valueOf(mOrderInfoEntity.getMedicine_sign_date()))));
            } else {
                // For any other state, both date blocks are hidden and tv_order_info_other_5 and
                // tv_order_info_other_14 keep their earlier text.
                ll_order_info_1.setVisibility(View.GONE);
                ll_order_info_2.setVisibility(View.GONE);
                custom_order_info_other.setTitleText("其他");
            }
        }
        //药品金额tv_order_info_other_6
        tv_order_info_other_6.setText("¥" + CommonUtil.getCommonUtil().initMoneyShow(mOrderInfoEntity.getMedicine_oldPrice()));
        //运费tv_order_info_other_7
        tv_order_info_other_7.setText("+¥" + CommonUtil.getCommonUtil().initMoneyShow(mOrderInfoEntity.getMedicne_freight()));
        //医保支付tv_order_info_other_8
        tv_order_info_other_8.setText("-¥" + CommonUtil.getCommonUtil().initMoneyShow(mOrderInfoEntity.getMedicare_payments()));
        //补贴支付tv_order_info_other_9
        tv_order_info_other_9.setText("-¥" + CommonUtil.getCommonUtil().initMoneyShow(mOrderInfoEntity.getSubsidy_payments()));
        //积分抵扣tv_order_info_other_10
        tv_order_info_other_10.setText("-¥" + CommonUtil.getCommonUtil().initMoneyShow(mOrderInfoEntity.getDeduction_integral()) + "积分");
        //总计tv_order_info_other_11
        tv_order_info_other_11.setText("¥" + CommonUtil.getCommonUtil().initMoneyShow(mOrderInfoEntity.getMedicne_payAmount()));

        // Repeats the medical-insurance amount already shown in tv_order_info_other_8, for the
        // second price block.
        tv_order_info_other_15.setText("-¥" + CommonUtil.getCommonUtil().initMoneyShow(mOrderInfoEntity.getMedicare_payments()));

        tv_order_info_other_16.setText("-¥" + CommonUtil.getCommonUtil().initMoneyShow(mOrderInfoEntity.getGwybx()));

        tv_order_info_other_17.setText("-¥" + CommonUtil.getCommonUtil().initMoneyShow(mOrderInfoEntity.getMedicine_discount_price()));
        //药店名称与固定电话
        pharmacy_fixed_telephone = mOrderInfoEntity.getPharmacy_phone();
        tv_order_info_pay_11.setText(mOrderInfoEntity.getPharmacy_name());
        tv_order_info_pay_12.setText(pharmacy_fixed_telephone);
    }
}
