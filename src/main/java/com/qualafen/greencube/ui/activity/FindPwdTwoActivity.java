/*
 * Second step of password recovery: it takes the phone number passed in by goFindPwdTwoActivity,
 * collects a new password twice and submits it. validateData runs
 * PassWordVerifyUtils.passwordCheck on the first field and requires both fields to match exactly.
 * resetPassWord then posts the number, the trimmed password and type "1". On a "10000" result it
 * calls finishAll on ActivityManageUtil, logs out through LoginApi and opens LoginActivity; any
 * other result shows the server's message.
 */
package com.qualafen.greencube.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.qualafen.greencube.newui.LoginActivity;
import com.qualafen.medicinestore.R;
import com.free.commonlibrary.base.BaseActivity;
import com.free.commonlibrary.base.BaseResult;
import com.free.commonlibrary.utils.ActivityManageUtil;
import com.free.commonlibrary.utils.JSONParser;
import com.free.commonlibrary.utils.LoginApi;
import com.free.commonlibrary.utils.NetWorkUtil;
import com.free.commonlibrary.utils.PassWordVerifyUtils;
import com.free.commonlibrary.utils.ToastUtils;
import com.free.commonlibrary.view.CustomCheckImage;

import java.util.HashMap;
import java.util.Map;

public class FindPwdTwoActivity extends BaseActivity {
    private TextView tv_base_title;
    private EditText edt_pwd;
    private EditText edt_pwd_sure;
    private CustomCheckImage iv_find_pwd_1;
    private CustomCheckImage iv_find_pwd_2;
    private String phoneNumber;
    private String passWord;
    private Button btn_submit;
    /**
     * Extra key written by goFindPwdTwoActivity and read back in initView.
     */
    public static final String PHONE_NUMBER = "phoneNumber";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pwd_two);
        initView();
    }

    public static void goFindPwdTwoActivity(Context context, String phoneNumber) {
        Intent intent = new Intent(context, FindPwdTwoActivity.class);
        intent.putExtra(PHONE_NUMBER, phoneNumber);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        tv_base_title = findViewById(com.hyphenate.easeui.R.id.tv_base_title);
        edt_pwd = findViewById(R.id.edt_pwd);
        edt_pwd_sure = findViewById(R.id.edt_pwd_sure);
        iv_find_pwd_1 = findViewById(R.id.iv_find_pwd_1);
        iv_find_pwd_2 = findViewById(R.id.iv_find_pwd_2);
        btn_submit = findViewById(R.id.btn_submit);
        // getStringExtra returns null when the extra is missing, and that null would then be sent
        // as the mobile parameter.
        phoneNumber = getIntent().getStringExtra(PHONE_NUMBER);
        tv_base_title.setText("重置密码");
        // Each CustomCheckImage is bound to its own field and toggled by its own click listener
        // below, so the two fields are controlled separately.
        iv_find_pwd_1.setUpWithEditText(edt_pwd);
        iv_find_pwd_2.setUpWithEditText(edt_pwd_sure);
        iv_find_pwd_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_find_pwd_2.toggle();
            }
        });
        iv_find_pwd_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_find_pwd_1.toggle();
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateData();
            }
        });
    }

    private void validateData() {
        if (PassWordVerifyUtils.passwordCheck(activity, edt_pwd)) {
            // The raw texts are compared but the trimmed text is sent, so "abc " typed in both
            // fields passes this check and "abc" is submitted.
            if (edt_pwd.getText().toString().equals(edt_pwd_sure.getText().toString())) {
                passWord = edt_pwd.getText().toString().trim();
                resetPassWord();
            } else {
                ToastUtils.showToast(activity, "两次输入的密码不一致");
            }
        }
    }

    private void resetPassWord() {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phoneNumber);
        params.put("password", passWord);
        params.put("type", "1");
        NetWorkUtil.getNetWorkUtil().requestForm(activity, "加载中", "http://203.0.113.1:9012//common/changePassword", params, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                BaseResult baseResult = JSONParser.fromJson(result, BaseResult.class);
                if (baseResult.getResult().equals("10000")) {
                    ToastUtils.showToast(activity, "重置成功");
                    // finishAll runs before logout and before the login screen is launched, and
                    // activity is still used as the Context for starting LoginActivity.
                    ActivityManageUtil.getActivityManageUtil().finishAll();
                    LoginApi.getInstance().logout();
                    LoginActivity.goLoginActivity(activity);
                } else {
                    ToastUtils.showToast(activity, baseResult.getContent());
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }
        });
    }

    @Override
    public void initData() {

    }
}
