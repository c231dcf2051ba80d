/*
 * Checks that the user controls a phone number before opening the password reset screen. The phone
 * field is prefilled from preferences, and a text watcher enables the countdown button only for an
 * 11-character number while no code is pending. When the button's start callback fires, a
 * six-digit code is generated on the device and sent with the number to the SMS endpoint. Only an
 * "ok" reply records the number and code and starts the countdown, and the countdown's end clears
 * the recorded number. Submit passes only when the field still holds the recorded number and the
 * typed code matches, then jumps with that number.
 */
package com.welriren.taianuser.ui.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qualafen.user.R;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.free.commonlibrary.listener.OnCheckClickListener;
import com.welriren.taianuser.base.BaseActivity;
import com.welriren.taianuser.custom.CustomDownTimeBtn;
import com.welriren.taianuser.entity.SendCheckNumEntity;
import com.welriren.taianuser.utils.CommonUtil;
import com.welriren.taianuser.utils.JumpUtil;
import com.welriren.taianuser.utils.NetWorkUtil;
import com.welriren.taianuser.utils.SharedPreferencesUtil;

import java.security.SecureRandom;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPWDCheckActivity extends BaseActivity {

    private EditText et_modify_pwd_check_1;
    private EditText et_modify_pwd_check_2;
    private CustomDownTimeBtn custom_modify_pwd_check_1;
    private TextView tv_modify_pwd_check_1;

    /**
     * register holds the number a code was last accepted for and is empty while none is pending;
     * registerVerificationCode holds that code. Both are set only in the send's "ok" branch.
     */
    private String register="";
    private String registerVerificationCode="";

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_modify_pwdcheck);
    }

    @Override
    protected void initView() {
        et_modify_pwd_check_1=findViewById(R.id.et_modify_pwd_check_1);
        et_modify_pwd_check_2=findViewById(R.id.et_modify_pwd_check_2);
        custom_modify_pwd_check_1=findViewById(R.id.custom_modify_pwd_check_1);
        tv_modify_pwd_check_1=findViewById(R.id.tv_modify_pwd_check_1);
    }

    @Override
    protected void initData() {
        et_modify_pwd_check_1.setText(
                SharedPreferencesUtil.getSharedPreferencesUtil(mContext)
                        .getString(R.string.keepPWDPhone));

    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void initSet() {

    }

    @Override
    protected void initListener() {
        et_modify_pwd_check_1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The enable rule works on the trimmed text: an empty value or any length other
                // than 11 disables the button. With exactly 11 characters it is enabled only if
                // register is empty; otherwise its state is left as it is.
                String phoneNmu=s.toString().trim();
                if(TextUtils.isEmpty(phoneNmu)){
                    custom_modify_pwd_check_1.setEnabled(false);
                }else if(phoneNmu.length()==11){
                    if(TextUtils.isEmpty(register)){
                        custom_modify_pwd_check_1.setEnabled(true);
                    }
                }else {
                    custom_modify_pwd_check_1.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
         });

         custom_modify_pwd_check_1.setOnCountDownTimeListener(new CustomDownTimeBtn.OnCountDownTimeListener() {
            @Override
            public void onStart() {
                String phoneNum=et_modify_pwd_check_1.getText().toString().trim();
                // The code is sent using whatever the phone field holds at the moment the button's
                // start callback runs.
                sendVerificationCode(phoneNum);
            }

            @Override
            public void onFinish() {
                // Clearing register when the countdown ends makes the earlier code unusable at
                // submit, because the number check fails, and lets the watcher enable the button
                // again.
                register="";
            }
        });
        tv_modify_pwd_check_1.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View v) {
                final String phoneNum=et_modify_pwd_check_1.getText().toString().trim();
                String verification=et_modify_pwd_check_2.getText().toString().trim();
                // An empty number is rejected first, so it can never match an empty register.
                if(TextUtils.isEmpty(phoneNum)){
                    PopUpUtil.getPopUpUtil().showToast(mContext,"请输入注册时所用手机号");
                    return;
                }
                if(TextUtils.isEmpty(verification)){
                    PopUpUtil.getPopUpUtil().showToast(mContext,"请输入验证码");
                    return;
                }
                // If the field was edited after sending, for example a code sent to number A while
                // the field now shows B, the code field is cleared and the user must request a new
                // code.
                if(!phoneNum.equals(register)){
                    et_modify_pwd_check_2.setText("");
                    PopUpUtil.getPopUpUtil().showToast(mContext,"验证码有误，请重新获取");
                    return;
                }
                // The typed code is compared as a string with the stored one, for example "123456"
                // against "123456".
                if(!registerVerificationCode.equals(verification)){
                    PopUpUtil.getPopUpUtil().showToast(mContext,"验证码有误，请重新获取");
                    return;
                }
                JumpUtil.getJumpUtil().jumpModifyPWDActivity(mActivity,phoneNum,true);
            }
        });
    }


    private void sendVerificationCode(final String phoneNum){
        // A badly formatted number returns here, before any request is made or countdown is
        // started.
        if(!CommonUtil.getCommonUtil().isMobileNo(phoneNum)){
            PopUpUtil.getPopUpUtil().showToast(mContext,"手机号码格式错误,请重新输入");
            return;
        }

        // six-digit code, 100000..999999
        final int numcode= 100000 + new SecureRandom().nextInt(900000);
        HashMap<String,String> parameter=new HashMap<>();
        parameter.put("mobile", phoneNum);
        parameter.put("random", String.valueOf(numcode));
        // The request always sends "type" as "2" alongside the number and the generated code.
        parameter.put("type","2");
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, "http://203.0.113.1:9012//sendnote/sendnum",
                parameter, new NetWorkUtil.OnSuccessListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            SendCheckNumEntity mSendCheckNumEntity=new SendCheckNumEntity(new JSONObject(response));
                            if(mSendCheckNumEntity.getResult().equals("ok")){

                                // The number and code are recorded only on an accepted send, so a
                                // rejected send leaves any earlier pair untouched.
                                register=phoneNum;
                                registerVerificationCode=""+numcode;

                                PopUpUtil.getPopUpUtil().showToast(mContext,mSendCheckNumEntity.getContent());
                                // The countdown is started only after the server accepts the send.
                                custom_modify_pwd_check_1.startTime();

                            }else {
                                PopUpUtil.getPopUpUtil().showToast(mContext,mSendCheckNumEntity.getContent());
                            }
                        } catch (JSONException e) {
                            // A reply that is not valid JSON changes no state and shows a generic
                            // retry toast.
                            e.printStackTrace();
                            PopUpUtil.getPopUpUtil().showToast(mContext,"获取验证码失败，请重试");
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
}
