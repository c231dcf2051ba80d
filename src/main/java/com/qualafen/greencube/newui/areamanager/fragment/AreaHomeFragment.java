/*
 * Drives a home dashboard screen: it loads one summary response from the server and fills package
 * counts, consultation and order counts, abnormal-measurement counts, equity totals and a
 * two-column staff grid. The path runs onCreateView → initView (binds views and listeners, reads
 * the logged-in user) → initData → getAgencyHome, whose success callback caches the summary parts
 * in fields and then calls the show methods, which render from those fields. Rendering depends on
 * shared selection state: chooseSystemType (0 total, 1 used, 2 remaining) for the package block,
 * and the selected flag of the consult or order tab for the six shared statistic views. Popups and
 * dialogs hand choices back through callbacks that update batchId, cityId or the selection state
 * and then re-request or re-render. Most requests treat response code "10000" as success and toast
 * the server message otherwise.
 */
package com.qualafen.greencube.newui.areamanager.fragment;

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
import com.qualafen.greencube.entity.ActivationCount;
import com.qualafen.greencube.entity.AgencyHome;
import com.qualafen.greencube.entity.AgencyHomeEntity;
import com.qualafen.greencube.entity.AskAndMedicineOrder;
import com.qualafen.greencube.entity.ConsultCount;
import com.qualafen.greencube.entity.ConsultCountEntity;
import com.qualafen.greencube.entity.MedicineOrderStatistics;
import com.qualafen.greencube.entity.MedicineOrderStatisticsEntity;
import com.qualafen.greencube.entity.ProvinceMealCountStatistics;
import com.qualafen.greencube.entity.ProvinceMealCountStatisticsEntity;
import com.qualafen.greencube.entity.ShopMessure;
import com.qualafen.greencube.entity.UserEquityStatistics;
import com.qualafen.greencube.entity.UserEquityStatisticsEntity;
import com.qualafen.greencube.newui.areamanager.AreaCustomerTypeActivity;
import com.qualafen.greencube.newui.areamanager.dialog.AreaChooseBatchInfoListPopup;
import com.qualafen.greencube.newui.areamanager.dialog.AreaConfigurationMealDialog;
import com.qualafen.greencube.newui.dialog.CompanyListDialog;
import com.qualafen.greencube.newui.pharmacydoctorclient.CompanyDetailActivity;
import com.qualafen.medicinestore.R;
import com.free.commonlibrary.base.BaseFragment;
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

/**
 * 区域管理端-门户页
 *
 * @describe 区域首页
 */

public class AreaHomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Adapter bound to the list field below; the list is mutated in place (clear then addAll) and
     * then notifyDataSetChanged is called, so the field must not be reassigned or the adapter
     * would keep showing the old list.
     */
    private PeopleListAdapter adapter;
    private List<CompanyPeopleList> list = new ArrayList<>();
    private SwipeRefreshLayout srl_data;
    /**
     * Activation counts from the home response, read by showMealCountState for all three tabs;
     * null until the first home load succeeds, in which case the defaults of "0" are shown.
     */
    private ActivationCount acgencyActivationCount;
    /**
     * Consultation and order counts from the home response; both showConsultStatistics and
     * showMedicineOrderStatistics read it and write into the same six text views.
     */
    private AskAndMedicineOrder askAndMedicineOrder;
    private RelativeLayout equity_classification;
    private LinearLayout ll_area;
    private View view_area;
    private LinearLayout ll_valid_until;
    private RecyclerView rv_people_list;
    private TextView tv_company_name, tv_company_setting, tv_user_equity_people_count, tv_user_equity_money,
            equity_classification_tv, tv_salesclerk_statistics_count, tv_base_title,
            tv_pharmacist_statistics_count, tv_doctor_statistics_count, tv_today_salesclerk_statistics_count, tv_today_pharmacist_statistics_count,
            tv_today_doctor_statistics_count, tv_unusual_glucose_count, tv_unusual_pressure_count, tv_consult_statistics, tv_order_statistics;
    private TextView tv_basics_meal_count, tv_disease_system_count, tv_doctor_consult_count, tv_disease_meal_count, tv_drug_store_count, tv_client_count, tv_district_count,
            tv_chain_count, tv_gross, tv_used, tv_residue, tv_client_type;
    /**
     * batchId empty means no batch filter: getMealCountStatistics adds the batchId form field only
     * when it is non-empty.
     */
    private String chooseType = "0", batchId = "";
    private UserInfo userInfo;
    private ShowProvinceTypePopup showProvinceTypePopup;
    private AreaChooseBatchInfoListPopup chooseBatchInfoListPopup;
    private ShowCityListPopup showCityListPopup;
    private AgencyHome agencyHome;
    /**
     * Batch-specific package counts; once non-null they replace the three package counts in every
     * later showMealCountState call, including after a pull-to-refresh, because nothing in this
     * class sets it back to null.
     */
    private ProvinceMealCountStatistics provinceMealCountStatistics;
    private MedicineOrderStatistics medicineOrderStatistics;
    private ConsultCount consultCount;
    private ConsultCount todayConsultCount;
    /**
     * Which package tab is shown: 0 total, 1 used, 2 remaining; showMealCountState also uses it to
     * pick which of tv_gross, tv_used, tv_residue is selected.
     */
    private int chooseSystemType = 0;
    /**
     * Root view inflated in onCreateView; initView looks up every child from it, so it must be set
     * before initView runs.
     */
    private View view;
    /**
     * Set by the city popup and passed as the "cityId" argument when the company list or meal
     * configuration dialog is opened.
     */
    private String cityId = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        view = inflater.inflate(R.layout.fragment_arae_manager, container, false);
        // initView must run before initData: the request callbacks write into the views bound
        // there and the request parameters come from userInfo, which is read there.
        initView();
        initData();
        return view;
    }

    @Override
    public void initView() {
        tv_basics_meal_count = (TextView) view.findViewById(R.id.tv_basics_meal_count);
        tv_disease_system_count = (TextView) view.findViewById(R.id.tv_disease_system_count);
        tv_doctor_consult_count = (TextView) view.findViewById(R.id.tv_doctor_consult_count);
        tv_disease_meal_count = (TextView) view.findViewById(R.id.tv_disease_meal_count);
        tv_drug_store_count = (TextView) view.findViewById(R.id.tv_drug_store_count);
        tv_client_count = (TextView) view.findViewById(R.id.tv_client_count);
        tv_district_count = (TextView) view.findViewById(R.id.tv_district_count);
        tv_chain_count = (TextView) view.findViewById(R.id.tv_chain_count);
        tv_gross = (TextView) view.findViewById(R.id.tv_gross);
        tv_used = (TextView) view.findViewById(R.id.tv_used);
        tv_residue = (TextView) view.findViewById(R.id.tv_residue);
        view_area = view.findViewById(R.id.view_area);
        ll_area = (LinearLayout) view.findViewById(R.id.ll_area);
        tv_base_title = (TextView) view.findViewById(R.id.tv_base_title);
        tv_client_type = (TextView) view.findViewById(R.id.tv_client_type);
        rv_people_list = (RecyclerView) view.findViewById(R.id.rv_people_list);
        tv_company_setting = (TextView) view.findViewById(R.id.tv_company_setting);
        srl_data = (SwipeRefreshLayout) view.findViewById(R.id.srl_data);
        ll_valid_until = (LinearLayout) view.findViewById(R.id.ll_valid_until);
        equity_classification_tv = (TextView) view.findViewById(R.id.equity_classification_tv);
        tv_user_equity_people_count = (TextView) view.findViewById(R.id.tv_user_equity_people_count);
        tv_user_equity_money = (TextView) view.findViewById(R.id.tv_user_equity_money);
        equity_classification = (RelativeLayout) view.findViewById(R.id.equity_classification);
        tv_company_name = (TextView) view.findViewById(R.id.tv_company_name);
        tv_salesclerk_statistics_count = (TextView) view.findViewById(R.id.tv_salesclerk_statistics_count);
        tv_pharmacist_statistics_count = (TextView) view.findViewById(R.id.tv_pharmacist_statistics_count);
        tv_doctor_statistics_count = (TextView) view.findViewById(R.id.tv_doctor_statistics_count);
        tv_today_salesclerk_statistics_count = (TextView) view.findViewById(R.id.tv_today_salesclerk_statistics_count);
        tv_today_pharmacist_statistics_count = (TextView) view.findViewById(R.id.tv_today_pharmacist_statistics_count);
        tv_today_doctor_statistics_count = (TextView) view.findViewById(R.id.tv_today_doctor_statistics_count);
        tv_unusual_glucose_count = (TextView) view.findViewById(R.id.tv_unusual_glucose_count);
        tv_unusual_pressure_count = (TextView) view.findViewById(R.id.tv_unusual_pressure_count);
        tv_consult_statistics = (TextView) view.findViewById(R.id.tv_consult_statistics);
        tv_order_statistics = (TextView) view.findViewById(R.id.tv_order_statistics);
        srl_data.setColorSchemeResources(R.color.colorMain);
        // Pull-to-refresh reruns the home request; the spinner is stopped in getAgencyHome's
        // onFinish.
        srl_data.setOnRefreshListener(() -> initData());
        tv_client_type.setVisibility(View.VISIBLE);

        // userInfo must be non-null here; every request later reads its id or shop id, and the
        // next line calls equals on its user type.
        userInfo = LoginApi.getInstance().getUserInfo();
        // When the user type equals this literal the area row and its divider are hidden; any
        // other type shows them.
        if (userInfo.getUserType().equals("区域管理端")) {
            view_area.setVisibility(View.GONE);
            ll_area.setVisibility(View.GONE);
        } else {
            view_area.setVisibility(View.VISIBLE);
            ll_area.setVisibility(View.VISIBLE);
        }
        tv_base_title.setText(Constant.getPageTitleByLoginType(userInfo.getUserType()));
        tv_company_name.setText(userInfo.getShopName());


        adapter = new PeopleListAdapter(list);
        // Two columns with 1px dividers between cells; setShowLastLine(false) keeps the decoration
        // from drawing a divider after the last row.
        GridLayoutManager manager = new GridLayoutManager(activity, 2);
        GridItemDecoration decoration = new GridItemDecoration.Builder(activity)
                .setHorizontalSpan(R.dimen.px_1)
                .setVerticalSpan(R.dimen.px_1)
                .setColorResource(R.color.colorDiv)
                .setShowLastLine(false)
                .build();
        rv_people_list.addItemDecoration(decoration);
        rv_people_list.setLayoutManager(manager);
        rv_people_list.setAdapter(adapter);

        tv_company_setting.setOnClickListener(this);
        ll_valid_until.setOnClickListener(this);
        equity_classification.setOnClickListener(this);
        tv_consult_statistics.setOnClickListener(this);
        tv_order_statistics.setOnClickListener(this);
        tv_client_type.setOnClickListener(this);
        tv_gross.setOnClickListener(this);
        tv_used.setOnClickListener(this);
        tv_residue.setOnClickListener(this);
        // Initial state: consult tab and total tab selected; the show methods check these selected
        // flags before writing, so this must be set before the first home response arrives.
        tv_consult_statistics.setSelected(true);
        tv_gross.setSelected(true);
    }

    /**
     * 弹出批次选择框
     */
    private void ShowBatchListDialog() {
        // Creates a new popup for the current shop on each tap, anchored under the valid-until
        // row.
        chooseBatchInfoListPopup = AreaChooseBatchInfoListPopup.create(getActivity(), userInfo.getShopId());
        chooseBatchInfoListPopup.showAtAnchorView(ll_valid_until, 2, 0, DisplayUtil.dip2px(activity, -2), 0);
        chooseBatchInfoListPopup.setOnClickListener(list -> {
            // A null selection clears batchId, so the next request asks for counts without a
            // batch; the tab is reset to total (0) so the fresh batch counts appear as totals.
            if (list != null) {
                batchId = list.getId();
            } else {
                batchId = "";
            }
            // The reset tab value is applied when getMealCountStatistics' success callback calls
            // showMealCountState.
            chooseSystemType = 0;
            getMealCountStatistics();
        });
    }

    /**
     * 显示省份类型选择的弹框
     */
    private void showProvinceTypeDialog() {
        showProvinceTypePopup = ShowProvinceTypePopup.create(getActivity());
        showProvinceTypePopup.showAtAnchorView(tv_company_setting, 2, 0, DisplayUtil.dip2px(activity, -2), 0);
        showProvinceTypePopup.setOnClickListener(list -> {
            // The chosen value comes from the item's getSex field; the toast appears only when
            // that value is "0", the user type matches the literal and haveFatherShop is exactly
            // "true", otherwise the listener does nothing further.
            chooseType = list.getSex();
            if (chooseType.equals("0") && userInfo.getUserType().equals("区域管理端")) {
                if (!TextUtils.isEmpty(userInfo.getHaveFatherShop()) && userInfo.getHaveFatherShop().equals("true")) {
                    ToastUtils.showToast(activity, "您没有配置套餐权限");
                }
            }
        });
    }

    /**
     * 显示城市选择的弹框
     */
    private void showCityListDialog(List<CityListByCompany> cityListByCompanies) {
        showCityListPopup = ShowCityListPopup.create(getActivity());
        // The city list is handed to the popup before it is shown so the popup has items to
        // display.
        showCityListPopup.setCityListByCompanies(cityListByCompanies);
        showCityListPopup.showAtAnchorView(tv_company_setting, 2, 0, DisplayUtil.dip2px(activity, -2), 0);
        showCityListPopup.setOnClickListener(list -> {
            // cityId must be stored before showCompanyListDialog, because that dialog receives the
            // value through its arguments bundle at creation time.
            cityId = list.getId();
            showCompanyListDialog();
        });
    }

    /**
     * 配置套餐分配
     */
    private void setProvinceMealDialog() {
        AreaConfigurationMealDialog areaConfigurationMealDialog = new AreaConfigurationMealDialog();
        areaConfigurationMealDialog.setStyle(DialogFragment.STYLE_NORMAL,
                R.style.DialogStyleAnim);
        Bundle bundle = new Bundle();
        // Passes the current cityId, which is an empty string until a city has been chosen.
        bundle.putString("cityId", cityId);
        areaConfigurationMealDialog.setArguments(bundle);
        areaConfigurationMealDialog.show(getFragmentManager(), "");
    }

    /**
     * 企业列表
     */
    private void showCompanyListDialog() {
        CompanyListDialog dialog = new CompanyListDialog();
        dialog.setStyle(DialogFragment.STYLE_NORMAL,
                R.style.DialogFullScreen);
        Bundle bundle = new Bundle();
        bundle.putString("cityId", cityId);
        dialog.setArguments(bundle);
        dialog.show(getFragmentManager(), "");

        // The listener is attached right after show; tapping a company dismisses this dialog and
        // opens the detail screen with the tapped item.
        dialog.setOnItemClickListener(list -> {
            dialog.dismiss();
            CompanyDetailActivity.goCompanyDetailActivity(activity, list);
        });
    }

    @Override
    public void onClick(View view) {
        // Consult and order taps flip both selected flags before rendering so that the isSelected
        // guard inside the show method passes for the chosen tab; the three package taps only
        // change chooseSystemType and re-render from cached data without a network call.
        switch (view.getId()) {
            case R.id.equity_classification:
                showEquityClassificationDialog();
                break;
            case R.id.ll_valid_until:
                ShowBatchListDialog();
                break;
            case R.id.tv_client_type:
                AreaCustomerTypeActivity.goAreaCustomerTypeActivity(activity, "0", userInfo.getShopId());
                break;
            case R.id.tv_company_setting:
                // Fetches cities first; the city popup opens only if that request succeeds.
                getCityList();
                break;
            case R.id.tv_consult_statistics:
                tv_consult_statistics.setSelected(true);
                tv_order_statistics.setSelected(false);
                showConsultStatistics();
                break;
            case R.id.tv_gross:
                chooseSystemType = 0;
                showMealCountState();
                break;
            case R.id.tv_order_statistics:
                tv_consult_statistics.setSelected(false);
                tv_order_statistics.setSelected(true);
                showMedicineOrderStatistics();
                break;
            case R.id.tv_residue:
                chooseSystemType = 2;
                showMealCountState();
                break;
            case R.id.tv_used:
                chooseSystemType = 1;
                showMealCountState();
                break;
        }
    }

    /**
     * 显示金额选择弹框
     */
    private void showEquityClassificationDialog() {
        // The popup returns a minimum and maximum equity as strings, which are sent as-is to the
        // count request.
        PopupWindowUtils.getInstance().show(getActivity(), equity_classification).setOnClickListener((minEquity, maxEquity) -> {
            getPeopleCountByMoney(minEquity, maxEquity);
        });
    }

    @Override
    public void initData() {
        // Only the home summary is requested here; the other fetch methods are started by user
        // actions or by other callbacks.
        getAgencyHome();
    }

    /**
     * Each row shows role name, a full-width colon and the user name, for example role "A" and
     * user "B" gives "A：B"; a null item leaves the row text untouched.
     */
    private class PeopleListAdapter extends BaseQuickAdapter<CompanyPeopleList, BaseViewHolder> {

        public PeopleListAdapter(@Nullable List<CompanyPeopleList> data) {
            super(R.layout.item_people_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CompanyPeopleList item) {
            if (item != null) {
                helper.setText(R.id.tv_people_name, item.getRoleName() + "：" + item.getUserName());
            }
        }
    }

    /**
     * 根据金额区间统计人数
     */
    private void getPeopleCountByMoney(String minEquity, String maxEquity) {
        // Sends the range plus getShopIds (plural), unlike the other requests, which send
        // getShopId or the user id.
        HashMap<String, String> map = new HashMap<>();
        map.put("minEquity", minEquity);
        map.put("maxEquity", maxEquity);
        map.put("shopId", userInfo.getShopIds());
        NetWorkUtil.getNetWorkUtil().requestForm(activity, "http://203.0.113.10:9012/app/virtualShop/side/equityClassificationStatistics", map, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                UserEquityStatisticsEntity jsonBean = JSONParser.fromJson(result, UserEquityStatisticsEntity.class);
                // "10000" is the success code; any other code shows the server's message as a
                // toast and leaves the views as they are.
                if (jsonBean.getCode().equals("10000")) {
                    UserEquityStatistics userEquity = jsonBean.getData();
                    // The count replaces the text of the classification label itself, formatted by
                    // NumberUtils.parseNumber.
                    equity_classification_tv.setText(NumberUtils.parseNumber(userEquity.getEquityTotalPeople()));
                } else {
                    ToastUtils.showToast(activity, jsonBean.getMessage());
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Loads the cities for the current shop and, on success, opens the city popup with them; the
     * popup's choice then leads on to the company list.
     */
    private void getCityList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("shopId", userInfo.getShopId());
        NetWorkUtil.getNetWorkUtil().requestForm(getContext(), "http://203.0.113.10:9012/app/virtualShop/side/getConditionCity", map, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                CityListByCompanyEntity jsonBean = JSONParser.fromJson(result, CityListByCompanyEntity.class);
                if (jsonBean.getCode().equals("10000")) {
                    showCityListDialog(jsonBean.getData());
                } else {
                    ToastUtils.showToast(getContext(), jsonBean.getMessage());
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 获取门店统计数据
     */
    private void getAgencyHome() {
        HashMap<String, String> map = new HashMap<>();
        // The home request sends only the user id; the shop is not part of this request.
        map.put("userId", userInfo.getId());
        NetWorkUtil.getNetWorkUtil().requestForm(activity, "http://203.0.113.10:9012/app/virtualShop/side/index", map, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                // The response code is not checked here: any non-null data is rendered, and null
                // data leaves every view unchanged while onFinish still stops the spinner.
                AgencyHomeEntity agencyHomeEntity = JSONParser.fromJson(result, AgencyHomeEntity.class);
                agencyHome = agencyHomeEntity.getData();
                if (agencyHome != null) {

                    // clear plus addAll keeps the same list instance the adapter was built with.
                    list.clear();
                    list.addAll(agencyHome.getUserList());
                    adapter.notifyDataSetChanged();

                    // Cached before showMealCountState so the package block renders with the
                    // current tab; the batch override still applies if batch counts were loaded
                    // earlier.
                    acgencyActivationCount = agencyHome.getShopActivationCount();
                    showMealCountState();

                    askAndMedicineOrder = agencyHome.getShopAskAndMedicineOrderCount();
                    // Both show methods are called, but only the one whose tab is selected writes,
                    // since both fill the same six views.
                    showConsultStatistics();
                    showMedicineOrderStatistics();

                    ShopMessure shopMessureCount = agencyHome.getShopMessureCount();
                    // Abnormal counts are updated only when the summary includes them; otherwise
                    // the previous text stays.
                    if (shopMessureCount != null) {
                        tv_unusual_pressure_count.setText(String.valueOf(shopMessureCount.getGaoxueMessureCountExceptionAll()));
                        tv_unusual_glucose_count.setText(String.valueOf(shopMessureCount.getTangniaoMessureCountExceptionAll()));
                    }

                    if (agencyHome.getUserEquityStatistics() != null) {
                        // The people count is formatted first and then the "人" suffix is appended.
                        tv_user_equity_people_count.setText(NumberUtils.parseNumber(agencyHome.getUserEquityStatistics().getEquityTotalPeople()) + "人");
                        tv_user_equity_money.setText(NumberUtils.parseNumber(agencyHome.getUserEquityStatistics().getEquityStatistics()));
                    }
                }
            }

            @Override
            public void onFinish() {
                // Stops the refresh spinner on both success and failure, since onFinish ends every
                // request.
                srl_data.setRefreshing(false);
            }
        });
    }

    /**
     * 区域-查询管理端人员信息
     */
    private void getCompanyPeopleList() {
        // Replaces the staff grid with the result of this endpoint, queried by user and shop id,
        // and also stops the refresh spinner when it finishes.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userInfo.getId());
        map.put("shopId", userInfo.getShopId());
        NetWorkUtil.getNetWorkUtil().requestForm(getActivity(), "http://203.0.113.10:9012/app/area/salesclerkInfoListByUserId", map, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                CompanyPeopleListEntity jsonBean = JSONParser.fromJson(result, CompanyPeopleListEntity.class);
                if (jsonBean.getCode().equals("10000")) {
                    list.clear();
                    list.addAll(jsonBean.getData());
                    adapter.notifyDataSetChanged();

                } else {
                    ToastUtils.showToast(activity, jsonBean.getMessage());
                }

            }

            @Override
            public void onFinish() {
                srl_data.setRefreshing(false);
            }
        });
    }

    /**
     * 获取某个公司的套餐信息统计
     */
    private void getMealCountStatistics() {

        // Requests package counts for the shop, filtered by batch when batchId is non-empty; on
        // success the result is cached and the package block re-rendered.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userInfo.getId());
        map.put("shopId", userInfo.getShopId());
        if (!TextUtils.isEmpty(batchId)) {
            map.put("batchId", batchId);
        }

        NetWorkUtil.getNetWorkUtil().requestForm(getActivity(), "http://203.0.113.10:9012/app/area/mealCountToOther", map, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                ProvinceMealCountStatisticsEntity jsonBean = JSONParser.fromJson(result, ProvinceMealCountStatisticsEntity.class);
                if (jsonBean.getCode().equals("10000")) {
                    provinceMealCountStatistics = jsonBean.getData();
                    showMealCountState();
                } else {
                    ToastUtils.showToast(activity, jsonBean.getMessage());
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 控制套餐销售各项的显示
     */
    private void showMealCountState() {
        // Each count defaults to "0" and stays so when the matching cached object is null.
        String basicsMealCount = "0";
        String doctorConsultCount = "0";
        String diseaseMealCount = "0";
        String drugStoreCount = "0";
        String clientCount = "0";

        // All three tabs are cleared first and only the one matching chooseSystemType is selected
        // again; a value outside 0 to 2 leaves none selected and only the defaults.
        tv_gross.setSelected(false);
        tv_residue.setSelected(false);
        tv_used.setSelected(false);

        switch (chooseSystemType) {
            case 0://总量
                if (acgencyActivationCount != null) {
                    basicsMealCount = String.valueOf(acgencyActivationCount.getJichuSystemAll());
                    doctorConsultCount = String.valueOf(acgencyActivationCount.getZixunCountAll());
                    // The disease count combines the two per-disease getters with + before
                    // conversion to text.
                    diseaseMealCount = String.valueOf(acgencyActivationCount.getGaoxueCountAll() + acgencyActivationCount.getTangniaoCountAll());
                }

                if (agencyHome != null) {
                    // Client and drug-store counts come from the home summary, not the activation
                    // counts, and the batch override below does not change them.
                    clientCount = String.valueOf(agencyHome.getUserClientSideCountAll());
                    drugStoreCount = String.valueOf(agencyHome.getPhysicalShopSideCountAll());
                }

                tv_gross.setSelected(true);
                break;
            case 1://已用
                if (acgencyActivationCount != null) {
                    basicsMealCount = String.valueOf(acgencyActivationCount.getJichuSystem());
                    doctorConsultCount = String.valueOf(acgencyActivationCount.getZixunCount());
                    diseaseMealCount = String.valueOf(acgencyActivationCount.getGaoxueCount() + acgencyActivationCount.getTangniaoCount());
                }
                if (agencyHome != null) {
                    clientCount = String.valueOf(agencyHome.getUserClientSideCount());
                    drugStoreCount = String.valueOf(agencyHome.getPhysicalShopSideCount());
                }
                tv_used.setSelected(true);
                break;
            case 2://剩余
                if (acgencyActivationCount != null) {
                    basicsMealCount = String.valueOf(acgencyActivationCount.getJichuSystemLeft());
                    doctorConsultCount = String.valueOf(acgencyActivationCount.getZixunCountLeft());
                    diseaseMealCount = String.valueOf(acgencyActivationCount.getGaoxueCountLeft() + acgencyActivationCount.getTangniaoCountLeft());
                }

                if (agencyHome != null) {
                    clientCount = String.valueOf(agencyHome.getUserClientSideCountLeft());
                    drugStoreCount = String.valueOf(agencyHome.getPhysicalShopSideCountLeft());
                }
                tv_residue.setSelected(true);
                break;
        }
        //按批次查询的套餐数
        ProvinceMealCountStatistics batchCount = provinceMealCountStatistics;
        if (batchCount != null) {
            basicsMealCount = chooseSystemType == 0 ? batchCount.getAllBaseSystemCount() : chooseSystemType == 1 ? batchCount.getUsedBaseSystemCount() : batchCount.getUnusedBaseSystemCount();
            doctorConsultCount = chooseSystemType == 0 ? batchCount.getAllDoctorConsultationCount() : chooseSystemType == 1 ? batchCount.getUsedDoctorConsultationCount() : batchCount.getUnusedDoctorConsultationCount();
            diseaseMealCount = chooseSystemType == 0 ? batchCount.getAllDiseaseMealCount() : chooseSystemType == 1 ? batchCount.getUsedDiseaseMealCount() : batchCount.getUnusedDiseaseMealCount();
        }
        tv_basics_meal_count.setText(NumberUtils.parseNumber(basicsMealCount));
        // The disease-system, chain and district views are set from the constant "0" on every
        // render.
        tv_disease_system_count.setText(NumberUtils.parseNumber("0"));
        tv_doctor_consult_count.setText(NumberUtils.parseNumber(doctorConsultCount));
        tv_disease_meal_count.setText(NumberUtils.parseNumber(diseaseMealCount));
        tv_drug_store_count.setText(NumberUtils.parseNumber(drugStoreCount));
        tv_chain_count.setText(NumberUtils.parseNumber("0"));
        tv_client_count.setText(NumberUtils.parseNumber(clientCount));
        tv_district_count.setText(NumberUtils.parseNumber("0"));
    }

    /**
     * 查询坐席医师药师咨询数量
     */
    private void getTotalConsultStatistics() {

        // Requests the total consultation counts; when the data is non-null it is cached and the
        // today request is started, so the today request runs only after a successful total
        // request.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userInfo.getId());
        NetWorkUtil.getNetWorkUtil().requestForm(getActivity(), "http://203.0.113.10:9012/app/area/getByUserId", map, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                ConsultCountEntity jsonBean = JSONParser.fromJson(result, ConsultCountEntity.class);
                if (jsonBean.getCode().equals("10000")) {
                    if (jsonBean.getData() != null) {
                        consultCount = jsonBean.getData();
                        getTodayConsultStatistics();
                    }
                } else {
                    ToastUtils.showToast(activity, jsonBean.getMessage());
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 查询今天坐席医师药师咨询数量
     */
    private void getTodayConsultStatistics() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userInfo.getId());
        NetWorkUtil.getNetWorkUtil().requestForm(getActivity(), "http://203.0.113.10:9012/app/area/getTodayMessageByShopId", map, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                // On success with data, the today counts are cached and the consult tab is
                // re-rendered.
                ConsultCountEntity jsonBean = JSONParser.fromJson(result, ConsultCountEntity.class);
                if (jsonBean.getCode().equals("10000")) {
                    if (jsonBean.getData() != null) {
                        todayConsultCount = jsonBean.getData();
                        showConsultStatistics();
                    }
                } else {
                    ToastUtils.showToast(activity, jsonBean.getMessage());
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 展示咨询统计
     */
    private void showConsultStatistics() {
        // Writes only while the consult tab is selected, because the order tab uses the same six
        // views.
        if (tv_consult_statistics.isSelected()) {
            String doctorAskCount = "0";
            String pharmacistAskCount = "0";
            String salesClerkAskCount = "0";
            String doctorAskCountToday = "0";
            String pharmacistAskCountToday = "0";
            String salesClerkAskCountToday = "0";

            // Without cached counts all six values stay "0", so switching to this tab before the
            // home load shows zeros.
            if (askAndMedicineOrder != null) {
                doctorAskCount = String.valueOf(askAndMedicineOrder.getDoctorAskCount());
                salesClerkAskCount = String.valueOf(askAndMedicineOrder.getSalesClerkAskCount());
                pharmacistAskCount = String.valueOf(askAndMedicineOrder.getPharmacistAskCount());
            }

            if (askAndMedicineOrder != null) {
                doctorAskCountToday = String.valueOf(askAndMedicineOrder.getDoctorAskCountToday());
                pharmacistAskCountToday = String.valueOf(askAndMedicineOrder.getPharmacistAskCountToday());
                salesClerkAskCountToday = String.valueOf(askAndMedicineOrder.getSalesClerkAskCountToday());
            }

            tv_salesclerk_statistics_count.setText(NumberUtils.parseNumber(salesClerkAskCount));
            tv_today_salesclerk_statistics_count.setText(NumberUtils.parseNumber(salesClerkAskCountToday));
            tv_pharmacist_statistics_count.setText(NumberUtils.parseNumber(pharmacistAskCount));
            tv_today_pharmacist_statistics_count.setText(NumberUtils.parseNumber(pharmacistAskCountToday));
            tv_doctor_statistics_count.setText(NumberUtils.parseNumber(doctorAskCount));
            tv_today_doctor_statistics_count.setText(NumberUtils.parseNumber(doctorAskCountToday));
        }
    }

    /**
     * 获取用户测量异常人数
     */
    private void getMeasureExceptionCount() {
        // Requests the abnormal-measurement counts per disease type for the user.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userInfo.getId());
        NetWorkUtil.getNetWorkUtil().requestForm(getActivity(), "http://203.0.113.10:9012/app/area/measurementException", map, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                UnusualPeopleCountEntity jsonBean = JSONParser.fromJson(result, UnusualPeopleCountEntity.class);
                if (jsonBean.getCode().equals("10000")) {
                    List<UnusualPeopleCount> unusualPeopleCounts = jsonBean.getData();
                    if (unusualPeopleCounts != null && unusualPeopleCounts.size() > 0) {
                        // DISEASE_TYPE 0 goes to the pressure view and 1 to the glucose view,
                        // other types are skipped, and a later entry of the same type overwrites
                        // an earlier one; amounts are written raw, without parseNumber.
                        for (int i = 0; i < unusualPeopleCounts.size(); i++) {
                            if (unusualPeopleCounts.get(i).getDISEASE_TYPE() == 0) {//高血压
                                tv_unusual_pressure_count.setText(unusualPeopleCounts.get(i).getAmount() + "");
                            } else if (unusualPeopleCounts.get(i).getDISEASE_TYPE() == 1) {//糖尿病
                                tv_unusual_glucose_count.setText(unusualPeopleCounts.get(i).getAmount() + "");
                            }
                        }
                    }
                } else {
                    ToastUtils.showToast(activity, jsonBean.getMessage());
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 展示药品医嘱
     */
    private void showMedicineOrderStatistics() {
        // Needs both cached counts and the order tab selected; otherwise the views keep the
        // consult numbers or whatever was shown before.
        if (askAndMedicineOrder != null && tv_order_statistics.isSelected()) {
            tv_salesclerk_statistics_count.setText(NumberUtils.parseNumber(String.valueOf(askAndMedicineOrder.getSalesClerkOrderCount())));
            tv_today_salesclerk_statistics_count.setText(NumberUtils.parseNumber(String.valueOf(askAndMedicineOrder.getSalesClerkOrderCountToday())));
            tv_pharmacist_statistics_count.setText(NumberUtils.parseNumber(String.valueOf(askAndMedicineOrder.getPharmacistOrderCount())));
            tv_today_pharmacist_statistics_count.setText(NumberUtils.parseNumber(String.valueOf(askAndMedicineOrder.getPharmacistOrderCountToday())));
            tv_doctor_statistics_count.setText(NumberUtils.parseNumber(String.valueOf(askAndMedicineOrder.getDoctorOrderCount())));
            tv_today_doctor_statistics_count.setText(NumberUtils.parseNumber(String.valueOf(askAndMedicineOrder.getDoctorOrderCountToday())));
        }
    }

    private void getMedicineOrderStatistics() {
        // Requests the order counts for the user; on success the result is cached and the order
        // block is re-rendered only if the order tab is currently selected.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userInfo.getId());
        NetWorkUtil.getNetWorkUtil().requestForm(getActivity(), "http://203.0.113.10:9012/app/area/medicineOrderCountToManagement", map, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                MedicineOrderStatisticsEntity jsonBean = JSONParser.fromJson(result, MedicineOrderStatisticsEntity.class);
                if (jsonBean.getCode().equals("10000")) {
                    medicineOrderStatistics = jsonBean.getData();
                    if (tv_order_statistics.isSelected()) {
                        showMedicineOrderStatistics();
                    }
                } else {
                    ToastUtils.showToast(activity, jsonBean.getMessage());
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Fetches the equity people count and amount from a dedicated endpoint and writes them into
     * the same two views the home summary fills, with the same "人" suffix on the people count.
     */
    private void getUserEquityCount() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userInfo.getId());
        NetWorkUtil.getNetWorkUtil().requestForm(activity, "http://203.0.113.10:9012/app/area/userEquityStatistics", map, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                UserEquityStatisticsEntity jsonBean = JSONParser.fromJson(result, UserEquityStatisticsEntity.class);
                if (jsonBean.getCode().equals("10000")) {
                    UserEquityStatistics userEquity = jsonBean.getData();
                    // getData is used without a null check, unlike the home summary path.
                    tv_user_equity_people_count.setText(NumberUtils.parseNumber(userEquity.getEquityTotalPeople()) + "人");
                    tv_user_equity_money.setText(NumberUtils.parseNumber(userEquity.getEquityStatistics()));
                } else {
                    ToastUtils.showToast(activity, jsonBean.getMessage());
                }

            }

            @Override
            public void onFinish() {

            }
        });
    }

}
