/*
 * Shows how many customers match a set of filters (sex, age range, disease) and re-queries the
 * count each time a filter changes. The USER_TYPE extra picks the mode. Modes "1" and "2" send a
 * form request scoped to shopId. Mode "3" sends a JSON request scoped to the logged-in doctor. The
 * disease list is fetched once at creation and cached for the disease popup. In mode "1" a sort
 * entry is also shown: depending on the logged-in user's type, it leads either to a city choice
 * and then a branch list, or straight to the branch list, and picking a branch can reopen this
 * screen in mode "2" for that shop.
 */
package com.qualafen.greencube.newui.commui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualafen.greencube.entity.DoctorMealCount;
import com.qualafen.greencube.entity.DoctorMealCountEntity;
import com.qualafen.greencube.entity.UserTypeCount;
import com.qualafen.greencube.newui.pharmacymanager.dialog.PharmacyManagerCompanyListPopu;
import com.qualafen.medicinestore.R;
import com.free.commonlibrary.base.BaseActivity;
import com.free.commonlibrary.dialog.ComplexPopup;
import com.free.commonlibrary.dialog.ShowAgeListPopup;
import com.free.commonlibrary.dialog.ShowCityListPopup;
import com.free.commonlibrary.dialog.ShowSexListPopup;
import com.free.commonlibrary.entity.AgeList;
import com.free.commonlibrary.entity.ChainShopList;
import com.free.commonlibrary.entity.CityListByCompany;
import com.free.commonlibrary.entity.CityListByCompanyEntity;
import com.free.commonlibrary.entity.CompanyListEntity;
import com.free.commonlibrary.entity.CompleEntity;
import com.free.commonlibrary.entity.DiseaseList;
import com.free.commonlibrary.entity.DiseaseListEntity;
import com.free.commonlibrary.entity.SexList;
import com.free.commonlibrary.entity.UserInfo;
import com.free.commonlibrary.utils.Constant;
import com.free.commonlibrary.utils.DisplayUtil;
import com.free.commonlibrary.utils.JSONParser;
import com.free.commonlibrary.utils.LoginApi;
import com.free.commonlibrary.utils.NetWorkUtil;
import com.free.commonlibrary.utils.ToastUtils;
import com.welriren.taianuser.custom.CustomTitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Filter fields and the cached disease list are shared between the popup callbacks and initData,
 * which reads their current values on every call.
 */
public class CustomerTypeActivity extends BaseActivity implements View.OnClickListener {
    private static final String USER_TYPE = "userType";
    private static final String SHOP_ID = "shopId";
    private static final String TITLE = "title";
    private TextView tv_people_count;
    private LinearLayout ll_basics_meal;
    private TextView tv_basics_meal_count;
    private TextView tv_doctor_meal_count;
    private TextView tv_disease_meal_count;
    private LinearLayout ll_age;
    private LinearLayout ll_disease;
    private LinearLayout ll_sex;
    private TextView tv_age;
    private TextView tv_disease;
    private TextView tv_sex;
    private UserInfo userInfo;
    /**
     * The four filter values start empty and are sent exactly as stored in every count request
     * until a popup choice replaces them.
     */
    private String diseaseId = "";
    private String maxAge = "";
    private String minAge = "";
    private String sex = "";
    /**
     * Rebuilt from diseaseLists each time the disease popup opens, so it never keeps entries from
     * an earlier opening.
     */
    private List<CompleEntity> compleEntityList = new ArrayList<>();
    /**
     * Filled only by a successful getDiseaseList response; it stays empty until that asynchronous
     * reply arrives.
     */
    private List<DiseaseList> diseaseLists = new ArrayList<>();
    private String userType;
    private TextView tv_sort;
    private CustomTitleBar title_bar;
    private View view_basics_line;
    private String shopId;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because initData reads userInfo, userType and shopId,
        // which initView assigns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_type);
        initView();
        // getDiseaseList only starts a request, so initData runs before the disease cache is
        // filled.
        getDiseaseList();
        initData();
    }

    /**
     * 页面跳转
     */
    public static void goCustomerTypeActivity(Context context, String userType) {
        // No SHOP_ID extra is set, so getStringExtra returns null for shopId and modes "1" and "2"
        // put that null into the request map.
        Intent intent = new Intent(context, CustomerTypeActivity.class);
        intent.putExtra(USER_TYPE, userType);
        context.startActivity(intent);
    }

    public static void goCustomerTypeActivity(Context context, String userType, String shopId) {
        Intent intent = new Intent(context, CustomerTypeActivity.class);
        intent.putExtra(USER_TYPE, userType);
        intent.putExtra(SHOP_ID, shopId);
        context.startActivity(intent);
    }

    public static void goCustomerTypeActivityForTitle(Context context, String title, String shopId, String userType) {
        // Used by the branch popup to open a shop-scoped mode "2" screen titled with the shop's
        // name.
        Intent intent = new Intent(context, CustomerTypeActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(SHOP_ID, shopId);
        intent.putExtra(USER_TYPE, userType);
        context.startActivity(intent);
    }


    /**
     * The USER_TYPE extra is required: userType.equals is called on it here and in initData, so a
     * launch without it throws.
     */
    @Override
    public void initView() {
        tv_people_count = findViewById(R.id.tv_people_count);
        ll_basics_meal = findViewById(R.id.ll_basics_meal);
        tv_basics_meal_count = findViewById(R.id.tv_basics_meal_count);
        tv_doctor_meal_count = findViewById(R.id.tv_doctor_meal_count);
        tv_disease_meal_count = findViewById(R.id.tv_disease_meal_count);
        ll_age = findViewById(R.id.ll_age);
        ll_disease = findViewById(R.id.ll_disease);
        ll_sex = findViewById(R.id.ll_sex);
        tv_age = findViewById(com.qualafen.user.R.id.tv_age);
        tv_disease = findViewById(R.id.tv_disease);
        tv_sex = findViewById(com.qualafen.user.R.id.tv_sex);
        tv_sort = findViewById(R.id.tv_sort);
        title_bar = findViewById(com.fenlalia.doctor.R.id.title_bar);
        view_basics_line = findViewById(R.id.view_basics_line);
        ll_sex.setOnClickListener(this);
        ll_disease.setOnClickListener(this);
        ll_age.setOnClickListener(this);
        userInfo = LoginApi.getInstance().getUserInfo();
        shopId = getIntent().getStringExtra(SHOP_ID);
        title = getIntent().getStringExtra(TITLE);
        userType = getIntent().getStringExtra(USER_TYPE);
        // Only mode "1" exposes the sort entry that starts the city and branch drill-down.
        if (userType.equals("1")){
            tv_sort.setVisibility(View.VISIBLE);
        }else {
            tv_sort.setVisibility(View.GONE);
        }
        // The layout's title is replaced only when a non-empty TITLE extra was passed.
        if(!TextUtils.isEmpty(title)){
            title_bar.setTitleText(title);
        }
        tv_sort.setOnClickListener(this);
    }

    /**
     * Chooses the endpoint from the logged-in user's type string rather than the intent mode,
     * always sends "now" as "0", and on a "10000" response writes the consult, chronic and basic
     * counts through Constant.getNum into the three text views.
     */
    private void getMealCount() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("now", "0");
        hashMap.put("userId", userInfo.getId());
        String url;
        String userType = userInfo.getUserType();
        if (userType.equals("医生端")) {
            url = "http://203.0.113.1:9012/app/doctorInfo/getCountMealByDoctorId";
        } else {
            url = "http://203.0.113.1:9012/app/userMeal/countMeal";
        }
        NetWorkUtil.getNetWorkUtil().requestForm(activity, url, hashMap, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                DoctorMealCountEntity doctorMealCountEntity = JSONParser.fromJson(result, DoctorMealCountEntity.class);
                if (doctorMealCountEntity.getCode().equals("10000")) {
                    DoctorMealCount data = doctorMealCountEntity.getData();
                    tv_doctor_meal_count.setText(Constant.getNum(data.getConsult()));
                    tv_disease_meal_count.setText(Constant.getNum(data.getChronic()));
                    tv_basics_meal_count.setText(Constant.getNum(data.getBasic()));
                } else {
                    ToastUtils.showToast(activity, doctorMealCountEntity.getMessage());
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
     * Sends a JSON body with diseaseType "1". On success it replaces the whole cache, so repeated
     * calls never duplicate entries. On any other code it only shows the server message and keeps
     * the old cache.
     */
    private void getDiseaseList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("diseaseType", "1");
        String json = JSONParser.parseJson(params);
        NetWorkUtil.getNetWorkUtil().requestFormJson(activity,
                "",
                "http://203.0.113.1:9012/app/common/side/getDiseaseListNotPageHelper",
                json,
                new NetWorkUtil.OnSuccessListener() {
                    @Override
                    public void onSuccess(String result) {
                        DiseaseListEntity diseaseListEntity = JSONParser.fromJson(result, DiseaseListEntity.class);
                        if (diseaseListEntity.getCode().equals("10000")) {
                            diseaseLists.clear();
                            diseaseLists.addAll(diseaseListEntity.getData());
                        } else {
                            ToastUtils.showToast(activity, diseaseListEntity.getMessage());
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
     * Called at creation and after every filter choice, so each request combines all filters
     * currently held. For example, mode "3" with diseaseId "5" sends userId, doctorUserId (both
     * the user's id), sex, minAge, maxAge and patientDiseaseIds "5". Modes "1" and "2" send shopId
     * and diseaseId to their own endpoints. Any other mode value sends no request.
     */
    @Override
    public void initData() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userId", userInfo.getId());
        hashMap.put("sex", sex);
        hashMap.put("minAge", minAge);
        hashMap.put("maxAge", maxAge);
        // Mode "2" uses the physical-shop endpoint; mode "1" below uses the chain-shop endpoint
        // with the same parameters.
        if (userType.equals("2")) {
            hashMap.put("shopId", shopId);
            hashMap.put("diseaseId", diseaseId);
            getUserType("http://203.0.113.1:9012/app/physicalShop/side/userCountToManagement", hashMap);
        } else if (userType.equals("3")) {
            hashMap.put("doctorUserId", userInfo.getId());
            hashMap.put("patientDiseaseIds", diseaseId);
            getDoctorUserType("http://203.0.113.1:9012/app/doctor/side/userCountToDoctor", hashMap);
        }else if (userType.equals("1")){
            hashMap.put("shopId", shopId);
            hashMap.put("diseaseId", diseaseId);
            getUserType("http://203.0.113.1:9012/app/chainShop/side/userCountToManagement", hashMap);
        }
    }

    /**
     * Posts the parameters as a form. On a "10000" code it shows the returned count as text;
     * otherwise it toasts the server message and keeps the previous count.
     */
    private void getUserType(String url, HashMap<String, String> params) {
        NetWorkUtil.getNetWorkUtil().requestForm(activity, url, params, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                UserTypeCount userTypeCount = JSONParser.fromJson(result, UserTypeCount.class);
                if (userTypeCount.getCode().equals("10000")) {
                    tv_people_count.setText(String.valueOf(userTypeCount.getData()));
                } else {
                    ToastUtils.showToast(activity, userTypeCount.getMessage());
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
     * Handles the reply the same way as getUserType, but serialises the parameter map to a JSON
     * body first.
     */
    private void getDoctorUserType(String url, HashMap<String, String> params) {
        String json = JSONParser.parseJson(params);
        NetWorkUtil.getNetWorkUtil().requestFormJson(activity, "", url, json, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                UserTypeCount userTypeCount = JSONParser.fromJson(result, UserTypeCount.class);
                if (userTypeCount.getCode().equals("10000")) {
                    tv_people_count.setText(String.valueOf(userTypeCount.getData()));
                } else {
                    ToastUtils.showToast(activity, userTypeCount.getMessage());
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

    private ShowAgeListPopup ageListPopup;

    /**
     * A new popup is created on every tap. A choice sets both age bounds from the picked entry,
     * shows its name, and triggers a fresh count.
     */
    private void showAgeListDialog() {
        ageListPopup = ShowAgeListPopup.create(activity);
        ageListPopup.showAtAnchorView(ll_age, 2, 0, DisplayUtil.dip2px(activity, 0), 0);
        ageListPopup.setOnClickListener(new ShowAgeListPopup.OnClickListener() {
            @Override
            public void onItemClick(AgeList ageList) {
                minAge = ageList.getMinAge();
                maxAge = ageList.getMaxAge();
                tv_age.setText(ageList.getName());
                initData();
            }
        });
    }

    private ShowSexListPopup sexListPopup;

    /**
     * A choice stores the entry's sex value and its display name, then reloads the count with the
     * other filters unchanged.
     */
    private void showSexListDialog() {
        sexListPopup = ShowSexListPopup.create(activity);
        sexListPopup.showAtAnchorView(ll_sex, 2, 0, DisplayUtil.dip2px(activity, 0), 0);
        sexListPopup.setOnClickListener(new ShowSexListPopup.OnClickListener() {
            @Override
            public void onItemClick(SexList sexList) {
                sex = sexList.getSex();
                tv_sex.setText(sexList.getName());
                initData();
            }
        });
    }

    private ComplexPopup diseasePopup;

    private void showDiseaseListDialog() {
        compleEntityList.clear();
        // The popup is built only when the cache already holds diseases. If the first response has
        // not arrived yet, the else branch shows a toast instead.
        if (diseaseLists != null & diseaseLists.size() > 0) {
            // The leading entry carries an empty id, so picking it resets diseaseId to empty. Two
            // cached diseases therefore give three entries.
            CompleEntity allDiseaseEntity = new CompleEntity("全部", "");
            compleEntityList.add(allDiseaseEntity);
            for (int i = 0; i < diseaseLists.size(); i++) {
                // Numeric disease ids are turned into strings so they can be stored in diseaseId
                // and sent as a request parameter.
                CompleEntity completeEntity = new CompleEntity(diseaseLists.get(i).getDiseaseName(), String.valueOf(diseaseLists.get(i).getId()));
                compleEntityList.add(completeEntity);
            }
            diseasePopup = ComplexPopup.create(activity, compleEntityList);
            diseasePopup.showAtAnchorView(ll_disease, 2, 0, DisplayUtil.dip2px(activity, 0), 0);
            diseasePopup.setOnClickListener(new ComplexPopup.OnClickListener() {
                @Override
                public void onItemClick(CompleEntity completeEntity) {
                    diseaseId = completeEntity.getId();
                    tv_disease.setText(completeEntity.getName());
                    initData();
                }
            });
        } else {
            ToastUtils.showToast(activity, "疾病数据异常");
        }
    }

    @Override
    public void onClick(View v) {
        // Each clickable view set up in initView opens its own popup; tv_sort starts the sort
        // flow.
        switch (v.getId()) {
            case R.id.ll_sex:
                showSexListDialog();
                break;
            case R.id.ll_disease:
                showDiseaseListDialog();
                break;
            case R.id.ll_age:
                showAgeListDialog();
                break;
            case R.id.tv_sort:
                sortTypeDialog();
                break;
        }
    }

    /**
     * Switches on the logged-in user's type, not the intent mode. The province and regional types
     * pick a city first, type "1" goes straight to the branch list, and any other type does
     * nothing.
     */
    private void sortTypeDialog() {
        switch (userInfo.getUserType()) {
            case "省级管理端":
            case "区域管理端":
                showProvinceSortDialog();
                break;
            case "1":
                getCompanyList();
                break;
        }
    }

    private void showProvinceSortDialog() {
        getCityList();
    }

    private ShowCityListPopup showCityListPopup;
    private String cityId;

    /**
     * Requests the cities for the user's shop ids. On success it opens the city popup; otherwise
     * it shows the server message.
     */
    private void getCityList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("shopId", userInfo.getShopIds());
        NetWorkUtil.getNetWorkUtil().requestForm(this, "http://203.0.113.1:9012/app/virtualShop/side/getConditionCity", params, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                CityListByCompanyEntity cityListByCompanyEntity = JSONParser.fromJson(result, CityListByCompanyEntity.class);
                if (cityListByCompanyEntity.getCode().equals("10000")) {
                    showCityListDialog(cityListByCompanyEntity.getData());
                } else {
                    ToastUtils.showToast(CustomerTypeActivity.this, cityListByCompanyEntity.getMessage());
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
     * A city choice stores its id in cityId and then fetches the branch list. cityId is passed
     * into the branch popup when that popup is created.
     */
    private void showCityListDialog(List<CityListByCompany> cityListByCompanies) {
        showCityListPopup = ShowCityListPopup.create(activity);
        showCityListPopup.setCityListByCompanies(cityListByCompanies);
        // Anchored under tv_sort with a small negative offset, while the branch popup below uses a
        // positive one.
        showCityListPopup.showAtAnchorView(tv_sort, 2, 0, DisplayUtil.dip2px(activity, -2), 0);
        showCityListPopup.setOnClickListener(new ShowCityListPopup.OnClickListener() {
            @Override
            public void onItemClick(CityListByCompany cityListByCompany) {
                cityId = cityListByCompany.getId();
                getCompanyList();
            }
        });
    }

    /**
     * Requests the child shops of the user's shop ids. The result opens the branch popup only when
     * at least one physical shop is returned.
     */
    private void getCompanyList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("shopId", userInfo.getShopIds());
        NetWorkUtil.getNetWorkUtil().requestForm(this, "http://203.0.113.1:9012//app/chainShop/side/getNeedChild", params, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                CompanyListEntity companyListEntity = JSONParser.fromJson(result, CompanyListEntity.class);
                if (companyListEntity.getCode().equals("10000")) {
                    // An empty physical shop list leads to a toast asking the user to add a
                    // branch, and no popup is shown.
                    if (companyListEntity == null || companyListEntity.getData() == null || companyListEntity.getData().getPhysicalShopList().size() <= 0) {
                        ToastUtils.showToast(CustomerTypeActivity.this, "暂无分店，请添加分店");
                    } else {
                        showCompanyListDialog(companyListEntity.getData().getPhysicalShopList());
                    }
                } else {
                    ToastUtils.showToast(CustomerTypeActivity.this, companyListEntity.getMessage());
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

    private void showCompanyListDialog(List<ChainShopList> companyLists) {
        // cityId holds the last city picked, and stays unset when the flow came straight from
        // sortTypeDialog for type "1".
        PharmacyManagerCompanyListPopu pharmacyManagerCompanyListPopu = PharmacyManagerCompanyListPopu.create(activity, cityId);
        pharmacyManagerCompanyListPopu.setCompanyLists(companyLists);
        pharmacyManagerCompanyListPopu.showAtAnchorView(tv_sort, 2, 0, DisplayUtil.dip2px(activity, 2), 0);
        pharmacyManagerCompanyListPopu.setOnClickListener(new PharmacyManagerCompanyListPopu.OnClickListener() {
            @Override
            public void onItemClick(ChainShopList companyLists) {
                // Picking a branch opens a new instance of this screen in mode "2", scoped to that
                // shop's id and titled with its name, but only when the logged-in user's type is
                // "1"; for other types the choice has no effect.
                if (userInfo.getUserType().equals("1")) {
                    goCustomerTypeActivityForTitle(activity, companyLists.getShopName(), companyLists.getId(), "2");
                }
            }
        });
    }
}
