/*
 * Shows a searchable, filterable list of users for the logged-in account and opens a chat when a
 * row is tapped. onCreateView wires the views, then initData posts the current filters (name text,
 * age range, sex, disease id) as JSON and replaces the shared list behind the adapter.
 * getDiseaseList separately fills the disease options that the disease popup needs. Filter
 * choices, each keystroke in the search box and a swipe refresh all lead to initData, and a
 * request counter lets only the newest reply update the list. Each row shows its disease and meal
 * names as tag views built by two helper methods.
 */
package com.qualafen.greencube.newui.pharmacydoctorclient.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.greencube.entity.UserDiseases;
import com.qualafen.greencube.entity.UserList;
import com.qualafen.greencube.entity.UserListEntity;
import com.qualafen.greencube.entity.UserMeal;
import com.qualafen.greencube.newui.commui.UserDetailActivity;
import com.qualafen.medicinestore.R;
import com.free.commonlibrary.base.BaseFragment;
import com.free.commonlibrary.dialog.ComplexPopup;
import com.free.commonlibrary.dialog.ShowAgeListPopup;
import com.free.commonlibrary.dialog.ShowSexListPopup;
import com.free.commonlibrary.entity.CompleEntity;
import com.free.commonlibrary.entity.DiseaseList;
import com.free.commonlibrary.entity.DiseaseListEntity;
import com.free.commonlibrary.entity.UserInfo;
import com.free.commonlibrary.proxy.CommonProxyImpl;
import com.free.commonlibrary.utils.Constant;
import com.free.commonlibrary.utils.DisplayUtil;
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
 * Filter state lives in the string fields below, and initData leaves out any filter whose value is
 * null or empty.
 */
public class UserListFragment extends BaseFragment implements View.OnClickListener {
    private View view;
    private TextView tv_base_title;
    /**
     * Backs the adapter directly, so it is cleared and refilled in place; row click positions
     * index into this same list.
     */
    private List<UserList> list = new ArrayList<>();
    /**
     * Rebuilt on each disease popup open: index 0 is the all-entry with an empty id, then one
     * entry per disease.
     */
    private List<CompleEntity> compleEntityList = new ArrayList<>();
    /**
     * Filled by getDiseaseList and stays empty until that request returns the success code.
     */
    private List<DiseaseList> diseaseLists = new ArrayList<>();
    private EditText et_search;
    private UserListAdapter adapter;
    private SwipeRefreshLayout srl_data;
    private RecyclerView rv_list;
    private UserInfo userInfo;
    private LinearLayout ll_age;
    private LinearLayout ll_sex;
    private LinearLayout ll_disease;
    private TextView tv_age;
    private TextView tv_sex;
    private TextView tv_disease;
    private ShowAgeListPopup ageListPopup;
    private ShowSexListPopup sexListPopup;
    private ComplexPopup diseasePopup;
    /**
     * Strings from the age popup; initData sends them as a pair only when minAge is non-empty.
     */
    private String minAge,maxAge;
    private String diseaseId;
    private String sex;
    private String userName;
    /**
     * Every request asks for page 1 with up to this many rows, and each reply replaces the whole
     * list.
     */
    private int pageSize=1000;
    private int pageNum=1;
    private boolean IsFrist=true;
    /**
     * Incremented by each initData call; a reply is applied only if the value it captured still
     * equals this field.
     */
    private int requestSeq;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_user_list, container, false);//关联布局文件
        // initView must run first, because initData reads userInfo and uses the adapter and
        // refresh layout that it sets up.
        initView();
        initData();
        // Loads the disease options alongside the first list request; the disease popup shows a
        // toast instead of opening until they arrive.
        getDiseaseList();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void initView() {
        srl_data = (SwipeRefreshLayout) view.findViewById(R.id.srl_data);
        rv_list = (RecyclerView) view.findViewById(R.id.rv_list);
        ll_age = (LinearLayout) view.findViewById(R.id.ll_age);
        ll_disease = (LinearLayout) view.findViewById(R.id.ll_disease);
        ll_sex = (LinearLayout) view.findViewById(R.id.ll_sex);
        tv_age = (TextView) view.findViewById(R.id.tv_age);
        tv_disease = (TextView) view.findViewById(R.id.tv_disease);
        tv_sex = (TextView) view.findViewById(R.id.tv_sex);
        et_search = (EditText) view.findViewById(R.id.et_search);
        tv_base_title = (TextView) view.findViewById(R.id.tv_base_title);
        // The adapter holds the same list instance, so clear, addAll and notifyDataSetChanged in
        // initData refresh it.
        adapter = new UserListAdapter(list);
        rv_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_list.setAdapter(adapter);
        userInfo = LoginApi.getInstance().getUserInfo();

        srl_data.setColorSchemeResources(R.color.colorMain);
        // A pull-to-refresh reruns the query with the current filters; onFinish in initData hides
        // the spinner.
        srl_data.setOnRefreshListener(()-> initData());
        ll_sex.setOnClickListener(this);
        ll_disease.setOnClickListener(this);
        ll_age.setOnClickListener(this);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
                // Each keystroke stores the full text and sends a new request. Typing "ab" sends
                // seq 1 for "a" and seq 2 for "ab"; if the "a" reply comes back last it is
                // dropped, because requestSeq is already 2.
                userName=sequence.toString();
                initData();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        userInfo = LoginApi.getInstance().getUserInfo();
        tv_base_title.setText(Constant.getPageTitleByLoginType(userInfo.getUserType()));
        adapter.setOnItemClickListener((adapter, view, i) -> {
            // Position i indexes the shared list, which matches the adapter's data because both
            // are the same object.
            UserList userList=list.get(i);
            // Passes the tapped row's getHuanXin value, name, picture, shop ids and user id, along
            // with the logged-in user's id, to the chat screen.
            CommonProxyImpl.getCommonProxy().goChatActivity(activity,"0",
                    userList.getHuanXin(),userList.getUserName(),
                    userInfo.getId(),userList.getUserPicture(),
                    "",userList.getShopIds(),userList.getUserId());
        });
    }

    /**
     * Sends diseaseType "1" with no paging keys. On the success code it replaces diseaseLists; any
     * other code shows the server message as a toast.
     */
    private void getDiseaseList(){
        HashMap<String,String> map=new HashMap<>();
        map.put("diseaseType","1");
        String json= JSONParser.parseJson(map);
        NetWorkUtil.getNetWorkUtil().requestFormJson(activity, "", "http://203.0.113.10:9012/app/common/side/getDiseaseListNotPageHelper", json, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                DiseaseListEntity diseaseListEntity=JSONParser.fromJson(data,DiseaseListEntity.class);
                if(diseaseListEntity.getCode().equals("10000")){
                    diseaseLists.clear();
                    diseaseLists.addAll(diseaseListEntity.getData());
                }else{
                    ToastUtils.showToast(activity,diseaseListEntity.getMessage());
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void initData() {
        // Each optional key is added only when its field is non-empty, so setting a filter back to
        // an empty string removes it from the query.
        HashMap<String, String> map = new HashMap<>();
        map.put("doctorUserId",userInfo.getId());
        if(!TextUtils.isEmpty(diseaseId)){
            map.put("patientDiseaseIds",diseaseId);
        }
        if(!TextUtils.isEmpty(sex)){
            map.put("sex",sex);
        }
        if( !TextUtils.isEmpty(userName)){
            map.put("userName",userName);
        }
        if( !TextUtils.isEmpty(minAge)){
            // Both bounds are added together, and the check is made only on minAge.
            map.put("minAge",minAge);
            map.put("maxAge",maxAge);
        }
        String url;
        // Only userType "3" takes the first endpoint; every other type uses the shop endpoint and
        // also adds shopId.
        if(userInfo.getUserType().equals("3")){ //按照是药店端 还是 医生端加载不同的接口数据
            url= "http://203.0.113.10:9012/app/doctor/side/getAddressBookToDoctor";
        }else{
            url= "http://203.0.113.10:9012/app/physicalShop/side/getAddressBookToShop";
            map.put("shopId",userInfo.getShopId());
        }
        map.put("page",""+pageNum);
        map.put("size",""+pageSize);
        String json = JSONParser.parseJson(map);
        // Captured before sending so the callback can tell whether a newer call started in the
        // meantime.
        final int seq = ++requestSeq;
        NetWorkUtil.getNetWorkUtil().requestFormJson(activity, "", url, json, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                // Stale replies are ignored, so the list reflects the latest filters even when
                // replies return out of order.
                if (seq != requestSeq) {
                    return;
                }
                UserListEntity userListEntity = JSONParser.fromJson(data, UserListEntity.class);
                if (userListEntity.getCode().equals("10000")) {
                    // Replaced rather than appended, since every request asks for page 1.
                    list.clear();
                    list.addAll(userListEntity.getData());
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(activity, userListEntity.getMessage());
                }
            }

            @Override
            public void onFinish() {
                // Runs for stale replies too, so the refresh spinner stops when any request
                // finishes.
                srl_data.setRefreshing(false);
            }
        });
    }

    /**
     * Binds one user row from item_user_list: avatar, name, and flow containers of disease and
     * meal tags.
     */
    private class UserListAdapter extends BaseQuickAdapter<UserList, BaseViewHolder> {
        public UserListAdapter(@Nullable List<UserList> data) {
            super(R.layout.item_user_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserList item) {
            FlowGroupView rclDisease = helper.getView(R.id.rcl_disease);
            FlowGroupView rclMeal = helper.getView(R.id.rcl_meal);
            ImageView imageView = (ImageView)helper.getView(R.id.iv_user_pic);
            // Builds the avatar URL by prefixing getUserPicture with a fixed image host, and falls
            // back to the touxiang drawable if loading fails.
            Glide.with(activity).load("http://image.example/"+item.getUserPicture()).error(R.drawable.touxiang).into(imageView);
            helper.setText( R.id.tv_user_name,item.getUserName());
            // The avatar has its own listener that opens the user detail screen for this row's
            // user id.
            imageView.setOnClickListener(view -> {
                UserDetailActivity.goUserDetailActivity(activity,item.getUserId());
            });
            // Recycled holders keep their old child views, so the tags are cleared first; without
            // this a row would also show tags from earlier items.
            rclDisease.removeAllViews();
            // A null or empty disease list hides the container, so no blank gap is left in the
            // row.
            if(item.getUserDiseases()!=null&&item.getUserDiseases().size()>0){
                for (int i=0;i<item.getUserDiseases().size();i++){
                    UserDiseases userDiseases=item.getUserDiseases().get(i);
                    addDiseaseTextView(userDiseases.getDiseaseName(),rclDisease);
                }
                rclDisease.setVisibility(View.VISIBLE);
            }else{
                rclDisease.setVisibility(View.GONE);
            }
            // Cleared and shown or hidden by the same rules as the disease tags.
            rclMeal.removeAllViews();
            if(item.getUserMeals()!=null&&item.getUserMeals().size()>0){
                for (int i=0;i<item.getUserMeals().size();i++){
                    UserMeal userMeal=item.getUserMeals().get(i);
                    addMealTextView(userMeal.getMealName(),rclMeal);
                }
                rclMeal.setVisibility(View.VISIBLE);
            }else{
                rclMeal.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds one disease tag: 10dp right and 6dp bottom margin, 16dp horizontal and 2dp vertical
     * padding (each passed through dip2px), and 12sp text in colorMain on the shape_disease
     * background.
     */
    private void addDiseaseTextView(String name,FlowGroupView rclDisease){
        TextView textView=new TextView(activity);
        ViewGroup.MarginLayoutParams layoutParams=new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT,ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0,0,DensityUtil.dip2px(activity,10),DensityUtil.dip2px(activity,6));
        textView.setPadding(DensityUtil.dip2px(activity,16),DensityUtil.dip2px(activity,2),DensityUtil.dip2px(activity,16),DensityUtil.dip2px(activity,2));
        textView.setLayoutParams(layoutParams);
        textView.setBackgroundResource(R.drawable.shape_disease);
        textView.setText(name);
        textView.setTextColor(activity.getResources().getColor(R.color.colorMain));
        textView.setTextSize(12);
        rclDisease.addView(textView);
    }

    /**
     * Same layout as addDiseaseTextView but with the shape_meal background and colorMeal text;
     * despite the parameter name, it fills the meal container.
     */
    private void addMealTextView(String name,FlowGroupView rclDisease){
        TextView textView=new TextView(activity);
        ViewGroup.MarginLayoutParams layoutParams=new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT,ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0,0,DensityUtil.dip2px(activity,10),DensityUtil.dip2px(activity,6));
        textView.setPadding(DensityUtil.dip2px(activity,16),DensityUtil.dip2px(activity,2),DensityUtil.dip2px(activity,16),DensityUtil.dip2px(activity,2));
        textView.setLayoutParams(layoutParams);
        textView.setBackgroundResource(R.drawable.shape_meal);
        textView.setText(name);
        textView.setTextColor(activity.getResources().getColor(R.color.colorMeal));
        textView.setTextSize(12);
        rclDisease.addView(textView);
    }

    @Override
    public void onClick(View view) {
        // Routes the three filter bars to their popups; any other id does nothing.
        switch (view.getId()){
            case R.id.ll_age :
                showAgeListDialog();
                break;
            case R.id.ll_disease :
                showDiseaseListDialog();
                break;
            case R.id.ll_sex :
                showSexListDialog();
                break;
        }
    }

    /*!
    * Description: 年龄列表选择框
    */
    private void showAgeListDialog() {
        // A new popup is created on every open, and the field keeps only the latest one.
        ageListPopup = ShowAgeListPopup.create(getActivity());

        ageListPopup.showAtAnchorView(ll_age, 2, 0, DisplayUtil.dip2px(activity,2), 0);

        // 事件回调
        ageListPopup.setOnClickListener(ageList -> {
            // Stores the chosen range, updates the label, then refetches with all current filters.
            minAge=ageList.getMinAge();
            maxAge=ageList.getMaxAge();
            tv_age.setText(ageList.getName());
            initData();
        });
    }

    /*!
    * Description: 性别列表选择框
    */
    private void showSexListDialog() {
        sexListPopup = ShowSexListPopup.create(getActivity());
        sexListPopup.showAtAnchorView(ll_sex, 2, 0, DisplayUtil.dip2px(activity,2), 0);
        // 事件回调
        sexListPopup.setOnClickListener(sexList -> {
            // If the chosen entry's sex is empty, initData leaves the sex key out of the request.
            sex=sexList.getSex();
            tv_sex.setText(sexList.getName());
            initData();
        });
    }

    /*!
     * Description: 疾病类型弹窗
     */
    private void showDiseaseListDialog() {
        // Rebuilt from diseaseLists on every open, so options that load late appear on the next
        // tap.
        compleEntityList.clear();
        if (diseaseLists!=null & diseaseLists.size()>0){
            // This entry has an empty id, so choosing it makes diseaseId empty and initData omits
            // patientDiseaseIds; disease i from diseaseLists lands at position i+1.
            compleEntityList.add(new CompleEntity("全部", ""));
            for (int i=0;i<diseaseLists.size();i++){
                // The disease id is converted with String.valueOf to match the String diseaseId
                // field sent in the request.
                CompleEntity completeEntity=new CompleEntity(diseaseLists.get(i).getDiseaseName(),String.valueOf(diseaseLists.get(i).getId()));
                compleEntityList.add(completeEntity);
            }
            diseasePopup = ComplexPopup.create(getActivity(), compleEntityList);
            diseasePopup.showAtAnchorView(ll_disease, 2, 0, DisplayUtil.dip2px(activity,-2), 0);
            // 事件回调
            diseasePopup.setOnClickListener(completeEntity -> {
                diseaseId=completeEntity.getId();
                tv_disease.setText(completeEntity.getName());
                initData();
            });
        }else{
            // Shown when the disease options have not loaded or came back empty; no popup opens in
            // that case.
            ToastUtils.showToast(activity,"疾病数据异常");
        }
    }
}
