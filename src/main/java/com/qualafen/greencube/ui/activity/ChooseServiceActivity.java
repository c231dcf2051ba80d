/*
 * Lets a logged-in user buy a service package for a pharmacy: it lists head stores, takes a chosen
 * branch back from SubbranchListActivity, loads that branch's packages, creates an order and then
 * pays by the chosen method. The steps must run in order, because each one fills a field the next
 * one reads: token, then shop_id, then packageId and packagePrice, then orderId. Requests go
 * through NetWorkUtil, and each callback checks the server's result code before it changes any
 * state. Every successful payment path ends by opening OpenPermissionActivity and finishing this
 * screen, either directly or through paySuccess and the Handler.
 */
package com.qualafen.greencube.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.greencube.adapter.ChoosePackageAdapter;
import com.qualafen.greencube.entity.ComboEntity;
import com.qualafen.greencube.entity.DrugShopEntity;
import com.qualafen.greencube.entity.MasterDrugShopEntity;
import com.qualafen.greencube.ui.activity.dialog.ExitDialog;
import com.qualafen.medicinestore.R;
import com.free.commonlibrary.base.BaseActivity;
import com.free.commonlibrary.base.BaseResult;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.free.commonlibrary.dialog.ShowPayTypeDialog;
import com.free.commonlibrary.entity.BuyResult;
import com.free.commonlibrary.entity.PayResult;
import com.free.commonlibrary.event.MessageEvent;
import com.free.commonlibrary.utils.JSONParser;
import com.free.commonlibrary.utils.LoginApi;
import com.free.commonlibrary.utils.NetWorkUtil;
import com.free.commonlibrary.utils.PayUtil;
import com.free.commonlibrary.utils.ToastUtils;
import com.free.commonlibrary.utils.Utils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for the pay button only; the back arrow and list items have their own listeners
 * set in initView.
 */
public class ChooseServiceActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView rv_add_package;
    private RecyclerView rv_drug_list;
    /**
     * Head-store list adapter; a tap opens the branch picker rather than selecting a shop here.
     */
    private DrugListAdapter adapter;
    private TextView tv_drug_name;    //药店名称
    private TextView tv_valid_time;   //药店签约截止时间
    private Button btn_pay;           //确认支付
    private LinearLayout ll_package_detail;
    private TextView tv_package_content;  //套餐中包含的服务内容
    private TextView tv_base_title;
    private ImageView iv_back;

    /**
     * 添加套餐所用的数据
     */
    private List<ComboEntity> list = new ArrayList<>();
    /**
     * Package adapter backed by list; its lastPosition marks the selected package, with -1 meaning
     * none.
     */
    private ChoosePackageAdapter choosePackageAdapter;

    /**
     * 药店列表数据
     */
    private List<MasterDrugShopEntity> shopList = new ArrayList<>();

    //用户选择的药店id
    private String shop_id;
    /**
     * Set together with shop_id in onActivityResult and shown in tv_drug_name.
     */
    private String shop_name;
    //用户选择的当前套餐id
    private String packageId;
    //用户选中的当前套餐价格
    private String packagePrice;
    /**
     * The last type picked in the pay-type dialog (0, 1 or 2); paySuccess passes it on to
     * OpenPermissionActivity.
     */
    private int payType;
    /**
     * Created while the activity is built on the main thread, so the delayed navigation in
     * paySuccess runs on the main looper.
     */
    private Handler handler = new Handler();
    /**
     * Order number returned by uploadOrderInfo; all three payment requests send it, so it must be
     * set before showPayType opens.
     */
    private String orderId;
    //已登录用户的token
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_service);
        // Registered before any request starts so payment events can reach onEvent; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        // initView must run before initData because it reads token, which loadMasterDrugList
        // sends.
        initView();
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Any MessageEvent posted to the default bus is treated as a finished payment, delivered
        // on the main thread; the Wx path has no result callback of its own here.
        paySuccess();
    }

    /**
     * Static launcher; it starts the screen without extras, since everything is loaded from the
     * network.
     */
    public static void goChooseServiceActivity(Context context) {
        Intent intent = new Intent(context, ChooseServiceActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        rv_add_package = findViewById(R.id.rv_add_package);
        rv_drug_list = findViewById(R.id.rv_drug_list);
        tv_drug_name = findViewById(R.id.tv_drug_name);
        tv_valid_time = findViewById(R.id.tv_valid_time);
        btn_pay = findViewById(R.id.btn_pay);
        ll_package_detail = findViewById(R.id.ll_package_detail);
        tv_package_content = findViewById(R.id.tv_package_content);
        tv_base_title = findViewById(R.id.tv_base_title);
        iv_back = findViewById(R.id.iv_back);

        tv_base_title.setText("选择服务");
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back goes through ExitDialog instead of closing the screen at once.
                showExitDialog();
            }
        });

        /**
         * 绑定add_package适配器
         */
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        // Packages scroll sideways; the store list below keeps the default vertical layout.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_add_package.setLayoutManager(manager);
        choosePackageAdapter = new ChoosePackageAdapter(list);
        rv_add_package.setAdapter(choosePackageAdapter);

        /**
         * 绑定药店列表的适配器
         */
        rv_drug_list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new DrugListAdapter(shopList);
        rv_drug_list.setAdapter(adapter);

        //设置点击事件
        btn_pay.setOnClickListener(this);

        //已登录用户的token
        token = LoginApi.getInstance().getUserInfo().getToken();

        choosePackageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the selected package again clears the selection. For example, tapping
                // item 2 stores lastPosition 2 and its id; tapping item 2 again resets
                // lastPosition to -1 and packageId to "", so the pay button then reports that no
                // package is chosen.
                if (choosePackageAdapter.getLastPosition() == position) {
                    setPackageVisibility(false);
                    choosePackageAdapter.setLastPosition(-1);
                    packageId = "";
                    packagePrice = "";
                } else {
                    setPackageVisibility(true);
                    //保存当前position
                    choosePackageAdapter.setLastPosition(position);
                    // The cast is safe because this adapter is built over ComboEntity items.
                    ComboEntity entity = (ComboEntity) adapter.getItem(position);
                    packageId = entity.getId();
                    packagePrice = entity.getMeal_price();
                    // The validity text is fixed; it does not come from the package data.
                    tv_valid_time.setText("自购买成功之日起一年");
                    tv_package_content.setText(entity.getMeal_content());
                    // The price string is shown exactly as the server sent it, with no formatting.
                    btn_pay.setText("立即支付:¥" + packagePrice);
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MasterDrugShopEntity entity = (MasterDrugShopEntity) adapter.getItem(position);
                // Request code 1 is the value that onActivityResult checks before it reads the
                // returned shop.
                SubbranchListActivity.goSubbranchListActivity(activity, entity.getId(), 1);
            }
        });
    }

    private void showExitDialog() {
        ExitDialog dialog = new ExitDialog();
        // Uses the same animated style as the pay-type dialog.
        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyleAnim);
        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * 设置套餐的visibility
     */
    private void setPackageVisibility(boolean isShow) {
        // Hiding uses GONE, so the detail area takes no space while no package is selected.
        if (isShow) {
            ll_package_detail.setVisibility(View.VISIBLE);
        } else {
            ll_package_detail.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        loadMasterDrugList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay:
                // The shop is checked before the package because packages only load after a shop
                // is chosen.
                if (TextUtils.isEmpty(shop_id)) {
                    ToastUtils.showToast(activity, "请选择店铺！");
                    return;
                }
                if (TextUtils.isEmpty(packageId)) {
                    ToastUtils.showToast(activity, "请选择套餐！");
                    return;
                }
                // Creates the order first; the payment choice only appears after the server
                // returns an order number.
                uploadOrderInfo();
                break;
            default:
                break;
        }
    }

    private void showPayType() {
        // Final so the anonymous listener below can dismiss it.
        final ShowPayTypeDialog dialog = new ShowPayTypeDialog();
        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyleAnim);
        Bundle bundle = new Bundle();
        // The dialog reads the price under the key "packagePrice" for display.
        bundle.putString("packagePrice", packagePrice);
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "");
        dialog.setPayTypeClickListener(new ShowPayTypeDialog.PayTypeClickListener() {
            @Override
            public void getPayType(int type) {
                // Stored before branching so paySuccess can forward the method later.
                payType = type;
                switch (type) {
                    case 0:
                        //微信支付
                        requestWxPayEncrypt();
                        dialog.dismiss();
                        break;

                    case 1:
                        //支付宝支付
                        requestAlipayEncrypt();
                        dialog.dismiss();
                        break;

                    case 2:
                        //线下支付
                        offlinePay();
                        dialog.dismiss();
                        break;
                }
            }
        });
    }

    //获取总部药店列表信息
    private void loadMasterDrugList() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", token);
        NetWorkUtil.getNetWorkUtil().requestForm(activity, "正在加密", "http://203.0.113.10:9012//consumer/headStoreList", hashMap, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String response) {
                // The string "10000" is the success code in this BaseResult envelope; any other
                // value shows the server's content message instead.
                BaseResult<List<MasterDrugShopEntity>> result = JSONParser.fromJson(response, new TypeToken<BaseResult<List<MasterDrugShopEntity>>>() {
                }.getType());
                if (result.getResult().equals("10000")) {
                    // A null data field keeps the current list rather than clearing it.
                    if (result.getData() != null) {
                        adapter.setNewData(result.getData());
                    }
                } else {
                    ToastUtils.showToast(activity, result.getContent());
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }
        });
    }

    //获取套餐列表
    private void loadPackageList() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", token);
        // The branch chosen in onActivityResult; the packages returned belong to that branch only.
        hashMap.put("subId", shop_id);
        NetWorkUtil.getNetWorkUtil().requestForm(activity, "正在加载", "http://203.0.113.10:9012//consumer/selectStoreComboInfo", hashMap, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String response) {
                BaseResult<List<ComboEntity>> result = JSONParser.fromJson(response, new TypeToken<BaseResult<List<ComboEntity>>>() {
                }.getType());
                if (result.getResult().equals("10000")) {
                    // Replaces the adapter's data; the selection was already reset to -1 by
                    // onActivityResult.
                    choosePackageAdapter.setNewData(result.getData());
                } else {
                    ToastUtils.showToast(activity, result.getContent());
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }
        });
    }

    //上传订单信息
    private void uploadOrderInfo() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", token);
        hashMap.put("subId", shop_id);
        hashMap.put("comboId", packageId);
        // Sends the price string as shown to the user, alongside the package id.
        hashMap.put("meal_money", packagePrice);
        NetWorkUtil.getNetWorkUtil().requestForm(activity, "正在加密", "http://203.0.113.10:9012//consumer/addPharmacyInfo", hashMap, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String response) {
                BaseResult<BuyResult> result = JSONParser.fromJson(response, new TypeToken<BaseResult<BuyResult>>() {
                }.getType());
                if (result.getResult().equals("10000")) {
                    // Kept in a field because the payment dialog callbacks run later and need it.
                    orderId = result.getData().getOrderNum();
                    showPayType();
                } else {
                    ToastUtils.showToast(activity, result.getContent());
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }
        });
    }

    //微信支付
    private void requestWxPayEncrypt() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", token);
        hashMap.put("orderId", orderId);

        // This endpoint replies in a different envelope, with result "ok", so it is parsed by hand
        // instead of through BaseResult.
        NetWorkUtil.getNetWorkUtil().requestForm(activity, R.string.submit, "http://203.0.113.10:9012//ThreeInOneWeixinPay/v3/registerBuyCombo", hashMap, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonRoot = new JSONObject(response);
                    String result = jsonRoot.optString("result");
                    if ("ok".equals(result)) {
                        // 获取支付参数
                        JSONObject jsonData = jsonRoot.optJSONObject("data");
                        if (jsonData != null) {
                            // optString returns an empty string for a missing key, so an
                            // incomplete data object still reaches payWxPay; the outcome arrives
                            // later through onEvent.
                            new PayUtil().payWxPay(activity, jsonData.optString("appid"),
                                    jsonData.optString("partnerid"), jsonData.optString("prepayid"),
                                    jsonData.optString("package"), jsonData.optString("noncestr"),
                                    jsonData.optString("timestamp"), jsonData.optString("sign"));
                        }
                    } else {
                        PopUpUtil.getPopUpUtil().showToast(activity, jsonRoot.optString("content"));
                    }
                } catch (JSONException e) {
                    // A malformed response is only logged, and the user gets no message.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }
        });
    }

    //调用支付宝支付接口，获取预支付订单字符串 orderStr
    private void requestAlipayEncrypt() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", token);
        hashMap.put("orderId", orderId);
        NetWorkUtil.getNetWorkUtil().requestForm(activity, R.string.submit, "http://203.0.113.10:9012//ThreeInOneAlipay/v3/registerBuyCombo",
                hashMap, new NetWorkUtil.OnSuccessListener() {
                    @Override
                    public void onSuccess(String response) {

                        try {
                            JSONObject jsonRoot = new JSONObject(response);
                            String result = jsonRoot.optString("result");
                            if ("ok".equals(result)) {
                                // 获取支付参数
                                JSONObject jsonData = jsonRoot.optJSONObject("data");
                                if (jsonData != null) {
                                    // The server-built order string is handed unchanged to
                                    // payALiPay.
                                    String resultStr = jsonData.optString("orderStr");
                                    PayUtil payUtil = new PayUtil();
                                    payUtil.payALiPay(resultStr, activity, new PayUtil.OnALiPayResultListener() {
                                        @Override
                                        public void onSuccess(String s) {
                                            // The ALiPay path reports success through this
                                            // callback, not through EventBus.
                                            paySuccess();
                                        }

                                        @Override
                                        public void onError(String errorMsg) {
                                            PopUpUtil.getPopUpUtil().showToast(activity, errorMsg);
                                        }
                                    });
                                }
                            } else {
                                PopUpUtil.getPopUpUtil().showToast(activity, jsonRoot.optString("content"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onStart() {

                    }
                });
    }

    //调起支付后，跳转到选择绑定权限页面
    private void paySuccess() {
        ToastUtils.showToast(activity, "支付成功");
        // The 500 ms delay lets the toast show before the screen closes.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Passes payType, so the next screen knows whether payment was type 0 or 1.
                OpenPermissionActivity.goOpenPermissionActivity(activity, payType);
                finish();
            }
        }, 500);
    }

    //线下支付
    private void offlinePay() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", token);
        hashMap.put("orderId", orderId);
        NetWorkUtil.getNetWorkUtil().requestForm(activity, "正在加载", "http://203.0.113.10:9012//consumer/registerPharmacypay", hashMap, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String response) {
                BaseResult<PayResult> result = JSONParser.fromJson(response, new TypeToken<BaseResult<PayResult>>() {
                }.getType());
                if (result.getResult().equals("10000")) {
                    // Passes the literal 2, which is the same value as the offline case in
                    // showPayType, and skips paySuccess and its toast.
                    OpenPermissionActivity.goOpenPermissionActivity(activity, 2);
                    finish();
                } else {
                    ToastUtils.showToast(activity, result.getContent());
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }
        });
    }

    //药店列表适配器
    private class DrugListAdapter extends BaseQuickAdapter<MasterDrugShopEntity, BaseViewHolder> {

        public DrugListAdapter(@Nullable List<MasterDrugShopEntity> data) {
            super(R.layout.item_drug_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MasterDrugShopEntity item) {
            TextView tv_line = helper.getView(R.id.tv_line);
            helper.setText(R.id.tv_drug_name, Utils.masterToString(item.getPharmacy_name()));
            // Index of the last row; with three stores it is 2, so only that row hides its
            // divider.
            int position = getItemCount() - 1;
            if (helper.getLayoutPosition() == position) {
                // INVISIBLE hides the divider but keeps its space, so the last row keeps the same
                // height.
                tv_line.setVisibility(View.INVISIBLE);
            } else {
                tv_line.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the branch picker started with code 1 changes the chosen
        // shop.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            DrugShopEntity entity = (DrugShopEntity) data.getSerializableExtra("shop");
            shop_id = entity.getId();
            shop_name = entity.getPharmacy_name();
            tv_drug_name.setText(shop_name);
            // Any package chosen for the previous shop no longer applies, so the id, price, detail
            // area and highlight are all cleared before the new list loads.
            packageId = "";
            packagePrice = "";
            setPackageVisibility(false);
            choosePackageAdapter.setLastPosition(-1);
            loadPackageList();
        }
    }
}
