/*
 * Builds a list of drug entries, submits them as a medication-suggestion order, then sends the
 * patient an instant message that links to the new order. onCreate runs initView first, which
 * binds the views and reads the intent extras. It then runs initData, which fetches the patient's
 * details, and registers for EventBus events that fill in chosen drug names or close the screen.
 * Adapter callbacks edit the shared `list` of SendMedicineInfo rows in place. The send rows
 * validate the rows and amounts, post them as JSON and, on a success code, send a message whose
 * success posts SendSuggestedSuccessEvent and finishes. The fields `type` and `position` carry
 * state from the click that opened a dialog or changed a count to the code that handles the
 * result.
 */
package com.fenlalia.doctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenlalia.doctor.adapter.AddMedicineInfoAdapter;
import com.fenlalia.doctor.entity.LastBuyTimeEntity;
import com.fenlalia.doctor.entity.SendMedicineInfo;
import com.fenlalia.doctor.entity.SendMedicineInfos;
import com.fenlalia.doctor.entity.SendMedicineSuccessEntity;
import com.fenlalia.doctor.entity.UserDeatilsEntity;
import com.fenlalia.doctor.entity.UserDetails;
import com.fenlalia.doctor.event.AddCommunityDrugNameEvent;
import com.fenlalia.doctor.event.AddDrugNameEvent;
import com.fenlalia.doctor.event.CloseMedicineInfoActivity;
import com.fenlalia.doctor.event.SendSuggestedSuccessEvent;
import com.fenlalia.doctor.fragment.AddMedicineInfoDialog;
import com.free.commonlibrary.base.BaseActivity;
import com.free.commonlibrary.entity.UserInfo;
import com.free.commonlibrary.utils.DateUtils;
import com.free.commonlibrary.utils.JSONParser;
import com.free.commonlibrary.utils.LoginApi;
import com.free.commonlibrary.utils.NetWorkUtil;
import com.free.commonlibrary.utils.ToastUtils;
import com.free.commonlibrary.view.MyListView;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements both the adapter's row callbacks and the view click listener, so row edits and screen
 * buttons both land in this activity.
 */
public class CommunityMedicineSuggestedActivity extends BaseActivity implements AddMedicineInfoAdapter.OnItemClickListener, View.OnClickListener {

    /**
     * Has the same value as the request code matched in onActivityResult for the doctor-list
     * result.
     */
    public static final int DOCTOR_LIST_INDEX = 1;
    /**
     * Intent extra keys; PARAMETER and USER_ID are written by the static starter and read back in
     * initView.
     */
    private static final String USER_ID = "userId";
    private static final String TYPE = "type";
    private static final String LIST = "list";
    private static final String PARAMETER = "parameter";
    private static final String USABLE_PRICE = "usablePrice";
    private static final String ID_CARD = "idCard";
    private static final String USER_NAME = "userName";
    private static final String ID = "id";
    TextView tv_base_title;
    private LinearLayout ll_equity;
    MyListView rv_left_medicine_info;
    TextView tv_take_medicine_period;
    LinearLayout ll_send_to_user;
    TextView tv_user_name;
    LinearLayout ll_send_to_shop;
    TextView tv_shop_name;
    TextView tv_prescribing_time;
    TextView tv_delivery_personnel;
    TextView tv_add_drug;
    TextView tv_equity;
    EditText et_equity_money;
    TextView tv_user_id_card;
    TextView tv_name;
    TextView tv_first_open_time;
    RadioGroup rg_group;
    RadioButton rb_no;
    RadioButton rb_yes;
    LinearLayout ll_show_state;
    EditText et_yibao_price;
    TextView tv_self_pay_price;
    TextView tv_order_price;


    private AddMedicineInfoAdapter addMedicineInfoAdapter;
    /**
     * Rows behind the adapter; the adapter holds this same list, so edits here appear once
     * notifyDataSetChanged is called. It starts with one blank row.
     */
    private List<SendMedicineInfo> list;
    String sendUrl;
    /**
     * Index of the row whose count last changed; updateMedicineCount reads it, and the list
     * scrolls back to it after redraws.
     */
    private int position = 0;

    private int page=1;
    private String lastPrescribedTime = "";
    private String period_date;
    private String period_describe;
    /**
     * Mirrors the radio group: "0" for rb_no, "1" for rb_yes.
     */
    private String period_is = "0";
    /**
     * Records which dialog was opened, so getContentByType knows how to handle its answer.
     */
    private int type = 0;
    public static final int MEDICINE_PERIOD_TYPE = 1;
    public static final int MEDICINE_TYPE = 2;
    public static final int MEDICINE_TIME = 3;
    private String idCard;
    /**
     * Starts empty, so the label built in initView before the detail request returns shows no
     * name.
     */
    private String userName = "";
    Double usablePrice = 0.00;
    private UserInfo userInfo;
    private String userId;
    /**
     * Equity amount as typed; verifyData and the submit step replace an empty value with "0".
     */
    String inputPrice = "0";
    private String doctorId;
    String ybPrice = "";
    private String equityMoney;
    private String yiBaoMoney;
    private String selfPayMoney;
    Double orderMoney;
    private String mid;
    //用药建议参数
    private String parameter = "";
    /**
     * User type of the logged-in account; "3" switches the send side and hides the equity row.
     */
    private String loginType = "";
    /**
     * Sent as useSide: "0" when loginType is "3", otherwise "1".
     */
    private String sendType = "";
    private String shopType;
    private String shopId;
    private int drugStoreType = 0;


    /**
     * 接收关闭界面事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseMedicineInfoActivity event) {
        // Closes this screen when any other screen posts the event; delivery is on the main
        // thread.
        activity.finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddDrugNameEvent event) {
        // The event carries a row index and a drug entity; both name and id are copied so the id
        // later sent by jsonList matches the shown name.
        list.get(event.position).setMedicine_name(event.drugName.getMedicine_name());
        list.get(event.position).setId(event.drugName.getId());
        addMedicineInfoAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddCommunityDrugNameEvent event) {
        // Same as the handler above, but the name and id arrive as separate values.
        list.get(event.position).setMedicine_name(event.drugName);
        list.get(event.position).setId(event.drugId);
        addMedicineInfoAdapter.notifyDataSetChanged();
    }

    /**
     * @param context
     * @param path    会话id
     */
    public static void startCommunityMedicineSuggestedActivity(Context context, String path, String userId) {
        // The path extra is used as the message recipient in sendDrugMessage and is passed on to
        // the doctor list.
        Intent local = new Intent(context, CommunityMedicineSuggestedActivity.class);
        local.putExtra(PARAMETER, path);
        local.putExtra(USER_ID, userId);
        context.startActivity(local);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_medicine_suggested);
        // initView must run before initData, because initData sends the userId that initView reads
        // from the intent.
        initView();
        initData();
        // Registered here and unregistered in onDestroy, so the bus does not keep delivering to a
        // destroyed screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
        //用户的用药处方信息
        HashMap<String, String> params1 = new HashMap<>();
        params1.put("userId", userId);
        NetWorkUtil.getNetWorkUtil().requestForm(activity, "http://203.0.113.1:9012/app/patient/side/getUserDetail", params1, new NetWorkUtil.OnSuccessListener() {

            @Override
            public void onSuccess(String json) {
                UserDeatilsEntity userDeatilsEntity = JSONParser.fromJson(json, UserDeatilsEntity.class);
                // Only a code of "10000" counts as success; any other code shows the server's
                // message instead.
                if (userDeatilsEntity.getCode().equals("10000")) {
                    UserDetails data = userDeatilsEntity.getData();
                    userName = data.getUserName();
                    tv_name.setText(data.getUserName());
                    // shopId stays null until this response arrives, and addMedicineName passes it
                    // on to drug selection.
                    shopType = data.getShopType();
                    shopId = data.getShopId();
                    // The label is rebuilt because initView set it before userName was known.
                    if (loginType.equals("3")) {
                        tv_user_name.setText(userName + "、药店人员");
                    } else {
                        tv_user_name.setText(userName);
                    }
                    tv_user_id_card.setText(data.getIdCard());
                } else {
                    ToastUtils.showToast(activity, userDeatilsEntity.getMessage());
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
     * Fetches the patient's last purchase time; a result of "ok" with no time counts as a first
     * prescription, and any other result toasts the server content.
     */
    private void getLastPrescribeTime() {
        HashMap<String, String> paramsLast = new HashMap<>();
        paramsLast.put("id", userId);
        NetWorkUtil.getNetWorkUtil().requestForm(activity, "http://203.0.113.1:9012/v1/doctor/lastBuyTime", paramsLast, new NetWorkUtil.OnSuccessListener() {

            @Override
            public void onSuccess(String json) {
                LastBuyTimeEntity userDeatilsEntity = JSONParser.fromJson(json, LastBuyTimeEntity.class);
                if (userDeatilsEntity.getResult().equals("ok")) {
                    // A missing data object or empty time falls back to the current time, and the
                    // first-open label is shown in place of the time.
                    if (userDeatilsEntity.getData() == null || TextUtils.isEmpty(userDeatilsEntity.getData().getTime())) {
                        tv_prescribing_time.setText(DateUtils.getCurrentTime());
                        lastPrescribedTime = DateUtils.getCurrentTime();
                        tv_prescribing_time.setVisibility(View.GONE);
                        tv_first_open_time.setVisibility(View.VISIBLE);
                    } else {
                        lastPrescribedTime = userDeatilsEntity.getData().getTime();
                        tv_prescribing_time.setText(lastPrescribedTime);
                        tv_prescribing_time.setVisibility(View.VISIBLE);
                        tv_first_open_time.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.showToast(activity, userDeatilsEntity.getContent());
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
    public void initView() {
        tv_base_title = findViewById(R.id.tv_base_title);
        ll_equity = findViewById(R.id.ll_equity);
        rv_left_medicine_info = findViewById(R.id.rv_left_medicine_info);
        tv_take_medicine_period = findViewById(R.id.tv_take_medicine_period);
        ll_send_to_user = findViewById(R.id.ll_send_to_user);
        tv_user_name = findViewById(R.id.tv_user_name);
        ll_send_to_shop = findViewById(R.id.ll_send_to_shop);
        tv_shop_name = findViewById(R.id.tv_shop_name);
        tv_prescribing_time = findViewById(R.id.tv_prescribing_time);
        tv_delivery_personnel = findViewById(R.id.tv_delivery_personnel);
        tv_add_drug = findViewById(R.id.tv_add_drug);
        tv_equity = findViewById(R.id.tv_equity);
        et_equity_money = findViewById(R.id.et_equity_money);
        et_yibao_price = findViewById(R.id.et_yibao_price);
        tv_user_id_card = findViewById(R.id.tv_user_id_card);
        tv_name = findViewById(R.id.tv_name);
        tv_first_open_time = findViewById(R.id.tv_first_open_time);
        rg_group = findViewById(R.id.rg_group);
        rb_no = findViewById(R.id.rb_no);
        rb_yes = findViewById(R.id.rb_yes);
        ll_show_state = findViewById(R.id.ll_show_state);
        // Both send rows lead to the same submit method.
        ll_send_to_shop.setOnClickListener(this);
        ll_send_to_user.setOnClickListener(this);
        tv_take_medicine_period.setOnClickListener(this);
        tv_delivery_personnel.setOnClickListener(this);
        tv_add_drug.setOnClickListener(this);

        tv_base_title.setText("药事服务");
        // Reads the conversation path and patient id passed by
        // startCommunityMedicineSuggestedActivity.
        parameter = getIntent().getStringExtra(PARAMETER);
        userId = getIntent().getStringExtra(USER_ID);
        tv_prescribing_time.setText(DateUtils.getCurrentTime());
        lastPrescribedTime = DateUtils.getCurrentTime();
        // Seeds one blank row so there is always an entry to fill in.
        list = new ArrayList<>();
        SendMedicineInfo sendMedicineInfo = new SendMedicineInfo();
        list.add(sendMedicineInfo);
        addMedicineInfoAdapter = new AddMedicineInfoAdapter(activity, list);
        rv_left_medicine_info.setAdapter(addMedicineInfoAdapter);
        addMedicineInfoAdapter.setOnItemClickListener(this);

        // Default period is half a month; period_describe "0" matches dialog index 0 in
        // getPeriodState, and period_date joins start and end with "~". Exceptions from the date
        // helpers are only printed, so the screen still opens.
        try {
            tv_take_medicine_period.setText("半个月（" + DateUtils.getCurrentTime() + "至" + DateUtils.getSemimonthlyTime() + "）");
            period_describe = "0";
            period_date = DateUtils.getCurrentTime() + "~" + DateUtils.getFullSemimonthlyTime();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Shows the extra section and sets period_is to "1" only when rb_yes is checked.
        rg_group.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_no) {
                ll_show_state.setVisibility(View.GONE);
                period_is = "0";
            } else if (checkedId == R.id.rb_yes) {
                ll_show_state.setVisibility(View.VISIBLE);
                period_is = "1";
            }
        });
        // The login user info is read once here and used later as the sender id in the order
        // request.
        userInfo = LoginApi.getInstance().getUserInfo();
        loginType = userInfo.getUserType();
        if (loginType.equals("3")) {
            sendType = "0";
            tv_user_name.setText(userName + "、药店人员");
            ll_equity.setVisibility(View.GONE);
        } else {
            sendType = "1";
            tv_user_name.setText(userName);
            ll_equity.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void addMedicineCount(int position) {
        this.position = position;
        updateMedicineCount("add");
    }

    @Override
    public void delMedicineCount(int position) {
        this.position = position;
        updateMedicineCount("del");
    }

    @Override
    public void deleteMedicineInfo(int position) {
        // Removes the row outright; the list can become empty, and verifyData's loop then checks
        // nothing.
        list.remove(position);
        addMedicineInfoAdapter.notifyDataSetChanged();
    }

    @Override
    public void addMedicineName(int position) {
        // Passes the row index so the picked drug can be matched back to this row.
        SelectDrugNameActivity.goSelectDrugNameActivity(activity, position, shopId, userId);
    }

    @Override
    public void updateDrugNameInfo(int position, String drugName) {
        // Updates the model only; the adapter is not told to redraw.
        list.get(position).setMedicine_name(drugName);
    }

    @Override
    public void updateDrugPriceInfo(int position, String medicineValue) {
        // The value is stored as the row's dosage, which jsonList sends as medicineDataUsage.
        list.get(position).setDosage(medicineValue);
    }

    @Override
    public void updateUnitInfo(int position, String unitName) {
        // Stored as medical_use, which verifyData requires and jsonList sends as
        // medicineDataMethod.
        list.get(position).setMedical_use(unitName);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_send_to_shop:
            case R.id.ll_send_to_user:
                sendMedicineSuggested();
                break;
            case R.id.tv_take_medicine_period:
                // Set before the dialog opens, so the dialog's result is routed to the period
                // handling.
                type = MEDICINE_PERIOD_TYPE;
                showDialog();
                break;
            case R.id.tv_delivery_personnel:
                SelectDoctorListActivity.goSelectDoctorListActivity(activity, parameter);
                break;
            case R.id.tv_add_drug:
                addMedicineInfo();
                break;
        }
    }

    private void addMedicineInfo(){
        // Appends a blank row; verifyData blocks submission until it has a name and a usage.
        SendMedicineInfo sendMedicineInfo = new SendMedicineInfo();
        list.add(sendMedicineInfo);
        addMedicineInfoAdapter.notifyDataSetChanged();
    }

    /**
     * 提交用药建议订单
     */
    private void sendMedicineSuggested() {
        // Besides checking the rows, verifyData also reads and normalises inputPrice and ybPrice,
        // so it must run before the request is built.
        if (!verifyData()) {
            return;
        }
        // The map, including the list of SendMedicineInfos objects, is serialised to a JSON string
        // by JSONParser before posting.
        HashMap params = new HashMap();
        //收方
        params.put("receiveUserId",userId);
        //发送方
        params.put("sendUserId", userInfo.getId());
        params.put("medicineDataList",jsonList());
        // verifyData has already replaced an empty value with "0"; this keeps "equity" from being
        // blank.
        if(TextUtils.isEmpty(inputPrice)){
            inputPrice = "0";
        }
        params.put("equity",inputPrice);
        params.put("useSide", sendType);
        params.put("medicalDose","");
        params.put("address","");
        params.put("remark","");
        String priceParams = JSONParser.parseJson(params);
        // Posted as a JSON body; only a "10000" code goes on to message the patient, passing the
        // new order's id.
        NetWorkUtil.getNetWorkUtil().requestFormJson(activity,"", "http://203.0.113.1:9012/app/medicineOrder/addMedicineOrder",priceParams, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String json) {
                SendMedicineSuccessEntity sendMedicineSuccess = JSONParser.fromJson(json, SendMedicineSuccessEntity.class);
                if (sendMedicineSuccess.getCode().equals("10000")) {
                    sendDrugMessage(sendMedicineSuccess.getData().getId());
                } else {
                    ToastUtils.showToast(activity, sendMedicineSuccess.getMessage());
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 开药后发消息到病人身上
     */
    private void sendDrugMessage(String orderNum) {
        // String.format with no arguments returns the text unchanged. The message goes to the
        // conversation id passed to the starter, and its attributes carry the order number and the
        // sender's name and picture.
        EMMessage message = EMMessage.createTxtSendMessage(String.format("请点击查看"), parameter);
        message.setAttribute("message_push", "【用药建议】");
        message.setAttribute("order_num", orderNum);
        UserInfo userInfo = LoginApi.getInstance().getUserInfo();
        message.setAttribute("userName", userInfo.getUserName());
        message.setAttribute("userHead", userInfo.getUserPicture());
        // The callback is set before sendMessage so status is reported. On success it notifies
        // listeners and closes. On error it toasts and stays open, and pressing send again repeats
        // the order request before messaging.
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                EventBus.getDefault().post(new SendSuggestedSuccessEvent());
                activity.finish();
            }

            @Override
            public void onError(int code, String error) {
                ToastUtils.showToast(activity, "消息发送失败");
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    private boolean verifyData() {
        // Checks rows in order and stops at the first row missing a name or usage, showing one
        // toast for that row.
        for (int i = 0; i < list.size(); i++) {
            SendMedicineInfo sendMedicineInfo = list.get(i);
            if (TextUtils.isEmpty(sendMedicineInfo.getMedicine_name())) {
                ToastUtils.showToast(activity, "请输入药品名称");
                return false;
            }
            if (TextUtils.isEmpty(sendMedicineInfo.getMedical_use())) {
                ToastUtils.showToast(activity, "请输入药品用法用量");
                return false;
            }
        }
        // Empty amounts become "0". For example, "12.5" and "" give orderMoney 12.5 + 0 = 12.5,
        // while "1,000" fails to parse and shows the amount error.
        inputPrice = et_equity_money.getText().toString().trim();
        ybPrice = et_yibao_price.getText().toString().trim();
        //支付金额
        if(TextUtils.isEmpty(inputPrice)){
            inputPrice = "0";
        }
        if(TextUtils.isEmpty(ybPrice)){
            ybPrice = "0";
        }
        try {
            orderMoney = Double.valueOf(inputPrice) + Double.valueOf(ybPrice);
        } catch (NumberFormatException e) {
            ToastUtils.showToast(activity, "请输入正确的金额");
            return false;
        }

        return true;
    }

    /**
     * Maps each row one-to-one, in list order, into the request shape expected under
     * medicineDataList.
     */
    private List<SendMedicineInfos> jsonList(){
        List<SendMedicineInfos> infosList = new ArrayList<>();
        for (int i=0;i<list.size();i++){
            SendMedicineInfos sendMedicineInfos =new SendMedicineInfos();
            SendMedicineInfo sendMedicineInfo = list.get(i);
            //药品名称
            sendMedicineInfos.setMedicineName(sendMedicineInfo.getMedicine_name());
            //药品用药方法
            sendMedicineInfos.setMedicineDataMethod(sendMedicineInfo.getMedical_use());
            //药品用法用量
            sendMedicineInfos.setMedicineDataUsage(sendMedicineInfo.getDosage());
            //药品数量
            sendMedicineInfos.setMedicineDataNumber(sendMedicineInfo.getMedicine_count());
            //药品id
            sendMedicineInfos.setMedicineDataId(sendMedicineInfo.getId());
            infosList.add(sendMedicineInfos);
        }
        return infosList;
    }

    /**
     * 更新药品数量信息
     *
     * @param type
     */
    public void updateMedicineCount(String type) {
        // medicine_count must hold a decimal integer string, or parseInt throws. "add" goes up by
        // one with no cap. "del" never goes below 1, so 3 becomes 2 but 1 stays 1.
        SendMedicineInfo sendMedicineInfo = list.get(position);
        int count = Integer.parseInt(sendMedicineInfo.getMedicine_count());
        if (type.equals("add")) {
            count++;
        } else if (type.equals("del")) {
            if (count > 1) {
                count--;
            }
        }
        list.get(position).setMedicine_count(count + "");
        addMedicineInfoAdapter.notifyDataSetChanged();
        // Scrolls back to the edited row after the redraw resets the list.
        rv_left_medicine_info.setSelection(position);
    }

    private void showDialog() {
        AddMedicineInfoDialog addShoppingCarDialog = new AddMedicineInfoDialog();
        addShoppingCarDialog.setStyle(0, R.style.DialogStyleAnim);
        Bundle bundle = new Bundle();
        // showType tells the dialog which content to show; it uses the same constants as
        // getContentByType.
        bundle.putInt("showType", type);
        addShoppingCarDialog.setArguments(bundle);
        addShoppingCarDialog.show(getFragmentManager(), "");
        // The listener is attached after show and forwards the picked text and index; `type` still
        // holds the value set when the dialog opened.
        addShoppingCarDialog.setOnClickListener((content, index) -> {
            getContentByType(content, index);
        });
    }


    private void getContentByType(String content, int index) {
        // Only the period type changes state; the other two types just redraw the rows.
        switch (type) {
            case MEDICINE_PERIOD_TYPE://用药周期
                getPeriodState(content, index);
                break;
            case MEDICINE_TYPE:
                addMedicineInfoAdapter.notifyDataSetChanged();
                break;
            case MEDICINE_TIME:
                addMedicineInfoAdapter.notifyDataSetChanged();
                break;
        }
        // Scrolls to the last count-changed row whichever dialog answered.
        rv_left_medicine_info.setSelection(position);
    }


    private void getPeriodState(String content, int index) {
        tv_take_medicine_period.setText(content);
        // Stores the chosen index as text; for example, index 1 becomes "1".
        period_describe = index + "";
        try {
            // Index 0 ends the period half a month out, built from the current year plus the
            // half-month date. Any other index ends it one month out.
            if (index == 0) {
                period_date = DateUtils.getCurrentTime() + "~" + DateUtils.getCurrentYear() + "-" + DateUtils.getSemimonthlyTime();
            } else {
                period_date = DateUtils.getCurrentTime() + "~" + DateUtils.getOneMonthAndYearTime();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Input filter that limits how many digits may follow a decimal point.
     */
    private class MInputFilter implements InputFilter {

        /**
         * Default of two decimal digits when built with the no-argument constructor.
         */
        private int mMaxLength = 2;

        public MInputFilter() {

        }

        public MInputFilter(int maxLength) {
            this.mMaxLength = maxLength;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            /**
             * source :当前输入的字符
             * start :输入字符的开始位置
             * end :输入字符的结束位置
             * dest :当前已经显示的内容
             * dstart:当前光标开始位置
             * dend:当前光标结束位置
             */
            if (dest.length() == 0 && source.equals(".")) {
                // An empty field receiving a lone dot gets "0." instead, so the value never starts
                // with a dot.
                return "0.";
            }

            String dValue = dest.toString();
            // Splits the existing text on a literal dot. "3." yields only ["3"], so typing is
            // still allowed until a digit follows the dot.
            String[] splitArray = dValue.trim().split("[.]");
            if (splitArray.length > 1) {
                String dotValue = splitArray[1];
                // Only the existing text is checked, not the cursor position. With the maximum of
                // 2, "3.14" refuses any further insert, while "3.1" accepts one more character.
                if (dotValue.length() >= mMaxLength) {
                    return "";
                }
            }
            // Returning null keeps the typed text as is.
            return null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 returns the chosen delivery person. Only RESULT_OK updates doctorId and
        // the label; other results leave them unchanged.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    String doctorName = data.getStringExtra("doctorName");
                    doctorId = data.getStringExtra("doctorId");
                    tv_delivery_personnel.setText(doctorName);
                }
                break;
        }
    }
}
