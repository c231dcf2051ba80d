/*
 * Shows the signed-in doctor or shop a list of the users they serve, loaded from the server with
 * filters, and opens a chat or a user detail page from that list. onCreate reads the intent extras
 * and today's time, then initView wires up the list, pull-to-refresh and item taps before initData
 * runs. initData posts the filter fields as one JSON body and, on success, refills in place the
 * list that the adapter shares. Pull-to-refresh calls initData again with the same field values.
 * The adapter builds each row and fills two flow layouts with disease tags and meal tags.
 */
package com.qualafen.greencube.newui.commui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.greencube.entity.DiseaseList;
import com.qualafen.greencube.entity.DiseaseListEntity;
import com.qualafen.greencube.entity.UserList;
import com.qualafen.greencube.entity.UserListEntity;
import com.qualafen.medicinestore.R;
import com.free.commonlibrary.base.BaseActivity;
import com.free.commonlibrary.dialog.ComplexPopup;
import com.free.commonlibrary.dialog.ShowAgeListPopup;
import com.free.commonlibrary.dialog.ShowSexListPopup;
import com.free.commonlibrary.entity.CompleEntity;
import com.free.commonlibrary.entity.UserInfo;
import com.free.commonlibrary.proxy.CommonProxyImpl;
import com.free.commonlibrary.utils.DateUtils;
import com.free.commonlibrary.utils.JSONParser;
import com.free.commonlibrary.utils.LoginApi;
import com.free.commonlibrary.utils.NetWorkUtil;
import com.free.commonlibrary.utils.ToastUtils;
import com.free.commonlibrary.view.FlowGroupView;
import com.hyphenate.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 医生服务列表，医生可以查看到和它聊天的好友列表
 **/
public class DectorServiceListActivity extends BaseActivity implements View.OnClickListener {

    private TextView base_common_title;
    private View view;
    private LinearLayout ll_age;
    /**
     * Read from the "totalOrAdd" extra with a default of 0; only when it is 0 does initData send
     * the start and end time bounds.
     */
    private int totalOrAdd;
    private ComplexPopup diseasePopup;
    private List<CompleEntity> compleEntityList = new ArrayList<>();
    /**
     * Filled by getDiseaseList, and only when the server answers with code "10000".
     */
    private List<DiseaseList> diseaseLists = new ArrayList<>();
    private ShowAgeListPopup ageListPopup; // 展示年龄列表的popup框
    private LinearLayout ll_disease;
    private ShowSexListPopup sexListPopup;    // 选择性别的popup
    private LinearLayout ll_sex;
    private TextView tv_disease; // 疾病名称控件
    private TextView tv_age; // 年龄控件
    private TextView tv_sex; // 性别控件
    private EditText et_search; // 搜索输入框
    private SwipeRefreshLayout srl_data;
    private RecyclerView rv_list;
    private UserListAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so initData clears and refills it in place
     * rather than replacing it. The row click handler also indexes this list by position.
     */
    private List<UserList> list = new ArrayList<>();
    private UserInfo userInfo;
    /**
     * The filter values start as empty strings and are put into the request map exactly as they
     * are on every call.
     */
    private String diseaseId = "";
    private String maxAge = "";
    private String minAge = "";
    private String sex = "";
    private String userName = "";
    /**
     * Each request asks for page 1 with up to 1000 rows, and the result replaces the whole list;
     * no further pages are requested.
     */
    private int pageSize = 1000;
    private int pageNum = 1;
    private String serviceTypeCount;
    /**
     * Both are set from DateUtils.getCurrentTime in onCreate, so without other changes the query
     * covers a single day.
     */
    private String startTime,endTime;
    private String mealType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dector_service_list);
        // goDectorServiceActivity puts the same string into both "serviceTypeCount" and
        // "mealType", so the title and the meal filter match for screens opened through it.
        serviceTypeCount = getIntent().getStringExtra("serviceTypeCount");
        mealType = getIntent().getStringExtra("mealType");
        totalOrAdd = getIntent().getIntExtra("totalOrAdd",0);
        startTime = DateUtils.getCurrentTime();
        endTime = DateUtils.getCurrentTime();
        // initView must run first, because initData reads userInfo and relies on the adapter and
        // refresh view that initView sets up.
        initView();
        initData();
    }

    @Override
    public void initView() {
        srl_data = (SwipeRefreshLayout) findViewById(R.id.srl_data);
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        ll_age = (LinearLayout) findViewById(R.id.ll_age);
        ll_disease = (LinearLayout) findViewById(R.id.ll_disease);
        tv_age = (TextView) findViewById(R.id.tv_age);
        tv_disease = (TextView) findViewById(R.id.tv_disease);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        et_search = (EditText) findViewById(R.id.et_search);
        base_common_title = (TextView) findViewById(R.id.base_common_title);
        adapter = new UserListAdapter(list);
        rv_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_list.setAdapter(adapter);
        userInfo = LoginApi.getInstance().getUserInfo();

        srl_data.setColorSchemeResources(R.color.colorMain);
        // A pull re-runs the same query; the spinner is turned off in the request's onFinish.
        srl_data.setOnRefreshListener(() -> initData());

        userInfo = LoginApi.getInstance().getUserInfo();
        base_common_title.setText(serviceTypeCount);
        // The tapped row's chat id, name, picture, shop ids and user id are passed together with
        // the signed-in user's id to open the chat screen.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            UserList userList = list.get(position);
            // 获取用户的信息，跳转聊天界面
            CommonProxyImpl.getCommonProxy().goChatActivity(activity, "0",
                    userList.getHuanXin(), userList.getUserName(), userInfo.getId(), userList.getUserPicture(), "",userList.getShopIds(), userList.getUserId());
        });
    }

    @Override
    public void initData() {
        HashMap<String, String> formMap = new HashMap<>();
        formMap.put("diseaseId", diseaseId);
        formMap.put("sex", sex);
        formMap.put("userName", userName);
        formMap.put("minAge", minAge);
        formMap.put("maxAge", maxAge);
        formMap.put("mealType", mealType);
        // For any other totalOrAdd value no time keys are sent, so the request carries no date
        // range.
        if (totalOrAdd == 0){
            // The suffixes stretch the two values to the first and last second of the day, e.g.
            // startTime "D" becomes "D 00:00:00" and endTime "D" becomes "D 23:59:59".
            formMap.put("startTime", startTime + " 00:00:00");
            formMap.put("endTime", endTime + " 23:59:59");
        }

        // The map holds only strings, so the numbers are sent as text, e.g. size "1000" and page
        // "1".
        formMap.put("size", pageSize + "");
        formMap.put("page", pageNum + "");

        String url = "";
        // 用户类型 "3" 为医生
        if (userInfo.getUserType().equals("3")) {
            url = "http://203.0.113.10:9012/app/doctor/side/getAddressBookToDoctor";
            formMap.put("doctorUserId", userInfo.getId());
        } else {
            url = "http://203.0.113.10:9012/app/physicalShop/side/getAddressBookToShop";
            formMap.put("shopId", userInfo.getShopId());
        }
        // The whole map, including empty filter values, is turned into one JSON body and sent
        // through requestFormJson.
        String resultJson = JSONParser.parseJson(formMap);
        NetWorkUtil.getNetWorkUtil().requestFormJson(activity, "", url, resultJson, new NetWorkUtil.OnSuccessListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String json) {
                UserListEntity entity = JSONParser.fromJson(json, UserListEntity.class);
                // Only code "10000" counts as success; any other code shows the server's message
                // and leaves the current rows as they are.
                if (entity.getCode().equals("10000")) {
                    list.clear();
                    list.addAll(entity.getData());
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(activity, entity.getMessage());
                }
            }

            @Override
            public void onFinish() {
                // Runs once the request finishes, so the refresh spinner stops whether or not rows
                // were replaced.
                srl_data.setRefreshing(false);
            }
        });

    }

    @Override
    public void onClick(View v) {
        view.getId();
    }

    /**
     * 获取列表数据的adapter
     */
    private class UserListAdapter extends BaseQuickAdapter<UserList, BaseViewHolder> {

        public UserListAdapter(@Nullable List<UserList> data) {
            // Every row uses the item_user_list layout.
            super(R.layout.item_user_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserList item) {

            // Rows are recycled, so each flow layout is emptied before tags are added; otherwise
            // tags from an earlier user would pile up.
            FlowGroupView flowgroup_disease = (FlowGroupView) helper.getView(R.id.rcl_disease);
            FlowGroupView flowgroup_meal = (FlowGroupView) helper.getView(R.id.rcl_meal);
            ImageView iv_userPic = helper.getView(R.id.iv_user_pic);
            // The image URL is a fixed host prefix followed by the user's picture path; the
            // touxiang drawable is shown if loading fails.
            Glide.with(activity).load("http://image.sample.example/" + item.getUserPicture())
                    .error(R.drawable.touxiang).into(iv_userPic);
            helper.setText(R.id.tv_user_name, item.getUserName());
            // Tapping the avatar opens that user's detail page, while tapping the row itself opens
            // the chat.
            iv_userPic.setOnClickListener(v1 -> {
                UserDetailActivity.goUserDetailActivity(activity,item.getUserId());
            });
            flowgroup_disease.removeAllViews();
            // A null or empty disease list hides the layout with GONE, so the empty layout takes
            // up no space in the row.
            if (item.getUserDiseases() != null && item.getUserDiseases().size() > 0){
                for (int i=0; i < item.getUserDiseases().size(); i++){
                    addDiseaseTextView(item.getUserDiseases().get(i).getDiseaseName(),flowgroup_disease);
                }
                flowgroup_disease.setVisibility(View.VISIBLE);
            }else{
                flowgroup_disease.setVisibility(View.GONE);
            }

            flowgroup_meal.removeAllViews();
            // The meal tags follow the same rule as the disease tags: a null or empty list hides
            // the layout.
            if (item.getUserMeals() != null && item.getUserMeals().size() > 0){
                for (int i=0 ; i < item.getUserMeals().size(); i++){
                    addMealTextView(item.getUserMeals().get(i).getMealName(),flowgroup_meal);
                }
                flowgroup_meal.setVisibility(View.VISIBLE);
            }else{
                flowgroup_meal.setVisibility(View.GONE);
            }
        }
    }

    /**
     * No "totalOrAdd" extra is set here, so the screen reads 0 and applies today's time range.
     */
    public static void goDectorServiceActivity(Context context, String serviceType){
        Intent intent = new Intent(context, DectorServiceListActivity.class);
        intent.putExtra("serviceTypeCount", serviceType);
        intent.putExtra("mealType", serviceType);
        context.startActivity(intent);
    }

    /**
     * 获取疾病列表
     */
    private void getDiseaseList() {
        // The form map is empty, so this request sends no parameters.
        HashMap<String, String> formMap = new HashMap<>();
        NetWorkUtil.getNetWorkUtil().requestForm(getApplicationContext(), "http://203.0.113.10:9012/app/common/side/getDiseaseListNotPageHelper",
                formMap, new NetWorkUtil.OnSuccessListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String json) {
                        DiseaseListEntity entity = JSONParser.fromJson(json, DiseaseListEntity.class);
                        if (entity.getCode().equals("10000")) {
                            // On success the stored diseases are replaced, not appended to, so
                            // repeat calls do not create duplicates.
                            diseaseLists.clear();
                            diseaseLists.addAll(entity.getData());
                        } else
                            ToastUtils.showToast(activity, entity.getMessage());
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * 将疾病名称动态添加到流式布局中
     */
    private void addDiseaseTextView(String diseaseName, FlowGroupView flowgroup_disease) {
        // Each tag is a new TextView sized to its text. The right margin of 10 and bottom margin
        // of 6 keep tags apart when the flow layout wraps them.
        TextView textView = new TextView(activity);
        ViewGroup.MarginLayoutParams ll = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT
                , ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        ll.setMargins(0, 0, DensityUtil.dip2px(activity, 10), DensityUtil.dip2px(activity, 6));
        // The padding is 16 on the left and right and 2 on the top and bottom; all four values,
        // like the margins above, pass through DensityUtil.dip2px.
        textView.setPadding(DensityUtil.dip2px(activity, 16), DensityUtil.dip2px(activity, 2), DensityUtil.dip2px(activity, 16), DensityUtil.dip2px(activity, 2));
        textView.setLayoutParams(ll);
        textView.setBackgroundResource(R.drawable.shape_disease);
        textView.setText(diseaseName);
        textView.setTextColor(activity.getResources().getColor(R.color.colorMain));
        textView.setTextSize(12);
        flowgroup_disease.addView(textView);
    }

    /**
     * 将套餐名称动态添加到流式布局中
     */
    private void addMealTextView(String diseaseName, FlowGroupView flowgroup_disease) {
        // Builds the tag the same way as addDiseaseTextView but uses the shape_meal background and
        // the colorMeal text color; the diseaseName parameter holds the meal name here.
        TextView textView = new TextView(activity);
        ViewGroup.MarginLayoutParams ll = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT
                , ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        ll.setMargins(0, 0, DensityUtil.dip2px(activity, 10), DensityUtil.dip2px(activity, 6));
        textView.setPadding(DensityUtil.dip2px(activity, 16), DensityUtil.dip2px(activity, 2), DensityUtil.dip2px(activity, 16), DensityUtil.dip2px(activity, 2));
        textView.setLayoutParams(ll);
        textView.setBackgroundResource(R.drawable.shape_meal);
        textView.setText(diseaseName);
        textView.setTextColor(activity.getResources().getColor(R.color.colorMeal));
        textView.setTextSize(12);
        flowgroup_disease.addView(textView);
    }
}
