/*
 * Shows one service order built from the intent extras and lets the user pick a service hour, edit
 * the contact name and mobile, and apply part of a subsidy balance before submitting. initData
 * fills the screen and fetches the balance. The input filter and text watcher keep the subsidy
 * field valid and recompute the amount due. The pay button sends the order to the zero-amount
 * endpoint, or through a bottom-sheet choice to wxPay or aliPay. The callbacks share the fields
 * money, user_money, serviceTime, userName and userMobile, and success opens
 * ServicePaySuccessActivity directly or through an EventBus MessageEvent.
 */
package com.welriren.taianuser.ui.trade.service;

import android.content.Intent;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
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
import android.widget.TextView;

import com.qualafen.user.R;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.free.commonlibrary.event.MessageEvent;
import com.free.commonlibrary.listener.OnCheckClickListener;
import com.free.commonlibrary.listener.OnDateSetListener;
import com.free.commonlibrary.utils.PayUtil;
import com.free.commonlibrary.view.CustomCheckImage;
import com.free.commonlibrary.view.TimePickerDialog;
import com.free.commonlibrary.view.data.Type;
import com.welriren.taianuser.base.BaseActivity;
import com.welriren.taianuser.custom.CustomTitleBar;
import com.welriren.taianuser.utils.CommonUtil;
import com.welriren.taianuser.utils.DateUtils;
import com.welriren.taianuser.utils.NetWorkUtil;
import com.welriren.taianuser.utils.SharedPreferencesUtil;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnDateSetListener so the time picker built in initListener can hand the chosen time
 * back through onDateSet.
 */
public class ServiceInfoActivity extends BaseActivity implements OnDateSetListener {

    /**
     * 服务名字
     */
    private TextView tv_service_info_name;
    /**
     * 服务内容
     */
    private TextView tv_service_info_content;
    /**
     * 服务时间
     */
    private TextView tv_service_info_time;
    /**
     * 服务用户名
     */
    private EditText tv_service_info_user_name;
    /**
     * 服务用户电话
     */
    private EditText tv_service_info_mobile;
    /**
     * 服务金额
     */
    private TextView tv_service_info_money;
    /**
     * 实际服务金额
     */
    private TextView tv_service_info_actual_money;
    /**
     * 去付钱
     */
    private TextView tv_service_info_go_money;
    /**
     * Title bar of the screen; it is only looked up here and not configured further in this class.
     */
    private CustomTitleBar custom_service_info;
    /**
     * Subsidy amount the user types; MInputFilter limits its format and MTextWatcher reacts to
     * every change.
     */
    private EditText et_service_order_money;
    /**
     * Row that opens the time picker when tapped.
     */
    private LinearLayout ll_service_info_time;
    /**
     * Shows the remaining subsidy balance once requestHaveMoney gets a response.
     */
    private TextView tv_service_info_help;

    /**
     * Ten years of 365 days in milliseconds (10 * 365 * 24 * 60 * 60 * 1000), used as the picker's
     * upper bound.
     */
    long tenYears = 315360000000L;
    /**
     * One day in milliseconds (86,400,000), used as the earliest selectable time and as the
     * default offset for serviceTime.
     */
    long tem24 = 1000 * 60 * 60 * 24L;

    /**
     * Total price string from the intent; BigDecimal parses it in MTextWatcher and zeroShop sends
     * it as medical_money.
     */
    private String money;
    /**
     * Order number from the intent extra "number"; every payment request and the success screen
     * use it.
     */
    private String orderNumber;
    /**
     * Chosen service time, always ending in ":00" because both initData and onDateSet append it.
     */
    private String serviceTime;
    /**
     * Contact name, first taken from preferences and replaced only by non-empty text typed into
     * the name field.
     */
    private String userName;
    /**
     * Contact mobile, taken from preferences and replaced only by non-empty typed text; the pay
     * button validates it before any request.
     */
    private String userMobile;
    /**
     * Remaining subsidy balance from the server; it stays null until requestHaveMoney succeeds,
     * and MTextWatcher treats null as "0".
     */
    private String user_money;
    /**
     * Kept as a field so onBaseDestroy can remove the same watcher instance it added.
     */
    private MTextWatcher mMTextWatcher;

    /**
     * Starts this screen from a fragment; the four extra keys must match the ones initData reads,
     * and money must be a decimal string that BigDecimal can parse.
     */
    public static void actionStart(Fragment fragment, String serviceName, String serviceContent, String money, String number) {
        Intent intent = new Intent(fragment.getActivity(), ServiceInfoActivity.class);
        intent.putExtra("serviceName", serviceName);
        intent.putExtra("serviceContent", serviceContent);
        intent.putExtra("money", money);
        intent.putExtra("number", number);
        fragment.startActivity(intent);
    }

    @Override
    protected void initUI() {
        // findViewById in initView only finds views once this layout is set.
        setContentView(R.layout.activity_service_info);
        //初始化EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        tv_service_info_name = (TextView) findViewById(R.id.tv_service_info_name);
        tv_service_info_content = (TextView) findViewById(R.id.tv_service_info_content);
        tv_service_info_time = (TextView) findViewById(R.id.tv_service_info_time);
        tv_service_info_user_name = (EditText) findViewById(R.id.tv_service_info_user_name);
        tv_service_info_mobile = (EditText) findViewById(R.id.tv_service_info_mobile);
        tv_service_info_money = (TextView) findViewById(R.id.tv_service_info_money);
        tv_service_info_actual_money = (TextView) findViewById(R.id.tv_service_info_actual_money);
        tv_service_info_go_money = (TextView) findViewById(R.id.tv_service_info_go_money);
        custom_service_info = (CustomTitleBar) findViewById(R.id.custom_service_info);
        et_service_order_money = (EditText) findViewById(R.id.et_service_order_money);
        ll_service_info_time = (LinearLayout) findViewById(R.id.ll_service_info_time);
        tv_service_info_help = (TextView) findViewById(R.id.tv_service_info_help);
    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void initSet() {
        // Installs the two-decimal filter so the subsidy text stays parseable by BigDecimal in
        // MTextWatcher.
        InputFilter[] filters = {new MInputFilter()};
        et_service_order_money.setFilters(filters);
    }

    @Override
    protected void initListener() {
        // Added after the filter, so the watcher only ever sees text the filter has accepted.
        mMTextWatcher = new MTextWatcher();
        et_service_order_money.addTextChangedListener(mMTextWatcher);
        tv_service_info_go_money.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View v) {
                // Empty fields fall back to the preference values, which are only shown as hints
                // and not as text.
                final String nowName = tv_service_info_user_name.getText().toString().trim();
                final String nowMobile = tv_service_info_mobile.getText().toString().trim();
                if (!TextUtils.isEmpty(nowName)) {
                    userName = nowName;
                }
                if (!TextUtils.isEmpty(nowMobile)) {
                    userMobile = nowMobile;
                }
                // Stops here if the mobile fails CommonUtil's check; no request is sent.
                boolean mobileNo = CommonUtil.getCommonUtil().isMobileNo(mContext, userMobile);
                if (!mobileNo) {
                    return;
                }
                // The amount due is read back from the label MTextWatcher maintains, so that label
                // must always hold a plain number BigDecimal can parse.
                final String moneyText = tv_service_info_actual_money.getText().toString().trim();
                BigDecimal moneyTextInt = new BigDecimal(moneyText);
                // A fully subsidised order, for example total 50 with subsidy 50, skips the
                // payment choice and goes straight to zeroShop.
                if (moneyTextInt.doubleValue() == 0) {
                    zeroShop(orderNumber, serviceTime, userName, userMobile, et_service_order_money.getText().toString().trim());
                } else {
                    View contentView = LayoutInflater.from(mContext).inflate(R.layout.show_select_pay, null);
                    final TextView select_cancel = (TextView) contentView.findViewById(R.id.tv_show_pay_select_1);
                    final TextView select_confirm = (TextView) contentView.findViewById(R.id.tv_show_pay_select_2);

                    LinearLayout ll_show_pay_select_1 = (LinearLayout) contentView.findViewById(R.id
                            .ll_show_pay_select_1);
                    LinearLayout ll_show_pay_select_2 = (LinearLayout) contentView.findViewById(R.id
                            .ll_show_pay_select_2);
                    final CustomCheckImage custom_show_pay_select_1 = (CustomCheckImage) contentView.findViewById(R
                            .id
                            .custom_show_pay_select_1);
                    final CustomCheckImage custom_show_pay_select_2 = (CustomCheckImage) contentView.findViewById(R
                            .id
                            .custom_show_pay_select_2);
                    // The second option, which calls aliPay, starts selected.
                    custom_show_pay_select_2.setChecked(true);
                    final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(mContext);
                    // Back press and outside taps cannot close the sheet; it closes only through
                    // cancel or a confirm with an option checked.
                    mBottomSheetDialog.setCancelable(false);
                    mBottomSheetDialog.setContentView(contentView);
                    mBottomSheetDialog.show();
                    // Each row toggles its own check and clears the other, so at most one option
                    // is checked; toggling the checked one off leaves none checked.
                    ll_show_pay_select_1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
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
                    select_cancel.setOnClickListener(new OnCheckClickListener() {
                        @Override
                        protected void onCheckClick(View v) {
                            mBottomSheetDialog.dismiss();
                        }
                    });
                    select_confirm.setOnClickListener(new OnCheckClickListener() {
                        @Override
                        protected void onCheckClick(View v) {
                            // If neither option is checked, confirm does nothing and the sheet
                            // stays open.
                            if (custom_show_pay_select_1.isChecked()) {
                                //微信支付
                                mBottomSheetDialog.dismiss();
                                // wxPay takes the amount second and converts it to cents itself.
                                wxPay(orderNumber, moneyText, serviceTime, userMobile, userName, et_service_order_money.getText().toString().trim());
                            }
                            if (custom_show_pay_select_2.isChecked()) {
                                //阿里支付
                                mBottomSheetDialog.dismiss();
                                aliPay(orderNumber, serviceTime, userName, userMobile, moneyText, et_service_order_money.getText().toString().trim());
                            }
                        }
                    });
                }
            }
        });
        ll_service_info_time.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View v) {
                // Results come back through onDateSet on this activity. The range starts one day
                // from now and ends ten years from now.
                TimePickerDialog timePickerDialog = new TimePickerDialog.Builder()
                        .setCallBack(ServiceInfoActivity.this)
                        .setCancelStringId("取消")
                        .setSureStringId("确认")
                        .setTitleStringId("选择时间")
                        .setCyclic(false)
                        .setMinMillseconds(System.currentTimeMillis() + tem24)
                        .setMaxMillseconds(System.currentTimeMillis() + tenYears)
                        .setCurrentMillseconds(System.currentTimeMillis())
                        .setThemeColor(getResources().getColor(R.color.timepicker_dialog_bg))
                        .setType(Type.ALL)
                        .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                        .setWheelItemTextSelectorColor(getResources().getColor(R.color.timepicker_toolbar_bg))
                        .setWheelItemTextSize(14)
                        .build();
                timePickerDialog.show(getSupportFragmentManager(), "all");
            }
        });
    }

    /**
     * Rejects edits that would leave the subsidy text with more than one decimal point or more
     * than mMaxLength digits after it.
     */
    private class MInputFilter implements InputFilter {
        /**
         * Digits allowed after the decimal point; the no-argument constructor used in initSet
         * keeps 2.
         */
        private int mMaxLength = 2;

        public MInputFilter() {
        }

        public MInputFilter(int maxLength) {
            mMaxLength = maxLength;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // A dot typed into an empty field is replaced by "0.", so the text never starts with a
            // bare dot.
            if (dest.length() == 0 && source.equals(".")) {
                return "0.";
            }
            // Rebuilds the text as it would be after the edit: the kept prefix, the inserted part,
            // and the kept suffix.
            String dValue = (dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length())).trim();
            Log.i("------------------", "filter: " + dValue);
            // Two dots give different first and last positions, so for example "1.2." is refused
            // by returning an empty replacement.
            if (dValue.indexOf('.') != dValue.lastIndexOf('.')) {
                return "";
            }
            // "12." splits into just ["12"] because trailing empty strings are dropped, so a
            // trailing dot passes. "12.345" splits into ["12", "345"], and 3 - 2 = 1 > 0, so it is
            // refused.
            String[] split = dValue.split("[.]");
            if (split != null && split.length > 1) {
                String dotValue = split[1];
                int diff = dotValue.length() - mMaxLength;
                if (diff > 0) {
                    return "";
                }
            }
            // Returning null accepts the edit unchanged.
            return null;
        }
    }

    /**
     * Recomputes the amount due on every change to the subsidy field.
     */
    private class MTextWatcher implements TextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            String moneyString = s.toString();
            if (!TextUtils.isEmpty(moneyString)) {
                BigDecimal moneyInt = new BigDecimal(moneyString);
                BigDecimal totalMoneyInt = new BigDecimal(money);
                // Until the balance request returns, user_money is null and the balance counts as
                // 0, so any positive subsidy is refused.
                BigDecimal haveMoneyInt = new BigDecimal(user_money == null ? "0" : user_money);
                float moneyFloat = moneyInt.floatValue();
                float totalMoneyFloat = totalMoneyInt.floatValue();
                float haveMoneyFloat = haveMoneyInt.floatValue();
                // The balance is checked before the total. For example, with total 100 and balance
                // 30, typing 40 fails here and is cleared.
                if (moneyFloat > haveMoneyFloat) {
                    PopUpUtil.getPopUpUtil().showToast(mContext, "补助余额不足");
                    // The watcher is detached while clearing, so setText("") does not call this
                    // method again; it is then reattached.
                    et_service_order_money.removeTextChangedListener(this);
                    et_service_order_money.setText("");
                    et_service_order_money.addTextChangedListener(this);
                    // After clearing, the amount due goes back to the full price.
                    tv_service_info_actual_money.setText(CommonUtil.getCommonUtil().initFlolat(mContext,CommonUtil.getCommonUtil().initMoneyShow(money)));
                } else {
                    // With total 100 and balance 200, typing 150 fails here because a subsidy may
                    // not exceed the total.
                    if (moneyFloat > totalMoneyFloat) {
                        PopUpUtil.getPopUpUtil().showToast(mContext, "补助金额不能大于体检总费用");
                        et_service_order_money.removeTextChangedListener(this);
                        et_service_order_money.setText("");
                        et_service_order_money.addTextChangedListener(this);
                        tv_service_info_actual_money.setText(CommonUtil.getCommonUtil().initFlolat(mContext,CommonUtil.getCommonUtil().initMoneyShow(money)));
                    } else {
                        // Amount due is the total minus the subsidy; with total 100 and subsidy
                        // 20.5 the label shows the formatted 79.5.
                        BigDecimal num = totalMoneyInt.subtract(moneyInt);
                        tv_service_info_actual_money.setText(CommonUtil.getCommonUtil().initFlolat(mContext,CommonUtil.getCommonUtil().initMoneyShow(num.toString())));
                    }
                }
            } else {
                // An emptied field means no subsidy, so the full price is shown again.
                tv_service_info_actual_money.setText(CommonUtil.getCommonUtil().initFlolat(mContext,CommonUtil.getCommonUtil().initMoneyShow(money)));
            }
        }
    }

    @Override
    protected void initData() {
        // Asynchronous; the balance fills user_money and the help label only when the response
        // arrives.
        requestHaveMoney();
        userName = SharedPreferencesUtil.getSharedPreferencesUtil(mContext).getString(R.string.keepUserName);
        userMobile = SharedPreferencesUtil.getSharedPreferencesUtil(mContext).getString(R.string.keepUserPhone);
        // Stored name and mobile are shown only as hints; the pay button falls back to the stored
        // values when the fields stay empty.
        tv_service_info_user_name.setHint(userName);
        tv_service_info_mobile.setHint(userMobile);
        // The default service time is one day ahead, the same as the picker's lower bound, with
        // ":00" appended.
        serviceTime = DateUtils.format6(System.currentTimeMillis() + tem24) + ":00";
        tv_service_info_time.setText(serviceTime);
        Intent intent = getIntent();
        String serviceName = intent.getStringExtra("serviceName");
        String serviceContent = intent.getStringExtra("serviceContent");
        // money must be set before the subsidy field changes, because MTextWatcher parses it on
        // every change.
        money = intent.getStringExtra("money");
        orderNumber = intent.getStringExtra("number");
        tv_service_info_name.setText(serviceName);
        tv_service_info_content.setText(serviceContent);
        tv_service_info_money.setText("¥" +CommonUtil.getCommonUtil().initMoneyShow(money));
        // Before any subsidy is entered, the amount due equals the full price.
        tv_service_info_actual_money.setText(CommonUtil.getCommonUtil().initFlolat(mContext,CommonUtil.getCommonUtil().initMoneyShow(money)));
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // Formats only to the hour, so the minutes of any pick are dropped and replaced by ":00".
        String type = "yyyy-MM-dd HH";
        SimpleDateFormat sf = new SimpleDateFormat(type);
        serviceTime = sf.format(new Date(millseconds)) + ":00";
        tv_service_info_time.setText(serviceTime);
    }

    @Override
    protected void onBaseDestroy() {
        super.onBaseDestroy();
        // Pairs with the listener added in initListener and the EventBus registration in initUI.
        et_service_order_money.removeTextChangedListener(mMTextWatcher);
        EventBus.getDefault().unregister(this);
    }

    private void requestHaveMoney() {
        // The request map comes from NetWorkUtil and is sent with no extra parameters.
        HashMap<String, String> hashMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, "http://203.0.113.1:9012//tauser/ama", hashMap, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    JSONObject data = json.optJSONObject("data");
                    if (data != null) {
                        // A response without medical_money gives "0.00"; a response without data
                        // leaves user_money and the label unchanged.
                        user_money = data.optString("medical_money", "0.00");
                        tv_service_info_help.setText("(剩" +CommonUtil.getCommonUtil().initMoneyShow(user_money) +"元)");
                    }
                } catch (JSONException e) {
                    // A parse failure is only printed, leaving user_money as it was.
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

    //零元购流程
    private void zeroShop(String orderNumber, String dateString, String name, String mobile, String subsidy) {
        // Submits an order whose amount due is zero, with the subsidy covering the full price.
        HashMap<String, String> hashMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        hashMap.put("medical_order_number", orderNumber);
        hashMap.put("medical_dateString", dateString);
        hashMap.put("medical_name", name);
        hashMap.put("medical_mobile", mobile);
        // Sends the field money, the full price from the intent, not a parameter of this method.
        hashMap.put("medical_money", money);
        // An empty subsidy field is sent as "0".
        hashMap.put("medical_subsidy", TextUtils.isEmpty(subsidy) ? "0" : subsidy);
        hashMap.put("medical_payAmount", "0");
        hashMap.put("body", "0元购体检");
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, R.string.submit, "http://203.0.113.1:9012//taalp/aluma_zero", hashMap, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    String result = json.optString("result");
                    // Success needs both result "ok" and data.flag true; the other branches only
                    // show the server's message text.
                    if ("ok".equals(result)) {
                        JSONObject data = json.optJSONObject("data");
                        if (data != null) {
                            boolean flag = data.optBoolean("flag", false);
                            if (flag) {
                                //成功
                                ServicePaySuccessActivity.actionStart(mActivity, ServiceInfoActivity.this.orderNumber, userMobile);
                            } else {
                                String flagcount = data.optString("flagcount");
                                PopUpUtil.getPopUpUtil().showToast(mContext, flagcount);
                            }
                        }
                    } else {
                        String content = json.optString("content");
                        PopUpUtil.getPopUpUtil().showToast(mContext, content);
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

    //阿里支付
    private void aliPay(String orderNumber, String dateString, String name, String mobile, String payAmount, String subsidy) {
        // Registers the order with the server, then hands the returned order string to
        // PayUtil.payALiPay.
        HashMap<String, String> hashMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        hashMap.put("medical_order_number", orderNumber);
        hashMap.put("medical_dateString", dateString);
        hashMap.put("medical_name", name);
        hashMap.put("medical_mobile", mobile);
        // Here the amount is sent in yuan as displayed, unlike wxPay, which sends cents.
        hashMap.put("medical_payAmount", payAmount);
        if (!TextUtils.isEmpty(subsidy)) {
            hashMap.put("medical_subsidy", subsidy);
        } else {
            hashMap.put("medical_subsidy", "0");
        }
        hashMap.put("body", "支付宝购买服务");
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, R.string.submit, "http://203.0.113.1:9012//ThreeInOneAlipay/v3/registerBuyCombo", hashMap, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    String result = json.optString("result");
                    if ("ok".equals(result)) {
                        JSONObject data = json.optJSONObject("data");
                        if (data != null) {
                            String orderStr = data.optString("orderStr");
                            // The success screen opens only from this listener's onSuccess;
                            // onError shows the error text as a toast.
                            new PayUtil().payALiPay(orderStr, mActivity, new PayUtil.OnALiPayResultListener() {
                                @Override
                                public void onSuccess(String result) {
                                    ServicePaySuccessActivity.actionStart(mActivity, ServiceInfoActivity.this.orderNumber, userMobile);
                                }

                                @Override
                                public void onError(String error) {
                                    PopUpUtil.getPopUpUtil().showToast(mContext, error);
                                }
                            });
                        }
                    } else {
                        String content = json.optString("content");
                        PopUpUtil.getPopUpUtil().showToast(mContext, content);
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

    //微信预支付
    private void wxPay(String orderNumber, String payAmount, String dateString, String mobile, String name, String
            subsidy) {
        // Converts the displayed amount to cents, for example "79.50" becomes 7950.00 and then
        // 7950.
        BigDecimal big = new BigDecimal(payAmount);//体检费
        BigDecimal cents = big.multiply(new BigDecimal("100"));//微信钱为体检费乘以100
        // intValue drops any fraction left after multiplying by 100.
        int centsValue = cents.intValue();
        HashMap<String, String> hashMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        hashMap.put("medical_order_number", orderNumber);
        hashMap.put("payAmount", centsValue + "");
        hashMap.put("body", "微信购买体检");
        hashMap.put("medical_dateString", dateString);
        hashMap.put("medical_name", name);
        hashMap.put("medical_mobile", mobile);
        if (!TextUtils.isEmpty(subsidy)) {
            hashMap.put("medical_subsidy", subsidy);
        } else {
            hashMap.put("medical_subsidy", "0");
        }
        // Posts the order, then passes the seven signing fields from data to PayUtil.payWxPay.
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, R.string.submit, "http://203.0.113.1:9012//ThreeInOneWeixinPay/v3/registerBuyCombo", hashMap, new NetWorkUtil
                .OnSuccessListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    String rt = json.optString("result");
                    if ("ok".equals(rt)) {
                        JSONObject data = json.optJSONObject("data");
                        if (data != null) {
                            // No success screen opens here; when a MessageEvent arrives, onEvent
                            // opens it.
                            new PayUtil().payWxPay(mContext, data.optString("appid"),
                                    data.optString("partnerid"),
                                    data.optString("prepayid"),
                                    data.optString("package"),
                                    data.optString("noncestr"),
                                    data.optString("timestamp"),
                                    data.optString("sign"));
                        }
                    } else {
                        String content = json.optString("content");
                        PopUpUtil.getPopUpUtil().showToast(mContext, content);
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
     * Runs on the main thread for any MessageEvent, whatever its contents, and opens the success
     * screen with the current orderNumber and userMobile.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        ServicePaySuccessActivity.actionStart(mActivity, orderNumber, userMobile);
    }

}
