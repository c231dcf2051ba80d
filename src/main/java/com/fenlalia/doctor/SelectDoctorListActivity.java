/*
 * Lists the delivery doctors for a conversation and returns the one picked to the calling screen.
 * goSelectDoctorListActivity starts it for a result with request code 1. initView sets up the list
 * and reads the conversation id, then initData fetches the doctors using that id and the login
 * token. Tapping a row sends doctorName and doctorId back with RESULT_OK and closes the screen.
 */
package com.fenlalia.doctor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenlalia.doctor.entity.DoctorInfo;
import com.fenlalia.doctor.entity.DoctorInfoEntity;
import com.free.commonlibrary.base.BaseActivity;
import com.free.commonlibrary.utils.JSONParser;
import com.free.commonlibrary.utils.LoginApi;
import com.free.commonlibrary.utils.NetWorkUtil;
import com.free.commonlibrary.utils.ToastUtils;
import com.free.commonlibrary.view.CustomSquareImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectDoctorListActivity extends BaseActivity {
    TextView tv_base_title;
    ImageView iv_back;
    RecyclerView rv_doctor_list;
    /**
     * Shared with the adapter, so rows appear after addAll plus notifyDataSetChanged without
     * replacing the list.
     */
    private List<DoctorInfo> list;
    private static final String PARAMETER = "parameter";
    private String parameter;
    private DoctorListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_doctor_list);
        initView();
        initData();
    }

    public static void goSelectDoctorListActivity(Activity activity, String parameter) {
        Intent intent = new Intent(activity, SelectDoctorListActivity.class);
        intent.putExtra(PARAMETER, parameter);
        // The pick arrives in the caller's onActivityResult under request code 1, with the extras
        // doctorName and doctorId.
        activity.startActivityForResult(intent, 1);
    }


    @Override
    public void initView() {
        tv_base_title = findViewById(R.id.tv_base_title);
        iv_back = findViewById(R.id.iv_back);
        rv_doctor_list = findViewById(R.id.rv_doctor_list);
        tv_base_title.setText("配送医生");
        iv_back.setVisibility(View.GONE);
        list = new ArrayList<>();
        adapter = new DoctorListAdapter(list);
        rv_doctor_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_doctor_list.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.putExtra("doctorName", list.get(position).getRealname());
                intent.putExtra("doctorId", list.get(position).getDoctor_id());
                setResult(RESULT_OK, intent);
                activity.finish();
            }
        });
        // Read here because onCreate calls initData right after initView, and initData sends this
        // value.
        parameter = getIntent().getStringExtra(PARAMETER);
    }

    @Override
    public void initData() {
        // Success here is signalled by the result "ok". The doctors are appended to the shared
        // list and the rows are redrawn; any other result shows the server message and leaves the
        // list empty.
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginApi.getInstance().getUserInfo().getToken());
        params.put("parameter", parameter);
        NetWorkUtil.getNetWorkUtil().requestForm( activity,"http://203.0.113.10:9012/dhc/psry", params, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                DoctorInfoEntity entity = JSONParser.fromJson(result, DoctorInfoEntity.class);
                if (entity.getResult().equals("ok")) {
                    list.addAll(entity.getData());
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(activity, entity.getContent());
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


    public class DoctorListAdapter extends BaseQuickAdapter<DoctorInfo, BaseViewHolder> {


        public DoctorListAdapter(List<DoctorInfo> list) {

            super(R.layout.item_doctor_info, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, DoctorInfo item) {
            helper.setText(R.id.tv_doctor_name, item.getRealname());
            CustomSquareImageView imageView = helper.getView(R.id.iv_doctor_pic);
            //用户头像
            Glide.with(activity).load("http://images.example/" + item.getUser_picture()).error(R.drawable.touxiang).into(imageView);

        }
    }


}
