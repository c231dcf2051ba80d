/*
 * Fetches the user's account figures when the screen starts and shows four amounts formatted
 * through CommonUtil.initMoneyShow, three of them prefixed with a ¥ sign. The fourth amount is
 * computed on the client from two fields of the response. Tapping the subsidy row calls
 * jumpSubsidyInfoActivity. actionStart launches this screen from a fragment.
 */
package com.welriren.taianuser.ui.trade.bank;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualafen.user.R;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.free.commonlibrary.listener.OnCheckClickListener;
import com.welriren.taianuser.base.BaseActivity;
import com.welriren.taianuser.entity.AccountAllEntity;
import com.welriren.taianuser.utils.CommonUtil;
import com.welriren.taianuser.utils.JSONParser;
import com.welriren.taianuser.utils.JumpUtil;
import com.welriren.taianuser.utils.NetWorkUtil;

import java.util.HashMap;

public class MyAccountActivity extends BaseActivity {


    TextView tv_account_all_money;
    TextView tv_account_month_money;
    TextView tv_account_news_money;
    TextView tv_account_news_money_new;

    LinearLayout ll_account_subsidy;

    /**
     * The Intent is built from the fragment's activity but started through the fragment. Both
     * steps need the fragment to be attached, so call this only while it has an activity.
     */
    public static void actionStart(Fragment fragment) {
        Intent intent;
        intent = new Intent(fragment.getActivity(), MyAccountActivity.class);
        fragment.startActivity(intent);
    }

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_my_account);
    }

    @Override
    protected void initView() {
        tv_account_all_money = findViewById(R.id.tv_account_all_money);
        tv_account_month_money = findViewById(R.id.tv_account_month_money);
        tv_account_news_money = findViewById(R.id.tv_account_news_money);
        tv_account_news_money_new = findViewById(R.id.tv_account_news_money_new);
        ll_account_subsidy = findViewById(R.id.ll_account_subsidy);
    }

    @Override
    protected void initListener() {
        ll_account_subsidy.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View v) {
                JumpUtil.getJumpUtil().jumpSubsidyInfoActivity(mActivity, false);
            }
        });

    }

    @Override
    protected void initData() {
        initAccountData();

    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void initSet() {

    }


    private void initAccountData() {
        HashMap<String, String> hashMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        hashMap.put("parameter", "1");

        NetWorkUtil.getNetWorkUtil().requestForm(mContext, "http://203.0.113.1:9012//tauser/account", hashMap, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String json) {
                AccountAllEntity accountAllEntity = JSONParser.fromJson(json, AccountAllEntity.class);
                if ("ok".equals(accountAllEntity.getResult())) {

                    // Each number is turned into a string with + "" before formatting. The first
                    // total gets no ¥ prefix, unlike the three below it.
                    tv_account_all_money.setText(CommonUtil.getCommonUtil().initMoneyShow(accountAllEntity.getData().getSyMoney() + ""));

                    tv_account_month_money.setText("¥ " + CommonUtil.getCommonUtil().initMoneyShow(accountAllEntity.getData().getZbzMoney() + ""));
                    tv_account_news_money.setText("¥ " + CommonUtil.getCommonUtil().initMoneyShow(accountAllEntity.getData().getYyMoney() + ""));
                    // The fourth figure is getZbzMoney minus getYbzMoney, worked out before
                    // formatting. For example, 500 and 120 give 380, which is then passed to
                    // initMoneyShow.
                    tv_account_news_money_new.setText("¥ " + CommonUtil.getCommonUtil().initMoneyShow((accountAllEntity.getData().getZbzMoney() - accountAllEntity.getData().getYbzMoney() )+ ""));


                } else {
                    // Any result other than ok shows the server's content as a toast and leaves
                    // the labels unchanged.
                    PopUpUtil.getPopUpUtil().showToast(mContext, accountAllEntity.getContent());
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

}
