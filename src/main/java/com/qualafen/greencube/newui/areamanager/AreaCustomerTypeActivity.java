/*
 * Shows how many customers one shop has and lets the user narrow that count by sex, age band and
 * disease, running the count query again after each choice. The shop id, a shop-type code and an
 * optional title come in as intent extras. The type code picks which of three count endpoints
 * initData calls, and whether the sort entry is shown. The filter fields sex, minAge, maxAge and
 * diseaseId are shared state: each popup callback writes its field and then calls initData, which
 * sends all of them together. The sort entry loads cities and shops and opens this same activity
 * again for the chosen shop, so one screen stacks per selection.
 */
package com.qualafen.greencube.newui.areamanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualafen.greencube.entity.DiseaseList;
import com.qualafen.greencube.entity.DiseaseListEntity;
import com.qualafen.greencube.entity.DoctorMealCount;
import com.qualafen.greencube.entity.DoctorMealCountEntity;
import com.qualafen.greencube.entity.UserTypeCount;
import com.qualafen.greencube.newui.dialog.CompanyListPopu;
import com.qualafen.medicinestore.R;
import com.free.commonlibrary.base.BaseActivity;
import com.free.commonlibrary.dialog.ComplexPopup;
import com.free.commonlibrary.dialog.ShowAgeListPopup;
import com.free.commonlibrary.dialog.ShowCityListPopup;
import com.free.commonlibrary.dialog.ShowSexListPopup;
import com.free.commonlibrary.entity.AgeList;
import com.free.commonlibrary.entity.AgencyShopList;
import com.free.commonlibrary.entity.CityListByCompany;
import com.free.commonlibrary.entity.CityListByCompanyEntity;
import com.free.commonlibrary.entity.CompanyListEntity;
import com.free.commonlibrary.entity.CompleEntity;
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

public class AreaCustomerTypeActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_people_count, tv_basics_meal_count, tv_doctor_meal_count, tv_disease_meal_count, tv_age, tv_disease,
            tv_sex, tv_sort;
    private LinearLayout ll_basics_meal, ll_age, ll_disease, ll_sex;
    /**
     * An empty string means no disease filter. The first disease popup entry has an empty id, so
     * choosing it restores this value.
     */
    private String diseaseId = "";
    /**
     * Both start empty and are sent as empty parameters until an age band is picked. The age popup
     * always sets them together.
     */
    private String maxAge = "", minAge = "";
    private ShowAgeListPopup ageListPopup;
    private ShowSexListPopup sexListPopup;
    private String sex = "";
    private View view_basics_line;
    private CustomTitleBar title_bar;
    private UserInfo userInfo;
    private List<CompleEntity> compleEntityList = new ArrayList<>();
    private ComplexPopup diseasePopup;
    private List<DiseaseList> diseaseLists = new ArrayList<>();
    private ShowCityListPopup showCityListPopup;
    /**
     * shopId, title and userType come from the intent in initView. cityId is set only by the city
     * popup, and getCompanyList and CompanyListPopu then read it.
     */
    private String cityId,shopId,title,userType;
    /**
     * Extra keys shared by the two launch helpers and initView, so they must stay in step.
     */
    private static final String SHOP_ID = "shopId";
    private static final String TITLE = "title";
    private static final String USER_TYPE = "userType";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_type);
        // initView must run before initData, because it sets userInfo, userType and shopId, and
        // initData reads all three to build the request.
        initView();
        // This load is asynchronous. Until it succeeds, diseaseLists stays empty and tapping the
        // disease filter shows a toast instead of a popup.
        getDiseaseList();
        initData();
    }
    /**
     * Puts no title extra, so the title bar keeps the text from the layout.
     */
    public static void goAreaCustomerTypeActivity(Context context,String userType,String shopId){
        Intent intent = new Intent(context,AreaCustomerTypeActivity.class);
        intent.putExtra(USER_TYPE,userType);
        intent.putExtra(SHOP_ID,shopId);
        context.startActivity(intent);
    }
    /**
     * The company popup uses this to open a nested screen for one shop, with that shop's name in
     * the title bar.
     */
    public static void goCustomerTypeActivityForTitle(Context context,String title,String shopId,String userType){
        Intent intent = new Intent(context,AreaCustomerTypeActivity.class);
        intent.putExtra(TITLE,title);
        intent.putExtra(SHOP_ID,shopId);
        intent.putExtra(USER_TYPE,userType);
        context.startActivity(intent);
    }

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
        tv_age = findViewById(R.id.tv_age);
        tv_disease = findViewById(R.id.tv_disease);
        tv_sex = findViewById(R.id.tv_sex);
        tv_sort = findViewById(R.id.tv_sort);
        title_bar = findViewById(R.id.title_bar);
        view_basics_line = findViewById(R.id.view_basics_line);
        ll_sex.setOnClickListener(this);
        ll_disease.setOnClickListener(this);
        ll_age.setOnClickListener(this);
        // The logged-in user supplies the userId for every count request, and the shop id and user
        // type used by the sort entry.
        userInfo = LoginApi.getInstance().getUserInfo();
        shopId = getIntent().getStringExtra(SHOP_ID);
        title = getIntent().getStringExtra(TITLE);
        userType = getIntent().getStringExtra(USER_TYPE);
        // Only type "0" shows the sort entry. The nested screens opened from it pass "1" or "2",
        // so the entry is hidden there.
        if (userType.equals("0")){
            tv_sort.setVisibility(View.VISIBLE);
        }else {
            tv_sort.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(title))
            title_bar.setTitleText(title);
        tv_sort.setOnClickListener(this);
    }

    /**
     * Picks the doctor endpoint when the user type is "3" and the general meal endpoint otherwise,
     * then fills the consult, chronic and basic meal counts through Constant.getNum.
     */
    private void getMealCount() {
        HashMap<String, String> params = new HashMap<>();
        params.put("now", "0");
        params.put("userId", userInfo.getId());
        String url;
        if (userInfo.getUserType().equals("3")) {
            url = "http://203.0.113.1:9012/app/doctorInfo/getCountMealByDoctorId";
        } else {
            url = "http://203.0.113.1:9012/app/userMeal/countMeal";
        }
        NetWorkUtil.getNetWorkUtil().requestForm(activity, url, params, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                DoctorMealCountEntity userMealCountEntity = JSONParser.fromJson(result, DoctorMealCountEntity.class);
                // "10000" is the success code checked in every response handler here; any other
                // code shows the server's message as a toast.
                if (userMealCountEntity.getCode().equals("10000")) {
                    DoctorMealCount doctorMealCount = userMealCountEntity.getData();
                    tv_doctor_meal_count.setText(Constant.getNum(doctorMealCount.getConsult()));
                    tv_disease_meal_count.setText(Constant.getNum(doctorMealCount.getChronic()));
                    tv_basics_meal_count.setText(Constant.getNum(doctorMealCount.getBasic()));
                } else {
                    ToastUtils.showToast(activity, userMealCountEntity.getMessage());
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
     * Sends diseaseType "1" as a JSON body instead of form fields, and caches the result for
     * showDiseaseListDialog.
     */
    private void getDiseaseList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("diseaseType", "1");
        String json = JSONParser.parseJson(map);
        NetWorkUtil.getNetWorkUtil().requestFormJson(activity, "", "http://203.0.113.1:9012/app/common/side/getDiseaseListNotPageHelper", json, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                DiseaseListEntity diseaseListEntity = JSONParser.fromJson(result, DiseaseListEntity.class);
                if (diseaseListEntity.getCode().equals("10000")) {
                    // Clearing first means a repeated load replaces the cache instead of adding
                    // duplicate diseases.
                    diseaseLists.clear();
                    diseaseLists.addAll(diseaseListEntity.getData());
                } else {
                    ToastUtils.showToast(activity, diseaseListEntity.getMessage());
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
     * Builds the count query from the current filter fields plus the user id. For example,
     * userType "1" sends shopId to the chain-shop endpoint, and "2" sends it to the physical-shop
     * endpoint.
     */
    @Override
    public void initData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userInfo.getId());
        map.put("sex", sex);
        map.put("minAge", minAge);
        map.put("maxAge", maxAge);
        map.put("diseaseId", diseaseId);
        // If userType is none of "0", "1" or "2", the url stays empty and no shopId is added.
        String url = "";
        if(userType.equals("0")){
            map.put("shopId",shopId);
            url = "http://203.0.113.1:9012/app/virtualShop/side/userCountToManagement";
        }else if(userType.equals("1")){
            map.put("shopId",shopId);
            url = "http://203.0.113.1:9012/app/chainShop/side/userCountToManagement";
        } else if(userType.equals("2")){
            map.put("shopId",shopId);
            url = "http://203.0.113.1:9012/app/physicalShop/side/userCountToManagement";
        }
        NetWorkUtil.getNetWorkUtil().requestForm(activity, url, map, new NetWorkUtil.OnSuccessListener() {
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
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Builds a new popup on every tap, anchored to the age row with a 2dp offset. A pick stores
     * both bounds, shows the band's name and re-queries the count.
     */
    private void showAgeListDialog() {
        ageListPopup = ShowAgeListPopup.create(activity);
        ageListPopup.showAtAnchorView(ll_age, 2, 0, DisplayUtil.dip2px(activity, 2), 0);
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

    /**
     * Same pattern as the age filter: a pick stores the sex value, shows its label and refreshes
     * the count.
     */
    private void showSexListDialog() {
        sexListPopup = ShowSexListPopup.create(activity);
        sexListPopup.showAtAnchorView(ll_sex, 2, 0, DisplayUtil.dip2px(activity, 2), 0);
        sexListPopup.setOnClickListener(new ShowSexListPopup.OnClickListener() {
            @Override
            public void onItemClick(SexList sexList) {
                sex = sexList.getSex();
                tv_sex.setText(sexList.getName());
                initData();
            }
        });
    }

    /**
     * Rebuilds the entries on every open: an entry labeled 全部 with an empty id first, then one per
     * cached disease in server order. Three diseases give four rows.
     */
    private void showDiseaseListDialog() {
        compleEntityList.clear();
        // With no cached diseases, the user gets a toast and no popup.
        if (diseaseLists != null & diseaseLists.size() > 0) {
            compleEntityList.add(new CompleEntity("全部", ""));
            for (int i = 0; i < diseaseLists.size(); i++) {
                CompleEntity completionEntity = new CompleEntity(diseaseLists.get(i).getDiseaseName(), diseaseLists.get(i).getId());
                compleEntityList.add(completionEntity);
            }
            diseasePopup = ComplexPopup.create(activity, compleEntityList);
            diseasePopup.showAtAnchorView(ll_disease, 2, 0, DisplayUtil.dip2px(activity, -2), 0);
            diseasePopup.setOnClickListener(new ComplexPopup.OnClickListener() {
                @Override
                public void onItemClick(CompleEntity completionEntity) {
                    // Picking the first entry sets diseaseId back to "", which drops the disease
                    // filter on the next query.
                    diseaseId = completionEntity.getId();
                    tv_disease.setText(completionEntity.getName());
                    initData();
                }
            });
        } else {
            ToastUtils.showToast(activity, "疾病数据异常");
        }
    }

    @Override
    public void onClick(View v) {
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
     * Branches on the logged-in user's type. "0", or the other label in that case, opens the city
     * chooser first. "1" goes straight to the shop list. Any other type does nothing.
     */
    private void sortTypeDialog() {
        switch (userInfo.getUserType()) {
            case "省级管理端":
            case "0":
                showProvinceSortDialog();
                break;
            case "1":
                getCompanyList();
                break;
            default:
                break;
        }
    }

    private void showProvinceSortDialog() {
        getCityList();
    }

    /**
     * Asks for the cities under the user's own shop and opens the city popup only when the request
     * succeeds.
     */
    private void getCityList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("shopId", userInfo.getShopId());
        NetWorkUtil.getNetWorkUtil().requestForm(AreaCustomerTypeActivity.this, "http://203.0.113.1:9012/app/virtualShop/side/getConditionCity", params, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(String result) {
                CityListByCompanyEntity cityListByCompanyEntity = JSONParser.fromJson(result, CityListByCompanyEntity.class);
                if (cityListByCompanyEntity.getCode().equals("10000")) {
                    showCityListDialog(cityListByCompanyEntity.getData());
                } else {
                    ToastUtils.showToast(AreaCustomerTypeActivity.this, cityListByCompanyEntity.getMessage());
                }

            }
        });

    }

    private void showCityListDialog(List<CityListByCompany> list) {
        showCityListPopup = ShowCityListPopup.create(activity);
        showCityListPopup.setCityListByCompanies(list);
        showCityListPopup.showAtAnchorView(tv_sort, 2, 0, DisplayUtil.dip2px(activity, -2), 0);
        showCityListPopup.setOnClickListener(new ShowCityListPopup.OnClickListener() {
            @Override
            public void onItemClick(CityListByCompany cityListByCompany) {
                // cityId stays set after this, so later shop-list requests from this screen keep
                // the same city filter.
                cityId = cityListByCompany.getId();
                getCompanyList();
            }
        });

    }

    /**
     * Builds one list for the shop popup: directly managed physical shops, then the server's
     * virtual shops.
     */
    private void getCompanyList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("shopId", userInfo.getShopId());
        // The city filter is sent as dictionariesId only once a city has been chosen.
        if (!TextUtils.isEmpty(cityId)) {
            params.put("dictionariesId", cityId);
        }
        NetWorkUtil.getNetWorkUtil().requestForm(AreaCustomerTypeActivity.this, "http://203.0.113.1:9012/app/virtualShop/side/getNeedChild", params, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(String result) {
                CompanyListEntity companyListEntity = JSONParser.fromJson(result, CompanyListEntity.class);
                if (companyListEntity.getCode().equals("10000")) {
                    if(companyListEntity != null && companyListEntity.getData() != null){
                        // Directly managed physical shops come first, followed by the virtual shops
                        List<AgencyShopList> agencyShopLists = new ArrayList<>();
                        // Each direct physical shop is wrapped in an AgencyShopList marked direct.
                        // The virtual shops already come in that type. Two direct and three
                        // virtual shops give five rows, with the two direct ones first.
                        for (int i = 0; i < companyListEntity.getData().getPhysicalShopDirect().size(); i++) {
                            AgencyShopList agencyShopList = new AgencyShopList();
                            agencyShopList.setVirtualShop(companyListEntity.getData().getPhysicalShopDirect().get(i));
                            agencyShopList.setDirect(true);
                            agencyShopLists.add(agencyShopList);
                        }
                        List<AgencyShopList> list = new ArrayList<>();
                        list.addAll(agencyShopLists);
                        list.addAll(companyListEntity.getData().getVirtualShopList());
                        showCompanyListDialog(list);
                    }
                } else {
                    ToastUtils.showToast(AreaCustomerTypeActivity.this, companyListEntity.getMessage());
                }

            }
        });

    }

    /**
     * A direct shop opens a nested screen with type "2", titled with the shop name. Any other shop
     * opens type "1", titled with its name and its count from
     * Constant.getCompanyNameAndSubbranchCount.
     */
    private void showCompanyListDialog(List<AgencyShopList> list) {
        CompanyListPopu companyListPopu = CompanyListPopu.create(activity,cityId);
        companyListPopu.setCompanyLists(list);
        companyListPopu.showAtAnchorView(tv_sort, 2, 0, DisplayUtil.dip2px(activity, 2), 0);
        companyListPopu.setOnClickListener(new CompanyListPopu.OnClickListener() {
            @Override
            public void onItemClick(AgencyShopList agencyShopList) {
                if(agencyShopList.isDirect()){
                    AreaCustomerTypeActivity.goCustomerTypeActivityForTitle(activity,agencyShopList.getVirtualShop().getShopName(),agencyShopList.getVirtualShop().getId(), "2");
                }else {
                    AreaCustomerTypeActivity.goCustomerTypeActivityForTitle(activity, Constant.getCompanyNameAndSubbranchCount(agencyShopList.getVirtualShop().getShopName(),String.valueOf(agencyShopList.getCount())),agencyShopList.getVirtualShop().getId(), "1");
                }
            }
        });
    }
}
