/*
 * Shows a paged list of health payment items loaded from a form request, with pull-to-refresh and
 * load-more paging. `page` and `list` are shared by the refresh listener, the load-more listener,
 * the response handler and the activity result. Each row opens either a payment screen or a detail
 * dialog. When the payment screen returns RESULT_OK with an order number, the matching rows are
 * removed from the list. `initView` must run before `initData`, because it creates the list, the
 * adapter and the refresh layout that the response handler uses.
 */
package com.welriren.taianuser.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.user.R;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.welriren.taianuser.base.BaseFragment;
import com.welriren.taianuser.custom.LoadMoreView;
import com.welriren.taianuser.entity.HealthPay;
import com.welriren.taianuser.entity.HealthPayEntity;
import com.free.commonlibrary.utils.DoubleUtils;
import com.welriren.taianuser.utils.JSONParser;
import com.welriren.taianuser.utils.NetWorkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HealthPayFragment extends BaseFragment{
    View view;
    private SwipeRefreshLayout refresh_pay_list;
    private RecyclerView rv_pay_list;
    /**
     * The same instance is handed to the adapter, so appending, clearing or removing entries here
     * changes what the adapter shows once it is notified.
     */
    private List<HealthPay> list;
    private HealthPayAdapter adapter;
    /**
     * The 1-based page number sent as "cpage". Refresh resets it to 1, and load-more increments it
     * before each request.
     */
    private int page=1;
    /**
     * The request code passed with each pay button click and matched again in `onActivityResult`.
     */
    private final int REQUEST_OPEN=201;
    @Override
    protected View initUI(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        view= inflater.inflate(R.layout.fragment_drug_pay,container,false);
        return  view;
    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void initView(View view) {
        refresh_pay_list=view.findViewById(R.id.refresh_pay_list);
        rv_pay_list=view.findViewById(R.id.rv_pay_list);
        refresh_pay_list.setColorSchemeColors(getResources().getColor(R.color.colorMain));
        list=new ArrayList<>();
        adapter=new HealthPayAdapter(list);
        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_pay_list.setLayoutManager(layoutManager);
        rv_pay_list.setAdapter(adapter);
        // This layout is shown while the adapter's data is empty, for example after a refresh
        // clears the list.
        adapter.setEmptyView(R.layout.nothave_archives,rv_pay_list);
        refresh_pay_list.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The order matters: reset the page, empty the list, and hand the same emptied
                // list back to the adapter before requesting page 1. The new page is then appended
                // to an empty list rather than after the old rows.
                page=1;
                list.clear();
                adapter.setNewData(list);
                initData();
            }
        });
        adapter.setLoadMoreView(new LoadMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The counter is advanced before the request, so the load that follows page 1 asks
                // for cpage=2.
                page++;
                initData();
            }
        },rv_pay_list);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // The shared base parameters from `NetWorkUtil` are extended with paging: page `page`, 10
        // rows per page, and flag "1".
        HashMap<String,String> hashMap=NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        hashMap.put("cpage",""+page);
        hashMap.put("pageSize","10");
        hashMap.put("flag","1");
        NetWorkUtil.getNetWorkUtil().requestForm(getActivity(),"http://203.0.113.10:9012//uecyh/jfdf",hashMap, new NetWorkUtil.OnSuccessListener(){
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                // The spinner is stopped here, so it is reset after both refresh and load-more
                // requests.
                refresh_pay_list.setRefreshing(false);
            }

            @Override
            public void onSuccess(String str) {
                HealthPayEntity bean= JSONParser.fromJson(str,HealthPayEntity.class);
                // Only a result of "ok" appends rows. Any other result shows the response's
                // content text as a toast and leaves the list unchanged.
                if(bean.getResult().equals("ok")){
                    list.addAll(bean.getData());
                    adapter.notifyDataSetChanged();
                    // With a pagecount of 3, pages 1 and 2 call `loadMoreComplete` so more can be
                    // loaded. Page 3 calls `loadMoreEnd`, which marks the end of the list.
                    if(page >= bean.getPagecount()){
                        adapter.loadMoreEnd();
                    }else{
                        adapter.loadMoreComplete();
                    }
                }else{
                    PopUpUtil.getPopUpUtil().showToast(getActivity(),bean.getContent());
                }
            }
        });
    }

    @Override
    protected void initSet() {

    }

    /**
     * Binds each `HealthPay` into an item_health_pay row and wires that row's pay button and
     * detail area to the current item.
     */
    public class HealthPayAdapter extends BaseQuickAdapter<HealthPay, BaseViewHolder> {

        public HealthPayAdapter(@Nullable List<HealthPay> data) {
            super(R.layout.item_health_pay, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final HealthPay item) {
            helper.setText(R.id.tv_project_name,"项目名称："+item.getMedical_set_meal());
            // The amount is turned into a string and passed through `DoubleUtils.keepSecondNumber`
            // before the yuan sign is prefixed.
            helper.setText(R.id.tv_pay_money,"¥"+ DoubleUtils.keepSecondNumber(item.getMedical_payAmount()+""));
            Button btn_pay=helper.getView(R.id.btn_pay);
            LinearLayout ll_project_detail=helper.getView(R.id.ll_project_detail);
            btn_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes this row's order number and REQUEST_OPEN. The returned "OrderNum"
                    // extra is compared against these order numbers in `onActivityResult`.
                    PayMedicalActivity.actionStart(mFragment,item.getMedical_order_number(),REQUEST_OPEN);
                }
            });
            ll_project_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog receives five string fields of the item as arguments, under the
                    // keys it reads them by.
                    MedicalPayDialog dialog=new MedicalPayDialog();
                    dialog.setStyle(DialogFragment.STYLE_NORMAL,R.style.DialogStyleAnim);
                    Bundle bundle=new Bundle();
                    bundle.putString("medical_set_meal",item.getMedical_set_meal());
                    bundle.putString("medical_content",item.getMedical_content());
                    bundle.putString("zysx",item.getZysx());
                    bundle.putString("tj_date",item.getTj_date());
                    bundle.putString("d_name",item.getD_name());
                    dialog.setArguments(bundle);
                    FragmentManager fragmentManager=getFragmentManager();
                    // `getFragmentManager` can return null when the fragment is not attached. In
                    // that case the dialog is simply not shown.
                    if(fragmentManager !=null){
                        dialog.show(fragmentManager,"");
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are handled only for REQUEST_OPEN with RESULT_OK and a non-null intent. The
        // "OrderNum" extra identifies the paid order.
        if(requestCode==REQUEST_OPEN && resultCode==Activity.RESULT_OK && data !=null){
            String OrderNum=data.getStringExtra("OrderNum");
            if(list!=null){
                for(int i=0;i<list.size();i++){
                    // Each row whose order number equals the returned one is removed, and the
                    // adapter is told which position was removed.
                    if(list.get(i).getMedical_order_number().equals(OrderNum)){
                        list.remove(i);
                        adapter.notifyItemRemoved(i);
                    }
                }
            }
        }
    }
}
