package com.fenlalia.doctor.fragment;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenlalia.doctor.DoctorSearchUserActivity;
import com.fenlalia.doctor.R;
import com.fenlalia.doctor.UpdateUserLabelActivity;
import com.fenlalia.doctor.adapter.AccountShowAdapter;
import com.fenlalia.doctor.adapter.SortTypeAdapter;
import com.fenlalia.doctor.entity.EntityCategory;
import com.fenlalia.doctor.entity.EntityDiseaseSelect;
import com.fenlalia.doctor.event.RefreshHomeFragmentEvent;
import com.free.commonlibrary.base.BaseFragment;
import com.free.commonlibrary.proxy.CommonProxyImpl;
import com.free.commonlibrary.utils.JSONParser;
import com.free.commonlibrary.utils.NetWorkUtil;
import com.free.commonlibrary.utils.ToastUtils;
import com.free.commonlibrary.view.FlowGroupView;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.utils.DelMessageDialog;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseMessageUtil;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.util.DensityUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>Description : 首页   会话列表 </p>
 */

public class HomeFragment1 extends BaseFragment {

    private View view;
    private List<EntityCategory.DataBean.AgeUserListBean> list = new ArrayList<>();
    private List<EntityCategory.DataBean.AgeUserListBean> userList = new ArrayList<>();
    private RecyclerView rv_user_list;
    private LinearLayout ll_empty_view;
    private UserListAdapter adapter;
    private EntityCategory entityCategory;
    private RelativeLayout rl_search;
    private TextView tvCategoryName;
    private LinearLayout ll_xiala;
    private ImageView ivAll;
    private PopupWindow mPopupWindow;
    private LinearLayout ll_age;
    private TextView tv_age;
    private ImageView iv_age;
    private LinearLayout ll_sex;
    private TextView tv_sex;
    private ImageView iv_sex;
    private String id_2;
    private String diseaseId;
    private String sexId;
    private String ageId;
    private List<String> sexList = new ArrayList<>();
    private List<String> ageList = new ArrayList<>();
    private int index;
    private TextView tv_screen;
    private boolean isFirstOpen=true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home1, container, false);
        initView();
        initData();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshHomeFragmentEvent  event) {
        initData();
    }
    private HomeFragment1.MEMMessageListener mMEMMessageListener;
    private void registerListener() {
        mMEMMessageListener = new MEMMessageListener();
        EMClient.getInstance().chatManager().addMessageListener(mMEMMessageListener);
    }

    /**
     * 移除消息监听
     */
    private void removeListener() {
        EMClient.getInstance().chatManager().removeMessageListener(mMEMMessageListener);
    }


    @Override
    public void onResume() {
        super.onResume();
        EaseUI.getInstance().getNotifier().reset();
        ShortcutBadger.removeCount(getActivity());
        List<EMConversation> conversationList = loadConversationList();
        for (int i=0;i<conversationList.size();i++){
            List<EMMessage> conversationList2 = conversationList.get(i).getAllMessages();
            for (int j = 0;j<conversationList2.size();j++){
                EaseMessageUtil.deleteMessage(conversationList2.get(j));
            }
        }
        if (list != null&&list.size()>0){
            initData();
        }
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * get conversation list
     */
    protected List<EMConversation> loadConversationList(){
        // get all conversations
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
        /**
         * lastMsgTime will change if there is new message during sorting
         * so use synchronized to make sure timestamp of last message won't change.
         */
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                if (conversation.getAllMessages().size() != 0) {
                    sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
                }
            }
        }
        try {
            sortConversationByLastChatTime(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<EMConversation> list = new ArrayList<EMConversation>();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            list.add(sortItem.second);
        }
        return list;
    }
    /**
     * sort conversations according time stamp of last message
     * @param conversationList
     */
    private void sortConversationByLastChatTime(List<Pair<Long, EMConversation>> conversationList) {
        Collections.sort(conversationList, new Comparator<Pair<Long, EMConversation>>() {
            @Override
            public int compare(final Pair<Long, EMConversation> con1, final Pair<Long, EMConversation> con2) {

                if (con1.first.equals(con2.first)) {
                    return 0;
                } else if (con2.first > con1.first) {
                    return 1;
                } else {
                    return -1;
                }
            }

        });
    }
    private void refreshUnReadList() {
        final List<EntityCategory.DataBean.AgeUserListBean> people = new ArrayList<>(list);
        new Thread(new Runnable() {
            @Override
            public void run() {
                mHandler.obtainMessage(1, getUnReadList(people)).sendToTarget();
            }
        }).start();
    }

    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            userList.clear();
            userList.addAll((List<EntityCategory.DataBean.AgeUserListBean>) msg.obj);
            if (userList != null&&userList.size()>0){
                adapter.notifyDataSetChanged();
                ll_empty_view.setVisibility(View.GONE);
                rv_user_list.setVisibility(View.VISIBLE);
            }else {
                ll_empty_view.setVisibility(View.VISIBLE);
                rv_user_list.setVisibility(View.GONE);
            }
        }
    };

    /**
     * 获取未读消息
     */
    private List<EntityCategory.DataBean.AgeUserListBean> getUnReadList(List<EntityCategory.DataBean.AgeUserListBean> list) {
        List<EntityCategory.DataBean.AgeUserListBean> unread = new ArrayList<>();
        for (int i = 0;i<list.size();i++){
            EntityCategory.DataBean.AgeUserListBean bean = list.get(i);
            if (!TextUtils.isEmpty(bean.getUser_HX())){
                EMConversation conversation = EMClient.getInstance().chatManager().getConversation(bean.getUser_HX());
                int MsgCount = 0;
                long recentChatTime = 0;
                if (conversation!=null&&conversation.getAllMsgCount()>0){
                    recentChatTime = conversation.getLastMessage().getMsgTime();
                    MsgCount = conversation.getUnreadMsgCount();
                }
                String lastMsg = "";
                try {
                    lastMsg = EaseSmileUtils.getSmiledText(getActivity(), EaseCommonUtils.getMessageDigest(conversation.getLastMessage(), getActivity())).toString();
                }catch (Exception e){}
                bean.setUnreadMsgCount(MsgCount);
                bean.setMsgTime(recentChatTime);
                bean.setLastMsg(lastMsg);
                unread.add(bean);
            }
        }
        return sortList(unread);
    }

    /**
     * 监听消息发送与接受
     */
    private class MEMMessageListener implements EMMessageListener {

        @Override
        public void onMessageReceived(final List<EMMessage> messages) {
            Activity activity = getActivity();
            if (activity!=null){
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (EMMessage message:messages
                             ) {
                            EaseMessageUtil.deleteMessage(message);
                        }
                        EaseUI.getInstance().getNotifier().notify(messages);
                        EMClient.getInstance().chatManager().getUnreadMessageCount();
                        initData();
                    }
                });
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
        }
    }

    /**
     * 通过聊天记录判断风险状态
     * @param emMessageList
     */
    private boolean getRickStateByUnMessageList(List<EMMessage> emMessageList){
        for (int i = 0;i<emMessageList.size();i++){
            EMMessage emMessage = emMessageList.get(i);
            if (emMessage.isUnread()){
                String lastMsg = EaseSmileUtils.getSmiledText(getActivity(), EaseCommonUtils.getMessageDigest(emMessage, getActivity())).toString();
                Log.e("MM",lastMsg);
                if (lastMsg.equals("【血糖测量】")||lastMsg.equals("【血压测量】")){
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void initView() {
        rl_search = (RelativeLayout) view.findViewById(R.id.rl_search);
        tv_screen = (TextView) view.findViewById(R.id.tv_screen);
        rv_user_list = (RecyclerView) view.findViewById(R.id.rv_user_list);
        ll_empty_view = (LinearLayout) view.findViewById(R.id.ll_empty_view);
        //选择疾病
        tvCategoryName = (TextView) view.findViewById(R.id.tv_category_name);
        ll_xiala = (LinearLayout) view.findViewById(R.id.ll_xiala);
        ivAll = (ImageView) view.findViewById(R.id.iv_all);
        //选择年龄
        ll_age = (LinearLayout) view.findViewById(R.id.ll_age);
        tv_age = (TextView) view.findViewById(R.id.tv_age);
        iv_age = (ImageView) view.findViewById(R.id.iv_age);
        //选择性别
        ll_sex = (LinearLayout) view.findViewById(R.id.ll_sex);
        tv_sex = (TextView) view.findViewById(R.id.tv_sex);
        iv_sex = (ImageView) view.findViewById(R.id.iv_sex);

        //选择性别
        sexList.add("全部");
        sexList.add("男");
        sexList.add("女");
        //选择年龄
        ageList.add("全部");
        ageList.add("50岁以上");
        ageList.add("60岁以上");
        ageList.add("70岁以上");
        ageList.add("80岁以上");

        //选择疾病
        ll_xiala.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entityCategory == null || entityCategory.getData() == null || entityCategory.getData().size() < 1) {
                    return;
                }
                id_2 = entityCategory.getData().get(index).getId();
                showAccountInfoType(entityCategory.getData().get(index).getDiaeaseList(), id_2);
                mPopupWindow.showAsDropDown(ivAll, -(int) getResources().getDimension(R.dimen.dp_75), 30);
            }
        });
        //选择年龄
        ll_age.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entityCategory == null || entityCategory.getData() ==null || entityCategory.getData().size() < 1) {
                    return;
                }
                id_2 = entityCategory.getData().get(index).getId();
                showAgeList(ageList, id_2);
                mPopupWindow.showAsDropDown(iv_age, -(int) getResources().getDimension(R.dimen.dp_75), 30);
            }
        });
        //选择性别
        ll_sex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entityCategory == null || entityCategory.getData() ==null || entityCategory.getData().size() < 1) {
                    return;
                }
                id_2 = entityCategory.getData().get(index).getId();
                showSexList(sexList, id_2);
                mPopupWindow.showAsDropDown(iv_sex, -(int) getResources().getDimension(R.dimen.dp_75), 30);
            }
        });
        rv_user_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new UserListAdapter(userList);
        rv_user_list.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EntityCategory.DataBean.AgeUserListBean bean = userList.get(position);
                CommonProxyImpl.getCommonProxy().goChatActivity(
                        getActivity()
                        , "1"
                        , bean.getUser_HX()
                        , bean.getRealname()
                        , bean.getUser_id()
                        , bean.getUser_picture()
                        , bean.getUser_category()
                        , "shopIds"
                        , "toUserId"
                );
            }
        });
         rl_search.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 DoctorSearchUserActivity.goSearchUserActivity(getActivity());
             }
         });
         adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
             @Override
             public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                 final DelMessageDialog dialog = new DelMessageDialog();
                 dialog.setStyle(0, R.style.DialogStyleAnim);
                 Bundle args = new Bundle();
                 args.putString("title", "编辑标签");
                 dialog.setArguments(args);
                 dialog.show(getFragmentManager(), "");
                 dialog.setOnClickListener(()->{
                     UpdateUserLabelActivity.goUpdateUserLabelActivity(getActivity(),userList.get(position).getUser_HX());
                     dialog.dismiss();
                 });
                 return false;
             }
         });
    }
    //年龄
    private void showAgeList(List list, String id) {
        if (list.size() > 0) {
            if (mPopupWindow == null) {
                mPopupWindow = new PopupWindow(getActivity());
                mPopupWindow.setFocusable(true);
                mPopupWindow.setOutsideTouchable(true);
                mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
                mPopupWindow.setWidth((int) getResources().getDimension(R.dimen.dp_109));
            }
            int height = list.size() * 41 + 28;
            if (list.size() >= 6) {
                height = 160;
            }
            mPopupWindow.setHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, getResources().getDisplayMetrics()));
            mPopupWindow.dismiss();
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.show_account, null, false);
            RecyclerView rv_show_account = (RecyclerView) contentView.findViewById(R.id.rv_show_account);
            SortTypeAdapter sortTypeAdapter = new SortTypeAdapter(list);
            rv_show_account.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            rv_show_account.setAdapter(sortTypeAdapter);
            mPopupWindow.setContentView(contentView);
            sortTypeAdapter.setOnItemClickListener((adapter, view, position) -> {
                ageId = list.get(position).toString();
                tv_age.setText(ageId);
                selectDisease();
                mPopupWindow.dismiss();
            });
        }
    }
    //性别
    private void showSexList(List aa, String id) {
        if (aa.size() > 0) {
            if (mPopupWindow == null) {
                mPopupWindow = new PopupWindow(getActivity());
                mPopupWindow.setFocusable(true);
                mPopupWindow.setOutsideTouchable(true);
                mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
                mPopupWindow.setWidth((int) getResources().getDimension(R.dimen.dp_109));
            }
            int height = aa.size() * 41 + 28;
            if (aa.size() >= 6) {
                height = 160;
            }
            mPopupWindow.setHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, getResources().getDisplayMetrics()));
            mPopupWindow.dismiss();
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.show_account, null);
            RecyclerView rv_show_account = (RecyclerView) contentView.findViewById(R.id.rv_show_account);
            SortTypeAdapter sortTypeAdapter = new SortTypeAdapter(aa);
            rv_show_account.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            rv_show_account.setAdapter(sortTypeAdapter);
            mPopupWindow.setContentView(contentView);
            sortTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    sexId = aa.get(position).toString();
                    tv_sex.setText(sexId);
                    selectDisease();
                    mPopupWindow.dismiss();
                }
            });
        }
    }
    //疾病
    private void showAccountInfoType(List list, String id) {
        if (list.size() > 0) {
            if (mPopupWindow == null) {
                mPopupWindow = new PopupWindow(getActivity());
                mPopupWindow.setFocusable(true);
                mPopupWindow.setOutsideTouchable(true);
                mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
                mPopupWindow.setWidth((int) getResources().getDimension(R.dimen.dp_109));
            }
            int height = list.size() * 48 + 28;
            if (list.size() >= 6) {
                height = 240;//  一屏显示6条
            }
            mPopupWindow.setHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, getResources().getDisplayMetrics()));
            mPopupWindow.dismiss();
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.show_account, null);
            RecyclerView rv_show_account = (RecyclerView) contentView.findViewById(R.id.rv_show_account);
            AccountShowAdapter accountShowAdapter = new AccountShowAdapter(list);
            rv_show_account.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            rv_show_account.setAdapter(accountShowAdapter);
            mPopupWindow.setContentView(contentView);
            accountShowAdapter.setOnItemClickListener((adapter, view, position) -> {
                EntityCategory.DataBean.DiaeaseListBean dataBean = (EntityCategory.DataBean.DiaeaseListBean) adapter.getItem(position);
                tvCategoryName.setText(dataBean.getDisease_name());
                //全部不用传参
                if (dataBean.getDisease_name().equals("全部")) {
                    diseaseId = "";
                } else {
                    diseaseId = dataBean.getId();
                }
                selectDisease();
                mPopupWindow.dismiss();
            });
        }
    }

    @Override
    public void initData() {
        HashMap<String,String> map = new HashMap<>();
        map.put("cpage","1");
        map.put("pageSize","1000");
        NetWorkUtil.getNetWorkUtil().requestForm(getActivity(), "http://203.0.113.10:9012/dhc/age", map, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {
                //加载框
                if (isFirstOpen){
                    NetWorkUtil.getNetWorkUtil().showLoadingDialog(activity, "加载中");
                    isFirstOpen=false;
                }
            }

            @Override
            public void onSuccess(String response) {
                entityCategory = JSONParser.fromJson(response, EntityCategory.class);
                if (entityCategory.getResult().equals("10000")){
                    list.clear();
                    if (!entityCategory.getData().isEmpty() && entityCategory.getData().get(0).getAgeUserList() != null&&
                            entityCategory.getData().get(0).getAgeUserList().size()>0){
                        list.addAll(entityCategory.getData().get(0).getAgeUserList());
                        userList.clear();
                        userList.addAll(list);
                        adapter.notifyDataSetChanged();
                        ll_empty_view.setVisibility(View.GONE);
                        rv_user_list.setVisibility(View.VISIBLE);
                    }else {
                        ll_empty_view.setVisibility(View.VISIBLE);
                        rv_user_list.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFinish() {
                //退出框
                NetWorkUtil.getNetWorkUtil().dialogDismiss();
            }
        });
    }

    //选择疾病
    public void selectDisease() {
        HashMap<String ,String> map = new HashMap<>();
        map.put("id",id_2);
        if (!TextUtils.isEmpty(diseaseId)){
            map.put("diseaseId",diseaseId);
        }
        if (!TextUtils.isEmpty(sexId)){
            if (sexId.equals("全部")){
                sexId = "";
            }else if (sexId.equals("男")){
                sexId = "1";
            }else if (sexId.equals("女")){
                sexId = "0";
            }
            map.put("sex",sexId);
        }
        if (!TextUtils.isEmpty(ageId)){
            String start = "";
            String end = "";
            switch (ageId){
                case "50岁以上":
                    start = "50";
                    end = "59";
                    break;
                case "60岁以上":
                    start = "60";
                    end = "69";
                    break;
                case "70岁以上":
                    start = "70";
                    end = "79";
                    break;
                case "80岁以上":
                    start = "80";
                    end = "200";
                    break;
                case "全部":
                    start = "0";
                    end = "200";
                    break;
            }
            map.put("ageStart",start);
            map.put("ageEnd",end);
        }
        map.put("cpage","1");
        map.put("pageSize","1000");
        NetWorkUtil.getNetWorkUtil().requestForm(getActivity(), "http://203.0.113.10:9012//dhc/sx", map, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }
            @Override
            public void onSuccess(String response) {
                EntityDiseaseSelect entityDiseaseSelect = JSONParser.fromJson(response, EntityDiseaseSelect.class);
                if (entityDiseaseSelect.getResult().equals("ok")){
                    list.clear();
                    list.addAll(entityDiseaseSelect.getData());
                    refreshUnReadList();
                }else {
                    ToastUtils.showToast(getActivity(), entityDiseaseSelect.getContent());
                }
            }
            @Override
            public void onFinish() {
            }
        });
    }
    /**
     * 会话列表适配器
     */
    private class UserListAdapter extends BaseQuickAdapter<EntityCategory.DataBean.AgeUserListBean,BaseViewHolder> {

        public UserListAdapter(@Nullable List<EntityCategory.DataBean.AgeUserListBean> data) {
            super(R.layout.item_doctor_user_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, EntityCategory.DataBean.AgeUserListBean item) {
            helper.setText(R.id.tv_user_name,item.getRealname());
            TextView tvContent = (TextView) helper.getView(R.id.tv_content);
            ImageView ivHead = (ImageView) helper.getView(R.id.iv_user_head);
            TextView ivUnMessageCount = (TextView) helper.getView(R.id.tv_unread_count);
            ImageView iv_warn_title = (ImageView) helper.getView(R.id.iv_warn_title);
            TextView tvTime = (TextView) helper.getView(R.id.tv_time);
            FlowGroupView rcl_disease = (FlowGroupView) helper.getView(R.id.rcl_disease);
            tvContent.setVisibility(View.GONE);
            if (item.getDnList() != null&&item.getDnList().size()>0){
                rcl_disease.removeAllViews();
                for (int i = 0;i<item.getDnList().size();i++){
                    addTextView(item.getDnList().get(i).getDisease_name(),rcl_disease);
                }
                rcl_disease.setVisibility(View.VISIBLE);
            }else {
                rcl_disease.setVisibility(View.GONE);
            }
            Glide.with(getActivity()).load("http://images.example/"+item.getUser_picture()).error(R.drawable.touxiang).into(ivHead);
            if (item.getUnreadMsgCount() > 0) {
                ivUnMessageCount.setVisibility(View.VISIBLE);
                ivUnMessageCount.setText(item.getUnreadMsgCount()+"");
            }else {
                ivUnMessageCount.setVisibility(View.GONE);
            }
            if (item.isRiskState()){
                iv_warn_title.setVisibility(View.VISIBLE);
            }else {
                iv_warn_title.setVisibility(View.INVISIBLE);
            }
            tvContent.setText(item.getLastMsg());
            if (!TextUtils.isEmpty(item.getNext_day())){
                tvTime.setVisibility(View.VISIBLE);
                tvTime.setText(showPrescribingTime(item.getNext_day()));
            }else {
                tvTime.setVisibility(View.GONE);
            }
        }
    }

    //按照时间排序会话列表
    private List<EntityCategory.DataBean.AgeUserListBean> sortList(List<EntityCategory.DataBean.AgeUserListBean> list) {
        Collections.sort(list, new Comparator<EntityCategory.DataBean.AgeUserListBean>() {
            @Override
            public int compare(EntityCategory.DataBean.AgeUserListBean o1, EntityCategory.DataBean.AgeUserListBean o2) {
                try {
                    if (o1.getMsgTime() > o2.getMsgTime()) {
                        return -1;
                    }else if (o1.getMsgTime() < o2.getMsgTime()) {
                        return 1;
                    } else {
                        return 0;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                return 0;
            }
        });
        return list;
    }

    private void addTextView(final String textTag, FlowGroupView personality) {
        TextView view = new TextView(activity);
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT); // WRAP_CONTENT 指布局
        layoutParams.setMargins(0, 0, DensityUtil.dip2px(activity, 10), DensityUtil.dip2px(activity, 6));
        view.setPadding( DensityUtil.dip2px(activity, 16), DensityUtil.dip2px(activity, 2), DensityUtil.dip2px(activity, 16), DensityUtil.dip2px(activity, 2));//四个参数按顺序分别是左上右下
        view.setLayoutParams(layoutParams);
        view.setBackgroundResource(R.drawable.shape_disease);
        view.setText(textTag);
        view.setTextColor(activity.getResources().getColor(R.color.colorMain));
        view.setTextSize(12);
        personality.addView(view);
    }

    //是否开药
    private String showPrescribingTime(String nextDay) {
        switch (nextDay){
            case "0":
                return "今日开药";
            case "1":
                return "还有一天开药";
            case "2":
                return "还有二天开药";
            case "3":
                return "还有三天开药";
        }
        return nextDay;
    }


    //筛选弹框
    private void showSortListDialog() {
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(getActivity());
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_sort_list, null,false);
            EditText et_age = (EditText) contentView.findViewById(R.id.et_age);
            FlowGroupView fg_package_list = (FlowGroupView) contentView.findViewById(R.id.fg_package_list);
            TextView tv_expire_state = (TextView) contentView.findViewById(R.id.tv_expire_state);
            Button btn_submit = (Button) contentView.findViewById(R.id.btn_submit);
            for (int i = 0 ;i<3;i++){
                addTextView("套餐"+i,fg_package_list,i);
            }

            mPopupWindow.setContentView(contentView);

            btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                }
            });

            tv_expire_state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object tag = tv_expire_state.getTag();
                    if (tag != null&&!tag.equals("0")){
                        tv_expire_state.setSelected(false);
                        tv_expire_state.setTag("0");
                    }else {
                        tv_expire_state.setSelected(true);
                        tv_expire_state.setTag("1");
                    }
                }
            });
        }
    }

    private void addTextView(final String textTag, FlowGroupView personality,int id) {
        TextView tv_disease = new TextView(getActivity());
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT); // WRAP_CONTENT 指布局
        layoutParams.setMargins(0, 0, DensityUtil.dip2px(getActivity(), 10), DensityUtil.dip2px(getActivity(), 6));
        tv_disease.setPadding( DensityUtil.dip2px(getActivity(), 16), DensityUtil.dip2px(getActivity(), 2), DensityUtil.dip2px(getActivity(), 16), DensityUtil.dip2px(getActivity(), 2));//四个参数按顺序分别是左上右下
        tv_disease.setLayoutParams(layoutParams);
        tv_disease.setBackgroundResource(R.drawable.tv_doctor_select_bg);
        tv_disease.setText(textTag);
        tv_disease.setTextColor(getActivity().getResources().getColor(R.color.colorTitle));
        tv_disease.setTextSize(14);
        tv_disease.setSelected(false);
        tv_disease.setId(id);
        personality.addView(tv_disease);
        tv_disease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == tv_disease.getId()){
                    Object tag = tv_disease.getTag();
                    if (tag != null&&!tag.equals("0")){
                        tv_disease.setSelected(false);
                        tv_disease.setTag("0");
                        tv_disease.setTextColor(getActivity().getResources().getColor(R.color.colorTitle));
                    }else {
                        tv_disease.setSelected(true);
                        tv_disease.setTextColor(getActivity().getResources().getColor(R.color.colorWhite));
                        tv_disease.setTag("1");
                    }
                }
            }
        });
    }
}
