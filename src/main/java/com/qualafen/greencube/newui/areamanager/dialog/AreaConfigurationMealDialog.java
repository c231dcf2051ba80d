/*
 * A form dialog that assigns counts of four meal kinds to one company and one batch. Tapping the
 * company label opens a ChooseCompanyPopup filtered by the cityId argument, and tapping the batch
 * label opens an AreaChooseBatchPopup. Each pick writes its text to the label and its id to shopId
 * or batchId. Submitting checks that both ids are set and that at least one count is non-zero. It
 * then posts the counts as JSON and dismisses on code "10000".
 */
package com.qualafen.greencube.newui.areamanager.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.qualafen.medicinestore.R;
import com.fenlalia.doctor.entity.BaseResult;
import com.free.commonlibrary.dialog.ChooseCompanyPopup;
import com.free.commonlibrary.entity.BatchListByMeal;
import com.free.commonlibrary.entity.ChainShopList;
import com.free.commonlibrary.entity.ConfigurationMeal;
import com.free.commonlibrary.entity.ConfigurationMealEntity;
import com.free.commonlibrary.utils.DisplayUtil;
import com.free.commonlibrary.utils.JSONParser;
import com.free.commonlibrary.utils.NetWorkUtil;
import com.free.commonlibrary.utils.ToastUtils;

public class AreaConfigurationMealDialog extends DialogFragment {

    private EditText et_pressure_meal_count;
    private EditText et_disease_system_count;
    private EditText et_glucose_meal_count;
    private EditText et_basics_system_count;

    private Button btn_submit;
    private TextView tv_choose_company;
    private TextView tv_choose_batch;

    /**
     * Both popups are rebuilt on every tap of their label. These fields only keep the latest one.
     */
    private ChooseCompanyPopup chooseCompanyPopup;
    private AreaChooseBatchPopup chooseBatchPopup;

    /**
     * shopId and batchId are written only by the popup callbacks. They stay null until a pick,
     * which submitOrder rejects.
     */
    private String shopId;
    private String pressureMealCount;
    private String glucoseMealCount;
    private String basicsSystemCount;
    private String diseaseSystemCount;
    private String cityId;
    private TextView tv_back;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // -1 is MATCH_PARENT, so the dialog window covers the whole screen.
        getDialog().getWindow().setLayout(-1, -1);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_province_confgiuration_meal, container, false);
        initView();
        return view;
    }

    private View view;
    private String batchId;

    /**
     * cityId comes from the optional arguments and is used only to filter the company popup. Every
     * back and close view just dismisses.
     */
    private void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            cityId = bundle.getString("cityId");
        }
        btn_submit = view.findViewById(R.id.btn_submit);
        tv_choose_company = view.findViewById(R.id.tv_choose_company);
        tv_choose_batch = view.findViewById(R.id.tv_choose_batch);
        tv_back = view.findViewById(R.id.tv_back);
        et_pressure_meal_count = view.findViewById(R.id.et_pressure_meal_count);
        et_disease_system_count = view.findViewById(R.id.et_disease_system_count);
        et_glucose_meal_count = view.findViewById(R.id.et_glucose_meal_count);
        et_basics_system_count = view.findViewById(R.id.et_basics_system_count);

        tv_back.setOnClickListener((View v) -> {
            dismiss();
        });

        btn_submit.setOnClickListener((View v) -> {
            submitOrder();
        });

        tv_choose_company.setOnClickListener((View v) -> {
            showChooseCompanyDialog();
        });
        tv_choose_batch.setOnClickListener((View v) -> {
            showChooseBatchDialog();
        });
        view.findViewById(R.id.tv_close2).setOnClickListener((View v) -> {
            dismiss();
        });
        view.findViewById(R.id.tv_close1).setOnClickListener((View v) -> {
            dismiss();
        });
    }

    private void submitOrder() {
        // The company is checked before the batch. Each missing id shows its own toast and stops
        // the submit.
        if (TextUtils.isEmpty(shopId)) {
            ToastUtils.showToast(getActivity(), "公司不能为空");
            return;
        }
        if (TextUtils.isEmpty(batchId)) {
            ToastUtils.showToast(getActivity(), "批次不能为空");
            return;
        }
        // trim makes " 3 " become "3" and turns an all-space field into a blank one, which is then
        // replaced with "0".
        pressureMealCount = et_pressure_meal_count.getText().toString().trim();
        glucoseMealCount = et_glucose_meal_count.getText().toString().trim();
        basicsSystemCount = et_basics_system_count.getText().toString().trim();
        diseaseSystemCount = et_disease_system_count.getText().toString().trim();

        // Blank fields become "0", so the user may fill in just one. For example, pressure "3"
        // with the rest blank sends gaoxue 3, tangniao 0, base 0 and ask 0.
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
        // The check compares text. Only fields that are exactly "0", typed or defaulted, count as
        // zero, so at least one other value lets the submit go on.
        if (pressureMealCount.equals("0") && glucoseMealCount.equals("0")
                && basicsSystemCount.equals("0") && diseaseSystemCount.equals("0")) {
            ToastUtils.showToast(getActivity(), "请至少输入一个套餐");
            return;
        }
        ConfigurationMealEntity mealEntity = new ConfigurationMealEntity();
        mealEntity.setShopId(shopId);
        mealEntity.setBatchId(batchId);
        // The pressure field maps to gaoxue, glucose to tangniao, basics to base, and disease to
        // ask. The counts are sent as strings just as they were typed.
        ConfigurationMeal meal = new ConfigurationMeal();
        meal.setGaoxueCount(pressureMealCount);
        meal.setTangniaoCount(glucoseMealCount);
        meal.setBaseCount(basicsSystemCount);
        meal.setAskCount(diseaseSystemCount);
        mealEntity.setMap(meal);
        // The entity carries shopId and batchId at the top level and the counts inside its map. It
        // is serialised and posted as a JSON body.
        String json = JSONParser.parseJson(mealEntity);

        NetWorkUtil.getNetWorkUtil().requestFormJson(getActivity(), "", "http://203.0.113.1:9012/app/mealApplication/distribution", json, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String s) {
                BaseResult result = JSONParser.fromJson(s, BaseResult.class);
                // On "10000" the dialog shows a toast and dismisses. Any other code shows the
                // server's message and keeps the form open with its input.
                if (result.getCode().equals("10000")) {
                    ToastUtils.showToast(getActivity(), "配置成功");
                    dismiss();
                } else {
                    ToastUtils.showToast(getActivity(), result.getMessage());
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

    /**
     * The popup is anchored to the company label it fills. cityId, which may be null, is passed
     * through to limit the choices.
     */
    private void showChooseCompanyDialog() {
        chooseCompanyPopup = ChooseCompanyPopup.create(getActivity(), cityId);
        chooseCompanyPopup.showAtAnchorView(tv_choose_company, 2, 0, DisplayUtil.dip2px(getActivity(), 2), 0);
        chooseCompanyPopup.setOnClickListener((ChainShopList list) -> {
            tv_choose_company.setText(list.getShopName());
            // The single chosen ChainShopList supplies both the shown name and the id that
            // submitOrder sends.
            shopId = list.getId();
        });
    }

    private void showChooseBatchDialog() {
        // The batch popup lists batches of the logged-in user's shop, whatever company was picked
        // here.
        chooseBatchPopup = AreaChooseBatchPopup.create(getActivity());
        chooseBatchPopup.showAtAnchorView(tv_choose_batch, 2, 0, DisplayUtil.dip2px(getActivity(), 2), 0);
        chooseBatchPopup.setOnClickListener((BatchListByMeal meal) -> {
            tv_choose_batch.setText(meal.getBatchNumber());
            batchId = meal.getBatchId();
        });
    }
}
