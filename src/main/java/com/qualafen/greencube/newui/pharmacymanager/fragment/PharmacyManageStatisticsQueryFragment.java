/*
 * Statistics screen that shows four usage-application counts for a date range, plus a list of
 * child shops whose selection narrows those counts to one shop. The handlers share state in
 * fields: oneOrAllType, shopId, startTime, endTime and cityId. onCreateView loads the defaults,
 * wires the views and calls initData. initData requests the counts through getMealCountStatistics
 * and reloads the shop list through showCompanyList. Tapping a row selects only that row, sends
 * "1" with that row's shop id and reloads the counts. Pull-to-refresh and the confirm button
 * restore the defaults and reload both.
 */
package com.qualafen.greencube.newui.pharmacymanager.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.greencube.entity.ProvinceMealApplyCountStatistics;
import com.qualafen.greencube.entity.ProvinceMealApplyCountStatisticsEntity;
import com.qualafen.medicinestore.R;
import com.free.commonlibrary.base.BaseFragment;
import com.free.commonlibrary.dialog.ShowCityListPopup;
import com.free.commonlibrary.entity.AgencyShopList;
import com.free.commonlibrary.entity.CityListByCompany;
import com.free.commonlibrary.entity.CompanyListEntity;
import com.free.commonlibrary.entity.UserInfo;
import com.free.commonlibrary.utils.Constant;
import com.free.commonlibrary.utils.DateUtils;
import com.free.commonlibrary.utils.DisplayUtil;
import com.free.commonlibrary.utils.JSONParser;
import com.free.commonlibrary.utils.LoginApi;
import com.free.commonlibrary.utils.NetWorkUtil;
import com.free.commonlibrary.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *
 * 统计查询页面
 *
 */

public class PharmacyManageStatisticsQueryFragment extends BaseFragment {
    private View view;
    private RecyclerView rv_list;
    private SwipeRefreshLayout srl_data;
    private TextView tv_area_choose,update_confirm,tv_company_name,tv_pressure_meal_count,tv_glucose_meal_count,tv_basics_system_count,tv_disease_system_count,tv_title;
    private ProvinceMealApplyCountStatistics provinceMealApplyCountStatistics;
    private StatisticsQueryAdapter adapter;
    private UserInfo userInfo;
    private List<AgencyShopList> list = new ArrayList<>();
    /**
     * Sent as the oneOrAll form field: "0" together with the user's own shop id, "1" after a child
     * shop row is tapped.
     */
    private String oneOrAllType = "0";
    private ShowCityListPopup showCityListPopup;
    /**
     * Shop whose counts are requested. It starts as the logged-in user's shop and becomes the
     * tapped row's virtual shop id.
     */
    private String shopId;
    /**
     * Date strings without a time of day. getMealCountStatistics widens them to whole days by
     * appending 00:00:00 and 23:59:59.
     */
    private String startTime;
    private String endTime;
    /**
     * Optional city filter for the shop list. When it is empty, no dictionariesId is sent.
     */
    private String cityId = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_pharamacy_manager_statistics_query,container,false);
        // userInfo must be loaded before initParamMananger and initView, because both read it.
        userInfo = LoginApi.getInstance().getUserInfo();
        initParamMananger();
        initView();
        initData();
        return view;
    }

    private void initParamMananger() {
        oneOrAllType = "0";
        shopId = userInfo.getShopId();
        //初始化默认时间为当天日期
        startTime = DateUtils.getCurrentTime();
        // With equal start and end dates, the first request spans today from 00:00:00 to 23:59:59.
        endTime = DateUtils.getCurrentTime();
    }

    @Override
    public void initView() {
        srl_data = (SwipeRefreshLayout) view.findViewById(R.id.srl_data);
        rv_list = (RecyclerView) view.findViewById(com.hyphenate.easeui.R.id.rv_list);
        tv_area_choose = (TextView) view.findViewById(R.id.tv_area_choose);

        update_confirm = (TextView) view.findViewById(R.id.update_confirm);
        tv_pressure_meal_count = (TextView) view.findViewById(R.id.tv_pressure_meal_count);
        tv_glucose_meal_count = (TextView) view.findViewById(R.id.tv_glucose_meal_count);
        tv_basics_system_count = (TextView) view.findViewById(R.id.tv_basics_system_count);
        tv_disease_system_count = (TextView) view.findViewById(R.id.tv_disease_system_count);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("【注：" + userInfo.getShopName() + "今日收到的用量申请合计】");

        // The adapter wraps the same list that showCompanyList clears and refills, so those
        // changes only need notify calls.
        adapter  = new StatisticsQueryAdapter(list);
        rv_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_list.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                oneOrAllType = "1";
                StatisticsQueryAdapter adapter1 = (StatisticsQueryAdapter) adapter;
                // Exactly one row ends up selected: the tapped one is set true and every other is
                // cleared, so the adapter highlights just that row.
                for (int i=0;i<list.size();i++){
                    if (i == position){
                        list.get(position).setSelected(true);
                    }else {
                        list.get(i).setSelected(false);
                    }
                }
                adapter1.notifyDataSetChanged();
                adapter1.notifyItemRangeChanged(0,adapter.getItemCount());
                // Counts are re-requested for the tapped shop over the current date range. The
                // shop list itself is not reloaded.
                shopId = list.get(position).getVirtualShop().getId();
                getMealCountStatistics();
            }
        });
        srl_data.setColorSchemeResources(com.hyphenate.easeui.R.color.colorMain);
        // Refresh also clears cityId, so the reloaded shop list is unfiltered. It then restores
        // the default type, shop and dates.
        srl_data.setOnRefreshListener(() -> {
            cityId = "";
            initParamMananger();
            initData(); });
        update_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //重新赋值，重新请求接口，重新调整页面
                initParamMananger();
                // Unlike refresh, this keeps cityId, so a city filter still applies to the
                // reloaded shop list.
                initData();
            }
        });

    }

    private void showCityListDialog() {
        showCityListPopup = ShowCityListPopup.create(getActivity());
        showCityListPopup.showAtAnchorView(tv_area_choose,2,0,DisplayUtil.dip2px(activity,-2),0);
        showCityListPopup.setOnClickListener(new ShowCityListPopup.OnClickListener() {
            @Override
            public void onItemClick(CityListByCompany company) {
                if ("全部".equals(company.getName())){
                    oneOrAllType = "0";
                    shopId = userInfo.getShopId();
                    getMealCountStatistics();
                }
                cityId = company.getId();
                showCompanyList();
            }
        });
    }

    private void showCompanyList() {
        HashMap<String, String> map = new HashMap<>();
        // The list is emptied and the view refreshed before the request is sent, so old rows are
        // gone whatever the response turns out to be.
        list.clear();
        adapter.notifyDataSetChanged();
        if (!TextUtils.isEmpty(cityId)){
            map.put("dictionariesId", cityId);
        }
        // Child shops are always looked up under the user's own shop, not the currently selected
        // shopId.
        map.put("shopId", userInfo.getShopId());
        NetWorkUtil.getNetWorkUtil().requestForm(getActivity(), "http://203.0.113.10:9012/app/pharmacyUser/getNeedChild", map, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String s) {
                CompanyListEntity entity = JSONParser.fromJson(s, CompanyListEntity.class);
                if (entity == null) {
                    return;
                }
                // Only code "10000" adds the response's virtual shop list. Other codes toast the
                // server message and leave the list empty.
                if (entity.getCode().equals("10000")){
                    if (entity != null && entity.getData() != null){
                        list.addAll(entity.getData().getVirtualShopList());
                        adapter.notifyDataSetChanged();
                    }
                }else {
                    ToastUtils.showToast(getActivity(),entity.getMessage());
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

    @Override
    public void initData() {
        // The rows are refreshed first, then both requests start, and each one updates its own
        // views from its response.
        adapter.notifyDataSetChanged();
        getMealCountStatistics();
        showCompanyList();
    }


    /**
     * Posts the type, shop and whole-day range. For example, a start date D is sent as "D
     * 00:00:00", and an end date E as "E 23:59:59".
     */
    public void getMealCountStatistics() {
        HashMap<String,String> map = new HashMap<>();
        map.put("oneOrAll",oneOrAllType);
        map.put("shopId",shopId);
        map.put("startTime",startTime + " 00:00:00");
        map.put("endTime",endTime + " 23:59:59");
        NetWorkUtil.getNetWorkUtil().requestForm(getActivity(), "http://203.0.113.10:9012/app/mealApplication/usageStatistics"
                , map, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String s) {
                ProvinceMealApplyCountStatisticsEntity provinceMealApplyCountStatisticsEntity = JSONParser.fromJson(s,ProvinceMealApplyCountStatisticsEntity.class);
                // On code "10000" the four counts are written straight into their TextViews. Other
                // codes toast the server message and keep the counts already shown.
                if (provinceMealApplyCountStatisticsEntity.getCode().equals("10000")){
                    provinceMealApplyCountStatistics = provinceMealApplyCountStatisticsEntity.getData();
                    tv_pressure_meal_count.setText(provinceMealApplyCountStatistics.getPressureCount());
                    tv_glucose_meal_count.setText(provinceMealApplyCountStatistics.getGlucoseCount());
                    tv_basics_system_count.setText(provinceMealApplyCountStatistics.getBaseSystemCount());
                    tv_disease_system_count.setText(provinceMealApplyCountStatistics.getDiseaseSystemCount());
                    Log.d("------------------","onSuccess: provinceMealApplyCountStatistics" + provinceMealApplyCountStatistics.getPressureCount());
                }else {
                    ToastUtils.showToast(activity,provinceMealApplyCountStatisticsEntity.getMessage());
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                // Stops the pull-to-refresh indicator once the counts request finishes. The
                // shop-list request does not touch it.
                srl_data.setRefreshing(false);
            }
        });
    }

    /**
     * Renders each child shop's name together with its count. The selected row uses the main
     * colour and every other row uses the title colour.
     */
    private class StatisticsQueryAdapter extends BaseQuickAdapter<AgencyShopList,BaseViewHolder>{

        public StatisticsQueryAdapter(@Nullable List<AgencyShopList> data) {
            super(R.layout.item_company_name, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, AgencyShopList shopInfo) {
            //此处根据用户类型来显示具体的门店名称，如果是公司名称，则需要显示下面的分店数量；如果是门店名字，则不需要显示分店数量
            if (userInfo.getUserType().equals("药店管理端")){
                // Both branches build the text from the virtual shop's name and the count as a
                // string. Only the colour differs, and it follows isSelected.
                if (shopInfo.isSelected()){
                    baseViewHolder.setText(R.id.tv_company_name, Constant.getCompanyName(shopInfo.getVirtualShop().getShopName(),String.valueOf(shopInfo.getCount())))
                            .setTextColor(R.id.tv_company_name,getResources().getColor(com.hyphenate.easeui.R.color.colorMain));
                }else {
                    baseViewHolder.setText(R.id.tv_company_name, Constant.getCompanyName(shopInfo.getVirtualShop().getShopName(),String.valueOf(shopInfo.getCount())))
                            .setTextColor(R.id.tv_company_name,getResources().getColor(com.hyphenate.easeui.R.color.colorTitle));
                }
            }else {
                if (shopInfo.isSelected()){
                    baseViewHolder.setText(R.id.tv_company_name, Constant.getCompanyNameAndSubbranchCount(shopInfo.getVirtualShop().getShopName(),String.valueOf(shopInfo.getCount())))
                            .setTextColor(R.id.tv_company_name,getResources().getColor(com.hyphenate.easeui.R.color.colorMain));
                }else {
                    baseViewHolder.setText(R.id.tv_company_name, Constant.getCompanyNameAndSubbranchCount(shopInfo.getVirtualShop().getShopName(),String.valueOf(shopInfo.getCount())))
                            .setTextColor(R.id.tv_company_name,getResources().getColor(com.hyphenate.easeui.R.color.colorTitle));
                }
            }

        }
    }

    /**
     * Only stores the range and requests nothing. The confirm button and pull-to-refresh both
     * reset the dates to today before reloading, so values set here are used by a later row tap or
     * a direct getMealCountStatistics call.
     */
    public void setStartEndTime(String startTime,String endTime){
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
