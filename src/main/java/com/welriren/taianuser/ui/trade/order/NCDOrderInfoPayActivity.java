/*
 * Shows one medicine order fetched by its order number, lets the user pick a delivery address and
 * enter a subsidy amount, then submits payment to one of three server endpoints. initData starts
 * two independent requests: the order details, which setBaseInfoData turns into the views plus
 * moneyAll and maxMoney, and the subsidy balance, which findMoney turns into canMoney. The text
 * watcher on the subsidy field combines moneyAll and canMoney to keep the payable total in
 * tv_ncd_order_info_pay_money current. The pay button reads that total back: zero goes to
 * zeroShop, anything else opens a bottom sheet that calls wxPay or aliPay. Successful payments
 * broadcast a refresh action with the order number and open the success screen.
 */
package com.welriren.taianuser.ui.trade.order;

import android.content.Context;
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualafen.user.R;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.free.commonlibrary.event.MessageEvent;
import com.free.commonlibrary.listener.OnCheckClickListener;
import com.free.commonlibrary.utils.PayUtil;
import com.free.commonlibrary.view.CustomCheckImage;
import com.welriren.taianuser.adapter.DCDDrugsInfoPayAdapter;
import com.welriren.taianuser.base.BaseActivity;
import com.welriren.taianuser.entity.OrderInfoEntity;
import com.welriren.taianuser.utils.CommonUtil;
import com.welriren.taianuser.utils.JumpUtil;
import com.welriren.taianuser.utils.NetWorkUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class NCDOrderInfoPayActivity extends BaseActivity {

    /**
     * Lists the order's drug lines through mDCDDrugsInfoPayAdapter. initSet turns its focus off.
     */
    RecyclerView rv_dcd_order_info_pay;
    FrameLayout fl_ncd_order_info_pay_address;
    /**
     * The two address rows work as a pair. ll_order_info_pay_1 is shown when an address ID is
     * known and ll_order_info_pay_2 when it is empty; setBaseInfoData and onActivityResult always
     * set both visibilities together.
     */
    LinearLayout ll_order_info_pay_1;
    LinearLayout ll_order_info_pay_2;

    TextView tv_order_info_pay_1;
    TextView tv_order_info_pay_2;
    /**
     * Pay button; setBaseInfoData enables it only while the order state is "0".
     */
    TextView tv_ncd_order_info_pay_go_money;
    /**
     * Payable total after the subsidy. The pay button, wxPay, aliPay and the success-screen jumps
     * all read it back as text, so whatever is written here must stay a number that Double and
     * BigDecimal can parse.
     */
    TextView tv_ncd_order_info_pay_money;
    TextView tv_ncd_order_info_pay_1;
    TextView tv_ncd_order_info_pay_2;
    TextView tv_ncd_order_info_pay_3;
    TextView tv_ncd_order_info_pay_4;
    TextView tv_ncd_order_info_pay_5;
    TextView tv_ncd_order_info_pay_6;
    TextView tv_ncd_order_info_pay_7;
    TextView tv_ncd_order_info_pay_8;
    TextView tv_ncd_order_info_pay_9;
    TextView tv_ncd_order_info_pay_10;
    TextView tv_ncd_order_info_pay_11;
    TextView tv_ncd_order_info_pay_12;
    TextView tv_ncd_order_info_pay_13;
    TextView tv_ncd_order_info_pay_16;

    /**
     * Subsidy amount entered by the user; MInputFilter limits it to two decimal places and the
     * text watcher caps it by canMoney and moneyAll.
     */
    EditText et_NCD_order_info_pay;

    private String pharmacy_fixed_telephone;//药店电话
    /**
     * Empty means no address is chosen, and the pay button stops with a toast in that case; every
     * pay request sends this as medicine_receiveAddId.
     */
    private String addressID;//地址ID
    private String medicare_payments;//医保支付
    /**
     * Order price as a BigDecimal string. It stays null until the details response arrives, and
     * the text watcher ignores input until then.
     */
    private String moneyAll;
    /**
     * Largest subsidy the user may enter, set by findMoney to the smaller of balance and
     * threshold. It stays 0 until that response arrives, so any positive input typed before then
     * counts as over the limit.
     */
    private double canMoney;
    /**
     * Order price plus medicare_payments, passed to the success screen.
     */
    private String maxMoney;
    private String orderNum;

    private DCDDrugsInfoPayAdapter mDCDDrugsInfoPayAdapter;
    /**
     * Backing list shared with the adapter. It is cleared and refilled in place so the adapter
     * keeps seeing the same list object.
     */
    private ArrayList<OrderInfoEntity.OrderInfoEntityList> mDrugData = new ArrayList<>();

    /**
     * Starts this screen. The orderNum extra is its only input and is read back in both initSet
     * and initData.
     */
    public static void actionStart(Context context, String orderNum) {
        Intent intent = new Intent(context, NCDOrderInfoPayActivity.class);
        intent.putExtra("orderNum", orderNum);
        context.startActivity(intent);
    }

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_ncdorder_info_pay);
    }

    @Override
    protected void initView() {
        rv_dcd_order_info_pay = findViewById(R.id.rv_dcd_order_info_pay);
        fl_ncd_order_info_pay_address = findViewById(R.id.fl_ncd_order_info_pay_address);
        ll_order_info_pay_1 = findViewById(R.id.ll_order_info_pay_1);
        ll_order_info_pay_2 = findViewById(R.id.ll_order_info_pay_2);
        tv_order_info_pay_1 = findViewById(R.id.tv_order_info_pay_1);
        tv_order_info_pay_2 = findViewById(R.id.tv_order_info_pay_2);
        tv_ncd_order_info_pay_go_money = findViewById(R.id.tv_ncd_order_info_pay_go_money);
        tv_ncd_order_info_pay_money = findViewById(R.id.tv_ncd_order_info_pay_money);
        tv_ncd_order_info_pay_1 = findViewById(R.id.tv_ncd_order_info_pay_1);
        tv_ncd_order_info_pay_2 = findViewById(R.id.tv_ncd_order_info_pay_2);
        tv_ncd_order_info_pay_3 = findViewById(R.id.tv_ncd_order_info_pay_3);
        tv_ncd_order_info_pay_4 = findViewById(R.id.tv_ncd_order_info_pay_4);
        tv_ncd_order_info_pay_5 = findViewById(R.id.tv_ncd_order_info_pay_5);
        tv_ncd_order_info_pay_6 = findViewById(R.id.tv_ncd_order_info_pay_6);
        tv_ncd_order_info_pay_7 = findViewById(R.id.tv_ncd_order_info_pay_7);
        tv_ncd_order_info_pay_8 = findViewById(R.id.tv_ncd_order_info_pay_8);
        tv_ncd_order_info_pay_9 = findViewById(R.id.tv_ncd_order_info_pay_9);
        tv_ncd_order_info_pay_10 = findViewById(R.id.tv_ncd_order_info_pay_10);
        tv_ncd_order_info_pay_11 = findViewById(R.id.tv_ncd_order_info_pay_11);
        tv_ncd_order_info_pay_12 = findViewById(R.id.tv_ncd_order_info_pay_12);
        tv_ncd_order_info_pay_13 = findViewById(R.id.tv_ncd_order_info_pay_13);
        tv_ncd_order_info_pay_16 = findViewById(R.id.tv_ncd_order_info_pay_16);
        et_NCD_order_info_pay = findViewById(R.id.et_NCD_order_info_pay);
    }

    @Override
    protected void initSet() {
        rv_dcd_order_info_pay.setFocusable(false);
        orderNum = getIntent().getStringExtra("orderNum");

        // setFilters replaces the field's whole filter array, so MInputFilter is the only input
        // filter on it afterwards.
        et_NCD_order_info_pay.setFilters(new InputFilter[]{new MInputFilter()});
    }

    @Override
    protected void initAdapter() {
        mDCDDrugsInfoPayAdapter = new DCDDrugsInfoPayAdapter(mDrugData);
        rv_dcd_order_info_pay.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rv_dcd_order_info_pay.setAdapter(mDCDDrugsInfoPayAdapter);
    }

    @Override
    protected void initListener() {
        //地址选择
        fl_ncd_order_info_pay_address.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View view) {
                JumpUtil.getJumpUtil().jumpAddressManageActivity(mActivity, true, false);
            }
        });
        //前往购药
        tv_ncd_order_info_pay_go_money.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View view) {
                // The address check runs before the amount is looked at, so neither zeroShop nor
                // the payment sheet can run without a receive address ID.
                if (TextUtils.isEmpty(addressID)) {
                    PopUpUtil.getPopUpUtil().showToast(mContext, "请选择地址后尝试");
                    return;
                }

                // The total is read from the label, not recomputed, so it reflects whatever the
                // text watcher last wrote there.
                String amount = tv_ncd_order_info_pay_money.getText().toString().trim();
                try {
                    // A total of exactly 0 means the subsidy covers the whole price, for example
                    // price 20 with subsidy 20, and skips the sheet. A label Double cannot parse
                    // throws and lands in the catch below, before any request is made.
                    if (Double.valueOf(amount) == 0) {
                        zeroShop(orderNum);
                        return;
                    } else {
                        View root = LayoutInflater.from(mContext).inflate(R.layout.show_select_pay, null);
                        TextView tvCancel = root.findViewById(R.id.tv_show_pay_select_1);
                        TextView tvConfirm = root.findViewById(R.id.tv_show_pay_select_2);
                        LinearLayout layout1 = root.findViewById(R.id.ll_show_pay_select_1);
                        LinearLayout layout2 = root.findViewById(R.id.ll_show_pay_select_2);
                        LinearLayout layout3 = root.findViewById(R.id.ll_show_pay_select_3);
                        CustomCheckImage custom_show_pay_select_1 = root.findViewById(R.id.custom_show_pay_select_1);
                        CustomCheckImage custom_show_pay_select_2 = root.findViewById(R.id.custom_show_pay_select_2);
                        CustomCheckImage custom_show_pay_select_3 = root.findViewById(R.id.custom_show_pay_select_3);

                        // The third option starts checked, and confirming with it only closes the
                        // sheet without paying.
                        custom_show_pay_select_3.setChecked(true);

                        // The sheet is not cancelable, so a back press or an outside tap does not
                        // close it; only the cancel button or a confirm with an option checked
                        // dismisses it.
                        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(mContext);
                        mBottomSheetDialog.setCancelable(false);
                        mBottomSheetDialog.setContentView(root);
                        mBottomSheetDialog.show();

                        // Each row toggles its own check and clears the other two, so at most one
                        // option is ever checked. Tapping the checked row again leaves none
                        // checked; confirm then matches no branch and the sheet stays open.
                        layout1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                custom_show_pay_select_1.toggle();
                                if (custom_show_pay_select_2.isChecked()) {
                                    custom_show_pay_select_2.setChecked(false);
                                }
                                if (custom_show_pay_select_3.isChecked()) {
                                    custom_show_pay_select_3.setChecked(false);
                                }
                            }
                        });
                        layout2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                custom_show_pay_select_2.toggle();
                                if (custom_show_pay_select_1.isChecked()) {
                                    custom_show_pay_select_1.setChecked(false);
                                }
                                if (custom_show_pay_select_3.isChecked()) {
                                    custom_show_pay_select_3.setChecked(false);
                                }
                            }
                        });
                        layout3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                custom_show_pay_select_3.toggle();
                                if (custom_show_pay_select_1.isChecked()) {
                                    custom_show_pay_select_1.setChecked(false);
                                }
                                if (custom_show_pay_select_2.isChecked()) {
                                    custom_show_pay_select_2.setChecked(false);
                                }
                            }
                        });

                        tvCancel.setOnClickListener(new OnCheckClickListener() {
                            @Override
                            protected void onCheckClick(View view) {
                                mBottomSheetDialog.dismiss();
                            }
                        });
                        tvConfirm.setOnClickListener(new OnCheckClickListener() {
                            @Override
                            protected void onCheckClick(View view) {
                                // The three checks run in order, but the row listeners allow at
                                // most one to be true. The amount sent is the label text at the
                                // moment confirm is tapped.
                                if (custom_show_pay_select_1.isChecked()) {
                                    mBottomSheetDialog.dismiss();
                                    wxPay(orderNum, tv_ncd_order_info_pay_money.getText().toString());
                                }
                                if (custom_show_pay_select_2.isChecked()) {
                                    mBottomSheetDialog.dismiss();
                                    aliPay(orderNum, tv_ncd_order_info_pay_money.getText().toString());
                                }
                                if (custom_show_pay_select_3.isChecked()) {
                                    mBottomSheetDialog.dismiss();
                                    return;
                                }
                            }
                        });
                    }
                } catch (NumberFormatException e) {
                    // Reached when the total label is not a number; no request has been sent at
                    // this point.
                    PopUpUtil.getPopUpUtil().showToast(mContext, "支付异常，请返回后重试");
                }
            }
        });
        //输入框变化监听
        et_NCD_order_info_pay.addTextChangedListener(new TextWatcher() {

            // Recomputes the payable total on every edit of the subsidy field: price minus
            // subsidy, clamped so the subsidy never exceeds canMoney and the total never goes
            // below zero.
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String input = charSequence.toString();
                // Without moneyAll there is no price to subtract from yet, so the edit is left as
                // typed and the total is not touched.
                if (moneyAll == null) {
                    return;
                }
                try {
                    if (!TextUtils.isEmpty(input)) {

                        // Input above canMoney is wiped and the full price shown again; for
                        // example, with canMoney 20, typing 25 clears the field and shows the
                        // toast.
                        if (Double.valueOf(input) > canMoney) {
                            // The watcher is detached around setText because setText fires
                            // onTextChanged again, which would re-enter this method with the new
                            // text.
                            et_NCD_order_info_pay.removeTextChangedListener(this);
                            et_NCD_order_info_pay.setText("");
                            et_NCD_order_info_pay.addTextChangedListener(this);
                            PopUpUtil.getPopUpUtil().showToast(mContext, "补助余额不足");
                            tv_ncd_order_info_pay_money.setText(CommonUtil.getCommonUtil().initMoneyShow(moneyAll));
                        } else {
                            // BigDecimal keeps the decimal subtraction exact before converting to
                            // double; for example, moneyAll "50.5" minus input "12.5" gives 38.0,
                            // shown through initMoneyShow("38.0").
                            double result = new BigDecimal(moneyAll).subtract(new BigDecimal(input)).doubleValue();
                            // A subsidy larger than the price is capped at the price. For example,
                            // with canMoney 80 and moneyAll "50.5", input "60" gives -9.5, so the
                            // field becomes "50.5" and the total "0.00", which later sends the pay
                            // button to zeroShop.
                            if (result < 0) {
                                et_NCD_order_info_pay.removeTextChangedListener(this);
                                et_NCD_order_info_pay.setText(moneyAll);
                                et_NCD_order_info_pay.addTextChangedListener(this);
                                tv_ncd_order_info_pay_money.setText("0.00");
                            } else {
                                tv_ncd_order_info_pay_money.setText(CommonUtil.getCommonUtil().initMoneyShow(result + ""));
                            }
                        }
                    } else {
                        // A cleared field means no subsidy, so the total goes back to the full
                        // price.
                        tv_ncd_order_info_pay_money.setText(CommonUtil.getCommonUtil().initMoneyShow(moneyAll));
                    }
                } catch (NumberFormatException e) {
                    // Text Double.valueOf cannot parse is cleared, again with the watcher
                    // detached, and the full price is shown.
                    et_NCD_order_info_pay.removeTextChangedListener(this);
                    et_NCD_order_info_pay.setText("");
                    et_NCD_order_info_pay.addTextChangedListener(this);
                    tv_ncd_order_info_pay_money.setText(CommonUtil.getCommonUtil().initMoneyShow(moneyAll));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void initData() {
        // findMoney and the details request below run independently, so canMoney and moneyAll may
        // be filled in either order.
        orderNum = getIntent().getStringExtra("orderNum");
        findMoney();

        HashMap<String, String> hashMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        hashMap.put("medicine_orderNum", orderNum);
        // The response handler notifies mDCDDrugsInfoPayAdapter, so initAdapter must already have
        // created it when this response arrives.
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, R.string.loading,
                "http://203.0.113.1:9012//taianlogin/medicineOrderDeaitls", hashMap, new NetWorkUtil.OnSuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            OrderInfoEntity orderInfoEntity = new OrderInfoEntity(new JSONObject(response));
                            // Only a result of "ok" fills the screen; otherwise the entity's
                            // success text is shown as a toast. A JSONException is only printed,
                            // which leaves the screen unfilled.
                            if ("ok".equals(orderInfoEntity.getResult())) {
                                setBaseInfoData(orderInfoEntity);
                                // Clearing before addAll drops rows from any earlier load while
                                // keeping the list object the adapter holds.
                                mDrugData.clear();
                                mDrugData.addAll(orderInfoEntity.getOrderInfoEntityLists());
                                mDCDDrugsInfoPayAdapter.notifyDataSetChanged();
                            } else {
                                PopUpUtil.getPopUpUtil().showToast(mContext, orderInfoEntity.getSuccess());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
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
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 901: 地址选择返回
        if (requestCode == 901) {
            // The address screen returns MainTitle and ViceTitle for the two display lines, ID for
            // the address, and AddressCode to say whether an address exists.
            if (data != null) {
                String mTitle = data.getStringExtra("MainTitle");
                String mSubhead = data.getStringExtra("ViceTitle");
                String userId = data.getStringExtra("ID");

                if (!TextUtils.isEmpty(mTitle)) {
                    tv_order_info_pay_1.setText(mTitle);
                }
                if (!TextUtils.isEmpty(mSubhead)) {
                    tv_order_info_pay_2.setText(mSubhead);
                }
                // An empty ID extra keeps the previous addressID, but the AddressCode check below
                // can still clear it.
                if (!TextUtils.isEmpty(userId)) {
                    this.addressID = userId;
                }

                // A missing AddressCode defaults to 0, which clears addressID and shows the
                // empty-address row, so the pay button will ask for an address. Any non-zero code
                // shows the filled row.
                if (data.getIntExtra("AddressCode", 0) == 0) {
                    this.addressID = "";
                    ll_order_info_pay_1.setVisibility(View.GONE);
                    ll_order_info_pay_2.setVisibility(View.VISIBLE);
                } else {
                    ll_order_info_pay_1.setVisibility(View.VISIBLE);
                    ll_order_info_pay_2.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 0元购药接口
     */
    private void zeroShop(final String orderNum) {
        // Completes an order whose payable total is 0 without calling any payment provider; only
        // the subsidy and the address are sent.
        HashMap<String, String> hashMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        hashMap.put("medicine_orderNum", orderNum);
        // The pay amount is fixed at "0". The subsidy actually applied goes in subsidy_payments,
        // and "0" is sent when the field is empty.
        hashMap.put("medicine_payAmount", "0");
        hashMap.put("body", "0元购药");
        hashMap.put("medicine_receiveAddId", addressID);
        hashMap.put("medicine_invoice", "0");

        String subsidy = et_NCD_order_info_pay.getText().toString().trim();
        hashMap.put("subsidy_payments", TextUtils.isEmpty(subsidy) ? "0" : subsidy);
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, R.string.submit, "http://203.0.113.1:9012//taalp/zeromo", hashMap, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if ("ok".equals(jsonObject.optString("result"))) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data != null) {
                            // A true flag means the order went through: a refresh broadcast
                            // carrying orderNum is sent first, then the success screen opens with
                            // maxMoney and the total label. A false flag shows flagcount as the
                            // message; a null data object does nothing.
                            if (data.optBoolean("flag", false)) {
                                Intent intent = new Intent();
                                intent.setAction("com.welriren.taianuser.order.refresh");
                                intent.putExtra("orderNum", orderNum);
                                sendBroadcast(intent);
                                JumpUtil.getJumpUtil().jumpPaySuccessActivity(mActivity, orderNum, maxMoney, tv_ncd_order_info_pay_money.getText().toString().trim(), "支付成功", true);
                            } else {
                                PopUpUtil.getPopUpUtil().showToast(mContext, data.optString("flagcount"));
                            }
                        }
                    } else {
                        // A non-"ok" result shows the server's content text.
                        PopUpUtil.getPopUpUtil().showToast(mContext, jsonObject.optString("content"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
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
     * 支付宝支付
     */
    private void aliPay(final String orderNum, String payAmount) {
        HashMap<String, String> hashMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        hashMap.put("medicine_orderNum", orderNum);
        // payAmount is the decimal text of the total label, sent unchanged.
        hashMap.put("medicine_payAmount", payAmount);
        hashMap.put("body", "支付宝购药");
        hashMap.put("medicine_receiveAddId", addressID);
        hashMap.put("medicine_invoice", "0");

        // Same subsidy rule as zeroShop: the trimmed field text, or "0" when empty.
        String subsidy = et_NCD_order_info_pay.getText().toString().trim();
        hashMap.put("subsidy_payments", TextUtils.isEmpty(subsidy) ? "0" : subsidy);

        NetWorkUtil.getNetWorkUtil().requestForm(mContext, R.string.submit, "http://203.0.113.1:9012//taalp/almo", hashMap, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if ("ok".equals(jsonObject.optString("result"))) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data != null) {
                            // orderStr from the server is passed unchanged to PayUtil.payALiPay.
                            // Its success callback repeats zeroShop's success steps, and its error
                            // message is shown as a toast.
                            String orderStr = data.optString("orderStr");
                            new PayUtil().payALiPay(orderStr, mActivity, new PayUtil.OnALiPayResultListener() {
                                @Override
                                public void onSuccess(String orderId) {
                                    Intent intent = new Intent();
                                    intent.setAction("com.welriren.taianuser.order.refresh");
                                    intent.putExtra("orderNum", orderNum);
                                    sendBroadcast(intent);
                                    JumpUtil.getJumpUtil().jumpPaySuccessActivity(mActivity, orderNum, maxMoney, tv_ncd_order_info_pay_money.getText().toString().trim(), "支付成功", true);
                                }

                                @Override
                                public void onError(String message) {
                                    PopUpUtil.getPopUpUtil().showToast(mContext, message);
                                }
                            });
                        }
                    } else {
                        PopUpUtil.getPopUpUtil().showToast(mContext, jsonObject.optString("content"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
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
     * 微信支付
     */
    private void wxPay(String orderNum, String payAmount) {
        // Converts the amount to hundredths as an int: "12.34" gives 1234, and intValue drops any
        // leftover fraction, so "12.345" gives 1234. payAmount must be numeric, or new BigDecimal
        // throws.
        int moneyint = new BigDecimal(payAmount).multiply(new BigDecimal("100")).intValue();

        HashMap<String, String> hashMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        hashMap.put("medicine_orderNum", orderNum);
        // Sent under the key parameter as an integer count of hundredths, unlike aliPay and
        // zeroShop, which send medicine_payAmount as a decimal string.
        hashMap.put("parameter", moneyint + "");
        hashMap.put("body", "微信购药");
        hashMap.put("medicine_receiveAddId", addressID);
        hashMap.put("medicine_invoice", "0");

        String subsidy = et_NCD_order_info_pay.getText().toString().trim();
        hashMap.put("subsidy_payments", TextUtils.isEmpty(subsidy) ? "0" : subsidy);
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, R.string.submit, "http://203.0.113.1:9012//tawxp/wxmo", hashMap, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if ("ok".equals(jsonObject.optString("result"))) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data != null) {
                            // Only the signed fields from the server are handed to
                            // PayUtil.payWxPay, with no result callback. In this class the only
                            // other route to the success screen is onEvent.
                            new PayUtil().payWxPay(mContext, data.optString("appid"), data.optString("partnerid"),
                                    data.optString("prepayid"), data.optString("package"), data.optString("noncestr"),
                                    data.optString("timestamp"), data.optString("sign"));
                        }
                    } else {
                        PopUpUtil.getPopUpUtil().showToast(mContext, jsonObject.optString("content"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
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
     * Fills every view from the order details and sets the shared totals moneyAll and maxMoney
     * that the text watcher and the success screen rely on.
     */
    private void setBaseInfoData(OrderInfoEntity orderInfoEntity) {
        // "0" is the only state that leaves payment and address changes enabled. Any other state
        // locks both and labels the button as paid.
        if ("0".equals(orderInfoEntity.getMedicne_orderState())) {
            tv_ncd_order_info_pay_go_money.setEnabled(true);
            fl_ncd_order_info_pay_address.setEnabled(true);
            tv_ncd_order_info_pay_go_money.setText("前往支付");
        } else {
            tv_ncd_order_info_pay_go_money.setEnabled(false);
            fl_ncd_order_info_pay_address.setEnabled(false);
            tv_ncd_order_info_pay_go_money.setText("已支付");
        }

        // An empty server address ID shows the empty-address row, and the pay button then stays
        // blocked until the user chooses an address.
        addressID = orderInfoEntity.getAddressId();// 地址ID
        pharmacy_fixed_telephone = orderInfoEntity.getPharmacy_phone();

        // An ideographic space (U+3000) separates name from mobile, and province from address on
        // the next line.
        tv_order_info_pay_1.setText(orderInfoEntity.getUser_name() + "　" + orderInfoEntity.getUser_mobile());
        tv_order_info_pay_2.setText(orderInfoEntity.getProvince() + "　" + orderInfoEntity.getUser_addr());
        if (TextUtils.isEmpty(addressID)) {
            ll_order_info_pay_1.setVisibility(View.GONE);
            ll_order_info_pay_2.setVisibility(View.VISIBLE);
        } else {
            ll_order_info_pay_1.setVisibility(View.VISIBLE);
            ll_order_info_pay_2.setVisibility(View.GONE);
        }

        tv_ncd_order_info_pay_1.setText(orderInfoEntity.getUser_ybcard());
        tv_ncd_order_info_pay_2.setText(orderInfoEntity.getUser_mbcard());
        tv_ncd_order_info_pay_3.setText(orderInfoEntity.getPharmacy_name());
        tv_ncd_order_info_pay_4.setText(orderInfoEntity.getPharmacy_phone());

        String originData = orderInfoEntity.getMedicne_newPrice();
        medicare_payments = orderInfoEntity.getMedicare_payments();

        tv_ncd_order_info_pay_5.setText("¥" + CommonUtil.getCommonUtil().initMoneyShow(originData));
        // The medicare amount is shown with a minus sign, as a deduction from the price above.
        tv_ncd_order_info_pay_6.setText("-¥" + CommonUtil.getCommonUtil().initMoneyShow(medicare_payments));

        tv_ncd_order_info_pay_7.setText("¥" + CommonUtil.getCommonUtil().initMoneyShow(orderInfoEntity.getYpzcybbx()));
        tv_ncd_order_info_pay_8.setText("¥" + CommonUtil.getCommonUtil().initMoneyShow(orderInfoEntity.getNkbxfy()));
        tv_ncd_order_info_pay_9.setText("¥" + CommonUtil.getCommonUtil().initMoneyShow(orderInfoEntity.getYbqf()));
        tv_ncd_order_info_pay_10.setText("¥" + CommonUtil.getCommonUtil().initMoneyShow(orderInfoEntity.getBxsx()));
        tv_ncd_order_info_pay_11.setText("¥" + CommonUtil.getCommonUtil().initMoneyShow(orderInfoEntity.getNybx()));
        tv_ncd_order_info_pay_12.setText("¥" + CommonUtil.getCommonUtil().initMoneyShow(orderInfoEntity.getNyffy()));
        tv_ncd_order_info_pay_13.setText("¥" + CommonUtil.getCommonUtil().initMoneyShow(orderInfoEntity.getBcypfy()));

        // originData and medicare_payments must be numeric strings; new BigDecimal throws
        // NumberFormatException on other text and NullPointerException on null.
        BigDecimal b = new BigDecimal(originData);
        // BigDecimal.toString keeps the server's scale, so "50.50" stays "50.50". maxMoney adds
        // medicare_payments to it; for example, 50.50 + 30 gives "80.50".
        moneyAll = b.toString();
        tv_ncd_order_info_pay_money.setText(CommonUtil.getCommonUtil().initMoneyShow(moneyAll));
        maxMoney = b.add(new BigDecimal(medicare_payments)).toString();
    }

    /**
     * 查询余额
     */
    private void findMoney() {
        HashMap<String, String> hashMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        // Fetches the user's subsidy balance and per-use threshold, which decide canMoney and the
        // hint in tv_ncd_order_info_pay_16.
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, "http://203.0.113.1:9012//tauser/realtime", hashMap, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if ("ok".equals(jsonObject.optString("result"))) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data != null) {
                            double user_money = data.optDouble("user_money", 0);
                            double threshold = data.optDouble("threshold", 0);
                            // canMoney becomes the smaller of balance and threshold: balance 30
                            // with threshold 20 gives 20, and balance 10 with threshold 20 gives
                            // 10. Missing fields default to 0, and either one missing makes
                            // canMoney 0.
                            if (user_money - threshold >= 0) {
                                canMoney = threshold;
                                tv_ncd_order_info_pay_16.setText("（您本次可使用" + CommonUtil.getCommonUtil().initMoneyShow(threshold + "") + "元）");
                            } else {
                                canMoney = user_money;
                                tv_ncd_order_info_pay_16.setText("（您本次可使用" + CommonUtil.getCommonUtil().initMoneyShow(user_money + "") + "元）");
                            }
                        }
                    }
                } catch (JSONException e) {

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
     * Any MessageEvent delivered on the main thread opens the success screen with the current
     * total, whatever the event carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        JumpUtil.getJumpUtil().jumpPaySuccessActivity(mActivity, orderNum, maxMoney, tv_ncd_order_info_pay_money.getText().toString().trim(), "支付成功", true);
    }

    /**
     * Limits the subsidy field to a decimal number with at most mMaxLength digits after the dot.
     * Returning null keeps the edit, "" drops the inserted text, and any other value replaces it.
     */
    private class MInputFilter implements InputFilter {

        /**
         * initSet uses the no-argument constructor, so the limit there is this default.
         */
        private int mMaxLength = 2;//默认保留两位小数输入

        public MInputFilter() {
        }

        public MInputFilter(int maxLength) {
            this.mMaxLength = maxLength;
        }

        @Override
        public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {

            // A dot typed into an empty field becomes "0." so the value starts with a digit and
            // stays parseable.
            if (spanned.length() == 0 && charSequence.equals(".")) {
                return "0.";
            }
            // Builds the text as it would read after the edit: the kept prefix before dstart, the
            // inserted slice of source, then the kept suffix from dend. For example, "1.2" with
            // "3" appended gives "1.23".
            String sourceText = (spanned.subSequence(0, i2).toString() + charSequence.subSequence(i, i1) + spanned.subSequence(i3, spanned.length())).trim();
            Log.i("------------------", "filter: " + sourceText);
            String[] split = sourceText.split("[.]");

            // Only the part after the first dot is measured. "1.23" has 2 digits there and passes;
            // "1.234" has 3 and is rejected, leaving the field as it was.
            if (split != null && split.length > 1 && split[1].length() > mMaxLength) {
                return "";
            }

            return null;
        }
    }
}
