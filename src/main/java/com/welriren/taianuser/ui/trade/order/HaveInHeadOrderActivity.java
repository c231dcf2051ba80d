/*
 * Shows a read-only detail page for one medicine order. The order number arrives as an intent
 * extra, and initData posts it to the order endpoint. The parsed response then fills a drug list
 * and a column of date, institution, money and pay-type labels. The success callback uses the
 * views found in initView and the adapter built in initAdapter, so both must be set up before a
 * response can arrive.
 */
package com.welriren.taianuser.ui.trade.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualafen.user.R;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.welriren.taianuser.adapter.NewDrugSuggestedAdapter;
import com.welriren.taianuser.base.BaseActivity;
import com.welriren.taianuser.entity.V1OrderInfoEntity;
import com.welriren.taianuser.utils.CommonUtil;
import com.welriren.taianuser.utils.JSONParser;
import com.welriren.taianuser.utils.NetWorkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HaveInHeadOrderActivity extends BaseActivity {
    private TextView tv_pay_type;
    private TextView tv_have_in_head_1;
    private TextView tv_have_in_head_2;
    private TextView tv_have_in_head_3;
    private TextView tv_have_in_head_4;
    private TextView tv_have_in_head_5;
    private TextView tv_have_in_head_6;
    private TextView tv_have_in_head_7;
    private TextView tv_have_in_head_8;
    private TextView tv_have_in_head_9;
    private RecyclerView rv_have_in_head;
    /**
     * Three separator views and three rows that initOrderInfo hides together when the order's
     * period flag is "0".
     */
    private View v_have_in_head_order_1;
    private View v_have_in_head_order_2;
    private View v_have_in_head_order_3;
    private LinearLayout ll_have_in_head_order_1;
    private LinearLayout ll_have_in_head_order_2;
    private LinearLayout ll_have_in_head_order_3;
    /**
     * Built over mDetailBeans, so refreshing the list in place and notifying this adapter is
     * enough to redraw the drug rows.
     */
    private NewDrugSuggestedAdapter mNewDrugSuggestedAdapter;

    /** 集合数据 */
    private List<V1OrderInfoEntity.DataBean.DetailBean> mDetailBeans = new ArrayList<>();

    // 订单号
    private String orderNumber;

    // 上个界面传过来的订单号
    public static void actionStart(Activity activity, String orderNumber) {
        // The extra key "orderNumber" must match the key initData reads back.
        Intent intent = new Intent(activity, HaveInHeadOrderActivity.class);
        intent.putExtra("orderNumber", orderNumber);
        activity.startActivity(intent);
    }

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_have_in_head_order);
    }

    @Override
    protected void initSet() {

    }

    @Override
    protected void initView() {
        tv_have_in_head_1 = (TextView) findViewById(R.id.tv_have_in_head_1);
        tv_have_in_head_2 = (TextView) findViewById(R.id.tv_have_in_head_2);
        tv_have_in_head_3 = (TextView) findViewById(R.id.tv_have_in_head_3);
        tv_have_in_head_4 = (TextView) findViewById(R.id.tv_have_in_head_4);
        tv_have_in_head_5 = (TextView) findViewById(R.id.tv_have_in_head_5);
        tv_have_in_head_6 = (TextView) findViewById(R.id.tv_have_in_head_6);
        tv_have_in_head_7 = (TextView) findViewById(R.id.tv_have_in_head_7);
        tv_have_in_head_8 = (TextView) findViewById(R.id.tv_have_in_head_8);
        tv_have_in_head_9 = (TextView) findViewById(R.id.tv_have_in_head_9);
        rv_have_in_head = (RecyclerView) findViewById(R.id.rv_have_in_head);
        tv_pay_type = (TextView) findViewById(R.id.tv_pay_type);

        v_have_in_head_order_1 = findViewById(R.id.v_have_in_head_order_1);
        v_have_in_head_order_2 = findViewById(R.id.v_have_in_head_order_2);
        v_have_in_head_order_3 = findViewById(R.id.v_have_in_head_order_3);
        ll_have_in_head_order_1 = (LinearLayout) findViewById(R.id.ll_have_in_head_order_1);
        ll_have_in_head_order_2 = (LinearLayout) findViewById(R.id.ll_have_in_head_order_2);
        ll_have_in_head_order_3 = (LinearLayout) findViewById(R.id.ll_have_in_head_order_3);
    }

    @Override
    protected void initAdapter() {
        // The adapter receives this same list instance; onSuccess clears and refills it rather
        // than replacing it, so reassigning mDetailBeans would leave the adapter showing the old
        // list.
        mNewDrugSuggestedAdapter = new NewDrugSuggestedAdapter(mDetailBeans);
        rv_have_in_head.setLayoutManager(new LinearLayoutManager(this));
        rv_have_in_head.setAdapter(mNewDrugSuggestedAdapter);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // A missing or empty order number skips the request entirely, leaving the labels as the
        // layout defines them.
        orderNumber = getIntent().getStringExtra("orderNumber");

        if (!TextUtils.isEmpty(orderNumber)) {
            // Starts from the shared parameter map NetWorkUtil builds for this context and adds
            // the order number under medicine_orderNum.
            HashMap<String, String> hashMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
            hashMap.put("medicine_orderNum", orderNumber);

            // The request shows the loading string while it runs; onStart and onFinish do nothing
            // here, so all handling happens in onSuccess.
            NetWorkUtil.getNetWorkUtil().requestForm(mContext, R.string.loading, "http://203.0.113.10:9012//v3/user/getMedicineOrder", hashMap, new NetWorkUtil.OnSuccessListener() {
                @Override
                public void onSuccess(String response) {
                    V1OrderInfoEntity entity = JSONParser.fromJson(response, V1OrderInfoEntity.class);
                    // Only an exact "ok" result is treated as success; any other value, including
                    // null, shows the server's content text as a toast and changes nothing on
                    // screen.
                    if ("ok".equals(entity.getResult())) {
                        V1OrderInfoEntity.DataBean data = entity.getData();
                        if (data != null) {
                            V1OrderInfoEntity.DataBean.AddrBean addr = data.getAddr();
                            V1OrderInfoEntity.DataBean.OrderBean order = data.getOrder();
                            List<V1OrderInfoEntity.DataBean.DetailBean> detail = data.getDetail();
                            // A null detail list keeps whatever rows were shown before, while an
                            // empty list clears them.
                            if (detail != null) {
                                mDetailBeans.clear();
                                mDetailBeans.addAll(detail);
                                mNewDrugSuggestedAdapter.notifyDataSetChanged();
                            }
                            // Runs even when detail was null; initOrderInfo itself handles a null
                            // order.
                            initOrderInfo(order);
                        }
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

    /**
     * Fills the labels from the order; a null order leaves every label untouched.
     */
    private void initOrderInfo(V1OrderInfoEntity.DataBean.OrderBean bean) {
        // Each of the five amounts goes through initMoneyShow and then gets a "¥" prefix, while
        // the dates, institution name and pay type are shown as received.
        if (bean != null) {
            // 发病月份
            tv_have_in_head_1.setText(bean.getOnset_time());
            // 当前日期
            tv_have_in_head_2.setText(bean.getCreate_date());
            // 下期时间
            tv_have_in_head_3.setText(bean.getPeriod_date_next());
            // 购药机构
            tv_have_in_head_4.setText(bean.getPs_name());
            // 药品费用
            tv_have_in_head_5.setText("¥" + CommonUtil.getCommonUtil().initMoneyShow(bean.getMedicine_newPrice()));
            // 医保支付
            tv_have_in_head_6.setText("¥" + CommonUtil.getCommonUtil().initMoneyShow(bean.getMedicare_payments()));
            // 个人支付
            tv_have_in_head_7.setText("¥" + CommonUtil.getCommonUtil().initMoneyShow(bean.getZf()));
            // 补助支付
            tv_have_in_head_8.setText("¥" + CommonUtil.getCommonUtil().initMoneyShow(bean.getSubsidy_payments()));
            // 合计支付
            tv_have_in_head_9.setText("¥" + CommonUtil.getCommonUtil().initMoneyShow(bean.getMedicine_payAmount()));
            // 支付方式
            tv_pay_type.setText(bean.getMedicine_payType_str());

            // A period flag of "0" hides all six period-related views; any other value, including
            // null, leaves them as the layout sets them. Nothing here makes them visible again.
            if ("0".equals(bean.getPeriod_is())) {
                v_have_in_head_order_1.setVisibility(View.GONE);
                v_have_in_head_order_2.setVisibility(View.GONE);
                v_have_in_head_order_3.setVisibility(View.GONE);
                ll_have_in_head_order_1.setVisibility(View.GONE);
                ll_have_in_head_order_2.setVisibility(View.GONE);
                ll_have_in_head_order_3.setVisibility(View.GONE);
            }
        }
    }
}
