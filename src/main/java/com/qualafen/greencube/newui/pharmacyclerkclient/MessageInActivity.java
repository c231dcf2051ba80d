/*
 * Collects a patient's details for one of three package types and submits them to the server.
 * goMessageInActivity starts the screen with a package type and a title. onCreate loads the
 * logged-in UserInfo, and initView binds the views and preselects the package radio button. When
 * the phone field reaches 11 characters, checkUserExist looks the patient up, then either prefills
 * the form through showUserData or wipes an earlier prefill through clearUserData. The picker
 * dialogs store both a label and an id in the shared fields, which validateInputData checks in a
 * fixed order before submitOrder posts them as JSON and closes the screen on success.
 */
package com.qualafen.greencube.newui.pharmacyclerkclient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.qualafen.greencube.entity.MessageInput;
import com.qualafen.greencube.entity.MessageInputEntity;
import com.qualafen.medicinestore.R;
import com.free.commonlibrary.base.BaseActivity;
import com.free.commonlibrary.base.BaseResult;
import com.free.commonlibrary.dialog.ChooseBatchInfoListPopup;
import com.free.commonlibrary.dialog.ChooseCityListDialog;
import com.free.commonlibrary.dialog.ChooseDiseasesListDialog;
import com.free.commonlibrary.dialog.ChooseDoctorNameDialog;
import com.free.commonlibrary.dialog.ChooseMealListDialog;
import com.free.commonlibrary.dialog.ChooseProvinceListDialog;
import com.free.commonlibrary.dialog.ChooseSexListDialog;
import com.free.commonlibrary.dialog.ChooseSubHealthListDialog;
import com.free.commonlibrary.entity.DiseaseList;
import com.free.commonlibrary.entity.DiseasesMealList;
import com.free.commonlibrary.entity.UserInfo;
import com.free.commonlibrary.utils.Constant;
import com.free.commonlibrary.utils.DisplayUtil;
import com.free.commonlibrary.utils.JSONParser;
import com.free.commonlibrary.utils.LoginApi;
import com.free.commonlibrary.utils.NetWorkUtil;
import com.free.commonlibrary.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 慢病套餐采集用户信息
 */
public class MessageInActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Package type values passed through the MEAL_TYPE extra. initView maps each value to a
     * preselected radio button and to which sections are visible; any other value matches no case
     * and leaves both as the layout defines them.
     */
    public static final int CHOOSE_BASICS_MEAL = 0;//基础套餐
    public static final int CHOOSE_DOCTOR_MEAL = 1;//家庭医生套餐
    public static final int CHOOSE_DISEASE_MEAL = 2;//慢病套餐

    /**
     * Intent extra keys written by goMessageInActivity and read back in initView, so both sides
     * must use these same constants.
     */
    private static final String MEAL_TYPE = "mealType";
    private static final String TITLE = "title";
    private Button btn_submit;
    private EditText et_phone;//手机号码
    private TextView tv_sex;//性别
    private TextView tv_sub_health_name;//亚健康
    private TextView tv_province;//省
    private TextView tv_city;//市
    private TextView tv_county;//镇
    private TextView tv_doctor_meal_name;
    private TextView tv_disease_meal_name;
    private EditText et_user_name;//姓名
    private EditText et_user_age;//年龄
    private EditText et_id_card;//身份证
    private EditText et_address_detail;
    private EditText et_equity_money;//权益金额
    private RadioButton rb_basics_meal;//基础套餐
    private RadioButton rb_doctor_meal;//家庭医生套餐
    private RadioButton rb_disease_meal;//慢病套餐
    private RadioButton rb_health;
    private RadioButton rb_no_health;
    private RadioGroup base_rg;
    private RadioGroup rg_health;
    private LinearLayout ll_choose_batch;//选择批次
    private TextView tv_choose_batch; //选择批次
    private LinearLayout chose_family_doctor;
    private LinearLayout slow_disease_package;
    private ImageView iv_back;
    private LinearLayout ll_health;
    private ChooseSubHealthListDialog chooseSubHealthListDialog;
    private ChooseDiseasesListDialog dialog;
    private TextView tv_diseases_name;//慢病名称
    private ChooseMealListDialog mealListdialog;//套餐
    private String addressDetail;
    private String age;
    /**
     * Read from the batch label's text when validating, not stored by the batch picker's callback.
     */
    private String batchNumber;//批号
    private String phone;
    private String userSex;
    /**
     * Also gates the city picker: showCityDialog refuses to open while this is empty and passes it
     * to the dialog as the parent id.
     */
    private String provinceId;//省id
    private String cityId;//城市id
    private String province;
    private String cityName;
    private String userName;
    private String idCard;
    /**
     * Holds the selected doctor's id, not the shown name, and is sent as doctorUserId.
     */
    private String doctorName;//医生
    /**
     * Holds the chosen disease ids joined into one string, sent as patientDiseaseIds. The picker
     * joins with commas, while showUserData joins with semicolons.
     */
    private String diseasesName;//慢病id,
    private String equityMoney;
    /**
     * Joined sub-health ids; submitOrder sends them only while rb_no_health is checked.
     */
    private String subHealthName;//亚健康
    private UserInfo userInfo;//用户信息
    /**
     * Holds the chosen package id; validateInputData copies it into mealId when the chronic
     * package radio is checked.
     */
    private String diseaseMealName;//套餐（慢病）
    /**
     * Value sent as mealId. initView, the base_rg listener and the package picker set it
     * provisionally, and validateInputData always overwrites it from the checked radio before
     * submitting.
     */
    private String mealId;//套餐id
    private TextView tv_drug_store_name;
    /**
     * Starts at the basic package until initView reads the intent extra.
     */
    private int mealType = CHOOSE_BASICS_MEAL;
    private String title;
    private ChooseBatchInfoListPopup chooseBatchInfoListPopup;
    /**
     * Diseases marked checked, passed to the disease picker so it can preselect them. showUserData
     * fills it, while clearUserData and the picker's callback empty it.
     */
    private ArrayList<DiseaseList> diseaseLists = new ArrayList<>();//慢病模版包list
    private ArrayList<DiseaseList> subHealthLists = new ArrayList<>();//亚健康慢病模版包list
    /**
     * Holds at most the one package restored by showUserData, so the package picker can preselect
     * it.
     */
    private List<DiseasesMealList> diseasesMealLists = new ArrayList<>();//慢病套餐
    /**
     * Last record returned by the phone lookup. Whether it was non-null before a new lookup
     * decides if an empty result clears the form.
     */
    private MessageInput messageInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_in);
        // Must run before initView, which reads userInfo.getUserType() to decide whether the basic
        // package is offered.
        userInfo = LoginApi.getInstance().getUserInfo();
        initView();
        initData();
    }

    /**
     * 0 基础套餐 1 家庭医生套餐 2 慢病套餐 跳转
     *
     * @param mealType 套餐类型
     */
    public static void goMessageInActivity(Context context, int mealType, String title) {
        // initView reads both extras back; a missing type defaults to CHOOSE_BASICS_MEAL.
        Intent intent = new Intent(context, MessageInActivity.class);
        intent.putExtra(MEAL_TYPE, mealType);
        intent.putExtra(TITLE, title);
        context.startActivity(intent);
    }

    /**
     * 查看用户是否存在
     */
    private void checkUserExist(String phoneNumber) {
        // The phone number is sent as a form parameter, and the response is parsed into
        // MessageInputEntity.
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phoneNumber);
        NetWorkUtil.getNetWorkUtil().requestForm(activity,
                "http://203.0.113.1:9012/app/physicalShop/side/getPatientUserByPhone", params,
                new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                MessageInputEntity messageInputEntity = JSONParser.fromJson(result, MessageInputEntity.class);
                // Only code "10000" counts as success; any other code shows the server's message
                // as a toast and leaves the form unchanged.
                if (messageInputEntity.getCode().equals("10000")) {
                    // Records whether an earlier lookup had prefilled the form. For example, a
                    // first number that is found fills the form; a second number that returns no
                    // data then finds filled true and clears those values. If nothing was
                    // prefilled, the user's own typing is kept.
                    boolean filled = messageInput != null;
                    messageInput = messageInputEntity.getData();
                    if (messageInput != null) {
                        showUserData();
                    } else if (filled) {
                        clearUserData();
                    }
                } else {
                    ToastUtils.showToast(activity, messageInputEntity.getMessage());
                }
            }

            // Start and finish callbacks are unused.
            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * 清空用户以前信息
     */
    private void clearUserData() {
        // Resets the backing fields as well as the widgets, because validation checks fields such
        // as userSex, province, cityId, diseasesName and doctorName, not the labels. The phone,
        // batch and mealId are left as they are.
        et_user_name.setText("");
        et_user_age.setText("");
        et_id_card.setText("");
        et_address_detail.setText("");
        et_equity_money.setText("");
        tv_sex.setText("");
        userSex = "";
        province = "";
        provinceId = "";
        cityName = "";
        cityId = "";
        tv_province.setText("");
        tv_city.setText("");
        diseaseLists.clear();
        diseasesName = "";
        tv_diseases_name.setText("");
        subHealthLists.clear();
        subHealthName = "";
        tv_sub_health_name.setText("");
        tv_doctor_meal_name.setText("");
        doctorName = "";
        tv_disease_meal_name.setText("");
        diseaseMealName = "";
        diseasesMealLists.clear();
    }

    /**
     * 显示用户以前信息
     */
    private void showUserData() {
        // Doctor and package choices from a previous record are dropped first; they are refilled
        // below only when the record's service status is "1" or "2".
        tv_doctor_meal_name.setText("");//清空医生
        doctorName = "";
        tv_disease_meal_name.setText("");//清空套餐
        mealId = "";
        diseasesMealLists.clear();

        et_user_name.setText(messageInput.getUserName());
        et_user_age.setText(messageInput.getAge());
        et_id_card.setText(messageInput.getIdCard());
        et_address_detail.setText(messageInput.getAddress());
        // The label shows the text Constant.getSex maps from the sex code, while userSex keeps the
        // raw code that is submitted.
        tv_sex.setText(Constant.getSex(messageInput.getSex()));

        // Both name and id are kept: validation checks the province name, while the ids are
        // submitted and provinceId feeds the city picker.
        province = messageInput.getProvinceName();
        provinceId = messageInput.getProvince();
        cityName = messageInput.getCityName();
        cityId = messageInput.getCity();
        tv_province.setText(province);
        tv_city.setText(cityName);

        //慢病病种
        //数据回显判断list中是否存在
        if (diseaseLists != null) {
            // Rebuilds the checked-disease list and the joined strings from the record. For
            // example, diseases (3, "A") and (7, "B") give diseasesName "3;7" and the label "A、B";
            // only the last item gets no separator. Integer.valueOf throws NumberFormatException
            // on a non-numeric id.
            diseaseLists.clear();
            //拼接id名字
            StringBuffer idBuffer = new StringBuffer();
            StringBuffer nameBuffer = new StringBuffer();
            if (messageInput != null && messageInput.getPatientDiseaseList() != null) {

                for (int i = 0; i < messageInput.getPatientDiseaseList().size(); i++) {
                    DiseaseList diseaseList = new DiseaseList();
                    diseaseList.setDiseaseName(messageInput.getPatientDiseaseList().get(i).getDiseaseName());
                    diseaseList.setId(Integer.valueOf(messageInput.getPatientDiseaseList().get(i).getId()));
                    diseaseList.setCheck(true);
                    diseaseLists.add(diseaseList);
                    String id = messageInput.getPatientDiseaseList().get(i).getId();
                    //拼接id
                    if (i == messageInput.getPatientDiseaseList().size() - 1) {
                        idBuffer.append(messageInput.getPatientDiseaseList().get(i).getId());
                        nameBuffer.append(messageInput.getPatientDiseaseList().get(i).getDiseaseName());
                    } else {
                        idBuffer.append(messageInput.getPatientDiseaseList().get(i).getId() + ";");
                        nameBuffer.append(messageInput.getPatientDiseaseList().get(i).getDiseaseName() + "、");
                    }
                }
            }
            // With no disease list in the record, both become empty, so validation will ask the
            // user to pick diseases.
            diseasesName = idBuffer.toString();
            tv_diseases_name.setText(nameBuffer.toString());
        }
        et_equity_money.setText(messageInput.getEquity());
        // Raw sex code from the record, kept separately from the mapped label set above.
        userSex = messageInput.getSex();

        //选择亚健康
        if (messageInput.getPatientSubHealthList() != null && messageInput.getPatientSubHealthList().size() > 0) {
            rb_health.setChecked(false);
            rb_no_health.setChecked(true);
            //亚健康慢病
            //数据回显判断list中是否存在
            if (subHealthLists != null) {
                // Same joining as for diseases, producing subHealthName and its label.
                subHealthLists.clear();
                //拼接id名字
                StringBuffer idBuffer = new StringBuffer();
                StringBuffer nameBuffer = new StringBuffer();
                if (messageInput != null && messageInput.getPatientSubHealthList() != null) {

                    for (int i = 0; i < messageInput.getPatientSubHealthList().size(); i++) {
                        DiseaseList diseaseList = new DiseaseList();
                        diseaseList.setDiseaseName(messageInput.getPatientSubHealthList().get(i).getDiseaseName());
                        diseaseList.setId(Integer.valueOf(messageInput.getPatientSubHealthList().get(i).getId()));
                        diseaseList.setCheck(true);
                        subHealthLists.add(diseaseList);
                        String id = messageInput.getPatientSubHealthList().get(i).getId();
                        //拼接id
                        if (i == messageInput.getPatientSubHealthList().size() - 1) {
                            idBuffer.append(messageInput.getPatientSubHealthList().get(i).getId());
                            nameBuffer.append(messageInput.getPatientSubHealthList().get(i).getDiseaseName());
                        } else {
                            idBuffer.append(messageInput.getPatientSubHealthList().get(i).getId() + ";");
                            nameBuffer.append(messageInput.getPatientSubHealthList().get(i).getDiseaseName() + "、");
                        }
                    }
                }
                subHealthName = idBuffer.toString();
                tv_sub_health_name.setText(nameBuffer.toString());
            }
        } else {
            // With rb_health checked, submitOrder sends no sub-health ids.
            rb_health.setChecked(true);
            rb_no_health.setChecked(false);
        }

        // The service status picks the package radio: "0" basic, "1" family doctor with doctor,
        // "2" chronic package with package and doctor. Null or any other value leaves the radios
        // as they were. Checking a radio also fires base_rg's listener, which adjusts section
        // visibility.
        if (messageInput.getDoctorServiceStatus() != null) {
            if (messageInput.getDoctorServiceStatus().equals("0")) {//基础套餐
                rb_basics_meal.setChecked(true);
                rb_doctor_meal.setChecked(false);
                rb_disease_meal.setChecked(false);
            } else if (messageInput.getDoctorServiceStatus().equals("1")) {//家庭医生套餐

                rb_basics_meal.setChecked(false);
                rb_doctor_meal.setChecked(true);
                rb_disease_meal.setChecked(false);
                tv_doctor_meal_name.setText(messageInput.getDoctorName());
                // The label shows the doctor's name, while doctorName stores the doctor's user id
                // for submission.
                doctorName = messageInput.getDoctorUserId();
            } else if (messageInput.getDoctorServiceStatus().equals("2")) {//慢病套餐
                rb_basics_meal.setChecked(false);
                rb_doctor_meal.setChecked(false);
                rb_disease_meal.setChecked(true);
                tv_disease_meal_name.setText(messageInput.getMealName());
                // The package id goes into diseaseMealName, mealId and a one-item
                // diseasesMealLists, so validation passes and the picker can preselect it.
                diseaseMealName = messageInput.getMealId();
                mealId = diseaseMealName;
                DiseasesMealList diseasesMealList = new DiseasesMealList();
                diseasesMealList.setMealName(messageInput.getMealName());
                diseasesMealList.setId(mealId);
                diseasesMealList.setCheck(true);
                diseasesMealLists.add(diseasesMealList);
                tv_doctor_meal_name.setText(messageInput.getDoctorName());
                doctorName = messageInput.getDoctorUserId();
            }
        }
    }

    @Override
    public void initView() {
        // Binds every widget once. The listeners below rely on these references.
        base_rg = findViewById(R.id.base_rg);
        rg_health = findViewById(R.id.rg_health);
        rb_basics_meal = findViewById(R.id.rb_basics_meal);
        rb_doctor_meal = findViewById(R.id.rb_doctor_meal);
        rb_disease_meal = findViewById(R.id.rb_disease_meal);
        rb_health = findViewById(R.id.rb_health);
        rb_no_health = findViewById(R.id.rb_no_health);
        tv_drug_store_name = findViewById(R.id.tv_drug_store_name);
        slow_disease_package = findViewById(R.id.slow_disease_package);
        chose_family_doctor = findViewById(R.id.chose_family_doctor);
        // iv_back and tv_sex resolve through the com.qualafen.user R class, and onClick matches
        // them through that same class.
        iv_back = findViewById(com.qualafen.user.R.id.iv_back);
        ll_health = findViewById(R.id.ll_health);
        btn_submit = findViewById(R.id.btn_submit);
        et_phone = findViewById(R.id.et_phone);
        et_user_name = findViewById(R.id.et_user_name);
        et_user_age = findViewById(R.id.et_user_age);
        et_id_card = findViewById(R.id.et_id_card);
        et_address_detail = findViewById(R.id.et_address_detail);
        et_equity_money = findViewById(R.id.et_equity_money);
        tv_sex = findViewById(com.qualafen.user.R.id.tv_sex);
        tv_sub_health_name = findViewById(R.id.tv_sub_health_name);
        tv_province = findViewById(R.id.tv_province);
        tv_city = findViewById(R.id.tv_city);
        tv_county = findViewById(R.id.tv_county);
        tv_diseases_name = findViewById(R.id.tv_diseases_name);
        tv_doctor_meal_name = findViewById(R.id.tv_doctor_meal_name);
        tv_disease_meal_name = findViewById(R.id.tv_disease_meal_name);
        ll_choose_batch = findViewById(R.id.ll_choose_batch);
        tv_choose_batch = findViewById(R.id.tv_choose_batch);
        btn_submit = findViewById(R.id.btn_submit);

        // Each clickable view routes to onClick, which dispatches on the view id.
        tv_sex.setOnClickListener(this);
        tv_diseases_name.setOnClickListener(this);
        tv_sub_health_name.setOnClickListener(this);
        tv_province.setOnClickListener(this);
        tv_city.setOnClickListener(this);
        tv_county.setOnClickListener(this);
        tv_doctor_meal_name.setOnClickListener(this);
        tv_disease_meal_name.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        ll_choose_batch.setOnClickListener(this);
        iv_back.setOnClickListener(this);

        // Checked before rg_health's listener is attached, so ll_health keeps its layout
        // visibility until the selection next changes.
        rb_no_health.setChecked(true);

        //监听手机号变化，满11位时查询用户
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires only when the text is exactly 11 characters long. Each edit that lands on
                // 11 again, such as deleting and retyping the last digit, sends a new lookup;
                // longer text sends none.
                String str = s.toString();
                if (str.length() == 11) {
                    checkUserExist(str);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // rb_health hides the sub-health section and rb_no_health shows it.
        rg_health.setOnCheckedChangeListener(((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_health:
                    ll_health.setVisibility(View.GONE);
                    break;
                case R.id.rb_no_health:
                    ll_health.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }));


        //用户类型为2时展示基础套餐
        if (userInfo.getUserType().equals("2")) {
            rb_basics_meal.setVisibility(View.VISIBLE);
        } else {
            rb_basics_meal.setVisibility(View.GONE);
        }
        // The preselection below runs before base_rg's listener is attached at the end of this
        // method, so this switch sets section visibility itself; only the doctor package sets
        // mealId here.
        mealType = getIntent().getIntExtra(MEAL_TYPE, CHOOSE_BASICS_MEAL);
        title = getIntent().getStringExtra(TITLE);
        tv_drug_store_name.setText(title);
        switch (mealType) {
            case CHOOSE_BASICS_MEAL:
                rb_basics_meal.setChecked(true);
                slow_disease_package.setVisibility(View.GONE);
                chose_family_doctor.setVisibility(View.GONE);
                break;
            case CHOOSE_DOCTOR_MEAL:
                rb_doctor_meal.setChecked(true);
                slow_disease_package.setVisibility(View.GONE);
                chose_family_doctor.setVisibility(View.VISIBLE);
                mealId = "1";
                break;
            case CHOOSE_DISEASE_MEAL:
                rb_disease_meal.setChecked(true);
                slow_disease_package.setVisibility(View.VISIBLE);
                chose_family_doctor.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        // Later user changes toggle the sections. mealId is set here only for user type "2", and
        // validateInputData overwrites it anyway.
        base_rg.setOnCheckedChangeListener(((group, checkedId) -> {
            if (checkedId == rb_basics_meal.getId()) {
                slow_disease_package.setVisibility(View.GONE);
                chose_family_doctor.setVisibility(View.GONE);

                if (userInfo.getUserType().equals("2")) {
                    mealId = "0";
                }
            }
            if (checkedId == rb_doctor_meal.getId()) {
                slow_disease_package.setVisibility(View.GONE);
                chose_family_doctor.setVisibility(View.VISIBLE);
                if (userInfo.getUserType().equals("2")) {
                    mealId = "1";
                }
            }
            // The chronic package leaves mealId to the package picker or to validation.
            if (checkedId == rb_disease_meal.getId()) {
                slow_disease_package.setVisibility(View.VISIBLE);
                chose_family_doctor.setVisibility(View.VISIBLE);
            }
        }));
    }


    @Override
    public void onClick(View v) {
        // Each case opens the picker or runs the action for the clicked view.
        switch (v.getId()) {
            case R.id.tv_city:
                showCityDialog();
                break;
            case R.id.tv_disease_meal_name:
                showMealListDialog();
                break;
            case R.id.tv_diseases_name:
                showDiseaseListDialog();
                break;
            case R.id.tv_doctor_meal_name:
                showDoctorListDialog();
                break;
            case R.id.tv_province:
                showProvinceDialog();
                break;
            case R.id.ll_choose_batch:
                getBatchListDialog();
                //选择批次
                break;
            case com.qualafen.user.R.id.tv_sex:
                showSexListDialog();
                break;
            case R.id.tv_sub_health_name:
                showSubHealthDialog();
                break;
            case R.id.btn_submit: {
                //提交
                validateInputData();
            }
            break;
            case com.qualafen.user.R.id.iv_back:{
                finish();
            }
            break;
            default:
                break;
        }
    }

    /**
     * 数据校验，有问题会提示
     */
    private void validateInputData() {
        // Text fields are read fresh and trimmed, so whitespace-only input counts as empty;
        // picker-backed values already sit in their fields.
        batchNumber = tv_choose_batch.getText().toString().trim();
        phone = et_phone.getText().toString().trim();
        idCard = et_id_card.getText().toString().trim();
        addressDetail = et_address_detail.getText().toString().trim();
        age = et_user_age.getText().toString().trim();
        equityMoney = et_equity_money.getText().toString().trim();
        userName = et_user_name.getText().toString().trim();


        // Checks run in a fixed order and only the first failure is shown. For example, with both
        // batch and phone empty, only the batch message appears. Equity and sub-health are not
        // required.
        if (TextUtils.isEmpty(batchNumber)) {
            ToastUtils.showToast(activity, "请选择批次");
        } else if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(activity, "用户手机号不能为空");
        } else if (TextUtils.isEmpty(userName)) {
            ToastUtils.showToast(activity, "客户姓名不能为空");
        } else if (TextUtils.isEmpty(age)) {
            ToastUtils.showToast(activity, "客户年龄不能为空");
        } else if (TextUtils.isEmpty(userSex)) {
            ToastUtils.showToast(activity, "客户性别不能为空");
        } else if (TextUtils.isEmpty(idCard)) {
            ToastUtils.showToast(activity, "身份证号不能为空");
        } else if (TextUtils.isEmpty(diseasesName)) {
            ToastUtils.showToast(activity, "慢病病种不能为空");
        } else if (TextUtils.isEmpty(province)) {
            ToastUtils.showToast(activity, "省份不能为空");
        } else if (TextUtils.isEmpty(cityId)) {
            ToastUtils.showToast(activity, "城市不能为空");
        } else if (TextUtils.isEmpty(addressDetail)) {
            ToastUtils.showToast(activity, "详细地址不能为空");
        } else if (rb_basics_meal.isChecked()) {
            //基础套餐
            mealId = "0";
            submitOrder();
        } else if (rb_doctor_meal.isChecked()) {
            //家庭医生
            mealId = "1";

            if (TextUtils.isEmpty(doctorName)) {
                ToastUtils.showToast(activity, "请选择医生");
            } else {
                submitOrder();
            }
        } else if (rb_disease_meal.isChecked()) {
            //慢病
            mealId = diseaseMealName;
            if (TextUtils.isEmpty(diseaseMealName)) {
                ToastUtils.showToast(activity, "请选择慢病");
            } else if (TextUtils.isEmpty(doctorName)) {
                ToastUtils.showToast(activity, "请选择医生");
            } else {
                submitOrder();
            }
        }
    }

    /**
     * 添加用户
     */
    private void submitOrder() {
        // Builds the request body from the fields validateInputData just filled.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userName", userName);
        // The shop comes from the logged-in user, not from the form.
        params.put("shopIds", userInfo.getShopId());
        // An empty equity is sent as "0", and the field itself is updated too.
        if (TextUtils.isEmpty(equityMoney)){
            equityMoney="0";
        }
        params.put("equity", equityMoney);
        params.put("patientDiseaseIds", diseasesName);
        params.put("phone", phone);
        params.put("province", provinceId);
        params.put("city", cityId);
        params.put("address", addressDetail);
        params.put("age", age);
        params.put("sex", userSex);
        params.put("idCard", idCard);
        params.put("batchNumber", batchNumber);
        params.put("mealId", mealId);
        params.put("doctorUserId", doctorName);
        // Sub-health ids are included only while rb_no_health is checked; otherwise the key maps
        // to null.
        params.put("patientSubHealthIds", rb_no_health.isChecked() ? subHealthName : null);
        String json = JSONParser.parseJson(params);
        // Posts the JSON body. Code "10000" shows a success toast and closes the screen; any other
        // code shows the server's message and keeps the form for another try.
        NetWorkUtil.getNetWorkUtil().requestFormJson(activity, "",
                "http://203.0.113.1:9012/app/physicalShop/side/addPatientUser", json,
                new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                BaseResult baseResult = JSONParser.fromJson(result, BaseResult.class);
                if (baseResult.getCode().equals("10000")) {
                    ToastUtils.showToast(activity, "用户添加成功");
                    activity.finish();
                } else {
                    ToastUtils.showToast(activity, baseResult.getMessage());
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
     * 选择医生
     */
    private void showDoctorListDialog() {
        // A new dialog each time, with no preselection. The callback stores the doctor's id in
        // doctorName and shows the name.
        ChooseDoctorNameDialog dialog = new ChooseDoctorNameDialog();
        dialog.setStyle(0, com.hyphenate.easeui.R.style.DialogStyleAnim);
        dialog.show(getSupportFragmentManager(), "");
        dialog.setOnSelectListener((doctorInfo) -> {
            tv_doctor_meal_name.setText(doctorInfo.getUserName());
            doctorName = doctorInfo.getId();
        });
    }

    /**
     * 选择套餐
     */
    private void showMealListDialog() {
        // One dialog instance is reused across opens. The restored package list is passed only
        // while it is non-empty, that is, after a prefill and before the user picks again.
        if (mealListdialog == null) {
            mealListdialog = new ChooseMealListDialog();
        }
        //数据回显判断list中是否存在
        if (diseasesMealLists != null && diseasesMealLists.size() > 0) {
            mealListdialog.setDiseasesMealList(diseasesMealLists);
        }
        mealListdialog.setStyle(0, com.hyphenate.easeui.R.style.DialogStyleAnim);
        mealListdialog.show(getSupportFragmentManager(), "");
        // The callback empties diseasesMealLists, so the prefilled item no longer seeds the
        // picker, then stores the new package's id in both diseaseMealName and mealId.
        mealListdialog.setOnSelectListener((diseasesMealList) -> {
            diseasesMealLists.clear();
            tv_disease_meal_name.setText(diseasesMealList.getMealName());
            diseaseMealName = diseasesMealList.getId();
            mealId = diseaseMealName;
        });
    }

    /**
     * 选择慢病病种
     */
    private void showDiseaseListDialog() {
        //慢病病种
        if (dialog == null) {
            // Reused instance, set to multiple choice through its arguments bundle, using the
            // dialog's own key and value.
            dialog = new ChooseDiseasesListDialog();
        }
        //数据回显判断list中是否存在
        if (diseaseLists != null && diseaseLists.size() > 0) {
            dialog.setDiseasesList(diseaseLists);
        }
        dialog.setStyle(0, com.hyphenate.easeui.R.style.DialogStyleAnim);
        Bundle bundle = new Bundle();
        bundle.putString(dialog.getCHOOSE_TYPE(), dialog.getMULTPLE_CHOOSE());
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "");
        // The lambda parameter shadows the field, hence this.diseaseLists. Checked items are
        // joined with trailing commas and cut at the last one: for example, (2, "A") and (5, "B")
        // give the label "A,B" and diseasesName "2,5". With nothing checked, both become empty and
        // validation asks again.
        dialog.setOnSelectDiseaseListener((diseaseLists) -> {
            this.diseaseLists.clear();
            StringBuffer idBuffer = new StringBuffer();
            StringBuffer nameBuffer = new StringBuffer();
            for (int i = 0; i < diseaseLists.size(); i++) {
                if (diseaseLists.get(i).isCheck()) {
                    nameBuffer.append(diseaseLists.get(i).getDiseaseName() + ",");
                    idBuffer.append(diseaseLists.get(i).getId() + ",");
                }
            }
            if (nameBuffer.length() > 0) {
                tv_diseases_name.setText(nameBuffer.toString().substring(0, nameBuffer.toString().lastIndexOf(",")));
                diseasesName = idBuffer.toString().substring(0, idBuffer.toString().lastIndexOf(","));
            } else {
                tv_diseases_name.setText("");
                diseasesName = "";
            }
        });
    }

    /**
     * 选择性别
     */
    private void showSexListDialog() {
        // A new dialog each time. The chosen item's numeric id becomes the sex code string sent as
        // sex, while its name becomes the label.
        ChooseSexListDialog dialog = new ChooseSexListDialog();
        dialog.setStyle(0, com.hyphenate.easeui.R.style.DialogStyleAnim);
        dialog.show(getSupportFragmentManager(), "");
        dialog.setOnSelectDiseaseListener((doctorInfo) -> {
            tv_sex.setText(doctorInfo.getDiseaseName());
            userSex = String.valueOf(doctorInfo.getId());
        });
    }

    /**
     * 选择省
     */
    private void showProvinceDialog() {
        // Stores the province name, which validation checks, and the id, which is submitted and
        // needed by the city picker.
        ChooseProvinceListDialog dialog = new ChooseProvinceListDialog();
        dialog.setStyle(0, com.hyphenate.easeui.R.style.DialogStyleAnim);
        dialog.show(getSupportFragmentManager(), "");
        dialog.setOnSelectListener((doctorInfo) -> {
            tv_province.setText(doctorInfo.getName());
            province = doctorInfo.getName();
            provinceId = doctorInfo.getId();
        });
    }

    /**
     * 选择市
     */
    private void showCityDialog() {
        // The city list depends on the province, so the picker refuses to open without provinceId
        // and passes it as the "id" argument.
        if (TextUtils.isEmpty(provinceId)) {
            ToastUtils.showToast(activity, "请先选择省份");
            return;
        }
        ChooseCityListDialog dialog = new ChooseCityListDialog();
        dialog.setStyle(0, com.hyphenate.easeui.R.style.DialogStyleAnim);
        Bundle bundle = new Bundle();
        bundle.putString("id", provinceId);
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "");
        dialog.setOnSelectListener((doctorInfo) -> {
            tv_city.setText(doctorInfo.getName());
            cityName = doctorInfo.getName();
            cityId = doctorInfo.getId();
        });
    }

    /**
     * 亚健康慢病
     */
    private void showSubHealthDialog() {
        // Works like the disease picker: the instance is reused and preselected from
        // subHealthLists while that list is non-empty.
        if (chooseSubHealthListDialog == null) {
            chooseSubHealthListDialog = new ChooseSubHealthListDialog();
        }
        //数据回显判断list中是否存在
        if (subHealthLists != null && subHealthLists.size() > 0) {
            chooseSubHealthListDialog.setDiseasesList(subHealthLists);
        }
        chooseSubHealthListDialog.setStyle(0, com.hyphenate.easeui.R.style.DialogStyleAnim);
        chooseSubHealthListDialog.show(getSupportFragmentManager(), "");
        // Joins the checked ids and names with commas, trimming the last one; with none checked,
        // subHealthName becomes empty.
        chooseSubHealthListDialog.setOnSelectDiseaseListener((diseaseLists) -> {
            this.subHealthLists.clear();
            StringBuffer idBuffer = new StringBuffer();
            StringBuffer nameBuffer = new StringBuffer();
            for (int i = 0; i < diseaseLists.size(); i++) {
                if (diseaseLists.get(i).isCheck()) {
                    nameBuffer.append(diseaseLists.get(i).getDiseaseName() + ",");
                    idBuffer.append(diseaseLists.get(i).getId() + ",");
                }
            }
            if (nameBuffer.length() > 0) {
                tv_sub_health_name.setText(nameBuffer.toString().substring(0, nameBuffer.toString().lastIndexOf(",")));
                subHealthName = idBuffer.toString().substring(0, idBuffer.toString().lastIndexOf(","));
            } else {
                tv_sub_health_name.setText("");
                subHealthName = "";
            }
        });
    }

    /**
     * 选择批次
     */
    private void getBatchListDialog() {
        // A new popup listing the user's shop batches, anchored below ll_choose_batch with a -2dp
        // offset converted to pixels.
        chooseBatchInfoListPopup = ChooseBatchInfoListPopup.create(this, userInfo.getShopId());
        chooseBatchInfoListPopup.showAtAnchorView(ll_choose_batch, 2, 0,
                DisplayUtil.dip2px(activity, -2.0F), 0);
        chooseBatchInfoListPopup.setOnClickListener((batchList) -> {
            // A null selection empties the label, which validation then reports as a missing
            // batch.
            if (batchList != null) {
                tv_choose_batch.setText(batchList.getBatchNumber());
            } else {
                tv_choose_batch.setText("");
            }
        });
    }

    /**
     * Left empty; all setup happens in initView.
     */
    @Override
    public void initData() {

    }
}
