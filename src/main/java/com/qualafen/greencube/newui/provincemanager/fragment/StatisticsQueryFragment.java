/*
 * Loads the four usage counts for either the user's whole shop or one chosen company, and lists
 * companies that can be filtered by city. The query inputs live in fields (oneOrAllType, shopId,
 * startTime, endTime, cityId); initParamMananger resets them to "all", the user's shop and today.
 * Tapping a company switches to single-company mode with that company's shop id and queries again.
 * Choosing a city reloads the company list, and pull-to-refresh resets everything and reloads. The
 * parent sets dates through setStartEndTime and then calls getMealCountStatistics. The shown
 * requests go through NetWorkUtil.requestForm and treat code "10000" as success.
 */
package com.qualafen.greencube.newui.provincemanager.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

//统计查询
public class StatisticsQueryFragment extends BaseFragment {


    private View view;
    private StatisticsQueryAdapter adapter;
    private List<AgencyShopList> companyList = new ArrayList<>();
    private UserInfo userInfo;
    private TextView tv_area_choose;//地区选择
    private RecyclerView rv_list;//公司列表
    private SwipeRefreshLayout srl_data;//刷新
    private TextView tv_pressure_meal_count;//压力套餐统计
    private TextView tv_glucose_meal_count;//血糖套餐统计
    private TextView tv_basics_system_count;//基础体检系统
    private TextView tv_disease_system_count;//疾病管理系统
    private ProvinceMealApplyCountStatistics provinceMealApplyCountStatistics;
    private ShowCityListPopup showCityListPopup;
    /**
     * "0" is the all mode sent as oneOrAll; onItemClick switches it to "1" for a single company.
     */
    private String oneOrAllType = "0";//全部
    private String shopId;
    private String startTime;
    private String endTime;
    /**
     * Empty means no city filter, and showCompanyList then omits dictionariesId.
     */
    private String cityId = "";
    private TextView tv_company_name;
    private TextView tv_title;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_statistics_query, container, false);
        // Must be read before initParamMananger, which takes shopId from it, and before initView,
        // which puts the shop name in the title.
        userInfo = LoginApi.getInstance().getUserInfo();
        initParamMananger();
        initView();
        initData();

        return view;
    }

    private void initParamMananger() {
        oneOrAllType = "0";//默认是全部
        shopId = userInfo.getShopId();
        // Both ends default to today. getMealCountStatistics appends " 00:00:00" and " 23:59:59",
        // so these are expected to be date-only strings and the default range covers one day.
        startTime = DateUtils.getCurrentTime();
        endTime = DateUtils.getCurrentTime();

    }

    @Override
    public void onResume() {
        super.onResume();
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
        tv_title.setText("【注："+userInfo.getShopName()+"今日收到的用量申请合计】");
        rv_list.setHasFixedSize(true);
        // The adapter wraps this same companyList instance; showCompanyList changes it in place
        // with clear and addAll, so a notify is enough to show new rows.
        adapter = new StatisticsQueryAdapter(companyList);
        rv_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_list.setAdapter(adapter);
        adapter.setOnItemClickListener(onItemClickListener);

        // Fetches the city list from the server on every tap before the popup opens.
        tv_area_choose.setOnClickListener((View) -> {
            getCityList();
        });
        srl_data.setColorSchemeResources(R.color.colorMain);
        // Clears the city filter and restores the defaults, including dates set earlier by the
        // parent's dialog, then reloads the counts and the full list; getMealCountStatistics'
        // onFinish stops the spinner.
        srl_data.setOnRefreshListener(() -> {
            cityId = "";
            initParamMananger();
            initData();
        });
    }


    private void getCityList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("shopId", userInfo.getShopId());
        NetWorkUtil.getNetWorkUtil().requestForm(getContext(), "http://203.0.113.10:9012/app/virtualShop/side/getConditionCity", params, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String value) {
                CityListByCompanyEntity entity = JSONParser.fromJson(value, CityListByCompanyEntity.class);
                if (entity.getCode().equals("10000")) {
                    showCityListDialog(entity.getData());
                } else {
                    ToastUtils.showToast(getContext(), entity.getMessage());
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


    private void showCityListDialog(List<CityListByCompany> data) {

        // A new popup is built each time the city list arrives, anchored to tv_area_choose.
        showCityListPopup = ShowCityListPopup.create(getActivity());
        showCityListPopup.setCityListByCompanies(data);
        showCityListPopup.showAtAnchorView(tv_area_choose, 2, 0, DisplayUtil.dip2px(activity, -2), 0);
        showCityListPopup.setOnClickListener((CityListByCompany company) -> {
            // Picking the entry named 全部 also resets to whole-shop mode and reloads the counts;
            // every choice, this one included, sets cityId to the entry's id and reloads the
            // company list with that filter.
            if("全部".equals(company.getName())){
                oneOrAllType = "0";
                shopId = userInfo.getShopId();
                getMealCountStatistics();
            }
            cityId = company.getId();
            showCompanyList();
        });
    }

    BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            StatisticsQueryAdapter pos = (StatisticsQueryAdapter) adapter;

            oneOrAllType = "1";

            // Marks only the tapped row as selected; convert colours the selected row with
            // colorMain and the others with colorTitle.
            for (int i = 0; i < companyList.size(); i++) {
                if (i == position) {
                    companyList.get(position).setSelected(true);
                } else {
                    companyList.get(i).setSelected(false);
                }
            }
            pos.notifyDataSetChanged();
            pos.notifyItemRangeChanged(0, adapter.getItemCount());
            //查询公司的用量统计
            shopId = companyList.get(position).getVirtualShop().getId();
            getMealCountStatistics();

        }
    };

    private void showCompanyList() {
        HashMap<String, String> params = new HashMap<>();
        if(!TextUtils.isEmpty(cityId)){
            params.put("dictionariesId", cityId);
        }
        params.put("userId", userInfo.getId());
        params.put("shopId", userInfo.getShopId());

        NetWorkUtil.getNetWorkUtil().requestForm(getActivity(), "http://203.0.113.10:9012/app/pharmacyUser/getNeedChild", params, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String value) {
                CompanyListEntity entity = JSONParser.fromJson(value, CompanyListEntity.class);
                // A null or unsuccessful response leaves the list untouched; only a non-null
                // entity with another code shows its message.
                if (entity != null && "10000".equals(entity.getCode())) {
                    if(entity!=null&&entity.getData()!=null){
                        companyList.clear();
                        companyList.addAll(entity.getData().getVirtualShopList());
                        adapter.notifyDataSetChanged();
                    }
                } else if (entity != null) {
                    ToastUtils.showToast(getActivity(), entity.getMessage());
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
        adapter.notifyDataSetChanged();
        // The counts and list requests are started independently, so their callbacks may arrive in
        // either order.
        getMealCountStatistics();
        showCompanyList();
    }

    //统计查询
    public void getMealCountStatistics() {

        // Params are read from the fields at call time, so callers must set mode, shopId and dates
        // before calling.
        HashMap<String, String> params = new HashMap<>();
        params.put("oneOrAll", oneOrAllType);
        params.put("shopId", shopId);
        params.put("startTime", startTime + " 00:00:00");
        params.put("endTime", endTime + " 23:59:59");
        NetWorkUtil.getNetWorkUtil().requestForm(getActivity(), "http://203.0.113.10:9012/app/mealApplication/usageStatistics", params, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String value) {
                ProvinceMealApplyCountStatisticsEntity entity = JSONParser.fromJson(value, ProvinceMealApplyCountStatisticsEntity.class);
                if (entity.getCode().equals("10000")) {
                    provinceMealApplyCountStatistics = entity.getData();
                    tv_pressure_meal_count.setText(provinceMealApplyCountStatistics.getPressureCount());
                    tv_glucose_meal_count.setText(provinceMealApplyCountStatistics.getGlucoseCount());
                    tv_basics_system_count.setText(provinceMealApplyCountStatistics.getBaseSystemCount());
                    tv_disease_system_count.setText(provinceMealApplyCountStatistics.getDiseaseSystemCount());
                } else {
                    ToastUtils.showToast(activity, entity.getMessage());
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                // Stops the pull-to-refresh spinner; showCompanyList's onFinish does not touch it.
                srl_data.setRefreshing(false);

            }
        });
    }


    /**
     * Only stores the range and does not query; ApplyForDosageFragment calls
     * getMealCountStatistics after it.
     */
    public void setStartEndTime(String startTimeDate, String endTimeDate) {
        startTime = startTimeDate;
        endTime = endTimeDate;
    }

    private class StatisticsQueryAdapter extends BaseQuickAdapter<AgencyShopList, BaseViewHolder> {

        public StatisticsQueryAdapter(@Nullable List<AgencyShopList> data) {
            super(R.layout.item_company_name, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AgencyShopList item) {
            // Both branches set the same text from the shop name and count; only the colour
            // differs.
            if (item.isSelected()) {
                helper.setText(R.id.tv_company_name, Constant.getCompanyName(item.getVirtualShop().getShopName(), String.valueOf(item.getCount())));
                helper.setTextColor(R.id.tv_company_name, getResources().getColor(R.color.colorMain));
            } else {
                helper.setText(R.id.tv_company_name, Constant.getCompanyName(item.getVirtualShop().getShopName(), String.valueOf(item.getCount())));
                helper.setTextColor(R.id.tv_company_name, getResources().getColor(R.color.colorTitle));
            }

        }
    }
}
