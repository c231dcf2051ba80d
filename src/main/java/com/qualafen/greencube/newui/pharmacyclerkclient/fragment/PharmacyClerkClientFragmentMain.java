/*
 * Builds the clerk home screen of a pharmacy. On creation it reads the logged-in user, binds
 * views, then sends two independent form requests: one for shop totals and one for today's
 * prescription counts. Each request writes its own text views when its response arrives.
 * Pull-to-refresh reruns both requests, and the spinner is cleared when the shop-totals request
 * finishes. Taps on the package entries, order lists and abnormal-pressure entry open other
 * screens, while the payment-code entry is handed to a listener supplied by the host.
 */
package com.qualafen.greencube.newui.pharmacyclerkclient.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.qualafen.greencube.entity.OrderCount;
import com.qualafen.greencube.entity.PharmacyHome;
import com.qualafen.greencube.newui.commui.UnusualPressureListActivity;
import com.qualafen.greencube.newui.pharmacyclerkclient.DoctorOrderListActivity;
import com.qualafen.greencube.newui.pharmacyclerkclient.DrugStoreOrderListActivity;
import com.qualafen.greencube.newui.pharmacyclerkclient.MessageInActivity;
import com.qualafen.medicinestore.R;
import com.free.commonlibrary.base.BaseFragment;
import com.free.commonlibrary.base.BaseResult;
import com.free.commonlibrary.entity.UserInfo;
import com.free.commonlibrary.utils.Constant;
import com.free.commonlibrary.utils.JSONParser;
import com.free.commonlibrary.utils.LoginApi;
import com.free.commonlibrary.utils.NetWorkUtil;
import com.free.commonlibrary.utils.ToastUtils;

import java.util.HashMap;

/**
 * 药店店员首页
 */
public class PharmacyClerkClientFragmentMain extends BaseFragment implements View.OnClickListener {
    private View view;
    private TextView tv_base_title;
    private TextView tv_company_name;
    private TextView tv_client_count;//客户数
    private TextView tv_drug_store_count;//从业店员数
    private TextView tv_unusual_pressure_count;//异常血压
    private TextView tv_unusual_glucose_count;//异常血糖
    private TextView tv_user_equity_people_count;//权益人数
    private TextView tv_user_equity_money;//权益金额
    private TextView tv_today_doctor_statistics_count;//今日医生处方单
    private TextView tv_today_pharmacist_statistics_count;//今日药师处方单
    private TextView tv_today_salesclerk_statistics_count;//今日店员处方单
    private SwipeRefreshLayout srl_data;
    /**
     * Read once in onCreateView and reused by initView, both requests and onClick, so it must be
     * set before initView runs.
     */
    private UserInfo userInfo;
    /**
     * Stays null unless the host calls setOnClickPayment; while it is null, a tap on the
     * payment-code entry does nothing.
     */
    private OnClickPaymentListener onClickPaymentListener;

    /**
     * Lets the hosting screen decide what happens when the payment-code entry is tapped.
     */
    public interface OnClickPaymentListener {
        void skipMyPaymentCode();
    }

    public void setOnClickPayment(OnClickPaymentListener onClickPaymentListener) {
        this.onClickPaymentListener = onClickPaymentListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_pharmacy_clerk_main, container, false);
        // Fetched before initView because initView reads the user type and the shop name for the
        // header.
        userInfo = LoginApi.getInstance().getUserInfo();
        initView();
        // initData comes after initView because the callbacks write to views that initView looks
        // up.
        initData();
        return view;
    }

    @Override
    public void initView() {
        tv_base_title = view.findViewById(R.id.tv_base_title);
        tv_company_name = view.findViewById(R.id.tv_company_name);
        tv_client_count = view.findViewById(R.id.tv_client_count);
        tv_drug_store_count = view.findViewById(R.id.tv_drug_store_count);
        tv_unusual_pressure_count = view.findViewById(R.id.tv_unusual_pressure_count);
        tv_unusual_glucose_count = view.findViewById(R.id.tv_unusual_glucose_count);
        tv_user_equity_people_count = view.findViewById(R.id.tv_user_equity_people_count);
        tv_user_equity_money = view.findViewById(R.id.tv_user_equity_money);
        tv_today_doctor_statistics_count = view.findViewById(R.id.tv_today_doctor_statistics_count);
        tv_today_pharmacist_statistics_count = view.findViewById(R.id.tv_today_pharmacist_statistics_count);
        tv_today_salesclerk_statistics_count = view.findViewById(R.id.tv_today_salesclerk_statistics_count);
        srl_data = view.findViewById(R.id.srl_data);
        srl_data.setColorSchemeResources(R.color.colorMain);
        // Refreshing calls initData, so both requests run again on each pull.
        srl_data.setOnRefreshListener(() -> initData());

        // The header text comes from Constant, keyed by the user's type, and the company line
        // shows the shop name.
        tv_base_title.setText(Constant.getPageTitleByLoginType(userInfo.getUserType()));
        tv_company_name.setText(userInfo.getShopName());

        // Every clickable entry shares this fragment as its listener, and onClick tells them apart
        // by view id.
        view.findViewById(R.id.tv_basics_meal).setOnClickListener(this);
        view.findViewById(R.id.tv_doctor_meal).setOnClickListener(this);
        view.findViewById(R.id.tv_disease_meal).setOnClickListener(this);
        view.findViewById(R.id.ll_doctor_order).setOnClickListener(this);
        view.findViewById(R.id.ll_pharmacist_order).setOnClickListener(this);
        view.findViewById(R.id.ll_salesclerk_order).setOnClickListener(this);
        view.findViewById(R.id.ll_unusual_pressure).setOnClickListener(this);
        view.findViewById(R.id.tv_payment_code).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Each request updates only its own views, so the order in which they finish does not
        // change what is shown.
        getPharmacyHome();
        getOrderCount();
    }

    /**
     * 门店端首页
     */
    private void getPharmacyHome() {
        // Both the user id and the shop id come from the logged-in user, so these totals are for
        // the clerk's own shop.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userInfo.getId());
        map.put("shopId", userInfo.getShopId());
        NetWorkUtil.getNetWorkUtil().requestForm(getActivity(), "http://203.0.113.10:9012/app/physicalShop/side/index", map, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String s) {
                BaseResult<PharmacyHome> entity = JSONParser.fromJson(s, new TypeToken<BaseResult<PharmacyHome>>() {
                }.getType());
                // Views are filled only when the code equals "10000". Any other code shows the
                // server message as a toast and leaves the old values on screen.
                if (entity.getCode().equals("10000")) {
                    PharmacyHome home = entity.getData();
                    tv_client_count.setText(String.valueOf(home.getUserClientSideCountAll()));
                    tv_drug_store_count.setText(String.valueOf(home.getPhysicalShopSideCount()));
                    // The measurement and equity blocks may be absent. When either is null, its
                    // views keep whatever they showed before.
                    if (home.getShopMessureCount() != null) {
                        tv_unusual_pressure_count.setText(String.valueOf(home.getShopMessureCount().getGaoxueMessureCountExceptionAll()));
                        tv_unusual_glucose_count.setText(String.valueOf(home.getShopMessureCount().getTangniaoMessureCountExceptionAll()));
                    }
                    if (home.getUserEquityStatistics() != null) {
                        // The people count gets the suffix 人, so 12 displays as 12人.
                        tv_user_equity_people_count.setText(home.getUserEquityStatistics().getEquityTotalPeople() + "人");
                        tv_user_equity_money.setText(home.getUserEquityStatistics().getEquityStatistics());
                    }
                } else {
                    ToastUtils.showToast(activity, entity.getMessage());
                }
            }

            @Override
            public void onFinish() {
                // Belongs to this request only, so the refresh spinner stops once this request
                // finishes, whatever state the order-count request is in.
                srl_data.setRefreshing(false);
            }
        });
    }

    /**
     * 今日药方订单数量
     */
    private void getOrderCount() {
        HashMap<String, String> map = new HashMap<>();
        // Unlike the totals request, only the shop id is sent here.
        map.put("shopId", userInfo.getShopId());
        NetWorkUtil.getNetWorkUtil().requestForm(getActivity(), "http://203.0.113.10:9012/app/medicineOrder/medicineOrderCountToPharmacy", map, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String s) {
                BaseResult<OrderCount> entity = JSONParser.fromJson(s, new TypeToken<BaseResult<OrderCount>>() {
                }.getType());
                // This request also checks data for null. On any failure it stays silent, with no
                // toast, and the three counts keep their previous text.
                if (entity.getCode().equals("10000") && entity.getData() != null) {
                    tv_today_doctor_statistics_count.setText(entity.getData().getTodayDoctorCount());
                    tv_today_pharmacist_statistics_count.setText(entity.getData().getTodayPharmacistCount());
                    tv_today_salesclerk_statistics_count.setText(entity.getData().getTodaySalesclerkCount());
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id. Ids not listed fall to default and do nothing.
        switch (v.getId()) {
            case R.id.tv_basics_meal://基础套餐
                // The three package entries open the same screen, told apart by a CHOOSE_*
                // constant, and each also passes the clerk's shop name.
                MessageInActivity.goMessageInActivity(activity, MessageInActivity.CHOOSE_BASICS_MEAL, userInfo.getShopName());
                break;
            case R.id.tv_doctor_meal://家庭医生套餐
                MessageInActivity.goMessageInActivity(activity, MessageInActivity.CHOOSE_DOCTOR_MEAL, userInfo.getShopName());
                break;
            case R.id.tv_disease_meal://慢病套餐
                MessageInActivity.goMessageInActivity(activity, MessageInActivity.CHOOSE_DISEASE_MEAL, userInfo.getShopName());
                break;
            case R.id.ll_doctor_order://医生用药建议单
                DoctorOrderListActivity.goDoctorOrderListActivity(activity);
                break;
            case R.id.ll_pharmacist_order://药师用药建议单
                // Pharmacist and clerk orders share one list screen. It receives the role label
                // and the role name that Constant maps from that label.
                DrugStoreOrderListActivity.goDrugStoreOrderListActivity(activity, "药师", Constant.getRoleNameByRoleId("药师"));
                break;
            case R.id.ll_salesclerk_order://店员用药建议单
                DrugStoreOrderListActivity.goDrugStoreOrderListActivity(activity, "店员", Constant.getRoleNameByRoleId("店员"));
                break;
            case R.id.ll_unusual_pressure://异常血压
                UnusualPressureListActivity.goUnusualPressureListActivity(activity);
                break;
            case R.id.tv_payment_code://收款码
                // The fragment does not navigate itself here, so without a registered listener
                // this tap is ignored.
                if (onClickPaymentListener != null) {
                    onClickPaymentListener.skipMyPaymentCode();
                }
                break;
            default:
                break;
        }
    }
}
