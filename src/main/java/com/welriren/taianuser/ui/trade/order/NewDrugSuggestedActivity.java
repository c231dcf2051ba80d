/*
 * Shows a suggested-medicine order before payment and collects what the pay screen needs. initData
 * loads the order by number and fills the drug list, dates, institution and delivery address. It
 * also keeps the three amounts and the address id in fields. The address id is shared by
 * initAddress, onActivityResult and onClick. Pay is refused while it is empty, and it can be
 * changed by picking an address in the address manager, which reports back through
 * onActivityResult.
 */
package com.welriren.taianuser.ui.trade.order;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualafen.user.R;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.welriren.taianuser.adapter.NewDrugSuggestedAdapter;
import com.welriren.taianuser.base.BaseActivity;
import com.welriren.taianuser.entity.V1OrderInfoEntity;
import com.welriren.taianuser.utils.JSONParser;
import com.welriren.taianuser.utils.JumpUtil;
import com.welriren.taianuser.utils.NetWorkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 药物推荐信息
 */

public class NewDrugSuggestedActivity extends BaseActivity implements View.OnClickListener {

    // 药物信息
    private RecyclerView recyclerView;
    // 用药开始时间
    private TextView tvStartDate;
    // 当前用药时间
    private TextView tvNowDate;
    // 下期用药时间
    private TextView tvNextDate;
    // 购药机构
    private TextView tvGetDrugName;
    // 去支付
    private TextView tvPay;
    // 收货地址
    private TextView tv_order_info_pay_1;
    /**
     * Second address line, showing the province followed by the street address.
     */
    private TextView tv_order_info_pay_2;
    /**
     * ll_order_info_pay_1 holds the chosen address and ll_order_info_pay_2 is the no-address
     * prompt; the code always shows exactly one of the two.
     */
    private LinearLayout ll_order_info_pay_2;
    private LinearLayout ll_order_info_pay_1;
    // 视图
    private View v_new_drug_suggest_1;
    /**
     * Separators hidden, together with the three rows below, when the order's period flag is "0".
     */
    private View v_new_drug_suggest_2;
    private View v_new_drug_suggest_3;
    private LinearLayout ll_new_drug_suggest_1;
    private LinearLayout ll_new_drug_suggest_2;
    private LinearLayout ll_new_drug_suggest_3;

    // 适配器
    private NewDrugSuggestedAdapter mNewDrugSuggestedAdapter;

    /** 集合数据 */
    private List<V1OrderInfoEntity.DataBean.DetailBean> mDetailBeans = new ArrayList<>();

    // 订单号
    private String orderNumber;
    /**
     * The three amounts stay null until initOrderInfo stores them from the order, and onClick
     * forwards them unformatted to the pay screen.
     */
    private String moneyAll;
    private String zf;
    private String medicare_payments;
    // 收货地址ID
    private String addressID = "";

    // 上个界面传过来的订单号
    public static void actionStart(Activity activity, String orderNumber) {
        // The extra key "orderNumber" must match the key initData reads back.
        Intent intent = new Intent(activity, NewDrugSuggestedActivity.class);
        intent.putExtra("orderNumber", orderNumber);
        activity.startActivity(intent);
    }

    @Override
    protected void initUI() {
        setContentView(R.layout.drug_suggested_main);
    }

    @Override
    protected void initSet() {

    }

    @Override
    protected void initView() {
        tvStartDate = (TextView) findViewById(R.id.tv_start_date);
        tvNowDate = (TextView) findViewById(R.id.tv_now_date);
        tvNextDate = (TextView) findViewById(R.id.tv_next_date);
        tvGetDrugName = (TextView) findViewById(R.id.tv_get_drug_name);
        tvPay = (TextView) findViewById(R.id.tv_pay);
        // The address frame shares this activity's onClick, which opens address management.
        findViewById(R.id.fl_ncd_order_info_pay_address).setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.rv_drug_suggest);
        tv_order_info_pay_1 = (TextView) findViewById(R.id.tv_order_info_pay_1);
        tv_order_info_pay_2 = (TextView) findViewById(R.id.tv_order_info_pay_2);
        ll_order_info_pay_2 = (LinearLayout) findViewById(R.id.ll_order_info_pay_2);
        ll_order_info_pay_1 = (LinearLayout) findViewById(R.id.ll_order_info_pay_1);

        v_new_drug_suggest_1 = findViewById(R.id.v_new_drug_suggest_1);
        v_new_drug_suggest_2 = findViewById(R.id.v_new_drug_suggest_2);
        v_new_drug_suggest_3 = findViewById(R.id.v_new_drug_suggest_3);
        ll_new_drug_suggest_1 = (LinearLayout) findViewById(R.id.ll_new_drug_suggest_1);
        ll_new_drug_suggest_2 = (LinearLayout) findViewById(R.id.ll_new_drug_suggest_2);
        ll_new_drug_suggest_3 = (LinearLayout) findViewById(R.id.ll_new_drug_suggest_3);
    }

    @Override
    protected void initAdapter() {
        // The adapter receives this same list instance, so onSuccess must refill it in place
        // rather than reassign it.
        mNewDrugSuggestedAdapter = new NewDrugSuggestedAdapter(mDetailBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mNewDrugSuggestedAdapter);
    }

    @Override
    protected void initListener() {
        // The pay button is routed to onClick, where it is gated on addressID.
        tvPay.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // A missing or empty order number skips the request, leaving the address prompt and the
        // amounts unset.
        orderNumber = getIntent().getStringExtra("orderNumber");

        if (!TextUtils.isEmpty(orderNumber)) {
            HashMap<String, String> hashMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
            hashMap.put("medicine_orderNum", orderNumber);

            // This uses the same endpoint and parameters as the read-only order detail screen, but
            // it also applies the address from the response.
            NetWorkUtil.getNetWorkUtil().requestForm(mContext, R.string.loading, "http://203.0.113.10:9012//v3/user/getMedicineOrder", hashMap, new NetWorkUtil.OnSuccessListener() {
                @Override
                public void onSuccess(String response) {
                    V1OrderInfoEntity entity = JSONParser.fromJson(response, V1OrderInfoEntity.class);
                    // Only an exact "ok" result is handled as success; anything else shows the
                    // server's content text as a toast.
                    if ("ok".equals(entity.getResult())) {
                        V1OrderInfoEntity.DataBean data = entity.getData();
                        V1OrderInfoEntity.DataBean.AddrBean addr = data.getAddr();
                        V1OrderInfoEntity.DataBean.OrderBean order = data.getOrder();
                        List<V1OrderInfoEntity.DataBean.DetailBean> detail = data.getDetail();
                        // A null detail list keeps the previous rows, while an empty list clears
                        // them.
                        if (detail != null) {
                            mDetailBeans.clear();
                            mDetailBeans.addAll(detail);
                            mNewDrugSuggestedAdapter.notifyDataSetChanged();
                        }
                        // The address is applied before the order, so addressID becomes the
                        // server's address id. A missing address resets it to empty, which blocks
                        // pay.
                        initAddress(addr);
                        initOrderInfo(order);
                    } else {
                        PopUpUtil.getPopUpUtil().showToast(mContext, entity.getContent());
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
    }

    private void initOrderInfo(V1OrderInfoEntity.DataBean.OrderBean bean) {
        if (bean != null) {
            // 开始时间
            tvStartDate.setText(bean.getOnset_time());
            // 当前时间
            tvNowDate.setText(bean.getCreate_date());
            // 下期时间
            tvNextDate.setText(bean.getPeriod_date_next());
            // 购药机构
            tvGetDrugName.setText(bean.getPs_name());

            // The amounts are stored as the raw strings from the order, not passed through any
            // money formatting.
            this.moneyAll = bean.getMedicine_newPrice();
            this.zf = bean.getZf();
            this.medicare_payments = bean.getMedicare_payments();

            // A period flag of "0" hides all six period-related views; any other value leaves them
            // as they are.
            if ("0".equals(bean.getPeriod_is())) {
                v_new_drug_suggest_1.setVisibility(View.GONE);
                v_new_drug_suggest_2.setVisibility(View.GONE);
                v_new_drug_suggest_3.setVisibility(View.GONE);
                ll_new_drug_suggest_1.setVisibility(View.GONE);
                ll_new_drug_suggest_2.setVisibility(View.GONE);
                ll_new_drug_suggest_3.setVisibility(View.GONE);
            }
        }
    }

    // 初始化地址
    private void initAddress(V1OrderInfoEntity.DataBean.AddrBean bean) {
        // With an address, the first line shows the name and mobile number separated by a
        // full-width space. The second line joins the province and street with no separator.
        if (bean != null) {
            addressID = bean.getId();
            ll_order_info_pay_1.setVisibility(View.VISIBLE);
            ll_order_info_pay_2.setVisibility(View.GONE);
            tv_order_info_pay_1.setText(bean.getUser_name() + "　" + bean.getUser_mobile());
            tv_order_info_pay_2.setText(bean.getProvince() + bean.getUser_addr());
        } else {
            // With no address, the id is cleared and the prompt row is shown, so the pay tap will
            // ask for an address.
            addressID = "";
            ll_order_info_pay_1.setVisibility(View.GONE);
            ll_order_info_pay_2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pay:
                // Pay proceeds only once an address id is set, either from the server response or
                // from onActivityResult.
                if (TextUtils.isEmpty(addressID)) {
                    PopUpUtil.getPopUpUtil().showToast(mContext, "请选择收货地址");
                } else {
                    // The arguments go in this order: order number, address id, total price,
                    // medical-insurance share, personal share. The order must match
                    // DrugSuggestedPayActivity.actionStart.
                    DrugSuggestedPayActivity.actionStart(mActivity, orderNumber, addressID, moneyAll, medicare_payments, zf);
                }
                break;
            // 选择收货地址
            case R.id.fl_ncd_order_info_pay_address:
                // Opens address management with two flags; the chosen address is expected back in
                // onActivityResult.
                JumpUtil.getJumpUtil().jumpAddressManageActivity(mActivity, true, false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 901 with a non-null intent is handled, and the result code is not
        // checked.
        if (requestCode == 901 && data != null) {
            String mainTitle = data.getStringExtra("MainTitle");
            String viceTitle = data.getStringExtra("ViceTitle");
            String id = data.getStringExtra("ID");
            // AddressCode defaults to 0 when the extra is absent, and 0 is treated as having no
            // address.
            int addressCode = data.getIntExtra("AddressCode", 0);

            // A code of 0 clears the id and shows the prompt, so pay is blocked until another
            // address is chosen.
            if (addressCode == 0) {
                addressID = "";
                ll_order_info_pay_1.setVisibility(View.GONE);
                ll_order_info_pay_2.setVisibility(View.VISIBLE);
            } else {
                ll_order_info_pay_1.setVisibility(View.VISIBLE);
                ll_order_info_pay_2.setVisibility(View.GONE);
                // Empty titles or an empty id keep the previous values. For example, if the server
                // address was shown and the result carries an empty ID, addressID keeps the
                // server's id while the lines may change.
                if (!TextUtils.isEmpty(mainTitle)) {
                    tv_order_info_pay_1.setText(mainTitle);
                }
                if (!TextUtils.isEmpty(viceTitle)) {
                    tv_order_info_pay_2.setText(viceTitle);
                }
                if (!TextUtils.isEmpty(id)) {
                    addressID = id;
                }
            }
        }
    }
}
