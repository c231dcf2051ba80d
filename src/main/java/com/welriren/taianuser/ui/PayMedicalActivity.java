/*
 * Pays for a medical package order identified by the "orderNumber" intent extra. initSet reads
 * that number, and initData loads the package details to show the name, total, subsidy and amount
 * due. The pay button posts the payment request. An "ok" reply opens a non-cancelable
 * PaySuccessDialog, and only its dismissal sets RESULT_OK with the number under "OrderNum" and
 * closes the screen. Any other reply shows the server's content, and an unparseable one asks the
 * user to check the order status.
 */
package com.welriren.taianuser.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.qualafen.user.R;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.welriren.taianuser.base.BaseActivity;
import com.welriren.taianuser.entity.PackageDetails;
import com.welriren.taianuser.entity.PackageDetailsEntity;
import com.welriren.taianuser.entity.SuccessEntity;
import com.welriren.taianuser.utils.CommonUtil;
import com.welriren.taianuser.utils.JSONParser;
import com.welriren.taianuser.utils.NetWorkUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 体检(健康服务)订单支付页面
 */
public class PayMedicalActivity extends BaseActivity {

    private TextView tv_pay_medical_name;//项目名称
    private TextView tv_pay_medical_info_1, tv_pay_medical_info_2, tv_pay_medical_info_3;//金额
    /**
     * Pay button; its click posts the payment request for mOrderNumber.
     */
    private TextView tv_pay_medical;

    /**
     * Set once from the intent, then reused by the detail load, the payment request and the result
     * extra.
     */
    private String mOrderNumber;//订单号

    /**
     * The Fragment variant starts for a result, so that fragment's onActivityResult receives the
     * request code with RESULT_OK and the OrderNum extra after a successful payment.
     */
    public static void actionStart(Fragment fragment, String number, int code) {
        Intent intent = new Intent(fragment.getActivity(), PayMedicalActivity.class);
        intent.putExtra("orderNumber", number);
        fragment.startActivityForResult(intent, code);
    }

    /**
     * The Activity variant uses plain startActivity, so the result set after payment is never
     * delivered to the caller.
     */
    public static void actionStart(Activity activity, String number) {
        Intent intent = new Intent(activity, PayMedicalActivity.class);
        intent.putExtra("orderNumber", number);
        activity.startActivity(intent);
    }

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_pay_medical);
    }

    @Override
    protected void initView() {
        tv_pay_medical_name = findViewById(R.id.tv_pay_medical_name);
        tv_pay_medical_info_1 = findViewById(R.id.tv_pay_medical_info_1);
        tv_pay_medical_info_2 = findViewById(R.id.tv_pay_medical_info_2);
        tv_pay_medical_info_3 = findViewById(R.id.tv_pay_medical_info_3);
        tv_pay_medical = findViewById(R.id.tv_pay_medical);
    }

    @Override
    protected void initSet() {
        // Null when the extra is absent, in which case initData skips loading the details.
        mOrderNumber = getIntent().getStringExtra("orderNumber");
    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void initListener() {
        tv_pay_medical.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> map = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
                map.put("medical_order_number", mOrderNumber);
                // The pay type is always sent as the fixed string "3"; nothing on this screen lets
                // the user choose it.
                map.put("medical_payType", "3");
                // Unlike the detail request, this call passes a string resource as its second
                // argument; both go through the same requestForm helper.
                NetWorkUtil.getNetWorkUtil().requestForm(mContext, R.string.submit, "http://203.0.113.10:9012//nsy/zf", map, new NetWorkUtil.OnSuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // SuccessEntity is built from a JSONObject, so a body that is not JSON
                            // throws JSONException and lands in the catch below instead of opening
                            // the dialog.
                            SuccessEntity entity = new SuccessEntity(new JSONObject(response));
                            if ("ok".equals(entity.getResult())) {
                                // A new dialog is created for each successful reply.
                                // setCancelable(false) stops back presses and outside taps from
                                // closing it, so its confirm button is the way out.
                                PaySuccessDialog mDialog = new PaySuccessDialog();
                                mDialog.setStyle(0, R.style.DialogStyleAnim);
                                mDialog.setCancelable(false);
                                mDialog.show(getSupportFragmentManager(), "");
                                // The listener is attached right after show, before the user can
                                // tap confirm, so that dismissal still reaches it.
                                mDialog.setOnDismissListener(new PaySuccessDialog.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        // RESULT_OK is set only on this path, so leaving the
                                        // screen with the back button gives the opener
                                        // RESULT_CANCELED and no order number.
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
                            // A parse failure neither closes the screen nor sets a result; the
                            // message directs the user to the order status instead.
                            PopUpUtil.getPopUpUtil().showToast(mContext, "支付结果获取失败，请查看订单状态");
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
        });
    }

    @Override
    protected void initData() {
        // Without an order number there is nothing to look up, so the name and amount views keep
        // their layout defaults.
        if (TextUtils.isEmpty(mOrderNumber)) return;

        HashMap<String, String> map = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        map.put("medical_order_number", mOrderNumber);
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, "http://203.0.113.10:9012//taianlogin/packagedetails", map, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String response) {
                // The result string is not checked here. An error reply that carries no data
                // object ends at the null check below.
                PackageDetailsEntity entity = JSONParser.fromJson(response, PackageDetailsEntity.class);
                PackageDetails details = entity.getData();
                if (details == null) return;
                tv_pay_medical_name.setText(details.getMedical_set_meal());
                //总价、补贴、实际支付
                tv_pay_medical_info_1.setText("¥" + CommonUtil.getCommonUtil().initMoneyShow(details.getMedical_money() + ""));
                // Each amount is appended to an empty string before initMoneyShow, turning the
                // getter's value into text first. The subsidy gets a leading minus, so the three
                // lines read total, deduction and amount due; for example, a subsidy of 50 shows
                // as "-¥" followed by the formatted "50".
                tv_pay_medical_info_2.setText("-¥" + CommonUtil.getCommonUtil().initMoneyShow(details.getMedical_subsidy() + ""));
                tv_pay_medical_info_3.setText("¥" + CommonUtil.getCommonUtil().initMoneyShow(details.getMedical_payAmount() + ""));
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
