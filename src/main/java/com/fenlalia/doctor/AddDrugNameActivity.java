/*
 * Lets the user enter a drug name and pick one disease, registers that drug with the server, then
 * reports it back through EventBus. The disease dialog sets diseaseId, and the add button checks
 * the name and then the disease. uploadDiseaseDrugName sends userId, diseaseId and the name as a
 * JSON body. Only a successful response leads to addDrugName, which posts an
 * AddCommunityDrugNameEvent carrying the caller's row position, the name and the server-issued
 * drug id, hides the keyboard and finishes.
 */
package com.fenlalia.doctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlalia.doctor.entity.AddDrugSuccessEntity;
import com.fenlalia.doctor.event.AddCommunityDrugNameEvent;
import com.free.commonlibrary.base.BaseActivity;
import com.free.commonlibrary.dialog.ChooseDiseasesListDialog;
import com.free.commonlibrary.entity.DiseaseList;
import com.free.commonlibrary.utils.JSONParser;
import com.free.commonlibrary.utils.NetWorkUtil;
import com.free.commonlibrary.utils.ToastUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class AddDrugNameActivity extends BaseActivity {

    private EditText et_drug_name;
    private TextView tv_base_title,tv_choose_disease_name;
    private Button btn_add;
    /**
     * Row index passed in by the caller and echoed back in the event; it is 0 when the extra is
     * missing.
     */
    private int position = 0;
    /**
     * diseaseId stays null until a checked disease is picked, and while null the upload is
     * blocked.
     */
    private String shopId,userId,diseaseId;

    /**
     * drugId is set only from a successful add response; drugName is captured on each add click
     * and reused by the upload and the event.
     */
    private String drugId;
    String drugName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_drug_name);
        initView();
    }

    public static void goAddDrugNameActivity(Context context,int position,String shopId,String userId) {
        Intent intent = new Intent(context, AddDrugNameActivity.class);
        intent.putExtra("position",position);
        intent.putExtra("shopId",shopId);
        intent.putExtra("userId",userId);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        et_drug_name = findViewById(R.id.et_drug_name);
        tv_base_title = findViewById(R.id.tv_base_title);
        btn_add = findViewById(R.id.btn_add);
        tv_choose_disease_name = findViewById(R.id.tv_choose_disease_name);

        tv_base_title.setText("添加药品");
        position=getIntent().getIntExtra("position",0);
        shopId=getIntent().getStringExtra("shopId");
        userId=getIntent().getStringExtra("userId");


        tv_choose_disease_name.setOnClickListener(v -> {
            ChooseDiseasesListDialog chooseDiseasesListDialog = new ChooseDiseasesListDialog();
            chooseDiseasesListDialog.setStyle(ChooseDiseasesListDialog.STYLE_NORMAL, R.style.DialogStyleAnim);
            Bundle bundle = new Bundle();
            // Requests single-choice mode, matching the listener below, which reads only the first
            // element of the result.
            bundle.putString(chooseDiseasesListDialog.getCHOOSE_TYPE(),chooseDiseasesListDialog.getSINGLE_CHOOSE());
            chooseDiseasesListDialog.setArguments(bundle);
            chooseDiseasesListDialog.show(getSupportFragmentManager(), "");
            chooseDiseasesListDialog.setOnSelectDiseaseListener(diseaseList -> {
                // An empty result or an unchecked first entry keeps the earlier choice and its
                // label.
                if (diseaseList.isEmpty() || !((DiseaseList) diseaseList.get(0)).isCheck()) return;
                diseaseId=String.valueOf(((DiseaseList) diseaseList.get(0)).getId());
                tv_choose_disease_name.setText(((DiseaseList) diseaseList.get(0)).getDiseaseName());
            });
        });

        btn_add.setOnClickListener(view -> {

            // The name is trimmed, so a name of only spaces counts as empty.
            drugName = et_drug_name.getText().toString().trim();

            if (TextUtils.isEmpty(drugName)) {
                ToastUtils.showToast(activity, "药品名称不能为空");
                return;
            }

            // The name is checked before the disease, so with both missing only the name toast
            // shows.
            if (TextUtils.isEmpty(diseaseId)) {
                ToastUtils.showToast(activity, "请选择疾病名称");
            }else{
                uploadDiseaseDrugName();
            }
        });
    }

    private void uploadDiseaseDrugName(){
        HashMap<String,String> params = new HashMap<>();
        params.put("userId",userId);
        params.put("diseaseId",diseaseId);
        params.put("medicineName",drugName);
        // The params are serialized into a JSON body for requestFormJson rather than sent as form
        // fields.
        String json = JSONParser.parseJson(params);
        NetWorkUtil.getNetWorkUtil().requestFormJson(activity, "","http://203.0.113.10:9012/app/common/side/addMedicine", json, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                AddDrugSuccessEntity addDrugSuccessEntity = JSONParser.fromJson(result, AddDrugSuccessEntity.class);
                if(addDrugSuccessEntity.getCode().equals("10000")){
                    // drugId must be stored before addDrugName runs, because the event reads it
                    // from this field.
                    drugId = addDrugSuccessEntity.getData().getId();
                    addDrugName();
                }else{
                    // On failure the server's message is shown and the screen stays open for
                    // another try.
                    ToastUtils.showToast(activity,addDrugSuccessEntity.getMessage());
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }


    private void addDrugName() {
        // The event is posted before finish, so it goes out while this screen is still alive.
        EventBus.getDefault().post(new AddCommunityDrugNameEvent(position, drugName,drugId));
        hideInput();
        activity.finish();
    }

    /**
     * peekDecorView returns null if the window has no decor yet, and then there is no window token
     * to hide the keyboard from.
     */
    protected void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    public void initData() {

    }
}
