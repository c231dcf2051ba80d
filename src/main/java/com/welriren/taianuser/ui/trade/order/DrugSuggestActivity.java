/*
 * Shows the drug suggestions returned for one order number in a vertical list, and turns a single
 * button into both a status label and a navigation trigger. The order number arrives as an intent
 * extra, is read in initSet, and is posted as medicine_orderNum to the suggest endpoint. A
 * successful reply refills the list that the adapter renders. The first suggestion's
 * chronic-disease flag and order state are copied into two fields, which set the button's label,
 * colour and enabled state and choose the screen a click opens.
 */
package com.welriren.taianuser.ui.trade.order;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.qualafen.user.R;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.free.commonlibrary.listener.OnCheckClickListener;
import com.welriren.taianuser.adapter.DrugSuggestAdapter;
import com.welriren.taianuser.base.BaseActivity;
import com.welriren.taianuser.entity.DrugSuggestEntity;
import com.welriren.taianuser.utils.JSONParser;
import com.welriren.taianuser.utils.JumpUtil;
import com.welriren.taianuser.utils.NetWorkUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class DrugSuggestActivity extends BaseActivity {

    RecyclerView rv_drug_suggest;
    TextView tv_drug_suggest_go;
    private DrugSuggestAdapter mDrugSuggestAdapter;
    private String orderNum;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place rather than
     * replaced. The "-1" defaults of the two flag fields below mean no data has been applied yet.
     */
    private ArrayList<DrugSuggestEntity.DataBean.SuggestBean> mDrugSuggestEntitys = new ArrayList<>();
    //是否是慢病业务
    private String is_chronic_disease = "-1";
    //订单状态
    private String medicine_orderStat = "-1";

    /**
     * The order number is stored under the key "orderNum", which initSet reads back, so the two
     * keys must match.
     */
    public static void actionStart(Context context, String orderNum) {
        Intent intent = new Intent(context, DrugSuggestActivity.class);
        intent.putExtra("orderNum", orderNum);
        context.startActivity(intent);

    }

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_drug_suggest);
    }

    @Override
    protected void initView() {
        rv_drug_suggest = findViewById(R.id.rv_drug_suggest);
        tv_drug_suggest_go = findViewById(R.id.tv_drug_suggest_go);
    }

    @Override
    protected void initSet() {
        orderNum = getIntent().getStringExtra("orderNum");
    }

    @Override
    protected void initAdapter() {
        // The adapter is given the list instance itself, which is why the clear, addAll and
        // notifyDataSetChanged calls in initData update its rows. rv_drug_suggest must already be
        // bound by initView.
        mDrugSuggestAdapter = new DrugSuggestAdapter(mDrugSuggestEntitys);
        rv_drug_suggest.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rv_drug_suggest.setAdapter(mDrugSuggestAdapter);
    }

    @Override
    protected void initListener() {
        tv_drug_suggest_go.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View view) {
                // Chronic orders (flag "1") in state "0" go to the NCD payment screen, and
                // non-chronic orders (flag "0") in state "0" go to the regular payment screen.
                // Either kind in any other state except "-1" opens the other order-info screen. A
                // flag still at "-1", or a chronic flag other than "0" or "1", makes the click do
                // nothing.
                if ("1".equals(is_chronic_disease)) {
                    if ("0".equals(medicine_orderStat)) {
                        NCDOrderInfoPayActivity.actionStart(mContext, orderNum);
                        // Within this handler, only this branch closes the current screen.
                        finish();
                    } else if (!"-1".equals(medicine_orderStat)) {
                        JumpUtil.getJumpUtil().jumpOrderInfoOtherActivity(mActivity, orderNum, true);
                    }
                } else if ("0".equals(is_chronic_disease)) {
                    if ("0".equals(medicine_orderStat)) {
                        JumpUtil.getJumpUtil().jumpOrderInfoPayActivity(mActivity, orderNum, true);
                    } else if (!"-1".equals(medicine_orderStat)) {
                        JumpUtil.getJumpUtil().jumpOrderInfoOtherActivity(mActivity, orderNum, true);
                    }
                }

            }
        });
    }

    @Override
    protected void initData() {
        HashMap<String, String> hashmap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        // The request map starts from NetWorkUtil's base parameters, and only the order number is
        // added here.
        hashmap.put("medicine_orderNum", orderNum);
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, R.string.loading, "http://203.0.113.10:9012//tauser/suggest", hashmap, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String s) {
                DrugSuggestEntity entity = JSONParser.fromJson(s, DrugSuggestEntity.class);
                // Any result other than "ok" shows the server's content text as a toast and leaves
                // both the list and the button as they were.
                if ("ok".equals(entity.getResult())) {
                    mDrugSuggestEntitys.clear();
                    mDrugSuggestEntitys.addAll(entity.getData().getSuggest());
                    mDrugSuggestAdapter.notifyDataSetChanged();
                    // With an empty list, the flags keep their earlier values (the "-1" defaults
                    // on a first load), so the button is not restyled and clicks on it are
                    // ignored.
                    if (mDrugSuggestEntitys.isEmpty()) {
                        return;
                    }
                    // Only the first suggestion sets the order flags; later entries are only
                    // listed. For example, a first entry with chronic flag "0" and state "1" gives
                    // an enabled button in the title colour, and a click on it opens the other
                    // order-info screen.
                    DrugSuggestEntity.DataBean.SuggestBean dataBean = entity.getData().getSuggest().get(0);
                    is_chronic_disease = dataBean.getIs_chronic_disease();
                    medicine_orderStat = dataBean.getMedicine_orderState();
                    // State "4" and any unknown state disable the button and use the divider
                    // colour. States "0" to "3" enable it in the title colour, each with its own
                    // label.
                    if ("4".equals(medicine_orderStat)) {
                        tv_drug_suggest_go.setEnabled(false);
                        tv_drug_suggest_go.setTextColor(ContextCompat.getColor(mContext, R.color.colorDiv));
                        tv_drug_suggest_go.setText("等待配药");
                    } else if ("3".equals(medicine_orderStat)) {
                        tv_drug_suggest_go.setEnabled(true);
                        tv_drug_suggest_go.setTextColor(ContextCompat.getColor(mContext, R.color.colorTitle));
                        tv_drug_suggest_go.setText("已完成");
                    } else if ("2".equals(medicine_orderStat)) {
                        tv_drug_suggest_go.setEnabled(true);
                        tv_drug_suggest_go.setTextColor(ContextCompat.getColor(mContext, R.color.colorTitle));
                        tv_drug_suggest_go.setText("已发货");
                    } else if ("1".equals(medicine_orderStat)) {
                        tv_drug_suggest_go.setEnabled(true);
                        tv_drug_suggest_go.setTextColor(ContextCompat.getColor(mContext, R.color.colorTitle));
                        tv_drug_suggest_go.setText("待发货");
                    } else if ("0".equals(medicine_orderStat)) {
                        tv_drug_suggest_go.setEnabled(true);
                        tv_drug_suggest_go.setText("购药");
                        tv_drug_suggest_go.setTextColor(ContextCompat.getColor(mContext, R.color.colorTitle));
                    } else {
                        tv_drug_suggest_go.setEnabled(false);
                        tv_drug_suggest_go.setText("数据异常");
                        tv_drug_suggest_go.setTextColor(ContextCompat.getColor(mContext, R.color.colorDiv));
                    }
                } else {
                    PopUpUtil.getPopUpUtil().showToast(mContext, entity.getContent());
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
