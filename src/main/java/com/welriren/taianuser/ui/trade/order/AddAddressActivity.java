/*
 * Lets the user enter a new delivery address or edit an existing one, then submits it to the
 * server. initData fills the form from Intent extras, falling back to the stored name and phone
 * from SharedPreferencesUtil when those extras are empty. It also sets mId from the "id" extra,
 * and mId decides both the title and whether a submit click goes to addAddress or editAddress. The
 * switch keeps isDefault at "1" or "0", and both submit paths check the same four fields in the
 * same order before posting them as form fields. The activity finishes when the server replies
 * with result "ok". initListener and initData both expect initView to have assigned the views
 * already.
 */
package com.welriren.taianuser.ui.trade.order;

import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualafen.user.R;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.free.commonlibrary.listener.OnCheckClickListener;
import com.welriren.taianuser.base.BaseActivity;
import com.welriren.taianuser.custom.CustomTitleBar;
import com.welriren.taianuser.utils.CommonUtil;
import com.welriren.taianuser.utils.NetWorkUtil;
import com.welriren.taianuser.utils.SharedPreferencesUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Drscription:新增收货地址
 */
public class AddAddressActivity extends BaseActivity {

    CustomTitleBar custom_address_add;
    LinearLayout ll_add_address_1;
    EditText et_address_add_1;
    EditText et_address_add_2;
    EditText et_address_add_3;
    TextView tv_address_add_1;
    TextView tv_address_add_2;
    SwitchCompat switch_address_add_1;
    /**
     * Sent to the server as is_default. It starts at "0", and after that only the switch's change
     * listener writes it, so it follows the switch's last change event.
     */
    private String isDefault="0";
    /**
     * Server id of the address being edited, read from the "id" extra. Null or empty means a new
     * address is being created.
     */
    private String mId;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_add_address);
    }

    @Override
    protected void initView() {
        ll_add_address_1 = findViewById(R.id.ll_add_address_1);
        et_address_add_1 = findViewById(R.id.et_address_add_1);
        et_address_add_2 = findViewById(R.id.et_address_add_2);
        et_address_add_3 = findViewById(R.id.et_address_add_3);
        tv_address_add_1 = findViewById(R.id.tv_address_add_1);
        tv_address_add_2 = findViewById(R.id.tv_address_add_2);
        switch_address_add_1 = findViewById(R.id.switch_address_add_1);
        custom_address_add = findViewById(R.id.custom_address_add);
    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void initListener() {
        switch_address_add_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b) {
                    isDefault="1";
                }else{
                    isDefault="0";
                }
            }
        });
        // Chooses the request: an empty mId (null or "") creates a new address, otherwise the
        // update request carries mId as "id".
        tv_address_add_2.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View v) {
                if (TextUtils.isEmpty(mId)){
                    addAddress();
                }else{
                    editAddress();
                }
            }
        });
        // Tapping this area hides the soft keyboard. The null checks cover the case where the
        // service is unavailable or no view has focus.
        ll_add_address_1.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if(imm != null && getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // The edit screen passes every field. When the name or phone extra is missing or empty,
        // the stored profile values are used instead, so a new address starts with them filled in.
        String def = intent.getStringExtra("isDefault");
        String userName = intent.getStringExtra("userName");
        String userMobile = intent.getStringExtra("userMobile");
        if (TextUtils.isEmpty(userName)) {
            et_address_add_1.setText(
                    SharedPreferencesUtil.getSharedPreferencesUtil(mContext).getString(R.string.keepUserName));
        }else {
            et_address_add_1.setText(userName);
        }

        if (TextUtils.isEmpty(userMobile)) {
            et_address_add_2.setText(
                    SharedPreferencesUtil.getSharedPreferencesUtil(mContext).getString(R.string.keepUserPhone));
        }else {
            et_address_add_2.setText(userMobile);
        }
        // A missing extra gives null, which TextView.setText shows as empty text.
        et_address_add_3.setText(intent.getStringExtra("addressInfo"));
        tv_address_add_1.setText(intent.getStringExtra("address"));
        // Only the exact string "1" turns the switch on. Null or any other value leaves it off.
        if ("1".equals(def)) {
            switch_address_add_1.setChecked(true);
        }else {
            switch_address_add_1.setChecked(false);
        }
        // mId is read after the form is filled. The title text and the later choice of submit path
        // both depend on it.
        mId = intent.getStringExtra("id");
        if (TextUtils.isEmpty(mId)) {
            custom_address_add.setTitleText("新增收货地址");
        }else{
            custom_address_add.setTitleText("编辑收货地址");
        }
    }

    /**
     * Reads the trimmed form and checks it in this order: name not empty, phone accepted by
     * CommonUtil.isMobileNo, detail address not empty, province text not empty. The first failure
     * shows a toast and stops. Only when all four pass are the fields added to the base map from
     * NetWorkUtil and posted to the create endpoint.
     */
    private void addAddress() {
        final String mUserName = et_address_add_1.getText().toString().trim();
        final String mUserMobile = et_address_add_2.getText().toString().trim();
        final String mUserAddr = et_address_add_3.getText().toString().trim();
        // The province is whatever text the TextView holds, which initData sets from the "address"
        // extra.
        final String mProvince = tv_address_add_1.getText().toString().trim();
        if (TextUtils.isEmpty(mUserName)) {
            PopUpUtil.getPopUpUtil().showToast(mContext, "请填写收货人姓名");
        }else if(!CommonUtil.getCommonUtil().isMobileNo(mUserMobile)){
            PopUpUtil.getPopUpUtil().showToast(mContext, "输入手机号格式错误");
        }else if(TextUtils.isEmpty(mUserAddr)){
            PopUpUtil.getPopUpUtil().showToast(mContext, "请填写收详细地址");
        }else if(TextUtils.isEmpty(mProvince)){
            PopUpUtil.getPopUpUtil().showToast(mContext, "请选择收货地址");
        }else{
            HashMap<String, String> hashMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
            hashMap.put("user_name", mUserName);
            hashMap.put("user_mobile", mUserMobile);
            hashMap.put("province", mProvince);
            hashMap.put("user_addr", mUserAddr);
            hashMap.put("is_default", isDefault);
            // A result of "ok" closes the screen. Any other result shows the server's content
            // text. A reply that is not valid JSON is only printed, and the screen stays open.
            NetWorkUtil.getNetWorkUtil().requestForm(mContext, R.string.submit, "http://203.0.113.1:9012//tamine/sra", hashMap, new NetWorkUtil.OnSuccessListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject json = new JSONObject(result);
                        if ("ok".equals(json.optString("result"))) {
                            AddAddressActivity.this.finish();
                        }else{
                            PopUpUtil.getPopUpUtil().showToast(mContext, json.optString("content"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            });
        }
    }

    /**
     * Runs the same checks and sends the same fields as addAddress, plus the id of the address
     * being edited, to the update endpoint.
     */
    private void editAddress() {
        final String mUserName = et_address_add_1.getText().toString().trim();
        final String mUserMobile = et_address_add_2.getText().toString().trim();
        final String mUserAddr = et_address_add_3.getText().toString().trim();
        final String mProvince = tv_address_add_1.getText().toString().trim();
        if (TextUtils.isEmpty(mUserName)) {
            PopUpUtil.getPopUpUtil().showToast(mContext, "请填写收货人姓名");
        }else if(!CommonUtil.getCommonUtil().isMobileNo(mUserMobile)){
            PopUpUtil.getPopUpUtil().showToast(mContext, "输入手机号格式错误");
        }else if(TextUtils.isEmpty(mUserAddr)){
            PopUpUtil.getPopUpUtil().showToast(mContext, "请填写收详细地址");
        }else if(TextUtils.isEmpty(mProvince)){
            PopUpUtil.getPopUpUtil().showToast(mContext, "请选择收货地址");
        }else{
            HashMap<String, String> hashMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
            hashMap.put("user_name", mUserName);
            hashMap.put("user_mobile", mUserMobile);
            hashMap.put("province", mProvince);
            hashMap.put("user_addr", mUserAddr);
            hashMap.put("is_default", isDefault);
            // mId is non-empty here because the submit listener only calls this method in that
            // case.
            hashMap.put("id", mId);
            NetWorkUtil.getNetWorkUtil().requestForm(mContext, R.string.submit, "http://203.0.113.1:9012//tamine/ura", hashMap, new NetWorkUtil.OnSuccessListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject json = new JSONObject(result);
                        // As with creation, "ok" finishes the screen so the caller regains focus.
                        // Anything else shows the server's content text.
                        if ("ok".equals(json.optString("result"))) {
                            AddAddressActivity.this.finish();
                        }else{
                            PopUpUtil.getPopUpUtil().showToast(mContext, json.optString("content"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            });
        }
    }

    @Override
    protected void initSet() {

    }

}
