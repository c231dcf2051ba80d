/*
 * Shows one purchasable service package with the user's saved details, and lets the user pick an
 * appointment hour and enter a subsidy amount that is taken off the price. The lifecycle hooks
 * bind the views, install the input filter, wire the listeners, then fill the screen and fetch the
 * subsidy balance. The shared fields servicePrice and user_money bound what MTextWatcher accepts,
 * and tv_service_order_info_8 holds the remaining cash figure that the submit button later parses.
 * Submitting calls zeroShop when that figure is zero; otherwise it opens a bottom sheet that leads
 * to wxPay or aliPay. A successful submission, or any MessageEvent, shows a hint and closes the
 * screen.
 */
package com.welriren.taianuser.ui.trade.service;

import android.content.Intent;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.DialogFragment;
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
import com.welriren.taianuser.entity.ExamineServiceExplainListEntity;
import com.welriren.taianuser.entity.ExamineServiceListEntity;
import com.welriren.taianuser.utils.CommonUtil;
import com.welriren.taianuser.utils.NetWorkUtil;
import com.welriren.taianuser.utils.SharedPreferencesUtil;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class ServiceOrderInfoActivity extends BaseActivity implements OnDateSetListener {

    /**
     * Bound in initView. tv_service_order_info_8 also acts as state: its text is the cash amount
     * that the submit handler parses with BigDecimal and sends.
     */
    TextView tv_service_order_info_1;
    TextView tv_service_order_info_2;
    TextView tv_service_order_info_3;
    TextView tv_service_order_info_4;
    TextView tv_service_order_info_5;
    TextView tv_service_order_info_6;
    TextView tv_service_order_info_7;
    TextView tv_service_order_info_8;
    TextView tv_service_order_info_9;
    TextView tv_service_order_info_10;
    LinearLayout ll_service_order_info_1;
    /**
     * et_service_order_info_1 is prefilled with the saved phone. et_service_order_info_2 holds the
     * subsidy amount and is guarded by MInputFilter and MTextWatcher.
     */
    EditText et_service_order_info_1;
    EditText et_service_order_info_2;

    /**
     * The product is computed as an int first and then widened by the long literal:
     * 60*60*24*365*10 = 315,360,000, which fits in an int, so the result is 315,360,000,000 ms.
     * This is the latest time the picker allows, measured from now.
     */
    long tenYears = 60* 60 * 24 * 365 * 10 * 1000L;
    /**
     * 86,400,000 ms, so the earliest pickable time is one day ahead of the moment the picker
     * opens.
     */
    long tem24 = 60 * 60 * 24 * 1000L;
    /**
     * Written only by onDateSet, in the form "yyyy-MM-dd HH:00".
     */
    private String time = "";
    private String hospital_id;
    private String serviceID;
    /**
     * Comes from the intent extra "Number". The submit handler refuses to continue while it is
     * empty or null.
     */
    private String orderNum;
    /**
     * Set once in initData from getYh_price(). MTextWatcher, zeroShop and showServiceSuccess parse
     * it, so it must hold a number before any of them runs.
     */
    private String servicePrice ;//----服务价格
    private MTextWatcher mMTextWatcher;
    /**
     * Stays null until requestHaveMoney parses a response. The watcher reads null as "0", so
     * before the reply arrives any positive subsidy is rejected as exceeding the balance.
     */
    private String user_money ;//----------余额

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_service_order_info);
        // Pairs with the unregister in onBaseDestroy; without it onEvent would never receive a
        // MessageEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        tv_service_order_info_1 = (TextView) findViewById(R.id.tv_service_order_info_1);
        tv_service_order_info_2 = (TextView) findViewById(R.id.tv_service_order_info_2);
        tv_service_order_info_3 = (TextView) findViewById(R.id.tv_service_order_info_3);
        tv_service_order_info_4 = (TextView) findViewById(R.id.tv_service_order_info_4);
        tv_service_order_info_5 = (TextView) findViewById(R.id.tv_service_order_info_5);
        tv_service_order_info_6 = (TextView) findViewById(R.id.tv_service_order_info_6);
        tv_service_order_info_7 = (TextView) findViewById(R.id.tv_service_order_info_7);
        tv_service_order_info_8 = (TextView) findViewById(R.id.tv_service_order_info_8);
        tv_service_order_info_9 = (TextView) findViewById(R.id.tv_service_order_info_9);
        tv_service_order_info_10 = (TextView) findViewById(R.id.tv_service_order_info_10);
        ll_service_order_info_1 = (LinearLayout) findViewById(R.id.ll_service_order_info_1);
        et_service_order_info_1 = (EditText) findViewById(R.id.et_service_order_info_1);
        et_service_order_info_2 = (EditText) findViewById(R.id.et_service_order_info_2);
    }

    @Override
    protected void initSet() {
        // Limits the subsidy field to a single dot and at most two digits after it; see
        // MInputFilter.
        et_service_order_info_2.setFilters(new InputFilter[]{new MInputFilter()});
    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void initListener() {
        // Checks run in a fixed order: appointment time, then order number, then the phone check
        // in CommonUtil, which shows its own feedback. Only after all three pass is the cash
        // amount used to pick a path.
        tv_service_order_info_10.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View v) {
                final String money = tv_service_order_info_8.getText().toString().trim();//支付现金
                // The displayed cash text is parsed as a number here, before any validation, so
                // the text written by initFlolat and initMoneyShow must be parseable by
                // BigDecimal.
                BigDecimal decimal = new BigDecimal(money);
                double amount = decimal.doubleValue();
                final String medical_date =  tv_service_order_info_3.getText().toString().trim();
                final String medical_mobile = et_service_order_info_1.getText().toString().trim();
                final String inputMoney = et_service_order_info_2.getText().toString().trim();

                if(TextUtils.isEmpty(medical_date)){
                    PopUpUtil.getPopUpUtil().showToast(mContext,"请选择体检时间");
                    return;
                }
                if(TextUtils.isEmpty(orderNum)){
                    PopUpUtil.getPopUpUtil().showToast(mContext,"出现未知异常，请重试");
                    return;
                }
                if(!CommonUtil.getCommonUtil().isMobileNo(mContext,medical_mobile))return;
                // For example, with a price of 100 and a subsidy of 100, the watcher shows 0, so
                // the order goes through zeroShop with no payment choice.
                if (amount == 0){
                    //0元购体检
                    zeroShop(orderNum,medical_date,medical_mobile,inputMoney);
                }else {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.show_select_pay, null);
                    TextView tv_show_pay_select_1 = (TextView) view.findViewById(R.id.tv_show_pay_select_1);
                    TextView tv_show_pay_select_2 = (TextView) view.findViewById(R.id.tv_show_pay_select_2);
                    LinearLayout ll_show_pay_select_1 = (LinearLayout) view.findViewById(R.id.ll_show_pay_select_1);
                    LinearLayout ll_show_pay_select_2 = (LinearLayout) view.findViewById(R.id.ll_show_pay_select_2);
                    final CustomCheckImage custom_show_pay_select_1 = (CustomCheckImage) view.findViewById(R.id.custom_show_pay_select_1);
                    final CustomCheckImage custom_show_pay_select_2 = (CustomCheckImage) view.findViewById(R.id.custom_show_pay_select_2);
                    // The second option starts selected, so pressing confirm straight away takes
                    // the aliPay branch.
                    custom_show_pay_select_2.setChecked(true);
                    final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(mContext);
                    // With cancel disabled, the sheet closes only through the cancel text or a
                    // confirm that has an option selected.
                    mBottomSheetDialog.setCancelable(false);
                    mBottomSheetDialog.setContentView(view);
                    mBottomSheetDialog.show();
                    //微信
                    ll_show_pay_select_1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each row toggles its own box and clears the other, so at most one
                            // option is checked. Both can end up unchecked, and confirm then does
                            // nothing and leaves the sheet open.
                            custom_show_pay_select_1.toggle();
                            if (custom_show_pay_select_2.isChecked())custom_show_pay_select_2.setChecked(false);
                        }
                    });

                    //支付宝
                    ll_show_pay_select_2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            custom_show_pay_select_2.toggle();
                            if (custom_show_pay_select_1.isChecked())custom_show_pay_select_1.setChecked(false);
                        }
                    });

                    //取消
                    tv_show_pay_select_1.setOnClickListener(new OnCheckClickListener() {
                        @Override
                        protected void onCheckClick(View v) {
                            mBottomSheetDialog.dismiss();
                        }
                    });

                    //确定
                    tv_show_pay_select_2.setOnClickListener(new OnCheckClickListener() {
                        @Override
                        protected void onCheckClick(View v) {
                            // The two checks are independent, but the rows keep the options
                            // exclusive, so at most one payment call is made.
                            if (custom_show_pay_select_1.isChecked()){//微信
                                mBottomSheetDialog.dismiss();
                                wxPay(orderNum,money,medical_date,medical_mobile,inputMoney);
                            }
                            if (custom_show_pay_select_2.isChecked()) {//----------支付宝
                                mBottomSheetDialog.dismiss();
                                aliPay(orderNum,money,medical_date,medical_mobile,inputMoney);
                            }
                        }
                    });
                }
            }
        });
        // Kept in a field so that onBaseDestroy and the watcher's own reset code can detach this
        // same instance.
        mMTextWatcher = new MTextWatcher();
        et_service_order_info_2.addTextChangedListener(mMTextWatcher);
        ll_service_order_info_1.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View v) {
                // This activity is the callback, so the chosen time arrives in onDateSet. The
                // bounds are recomputed on each click, from now plus tem24 to now plus tenYears.
                new TimePickerDialog.Builder()
                        .setCallBack(ServiceOrderInfoActivity.this)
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
                        .build()
                        .show(getSupportFragmentManager(), "all");
            }
        });
    }

    /**
     * Shows a centred hint anchored to tv_service_order_info_2 and finishes the activity only when
     * the hint ends. Both the direct payment paths and onEvent end here.
     */
    private void paySuccess(){
        PopUpUtil.getPopUpUtil().showToastHintCenter(mContext,"提交成功", tv_service_order_info_2, new PopUpUtil.OnHintEndListener() {
            @Override
            public void onHintEnd() {
                ServiceOrderInfoActivity.this.finish();
            }
        });
    }

    @Override
    protected void initData() {
        // Runs first and completes asynchronously, so user_money may still be null while the rest
        // of this method and the first user edits run.
        requestHaveMoney();
        Intent intent = getIntent();
        orderNum = intent.getStringExtra("Number");
        // The screen needs the SERVICE_DATA extra; its name, details and price fill the top of the
        // screen.
        ExamineServiceListEntity data= (ExamineServiceListEntity) intent.getSerializableExtra("SERVICE_DATA");
        tv_service_order_info_1.setText(data.getName());
        StringBuffer sb = new StringBuffer();
        List<ExamineServiceExplainListEntity> explains = data.getDetails();
        if (explains != null) {
            int size = explains.size();
            for (int i = 0; i < size; i++) {
                sb.append(explains.get(i).getDetail());
                if (i < size - 1) sb.append("　");
            }
        }
        // Concatenating with "" turns the price into text whatever its type. This string is the
        // base for every later price calculation.
        servicePrice=data.getYh_price()+"";
        tv_service_order_info_2.setText(sb.toString());
        tv_service_order_info_8.setText(CommonUtil.getCommonUtil().initFlolat(mContext,CommonUtil.getCommonUtil().initMoneyShow(servicePrice)));

        SharedPreferencesUtil userinfo = SharedPreferencesUtil.getSharedPreferencesUtil(mContext);
        String name = userinfo.getString(R.string.keepUserName);
        String idCard = userinfo.getString(R.string.keepUserIdCard);
        String phone = userinfo.getString(R.string.keepUserPhone);
        int age = 0;
        // The length check keeps substring(6, 10) in range. Characters 6–9 are read as a birth
        // year and age is the current year minus that year. When the check fails, the age and ID
        // views are left unchanged.
        if(!TextUtils.isEmpty(idCard)&&idCard.length()> 11){
            String year = idCard.substring(6, 10);
            int year1 = Calendar.getInstance().get(Calendar.YEAR);
            age =  year1 - Integer.parseInt(year);
            tv_service_order_info_6.setText("" + age);
            tv_service_order_info_5.setText(idCard);
        }
        tv_service_order_info_4.setText(name);
        et_service_order_info_1.setText(phone);
        // Puts the cursor after the prefilled phone so the user can edit from the end.
        et_service_order_info_1.setSelection(phone.length());
    }

    /**
     * Reads data.medical_money, defaulting to "0.00" when the key is missing, and shows it as the
     * remaining balance. If the JSON fails to parse or has no data object, user_money stays as it
     * was.
     */
    private void requestHaveMoney() {
        HashMap<String, String> params = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, "http://203.0.113.10:9012//tauser/ama", params, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    JSONObject data = object.optJSONObject("data");
                    if (data != null) {
                        user_money = data.optString("medical_money", "0.00");
                        tv_service_order_info_9.setText(" (剩" + CommonUtil.getCommonUtil().initMoneyShow(user_money) + "元)");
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

    @Override
    protected void onBaseDestroy() {
        super.onBaseDestroy();
        // Detaches the watcher and unregisters from EventBus, undoing the setup done in
        // initListener and initUI.
        et_service_order_info_2.removeTextChangedListener(mMTextWatcher);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // Minutes are dropped and ":00" is appended, so a pick at 14:37 is shown and submitted as
        // "yyyy-MM-dd 14:00".
        time = new SimpleDateFormat("yyyy-MM-dd HH").format(new Date(millseconds)) + ":00";
        tv_service_order_info_3.setText(time);
    }

    /**
     * Builds a non-cancelable dialog from the subsidy (0.00 when the field is empty) and the
     * parsed servicePrice.
     */
    private void showServiceSuccess() {
        String inputMoney = et_service_order_info_2.getText().toString().trim();
        double zhifujine = 0.00;
        if (!TextUtils.isEmpty(inputMoney)) zhifujine = Double.parseDouble(inputMoney);
        BuySuccessDialog instance = BuySuccessDialog.getInstance(zhifujine, Double.parseDouble(servicePrice));
        instance.setCancelable(false);
        instance.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
        instance.show(getSupportFragmentManager(), "");
    }

    /**
     * Sends the amount as the displayed decimal text and always sends a subsidy, using "0" when
     * the field is empty. On "ok" with data, it hands orderStr to PayUtil.payALiPay, whose success
     * callback calls paySuccess. Any other result shows the server's content text.
     */
    private void aliPay(String order,String payAmount,String dateString , String mobile , String subsidy) {
        HashMap<String, String> params = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        params.put("medical_order_number", order);
        params.put("medical_payAmount",payAmount);//支付总额
        params.put("medical_dateString", dateString);
        params.put("medical_mobile", mobile);
        if (!TextUtils.isEmpty(subsidy)) {
            params.put("medical_subsidy", subsidy);//-------补助金额
        } else {
            params.put("medical_subsidy","0");//-------补助金额
        }
        params.put("body", "支付宝购药");
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, R.string.submit, "http://203.0.113.10:9012//ThreeInOneAlipay/v3/registerBuyCombo", params, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String mResult = object.optString("result");
                    if ("ok".equals(mResult)) {
                        JSONObject data = object.optJSONObject("data");
                        if (data != null) {
                            String orderString = data.optString("orderStr");
                            PayUtil payUtil = new PayUtil();
                            payUtil.payALiPay(orderString, mActivity, new PayUtil.OnALiPayResultListener() {
                                @Override
                                public void onSuccess(String payInfo) {
                                    paySuccess();
                                }

                                @Override
                                public void onError(String message) {
                                    PopUpUtil.getPopUpUtil().showToast(mContext, message);
                                }
                            });

                        }
                    }  else {
                        PopUpUtil.getPopUpUtil().showToast(mContext, object.optString("content"));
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
     * The amount goes out in hundredths: "12.34" becomes 1234. intValue drops any remaining
     * fraction, so "12.345" would become 1234. Unlike aliPay, the subsidy key is left out entirely
     * when the field is empty.
     */
    private void wxPay(String order,String payAmount, String dateString, String mobile, String subsidy) {

        BigDecimal decimal = new BigDecimal(payAmount);
        BigDecimal decimalMultiply = decimal.multiply(new BigDecimal("100"));//支付多少分钱
        int amount = decimalMultiply.intValue();

        HashMap<String, String> params = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        params.put("medical_order_number", order);
        params.put("payAmount", amount+"");//支付总额
        params.put("body", "微信购药");
        params.put("medical_dateString", dateString);
        params.put("medical_mobile", mobile);
        if (!TextUtils.isEmpty(subsidy)) {
            params.put("medical_subsidy", subsidy);//-------补助金额
        }
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, R.string.submit, "http://203.0.113.10:9012//ThreeInOneWeixinPay/v3/registerBuyCombo", params, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String mResult = object.optString("result");
                    if ("ok".equals(mResult)) {
                        JSONObject data = object.optJSONObject("data");
                        if (data != null) {
                            PayUtil payUtil = new PayUtil();
                            // Hands the seven signed fields from the response to PayUtil.payWxPay.
                            // This callback never calls paySuccess, so completion must come
                            // through onEvent.
                            payUtil.payWxPay(mContext, data.optString("appid"), data.optString("partnerid"), data.optString("prepayid"), data.optString("package"),
                                    data.optString("noncestr"), data.optString("timestamp"), data.optString("sign"));
                        }
                    } else {
                        PopUpUtil.getPopUpUtil().showToast(mContext, object.optString("content"));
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
     * Sends the full servicePrice as medical_money with a pay amount of "0". On "ok", flag true
     * closes the screen through paySuccess, and flag false shows the flagcount text. An "ok" reply
     * with no data object shows nothing.
     */
    private void zeroShop(String order, String dateString, String mobile, String subsidy) {
        HashMap<String, String> params = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        params.put("medical_order_number", order);
        params.put("medical_dateString", dateString);
        params.put("medical_mobile", mobile);
        params.put("medical_money", servicePrice);
        params.put("medical_subsidy", TextUtils.isEmpty(subsidy)?"0":subsidy);//-------补助金额
        params.put("medical_payAmount","0");//支付总额
        params.put("body", "0元购体检");
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, R.string.submit, "http://203.0.113.10:9012//taalp/aluma_zero", params, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String mResult = object.optString("result");
                    if ("ok".equals(mResult)) {
                        JSONObject data = object.optJSONObject("data");
                        if (data != null) {
                            boolean flag = data.optBoolean("flag", false);
                            if (flag){
                                paySuccess();
                            }else {
                                String msg = data.optString("flagcount");
                                PopUpUtil.getPopUpUtil().showToast(mContext,msg);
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
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Any MessageEvent, whatever its content, is delivered on the main thread and closes the
     * screen through paySuccess.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
       paySuccess();
    }

    /**
     * Builds the text the field would hold after the edit and rejects the edit when that text
     * breaks the decimal rules. Returning null accepts the edit, and returning "" drops the
     * inserted text. The default limit is two decimal places.
     */
    private class MInputFilter implements InputFilter {

        private int mMaxLength = 2;

        public MInputFilter() {
        }

        public MInputFilter(int length) {
            this.mMaxLength = length;
        }

        @Override
        public CharSequence filter(CharSequence source, int sourceStart, int sourceEnd, Spanned dest, int destStart, int destEnd) {
            // A dot typed into an empty field becomes "0.", so the value never starts with a bare
            // dot.
            if (dest.length() == 0 && source.equals(".")) {
                return "0.";
            }
            // Splices the replacement into the current text. For example, with dest "12.3" and "4"
            // typed at the end, the result is "12.34", which passes; typing "5" after that gives
            // "12.345", which is rejected.
            String dValue = (dest.subSequence(0, destStart).toString() + source.subSequence(sourceStart, sourceEnd) + dest.subSequence(destEnd, dest.length())).trim();
            Log.i("------------------", "filter: " + dValue);
            // The first and last dot differ only when there are two or more dots, so a second dot
            // is refused.
            if (dValue.indexOf('.') != dValue.lastIndexOf('.')) {
                return "";
            }
            // The split is on a literal dot. "12." yields a single element, so a trailing dot is
            // allowed while the user is still typing.
            String[] splitArray = dValue.split("[.]");
            if (splitArray != null && splitArray.length > 1) {
                String dotValue = splitArray[1];
                int diff = dotValue.length() - mMaxLength;
                if (diff > 0) {
                    return "";
                }
            }
            return null;
        }
    }

    /**
     * Keeps the cash figure in tv_service_order_info_8 equal to the price minus the entered
     * subsidy. It clears the field when the subsidy is above the balance or above the price, and
     * the balance is checked first.
     */
    private class MTextWatcher implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String number = s.toString();
            if(!TextUtils.isEmpty(number)){
                // An input of "." or "0." reaching here would be parsed too; the filter turns a
                // lone leading dot into "0.".
                BigDecimal textDecimal = new BigDecimal(number);//填写的补助金额
                BigDecimal priceDecimal = new BigDecimal(servicePrice);//服务价格
                BigDecimal giveMoneyDecimal = new BigDecimal(user_money == null ? "0" : user_money);//用户补助金额

                // The comparisons below use floats, while the displayed difference is computed
                // with BigDecimal.
                float textDecimalFloat = textDecimal.floatValue();
                float priceDecimalFloat = priceDecimal.floatValue();
                float giveMoneyDecimalFloat = giveMoneyDecimal.floatValue();

                if(textDecimalFloat>giveMoneyDecimalFloat){
                    PopUpUtil.getPopUpUtil().showToast(mContext,"补助余额不足");
                    // The listener is detached around setText("") so that clearing the field does
                    // not run this method again; it is attached again right after.
                    et_service_order_info_2.removeTextChangedListener(this);
                    et_service_order_info_2.setText("");
                    et_service_order_info_2.addTextChangedListener(this);
                    tv_service_order_info_8.setText(CommonUtil.getCommonUtil().initFlolat(mContext,CommonUtil.getCommonUtil().initMoneyShow(servicePrice)));
                    return;
                }
                if(textDecimalFloat>priceDecimalFloat){
                    PopUpUtil.getPopUpUtil().showToast(mContext,"补助金额不能大于体检总费用");
                    et_service_order_info_2.removeTextChangedListener(this);
                    et_service_order_info_2.setText("");
                    et_service_order_info_2.addTextChangedListener(this);
                    tv_service_order_info_8.setText(CommonUtil.getCommonUtil().initFlolat(mContext,CommonUtil.getCommonUtil().initMoneyShow(servicePrice)));
                    return;
                }
                // For example, a price of 200 and a subsidy of 50.5 give 149.5, which is then
                // formatted for display.
                BigDecimal weixinDecimal = priceDecimal.subtract(textDecimal);
                tv_service_order_info_8.setText(CommonUtil.getCommonUtil().initFlolat(mContext,CommonUtil.getCommonUtil().initMoneyShow(weixinDecimal.toString())));
            }else {
                // An empty field means no subsidy, so the full price is shown again.
                tv_service_order_info_8.setText(CommonUtil.getCommonUtil().initFlolat(mContext,CommonUtil.getCommonUtil().initMoneyShow(servicePrice)));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
