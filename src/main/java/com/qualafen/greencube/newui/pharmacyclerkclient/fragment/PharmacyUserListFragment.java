/*
 * Shows the customers of the logged-in user's shop as a list. The list can be filtered by age,
 * sex, disease and name, and tapping a row opens a chat. onCreateView binds the views, then
 * initData requests the list and getDiseaseList caches the disease options that the disease popup
 * needs. A swipe refresh, a popup choice or a keystroke in the search box stores a filter field
 * and calls initData again. initData sends every filter field together and replaces the shared
 * list that the adapter draws.
 */
package com.qualafen.greencube.newui.pharmacyclerkclient.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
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
import com.qualafen.greencube.entity.UserList;
import com.qualafen.greencube.entity.UserListEntity;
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
 * Acts as its own click listener for the three filter bars; onClick routes each one to its popup.
 */
public class PharmacyUserListFragment extends BaseFragment implements View.OnClickListener {

    private View view;
    private SwipeRefreshLayout srl_data;
    private RecyclerView rv_list;
    private LinearLayout ll_age, ll_disease, ll_sex;
    private TextView tv_age, tv_disease, tv_sex, tv_base_title;
    private EditText et_search;
    private UserListAdapter adapter;
    /**
     * The adapter is built on this same instance, so initData refills it in place and then calls
     * notifyDataSetChanged. The row click handler also indexes into it by position.
     */
    private List<UserList> list = new ArrayList<UserList>();
    private ShowSexListPopup sexListPopup;
    private ShowAgeListPopup ageListPopup;
    private ComplexPopup diseasePopup;
    /**
     * Rebuilt from diseaseLists each time the disease popup opens, with one extra entry placed
     * first.
     */
    private List<CompleEntity> compleEntityList = new ArrayList<CompleEntity>();//疾病数据
    /**
     * Filled only by a successful getDiseaseList response and empty until then, which the disease
     * popup checks before opening.
     */
    private List<DiseaseList> diseaseLists = new ArrayList<DiseaseList>();

    /**
     * The filter fields start empty and go into every list request as they stand, so filters set
     * earlier stay in force when another one changes.
     */
    private String diseaseId = "";//疾病id
    private String maxAge = "";//最大年龄
    private String minAge = "";//最小年龄
    private String sex = "";//性别
    private String userName = "";//名字

    /**
     * Nothing in this class changes pageNum or pageSize. Each request therefore asks for page 1
     * with up to 1000 users, and the result replaces the list instead of being appended.
     */
    private int pageSize = 1000;
    private int pageNum = 1;//当前页

    private UserInfo userInfo;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_user_list, container, false);
        // initView must run before initData, because initData reads userInfo.getShopId() and its
        // success path uses the adapter, and initView sets both.
        initView();
        initData();
        // The disease options are fetched only here, once per view creation.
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

        srl_data = view.findViewById(R.id.srl_data);
        rv_list = view.findViewById(R.id.rv_list);
        ll_age = view.findViewById(R.id.ll_age);
        ll_disease = view.findViewById(R.id.ll_disease);
        ll_sex = view.findViewById(R.id.ll_sex);
        tv_age = view.findViewById(R.id.tv_age);
        tv_disease = view.findViewById(R.id.tv_disease);
        tv_sex = view.findViewById(R.id.tv_sex);
        et_search = view.findViewById(R.id.et_search);
        tv_base_title = view.findViewById(R.id.tv_base_title);

        adapter = new UserListAdapter(list);
        rv_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_list.setAdapter(adapter);

        userInfo = LoginApi.getInstance().getUserInfo();

        srl_data.setColorSchemeResources(R.color.colorMain);
        // Reruns the query with the current filters. The spinner is switched off in the request's
        // onFinish.
        srl_data.setOnRefreshListener(() -> {
            initData();
        });

        ll_sex.setOnClickListener(this);
        ll_disease.setOnClickListener(this);
        ll_age.setOnClickListener(this);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Stores the whole current text and reloads at once, so typing two characters
                // sends two requests.
                userName = charSequence.toString();
                initData();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        userInfo = LoginApi.getInstance().getUserInfo();
        // The page title is chosen from the logged-in user's type.
        tv_base_title.setText(Constant.getPageTitleByLoginType(userInfo.getUserType()));

        adapter.setOnItemClickListener((adapter, view, position) -> {
            // position indexes the shared list that the adapter shows, so the tapped row and the
            // chat target match.
            UserList item = list.get(position);
            CommonProxyImpl.getCommonProxy().goChatActivity(activity, "0", item.getHuanXin(), item.getUserName(),
                    userInfo.getId(), item.getUserPicture(), "", item.getShopIds(), item.getUserId());
        });
    }

    /**
     * Posts diseaseType as a JSON body, unlike initData, which sends a form map. When the response
     * code matches, it replaces diseaseLists; otherwise it toasts the server message. Nothing is
     * shown on screen on success.
     */
    private void getDiseaseList() {
        String url = "http://203.0.113.10:9012/app/common/side/getDiseaseListNotPageHelper";
        HashMap<String, String> data = new HashMap<>();

        data.put("diseaseType", "1");

        String s = JSONParser.parseJson(data);

        NetWorkUtil.getNetWorkUtil().requestFormJson(activity, "", url, s, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String json) {
                DiseaseListEntity diseaseListEntity = JSONParser.fromJson(json, DiseaseListEntity.class);
                if (diseaseListEntity.getCode().equals("10000")) {
                    // Clearing first keeps a repeated load from duplicating entries.
                    diseaseLists.clear();
                    diseaseLists.addAll(diseaseListEntity.getData());
                } else {
                    ToastUtils.showToast(activity, diseaseListEntity.getMessage());
                }

            }

            @Override
            public void onFinish() {

            }
        });

    }

    @Override
    public void initData() {

        // Builds the request from the shop id and the current filter and paging fields.
        String url = "http://203.0.113.10:9012/app/physicalShop/side/getAddressBookToShop";
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("shopId", userInfo.getShopId());
        data.put("diseaseId", diseaseId);
        data.put("sex", sex);
        data.put("userName", userName);
        data.put("minAge", minAge);
        data.put("maxAge", maxAge);
        data.put("page", pageNum + "");
        data.put("size", pageSize + "");

        NetWorkUtil.getNetWorkUtil().requestForm(activity, url, data, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String json) {
                UserListEntity userListEntity = JSONParser.fromJson(json, UserListEntity.class);
                // Only a matching response code replaces the rows; any other code leaves the old
                // rows and toasts the message.
                if (userListEntity.getCode().equals("10000")) {
                    list.clear();
                    list.addAll(userListEntity.getData());
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(activity, userListEntity.getMessage());
                }
            }

            @Override
            public void onFinish() {
                // Runs after either branch, so the refresh spinner stops after filter and search
                // reloads as well as swipes.
                srl_data.setRefreshing(false);
            }
        });

    }

    /**
     * Binds each UserList into item_user_list, showing the avatar, the name and two groups of tag
     * chips.
     */
    private class UserListAdapter extends BaseQuickAdapter<UserList, BaseViewHolder> {

        public UserListAdapter(@Nullable List<UserList> data) {
            super(R.layout.item_user_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserList item) {

            FlowGroupView rcl_disease = helper.getView(R.id.rcl_disease);
            FlowGroupView rcl_meal = helper.getView(R.id.rcl_meal);
            ImageView iv_user_pic = helper.getView(R.id.iv_user_pic);

            // The stored picture path is appended to the image host. A failed load shows the
            // touxiang drawable.
            Glide.with(activity).load("http://images.example/" + item.getUserPicture())
                    .error(R.drawable.touxiang)
                    .into(iv_user_pic);

            helper.setText(R.id.tv_user_name, item.getUserName());

            // The avatar has its own listener and opens the user's detail page, while a tap
            // elsewhere on the row opens the chat.
            iv_user_pic.setOnClickListener(view -> {
                UserDetailActivity.goUserDetailActivity(activity, item.getUserId());
            });

            // View holders are recycled, so old chips must be removed or they would pile up across
            // rows.
            rcl_disease.removeAllViews();
            // A null or empty disease list hides the whole group instead of leaving a blank gap.
            if (item.getUserDiseases() != null && item.getUserDiseases().size() > 0) {
                for (int i = 0; i < item.getUserDiseases().size(); i++) {
                    addDiseaseTextView(item.getUserDiseases().get(i).getDiseaseName(), rcl_disease);
                }
                rcl_disease.setVisibility(View.VISIBLE);
            } else {
                rcl_disease.setVisibility(View.GONE);
            }

            // Same clear-then-fill rule as the disease group, for meal names.
            rcl_meal.removeAllViews();
            if (item.getUserMeals() != null && item.getUserMeals().size() > 0) {
                for (int i = 0; i < item.getUserMeals().size(); i++) {
                    addMealTextView(item.getUserMeals().get(i).getMealName(), rcl_meal);
                }
                rcl_meal.setVisibility(View.VISIBLE);
            } else {
                rcl_meal.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Each chip wraps its text with a 10dp right and 6dp bottom margin and 16dp by 2dp padding. It
     * uses 12sp text in the main colour on the disease background.
     */
    private void addDiseaseTextView(String content, FlowGroupView rcl_disease) {
        TextView textView = new TextView(activity);
        ViewGroup.MarginLayoutParams linearParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearParams.setMargins(0, 0, DensityUtil.dip2px(activity, 10), DensityUtil.dip2px(activity, 6));
        textView.setPadding(DensityUtil.dip2px(activity, 16), DensityUtil.dip2px(activity, 2), DensityUtil.dip2px(activity, 16), DensityUtil.dip2px(activity, 2));
        textView.setLayoutParams(linearParams);
        textView.setBackgroundResource(R.drawable.shape_disease);
        textView.setText(content);
        textView.setTextColor(activity.getResources().getColor(R.color.colorMain));
        textView.setTextSize(12);
        rcl_disease.addView(textView);
    }

    /**
     * Same chip layout as addDiseaseTextView, but with the meal background and colour. The
     * parameter named rcl_disease receives the meal group.
     */
    private void addMealTextView(String content, FlowGroupView rcl_disease) {
        TextView textView = new TextView(activity);
        ViewGroup.MarginLayoutParams linearParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearParams.setMargins(0, 0, DensityUtil.dip2px(activity, 10), DensityUtil.dip2px(activity, 6));
        textView.setPadding(DensityUtil.dip2px(activity, 16), DensityUtil.dip2px(activity, 2), DensityUtil.dip2px(activity, 16), DensityUtil.dip2px(activity, 2));
        textView.setLayoutParams(linearParams);
        textView.setBackgroundResource(R.drawable.shape_meal);
        textView.setText(content);
        textView.setTextColor(activity.getResources().getColor(R.color.colorMeal));
        textView.setTextSize(12);
        rcl_disease.addView(textView);
    }

    @Override
    public void onClick(View view) {
        // Ids other than the three filter bars fall through and do nothing.
        switch (view.getId()) {
            case R.id.ll_sex:
                showSexListDialog();
                break;
            case R.id.ll_disease:
                showDiseaseListDialog();
                break;
            case R.id.ll_age:
                showAgeListDialog();
                break;
        }
    }

    /**
     * Description:显示年龄列表弹窗
     */
    private void showAgeListDialog() {
        // A new popup is created on every tap and anchored to the age bar.
        ageListPopup = ShowAgeListPopup.create(getActivity());
        ageListPopup.showAtAnchorView(ll_age, 2, 0, DisplayUtil.dip2px(activity, 2), 0);
        // One choice sets both age bounds and the label, then reloads with the other filters
        // unchanged.
        ageListPopup.setOnClickListener(list -> {
            minAge = list.getMinAge();
            maxAge = list.getMaxAge();
            tv_age.setText(list.getName());
            initData();
        });
    }

    /**
     * Description:显示性别列表弹窗
     */
    private void showSexListDialog() {
        sexListPopup = ShowSexListPopup.create(getActivity());
        sexListPopup.showAtAnchorView(ll_sex, 2, 0, DisplayUtil.dip2px(activity, 2), 0);
        // Stores the chosen sex value and its label, then reloads.
        sexListPopup.setOnClickListener(list -> {
            sex = list.getSex();
            tv_sex.setText(list.getName());
            initData();
        });
    }

    /**
     * Description:显示疾病列表弹窗
     */
    private void showDiseaseListDialog() {
        // Cleared first so that reopening the popup does not add the entries twice.
        compleEntityList.clear();
        if (diseaseLists != null & diseaseLists.size() > 0) {
            // This "全部" entry carries an empty id. Choosing it copies that empty id into
            // diseaseId, which is the same as the starting value.
            CompleEntity all = new CompleEntity("全部", "");
            compleEntityList.add(all);
            for (int i = 0; i < diseaseLists.size(); i++) {
                // Disease ids are converted to strings for the entry, and the selection copies
                // that string into diseaseId.
                CompleEntity completeEntity = new CompleEntity(diseaseLists.get(i).getDiseaseName(), String.valueOf(diseaseLists.get(i).getId()));
                compleEntityList.add(completeEntity);
            }

            diseasePopup = ComplexPopup.create(getActivity(), compleEntityList);
            diseasePopup.showAtAnchorView(ll_disease, 2, 0, DisplayUtil.dip2px(activity, -2), 0);

            diseasePopup.setOnClickListener(list -> {
                // The chosen entry's id becomes the disease filter, and its name replaces the
                // label.
                diseaseId = list.getId();
                tv_disease.setText(list.getName());
                initData();
            });
        } else {
            // Shown whenever diseaseLists is empty: before getDiseaseList has succeeded, after it
            // failed, or when it returned no diseases.
            ToastUtils.showToast(activity, "疾病数据异常");
        }

    }
}
