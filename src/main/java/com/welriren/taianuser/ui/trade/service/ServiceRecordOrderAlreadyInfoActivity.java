/*
 * Shows the details of one submitted service record. The record arrives as a Serializable extra
 * under "data" from actionStart. initData copies its set-meal name into both a text view and the
 * title bar, and fills in the content, date, contact name and mobile. The amount is shown with "¥"
 * and the subsidy with "-¥" after formatting by CommonUtil. If the extra is missing, every view
 * keeps its layout default.
 */
package com.welriren.taianuser.ui.trade.service;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.qualafen.user.R;
import com.welriren.taianuser.base.BaseActivity;
import com.welriren.taianuser.custom.CustomTitleBar;
import com.welriren.taianuser.entity.ServiceRecordOrderAlreadyListEntity;
import com.welriren.taianuser.utils.CommonUtil;
import com.welriren.taianuser.utils.DateUtils;

/**
 * Describe:服务记录-tab-已提交-具体信息
 */
public class ServiceRecordOrderAlreadyInfoActivity extends BaseActivity {

    private TextView tv_service_record_info_name;
    private TextView tv_service_record_info_content;
    private TextView tv_service_record_info_time;
    private TextView tv_service_record_info_user_name;
    private TextView tv_service_record_info_mobile;
    private TextView tv_service_record_info_money;
    private TextView tv_service_record_info_sub_money;
    private CustomTitleBar custom_record_info;
    public static void actionStart(Fragment mFragment, ServiceRecordOrderAlreadyListEntity mServiceRecordOrderAlreadyListEntity) {
        Intent intent=new Intent(mFragment.getActivity(),ServiceRecordOrderAlreadyInfoActivity.class);
        // The entity goes into the intent as a Serializable, which is why initData reads it back
        // with getSerializableExtra under the same "data" key.
        intent.putExtra("data",mServiceRecordOrderAlreadyListEntity);
        mFragment.startActivity(intent);
    }

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_service_record_order_already_info);
    }

    @Override
    protected void initView() {
        tv_service_record_info_name = (TextView) findViewById(R.id.tv_service_record_info_name);
        tv_service_record_info_content = (TextView) findViewById(R.id.tv_service_record_info_content);
        tv_service_record_info_time = (TextView) findViewById(R.id.tv_service_record_info_time);
        tv_service_record_info_user_name = (TextView) findViewById(R.id.tv_service_record_info_user_name);
        tv_service_record_info_mobile = (TextView) findViewById(R.id.tv_service_record_info_mobile);
        tv_service_record_info_money = (TextView) findViewById(R.id.tv_service_record_info_money);
        tv_service_record_info_sub_money = (TextView) findViewById(R.id.tv_service_record_info_sub_money);
        custom_record_info = (CustomTitleBar) findViewById(R.id.custom_record_info);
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

    @Override
    protected void initData() {
        Intent intent = getIntent();
        ServiceRecordOrderAlreadyListEntity mServiceRecordOrderAlreadyListEntity = (ServiceRecordOrderAlreadyListEntity) intent.getSerializableExtra("data");
        // A missing or null extra skips all binding instead of throwing on the first getter.
        if (mServiceRecordOrderAlreadyListEntity!=null){
            tv_service_record_info_name.setText(mServiceRecordOrderAlreadyListEntity.getMedical_set_meal());
            // The set-meal name is used twice: as the body text and as the title bar text.
            custom_record_info.setTitleText(mServiceRecordOrderAlreadyListEntity.getMedical_set_meal());
            tv_service_record_info_content.setText(mServiceRecordOrderAlreadyListEntity.getMedical_content());
            String medical_date = DateUtils.format7(mServiceRecordOrderAlreadyListEntity.getMedical_date());
            // A literal ":00" is appended to whatever format7 returns for the record's date.
            tv_service_record_info_time.setText(medical_date+":00");
            tv_service_record_info_user_name.setText(mServiceRecordOrderAlreadyListEntity.getMedical_name());
            tv_service_record_info_mobile.setText(mServiceRecordOrderAlreadyListEntity.getMedical_mobile());
            // Appending "" turns the amount into its string form, whatever its declared type,
            // before initMoneyShow formats it.
            tv_service_record_info_money.setText("¥"+ CommonUtil.getCommonUtil().initMoneyShow(mServiceRecordOrderAlreadyListEntity.getMedical_money()+""));
            // The subsidy is shown with a leading "-¥", as an amount taken off the price above it.
            tv_service_record_info_sub_money.setText("-¥"+CommonUtil.getCommonUtil().initMoneyShow(mServiceRecordOrderAlreadyListEntity.getMedical_subsidy()+""));
        }
    }
}
