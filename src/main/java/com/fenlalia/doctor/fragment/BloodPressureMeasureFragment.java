package com.fenlalia.doctor.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenlalia.doctor.R;
import com.fenlalia.doctor.entity.StatisticsPeopleCount;
import com.fenlalia.doctor.entity.StatisticsPeopleCountEntity;
import com.fenlalia.doctor.entity.StatisticsPeopleList;
import com.fenlalia.doctor.entity.StatisticsPeopleListEntity;
import com.free.commonlibrary.base.BaseFragment;
import com.free.commonlibrary.entity.UpLoadCodeEntity;
import com.free.commonlibrary.entity.UserInfo;
import com.free.commonlibrary.proxy.CommonProxyImpl;
import com.free.commonlibrary.utils.DateUtils;
import com.free.commonlibrary.utils.JSONParser;
import com.free.commonlibrary.utils.LoginApi;
import com.free.commonlibrary.utils.NetWorkUtil;
import com.free.commonlibrary.utils.ToastUtils;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseMessageUtil;
import com.hyphenate.easeui.utils.EaseSmileUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

public class BloodPressureMeasureFragment extends BaseFragment implements View.OnClickListener {
    private RecyclerView rv_user_list;
    private TextView tv_today_time;
    private TextView tv_today_inquiries;
    private TextView tv_people_count;
    private TextView tv_measure_people_count;
    private TextView tv_un_measure_people_count;
    private TextView tv_error_people_count;
    private LinearLayout ll_error_measure;
    private LinearLayout ll_un_measure;
    private SwipeRefreshLayout srl_data;
    private ImageView iv_un_measure;
    private ImageView iv_error_measure;
    private MeasureAdapter adapter;
    private UserInfo userInfo;
    private List<StatisticsPeopleList> unMeasureList = new ArrayList<>();
    private List<StatisticsPeopleList> errorMeasureList = new ArrayList<>();
    private List<StatisticsPeopleList> list = new ArrayList<>();
    private boolean isShowErrorData = true;
    private int peopleCount;
    private int unMeasurePeopleCount;
    private int measurePeopleCount;
    private int errorPeopleCount;
    private MEMMessageListener mMEMMessageListener;
    private LinearLayout ll_empty_view;
    private View view;

    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (list != null && list.size() > 0) {
                adapter.notifyDataSetChanged();
                ll_empty_view.setVisibility(View.GONE);
                rv_user_list.setVisibility(View.VISIBLE);
            } else {
                ll_empty_view.setVisibility(View.VISIBLE);
                rv_user_list.setVisibility(View.GONE);
            }
        }
    };


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_blood_pressure_measure, container, false);
        initView();
        initData();
        registerListener();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        removeListener();
    }

    /**
     * 刷新页面
     */
    @Override
    public void onResume() {
        super.onResume();
        EaseUI.getInstance().getNotifier().reset();
        ShortcutBadger.removeCount(getActivity());
        List<EMConversation> conversationList = loadConversationList();
        for (int i = 0; i < conversationList.size(); i++) {
            List<EMMessage> messages = conversationList.get(i).getAllMessages();
            for (int j = 0; j < messages.size(); j++) {
                EaseMessageUtil.deleteMessage(messages.get(j));
            }
        }
        if (list == null || list.size() < 1) {
            return;
        }
        refreshUnReadList();
    }

    private void refreshUnReadList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                getUnReadList();
                mHandler.sendEmptyMessage(1);
            }
        }).start();
    }

    private void getUnReadList() {
        synchronized (list) {
        for (int i = 0; i < list.size(); i++) {
            StatisticsPeopleList person = list.get(i);
            if (!TextUtils.isEmpty(person.getUserHX())) {
                EMConversation conversation = EMClient.getInstance().chatManager().getConversation(person.getUserHX());
                long lastTime = 0;
                if (conversation != null && conversation.getAllMsgCount() > 0) {
                    lastTime = conversation.getLastMessage().getMsgTime();
                }
                String lastMessage = "";
                try {
                    lastMessage = EaseSmileUtils.getSmiledText(getActivity(), EaseCommonUtils
                            .getMessageDigest(conversation.getLastMessage(), (getActivity()))).toString();
                } catch (Exception e) {
                }

                if (!TextUtils.isEmpty(lastMessage)) {
                    list.get(i).setLastTime(lastTime);
                    list.get(i).setLastMsg(lastMessage);
                }
            }
        }
        }

    }

    private List<StatisticsPeopleList> sortList(List<StatisticsPeopleList> ilist) {
        Collections.sort(ilist, new Comparator<StatisticsPeopleList>() {
            public int compare(StatisticsPeopleList o1, StatisticsPeopleList o2) {
                try {
                    if (o1.getLastTime() > (o2.getLastTime())) {
                        return -1;
                    } else if (o1.getLastTime() < (o2.getLastTime())) {
                        return 1;
                    } else {
                        return 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return 0;
            }
        });
        return ilist;
    }

    private void registerListener() {
        if (mMEMMessageListener != null) {
            removeListener();
        }
        mMEMMessageListener = new MEMMessageListener();
        EMClient.getInstance().chatManager().addMessageListener(mMEMMessageListener);
    }

    private void removeListener() {
        EMClient.getInstance().chatManager().removeMessageListener(mMEMMessageListener);
    }

    protected List<EMConversation> loadConversationList() {
        // get all conversations
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
        // hold the map lock while reading each conversation's last message time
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
     *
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

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshUnReadList();
        }
    }

    @Override
    public void initView() {
        rv_user_list = view.findViewById(R.id.rv_user_list);
        tv_today_time = view.findViewById(R.id.tv_today_time);
        tv_today_inquiries = view.findViewById(R.id.tv_today_inquiries);
        tv_people_count = view.findViewById(R.id.tv_people_count);
        tv_measure_people_count = view.findViewById(R.id.tv_measure_people_count);
        tv_un_measure_people_count = view.findViewById(R.id.tv_un_measure_people_count);
        tv_error_people_count = view.findViewById(R.id.tv_error_people_count);
        ll_error_measure = view.findViewById(R.id.ll_error_measure);
        ll_un_measure = view.findViewById(R.id.ll_un_measure);
        srl_data = view.findViewById(R.id.srl_data);
        iv_un_measure = view.findViewById(R.id.iv_un_measure);
        iv_error_measure = view.findViewById(R.id.iv_error_measure);
        ll_empty_view = view.findViewById(R.id.ll_empty_view);
        iv_error_measure.setImageResource(R.drawable.icon_right_arrow_red);
        srl_data.setColorSchemeColors(getResources().getColor(R.color.colorMain));
        srl_data.setOnRefreshListener(() -> {
            isShowErrorData = true;
            iv_un_measure.setImageResource(R.drawable.icon_right_arrow_gray);
            iv_error_measure.setImageResource(R.drawable.icon_right_arrow_red);
            initData();
        });
        ll_error_measure.setOnClickListener(this);
        ll_un_measure.setOnClickListener(this);
        adapter = new MeasureAdapter(list);
        rv_user_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_user_list.setAdapter(adapter);
        userInfo = LoginApi.getInstance().getUserInfo();
        tv_today_time.setText("日期：" + DateUtils.getCurrentTime());
        adapter.setOnItemClickListener((adapter, view, position) -> {
            StatisticsPeopleList bloodPressureUser = list.get(position);
            CommonProxyImpl.getCommonProxy().goChatActivity(getActivity(), "1", bloodPressureUser.getUserHX(), bloodPressureUser.getRealname(), bloodPressureUser.getUserId(), bloodPressureUser.getUserPicture(), bloodPressureUser.getUserCategory(), "shopIds", "toUserId");
        });
    }


    @Override
    public void initData() {
        getConsultCount();
        getPressurePeopleCount();
        getUnMeasureList();
        getErrorMeasureList();
    }

    /**
     * 获取不同状态的血压人数
     */
    private void getPressurePeopleCount() {
        Map<String, String> params = new HashMap<>();
        params.put("id", userInfo.getId());
        params.put("startTime", DateUtils.getCurrentTime() + " 00:00:00");
        params.put("endTime", DateUtils.getCurrentTime() + " 23:59:59");
        String paramsJson = JSONParser.parseJson(params);
        NetWorkUtil.getNetWorkUtil().requestFormJson(activity, "", "http://203.0.113.10:9012//doctor/pressureUserAllCount", paramsJson,
                new NetWorkUtil.OnSuccessListener() {
                    @Override
                    public void onSuccess(String result) {
                        StatisticsPeopleCountEntity statisticsPeopleCountEntity = JSONParser.fromJson(result, StatisticsPeopleCountEntity.class);
                        if (statisticsPeopleCountEntity.getCode().equals("200")) {
                            StatisticsPeopleCount data = statisticsPeopleCountEntity.getData();
                            peopleCount = Integer.parseInt(data.getPressureUserAllCount());
                            unMeasurePeopleCount = Integer.parseInt(data.getPressureUserUntestedCount());
                            errorPeopleCount = Integer.parseInt(data.getPressureUserExceptionCount());
                            measurePeopleCount = peopleCount - unMeasurePeopleCount;
                            tv_people_count.setText("" + peopleCount);
                            tv_measure_people_count.setText("" + measurePeopleCount);
                            tv_un_measure_people_count.setText("" + unMeasurePeopleCount);
                            tv_error_people_count.setText("" + errorPeopleCount);
                        } else {
                            ToastUtils.showToast(activity, statisticsPeopleCountEntity.getMessage());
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
     * 获取今日问诊量
     */
    private void getConsultCount() {
        NetWorkUtil.getNetWorkUtil().requestFormGet(activity, "加载中", "http://203.0.113.10:9012//userDataTemperature/getInquiryByHX/" + userInfo.getEasemob_username(), null,
                new NetWorkUtil.OnSuccessListener() {
                    @Override
                    public void onSuccess(String result) {
                        UpLoadCodeEntity upLoadCodeEntity = JSONParser.fromJson(result, UpLoadCodeEntity.class);
                        if (upLoadCodeEntity.getCode().equals("200")) {
                            tv_today_inquiries.setText(upLoadCodeEntity.getData() + "条");
                        } else {
                            ToastUtils.showToast(activity, upLoadCodeEntity.getMessage());
                        }
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                        srl_data.setRefreshing(false);
                    }
                });
    }

    /**
     * 未测量列表
     */
    private void getUnMeasureList() {
        Map<String, String> params = new HashMap<>();
        params.put("id", userInfo.getId());
        params.put("startTime", DateUtils.getCurrentTime() + " 00:00:00");
        params.put("endTime", DateUtils.getCurrentTime() + " 23:59:59");
        String paramsJson = JSONParser.parseJson(params);
        NetWorkUtil.getNetWorkUtil().requestFormJson(activity, "", "http://203.0.113.10:9012//doctor/pressureUserUntestedList", paramsJson,
                new NetWorkUtil.OnSuccessListener() {
                    @Override
                    public void onSuccess(String result) {
                        StatisticsPeopleListEntity bloodPressureUserListEntity = JSONParser.fromJson(result, StatisticsPeopleListEntity.class);
                        if (bloodPressureUserListEntity.getCode().equals("200")) {
                            unMeasureList.clear();
                            List<StatisticsPeopleList> statisticsPeopleLists = bloodPressureUserListEntity.getData();
                            unMeasureList.addAll(statisticsPeopleLists);
                            if (!isShowErrorData) {
                                synchronized (list) {
                                    list.clear();
                                    list.addAll(unMeasureList);
                                }
                                adapter.notifyDataSetChanged();
                                refreshUnReadList();
                            }
                        } else {
                            ToastUtils.showToast(activity, bloodPressureUserListEntity.getMessage());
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
     * 异常测量列表
     */
    private void getErrorMeasureList() {
        Map<String, String> params = new HashMap<>();
        params.put("id", userInfo.getId());
        params.put("startTime", DateUtils.getCurrentTime() + " 00:00:00");
        params.put("endTime", DateUtils.getCurrentTime() + " 23:59:59");
        String paramsJson = JSONParser.parseJson(params);
        NetWorkUtil.getNetWorkUtil().requestFormJson(activity, "", "http://203.0.113.10:9012//doctor/pressureUserExceptionList", paramsJson,
                new NetWorkUtil.OnSuccessListener() {
                    @Override
                    public void onSuccess(String result) {
                        StatisticsPeopleListEntity bloodPressureUserListEntity = JSONParser.fromJson(result, StatisticsPeopleListEntity.class);
                        if (bloodPressureUserListEntity.getCode().equals("200")) {
                            synchronized (list) {
                            list.clear();
                            errorMeasureList.clear();
                            List<StatisticsPeopleList> statisticsPeopleLists = bloodPressureUserListEntity.getData();
                            errorMeasureList.addAll(statisticsPeopleLists);
                            list.addAll(isShowErrorData ? errorMeasureList : unMeasureList);
                            }
                            adapter.notifyDataSetChanged();
                            refreshUnReadList();
                        } else {
                            ToastUtils.showToast(activity, bloodPressureUserListEntity.getMessage());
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_error_measure:
                isShowErrorData = true;
                synchronized (list) {
                    list.clear();
                    list.addAll(errorMeasureList);
                }
                iv_error_measure.setImageResource(R.drawable.icon_right_arrow_red);
                iv_un_measure.setImageResource(R.drawable.icon_right_arrow_gray);
                refreshUnReadList();
                break;
            case R.id.ll_un_measure:
                isShowErrorData = false;
                synchronized (list) {
                    list.clear();
                    list.addAll(unMeasureList);
                }
                iv_un_measure.setImageResource(R.drawable.icon_right_arrow_yellow);
                iv_error_measure.setImageResource(R.drawable.icon_right_arrow_gray);
                refreshUnReadList();
                break;
            default:
        }
    }

    private String validateToEmpty(String str) {
        return TextUtils.isEmpty(str) ? "" : str;
    }

    private class MeasureAdapter extends BaseQuickAdapter<StatisticsPeopleList, BaseViewHolder> {

        public MeasureAdapter(@Nullable List<StatisticsPeopleList> data) {
            super(R.layout.item_blood_measure, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, StatisticsPeopleList item) {
            helper.setText(R.id.tv_user_name, item.getRealname());
            helper.setText(R.id.tv_message, item.getLastMsg());
            TextView tv_un_measure_title = helper.getView(R.id.tv_un_measure_title);
            TextView tv_user_temperature = helper.getView(R.id.tv_user_temperature);
            ImageView iv_user_head = helper.getView(R.id.iv_user_head);
            Glide.with(BloodPressureMeasureFragment.this.getActivity()).load("http://img.example/" + item.getUserPicture())
                    .placeholder(R.drawable.touxiang).error(R.drawable.touxiang).into(iv_user_head);
            if (isShowErrorData) {
                tv_user_temperature.setVisibility(View.VISIBLE);
                tv_un_measure_title.setVisibility(View.INVISIBLE);
            } else {
                tv_user_temperature.setVisibility(View.INVISIBLE);
                tv_un_measure_title.setVisibility(View.VISIBLE);
            }
        }
    }

    private class MEMMessageListener implements EMMessageListener {
        @Override
        public void onMessageReceived(final List<EMMessage> messages) {
            //接收到消息
            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (EMMessage message : messages) {
                            EaseMessageUtil.deleteMessage(message);
                        }
                        EaseUI.getInstance().getNotifier().notify(messages);
                        refreshUnReadList();
                    }
                });
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> list) {
            //接收到消息
        }

        @Override
        public void onMessageRead(List<EMMessage> list) {
            //消息被读取
        }

        @Override
        public void onMessageDelivered(List<EMMessage> list) {
            //消息已发送
        }

        @Override
        public void onMessageRecalled(List<EMMessage> list) {
            //消息被撤回
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            //消息状态变动
        }

    }

}
