/*
 * Shows a read-only detail page for an order that is past payment, such as awaiting delivery,
 * completed or in another state. initData sends the orderNum extra to the same order-detail
 * endpoint used by the unpaid screen. The reply goes through setBaseInfoData, which fills contact,
 * dates and amounts and picks the title and section visibility from the order state. The drug rows
 * then replace the list behind the adapter. No listeners are set, so the page only displays data.
 */
package com.welriren.taianuser.ui.trade.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualafen.user.R;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.welriren.taianuser.adapter.DCDDrugsInfoPayAdapter;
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
 * 临时慢性病用户订单详情（待配送，已完成，其他）
 */
public class TemporaryOrderInfoOtherActivity extends BaseActivity {
    /**
     * View references bound in initView; ll_order_info_1 and ll_order_info_2 are the sections
     * whose visibility depends on order state.
     */
    CustomTitleBar custom_order_info_other;
    TextView tv_order_info_other_1;
    TextView tv_order_info_other_2;
    TextView tv_order_info_other_3;
    TextView tv_order_info_other_4;
    TextView tv_order_info_other_6;
    TextView tv_order_info_other_9;
    TextView tv_order_info_other_14;
    TextView tv_order_info_other_18;
    LinearLayout ll_order_info_1;
    LinearLayout ll_order_info_2;
    RecyclerView rv_order_info_other;
    /**
     * Set from the "orderNum" extra in initData and sent as medicine_orderNum.
     */
    private String orderNum;
    private DCDDrugsInfoPayAdapter mDrugsInfoAdapter;
    /**
     * Shared by reference with mDrugsInfoAdapter; initData refills this same list so the adapter
     * sees the new rows.
     */
    private ArrayList<OrderInfoEntity.OrderInfoEntityList> mOrderInfoEntityLists = new ArrayList<>();

    /**
     * fragment 跳转
     */
    public static void actionStart(Fragment mFragment, String orderNum) {
        Intent intent = new Intent(mFragment.getActivity(), TemporaryOrderInfoOtherActivity.class);
        intent.putExtra("orderNum", orderNum);
        mFragment.startActivity(intent);
    }


    /**
     * activity 跳转
     */
    public static void actionStart(Activity mActivity, String orderNum) {
        Intent intent = new Intent(mActivity, TemporaryOrderInfoOtherActivity.class);
        intent.putExtra("orderNum", orderNum);
        mActivity.startActivity(intent);
    }


    @Override
    protected void initUI() {
        setContentView(R.layout.activity_temporary_order_info_other);
    }

    @Override
    protected void initView() {
        tv_order_info_other_1 = findViewById(R.id.tv_order_info_other_1);
        tv_order_info_other_2 = findViewById(R.id.tv_order_info_other_2);
        tv_order_info_other_3 = findViewById(R.id.tv_order_info_other_3);
        tv_order_info_other_4 = findViewById(R.id.tv_order_info_other_4);
        tv_order_info_other_6 = findViewById(R.id.tv_order_info_other_6);
        tv_order_info_other_9 = findViewById(R.id.tv_order_info_other_9);
        rv_order_info_other = findViewById(R.id.rv_order_info_other);
        ll_order_info_2 = findViewById(R.id.ll_order_info_2);
        custom_order_info_other = findViewById(R.id.custom_order_info_other);
        tv_order_info_other_14 = findViewById(R.id.tv_order_info_other_14);
        tv_order_info_other_18 = findViewById(R.id.tv_order_info_other_18);
        ll_order_info_1 = findViewById(R.id.ll_order_info_1);
    }

    @Override
    protected void initSet() {

    }

    @Override
    protected void initAdapter() {
        mDrugsInfoAdapter = new DCDDrugsInfoPayAdapter(mOrderInfoEntityLists);
        rv_order_info_other.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rv_order_info_other.setAdapter(mDrugsInfoAdapter);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Read here rather than in initSet, just before it is sent.
        orderNum = intent.getStringExtra("orderNum");

        HashMap<String, String> hashMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        hashMap.put("medicine_orderNum", orderNum);
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, R.string.loading, "http://203.0.113.10:9012//taianlogin/medicineOrderDeaitls", hashMap, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    OrderInfoEntity entity = new OrderInfoEntity(jsonObject);
                    if ("ok".equals(entity.getResult())) {
                        setBaseInfoData(entity);
                        // Clearing first means a second load replaces the drug rows instead of
                        // appending to them.
                        mOrderInfoEntityLists.clear();
                        mOrderInfoEntityLists.addAll(entity.getOrderInfoEntityLists());
                        mDrugsInfoAdapter.notifyDataSetChanged();
                    } else {
                        PopUpUtil.getPopUpUtil().showToast(mContext, entity.getSuccess());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Only JSONException is caught here; other exceptions thrown in
                    // setBaseInfoData are not handled by this catch.
                    PopUpUtil.getPopUpUtil().showToast(mContext, "数据解析失败");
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

    /**
     * Fills the header from the loaded order and chooses the title text and visible sections from
     * medicne_orderState.
     */
    private void setBaseInfoData(OrderInfoEntity entity) {
        tv_order_info_other_1.setText(entity.getUser_name() + "　" + entity.getUser_mobile());
        tv_order_info_other_2.setText(entity.getProvince() + "　" + entity.getUser_addr());
        // Uses the device's default locale and time zone, so the same timestamp can display
        // differently on different devices.
        SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        tv_order_info_other_3.setText(entity.getMedicne_orderNum());
        // Expects the pay date as epoch-millisecond digits; Long.valueOf throws
        // NumberFormatException for null or non-numeric text.
        tv_order_info_other_4.setText(dataFormat.format(new Date(Long.valueOf(entity.getMedicne_pay_date()))));

        String medicne_orderState = entity.getMedicne_orderState();
        // State "5" hides both sections; "3" shows both and the sign date; any other state sets
        // the title to other and only hides ll_order_info_2.
        if ("5".equals(medicne_orderState)) {
            custom_order_info_other.setTitleText("待配送");
            ll_order_info_2.setVisibility(View.GONE);
            ll_order_info_1.setVisibility(View.GONE);
        } else if ("3".equals(medicne_orderState)) {
            custom_order_info_other.setTitleText("已完成");
            ll_order_info_2.setVisibility(View.VISIBLE);
            ll_order_info_1.setVisibility(View.VISIBLE);
            // The sign date is parsed only for state "3", so other states need no numeric sign
            // date.
            tv_order_info_other_14.setText(dataFormat.format(new Date(Long.valueOf(entity.getMedicine_sign_date()))));
        } else {
            ll_order_info_2.setVisibility(View.GONE);
            custom_order_info_other.setTitleText("其他");
        }
        // The price and the subsidy amount are formatted the same way and shown after a yen sign.
        tv_order_info_other_6.setText("¥" + CommonUtil.getCommonUtil().initMoneyShow(entity.getMedicne_newPrice()));
        tv_order_info_other_9.setText("¥" + CommonUtil.getCommonUtil().initMoneyShow(entity.getSubsidy_payments()));
        // The pay type is shown as the text returned by the server.
        tv_order_info_other_18.setText(entity.getMedicine_payType());
    }
}
