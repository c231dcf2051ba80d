/*
 * Shows meal usage-request totals for a shop over a date range, along with a list of its branch
 * shops. Tapping a branch narrows the totals to that branch. initParamMananger sets the request
 * fields, initView builds the adapter and listeners, and initData then sends two independent form
 * requests: one for the four counts and one for the branch list. A city popup can filter the
 * branch list. Pull-to-refresh resets every field and reloads both. The parent page changes the
 * range through setStartEndTime, which only stores the values, and then calls
 * getMealCountStatistics.
 */
package com.qualafen.greencube.newui.areamanager.fragment;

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
import com.free.commonlibrary.entity.CityListByCompanyEntity;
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
 * 统计查询：
 * 按经营部统计收到的用量申请，可按城市筛选经营部
 *
 * */
public class AreaStatisticsQueryFragment extends BaseFragment {
    private View view;
    private TextView tv_area_choose;
    private RecyclerView rv_list;
    private StatisticsQueryAdapter adapter;
    /**
     * Backing list shared with the adapter; rows are cleared and appended here in place, followed
     * by a notify call.
     */
    private List<AgencyShopList> list = new ArrayList<>();

    private TextView tv_pressure_meal_count,//血压餐
            tv_glucose_meal_count,//血糖餐
            tv_basics_system_count,//基础餐
            tv_disease_system_count;//疾病基础餐
    private UserInfo userInfo;
    private SwipeRefreshLayout srl_data;
    /**
     * Sent as oneOrAll. "0" asks for the whole shop's totals, and "1" asks for the single branch
     * held in shopId.
     */
    private String oneOrAllType = "0";   //0:默认全部 1：单个的
    private String shopId;
    /**
     * Plain dates with no time part; getMealCountStatistics appends the start-of-day and
     * end-of-day times.
     */
    private String startTime;
    private String endTime;
    private ProvinceMealApplyCountStatistics provinceMealApplyCountStatistics;
    private TextView tv_title;
    private ShowCityListPopup showCityListPopup;
    /**
     * City filter for the branch list; an empty value sends no dictionariesId at all.
     */
    private String cityId = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_statistics_query, container, false);
        userInfo = LoginApi.getInstance().getUserInfo();
        initParamMananger();
        initView();
        initData();
        return view;
    }

    /**
     * 初始化请求参数
     */
    private void initParamMananger() {
        // Resets to today's shop-wide totals. If getCurrentTime returns D, the request covers "D
        // 00:00:00" to "D 23:59:59". Any branch or date range chosen earlier is dropped.
        oneOrAllType = "0";
        shopId = userInfo.getShopId();
        startTime = DateUtils.getCurrentTime();
        endTime = DateUtils.getCurrentTime();
    }


    @Override
    public void initView() {

        srl_data = (SwipeRefreshLayout) view.findViewById(R.id.srl_data);
        rv_list = (RecyclerView) view.findViewById(R.id.rv_list);
        tv_area_choose = (TextView) view.findViewById(R.id.tv_area_choose);

        tv_pressure_meal_count = (TextView) view.findViewById(R.id.tv_pressure_meal_count);
        tv_glucose_meal_count = (TextView) view.findViewById(R.id.tv_glucose_meal_count);
        tv_basics_system_count = (TextView) view.findViewById(R.id.tv_basics_system_count);
        tv_disease_system_count = (TextView) view.findViewById(R.id.tv_disease_system_count);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        // The title is built from the shop name once, when the view is created.
        tv_title.setText("【注：" + userInfo.getShopName() + "今日收到的用量申请合计】");
        adapter = new StatisticsQueryAdapter(list);
        rv_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_list.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single-branch mode stays on until something calls initParamMananger.
                oneOrAllType = "1";
                StatisticsQueryAdapter adapter1 = (StatisticsQueryAdapter) adapter;
                // Leaves only the tapped row selected. In a five-row list, tapping position 2
                // clears rows 0, 1, 3 and 4 and marks row 2.
                for (int i = 0; i < list.size(); i++) {
                    if (i == position) {
                        list.get(position).setSelected(true);
                    } else {
                        list.get(i).setSelected(false);
                    }
                }
                adapter1.notifyDataSetChanged();
                adapter1.notifyItemRangeChanged(0, adapter.getItemCount());

                // The branch's virtual shop id becomes the request shopId, so the totals re-query
                // for that branch only.
                shopId = list.get(position).getVirtualShop().getId();
                getMealCountStatistics();

            }
        });

        tv_area_choose.setOnClickListener((v) -> {
            getCityList();
        });

        srl_data.setColorSchemeResources(R.color.colorMain);
        srl_data.setOnRefreshListener(() -> {
            // Refresh clears the city filter and resets the parameters before reloading both the
            // totals and the full branch list.
            cityId = "";
            initParamMananger();
            initData();
        });

    }

    //城市选择列表
    private void getCityList() {
        HashMap<String, String> map = new HashMap<>();
        // Cities are listed for the user's own shop, whatever branch is currently selected.
        map.put("shopId", userInfo.getShopId());


        NetWorkUtil.getNetWorkUtil().requestForm(getContext(), "http://203.0.113.10:9012/app/virtualShop/side/getConditionCity", map, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                CityListByCompanyEntity entity = JSONParser.fromJson(response, CityListByCompanyEntity.class);
                // "10000" is the success code checked in each response here; any other code shows
                // the server message.
                if (entity.getCode().equals("10000")) {
                    showCityListDialog(entity.getData());
                } else {
                    ToastUtils.showToast(getContext(), entity.getMessage());
                }
            }

            @Override
            public void onFinish() {

            }
        });

    }

    //显示城市列表弹窗
    private void showCityListDialog(List<CityListByCompany> list) {
        //区
        showCityListPopup = ShowCityListPopup.create(getActivity());
        showCityListPopup.setCityListByCompanies(list);
        showCityListPopup.showAtAnchorView(tv_area_choose, 2, 0, DisplayUtil.dip2px(activity, -2), 0);
        showCityListPopup.setOnClickListener((c) -> {
            // Choosing "全部" first resets to shop-wide totals for today. In every case the chosen
            // entry's id then becomes cityId and the branch list reloads.
            if ("全部".equals(c.getName())) {
                initParamMananger();
                getMealCountStatistics();
            }
            cityId = c.getId();
            showCompanyList();
        });
    }

    //获取经营部列表
    private void showCompanyList() {
        HashMap<String, String> map = new HashMap<>();
        // Rows are cleared before the request, so the list stays empty if the call fails or
        // returns no data.
        list.clear();
        adapter.notifyDataSetChanged();
        if (!TextUtils.isEmpty(cityId)) {
            //区级id
            map.put("dictionariesId", cityId);
        }
        map.put("userId", userInfo.getId());
        map.put("shopId", userInfo.getShopId());


        NetWorkUtil.getNetWorkUtil().requestForm(getActivity(), "http://203.0.113.10:9012/app/area/getNeedChild", map, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                CompanyListEntity entity = JSONParser.fromJson(response, CompanyListEntity.class);
                // An unparseable response leaves the list empty and shows no message.
                if (entity == null) {
                    return;
                }
                if (entity.getCode().equals("10000")) {
                    if (entity != null && entity.getData() != null) {
                        list.addAll(entity.getData().getVirtualShopList());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.showToast(getActivity(), entity.getMessage());
                }
            }

            @Override
            public void onFinish() {

            }
        });

    }

    @Override
    public void initData() {
        // initView must have run before this, because adapter is created there.
        adapter.notifyDataSetChanged();
        getMealCountStatistics();
        showCompanyList();
    }

    /**
     * Builds the request from the current fields. The callback then fills the four count views and
     * stops the refresh spinner.
     */
    public void getMealCountStatistics() {
        HashMap<String, String> map = new HashMap<>();
        map.put("oneOrAll", oneOrAllType);
        map.put("shopId", shopId);
        // Expands plain dates into a whole-day span. A start of D1 and an end of D2 send "D1
        // 00:00:00" and "D2 23:59:59".
        map.put("startTime", startTime + " 00:00:00");
        map.put("endTime", endTime + " 23:59:59");
        map.put("userId", userInfo.getId());


        //根据时间段来展示
        NetWorkUtil.getNetWorkUtil().requestForm(getActivity(), "http://203.0.113.10:9012/app/area/usageStatistics", map, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {

                ProvinceMealApplyCountStatisticsEntity entity = JSONParser.fromJson(response, ProvinceMealApplyCountStatisticsEntity.class);
                if (entity.getCode().equals("10000")) {
                    provinceMealApplyCountStatistics = entity.getData();
                    tv_pressure_meal_count.setText(provinceMealApplyCountStatistics.getPressureCount());
                    tv_glucose_meal_count.setText(provinceMealApplyCountStatistics.getGlucoseCount());
                    tv_basics_system_count.setText(provinceMealApplyCountStatistics.getBaseSystemCount());
                    tv_disease_system_count.setText(provinceMealApplyCountStatistics.getDiseaseSystemCount());
                    Log.d("------------------", "onSuccess: provinceMealApplyCountStatistics" + provinceMealApplyCountStatistics.getPressureCount());
                } else {
                    ToastUtils.showToast(activity, entity.getMessage());
                }
            }

            @Override
            public void onFinish() {
                // Runs whatever the result, so the pull-to-refresh spinner always stops.
                srl_data.setRefreshing(false);
            }
        });
    }

    /**
     * Stores the range only; nothing is requested until getMealCountStatistics is called.
     */
    public void setStartEndTime(String startTime, String endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }


    /*******************
     * 经营部列表 adapter
     **********************************/
    private class StatisticsQueryAdapter extends BaseQuickAdapter<AgencyShopList, BaseViewHolder> {

        /**
         * Wraps the fragment's own list, so rows added to or cleared from that list appear after a
         * notify.
         */
        public StatisticsQueryAdapter(@Nullable List<AgencyShopList> data) {
            super(R.layout.item_company_name, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, AgencyShopList data) {
            // Both branches set the same name-and-count text; only the colour differs, with
            // colorMain for the selected row and colorTitle for the rest.
            if (data.isSelected()) {
                holder.setText(R.id.tv_company_name, Constant.getCompanyName(data.getVirtualShop().getShopName(), String.valueOf(data.getCount())));
                holder.setTextColor(R.id.tv_company_name, getResources().getColor(R.color.colorMain));
            } else {
                holder.setText(R.id.tv_company_name, Constant.getCompanyName(data.getVirtualShop().getShopName(), String.valueOf(data.getCount())));
                holder.setTextColor(R.id.tv_company_name, getResources().getColor(R.color.colorTitle));
            }

        }
    }
}
