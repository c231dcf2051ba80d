/*
 * Shows the account summary tab. initData asks the server for the user's held entries, and if the
 * list has any it writes the first entry's value, creation date and validity text and swaps
 * ll_show_community_user for ll_show_drug_user. initView shows ll_buyer_reading only for user type
 * "3", and for that type it opens UserEquitiesInfoActivity automatically while a stored welcome
 * flag is false. Tapping the reading entry opens the same screen, and tv_right_info opens
 * EquityInfoActivity. The views looked up in initView must exist before initAdapter, initSet and
 * initListener use them.
 */
package com.welriren.taianuser.ui.trade.bank;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qualafen.user.R;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.free.commonlibrary.entity.MyEquity;
import com.free.commonlibrary.entity.MyEquityEntity;
import com.free.commonlibrary.entity.MyEquityList;
import com.free.commonlibrary.utils.LoginApi;
import com.free.commonlibrary.utils.ToastUtils;
import com.google.gson.Gson;
import com.welriren.taianuser.adapter.AccountAdapter;
import com.welriren.taianuser.base.BaseFragment;
import com.welriren.taianuser.entity.AccountAllEntity;
import com.welriren.taianuser.entity.AccountEntity;
import com.welriren.taianuser.entity.AccountInfoTypeEntity;
import com.welriren.taianuser.ui.EquityInfoActivity;
import com.welriren.taianuser.ui.UserEquitiesInfoActivity;
import com.welriren.taianuser.utils.CommonUtil;
import com.welriren.taianuser.utils.JSONParser;
import com.welriren.taianuser.utils.NetWorkUtil;
import com.welriren.taianuser.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AccountAllFragment extends BaseFragment {

    TextView tv_account_all_money;
    TextView tv_open_time;
    TextView tv_valid_time;
    TextView tv_account_month_money;
    TextView tv_account_news_money;
    RecyclerView rv_account;
    LinearLayout ll_account_choice;
    TextView tv_account_choice;
    ImageView iv_account_choice;
    LinearLayout ll_account_subsidy;
    TextView tv_account_news_money_new;
    private AccountAdapter mAccountAdapter;
    /**
     * List passed to AccountAdapter in initAdapter.
     */
    private ArrayList<MyEquityList> mAccountEntitys = new ArrayList<>();
    private PopupWindow mPopupWindow;

    private String userType;

    LinearLayout ll_buyer_reading;
    private LinearLayout ll_show_community_user, ll_show_drug_user;
    private TextView tv_right_info;

    @Override
    protected View initUI(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.activity_account_all_fragment, container, false);
    }

    @Override
    protected void initView(View view) {
        tv_account_all_money = view.findViewById(R.id.tv_account_all_money);
        tv_open_time = view.findViewById(R.id.tv_open_time);
        tv_valid_time = view.findViewById(R.id.tv_valid_time);
        tv_right_info = view.findViewById(R.id.tv_right_info);
        tv_account_month_money = view.findViewById(R.id.tv_account_month_money);
        tv_account_news_money = view.findViewById(R.id.tv_account_news_money);
        rv_account = view.findViewById(R.id.rv_account);
        ll_account_choice = view.findViewById(R.id.ll_account_choice);
        tv_account_choice = view.findViewById(R.id.tv_account_choice);
        iv_account_choice = view.findViewById(R.id.iv_account_choice);
        ll_account_subsidy = view.findViewById(R.id.ll_account_subsidy);
        tv_account_news_money_new = view.findViewById(R.id.tv_account_news_money_new);

        ll_show_community_user = view.findViewById(R.id.ll_show_community_user);
        ll_show_drug_user = view.findViewById(R.id.ll_show_drug_user);
        ll_buyer_reading = view.findViewById(R.id.ll_buyer_reading);
        // The type is read from the logged-in user each time the view is built, so it follows the
        // current login rather than a stored value.
        userType = LoginApi.getInstance().getUserInfo().getUserType();
        // isEmpty is checked first, so equals is never called on a null type. Null, empty or any
        // value other than the exact string "3" hides the entry; for example, "03" hides it.
        if (TextUtils.isEmpty(userType) || !userType.equals("3")) {
            ll_buyer_reading.setVisibility(View.GONE);
        } else {
            ll_buyer_reading.setVisibility(View.VISIBLE);
            // Show the equities introduction until the user has been welcomed once
            if (!SharedPreferencesUtil.getSharedPreferencesUtil(getActivity()).
                    getBoolean(getResources().getText(R.string.keepIsWelcome).toString())) {
                // Nothing in this fragment writes the welcome flag. While the flag stays false,
                // the introduction opens every time this view is built.
                startActivity(new Intent(getActivity(), UserEquitiesInfoActivity.class));
            }
        }
        // The listener is set in both branches. While the entry is GONE it is not drawn and gets
        // no clicks.
        ll_buyer_reading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), UserEquitiesInfoActivity.class));
            }
        });
    }

    @Override
    protected void initAdapter() {
        // The adapter is created after initView, because rv_account must already be looked up.
        mAccountAdapter = new AccountAdapter(mAccountEntitys);
        // A vertical list in normal order, not reversed.
        rv_account.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rv_account.setAdapter(mAccountAdapter);
    }

    @Override
    protected void initSet() {
        // Keeps the list from taking focus on its own.
        rv_account.setFocusable(false);
    }

    @Override
    protected void initListener() {
        tv_right_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EquityInfoActivity.Companion.goEquityInfoActivity(getActivity());
            }
        });
    }


    @Override
    protected void initData() {
        // Only the held-entries request runs on load. All text filled from the server comes from
        // its success callback.
        showDrugUserInfo();
    }

    private void showAccountInfoType() {
    }

    private void initAccountInfoData(String metch) {
        HashMap<String, String> request = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        request.put("consumption_type", metch);
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, R.string.loading, "http://203.0.113.10:9012//tauser/accountdetail",
                request, new NetWorkUtil.OnSuccessListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String response) {
                        AccountEntity accountEntity = new Gson().fromJson(response, AccountEntity.class);
                        if (!"ok".equals(accountEntity.getResult())) {
                            PopUpUtil.getPopUpUtil().showToast(mContext, accountEntity.getContent());
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    private void initAccountInfoTypeData() {
        HashMap<String, String> request = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, "http://203.0.113.10:9012//tauser/aad",
                request, new NetWorkUtil.OnSuccessListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String response) {
                        AccountInfoTypeEntity infoTypeEntity = new Gson().fromJson(response, AccountInfoTypeEntity.class);
                        if (!"ok".equals(infoTypeEntity.getResult())) {
                            PopUpUtil.getPopUpUtil().showToast(mContext, infoTypeEntity.getContent());
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    private void showCommunityUserInfo() {
        HashMap<String, String> request = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        request.put("parameter", "1");
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, "http://203.0.113.10:9012//tauser/account",
                request, new NetWorkUtil.OnSuccessListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String response) {
                        AccountAllEntity allEntity = JSONParser.fromJson(response, AccountAllEntity.class);
                        if ("ok".equals(allEntity.getResult())) {
                            tv_account_all_money.setText(CommonUtil.getCommonUtil().
                                    initMoneyShow(allEntity.getData().getSyMoney() + ""));
                            tv_account_month_money.setText("¥ " + CommonUtil.getCommonUtil().
                                    initMoneyShow(allEntity.getData().getZbzMoney() + ""));
                            tv_account_news_money.setText("¥ " + CommonUtil.getCommonUtil().
                                    initMoneyShow(allEntity.getData().getYyMoney() + ""));
                            tv_account_news_money_new.setText("¥ " + CommonUtil.getCommonUtil().
                                    initMoneyShow((allEntity.getData().getZbzMoney() - allEntity.getData().getYbzMoney()) + ""));
                        } else {
                            PopUpUtil.getPopUpUtil().showToast(mContext, allEntity.getContent());
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    private void showDrugUserInfo() {
        HashMap<String, String> request = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        // Sends only the base parameters that getHashMap builds, with no extra fields, unlike the
        // other requests in this class.
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, "http://203.0.113.10:9012//user/meal/v3/userHadMealEntities",
                request, new NetWorkUtil.OnSuccessListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String response) {
                        LoginApi.getInstance().getUserInfo().getUserType();
                        // This response is read with isSuccess and getMessage, not with the "ok"
                        // result string and content the other responses here use.
                        MyEquityEntity myEquityEntity = new Gson().fromJson(response, MyEquityEntity.class);
                        if (myEquityEntity.isSuccess()) {
                            List<MyEquity> list = myEquityEntity.getData();
                            // A null or empty list changes nothing, so the texts and panels stay
                            // as the layout defines them. Only the first entry is used; with three
                            // entries, the second and third are ignored.
                            if (list != null && list.size() > 0) {
                                tv_account_all_money.setText(list.get(0).getCommonVal());
                                tv_open_time.setText(list.get(0).getCreateDate());
                                tv_valid_time.setText(list.get(0).getValidityStr());
                                // The swap only happens when at least one entry exists, so
                                // ll_show_community_user stays visible for a user with none.
                                ll_show_community_user.setVisibility(View.GONE);
                                ll_show_drug_user.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // The server's message is shown through ToastUtils with the host
                            // activity, rather than through PopUpUtil with mContext.
                            ToastUtils.showToast(mActivity, myEquityEntity.getMessage());
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

}
