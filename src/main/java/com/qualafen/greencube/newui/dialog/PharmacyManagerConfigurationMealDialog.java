/*
 * Shows a form for configuring package counts for one chosen shop and batch. The shop and batch
 * are picked from popups anchored under their labels, and the picks are stored in shopId and
 * batchId. Four count fields refuse a lone leading "0". submitOrder checks the shop, the batch and
 * at least one non-zero count, then posts all values as a form request. On a "10000" response the
 * dialog shows a toast and dismisses itself. The back view and both close views dismiss the dialog
 * without sending anything.
 */
package com.qualafen.greencube.newui.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.qualafen.medicinestore.R;
import com.fenlalia.doctor.entity.BaseResult;
import com.free.commonlibrary.dialog.ChooseBatchPopup;
import com.free.commonlibrary.dialog.ChooseCompanyPopup;
import com.free.commonlibrary.entity.BatchListByMeal;
import com.free.commonlibrary.entity.ConfigurationMeal;
import com.free.commonlibrary.entity.ConfigurationMealEntity;
import com.free.commonlibrary.entity.UserInfo;
import com.free.commonlibrary.utils.DisplayUtil;
import com.free.commonlibrary.utils.JSONParser;
import com.free.commonlibrary.utils.LoginApi;
import com.free.commonlibrary.utils.NetWorkUtil;
import com.free.commonlibrary.utils.ToastUtils;
import com.zyyoona7.popup.YGravity;

import java.util.HashMap;

/**
 * 省级配送套餐
 */
public class PharmacyManagerConfigurationMealDialog extends DialogFragment {

    private View view;
    private Button btn_submit;
    private TextView tv_back;
    private View tv_close1, tv_close2;
    private TextView tv_choose_company, tv_choose_batch;
    private EditText et_pressure_meal_count, et_glucose_meal_count;
    private ChooseCompanyPopup chooseCompanyPopup;
    private ChooseBatchPopup chooseBatchPopup;
    /**
     * These are re-read from the edit fields on every submit and default to "0" when blank.
     */
    private String pressureMealCount, glucoseMealCount;
    private EditText et_disease_system_count;
    private EditText et_basics_system_count;
    private String diseaseSystemCount;
    private String basicsSystemCount;
    private UserInfo userInfo;
    /**
     * shopId and batchId are set only by the popup callbacks and stay null until a pick is made.
     * submitOrder rejects that case.
     */
    private String shopId;
    private String batchId;
    private String cityId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Stretches the dialog window to fill the screen in both directions.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_province_confgiuration_meal, container, false);
        initView();
        return view;
    }

    private void initView() {
        // This may be null. submitOrder checks it before reading the chain id.
        userInfo = LoginApi.getInstance().getUserInfo();
        btn_submit = view.findViewById(R.id.btn_submit);
        tv_choose_company = view.findViewById(R.id.tv_choose_company);
        tv_choose_batch = view.findViewById(R.id.tv_choose_batch);
        tv_back = view.findViewById(R.id.tv_back);
        et_pressure_meal_count = view.findViewById(R.id.et_pressure_meal_count);
        et_disease_system_count = view.findViewById(R.id.et_disease_system_count);
        et_glucose_meal_count = view.findViewById(R.id.et_glucose_meal_count);
        et_basics_system_count = view.findViewById(R.id.et_basics_system_count);

        // Clears the field whenever its entire content is a single "0". For example, typing 0 then
        // 5 yields "5", and deleting the 1 from "10" empties the field instead of leaving "0".
        et_pressure_meal_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 1 && s.toString().equals("0")) {
                    s.clear();
                }
            }
        });
        // Applies the same single-"0" clearing rule as the pressure field.
        et_disease_system_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 1 && s.toString().equals("0")) {
                    s.clear();
                }
            }
        });
        // Applies the same single-"0" clearing rule as the pressure field.
        et_glucose_meal_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 1 && s.toString().equals("0")) {
                    s.clear();
                }
            }
        });
        // Applies the same single-"0" clearing rule as the pressure field.
        et_basics_system_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 1 && s.toString().equals("0")) {
                    s.clear();
                }
            }
        });

        tv_close1 = view.findViewById(R.id.tv_close1);
        tv_close2 = view.findViewById(R.id.tv_close2);
        tv_back.setOnClickListener(view -> {
            dismiss();
        });
        btn_submit.setOnClickListener(view -> {
            submitOrder();
        });
        // Each tap creates a new company popup, so a selection from an earlier popup instance is
        // overwritten by the next pick.
        tv_choose_company.setOnClickListener(view -> {
            showChooseCompanyDialog();
        });
        tv_choose_batch.setOnClickListener(v -> {
            showChooseBatchDialog();
        });
        tv_close1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_close2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void showChooseCompanyDialog() {
        chooseCompanyPopup = ChooseCompanyPopup.create(getActivity(), "");
        // Shows the popup below the label, offset by 2dp converted to pixels.
        chooseCompanyPopup.showAtAnchorView(tv_choose_company, YGravity.BELOW, 0, DisplayUtil.dip2px(getActivity(), 2), 0);
        // A pick updates the visible label and stores the shop's id for submitOrder.
        chooseCompanyPopup.setOnClickListener(chainShopList -> {
            tv_choose_company.setText(chainShopList.getShopName());
            shopId = chainShopList.getId();
        });
    }

    private void showChooseBatchDialog() {
        chooseBatchPopup = ChooseBatchPopup.create(getActivity());
        chooseBatchPopup.showAtAnchorView(tv_choose_batch, YGravity.BELOW, 0, DisplayUtil.dip2px(getActivity(), 2), 0);
        chooseBatchPopup.setOnClickListener(new ChooseBatchPopup.OnClickListener() {
            @Override
            public void onItemClick(BatchListByMeal batchListByMeal) {
                // The label shows the batch number, while the batch id is what gets sent.
                tv_choose_batch.setText(batchListByMeal.getBatchNumber());
                batchId = batchListByMeal.getBatchId();
            }
        });
    }

    private void submitOrder() {
        // Validation runs in order: shop, then batch, then counts. Each failure shows a toast and
        // sends no request.
        if (TextUtils.isEmpty(shopId)) {
            ToastUtils.showToast(getActivity(), "公司不能为空");
        } else if (TextUtils.isEmpty(batchId)) {
            ToastUtils.showToast(getActivity(), "批次不能为空");
        } else {
            pressureMealCount = et_pressure_meal_count.getText().toString().trim();
            glucoseMealCount = et_glucose_meal_count.getText().toString().trim();
            basicsSystemCount = et_basics_system_count.getText().toString().trim();
            diseaseSystemCount = et_disease_system_count.getText().toString().trim();
            // Blank fields count as "0". For example, if only the glucose field holds "3", the
            // other three become "0" and the order still passes the check below.
            if (TextUtils.isEmpty(pressureMealCount)) {
                pressureMealCount = "0";
            }
            if (TextUtils.isEmpty(glucoseMealCount)) {
                glucoseMealCount = "0";
            }
            if (TextUtils.isEmpty(basicsSystemCount)) {
                basicsSystemCount = "0";
            }
            if (TextUtils.isEmpty(diseaseSystemCount)) {
                diseaseSystemCount = "0";
            }
            // The check compares text, so the order is refused only when all four values are
            // exactly "0".
            if (pressureMealCount.equals("0") && glucoseMealCount.equals("0") && basicsSystemCount.equals("0") && diseaseSystemCount.equals("0")) {
                ToastUtils.showToast(getActivity(), "请至少输入一个套餐");
                return;
            } else {
                // Gathers the same shop, chain, batch and counts into an entity that is passed to
                // JSONParser.parseJson. The request itself is built from the separate map below.
                ConfigurationMealEntity configurationMealEntity = new ConfigurationMealEntity();
                configurationMealEntity.setShopId(shopId);
                if (userInfo != null) {
                    configurationMealEntity.setChainId(userInfo.getId());
                }
                configurationMealEntity.setBatchId(batchId);
                ConfigurationMeal configurationMeal = new ConfigurationMeal();
                configurationMeal.setGaoxueCount(pressureMealCount);
                configurationMeal.setTangniaoCount(glucoseMealCount);
                configurationMeal.setBaseCount(basicsSystemCount);
                configurationMeal.setAskCount(diseaseSystemCount);
                configurationMealEntity.setMap(configurationMeal);
                JSONParser.parseJson(configurationMealEntity);
                HashMap<String, String> map = new HashMap<>();
                map.put("shopId", shopId);
                if (userInfo != null) {
                    // The chainId form field uses userInfo.getShopIds() and is left out when no
                    // user is logged in.
                    map.put("chainId", userInfo.getShopIds());
                }
                map.put("batchId", batchId);
                // Each form key takes its value from a matching field: baseCount from basics,
                // askCount from disease, gaoxueCount from pressure, and tangniaoCount from
                // glucose.
                map.put("baseCount", basicsSystemCount);
                map.put("askCount", diseaseSystemCount);
                map.put("gaoxueCount", pressureMealCount);
                map.put("tangniaoCount", glucoseMealCount);
                NetWorkUtil.getNetWorkUtil().requestForm(getActivity(), "http://203.0.113.10:9012/app/chainShop/side/distribution", map, new NetWorkUtil.OnSuccessListener() {
                    @Override
                    public void onSuccess(String info) {
                        BaseResult entity = JSONParser.fromJson(info, BaseResult.class);
                        // A code of "10000" shows a confirmation toast and closes the dialog. Any
                        // other code shows the server's message and leaves the form open with its
                        // values kept.
                        if (entity.getCode().equals("10000")) {
                            ToastUtils.showToast(getActivity(), "配置成功");
                            dismiss();
                        } else {
                            ToastUtils.showToast(getActivity(), entity.getMessage());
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
    }
}
