/*
 * Lets the user buy a service package: it loads the package list and the user's current package,
 * lets one be chosen in a horizontal list, submits an order, then pays by WeChat Pay, Alipay or in
 * person. Selection fills packageId and packagePrice, the submit response fills orderId, and every
 * payment request sends orderId, so the steps must run in that order. A successful Alipay or
 * in-person payment opens the permission screen and finishes the host activity. The app's own
 * NetWorkUtil handles the list, the order and the in-person payment, and the common library's
 * NetWorkUtil handles the two online payment requests.
 */
package com.welriren.taianuser.ui.own.ssc;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualafen.user.R;
import com.free.commonlibrary.base.BaseFragment;
import com.free.commonlibrary.base.BaseResult;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.free.commonlibrary.dialog.ShowPayTypeDialog;
import com.free.commonlibrary.entity.BuyResult;
import com.free.commonlibrary.entity.ComboEntity;
import com.free.commonlibrary.entity.PayResult;
import com.free.commonlibrary.proxy.CommonProxyImpl;
import com.free.commonlibrary.utils.JSONParser;
import com.free.commonlibrary.utils.LoginApi;
import com.free.commonlibrary.utils.PayUtil;
import com.free.commonlibrary.utils.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.welriren.taianuser.adapter.BuyPackageAdapter;
import com.welriren.taianuser.entity.BuyServiceEntity;
import com.welriren.taianuser.utils.HintDialogStyleOne;
import com.welriren.taianuser.utils.NetWorkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HealthyServiceProjectFragment extends BaseFragment {


    /**
     * Cached once in initView and sent with the order and payment requests; initNetData reads the
     * token again instead of using this field.
     */
    private String token;

    /**
     * Inflated once and kept, so a recreated view reuses the same hierarchy. initView and initData
     * still run on every onCreateView.
     */
    private View mView;

    private TextView tv_package_name;

    private TextView tv_drug_name;

    private TextView tv_package_enddate;

    private RecyclerView rv_buy_package;

    private TextView tv_valid_time;

    private LinearLayout ll_package_detail;

    private TextView tv_package_content;

    private Button btn_pay;

    /**
     * Backing list of buyPackageAdapter, cleared and refilled in place when the package list
     * arrives.
     */
    private List<ComboEntity> list = new ArrayList<>();
    private BuyPackageAdapter buyPackageAdapter;

    /**
     * Id of the selected package. It is null before any choice and "" after a deselect, and both
     * states block the pay button.
     */
    private String packageId;

    /**
     * Price string of the selected package. It is sent as meal_money, shown on the pay button and
     * passed to the pay dialog.
     */
    private String packagePrice;

    /**
     * Order number from a successful submitOrder response; all three payment requests send it.
     */
    private String orderId;
    /**
     * Holds the code picked in the pay dialog: 0, 1 or 2.
     */
    private int payType;
    private String shop_name;

    HintDialogStyleOne mHintDialogStyleOne;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with no parent, so the root's layout_ attributes from XML are not resolved
        // against a container.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_healthy_service_project, null);
        }

        initView();
        initData();
        return mView;
    }

    @Override
    public void initView() {

        tv_package_name = (TextView) mView.findViewById(R.id.tv_package_name);
        tv_drug_name = (TextView) mView.findViewById(R.id.tv_drug_name);
        tv_package_enddate = (TextView) mView.findViewById(R.id.tv_package_enddate);
        rv_buy_package = (RecyclerView) mView.findViewById(R.id.rv_buy_package);
        tv_valid_time = (TextView) mView.findViewById(R.id.tv_valid_time);
        ll_package_detail = (LinearLayout) mView.findViewById(R.id.ll_package_detail);
        tv_package_content = (TextView) mView.findViewById(R.id.tv_package_content);
        btn_pay = (Button) mView.findViewById(R.id.btn_pay);
        token = LoginApi.getInstance().getUserInfo().getToken();

        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty covers both the never-selected null state and the cleared ""
                // state.
                if (TextUtils.isEmpty(packageId)) {
                    ToastUtils.showToast(activity, "请选择套餐！");
                    return;
                }

                uploadOrderInfo();
            }
        });


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_buy_package.setLayoutManager(linearLayoutManager);
        buyPackageAdapter = new BuyPackageAdapter(list);
        rv_buy_package.setAdapter(buyPackageAdapter);
        buyPackageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the position the adapter reports as last selected hides the detail panel
                // and clears the id and price. Any other position selects that package. For
                // example, tapping 2 selects it, tapping 2 again clears it, and tapping 3 then
                // selects 3.
                if (buyPackageAdapter.getLastPosition() == position) {
                    setPackageVisibility(false);
                    packageId = "";
                    packagePrice = "";
                } else {
                    setPackageVisibility(true);
                    buyPackageAdapter.setLastPosition(position);
                    // The item comes from the adapter, so the id, price and content all belong to
                    // the tapped package.
                    ComboEntity comboEntity = (ComboEntity) adapter.getItem(position);
                    packageId = comboEntity.getId();
                    packagePrice = comboEntity.getMeal_price();

                    tv_valid_time.setText("自购买成功之日起一年");
                    tv_package_content.setText(comboEntity.getMeal_content());

                    // Shows the raw price string, so "99.00" gives "立即支付:¥99.00".
                    btn_pay.setText("立即支付:¥" + packagePrice);
                }

            }
        });
    }

    /**
     * Shows the package detail panel for true and removes it from the layout with GONE for false.
     */
    private void setPackageVisibility(boolean b) {
        if (b) {
            ll_package_detail.setVisibility(View.VISIBLE);
        } else {
            ll_package_detail.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        initNetData();
    }

    /**
     * Sends only the token, read from LoginApi at call time.
     */
    private void initNetData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", LoginApi.getInstance().getUserInfo().getToken());
        NetWorkUtil.getNetWorkUtil().requestForm(getContext(), "http://203.0.113.10:9012//consumer/selectComboList", params, new MOnSuccessListener());
    }


    private class MOnSuccessListener implements NetWorkUtil.OnSuccessListener {

        @Override
        public void onStart() {
            //开始请求网络

        }

        @Override
        public void onSuccess(String result) {
            //请求结果成功

            BaseResult<BuyServiceEntity> buyServiceEntityBaseResult = JSONParser.fromJson(result, new TypeToken<BaseResult<BuyServiceEntity>>() {
            }.getType());
            // On "ok" the list is emptied first, so a null data object leaves no packages. The
            // current package's pharmacy, time and name fill the header only when data is present.
            // Any other result toasts the server's content.
            if ("ok".equals(buyServiceEntityBaseResult.getResult())) {
                list.clear();
                if (buyServiceEntityBaseResult.getData() != null) {
                    list.addAll(buyServiceEntityBaseResult.getData().getComboList());
                }
                // The fragment's own list is handed back to the adapter as its data.
                buyPackageAdapter.setNewData(list);
                if (buyServiceEntityBaseResult.getData() != null) {
                    tv_drug_name.setText(buyServiceEntityBaseResult.getData().getMyComboInfo().getPharmacy_name());
                    tv_package_enddate.setText(buyServiceEntityBaseResult.getData().getMyComboInfo().getTime());
                    tv_package_name.setText(buyServiceEntityBaseResult.getData().getMyComboInfo().getMeal_name());
                }
            } else {
                //请求失败
                PopUpUtil.getPopUpUtil().showToast(getActivity(), buyServiceEntityBaseResult.getContent());
            }

        }

        @Override
        public void onFinish() {
            //网络请求结束

        }
    }

    /*
     * 上传订单信息
     * */
    private void uploadOrderInfo() {
        // The order carries the token, the chosen package id and its price as meal_money.
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("comboId", packageId);
        params.put("meal_money", packagePrice);
        // This endpoint signals success with "10000" rather than "ok". On success the order number
        // is kept in orderId and the payment dialog opens; this is the only call to showPayType.
        NetWorkUtil.getNetWorkUtil().requestForm(activity, "正在加密", "http://203.0.113.10:9012//consumer/submitOrder", params, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {
                //开始请求网络
            }

            @Override
            public void onSuccess(String result) {

                BaseResult<BuyResult> resultBaseResult = JSONParser.fromJson(result, new TypeToken<BaseResult<BuyResult>>() {
                }.getType());
                if (resultBaseResult.getResult().equals("10000")) {
                    orderId = resultBaseResult.getData().getOrderNum();
                    showPayType();
                } else {
                    //请求失败
                    ToastUtils.showToast(activity, resultBaseResult.getContent());
                }
            }

            @Override
            public void onFinish() {
                //网络请求结束
            }
        });
    }

    /*
    * 选择支付方式
    * */
    private void showPayType() {
        // The dialog receives the package price in its arguments under "packagePrice".
        final ShowPayTypeDialog dialog = new ShowPayTypeDialog();
        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyleAnim);
        Bundle bundle = new Bundle();
        bundle.putString("packagePrice", packagePrice);
        dialog.setArguments(bundle);
        dialog.show(getFragmentManager(), "");

        dialog.setHidden_offline(true);
        // Codes 0, 1 and 2 start WeChat Pay, Alipay and in-person payment, then dismiss the
        // dialog. Any other code does nothing and leaves the dialog open.
        dialog.setPayTypeClickListener(new ShowPayTypeDialog.PayTypeClickListener() {
            @Override
            public void getPayType(int type) {
                payType = type;
                switch (type) {
                    case 0://微信
                        requestWxPayEncrypt();
                        dialog.dismiss();
                        break;

                    case 1://支付宝
                        requestAlipayEncrypt();
                        dialog.dismiss();
                        break;
                    case 2://线下支付
                        offlinePay();
                        dialog.dismiss();
                        break;
                }
            }
        });


    }

    /*
    * 支付宝加密
    * */
    private void requestAlipayEncrypt() {
        // Asks the server for a signed Alipay order string for orderId and hands it to
        // PayUtil.payALiPay. PayUtil's success callback leads to paySuccess, and its error message
        // is shown as a toast.
        final HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("orderId",orderId);
        // Uses the common library's NetWorkUtil, with R.string.submit as the loading text.
        com.free.commonlibrary.utils.NetWorkUtil.getNetWorkUtil().requestForm(activity, R.string.submit, "http://203.0.113.10:9012//ThreeInOneAlipay/v3/registerBuyCombo", params, new com.free.commonlibrary.utils.NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {
                //开始请求网络
            }

            @Override
            public void onSuccess(String result) {
                //请求结果成功
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Success here is "ok". A missing data object ends the flow with no message,
                    // and a malformed response is only logged by the catch.
                    if ("ok".equals(jsonObject.optString("result"))) {
                        JSONObject dataObject = jsonObject.optJSONObject("data");
                        if (dataObject != null) {

                            String orderStr = dataObject.optString("orderStr");

                            new PayUtil().payALiPay(orderStr, activity, new PayUtil.OnALiPayResultListener() {
                                @Override
                                public void onSuccess(String msg) {
                                    paySuccess();
                                }

                                @Override
                                public void onError(String msg) {
                                    PopUpUtil.getPopUpUtil().showToast(activity, msg);

                                }
                            });
                        }
                    } else {
                        //请求失败
                        PopUpUtil.getPopUpUtil().showToast(activity, jsonObject.optString("content"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                //网络请求结束
            }
        });
    }

    /*
* 微信支付加密
* */
    private void requestWxPayEncrypt() {
        // Asks the server for WeChat Pay parameters for orderId and passes them to
        // PayUtil.payWxPay. No result callback is registered here, so this path never calls
        // paySuccess from this fragment.
        final HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("orderId",orderId);
        com.free.commonlibrary.utils.NetWorkUtil.getNetWorkUtil().requestForm(activity, R.string.submit, "http://203.0.113.10:9012//ThreeInOneWeixinPay/v3/registerBuyCombo", params, new com.free.commonlibrary.utils.NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {
                //开始请求网络
            }

            @Override
            public void onSuccess(String result) {
                //请求结果成功
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("ok".equals(jsonObject.optString("result"))) {
                        JSONObject dataObject = jsonObject.optJSONObject("data");
                        if (dataObject != null) {

                            // The server's lowercase keys map one to one onto payWxPay's
                            // arguments, and optString yields "" for any missing key.
                            String appId = dataObject.optString("appid");
                            String partnerId = dataObject.optString("partnerid");
                            String prepayId = dataObject.optString("prepayid");
                            String packageValue = dataObject.optString("package");
                            String nonceStr = dataObject.optString("noncestr");
                            String timeStamp = dataObject.optString("timestamp");
                            String sign = dataObject.optString("sign");

                            new PayUtil().payWxPay(activity, appId, partnerId, prepayId, packageValue, nonceStr, timeStamp, sign);
                        }
                    } else {
                        //请求失败
                        PopUpUtil.getPopUpUtil().showToast(activity, jsonObject.optString("content"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                //网络请求结束
            }
        });
    }


    //线下支付
    private void offlinePay() {
        // Registers in-person payment for orderId. A "10000" result counts as paid and goes to
        // paySuccess; anything else toasts the server's content.
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("orderId", orderId);
        NetWorkUtil.getNetWorkUtil().requestForm(activity, "正在加载", "http://203.0.113.10:9012//consumer/registerPharmacypay", params, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {
                //开始请求网络
            }

            @Override
            public void onSuccess(String result) {
                //请求结果成功

                BaseResult<PayResult> payResultBaseResult = JSONParser.fromJson(result, new TypeToken<BaseResult<PayResult>>() {
                }.getType());
                if (payResultBaseResult.getResult().equals("10000")) {
                    paySuccess();
                } else {
                    //请求失败
                    ToastUtils.showToast(activity, payResultBaseResult.getContent());
                }
            }

            @Override
            public void onFinish() {
                //网络请求结束
            }

        });

    }

    /**
     * Opens the permission screen through CommonProxyImpl, passing 3, then finishes the host
     * activity so the user does not return to this purchase page.
     */
    private void paySuccess() {
        CommonProxyImpl.getCommonProxy().goOpenPermissionActivity(getContext(), 3);
        getActivity().finish();
    }
}
