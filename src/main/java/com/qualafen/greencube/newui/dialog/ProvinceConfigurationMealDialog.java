/*
 * Shows a full-screen form in which the logged-in user picks a company and a batch and enters up
 * to four package counts, then posts them as JSON. The company popup gets the cityId argument. The
 * two popups write the chosen shopId and batchId back into fields that submitOrder checks before
 * it builds anything. Each count field clears a lone 0 as it is typed, and submitOrder turns blank
 * counts into "0" and refuses to send when all four are "0". On reply code 10000 the dialog
 * closes; any other code shows the server's message and keeps the form open.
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
import com.free.commonlibrary.entity.ConfigurationMeal;
import com.free.commonlibrary.entity.ConfigurationMealEntity;
import com.free.commonlibrary.entity.UserInfo;
import com.free.commonlibrary.utils.DisplayUtil;
import com.free.commonlibrary.utils.JSONParser;
import com.free.commonlibrary.utils.LoginApi;
import com.free.commonlibrary.utils.NetWorkUtil;
import com.free.commonlibrary.utils.ToastUtils;

public class ProvinceConfigurationMealDialog extends DialogFragment {
    private View view;
    private TextView tv_back;
    private Button btn_submit;
    private TextView tv_choose_company;
    private TextView tv_choose_batch;
    private EditText et_pressure_meal_count;
    private EditText et_disease_system_count;
    private EditText et_glucose_meal_count;
    private EditText et_basics_system_count;
    /**
     * Taken from LoginApi each time the view is built; its id is sent as the chainId of the
     * request.
     */
    private UserInfo userInfo;
    /**
     * Read from the "cityId" argument and passed as is to the company popup; it stays null when
     * the dialog was shown without arguments.
     */
    private String cityId;
    private ChooseCompanyPopup chooseCompanyPopup;
    private ChooseBatchPopup chooseBatchPopup;
    /**
     * Both ids stay null until the user picks from the matching popup, and submitOrder will not
     * send while either one is empty.
     */
    private String shopId;
    private String batchId;
    /**
     * Filled only inside submitOrder from the trimmed inputs, with any blank replaced by "0".
     */
    private String pressureMealCount;
    private String glucoseMealCount;
    private String basicsSystemCount;
    private String diseaseSystemCount;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 在Dialog这里设置样式
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView has to run after inflation because every lookup in it searches the children of
        // view.
        view = inflater.inflate(R.layout.dialog_province_confgiuration_meal, container, false);
        initView();
        return view;
    }

    private void initView() {
        userInfo = LoginApi.getInstance().getUserInfo();
        Bundle arguments = getArguments();
        if (arguments != null) {
            cityId = arguments.getString("cityId");
        }
        btn_submit = (Button) view.findViewById(R.id.btn_submit);
        tv_choose_company = (TextView) view.findViewById(R.id.tv_choose_company);
        tv_choose_batch = (TextView) view.findViewById(R.id.tv_choose_batch);
        tv_back = (TextView) view.findViewById(R.id.tv_back);
        et_pressure_meal_count = (EditText) view.findViewById(R.id.et_pressure_meal_count);
        et_disease_system_count = (EditText) view.findViewById(R.id.et_disease_system_count);
        et_glucose_meal_count = (EditText) view.findViewById(R.id.et_glucose_meal_count);
        et_basics_system_count = (EditText) view.findViewById(R.id.et_basics_system_count);
        // Clears the box when its whole text is the single digit 0, so a count never starts with
        // 0. Typing 0 leaves the box empty, while 10 is kept because its length is 2.
        et_pressure_meal_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length()==1&&s.toString().equals("0")){
                    s.clear();
                }
            }
        });
        // Same lone-zero rule as the pressure field; the glucose and basics fields below repeat
        // it.
        et_disease_system_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length()==1&&s.toString().equals("0")){
                    s.clear();
                }
            }
        });
        et_glucose_meal_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length()==1&&s.toString().equals("0")){
                    s.clear();
                }
            }
        });
        et_basics_system_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length()==1&&s.toString().equals("0")){
                    s.clear();
                }
            }
        });
        // Back and both close views only dismiss the dialog; nothing typed is kept or sent.
        tv_back.setOnClickListener(v -> {
            dismiss();
        });
        btn_submit.setOnClickListener(v -> {
            submitOrder();
        });
        tv_choose_company.setOnClickListener(v -> {
            showChooseCompanyDialog();
        });
        tv_choose_batch.setOnClickListener(v -> {
            showChooseBatchDialog();
        });
        view.findViewById(R.id.tv_close2).setOnClickListener(v1 -> {
            dismiss();
        });
        view.findViewById(R.id.tv_close1).setOnClickListener(v -> {
            dismiss();
        });
    }

    private void submitOrder() {
        // Company is checked before batch, so when both are missing only the company toast
        // appears.
        if (TextUtils.isEmpty(shopId)) {
            ToastUtils.showToast(getActivity(), "公司不能为空");
        } else if (TextUtils.isEmpty(batchId)) {
            ToastUtils.showToast(getActivity(), "批次不能为空");
        } else {
            // Counts are read only now, at submit time, with surrounding spaces trimmed.
            pressureMealCount = et_pressure_meal_count.getText().toString().trim();
            glucoseMealCount = et_glucose_meal_count.getText().toString().trim();
            basicsSystemCount = et_basics_system_count.getText().toString().trim();
            diseaseSystemCount = et_disease_system_count.getText().toString().trim();
            // An empty field counts as zero. For example, with only glucose set to 5 the counts
            // become 0, 5, 0, 0, which passes the check below.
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
            // This is a string comparison, so the request is blocked only when every count is
            // exactly "0".
            if (pressureMealCount.equals("0") && glucoseMealCount.equals("0") && basicsSystemCount.equals("0") && diseaseSystemCount.equals("0")) {
                ToastUtils.showToast(getActivity(), "请至少输入一个套餐");
            } else {
                // Shop, chain (the user's id) and batch go on the top-level entity, and the four
                // counts go in a nested map object.
                ConfigurationMealEntity entity = new ConfigurationMealEntity();
                entity.setShopId(shopId);
                entity.setChainId(userInfo.getId());
                entity.setBatchId(batchId);
                ConfigurationMeal map = new ConfigurationMeal();
                // Pressure goes to setGaoxueCount, glucose to setTangniaoCount, basics to
                // setBaseCount and disease to setAskCount.
                map.setGaoxueCount(pressureMealCount);
                map.setTangniaoCount(glucoseMealCount);
                map.setBaseCount(basicsSystemCount);
                map.setAskCount(diseaseSystemCount);
                entity.setMap(map);
                String json = JSONParser.parseJson(entity);
                // The reply is handled in onSuccess; onStart and onFinish do nothing here.
                NetWorkUtil.getNetWorkUtil().requestFormJson(getActivity(), "", "http://203.0.113.10:9012/app/mealApplication/distribution", json, new NetWorkUtil.OnSuccessListener() {
                    @Override
                    public void onSuccess(String returnMsg) {
                        BaseResult baseResult = JSONParser.fromJson(returnMsg, BaseResult.class);
                        // On code 10000 a success toast is shown and the dialog closes; any other
                        // code toasts the server message and leaves the inputs in place for
                        // another try.
                        if (baseResult.getCode().equals("10000")) {
                            ToastUtils.showToast(getActivity(), "配置成功");
                            dismiss();
                        } else {
                            ToastUtils.showToast(getActivity(), baseResult.getMessage());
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

    /**
     * 展示公司列表
     */
    private void showChooseCompanyDialog() {
        // A new popup is built on every tap. Picking a company shows its shop name in the label
        // and keeps its id as shopId.
        chooseCompanyPopup = ChooseCompanyPopup.create(getActivity(),cityId);
        chooseCompanyPopup.showAtAnchorView(tv_choose_company, 2, 0, DisplayUtil.dip2px(getActivity(), 0), 0);
        chooseCompanyPopup.setOnClickListener(entity -> {
            tv_choose_company.setText(entity.getShopName());
            shopId = entity.getId();
        });
    }

    /**
     * 展示批次列表
     */
    private void showChooseBatchDialog() {
        // Follows the same pattern for batches but without a city: the chosen batch number is
        // shown and its batchId is kept for submit.
        chooseBatchPopup = ChooseBatchPopup.create(getActivity());
        chooseBatchPopup.showAtAnchorView(tv_choose_batch, 2, 0, DisplayUtil.dip2px(getActivity(), 0), 0);
        chooseBatchPopup.setOnClickListener(meal -> {
            tv_choose_batch.setText(meal.getBatchNumber());
            batchId = meal.getBatchId();
        });
    }
}
