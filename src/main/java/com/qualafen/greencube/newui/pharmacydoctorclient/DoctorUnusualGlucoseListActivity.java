/*
 * Fetches a doctor's patient list from the server and shows it in a pull-to-refresh RecyclerView,
 * with name, phone, photo and disease tags on each row. onCreate runs initView, which wires the
 * views, adapter and click handler and caches the logged-in user, then initData, which posts the
 * filter JSON and refills the shared list on success. Pull-to-refresh reruns initData. Tapping a
 * row opens a chat with that patient.
 */
package com.qualafen.greencube.newui.pharmacydoctorclient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.greencube.entity.MeasureExceptionEntity;
import com.qualafen.greencube.entity.MeasureExceptionUserList;
import com.qualafen.greencube.entity.UserDiseases;
import com.qualafen.medicinestore.R;
import com.free.commonlibrary.base.BaseActivity;
import com.free.commonlibrary.entity.UserInfo;
import com.free.commonlibrary.proxy.CommonProxyImpl;
import com.free.commonlibrary.utils.JSONParser;
import com.free.commonlibrary.utils.LoginApi;
import com.free.commonlibrary.utils.NetWorkUtil;
import com.free.commonlibrary.utils.ToastUtils;
import com.free.commonlibrary.view.FlowGroupView;
import com.hyphenate.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DoctorUnusualGlucoseListActivity extends BaseActivity {

    /**
     * initView must come first: initData reads userInfo, and its callbacks use adapter and
     * srl_data, all of which are set in initView.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unusual_glucose_list);
        initView();
        initData();

    }

    /**
     * Starts the screen with no extras, so what it shows depends only on the logged-in user.
     */
    public static void goUnusualGlucoseListActivity(Context context){
        Intent intent = new Intent(context,DoctorUnusualGlucoseListActivity.class);
        context.startActivity(intent);
    }

    private RecyclerView rv_list;
    private SwipeRefreshLayout srl_data;
    private UserListAdapter adapter;
    private UserInfo userInfo;
    /**
     * Handed to the adapter once and refilled in place by initData; the click handler reads it by
     * position, so it must match the rows on screen.
     */
    private List<MeasureExceptionUserList> list = new ArrayList<>();
    @Override
    public void initView() {
        srl_data = (SwipeRefreshLayout)findViewById(R.id.srl_data);
        rv_list = (RecyclerView)findViewById(R.id.rv_list);

        adapter = new UserListAdapter(list);
        rv_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_list.setAdapter(adapter);

        // Its id is sent as doctorUserId in every request and passed as the current user when a
        // chat is opened.
        userInfo = LoginApi.getInstance().getUserInfo();

        srl_data.setColorSchemeResources(R.color.colorMain);
        // A pull reruns the whole request; the spinner is cleared in onFinish.
        srl_data.setOnRefreshListener(() -> {
            initData();
        });

        adapter.setOnItemClickListener((adapter, view, position) ->{

            MeasureExceptionUserList userList = list.get(position);

            // Passes the tapped patient's chat account, name, picture, shop ids and id, together
            // with the current user's id.
            CommonProxyImpl.getCommonProxy().goChatActivity(activity,"2",userList.getHuanXin()
                    ,userList.getUserName(),userInfo.getId(),userList.getUserPicture()
                    ,"",userList.getShopIds(),userList.getId());
        });
    }

    @Override
    public void initData() {
        // Page 1 with size 999 asks for the whole result in one response; no later page is ever
        // requested, so entries past the first 999 are not loaded.
        HashMap hashMap = new HashMap();
        hashMap.put("page","1");
        hashMap.put("size","999");
        // The pressure list screen sends "0" here; the other filter values are the same on both
        // screens.
        hashMap.put("diseaseType","1");
        hashMap.put("doctorUserId",userInfo.getId());
        hashMap.put("measurementStatus","1");

        String json = JSONParser.parseJson(hashMap);
        NetWorkUtil.getNetWorkUtil().requestFormJson(activity,"","http://203.0.113.10:9012/app/doctor/side/getAddressBookToDoctor", json,new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                MeasureExceptionEntity measureExceptionEntity = JSONParser.fromJson(result,MeasureExceptionEntity.class);
                // Only code "10000" replaces the rows. clear then addAll refills the list the
                // adapter was given, and notifyDataSetChanged redraws it. Any other code shows the
                // server's message and keeps the previous rows.
                if (measureExceptionEntity.getCode().equals("10000")){
                    list.clear();
                    list.addAll(measureExceptionEntity.getData());
                    adapter.notifyDataSetChanged();

                } else {
                    ToastUtils.showToast(activity,measureExceptionEntity.getMessage());

                }
            }

            @Override
            public void onFinish() {
                // Stops the refresh indicator when the request ends, whether a pull or onCreate
                // started it.
                srl_data.setRefreshing(false);
            }
        });
    }

    /**
     * 创建组件
     * @param content 组件内容
     * @param flowGroupView 父元素
     */
    private void addTextView(String content,FlowGroupView flowGroupView){
        // Each tag wraps its text and has a 10dp right margin and a 6dp bottom margin to space
        // tags in the flow. It has 16dp side padding and 2dp top and bottom padding. dip2px turns
        // the dp values into pixels so spacing follows screen density, and setTextSize(12) is in
        // sp.
        TextView textView=new TextView(activity);
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0,0, DensityUtil.dip2px(activity,10),DensityUtil.dip2px(activity,6));
        textView.setPadding(DensityUtil.dip2px(activity,16),DensityUtil.dip2px(activity,2),DensityUtil.dip2px(activity,16),DensityUtil.dip2px(activity,2));
        textView.setLayoutParams(layoutParams);
        textView.setBackgroundResource(R.drawable.shape_disease);
        textView.setText(content);
        textView.setTextColor(activity.getResources().getColor(R.color.colorMain));
        textView.setTextSize(12);
        flowGroupView.addView(textView);
    }

    /**
     * Binds each patient entry to the item_unsual_user_list row layout.
     */
    private class UserListAdapter extends BaseQuickAdapter<MeasureExceptionUserList,BaseViewHolder> {

        public UserListAdapter(@Nullable List<MeasureExceptionUserList> data) {
            super(R.layout.item_unsual_user_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MeasureExceptionUserList item) {
            ImageView iv_user_pic = helper.getView(R.id.iv_user_pic);
            helper.setText(R.id.tv_user_name,item.getUserName())
                    .setText(R.id.tv_user_phone,item.getPhone());
            // The stored picture path is appended to a fixed base address. If the load fails, the
            // default avatar drawable is shown.
            Glide.with(mContext).load("http://image.example/"+item.getUserPicture())
                    .error(R.drawable.touxiang).into(iv_user_pic);
            FlowGroupView flowGroupView = helper.getView(R.id.rcl_disease);
            // Rows are recycled, so old tags are removed before new ones are added. For example, a
            // row that showed 3 tags and is rebound to a patient with 2 diseases ends with 2 tags.
            // With a null or empty list the group is hidden instead, and any old tags stay in it
            // unseen.
            if(item.getPatientDiseaseList()!=null&&item.getPatientDiseaseList().size()>0){
                flowGroupView.removeAllViews();
                for(int i=0;i<item.getPatientDiseaseList().size();i++){
                    UserDiseases userDiseases = item.getPatientDiseaseList().get(i);
                    addTextView(userDiseases.getDiseaseName(),flowGroupView);
                }
                flowGroupView.setVisibility(View.VISIBLE);

            }else{
                flowGroupView.setVisibility(View.GONE);
            }
        }
    }
}
