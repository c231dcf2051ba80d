/*
 * Runs the first step of password recovery, where the user enters an 11-character phone number,
 * requests a verification code and types it back. Tapping the countdown label calls sendCode,
 * which stores a new code in randomCode and sends it with the number. On success it starts
 * CountDownThread, which lowers timeDown once a second and posts to mHandler; mHandler redraws the
 * label and, at zero, re-enables sending and clears randomCode. validateData compares the typed
 * code to randomCode and, on a match, passes the number to FindPwdTwoActivity, while a
 * ResetPwdSuccessEvent from EventBus closes this screen.
 */
package com.qualafen.greencube.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.free.commonlibrary.base.BaseActivity;
import com.free.commonlibrary.base.BaseResult;
import com.free.commonlibrary.event.ResetPwdSuccessEvent;
import com.free.commonlibrary.utils.JSONParser;
import com.free.commonlibrary.utils.NetWorkUtil;
import com.free.commonlibrary.utils.RandomUtils;
import com.free.commonlibrary.utils.ToastUtils;
import com.hyphenate.easeui.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 找回密码 Activity
 */
public class FindPwdActivity extends BaseActivity {
    private TextView tv_count_down;
    private TextView tv_base_title;
    private EditText edt_Phone_number;
    private EditText edt_code;
    private Button btn_next;
    /**
     * Countdown length in seconds; each successful send resets timeDown to this value.
     */
    private int time = 60;
    /**
     * Seconds left in the current countdown, written by CountDownThread and read by mHandler on
     * the main thread.
     */
    private int timeDown = time;
    /**
     * True while no countdown is running, which lets the phone watcher re-enable the send label;
     * sendCode sets it false on success and mHandler sets it true again at zero.
     */
    private boolean isSendMessage = true;
    /**
     * Code generated by the latest sendCode call, assigned before the server replies. It is null
     * until the first send and becomes an empty string when the countdown ends, so after that no
     * typed code matches it.
     */
    String randomCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.qualafen.medicinestore.R.layout.activity_find_pwd);
        initView();
        // Registration lets onEvent close this screen; onDestroy undoes it so the bus holds no
        // reference once the Activity is gone.
        EventBus.getDefault().register(this);// 注册EventBus
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResetPwdSuccessEvent event) {
        finish();
    }

    public static void goFindPwdActivity(Context context) {
        Intent intent = new Intent(context, FindPwdActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        tv_base_title = findViewById(R.id.tv_base_title);
        edt_Phone_number = findViewById(com.qualafen.medicinestore.R.id.edt_Phone_number);
        edt_code = findViewById(com.qualafen.medicinestore.R.id.edt_code);
        tv_count_down = findViewById(com.qualafen.medicinestore.R.id.tv_count_down);
        btn_next = findViewById(com.qualafen.medicinestore.R.id.btn_next);
        tv_base_title.setText("忘记密码");
        edt_code.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});// 限制验证码为6位
        edt_Phone_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only an exactly 11-character number enables the buttons, so 10 or 12 characters
                // disable both. The send label comes back only when isSendMessage is true, so
                // editing the number mid-countdown cannot restart sending early.
                if (s.length() == 11) {
                    if (isSendMessage) {
                        tv_count_down.setTextColor(getResources().getColor(R.color.colorWhite));
                        tv_count_down.setBackground(getResources().getDrawable(com.qualafen.user.R.drawable.btn_blue_normal_shape));
                        tv_count_down.setClickable(true);
                    }
                    btn_next.setEnabled(true);
                } else {
                    tv_count_down.setTextColor(getResources().getColor(R.color.colorDiv));
                    tv_count_down.setBackground(getResources().getDrawable(com.qualafen.user.R.drawable.btn_gray_normal_shape));
                    tv_count_down.setClickable(false);
                    btn_next.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // 下一步按钮
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateData();
            }
        });
        // 验证码
        tv_count_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number is trimmed before the length check, so a number padded with spaces
                // still passes; validateData applies the same rule.
                String phone_number = edt_Phone_number.getText().toString().trim();
                if (TextUtils.isEmpty(phone_number) || phone_number.length() < 11) {
                    ToastUtils.showToast(activity, "请输入有效的手机号");
                    return;
                }
                // The label is greyed and made unclickable before the request so repeated taps
                // cannot send again while it is pending.
                tv_count_down.setTextColor(getResources().getColor(R.color.colorDiv));
                tv_count_down.setBackground(getResources().getDrawable(com.qualafen.user.R.drawable.btn_gray_normal_shape));
                tv_count_down.setClickable(false);
                sendCode(phone_number);
            }
        });

    }

    private void sendCode(final String phone_number) {
        // Every attempt replaces randomCode, even one the server later rejects, so only the most
        // recent code can pass validateData.
        randomCode = RandomUtils.getRandom6();
        Map<String, String> params = new HashMap<>();
        params.put("random", randomCode);
        params.put("mobile", phone_number);
        NetWorkUtil.getNetWorkUtil().requestForm(activity, "正在发送验证码", "http://203.0.113.1:9012//sendnote/sendnum", params, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                BaseResult baseResult = JSONParser.fromJson(result, BaseResult.class);
                // "10000" is the result value treated as success; any other value shows the
                // server's content text instead.
                if (baseResult.getResult().equals("10000")) {
                    ToastUtils.showToast(activity, "发送成功");
                    // These must be set before the thread starts, because the thread loops while
                    // timeDown > 0 and counts only while isSendMessage is false.
                    timeDown = time;
                    isSendMessage = false;
                    edt_code.setText("");
                    tv_count_down.setClickable(false);
                    tv_count_down.setTextColor(getResources().getColor(R.color.colorDiv));
                    tv_count_down.setBackground(getResources().getDrawable(com.qualafen.user.R.drawable.btn_gray_normal_shape));
                    new CountDownThread().start();
                } else {
                    ToastUtils.showToast(activity, baseResult.getContent());
                    // Only clickability is restored here; the label keeps the grey look set by the
                    // click handler.
                    tv_count_down.setClickable(true);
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

    private void validateData() {
        String phone_number = edt_Phone_number.getText().toString().trim();
        String code = edt_code.getText().toString().trim();
        if (TextUtils.isEmpty(phone_number) || phone_number.length() < 11) {
            ToastUtils.showToast(activity, "请输入有效的手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(activity, "验证码不能为空");
            return;
        }
        // The empty case was rejected above, so this fails when no code was sent yet (randomCode
        // null) or the countdown has expired (randomCode empty).
        if (!code.equals(randomCode)) {
            ToastUtils.showToast(activity, "验证码有误，请重新获取");
            return;
        }
        FindPwdTwoActivity.goFindPwdTwoActivity(activity, phone_number);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Counts timeDown down by one per second and posts message 1 after each step, stopping at 0.
     * Starting from 60, it posts 60 messages over about 60 seconds, the last with timeDown at 0.
     */
    private class CountDownThread extends Thread {
        @Override
        public void run() {
            super.run();
            while (timeDown > 0) {
                SystemClock.sleep(1000);
                if (!isSendMessage) {
                    timeDown -= 1;
                    mHandler.sendEmptyMessage(1);
                }
            }
        }
    }

    /**
     * The Handler is bound to the Looper of the thread that builds the Activity, so label updates
     * run on the main thread; after the first tick the label reads "(59)秒".
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            tv_count_down.setText("(" + timeDown + ")" + "秒");
            // At zero the label switches to the resend prompt in the active style, sending is
            // allowed again, and randomCode is emptied so the old code stops matching.
            if (timeDown == 0) {
                isSendMessage = true;
                randomCode="";
                tv_count_down.setText("重新发送");
                tv_count_down.setClickable(true);
                tv_count_down.setTextColor(getResources().getColor(R.color.colorWhite));
                tv_count_down.setBackground(getResources().getDrawable(com.qualafen.user.R.drawable.btn_blue_normal_shape));
            }
        }
    };
}
