/*
 * Lets the user pick doctors to sign with, up to a quota passed in the starting intent, and hands
 * the chosen doctors and their shop back to the caller. The doctor grid is loaded from the server
 * with optional hospital, department and disease filters. Each filter's options are fetched on
 * demand and shown in one drop-down popup that reads the shared commonList, while the type field
 * tells the popup which filter it is editing. The first selected doctor pins a shop: the grid is
 * narrowed to that shop's doctors, later picks must come from it, and clearing every pick unpins
 * it and reloads. The yqyCount/kqyCount pair drives the count text and the selected state of the
 * confirm view, which joins the picks into comma-separated strings and finishes with an OK result.
 */
package com.qualafen.greencube.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.greencube.adapter.SelectSignDoctorsAdapter;
import com.qualafen.greencube.ui.activity.dialog.OpenServiceSuccessDialog;
import com.qualafen.medicinestore.R;
import com.free.commonlibrary.base.BaseActivity;
import com.free.commonlibrary.base.BaseResult;
import com.free.commonlibrary.entity.DeskWorkEntity;
import com.free.commonlibrary.entity.DoctorEntity;
import com.free.commonlibrary.entity.HospitalEntity;
import com.free.commonlibrary.entity.IllnessEntity;
import com.free.commonlibrary.entity.UserInfoEntity;
import com.free.commonlibrary.utils.DisplayUtil;
import com.free.commonlibrary.utils.JSONParser;
import com.free.commonlibrary.utils.LoginApi;
import com.free.commonlibrary.utils.NetWorkUtil;
import com.free.commonlibrary.utils.ScreenUtils;
import com.free.commonlibrary.utils.ToastUtils;
import com.free.commonlibrary.utils.Utils;
import com.google.gson.reflect.TypeToken;
import com.welriren.taianuser.custom.CustomTitleBar;
import com.welriren.taianuser.ui.NavigationAvtivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements OnClickListener so the three filter views and the confirm view all route their taps
 * through onClick.
 */
public class ImprovedUserActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView rv_select_sign_doctor;
    private SelectSignDoctorsAdapter signDoctorsAdapter;
    /**
     * Backing list of the doctor grid adapter; it is always changed in place with clear/addAll, so
     * the adapter keeps reading the same object.
     */
    private List<DoctorEntity> list = new ArrayList<>();
    private CustomTitleBar title_bar;
    private PopupWindow mPopWindow;
    private HospitalListAdapter hospitalListAdapter;
    /**
     * Options shown in the popup; each loader replaces it with a fresh list whose index 0 is "全部",
     * so popup position n > 0 maps to entity n - 1.
     */
    private List<String> commonList = new ArrayList<>();


    private TextView tv_choose_hospital, tv_choose_department, tv_choose_illness,
            tv_select_sign_doctor, tv_people_count;
    private List<HospitalEntity> hospitalList;
    private List<String> hospitalStrings;
    /**
     * Empty means no hospital filter; loadDeskWorkList refuses to run while it is empty.
     */
    private String hospitalId;
    /**
     * doctorId starts empty because returnDoctorInfo appends each selected id to it.
     */
    private String token, doctorId = "", teamId;
    /**
     * Which filter the popup is editing: "0" hospital, "1" department, "2" disease; set before
     * each options request and read by showPopupWindow and its item handler.
     */
    private String type;
    /**
     * Intent extra keys shared by goImprovedUserActivity and initView.
     */
    private static final String SHOP_ID = "shopId";

    private static final String TYPE = "lmfType";
    private static final String QY_COUNT = "qyCount";
    /**
     * userType "0" switches the requests to the v3 endpoints and adds lmf and shopId parameters.
     */
    private String lmfType, userType;
    /**
     * Sent as "shopId" when userType is "0" and as "userId" otherwise.
     */
    private String shopId;
    private String desk_work_Id, illnessid;
    private List<DeskWorkEntity> deskWorkList;
    private List<String> deskWorkStrings;
    /**
     * Last chosen labels, shown highlighted in the popup header of the matching filter.
     */
    private String hospitalName = "选择医生", deskWorkName = "选择科室", illNessName = "选择病种";
    private List<IllnessEntity> illnessList;
    private List<String> illnessStrings;
    private LinearLayout ll_title;
    /**
     * yqyCount is the number of doctors currently selected; kqyCount is the quota from the intent,
     * defaulting to 0, in which case every selection attempt is refused.
     */
    private int yqyCount, kqyCount;
    /**
     * Shop of the first selected doctor; empty means no shop is pinned yet.
     */
    private String selectFirstShopId = "";
    private String selectFirstShopName = "";
    private String doctorName = "";
    private int lastPosition = 0;
    /**
     * Selected doctors; loadDoctorList swaps its entries for the freshly loaded objects so they
     * stay the same instances as those in list.
     */
    private List<DoctorEntity> selectList = new ArrayList<>();

    /**
     * Recomputes the confirm view's selected state after any edit of a text it watches.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            tv_select_sign_doctor.setSelected(verifyButton());
        }
    };

    /**
     * Starts this screen with request code 2, so the caller receives the picked doctors in
     * onActivityResult.
     */
    public static void goImprovedUserActivity(Activity activity, String shopId, String lmfType, int qyCount) {
        Intent intent = new Intent(activity, ImprovedUserActivity.class);
        intent.putExtra(SHOP_ID, shopId);
        intent.putExtra(TYPE, lmfType);
        intent.putExtra(QY_COUNT, qyCount);
        activity.startActivityForResult(intent, 2);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_improved_user);
        // initView must run first: initData uses ll_title and loadDoctorList uses
        // tv_select_sign_doctor, both found there.
        initView();
        initData();
    }

    @Override
    public void initView() {
        rv_select_sign_doctor = (RecyclerView) findViewById(R.id.rv_select_sign_doctor);
        title_bar = (CustomTitleBar) findViewById(com.fenlalia.doctor.R.id.title_bar);
        tv_choose_hospital = (TextView) findViewById(R.id.tv_choose_hospital);
        tv_choose_department = (TextView) findViewById(R.id.tv_choose_department);
        tv_choose_illness = (TextView) findViewById(R.id.tv_choose_illness);
        tv_select_sign_doctor = (TextView) findViewById(R.id.tv_select_sign_doctor);
        tv_people_count = (TextView) findViewById(R.id.tv_people_count);
        ll_title = (LinearLayout) findViewById(com.qualafen.user.R.id.ll_title);

        // Two-column grid of doctor cards.
        rv_select_sign_doctor.setLayoutManager(new GridLayoutManager(activity,2));
        signDoctorsAdapter = new SelectSignDoctorsAdapter(list);
        rv_select_sign_doctor.setAdapter(signDoctorsAdapter);
        signDoctorsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Toggles a card: a selected doctor is deselected; an unselected one is added only
                // if the quota and the shop rule allow it.
                DoctorEntity entity=list.get(position);
                // Deselect path: drops the count and the entry. At zero the shop pin is cleared
                // and the full list is reloaded, because the list had been narrowed to one shop.
                if (entity.isSeletor()) {
                    list.get(position).setSeletor(false);
                    adapter.notifyItemChanged(position);
                    yqyCount--;
                    selectList.remove(entity);
                    if (yqyCount==0){
                        selectFirstShopId="";
                        selectFirstShopName="";
                        selectList.clear();
                        loadDoctorList();
                    }
                } else {
                    // Quota check: with kqyCount 3 and three picks, a fourth tap only shows the
                    // limit toast.
                    if (yqyCount<kqyCount){
                    // Accepted when no shop is pinned or the doctor belongs to the pinned shop;
                    // after a first pick from shop A, tapping a doctor from shop B shows the
                    // same-shop toast.
                    if (TextUtils.isEmpty(selectFirstShopId) || selectFirstShopId.equals(entity.getShopId())) {
                        // Only the first pick sets the pin, and it sets both the shop id and the
                        // name returned to the caller.
                        if (yqyCount==0){
                            selectFirstShopId=entity.getShopId();
                            selectFirstShopName=entity.getPharmacyName();
                        }
                        list.get(position).setSeletor(true);
                        // Narrows the grid to the pinned shop; doctors with an empty shopId are
                        // dropped. For example, five doctors with two from shop A leave two cards.
                        List<DoctorEntity> shopList=new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            Log.e("eee",list.get(i).getRealname()+list.get(position).getShopId());
                            if (!TextUtils.isEmpty(list.get(i).getShopId()) && list.get(i).getShopId().equals(selectFirstShopId)){
                                shopList.add(list.get(i));
                            }else {
                                Log.e("eee",list.get(i).getRealname()+i);
                            }
                        }
                        // Refills the same list object so the adapter's reference stays valid.
                        list.clear();
                        list.addAll(shopList);
                        adapter.notifyDataSetChanged();

                        // The counter and selectList are updated only after the filtering
                        // succeeds, so rejected taps change neither.
                        yqyCount++;
                        selectList.add(entity);
                    }else{
                        ToastUtils.showToast(activity,"请选择同一个药店的医生");
                    }
                    }else{
                        ToastUtils.showToast(activity,"签约已达上限");
                    }
                }
                // Refreshes the count text and confirm state after every tap, including rejected
                // ones.
                tv_people_count.setText("您可签约" + yqyCount + "/" + kqyCount + "名");
                tv_select_sign_doctor.setSelected(verifyButton());
            }
        });
        tv_choose_hospital.setOnClickListener(this);
        tv_choose_department.setOnClickListener(this);
        tv_choose_illness.setOnClickListener(this);
        tv_select_sign_doctor.setOnClickListener(this);

        // The hospital filter is the default popup type.
        type = "0";

        //获取参数
        shopId = getIntent().getStringExtra(SHOP_ID);
        lmfType = getIntent().getStringExtra(TYPE);
        // A missing quota extra defaults to 0.
        kqyCount = getIntent().getIntExtra(QY_COUNT, 0);
        tv_people_count.setText("您可签约" + yqyCount + "/" + kqyCount + "名");
    }

    private void showOpenServiceDialog() {
        OpenServiceSuccessDialog serviceSuccessDialog = new OpenServiceSuccessDialog();
        serviceSuccessDialog.setStyle(0, com.hyphenate.easeui.R.style.DialogStyleAnim);
        serviceSuccessDialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void initData() {
        // Token and user type come from the logged-in user and are reused by every request on this
        // screen.
        token = LoginApi.getInstance().getUserInfo().getToken();
        userType = LoginApi.getInstance().getUserInfo().getUserType();
        // The header strip is shown only for userType "0".
        if (userType.equals("0")) {
            ll_title.setVisibility(View.VISIBLE);
        } else {
            ll_title.setVisibility(View.GONE);
        }
        loadDoctorList();
    }

    /**
     * True once at least one doctor is selected; used as the confirm view's selected state.
     */
    private boolean verifyButton() {
        if (yqyCount > 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        // Each filter tap sets type before requesting its options, because the popup built in the
        // response reads type to pick its header and item handling.
        switch (v.getId()) {
            case R.id.tv_select_sign_doctor:
                returnDoctorInfo();
                break;
            case R.id.tv_choose_hospital:
                type = "0";
                loadManager();
                break;
            case R.id.tv_choose_department:
                type = "1";
                loadDeskWorkList();
                break;
            case R.id.tv_choose_illness:
                type = "2";
                loadIllnessid();
                break;
        }
    }

    /**
     * Does nothing while no doctor is selected.
     */
    private void returnDoctorInfo() {
        if (selectList != null && selectList.size() > 0) {
            // Joins the picks with a trailing comma, then cuts at the last comma; ids 7 and 9 give
            // "7,9," and then "7,9". The fields are appended to, so they build on whatever they
            // already held.
            for (int i = 0; i < selectList.size(); i++) {
                doctorName += selectList.get(i).getRealname() + ",";
                doctorId += selectList.get(i).getId() + ",";
            }
            doctorId = doctorId.substring(0, doctorId.lastIndexOf(","));
            doctorName = doctorName.substring(0, doctorName.lastIndexOf(","));
            // The intent passed to setResult is the one that then receives doctorId, doctorName,
            // shopName and shopId before the screen finishes.
            Intent intent = new Intent();
            setResult(Activity.RESULT_OK, intent);
            intent.putExtra("doctorId", doctorId);
            intent.putExtra("doctorName", doctorName);
            intent.putExtra("shopName", selectFirstShopName);
            intent.putExtra("shopId", selectFirstShopId);
            finish();
        }
    }

    /**
     * Builds a focusable full-width popup below the title bar, as tall as the screen minus 48dp
     * and the status bar.
     */
    private void showPopupWindow() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_show_choose_list, null);
        int height = ScreenUtils.getScreenHeight(activity) - DisplayUtil.dip2px(activity, 48) - getStatusBarHeight();
        mPopWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, height, true);
        mPopWindow.setContentView(contentView);
        mPopWindow.showAsDropDown(title_bar);
        RecyclerView rv_list = (RecyclerView) contentView.findViewById(com.hyphenate.easeui.R.id.rv_list);
        TextView tv_close = (TextView) contentView.findViewById(R.id.tv_close);
        TextView tv_hospital_name = (TextView) contentView.findViewById(com.fenlalia.doctor.R.id.tv_hospital_name);
        TextView tv_department_name = (TextView) contentView.findViewById(R.id.tv_department_name);
        TextView tv_illness_name = (TextView) contentView.findViewById(R.id.tv_illness_name);

        // Bounds must be set explicitly because setCompoundDrawables draws with the drawable's own
        // bounds.
        Drawable drawable = getResources().getDrawable(com.qualafen.user.R.drawable.icon_choose_item);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        // Highlights only the header of the filter being edited, showing its current choice with
        // the icon and main color.
        switch (type) {
            //选择医院
            case "0":
                tv_hospital_name.setCompoundDrawables(null, null, drawable, null);
                tv_hospital_name.setText(hospitalName);
                tv_hospital_name.setTextColor(getResources().getColor(com.hyphenate.easeui.R.color.colorMain));
                break;
            //选择科室
            case "1":
                tv_department_name.setCompoundDrawables(null, null, drawable, null);
                tv_department_name.setText(deskWorkName);
                tv_department_name.setTextColor(getResources().getColor(com.hyphenate.easeui.R.color.colorMain));
                break;
            //选择病种
            case "2":
                tv_illness_name.setCompoundDrawables(null, null, drawable, null);
                tv_illness_name.setText(illNessName);
                tv_illness_name.setTextColor(getResources().getColor(com.hyphenate.easeui.R.color.colorMain));
                break;
        }


        // A new adapter is made on each call over whatever commonList the last loader produced.
        hospitalListAdapter = new HospitalListAdapter(commonList);
        rv_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_list.setAdapter(hospitalListAdapter);
        LinearLayout ll_title = (LinearLayout) contentView.findViewById(com.qualafen.user.R.id.ll_title);
        ll_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });

        // Position 0 is the "全部" entry and clears that filter; other positions index the entity
        // list at position - 1 because of the inserted head.
        hospitalListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                switch (type) {
                    //医院
                    case "0":
                        // A new hospital clears the department id and label, since department
                        // options are fetched per hospital; the disease filter is kept.
                        desk_work_Id = "";
                        if (position == 0) {
                            hospitalId = "";
                            realPosition = 0;
                        } else {
                            // Position 3 maps to hospitalList index 2.
                            realPosition = position - 1;
                            hospitalId = hospitalList.get(realPosition).getId();
                        }
                        hospitalName = commonList.get(position);
                        tv_choose_hospital.setText(hospitalName);
                        deskWorkName = "选择科室";
                        tv_choose_department.setText(deskWorkName);
                        mPopWindow.dismiss();
                        loadDoctorList();
                        break;
                    // 科室
                    case "1":
                        if (position == 0) {
                            desk_work_Id = "";
                            realPosition = 0;
                        } else {
                            realPosition = position - 1;
                            desk_work_Id = deskWorkList.get(realPosition).getId();
                        }
                        deskWorkName = commonList.get(position);
                        tv_choose_department.setText(deskWorkName);
                        // A new department resets the disease label and id.
                        tv_choose_illness.setText("选择病种");
                        illnessid = "";
                        mPopWindow.dismiss();
                        loadDoctorList();
                        break;
                    // 病种
                    case "2":
                        // Picking "全部" here clears the disease id but leaves realPosition as it
                        // was.
                        if (position == 0) {
                            illnessid = "";
                        } else {
                            realPosition = position - 1;
                            illnessid = illnessList.get(realPosition).getId();
                        }
                        illNessName = commonList.get(position);
                        tv_choose_illness.setText(illNessName);
                        mPopWindow.dismiss();
                        // Every filter change reloads the doctor list with the updated parameters.
                        loadDoctorList();
                        break;
                }
            }
        });
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
    }

    // 获取医院列表
    private void loadManager() {
        // Fetches hospital options; lmf and shopId are sent only for userType "0".
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        if (userType.equals("0")) {
            params.put("lmf", lmfType);
            params.put("shopId", shopId);
        }
        NetWorkUtil.getNetWorkUtil().requestForm(activity, "正在加载", "http://203.0.113.10:9012//hospital/v3/hospitalList", params,
                new NetWorkUtil.OnSuccessListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        BaseResult<List<HospitalEntity>> baseResult = JSONParser.fromJson(result,
                                new TypeToken<BaseResult<List<HospitalEntity>>>() {
                                }.getType());
                        // The popup opens only when the result code is "10000"; any other code
                        // shows nothing.
                        if (baseResult.getResult().equals("10000")) {
                            hospitalList = baseResult.getData();
                            hospitalStrings = new ArrayList<>();
                            for (int i = 0; i < baseResult.getData().size(); i++) {
                                hospitalStrings.add(baseResult.getData().get(i).getHospital_name());
                            }
                            // commonList becomes the same object as hospitalStrings, so the head
                            // entry goes into both, while hospitalList has no head, which is why
                            // the handler subtracts one.
                            commonList = hospitalStrings;
                            commonList.add(0, "全部");
                            showPopupWindow();
                        }
                    }
                });

    }

    /**
     * Index into the current entity list last mapped from a popup position.
     */
    int realPosition = -1;

    /**
     * Popup row adapter that shows one string per row.
     */
    private class HospitalListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public HospitalListAdapter(@Nullable List<String> data) {
            super(R.layout.item_hospital_name, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_name, item);
        }
    }

    //获取科室列表
    private void loadDeskWorkList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        // A hospital must be chosen first; the toast is shown and no request is made.
        if (TextUtils.isEmpty(hospitalId)) {
            ToastUtils.showToast(activity, "请先筛选医院！");
            return;
        } else {
            params.put("hospitalId", hospitalId);
        }
        NetWorkUtil.getNetWorkUtil().requestForm(activity, "正在加载", "http://203.0.113.10:9012//hospital/departmentInfo", params,
                new NetWorkUtil.OnSuccessListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        BaseResult<List<DeskWorkEntity>> baseResult = JSONParser.fromJson(result,
                                new TypeToken<BaseResult<List<DeskWorkEntity>>>() {
                                }.getType());
                        if (baseResult.getResult().equals("10000")) {
                            deskWorkList = baseResult.getData();
                            deskWorkStrings = new ArrayList<>();
                            for (int i = 0; i < baseResult.getData().size(); i++) {
                                // Department options are labelled by their name.
                                deskWorkStrings.add(baseResult.getData().get(i).getName());
                            }
                            commonList = deskWorkStrings;
                            commonList.add(0, "全部");
                            showPopupWindow();
                        }
                    }
                });
    }

    //获取病种列表
    private void loadIllnessid() {
        // Fetches disease options, which need only the token.
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        NetWorkUtil.getNetWorkUtil().requestForm(activity, "正在加载", "http://203.0.113.10:9012//consumer/diseaseList", params,
                new NetWorkUtil.OnSuccessListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        BaseResult<List<IllnessEntity>> baseResult = JSONParser.fromJson(result,
                                new TypeToken<BaseResult<List<IllnessEntity>>>() {
                                }.getType());
                        if (baseResult.getResult().equals("10000")) {
                            illnessList = baseResult.getData();
                            illnessStrings = new ArrayList<>();
                            for (int i = 0; i < baseResult.getData().size(); i++) {
                                // Disease options are labelled by their description.
                                illnessStrings.add(baseResult.getData().get(i).getDescription());
                            }
                            commonList = illnessStrings;
                            commonList.add(0, "全部");
                            showPopupWindow();
                        }
                    }
                });
    }

    /**
     * Updates the confirm state first, then sends only the filters that are set, so an empty id
     * means no filter.
     */
    private void loadDoctorList() {
        tv_select_sign_doctor.setSelected(verifyButton());
        String url;
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        if (!TextUtils.isEmpty(illnessid))
            params.put("diseaseId", illnessid);
        if (!TextUtils.isEmpty(desk_work_Id))
            params.put("deptId", desk_work_Id);
        if (!TextUtils.isEmpty(hospitalId))
            params.put("hospitalId", hospitalId);
        // userType picks both the endpoint and whether shopId travels as "shopId" with lmf or as
        // "userId".
        if (userType.equals("0")) {
            params.put("lmf", lmfType);
            params.put("shopId", shopId);
            url = "http://203.0.113.10:9012//hospital/v3/doctorList";
        } else {
            params.put("userId", shopId);
            url = "http://203.0.113.10:9012//hospital/activation/doctorList";
        }
        NetWorkUtil.getNetWorkUtil().requestForm(activity, "正在加载", url, params, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(String result) {
                BaseResult<List<DoctorEntity>> doctorBaseResult = JSONParser.fromJson(result,
                        new TypeToken<BaseResult<List<DoctorEntity>>>() {
                        }.getType());
                if (doctorBaseResult.getResult().equals("10000")) {
                    // Replaces the grid contents in place with the server list.
                    list.clear();
                    list.addAll(doctorBaseResult.getData());

                    // 如果之前有选择医生
                    if (selectList != null && selectList.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            for (int j = 0; j < selectList.size(); j++) {
                                if (list.get(i).getId().equals(selectList.get(j).getId())) {
                                    list.get(i).setSeletor(true);
                                    selectList.set(j, list.get(i));
                                }
                            }
                        }
                    }
                    signDoctorsAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * Posts hospitalId, the joined doctorId and teamId; on "10000" it goes on to getUserInfo,
     * otherwise it shows a failure toast.
     */
    private void loadStartService() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("hospitalId", hospitalId);
        params.put("doctorId", doctorId);
        params.put("teamId", teamId);

        NetWorkUtil.getNetWorkUtil().requestForm(activity, "正在加载", "http://203.0.113.10:9012//hospital/bindingDoctor", params,
                new NetWorkUtil.OnSuccessListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        // Parsed as a raw BaseResult, since only the result code is read.
                        BaseResult<List<String>> baseResult = JSONParser.fromJson(result,
                                new TypeToken<BaseResult>() {
                                }.getType());
                        if (baseResult.getResult().equals("10000")) {
                            getUserInfo();
                        } else {
                            ToastUtils.showToast(activity, "提交失败,请检查您所填写的信息");
                        }
                    }

                });
    }

    /**
     * Sends the user's phone, device id, model, brand and app version to the login endpoint and
     * parses the reply as a UserInfoEntity.
     */
    private void getUserInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", LoginApi.getInstance().getUserInfo().getPhone());
        params.put("type", "android");
        params.put("imei", Utils.getPhoneID(activity));
        params.put("mtype", Build.MODEL);
        params.put("mtyb", Build.BRAND);
        params.put("version", Utils.getVersion(activity));
        NetWorkUtil.getNetWorkUtil().requestForm(activity, "http://203.0.113.10:9012//common/login", params,
                new NetWorkUtil.OnSuccessListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        UserInfoEntity userInfoEntity = JSONParser.fromJson(result, UserInfoEntity.class);
                    }
                });
    }

    /**
     * Opens the navigation screen and closes this one.
     */
    private void goNavigationActivity() {
        NavigationAvtivity.actionStart(activity);
        finish();
    }
}
