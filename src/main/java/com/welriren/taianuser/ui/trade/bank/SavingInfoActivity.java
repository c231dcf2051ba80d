/*
 * Shows account balances and a subsidy list. The amount and points come from the launching Intent,
 * while the subsidy amount, subsidy points and list rows come from one server request made in
 * initData. initAdapter binds mSavingInfoEntityLists to a vertical RecyclerView through
 * SavingInfoAdapter, and a successful response refills that same list. The title bar action opens
 * agreement page "4".
 */
package com.welriren.taianuser.ui.trade.bank;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.qualafen.user.R;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.welriren.taianuser.adapter.SavingInfoAdapter;
import com.welriren.taianuser.base.BaseActivity;
import com.welriren.taianuser.custom.CustomTitleBar;
import com.welriren.taianuser.entity.SavingInfoEntity;
import com.welriren.taianuser.utils.JumpUtil;
import com.welriren.taianuser.utils.NetWorkUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账户信息
 */
@Deprecated
public class SavingInfoActivity extends BaseActivity {
    //金额/补贴金额/积分/补贴积分
    TextView tv_saving_info_1, tv_saving_info_2, tv_saving_info_3, tv_saving_info_4;
    CustomTitleBar custom_saving_info;
    RecyclerView rv_saving_info;
    /**
     * This list is handed to the adapter in initAdapter and is only ever cleared and refilled,
     * never reassigned.
     */
    private ArrayList<SavingInfoEntity.SavingInfoEntityList> mSavingInfoEntityLists = new ArrayList<>();
    private SavingInfoAdapter mSavingInfoAdapter;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_saving_info);
    }

    @Override
    protected void initView() {
        rv_saving_info = (RecyclerView) findViewById(R.id.rv_saving_info);
        tv_saving_info_1 = (TextView) findViewById(R.id.tv_saving_info_1);
        tv_saving_info_2 = (TextView) findViewById(R.id.tv_saving_info_2);
        tv_saving_info_3 = (TextView) findViewById(R.id.tv_saving_info_3);
        tv_saving_info_4 = (TextView) findViewById(R.id.tv_saving_info_4);
        custom_saving_info = (CustomTitleBar) findViewById(R.id.custom_saving_info);
    }

    @Override
    protected void initSet() {

    }

    @Override
    protected void initAdapter() {
        // This must run before initData's success callback, which calls notifyDataSetChanged on
        // this adapter.
        mSavingInfoAdapter = new SavingInfoAdapter(mSavingInfoEntityLists);
        rv_saving_info.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rv_saving_info.setAdapter(mSavingInfoAdapter);
    }

    @Override
    protected void initListener() {
        custom_saving_info.setOnTitleBarActionBtnClickListener(new CustomTitleBar.OnTitleBarActionBtnClickListener() {
            @Override
            public void onTitleBarActionBtnClick(View v) {
                JumpUtil.getJumpUtil().jumpAgreementActivity(mActivity, "4", false);
            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Missing extras arrive as null. Views 1 and 3 are filled from these values immediately,
        // before the request returns.
        String moneyIntegral = intent.getStringExtra("moneyIntegral");
        String moneyValue = intent.getStringExtra("moneyValue");
        tv_saving_info_1.setText(moneyValue);
        tv_saving_info_3.setText(moneyIntegral);
        HashMap<String, String> map = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        // Posts only the common parameter map; the reply supplies views 2 and 4 and the list rows.
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, R.string.loading, "http://203.0.113.10:9012//taianlogin/querysubsidy", map, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                try {
                    SavingInfoEntity savingInfoEntity = new SavingInfoEntity(new JSONObject(result));
                    // Only "ok" updates anything; any other result toasts the entity's success
                    // field instead.
                    if ("ok".equals(savingInfoEntity.getResult())) {
                        // The server values get units appended, e.g. 12 becomes "12元" and 30
                        // becomes "30分".
                        tv_saving_info_2.setText(savingInfoEntity.getUser_money() + "元");
                        tv_saving_info_4.setText(savingInfoEntity.getUser_integral() + "分");
                        // The rows are cleared and refilled in place, so the adapter keeps the
                        // same list. For example, a reply with three rows replaces any earlier
                        // rows with exactly those three.
                        mSavingInfoEntityLists.clear();
                        mSavingInfoEntityLists.addAll(savingInfoEntity.getSavingInfoEntityLists());
                        mSavingInfoAdapter.notifyDataSetChanged();
                    } else {
                        PopUpUtil.getPopUpUtil().showToast(mContext, savingInfoEntity.getSuccess());
                    }
                } catch (JSONException e) {
                    // A parse error is only logged: no message is shown, and views 2 and 4 keep
                    // their layout text.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
