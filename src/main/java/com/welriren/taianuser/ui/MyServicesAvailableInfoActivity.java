/*
 * Shows the logged-in user's service entitlements as a list, one row per entitlement. initData
 * posts a form request and fills the shared list from the reply. It then appends two local rows, a
 * total and a service-content entry, and refreshes the adapter. Only after that does it call
 * getDeviceList. That second request joins the device descriptions into one string and attaches it
 * to every collective-type row, so the rows must already be in the list. The adapter picks a
 * layout for each row by its qylx code. Two click paths leave the screen: the bottom button opens
 * the rules screen, and the details link opens a statement dialog.
 */
package com.welriren.taianuser.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.user.R;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.google.gson.Gson;
import com.welriren.taianuser.base.BaseActivity;
import com.welriren.taianuser.entity.DeviceList;
import com.welriren.taianuser.entity.DeviceListEntity;
import com.welriren.taianuser.entity.ServicesAvailableDetail;
import com.welriren.taianuser.entity.ServicesAvailableInfo;
import com.welriren.taianuser.entity.ServicesAvailableInfoEntity;
import com.welriren.taianuser.ui.dialog.StatementContentDialog;
import com.free.commonlibrary.utils.DoubleUtils;
import com.welriren.taianuser.utils.JSONParser;
import com.welriren.taianuser.utils.NetWorkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我可享受的服务详情
 */
public class MyServicesAvailableInfoActivity extends BaseActivity {

    /**
     * Shows the entitlement rows, backed by list through the adapter.
     */
    RecyclerView rv_service_list;
    Button btn_start_services;
    MyServicesAvailableAdapter adapter;
    /**
     * Shared with the adapter, which keeps this same reference, so the network callbacks change it
     * in place and then call notifyDataSetChanged.
     */
    List<ServicesAvailableDetail> list;


    //服务权益
    private final String PERSONAL_INTERESTS = "0";//个人权益
    private final String AGENCY_INTERESTS = "1";//集体权益
    private final String GIVING_INTERESTS = "2";//赠送权益
    /**
     * This code and SERVICES_INFO never come from the server; initData adds them to mark the two
     * local rows appended after the server items.
     */
    private final String SUM_INTERESTS="3";//服务权益合计
    private final String SERVICES_INFO="4";//服务内容
    /**
     * Total value from the last successful reply; only the total row reads it when it binds.
     */
    private String count;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_my_services_available_info);

    }

    @Override
    protected void initView() {
        rv_service_list = findViewById(R.id.rv_service_list);
        btn_start_services = findViewById(R.id.btn_start_services);

        // Starts the rules screen from the bottom button with no extras.
        btn_start_services.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, RuleProtocolSpecificationActivity.class));
            }
        });
    }

    @Override
    protected void initListener() {


    }

    @Override
    protected void initAdapter() {
        list = new ArrayList<>();
        // The adapter is given the list instance itself, so later clear and addAll calls on list
        // reach it without a new adapter.
        adapter = new MyServicesAvailableAdapter(list);
        rv_service_list.setLayoutManager(new LinearLayoutManager(mActivity));
        rv_service_list.setAdapter(adapter);
    }

    @Override
    protected void initSet() {

    }

    @Override
    protected void initData() {

        String url = "http://203.0.113.10:9012//v1/user/myEnjoy";
        HashMap<String, String> map = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, url, map, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String jsonObject) {
                //解析json

                ServicesAvailableInfoEntity info = new Gson().fromJson(jsonObject, ServicesAvailableInfoEntity.class);

                // Any result other than "ok" leaves the list as it is and shows the server's
                // content text as a toast.
                if ("ok".equals(info.getResult())) {
                    // Cleared first so a repeat call replaces the rows rather than adding to them.
                    list.clear();
                    ServicesAvailableInfo data = info.getData();
                    if (data != null) {
                        // Saved before the refresh so the total row shows this value when it
                        // binds.
                        count = data.getCount();
                        list.addAll(data.getList());

                        //服务权益合计
                        ServicesAvailableDetail all=new ServicesAvailableDetail();
                        all.setQylx(SUM_INTERESTS);

                        //服务内容
                        ServicesAvailableDetail content=new ServicesAvailableDetail();
                        content.setQylx(SERVICES_INFO);

                        // Appended after the server items, so the total and service-content rows
                        // always come last, in that order.
                        list.add(all);
                        list.add(content);

                        adapter.notifyDataSetChanged();
                        // Called here and not in parallel, because the device text is written onto
                        // rows that must already be in the list.
                        getDeviceList();
                    }
                } else {
                    PopUpUtil.getPopUpUtil().showToast(mContext, info.getContent());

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
     * 获取 设备列表
     */
    private void getDeviceList() {
        String url = "http://203.0.113.10:9012//zduser/znsb";
        HashMap<String, String> map = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        NetWorkUtil.getNetWorkUtil().requestForm(mActivity, url, map, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String jsonObject) {
                DeviceListEntity listEntity = JSONParser.fromJson(jsonObject, DeviceListEntity.class);
                if (listEntity.getResult().equals("ok")) {

                    List<DeviceList> data = listEntity.getData();
                    // An empty or null device list changes nothing, so collective rows keep
                    // whatever devices value they already had.
                    if (data != null && data.size() > 0) {
                        StringBuffer all = new StringBuffer();
                        for (int i = 0; i < data.size(); i++) {

                            // Every description gets a trailing separator, for example "A", "B"
                            // gives "A、B、".
                            all.append(data.get(i).getQyms() + "、");
                        }
                        String s = all.toString();
                        // Cuts at the last separator, which the loop always adds at least once, so
                        // "A、B、" becomes "A、B".
                        String substring =s .substring(0, s.lastIndexOf("、"));


                        for (int i = 0; i < list.size(); i++) {

                            // Only collective rows (code "1") get the joined device text; the same
                            // string goes on each such row.
                            if (list.get(i).getQylx().equals(AGENCY_INTERESTS)){
                                list.get(i).setDevices(substring);
                            }

                        }
                        adapter.notifyDataSetChanged();


                    }
                } else {
                    PopUpUtil.getPopUpUtil().showToast(mActivity, listEntity.getContent());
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

    public class MyServicesAvailableAdapter extends BaseQuickAdapter<ServicesAvailableDetail, BaseViewHolder> {

        public MyServicesAvailableAdapter(@Nullable List<ServicesAvailableDetail> data) {
            super(R.layout.item_my_services_info, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ServicesAvailableDetail item) {

            // Numbers rows from 1 by position, so the two local rows are numbered after the server
            // items.
            helper.setText(R.id.tv_index, (helper.getLayoutPosition() + 1) + "");

            TextView tv_subsidies_price = helper.getView(R.id.tv_subsidies_price);//服务权益合计
            TextView tv_view_details = helper.getView(R.id.tv_view_details);//查看详情

            LinearLayout ll_saving_type = helper.getView(R.id.ll_saving_type);//存期
            LinearLayout ll_user_rights_info = helper.getView(R.id.ll_user_rights_info);//正常数据


            TextView tv_savings_money = helper.getView(R.id.tv_savings_money);//定额
            TextView tv_begin_time = helper.getView(R.id.tv_begin_time);//开户时间
            TextView tv_end_time = helper.getView(R.id.tv_end_time);//到期时间
            TextView tv_valid_time = helper.getView(R.id.tv_valid_time);//使用期限
            TextView tv_subsidies_money = helper.getView(R.id.tv_subsidies_money);//补助金额
            TextView tv_service_info = helper.getView(R.id.tv_service_info);//服务内容

            TextView tv_service_name = helper.getView(R.id.tv_service_name);//服务名称
            TextView tv_begin_name = helper.getView(R.id.tv_begin_name);
            TextView tv_end_name = helper.getView(R.id.tv_end_name);
            TextView tv_bank_name = helper.getView(R.id.tv_bank_name);

            TextView tv_bz_type = helper.getView(R.id.tv_bz_type);

            LinearLayout ll_device_list = helper.getView(R.id.ll_device_list);

            TextView tv_device_list = helper.getView(R.id.tv_device_list);

            TextView tv_user_type = helper.getView(R.id.tv_user_type);

            LinearLayout ll_bank =helper.getView(R.id.ll_bank);


            // Every row gets this listener, but the link is only left visible on the
            // service-content row.
            tv_view_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog();
                }
            });

            // Row views are reused across types, so a visibility set in one branch carries into
            // later bindings unless the next branch sets it again.
            if (item.getQylx().equals(SUM_INTERESTS)) {
                tv_service_name.setText("客户服务权益合计");
                tv_view_details.setVisibility(View.GONE);
                tv_subsidies_price.setVisibility(View.VISIBLE);
                ll_user_rights_info.setVisibility(View.GONE);

                // Reads the shared count field and not the item, since the local total row has no
                // amount of its own.
                tv_subsidies_price.setText("¥" + DoubleUtils.keepSecondNumber(count)+"元");
                tv_service_info.setVisibility(View.GONE);

            }else if (item.getQylx().equals(SERVICES_INFO)){
                // The link is first hidden and then made visible; the later call wins, so this row
                // shows the details link.
                tv_service_name.setText("服务内容");

                ll_user_rights_info.setVisibility(View.GONE);

                tv_view_details.setVisibility(View.GONE);

                tv_subsidies_price.setVisibility(View.GONE);
                ll_saving_type.setVisibility(View.GONE);

                tv_service_info.setVisibility(View.GONE);
                tv_view_details.setVisibility(View.VISIBLE);

            }else if (item.getQylx().equals(PERSONAL_INTERESTS)) {
                //个人

                tv_service_name.setText(getTypeName(item.getCxlx())+"储蓄");//存款类型

                // Personal row: savings labels, deposit amount, bank name and device list are
                // shown. getTypeName turns cxlx into the prefix of the title.
                tv_view_details.setVisibility(View.GONE);

                tv_subsidies_price.setVisibility(View.GONE);
                ll_saving_type.setVisibility(View.VISIBLE);
                ll_user_rights_info.setVisibility(View.VISIBLE);

                tv_service_info.setVisibility(View.GONE);


                tv_begin_name.setText("储蓄起始时间");
                tv_end_name.setText("储蓄截止时间");

                tv_savings_money.setText("¥"+DoubleUtils.keepSecondNumber(item.getSavings()));//补助标准

                tv_end_time.setText(item.getEnd_date());
                tv_begin_time.setText(item.getStart_date());

                tv_savings_money.setVisibility(View.VISIBLE);

                tv_bank_name.setText(item.getBank_name());


                tv_bz_type.setText("存款银行");


                // Shows the deposit term in years, for example "3年" when getDcnx returns "3".
                tv_valid_time.setText(item.getDcnx()+"年");//缴存年限

                tv_subsidies_money.setText("¥" + DoubleUtils.keepSecondNumber(item.getBz_all()));

                ll_device_list.setVisibility(View.VISIBLE);
                tv_device_list.setText(item.getDevices());

                tv_user_type.setText(item.getBlr());


                ll_bank.setVisibility(View.VISIBLE);


            } else if (item.getQylx().equals(AGENCY_INTERESTS)) {
                //集体
                tv_service_name.setText(getTypeName(item.getCxlx())+"缴纳服务费");//缴纳类型


                // Collective row: service dates and amount are shown without the deposit amount.
                // getBlr fills both the bank-name view, labelled as the organisation name, and the
                // user-type view.
                tv_view_details.setVisibility(View.GONE);

                tv_subsidies_price.setVisibility(View.GONE);
                ll_saving_type.setVisibility(View.GONE);
                ll_user_rights_info.setVisibility(View.VISIBLE);

                tv_service_info.setVisibility(View.GONE);


                tv_savings_money.setVisibility(View.GONE);


                tv_begin_name.setText("服务起始时间");
                tv_end_name.setText("服务截止时间");

                tv_end_time.setText(item.getEnd_date());
                tv_begin_time.setText(item.getStart_date());

                tv_subsidies_money.setText("¥" + DoubleUtils.keepSecondNumber(item.getBz_all()));


                tv_bank_name.setText(item.getBlr());

                tv_bz_type.setText("机构名称");

                tv_valid_time.setText(item.getDcnx()+"年");







                ll_device_list.setVisibility(View.VISIBLE);
                // This is the text getDeviceList joined, or the item's own value if that request
                // has not finished.
                tv_device_list.setText(item.getDevices());
                tv_user_type.setText(item.getBlr());
                // Hides the bank block that a personal row may have left visible on this reused
                // view.
                ll_bank.setVisibility(View.GONE);

            } else if (item.getQylx().equals(GIVING_INTERESTS)) {
                //赠送
                tv_service_name.setText("获得赠送权益");

                // Gift row: service dates and amount, with getBlr shown under the depositor label;
                // devices and bank block are hidden.
                tv_view_details.setVisibility(View.GONE);

                tv_subsidies_price.setVisibility(View.GONE);
                ll_saving_type.setVisibility(View.GONE);
                ll_user_rights_info.setVisibility(View.VISIBLE);

                tv_service_info.setVisibility(View.GONE);


                tv_savings_money.setVisibility(View.GONE);


                tv_begin_name.setText("服务起始时间");
                tv_end_name.setText("服务截止时间");

                tv_end_time.setText(item.getEnd_date());
                tv_begin_time.setText(item.getStart_date());

                tv_subsidies_money.setText("¥" + DoubleUtils.keepSecondNumber(item.getBz_all()));


                tv_bank_name.setText(item.getBlr());
                tv_bz_type.setText("储蓄人");


                tv_valid_time.setText(item.getDcnx()+"年");//缴存年限

                ll_device_list.setVisibility(View.GONE);
                ll_bank.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Maps "1" to the collective label and any other non-empty code to the personal label; null or
     * empty gives "", so the title is just the suffix, for example "储蓄".
     */
    private String getTypeName(String cxlx) {
        String type= "";
        if (TextUtils.isEmpty(cxlx)){
            return type;
        }

        if (cxlx.equals("1")){
            type = "集体";

        }else {
            type = "个人";
        }
        return type;
    }


    //弹出对话框dialog
    private void showDialog() {
        StatementContentDialog dialog = new StatementContentDialog();
        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyleAnim);
        // Opens a new dialog on each tap with an empty tag.
        dialog.show(getSupportFragmentManager(), "");
    }
}
