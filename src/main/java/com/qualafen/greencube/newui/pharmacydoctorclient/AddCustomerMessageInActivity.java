/*
 * Runs a form for entering a customer's name, sex, age, phone, chronic diseases and sub-health
 * symptoms, then posts the record to a server. Typing an 11-character phone number triggers a
 * lookup by phone. If that finds an existing patient, the form is pre-filled; if an earlier lookup
 * had filled the form and the new one finds nobody, the form is cleared. Picker dialogs write each
 * choice twice: display text into a TextView, and an id string into userSex, diseasesName or
 * subHealthName. validateInputData checks those values and submitOrder sends them as JSON with the
 * logged-in user's id. The health radio group shows or hides the sub-health section and decides
 * whether sub-health ids are sent.
 */
package com.qualafen.greencube.newui.pharmacydoctorclient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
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
import com.free.commonlibrary.dialog.ChooseDiseasesListDialog;
import com.free.commonlibrary.dialog.ChooseDoctorNameDialog;
import com.free.commonlibrary.dialog.ChooseMealListDialog;
import com.free.commonlibrary.dialog.ChooseSexListDialog;
import com.free.commonlibrary.dialog.ChooseSubHealthListDialog;
import com.free.commonlibrary.entity.DiseaseList;
import com.free.commonlibrary.entity.UserInfo;
import com.free.commonlibrary.utils.Constant;
import com.free.commonlibrary.utils.JSONParser;
import com.free.commonlibrary.utils.LoginApi;
import com.free.commonlibrary.utils.NetWorkUtil;
import com.free.commonlibrary.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class AddCustomerMessageInActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key for the int read back into mealType in initView.
     */
    private static final String MEAL_TYPE = "mealType";
    /**
     * Intent extra key for the title string that goAddCustomerMessageInActivity puts on the
     * intent.
     */
    private static final String TITLE = "title";
    /**
     * Possible mealType values; CHOOSE_BASICS_MEAL is also the fallback when the intent carries no
     * mealType extra.
     */
    public static final int CHOOSE_BASICS_MEAL = 0;
    public static final int CHOOSE_DOCTOR_MEAL = 1;
    public static final int CHOOSE_DISEASE_MEAL = 2;
    private EditText et_phone;
    private EditText et_user_name;
    /**
     * Set by showMealListDialog to the chosen item's id, not its name.
     */
    private String diseaseMealName;
    /**
     * Set by showDoctorListDialog to the chosen doctor's id.
     */
    private String doctorName;
    private EditText et_equity_money;
    private LinearLayout slow_disease_package;
    private LinearLayout chose_family_doctor;
    /**
     * Holds the same id as diseaseMealName after a choice in showMealListDialog.
     */
    private String mealId;
    private String equityMoney;
    private RadioButton rb_health;
    private RadioButton rb_no_health;
    private EditText et_address_detail;
    private String phone;
    private String age;
    private String userName;
    private String addressDetail;
    private ImageView iv_back;
    private RadioGroup base_rg;
    private RadioGroup rg_health;
    private LinearLayout ll_health;
    private Button btn_submit;
    private UserInfo userInfo;
    private EditText et_user_age;
    private TextView tv_sex;
    /**
     * Comma-separated disease ids (for example "4,9"), not names; an empty or null value blocks
     * submission.
     */
    private String diseasesName;
    /**
     * Comma-separated sub-health ids; sent only when the "not healthy" radio button is checked.
     */
    private String subHealthName;
    /**
     * Filled in showUserData with one checked DiseaseList per disease in the looked-up record.
     */
    private ArrayList<DiseaseList> diseaseLists = new ArrayList<>();
    /**
     * Cleared and refilled in showUserData from the looked-up record's sub-health entries.
     */
    private ArrayList<DiseaseList> subHealthLists = new ArrayList<>();
    private int mealType = CHOOSE_BASICS_MEAL;
    private TextView tv_sub_health_name;
    private TextView tv_diseases_name;
    /**
     * Last patient record returned by the phone lookup; null means no record has been applied to
     * the form yet.
     */
    private MessageInput messageInput;
    /**
     * Raw sex code taken from the picker or the looked-up record; the display text lives in
     * tv_sex.
     */
    private String userSex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_customer_message_in);
        // Fetched before the views are set up; submitOrder sends its id as doctorUserId.
        userInfo = LoginApi.getInstance().getUserInfo();
        initView();
        initData();


    }

    /**
     * Starts this screen, passing the meal type and title as intent extras.
     */
    public static void goAddCustomerMessageInActivity(Context context, int mealType, String title) {
        Intent intent = new Intent(context, AddCustomerMessageInActivity.class);
        intent.putExtra(MEAL_TYPE, mealType);
        intent.putExtra(TITLE, title);
        context.startActivity(intent);
    }

    /**
     * Sends the phone number as a form field and applies the returned patient record to the form.
     */
    private void checkUserExist(String phone) {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        NetWorkUtil.getNetWorkUtil().requestForm(activity, "http://203.0.113.10:9012/app/physicalShop/side/getPatientUserByPhone", map, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(String json) {
                MessageInputEntity messageInputEntity = JSONParser.fromJson(json, MessageInputEntity.class);
                // Only the code "10000" counts as success; any other code shows the server message
                // and leaves the form unchanged.
                if (messageInputEntity.getCode().equals("10000")) {
                    // Captured before messageInput is overwritten. Example: the first phone finds
                    // a patient (filled is false, so the data is shown); a second phone finds
                    // nobody (filled is true and the data is null, so the form is cleared).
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

            @Override
            public void onStart() {

            }
        });


    }

    /**
     * 清空用户以前信息
     */
    private void clearUserData() {
        // Resets both the visible text and the backing values, so validation sees the fields as
        // empty.
        et_user_name.setText("");
        et_user_age.setText("");
        tv_sex.setText("");
        userSex = "";
        tv_diseases_name.setText("");
        diseasesName = "";
        tv_sub_health_name.setText("");
        subHealthName = "";
    }

    private void showUserData() {
        et_user_name.setText(messageInput.getUserName());
        et_user_age.setText(messageInput.getAge());
        // Constant.getSex turns the stored code into display text; the raw code is kept in userSex
        // at the end of this method.
        tv_sex.setText(Constant.getSex(messageInput.getSex()));
        StringBuffer id = new StringBuffer();
        StringBuffer disNames = new StringBuffer();
        //设置慢病病种
        if (messageInput != null && messageInput.getPatientDiseaseList() != null) {

            // Joins ids with "," and names with ";", leaving no trailing separator. Example: ids 4
            // and 9 with names A and B give diseasesName "4,9" and the text "A;B".
            for (int i = 0; i < messageInput.getPatientDiseaseList().size(); i++) {
                DiseaseList d = new DiseaseList();
                d.setDiseaseName(messageInput.getPatientDiseaseList().get(i).getDiseaseName());
                // Integer.valueOf parses the id string, so a non-numeric id throws
                // NumberFormatException.
                d.setId(Integer.valueOf(messageInput.getPatientDiseaseList().get(i).getId()));
                d.setCheck(true);
                diseaseLists.add(d);

                messageInput.getPatientDiseaseList().get(i).getId();


                if (i == messageInput.getPatientDiseaseList().size() - 1) {
                    id.append(messageInput.getPatientDiseaseList().get(i).getId());
                    disNames.append(messageInput.getPatientDiseaseList().get(i).getDiseaseName());
                } else {
                    id.append(messageInput.getPatientDiseaseList().get(i).getId() + ",");
                    disNames.append(messageInput.getPatientDiseaseList().get(i).getDiseaseName() + ";");
                }
            }
            tv_diseases_name.setText(disNames);
            diseasesName = id.toString();
        }
        //设置亚健康状态
        if (messageInput.getPatientSubHealthList() != null && messageInput.getPatientSubHealthList().size() > 0) {
            rb_health.setChecked(false);
            rb_no_health.setChecked(true);

            if (subHealthLists != null) {
                // Cleared first so that a second lookup does not add to the previous patient's
                // entries.
                subHealthLists.clear();

                if (messageInput != null && messageInput.getPatientSubHealthList() != null) {
                    StringBuffer id1 = new StringBuffer();
                    StringBuffer disNames1 = new StringBuffer();
                    if (messageInput != null && messageInput.getPatientSubHealthList() != null) {
                        for (int i = 0; i < messageInput.getPatientSubHealthList().size(); i++) {
                            messageInput.getPatientSubHealthList().get(i).getId();
                            DiseaseList diseaseList = new DiseaseList();
                            diseaseList.setDiseaseName(messageInput.getPatientSubHealthList().get(i).getDiseaseName());
                            diseaseList.setId(Integer.valueOf(messageInput.getPatientSubHealthList().get(i).getId()));
                            diseaseList.setCheck(true);

                            subHealthLists.add(diseaseList);
                            if (i == messageInput.getPatientSubHealthList().size() - 1) {
                                id1.append(messageInput.getPatientSubHealthList().get(i).getId());
                                disNames1.append(messageInput.getPatientSubHealthList().get(i).getDiseaseName());
                            } else {
                                id1.append(messageInput.getPatientSubHealthList().get(i).getId() + ",");
                                disNames1.append(messageInput.getPatientSubHealthList().get(i).getDiseaseName() + ";");
                            }
                        }
                    }
                    // Same format as the disease ids above: comma-separated ids, with names joined
                    // by ";" for display.
                    subHealthName = id1.toString();
                    tv_sub_health_name.setText(disNames1.toString());
                }
            }


        } else {
            rb_health.setChecked(true);
            rb_no_health.setChecked(false);
        }

        // Stores the raw sex code, which validateInputData requires and submitOrder sends.
        userSex = messageInput.getSex();


    }

    @Override
    public void initView() {

        base_rg = findViewById(R.id.base_rg);
        rg_health = findViewById(R.id.rg_health);
        rb_health = findViewById(R.id.rb_health);
        rb_no_health = findViewById(R.id.rb_no_health);
        slow_disease_package = findViewById(R.id.slow_disease_package);
        chose_family_doctor = findViewById(R.id.chose_family_doctor);
        // This view and tv_sex are looked up through another module's R class.
        iv_back = findViewById(com.qualafen.user.R.id.iv_back);
        ll_health = findViewById(R.id.ll_health);
        btn_submit = findViewById(R.id.btn_submit);
        et_phone = findViewById(R.id.et_phone);
        et_user_name = findViewById(R.id.et_user_name);
        et_user_age = findViewById(R.id.et_user_age);
        et_equity_money = findViewById(R.id.et_equity_money);
        tv_sex = findViewById(com.qualafen.user.R.id.tv_sex);
        tv_sub_health_name = findViewById(R.id.tv_sub_health_name);
        tv_diseases_name = findViewById(R.id.tv_diseases_name);
        btn_submit = findViewById(R.id.btn_submit);
        tv_sex.setOnClickListener(this);
        tv_diseases_name.setOnClickListener(this);
        tv_sub_health_name.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        // Runs before the group listener is attached below, so this call does not change
        // ll_health's visibility.
        rb_no_health.setChecked(true);
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String userPhone = s.toString();
                // Fires each time the text becomes exactly 11 characters long, including after
                // editing back to 11; no other length triggers a lookup.
                if (userPhone.length() == 11) {
                    checkUserExist(userPhone);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Shows the sub-health section only while "not healthy" is checked.
        rg_health.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_health:
                    //用户健康
                    ll_health.setVisibility(View.GONE);
                    break;
                case R.id.rb_no_health:
                    // 用户非健康
                    ll_health.setVisibility(View.VISIBLE);
                    break;
            }

        });


        Intent intent = getIntent();
        // Falls back to the field's initial value, CHOOSE_BASICS_MEAL, when the extra is absent.
        mealType = intent.getIntExtra(MEAL_TYPE, mealType);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_diseases_name:
                showDiseaseListDialog();
                break;
            case R.id.tv_sub_health_name:
                showSubHealthDialog();
                break;
            case com.qualafen.user.R.id.tv_sex:
                showSexListDialog();
                break;
            case R.id.btn_submit:
                validateInputData();

                break;
            case com.qualafen.user.R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Checks name, sex, age, phone and diseases in that order, shows a toast for the first empty
     * one, and submits only when all five are present; sub-health is not checked.
     */
    private void validateInputData() {
        phone = et_phone.getText().toString().trim();
        age = et_user_age.getText().toString().trim();
        userName = et_user_name.getText().toString().trim();


        if (TextUtils.isEmpty(userName)) {
            ToastUtils.showToast(activity, "客户姓名不能为空");
        } else if (TextUtils.isEmpty(userSex)) {
            ToastUtils.showToast(activity, "客户性别不能为空");
        } else if (TextUtils.isEmpty(age)) {
            ToastUtils.showToast(activity, "客户年龄不能为空");
        } else if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(activity, "用户手机号不能为空");
        } else if (TextUtils.isEmpty(diseasesName)) {
            ToastUtils.showToast(activity, "慢病病种不能为空");
        } else {

            submitOrder();

        }


    }

    private void submitOrder() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userName", userName);
        map.put("sex", userSex);
        map.put("age", age);
        map.put("phone", phone);
        // "1" means healthy. When healthy, subHealthSymptoms is sent as an empty string, so ids
        // chosen earlier are not sent.
        map.put("isHealthy", rb_health.isChecked() ? "1" : "0");
        map.put("disease", diseasesName);
        map.put("subHealthSymptoms", rb_health.isChecked() ? "" : subHealthName);
        map.put("doctorUserId", userInfo.getId());

        // The map is serialized to a JSON body rather than sent as form fields.
        String json = JSONParser.parseJson(map);

        NetWorkUtil.getNetWorkUtil().requestFormJson(activity, "", "http://203.0.113.10:9012/app/doctor/side/addLurkingUser", json, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(String json) {
                BaseResult baseResult = JSONParser.fromJson(json, BaseResult.class);
                // On the "10000" code the screen closes; on any other code it stays open with the
                // server message.
                if (baseResult.getCode().equals("10000")) {
                    ToastUtils.showToast(activity, "用户添加成功");
                    activity.finish();
                } else {
                    ToastUtils.showToast(activity, baseResult.getMessage());
                }
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Stores the chosen doctor's id in doctorName.
     */
    private void showDoctorListDialog() {
        ChooseDoctorNameDialog chooseDoctorNameDialog = new ChooseDoctorNameDialog();
        chooseDoctorNameDialog.setStyle(DialogFragment.STYLE_NORMAL, com.hyphenate.easeui.R.style.DialogStyleAnim);
        chooseDoctorNameDialog.show(getSupportFragmentManager(), "");
        chooseDoctorNameDialog.setOnSelectListener(data -> {// 签约医生
            doctorName = data.getId();
        });
    }

    /**
     * Stores the chosen meal's id in both diseaseMealName and mealId.
     */
    private void showMealListDialog() {
        ChooseMealListDialog chooseMealListDialog = new ChooseMealListDialog();
        chooseMealListDialog.setStyle(DialogFragment.STYLE_NORMAL, com.hyphenate.easeui.R.style.DialogStyleAnim);
        chooseMealListDialog.show(getSupportFragmentManager(), "");
        chooseMealListDialog.setOnSelectListener(dishesMealList -> {
            diseaseMealName = dishesMealList.getId();
            mealId = dishesMealList.getId();
        });
    }

    private void showDiseaseListDialog() {
        ChooseDiseasesListDialog chooseDiseasesListDialog = new ChooseDiseasesListDialog();
        chooseDiseasesListDialog.setStyle(DialogFragment.STYLE_NORMAL, com.hyphenate.easeui.R.style.DialogStyleAnim);
        Bundle args = new Bundle();
        // Asks the dialog for multiple-choice mode through its own argument key.
        args.putString(chooseDiseasesListDialog.getCHOOSE_TYPE(), chooseDiseasesListDialog.getMULTPLE_CHOOSE());
        chooseDiseasesListDialog.setArguments(args);
        chooseDiseasesListDialog.show(getSupportFragmentManager(), "");
        chooseDiseasesListDialog.setOnSelectDiseaseListener(data -> {
            StringBuffer disName = new StringBuffer();
            StringBuffer id = new StringBuffer();
            // Appends each checked item with a trailing ","; the last comma is cut off below.
            // Example: checked A (id 2) and B (id 5) give the text "A,B" and diseasesName "2,5".
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).isCheck()) {
                    disName.append(data.get(i).getDiseaseName() + ",");
                    id.append(data.get(i).getId() + ",");
                }
            }

            if (disName.length() > 0) {
                tv_diseases_name.setText(disName.toString().substring(0, disName.toString().lastIndexOf(",")));
                diseasesName = id.toString().substring(0, id.toString().lastIndexOf(","));
            } else {
                tv_diseases_name.setText("");
                diseasesName = "";
            }
        });
    }

    private void showSexListDialog() {
        ChooseSexListDialog chooseSexListDialog = new ChooseSexListDialog();
        chooseSexListDialog.setStyle(DialogFragment.STYLE_NORMAL, com.hyphenate.easeui.R.style.DialogStyleAnim);
        chooseSexListDialog.show(getSupportFragmentManager(), "");
        chooseSexListDialog.setOnSelectDiseaseListener(data -> {
            tv_sex.setText(data.getDiseaseName());
            // The chosen item's id becomes the sex code; its name becomes the display text.
            userSex = String.valueOf(data.getId());
        });
    }

    private void showSubHealthDialog() {
        ChooseSubHealthListDialog chooseSubHealthListDialog = new ChooseSubHealthListDialog();
        chooseSubHealthListDialog.setStyle(DialogFragment.STYLE_NORMAL, com.hyphenate.easeui.R.style.DialogStyleAnim);
        chooseSubHealthListDialog.show(getSupportFragmentManager(), "");

        // Same joining and trimming as the disease picker, but writes to subHealthName and
        // tv_sub_health_name.
        chooseSubHealthListDialog.setOnSelectDiseaseListener(data -> {
            StringBuffer disName = new StringBuffer();
            StringBuffer id = new StringBuffer();
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).isCheck()) {
                    disName.append(data.get(i).getDiseaseName() + ",");
                    id.append(data.get(i).getId() + ",");
                }
            }

            if (disName.length() > 0) {
                tv_sub_health_name.setText(disName.toString().substring(0, disName.toString().lastIndexOf(",")));
                subHealthName = id.toString().substring(0, id.toString().lastIndexOf(","));
            } else {
                tv_sub_health_name.setText("");
                subHealthName = "";
            }
        });


    }


    @Override
    public void initData() {

    }


}
