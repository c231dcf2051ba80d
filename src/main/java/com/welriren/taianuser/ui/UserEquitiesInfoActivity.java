/*
 * Shows agreement text fetched from the server and, until the user has agreed once, an agree
 * button. Agreeing stores true under the key named by the keepIsWelcome string resource and closes
 * the screen. On later visits, that stored flag hides the button, leaving the page read-only.
 * initView must find tv_content before initData's response writes into it.
 */
package com.welriren.taianuser.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qualafen.user.R;
import com.free.commonlibrary.base.BaseActivity;
import com.free.commonlibrary.utils.JSONParser;
import com.welriren.taianuser.entity.AgreementInfosEntity;
import com.welriren.taianuser.utils.NetWorkUtil;
import com.welriren.taianuser.utils.SharedPreferencesUtil;

import java.util.HashMap;

public class UserEquitiesInfoActivity extends BaseActivity {
    private TextView tv_content;
    private Button btn_green;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_equities_info);
        initView();
        initData();
    }
    @Override
    public void initView() {
        btn_green = findViewById(R.id.btn_green);
        tv_content = findViewById(R.id.tv_content);

        btn_green.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //确定授权
                SharedPreferencesUtil.getSharedPreferencesUtil(activity).add(getResources().getText(R.string.keepIsWelcome).toString(),true);
                activity.finish();
            }
        });
        // The button shows only while the stored flag is not true.
        if(!SharedPreferencesUtil.getSharedPreferencesUtil(activity).getBoolean(getResources().getText(R.string.keepIsWelcome).toString())){
            btn_green.setVisibility(View.VISIBLE);
        }else {
            btn_green.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        HashMap<String, String> map = new HashMap<>();
        // A fixed flag value is sent as a form field to choose the protocol text requested from
        // the server.
        map.put("flag", "17");
        NetWorkUtil.getNetWorkUtil().requestForm(activity, "加载中", "http://203.0.113.10:9012//common/protocol", map, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String response) {
                AgreementInfosEntity agreementInfosEntity = JSONParser.fromJson(response, AgreementInfosEntity.class);
                // "10000" marks success here. With any other result the text stays empty and no
                // message is shown.
                if(agreementInfosEntity.getResult().equals("10000")){
                    //消息返回成功
                    tv_content.setText(agreementInfosEntity.getData().getContent());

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
}
