/*
 * Shows a doctor's prescribing-reminder screen: three patient counters (all, three-day, today) and
 * a patient list that switches between a today list and a three-day list. initData fires four
 * independent network requests; the two list responses fill errorMeasureList and unMeasureList,
 * and the shared list behind the adapter is refilled from whichever one isShowErrorData selects. A
 * background thread then stamps each patient with the last chat message and time from the
 * Hyphenate chat client, and mHandler swaps between the list and the empty view on the main
 * thread. A chat listener registered in onCreateView and removed in onDestroy triggers the same
 * refresh when messages arrive.
 */
package com.fenlalia.doctor.fragment;

import android.app.Activity;
import android.graphics.Color;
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

/**
 * Use:开药提醒
 */

public class PrescribingRemindFragment extends BaseFragment implements View.OnClickListener{

    private View view;
    private RecyclerView rv_user_list;
    private UserInfo userInfo;
    private TextView tv_today_time, tv_today_inquiries, tv_people_count, tv_un_measure_people_count, tv_error_people_count;
    private MeasureAdapter adapter;
    private LinearLayout ll_error_measure, ll_un_measure;
    /**
     * Holds the latest three-day list response, kept even while the today view is shown so a tab
     * click can show it without a new request.
     */
    private List<StatisticsPeopleList> unMeasureList = new ArrayList<>();
    /**
     * Holds the latest today list response, the default view.
     */
    private List<StatisticsPeopleList> errorMeasureList = new ArrayList<>();
    /**
     * Backing list of the adapter; it is always refilled in place from one of the two lists above,
     * never reassigned, and the refill paths lock on it.
     */
    private List<StatisticsPeopleList> list = new ArrayList<>();
    private SwipeRefreshLayout srl_data;
    private ImageView iv_un_measure, iv_error_measure;

    private int peopleCount, measurePeopleCount, unMeasurePeopleCount, errorPeopleCount;
    private MEMMessageListener mMEMMessageListener;

    /**
     * True selects the today list and its red arrow and title colour; false selects the three-day
     * list. The default matches the red arrow set in initView.
     */
    private boolean isShowErrorData = true;
    private LinearLayout ll_empty_view;
    /**
     * Created without an explicit Looper, so it posts to the thread that builds the fragment; it
     * ignores the message code and only refreshes the adapter and the empty view.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // An empty list, such as before any response or after an empty response, shows the
            // empty view and hides the list.
            if (list!= null && list.size() > 0) {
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
        // initView must run first, because initData reads userInfo and its callbacks write to
        // views and the adapter that initView sets up.
        view = inflater.inflate(R.layout.fragment_prescibing_remind, container, false);
        initView();
        initData();
        registerListener();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerListener so the chat client stops calling into a destroyed fragment.
        removeListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears pending chat notifications and the launcher badge count before processing
        // conversations.
        EaseUI.getInstance().getNotifier().reset();
        ShortcutBadger.removeCount(getActivity());
        // Passes every message of every non-empty conversation, newest conversation first, to
        // EaseMessageUtil.deleteMessage.
        List<EMConversation> conversationList = loadConversationList();
        for (int i = 0; i < conversationList.size(); i++) {
            EMConversation emConversation = conversationList.get(i);
            List<EMMessage> allMessages = emConversation.getAllMessages();
            for (int j = 0; j < allMessages.size(); j++) {
                EMMessage emMessage = allMessages.get(j);
                EaseMessageUtil.deleteMessage(emMessage);
            }
        }
        // With no patients loaded yet there is nothing to annotate, so the background pass is
        // skipped.
        if (list != null && list.size() > 0) {
            refreshUnReadList();
        }
    }

    /**
     * 修改未读消息
     */
    private void refreshUnReadList() {
        // The chat lookup runs on a worker thread; the adapter is touched only through mHandler,
        // which posts back to the main thread once the pass ends.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getUnReadList();
                mHandler.sendEmptyMessage(1);
            }
        }).start();
    }

    /**
     * 计算未读消息
     */
    private void getUnReadList() {
        // Locking list keeps tab clicks and network callbacks, which also lock it, from clearing
        // it in the middle of this loop.
        synchronized (list) {
        for (int i = 0; i < list.size(); i++) {
            StatisticsPeopleList peopleList = list.get(i);
            // Patients without a chat id are skipped and keep whatever lastTime and lastMsg they
            // already had.
            if (!TextUtils.isEmpty((peopleList.getUserHX()))) {
                EMConversation conversation = EMClient.getInstance().chatManager().getConversation(peopleList.getUserHX());
                // Time stays 0 when there is no conversation or it has no messages.
                long time = 0;
                if (conversation != null && conversation.getAllMsgCount() > 0) {
                    time = conversation.getLastMessage().getMsgTime();
                }
                String msg = "";
                // If the conversation is null, getLastMessage throws and the exception is
                // swallowed, leaving msg empty; otherwise the message digest is rendered with
                // emoji spans and flattened back to a string.
                try {
                    msg = EaseSmileUtils.getSmiledText(getActivity(), EaseCommonUtils.getMessageDigest(conversation.getLastMessage(),
                            getActivity())).toString();
                } catch (Exception e) {
                }
                // Fields are written only for a non-empty digest, so a patient with no chat
                // history keeps earlier values instead of being reset to 0.
                if (!TextUtils.isEmpty(msg)) {
                    list.get(i).setLastTime(time);
                    list.get(i).setLastMsg(msg);
                }
            }
        }
        }
    }
    /**
     * 根据最后一条消息的时间排序
     *
     * @param conversationList
     */
    private List<StatisticsPeopleList> sortList(List<StatisticsPeopleList> conversationList) {
        //按从近到远排序
        Collections.sort(conversationList, new Comparator<StatisticsPeopleList>() {
            // Orders by lastTime, newest first: an item with 500 sorts before one with 300, and
            // equal times keep their relative order.
            @Override
            public int compare(StatisticsPeopleList list1, StatisticsPeopleList list2) {

                try {
                    if (list1.getLastTime() > list2.getLastTime()) {
                        return -1;
                    } else if (list1.getLastTime() < list2.getLastTime()) {
                        return 1;
                    } else {
                        return 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return 0;
                }
            }
        });
        return conversationList;
    }

    /**
     * Any earlier listener is removed first, so only one instance is registered per fragment.
     */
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

    /**
     * Keeps only conversations with at least one message, pairs each with its last message time,
     * sorts newest first and returns the conversations alone.
     */
    protected List<EMConversation> loadConversationList() {
        // get all conversations
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
        // Locks the conversation map while iterating over its values.
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                if (conversation.getAllMessages().size() != 0) {
                    sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
                }
            }
        }
        // If sorting throws, the stack trace is printed and the list keeps map iteration order.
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
                // Long values are compared with equals because they are boxed; otherwise a newer
                // con2 (200 against 100) returns 1 and moves ahead, giving descending time.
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
        // Showing a hidden fragment again refreshes the last-message data, since onResume is not
        // called on a show/hide switch.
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
        tv_un_measure_people_count = view.findViewById(R.id.tv_un_measure_people_count);
        tv_error_people_count = view.findViewById(R.id.tv_error_people_count);
        ll_error_measure = view.findViewById(R.id.ll_error_measure);
        ll_un_measure = view.findViewById(R.id.ll_un_measure);
        srl_data = view.findViewById(R.id.srl_data);
        iv_un_measure = view.findViewById(R.id.iv_un_measure);
        iv_error_measure = view.findViewById(R.id.iv_error_measure);
        ll_empty_view = view.findViewById(R.id.ll_empty_view);
        // Starts with the today tab highlighted to match the default isShowErrorData.
        iv_error_measure.setImageResource(R.drawable.icon_right_arrow_red);
        srl_data.setColorSchemeColors(getResources().getColor(R.color.colorMain));
        // Pull-to-refresh resets to the today view and reloads everything; the spinner is stopped
        // only in getConsultCount's onFinish.
        srl_data.setOnRefreshListener(() ->{
            isShowErrorData = true;
            iv_un_measure.setImageResource(R.drawable.icon_right_arrow_gray);
            iv_error_measure.setImageResource(R.drawable.icon_right_arrow_red);
            initData();
        });
        ll_error_measure.setOnClickListener(this);
        ll_un_measure.setOnClickListener(this);
        // The adapter wraps the same list instance, so in-place changes to list appear after
        // notifyDataSetChanged.
        adapter = new MeasureAdapter(list);
        rv_user_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_user_list.setAdapter(adapter);
        // Every request in initData dereferences userInfo, so it must be set here before initData
        // runs.
        userInfo = LoginApi.getInstance().getUserInfo();
        tv_today_time.setText("日期：" + DateUtils.getCurrentTime());
        adapter.setOnItemClickListener((adapter, view, i) ->{
            // The clicked position indexes straight into list, which is the adapter's data.
            StatisticsPeopleList peopleList = list.get(i);
            CommonProxyImpl.getCommonProxy().goChatActivity(getActivity(), "1",
                    peopleList.getUserHX(), peopleList.getRealname(), peopleList.getUserId(), peopleList.getUserPicture(),
                    peopleList.getUserCategory(), "shopIds",
                    "toUserId");
        });
    }

    @Override
    public void initData() {
        // The four requests are independent and may complete in any order; getTodayList always
        // rebuilds list, while getThreeDayList rebuilds it only when the three-day view is
        // selected.
        getConsultCount();
        getPeopleCount();
        getThreeDayList();
        getTodayList();
    }

    private void getPeopleCount() {
        HashMap<String, Object> map = new HashMap<>();
        // The JSON body carries the doctor id and today's full day range, built by appending start
        // and end times to DateUtils.getCurrentTime().
        map.put("id", userInfo.getId());
        map.put("startTime", DateUtils.getCurrentTime() + " 00:00:00");
        map.put("endTime", DateUtils.getCurrentTime() + " 23:59:59");
        String params = JSONParser.parseJson(map);
        NetWorkUtil.getNetWorkUtil().requestFormJson(activity, "", "http://203.0.113.10:9012//doctor/medicineRemindAllCount",
                params, new NetWorkUtil.OnSuccessListener() {
                    @Override
                    public void onSuccess(String json) {
                        StatisticsPeopleCountEntity countEntity = JSONParser.fromJson(json,
                                StatisticsPeopleCountEntity.class);
                        // The result code is compared as the string "200"; any other code shows
                        // the server message as a toast.
                        if (countEntity.getCode().equals("200")) {
                            StatisticsPeopleCount statisticsPeopleCount = countEntity.getData();
                            // The counts arrive as strings; Integer.parseInt throws
                            // NumberFormatException on a non-numeric value. The three-day count
                            // goes to the un-measure label and the today count to the error label.
                            peopleCount = Integer.parseInt(statisticsPeopleCount.getMedicineRemindUserAllCount());
                            unMeasurePeopleCount = Integer.parseInt(statisticsPeopleCount.getMedicineRemindUserThreeDaysCount());
                            errorPeopleCount = Integer.parseInt(statisticsPeopleCount.getMedicineRemindUserTodayCount());
                            tv_people_count.setText("" + peopleCount);
                            tv_un_measure_people_count.setText("" + unMeasurePeopleCount);
                            tv_error_people_count.setText("" + errorPeopleCount);
                        } else {
                            ToastUtils.showToast(activity, countEntity.getMessage());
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

    private void getConsultCount() {
        // GET request with the doctor's chat username appended to the path.
        NetWorkUtil.getNetWorkUtil().requestFormGet(activity, "加载中", "http://203.0.113.10:9012//userDataTemperature/getInquiryByHX/"
                + userInfo.getEasemob_username(), null, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                UpLoadCodeEntity codeEntity = JSONParser.fromJson(json, UpLoadCodeEntity.class);
                if (codeEntity.getCode().equals("200")) {
                    // Shows the inquiry count with the unit suffix "条".
                    tv_today_inquiries.setText(codeEntity.getData() + "条");
                } else {
                    ToastUtils.showToast(activity, codeEntity.getMessage());
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                // This is the only callback that stops the pull-to-refresh spinner.
                srl_data.setRefreshing(false);
            }
        });
    }

    private void getThreeDayList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", userInfo.getId());
        map.put("startTime", DateUtils.getCurrentTime() + " 00:00:00");
        map.put("endTime", DateUtils.getCurrentTime() + " 23:59:59");
        String params = JSONParser.parseJson(map);
        NetWorkUtil.getNetWorkUtil().requestFormJson(activity, "",
                "http://203.0.113.10:9012//doctor/medicineRemindUserThreeDaysList", params,
                new NetWorkUtil.OnSuccessListener() {
                    @Override
                    public void onSuccess(String json) {
                        StatisticsPeopleListEntity peopleListEntity = JSONParser.fromJson(json,
                                StatisticsPeopleListEntity.class);
                        if (peopleListEntity.getCode().equals("200")) {
                            // The three-day data is always stored; list is replaced only when the
                            // three-day view is active, otherwise the data waits for a tab click.
                            unMeasureList.clear();
                            unMeasureList.addAll(peopleListEntity.getData());
                            if (!isShowErrorData) {
                                synchronized (list) {
                                    list.clear();
                                    list.addAll(unMeasureList);
                                }
                                adapter.notifyDataSetChanged();
                                refreshUnReadList();
                            }
                        } else {
                            ToastUtils.showToast(activity, peopleListEntity.getMessage());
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

    private void getTodayList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", userInfo.getId());
        map.put("startTime", DateUtils.getCurrentTime() + " 00:00:00");
        map.put("endTime", DateUtils.getCurrentTime() + " 23:59:59");
        String params = JSONParser.parseJson(map);
        NetWorkUtil.getNetWorkUtil().requestFormJson(activity, "",
                "http://203.0.113.10:9012//doctor/medicineRemindUserTodayList", params,
                new NetWorkUtil.OnSuccessListener() {
                    @Override
                    public void onSuccess(String json) {
                        StatisticsPeopleListEntity peopleListEntity = JSONParser.fromJson(json,
                                StatisticsPeopleListEntity.class);
                        if (peopleListEntity.getCode().equals("200")) {
                            // The today response always rebuilds list: with isShowErrorData true
                            // it shows the new today data, with false it shows unMeasureList,
                            // whichever data last arrived there.
                            synchronized (list) {
                            list.clear();
                            errorMeasureList.clear();
                            errorMeasureList.addAll(peopleListEntity.getData());
                            list.addAll(isShowErrorData ? errorMeasureList : unMeasureList);
                            }
                            adapter.notifyDataSetChanged();
                            refreshUnReadList();
                        } else {
                            ToastUtils.showToast(activity, peopleListEntity.getMessage());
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_un_measure:
                isShowErrorData = false;
                // A tab click only swaps the data and icons; the adapter is refreshed through
                // mHandler after the background pass finishes.
                synchronized (list) {
                    list.clear();
                    list.addAll(unMeasureList);
                }
                iv_un_measure.setImageResource(R.drawable.icon_right_arrow_yellow);
                iv_error_measure.setImageResource(R.drawable.icon_right_arrow_gray);
                refreshUnReadList();
                break;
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
        }
    }

    /**
     * Returns "" for null or empty input and the value itself otherwise.
     */
    private String validateToEmpty(String value) {
        return TextUtils.isEmpty(value) ? "" : value;
    }

    /**
     * Binds each patient row: name, last chat message, a fixed "开药提醒" title and the avatar. The
     * title colour reads isShowErrorData at bind time, so a tab switch followed by
     * notifyDataSetChanged recolours every row.
     */
    private class MeasureAdapter extends BaseQuickAdapter<StatisticsPeopleList, BaseViewHolder> {

        public MeasureAdapter(@Nullable List<StatisticsPeopleList> data) {
            super(R.layout.item_blood_measure, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, StatisticsPeopleList item) {
            helper.setText(R.id.tv_user_name, item.getRealname());
            helper.setText(R.id.tv_message, item.getLastMsg());
            TextView tv_un_measure_title = helper.getView(R.id.tv_un_measure_title);
            ImageView iv_user_head = helper.getView(R.id.iv_user_head);
            tv_un_measure_title.setText("开药提醒");
            // The avatar path is appended to a fixed image host; the same default picture is used
            // while loading and on failure.
            Glide.with(getActivity()).load("http://img.doctor-app.example/" + item.getUserPicture())
                    .placeholder(R.drawable.touxiang)
                    .error(R.drawable.touxiang).into(iv_user_head);
            if (isShowErrorData) {
                tv_un_measure_title.setTextColor(getResources().getColor(R.color.colorMoneyHint));
            } else {
                tv_un_measure_title.setTextColor(Color.parseColor("#a27c57"));
            }
        }
    }

    /**
     * 聊天的监听
     */
    private class MEMMessageListener implements EMMessageListener {

        /**
         * The chat client may call this off the main thread, so the work is moved onto the UI
         * thread; if the fragment is detached, getActivity() is null and the messages are ignored.
         */
        @Override
        public void onMessageReceived(List<EMMessage> message) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (EMMessage em : message) {
                            // Each received message is passed to EaseMessageUtil.deleteMessage,
                            // then the whole batch goes to the EaseUI notifier and the row data is
                            // refreshed.
                            EaseMessageUtil.deleteMessage(em);
                        }
                        EaseUI.getInstance().getNotifier().notify(message);
                        refreshUnReadList();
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
        public void onMessageDelivered(List<EMMessage> message) {

        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {

        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {

        }
    }
}
