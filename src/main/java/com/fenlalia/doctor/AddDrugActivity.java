/*
 * Builds a list of medicine rows for one patient and hands it to MedicineSuggestedActivity. The
 * rows live in a single list shared with AddMedicineInfoAdapter. Adapter callbacks and EventBus
 * events edit rows in place by index, then refresh the adapter. On start the screen reads the
 * patient id from its intent, adds one empty row and fetches the patient's name, ID card and shop
 * id from the server. The next button validates every row and that patient lookup before
 * navigating, and a SendSuggestedSuccessEvent closes the screen.
 */
package com.fenlalia.doctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenlalia.doctor.adapter.AddMedicineInfoAdapter;
import com.fenlalia.doctor.entity.DrugName;
import com.fenlalia.doctor.entity.SendMedicineInfo;
import com.fenlalia.doctor.entity.UserDeatilsEntity;
import com.fenlalia.doctor.event.AddDrugNameEvent;
import com.fenlalia.doctor.event.SendSuggestedSuccessEvent;
import com.free.commonlibrary.base.BaseActivity;
import com.free.commonlibrary.utils.JSONParser;
import com.free.commonlibrary.utils.NetWorkUtil;
import com.free.commonlibrary.utils.ToastUtils;
import com.free.commonlibrary.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddDrugActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_base_title,tv_add_drug,tv_name,tv_user_id_card;
    private AddMedicineInfoAdapter adapter;
    /**
     * Backing data for the adapter; rows are changed in place and removed by index, so every index
     * passed by a callback or event refers to this list's current order.
     */
    private List<SendMedicineInfo> list = new ArrayList<>();
    private MyListView rv_left_medicine_info;
    private Button btn_next;
    private String userName,idCard,shopId,userId,parameter;   //药店ID


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_drug);
        // initView must run before initData: it reads the UserId extra that getUserInfo sends and
        // creates the adapter that initData refreshes.
        initView();
        initData();
        // Registration is paired with unregister in onDestroy; EventBus rejects registering the
        // same subscriber twice, so it belongs in this one-time lifecycle step.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//订阅方法，ThreadMode可以省略，表示订阅方法的线程模式，
    public void onEvent(AddDrugNameEvent event){
        // Fills the row at event.position from the chosen drug; the position must still be a valid
        // index into list, and the row's count, dosage and usage are left as they were.
        int position = event.position;
        DrugName drugName = event.drugName;

        list.get(position).setMedicine_name(drugName.getMedicine_name());
        list.get(position).setGg(drugName.getMedicine_specification());
        list.get(position).setCode(drugName.getMedicine_code());
        list.get(position).setCj(drugName.getJx());
        list.get(position).setDw(drugName.getMedicine_pack());
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//订阅方法，ThreadMode可以省略，表示订阅方法的线程模式，
    public void onEvent(SendSuggestedSuccessEvent event){
        activity.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching a destroyed activity and drops EventBus's
        // reference to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The extra keys "UserId" and "parameter" must match the ones initView reads; parameter is
     * only forwarded to MedicineSuggestedActivity.
     */
    public static void goAddDrugActivity(Context context,String UserId,String parameter) {
        Intent intent = new Intent(context, AddDrugActivity.class);
        intent.putExtra("UserId",UserId);
        intent.putExtra("parameter",parameter);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        tv_base_title = findViewById(R.id.tv_base_title);
        tv_add_drug = findViewById(R.id.tv_add_new_drug);
        tv_name = findViewById(R.id.tv_name);
        tv_user_id_card = findViewById(R.id.tv_user_id_card);
        btn_next = findViewById(R.id.btn_next);

        tv_base_title.setText("药事服务");
        rv_left_medicine_info = (MyListView) findViewById(R.id.rv_left_medicine_info);
        userId=getIntent().getStringExtra("UserId");
        parameter=getIntent().getStringExtra("parameter");
        // The adapter gets this same list instance, so changes made here show after
        // notifyDataSetChanged.
        adapter = new AddMedicineInfoAdapter(activity, list);

        rv_left_medicine_info.setAdapter(adapter);

        tv_add_drug.setOnClickListener(this);
        btn_next.setOnClickListener(this);

        // Callbacks write input straight into the row at the given index; only deletions and count
        // changes refresh the adapter, while text edits update the data without a refresh.
        adapter.setOnItemClickListener(new AddMedicineInfoAdapter.OnItemClickListener() {
            @Override
            public void updateDrugNameInfo(int position, String name) {

            }

            @Override
            public void updateDrugPriceInfo(int position, String price) {
                // The price callback stores into the row's dosage and the unit callback below into
                // its medical use; verifyData checks these same two fields.
                list.get(position).setDosage(price);
            }

            @Override
            public void updateUnitInfo(int position, String unitInfo) {
                list.get(position).setMedical_use(unitInfo);
            }

            @Override
            public void deleteMedicineInfo(int position) {
                // Removing shifts later rows down by one, so any index held elsewhere for a later
                // row then points one row earlier.
                list.remove(position);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void addMedicineCount(int count) {
                updateMedicineCount("add",count);
            }

            @Override
            public void delMedicineCount(int count) {
                updateMedicineCount("del",count);
            }

            @Override
            public void addMedicineName(int position) {
                // Passes this row's index and the current shopId, which is still null if
                // getUserInfo has not yet succeeded.
                DoctorDrugListActivity.goDrugListActivity(activity,position,shopId);
            }
        });
    }

    /**
     * Reads the count stored as a string, adjusts it and writes it back as a string. With "del" it
     * never goes below 1: "3" becomes "2" but "1" stays "1". With "add" there is no upper limit,
     * and any other status rewrites the same value. The int argument is used as a row index.
     */
    public void updateMedicineCount(String status,int position) {
        int count = Integer.parseInt(list.get(position).getMedicine_count());
        if (status.equals("add")) {
            count++;
        } else if (status.equals("del")) {
            if (count > 1) {
                count--;
            }
        }
        list.get(position).setMedicine_count(count + "");
        adapter.notifyDataSetChanged();
    }


    @Override
    public void initData() {
        // Starts with one blank row so the form has an entry to fill on open; getUserInfo then
        // fills the patient header asynchronously.
        list.add(new SendMedicineInfo());
        adapter.notifyDataSetChanged();
        getUserInfo();
    }

    /**
     * Posts userId as form data. On response code "10000" it fills the name and ID card views and
     * stores shopId; on any other code it shows a toast and leaves those fields unchanged.
     */
    private void getUserInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        NetWorkUtil.getNetWorkUtil().requestForm(this, "加载中","http://203.0.113.10:9012/app/patient/side/getUserDetail", params, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                UserDeatilsEntity userDeatilsEntity = JSONParser.fromJson(result, UserDeatilsEntity.class);
                if(userDeatilsEntity.getCode().equals("10000")){
                    userName = userDeatilsEntity.getData().getUserName();
                    idCard = userDeatilsEntity.getData().getIdCard();

                    tv_user_id_card.setText(idCard);
                    tv_name.setText(userName);
                    shopId=userDeatilsEntity.getData().getShopId();
                }else{
                    ToastUtils.showToast(activity,"未查到用户相关信息");
                }


            }

            @Override
            public void onFinish() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_new_drug:
                // The appended row is blank, so verifyData rejects it until its name, usage and
                // dosage are filled.
                list.add(new SendMedicineInfo());
                adapter.notifyDataSetChanged();
                break;
            case R.id.btn_next:
                // Navigation happens only when verifyData passes; the whole list goes along with
                // the patient and shop details.
                if(verifyData()){
                    MedicineSuggestedActivity.goMedicineSuggestedActivity(activity,shopId,userId,idCard,userName,parameter,list);
                }
                break;
        }
    }


    /**
     * Checks rows in order and returns at the first missing field, checking name, then usage, then
     * dosage, so each toast names a single problem. For example, a second row with a name but
     * neither usage nor dosage fails on usage. An empty list passes the loop, leaving only the
     * patient check, which passes only after getUserInfo has set both idCard and userName.
     */
    private boolean verifyData(){
        for (int i = 0; i < list.size(); i++) {
            SendMedicineInfo sendMedicineInfo = list.get(i);
            if (TextUtils.isEmpty(sendMedicineInfo.getMedicine_name())) {
                ToastUtils.showToast(activity,"请输入药品名称");
                return false;
            }else if(TextUtils.isEmpty(sendMedicineInfo.getMedical_use())) {
                ToastUtils.showToast(activity,"请输入药品用法");
                return false;
            }else if(TextUtils.isEmpty(sendMedicineInfo.getDosage())) {
                ToastUtils.showToast(activity,"请输入药品用量");
                return false;
            }
        }
        if(TextUtils.isEmpty(idCard) || TextUtils.isEmpty(userName)){
            ToastUtils.showToast(activity,"未查到用户相关信息");
            return false;
        }
        return true;
    }
}
