/*
 * Shows the details of one medical appointment, looked up by the order number passed in the
 * intent. initData posts that number to the server and, on an "ok" reply, fills five text views
 * from the appointment bean. The sixth view works as the pay button and is enabled only while the
 * pay state is "0". A tap on it passes the order number and the fee from the reply to
 * PayExpeseActivity. actionStart is the way in and supplies both the order number and the doctor's
 * name.
 */
package com.welriren.taianuser.ui.message;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.qualafen.user.R;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.welriren.taianuser.base.BaseActivity;
import com.welriren.taianuser.entity.DoctorServiceProjectEntity;
import com.welriren.taianuser.ui.trade.order.PayExpeseActivity;
import com.welriren.taianuser.utils.DateUtils;
import com.welriren.taianuser.utils.JSONParser;
import com.welriren.taianuser.utils.NetWorkUtil;

import java.util.HashMap;

public class DoctorServiceProjectActivity extends BaseActivity {

    private TextView tv_service_order_1;
    private TextView tv_service_order_2;
    private TextView tv_service_order_3;
    private TextView tv_service_order_4;
    private TextView tv_service_order_5;
    private TextView tv_service_order_6;
    private String orderNumber;//订单编号
    /**
     * Stays 0.0 until a reply with an appointment arrives, so the value handed to the payment
     * screen depends on the request having finished.
     */
    private double medical_money;//费用

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_doctor_service_project);
    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void initView() {
        tv_service_order_1 = (TextView) findViewById(R.id.tv_service_order_1);
        tv_service_order_2 = (TextView) findViewById(R.id.tv_service_order_2);
        tv_service_order_3 = (TextView) findViewById(R.id.tv_service_order_3);
        tv_service_order_4 = (TextView) findViewById(R.id.tv_service_order_4);
        tv_service_order_5 = (TextView) findViewById(R.id.tv_service_order_5);
        tv_service_order_6 = (TextView) findViewById(R.id.tv_service_order_6);
    }

    @Override
    protected void initListener() {
        tv_service_order_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads both fields at tap time, so it uses whatever the last successful reply
                // stored.
                PayExpeseActivity.actionStart(mActivity,orderNumber,medical_money);
            }
        });
    }

    @Override
    protected void initData() {
        orderNumber = getIntent().getStringExtra("orderNumber");
        // With no order number no request is made, and every view keeps its layout default.
        if(orderNumber != null){
            // Starts from the shared base parameters and adds the order number under the key the
            // server expects.
            HashMap<String, String> hashMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
            hashMap.put("medical_order_number", orderNumber);
            NetWorkUtil.getNetWorkUtil().requestForm(mContext, R.string.submit, "http://203.0.113.1:9012//statistics/userexamination",
                    hashMap, new NetWorkUtil.OnSuccessListener() {
                        @Override
                        public void onStart() {

                        }
                        @Override
                        public void onSuccess(String json) {
                            DoctorServiceProjectEntity entity = JSONParser.fromJson(json, DoctorServiceProjectEntity.class);
                            // Only result "ok" fills the screen; any other result shows the
                            // reply's success text as a toast and leaves the views unchanged.
                            if ("ok".equals(entity.getResult())) {
                                DoctorServiceProjectEntity.DataBean.TuserMedicalAppointmentBean bean = entity.getData().getTuserMedicalAppointment();
                                // A reply without an appointment bean changes nothing on screen,
                                // and the fee stays at its previous value.
                                if(bean != null){
                                    tv_service_order_1.setText(bean.getMedical_set_meal());
                                    tv_service_order_2.setText(bean.getMedical_content());
                                    tv_service_order_3.setText(bean.getZysx());
                                    // The date comes as a long and is shown through
                                    // DateUtils.format5.
                                    long medical_date = bean.getMedical_date();
                                    tv_service_order_4.setText(DateUtils.format5(medical_date));
                                    // The doctor's name is taken from the launching intent, not
                                    // from the reply.
                                    tv_service_order_5.setText(getIntent().getStringExtra("doctorName"));
                                    String medical_pay_state = bean.getMedical_pay_state();//0 未支付    1已支付
                                    medical_money = bean.getMedical_money();
                                    // "0" (unpaid) enables the button as "支付费用" (pay fee), "1"
                                    // (paid) disables it as "已支付" (paid), and any other value,
                                    // null included, disables it as "其他" (other).
                                    if("0".equals(medical_pay_state)){
                                        tv_service_order_6.setEnabled(true);
                                        tv_service_order_6.setText("支付费用");
                                    }else if("1".equals(medical_pay_state)){
                                        tv_service_order_6.setEnabled(false);
                                        tv_service_order_6.setText("已支付");
                                    }else{
                                        tv_service_order_6.setEnabled(false);
                                        tv_service_order_6.setText("其他");
                                    }
                                }
                            } else {
                                PopUpUtil.getPopUpUtil().showToast(mContext, entity.getSuccess());
                            }
                        }

                        @Override
                        public void onFinish() {

                        }
                    });
        }
    }

    @Override
    protected void initSet() {

    }

    /**
     * Puts both extras this screen reads: "orderNumber" is used for the request and "doctorName"
     * for the fifth text view.
     */
    public static void actionStart(Activity activity,String orderNumber,String doctorName){
        Intent intent = new Intent(activity,DoctorServiceProjectActivity.class);
        intent.putExtra("orderNumber",orderNumber);
        intent.putExtra("doctorName",doctorName);
        activity.startActivity(intent);
    }
}
