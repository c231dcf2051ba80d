/*
 * Drives the phone-number registration screen: the user enters a mobile number, asks for an SMS
 * code, types a password twice and submits. The activity generates the six-digit code itself,
 * sends it to the server for delivery, and keeps the number and the code in its own fields. The
 * submit handler compares the user's input against those fields before posting the registration
 * form. A countdown button gates resending, and when its countdown ends the stored number is
 * cleared, which makes the pending code unusable. On a successful response the phone, password and
 * token are saved locally, the login user is updated and the next screen opens.
 */
package com.welriren.taianuser.ui.login;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qualafen.user.R;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.free.commonlibrary.entity.UserInfo;
import com.free.commonlibrary.listener.OnCheckClickListener;
import com.free.commonlibrary.utils.JSONParser;
import com.free.commonlibrary.utils.LoginApi;
import com.free.commonlibrary.view.CustomCheckImage;
import com.welriren.taianuser.base.BaseActivity;
import com.welriren.taianuser.custom.CustomDownTimeBtn;
import com.welriren.taianuser.entity.SendCheckNumEntity;
import com.welriren.taianuser.utils.CommonUtil;
import com.welriren.taianuser.utils.JumpUtil;
import com.welriren.taianuser.utils.NetWorkUtil;
import com.welriren.taianuser.utils.SharedPreferencesUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {

    EditText et_register_mobile, et_register_check, et_register_pwd, et_register_pwd_config;
    CustomCheckImage custom_register_news, custom_register_confirm;
    CustomDownTimeBtn custom_register_check;
    TextView tv_register_register,tv_register_agreement;

    /**
     * Mobile number the last code was successfully sent to. It is empty when no code has been sent
     * and again once the countdown finishes. Submit requires the entered number to equal it, and
     * the second mobile watcher will not enable the send button while it is set.
     */
    private String register = "";
    /**
     * Code generated in sendVerificationCode, kept as a decimal string such as "482913". It is not
     * cleared when the countdown ends, but the earlier check against register fails first then.
     */
    private String registerVerificationCode = "";

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_register);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        et_register_mobile = findViewById(R.id.et_register_mobile);
        et_register_check = findViewById(R.id.et_register_check);
        et_register_pwd = findViewById(R.id.et_register_pwd);
        et_register_pwd_config = findViewById(R.id.et_register_pwd_config);
        custom_register_news = findViewById(R.id.custom_register_news);
        custom_register_confirm = findViewById(R.id.custom_register_confirm);
        custom_register_check = findViewById(R.id.custom_register_check);
        tv_register_register = findViewById(R.id.tv_register_register);
        tv_register_agreement = findViewById(R.id.tv_register_agreement);
    }

    @Override
    protected void initSet() {
        custom_register_news.setUpWithEditText(et_register_pwd);
        custom_register_confirm.setUpWithEditText(et_register_pwd_config);
    }

    @Override
    protected void initListener() {
        //手机号输入监听
        et_register_mobile.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Enables the submit button only while the trimmed text passes isMobileNo. This
            // watcher and the one below both fire on every edit, each driving a different button.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String phone = s.toString().trim();

                if (CommonUtil.getCommonUtil().isMobileNo(phone)) {
                    tv_register_register.setEnabled(true);
                } else {
                    tv_register_register.setEnabled(false);
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });

        custom_register_news.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View view) {
                custom_register_news.toggle();
            }
        });

        custom_register_confirm.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View view) {
                custom_register_confirm.toggle();
            }
        });

        //手机号输入监听
        et_register_mobile.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Enables the send-code button only for exactly 11 characters and only when no code is
            // pending (register empty). With 11 characters and a pending code the button's state
            // is left untouched; any other non-empty length disables it.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String phone = s.toString().trim();

                if (TextUtils.isEmpty(phone)) {
                    custom_register_check.setEnabled(false);
                } else {
                    if (phone.length() == 11) {
                        if (TextUtils.isEmpty(register)) {
                            custom_register_check.setEnabled(true);
                        }
                    } else {
                        custom_register_check.setEnabled(false);
                    }
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });

        custom_register_check.setOnCountDownTimeListener(new CustomDownTimeBtn.OnCountDownTimeListener() {
            @Override
            public void onStart() {
                // Reads the number at the moment the countdown button fires. sendVerificationCode
                // validates it again, so a malformed number only produces a toast.
                String phone = et_register_mobile.getText().toString().trim();

                sendVerificationCode(phone);
            }

            @Override
            public void onFinish() {
                // Clearing the number ends the code's validity, because submit compares the
                // entered number with register. The send button can then be enabled again by the
                // next edit of the mobile field.
                register = "";
            }
        });

        tv_register_register.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View view) {
                String phone = et_register_mobile.getText().toString().trim();
                String verification = et_register_check.getText().toString().trim();
                String password = et_register_pwd.getText().toString().trim();
                String confirmPassword = et_register_pwd_config.getText().toString().trim();

                // Checks run in a fixed order and stop at the first failure, so only one message
                // shows per tap. The password rules are decided by passwordCheck, which returns
                // false to stop here.
                if (!CommonUtil.getCommonUtil().isMobileNo(phone)) {
                    PopUpUtil.getPopUpUtil().showToast(mContext, "手机号码格式错误,请重新输入");
                    return;
                }

                if (TextUtils.isEmpty(verification)) {
                    PopUpUtil.getPopUpUtil().showToast(mContext, "请输入验证码");
                    return;
                }

                if (!CommonUtil.getCommonUtil().passwordCheck(mContext, password)) {
                    return;
                }

                // Rejects a number edited after the code was sent, and any submit while no code is
                // pending (register empty), with the same message as a wrong code.
                if (!phone.equals(register)) {
                    PopUpUtil.getPopUpUtil().showToast(mContext, "验证码有误，请重新获取");
                    return;
                }

                // Compares plain strings against the locally stored code. Stored codes never have
                // a leading zero, so an input such as "048213" can never match.
                if (!verification.equals(registerVerificationCode)) {
                    PopUpUtil.getPopUpUtil().showToast(mContext, "验证码有误，请重新获取");
                    return;
                }

                // Only the confirmation field is cleared on mismatch, so the user retypes just the
                // second password.
                if (!password.equals(confirmPassword)) {
                    et_register_pwd_config.setText("");
                    PopUpUtil.getPopUpUtil().showToast(mContext, "两次输入的密码不一致");
                    return;
                }

                // Form fields: app version name, platform, a hashed device id from getPhoneID,
                // device model and brand, plus the number and the password as typed.
                HashMap<String, String> map = new HashMap<>();
                map.put("version", getVersion());
                map.put("type", "android");
                map.put("imei", getPhoneID());
                map.put("mtype", android.os.Build.MODEL);
                map.put("mtyb", Build.BRAND);
                map.put("mobile", phone);
                map.put("password", password);
                NetWorkUtil.getNetWorkUtil().requestForm(mContext,
                        "请稍后...",
                        "http://203.0.113.10:9012//taianlogin/taianzhuce",
                        map,
                        new NetWorkUtil.OnSuccessListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(String data) {
                                try {
                                    JSONObject obj = new JSONObject(data);

                                    // A missing result defaults to "fase", which is not "ok", so
                                    // it takes the error branch and shows the server's content
                                    // message.
                                    if (obj.optString("result", "fase").equals("ok")) {
                                        JSONObject content = obj.optJSONObject("data");
                                        // Success is acted on only when data.userBase exists;
                                        // otherwise the response is dropped with no message.
                                        if (content != null) {
                                            JSONObject userBase = content.optJSONObject("userBase");
                                            if (userBase != null) {
                                                // Phone, password and the returned token are stored
                                                // under keys taken from string resources. The parsed
                                                // userBase then becomes the current login user
                                                // before the hint appears.
                                                SharedPreferencesUtil.getSharedPreferencesUtil(mContext).add(getResources().getString(R.string.keepUserPhone), phone);
                                                SharedPreferencesUtil.getSharedPreferencesUtil(mContext).add(getResources().getString(R.string.keepUserPWD), password);
                                                SharedPreferencesUtil.getSharedPreferencesUtil(mContext).add(getResources().getString(R.string.keepUserToken), userBase.optString("token"));
                                                LoginApi.getInstance().updateCurrentLoginUser(JSONParser.fromJson(userBase.toString(), UserInfo.class));
                                                // Navigation waits for the centred hint to end
                                                // through onHintEnd.
                                                PopUpUtil.getPopUpUtil().showToastHintCenter(mContext, "注册成功", tv_register_register, new PopUpUtil.OnHintEndListener() {
                                                    @Override
                                                    public void onHintEnd() {
                                                        JumpUtil.getJumpUtil().jumpSavingApplyActivity(mActivity, true);
                                                    }
                                                });
                                            }
                                        }
                                    } else {
                                        PopUpUtil.getPopUpUtil().showToast(mContext, obj.optString("content"));
                                    }
                                } catch (JSONException e) {
                                    // An unparseable response is logged and a generic retry
                                    // message is shown.
                                    e.printStackTrace();
                                    PopUpUtil.getPopUpUtil().showToast(mContext, "注册失败，请稍后重试");
                                }
                            }

                            @Override
                            public void onFinish() {

                            }
                        });
            }
        });

        tv_register_agreement.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View view) {
                JumpUtil.getJumpUtil().jumpAgreementActivity(mActivity,"1",false);
            }
        });
    }

    @Override
    protected void initAdapter() {

    }

    /**
     * Generates a code and asks the server to send it. Only on an "ok" result does it record the
     * number and code and start the countdown. A failed send leaves register empty, so the watcher
     * can re-enable the button.
     */
    private void sendVerificationCode(String phone) {
        if (CommonUtil.getCommonUtil().isMobileNo(phone)) {
            final String phoneNum = phone;
            //六位验证码
            int numcode = new SecureRandom().nextInt(900000) + 100000;
            // nextInt(900000) yields 0 to 899999; adding 100000 gives 100000 to 999999, so the
            // code always has six digits.
            final int finalNumcode = numcode;

            HashMap<String, String> map = new HashMap<>();
            map.put("mobile", phoneNum);
            // The code itself travels in the form as "random"; type "0" is passed as given.
            map.put("random", finalNumcode + "");
            map.put("type", "0");
            NetWorkUtil.getNetWorkUtil().requestForm(mContext,
                    "http://203.0.113.10:9012//sendnote/sendnum",
                    map,
                    new NetWorkUtil.OnSuccessListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(String data) {
                            try {
                                JSONObject obj = new JSONObject(data);
                                SendCheckNumEntity entity = new SendCheckNumEntity(obj);

                                if (entity.getResult().equals("ok")) {
                                    register = phoneNum;
                                    registerVerificationCode = finalNumcode + "";
                                    // The countdown starts here, only after the server has
                                    // reported ok.
                                    custom_register_check.startTime();
                                    PopUpUtil.getPopUpUtil().showToast(mContext, entity.getContent());
                                } else {
                                    PopUpUtil.getPopUpUtil().showToast(mContext, entity.getContent());
                                }
                            } catch (JSONException e) {
                                // Parse failures are only logged: no toast is shown and no code is
                                // stored.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFinish() {

                        }
                    });
        } else {
            PopUpUtil.getPopUpUtil().showToast(mContext, "手机号码格式错误,请重新输入");
        }

    }

    /**
     * Builds a device id from ANDROID_ID concatenated with Build.SERIAL, hashed with MD5 and
     * rendered as 32 lowercase hex characters. getBytes() uses the platform default charset.
     * Returns an empty string if MD5 is unavailable.
     */
    private String getPhoneID() {
        String mid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID) + android.os.Build.SERIAL;
        try {
            //获取md5摘要对象
            MessageDigest instance = MessageDigest.getInstance("MD5");
            //对字符串计算摘要，返回字节数组
            byte[] digest = instance.digest(mid.getBytes());
            String result = "";
            for (byte b : digest) {
                //获取低八位有效值
                int i = b & 0xff;
                //将整数转化为16进制
                String hexString = Integer.toHexString(i);
                // Worked values: byte -1 masks to 255 and gives "ff"; byte 10 gives "a", which is
                // padded to "0a". This keeps two characters per byte.
                if (hexString.length() == 1) {
                    //如果是1位的话，补0
                    hexString = "0" + hexString;
                }
                result = result + hexString;
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取版本名
     *
     * @return 当前应用的版本名
     */
    private String getVersion() {
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            // Holds versionName, the display string, not the integer version code. An empty string
            // is returned below if the package lookup fails.
            String versionCode = info.versionName;
            return versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
