/*
 * Lets the user set a new password for the phone number passed in the launching intent's "mobile"
 * extra, after a verification step elsewhere. The submit click checks the first field through
 * CommonUtil, then compares the trimmed password with its trimmed repeat, and posts the number and
 * new password as a form through NetWorkUtil. When the reply's "result" is "ok", the stored
 * password key is blanked, the phone number is saved, and the screen closes once the centred hint
 * ends. Any other reply shows the server's "content" text.
 */
package com.welriren.taianuser.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qualafen.user.R;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.free.commonlibrary.listener.OnCheckClickListener;
import com.free.commonlibrary.view.CustomCheckImage;
import com.welriren.taianuser.base.BaseActivity;
import com.welriren.taianuser.utils.CommonUtil;
import com.welriren.taianuser.utils.NetWorkUtil;
import com.welriren.taianuser.utils.SharedPreferencesUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPWDActivity extends BaseActivity {

    /**
     * The two fields hold the new password and its repeat; each is linked in initView to the check
     * image below it, whose click only calls toggle.
     */
    EditText et_modify_pwd_1;
    EditText et_modify_pwd_2;
    TextView tv_modify_pwd_1;
    CustomCheckImage custom_modify_pwd_news;
    CustomCheckImage custom_modify_pwd_confirm;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_modify_pwd);
    }

    @Override
    protected void initView() {
        et_modify_pwd_1 = findViewById(R.id.et_modify_pwd_1);
        et_modify_pwd_2 = findViewById(R.id.et_modify_pwd_2);
        tv_modify_pwd_1 = findViewById(R.id.tv_modify_pwd_1);
        custom_modify_pwd_news = findViewById(R.id.custom_modify_pwd_news);
        custom_modify_pwd_confirm = findViewById(R.id.custom_modify_pwd_confirm);

        // Linking needs both views already found, so it sits after the findViewById calls; the
        // click listeners never touch the text fields themselves.
        custom_modify_pwd_news.setUpWithEditText(et_modify_pwd_1);
        custom_modify_pwd_confirm.setUpWithEditText(et_modify_pwd_2);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void initSet() {

    }

    @Override
    protected void initListener() {
        custom_modify_pwd_news.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View v) {
                custom_modify_pwd_news.toggle();
            }
        });
        custom_modify_pwd_confirm.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View v) {
                custom_modify_pwd_confirm.toggle();
            }
        });
        tv_modify_pwd_1.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View v) {
                // Both values are trimmed, so leading or trailing spaces never cause a mismatch
                // and are never sent.
                String news=et_modify_pwd_1.getText().toString().trim();
                String confirm=et_modify_pwd_2.getText().toString().trim();
                // Validation is handed to CommonUtil with the first field's view; on failure this
                // method returns without showing a message of its own.
                if(!CommonUtil.getCommonUtil().passwordCheck(mContext,et_modify_pwd_1)){
                    return;
                }
                // On a mismatch only the repeat field is cleared, so the user retypes just the
                // confirmation.
                if(!news.equals(confirm)){
                    PopUpUtil.getPopUpUtil().showToast(mContext,"两次输入的密码不一致");
                    et_modify_pwd_2.setText("");
                    return;
                }


                // The number is kept final so the success callback can store it after the request
                // returns.
                final String mMobile=getIntent().getStringExtra("mobile");
                HashMap<String,String>parameter=new HashMap<>();
                parameter.put("mobile",mMobile);
                parameter.put("password",news);
                // The "parameter" entry is always the string "0".
                parameter.put("parameter","0");
                NetWorkUtil.getNetWorkUtil().requestForm(mContext, "正在提交", "http://203.0.113.1:9012//tadoctor/resetepwd",
                        parameter, new NetWorkUtil.OnSuccessListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(String response) {
                                try {
                                    JSONObject object=new JSONObject(response);
                                    // optString gives an empty string when "result" is missing, so
                                    // a reply without it takes the else branch instead of
                                    // throwing.
                                    if("ok".equals(object.optString("result"))){
                                        // The saved password is overwritten with an empty string
                                        // and the phone key gets this number, so any reader of
                                        // these keys finds the number but no old password.
                                        SharedPreferencesUtil.getSharedPreferencesUtil(mContext)
                                                .add(getResources().getString(R.string.keepUserPWD),"");
                                        SharedPreferencesUtil.getSharedPreferencesUtil(mContext)
                                                .add(getResources().getString(R.string.keepUserPhone),mMobile);
                                        // finish runs only from the hint's end callback, so the
                                        // screen stays open until the hint has been shown.
                                        PopUpUtil.getPopUpUtil().showToastHintCenter(mContext, "重置成功", et_modify_pwd_1, new PopUpUtil.OnHintEndListener() {
                                            @Override
                                            public void onHintEnd() {
                                                finish();
                                            }
                                        });
                                    }else {
                                        PopUpUtil.getPopUpUtil().showToast(mContext, object.optString("content"));
                                    }
                                } catch (JSONException e) {
                                    // A reply that is not valid JSON lands here and shows a
                                    // generic failure toast; the screen stays open for another
                                    // attempt.
                                    e.printStackTrace();
                                    PopUpUtil.getPopUpUtil().showToast(mContext, "重置失败");
                                }
                            }

                            @Override
                            public void onFinish() {

                            }
                        });
            }
        });
    }
}
