/*
 * Lets the user pick a body temperature in two steps, first a whole degree from 35 to 40 and then
 * a tenth from a grid of ten values, choose which family member it belongs to, and post it to the
 * server. The upload needs measureDegrees, idCard and peopleName. These start from defaults set in
 * initView and initData and from the family-member request, and later clicks overwrite them. After
 * a successful upload whose data is not "0", a chat message goes to each doctor listed on the
 * account, and the send callback closes the screen; a data value of "0" closes it at once.
 * onCreate reads userInfo before initView, and initView creates the adapters that initData then
 * fills.
 */
package com.welriren.taianuser.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.user.R;
import com.free.commonlibrary.base.BaseActivity;
import com.free.commonlibrary.entity.UserInfo;
import com.free.commonlibrary.utils.JSONParser;
import com.free.commonlibrary.utils.LoginApi;
import com.free.commonlibrary.utils.NetWorkUtil;
import com.free.commonlibrary.utils.ToastUtils;
import com.welriren.taianuser.entity.FamilyMember;
import com.welriren.taianuser.entity.FamilyMemberEntity;
import com.welriren.taianuser.entity.TemperatureEntity;
import com.welriren.taianuser.entity.UploadSuccessEntity;
import com.welriren.taianuser.ui.dialog.SelectPeopleNameDialog;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UpLoadTemperatureActivity extends BaseActivity {
    private RecyclerView rv_temperature_list, rv_temperature_range;
    private TextView tv_upload_name;
    private Button btn_save;
    /**
     * One entry per whole degree from 35 to 40 (indices 0 to 5), built in initData.
     */
    private List<TemperatureEntity> temperatureList = new ArrayList<>();
    /**
     * The ten tenth-degree strings for the chosen whole degree, e.g. "36.0" to "36.9". The list is
     * refilled in place, so the range adapter keeps working on the same list object.
     */
    private List<String> temperatureRangeList = new ArrayList<>();
    private TemperatureAdapter adapter;//上方体温适配器
    private TemperatureRangeAdapter temperatureRangeAdapter;//下方精度范围适配器
    /**
     * Family members returned by the server. The picker dialog receives this list, and its first
     * entry becomes the default person.
     */
    private List<FamilyMember> list = new ArrayList<>();
    /**
     * measureDegrees is the exact string sent as the temperature. idCard starts as the logged-in
     * user's id and is replaced by a member's id card. peopleName stays null until a member is
     * loaded or picked, and while it is empty, saving is blocked.
     */
    private String measureDegrees, idCard, peopleName;
    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_load_temperature);
        // Must be read before initView, which dereferences it for the displayed name and the
        // initial id.
        userInfo = LoginApi.getInstance().getUserInfo();
        initView();
        initData();
    }

    public static void goUpLoadTemperatureActivity(Context context) {
        context.startActivity(new Intent(context, UpLoadTemperatureActivity.class));
    }

    @Override
    public void initView() {
        rv_temperature_list = findViewById(R.id.rv_temperature_list);
        rv_temperature_range = findViewById(R.id.rv_temperature_range);
        tv_upload_name = findViewById(R.id.tv_upload_name);
        btn_save = findViewById(R.id.btn_save);
        tv_upload_name.setText(userInfo.getUserName());
        idCard = userInfo.getId();
        //上方列表
        adapter = new TemperatureAdapter(temperatureList);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_temperature_list.setLayoutManager(manager);
        rv_temperature_list.setAdapter(adapter);
        // Index 1 is 36 degrees, which matches the "36.0" default that initData sets.
        adapter.setSelect(1);

        //下方列表
        temperatureRangeAdapter = new TemperatureRangeAdapter(temperatureRangeList);
        GridLayoutManager rangeManager = new GridLayoutManager(activity, 4);
        rv_temperature_range.setLayoutManager(rangeManager);
        rv_temperature_range.setAdapter(temperatureRangeAdapter);
        // Index 0 is the "X.0" entry. The list is still empty here; initData fills it.
        temperatureRangeAdapter.setSelect(0);

        adapter.setOnItemClickListener((adapter, view, position) -> {
            this.adapter.setSelect(position);
            // Tapping a whole degree resets the value to that degree plus ".0", e.g. 38 gives
            // "38.0". This matches the range selection, which initTemperatureRangeList resets to
            // index 0.
            measureDegrees = temperatureList.get(position).getDeg() + ".0";
            initTemperatureRangeList(temperatureList.get(position).getDeg());
        });
        temperatureRangeAdapter.setOnItemClickListener((adapter, view, position) -> {
            temperatureRangeAdapter.setSelect(position);
            // Range entries are already complete strings such as "37.4", so they are stored
            // unchanged.
            measureDegrees = temperatureRangeList.get(position);
        });
        /*弹框选择需要测量个人*/
        tv_upload_name.setOnClickListener(view -> {
            SelectPeopleNameDialog dialog = new SelectPeopleNameDialog();
            Bundle bundle = new Bundle();
            // ArrayList is Serializable, so the cast holds. The dialog gets whatever members have
            // loaded so far, which is an empty list if the request has not returned yet.
            bundle.putSerializable("list", (Serializable) list);
            dialog.setArguments(bundle);
            dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyleAnim);
            dialog.show(getSupportFragmentManager(), "");
            // Picking a member replaces both the shown name and the id card that will be uploaded,
            // then closes the picker.
            dialog.setOnPeopleClickListener(new SelectPeopleNameDialog.OnPeopleClickListener() {
                @Override
                public void getPeopleName(FamilyMember familyMember) {
                    tv_upload_name.setText(familyMember.getName());
                    peopleName = familyMember.getName();
                    idCard = familyMember.getIdCard();
                    dialog.dismiss();
                }
            });
        });
        /*保存上传的时候*/
        btn_save.setOnClickListener(view -> {
            // The checks run in this order, so only the first missing value is reported.
            // measureDegrees gets "36.0" in initData, so the last check trips only if that default
            // was never set.
            if (TextUtils.isEmpty(idCard)) {
                ToastUtils.showToast(activity, "身份证号为空，无法上传");
                return;
            }
            if (TextUtils.isEmpty(peopleName)) {
                ToastUtils.showToast(activity, "请选择上传人员");
                return;
            }
            if (TextUtils.isEmpty(measureDegrees)) {
                ToastUtils.showToast(activity, "请输入上传体温");
                return;
            }
            upLoadUserTemperature();
        });

    }

    private void upLoadUserTemperature() {
        HashMap<String, String> map = new HashMap<>();
        // The mobile number is always the logged-in account's, even when the id card belongs to a
        // chosen family member.
        map.put("mobile", userInfo.getPhone());
        map.put("idCard", idCard);
        map.put("temperature", measureDegrees);
        String json = JSONParser.parseJson(map);
        NetWorkUtil.getNetWorkUtil().requestFormJson(activity, "上传中", "http://203.0.113.10:9012//userDataTemperature/create", json, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String response) {
                UploadSuccessEntity uploadSuccessEntity = JSONParser.fromJson(response, UploadSuccessEntity.class);
                // "200" means success for this endpoint. With any data other than "0",
                // sendMessageToDoctor runs, and its callback closes the screen; "0" closes it
                // directly. Any other code shows the server's message and keeps the screen open.
                if (uploadSuccessEntity.getCode().equals("200")) {
                    ToastUtils.showToast(activity, "体温上传成功");
                    if (!uploadSuccessEntity.getData().equals("0")) {
                        sendMessageToDoctor();
                    } else {
                        activity.finish();
                    }
                } else {
                    ToastUtils.showToast(activity, uploadSuccessEntity.getMessage());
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
    public void initData() {
        temperatureList.clear();
        // The inclusive bound gives six entries, 35 through 40, each labelled with the degree
        // suffix.
        for (int i = 35; i <= 40; i++) {
            TemperatureEntity temperatureEntity = new TemperatureEntity();
            temperatureEntity.setDeg(i);
            temperatureEntity.setTemperature(i + "度");
            temperatureList.add(temperatureEntity);
        }
        measureDegrees = "36.0";
        // The list was filled after the adapter was attached, so the adapter has to be told to
        // redraw.
        adapter.notifyDataSetChanged();
        // Builds "36.0" to "36.9" to match the preselected whole degree of 36.
        initTemperatureRangeList(36);
        getFamilyMemberList();
    }

    private void getFamilyMemberList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", LoginApi.getInstance().getUserInfo().getPhone());
        String json = JSONParser.parseJson(map);
        NetWorkUtil.getNetWorkUtil().requestFormJson(activity, "加载中", "http://203.0.113.10:9012//userFamilyMember/lists", json, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String response) {
                FamilyMemberEntity entity = JSONParser.fromJson(response, FamilyMemberEntity.class);
                if (entity.getCode().equals("200")) {
                    // addAll appends to what is already in the list; this screen starts the
                    // request once, from initData.
                    list.addAll(entity.getData());
                    if (list != null && list.size() > 0) {
                        // The first member becomes the default target and replaces the logged-in
                        // user's id that initView set.
                        idCard = list.get(0).getIdCard();
                        peopleName = list.get(0).getName();
                        tv_upload_name.setText(peopleName);
                    }
                } else {
                    ToastUtils.showToast(activity, entity.getMessage());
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
     * The parameter is the whole degree. For example, 37 yields "37.0", "37.1" … "37.9".
     * setSelect(0) also calls notifyDataSetChanged, so the grid redraws with the new list without
     * a separate call.
     */
    private void initTemperatureRangeList(int position) {
        temperatureRangeList.clear();
        for (int i = 0; i < 10; i++) {
            temperatureRangeList.add(position + "." + i);
        }
        temperatureRangeAdapter.setSelect(0);
    }

    private class TemperatureAdapter extends BaseQuickAdapter<TemperatureEntity, BaseViewHolder> {
        /**
         * -1 means nothing is highlighted. setSelect rebinds every row, so the old highlight
         * clears and only the row whose layout position equals this value is drawn as selected.
         */
        private int selectPosition = -1;

        public TemperatureAdapter(@Nullable List<TemperatureEntity> data) {
            super(R.layout.item_temperature, data);
        }

        public void setSelect(int position) {
            this.selectPosition = position;
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder helper, TemperatureEntity item) {
            helper.setText(R.id.tv_deg, item.getTemperature());
            TextView textView = helper.getView(R.id.tv_deg);
            if (selectPosition == helper.getLayoutPosition()) {
                textView.setBackgroundResource(R.drawable.deg_bg_select);
                textView.setTextColor(Color.WHITE);
            } else {
                textView.setBackgroundResource(R.drawable.deg_bg);
                textView.setTextColor(getResources().getColor(R.color.colorMain));
            }
        }
    }

    private class TemperatureRangeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        /**
         * Same single-selection scheme as TemperatureAdapter, drawn with the range grid's own
         * backgrounds and text colour.
         */
        private int selectPosition = -1;

        public TemperatureRangeAdapter(@Nullable List<String> data) {
            super(R.layout.item_temperature, data);
        }

        public void setSelect(int position) {
            this.selectPosition = position;
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_deg, item);
            TextView textView = helper.getView(R.id.tv_deg);
            if (selectPosition == helper.getLayoutPosition()) {
                textView.setBackgroundResource(R.drawable.degrees_bg_select);
                textView.setTextColor(Color.WHITE);
            } else {
                textView.setBackgroundResource(R.drawable.degrees_bg_def);
                textView.setTextColor(getResources().getColor(R.color.colorTitle));
            }
        }
    }

    private void sendMessageToDoctor(){
        // Sends one message per doctor in the account's list. If the list is null or empty,
        // nothing is sent and no finish is triggered from here.
        if (userInfo.getDoctorList() != null && userInfo.getDoctorList().size() > 0) {
            for (int i = 0; i < userInfo.getDoctorList().size(); i++) {
                // The third argument, the doctor's getHuanXin value, becomes the recipient in
                // sendMessage, which stores it in its message parameter.
                sendMessage(userInfo.getUserName(), userInfo.getUserPicture(), userInfo.getDoctorList().get(i).getHuanXin());
            }
        }
    }
    private void sendMessage(String userName,String userHead,String message){
        // The text body is a fixed label, and the message parameter is used as the recipient id.
        // The attributes carry the member's name, the temperature string and the sender's name and
        // avatar for the receiving side.
        EMMessage text = EMMessage.createTxtSendMessage("【体温测量】", message);
        text.setAttribute("message_push", "【体温测量】");
        text.setAttribute("name", peopleName);
        text.setAttribute("wendu", measureDegrees);
        text.setAttribute("state", measureDegrees);
        text.setAttribute("userName", userName);
        text.setAttribute("userHead", userHead);

        EMClient.getInstance().chatManager().sendMessage(text);
        // Success and error both close the screen; with several doctors, the first callback to
        // arrive finishes it.
        text.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                activity.finish();
            }

            @Override
            public void onError(int i, String s) {
                activity.finish();
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }


}
