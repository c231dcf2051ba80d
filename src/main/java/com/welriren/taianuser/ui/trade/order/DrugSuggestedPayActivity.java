/*
 * Shows a drug order's total, subsidy and self-pay amounts, lets the user offset part of the
 * self-pay amount with a quarterly benefit balance, and submits payment by one of four methods.
 * Launch data arrives as intent extras from actionStart and is read in initData, which also
 * fetches the benefit balance through initHelpMoney. MInputFilter and MTextWatcher keep the
 * benefit entry to two decimals and within both limits, and they write the remaining amount into
 * tvPayPrice. onClick reads that amount back and routes to zeroShop, wxPay, aliPay or cardPay,
 * each of which posts the order number, the address id and the benefit amount. Successful paths
 * open the pay-success screen, and onEvent does the same for any MessageEvent received while the
 * screen is registered.
 */
package com.welriren.taianuser.ui.trade.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qualafen.user.R;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.free.commonlibrary.event.MessageEvent;
import com.free.commonlibrary.utils.PayUtil;
import com.welriren.taianuser.base.BaseActivity;
import com.welriren.taianuser.entity.DrugSuggestPayEntity;
import com.welriren.taianuser.entity.PayExpesMoneyEntity;
import com.welriren.taianuser.utils.CommonUtil;
import com.welriren.taianuser.utils.JSONParser;
import com.welriren.taianuser.utils.JumpUtil;
import com.welriren.taianuser.utils.NetWorkUtil;

import java.math.BigDecimal;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件描述：药品支付
 */
public class DrugSuggestedPayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Labels for the total, subsidy and self-pay amounts, each shown with a ¥ prefix.
     */
    private TextView tvCountPrice;
    private TextView tvBxPrice;
    private TextView tvZfPrice;
    /**
     * Holds the amount still to pay with no ¥ prefix, because onClick parses its text as a
     * BigDecimal and the pay methods send it as a plain decimal.
     */
    private TextView tvPayPrice;
    /**
     * Payment-method rows; PayUIInit and changePayUIStatus together keep at most one of them
     * marked as selected.
     */
    private TextView tvWxPay;
    private TextView tvZfbPay;
    private TextView tvXjPay;
    private TextView tvOtherPay;

    /**
     * Order number from the intent, sent with every payment request together with addressId.
     */
    private String orderNumber;
    /**
     * Benefit amount the user wants to apply; every payment request posts its trimmed text, or "0"
     * when it is empty.
     */
    private EditText editPrice;
    private String addressId;

    /**
     * Quarterly benefit balance as a string; it stays null until initHelpMoney succeeds, and
     * MTextWatcher then treats it as 0, so any positive entry made before the response is rejected
     * as insufficient.
     */
    private String quarterMoeny;
    private TextView tvUseQYPrices;
    /**
     * Self-pay amount from the intent; it is both the base the benefit entry is subtracted from
     * and the upper limit for that entry.
     */
    private String zfMoney;
    /**
     * Kept in a field so the same watcher instance can be removed in onBaseDestroy.
     */
    private MTextWatcher mMTextWatcher;


    /*
    * Start
    * */
    public static void actionStart(Activity activity, String orderNum, String AddressId, String AllMoney, String SubMoney, String ZFMoney) {
        // The extra keys here must match the ones read in initData; amounts travel as strings and
        // are later parsed into BigDecimal.
        Intent intent = new Intent(activity, DrugSuggestedPayActivity.class);
        intent.putExtra("orderNumber", orderNum);
        intent.putExtra("addressId", AddressId);
        intent.putExtra("allMoney", AllMoney);
        intent.putExtra("subMoney", SubMoney);
        intent.putExtra("zfMoney", ZFMoney);
        activity.startActivity(intent);
    }

    @Override
    protected void initUI() {
        setContentView(R.layout.drug_suggested_pay);
        // Registers this screen for MessageEvent delivery to onEvent; onBaseDestroy unregisters
        // it, so the two calls must stay paired.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void initView() {
        tvCountPrice = (TextView) findViewById(R.id.tv_count_price);
        tvBxPrice = (TextView) findViewById(R.id.tv_bx_price);
        tvZfPrice = (TextView) findViewById(R.id.tv_zf_price);
        tvPayPrice = (TextView) findViewById(R.id.tv_pay_price);
        tvWxPay = (TextView) findViewById(R.id.tv_choose_wx);
        tvZfbPay = (TextView) findViewById(R.id.tv_choose_zfb);
        tvXjPay = (TextView) findViewById(R.id.tv_choose_xj);
        tvOtherPay = (TextView) findViewById(R.id.tv_choose_other);
        editPrice = (EditText) findViewById(R.id.edit_use_price);
        tvUseQYPrices = (TextView) findViewById(R.id.tv_use_qy_price);

        // Starts with every payment row showing the default, unselected icon.
        PayUIInit();
    }

    @Override
    protected void initSet() {
        // Rejects edits that would give more than one dot or more than two fractional digits,
        // before the watcher sees the text.
        editPrice.setFilters(new InputFilter[]{new MInputFilter()});
    }

    @Override
    protected void initListener() {
        //支付方式点击
        tvWxPay.setOnClickListener(this);
        tvZfbPay.setOnClickListener(this);
        tvXjPay.setOnClickListener(this);
        tvOtherPay.setOnClickListener(this);
        //清空
        findViewById(R.id.iv_clear_text).setOnClickListener(this);

        mMTextWatcher = new MTextWatcher();
        // The watcher recomputes the amount to pay on every edit of the benefit field.
        editPrice.addTextChangedListener(mMTextWatcher);
    }

    @Override
    protected void onBaseDestroy() {
        super.onBaseDestroy();
        // Removes the watcher and leaves the bus, so no text or event callback reaches this screen
        // after it is destroyed.
        editPrice.removeTextChangedListener(mMTextWatcher);
        EventBus.getDefault().unregister(this);

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        orderNumber = intent.getStringExtra("orderNumber"); //订单号
        addressId = intent.getStringExtra("addressId"); //地址id
        String allMoney = intent.getStringExtra("allMoney"); //总金额
        String subMoney = intent.getStringExtra("subMoney"); //补贴金额
        zfMoney = intent.getStringExtra("zfMoney"); //自费金额

        // The labels must already be bound by initView. At first the amount to pay equals the
        // self-pay amount, since no benefit has been entered yet.
        tvCountPrice.setText("¥" + CommonUtil.getCommonUtil().initMoneyShow(allMoney));
        tvBxPrice.setText("¥" + CommonUtil.getCommonUtil().initMoneyShow(subMoney));
        tvZfPrice.setText("¥" + CommonUtil.getCommonUtil().initMoneyShow(zfMoney));
        tvPayPrice.setText(CommonUtil.getCommonUtil().initMoneyShow(zfMoney));

        // The balance request is asynchronous, so the screen can be used before the benefit limit
        // is known.
        initHelpMoney();
    }

    @Override
    protected void initAdapter() {

    }

    @Override
    public void onClick(View v) {
        // The amount to pay is taken from the label text, which MTextWatcher keeps at self-pay
        // minus benefit.
        String showPrice = tvPayPrice.getText().toString().trim();
        // Any button except clear goes to the zero-amount path when the remainder is 0, for
        // example a self-pay of 20.00 fully covered by a benefit of 20; in that case the tapped
        // row is not marked as selected.
        if (v.getId() != R.id.iv_clear_text && new BigDecimal(showPrice).doubleValue() == 0) {
            zeroShop(orderNumber);
            return;
        }

        int vId = v.getId();
        if (vId == R.id.tv_choose_wx) {
            // Clears every mark before marking the tapped row, so only one method appears
            // selected.
            PayUIInit();
            changePayUIStatus(tvWxPay, true);
            if (new BigDecimal(showPrice).doubleValue() == 0) {
                zeroShop(orderNumber);
            } else {
                wxPay(orderNumber, showPrice);
            }
        } else if (vId == R.id.tv_choose_zfb) {
            PayUIInit();
            changePayUIStatus(tvZfbPay, true);
            if (new BigDecimal(showPrice).doubleValue() == 0) {
                zeroShop(orderNumber);
            } else {
                aliPay(orderNumber, showPrice);
            }
        } else if (vId == R.id.tv_choose_xj) {
            PayUIInit();
            changePayUIStatus(tvXjPay, true);
            // Types "3" and "4" go through the same request; cardPay picks the success message
            // from the type.
            cardPay("3", showPrice);
        } else if (vId == R.id.tv_choose_other) {
            PayUIInit();
            changePayUIStatus(tvOtherPay, true);
            cardPay("4", showPrice);
        } else if (vId == R.id.iv_clear_text) {
            // Clearing the text fires MTextWatcher, which resets the amount to pay to the full
            // self-pay amount.
            editPrice.getText().clear();
        }
    }

    /*
     ** 支付选择界面
     * */
    private void PayUIInit() {
        // Resets all four rows to the default icon; callers then mark the chosen row.
        changePayUIStatus(tvWxPay, false);
        changePayUIStatus(tvZfbPay, false);
        changePayUIStatus(tvXjPay, false);
        changePayUIStatus(tvOtherPay, false);
    }

    private void changePayUIStatus(TextView status, boolean select) {

        Drawable stateDrawable;
        if (select) {
            stateDrawable = getResources().getDrawable(R.drawable.icon_pay_sel);
        } else {
            stateDrawable = getResources().getDrawable(R.drawable.icon_pay_def);
        }
        // setCompoundDrawables draws using the drawable's own bounds, so without this 60 by 60
        // pixel box the icon would have empty bounds; the icon sits on the right of the row.
        stateDrawable.setBounds(0, 0, 60, 60);// 设置图片大小
        status.setCompoundDrawables(null, null, stateDrawable, null);// 设置图片位置
    }

    /*
    * 获取本季度可使用权益金额
    * */
    private void initHelpMoney() {
        // The base parameters from getHashMap are sent unchanged, and the response carries the
        // usable benefit for the quarter.
        HashMap<String, String> maps = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, "http://203.0.113.10:9012//tauser/realtime", maps, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String content) {
                PayExpesMoneyEntity parser = JSONParser.fromJson(content, PayExpesMoneyEntity.class);

                if ("ok".equals(parser.getResult())) {
                    // Appending "" turns whatever type getUser_money returns into the string that
                    // MTextWatcher parses.
                    quarterMoeny = parser.getData().getUser_money() + "";
                    tvUseQYPrices.setText("本季度累计可使用权益" + CommonUtil.getCommonUtil().initMoneyShow(quarterMoeny) + "元");
                } else {
                    // On a non-ok result the server message is shown and quarterMoeny stays null.
                    PopUpUtil.getPopUpUtil().showToast(mContext, parser.getContent());
                }
            }

            @Override
            public void onFinish() {

            }

        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        // Any MessageEvent received while registered opens the success screen with the order
        // number, the original total and the current amount to pay; the event's content is never
        // inspected.
        JumpUtil.getJumpUtil().jumpPaySuccessActivity(mActivity, orderNumber, getIntent().getStringExtra("allMoney"), tvPayPrice.getText().toString().trim(), "支付成功", false);
    }

    /*
     * 微信支付
     * */
    private void wxPay(String OrderNum, String Money) {
        // Converts yuan to the smallest currency unit: "12.34" times 100 gives 1234.00, and
        // intValue drops the scale, leaving 1234 to post as parameter.
        BigDecimal money = new BigDecimal(Money).multiply(new BigDecimal("100"));
        int tradeNum = money.intValue();

        HashMap<String, String> maps1 = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        maps1.put("medicine_orderNum", OrderNum);
        maps1.put("parameter", tradeNum + "");
        maps1.put("body", "微信购药");
        maps1.put("medicine_receiveAddId", addressId);
        maps1.put("medicine_invoice", "0");//是否需要开发票
        String subsidy = editPrice.getText().toString().trim();
        maps1.put("subsidy_payments", TextUtils.isEmpty(subsidy) ? "0" : subsidy);

        NetWorkUtil.getNetWorkUtil().requestForm(mContext, R.string.submit, "http://203.0.113.10:9012//tawxp/wxmo", maps1, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String content) {
                try {
                    JSONObject object = new JSONObject(content);
                    String result = object.optString("result");
                    if ("ok".equals(result)) {
                        // Payment starts only when an ok response carries a data object; otherwise
                        // nothing happens and no message is shown.
                        JSONObject data = object.optJSONObject("data");

                        if (data != null) {
                            PayUtil payUtil = new PayUtil();
                            // The server's order fields are passed through as strings; this method
                            // opens no success screen itself.
                            payUtil.payWxPay(mContext,
                                    data.optString("appid"), //APPID
                                    data.optString("partnerid"),//商户号
                                    data.optString("prepayid"),//预支付交易会话ID
                                    data.optString("package"), //扩展字段
                                    data.optString("noncestr"), //随机字符串
                                    data.optString("timestamp"), //时间戳
                                    data.optString("sign"));//签名
                        }

                    } else {
                        // Non-ok results show the server's content text as a toast.
                        PopUpUtil.getPopUpUtil().showToast(mContext, object.optString("content"));
                    }

                } catch (JSONException e) {
                    // A response body that is not valid JSON is only logged.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /*
     * ali支付
     * */
    private void aliPay(final String OrderNum, String Money) {
        HashMap<String, String> maps2 = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        maps2.put("medicine_orderNum", OrderNum);
        // Unlike wxPay, the amount is sent as the displayed decimal string, with no conversion to
        // an integer.
        maps2.put("medicine_payAmount", Money);
        maps2.put("body", "支付宝购药");
        maps2.put("medicine_receiveAddId", addressId);
        maps2.put("medicine_invoice", "0");//是否需要开发票
        String subsidy = editPrice.getText().toString().trim();
        maps2.put("subsidy_payments", TextUtils.isEmpty(subsidy) ? "0" : subsidy);

        NetWorkUtil.getNetWorkUtil().requestForm(mContext, R.string.submit, "http://203.0.113.10:9012//taalp/almo", maps2, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String content) {
                try {
                    JSONObject object = new JSONObject(content);
                    String result = object.optString("result");
                    if ("ok".equals(result)) {

                        JSONObject data = object.optJSONObject("data");
                        if (data != null) {
                            String mOrderStr = data.optString("orderStr");
                            PayUtil payUtil = new PayUtil();
                            // The payment result comes back through this listener rather than
                            // through the bus.
                            payUtil.payALiPay(mOrderStr, mActivity, new PayUtil.OnALiPayResultListener() {
                                @Override
                                public void onSuccess(String memo) {
                                    //发送广播通知刷新订单
                                    Intent intent = new Intent();
                                    // Announces the paid order number with the refresh action,
                                    // then opens the success screen.
                                    intent.setAction("com.welriren.taianuser.order.refresh");
                                    intent.putExtra("orderNum", OrderNum);
                                    sendBroadcast(intent);

                                    //支付成功页面
                                    JumpUtil.getJumpUtil().jumpPaySuccessActivity(mActivity, OrderNum, getIntent().getStringExtra("allMoney"), tvPayPrice.getText().toString().trim(), "支付成功", false);
                                }

                                @Override
                                public void onError(String error) {
                                    // The SDK error text is shown and the user stays on this
                                    // screen.
                                    PopUpUtil.getPopUpUtil().showToast(mContext, error);
                                }
                            });
                        }

                    } else {
                        PopUpUtil.getPopUpUtil().showToast(mContext, object.optString("content"));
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
     * 零元支付
     */
    private void zeroShop(String orderNumber) {
        HashMap<String, String> maps2 = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        maps2.put("medicine_orderNum", orderNumber);
        // The amount is fixed at "0", while the benefit amount is still posted alongside it.
        maps2.put("medicine_payAmount", "0");
        maps2.put("body", "0元购药");
        maps2.put("medicine_receiveAddId", addressId);
        maps2.put("medicine_invoice", "0");//是否需要开发票
        String subsidy = editPrice.getText().toString().trim();
        maps2.put("subsidy_payments", TextUtils.isEmpty(subsidy) ? "0" : subsidy);

        NetWorkUtil.getNetWorkUtil().requestForm(mContext, R.string.submit, "http://203.0.113.10:9012//taalp/zeromo", maps2, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String content) {
                try {
                    JSONObject object = new JSONObject(content);
                    String result = object.optString("result");
                    if ("ok".equals(result)) {
                        JSONObject data = object.optJSONObject("data");
                        if (data != null) {
                            // On an ok result the server's flag still decides success, and a
                            // missing flag counts as false.
                            boolean flag = data.optBoolean("flag", false);
                            if (flag) {

                                //发送广播通知刷新订单
                                Intent intent = new Intent();
                                intent.setAction("com.welriren.taianuser.order.refresh");
                                intent.putExtra("orderNum", orderNumber);
                                sendBroadcast(intent);

                                //支付成功页面
                                JumpUtil.getJumpUtil().jumpPaySuccessActivity(mActivity, orderNumber, getIntent().getStringExtra("allMoney"), tvPayPrice.getText().toString().trim(), "支付成功", false);

                            } else {
                                // When flag is false, the flagcount text is shown as the message.
                                PopUpUtil.getPopUpUtil().showToast(mContext, data.optString("flagcount"));
                            }
                        }

                    } else {
                        PopUpUtil.getPopUpUtil().showToast(mContext, object.optString("content"));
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
     * 现金支付  其他类型支付
     */
    private void cardPay(final String type, String showAllMoney) {
        // Shared by cash (type "3") and the other method (type "4"); the type is posted as
        // medicine_payType.
        HashMap<String, String> stringHashMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        stringHashMap.put("medicine_orderNum", orderNumber);
        stringHashMap.put("medicine_receiveAddId", addressId);
        String subsidy = editPrice.getText().toString().trim();
        stringHashMap.put("subsidy_payments", TextUtils.isEmpty(subsidy) ? "0" : subsidy);
        stringHashMap.put("medicine_payAmount", showAllMoney);
        stringHashMap.put("medicine_payType", type);
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, R.string.submit, "http://203.0.113.10:9012//nsy/zf", stringHashMap, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String content) {
                // This response is parsed into DrugSuggestPayEntity rather than read as a raw
                // JSONObject.
                DrugSuggestPayEntity parser = JSONParser.fromJson(content, DrugSuggestPayEntity.class);
                if ("ok".equals(parser.getResult())) {
                    // The success screen text depends on the type; unlike the other payment paths,
                    // this one sends no refresh broadcast.
                    if ("3".equals(type)) {
                        JumpUtil.getJumpUtil().jumpPaySuccessActivity(mActivity, orderNumber, getIntent().getStringExtra("allMoney"), tvPayPrice.getText().toString().trim(), "提交成功，请等待医生送药上门后将现金支付给医生", false);
                    }
                    if ("4".equals(type)) {
                        JumpUtil.getJumpUtil().jumpPaySuccessActivity(mActivity, orderNumber, getIntent().getStringExtra("allMoney"), tvPayPrice.getText().toString().trim(), "提交成功，请到您的社区卫生服务站刷卡取药", false);
                    }

                } else {
                    PopUpUtil.getPopUpUtil().showToast(mContext, parser.getContent());
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * 服务权益不能大于自费金额，服务权益不能大于剩余服务权益金额
     */
    private class MTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every edit that MInputFilter accepted, checking the entry first against the
            // quarterly balance and then against the self-pay amount.
            String msg = s.toString();
            BigDecimal useMoney;
            if (!TextUtils.isEmpty(msg)) {
                useMoney = new BigDecimal(msg);
                BigDecimal big_allMoney = new BigDecimal(zfMoney);
                // A null balance, before initHelpMoney returns, is read as 0.
                BigDecimal big_allQRMoney = new BigDecimal(quarterMoeny == null ? "0" : quarterMoeny);

                float floatUseMoney = useMoney.floatValue();    //用户输入金额
                float floatAllMoney = big_allMoney.floatValue();//总的自费金额
                float floatQRMoney = big_allQRMoney.floatValue();//季权益金额
                // Example: with self-pay 50 and balance 30, entering 40 fails here; with balance
                // 100, entering 60 passes this check but fails the next one.
                if (floatUseMoney > floatQRMoney) {
                    PopUpUtil.getPopUpUtil().showToast(mContext, "服务权益不足");

                    // Detaching the watcher while clearing stops setText from re-entering this
                    // method.
                    editPrice.removeTextChangedListener(this);
                    editPrice.setText("");
                    editPrice.addTextChangedListener(this);

                    // After a rejection, the amount to pay returns to the full self-pay amount.
                    tvPayPrice.setText(CommonUtil.getCommonUtil().initMoneyShow(zfMoney));
                    return;
                }

                if (floatUseMoney > floatAllMoney) {
                    PopUpUtil.getPopUpUtil().showToast(mContext, "使用服务权益不能大于自费金额");

                    editPrice.removeTextChangedListener(this);
                    editPrice.setText("");
                    editPrice.addTextChangedListener(this);

                    tvPayPrice.setText(CommonUtil.getCommonUtil().initMoneyShow(zfMoney));
                    return;
                }

                // The remainder is computed in BigDecimal, so self-pay 50.00 minus an entry of 20
                // gives 30.00.
                BigDecimal showMoney = big_allMoney.subtract(useMoney);

                tvPayPrice.setText(CommonUtil.getCommonUtil().initMoneyShow(showMoney.toString()));
            } else {
                // An empty entry means no benefit is used.
                tvPayPrice.setText(CommonUtil.getCommonUtil().initMoneyShow(zfMoney));
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


    /**
     * 只能输入小数点后两位
     */
    private class MInputFilter implements InputFilter {


        /**
         * Maximum number of digits allowed after the dot; the no-argument constructor keeps 2.
         */
        private int mMaxLength = 2;

        public MInputFilter() {
        }

        public MInputFilter(int maxLength) {
            mMaxLength = maxLength;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // A dot typed into an empty field becomes "0.", so the text never starts with a dot.
            if (dest.length() == 0 && source.equals(".")) {
                return "0.";

            }
            // Builds the text as it would read after the edit: the kept text before dstart, then
            // the inserted source range, then the kept text after dend.
            String dValue = (dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length())).trim();
            Log.i("------------------", "filter: " + dValue);
            // Returning "" rejects the edit, so a second dot, as in "1.2" becoming "1.2.", is
            // refused.
            if (dValue.indexOf('.') != dValue.lastIndexOf('.')) {
                return "";
            }
            // split drops trailing empty strings, so "12." gives one part and is accepted, while
            // "12.345" gives the fraction "345", one digit over the limit, and is rejected.
            String[] splitArray = dValue.split("[.]");
            if (splitArray != null && splitArray.length > 1) {
                String dotValue = splitArray[1];
                int diff = dotValue.length() - mMaxLength;
                if (diff > 0) {
                    return "";
                }
            }

            // Returning null accepts the edit unchanged.
            return null;
        }
    }

}
