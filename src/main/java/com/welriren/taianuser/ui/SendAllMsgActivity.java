/*
 * Lets the user type a broadcast message and posts it as JSON to the server along with the user's
 * phone number. onCreate runs initView to wire the submit button, then initData to cache the
 * logged-in UserInfo. Clicks can only arrive after onCreate returns, so userInfo is set by the
 * time upLoadMsgToUser reads it. The screen closes only when the server answers with code "200".
 */
package com.welriren.taianuser.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.qualafen.user.R;
import com.free.commonlibrary.base.BaseActivity;
import com.free.commonlibrary.base.BaseResult;
import com.free.commonlibrary.entity.UserInfo;
import com.free.commonlibrary.utils.JSONParser;
import com.free.commonlibrary.utils.LoginApi;
import com.free.commonlibrary.utils.NetWorkUtil;
import com.free.commonlibrary.utils.ToastUtils;

import java.util.HashMap;

public class SendAllMsgActivity extends BaseActivity {

    private EditText et_content;

    private Button btn_submit;

    /**
     * Cached from LoginApi in initData; supplies the sender's phone number for the request.
     */
    private UserInfo userInfo;
    /**
     * 群发信息
     */
    private String msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_all_msg);
        initView();
        initData();
    }

    /**
     * 跳转到群发信息界面
     * @param context
     */
    public static void goSendAllMsgActivity(Context context) {
        context.startActivity(new Intent(context, SendAllMsgActivity.class));
    }

    @Override
    public void initView() {
        et_content = findViewById(R.id.et_content);
        btn_submit = findViewById(R.id.btn_submit);

        btn_submit.setOnClickListener(v->{
            // Trimmed first, so input of only spaces counts as empty and is rejected with a toast,
            // and "  hi " is sent as "hi".
            msg = et_content.getText().toString().trim();
            if (TextUtils.isEmpty(msg)){
                ToastUtils.showToast(activity,"请输入群发内容");
                return;
            }
            // The trimmed text has just been stored in msg, which upLoadMsgToUser reads as the
            // inform value.
            upLoadMsgToUser();
        });
    }

    /**
     * 提交群发信息
     */
    private void upLoadMsgToUser() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("mobile",userInfo.getPhone());
        hashMap.put("inform",msg);
        // The map becomes a JSON body with the keys mobile and inform.
        String str = JSONParser.parseJson(hashMap);
        NetWorkUtil.getNetWorkUtil().requestFormJson(activity, "发送中", "http://203.0.113.10:9012//massSend/create", str, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String resultStr) {
                BaseResult baseResult = JSONParser.fromJson(resultStr, BaseResult.class);
                if (baseResult.getCode().equals("200")){
                    ToastUtils.showToast(activity,"发送成功");
                    // Finishes only on success; on any other code the server's message is shown
                    // and the typed text stays for another attempt.
                    activity.finish();
                }else {
                    ToastUtils.showToast(activity,baseResult.getMessage());
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void initData() {
        userInfo = LoginApi.getInstance().getUserInfo();
    }
}
