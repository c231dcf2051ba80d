/*
 * Builds a dashboard of counts for the logged-in user and refreshes it from several server
 * requests. onCreateView inflates the layout and initView binds the views, click handlers and
 * userInfo. initData then starts six form requests, and each success callback parses JSON and
 * either stores or paints its result, or toasts the server message on any other code. Shared
 * fields hold the latest meal, consult and order results and the selected tab indices, so the show
 * methods can repaint from cache when a tab is tapped. Popups chain from the setting button
 * through a type choice and a city choice to one of two dialogs.
 */
package com.qualafen.greencube.newui.provincemanager.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.greencube.base.UnusualPeopleCount;
import com.qualafen.greencube.base.UnusualPeopleCountEntity;
import com.qualafen.greencube.entity.ConsultCount;
import com.qualafen.greencube.entity.ConsultCountEntity;
import com.qualafen.greencube.entity.MedicineOrderStatistics;
import com.qualafen.greencube.entity.MedicineOrderStatisticsEntity;
import com.qualafen.greencube.entity.ProvinceMealCountStatistics;
import com.qualafen.greencube.entity.ProvinceMealCountStatisticsEntity;
import com.qualafen.greencube.entity.UserEquityStatistics;
import com.qualafen.greencube.entity.UserEquityStatisticsEntity;
import com.qualafen.greencube.newui.dialog.CompanyListDialog;
import com.qualafen.greencube.newui.dialog.ProvinceConfigurationMealDialog;
import com.qualafen.greencube.newui.pharmacydoctorclient.CompanyDetailActivity;
import com.qualafen.medicinestore.R;
import com.free.commonlibrary.base.BaseFragment;
import com.free.commonlibrary.dialog.ChooseBatchInfoListPopup;
import com.free.commonlibrary.dialog.PopupWindowUtils;
import com.free.commonlibrary.dialog.ShowCityListPopup;
import com.free.commonlibrary.dialog.ShowProvinceTypePopup;
import com.free.commonlibrary.entity.CityListByCompany;
import com.free.commonlibrary.entity.CityListByCompanyEntity;
import com.free.commonlibrary.entity.CompanyPeopleList;
import com.free.commonlibrary.entity.CompanyPeopleListEntity;
import com.free.commonlibrary.entity.UserInfo;
import com.free.commonlibrary.utils.Constant;
import com.free.commonlibrary.utils.DisplayUtil;
import com.free.commonlibrary.utils.JSONParser;
import com.free.commonlibrary.utils.LoginApi;
import com.free.commonlibrary.utils.NetWorkUtil;
import com.free.commonlibrary.utils.NumberUtils;
import com.free.commonlibrary.utils.ToastUtils;
import com.free.commonlibrary.view.GridItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements View.OnClickListener so one onClick switch serves the tappable views registered in
 * initView; pull-to-refresh instead calls initData directly through a lambda.
 */
public class ProvinceHomeFragment extends BaseFragment implements View.OnClickListener {
    private View view;
    /**
     * tv_gross, tv_used and tv_residue act as the three meal tabs, and showMealCountState owns
     * their selected state.
     */
    private TextView tv_residue, tv_gross, tv_used;

    private SwipeRefreshLayout srl_data;
    private TextView tv_basics_meal_count, tv_disease_system_count, tv_doctor_consult_count, tv_district_count, tv_chain_count;
    private TextView tv_disease_meal_count, tv_drug_store_count, tv_client_count, tv_company_setting, tv_base_title, tv_client_type;

    private View view_area;
    private LinearLayout ll_valid_until;
    private LinearLayout ll_area;

    private RecyclerView rv_people_list;
    private TextView tv_company_name;
    private RelativeLayout equity_classification;
    private TextView equity_classification_tv;
    private TextView tv_user_equity_people_count, tv_user_equity_money;

    /**
     * These six counters are shared by the consult view and the order view, so whichever of those
     * two is painted last decides their contents.
     */
    private TextView tv_salesclerk_statistics_count, tv_pharmacist_statistics_count, tv_doctor_statistics_count;
    private TextView tv_today_salesclerk_statistics_count, tv_today_pharmacist_statistics_count, tv_today_doctor_statistics_count;
    private TextView tv_unusual_glucose_count, tv_unusual_pressure_count;
    /**
     * These two tabs decide which statistics fill the six shared counters; after any tap exactly
     * one of them is selected.
     */
    private TextView tv_consult_statistics, tv_order_statistics;
    private PeopleListAdapter adapter;
    /**
     * Backing list for PeopleListAdapter, cleared and refilled in place on each successful
     * staff-list response.
     */
    private List<CompanyPeopleList> list = new ArrayList<>();

    /**
     * Last meal-count payload; it stays null until the first successful response, and while it is
     * null showMealCountState paints zeros.
     */
    private ProvinceMealCountStatistics provinceMealCountStatistics;
    private UserInfo userInfo;
    /**
     * Value taken from the type popup's picked item; "0" sends a later city pick to the
     * configuration dialog and any other value sends it to the company list.
     */
    private String chooseType = "0";
    private ShowProvinceTypePopup showProvinceTypePopup;
    private ShowCityListPopup showCityListPopup;
    /**
     * Empty means no batch filter, because getMealCountStatistics adds batchId only when it is
     * non-empty; a null pick in the batch popup resets it to empty.
     */
    private String batchId = "";

    private ChooseBatchInfoListPopup chooseBatchInfoListPopup;
    /**
     * Chooses the meal-count group: 0 uses the all-count getters with tv_gross, 1 uses the used
     * getters with tv_used, and 2 uses the unused getters with tv_residue; any other value shows
     * "0" everywhere with no tab selected.
     */
    private int chooseSystemType = 0;//default total meal count

    /**
     * City id from the last city popup pick, passed as the "cityId" argument to whichever dialog
     * follows.
     */
    private String cityId = "";
    /**
     * Cumulative and today consult results, filled by two chained requests and read together by
     * showConsultStatistics.
     */
    private ConsultCount consultCount, todayConsultCount;
    /**
     * Last order-statistics payload; it is painted only while the order tab is selected.
     */
    private MedicineOrderStatistics medicineOrderStatistics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view field must be set before initView, which finds every child through it.
        view = inflater.inflate(R.layout.fragment_province_manager, container, false);
        initView();
        // initView must run first because it sets userInfo and adapter, and every request started
        // here dereferences them.
        initData();
        return view;
    }

    @Override
    public void initView() {
        tv_basics_meal_count = view.findViewById(R.id.tv_basics_meal_count);
        tv_disease_system_count = view.findViewById(R.id.tv_disease_system_count);
        tv_doctor_consult_count = view.findViewById(R.id.tv_doctor_consult_count);
        tv_disease_meal_count = view.findViewById(R.id.tv_disease_meal_count);
        tv_drug_store_count = view.findViewById(R.id.tv_drug_store_count);
        tv_client_count = view.findViewById(R.id.tv_client_count);
        tv_district_count = view.findViewById(R.id.tv_district_count);
        tv_chain_count = view.findViewById(R.id.tv_chain_count);

        tv_gross = view.findViewById(R.id.tv_gross);
        tv_used = view.findViewById(R.id.tv_used);
        tv_residue = view.findViewById(R.id.tv_residue);

        view_area = view.findViewById(R.id.view_area);
        ll_area = view.findViewById(R.id.ll_area);
        tv_base_title = view.findViewById(R.id.tv_base_title);
        tv_client_type = view.findViewById(R.id.tv_client_type);
        rv_people_list = view.findViewById(R.id.rv_people_list);
        tv_company_setting = view.findViewById(R.id.tv_company_setting);
        srl_data = view.findViewById(R.id.srl_data);
        ll_valid_until = view.findViewById(R.id.ll_valid_until);
        equity_classification_tv = view.findViewById(R.id.equity_classification_tv);
        tv_user_equity_people_count = view.findViewById(R.id.tv_user_equity_people_count);
        tv_user_equity_money = view.findViewById(R.id.tv_user_equity_money);
        equity_classification = view.findViewById(R.id.equity_classification);
        tv_company_name = view.findViewById(R.id.tv_company_name);

        tv_salesclerk_statistics_count = view.findViewById(R.id.tv_salesclerk_statistics_count);
        tv_pharmacist_statistics_count = view.findViewById(R.id.tv_pharmacist_statistics_count);
        tv_doctor_statistics_count = view.findViewById(R.id.tv_doctor_statistics_count);
        tv_today_salesclerk_statistics_count = view.findViewById(R.id.tv_today_salesclerk_statistics_count);
        tv_today_pharmacist_statistics_count = view.findViewById(R.id.tv_today_pharmacist_statistics_count);
        tv_today_doctor_statistics_count = view.findViewById(R.id.tv_today_doctor_statistics_count);
        tv_unusual_glucose_count = view.findViewById(R.id.tv_unusual_glucose_count);
        tv_unusual_pressure_count = view.findViewById(R.id.tv_unusual_pressure_count);
        tv_consult_statistics = view.findViewById(R.id.tv_consult_statistics);
        tv_order_statistics = view.findViewById(R.id.tv_order_statistics);

        srl_data.setColorSchemeResources(R.color.colorMain);
        // Refresh reruns all six requests, but only the staff-list request stops the spinner in
        // its onFinish, so the indicator ends with that request whatever state the others are in.
        srl_data.setOnRefreshListener(() -> initData());
        tv_client_type.setVisibility(View.VISIBLE);
        // userInfo is read once here, and every later request and popup reads it from this field;
        // getUserType() is dereferenced just below, so a user type is required.
        userInfo = LoginApi.getInstance().getUserInfo();

        // For the user type equal to this fixed string, the area strip and its divider are hidden;
        // every other type shows them.
        if (userInfo.getUserType().equals("\u533a\u57df\u7ba1\u7406\u7aef")) {
            view_area.setVisibility(View.GONE);
            ll_area.setVisibility(View.GONE);
        } else {
            view_area.setVisibility(View.VISIBLE);
            ll_area.setVisibility(View.VISIBLE);
        }
        String title = Constant.getPageTitleByLoginType(userInfo.getUserType());
        tv_base_title.setText(title);

        adapter = new PeopleListAdapter(list);
        // Two-column grid whose dividers use the px_1 dimension in both directions and the
        // colorDiv colour, with setShowLastLine(false) passed to the builder.
        GridLayoutManager SeventDayManager = new GridLayoutManager(activity, 2);
        GridItemDecoration SevenDayDecoration = new GridItemDecoration.Builder(activity).setHorizontalSpan(R.dimen.px_1).setVerticalSpan(R.dimen.px_1).setColorResource(R.color.colorDiv).setShowLastLine(false).build();
        rv_people_list.addItemDecoration(SevenDayDecoration);
        rv_people_list.setLayoutManager(SeventDayManager);
        rv_people_list.setAdapter(adapter);

        tv_company_setting.setOnClickListener(this);
        ll_valid_until.setOnClickListener(this);
        equity_classification.setOnClickListener(this);
        tv_consult_statistics.setOnClickListener(this);
        tv_order_statistics.setOnClickListener(this);
        tv_client_type.setOnClickListener(this);

        // The three meal tabs share onClick, where each one only switches chooseSystemType and
        // repaints from the cached payload without a network call.
        tv_gross.setOnClickListener(this);
        tv_used.setOnClickListener(this);
        tv_residue.setOnClickListener(this);

        // Initial tab state: the consult tab and the gross meal tab start selected, which matches
        // chooseSystemType 0 and the isSelected checks in showConsultStatistics and
        // showMedicineOrderStatistics.
        tv_consult_statistics.setSelected(true);
        tv_gross.setSelected(true);
    }

    /**
     * Shows the batch popup under ll_valid_until for the user's shop. A pick sets batchId, or
     * clears it on null, then resets the meal tab to total and refetches only the meal counts.
     */
    private void ShowBatchListDialog() {
        // A new popup is created on every tap and stored in the field, replacing any earlier
        // reference.
        chooseBatchInfoListPopup = ChooseBatchInfoListPopup.create(getActivity(), userInfo.getShopId());
        chooseBatchInfoListPopup.showAtAnchorView(ll_valid_until, 2, 0, DisplayUtil.dip2px(activity, -2), 0);
        chooseBatchInfoListPopup.setOnClickListener((batchList) -> {
            if (batchList != null) {
                batchId = batchList.getId();
            } else {
                batchId = "";
            }
            // Resetting to 0 makes the refetched data open on the gross tab, because
            // showMealCountState reselects the tab from this value.
            chooseSystemType = 0;
            getMealCountStatistics();
        });
    }

    /**
     * First step of the setting chain: the type popup, anchored on tv_company_setting.
     */
    private void showProvinceTypeDialog() {
        showProvinceTypePopup = ShowProvinceTypePopup.create(getActivity());
        showProvinceTypePopup.showAtAnchorView(tv_company_setting, 2, 0, DisplayUtil.dip2px(activity, -2), 0);
        showProvinceTypePopup.setOnClickListener((sexList) -> {
            chooseType = sexList.getSex();
            // The chain stops with a toast only when all of these hold: the picked value is "0",
            // the user type equals the fixed string also checked in initView, and
            // getHaveFatherShop() is the text "true". TextUtils.isEmpty guards that last equals
            // call against null, and any other combination goes on to getCityList.
            if (chooseType.equals("0") && userInfo.getUserType().equals("\u533a\u57df\u7ba1\u7406\u7aef") && !TextUtils.isEmpty(userInfo.getHaveFatherShop()) && userInfo.getHaveFatherShop().equals("true")) {
                ToastUtils.showToast(activity, "\u60a8\u6ca1\u6709\u914d\u7f6e\u5957\u9910\u6743\u9650");
            } else {
                getCityList();
            }
        });
    }

    /**
     * Fetches the cities for the user's shop and opens the city popup with them; on a non-success
     * code it only toasts, and the chain ends there.
     */
    private void getCityList() {
        Map<String, String> map = new HashMap<>();
        map.put("shopId", userInfo.getShopId());
        NetWorkUtil.getNetWorkUtil().requestForm(getContext(), "http://203.0.113.10:9012/app/virtualShop/side/getConditionCity", map, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                CityListByCompanyEntity cityListByCompanyEntity = JSONParser.fromJson(data, CityListByCompanyEntity.class);
                // Only the success code opens the popup, and the returned list is passed on as it
                // is.
                if (cityListByCompanyEntity.getCode().equals("10000")) {
                    showCityListDialog(cityListByCompanyEntity.getData());
                } else {
                    ToastUtils.showToast(getContext(), cityListByCompanyEntity.getMessage());
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Shows the city popup on the same anchor as the type popup. The picked id is saved in cityId
     * before branching on chooseType, which still holds the value set by the type popup.
     */
    private void showCityListDialog(List<CityListByCompany> data) {
        showCityListPopup = ShowCityListPopup.create(getActivity());
        showCityListPopup.setCityListByCompanies(data);
        showCityListPopup.showAtAnchorView(tv_company_setting, 2, 0, DisplayUtil.dip2px(activity, -2), 0);
        // The listener runs once for each pick, so every selection opens a new dialog.
        showCityListPopup.setOnClickListener((bean) -> {
            cityId = bean.getId();
            if (chooseType.equals("0")) {//省级可配置
                setProvinceMealDialog();
            } else {
                showCompanyListDialog();
            }
        });
    }

    /**
     * Opens the configuration dialog as a DialogFragment with the animated style, and cityId is
     * the only argument it receives.
     */
    private void setProvinceMealDialog() {
        ProvinceConfigurationMealDialog dialogFragment = new ProvinceConfigurationMealDialog();
        dialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyleAnim);
        Bundle bundle = new Bundle();
        bundle.putString("cityId", cityId);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(getFragmentManager(), "");
    }

    /**
     * Opens the full-screen company list for cityId. The item listener is attached after show().
     */
    private void showCompanyListDialog() {
        CompanyListDialog companyListDialog = new CompanyListDialog();
        companyListDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFullScreen);
        Bundle bundle = new Bundle();
        bundle.putString("cityId", cityId);
        companyListDialog.setArguments(bundle);
        companyListDialog.show(getFragmentManager(), "");
        companyListDialog.setOnItemClickListener(companyList -> {
            // Dismisses the list first so it does not stay open behind the company detail screen
            // opened with the picked item.
            companyListDialog.dismiss();
            CompanyDetailActivity.goCompanyDetailActivity(activity, companyList);
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_company_setting:
                showProvinceTypeDialog();
                break;
            case R.id.ll_valid_until:
                ShowBatchListDialog();
                break;
            case R.id.equity_classification://权益分类统计
                showEquityClassificationDialog();
                break;

            case R.id.tv_consult_statistics://问诊统计

                // Both selection flags are flipped before repainting because each show method
                // paints only when its own tab is selected, and the two write the same six
                // TextViews.
                tv_order_statistics.setSelected(false);
                tv_consult_statistics.setSelected(true);
                showConsultStatistics();
                break;

            case R.id.tv_order_statistics:

                tv_order_statistics.setSelected(true);
                tv_consult_statistics.setSelected(false);
                showMedicineOrderStatistics();
                break;
            // For the meal tabs only the index changes; showMealCountState clears all three
            // selections and reselects one from it.
            case R.id.tv_gross:
                chooseSystemType = 0;
                showMealCountState();
                break;
            case R.id.tv_used:
                chooseSystemType = 1;
                showMealCountState();
                break;
            case R.id.tv_residue:
                chooseSystemType = 2;
                showMealCountState();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the shared equity-range popup anchored on equity_classification and passes the chosen
     * min and max strings straight to getPeopleCountByMoney.
     */
    private void showEquityClassificationDialog() {

        PopupWindowUtils.getInstance().show(getActivity(), equity_classification).setOnClickListener(((minEquity, maxEquity) -> {
            //筛选数据
            getPeopleCountByMoney(minEquity, maxEquity);

        }));

    }

    /**
     * Starts every dashboard request at once. They do not wait for each other and may finish in
     * any order, so each callback updates only its own views; the exception is the today consult
     * request, which is sent only after the cumulative one succeeds.
     */
    @Override
    public void initData() {
        getCompanyPeopleList();
        getMealCountStatistics();
        getUserEquityCount();
        getMeasureExceptionCount();
        getTotalConsultStatistics();
        getMedicineOrderStatistics();
    }

    /**
     * Loads the user's staff list and shop name; its onFinish is the only callback in this class
     * that stops the refresh indicator.
     */
    private void getCompanyPeopleList() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userInfo.getId());
        map.put("shopId", userInfo.getShopId());
        NetWorkUtil.getNetWorkUtil().requestForm(getActivity(), "http://203.0.113.10:9012/app/salesclerkInfo/salesclerkInfoListByUserId", map, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                CompanyPeopleListEntity companyPeopleListEntity = JSONParser.fromJson(data, CompanyPeopleListEntity.class);
                if (companyPeopleListEntity.getCode().equals("10000")) {
                    // The list is changed in place rather than replaced, and notifyDataSetChanged
                    // then asks the adapter to rebind every row.
                    list.clear();
                    list.addAll(companyPeopleListEntity.getData());
                    adapter.notifyDataSetChanged();
                    tv_company_name.setText(companyPeopleListEntity.getShopName());
                } else {
                    ToastUtils.showToast(activity, companyPeopleListEntity.getMessage());
                }
            }

            @Override
            public void onFinish() {
                srl_data.setRefreshing(false);
            }
        });
    }

    private void getMealCountStatistics() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userInfo.getId());
        map.put("shopId", userInfo.getShopId());
        // TextUtils.isEmpty treats null and "" alike, so either case leaves the key out of the
        // request instead of sending an empty value.
        if (!TextUtils.isEmpty(batchId)) {
            map.put("batchId", batchId);
        }

        String url;
        // Users whose type equals this fixed string go to one meal-count endpoint and all others
        // go to another; both get the same parameters and parse into the same entity type.
        if (userInfo.getUserType().equals("\u7701\u7ea7\u7ba1\u7406\u7aef")) {
            url = "http://203.0.113.10:9012/app/batchMealRelation/mealCountToProvince";
        } else {
            url = "http://203.0.113.10:9012/app/batchMealRelation/mealCountToOther";
        }
        NetWorkUtil.getNetWorkUtil().requestForm(getActivity(), url, map, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                ProvinceMealCountStatisticsEntity provinceMealCountStatisticsEntity = JSONParser.fromJson(data, ProvinceMealCountStatisticsEntity.class);
                if (provinceMealCountStatisticsEntity.getCode().equals("10000")) {
                    provinceMealCountStatistics = provinceMealCountStatisticsEntity.getData();
                    // Repaints with the current chooseSystemType, so a refresh keeps the tab the
                    // user had open; only a batch pick resets it to 0 beforehand.
                    showMealCountState();
                } else {
                    ToastUtils.showToast(activity, provinceMealCountStatisticsEntity.getMessage());
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Every value starts at "0" so that missing data shows zero. All three tabs are cleared, then
     * chooseSystemType picks the getter group and the tab to reselect. Example: with index 1 and a
     * loaded payload, the used counts are shown and only tv_used is selected; with a null payload,
     * eight zeros are shown and tv_used is still selected.
     */
    private void showMealCountState() {
        String basics_system_count = "0";
        String disease_count = "0";
        String doctor_consult = "0";
        String disease_meal = "0";
        String drug_store = "0";
        String client_count = "0";
        String district_count = "0";
        String chain_count = "0";

        tv_gross.setSelected(false);
        tv_used.setSelected(false);
        tv_residue.setSelected(false);


        switch (chooseSystemType) {
            case 0://总共
                if (provinceMealCountStatistics != null) {
                    basics_system_count = provinceMealCountStatistics.getAllBaseSystemCount();
                    disease_count = provinceMealCountStatistics.getAllDiseaseSystemCount();
                    doctor_consult = provinceMealCountStatistics.getAllDoctorConsultationCount();
                    disease_meal = provinceMealCountStatistics.getAllDiseaseMealCount();
                    chain_count = provinceMealCountStatistics.getAllChainPharmacyCount();
                    drug_store = provinceMealCountStatistics.getAllPharmacyCount();
                    client_count = provinceMealCountStatistics.getAllUserCount();
                    district_count = provinceMealCountStatistics.getAllRegionCount();
                }
                tv_gross.setSelected(true);
                break;
            case 1://已使用
                if (provinceMealCountStatistics != null) {
                    basics_system_count = provinceMealCountStatistics.getUsedBaseSystemCount();
                    disease_count = provinceMealCountStatistics.getUsedDiseaseSystemCount();
                    doctor_consult = provinceMealCountStatistics.getUsedDoctorConsultationCount();
                    disease_meal = provinceMealCountStatistics.getUsedDiseaseMealCount();
                    chain_count = provinceMealCountStatistics.getUsedChainPharmacyCount();
                    drug_store = provinceMealCountStatistics.getUsedPharmacyCount();
                    client_count = provinceMealCountStatistics.getUsedUserCount();
                    district_count = provinceMealCountStatistics.getUsedRegionCount();
                }
                tv_used.setSelected(true);
                break;
            case 2://未用

                if (provinceMealCountStatistics != null) {
                    basics_system_count = provinceMealCountStatistics.getUnusedBaseSystemCount();
                    disease_count = provinceMealCountStatistics.getUnusedDiseaseSystemCount();
                    doctor_consult = provinceMealCountStatistics.getUnusedDoctorConsultationCount();
                    disease_meal = provinceMealCountStatistics.getUnusedDiseaseMealCount();
                    chain_count = provinceMealCountStatistics.getUnusedChainPharmacyCount();
                    drug_store = provinceMealCountStatistics.getUnusedPharmacyCount();
                    client_count = provinceMealCountStatistics.getUnusedUserCount();
                    district_count = provinceMealCountStatistics.getUnusedRegionCount();
                }
                tv_residue.setSelected(true);
                break;
            default:
                break;
        }
        // All eight fields are written in every case, so switching tabs never leaves numbers from
        // the previous group.
        tv_basics_meal_count.setText(NumberUtils.parseNumber(basics_system_count));
        tv_disease_system_count.setText(NumberUtils.parseNumber(disease_count));
        tv_doctor_consult_count.setText(NumberUtils.parseNumber(doctor_consult));
        tv_disease_meal_count.setText(NumberUtils.parseNumber(disease_meal));
        tv_drug_store_count.setText(NumberUtils.parseNumber(drug_store));
        tv_chain_count.setText(NumberUtils.parseNumber(chain_count));
        tv_client_count.setText(NumberUtils.parseNumber(client_count));
        tv_district_count.setText(NumberUtils.parseNumber(district_count));
    }

    //问诊统计
    private void getTotalConsultStatistics() {
        // Cumulative consult counts. A non-null payload is stored and only then is the today
        // request sent, so a null payload leaves both results unchanged and nothing is repainted.
        Map<String, String> map = new HashMap<>();
        map.put("userId", userInfo.getId());
        NetWorkUtil.getNetWorkUtil().requestForm(getActivity(), "http://203.0.113.10:9012/app/totalmessage/getByUserId", map, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                ConsultCountEntity consultCountEntity = JSONParser.fromJson(data, ConsultCountEntity.class);
                if (consultCountEntity.getCode().equals("10000")) {
                    if (consultCountEntity.getData() != null) {
                        consultCount = consultCountEntity.getData();
                        getTodayConsultStatistics();
                    }
                } else {
                    ToastUtils.showToast(activity, consultCountEntity.getMessage());
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    //本日问诊统计
    private void getTodayConsultStatistics() {
        // Today's consult counts. A non-null payload is stored and the consult view is repainted;
        // this is the only path that paints consult data after a load.
        Map<String, String> map = new HashMap<>();
        map.put("userId", userInfo.getId());
        NetWorkUtil.getNetWorkUtil().requestForm(getActivity(), "http://203.0.113.10:9012/app/totalmessage/getTodayMessageByShopId", map, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                ConsultCountEntity consultCountEntity = JSONParser.fromJson(data, ConsultCountEntity.class);
                if (consultCountEntity.getCode().equals("10000")) {
                    if (consultCountEntity.getData() != null) {
                        todayConsultCount = consultCountEntity.getData();
                        showConsultStatistics();
                    }
                } else {
                    ToastUtils.showToast(activity, consultCountEntity.getMessage());
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Paints only while the consult tab is selected, so data that arrives while the order tab is
     * showing is kept and appears on the next consult tap. Each value falls back to "0" when its
     * source is null; for example, if cumulative data loaded but the today request failed, real
     * totals sit beside zero today counts.
     */
    private void showConsultStatistics() {
        if (tv_consult_statistics.isSelected()) {
            String d_yisheng = "0";
            String d_yaoshi = "0";
            String d_dianyuan = "0";

            String t_yisheng = "0";
            String t_yaoshi = "0";
            String t_dianyuan = "0";
            if (consultCount != null) {
                d_yisheng = consultCount.getYisheng();
                d_dianyuan = consultCount.getDianyuan();
                d_yaoshi = consultCount.getYaoshi();
            }
            if (todayConsultCount != null) {
                t_yisheng = todayConsultCount.getYisheng();
                t_yaoshi = todayConsultCount.getYaoshi();
                t_dianyuan = todayConsultCount.getDianyuan();
            }
            // Each role row pairs a cumulative value with a today value.
            tv_salesclerk_statistics_count.setText(NumberUtils.parseNumber(d_dianyuan));
            tv_today_salesclerk_statistics_count.setText(NumberUtils.parseNumber(t_dianyuan));

            tv_pharmacist_statistics_count.setText(NumberUtils.parseNumber(d_yaoshi));
            tv_today_pharmacist_statistics_count.setText(NumberUtils.parseNumber(t_yaoshi));

            tv_doctor_statistics_count.setText(NumberUtils.parseNumber(d_yisheng));
            tv_today_doctor_statistics_count.setText(NumberUtils.parseNumber(t_yisheng));
        }
    }

    /**
     * Fills the two abnormal-measurement counters from typed rows: type 0 goes to the pressure
     * view, type 1 to the glucose view, and other types are ignored. When a type appears twice the
     * later row wins, and when it is absent the view keeps its previous text.
     */
    private void getMeasureExceptionCount() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userInfo.getId());
        NetWorkUtil.getNetWorkUtil().requestForm(getActivity(), "http://203.0.113.10:9012/app/measurement/measurementException", map, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                UnusualPeopleCountEntity unusualPeopleCountEntity = JSONParser.fromJson(data, UnusualPeopleCountEntity.class);
                if (unusualPeopleCountEntity.getCode().equals("10000")) {
                    List<UnusualPeopleCount> unusualPeopleCountList = unusualPeopleCountEntity.getData();
                    if (unusualPeopleCountList != null && unusualPeopleCountList.size() > 0) {
                        for (int i = 0; i < unusualPeopleCountList.size(); i++) {
                            if (unusualPeopleCountList.get(i).getDISEASE_TYPE() == 0) {
                                // The amount is turned into text by string concatenation, without
                                // the parseNumber step the other counters use.
                                tv_unusual_pressure_count.setText(unusualPeopleCountList.get(i).getAmount() + "");
                            } else if (unusualPeopleCountList.get(i).getDISEASE_TYPE() == 1) {
                                tv_unusual_glucose_count.setText(unusualPeopleCountList.get(i).getAmount() + "");
                            }
                        }
                    }
                } else {
                    ToastUtils.showToast(activity, unusualPeopleCountEntity.getMessage());
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Needs both a loaded payload and the order tab selected; otherwise the shared counters are
     * left as they are.
     */
    private void showMedicineOrderStatistics() {
        if (medicineOrderStatistics != null && tv_order_statistics.isSelected()) {
            tv_salesclerk_statistics_count.setText(NumberUtils.parseNumber(medicineOrderStatistics.getSalesclerkCount()));
            tv_today_salesclerk_statistics_count.setText(NumberUtils.parseNumber(medicineOrderStatistics.getTodaySalesclerkCount()));
            tv_pharmacist_statistics_count.setText(NumberUtils.parseNumber(medicineOrderStatistics.getPharmacistCount()));
            tv_today_pharmacist_statistics_count.setText(NumberUtils.parseNumber(medicineOrderStatistics.getTodayPharmacistCount()));
            tv_doctor_statistics_count.setText(NumberUtils.parseNumber(medicineOrderStatistics.getDoctorCount()));
            tv_today_doctor_statistics_count.setText(NumberUtils.parseNumber(medicineOrderStatistics.getTodayDoctorCount()));
        }
    }

    /**
     * Stores the payload even when it is null and paints only if the order tab is selected at that
     * moment; showMedicineOrderStatistics repeats that check and also skips a null payload.
     */
    private void getMedicineOrderStatistics() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userInfo.getId());
        NetWorkUtil.getNetWorkUtil().requestForm(getActivity(), "http://203.0.113.10:9012/app/medicineOrder/addMedicineOrder", map, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                MedicineOrderStatisticsEntity medicineOrderStatisticsEntity = JSONParser.fromJson(data, MedicineOrderStatisticsEntity.class);
                if (medicineOrderStatisticsEntity.getCode().equals("10000")) {
                    medicineOrderStatistics = medicineOrderStatisticsEntity.getData();
                    if (tv_order_statistics.isSelected()) {
                        showMedicineOrderStatistics();
                    }
                } else {
                    ToastUtils.showToast(activity, medicineOrderStatisticsEntity.getMessage());
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Fills the overall equity counters: the people count gets a fixed suffix after formatting,
     * and the money total is formatted on its own.
     */
    private void getUserEquityCount() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userInfo.getId());
        NetWorkUtil.getNetWorkUtil().requestForm(activity, "http://203.0.113.10:9012/app/userEquityRecord/userEquityStatistics"
                , map, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                UserEquityStatisticsEntity userEquityStatisticsEntity = JSONParser.fromJson(data, UserEquityStatisticsEntity.class);
                if (userEquityStatisticsEntity.getCode().equals("10000")) {
                    UserEquityStatistics userEquityStatistics = userEquityStatisticsEntity.getData();
                    if (userEquityStatistics != null) {
                        tv_user_equity_people_count.setText(NumberUtils.parseNumber(userEquityStatistics.getEquityTotalPeople()) + "\u4eba");
                        tv_user_equity_money.setText(NumberUtils.parseNumber(userEquityStatistics.getEquityStatistics()));
                    }
                } else {
                    ToastUtils.showToast(activity, userEquityStatisticsEntity.getMessage());
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Re-queries with the popup's min and max strings exactly as given, plus userId. The result
     * overwrites only the label on the filter row, so the overall counters from getUserEquityCount
     * stay as they were.
     */
    private void getPeopleCountByMoney(String minEquity, String maxEquity) {
        Map<String, String> map = new HashMap<>();
        map.put("minEquity", minEquity);
        map.put("maxEquity", maxEquity);
        map.put("userId", userInfo.getId());
        NetWorkUtil.getNetWorkUtil().requestForm(activity, "http://203.0.113.10:9012/app/physicalShop/side/equityClassificationStatistics"
                , map, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                // The range response is parsed into the same entity type as the overall
                // statistics, and only getEquityTotalPeople is read from it.
                UserEquityStatisticsEntity userEquityStatisticsEntity = JSONParser.fromJson(data, UserEquityStatisticsEntity.class);
                if (userEquityStatisticsEntity.getCode().equals("10000")) {

                    UserEquityStatistics userEquityStatistics = userEquityStatisticsEntity.getData();
                    if (userEquityStatistics != null) {
                        equity_classification_tv.setText(NumberUtils.parseNumber(userEquityStatistics.getEquityTotalPeople()));
                    }

                } else {
                    ToastUtils.showToast(activity, userEquityStatisticsEntity.getMessage());
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * Adapter for the two-column staff grid, bound to the fragment's shared list.
     */
    private class PeopleListAdapter extends BaseQuickAdapter<CompanyPeopleList, BaseViewHolder> {

        public PeopleListAdapter(@Nullable List<CompanyPeopleList> data) {
            super(R.layout.item_people_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CompanyPeopleList item) {
            // Null items are skipped and keep whatever text the recycled row already had; other
            // rows show the role name and user name joined by a fixed separator.
            if (item != null) {
                helper.setText(R.id.tv_people_name, item.getRoleName() + "\uff1a" + item.getUserName());
            }
        }
    }
}
