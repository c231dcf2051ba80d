/*
 * Shows a medication suggestion for one patient and sends it as an order followed by a chat
 * message. goMedicineSuggestedActivity passes the patient, shop, conversation and drug list as
 * intent extras; initData fills the views and asks the server for the patient's last purchase
 * time, which becomes the onset time. A send tap starts a chain: checkInventory fetches stock and
 * price, its success calls sendMedicineSuggested, which builds the order through jsonList and
 * posts it, and that success calls sendDrugMessage. period_is, period_date and period_describe are
 * set by the radio group and the period dialog and are read only when the order is built.
 */
package com.fenlalia.doctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenlalia.doctor.entity.DrugInventoryEntity;
import com.fenlalia.doctor.entity.LastBuyTimeEntity;
import com.fenlalia.doctor.entity.MedicineInventory;
import com.fenlalia.doctor.entity.MedicineInventoryEntity;
import com.fenlalia.doctor.entity.NewSendMedicineInfo;
import com.fenlalia.doctor.entity.SendMedicineInfo;
import com.fenlalia.doctor.entity.SendMedicineSuccessEntity;
import com.fenlalia.doctor.event.SendSuggestedSuccessEvent;
import com.fenlalia.doctor.fragment.AddMedicineInfoDialog;
import com.free.commonlibrary.base.BaseActivity;
import com.free.commonlibrary.entity.UserInfo;
import com.free.commonlibrary.utils.DateUtils;
import com.free.commonlibrary.utils.JSONParser;
import com.free.commonlibrary.utils.LoginApi;
import com.free.commonlibrary.utils.NetWorkUtil;
import com.free.commonlibrary.utils.ToastUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MedicineSuggestedActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_base_title;
    private RecyclerView rv_drug_list;

    /**
     * 身份证
     */
    public static final String ID_CARD = "idCard";
    private String idCard;
    /**
     * 姓名
     */
    public static final String USER_NAME = "userName";
    private String userName;
    /**
     * 用户ID
     */
    public static final String USER_ID = "userId";
    private String userId;
    /**
     * 药品列表数据
     */
    public static final String LIST = "list";
    /**
     * Drug rows shown on screen and sent in both requests; the adapter wraps this same list, so it
     * is filled in place with addAll rather than replaced.
     */
    private List<SendMedicineInfo> list = new ArrayList<>();
    private DrugListAdapter adapter;
    /**
     * 会话Id
     */
    public static final String PARAMETER = "parameter";
    /**
     * Used as the chat recipient in sendDrugMessage and sent as "parameter" with the order.
     */
    private String parameter;
    /**
     * 医疗服务机构ID
     */
    public static final String SHOP_ID = "shopId";
    private String shopId;
    /**
     * 发送按钮防重复点击间隔（毫秒）
     */
    public static final int TIME_INTERVAL = 1000;
    /**
     * Time of the last accepted send tap; starting at 0 lets the first tap through, because the
     * current time minus 0 always exceeds TIME_INTERVAL.
     */
    private long mLastClickTime = 0L;
    /**
     * 姓名展示
     */
    private TextView tv_name;
    /**
     * 身份证展示
     */
    private TextView tv_user_id_card;
    /**
     * 初诊赠药 是否按钮
     */
    private LinearLayout ll_show_state;
    private RadioGroup rg_group;
    private RadioButton rb_yes;
    private RadioButton rb_no;
    /**
     * 开方时间
     */
    private TextView tv_prescribing_time;
    /**
     * 首次开方展示
     */
    private TextView tv_first_open_time;
    /**
     * 服药期限
     */
    private TextView tv_take_medicine_period;
    /**
     * 是否用药
     */
    private String period_is = "0";
    /**
     * 服药期限时间段
     */
    private String period_date;
    /**
     * 服药期限描叙
     */
    private String period_describe;

    /**
     * 发送用药建议按钮
     */
    private LinearLayout ll_send;
    private TextView tv_send_text;
    /**
     * 库存集合
     */
    private List<MedicineInventory> medicineList = new ArrayList<>();
    /**
     * Recomputed by jsonList on every build: it starts true and turns false as soon as any drug's
     * stock is below its requested count.
     */
    private boolean isInventorySufficient = true;
    /**
     * Sum of count × price over all drugs, reset and rebuilt by jsonList; for example 2 boxes at
     * 12.5 plus 1 at 30 gives 55.0.
     */
    private double totalMoney = 0;

    /**
     * Sent as onset_timeString. It is empty only until initData sets the current time, and is then
     * replaced by the server's last purchase time if getLastOpenTime returns one.
     */
    private String lastPrescribedTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medicine_suggested);
        // initView must run first, because initData writes into the views and into the adapter
        // that initView creates.
        initView();
        initData();
    }

    /**
     * The list is cast to Serializable for the extra, so callers must pass a serializable List
     * such as ArrayList, with serializable elements; otherwise the cast or the intent write fails.
     */
    public static void goMedicineSuggestedActivity(Context context, String shopId, String userId, String idCard,
                                                   String userName, String parameter, List<SendMedicineInfo> list) {
        Intent intent = new Intent(context, MedicineSuggestedActivity.class);
        intent.putExtra(ID_CARD, idCard);
        intent.putExtra(USER_NAME, userName);
        intent.putExtra(USER_ID, userId);
        intent.putExtra(SHOP_ID, shopId);
        intent.putExtra(PARAMETER, parameter);
        intent.putExtra(LIST, (Serializable) list);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        tv_base_title = findViewById(R.id.tv_base_title);
        rv_drug_list = findViewById(R.id.rv_drug_list);
        // 姓名
        tv_name = findViewById(R.id.tv_name);
        // 身份证
        tv_user_id_card = findViewById(R.id.tv_user_id_card);
        // 展示
        ll_show_state = findViewById(R.id.ll_show_state);
        // 是否
        rg_group = findViewById(R.id.rg_group);
        // 开方时间
        tv_prescribing_time = findViewById(R.id.tv_prescribing_time);
        // 首次开方
        tv_first_open_time = findViewById(R.id.tv_first_open_time);
        // 服药期限
        tv_take_medicine_period = findViewById(R.id.tv_take_medicine_period);
        // 发送
        ll_send = findViewById(R.id.ll_send);
        tv_send_text = findViewById(R.id.tv_send_text);

        tv_take_medicine_period.setOnClickListener(this);
        ll_send.setOnClickListener(this);
        tv_base_title.setText("药事服务");
        rv_drug_list.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter holds a reference to the list field, so the later addAll plus
        // notifyDataSetChanged in initData is enough to show the rows.
        adapter = new DrugListAdapter(list);
        rv_drug_list.setAdapter(adapter);

        // Yes shows the period row and sets period_is to "1", no hides it and sets "0"; only "1"
        // makes sendMedicineSuggested include period_date and period_describe.
        rg_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_no) {
                    // 不赠药
                    ll_show_state.setVisibility(View.GONE);
                    period_is = "0";
                } else if (checkedId == R.id.rb_yes) {
                    // 赠药
                    ll_show_state.setVisibility(View.VISIBLE);
                    period_is = "1";
                }
            }
        });
    }

    @Override
    public void initData() {
        idCard = getIntent().getStringExtra(ID_CARD);
        userName = getIntent().getStringExtra(USER_NAME);
        userId = getIntent().getStringExtra(USER_ID);
        parameter = getIntent().getStringExtra(PARAMETER);
        shopId = getIntent().getStringExtra(SHOP_ID);
        // The list extra is required: ArrayList.addAll throws on a null collection, so launching
        // without it crashes. goMedicineSuggestedActivity always puts it.
        List<SendMedicineInfo> extraList = (List<SendMedicineInfo>) getIntent().getSerializableExtra(LIST);

        tv_user_id_card.setText(idCard);
        tv_name.setText(userName);
        this.list.addAll(extraList);
        adapter.notifyDataSetChanged();

        // Fallback onset time in case the last-buy request fails or its reply never arrives.
        lastPrescribedTime = DateUtils.getCurrentTime();
        //默认服药时间
        try {
            // Default period is half a month with describe index "0", the same pair showDialog
            // stores for option 0. If DateUtils throws, the exception is only printed and
            // period_describe and period_date stay unset.
            tv_take_medicine_period.setText("半个月（" + DateUtils.getCurrentTime() + "至" + DateUtils.getSemimonthlyTime() + "）");
            period_describe = "0";
            // period_date has the form "start~end".
            period_date = DateUtils.getCurrentTime() + "~" + DateUtils.getFullSemimonthlyTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_send_text.setText("发送给" + userName);

        getLastOpenTime();
    }

    /**
     * Asks for the patient's last purchase time using the user id and token. On result "10000"
     * with a time, that time is shown and used as the onset. With no data or an empty time, the
     * current time is kept and the first-prescription label is shown instead. Any other result
     * only shows the server message.
     */
    private void getLastOpenTime() {
        Map<String, String> params = new HashMap<>(16);
        params.put("token", LoginApi.getInstance().getUserInfo().getToken());
        params.put("id", userId);
        NetWorkUtil.getNetWorkUtil().requestForm(activity, "加载中", "http://203.0.113.10:9012/v1/doctor/lastBuyTime", params, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                LastBuyTimeEntity entity = JSONParser.fromJson(result, LastBuyTimeEntity.class);
                if (entity.getResult().equals("10000")) {
                    if (entity.getData() == null || TextUtils.isEmpty(entity.getData().getTime())) {
                        lastPrescribedTime = DateUtils.getCurrentTime();
                        tv_prescribing_time.setText(lastPrescribedTime);
                        tv_prescribing_time.setVisibility(View.GONE);
                        tv_first_open_time.setVisibility(View.VISIBLE);
                    } else {
                        lastPrescribedTime = entity.getData().getTime();
                        tv_prescribing_time.setText(lastPrescribedTime);
                        tv_prescribing_time.setVisibility(View.VISIBLE);
                        tv_first_open_time.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.showToast(activity, entity.getContent());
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_take_medicine_period:
                showDialog();
                break;
            case R.id.ll_send:
                // Taps within TIME_INTERVAL of the last accepted one are ignored. For example,
                // taps at 5000 and 5600 ms send only once (600 < 1000), and a tap at 6100 ms sends
                // again (1100 ≥ 1000).
                if (System.currentTimeMillis() - mLastClickTime < TIME_INTERVAL) {
                    return;
                }
                mLastClickTime = System.currentTimeMillis();
                checkInventory();
                break;
        }
    }

    /**
     * 药品库存共有
     */
    private void checkInventory() {
        Map<String, String> params = new HashMap<>();
        params.put("data", getDrugJsonList());
        params.put("id", shopId);
        NetWorkUtil.getNetWorkUtil().requestForm(activity, "http://203.0.113.10:9012//api/drug/gyp", params, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                MedicineInventoryEntity entity = JSONParser.fromJson(result, MedicineInventoryEntity.class);
                if (entity.getResult().equals("10000")) {
                    // The list is cleared before filling, so entry i in medicineList lines up with
                    // entry i in list when jsonList pairs them.
                    medicineList.clear();
                    medicineList.addAll(entity.getData());
                    sendMedicineSuggested();
                } else {
                    ToastUtils.showToast(activity, entity.getMsg());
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
     * 服药时间
     */
    private void showDialog() {
        // The chosen option's text is shown and its index becomes period_describe. Index 0 ends
        // the period with getFullSemimonthlyTime; any other index ends it with
        // getOneMonthAndYearTime. period_date is only sent if the yes radio was picked.
        AddMedicineInfoDialog dialog = new AddMedicineInfoDialog();
        dialog.setStyle(0, R.style.DialogStyleAnim);
        dialog.show(getFragmentManager(), "");

        dialog.setOnClickListener(new AddMedicineInfoDialog.OnClickListener() {
            @Override
            public void onClick(String OptionsText, int OptionsIndex) {
                tv_take_medicine_period.setText(OptionsText);
                period_describe = OptionsIndex + "";
                try {
                    period_date = DateUtils.getCurrentTime() + "~" + (OptionsIndex == 0 ? DateUtils.getFullSemimonthlyTime() : DateUtils.getOneMonthAndYearTime());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 发送药事服务
     */
    private void sendMedicineSuggested() {
        // jsonList is called before the isInventorySufficient check because it recomputes both
        // that flag and totalMoney. If any drug is short, a toast is shown and no request is made.
        // The period fields are added only when period_is is "1".
        Map params = new HashMap<>();
        params.put("token", LoginApi.getInstance().getUserInfo().getToken());
        params.put("parameter", parameter);
        params.put("pharmacy_id", shopId);
        params.put("period_is", period_is);
        if (period_is.equals("1")) {
            params.put("period_date", period_date);
            params.put("period_describe", period_describe);
        }
        params.put("onset_timeString", lastPrescribedTime);
        params.put("medicare_payments", "0.00");
        params.put("doctor_id", LoginApi.getInstance().getUserInfo().getId());
        params.put("medicine", jsonList());
        if (!isInventorySufficient) {
            ToastUtils.showToast(activity, "药品库存不足");
            return;
        } else {
            // The same total goes out as medicine_newPrice and subsidy_payments, while medicare
            // and pay amount are fixed at "0.00". A total of 55.0 is sent as "55.0" through
            // double-to-string conversion.
            params.put("medicine_newPrice", totalMoney + "");
        }
        params.put("medicine_payAmount", "0.00");
        params.put("subsidy_payments", "" + totalMoney);
        NetWorkUtil.getNetWorkUtil().requestForm(activity, "加载中", "http://203.0.113.10:9012/prescribe/senddrug", params, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                SendMedicineSuccessEntity entity = JSONParser.fromJson(result, SendMedicineSuccessEntity.class);
                // Only on "10000" is the returned order id passed on to the chat message;
                // otherwise the screen stays open with the server message.
                if ("10000".equals(entity.getResult())) {
                    sendDrugMessage(entity.getData().getId());
                } else {
                    ToastUtils.showToast(activity, entity.getContent());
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
     * Sends a text message to the conversation, carrying the order number and the doctor's name
     * and picture as attributes for the chat header. When the status callback reports success, it
     * posts SendSuggestedSuccessEvent and closes the screen. On error it only shows a toast.
     */
    private void sendDrugMessage(String order_num) {
        EMMessage message = EMMessage.createTxtSendMessage(String.format("请点击查看"), parameter);
        message.setAttribute("message_push", "【用药建议】");
        message.setAttribute("order_num", order_num);
        //用于聊天头像更新
        UserInfo userInfo = LoginApi.getInstance().getUserInfo();
        message.setAttribute("userName", userInfo.getUserName());
        message.setAttribute("userHead", userInfo.getUserPicture());

        EMClient.getInstance().chatManager().sendMessage(message);
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                EventBus.getDefault().post(new SendSuggestedSuccessEvent());
                activity.finish();
            }

            @Override
            public void onError(int i, String s) {
                ToastUtils.showToast(activity, "消息发送失败");
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });

    }

    /**
     * 药品列表JSON数据，同时计算总价并检查库存
     */
    private String jsonList() {
        // Reset first, so repeated sends do not add to the previous total or keep an earlier
        // shortage flag.
        totalMoney = 0;
        isInventorySufficient = true;
        List<NewSendMedicineInfo> list2 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            SendMedicineInfo info = list.get(i);
            NewSendMedicineInfo info1 = new NewSendMedicineInfo();
            info1.setName(info.getName());
            // Usage and dosage are joined with no separator here, while the list row joins them
            // with "、".
            info1.setMedical_use(info.getMedical_use() + info.getDosage());
            info1.setMedicine_count(info.getMedicine_count());
            // medicine_count must be a whole-number string; parseInt throws on empty or
            // non-numeric text.
            int count = Integer.parseInt(info.getMedicine_count());

            // Stock is matched by index i, so medicineList needs at least as many entries as list,
            // in the same order. An empty stock count counts as 0; for example, stock "1" against
            // a count of 2 marks the stock as short.
            int cu = TextUtils.isEmpty(medicineList.get(i).getNum()) ? 0 : Integer.parseInt(medicineList.get(i).getNum());
            if (cu < count) {
                isInventorySufficient = false;
            }
            // For example, count 2 at price "12.5" adds 25.0 to totalMoney and is sent with price
            // "12.5".
            double price = Double.parseDouble(medicineList.get(i).getPrice());
            totalMoney += count * price;

            info1.setPrice(price + "");
            info1.setGg(info.getGg());
            list2.add(info1);
        }
        return JSONParser.jsonToArray(list2);
    }

    /**
     * 库存查询所需的药品JSON数据
     */
    private String getDrugJsonList() {
        // Builds {"list":[{"name","cj","code","dw","gg"},...]} from list for the stock query. On
        // JSONException it prints the error and returns an empty string as the data field.
        List<DrugInventoryEntity> mDrugData = new ArrayList<>();
        JSONObject mResultJson = new JSONObject();
        JSONArray mResultJsonArray = new JSONArray();
        try {
            for (int i = 0; i < list.size(); i++) {
                SendMedicineInfo info = list.get(i);
                DrugInventoryEntity entity = new DrugInventoryEntity();
                entity.setName(info.getName());
                entity.setCj(info.getCj());
                entity.setCode(info.getCode());
                entity.setDw(info.getDw());
                entity.setGg(info.getGg());
                mDrugData.add(entity);

                JSONObject mDrugJson = new JSONObject();
                mDrugJson.put("name", entity.getName());
                mDrugJson.put("cj", entity.getCj());
                mDrugJson.put("code", entity.getCode());
                mDrugJson.put("dw", entity.getDw());
                mDrugJson.put("gg", entity.getGg());
                mResultJsonArray.put(mDrugJson);
            }
            mResultJson.put("list", mResultJsonArray);
            return mResultJson.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Each row shows the medicine name, usage and dosage joined by "、", and the count, all taken
     * from the rows passed in at launch.
     */
    private class DrugListAdapter extends BaseQuickAdapter<SendMedicineInfo, BaseViewHolder> {

        public DrugListAdapter(@Nullable List<SendMedicineInfo> data) {
            super(R.layout.item_send_drug_info, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SendMedicineInfo item) {
            helper.setText(R.id.tv_drug_name, item.getMedicine_name());
            helper.setText(R.id.tv_usage, item.getMedical_use() + "、" + item.getDosage());
            helper.setText(R.id.tv_count, item.getMedicine_count());
        }

    }

}
