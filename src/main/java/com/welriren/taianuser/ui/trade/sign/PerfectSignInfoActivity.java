/*
 * Collects the extra details needed before a sign-up continues. It fills read-only user and
 * contact fields from shared preferences, fetches the insurance-type and hospital lists into
 * member lists, and lets the user pick one of each from a single shared bottom sheet. The picks
 * are kept in medicalInsuranceType, hospityID and hospityMoble, while two text watchers pass typed
 * numbers through CommonUtil.userIDCheck. Tapping the select-disease view checks the inputs,
 * serializes a PerfectSignDataEntity to a cache file, and only then opens the disease selection
 * screen. The views bound in initView must exist before initSet and initListener use them, and
 * each picker lists whatever the fetches have stored by the time it opens.
 */
package com.welriren.taianuser.ui.trade.sign;

import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualafen.user.R;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.free.commonlibrary.listener.OnCheckClickListener;
import com.welriren.taianuser.adapter.ShowHospitalAdapter;
import com.welriren.taianuser.adapter.ShowMedicalInsuranceAdapter;
import com.welriren.taianuser.base.BaseActivity;
import com.welriren.taianuser.custom.CustomTitleBar;
import com.welriren.taianuser.entity.HospityEntity;
import com.welriren.taianuser.entity.MedicalInsuranceEntity;
import com.welriren.taianuser.entity.MedicalInsuranceListEntity;
import com.welriren.taianuser.entity.PerfectSignDataEntity;
import com.welriren.taianuser.utils.CommonUtil;
import com.welriren.taianuser.utils.JumpUtil;
import com.welriren.taianuser.utils.NetWorkUtil;
import com.welriren.taianuser.utils.SharedPreferencesUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class PerfectSignInfoActivity extends BaseActivity {


    CustomTitleBar custom_perfect_sign_info;
    TextView tv_perfect_sign_info_select_disease;

    LinearLayout ll_perfect_select_medical_insurance;
    TextView tv_perfect_select_medical_insurance;

    TextView tv_perfect_select_hospity;
    LinearLayout ll_perfect_select_hospity;

    EditText et_perfect_disease_number;
    EditText et_perfect_medical_number;

    TextView tv_perfect_user_name;
    TextView tv_perfect_user_sex;
    TextView tv_perfect_user_idcard;

    TextView tv_perfect_user_contet_name;
    TextView tv_perfect_user_contet_monile;
    TextView tv_perfect_user_contet_address;
    TextView tv_perfect_user_contet_work_address;

    /**
     * Holds the fieldvalue of the chosen insurance type; the empty starting value means nothing is
     * chosen yet, and the submit check rejects the form in that state.
     */
    private String medicalInsuranceType = "";

    /**
     * Id of the chosen hospital; it stays empty until a row in the hospital sheet is tapped, and
     * the submit check blocks saving while it is empty.
     */
    private String hospityID = "";
    /**
     * Service phone of the chosen hospital; it is null until a hospital is picked and is passed
     * unchanged into the saved entity.
     */
    private String hospityMoble;

    /**
     * Filled by the insurance-type fetch and handed by reference to the picker adapter, so a
     * tapped position indexes straight into this list.
     */
    private ArrayList<MedicalInsuranceListEntity> mMedicalInsuranceListEntitys = new ArrayList<MedicalInsuranceListEntity>();
    /**
     * Filled by the hospital fetch; like the insurance list it is shared by reference with its
     * adapter, and tapped positions are read back from it.
     */
    private ArrayList<HospityEntity.HospityEntityList> mHospityEntityLists = new ArrayList<>();

    /**
     * One dialog serves both pickers; it is created on the first open and its content view is
     * swapped on every later open.
     */
    private BottomSheetDialog mBottomSheetDialog;

    /**
     * File name under getCacheDir() where the entity is written; being public and static, it can
     * be used outside this class.
     */
    public static final String PERFECT_SIGN_DATA_FIEL_NAME = "perfect_sign_data.txt";

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_perfect_sign_info);
    }

    @Override
    protected void initView() {
        // Binds every view field; the later setup steps dereference these fields, so this has to
        // run before initSet and initListener.
        custom_perfect_sign_info = (CustomTitleBar) findViewById(R.id.custom_perfect_sign_info);
        tv_perfect_sign_info_select_disease = (TextView) findViewById(R.id.tv_perfect_sign_info_select_disease);

        ll_perfect_select_medical_insurance = (LinearLayout) findViewById(R.id.ll_perfect_select_medical_insurance);
        tv_perfect_select_medical_insurance = (TextView) findViewById(R.id.tv_perfect_select_medical_insurance);

        tv_perfect_select_hospity = (TextView) findViewById(R.id.tv_perfect_select_hospity);
        ll_perfect_select_hospity = (LinearLayout) findViewById(R.id.ll_perfect_select_hospity);

        et_perfect_disease_number = (EditText) findViewById(R.id.et_perfect_disease_number);
        et_perfect_medical_number = (EditText) findViewById(R.id.et_perfect_medical_number);

        tv_perfect_user_name = (TextView) findViewById(R.id.tv_perfect_user_name);
        tv_perfect_user_sex = (TextView) findViewById(R.id.tv_perfect_user_sex);
        tv_perfect_user_idcard = (TextView) findViewById(R.id.tv_perfect_user_idcard);

        tv_perfect_user_contet_name = (TextView) findViewById(R.id.tv_perfect_user_contet_name);
        tv_perfect_user_contet_monile = (TextView) findViewById(R.id.tv_perfect_user_contet_monile);
        tv_perfect_user_contet_address = (TextView) findViewById(R.id.tv_perfect_user_contet_address);
        tv_perfect_user_contet_work_address = (TextView) findViewById(R.id.tv_perfect_user_contet_work_address);

    }

    @Override
    protected void initData() {

        //请求获取医保列表
        initMedicalInsuranceType();
        //请求获取医院列表
        initHospityData();
    }

    @Override
    protected void initSet() {

        // Each profile value is looked up under a key taken from a string resource and shown as-is
        // in a read-only text view.
        SharedPreferencesUtil share = SharedPreferencesUtil.getSharedPreferencesUtil(mContext);
        String userName = share.getString(getResources().getString(R.string.keepUserName));
        String userSex = share.getString(getResources().getString(R.string.keepUserSex));
        String userIdCard = share.getString(getResources().getString(R.string.keepUserIdCard));
        String contectUserName = share.getString(getResources().getString(R.string.keepContectUserName));
        String contectUserMobile = share.getString(getResources().getString(R.string.keepContectUserMobile));
        String address = share.getString(getResources().getString(R.string.keepAddress));
        String workName = share.getString(getResources().getString(R.string.keepWorkName));

        tv_perfect_user_name.setText(userName);
        tv_perfect_user_sex.setText(userSex);
        tv_perfect_user_idcard.setText(userIdCard);

        tv_perfect_user_contet_name.setText(contectUserName);
        tv_perfect_user_contet_monile.setText(contectUserMobile);
        tv_perfect_user_contet_address.setText(address);
        tv_perfect_user_contet_work_address.setText(workName);

    }

    @Override
    protected void initListener() {

        // Runs each typed change of the disease number through CommonUtil.userIDCheck and writes
        // the checked form back into the field.
        et_perfect_disease_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The fourth argument is the number of characters just inserted, so deletions
                // (count 0) skip the check.
                if(i2 > 0){
                    String inspectIDNumber = CommonUtil.getCommonUtil().userIDCheck(charSequence,null);
                    if(TextUtils.isEmpty(inspectIDNumber)){
                        // The listener is removed before setText and added back afterwards because
                        // setText fires onTextChanged again and would re-enter this watcher.
                        et_perfect_disease_number.removeTextChangedListener(this);
                        et_perfect_disease_number.setText(inspectIDNumber);
                        et_perfect_disease_number.setSelection(inspectIDNumber.length());
                        et_perfect_disease_number.addTextChangedListener(this);
                        PopUpUtil.getPopUpUtil().showToast(mContext,"请输入有效的证件号");
                    }

                    // When the checked value is exactly 18 characters it replaces the field text
                    // and the cursor moves to the end, e.g. after the 18th character.
                    if(inspectIDNumber.length() == 18){
                        et_perfect_disease_number.removeTextChangedListener(this);
                        et_perfect_disease_number.setText(inspectIDNumber);
                        et_perfect_disease_number.setSelection(inspectIDNumber.length());
                        et_perfect_disease_number.addTextChangedListener(this);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // Same check-and-rewrite logic as the disease-number watcher, applied to the medical
        // insurance number field.
        et_perfect_medical_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(i2 > 0){
                    String inspectIDNumber = CommonUtil.getCommonUtil().userIDCheck(charSequence,null);
                    if(TextUtils.isEmpty(inspectIDNumber)){
                        et_perfect_medical_number.removeTextChangedListener(this);
                        et_perfect_medical_number.setText(inspectIDNumber);
                        et_perfect_medical_number.setSelection(inspectIDNumber.length());
                        et_perfect_medical_number.addTextChangedListener(this);
                        PopUpUtil.getPopUpUtil().showToast(mContext,"请输入有效的证件号");
                    }

                    if(inspectIDNumber.length() == 18){
                        et_perfect_medical_number.removeTextChangedListener(this);
                        et_perfect_medical_number.setText(inspectIDNumber);
                        et_perfect_medical_number.setSelection(inspectIDNumber.length());
                        et_perfect_medical_number.addTextChangedListener(this);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        tv_perfect_sign_info_select_disease.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View v) {

                // Both numbers are trimmed, so leading or trailing spaces neither count toward the
                // 18-character rule nor get saved.
                String medicalNumber = et_perfect_medical_number.getText().toString().trim();
                String diseaseNumber = et_perfect_disease_number.getText().toString().trim();


                // Checks run in a fixed order and stop at the first failure, so only one toast
                // appears per tap.
                if(TextUtils.isEmpty(medicalNumber)){
                    PopUpUtil.getPopUpUtil().showToast(mContext,"请填写本人的医保卡号");
                    return;
                }

                // The insurance number must be exactly 18 characters; 17 or 19 is rejected with
                // the same toast the watchers use.
                if(medicalNumber.length() != 18){
                    PopUpUtil.getPopUpUtil().showToast(mContext,"请输入有效的证件号");
                    return;
                }


                if(TextUtils.isEmpty(medicalInsuranceType)){
                    PopUpUtil.getPopUpUtil().showToast(mContext,"请选择医保类型");
                    return;
                }


                if(TextUtils.isEmpty(hospityID)){
                    PopUpUtil.getPopUpUtil().showToast(mContext,"请选择慢病定点医院");
                    return;
                }

                // The disease number is optional: empty passes, but any non-empty value must also
                // be exactly 18 characters.
                if(!TextUtils.isEmpty(diseaseNumber)){
                    if(diseaseNumber.length() != 18){
                        PopUpUtil.getPopUpUtil().showToast(mContext,"请输入有效的证件号");
                        return;
                    }
                }



                //保存下数据
                File file = new File(getCacheDir(),PERFECT_SIGN_DATA_FIEL_NAME);
                // The hospital name is read back from the text view set by the hospital picker,
                // and the phone comes from hospityMoble.
                PerfectSignDataEntity perfectSignDataEntity = new PerfectSignDataEntity(medicalNumber,
                        medicalInsuranceType,
                        diseaseNumber,
                        hospityID,
                        tv_perfect_select_hospity.getText().toString().trim(),
                        hospityMoble,"");
                // try-with-resources closes the file stream, and the jump runs only after
                // writeObject succeeds; on any IOException the stack trace is printed and the
                // screen stays open without a message to the user.
                try (FileOutputStream outputStream = new FileOutputStream(file)) {
                    ObjectOutputStream out = new ObjectOutputStream(outputStream);
                    out.writeObject(perfectSignDataEntity);
                    out.close();
                    //跳转选择疾病界面
                    JumpUtil.getJumpUtil().jumpSelectDiseaseActivity(mActivity,false);

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

        //选择医院的逻辑
        ll_perfect_select_hospity.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View v) {
                // The current hospital id is passed in so the adapter receives the existing
                // selection when the sheet opens.
                showHospityDialog(hospityID);
            }
        });


        //选择医保
        ll_perfect_select_medical_insurance.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View v) {
                // The current insurance fieldvalue is passed in so the adapter receives the
                // existing selection when the sheet opens.
                showMedicalInsuranceDialog(medicalInsuranceType);
            }
        });


        custom_perfect_sign_info.setOnTitleBarActionBtnClickListener(new CustomTitleBar.OnTitleBarActionBtnClickListener() {
            @Override
            public void onTitleBarActionBtnClick(View view) {
                // The title bar's action button opens the agreement screen with the arguments "5"
                // and false.
                JumpUtil.getJumpUtil().jumpAgreementActivity(mActivity,"5",false);
            }
        });
    }

    @Override
    protected void initAdapter() {

    }


    /**
     * 请求获取医保类型
     */

    private void initMedicalInsuranceType(){
        // Request parameters come from NetWorkUtil.getHashMap; this call adds nothing of its own.
        HashMap<String, String> params = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, "http://203.0.113.10:9012//tauser/mit", params, new NetWorkUtil.OnSuccessListener() {

            @Override
            public void onSuccess(String result) {
                try {
                    MedicalInsuranceEntity mMedicalInsuranceEntity = new MedicalInsuranceEntity(new JSONObject(result));

                    String result1 = mMedicalInsuranceEntity.getResult();
                    // The stored list is replaced only for an "ok" result with at least one entry;
                    // an empty list or another result keeps the previous contents, and a JSON
                    // error is swallowed silently.
                    if ("ok".equals(result1)) {
                        LinkedList<MedicalInsuranceListEntity> medicalInsuranceListEntitys = mMedicalInsuranceEntity.getMedicalInsuranceListEntitys();
                        if (medicalInsuranceListEntitys.size() > 0) {
                            mMedicalInsuranceListEntitys.clear();
                            mMedicalInsuranceListEntitys.addAll(medicalInsuranceListEntitys);
                        }

                    }
                } catch (JSONException e) {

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


    /**
     * 请求获取医院列表
     */
    private void initHospityData() {
        HashMap<String, String> params = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, "http://203.0.113.10:9012//tauser/hospital", params, new NetWorkUtil.OnSuccessListener() {

            @Override
            public void onSuccess(String result) {
                try {
                    HospityEntity mHospityEntity = new HospityEntity(new JSONObject(result));

                    String result1 = mHospityEntity.getResult();
                    if ("ok".equals(result1)) {
                        LinkedList<HospityEntity.HospityEntityList> hospityEntityLists = mHospityEntity.getmHospityEntityLists();
                        // As with insurance types, an empty hospital list leaves the previously
                        // stored hospitals in place.
                        if(hospityEntityLists.size() > 0){
                            mHospityEntityLists.clear();
                            mHospityEntityLists.addAll(hospityEntityLists);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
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


    /**
     * 选择医保dialog
     * @param yibao
     */
    private void showMedicalInsuranceDialog(String yibao) {

        // A fresh layout is inflated on every open, so no picker state carries over between
        // openings beyond what is passed in.
        View view = LayoutInflater.from(mContext).inflate(R.layout.show_perfect_sign_info, null);

        TextView tv_perfect_show_title = view.findViewById(R.id.tv_perfect_show_title);
        RecyclerView rv_perfect_show_content = view.findViewById(R.id.rv_perfect_show_content);

        tv_perfect_show_title.setText("选择医保类型");

        // The adapter gets the same list object as mMedicalInsuranceListEntitys, plus the
        // currently selected fieldvalue.
        ShowMedicalInsuranceAdapter mShowMedicalInsuranceAdapter = new ShowMedicalInsuranceAdapter(mMedicalInsuranceListEntitys, yibao);
        rv_perfect_show_content.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rv_perfect_show_content.setAdapter(mShowMedicalInsuranceAdapter);

        mShowMedicalInsuranceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The position is looked up in the member list, which matches the rows only
                // because the adapter holds that same list.
                MedicalInsuranceListEntity medicalInsuranceListEntity = mMedicalInsuranceListEntitys.get(position);
                tv_perfect_select_medical_insurance.setText(medicalInsuranceListEntity.getDescription());
                // The description is what the user sees, while the fieldvalue is what the submit
                // check and the saved entity use.
                medicalInsuranceType = medicalInsuranceListEntity.getFieldvalue();
                mBottomSheetDialog.dismiss();
            }
        });
        // By the time any row can be tapped the dialog already exists, because it is created here
        // before show().
        if(mBottomSheetDialog == null){
            mBottomSheetDialog = new BottomSheetDialog(mContext);
        }
        mBottomSheetDialog.setContentView(view);
        // If the sheet is already visible it is dismissed first so that show() presents the new
        // content.
        if (mBottomSheetDialog.isShowing()) {
            mBottomSheetDialog.dismiss();
        }
        mBottomSheetDialog.show();
    }


    /**
     * 显示选择的定点医院
     * @param yiyuan
     */
    private void showHospityDialog(String yiyuan) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.show_perfect_sign_info, null);

        TextView tv_perfect_show_title = view.findViewById(R.id.tv_perfect_show_title);
        RecyclerView rv_perfect_show_content = view.findViewById(R.id.rv_perfect_show_content);

        tv_perfect_show_title.setText("慢病定点医院");

        ShowHospitalAdapter mShowHospitalAdapter = new ShowHospitalAdapter(mHospityEntityLists, yiyuan);
        rv_perfect_show_content.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rv_perfect_show_content.setAdapter(mShowHospitalAdapter);

        mShowHospitalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The name shown comes from this lookup, while the id and phone come from the
                // identical lookup on the next statement; both read the same position.
                HospityEntity.HospityEntityList hospityEntityLists = mHospityEntityLists.get(position);

                HospityEntity.HospityEntityList hospityEntityList = mHospityEntityLists.get(position);

                tv_perfect_select_hospity.setText(hospityEntityLists.getHospital_name());
                // Setting hospityID here is what lets the submit check pass its hospital
                // requirement.
                hospityID = hospityEntityList.getId();
                hospityMoble = hospityEntityList.getService_phone();
                mBottomSheetDialog.dismiss();
            }
        });
        if(mBottomSheetDialog == null){
            mBottomSheetDialog = new BottomSheetDialog(mContext);
        }
        mBottomSheetDialog.setContentView(view);
        if (mBottomSheetDialog.isShowing()) {
            mBottomSheetDialog.dismiss();
        }
        mBottomSheetDialog.show();
    }
}
