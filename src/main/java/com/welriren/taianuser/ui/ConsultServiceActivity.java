/*
 * Shows a patient's consultation screen: a header with the user's picture, name, signed meal plans
 * and diseases, and below it a list of doctors to chat with. initData sends two form requests. The
 * first, through getUserDetail, fills mealList and diseaseList. The second replaces
 * mConsultServiceEntitys and gives each doctor a last-message preview that query builds from the
 * local chat conversation. Tapping a doctor stores the doctor's chat identity through DBBiz and
 * opens the chat screen, and the tapped doctor's chat username is kept so that onResume can
 * refresh just that preview on return.
 */
package com.welriren.taianuser.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.user.R;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.free.commonlibrary.entity.QyDoctorList;
import com.free.commonlibrary.entity.UserInfo;
import com.free.commonlibrary.listener.OnCheckClickListener;
import com.free.commonlibrary.proxy.CommonProxyImpl;
import com.free.commonlibrary.utils.DateUtils;
import com.free.commonlibrary.utils.LoginApi;
import com.free.commonlibrary.utils.ToastUtils;
import com.welriren.taianuser.adapter.ConsultServiceAdapter;
import com.welriren.taianuser.base.BaseActivity;
import com.welriren.taianuser.entity.CustomerServiceListEntity;
import com.welriren.taianuser.entity.UserDetails;
import com.welriren.taianuser.entity.UserDetailsEntity;
import com.welriren.taianuser.entity.UserDiseases;
import com.welriren.taianuser.entity.UserMeal;
import com.welriren.taianuser.utils.JSONParser;
import com.welriren.taianuser.utils.JumpUtil;
import com.welriren.taianuser.utils.NetWorkUtil;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.db.DBBiz;
import com.hyphenate.easeui.utils.EaseSmileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ConsultServiceActivity extends BaseActivity {
    private ConsultServiceAdapter mConsultServiceAdapter;
    /**
     * Backing list owned by mConsultServiceAdapter; it is cleared and refilled in place so the
     * adapter keeps pointing at the same object.
     */
    private ArrayList<QyDoctorList> mConsultServiceEntitys = new ArrayList<>();
    private ImageView iv_consult_service;
    private SwipeRefreshLayout srl_consult_service;
    private ConsultServiceActivity activity;
    /**
     * Static, so its value is shared by every instance and outlives this activity; a doctor tap
     * sets it to false, and the item listener below sets it back to true only on the
     * empty-username path.
     */
    public static boolean isClick = true;
    private RecyclerView rv_consult_service;
    private UserInfo userInfo;
    /**
     * Chat username of the last tapped doctor; it is null until a tap, and onResume skips its
     * refresh while it is empty.
     */
    private String manage_easemob_username;
    private RecyclerView rv_meal_list;
    private RecyclerView rv_disease_list;
    private MealListAdapter adapter;
    /**
     * Both lists are handed to their adapters in initAdapter, so showData only mutates them and
     * notifies.
     */
    private List<UserMeal> mealList = new ArrayList<>();
    private List<UserDiseases> diseaseList = new ArrayList<>();
    private DiseaseListAdapter diseaseListAdapter;
    private UserDetails userDetail;
    private TextView tv_health_share;
    private TextView tv_user_name;
    private ImageView iv_user_pic;
    /**
     * One factory reused for every preview, so query can wrap message text in a Spannable for the
     * emoji scan.
     */
    private final Spannable.Factory mFactory = Spannable.Factory.getInstance();

    /**
     * Takes no extras; the user for every request comes from LoginApi in initView.
     */
    public static void actionStart(Activity activity) {
        activity.startActivity(new Intent(activity, ConsultServiceActivity.class));
    }

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_consult_service);
        activity = this;
    }

    /**
     * Posts the user id. On code "10000" it stores the parsed detail and renders it through
     * showData; any other code shows the server message as a toast. It reads userInfo, so initView
     * must have run first.
     */
    private void getUserDetail() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userInfo.getId());
        NetWorkUtil.getNetWorkUtil().requestForm(activity, "http://203.0.113.10:9012/app/patient/side/getUserDetail", params, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String res) {
                UserDetailsEntity entity = JSONParser.fromJson(res, UserDetailsEntity.class);
                if (entity.getCode().equals("10000")) {
                    userDetail = entity.getData();
                    showData();
                } else {
                    ToastUtils.showToast(activity, entity.getMessage());
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void showData() {
        // The server returns a relative picture path, which is appended to this base; if the load
        // fails, the default avatar drawable is shown.
        String BASE_IMG_URL = "http://images.example/";
        Glide.with(activity).load(BASE_IMG_URL + userDetail.getUserPicture()).error(R.drawable.touxiang).into(iv_user_pic);
        tv_user_name.setText(userDetail.getUserName());
        // Each list is replaced only when the server sends a non-empty one, so a null or empty
        // list leaves the earlier entries on screen.
        if (userDetail.getPatientSignMealList() != null && userDetail.getPatientSignMealList().size() > 0) {
            mealList.clear();
            mealList.addAll(userDetail.getPatientSignMealList());
            adapter.notifyDataSetChanged();
        }
        if (userDetail.getPatientDiseaseList() != null && userDetail.getPatientDiseaseList().size() > 0) {
            diseaseList.clear();
            diseaseList.addAll(userDetail.getPatientDiseaseList());
            diseaseListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initView() {
        rv_consult_service = findViewById(R.id.rv_consult_service);
        iv_consult_service = findViewById(R.id.iv_consult_service);
        srl_consult_service = findViewById(R.id.srl_consult_service);
        rv_meal_list = findViewById(R.id.rv_meal_list);
        rv_disease_list = findViewById(R.id.rv_disease_list);
        tv_health_share = findViewById(R.id.tv_health_share);
        iv_user_pic = findViewById(R.id.iv_user_pic);
        tv_user_name = findViewById(R.id.tv_user_name);
        // Every request on this screen sends this user's id, and the item click also reads its
        // shop id.
        userInfo = LoginApi.getInstance().getUserInfo();
        tv_health_share.setOnClickListener((View view) -> CommonProxyImpl.getCommonProxy().goHealthShareActivity(activity));
    }

    @Override
    protected void initSet() {
        srl_consult_service.setColorSchemeResources(R.color.colorMain);
    }

    @Override
    protected void initAdapter() {
        // The meal adapter wraps mealList itself, so the clear and addAll in showData followed by
        // notifyDataSetChanged are enough to redraw it.
        adapter = new MealListAdapter(mealList);
        rv_meal_list.setLayoutManager(new LinearLayoutManager(this));
        rv_meal_list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        diseaseListAdapter = new DiseaseListAdapter(diseaseList);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        // Disease names scroll sideways as a single row of tags.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_disease_list.setLayoutManager(manager);
        rv_disease_list.setAdapter(diseaseListAdapter);
        diseaseListAdapter.notifyDataSetChanged();
        mConsultServiceAdapter = new ConsultServiceAdapter(mConsultServiceEntitys);
        rv_consult_service.setLayoutManager(new LinearLayoutManager(mContext));
        rv_consult_service.setAdapter(mConsultServiceAdapter);
        // Shown in place of the doctor list while mConsultServiceEntitys is empty.
        mConsultServiceAdapter.setEmptyView(R.layout.nothave_archives, rv_consult_service);
    }

    @Override
    protected void initListener() {
        // Pull-to-refresh reruns initData, which reloads both the header detail and the doctor
        // list.
        srl_consult_service.setOnRefreshListener(() -> initData());
        // Handles a tap only while isClick is true and then closes that gate, so repeated taps
        // cannot open several chats.
        mConsultServiceAdapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            if (isClick) {
                isClick = false;
                QyDoctorList qyDoctorList = mConsultServiceEntitys.get(position);
                manage_easemob_username = qyDoctorList.getHuanXin();
                // A doctor with no chat username cannot be chatted with, so the screen shows a
                // toast and reopens the gate before returning.
                if (TextUtils.isEmpty(manage_easemob_username)) {
                    PopUpUtil.getPopUpUtil().showToast(mContext, "医生信息数据异常");
                    isClick = true;
                    return;
                }
                String nickName = qyDoctorList.getUserName();
                String pic = qyDoctorList.getUserPicture();
                // Records the doctor's nickname, picture, this user's id and the doctor's id under
                // the chat username before the chat screen opens.
                DBBiz.getInstance().addInfo(mContext, manage_easemob_username, nickName, pic, userInfo.getId(), qyDoctorList.getId());
                JumpUtil.getJumpUtil().jumpChatActivity(mActivity, manage_easemob_username, nickName, pic, false, userInfo.getShopId(), userInfo.getId(), qyDoctorList.getId());
            }
        });
        // The header icon opens the group consultation screen.
        iv_consult_service.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View v) {
                GroupConsultActivity.actionStart(mActivity);
            }
        });
    }

    @Override
    protected void initData() {
        // The header detail is a separate request, so its result may arrive before or after the
        // doctor list.
        getUserDetail();
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userInfo.getId());
        NetWorkUtil.getNetWorkUtil().requestForm(mActivity, "http://203.0.113.10:9012/app/patient/side/healthConsultingServicesList", params, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {
                // The pull gesture already shows the spinner, so it is switched on here only for
                // loads that start without a pull.
                if (!srl_consult_service.isRefreshing())
                    srl_consult_service.setRefreshing(true);
            }

            @Override
            public void onSuccess(String res) {
                CustomerServiceListEntity serviceListEntity = JSONParser.fromJson(res, CustomerServiceListEntity.class);
                if (serviceListEntity.getCode().equals("10000")) {
                    mConsultServiceEntitys.clear();
                    mConsultServiceEntitys.addAll(serviceListEntity.getData());
                    // Each doctor's preview comes from its local conversation. For example, a
                    // doctor whose last message was an image shows "[图片]".
                    for (int i = 0; i < mConsultServiceEntitys.size(); i++) {
                        mConsultServiceEntitys.get(i).setLastMsg(query(mConsultServiceEntitys.get(i).getHuanXin()));
                    }
                    mConsultServiceAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(mActivity, serviceListEntity.getContent());
                }
            }

            @Override
            public void onFinish() {
                // Stops the spinner on every finish, whether the code was accepted or rejected.
                if (srl_consult_service.isRefreshing())
                    srl_consult_service.setRefreshing(false);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the doctor last opened from this screen is refreshed, since that chat is the one
        // the user may have just changed; notifyItemChanged redraws just that row.
        if (!TextUtils.isEmpty(manage_easemob_username)) {
            for (int i = 0; i < mConsultServiceEntitys.size(); i++) {
                QyDoctorList qyDoctorList = mConsultServiceEntitys.get(i);
                String doctorEasemobName = qyDoctorList.getHuanXin();
                if (manage_easemob_username.equals(doctorEasemobName)) {
                    qyDoctorList.setLastMsg(query(manage_easemob_username));
                    mConsultServiceAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Returns a one-line preview of the latest message in the local conversation with username.
     * With no conversation or no message it returns the default prompt. A text message gives its
     * own text, or "[表情]" if EaseSmileUtils finds an emoji in it. Images and voice give fixed
     * bracketed labels, and every other type keeps the default prompt.
     */
    private String query(String username) {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(username);
        String lastMessage = "点击咨询";
        if (conversation == null)
            return lastMessage;
        EMMessage lastMsg = conversation.getLastMessage();
        if (lastMsg == null)
            return lastMessage;
        switch (lastMsg.getType()) {
            case TXT:
                String content = ((EMTextMessageBody) lastMsg.getBody()).getMessage();
                lastMessage = content;
                Spannable span = mFactory.newSpannable(lastMessage);
                if (EaseSmileUtils.addSmiles(mContext, span)) {
                    lastMessage = "[表情]";
                }
                break;
            case IMAGE:
                lastMessage = "[图片]";
                break;
            case VOICE:
                lastMessage = "[语音]";
                break;
        }
        return lastMessage;
    }

    /**
     * Maps 1, 2 or 3 to a matching days-left label; any other value gives an empty string.
     */
    private String queryDrugTime(int drugTime) {
        String str = "";
        if (drugTime == 1) {
            str = "剩余一天开药";
        } else if (drugTime == 2) {
            str = "剩余二天开药";
        } else if (drugTime == 3) {
            str = "剩余三天开药";
        }
        return str;
    }

    /**
     * Each row shows the meal name and its start and expiry timestamps, each formatted by
     * DateUtils.stampToDate, with the range character between the two dates.
     */
    private class MealListAdapter extends BaseQuickAdapter<UserMeal, BaseViewHolder> {
        public MealListAdapter(@Nullable List<UserMeal> data) {
            super(R.layout.item_user_meal_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserMeal item) {
            helper.setText(R.id.tv_meal_name, item.getMealName() + " " + DateUtils.stampToDate(item.getCreateTime()) + "至" + DateUtils.stampToDate(item.getExpirationDate()));
        }
    }

    /**
     * Each tag shows only the disease name.
     */
    private class DiseaseListAdapter extends BaseQuickAdapter<UserDiseases, BaseViewHolder> {
        public DiseaseListAdapter(@Nullable List<UserDiseases> data) {
            super(R.layout.item_user_disease_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserDiseases item) {
            helper.setText(R.id.tv_disease_name, item.getDiseaseName());
        }
    }
}
