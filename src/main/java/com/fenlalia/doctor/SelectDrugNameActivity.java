/*
 * Shows the drugs available to a user as an expandable list grouped by category, and reports the
 * drug the user picks back to the caller through EventBus. initView reads the launch extras and
 * asks the server whether the add-drug button should be shown. initData then loads the whole
 * medicine list, and getData turns it into group items with numbered children for
 * ExpandableItemAdapter. A child click posts an AddCommunityDrugNameEvent carrying the caller's
 * position, then closes the screen. The activity also closes when an AddCommunityDrugNameEvent or
 * SendMedicineSuccessEntity reaches it, so it stays registered with EventBus from onCreate until
 * onDestroy.
 */
package com.fenlalia.doctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fenlalia.doctor.adapter.ExpandableItemAdapter;
import com.fenlalia.doctor.entity.MedicineList;
import com.fenlalia.doctor.entity.SelectDrug;
import com.fenlalia.doctor.entity.SelectDrugEntity;
import com.fenlalia.doctor.entity.SendMedicineSuccessEntity;
import com.fenlalia.doctor.entity.ShopAddMedicine;
import com.fenlalia.doctor.event.AddCommunityDrugNameEvent;
import com.free.commonlibrary.base.BaseActivity;
import com.free.commonlibrary.utils.JSONParser;
import com.free.commonlibrary.utils.LoginApi;
import com.free.commonlibrary.utils.NetWorkUtil;
import com.free.commonlibrary.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectDrugNameActivity extends BaseActivity {

    /**
     * Extra keys shared by goSelectDrugNameActivity, which writes them, and initView, which reads
     * them back.
     */
    public static final String POSITION = "position";
    public static final String SHOPID = "shopId";
    public static final String USERID = "userId";

    /**
     * Caller-supplied slot that is echoed back unchanged in AddCommunityDrugNameEvent; stays 0
     * when the extra is absent.
     */
    private int position = 0;
    private TextView tv_base_title;
    private RecyclerView rv_drug_list;
    ExpandableItemAdapter adapter;
    ArrayList<MultiItemEntity> list;
    private Button btn_add_drug_name;

    private String userId;
    /**
     * Filled by initData's successful reply and read by getData; null until that reply arrives.
     */
    List<SelectDrug> medicineList;
    private String shopId;

    /**
     * initView must run before initData, because initData sends userId and initView is where
     * userId is read from the intent.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_drug_name);
        initView();
        initData();
        // Paired with unregister in onDestroy; without that call the bus would keep delivering
        // events to a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so finishing here is safe from a background post; it closes
     * the picker once a drug has been chosen or added elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddCommunityDrugNameEvent event){
        activity.finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendMedicineSuccessEntity event){
        activity.finish();
    }

    public static void goSelectDrugNameActivity(Context context, int position,String shopId,String userId) {
        Intent intent = new Intent(context, SelectDrugNameActivity.class);
        intent.putExtra(POSITION, position);
        intent.putExtra(SHOPID, shopId);
        intent.putExtra(USERID, userId);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        rv_drug_list = ((RecyclerView) findViewById(R.id.rv_drug_list));
        tv_base_title = (TextView) findViewById(R.id.tv_base_title);
        btn_add_drug_name = (Button) findViewById(R.id.btn_add_drug_name);
        tv_base_title.setText("选择药品");
        position = getIntent().getIntExtra(POSITION, position);
        shopId = getIntent().getStringExtra(SHOPID);
        userId = getIntent().getStringExtra(USERID);
        // Forwards the same position, shop and user, so a drug added on the next screen is
        // reported for the same slot.
        btn_add_drug_name.setOnClickListener(v -> AddDrugNameActivity.goAddDrugNameActivity(activity, position,shopId,userId));
        checkShopCanAddMedicine();

    }

    /**
     * The button's visibility changes only when the result is "10000": data "0" shows it and any
     * other data hides it. Any other result shows the server message and leaves the button as the
     * layout defines it.
     */
    private void checkShopCanAddMedicine(){
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        NetWorkUtil.getNetWorkUtil().requestForm(activity,"http://203.0.113.10:9012/app/common/side/checkShopCanAddMedicine",params, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String json) {
                ShopAddMedicine shopAddMedicine = JSONParser.fromJson(json, ShopAddMedicine.class);
                if (shopAddMedicine.getResult().equals("10000")) {
                    if (shopAddMedicine.getData().equals("0")) {
                        btn_add_drug_name.setVisibility(View.VISIBLE);
                    } else {
                        btn_add_drug_name.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.showToast(activity, shopAddMedicine.getMessage());
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Requests page 1 with a size of 999, so the list arrives in a single request; the parameters
     * go as a JSON body rather than as a form.
     */
    @Override
    public void initData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", LoginApi.getInstance().getUserInfo().getToken());
        params.put("diseaseId", "");
        params.put("userId", userId);
        params.put("page", "1");
        params.put("size", "999");
        String jsonString = JSONParser.parseJson(params);
        NetWorkUtil.getNetWorkUtil().requestFormJson(activity,"","http://203.0.113.10:9012/app/common/side/getMedicineList", jsonString, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String json) {
                SelectDrugEntity baseResult = JSONParser.fromJson(json, SelectDrugEntity.class);
                // The adapter is built only for result "10000"; otherwise a toast shows the server
                // message and the RecyclerView keeps no adapter.
                if (baseResult.getResult().equals("10000")) {
                    medicineList = baseResult.getData();
                    list = getData();
                    adapter = new ExpandableItemAdapter(list);
                    LinearLayoutManager manager = new LinearLayoutManager(activity);
                    manager.setOrientation(LinearLayoutManager.VERTICAL);
                    rv_drug_list.setLayoutManager(manager);
                    rv_drug_list.setAdapter(adapter);
                    // The lambda's own position parameter is the child's index and hides the
                    // field. The field is therefore reached through SelectDrugNameActivity.this,
                    // which sends the caller's slot together with the picked title.
                    adapter.setOnChildItemClickListener((title, position) -> {
                        EventBus.getDefault().post(new AddCommunityDrugNameEvent(SelectDrugNameActivity.this.position, title, position));
                        activity.finish();
                    });
                } else {
                    ToastUtils.showToast(activity, baseResult.getMessage());
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * Each category that has at least one medicine becomes a top-level item, with its medicines
     * attached as sub-items. Categories with a null or empty list are dropped. Each child gets its
     * category's id and a 1-based position string, and numbering restarts in every category, so a
     * category with two medicines gives "1" and "2".
     */
    private ArrayList<MultiItemEntity> getData() {
        ArrayList<MultiItemEntity> list = new ArrayList<>();
        for (int i=0;i< medicineList.size();i++){
            SelectDrug level0Item = medicineList.get(i);
            if (level0Item.getMedicineList()==null||level0Item.getMedicineList().size()<=0){
                continue;
            }
            for (int j=0;j< level0Item.getMedicineList().size();j++){
                MedicineList communityDrugNameEntity = level0Item.getMedicineList().get(j);
                communityDrugNameEntity.setPosition(""+(j+1));
                communityDrugNameEntity.setGroupId(level0Item.getId());
                level0Item.addSubItem(communityDrugNameEntity);
            }
            list.add(level0Item);
        }
        return list;
    }



}
