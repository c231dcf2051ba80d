/*
 * Lists the medicine orders for a user id passed in through the start intent, and opens an order's
 * payment screen when a row is tapped. goPharmacyRecordsActivity puts the id under the USER_ID
 * key, initView reads it and builds the adapter over list, and initData posts the id to the
 * server. On a "10000" code the parsed rows replace the contents of list and the adapter is
 * notified; otherwise the server message is toasted.
 */
package com.welriren.taianuser.newui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.user.R;
import com.free.commonlibrary.base.BaseActivity;
import com.free.commonlibrary.proxy.CommonProxyImpl;
import com.free.commonlibrary.utils.DateUtils;
import com.free.commonlibrary.utils.JSONParser;
import com.free.commonlibrary.utils.NetWorkUtil;
import com.free.commonlibrary.utils.ToastUtils;
import com.welriren.taianuser.entity.MySuggestEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PharmacyRecordsActivity extends BaseActivity{
    private TextView tv_base_title;
    private RecyclerView rv_records_list;

    private PharmarcySucordsAdapter adapter;

    /**
     * Replaced in initView by a new list before the adapter is built; the adapter and the click
     * listener both use that new instance, and refreshes change its contents in place rather than
     * reassigning it.
     */
    private List<MySuggestEntity.DataBean> list = new ArrayList<>();

    private static final String USER_ID = "userId";
    private String userId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest_records);
        initView();
        initData();
    }

    public static void goPharmacyRecordsActivity(Context context,String userId) {
        Intent start = new Intent(context,PharmacyRecordsActivity.class);
        start.putExtra(USER_ID,userId);
        context.startActivity(start);
    }

    @Override
    public void initView() {
        userId = getIntent().getStringExtra(USER_ID);
        rv_records_list = (RecyclerView) findViewById(R.id.rv_records_list);
        tv_base_title = (TextView) findViewById(R.id.tv_base_title);
        tv_base_title.setText("用药记录");

        list = new ArrayList<>();
        adapter = new PharmarcySucordsAdapter(list);
        rv_records_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_records_list.setAdapter(adapter);
        // The empty-view layout shows while list has no rows, both before the request answers and
        // after a reply with no orders.
        adapter.setEmptyView(R.layout.nothave_archives, rv_records_list);

        adapter.setOnItemClickListener((adapter, view, i) -> {
            // The position i indexes list directly, matching the adapter's data; the order id is
            // passed as a string, with "1" as the last argument.
            CommonProxyImpl.getCommonProxy().goNewPayOrderActivity(activity,String.valueOf(list.get(i).getId()),"1");
        });
    }

    @Override
    public void initData() {
       HashMap<String,String> map = new HashMap<>();
       map.put("userId",userId);
       NetWorkUtil.getNetWorkUtil().requestForm(activity, "加载中", "http://203.0.113.10:9012/app/patient/side/medicineOrderListToPatientSide", map, new NetWorkUtil.OnSuccessListener() {
           @Override
           public void onStart() {

           }

           @Override
           public void onSuccess(String response) {
               MySuggestEntity entity = JSONParser.fromJson(response, MySuggestEntity.class);
               // Only code "10000" counts as success; any other code leaves the current rows
               // untouched and shows the server's message.
               if (entity.getCode().equals("10000")){
                   list.clear();
                   list.addAll(entity.getData());
                   adapter.notifyDataSetChanged();
               }else {
                   ToastUtils.showToast(activity,entity.getMessage());

               }
           }

           @Override
           public void onFinish() {

           }
       });
    }

    class PharmarcySucordsAdapter extends BaseQuickAdapter<MySuggestEntity.DataBean,BaseViewHolder>{

        public PharmarcySucordsAdapter(@Nullable List<MySuggestEntity.DataBean> data) {
            super(R.layout.item_pharmarcy_records, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MySuggestEntity.DataBean item) {
            // createTime is formatted by DateUtils.stampToDateMedOrder and prefixed with a label;
            // the next line labels the prescriber's name the same way.
            helper.setText(R.id.tv_time, "时间:" + DateUtils.stampToDateMedOrder(item.getCreateTime()));
            helper.setText(R.id.tv_doctor_name, "开药人:"+item.getSendUserName());
        }
    }

}
