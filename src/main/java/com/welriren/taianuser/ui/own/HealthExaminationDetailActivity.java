/*
 * Deprecated detail screen for one health-exam package order. goHealthExaminationDetailActivity
 * starts it with the order ID and status as extras; initView reads them, binds the text views and
 * puts the status in the title bar as action text. initData posts the order ID as
 * medical_order_number to the packagedetails endpoint and fills the title and every row from the
 * returned PackageDetails. The three amounts are each passed through DoubleUtils.getDoubleTwo and
 * prefixed with a currency sign, and the subsidy gets a leading minus because it is shown as a
 * deduction.
 */
package com.welriren.taianuser.ui.own;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.qualafen.user.R;
import com.welriren.taianuser.base.BaseActivity;
import com.welriren.taianuser.custom.CustomTitleBar;
import com.welriren.taianuser.entity.PackageDetails;
import com.welriren.taianuser.entity.PackageDetailsEntity;
import com.welriren.taianuser.utils.DateUtils;
import com.free.commonlibrary.utils.DoubleUtils;
import com.welriren.taianuser.utils.JSONParser;
import com.welriren.taianuser.utils.NetWorkUtil;

import java.util.HashMap;

@Deprecated
public class HealthExaminationDetailActivity extends BaseActivity {

    TextView tv_package_name;
    TextView tv_project_info;
    TextView tv_user_name;
    TextView tv_id_card;
    TextView tv_user_age;
    TextView tv_date;
    TextView tv_phone;
    TextView tv_package_price;
    TextView tv_subsidy_price;
    TextView tv_pay_price;
    CustomTitleBar title_bar;
    private PackageDetails packageDetails;


    private String orderId;
    private String orderStatus;
    /**
     * The launcher writes with these keys and initView reads with them, so both sides must use the
     * same constants.
     */
    private static final String ORDER_ID = "orderId";
    private static final String ORDER_STATUS = "orderStatus";
    /**
     * Creates the explicit intent with both extras and starts it from the given context; it is the
     * only place in this class that writes the extras.
     */
    public static void goHealthExaminationDetailActivity(Context context, String orderId,
                                                         String orderStatus) {
        Intent intent = new Intent(context,HealthExaminationDetailActivity.class);
        intent.putExtra(ORDER_ID,orderId);
        intent.putExtra(ORDER_STATUS,orderStatus);
        context.startActivity(intent);
    }

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_health_examination_detail);
    }

    @Override
    protected void initView() {
        // The extras are read before the title bar setup because setActionText shows orderStatus;
        // an intent without them gives null for both fields.
        orderId = getIntent().getStringExtra(ORDER_ID);
        orderStatus = getIntent().getStringExtra(ORDER_STATUS);
        tv_package_name = findViewById(R.id.tv_package_name);
        tv_project_info = findViewById(R.id.tv_project_info);
        tv_user_name = findViewById(R.id.tv_user_name);
        tv_id_card = findViewById(R.id.tv_id_card);
        tv_user_age = findViewById(R.id.tv_user_age);
        tv_date =findViewById(R.id.tv_date);
        tv_phone = findViewById(R.id.tv_phone);
        tv_package_price = findViewById(R.id.tv_package_price);
        tv_subsidy_price = findViewById(R.id.tv_subsidy_price);
        tv_pay_price = findViewById(R.id.tv_pay_price);
        title_bar = findViewById(R.id.title_bar);
        // Makes the action area visible and colors it with colorMoneyHint, so the order status
        // appears at the right of the title bar.
        title_bar.setActionBtnVisibility(View.VISIBLE);
        title_bar.setActionTextColor(getResources().getColor(R.color.colorMoneyHint));
        title_bar.setActionText(orderStatus);

    }

    @Override
    protected void initData() {
        HashMap<String, String> param = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        // Keyed by the order ID the launcher passed in; the common fields come from getHashMap.
        param.put("medical_order_number",orderId);
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, "数据加载中",
                "http://203.0.113.10:9012//taianlogin/packagedetails",
                param, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String json) {
                PackageDetailsEntity packageDetailsEntity =
                        JSONParser.fromJson(json,PackageDetailsEntity.class);
                // Kept in a field so the parsed details outlive this callback.
                packageDetails = packageDetailsEntity.getData();
                // The set-meal name is shown twice, as the screen title and in the package name
                // row.
                title_bar.setTitleText(packageDetails.getMedical_set_meal());
                tv_package_name.setText(packageDetails.getMedical_set_meal() + "");
                tv_id_card.setText(packageDetails.getMedical_idcard());
                tv_project_info.setText(packageDetails.getMedical_content());
                // The raw date from the response is formatted by DateUtils.format before display.
                tv_date.setText(DateUtils.format(packageDetails.getMedical_date()));
                tv_user_name.setText(packageDetails.getMedical_name());
                tv_user_age.setText(packageDetails.getAge());
                tv_phone.setText(packageDetails.getMedical_mobile());
                // Each amount becomes a string through concatenation with "" before getDoubleTwo
                // formats it; this line is the full price.
                tv_package_price.setText("¥"+DoubleUtils.getDoubleTwo(packageDetails.getMedical_money()+""));
                // The subsidy carries a "-¥" prefix so it reads as an amount taken off the price.
                tv_subsidy_price.setText("-¥"+DoubleUtils.getDoubleTwo(packageDetails.getMedical_subsidy()+""));
                // The amount the user pays is shown as reported by the server, not computed from
                // the two lines above.
                tv_pay_price.setText("¥"+DoubleUtils.getDoubleTwo(packageDetails.getMedical_payAmount()+""));
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initSet() {

    }


}
