/*
 * Shows an unpaid medicine order, lets the user pick a receiving address and a payment method, and
 * then submits the payment. initData sends the order number from the launch Intent to the
 * order-detail endpoint. The reply fills the header views through setBaseInfoData and replaces the
 * drug rows behind the adapter. addressID is the shared state: it is set from the loaded order,
 * replaced by onActivityResult, and checked by both the pay button and closeAnAccount before
 * anything is sent. Confirming a method in the bottom sheet calls closeAnAccount with "3" or "4".
 * On an "ok" reply it broadcasts a refresh, opens TemporaryPaySuccessActivity and finishes.
 */
package com.welriren.taianuser.ui.trade.order;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualafen.user.R;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.free.commonlibrary.listener.OnCheckClickListener;
import com.free.commonlibrary.view.CustomCheckImage;
import com.welriren.taianuser.adapter.DCDDrugsInfoPayAdapter;
import com.welriren.taianuser.base.BaseActivity;
import com.welriren.taianuser.entity.OrderInfoEntity;
import com.welriren.taianuser.entity.SuccessEntity;
import com.welriren.taianuser.utils.CommonUtil;
import com.welriren.taianuser.utils.JumpUtil;
import com.welriren.taianuser.utils.NetWorkUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 临时慢性病用户订单详情待付款
 */
public class TemporaryNCDOrderInfoPayActivity extends BaseActivity {
    /**
     * View references bound in initView; they stay null until then, so no handler or callback that
     * touches them may run earlier.
     */
    RecyclerView rv_dcd_order_info_pay;
    FrameLayout fl_ncd_order_info_pay_address;
    LinearLayout ll_order_info_pay_1;
    LinearLayout ll_order_info_pay_2;
    TextView tv_order_info_pay_1;
    TextView tv_order_info_pay_2;
    TextView tv_ncd_order_info_pay_1;
    TextView tv_ncd_order_info_pay_2;
    TextView tv_ncd_order_info_pay_5;
    TextView tv_select_pay_type;

    /**
     * Read from the "orderNum" extra in both initSet and initData; null when the screen was
     * started without it, in which case closeAnAccount returns without sending anything.
     */
    private String orderNum;
    /**
     * Null or empty means no usable address: the pay button shows a toast instead of the dialog,
     * and closeAnAccount returns early.
     */
    private String addressID;


    /**
     * Same list object the adapter is built with, so initData must refill it in place (clear then
     * addAll) rather than assign a new list, or the adapter would keep showing the old rows.
     */
    private ArrayList<OrderInfoEntity.OrderInfoEntityList> mDrugData = new ArrayList<>();
    private DCDDrugsInfoPayAdapter mDCDDrugsInfoPayAdapter;

    /**
     * fragment 跳转
     */
    public static void actionStart(Fragment mFragment, String orderNum) {
        Intent intent = new Intent(mFragment.getActivity(), TemporaryNCDOrderInfoPayActivity.class);
        intent.putExtra("orderNum", orderNum);
        mFragment.startActivity(intent);
    }

    /**
     * activity 跳转
     */
    public static void actionStart(Activity mActivity, String orderNum) {
        Intent intent = new Intent(mActivity, TemporaryNCDOrderInfoPayActivity.class);
        intent.putExtra("orderNum", orderNum);
        mActivity.startActivity(intent);
    }


    @Override
    protected void initUI() {
        setContentView(R.layout.activity_temporary_ncdorder_info_pay);
    }

    @Override
    protected void initView() {
        rv_dcd_order_info_pay = findViewById(R.id.rv_dcd_order_info_pay);
        fl_ncd_order_info_pay_address = findViewById(R.id.fl_ncd_order_info_pay_address);
        ll_order_info_pay_1 = findViewById(R.id.ll_order_info_pay_1);
        ll_order_info_pay_2 = findViewById(R.id.ll_order_info_pay_2);
        tv_order_info_pay_1 = findViewById(R.id.tv_order_info_pay_1);
        tv_order_info_pay_2 = findViewById(R.id.tv_order_info_pay_2);
        tv_ncd_order_info_pay_1 = findViewById(R.id.tv_ncd_order_info_pay_1);
        tv_ncd_order_info_pay_2 = findViewById(R.id.tv_ncd_order_info_pay_2);
        tv_ncd_order_info_pay_5 = findViewById(R.id.tv_ncd_order_info_pay_5);
        tv_select_pay_type = findViewById(R.id.tv_select_pay_type);

    }

    @Override
    protected void initSet() {
        // Makes the drug list non-focusable so it does not take focus when the screen appears.
        rv_dcd_order_info_pay.setFocusable(false);


        Intent intent = getIntent();
        // orderNum is read again in initData, so this value is only used until the order loads.
        orderNum = intent.getStringExtra("orderNum");
    }

    @Override
    protected void initAdapter() {
        // The adapter receives mDrugData itself; later changes reach the screen only after
        // notifyDataSetChanged.
        mDCDDrugsInfoPayAdapter = new DCDDrugsInfoPayAdapter(mDrugData);
        rv_dcd_order_info_pay.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rv_dcd_order_info_pay.setAdapter(mDCDDrugsInfoPayAdapter);
    }

    @Override
    protected void initListener() {


        tv_select_pay_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("------------------", "onClick: " + addressID);
                // Checked before the sheet is built, so with no address the dialog never appears
                // and only a toast is shown.
                if (TextUtils.isEmpty(addressID)) {
                    PopUpUtil.getPopUpUtil().showToast(mContext, "请选择收货地址");
                    return;
                }

                final View contentView = LayoutInflater.from(mContext).inflate(R.layout.show_select_pay_type, null);
                LinearLayout ll_show_pay_select_2 = contentView.findViewById(R.id.ll_show_pay_select_2);
                LinearLayout ll_show_pay_select_3 = contentView.findViewById(R.id.ll_show_pay_select_3);
                TextView tv_show_pay_select_1 = contentView.findViewById(R.id.tv_show_pay_select_1);
                TextView tv_show_pay_select_2 = contentView.findViewById(R.id.tv_show_pay_select_2);
                final CustomCheckImage custom_show_pay_select_2 = contentView.findViewById(R.id.custom_show_pay_select_2);
                final CustomCheckImage custom_show_pay_select_3 = contentView.findViewById(R.id.custom_show_pay_select_3);

                // Option 2 starts checked, so confirming without touching anything pays with type
                // "3".
                custom_show_pay_select_2.setChecked(true);

                final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(mContext);
                // Not cancelable: back or an outside touch won't close it; only the cancel text
                // (tv_show_pay_select_1) or a confirm with an option checked dismisses it.
                mBottomSheetDialog.setCancelable(false);
                mBottomSheetDialog.setContentView(contentView);
                mBottomSheetDialog.show();
                ll_show_pay_select_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggling one option and clearing the other keeps at most one checked;
                        // tapping the checked option again unchecks it and leaves none selected.
                        custom_show_pay_select_2.toggle();
                        if (custom_show_pay_select_3.isChecked()) {
                            custom_show_pay_select_3.setChecked(false);
                        }
                    }
                });
                ll_show_pay_select_3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        custom_show_pay_select_3.toggle();
                        if (custom_show_pay_select_2.isChecked()) {
                            custom_show_pay_select_2.setChecked(false);
                        }
                    }
                });

                tv_show_pay_select_1.setOnClickListener(new OnCheckClickListener() {
                    @Override
                    protected void onCheckClick(View view) {
                        mBottomSheetDialog.dismiss();
                    }
                });

                tv_show_pay_select_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Option 2 maps to pay type "3" and option 3 to "4"; with neither checked
                        // nothing happens and the sheet stays open. Because at most one is
                        // checked, closeAnAccount runs at most once per tap.
                        if (custom_show_pay_select_2.isChecked()) {
                            mBottomSheetDialog.dismiss();
                            closeAnAccount("3");
                        }
                        if (custom_show_pay_select_3.isChecked()) {
                            mBottomSheetDialog.dismiss();
                            closeAnAccount("4");
                        }
                    }
                });
            }
        });


        fl_ncd_order_info_pay_address.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View view) {
                // Opens the address manager; onActivityResult below reads results carrying request
                // code 901 to update addressID and the address rows.
                JumpUtil.getJumpUtil().jumpAddressManageActivity(mActivity, true, false);
            }
        });

    }

    /**
     * Submits payment for orderNum with the chosen type ("3" or "4"). It returns silently, with no
     * toast, when orderNum or addressID is empty. It sends the order number, the address id and
     * the pay type as form fields.
     */
    private void closeAnAccount(final String type) {
        if (TextUtils.isEmpty(orderNum)) {
            return;
        }
        if (TextUtils.isEmpty(addressID)) {
            return;
        }
        HashMap<String, String> hashMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        hashMap.put("medicine_orderNum", orderNum);
        hashMap.put("medicine_receiveAddId", addressID);
        hashMap.put("medicine_payType", type);
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, R.string.submit, "http://203.0.113.10:9012//nsy/zf", hashMap, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    SuccessEntity entity = new SuccessEntity(jsonObject);
                    // Only "3" and "4" have a branch: "3" opens the success screen with
                    // PAY_TYPE_AUTO and "4" with PAY_TYPE_CARD; any other type does nothing even
                    // when the reply is "ok".
                    if ("ok".equals(entity.getResult())) {
                        if (type.equals("3")) {
                            Intent intent = new Intent();
                            // Broadcasts a refresh action carrying this orderNum to any registered
                            // receiver before leaving the screen.
                            intent.setAction("com.welriren.taianuser.order.refresh");
                            intent.putExtra("orderNum", orderNum);
                            sendBroadcast(intent);
                            TemporaryPaySuccessActivity.actionStart(mActivity, orderNum, TemporaryPaySuccessActivity.PAY_TYPE_AUTO);
                            // Finishing removes the unpaid-order screen, so going back from the
                            // success screen does not return to it.
                            finish();
                        }
                        if (type.equals("4")) {
                            Intent intent = new Intent();
                            intent.setAction("com.welriren.taianuser.order.refresh");
                            intent.putExtra("orderNum", orderNum);
                            sendBroadcast(intent);
                            TemporaryPaySuccessActivity.actionStart(mActivity, orderNum, TemporaryPaySuccessActivity.PAY_TYPE_CARD);
                            finish();
                        }
                    } else {
                        // On a non-"ok" reply, the server's content text is shown and the screen
                        // stays as it is.
                        PopUpUtil.getPopUpUtil().showToast(mContext, entity.getContent());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    PopUpUtil.getPopUpUtil().showToast(mContext, "支付结果获取失败，请刷新订单查看");
                    // When the reply can't be parsed, the outcome of the payment is unknown, so
                    // the order is reloaded to show its current state and address.
                    initData();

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

    /**
     * Loads the order detail. The success callback calls notifyDataSetChanged on the adapter
     * created in initAdapter, so that adapter must exist before a response arrives.
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        orderNum = intent.getStringExtra("orderNum");


        HashMap<String, String> hashMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        hashMap.put("medicine_orderNum", orderNum);
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, R.string.loading, "http://203.0.113.10:9012//taianlogin/medicineOrderDeaitls", hashMap, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    OrderInfoEntity entity = new OrderInfoEntity(jsonObject);
                    if ("ok".equals(entity.getResult())) {
                        setBaseInfoData(entity);
                        // Clearing before addAll replaces the rows, so reloads such as the one
                        // after a parse failure don't duplicate drugs.
                        mDrugData.clear();
                        mDrugData.addAll(entity.getOrderInfoEntityLists());
                        mDCDDrugsInfoPayAdapter.notifyDataSetChanged();
                    } else {
                        // On a non-"ok" reply, the entity's success text is shown and the current
                        // rows are left unchanged.
                        PopUpUtil.getPopUpUtil().showToast(mContext, entity.getSuccess());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    PopUpUtil.getPopUpUtil().showToast(mContext, "订单详情加载失败");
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


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results with request code 901 and a non-null Intent are read; any other result is
        // ignored.
        if (requestCode == 901 && data != null) {
            String mainTitle = data.getStringExtra("MainTitle");
            String viceTitle = data.getStringExtra("ViceTitle");
            String addressId = data.getStringExtra("ID");

            // A missing AddressCode extra defaults to 0 and counts as no address: addressID is
            // cleared and the empty-address row is shown, which blocks payment.
            if (data.getIntExtra("AddressCode", 0) == 0) {
                addressID = "";
                ll_order_info_pay_1.setVisibility(View.GONE);
                ll_order_info_pay_2.setVisibility(View.VISIBLE);
            } else {
                ll_order_info_pay_1.setVisibility(View.VISIBLE);
                ll_order_info_pay_2.setVisibility(View.GONE);

                // Empty titles leave the previous text; an empty ID keeps the previous addressID
                // even though the address row is shown.
                if (!TextUtils.isEmpty(mainTitle)) {
                    tv_order_info_pay_1.setText(mainTitle);
                }
                if (!TextUtils.isEmpty(viceTitle)) {
                    tv_order_info_pay_2.setText(viceTitle);
                }
                if (!TextUtils.isEmpty(addressId)) {
                    addressID = addressId;
                }
            }
        }

    }


    /**
     * Applies the loaded order to the header: enables or disables the controls by order state,
     * sets addressID, and fills the contact, card and price fields.
     */
    private void setBaseInfoData(OrderInfoEntity entity) {

        String medicne_orderState = entity.getMedicne_orderState();
        // Only state "0" enables the address picker and pay button; any other state, including
        // null, disables both.
        if ("0".equals(medicne_orderState)) {
            fl_ncd_order_info_pay_address.setEnabled(true);
            tv_select_pay_type.setEnabled(true);
        } else {
            fl_ncd_order_info_pay_address.setEnabled(false);
            tv_select_pay_type.setEnabled(false);
        }


        // Overwritten on every load, so a reload (for example from a parse failure in
        // closeAnAccount) replaces an address picked locally with the server's.
        addressID = entity.getAddressId();
        // Fields are joined with a full-width space.
        tv_order_info_pay_1.setText(entity.getUser_name() + "　" + entity.getUser_mobile());
        tv_order_info_pay_2.setText(entity.getProvince() + "　" + entity.getUser_addr());
        // Which row shows depends on addressID, not on whether a name or address text came back.
        if (TextUtils.isEmpty(addressID)) {
            ll_order_info_pay_1.setVisibility(View.GONE);
            ll_order_info_pay_2.setVisibility(View.VISIBLE);
        } else {
            ll_order_info_pay_1.setVisibility(View.VISIBLE);
            ll_order_info_pay_2.setVisibility(View.GONE);
        }


        tv_ncd_order_info_pay_1.setText(entity.getUser_ybcard());
        tv_ncd_order_info_pay_2.setText(entity.getUser_mbcard());

        String medicne_newPrice = entity.getMedicne_newPrice();
        // The price goes through CommonUtil's money formatting and is shown after a yen sign.
        String s = CommonUtil.getCommonUtil().initMoneyShow(medicne_newPrice);
        tv_ncd_order_info_pay_5.setText("¥" + s);
    }

}
