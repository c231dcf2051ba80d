/*
 * Shows the user's services in two tabs, drug orders and health services, each in its own
 * RecyclerView. The flag field holds the active tab. Each tab click updates it, swaps which list
 * is visible and calls initData, which posts a request carrying that flag. The response listener
 * captures the flag when it is created, parses the reply as the entity for the tab that asked, and
 * refills that tab's backing list in place before notifying its adapter. Tapping a row opens a
 * health service detail screen, or an order screen chosen by the drug order's state.
 */
package com.welriren.taianuser.ui.own.ssc;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualafen.user.R;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.welriren.taianuser.adapter.MyDrugServiceAdapter;
import com.welriren.taianuser.base.BaseFragment;
import com.welriren.taianuser.entity.MyDrugList;
import com.welriren.taianuser.entity.MyDrugListEntity;
import com.welriren.taianuser.entity.MyHealthServiceList;
import com.welriren.taianuser.entity.MyHealthServiceListEntity;
import com.welriren.taianuser.ui.trade.order.FinishOrderActivity;
import com.welriren.taianuser.ui.trade.order.HaveInHeadOrderActivity;
import com.welriren.taianuser.ui.trade.order.NewDrugSuggestedActivity;
import com.welriren.taianuser.utils.JSONParser;
import com.welriren.taianuser.utils.NetWorkUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**我的服务 药剂和健康*/
public class MyHealthyServiceFragment extends BaseFragment {
    RecyclerView rv_healthy_service;
    RecyclerView rv_drug_service;
    private MyDrugServiceAdapter drugServiceAdapter;
    private MyHealthyServiceAdapter healthyServiceAdapter;
    /**
     * Both lists are the ones handed to the adapters in initAdapter, so responses clear and refill
     * them rather than replacing them, which keeps the adapters pointed at the live data.
     */
    private ArrayList<MyDrugList> drugList=new ArrayList<>();
    private ArrayList<MyHealthServiceList> healthServiceList=new ArrayList<>();

    TextView tv_drug_service_list;
    TextView tv_health_service_list;
    /**
     * Starts on the drug tab, matching the selection set in initView. It only ever holds one of
     * the two constants below, and the response listener compares them by reference.
     */
    private String flag="1";
    public static final String DRUG_LIST="1";
    public static final String HEALTH_LIST="2";

    @Override
    protected View initUI(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.fragment_healthy_service_my,container,false);
    }

    @Override
    protected void initView(View view) {
        rv_healthy_service = view.findViewById(R.id.rv_healthy_service);
        rv_drug_service = view.findViewById(R.id.rv_drug_service);
        tv_drug_service_list = view.findViewById(R.id.tv_drug_service_list);
        tv_health_service_list = view.findViewById(R.id.tv_health_service_list);
        // Only the drug tab's state is set at start; the health list's initial visibility comes
        // from the layout.
        tv_drug_service_list.setSelected(true);
        rv_drug_service.setVisibility(View.VISIBLE);
        tv_drug_service_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_drug_service_list.setSelected(true);
                tv_health_service_list.setSelected(false);
                flag=DRUG_LIST;
                rv_drug_service.setVisibility(View.VISIBLE);
                rv_healthy_service.setVisibility(View.GONE);
                // Refetches on every tap, even when this tab is already selected.
                initData();
            }
        });
        tv_health_service_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_drug_service_list.setSelected(false);
                tv_health_service_list.setSelected(true);
                flag=HEALTH_LIST;
                rv_drug_service.setVisibility(View.GONE);
                rv_healthy_service.setVisibility(View.VISIBLE);
                initData();
            }
        });
    }

    @Override
    protected void initSet() {
        // Nested scrolling is turned off only for the health list.
        rv_healthy_service.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initAdapter() {
        healthyServiceAdapter =new MyHealthyServiceAdapter(healthServiceList);
        rv_healthy_service.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rv_healthy_service.setAdapter(healthyServiceAdapter);
        drugServiceAdapter =new MyDrugServiceAdapter(drugList);
        rv_drug_service.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rv_drug_service.setAdapter(drugServiceAdapter);
    }

    @Override
    protected void initListener() {
        healthyServiceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent=new Intent(mContext,ServiceSuccessInfoAction.class);
                // The row object travels under the key "Data", and this cast throws at runtime if
                // the entity is not Serializable.
                intent.putExtra("Data",(Serializable) healthServiceList.get(position));
                startActivity(intent);
            }
        });
        drugServiceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Order states other than "0", "5" and "3" open nothing. The three checks are
                // separate ifs, but their values differ, so at most one screen starts.
                String obj = drugList.get(position).getMedicine_orderState();
                String orderNum = drugList.get(position).getMedicine_orderNum();
                // 按订单状态打开对应的订单页面
                if("0".equals(obj)){
                    NewDrugSuggestedActivity.actionStart(mActivity,orderNum);
                }
                if("5".equals(obj)){
                    HaveInHeadOrderActivity.actionStart(mActivity,orderNum);
                }
                 if("3".equals(obj)){
                    FinishOrderActivity.actionStart(mActivity,orderNum);
                }
            }
        });
    }

    @Override
    protected void initData() {
        initNetData();
    }

    private void initNetData() {
        HashMap<String, String> hashMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        // Sent for both tabs; flag is the only parameter that differs between the two requests.
        hashMap.put("parameter","4");
        hashMap.put("flag",flag);
        // A new listener is built per request, so each one takes a snapshot of the flag at this
        // moment.
        NetWorkUtil.getNetWorkUtil().requestForm(mContext,"http://203.0.113.10:9012//tauser/account",hashMap,new MOnSuccessListener());
    }

    private class MOnSuccessListener implements NetWorkUtil.OnSuccessListener {
        /**
         * Captured when the listener is built. If the user switches tabs before the reply arrives,
         * the reply is still parsed and stored for the tab that asked.
         */
        private final String requestFlag = flag;

        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(String result) {
            // The reference comparison matches because flag is only ever assigned DRUG_LIST,
            // HEALTH_LIST or the equal literal "1", which Java interns to the same object; any
            // other value goes to the health branch.
            if(requestFlag==DRUG_LIST){
                MyDrugListEntity data = JSONParser.fromJson(result, MyDrugListEntity.class);
                if ("ok".equals(data.getResult())) {
                    List<MyDrugList> userMapList = data.getData().getUserMapList();
                    // A null list in an ok reply leaves the previous rows showing.
                    if(userMapList!=null){
                        MyHealthyServiceFragment.this.drugList.clear();
                        MyHealthyServiceFragment.this.drugList.addAll(userMapList);
                        drugServiceAdapter.notifyDataSetChanged();
                    }
                } else{
                    PopUpUtil.getPopUpUtil().showToast(mContext,data.getContent());
                }
            }else{
                MyHealthServiceListEntity data = JSONParser.fromJson(result, MyHealthServiceListEntity.class);
                if ("ok".equals(data.getResult())) {
                    List<MyHealthServiceList> userMapList = data.getData().getUserMapList();
                    if(userMapList!=null){
                        MyHealthyServiceFragment.this.healthServiceList.clear();
                        MyHealthyServiceFragment.this.healthServiceList.addAll(userMapList);
                        healthyServiceAdapter.notifyDataSetChanged();
                    }
                } else{
                    PopUpUtil.getPopUpUtil().showToast(mContext,data.getContent());
                }
            }
        }

        @Override
        public void onFinish() {

        }
    }
}
