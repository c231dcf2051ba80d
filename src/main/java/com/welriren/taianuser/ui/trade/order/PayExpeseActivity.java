/*
 * Lets the user pay what is left of an order after optionally spending part of a quarterly benefit
 * balance on it. actionStart passes the order number and total as intent extras. initHelpMoney
 * loads the available balance into quarterMoeny, and MTextWatcher checks each entered amount
 * against that balance and the total, writing the remainder into tvPayPrice. Tapping tv_choose_wx
 * or tv_choose_zfb reads that remainder and sends either zeroShop, when it is zero, or the
 * matching payment request, each carrying the order number, total and benefit amount. The activity
 * is registered with EventBus from initUI until onBaseDestroy, and any MessageEvent in that span
 * opens the success screen.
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

public class PayExpeseActivity extends BaseActivity implements View.OnClickListener
{
    private TextView tvProjectPrice;
    private TextView tvPayPrice;
    private TextView tvWxPay;
    private TextView tvZfbPay;
    private TextView tvXjPay;

    private EditText editPrice;
    /**
     * Kept as a field so onBaseDestroy can remove the same watcher instance that initListener
     * added.
     */
    private MTextWatcher mMTextWatcher;
    private TextView tvUseQYPrices;

    /**
     * Order total as the string extra read in initData; it is the base of every remainder
     * calculation and is sent as medical_money.
     */
    private String money;
    private String orderNumber;
    /**
     * Benefit balance from initHelpMoney; it stays null until that request succeeds, and the
     * watcher then treats it as "0".
     */
    private String quarterMoeny;

    /**
     * The total is stored as a string extra through concatenation, for example 99.5 becomes
     * "99.5", because initData reads it back with getStringExtra; a double extra would read back
     * as null there.
     */
    public static void actionStart(Activity activity, String orderNumber, double money)
    {
        Intent intent = new Intent(activity, PayExpeseActivity.class);
        intent.putExtra("orderNumber", orderNumber);
        intent.putExtra("money", "" + money);
        activity.startActivity(intent);
    }

    @Override
    protected void initUI()
    {
        setContentView(R.layout.pay_cost_act);
        // Registering needs the @Subscribe method onEvent below; the matching unregister is in
        // onBaseDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView()
    {
        // These lookups rely on the layout that initUI set with setContentView.
        tvProjectPrice = findViewById(R.id.tv_project_price);
        tvPayPrice = findViewById(R.id.tv_pay_price);
        tvWxPay = findViewById(R.id.tv_choose_wx);
        tvZfbPay = findViewById(R.id.tv_choose_zfb);
        tvXjPay = findViewById(R.id.tv_choose_xj);

        editPrice = (EditText) findViewById(R.id.edit_use_price);
        tvUseQYPrices = (TextView) findViewById(R.id.tv_use_qy_price);
        // Start with all three payment choices showing the unselected icon.
        PayUIInit();
    }

    @Override
    protected void initSet()
    {
        // Limits the benefit amount to one decimal point and at most two digits after it, as
        // MInputFilter enforces.
        editPrice.setFilters(new InputFilter[]{new MInputFilter()});
    }

    @Override
    protected void initListener()
    {
        tvWxPay.setOnClickListener(this);
        tvZfbPay.setOnClickListener(this);
        tvXjPay.setOnClickListener(this);
        findViewById(R.id.iv_clear_text).setOnClickListener(this);
        mMTextWatcher = new MTextWatcher();
        editPrice.addTextChangedListener(mMTextWatcher);
    }

    @Override
    protected void onBaseDestroy() {
        super.onBaseDestroy();
        editPrice.removeTextChangedListener(mMTextWatcher);
        // Unregister so the destroyed activity no longer gets MessageEvent deliveries.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData()
    {
        Intent intent = getIntent();
        orderNumber = intent.getStringExtra("orderNumber");
        money = intent.getStringExtra("money");
        // Both labels start at the full total because no benefit has been entered yet; the balance
        // label is filled later, when the request started by initHelpMoney returns.
        tvProjectPrice.setText(CommonUtil.getCommonUtil().initMoneyShow("" + money));
        tvPayPrice.setText(CommonUtil.getCommonUtil().initMoneyShow(money));
        initHelpMoney();
    }

    private void PayUIInit()
    {
        changePayUIStatus(tvWxPay, false);
        changePayUIStatus(tvZfbPay, false);
        changePayUIStatus(tvXjPay, false);
    }

    /**
     * setCompoundDrawables draws only within a drawable's bounds, so the icon is first given a
     * 60x60 pixel box and then placed in the right-hand slot.
     */
    private void changePayUIStatus(TextView mTextView, boolean isSelect)
    {
        Drawable drawable = getResources().getDrawable(isSelect ? R.drawable.icon_pay_sel : R.drawable.icon_pay_def);
        drawable.setBounds(0, 0, 60, 60);
        mTextView.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public void onClick(View v)
    {
        int i = v.getId();
        if (i == R.id.tv_choose_wx) {
            PayUIInit();
            changePayUIStatus(tvWxPay, true);
            // The amount comes from the tvPayPrice label, so it is whatever the watcher last wrote
            // there. For example, total 100 with benefit 100 leaves 0, which goes to zeroShop
            // instead of a payment request.
            String trim = tvPayPrice.getText().toString().trim();
            Log.i("------------------", "onClick: " + trim);
            if (new BigDecimal(trim).doubleValue() == 0) {
                zeroShop(orderNumber, editPrice.getText().toString().trim());
            } else {
                wxPay(orderNumber, trim, editPrice.getText().toString().trim());
            }
        } else if (i == R.id.tv_choose_zfb) {
            PayUIInit();
            changePayUIStatus(tvZfbPay, true);
            String trim1 = tvPayPrice.getText().toString().trim();
            if (new BigDecimal(trim1).doubleValue() == 0) {
                zeroShop(orderNumber, editPrice.getText().toString().trim());
            } else {
                aliPay(orderNumber, trim1, editPrice.getText().toString().trim());
            }
        } else if (i == R.id.tv_choose_xj) {
            // This choice only switches the selected icon; it sends no request.
            PayUIInit();
            changePayUIStatus(tvXjPay, true);
        } else if (i == R.id.iv_clear_text) {
            // Clearing fires the watcher with empty text, and that resets tvPayPrice to the full
            // total.
            editPrice.getText().clear();
        }
    }

    private void initHelpMoney()
    {
        // Sends only the base parameters from getHashMap; onStart and onFinish are left empty, and
        // only onSuccess acts on the reply.
        HashMap<String, String> hashMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, "http://203.0.113.10:9012//tauser/realtime", hashMap,
                new NetWorkUtil.OnSuccessListener()
                {
                    @Override
                    public void onStart()
                    {

                    }

                    @Override
                    public void onFinish()
                    {

                    }

                    @Override
                    public void onSuccess(String response)
                    {
                        PayExpesMoneyEntity payHelpMoneyEntity = JSONParser.fromJson(response, PayExpesMoneyEntity.class);
                        // A result of "ok" stores user_money as the balance and shows it in the
                        // benefit line; any other result shows the server's content text as a
                        // toast.
                        if ("ok".equals(payHelpMoneyEntity.getResult())) {
                            quarterMoeny = "" + payHelpMoneyEntity.getData().getUser_money();
                            tvUseQYPrices.setText("本季度累计可使用权益" + CommonUtil.getCommonUtil().initMoneyShow(quarterMoeny) + "元");
                        } else {
                            PopUpUtil.getPopUpUtil().showToast(mContext, payHelpMoneyEntity.getContent());
                        }
                    }
                });
    }

    /**
     * Recomputes the amount still to pay on every edit of the benefit field, and rejects an entry
     * that is larger than the balance or the order total.
     */
    private class MTextWatcher implements TextWatcher
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            String trim = s.toString();
            // Empty text falls to the else branch and restores the full total, so deleting the
            // whole entry undoes the deduction.
            if (!TextUtils.isEmpty(trim)) {
                BigDecimal useMoney = new BigDecimal(trim);
                BigDecimal allMoney = new BigDecimal(money);
                // Until the balance has loaded, it counts as 0, so any positive entry is rejected
                // as exceeding the balance.
                BigDecimal allHelpMoney = new BigDecimal(quarterMoeny == null ? "0" : quarterMoeny);
                float useMoneyCount = useMoney.floatValue();
                float allMoneyCount = allMoney.floatValue();
                // The balance is checked first. Example: balance 30, total 100, entry 40 gives the
                // insufficient-balance toast; balance 200, total 100, entry 150 passes this check
                // and fails the next one.
                if (useMoneyCount > allHelpMoney.floatValue()) {
                    PopUpUtil.getPopUpUtil().showToast(mContext,"服务权益不足");
                    // The watcher is detached before clearing, so setText("") does not call
                    // onTextChanged again, and is reattached afterwards.
                    editPrice.removeTextChangedListener(this);
                    editPrice.setText("");
                    editPrice.addTextChangedListener(this);
                    tvPayPrice.setText(CommonUtil.getCommonUtil().initMoneyShow(money));
                } else if (useMoneyCount > allMoneyCount) {
                    PopUpUtil.getPopUpUtil().showToast(mContext,"使用服务权益不能大于自费金额");
                    editPrice.removeTextChangedListener(this);
                    editPrice.setText("");
                    editPrice.addTextChangedListener(this);
                    tvPayPrice.setText(CommonUtil.getCommonUtil().initMoneyShow(money));
                } else {
                    // BigDecimal subtraction keeps the result exact: total "100" and entry "20.5"
                    // give "79.5".
                    tvPayPrice.setText(CommonUtil.getCommonUtil().initMoneyShow(allMoney.subtract(useMoney).toString()));
                }
            } else {
                tvPayPrice.setText(CommonUtil.getCommonUtil().initMoneyShow(money));
            }
        }

        @Override
        public void afterTextChanged(Editable s)
        {
        }
    }

    /**
     * Follows the InputFilter contract: returning null keeps the typed text, and returning ""
     * drops it.
     */
    private class MInputFilter implements InputFilter
    {

        /**
         * Maximum number of digits after the decimal point; initSet uses the no-argument
         * constructor, so the limit there is 2.
         */
        private int mMaxLength = 2;

        public MInputFilter() {

        }

        public MInputFilter(int maxLength) {
            mMaxLength = maxLength;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
        {
            // A leading dot typed into an empty field becomes "0.", so the text stays a parsable
            // number.
            if (dest.length() == 0 && source.equals(".")) {
                return "0.";
            }
            String dValue = dest.toString().trim();
            Log.i("------------------", "filter: " + dValue);
            // Rejects a second decimal point, whether typed or pasted, once the field already
            // contains one.
            if (source.toString().contains(".") && dValue.contains(".")) {
                return "";
            }
            // Example: the field holds "3.14", so the fraction "14" already has 2 digits. Typing
            // at dstart 4, after the dot at index 1, is rejected, but typing at dstart 0 is still
            // allowed.
            String[] splitArray = dValue.split("\\.");
            if (splitArray != null && splitArray.length > 1) {
                String dotValue = splitArray[1];
                int diff = dotValue.length();
                if (diff >= mMaxLength && dstart > dValue.indexOf(".")) {
                    return "";
                }
            }
            return null;
        }
    }

    /**
     * Sends the remainder as a decimal string in medical_payAmount; an empty benefit field is sent
     * as "0".
     */
    private void aliPay(final String medical_order_number, final String medical_payAmount, String subsidy)
    {
        HashMap<String, String> hashMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        hashMap.put("medical_order_number", medical_order_number);
        hashMap.put("medical_payAmount", medical_payAmount);
        hashMap.put("medical_money", getIntent().getStringExtra("money"));
        if (!TextUtils.isEmpty(subsidy)) {
            hashMap.put("medical_subsidy", subsidy);
        } else {
            hashMap.put("medical_subsidy", "0");
        }
        hashMap.put("body", "支付宝购买服务");
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, R.string.submit, "http://203.0.113.10:9012//ThreeInOneAlipay/v3/registerBuyCombo", hashMap,
                new NetWorkUtil.OnSuccessListener()
                {
                    @Override
                    public void onStart()
                    {

                    }

                    @Override
                    public void onFinish()
                    {

                    }

                    @Override
                    public void onSuccess(String response)
                    {
                        try
                        {
                            JSONObject jsonObject = new JSONObject(response);
                            if ("ok".equals(jsonObject.optString("result"))) {
                                JSONObject dataJson = jsonObject.optJSONObject("data");
                                if (dataJson != null) {
                                    // The orderStr from the server goes to PayUtil.payALiPay. Its
                                    // success callback opens the success screen with the total and
                                    // the amount paid, and its error text is shown as a toast.
                                    String orderStr = dataJson.optString("orderStr");
                                    new PayUtil().payALiPay(orderStr, mActivity, new PayUtil.OnALiPayResultListener() {
                                        @Override
                                        public void onSuccess(String result) {
                                            JumpUtil.getJumpUtil().jumpPaySuccessActivity(mActivity ,medical_order_number,getIntent().getStringExtra("money"), medical_payAmount , "支付成功",false);
                                        }
                                        @Override
                                        public void onError(String errorMsg){
                                            PopUpUtil.getPopUpUtil().showToast(mContext, errorMsg);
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
                });
    }

    /**
     * Converts the remainder to whole hundredths for payAmount, so "12.34" is sent as 1234; aliPay
     * sends the decimal string unchanged.
     */
    private void wxPay(String medical_order_number, String medical_payAmount, String subsidy)
    {
        BigDecimal bigDecimal = new BigDecimal(medical_payAmount);
        int intValue = bigDecimal.multiply(new BigDecimal("100")).intValue();

        HashMap<String, String> hashMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        hashMap.put("medical_order_number", medical_order_number);
        hashMap.put("payAmount", "" + intValue);
        hashMap.put("medical_money", getIntent().getStringExtra("money"));
        hashMap.put("body", "微信购买体检");
        if (!TextUtils.isEmpty(subsidy)) {
            hashMap.put("medical_subsidy", subsidy);
        } else {
            hashMap.put("medical_subsidy", "0");
        }

        NetWorkUtil.getNetWorkUtil().requestForm(mContext, R.string.submit, "http://203.0.113.10:9012//ThreeInOneWeixinPay/v3/registerBuyCombo", hashMap,
                new NetWorkUtil.OnSuccessListener()
                {
                    @Override
                    public void onStart()
                    {

                    }

                    @Override
                    public void onFinish()
                    {

                    }

                    @Override
                    public void onSuccess(String response)
                    {
                        try
                        {
                            JSONObject jsonObject = new JSONObject(response);
                            if ("ok".equals(jsonObject.optString("result"))) {
                                JSONObject dataJson = jsonObject.optJSONObject("data");
                                if (dataJson != null) {
                                    // Passes the server's signed fields to PayUtil.payWxPay.
                                    // Unlike aliPay, this callback opens no success screen itself;
                                    // this activity opens it in onEvent when a MessageEvent
                                    // arrives.
                                    new PayUtil().payWxPay(mContext,
                                            dataJson.optString("appid"),
                                            dataJson.optString("partnerid"),
                                            dataJson.optString("prepayid"),
                                            dataJson.optString("package"),
                                            dataJson.optString("noncestr"),
                                            dataJson.optString("timestamp"),
                                            dataJson.optString("sign"));
                                }
                            } else {
                                PopUpUtil.getPopUpUtil().showToast(mContext, jsonObject.optString("content"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Used when the remainder is zero. The pay amount is fixed at "0", and the benefit defaults to
     * "0" when the field is empty.
     */
    private void zeroShop(String orderNo, String payHelpMoney) {
        HashMap<String, String> hashMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        hashMap.put("medical_order_number", orderNo);
        hashMap.put("medical_money", getIntent().getStringExtra("money"));
        String payHelpMoneyPrices = TextUtils.isEmpty(payHelpMoney) ? "0" : payHelpMoney;
        hashMap.put("medical_subsidy", payHelpMoneyPrices);
        hashMap.put("medical_payAmount", "0");
        hashMap.put("body", "0元购体检");

        NetWorkUtil.getNetWorkUtil().requestForm(mContext, R.string.submit, "http://203.0.113.10:9012//taalp/aluma_zero", hashMap, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if ("ok".equals(jsonObject.optString("result"))) {
                        JSONObject dataJson = jsonObject.optJSONObject("data");
                        // An "ok" reply without a data object ends here and shows nothing.
                        if (dataJson == null) {
                            return;
                        }
                        // A missing flag counts as false, and in that case the flagcount text is
                        // shown as a toast instead of opening the success screen.
                        boolean flag = dataJson.optBoolean("flag", false);
                        if (flag) {
                            JumpUtil.getJumpUtil().jumpPaySuccessActivity(mActivity,orderNumber,getIntent().getStringExtra("money") , tvPayPrice.getText().toString().trim() , "支付成功",false);
                        } else {
                            PopUpUtil.getPopUpUtil().showToast(mContext, dataJson.optString("flagcount"));
                        }
                    } else {
                        PopUpUtil.getPopUpUtil().showToast(mContext, jsonObject.optString("content"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs for any MessageEvent without reading its content. MAIN delivery makes it safe to read
     * tvPayPrice from a UI view here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        JumpUtil.getJumpUtil().jumpPaySuccessActivity(mActivity,orderNumber,getIntent().getStringExtra("money") , tvPayPrice.getText().toString().trim() , "支付成功",false);
    }

    @Override
    protected void initAdapter() {

    }
}
