/*
 * Shows one medicine order, lets the user put part of a subsidy balance toward it, and then starts
 * a zero-amount, Alipay or WeChat payment. initData reads the order number from the intent and
 * sends two requests: findMoney for the usable subsidy, and one for the order details, which
 * setBaseInfoData turns into the views, moneyAll and maxMoney. A watcher on the subsidy field
 * keeps tv_order_info_pay_8 at moneyAll minus the entered subsidy, and the pay methods send that
 * text as the amount. The address comes back through onActivityResult, and a WeChat result arrives
 * as an EventBus MessageEvent, so the activity registers in initUI and unregisters in
 * onBaseDestroy.
 */
package com.welriren.taianuser.ui.trade.order;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualafen.user.R;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.free.commonlibrary.event.MessageEvent;
import com.free.commonlibrary.listener.OnCheckClickListener;
import com.free.commonlibrary.utils.PayUtil;
import com.free.commonlibrary.view.CustomCheckImage;
import com.welriren.taianuser.adapter.DrugsInfoPayAdapter;
import com.welriren.taianuser.base.BaseActivity;
import com.welriren.taianuser.entity.OrderInfoEntity;
import com.welriren.taianuser.utils.CommonUtil;
import com.welriren.taianuser.utils.JumpUtil;
import com.welriren.taianuser.utils.NetWorkUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交订单支付
 */

public class OrderInfoPayActivity extends BaseActivity {
    /**
     * Views bound in initView. tv_order_info_pay_8 holds the amount still to pay: the subsidy
     * watcher writes it and the pay paths read it back as the payment amount. tv_order_info_pay_9
     * is the pay button.
     */
    TextView tv_order_info_pay_1, tv_order_info_pay_2, tv_order_info_pay_3, tv_order_info_pay_4, tv_order_info_pay_5
            , tv_order_info_pay_6, tv_order_info_pay_7, tv_order_info_pay_8, tv_order_info_pay_9, tv_order_info_pay_10, tv_order_info_pay_11, tv_order_info_pay_12, tv_order_info_pay_13;
    RecyclerView rv_order_info_pay;
    /**
     * Address row; tapping it opens address management, and setBaseInfoData disables it once the
     * order is paid.
     */
    RelativeLayout rv_order_info_pay_1;
    /**
     * ll_order_info_pay_1 is shown when an address is set and ll_order_info_pay_2 when none is;
     * the code always shows exactly one of them.
     */
    LinearLayout ll_order_info_pay_1, ll_order_info_pay_2;
    /**
     * Subsidy amount the user enters. MInputFilter limits it to two decimals, and the watcher in
     * initListener checks it against canMoney and moneyAll.
     */
    EditText et_order_info_pay;

    private DrugsInfoPayAdapter mDrugsInfoPayAdapter;
    /**
     * An empty addressID means no address is chosen, and the pay button refuses to go on. moneyAll
     * is a decimal string that setBaseInfoData sets; it stays null until the order details arrive.
     */
    private String orderNum, addressID, medicne_newPrice, medicine_discount_price, pharmacy_fixed_telephone, moneyAll;

    /**
     * The adapter holds this same list object, so initData refills it in place instead of
     * replacing it.
     */
    private ArrayList<OrderInfoEntity.OrderInfoEntityList> mOrderInfoEntityLists = new ArrayList<>();


    @Override
    protected void initUI() {
        setContentView(R.layout.activity_order_info_pay);
        // Needed so onEvent can receive payment results; onBaseDestroy unregisters it again.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        tv_order_info_pay_1 = findViewById(R.id.tv_order_info_pay_1);
        tv_order_info_pay_2 = findViewById(R.id.tv_order_info_pay_2);
        tv_order_info_pay_3 = findViewById(R.id.tv_order_info_pay_3);
        tv_order_info_pay_4 = findViewById(R.id.tv_order_info_pay_4);
        tv_order_info_pay_5 = findViewById(R.id.tv_order_info_pay_5);
        tv_order_info_pay_6 = findViewById(R.id.tv_order_info_pay_6);
        tv_order_info_pay_7 = findViewById(R.id.tv_order_info_pay_7);
        tv_order_info_pay_8 = findViewById(R.id.tv_order_info_pay_8);
        tv_order_info_pay_9 = findViewById(R.id.tv_order_info_pay_9);
        rv_order_info_pay = findViewById(R.id.rv_order_info_pay);
        rv_order_info_pay_1 = findViewById(R.id.rv_order_info_pay_1);
        ll_order_info_pay_1 = findViewById(R.id.ll_order_info_pay_1);
        ll_order_info_pay_2 = findViewById(R.id.ll_order_info_pay_2);
        et_order_info_pay = findViewById(R.id.et_order_info_pay);
        tv_order_info_pay_11 = findViewById(R.id.tv_order_info_pay_11);
        tv_order_info_pay_12 = findViewById(R.id.tv_order_info_pay_12);
        tv_order_info_pay_10 = findViewById(R.id.tv_order_info_pay_10);
        tv_order_info_pay_13 = findViewById(R.id.tv_order_info_pay_13);
    }

    @Override
    protected void initSet() {
        // Keeps the subsidy field to at most two digits after the decimal point.
        et_order_info_pay.setFilters(new InputFilter[]{new MInputFilter()});
    }

    @Override
    protected void initAdapter() {
        // The adapter is built over the still-empty shared list; initData fills the list later and
        // notifies the adapter.
        mDrugsInfoPayAdapter = new DrugsInfoPayAdapter(mOrderInfoEntityLists);
        rv_order_info_pay.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rv_order_info_pay.setAdapter(mDrugsInfoPayAdapter);
    }

    @Override
    protected void initListener() {
        tv_order_info_pay_9.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View v) {
                // Payment needs a delivery address, because every pay request sends addressID as
                // medicine_receiveAddId.
                if (TextUtils.isEmpty(addressID)) {
                    PopUpUtil.getPopUpUtil().showToast(mContext, "请选择地址后尝试");
                    return;
                }
                // Parses the displayed amount due. Text that Double.valueOf cannot parse falls
                // into the catch below and shows an error toast.
                String money = tv_order_info_pay_8.getText().toString().trim();
                try {
                    // A zero amount, for example when the subsidy covers the whole order, skips
                    // the method dialog and goes straight to zeroShop.
                    if (Double.valueOf(money) == 0) {
                        zeroShop(orderNum);
                    } else {
                        View view1 = LayoutInflater.from(mContext).inflate(R.layout.show_select_pay, null);
                        TextView tv_show_pay_select_1 = view1.findViewById(R.id.tv_show_pay_select_1);
                        TextView tv_show_pay_select_2 = view1.findViewById(R.id.tv_show_pay_select_2);
                        LinearLayout ll_show_pay_select_1 = view1.findViewById(R.id.ll_show_pay_select_1);
                        LinearLayout ll_show_pay_select_2 = view1.findViewById(R.id.ll_show_pay_select_2);
                        CustomCheckImage custom_show_pay_select_1 = view1.findViewById(R.id.custom_show_pay_select_1);
                        CustomCheckImage custom_show_pay_select_2 = view1.findViewById(R.id.custom_show_pay_select_2);
                        // Alipay (the second option) starts as the preselected method.
                        custom_show_pay_select_2.setChecked(true);
                        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(mContext);
                        // Back and outside taps cannot close the sheet; only tv_show_pay_select_1
                        // dismisses it without paying.
                        mBottomSheetDialog.setCancelable(false);
                        mBottomSheetDialog.setContentView(view1);
                        mBottomSheetDialog.show();
                        ll_show_pay_select_1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each row toggles its own mark and clears the other, so at most
                                // one is checked. Tapping the checked row again leaves none
                                // checked, and confirming then does nothing.
                                custom_show_pay_select_1.toggle();
                                if (custom_show_pay_select_2.isChecked()) {
                                    custom_show_pay_select_2.setChecked(false);
                                }
                            }
                        });
                        ll_show_pay_select_2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                custom_show_pay_select_2.toggle();
                                if (custom_show_pay_select_1.isChecked()) {
                                    custom_show_pay_select_1.setChecked(false);
                                }
                            }
                        });
                        tv_show_pay_select_1.setOnClickListener(new OnCheckClickListener() {
                            @Override
                            protected void onCheckClick(View v) {
                                mBottomSheetDialog.dismiss();
                            }
                        });
                        // Confirm reads the current text of tv_order_info_pay_8 at tap time, not
                        // the value parsed when the sheet opened.
                        tv_show_pay_select_2.setOnClickListener(new OnCheckClickListener() {
                            @Override
                            protected void onCheckClick(View v) {
                                if (custom_show_pay_select_1.isChecked()) {//微信支付
                                    mBottomSheetDialog.dismiss();
                                    wxPay(orderNum, tv_order_info_pay_8.getText().toString());
                                }
                                // These are two separate checks, but the rows keep at most one
                                // method checked, so at most one payment request starts.
                                if (custom_show_pay_select_2.isChecked()) {//支付宝支付
                                    mBottomSheetDialog.dismiss();
                                    aliPay(orderNum, tv_order_info_pay_8.getText().toString());
                                }
                            }
                        });
                    }
                } catch (NumberFormatException ne) {
                    PopUpUtil.getPopUpUtil().showToast(mContext, "支付异常，请返回后重试");
                }
            }
        });
        rv_order_info_pay_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onActivityResult handles request code 901 and reads the address extras from it.
                JumpUtil.getJumpUtil().jumpAddressManageActivity(mActivity, true, false);
            }
        });
        // Recomputes the amount due on every edit of the subsidy field.
        et_order_info_pay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String ss = s.toString();
                try {
                    if (!TextUtils.isEmpty(ss)) {
                        // canMoney comes from findMoney and starts at 0, so any positive entry is
                        // cleared until that response has arrived.
                        if (Double.valueOf(ss) > canMoney) {//可用金额去计算
                            // The listener is removed around setText so that this programmatic
                            // change does not call back into the same watcher.
                            et_order_info_pay.removeTextChangedListener(this);
                            et_order_info_pay.setText("");
                            et_order_info_pay.addTextChangedListener(this);
                            PopUpUtil.getPopUpUtil().showToast(mContext, "补助余额不足");
                            tv_order_info_pay_8.setText(CommonUtil.getCommonUtil().initMoneyShow(moneyAll));
                        } else if (moneyAll != null) {
                            // BigDecimal subtraction avoids binary rounding. For example, moneyAll
                            // "25.50" minus entry "10.2" gives 15.3, which initMoneyShow formats
                            // for display.
                            BigDecimal value_1 = new BigDecimal(moneyAll);
                            BigDecimal value_2 = new BigDecimal(ss);
                            double value_3 = value_1.subtract(value_2).doubleValue();
                            // A subsidy larger than the order total is capped. With moneyAll 8.00,
                            // canMoney 20 and entry 12, the field becomes 8.00 and the amount due
                            // becomes 0.00, which later routes payment to zeroShop.
                            if (value_3 < 0) {
                                et_order_info_pay.removeTextChangedListener(this);
                                et_order_info_pay.setText(moneyAll);
                                et_order_info_pay.addTextChangedListener(this);
                                tv_order_info_pay_8.setText("0.00");
                            } else {
                                tv_order_info_pay_8.setText(CommonUtil.getCommonUtil().initMoneyShow("" + value_3));
                            }
                        }
                    } else {
                        // An empty field means no subsidy, so the full moneyAll is due again.
                        tv_order_info_pay_8.setText(CommonUtil.getCommonUtil().initMoneyShow(moneyAll));
                    }
                } catch (NumberFormatException ne) {
                    // Reached for text the filter lets through but Double cannot parse, such as
                    // "1.2.3" or "1.2.". The field is cleared and the full amount restored.
                    et_order_info_pay.removeTextChangedListener(this);
                    et_order_info_pay.setText("");
                    et_order_info_pay.addTextChangedListener(this);
                    tv_order_info_pay_8.setText(CommonUtil.getCommonUtil().initMoneyShow(moneyAll));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {
        // The order number must come in the "orderNum" intent extra; every request on this screen
        // sends it.
        orderNum = getIntent().getStringExtra("orderNum");
        // The balance request and the details request run independently and may finish in either
        // order; each writes only its own fields.
        findMoney();
        HashMap<String, String> hashMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        hashMap.put("medicine_orderNum", orderNum);
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, R.string.loading, "http://203.0.113.10:9012//taianlogin/medicineOrderDeaitls", hashMap, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String resultStr) {
                try {
                    OrderInfoEntity mOrderInfoEntity = new OrderInfoEntity(new JSONObject(resultStr));
                    // A "ok" result fills the screen and the drug list; any other result shows the
                    // server message that getSuccess returns.
                    if ("ok".equals(mOrderInfoEntity.getResult())) {
                        setBaseInfoData(mOrderInfoEntity);
                        // Clear, addAll and notify keep the adapter's list reference valid while
                        // replacing its contents.
                        mOrderInfoEntityLists.clear();
                        mOrderInfoEntityLists.addAll(mOrderInfoEntity.getOrderInfoEntityLists());
                        mDrugsInfoPayAdapter.notifyDataSetChanged();
                    } else {
                        PopUpUtil.getPopUpUtil().showToast(mContext, mOrderInfoEntity.getSuccess());
                    }
                } catch (JSONException je) {
                    je.printStackTrace();
                    PopUpUtil.getPopUpUtil().showToast(mContext, "订单信息获取失败，请返回后重试");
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

    @Override
    protected void onBaseDestroy() {
        super.onBaseDestroy();
        // Pairs with the register call in initUI, so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    //基本信息赋值
    private void setBaseInfoData(OrderInfoEntity mOrderInfoEntity) {
        // Order state "0" enables payment and address changes. Any other state value is treated as
        // paid and disables both.
        if ("0".equals(mOrderInfoEntity.getMedicne_orderState())) {//未付款
            tv_order_info_pay_9.setEnabled(true);
            rv_order_info_pay_1.setEnabled(true);
            tv_order_info_pay_9.setText("前往支付");
        } else {//已支付
            tv_order_info_pay_9.setEnabled(false);
            rv_order_info_pay_1.setEnabled(false);
            tv_order_info_pay_9.setText("已支付");
        }
        // An empty address id from the server shows the no-address layout and blocks the pay
        // button until one is chosen.
        addressID = mOrderInfoEntity.getAddressId();
        pharmacy_fixed_telephone = mOrderInfoEntity.getPharmacy_phone();
        tv_order_info_pay_1.setText(mOrderInfoEntity.getUser_name() + "　" + mOrderInfoEntity.getUser_mobile());
        tv_order_info_pay_2.setText(mOrderInfoEntity.getProvince() + "　" + mOrderInfoEntity.getUser_addr());
        if (TextUtils.isEmpty(addressID)) {
            ll_order_info_pay_1.setVisibility(View.GONE);
            ll_order_info_pay_2.setVisibility(View.VISIBLE);
        } else {
            ll_order_info_pay_1.setVisibility(View.VISIBLE);
            ll_order_info_pay_2.setVisibility(View.GONE);
        }
        String medicne_freight = mOrderInfoEntity.getMedicne_freight();
        medicne_newPrice = mOrderInfoEntity.getMedicne_newPrice();
        medicine_discount_price = mOrderInfoEntity.getMedicine_discount_price();
        // The medicare, subsidy and points lines are only displayed; moneyAll below is built only
        // from price, freight and discount.
        tv_order_info_pay_3.setText("¥" + CommonUtil.getCommonUtil().initMoneyShow(medicne_newPrice));
        tv_order_info_pay_4.setText("+¥" + CommonUtil.getCommonUtil().initMoneyShow(medicne_freight));
        tv_order_info_pay_5.setText("-¥" + CommonUtil.getCommonUtil().initMoneyShow(mOrderInfoEntity.getMedicare_payments()));
        tv_order_info_pay_6.setText("-¥" + CommonUtil.getCommonUtil().initMoneyShow(mOrderInfoEntity.getSubsidy_payments()));
        tv_order_info_pay_7.setText("-¥" + CommonUtil.getCommonUtil().initMoneyShow(mOrderInfoEntity.getDeduction_integral()));
        tv_order_info_pay_11.setText(mOrderInfoEntity.getPharmacy_name());
        tv_order_info_pay_12.setText(mOrderInfoEntity.getPharmacy_phone());
        tv_order_info_pay_10.setText("-¥" + CommonUtil.getCommonUtil().initMoneyShow(medicine_discount_price));

        //计算总价格
        BigDecimal value_1 = new BigDecimal(medicne_newPrice);
        // Price, freight and discount must each be numeric text, because the BigDecimal
        // constructor rejects anything else.
        BigDecimal value_2 = new BigDecimal(medicne_freight);
        BigDecimal value_3 = new BigDecimal(medicine_discount_price);//3是减的
        // Amount before subsidy is price + freight − discount. For example, 30.00 + 5.00 − 2.50 =
        // 32.50, shown in tv_order_info_pay_8 and used as the cap by the subsidy watcher.
        moneyAll = value_1.add(value_2).subtract(value_3).toString();
        tv_order_info_pay_8.setText(CommonUtil.getCommonUtil().initMoneyShow(moneyAll));
        // maxMoney is price + freight without the discount, e.g. 35.00. It is passed to the
        // pay-success screen together with the amount actually due.
        maxMoney = value_1.add(value_2).toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 901 that carry data are handled; a null data intent leaves
        // the address unchanged.
        if (requestCode ==901 && data != null) {
            String MainTitle = data.getStringExtra("MainTitle");
            String ViceTitle = data.getStringExtra("ViceTitle");
            String ID = data.getStringExtra("ID");
            // Only non-empty extras overwrite the shown name line, address line and addressID.
            if (!TextUtils.isEmpty(MainTitle)) {
                tv_order_info_pay_1.setText(MainTitle);
            }
            if (!TextUtils.isEmpty(ViceTitle)) {
                tv_order_info_pay_2.setText(ViceTitle);
            }
            if (!TextUtils.isEmpty(ID)) {
                addressID = ID;
            }
            // AddressCode 0, which is also the default when the extra is absent, clears addressID
            // even if an ID was just read, and switches to the no-address layout.
            int AddressCode = data.getIntExtra("AddressCode", 0);
            if (AddressCode == 0) {
                addressID = "";
                ll_order_info_pay_1.setVisibility(View.GONE);
                ll_order_info_pay_2.setVisibility(View.VISIBLE);
            } else {
                ll_order_info_pay_1.setVisibility(View.VISIBLE);
                ll_order_info_pay_2.setVisibility(View.GONE);
            }
        }
    }

    //0元支付
    private void zeroShop(String orderNum) {
        // Zero-amount order: sends payAmount "0", invoice "0", the chosen address and the entered
        // subsidy, with no payment SDK involved.
        HashMap<String, String> hashMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);

        hashMap.put("medicine_orderNum", orderNum);
        hashMap.put("medicine_payAmount", "0");
        hashMap.put("body", "0元购药");
        hashMap.put("medicine_receiveAddId", addressID);
        hashMap.put("medicine_invoice", "0");

        String subsidy_payments = et_order_info_pay.getText().toString().trim();
        // An empty subsidy field is sent as "0"; aliPay and wxPay do the same.
        if (TextUtils.isEmpty(subsidy_payments)) {
            subsidy_payments = "0";
        }
        hashMap.put("subsidy_payments", subsidy_payments);
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, R.string.submit, "http://203.0.113.10:9012//taalp/zeromo", hashMap, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String resultStr) {
                try {
                    JSONObject object = new JSONObject(resultStr);
                    // Success needs result "ok" and data.flag true. A false flag shows the data's
                    // flagcount text, a non-ok result shows content, and a missing data object
                    // does nothing.
                    if ("ok".equals(object.optString("result"))) {
                        JSONObject object_1 = object.optJSONObject("data");
                        if (object_1 != null) {
                            if (object_1.optBoolean("flag", false)) {
                                Intent refreshIntent = new Intent();
                                // Broadcasts the paid order number so any receiver for this action
                                // can refresh its order view.
                                refreshIntent.setAction("com.welriren.taianuser.order.refresh");
                                refreshIntent.putExtra("orderNum", orderNum);
                                sendBroadcast(refreshIntent);

                                // Opens the success screen with maxMoney and the displayed amount
                                // due.
                                JumpUtil.getJumpUtil().jumpPaySuccessActivity(mActivity, orderNum, maxMoney, tv_order_info_pay_8.getText().toString(), "支付成功", true);
                            } else {
                                PopUpUtil.getPopUpUtil().showToast(mContext, object_1.optString("flagcount"));
                            }
                        }
                    } else {
                        PopUpUtil.getPopUpUtil().showToast(mContext, object.optString("content"));
                    }
                } catch (JSONException je) {
                    // Unparsable responses are only logged; the user gets no message on this path.
                    je.printStackTrace();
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
     * Stays "0.0" until setBaseInfoData has run.
     */
    private String maxMoney = "0.0";

    //支付宝支付
    private void aliPay(String orderNum, String money) {
        // Alipay takes the amount in yuan exactly as displayed, under medicine_payAmount.
        HashMap<String, String> hashMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);

        hashMap.put("medicine_orderNum", orderNum);
        hashMap.put("medicine_payAmount", money);
        hashMap.put("body", "支付宝购药");
        hashMap.put("medicine_receiveAddId", addressID);
        hashMap.put("medicine_invoice", "0");

        String subsidy_payments = et_order_info_pay.getText().toString().trim();
        if (TextUtils.isEmpty(subsidy_payments)) {
            subsidy_payments = "0";
        }
        hashMap.put("subsidy_payments", subsidy_payments);
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, R.string.submit, "http://203.0.113.10:9012//taalp/almo", hashMap, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String resultStr) {
                try {
                    JSONObject object = new JSONObject(resultStr);
                    if ("ok".equals(object.optString("result"))) {
                        JSONObject object_1 = object.optJSONObject("data");
                        if (object_1 != null) {
                            // The server-signed orderStr is handed to PayUtil. Its success
                            // callback broadcasts a refresh and opens the success screen, and its
                            // error callback toasts the message.
                            String orderStr = object_1.optString("orderStr");
                            PayUtil payUtil = new PayUtil();
                            payUtil.payALiPay(orderStr, mActivity, new PayUtil.OnALiPayResultListener() {
                                @Override
                                public void onSuccess(String result) {
                                    Intent refreshIntent = new Intent();
                                    refreshIntent.setAction("com.welriren.taianuser.order.refresh");
                                    refreshIntent.putExtra("orderNum", orderNum);
                                    sendBroadcast(refreshIntent);

                                    JumpUtil.getJumpUtil().jumpPaySuccessActivity(mActivity, orderNum, maxMoney, tv_order_info_pay_8.getText().toString(), "支付成功", true);
                                }

                                @Override
                                public void onError(String error) {
                                    PopUpUtil.getPopUpUtil().showToast(mContext, error);
                                }
                            });
                        }
                    } else {
                        PopUpUtil.getPopUpUtil().showToast(mContext, object.optString("content"));
                    }
                } catch (JSONException je) {
                    je.printStackTrace();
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

    //微信支付
    private void wxPay(String orderNum, String money) {
        // WeChat takes the amount in fen: the displayed yuan text times 100, with intValue
        // dropping any fraction, so "12.34" becomes 1234. money must be plain decimal text for
        // BigDecimal.
        BigDecimal value_1 = new BigDecimal(money);
        int value_2 = value_1.multiply(new BigDecimal("100")).intValue();

        HashMap<String, String> hashMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);

        hashMap.put("medicine_orderNum", orderNum);
        // Unlike aliPay, the amount goes under "parameter", not medicine_payAmount.
        hashMap.put("parameter", "" + value_2);//微信支付金额单位为分

        hashMap.put("body", "微信购药");
        hashMap.put("medicine_receiveAddId", addressID);
        hashMap.put("medicine_invoice", "0");

        String subsidy_payments = et_order_info_pay.getText().toString().trim();
        if (TextUtils.isEmpty(subsidy_payments)) {
            subsidy_payments = "0";
        }
        hashMap.put("subsidy_payments", subsidy_payments);
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, R.string.submit, "http://203.0.113.10:9012//tawxp/wxmo", hashMap, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String resultStr) {
                try {
                    JSONObject object = new JSONObject(resultStr);
                    if ("ok".equals(object.optString("result"))) {
                        JSONObject object_1 = object.optJSONObject("data");
                        if (object_1 != null) {
                            // The prepay fields from the server go straight to PayUtil.payWxPay.
                            // No result callback is given here; completion is handled in onEvent.
                            PayUtil payUtil = new PayUtil();
                            payUtil.payWxPay(mContext, object_1.optString("appid")
                                    , object_1.optString("partnerid")
                                    , object_1.optString("prepayid")
                                    , object_1.optString("package")
                                    , object_1.optString("noncestr")
                                    , object_1.optString("timestamp")
                                    , object_1.optString("sign"));
                        }
                    } else {
                        PopUpUtil.getPopUpUtil().showToast(mContext, object.optString("content"));
                    }
                } catch (JSONException je) {
                    je.printStackTrace();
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
     * Any MessageEvent posted on the default bus while this activity is registered opens the
     * success screen, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Uses the current orderNum, maxMoney and displayed amount due, the same arguments as the
        // other success paths.
        JumpUtil.getJumpUtil().jumpPaySuccessActivity(mActivity, orderNum, maxMoney, tv_order_info_pay_8.getText().toString(), "支付成功", true);
    }

    /**
     * InputFilter that limits how many digits may follow the decimal point (two by default);
     * initSet attaches it to the subsidy field.
     */
    private class MInputFilter implements InputFilter {
        private int mMaxLength = 2;

        public MInputFilter() {
            mMaxLength = 2;
        }

        public MInputFilter(int maxLength) {
            mMaxLength = maxLength;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // A dot typed into an empty field is replaced with "0.", so the text never starts with
            // a bare dot.
            if (dest.length() == 0 && source.equals(".")) {
                return "0.";
            }
            // Builds the text as it would look after this edit: the part before dstart, the
            // inserted source range, then the part after dend.
            String dValue = (dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length())).trim();
            Log.i("------------------", "filter: "+dValue);
            // Splits on a literal dot and checks only the part after the first dot. "12.345" gives
            // "345", which is one digit too many, so returning "" drops the insertion. Returning
            // null accepts the edit unchanged.
            String[] splitArray = dValue.split("[.]");
            if (splitArray != null && splitArray.length > 1) {
                String dotValue = splitArray[1];
                int diff = dotValue.length() - mMaxLength;
                if (diff > 0) {//超过两位小数
                    return "";
                }
            }
            return null;
        }

    }

    /**
     * Largest subsidy the user may enter this time. It is 0 until findMoney succeeds.
     */
    private double canMoney = 0;

    /**
     * Fetches the user's subsidy balance and per-use threshold; unlike the other requests it
     * passes no loading text resource.
     */
    private void findMoney() {
        HashMap<String, String> hashMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, "http://203.0.113.10:9012//tauser/realtime", hashMap, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String resultStr) {
                try {
                    JSONObject object = new JSONObject(resultStr);
                    if ("ok".equals(object.optString("result"))) {
                        JSONObject dataObject = object.optJSONObject("data");
                        if (dataObject != null) {
                            // Missing fields default to 0, which makes canMoney 0 and blocks any
                            // positive subsidy.
                            double user_money = dataObject.optDouble("user_money", 0);
                            double threshold = dataObject.optDouble("threshold", 0);
                            // canMoney becomes the smaller of balance and threshold. With balance
                            // 50 and threshold 30 it is 30; with balance 10 it is 10. A non-ok
                            // result leaves it at 0 without a message.
                            if (user_money - threshold >= 0) {
                                canMoney = threshold;
                                tv_order_info_pay_13.setText("（您本次可使用" + CommonUtil.getCommonUtil().initMoneyShow("" + threshold) + "元）");
                            } else {
                                canMoney = user_money;
                                tv_order_info_pay_13.setText("（您本次可使用" + CommonUtil.getCommonUtil().initMoneyShow("" + user_money) + "元）");
                            }
                        }
                    }
                } catch (JSONException je) {
                    je.printStackTrace();
                    PopUpUtil.getPopUpUtil().showToast(mContext, "补助余额获取失败，请返回后重试");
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
