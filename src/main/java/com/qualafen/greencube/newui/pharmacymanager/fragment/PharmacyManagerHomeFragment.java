/*
 * Builds the pharmacy manager home screen. It inflates the layout, binds the views and sends one
 * home-statistics request. That response fills the staff grid, the package counts, the consult and
 * order counters, the abnormal-measurement counts and the equity totals, and pull-to-refresh
 * repeats the same request. Fields keep the last responses (chainHome, chainActivationCount,
 * askAndMedicineOrder, provinceMealCountStatistics) and the tab state (chooseSystemType and the
 * selected flags of the tab views), and the show* methods redraw from them whenever data or a tab
 * changes. Popups pick a batch, an equity range or a settings action, which then triggers another
 * request or opens a dialog or activity.
 */
package com.qualafen.greencube.newui.pharmacymanager.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.qualafen.greencube.entity.AskAndMedicineOrder;
import com.qualafen.greencube.entity.ChainHome;
import com.qualafen.greencube.entity.ChainHomeEntity;
import com.qualafen.greencube.entity.ConsultCount;
import com.qualafen.greencube.entity.ConsultCountEntity;
import com.qualafen.greencube.entity.MedicineOrderStatistics;
import com.qualafen.greencube.entity.MedicineOrderStatisticsEntity;
import com.qualafen.greencube.entity.ProvinceMealCountStatistics;
import com.qualafen.greencube.entity.ProvinceMealCountStatisticsEntity;
import com.qualafen.greencube.entity.ShopMessure;
import com.qualafen.greencube.entity.UserEquityStatistics;
import com.qualafen.greencube.entity.UserEquityStatisticsEntity;
import com.qualafen.greencube.newui.commui.CustomerTypeActivity;
import com.qualafen.greencube.newui.dialog.PharmacyManagerConfigurationMealDialog;
import com.qualafen.greencube.newui.dialog.SubbranchListDialog;
import com.qualafen.greencube.newui.pharmacymanager.AddSubbranchActivity;
import com.qualafen.greencube.newui.pharmacymanager.dialog.PharmacyManagerChooseBatchInfoListPopup;
import com.qualafen.medicinestore.R;
import com.free.commonlibrary.base.BaseFragment;
import com.free.commonlibrary.dialog.PopupWindowUtils;
import com.free.commonlibrary.dialog.ShowPharmacyMangerConfigurationPopup;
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
 * 药店管理者首页fragment
 */

public class PharmacyManagerHomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Staff rows for the grid. Callbacks clear and refill this same instance and then notify the
     * adapter built over it, so the field is never reassigned.
     */
    private List<CompanyPeopleList> list = new ArrayList<>();
    private PeopleListAdapter adapter;
    /**
     * Root view assigned in onCreateView. initView finds every child through it, so it must be set
     * before initView runs.
     */
    private View view;

    private TextView tv_pharmacist_statistics_count, tv_doctor_statistics_count, tv_salesclerk_statistics_count,
            tv_today_salesclerk_statistics_count, tv_today_pharmacist_statistics_count, tv_today_doctor_statistics_count,
            tv_doctor_consult_count, tv_basics_meal_count, tv_disease_system_count, tv_company_name, tv_client_type;
    private TextView tv_company_setting, equity_classification_tv, tv_user_equity_people_count, tv_user_equity_money,
            tv_disease_meal_count, tv_drug_store_count, tv_client_count, tv_gross, tv_used, tv_residue;
    private RecyclerView rv_people_list;
    private RelativeLayout equity_classification;
    private SwipeRefreshLayout srl_data;
    private TextView tv_consult_statistics, tv_order_statistics, tv_unusual_pressure_count, tv_unusual_glucose_count;
    private TextView tv_base_title;
    private LinearLayout ll_valid_until;
    private PharmacyManagerChooseBatchInfoListPopup chooseBatchInfoListPopup;

    private ShowPharmacyMangerConfigurationPopup showPharmacyMangerConfigurationPopup;

    /**
     * Last home-statistics payload, null until the first successful load. showMealCountState reads
     * the client and store counts from it and shows "0" for both while it is null.
     */
    private ChainHome chainHome;
    /**
     * Settings popup choice, matched as "0", "1" or "2" in showPharmacyMangerConfigurationDialog.
     */
    private String chooseType;

    //企业用户信息
    private UserInfo userInfo;
    //总基础套餐
    private ActivationCount chainActivationCount;
    //总咨询和订单
    private AskAndMedicineOrder askAndMedicineOrder;

    /**
     * Batch filter for getMealCountStatistics. While it is null or empty, the request carries no
     * batchId parameter at all.
     */
    private String batchId;
    private String cityId = "";

    //总咨询
    private ConsultCount consultCount;
    //今日咨询
    private ConsultCount todayConsultCount;
    //总 或者 已走 或者 剩余 判断
    private int chooseSystemType = 0;
    //基础套餐等信息
    private ProvinceMealCountStatistics provinceMealCountStatistics;

    //订单咨询人员数
    private MedicineOrderStatistics medicineOrderStatistics;

    public PharmacyManagerHomeFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        view = inflater.inflate(R.layout.fragment_pharmacy_manager_home, container, false);
        // initView must run before initData because it assigns userInfo and the views that
        // getChainHome reads. In the reverse order getChainHome would hit null references.
        initView();
        initData();
        return view;
    }

    @Override
    public void initView() {
        // Looks up every view by id. Each field must be bound before any listener or request
        // callback touches it.
        tv_base_title = view.findViewById(R.id.tv_base_title);
        tv_client_type = view.findViewById(R.id.tv_client_type);
        tv_company_setting = view.findViewById(R.id.tv_company_setting);
        equity_classification_tv = view.findViewById(R.id.equity_classification_tv);
        tv_user_equity_people_count = view.findViewById(R.id.tv_user_equity_people_count);
        tv_user_equity_money = view.findViewById(R.id.tv_user_equity_money);
        equity_classification = view.findViewById(R.id.equity_classification);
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
        tv_company_name = view.findViewById(R.id.tv_company_name);
        srl_data = view.findViewById(R.id.srl_data);
        rv_people_list = view.findViewById(R.id.rv_people_list);
        tv_basics_meal_count = view.findViewById(R.id.tv_basics_meal_count);
        tv_disease_system_count = view.findViewById(R.id.tv_disease_system_count);
        tv_doctor_consult_count = view.findViewById(R.id.tv_doctor_consult_count);
        tv_disease_meal_count = view.findViewById(R.id.tv_disease_meal_count);
        tv_drug_store_count = view.findViewById(R.id.tv_drug_store_count);
        tv_client_count = view.findViewById(R.id.tv_client_count);
        tv_gross = view.findViewById(R.id.tv_gross);
        tv_used = view.findViewById(R.id.tv_used);
        tv_residue = view.findViewById(R.id.tv_residue);
        ll_valid_until = view.findViewById(R.id.ll_valid_until);

        // Each pull calls initData, which reruns getChainHome; its onFinish stops this spinner.
        srl_data.setColorSchemeResources(R.color.colorMain);
        srl_data.setOnRefreshListener(() -> initData());

        //设置可见
        tv_client_type.setVisibility(View.VISIBLE);

        //添加监听事件
        tv_company_setting.setOnClickListener(this);
        // All nine clickable views route to onClick, which dispatches on the view id.
        ll_valid_until.setOnClickListener(this);
        equity_classification.setOnClickListener(this);
        tv_consult_statistics.setOnClickListener(this);
        tv_order_statistics.setOnClickListener(this);
        tv_client_type.setOnClickListener(this);
        tv_gross.setOnClickListener(this);
        tv_used.setOnClickListener(this);
        tv_residue.setOnClickListener(this);

        // Sets the default tabs to consult statistics and totals. The selected flags are the tab
        // state itself: showConsultStatistics and showMedicineOrderStatistics check them before
        // writing, and showMealCountState resets and re-selects them.
        tv_consult_statistics.setSelected(true);
        tv_gross.setSelected(true);

        // userInfo comes from the stored login. Every request in this class reads its id or shop
        // id, so it must be set before initData.
        userInfo = LoginApi.getInstance().getUserInfo();
        tv_base_title.setText(Constant.getPageTitleByLoginType(userInfo.getUserType()));

        // Adapter over the field list, so later in-place edits followed by notifyDataSetChanged
        // refresh the grid.
        adapter = new PeopleListAdapter(list);

        // Two-column grid separated by 1px horizontal and vertical spans drawn in colorDiv.
        GridLayoutManager manager = new GridLayoutManager(activity, 2);
        GridItemDecoration build = new GridItemDecoration.Builder(activity)
                .setHorizontalSpan(R.dimen.px_1)
                .setVerticalSpan(R.dimen.px_1)
                .setColorResource(R.color.colorDiv)
                .setShowLastLine(false)
                .build();
        rv_people_list.addItemDecoration(build);
        rv_people_list.setLayoutManager(manager);
        rv_people_list.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Single entry point for both the first load and pull-to-refresh; it issues only the
        // home-statistics request.
        getChainHome();
    }

    /**
     * 获取首页统计
     */
    private void getChainHome() {

        // The request body carries only the user id.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userInfo.getId());

        NetWorkUtil.getNetWorkUtil().requestForm(activity, "http://203.0.113.1:9012/app/chainShop/side/index", map, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                // chainHome may come back null. In that case only the company name is updated, and
                // every other view keeps its previous values.
                ChainHomeEntity entity = JSONParser.fromJson(json, ChainHomeEntity.class);
                chainHome = entity.getData();

                // The company name comes from the stored login rather than the response, so it is
                // set even when the data is null.
                tv_company_name.setText(userInfo.getShopName());

                if (chainHome != null) {
                    // Replaces the staff rows in place, then tells the adapter to redraw.
                    list.clear();
                    list.addAll(chainHome.getUserList());
                    adapter.notifyDataSetChanged();

                    //显示套餐
                    chainActivationCount = chainHome.getShopActivationCount();
                    // Redraws the package counts for the tab held in chooseSystemType. Nothing
                    // here clears provinceMealCountStatistics, so once a batch has been picked its
                    // values keep overriding the basic, consult and disease counts after a
                    // refresh.
                    showMealCountState();

                    //显示咨询和订单
                    askAndMedicineOrder = chainHome.getShopAskAndMedicineOrderCount();
                    // Both renderers write the same six counters, but each writes only when its
                    // own tab is selected. Since the two tabs are toggled as a pair, at most one
                    // of these calls changes the views.
                    showConsultStatistics();
                    showMedicineOrderStatistics();

                    //检测异常人数（高血压糖尿病）
                    ShopMessure shopMessure = chainHome.getShopMessureCount();
                    // The abnormal counts change only when the measurement block is present;
                    // otherwise the previous numbers stay.
                    if (shopMessure != null) {
                        tv_unusual_pressure_count.setText(String.valueOf(shopMessure.getGaoxueMessureCountExceptionAll()));
                        tv_unusual_glucose_count.setText(String.valueOf(shopMessure.getTangniaoMessureCountExceptionAll()));
                    }
                    //用户权益统计（总人数和总金额）
                    if (chainHome.getUserEquityStatistics() != null) {
                        //更新权益统计
                        tv_user_equity_people_count.setText(NumberUtils.parseNumber(chainHome.getUserEquityStatistics().getEquityTotalPeople()) + "人");
                        // Header equity totals: the people count gets a "人" suffix, and the money
                        // is formatted through NumberUtils.parseNumber.
                        tv_user_equity_money.setText(NumberUtils.parseNumber(chainHome.getUserEquityStatistics().getEquityStatistics()));
                    }
                }

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                // Stops the pull-to-refresh spinner once the request finishes.
                srl_data.setRefreshing(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each case either changes tab state and redraws from cached data, or opens a popup,
        // dialog or activity.
        switch (v.getId()) {
            //系统设置菜单
            case R.id.tv_company_setting:
                showPharmacyMangerConfigurationDialog();
                break;
            //企业主用户分类权益人数
            case R.id.equity_classification:
                showEquityClassificationDialog();
                break;
            //总
            case R.id.tv_gross:
                // Switching the package tab only sets chooseSystemType and redraws from cached
                // data; no request is made. Values are 0 for total, 1 for used and 2 for
                // remaining.
                chooseSystemType = 0;
                showMealCountState();
                break;
            //已用
            case R.id.tv_used:
                chooseSystemType = 1;
                showMealCountState();
                break;
            //剩余
            case R.id.tv_residue:
                chooseSystemType = 2;
                showMealCountState();
                break;
            //有效期
            case R.id.ll_valid_until:
                // Opens the batch popup; picking an entry there fetches counts for that batch.
                ShowBatchListDialog();
                break;
            //选择咨询统计
            case R.id.tv_consult_statistics:
                // Deselects the other tab first so only one of the pair is selected, which is what
                // the two show methods check.
                tv_order_statistics.setSelected(false);
                tv_consult_statistics.setSelected(true);
                showConsultStatistics();
                break;
            //选择订单统计
            case R.id.tv_order_statistics:
                tv_order_statistics.setSelected(true);
                tv_consult_statistics.setSelected(false);
                showMedicineOrderStatistics();
                break;
            //客户类型
            case R.id.tv_client_type:
                // Opens the customer type screen with the literal "1" and the shop id from the
                // login.
                CustomerTypeActivity.goCustomerTypeActivity(activity, "1", userInfo.getShopId());
                break;
            default:
                break;
        }
    }

    /**
     * Grid adapter using item_people_list. Each non-null row shows role, a full-width colon, then
     * name; for example role X and name Y give "X：Y".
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
     * 显示有效期Dialog（显示批次信息）
     */
    private void ShowBatchListDialog() {
        // A new popup is created on each click and kept in the field, shown at ll_valid_until with
        // the same anchor arguments as the settings popup.
        chooseBatchInfoListPopup = PharmacyManagerChooseBatchInfoListPopup.create(getActivity(), userInfo.getShopId());
        chooseBatchInfoListPopup.showAtAnchorView(ll_valid_until, 2, 0, DisplayUtil.dip2px(activity, -2), 0);
        // A null batch becomes "", which clears the filter, so the following request is sent
        // without a batchId.
        chooseBatchInfoListPopup.setOnClickListener(batch -> {
            if (batch != null) {
                batchId = batch.getId();
            } else {
                batchId = "";
            }

            // Resets to the total tab before the batch counts arrive, so the new result is first
            // shown as totals.
            chooseSystemType = 0;
            getMealCountStatistics();
        });
    }

    private void showEquityClassificationDialog() {
        // The popup hands back min and max equity strings, which are passed unchanged to
        // getPeopleCountByMoney.
        PopupWindowUtils.getInstance().show(getActivity(), equity_classification).setOnClickListener((minEquity, maxEquity) -> {
            //更新所选差分权益总人数
            getPeopleCountByMoney(minEquity, maxEquity);
        });
    }

    /**
     * 基础套餐统计
     */
    private void getMealCountStatistics() {
        // Filters by user and shop, and adds batchId only when a batch is set.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userInfo.getId());
        map.put("shopId", userInfo.getShopId());
        if (!TextUtils.isEmpty(batchId))
            map.put("batchId", batchId);

        NetWorkUtil.getNetWorkUtil().requestForm(getActivity(), "http://203.0.113.1:9012/app/batchMealRelation/mealCountToOther", map, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                ProvinceMealCountStatisticsEntity entity = JSONParser.fromJson(json, ProvinceMealCountStatisticsEntity.class);
                // "10000" is the success code every request in this class checks; any other code
                // shows the server message as a toast.
                if (entity.getCode().equals("10000")) {
                    // The batch result replaces the previous one. From here on, showMealCountState
                    // prefers these values over the home-statistics ones for the basic, consult
                    // and disease counts.
                    provinceMealCountStatistics = entity.getData();
                    showMealCountState();
                } else {
                    ToastUtils.showToast(activity, entity.getMessage());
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

    /**
     * 获取全部咨询统计
     */
    private void getTotalConsultStatistics() {
        // Fetches total consult counts. Only on success with data does it chain to
        // getTodayConsultStatistics, so the two requests run one after the other, not in parallel.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userInfo.getId());

        NetWorkUtil.getNetWorkUtil().requestForm(getActivity(), "http://203.0.113.1:9012/app/totalmessage/getByUserId", map, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                ConsultCountEntity entity = JSONParser.fromJson(json, ConsultCountEntity.class);
                if (entity.getCode().equals("10000")) {
                    if (entity.getData() != null) {
                        consultCount = entity.getData();
                        // The today request starts only after consultCount has been stored.
                        getTodayConsultStatistics();
                    }
                } else {
                    ToastUtils.showToast(activity, entity.getMessage());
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

    /**
     * 连锁店今日咨询统计
     */
    private void getTodayConsultStatistics() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userInfo.getId());

        // Requests today's consult counts with the same user id as the total request.
        NetWorkUtil.getNetWorkUtil().requestForm(getActivity(), "http://203.0.113.1:9012/app/totalmessage/getTodayMessageByShopId", map, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                ConsultCountEntity entity = JSONParser.fromJson(json, ConsultCountEntity.class);
                if (entity.getCode().equals("10000")) {
                    if (entity.getData() != null) {
                        // Stores today's counts, then redraws the consult tab.
                        todayConsultCount = entity.getData();
                        showConsultStatistics();
                    }
                } else {
                    ToastUtils.showToast(activity, entity.getMessage());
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

    /**
     * 显示 订单信息统计
     */
    private void showMedicineOrderStatistics() {
        // Writes only when order data is cached and the order tab is selected. Otherwise the six
        // counters keep whatever was drawn last.
        if (askAndMedicineOrder != null && tv_order_statistics.isSelected()) {
            // Each count is turned into text and then formatted by NumberUtils.parseNumber; the
            // same steps repeat for all six counters.
            tv_salesclerk_statistics_count.setText(NumberUtils.parseNumber(String.valueOf(askAndMedicineOrder.getSalesClerkOrderCount())));
            tv_today_salesclerk_statistics_count.setText(NumberUtils.parseNumber(String.valueOf(askAndMedicineOrder.getSalesClerkOrderCountToday())));
            tv_pharmacist_statistics_count.setText(NumberUtils.parseNumber(String.valueOf(askAndMedicineOrder.getPharmacistOrderCount())));
            tv_today_pharmacist_statistics_count.setText(NumberUtils.parseNumber(String.valueOf(askAndMedicineOrder.getPharmacistOrderCountToday())));
            tv_doctor_statistics_count.setText(NumberUtils.parseNumber(String.valueOf(askAndMedicineOrder.getDoctorOrderCount())));
            tv_today_doctor_statistics_count.setText(NumberUtils.parseNumber(String.valueOf(askAndMedicineOrder.getDoctorOrderCountToday())));
        }
    }

    /**
     * 显示套餐信息
     */
    private void showMealCountState() {
        // Clears all three flags; the chosen case then selects one of them again, so for values 0,
        // 1 and 2 exactly one tab is highlighted.
        tv_gross.setSelected(false);
        tv_residue.setSelected(false);
        tv_used.setSelected(false);
        // Every value defaults to "0", so missing data shows zeros rather than stale numbers.
        String basicsMealCount = "0", diseaseMealCount = "0", doctorConsultCount = "0", drugStoreCount = "0", clientCount = "0";
        // Case 0 reads the *All getters, case 1 the plain getters and case 2 the *Left getters.
        // The disease value combines the Gaoxue and Tangniao getters of the same kind, and the
        // client and store counts come from the matching chainHome getters.
        switch (chooseSystemType) {
            case 0:
                if (chainActivationCount != null) {
                    basicsMealCount = String.valueOf(chainActivationCount.getJichuSystemAll());
                    doctorConsultCount = String.valueOf(chainActivationCount.getZixunCountAll());
                    diseaseMealCount = String.valueOf(chainActivationCount.getGaoxueCountAll() + chainActivationCount.getTangniaoCountAll());
                }
                if (chainHome != null) {
                    clientCount = String.valueOf(chainHome.getUserClientSideCountAll());
                    drugStoreCount = String.valueOf(chainHome.getPhysicalShopSideCountAll());
                }
                tv_gross.setSelected(true);
                break;
            case 1:
                if (chainActivationCount != null) {
                    basicsMealCount = String.valueOf(chainActivationCount.getJichuSystem());
                    doctorConsultCount = String.valueOf(chainActivationCount.getZixunCount());
                    diseaseMealCount = String.valueOf(chainActivationCount.getGaoxueCount() + chainActivationCount.getTangniaoCount());
                }
                if (chainHome != null) {
                    clientCount = String.valueOf(chainHome.getUserClientSideCount());
                    drugStoreCount = String.valueOf(chainHome.getPhysicalShopSideCount());
                }
                tv_used.setSelected(true);
                break;
            case 2:
                if (chainActivationCount != null) {
                    basicsMealCount = String.valueOf(chainActivationCount.getJichuSystemLeft());
                    doctorConsultCount = String.valueOf(chainActivationCount.getZixunCountLeft());
                    diseaseMealCount = String.valueOf(chainActivationCount.getGaoxueCountLeft() + chainActivationCount.getTangniaoCountLeft());
                }
                if (chainHome != null) {
                    clientCount = String.valueOf(chainHome.getUserClientSideCountLeft());
                    drugStoreCount = String.valueOf(chainHome.getPhysicalShopSideCountLeft());
                }
                tv_residue.setSelected(true);
                break;
        }
        //按批次查询的套餐数
        ProvinceMealCountStatistics batchCount = provinceMealCountStatistics;
        // When batch data exists it overrides three of the five values with the same mapping: 0
        // all, 1 used, 2 unused. Store and client counts still come from chainHome. For example,
        // chooseSystemType 1 picks getUsedBaseSystemCount, getUsedDoctorConsultationCount and
        // getUsedDiseaseMealCount.
        if (batchCount != null) {
            basicsMealCount = chooseSystemType == 0 ? batchCount.getAllBaseSystemCount() : chooseSystemType == 1 ? batchCount.getUsedBaseSystemCount() : batchCount.getUnusedBaseSystemCount();
            doctorConsultCount = chooseSystemType == 0 ? batchCount.getAllDoctorConsultationCount() : chooseSystemType == 1 ? batchCount.getUsedDoctorConsultationCount() : batchCount.getUnusedDoctorConsultationCount();
            diseaseMealCount = chooseSystemType == 0 ? batchCount.getAllDiseaseMealCount() : chooseSystemType == 1 ? batchCount.getUsedDiseaseMealCount() : batchCount.getUnusedDiseaseMealCount();
        }
        // Every value is formatted through NumberUtils.parseNumber before display.
        tv_basics_meal_count.setText(NumberUtils.parseNumber(basicsMealCount));
        tv_disease_system_count.setText(NumberUtils.parseNumber("0"));
        tv_doctor_consult_count.setText(NumberUtils.parseNumber(doctorConsultCount));
        tv_disease_meal_count.setText(NumberUtils.parseNumber(diseaseMealCount));
        tv_drug_store_count.setText(NumberUtils.parseNumber(drugStoreCount));
        tv_client_count.setText(NumberUtils.parseNumber(clientCount));
    }

    /**
     * 获取连锁店咨询人数统计
     */
    private void getConsultStatistics() {
        // Forces the consult tab to be selected before the request, keeping the tab flags in line
        // with the numbers written on success.
        tv_order_statistics.setSelected(false);
        tv_consult_statistics.setSelected(true);
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userInfo.getId());

        NetWorkUtil.getNetWorkUtil().requestForm(getActivity(), "http://203.0.113.1:9012/app/totalmessage/getByUserId", map, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                ConsultCountEntity entity = JSONParser.fromJson(json, ConsultCountEntity.class);
                if (entity.getCode().equals("10000")) {
                    if (entity.getData() != null) {
                        // Reads one count per role: Yisheng, Yaoshi and Dianyuan.
                        String doctor = entity.getData().getYisheng(),
                                pharmacist = entity.getData().getYaoshi(),
                                salesclerk = entity.getData().getDianyuan();

                        // A blank or null count is shown as "0".
                        if (TextUtils.isEmpty(doctor))
                            doctor = "0";
                        if (TextUtils.isEmpty(pharmacist))
                            pharmacist = "0";
                        if (TextUtils.isEmpty(salesclerk))
                            salesclerk = "0";

                        // The same value goes into both the total and the today view, since this
                        // response holds one number per role.
                        tv_salesclerk_statistics_count.setText(salesclerk);
                        tv_today_salesclerk_statistics_count.setText(salesclerk);

                        tv_pharmacist_statistics_count.setText(pharmacist);
                        tv_today_pharmacist_statistics_count.setText(pharmacist);

                        tv_doctor_statistics_count.setText(doctor);
                        tv_today_doctor_statistics_count.setText(doctor);

                    }
                } else {
                    ToastUtils.showToast(activity, entity.getMessage());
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

    /**
     * 获取连锁店信息（公司名字以及相关人员等）
     */
    private void getCompanyPeopleList() {
        // Filters by user and shop. On success it refills the staff list and sets the company name
        // from the response instead of the login.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userInfo.getId());
        map.put("shopId", userInfo.getShopId());
        NetWorkUtil.getNetWorkUtil().requestForm(getActivity(), "http://203.0.113.1:9012/app/salesclerkInfo/salesclerkInfoListByUserId", map, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                CompanyPeopleListEntity entity = JSONParser.fromJson(json, CompanyPeopleListEntity.class);
                if (entity.getCode().equals("10000")) {
                    list.clear();
                    list.addAll(entity.getData());
                    adapter.notifyDataSetChanged();
                    tv_company_name.setText(entity.getShopName());
                } else {
                    ToastUtils.showToast(activity, entity.getMessage());
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                // Stops the pull-to-refresh spinner, as getChainHome does.
                srl_data.setRefreshing(false);
            }
        });
    }

    /**
     * 获取订单统计
     */
    private void getMedicineOrderStatistics() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userInfo.getId());
        // Sends the user id. On success it stores medicineOrderStatistics and redraws the counters
        // only when the order tab is selected.
        NetWorkUtil.getNetWorkUtil().requestForm(getActivity(), "http://203.0.113.1:9012/app/medicineOrder/addMedicineOrder", map, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                MedicineOrderStatisticsEntity entity = JSONParser.fromJson(json, MedicineOrderStatisticsEntity.class);
                if (entity.getCode().equals("10000")) {
                    medicineOrderStatistics = entity.getData();
                    if (tv_order_statistics.isSelected())
                        showMedicineOrderStatistics();
                } else {
                    ToastUtils.showToast(activity, entity.getMessage());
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

    private void getMeasureExceptionCount() {
        HashMap<String, String> map = new HashMap();
        map.put("userId", userInfo.getId());
        NetWorkUtil.getNetWorkUtil().requestForm(getActivity(), "http://203.0.113.1:9012/app/measurement/measurementException", map, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                UnusualPeopleCountEntity entity = JSONParser.fromJson(json, UnusualPeopleCountEntity.class);
                if (entity.getCode().equals("10000")) {
                    List<UnusualPeopleCount> data = entity.getData();
                    if (data != null) {
                        if (data.size() > 0) {
                            // For each entry, DISEASE_TYPE 0 writes the pressure view and 1 writes
                            // the glucose view; other types are ignored. If two entries share a
                            // type, the later one wins.
                            for (int i = 0; i < data.size(); i++) {
                                //0是高血压，1是糖尿病
                                if (data.get(i).getDISEASE_TYPE() == 0) {
                                    tv_unusual_pressure_count.setText(data.get(i).getAmount() + "");
                                } else if (data.get(i).getDISEASE_TYPE() == 1) {
                                    tv_unusual_glucose_count.setText(data.get(i).getAmount() + "");
                                }
                            }
                        }
                    }
                } else {
                    ToastUtils.showToast(activity, entity.getMessage());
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

    /**
     * Fetches equity totals by user id and writes the same two header views as getChainHome, with
     * the same "人" suffix on the people count.
     */
    private void getUserEquityCount() {
        HashMap<String, String> map = new HashMap();
        map.put("userId", userInfo.getId());
        NetWorkUtil.getNetWorkUtil().requestForm(activity, "http://203.0.113.1:9012/app/userEquityRecord/userEquityStatistics", map, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                UserEquityStatisticsEntity entity = JSONParser.fromJson(json, UserEquityStatisticsEntity.class);
                if (entity.getCode().equals("10000")) {
                    UserEquityStatistics data = entity.getData();
                    tv_user_equity_people_count.setText(NumberUtils.parseNumber(data.getEquityTotalPeople()) + "人");
                    tv_user_equity_money.setText(NumberUtils.parseNumber(data.getEquityStatistics()));

                } else {
                    ToastUtils.showToast(activity, entity.getMessage());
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

    /**
     * 获取差分权益人数
     */
    private void getPeopleCountByMoney(String minEquity, String maxEquity) {
        // Sends the chosen range bounds as given, together with the shop id.
        HashMap<String, String> map = new HashMap<>();
        map.put("minEquity", minEquity);
        map.put("maxEquity", maxEquity);
        map.put("shopId", userInfo.getShopId());
        NetWorkUtil.getNetWorkUtil().requestForm(activity, "http://203.0.113.1:9012/app/chainShop/side/equityClassificationStatistics", map, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                UserEquityStatisticsEntity entity = JSONParser.fromJson(json, UserEquityStatisticsEntity.class);
                if (entity.getCode().equals("10000")) {
                    UserEquityStatistics data = entity.getData();
                    // Only the people count is shown, written into equity_classification_tv
                    // without the "人" suffix used in the header.
                    equity_classification_tv.setText(NumberUtils.parseNumber(data.getEquityTotalPeople()));
                } else {
                    ToastUtils.showToast(activity, entity.getMessage());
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

    /**
     * 显示咨询统计
     */
    private void showConsultStatistics() {
        // Writes only while the consult tab is selected. All six values stay "0" when
        // askAndMedicineOrder is null, so a missing payload clears the counters.
        if (tv_consult_statistics.isSelected()) {
            String doctor = "0", pharmacist = "0", salesclerk = "0", doctorToday = "0", pharmacistToday = "0", salesclerkToday = "0";
            //所有
            if (askAndMedicineOrder != null) {
                doctor = String.valueOf(askAndMedicineOrder.getDoctorAskCount());
                salesclerk = String.valueOf(askAndMedicineOrder.getSalesClerkAskCount());
                pharmacist = String.valueOf(askAndMedicineOrder.getPharmacistAskCount());
            }
            //今日
            if (askAndMedicineOrder != null) {
                doctorToday = String.valueOf(askAndMedicineOrder.getDoctorAskCountToday());
                pharmacistToday = String.valueOf(askAndMedicineOrder.getPharmacistAskCountToday());
                salesclerkToday = String.valueOf(askAndMedicineOrder.getSalesClerkAskCountToday());
            }
            tv_salesclerk_statistics_count.setText(NumberUtils.parseNumber(salesclerk));
            tv_today_salesclerk_statistics_count.setText(NumberUtils.parseNumber(salesclerkToday));
            tv_pharmacist_statistics_count.setText(NumberUtils.parseNumber(pharmacist));
            tv_today_pharmacist_statistics_count.setText(NumberUtils.parseNumber(pharmacistToday));
            tv_doctor_statistics_count.setText(NumberUtils.parseNumber(doctor));
            tv_today_doctor_statistics_count.setText(NumberUtils.parseNumber(doctorToday));
        }
    }

    //显示药店设置弹窗
    private void showPharmacyMangerConfigurationDialog() {
        // A new popup is created on each click. The choice code is read from the chosen item's
        // getSex value.
        showPharmacyMangerConfigurationPopup = ShowPharmacyMangerConfigurationPopup.create(activity);
        showPharmacyMangerConfigurationPopup.showAtAnchorView(tv_company_setting, 2, 0, DisplayUtil.dip2px(activity, -2), 0);
        showPharmacyMangerConfigurationPopup.setOnClickListener(itemBeen -> {
            chooseType = itemBeen.getSex();
            // "0" opens the add screen, "1" the package configuration dialog and "2" the branch
            // list; any other value does nothing.
            switch (chooseType) {
                case "0":
                    goAddSubbranchActivity();
                    break;
                case "1":
                    ConfigurationSubbranchDialog();
                    break;
                case "2":
                    showSubbranchListDialog();
                    break;
                default:
                    break;
            }
        });
    }

    //跳转添加药店界面
    private void goAddSubbranchActivity() {
        AddSubbranchActivity.goAddSubbranchActivity(activity);
    }

    //配置药店套餐
    private void ConfigurationSubbranchDialog() {
        // Shown with STYLE_NORMAL, the DialogStyleAnim theme and an empty tag through the fragment
        // manager.
        PharmacyManagerConfigurationMealDialog dialog = new PharmacyManagerConfigurationMealDialog();
        dialog.setStyle(dialog.STYLE_NORMAL, R.style.DialogStyleAnim);
        dialog.show(getFragmentManager(), "");
    }

    /**
     * 显示分店列表
     */
    private void showSubbranchListDialog() {
        // Same show pattern as the package configuration dialog.
        SubbranchListDialog dialog = new SubbranchListDialog();
        dialog.setStyle(dialog.STYLE_NORMAL, R.style.DialogStyleAnim);
        dialog.show(getFragmentManager(), "");
    }

}
