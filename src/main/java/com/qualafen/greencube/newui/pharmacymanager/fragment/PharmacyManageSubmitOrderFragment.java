/*
 * Collects four order counts and an optional shop, then posts them to the server as a form
 * request. onCreateView loads the logged-in user before initView and initData, because initData
 * reads its user type and useApply falls back to its shop id. The submit button rejects a form
 * where all four fields are blank, turns the remaining blanks into "0" and hands the values to
 * useApply. The shop id chosen in the company popup is kept in a field, and useApply reads it on
 * every later submit. When the reply code is 10000 the inputs are cleared; any other code shows
 * the server's message and keeps the typed values.
 */
package com.qualafen.greencube.newui.pharmacymanager.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualafen.greencube.newui.utils.CommonUtil;
import com.qualafen.medicinestore.R;
import com.free.commonlibrary.base.BaseFragment;
import com.free.commonlibrary.base.BaseResult;
import com.free.commonlibrary.dialog.ChooseCompanyPopup;
import com.free.commonlibrary.entity.ChainShopList;
import com.free.commonlibrary.entity.UserInfo;
import com.free.commonlibrary.utils.DisplayUtil;
import com.free.commonlibrary.utils.JSONParser;
import com.free.commonlibrary.utils.LoginApi;
import com.free.commonlibrary.utils.NetWorkUtil;
import com.free.commonlibrary.utils.ToastUtils;

import java.util.HashMap;

/**
 * 药房管理-提交订单
 */
public class PharmacyManageSubmitOrderFragment extends BaseFragment {

    private View view;
    private LinearLayout ll_choose_company;
    private TextView tv_choose_company;
    private EditText et_pressure_meal_count;
    private EditText et_glucose_meal_count;
    private EditText et_basics_system_count;
    private EditText et_disease_system_count;
    private Button btn_submit;
    private UserInfo userInfo;
    private ChooseCompanyPopup chooseCompanyPopup;
    private String cityId;
    private String shopId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_pharmacy_manage_submit_order, container, false);
        // Loaded here, before initView and initData, because initData dereferences userInfo
        // straight away.
        userInfo = LoginApi.getInstance().getUserInfo();
        initView();
        initData();
        return view;
    }

    @Override
    public void initView() {
        ll_choose_company = (LinearLayout) view.findViewById(R.id.ll_choose_company);
        tv_choose_company = (TextView) view.findViewById(R.id.tv_choose_company);
        et_pressure_meal_count = (EditText) view.findViewById(R.id.et_pressure_meal_count);
        et_glucose_meal_count = (EditText) view.findViewById(R.id.et_glucose_meal_count);
        et_basics_system_count = (EditText) view.findViewById(R.id.et_basics_system_count);
        et_disease_system_count = (EditText) view.findViewById(R.id.et_disease_system_count);
        btn_submit = (Button) view.findViewById(R.id.btn_submit);

        // 第一个餐食输入框，单独输入0时清空
        et_pressure_meal_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clears the field whenever its whole content is exactly "0", so a count cannot
                // start with a zero. For example, typing "0" empties the field at once, and
                // deleting the "1" from "10" also empties it. Clearing fires this watcher again
                // with empty text, which fails the length check, so it does not loop.
                if (s.length() == 1 && s.toString().equals("0")) {
                    s.clear();
                }
            }
        });
        // 第二个餐食输入框，单独输入0时清空
        et_glucose_meal_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same lone-zero rule as the first field.
                if (s.length() == 1 && s.toString().equals("0")) {
                    s.clear();
                }
            }
        });
        // 第三个餐食输入框，单独输入0时清空
        et_basics_system_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same lone-zero rule as the first field.
                if (s.length() == 1 && s.toString().equals("0")) {
                    s.clear();
                }
            }
        });
        // 第四个餐食输入框，单独输入0时清空
        et_disease_system_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same lone-zero rule as the first field.
                if (s.length() == 1 && s.toString().equals("0")) {
                    s.clear();
                }
            }
        });

        // Each tap builds a new popup; see showChooseCompanyDialog.
        tv_choose_company.setOnClickListener(view -> {
            showChooseCompanyDialog();
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pressureMealCount = et_pressure_meal_count.getText().toString();
                String glueMealCount = et_glucose_meal_count.getText().toString();
                String baseMealCount = et_basics_system_count.getText().toString();
                String diseaseMealCount = et_disease_system_count.getText().toString();
                // Blocks the request only when all four fields are blank; one filled field is
                // enough to submit.
                if (CommonUtil.isBlank(pressureMealCount) && CommonUtil.isBlank(glueMealCount) && CommonUtil.isBlank(baseMealCount)
                        && CommonUtil.isBlank(diseaseMealCount)) {
                    ToastUtils.showToast(getContext(), "请输入数量");
                } else {
                    // Blank fields are sent as "0". For example, entering only 3 in the glucose
                    // field sends 0, 3, 0, 0.
                    pressureMealCount = CommonUtil.isBlank(pressureMealCount) ? "0" : pressureMealCount;
                    glueMealCount = CommonUtil.isBlank(glueMealCount) ? "0" : glueMealCount;
                    baseMealCount = CommonUtil.isBlank(baseMealCount) ? "0" : baseMealCount;
                    diseaseMealCount = CommonUtil.isBlank(diseaseMealCount) ? "0" : diseaseMealCount;
                    useApply(pressureMealCount, glueMealCount, baseMealCount, diseaseMealCount);
                }
            }
        });
    }

    @Override
    public void initData() {
        String userType = userInfo.getUserType();
        if (userType.equals("区域管理端")) {

        } else {

        }
    }

    /**
     * 药房管理-用量申请
     */
    private void useApply(String pressureMealCount, String glueMealCount, String baseMealCount,
                          String diseaseMealCount) {
        // The local names differ from the request keys. glueMealCount is sent as glucoseMealCount,
        // and baseMealCount is sent as baseSystemCount.
        HashMap<String, String> params = new HashMap<>();
        // shopId is the shop picked in the popup, else the logged-in user's own shop.
        params.put("shopId", shopId != null ? shopId : userInfo.getShopId());
        params.put("pressureMealCount", pressureMealCount);
        params.put("glucoseMealCount", glueMealCount);
        params.put("baseSystemCount", baseMealCount);
        params.put("diseaseSystemCount", diseaseMealCount);
        // Sends the form with the hosting activity as context. The outcome arrives in the listener
        // below.
        NetWorkUtil.getNetWorkUtil().requestForm(activity, "http://203.0.113.10:9012/app/mealApplication/submitApplication",
                params, new NetWorkUtil.OnSuccessListener() {
                    @Override
                    public void onSuccess(String result) {
                        // The reply is parsed into BaseResult, and only its code and message are
                        // read.
                        BaseResult baseResult = JSONParser.fromJson(result, BaseResult.class);
                        // Only this code clears the four inputs, so the next order starts empty.
                        // The picked shop and its label are kept.
                        if (baseResult.getCode().equals("10000")) {
                            ToastUtils.showToast(activity, "用量申请提交成功");
                            et_pressure_meal_count.setText("");
                            et_glucose_meal_count.setText("");
                            et_basics_system_count.setText("");
                            et_disease_system_count.setText("");
                        } else if (baseResult.getCode().equals("300")) {
                            ToastUtils.showToast(activity, baseResult.getMessage());
                        } else {
                            ToastUtils.showToast(activity, baseResult.getMessage());
                        }
                    }

                    // Nothing is shown while the request starts or finishes.
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * 展示选择公司弹窗
     */
    private void showChooseCompanyDialog() {
        // Each call replaces the previous popup instance and passes cityId to it.
        chooseCompanyPopup = ChooseCompanyPopup.create(getActivity(), cityId);
        // The popup is placed at tv_choose_company, with one offset of 2dp converted to pixels for
        // the screen density.
        chooseCompanyPopup.showAtAnchorView(tv_choose_company, 2, 0,
                DisplayUtil.dip2px(getActivity(), 2.0F), 0);
        chooseCompanyPopup.setOnClickListener(new ChooseCompanyPopup.OnClickListener() {

            @Override
            public void onItemClick(ChainShopList data) {
                // A pick updates both the label and shopId. Every later submit uses that shop
                // until another one is picked.
                tv_choose_company.setText(data.getShopName());
                shopId = data.getId();
            }
        });
    }
}
