/*
 * Shows one chain shop's dashboard: a two-column staff grid, package counts switchable between
 * total, used and remaining, six staff counters switchable between consultations and orders,
 * blood-pressure and glucose anomaly counts, and user-equity figures. The caller passes an
 * AgencyShopList in the launching Intent. initView reads it, binds the views and wires the clicks,
 * and initData then sends one request whose reply fills most of the screen. The replies are kept
 * in fields, so tab clicks redraw from memory without a new request. Picking a batch or an equity
 * range sends its own request and redraws only its part. Every handler except the chain-home one
 * compares the reply code with "10000" and otherwise shows the server message as a toast.
 */
package com.qualafen.greencube.newui.pharmacydoctorclient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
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
import com.qualafen.medicinestore.R;
import com.free.commonlibrary.base.BaseActivity;
import com.free.commonlibrary.dialog.ChooseBatchInfoListPopup;
import com.free.commonlibrary.dialog.PopupWindowUtils;
import com.free.commonlibrary.entity.AgencyShopList;
import com.free.commonlibrary.entity.BatchList;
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
import com.welriren.taianuser.custom.CustomTitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements OnClickListener itself, so one onClick method handles every tappable view by its id.
 * The activity field it passes as a Context is not declared in this class, so it comes from
 * BaseActivity.
 */
public class CompanyDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key. Despite its name it carries the whole AgencyShopList, which
     * goCompanyDetailActivity writes and initView reads back.
     */
    private static final String SHOP_ID = "shopId";

    /**
     * Holds the shop name line. initView and the chain-home reply both fill it with the same text.
     */
    private TextView tv_company_name;

    /**
     * Grid of staff entries, bound to PeopleListAdapter in initView.
     */
    private RecyclerView rv_people_list;
    /**
     * Backing list of the staff grid. The adapter is built on this same list, so replies refill it
     * in place with clear and addAll and then notify the adapter, instead of assigning a new list.
     */
    private List<CompanyPeopleList> list = new ArrayList<>();
    /**
     * Created once in initView over list. Only notifyDataSetChanged is called on it afterwards.
     */
    private PeopleListAdapter adapter;

    //基础套餐数量
    private TextView tv_basics_meal_count;
    //疾病套餐数量(高血压+糖尿病)
    private TextView tv_disease_meal_count;
    private TextView tv_disease_system_count;
    //问医套餐数量
    private TextView tv_doctor_consult_count;
    //药店端数量
    private TextView tv_drug_store_count;
    //用户端数量
    private TextView tv_client_count;
    private TextView tv_chain_count;
    private TextView tv_district_count;
    //已使用数量
    private TextView tv_used;
    //总数量
    private TextView tv_gross;
    //剩余数量
    private TextView tv_residue;


    //批号
    private LinearLayout ll_valid_until;
    /**
     * Replaced with a new popup on every tap of the batch row, so only the latest one is held.
     */
    private ChooseBatchInfoListPopup chooseBatchInfoListPopup;


    //店员统计
    private TextView tv_salesclerk_statistics_count;
    //药师统计
    private TextView tv_pharmacist_statistics_count;
    //医生统计
    private TextView tv_doctor_statistics_count;
    //今日店员统计
    private TextView tv_today_salesclerk_statistics_count;
    //今日药师统计
    private TextView tv_today_pharmacist_statistics_count;
    //今日医生统计
    private TextView tv_today_doctor_statistics_count;


    //门店用户权益人数 金额
    private TextView tv_user_equity_people_count;
    private TextView tv_user_equity_money;

    //高血压异常人数
    private TextView tv_unusual_pressure_count;

    //糖尿病异常人数
    private TextView tv_unusual_glucose_count;

    /**
     * Title bar whose text depends on the logged-in user's type, set at the end of initView.
     */
    private CustomTitleBar title_bar;

    /**
     * Logged-in user. Its id is sent as userId in most requests and its type picks the title, so
     * initView needs LoginApi to return a user.
     */
    private UserInfo userInfo;

    /**
     * Shop passed in by the caller. Its virtual shop supplies shopId, the shop name and the leader
     * user id used by getChainHome, and getCount feeds the name line.
     */
    private AgencyShopList companyList;


    /**
     * Virtual shop id. It is sent as shopId with every request except the chain-home one.
     */
    private String shopId;


    //权益分类人数布局
    private RelativeLayout equity_classification;
    /**
     * Shows the people count for the equity range last picked in the equity popup.
     */
    private TextView equity_classification_tv;

    /**
     * Selected batch. When it is null or empty, getMealCountStatistics sends no batchId field. The
     * batch popup sets it to "" when its choice comes back null.
     */
    private String batchId;

    //用户问药信息
    private AskAndMedicineOrder askAndMedicineOrder;


    //系统显示切换 0全体1已使用2剩余
    private int chooseSystemType = 0;

    //总咨询及今日咨询
    private ConsultCount consultCount;
    /**
     * Filled in order: getTotalConsultStatistics stores consultCount, and only then does
     * getTodayConsultStatistics run and store this field.
     */
    private ConsultCount todayConsultCount;


    /**
     * Tabs over the same six staff counters. Exactly one is selected at a time, and its selection
     * decides whether showConsultStatistics or showMedicineOrderStatistics may write those
     * counters.
     */
    private TextView tv_consult_statistics;
    private TextView tv_order_statistics;

    /**
     * Reply of the chain-home request, or null until it arrives. showMealCountState reads its
     * client and drug-store counts and writes "0" while it is null.
     */
    private ChainHome chainHome;
    /**
     * Per-package activation counts taken from chainHome, kept so the total, used and remaining
     * tabs can redraw without a request.
     */
    private ActivationCount chainActivationCount;


    /**
     * 查询门店端用户药品订单统计
     */
    private MedicineOrderStatistics medicineOrderStatistics;


    /**
     * 查询门店端各体系使用量
     */
    private ProvinceMealCountStatistics provinceMealCountStatistics;


    /**
     * The layout must be set before initView binds the views. initView must also run before
     * initData, because the request callbacks write into those views and read companyList.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_company_detail);
        initView();
        initData();
    }


    /**
     * Starts this screen for one shop. The AgencyShopList goes in as a Serializable extra, so it
     * has to be serializable for the cast in initView to succeed.
     */
    public static void goCompanyDetailActivity(Context context, AgencyShopList shopList) {
        Intent intent = new Intent(context, CompanyDetailActivity.class);
        intent.putExtra(SHOP_ID, shopList);
        context.startActivity(intent);
    }


    @Override
    public void initView() {
        // Casts the extra written by goCompanyDetailActivity. A launch without it leaves
        // companyList null, and the next line throws.
        companyList = (AgencyShopList) getIntent().getSerializableExtra(SHOP_ID);
        shopId = companyList.getVirtualShop().getId();


        userInfo = LoginApi.getInstance().getUserInfo();

        // This id and the tv_used id come from other modules' R classes. onClick uses the same
        // class for tv_used, so its case matches the bound view.
        title_bar = findViewById(com.fenlalia.doctor.R.id.title_bar);

        rv_people_list = findViewById(R.id.rv_people_list);

        tv_company_name = findViewById(R.id.tv_company_name);

        tv_basics_meal_count = findViewById(R.id.tv_basics_meal_count);
        tv_disease_system_count = findViewById(R.id.tv_disease_system_count);
        tv_doctor_consult_count = findViewById(R.id.tv_doctor_consult_count);
        tv_disease_meal_count = findViewById(R.id.tv_disease_meal_count);
        tv_drug_store_count = findViewById(R.id.tv_drug_store_count);
        tv_client_count = findViewById(R.id.tv_client_count);
        tv_chain_count = findViewById(R.id.tv_chain_count);
        tv_district_count = findViewById(R.id.tv_district_count);


        tv_gross = findViewById(R.id.tv_gross);
        tv_used = findViewById(com.qualafen.user.R.id.tv_used);
        tv_residue = findViewById(R.id.tv_residue);




        //批号
        ll_valid_until = findViewById(R.id.ll_valid_until);


        equity_classification_tv = findViewById(R.id.equity_classification_tv);

        //门店用户权益人数 金额
        tv_user_equity_people_count = findViewById(R.id.tv_user_equity_people_count);
        tv_user_equity_money = findViewById(R.id.tv_user_equity_money);

        //权益种类点击人数
        equity_classification = findViewById(R.id.equity_classification);


        tv_salesclerk_statistics_count = findViewById(R.id.tv_salesclerk_statistics_count);
        tv_pharmacist_statistics_count = findViewById(R.id.tv_pharmacist_statistics_count);
        tv_doctor_statistics_count = findViewById(R.id.tv_doctor_statistics_count);

        tv_today_salesclerk_statistics_count = findViewById(R.id.tv_today_salesclerk_statistics_count);
        tv_today_pharmacist_statistics_count = findViewById(R.id.tv_today_pharmacist_statistics_count);
        tv_today_doctor_statistics_count = findViewById(R.id.tv_today_doctor_statistics_count);


        //高血压异常人数
        tv_unusual_pressure_count = findViewById(R.id.tv_unusual_pressure_count);

        //糖尿病异常人数
        tv_unusual_glucose_count = findViewById(R.id.tv_unusual_glucose_count);

        //咨询统计
        tv_consult_statistics = findViewById(R.id.tv_consult_statistics);
        //订单统计
        tv_order_statistics = findViewById(R.id.tv_order_statistics);




        // Fills the name line at once from the Intent data, before any reply. getChainHome writes
        // the same text again on success.
        tv_company_name.setText(Constant.getCompanyNameAndSubbranchCount(companyList.getVirtualShop().getShopName(), String.valueOf(companyList.getCount())));


        adapter = new PeopleListAdapter(list);
        // Two columns with 1px dividers both ways and no line after the last row.
        GridLayoutManager manager = new GridLayoutManager(activity, 2);
        GridItemDecoration decoration = new GridItemDecoration.Builder(activity)
                .setHorizontalSpan(com.qualafen.user.R.dimen.px_1)
                .setVerticalSpan(com.qualafen.user.R.dimen.px_1)
                .setColorResource(com.hyphenate.easeui.R.color.colorDiv)
                .setShowLastLine(false)
                .build();
        rv_people_list.addItemDecoration(decoration);
        rv_people_list.setLayoutManager(manager);
        rv_people_list.setAdapter(adapter);


        // Every click goes to onClick, which dispatches on the view id.
        ll_valid_until.setOnClickListener(this);
        //权益种类点击人数
        equity_classification.setOnClickListener(this);

        tv_consult_statistics.setOnClickListener(this);
        tv_order_statistics.setOnClickListener(this);


        //设置默认选中
        tv_consult_statistics.setSelected(true);

        // The initial tab states match the defaults the redraw methods expect: the consult tab for
        // the staff counters, and gross for chooseSystemType 0.
        tv_gross.setSelected(true);

        tv_gross.setOnClickListener(this);
        tv_used.setOnClickListener(this);
        tv_residue.setOnClickListener(this);


        // The title text is chosen from the logged-in user's type, not from the shop.
        title_bar.setTitleText(Constant.getPageTitleByLoginType(userInfo.getUserType()));
    }


    @Override
    public void initData() {
        // Only the chain-home request is sent at start. Its single reply fills the staff list,
        // package counts, consult counters, anomaly counts and equity figures.
        getChainHome();
    }


    /**
     * 获取连锁首页数据
     */
    private void getChainHome() {
        HashMap<String, String> augments = new HashMap<>();
        // Keyed by the virtual shop's leader user id, not by shopId or the logged-in user.
        augments.put("userId", companyList.getVirtualShop().getLeaderUserId());
        NetWorkUtil.getNetWorkUtil().requestForm(activity, "http://203.0.113.10:9012/app/chainShop/side/index", augments, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String datas) {

                ChainHomeEntity entity = JSONParser.fromJson(datas, ChainHomeEntity.class);

                // No reply code is checked here. When data is null the whole block below is
                // skipped, and every view keeps its earlier text.
                chainHome = entity.getData();
                tv_company_name.setText(Constant.getCompanyNameAndSubbranchCount(companyList.getVirtualShop().getShopName(), String.valueOf(companyList.getCount())));
                //公司职员
                if (chainHome != null) {
                    list.clear();
                    // getUserList must not be null here, because ArrayList.addAll throws on a null
                    // collection.
                    list.addAll(chainHome.getUserList());
                    adapter.notifyDataSetChanged();
                    //激活数量
                    chainActivationCount = chainHome.getShopActivationCount();
                    // The counts are stored first, so showMealCountState reads them under
                    // whichever tab chooseSystemType currently selects.
                    showMealCountState();


                    //咨询订单
                    askAndMedicineOrder = chainHome.getShopAskAndMedicineOrderCount();
                    // askAndMedicineOrder is stored before both redraw calls. Each writes only
                    // while its own tab is selected, so only the call for the selected tab changes
                    // the counters.
                    showConsultStatistics();
                    //订单统计
                    showMedicineOrderStatistics();


                    // The two anomaly counters are set only when this object is present. Otherwise
                    // they keep their layout text.
                    ShopMessure measuringInstrument = chainHome.getShopMessureCount();
                    if (measuringInstrument != null) {
                        tv_unusual_pressure_count.setText(String.valueOf((measuringInstrument.getGaoxueMessureCountExceptionAll())));
                        tv_unusual_glucose_count.setText(String.valueOf((measuringInstrument.getTangniaoMessureCountExceptionAll())));
                    }




                    //用户权益统计
                    if(chainHome.getUserEquityStatistics() != null) {
                        // Appends the unit 人 to the formatted people count. The money line gets no
                        // suffix.
                        tv_user_equity_people_count.setText(NumberUtils.parseNumber(chainHome.getUserEquityStatistics().getEquityTotalPeople()) + "人");
                        tv_user_equity_money.setText(NumberUtils.parseNumber(chainHome.getUserEquityStatistics().getEquityStatistics()));
                    }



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
     * 获取公司人员列表
     */
    private void getCompanyPeopleList() {
        // Requests the staff of shopId for the logged-in user. With the expected code, it replaces
        // the grid contents the same way getChainHome does.
        HashMap<String, String> augments = new HashMap<>();
        augments.put("shopId", shopId);
        augments.put("userId", userInfo.getId());
        NetWorkUtil.getNetWorkUtil().requestForm(activity, "http://203.0.113.10:9012/app/salesclerkInfo/salesclerkInfoListByUserId", augments, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String datas) {

                CompanyPeopleListEntity entity = JSONParser.fromJson(datas, CompanyPeopleListEntity.class);

                if (entity.getCode().equals("10000")) {
                    list.clear();
                    list.addAll(entity.getData());
                    adapter.notifyDataSetChanged();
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
     * 查询门店端用户药品订单统计
     */
    private void getMedicineOrderStatistics() {
        HashMap<String, String> augments = new HashMap<>();
        augments.put("shopId", shopId);
        augments.put("userId", userInfo.getId());
        NetWorkUtil.getNetWorkUtil().requestForm(activity, "http://203.0.113.10:9012/app/medicineOrder/addMedicineOrder", augments, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String datas) {
                // With the expected code, the reply is kept in medicineOrderStatistics. This
                // callback touches no view.
                MedicineOrderStatisticsEntity entity = JSONParser.fromJson(datas, MedicineOrderStatisticsEntity.class);

                if (entity.getCode().equals("10000")) {
                    medicineOrderStatistics = entity.getData();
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
     * 查询门店端各体系使用量(选了批号时按批号查询)
     */
    private void getMealCountStatistics() {
        HashMap<String, String> augments = new HashMap<>();
        augments.put("shopId", shopId);
        augments.put("userId", userInfo.getId());
        // Adds the batch filter only for a non-empty batchId, so clearing the batch fetches the
        // figures without any batch.
        if (!TextUtils.isEmpty(batchId)) {
            augments.put("batchId", batchId);
        }
        NetWorkUtil.getNetWorkUtil().requestForm(activity, "http://203.0.113.10:9012/app/batchMealRelation/mealCountToOther", augments, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String datas) {
                ProvinceMealCountStatisticsEntity entity = JSONParser.fromJson(datas, ProvinceMealCountStatisticsEntity.class);

                if (entity.getCode().equals("10000")) {
                    // Stored before the redraw because showMealCountState reads this field. From
                    // then on its figures replace three of the package counts on every tab.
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
     * Binds each staff entry as role name and user name joined by a full-width colon. For example,
     * role "A" and name "B" show "A：B". A null item leaves the row unbound.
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
     * 查询门店端用户权益统计
     */
    private void getUserEquityCount() {
        HashMap<String, String> augments = new HashMap<>();
        augments.put("shopId", shopId);
        augments.put("userId", userInfo.getId());
        NetWorkUtil.getNetWorkUtil().requestForm(activity, "http://203.0.113.10:9012/app/userEquityRecord/userEquityStatistics", augments, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String datas) {

                UserEquityStatisticsEntity entity = JSONParser.fromJson(datas, UserEquityStatisticsEntity.class);

                if (entity.getCode().equals("10000")) {
                    // getData is used without a null check. With the expected code, the reply must
                    // carry data, or the next line throws.
                    UserEquityStatistics userEquityStatistics = entity.getData();
                    tv_user_equity_people_count.setText(NumberUtils.parseNumber(userEquityStatistics.getEquityTotalPeople()) + "人");
                    tv_user_equity_money.setText(NumberUtils.parseNumber(userEquityStatistics.getEquityStatistics()));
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
     * 获取门店端仪器异常数量
     */
    private void getMeasureExceptionCount() {
        HashMap<String, String> augments = new HashMap<>();
        augments.put("shopId", shopId);
        augments.put("userId", userInfo.getId());
        NetWorkUtil.getNetWorkUtil().requestForm(activity, "http://203.0.113.10:9012/app/measurement/measurementException", augments, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String datas) {

                UnusualPeopleCountEntity entity = JSONParser.fromJson(datas, UnusualPeopleCountEntity.class);

                if (entity.getCode().equals("10000")) {
                    List<UnusualPeopleCount> unusualPeopleCountList = entity.getData();
                    // An empty or null list leaves both counters unchanged.
                    if (unusualPeopleCountList != null && unusualPeopleCountList.size() > 0) {
                        for (int i = 0; i < unusualPeopleCountList.size(); i++) {
                            // Type 0 sets the pressure counter and type 1 the glucose counter, and
                            // any other type is skipped. A later entry of the same type overwrites
                            // an earlier one: entries (0, 5), (1, 2), (0, 9) end with 9 and 2.
                            if (unusualPeopleCountList.get(i).getDISEASE_TYPE() == 0) {//血压
                                tv_unusual_pressure_count.setText("" + unusualPeopleCountList.get(i).getAmount());
                            } else if (unusualPeopleCountList.get(i).getDISEASE_TYPE() == 1) {
                                tv_unusual_glucose_count.setText("" + unusualPeopleCountList.get(i).getAmount());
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
     * Selects the consult tab before the request, so showConsultStatistics, reached at the end of
     * the chain, is allowed to write.
     */
    private void getTotalConsultStatistics() {
        tv_order_statistics.setSelected(false);
        tv_consult_statistics.setSelected(true);
        HashMap<String, String> augments = new HashMap<>();
        augments.put("shopId", shopId);
        augments.put("userId", userInfo.getId());
        NetWorkUtil.getNetWorkUtil().requestForm(activity, "http://203.0.113.10:9012/app/totalmessage/getByUserId", augments, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String datas) {
                ConsultCountEntity entity = JSONParser.fromJson(datas, ConsultCountEntity.class);

                if (entity.getCode().equals("10000")) {
                    if (entity.getData() != null) {
                        consultCount = entity.getData();
                        // Chains the today request here, so it runs only after the total request
                        // returns data. A wrong code or null data stops the chain.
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


    private void getTodayConsultStatistics() {
        HashMap<String, String> augments = new HashMap<>();
        augments.put("shopId", shopId);
        augments.put("userId", userInfo.getId());
        NetWorkUtil.getNetWorkUtil().requestForm(activity, "http://203.0.113.10:9012/app/totalmessage/getTodayMessageByShopId", augments, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String datas) {
                ConsultCountEntity entity = JSONParser.fromJson(datas, ConsultCountEntity.class);

                if (entity.getCode().equals("10000")) {
                    if (entity.getData() != null) {
                        todayConsultCount = entity.getData();
                        // Redraws only after both consult requests have succeeded in turn.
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

    //系统使用情况展示
    private void showMealCountState() {

        // Every count starts at "0", so a missing reply shows zero rather than null text.
        String basicsCount = "0";
        String doctorConsultCount = "0";
        String diseaseMealCount = "0";


        String clientCount = "0";
        String drugStoreCount = "0";


        // Clears all three tabs, then the switch reselects the chosen one. For values 0 to 2 this
        // keeps exactly one highlighted; any other value leaves none selected and all counts at
        // "0", unless batch figures are present.
        tv_gross.setSelected(false);
        tv_residue.setSelected(false);
        tv_used.setSelected(false);

        switch (chooseSystemType) {
            case 0://总套餐
                if (chainActivationCount != null) {
                    basicsCount = String.valueOf(chainActivationCount.getJichuSystemAll());
                    doctorConsultCount = String.valueOf(chainActivationCount.getZixunCountAll());
                    // The disease figure is the sum of two counts, taken before it becomes text.
                    // For example, 3 and 4 show "7", not "34".
                    diseaseMealCount = String.valueOf(chainActivationCount.getGaoxueCountAll() + chainActivationCount.getTangniaoCountAll());

                }

                if (chainHome != null) {
                    clientCount = String.valueOf(chainHome.getUserClientSideCountAll());
                    drugStoreCount = String.valueOf(chainHome.getPhysicalShopSideCountAll());

                }
                tv_gross.setSelected(true);
                break;
            case 1://已使用
                if (chainActivationCount != null) {
                    basicsCount = String.valueOf(chainActivationCount.getJichuSystem());
                    doctorConsultCount = String.valueOf(chainActivationCount.getZixunCount());
                    diseaseMealCount = String.valueOf(chainActivationCount.getGaoxueCount() + chainActivationCount.getTangniaoCount());

                }
                if (chainHome != null) {
                    clientCount = String.valueOf(chainHome.getUserClientSideCount());
                    drugStoreCount = String.valueOf(chainHome.getPhysicalShopSideCount());

                }
                tv_used.setSelected(true);
                break;
            case 2://剩余
                if (chainActivationCount != null) {
                    basicsCount = String.valueOf(chainActivationCount.getJichuSystemLeft());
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
        if (batchCount != null) {
            // Batch figures, once stored, override the chain figures for these three counts. The
            // nested choice maps 0 to all, 1 to used and any other value to unused; for example,
            // type 2 picks getUnusedBaseSystemCount.
            basicsCount = chooseSystemType == 0 ? batchCount.getAllBaseSystemCount() : chooseSystemType == 1 ? batchCount.getUsedBaseSystemCount() : batchCount.getUnusedBaseSystemCount();
            doctorConsultCount = chooseSystemType == 0 ? batchCount.getAllDoctorConsultationCount() : chooseSystemType == 1 ? batchCount.getUsedDoctorConsultationCount() : batchCount.getUnusedDoctorConsultationCount();
            diseaseMealCount = chooseSystemType == 0 ? batchCount.getAllDiseaseMealCount() : chooseSystemType == 1 ? batchCount.getUsedDiseaseMealCount() : batchCount.getUnusedDiseaseMealCount();
        }

        // Every count reaches parseNumber as a String, which is why the numeric getters above are
        // converted with String.valueOf.
        tv_basics_meal_count.setText(NumberUtils.parseNumber(basicsCount));
        tv_disease_system_count.setText(NumberUtils.parseNumber("0"));
        tv_doctor_consult_count.setText(NumberUtils.parseNumber(doctorConsultCount));
        tv_disease_meal_count.setText(NumberUtils.parseNumber(diseaseMealCount));

        tv_drug_store_count.setText(NumberUtils.parseNumber(drugStoreCount));
        tv_chain_count.setText(NumberUtils.parseNumber("0"));
        tv_client_count.setText(NumberUtils.parseNumber(clientCount));
        tv_district_count.setText(NumberUtils.parseNumber("0"));

    }

    /**
     * 显示批号列表
     */
    private void ShowBatchListDialog() {
        // Builds a new popup for this shop's id and anchors it to the batch row, 2dp higher.
        chooseBatchInfoListPopup = ChooseBatchInfoListPopup.create(activity, shopId);
        chooseBatchInfoListPopup.showAtAnchorView(ll_valid_until, 2, 0, DisplayUtil.dip2px(activity, -2f), 0);
        chooseBatchInfoListPopup.setOnClickListener(new ChooseBatchInfoListPopup.ChooseBatchInfoListOnClickListener() {
            @Override
            public void setPopuClickListener(BatchList batchInfoList) {
                if (batchInfoList != null) {
                    batchId = batchInfoList.getId();
                } else {
                    batchId = "";
                }
                // Picking a batch resets the choice to the gross tab. The views switch to gross
                // only when the batch reply arrives and calls showMealCountState.
                chooseSystemType = 0;
                getMealCountStatistics();
            }
        });
    }


    /**
     * 显示去权益种类选择框
     */
    private void showEquityClassificationDialog() {
        // The popup hands back the chosen range as two strings, which are passed on unchanged.
        PopupWindowUtils.getInstance().show(activity, equity_classification).setOnClickListener(new PopupWindowUtils.EquityOnclickLisenter() {
            @Override
            public void equityOnClickLisenter(String minEquity, String maxEquity) {
                getPeopleCountByMoney(minEquity, maxEquity);

            }
        });
    }


    /**
     * 查询药店端用户权益区间人数统计
     */

    private void getPeopleCountByMoney(String minEquity, String maxEquity) {

        // Sends the two range bounds with shopId. Unlike the other requests, it sends no userId.
        HashMap<String, String> augments = new HashMap<>();
        augments.put("minEquity", minEquity);
        augments.put("maxEquity", maxEquity);
        augments.put("shopId", shopId);
        NetWorkUtil.getNetWorkUtil().requestForm(activity, "http://203.0.113.10:9012/app/physicalShop/side/equityClassificationStatistics", augments, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String datas) {
                UserEquityStatisticsEntity entity = JSONParser.fromJson(datas, UserEquityStatisticsEntity.class);

                if (entity.getCode().equals("10000")) {
                    UserEquityStatistics userEquityStatistics = entity.getData();
                    // Shows only the people count for the range, without the 人 suffix the main
                    // equity line uses.
                    equity_classification_tv.setText(NumberUtils.parseNumber(userEquityStatistics.getEquityTotalPeople()));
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



    private void showMedicineOrderStatistics() {

        // Returns without drawing until the chain-home reply has stored askAndMedicineOrder.
        if(askAndMedicineOrder == null){
            return;
        }

        // Writes only while the order tab is selected. Under the default consult tab, the call
        // from getChainHome therefore leaves the counters to showConsultStatistics.
        if (tv_order_statistics.isSelected()) {//显示订单统计

            tv_salesclerk_statistics_count.setText(NumberUtils.parseNumber(String.valueOf((askAndMedicineOrder.getSalesClerkOrderCount()))));
            tv_today_salesclerk_statistics_count.setText(NumberUtils.parseNumber(String.valueOf((askAndMedicineOrder.getSalesClerkOrderCountToday()))));

            tv_pharmacist_statistics_count.setText(NumberUtils.parseNumber(String.valueOf((askAndMedicineOrder.getPharmacistOrderCount()))));
            tv_today_pharmacist_statistics_count.setText(NumberUtils.parseNumber(String.valueOf((askAndMedicineOrder.getPharmacistOrderCountToday()))));

            tv_doctor_statistics_count.setText(NumberUtils.parseNumber(String.valueOf((askAndMedicineOrder.getDoctorOrderCount()))));
            tv_today_doctor_statistics_count.setText(NumberUtils.parseNumber(String.valueOf((askAndMedicineOrder.getDoctorOrderCountToday()))));


        }
    }


    private void showConsultStatistics() {
        // Writes only while the consult tab is selected. It fills the same six views the order tab
        // uses.
        if(tv_consult_statistics.isSelected()){

            //咨询数量
            String zixunCount = "0";
            String zixunPharmacistCount = "0";
            String zixunDoctorCount = "0";

            String zixunTodayCount = "0";
            String zixunPharmacistTodayCount = "0";
            String zixunDoctorTodayCount = "0";


            // When there is no data, the counters show zeros instead of returning early as
            // showMedicineOrderStatistics does.
            if(askAndMedicineOrder != null) {
                zixunDoctorCount = String.valueOf((askAndMedicineOrder.getDoctorAskCount()));
                zixunCount = String.valueOf((askAndMedicineOrder.getSalesClerkAskCount()));
                zixunPharmacistCount = String.valueOf((askAndMedicineOrder.getPharmacistAskCount()));
            }

            if(askAndMedicineOrder != null) {
                zixunDoctorTodayCount = String.valueOf((askAndMedicineOrder.getDoctorAskCountToday()));
                zixunTodayCount = String.valueOf((askAndMedicineOrder.getSalesClerkAskCountToday()));
                zixunPharmacistTodayCount = String.valueOf((askAndMedicineOrder.getPharmacistAskCountToday()));
            }

            tv_salesclerk_statistics_count.setText(NumberUtils.parseNumber(String.valueOf(zixunCount)));
            tv_today_salesclerk_statistics_count.setText(NumberUtils.parseNumber(String.valueOf(zixunTodayCount)));

            tv_pharmacist_statistics_count.setText(NumberUtils.parseNumber(String.valueOf(zixunPharmacistCount)));
            tv_today_pharmacist_statistics_count.setText(NumberUtils.parseNumber(String.valueOf(zixunPharmacistTodayCount)));

            tv_doctor_statistics_count.setText(NumberUtils.parseNumber(String.valueOf(zixunDoctorCount)));
            tv_today_doctor_statistics_count.setText(NumberUtils.parseNumber(String.valueOf(zixunDoctorTodayCount)));

        }
    }




    @Override
    public void onClick(View v) {
        // Each tab click sets the selection or chooseSystemType first and then redraws from stored
        // replies, with no request. The batch and equity rows open popups whose choices do send
        // requests.
        switch (v.getId()) {
            case R.id.ll_valid_until:
                ShowBatchListDialog();
                break;

            case R.id.equity_classification:
                showEquityClassificationDialog();
                break;

            case R.id.tv_consult_statistics:
                // The selection must change before the redraw, because showConsultStatistics
                // checks isSelected.
                tv_order_statistics.setSelected(false);
                tv_consult_statistics.setSelected(true);
                showConsultStatistics();
                break;

            case R.id.tv_order_statistics:
                // Selects the order tab first, so the isSelected check in
                // showMedicineOrderStatistics passes.
                tv_order_statistics.setSelected(true);
                tv_consult_statistics.setSelected(false);
                showMedicineOrderStatistics();
                break;

            case R.id.tv_gross:
                // chooseSystemType is set before showMealCountState because the redraw reads it.
                chooseSystemType = 0;
                showMealCountState();
                break;

            case com.qualafen.user.R.id.tv_used:
                chooseSystemType = 1;
                showMealCountState();
                break;

            case R.id.tv_residue:
                chooseSystemType = 2;
                showMealCountState();
                break;
        }
    }
}
