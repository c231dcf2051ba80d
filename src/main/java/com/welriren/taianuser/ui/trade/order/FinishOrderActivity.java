/*
 * Loads one order's details by the order number put in the launching intent, then shows two text
 * values and a four-column grid. The grid is built from the third value of the response's "sysm"
 * block, split on semicolons. actionStart is the way in: it stores the order number that initData
 * reads back. Tapping a grid cell passes the whole string list and the tapped index to the image
 * info screen. The list field is shared with the adapter, so it is replaced in place and the
 * adapter is notified.
 */
package com.welriren.taianuser.ui.trade.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualafen.user.R;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.welriren.taianuser.adapter.FinishOrderAdapter;
import com.welriren.taianuser.base.BaseActivity;
import com.welriren.taianuser.entity.V1OrderInfoEntity;
import com.welriren.taianuser.utils.JSONParser;
import com.welriren.taianuser.utils.JumpUtil;
import com.welriren.taianuser.utils.NetWorkUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * 订单完成后的页面
 */
public class FinishOrderActivity extends BaseActivity {

    private TextView tv_finish_order_1,
        tv_finish_order_2;

    private RecyclerView rv_finish_order;

    private FinishOrderAdapter mFinishOrderAdapter;
    /**
     * This same instance backs the adapter and is passed to the image screen, so it is refilled in
     * place rather than reassigned.
     */
    private ArrayList<String> mImgData = new ArrayList<>();

    /**
     * Callers have to start the screen through this method, because initData expects the
     * "orderNumber" extra.
     */
    public static void actionStart(Activity activity, String orderNumber) {
        final Intent intent = new Intent(activity, FinishOrderActivity.class);
        intent.putExtra("orderNumber", orderNumber);
        activity.startActivity(intent);
    }

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_finish_order);
    }

    @Override
    protected void initView() {
        tv_finish_order_1 = (TextView) findViewById(R.id.tv_finish_order_1);
        tv_finish_order_2 = (TextView) findViewById(R.id.tv_finish_order_2);
        rv_finish_order = (RecyclerView) findViewById(R.id.rv_finish_order);
    }

    @Override
    protected void initSet() {

    }

    @Override
    protected void initAdapter() {
        mFinishOrderAdapter = new FinishOrderAdapter(mImgData);

        // The grid has four cells per row; for example, seven strings fill two rows, the second
        // holding three.
        rv_finish_order.setLayoutManager(new GridLayoutManager(mContext, 4));
        rv_finish_order.setAdapter(mFinishOrderAdapter);
    }

    @Override
    protected void initListener() {
        mFinishOrderAdapter.setOnItemClickListener(
                new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        JumpUtil.getJumpUtil().jumpImageInfoActivity(FinishOrderActivity.this, mImgData, position, false);
                    }
                }
        );
    }

    @Override
    protected void initData() {

        Intent intent = getIntent();
        String orderNumber = intent.getStringExtra("orderNumber");

        // A missing or empty order number skips the request completely, leaving both texts and the
        // grid empty.
        if (TextUtils.isEmpty(orderNumber)) {
            return;
        }

        HashMap<String, String> hashMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        hashMap.put("medicine_orderNum", orderNumber);

        Log.i("------------------", "onSuccess: " + orderNumber);

        NetWorkUtil.getNetWorkUtil().requestForm(mContext, R.string.loading,
                "http://203.0.113.1:9012//v3/user/getMedicineOrder", hashMap,
                new NetWorkUtil.OnSuccessListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String response) {

                        V1OrderInfoEntity orderInfoEntity = JSONParser.fromJson(response, V1OrderInfoEntity.class);

                        // Only a result of "ok" is used; any other result shows the server's
                        // "content" text.
                        if ("ok".equals(orderInfoEntity.getResult())) {
                            V1OrderInfoEntity.DataBean data = orderInfoEntity.getData();

                            // A missing data block or missing sysm block leaves the screen
                            // unchanged with no message.
                            if (data != null) {

                                V1OrderInfoEntity.DataBean.SysmBean sysm = data.getSysm();
                                Log.i("------------------", "onSuccess: " + sysm);
                                if (sysm != null) {
                                    tv_finish_order_1.setText(sysm.getValue0());
                                    tv_finish_order_2.setText(sysm.getValue1());

                                    String value2 = sysm.getValue2();
                                    Log.i("------------------", "onSuccess: " + value2);
                                    if (!TextUtils.isEmpty(value2)) {
                                        // The pattern "[;]" splits at each semicolon, and
                                        // String.split drops trailing empty pieces. For example,
                                        // "a;b;" gives [a, b], while "a;;b" keeps an empty middle
                                        // entry, which gets its own grid cell.
                                        String[] split = value2.split("[;]");
                                        if (split != null) {
                                            // Clearing first makes a repeat load replace the cells
                                            // rather than add to them.
                                            mImgData.clear();
                                            mImgData.addAll(Arrays.asList(split));

                                            mFinishOrderAdapter.notifyDataSetChanged();
                                        }
                                    }

                                }

                            }

                        } else {
                            PopUpUtil.getPopUpUtil().showToast(mContext, orderInfoEntity.getContent());
                        }

                    }

                    @Override
                    public void onFinish() {

                    }
                });

    }
}
