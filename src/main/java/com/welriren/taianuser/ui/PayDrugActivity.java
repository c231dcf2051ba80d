/*
 * Shows a drug order's payment page. The order number arrives in the intent, and the order details
 * are fetched to fill four amount labels and the delivery address. The pay button appears only
 * while the order state is "0". Paying needs a chosen address; the address picker's answer comes
 * back through `onActivityResult` with request code 901 and replaces `addressID` and the address
 * labels. A successful payment shows a non-cancelable dialog, and closing it returns the order
 * number with `RESULT_OK` and finishes the activity.
 */
package com.welriren.taianuser.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualafen.user.R;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.free.commonlibrary.listener.OnCheckClickListener;
import com.welriren.taianuser.base.BaseActivity;
import com.welriren.taianuser.entity.DrugOrderInfoEntity;
import com.welriren.taianuser.entity.SuccessEntity;
import com.welriren.taianuser.utils.CommonUtil;
import com.welriren.taianuser.utils.JSONParser;
import com.welriren.taianuser.utils.JumpUtil;
import com.welriren.taianuser.utils.NetWorkUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 药品订单支付页面
 */

public class PayDrugActivity extends BaseActivity {

    /**
     * In order: total price, pooled medical payment, subsidy payment and the amount actually paid,
     * each shown with a ¥ prefix.
     */
    private TextView tv_pay_drug_info_1, tv_pay_drug_info_2
            , tv_pay_drug_info_3, tv_pay_drug_info_4;//金额
    private FrameLayout fl_ncd_order_info_pay_address;//地址布局
    private LinearLayout ll_order_info_pay_1, ll_order_info_pay_2;
    /**
     * Label 1 holds the name and phone; label 2 holds the province and street address.
     */
    private TextView tv_order_info_pay_1, tv_order_info_pay_2;//地址名称,联系方式,地址
    private ImageView iv_drug_info_pay;

    private String mOrderNumber;//订单号
    /**
     * Empty means no address is chosen, and the pay tap then only shows a prompt.
     */
    private String addressID = "";//地址ID

    /**
     * Starts for a result with the caller's request code. Only callers using this variant receive
     * the order number that is set after payment.
     */
    public static void actionStart(Fragment fragment, String number, int code) {
        Intent intent = new Intent(fragment.getActivity(), PayDrugActivity.class);
        intent.putExtra("orderNumber", number);
        fragment.startActivityForResult(intent, code);
    }

    public static void actionStart(Activity activity, String number) {
        Intent intent = new Intent(activity, PayDrugActivity.class);
        intent.putExtra("orderNumber", number);
        activity.startActivity(intent);
    }


    @Override
    protected void initUI() {
        setContentView(R.layout.activity_pay_drug);
    }

    @Override
    protected void initView() {
        fl_ncd_order_info_pay_address = findViewById(R.id.fl_ncd_order_info_pay_address);

        ll_order_info_pay_1 = findViewById(R.id.ll_order_info_pay_1);
        ll_order_info_pay_2 = findViewById(R.id.ll_order_info_pay_2);
        tv_order_info_pay_1 = findViewById(R.id.tv_order_info_pay_1);
        tv_order_info_pay_2 = findViewById(R.id.tv_order_info_pay_2);

        tv_pay_drug_info_1 = findViewById(R.id.tv_pay_drug_info_1);
        tv_pay_drug_info_2 = findViewById(R.id.tv_pay_drug_info_2);
        tv_pay_drug_info_3 = findViewById(R.id.tv_pay_drug_info_3);
        tv_pay_drug_info_4 = findViewById(R.id.tv_pay_drug_info_4);
        iv_drug_info_pay = findViewById(R.id.iv_drug_info_pay);
    }

    @Override
    protected void initAdapter() {
        // Order details load here. With a missing or empty order number no request is sent, and
        // every label keeps its layout default.
        mOrderNumber = getIntent().getStringExtra("orderNumber");

        if (TextUtils.isEmpty(mOrderNumber)) return;

        HashMap<String, String> map = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        // Sent with flag "0" and the order number on top of the common parameters.
        map.put("flag", "0");
        map.put("medicine_orderNum", mOrderNumber);
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, "http://203.0.113.10:9012//uecyh/ddxq", map, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String response) {
                // The response is parsed into `DrugOrderInfoEntity`. Only a result of "ok" fills
                // the page; anything else toasts the server's content text.
                DrugOrderInfoEntity entity = JSONParser.fromJson(response, DrugOrderInfoEntity.class);

                if ("ok".equals(entity.getResult())) {

                    DrugOrderInfoEntity.DataBean mDataBean = entity.getData();

                    initDrugInfo(mDataBean);

                    initDrugAddress(mDataBean);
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

    /**
     * 赋值地址
     *
     * @param dataBean data
     */
    private void initDrugAddress(DrugOrderInfoEntity.DataBean dataBean) {
        if (dataBean == null) return;
        DrugOrderInfoEntity.DataBean.AddrMapBean addrMapBean = dataBean.getAddrMap();
        if (addrMapBean == null) return;

        // The address ID comes from the server, and it picks which address layout is shown below.
        addressID = addrMapBean.getId();

        //设置地址
        tv_order_info_pay_1.setText(addrMapBean.getUser_name() + "　" + addrMapBean.getUser_mobile());
        // Parts are joined with a full-width space.
        tv_order_info_pay_2.setText(addrMapBean.getProvince() + "　" + addrMapBean.getUser_addr());

        // An empty ID shows the no-address layout; otherwise the filled address layout is shown.
        if (TextUtils.isEmpty(addressID)) {
            ll_order_info_pay_1.setVisibility(View.GONE);
            ll_order_info_pay_2.setVisibility(View.VISIBLE);
        } else {
            ll_order_info_pay_1.setVisibility(View.VISIBLE);
            ll_order_info_pay_2.setVisibility(View.GONE);
        }
    }

    /**
     * 赋值数据
     *
     * @param dataBean data
     */
    private void initDrugInfo(DrugOrderInfoEntity.DataBean dataBean) {
        if (dataBean == null) return;

        //0-待支付
        String status = dataBean.getMedicine_orderState();
        // Only state "0" shows the pay button and lets the address be changed. Any other state
        // hides the button and locks the address frame.
        if ("0".equals(status)) {
            iv_drug_info_pay.setVisibility(View.VISIBLE);
            fl_ncd_order_info_pay_address.setEnabled(true);
        } else {
            iv_drug_info_pay.setVisibility(View.GONE);
            fl_ncd_order_info_pay_address.setEnabled(false);
        }

        //总价
        String value_1 = "¥" + CommonUtil.getCommonUtil().initMoneyShow(dataBean.getMedicine_newPrice());
        tv_pay_drug_info_1.setText(value_1);

        //统筹支付
        String medicareNumGo = dataBean.getMedicare_payments();
        String value_2 = "¥" + CommonUtil.getCommonUtil().initMoneyShow(medicareNumGo);
        tv_pay_drug_info_2.setText(value_2);

        //补贴支付
        String value_3 = "¥" + CommonUtil.getCommonUtil().initMoneyShow(dataBean.getSubsidy_payments());
        tv_pay_drug_info_3.setText(value_3);

        //实际支付
        String priceNumReal = dataBean.getMedicine_payAmount();
        String value_4 = "¥" + CommonUtil.getCommonUtil().initMoneyShow(priceNumReal);
        tv_pay_drug_info_4.setText(value_4);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

        iv_drug_info_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Payment is refused locally until an address ID exists.
                if (TextUtils.isEmpty(addressID)) {
                    //请选择收货地址
                    PopUpUtil.getPopUpUtil().showToast(mContext, "请选择收货地址");
                } else {
                    HashMap<String, String> map = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
                    map.put("medicine_orderNum", mOrderNumber);
                    map.put("medicine_receiveAddId", addressID);
                    // The order number, the chosen address ID and the fixed pay type "3" are sent.
                    map.put("medicine_payType", "3");
                    NetWorkUtil.getNetWorkUtil().requestForm(mContext, R.string.submit, "http://203.0.113.10:9012//nsy/zf", map, new NetWorkUtil.OnSuccessListener() {
                        @Override
                        public void onSuccess(String response) {

                            try {
                                JSONObject object = new JSONObject(response);
                                // `SuccessEntity` is built from the parsed JSON object; a body
                                // that is not JSON ends in the catch below.
                                SuccessEntity entity = new SuccessEntity(object);

                                if ("ok".equals(entity.getResult())) {
                                    PaySuccessDialog mDialog = new PaySuccessDialog();
                                    mDialog.setStyle(0, R.style.DialogStyleAnim);
                                    // The dialog cannot be cancelled, so closing it always goes
                                    // through the dismiss listener below.
                                    mDialog.setCancelable(false);
                                    mDialog.show(getSupportFragmentManager(), "");
                                    mDialog.setOnDismissListener(new PaySuccessDialog.OnDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            // On dismissal, returns the order number under
                                            // "OrderNum" with `RESULT_OK`, then closes the page.
                                            Intent intent = new Intent();
                                            intent.putExtra("OrderNum", mOrderNumber);
                                            setResult(Activity.RESULT_OK, intent);
                                            finish();
                                        }
                                    });
                                } else {
                                    PopUpUtil.getPopUpUtil().showToast(mContext, entity.getContent());
                                }
                            } catch (JSONException e) {
                                // The response could not be read as JSON, so the user is told the
                                // result is unknown and asked to check the order; the page stays
                                // open.
                                PopUpUtil.getPopUpUtil().showToast(mContext, "支付结果未知，请查看订单状态");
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
        });

        fl_ncd_order_info_pay_address.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View v) {
                // Opens the address manager; its answer is read in `onActivityResult`.
                JumpUtil.getJumpUtil().jumpAddressManageActivity(mActivity, true, false);
            }
        });
    }

    //处理地址选择结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 901 with a non-null intent is handled; other results are ignored.
        if (requestCode == 901 && data != null) {
            String mainTitle = data.getStringExtra("MainTitle");
            String viceTitle = data.getStringExtra("ViceTitle");
            String id = data.getStringExtra("ID");
            int addressCode = data.getIntExtra("AddressCode", 0);

            // A missing "AddressCode" reads as 0 and clears the address, showing the no-address
            // layout.
            if (addressCode == 0) {
                addressID = "";
                ll_order_info_pay_1.setVisibility(View.GONE);
                ll_order_info_pay_2.setVisibility(View.VISIBLE);
            } else {
                ll_order_info_pay_1.setVisibility(View.VISIBLE);
                ll_order_info_pay_2.setVisibility(View.GONE);

                // Only non-empty extras overwrite the labels. An empty "ID" keeps the earlier
                // `addressID` while the filled layout is shown.
                if (!TextUtils.isEmpty(mainTitle))
                    tv_order_info_pay_1.setText(mainTitle);
                if (!TextUtils.isEmpty(viceTitle))
                    tv_order_info_pay_2.setText(viceTitle);
                if (!TextUtils.isEmpty(id))
                    addressID = id;
            }
        }
    }

    @Override
    protected void initSet() {

    }
}
