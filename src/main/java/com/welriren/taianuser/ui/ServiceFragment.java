/*
 * Shows one health-check center's details and its meal packages, and lets the user order a package
 * through a bottom sheet. initData loads all hospitals from the server, makes the first one the
 * selection through the static id_2, and initHospity fills the header views and the adapter's list
 * from that hospital's first service center. Choosing a meal opens showServiceShop, whose confirm
 * button posts the meal id with the hospital_id and serviceID stored by initHospity. A result with
 * request code 903 runs initHospity again, so the screen follows whatever id_2 holds then.
 */
package com.welriren.taianuser.ui;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualafen.user.R;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.free.commonlibrary.listener.OnCheckClickListener;
import com.welriren.taianuser.adapter.ServiceCoreAdapter;
import com.welriren.taianuser.base.BaseFragment;
import com.welriren.taianuser.entity.ServiceCoreEntity;
import com.welriren.taianuser.entity.ServiceCoreEntityList;
import com.welriren.taianuser.entity.ServiceCoreHospityEntityList;
import com.welriren.taianuser.entity.ServiceCoreServiceEntityList;
import com.welriren.taianuser.utils.CommonUtil;
import com.welriren.taianuser.utils.ImageLoadUtil;
import com.welriren.taianuser.utils.JumpUtil;
import com.welriren.taianuser.utils.NetWorkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务核心 fragment
 *
 * */
@Deprecated
public class ServiceFragment extends BaseFragment {
    RecyclerView rv_service_core;
    ImageView iv_service_core;
    TextView tv_service_core_1;
    TextView tv_service_core_2;
    TextView tv_service_core_3;
    TextView tv_service_core_4;
    TextView tv_service_core_5;
    LinearLayout ll_service_check_hospoty;
    private ServiceCoreAdapter mServiceCoreAdapter;
    /**
     * The adapter is built on this same list, and the list is only cleared and refilled, never
     * reassigned, so the adapter always sees its current contents and click positions index it
     * directly.
     */
    private ArrayList<ServiceCoreEntityList> mServiceCoreEntityLists = new ArrayList<>();
    /**
     * Every hospital from the last successful load; it is passed to the selection screen and
     * searched by initHospity.
     */
    private ArrayList<ServiceCoreHospityEntityList> mServiceCoreHospityEntityList = new ArrayList<>();

    public static ServiceFragment getServiceFragment(){
        return new ServiceFragment();
    }
    @Override
    protected View initUI(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.activity_service_core,container,false);
    }

    @Override
    protected void initView(View view) {
        rv_service_core = (RecyclerView)view.findViewById(R.id.rv_service_core);
        tv_service_core_1 = (TextView)view.findViewById(R.id.tv_service_core_1);
        tv_service_core_2 = (TextView)view.findViewById(R.id.tv_service_core_2);
        tv_service_core_3 = (TextView)view.findViewById(R.id.tv_service_core_3);
        tv_service_core_4 = (TextView)view.findViewById(R.id.tv_service_core_4);
        tv_service_core_5 = (TextView)view.findViewById(R.id.tv_service_core_5);
        iv_service_core = (ImageView)view.findViewById(R.id.iv_service_core);
        ll_service_check_hospoty = (LinearLayout)view.findViewById(R.id.ll_service_check_hospoty);
    }

    @Override
    protected void initData() {
        // The base parameters come from NetWorkUtil; this query adds no fields of its own.
        HashMap<String, String> hashMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, R.string.loading, "http://203.0.113.10:9012//taianlogin/querymeal", hashMap, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String resultStr) {
                try {
                    ServiceCoreEntity serviceCoreEntity = new ServiceCoreEntity(new JSONObject(resultStr));
                    // Only a result of "ok" updates the screen; otherwise the response's success
                    // text is shown as a toast.
                    if ("ok".equals(serviceCoreEntity.getResult())){
                        LinkedList<ServiceCoreHospityEntityList> serviceCoreHospityEntityLists = serviceCoreEntity.getServiceCoreHospityEntityLists();
                        // An absent or empty hospital list leaves the earlier list and selection
                        // untouched.
                        if (serviceCoreHospityEntityLists != null && serviceCoreHospityEntityLists.size() > 0){
                            mServiceCoreHospityEntityList.clear();
                            mServiceCoreHospityEntityList.addAll(serviceCoreHospityEntityLists);
                            // Each successful load makes the first hospital the selection,
                            // replacing any earlier value of id_2.
                            id_2 = mServiceCoreHospityEntityList.get(0).getId();
                            initHospity();
                        }
                    }else {
                        PopUpUtil.getPopUpUtil().showToast(mContext,serviceCoreEntity.getSuccess());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }
    /**
     * Public and static, so all instances share it and code outside this fragment can change it;
     * initHospity matches hospitals against it.
     */
    public static String id_2;
    /**
     * hospital_id and serviceID are set by initHospity from the selected center and stay null
     * until a hospital has matched; the order request sends them as hospital_id and fwzx_id.
     */
    private String hospital_id;
    private String serviceID;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Rebuilds the header from the stored list and the current id_2 without reloading from the
        // server.
        if (requestCode == 903){
            initHospity();
        }
    }

    @Override
    protected void initAdapter() {
        mServiceCoreAdapter = new ServiceCoreAdapter(mServiceCoreEntityLists);
        rv_service_core.setLayoutManager(new LinearLayoutManager(mContext,RecyclerView.VERTICAL,false));
        rv_service_core.setAdapter(mServiceCoreAdapter);
    }

    @Override
    protected void initSet() {

    }

    @Override
    protected void initListener() {
        ll_service_check_hospoty.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View v) {
                // Passes the loaded hospital list to the selection screen through JumpUtil.
                JumpUtil.getJumpUtil().jumpServiceHospitySelectActivity(mFragment,mServiceCoreHospityEntityList,false);
            }
        });
        mServiceCoreAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the same list the adapter shows, so the clicked row's meal is
                // read directly.
                ServiceCoreEntityList serviceCoreEntityList = mServiceCoreEntityLists.get(position);
                showServiceShop( serviceCoreEntityList.getMeal_name(),
                        serviceCoreEntityList.getMeal_content(),
                        serviceCoreEntityList.getMeal_explain(),
                        serviceCoreEntityList.getMeal_cost(),
                        serviceCoreEntityList.getId());
            }
        });
    }
    private void showServiceShop(String meal_name, String meal_content, String meal_explain, String meal_cost, String meal_id) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.show_service_core, null);
        TextView tv_show_service_core_1 = (TextView)inflate.findViewById(R.id.tv_show_service_core_1);
        TextView tv_show_service_core_2 = (TextView)inflate.findViewById(R.id.tv_show_service_core_2);
        TextView tv_show_service_core_3 = (TextView)inflate.findViewById(R.id.tv_show_service_core_3);
        TextView tv_show_service_core_4 = (TextView)inflate.findViewById(R.id.tv_show_service_core_4);
        TextView tv_show_service_core_5 = (TextView)inflate.findViewById(R.id.tv_show_service_core_5);
        TextView tv_show_service_core_6 = (TextView)inflate.findViewById(R.id.tv_show_service_core_6);
        tv_show_service_core_1.setText(meal_name);
        tv_show_service_core_2.setText(meal_content);
        tv_show_service_core_3.setText(meal_explain);
        // The raw cost goes through CommonUtil's initMoneyShow and then initFlolat before it is
        // shown.
        String initFlolat = CommonUtil.getCommonUtil().initFlolat(mContext, CommonUtil.getCommonUtil().initMoneyShow(meal_cost));
        tv_show_service_core_4.setText(initFlolat);
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(mContext, R.style.BottomSheetDialog);
        // Touching outside does not close the sheet; the two buttons below both dismiss it.
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        bottomSheetDialog.setContentView(inflate);
        bottomSheetDialog.show();
        tv_show_service_core_6.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
        tv_show_service_core_5.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View v) {
                // The sheet closes before the request starts. The meal id is the one captured for
                // this sheet, while hospital_id and serviceID are read from the fields at the
                // moment of the click.
                bottomSheetDialog.dismiss();
                HashMap<String, String> hashMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
                hashMap.put("meal_id",meal_id);
                hashMap.put("hospital_id",hospital_id);
                hashMap.put("fwzx_id",serviceID);
                NetWorkUtil.getNetWorkUtil().requestForm(mContext, R.string.loading, "http://203.0.113.10:9012//taianlogin/smo", hashMap, new NetWorkUtil.OnSuccessListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String resultStr) {
                        try {
                            JSONObject jsonObject = new JSONObject(resultStr);
                            String result = jsonObject.optString("result");
                            String content = jsonObject.optString("content");
                            if ("ok".equals(result)){
                                JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                                if (jsonObject1 != null){
                                    JSONObject userMedicalAppointment = jsonObject1.optJSONObject("userMedicalAppointment");
                                    if (userMedicalAppointment != null){
                                        userMedicalAppointment.optString("medical_order_number");
                                    }
                                }
                            }else {
                                // Any result other than "ok" shows the server's content text.
                                PopUpUtil.getPopUpUtil().showToast(mContext,content);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });

            }
        });
    }
    private void initHospity(){
        // There is no break, so every entry is checked: if two hospitals share id_2 the later
        // one's data is shown, and if none match nothing changes. With hospitals A and B and id_2
        // equal to B's id, only the second entry is used.
        for (int i = 0;i<mServiceCoreHospityEntityList.size();i++){
            ServiceCoreHospityEntityList hospityEntityList = mServiceCoreHospityEntityList.get(i);
            if (hospityEntityList.getId().equals(id_2)){
                LinkedList<ServiceCoreServiceEntityList> serviceCoreServiceEntityLists = hospityEntityList.getServiceCoreServiceEntityLists();
                if (serviceCoreServiceEntityLists != null && serviceCoreServiceEntityLists.size() > 0){
                    // Only the matching hospital's first service center is used; a hospital with
                    // none leaves the views and ids as they were.
                    ServiceCoreServiceEntityList serviceCoreServiceEntityList = serviceCoreServiceEntityLists.get(0);
                    hospital_id = serviceCoreServiceEntityList.getHospital_id();
                    serviceID = serviceCoreServiceEntityList.getId();
                    tv_service_core_1.setText(serviceCoreServiceEntityList.getHospital_name());
                    tv_service_core_2.setText(serviceCoreServiceEntityList.getService_people());
                    tv_service_core_3.setText(serviceCoreServiceEntityList.getService_phone());
                    // The phone appears twice, bare in tv_service_core_3 and with a label here.
                    tv_service_core_5.setText("体检中心电话:"+serviceCoreServiceEntityList.getService_phone());
                    tv_service_core_4.setText(serviceCoreServiceEntityList.getHospital_address());
                    // The picture name is appended to a fixed image host, with icon_def_long as
                    // the placeholder.
                    ImageLoadUtil.getImageLoadUtil().loadImage(mContext, "http://images.example/" + serviceCoreServiceEntityList.getHoapital_pic(),iv_service_core,R.drawable.icon_def_long);
                    mServiceCoreEntityLists.clear();
                    // The list is refilled in place and notifyDataSetChanged follows, so the
                    // adapter redraws with the new center's meals.
                    mServiceCoreEntityLists.addAll(serviceCoreServiceEntityList.getServiceCoreEntityLists());
                    mServiceCoreAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
