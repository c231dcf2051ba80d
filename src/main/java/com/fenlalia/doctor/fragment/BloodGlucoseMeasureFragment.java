/*
 * Shows a doctor today's blood-glucose statistics and a list of patients, either those with
 * abnormal readings or those not yet measured, each with the latest chat message from that
 * patient. initData starts independent network requests for the counts and for the two patient
 * lists. The list responses fill two cached lists and copy the active one into the shared list
 * that the adapter displays. isShowErrorData selects the active tab and is changed by the tab
 * clicks and by pull-to-refresh. After each list change, refreshUnReadList reads the chat SDK's
 * conversations on a worker thread to attach last message text and time, then posts to mHandler to
 * redraw.
 */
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
 * 血糖测量
 */

public class BloodGlucoseMeasureFragment extends BaseFragment implements View.OnClickListener {
    private LinearLayout ll_empty_view;
    private TextView tv_today_time;
    private TextView tv_today_inquiries;
    private TextView tv_people_count;
    private TextView tv_measure_people_count;
    private TextView tv_un_measure_people_count;
    private TextView tv_error_people_count;
    private View view;
    private LinearLayout ll_error_measure;
    private LinearLayout ll_un_measure;
    private RecyclerView rv_user_list;
    private SwipeRefreshLayout srl_data;
    private UserInfo userInfo;
    private MeasureAdapter adapter;
    /**
     * Cache of the latest untested-patient response. It is kept even while the abnormal tab is
     * showing, so switching tabs in onClick needs no new request.
     */
    private List<StatisticsPeopleList> unMeasureList = new ArrayList<>();
    /**
     * Cache of the latest abnormal-patient response, filled only by getErrorMeasureList and copied
     * into list when the abnormal tab is active.
     */
    private List<StatisticsPeopleList> errorMeasureList = new ArrayList<>();
    /**
     * The list the adapter was built on and the one it displays. Its contents are replaced in
     * place and the reference never changes. Every writer synchronizes on it because getUnReadList
     * walks and updates it on a worker thread.
     */
    private List<StatisticsPeopleList> list = new ArrayList<>();
    /**
     * True while the abnormal tab is active and false for the untested tab. It starts true, so the
     * first load shows abnormal patients. convert also reads it to choose which title view each
     * row shows.
     */
    private boolean isShowErrorData = true;
    private int peopleCount;
    private int unMeasurePeopleCount;
    private int errorPeopleCount;
    /**
     * Not received from the server. getGlucosePeopleCount derives it as total minus untested.
     */
    private int measurePeopleCount;
    private ImageView iv_un_measure;
    private ImageView iv_error_measure;
    //------------------环信-----------------------
    private MEMMessageListener mMEMMessageListener;
    /**
     * Receives the signal that refreshUnReadList sends after its worker thread finishes. The
     * message's what value is not checked. It redraws the adapter when list has entries and
     * otherwise swaps the recycler for the empty view, so the same handler covers both a filled
     * and an emptied list.
     */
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
    //------------------环信-----------------------

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // initView must run before initData: it reads userInfo, which every request needs for its
        // id, and it creates the adapter and text views that the response callbacks update.
        view = inflater.inflate(R.layout.framgnet_blood_glucose_measure, container, false);
        initView();
        initData();
        // If the view is recreated on the same fragment instance, registerListener drops the
        // earlier listener first, so only one stays registered with the chat client.
        registerListener();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered here rather than when the view is destroyed, so the listener outlives a
        // destroyed view until the fragment itself is destroyed.
        removeListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        //------------------环信-----------------------
        EaseUI.getInstance().getNotifier().reset();
        // Resets the EaseUI notifier and clears the launcher badge count through ShortcutBadger
        // whenever the fragment resumes.
        ShortcutBadger.removeCount(getActivity());
        // Hands every message of every non-empty conversation, newest conversation first, to
        // EaseMessageUtil.deleteMessage.
        List<EMConversation> mEMConversations = loadConversationList();
        for (int i = 0; i < mEMConversations.size(); i++) {
            EMConversation conversation = mEMConversations.get(i);
            List<EMMessage> emMessages = conversation.getAllMessages();
            for (int j = 0; j < emMessages.size(); j++) {
                EaseMessageUtil.deleteMessage(emMessages.get(j));
            }
        }
        //------------------环信-----------------------
        if (list != null && list.size() > 0) {
            refreshUnReadList();
        }
    }

    /**
     * ===========================================
     * Function:刷新未读信息
     * =============================================
     */
    private void refreshUnReadList() {
        //------------------环信-----------------------
        // 子线程中获取未读信息，完成后在主线程刷新UI
        new Thread(new Runnable() {
            @Override
            public void run() {
                getUnReadList();
                mHandler.sendEmptyMessage(1);
            }
        }).start();
        //------------------环信-----------------------
    }

    /**
     * ===========================================
     * Function:获取未读信息
     * =============================================
     */
    private void getUnReadList() {
        // Held for the whole walk, so a tab switch or network response cannot clear list halfway
        // through and shift indexes under the loop.
        synchronized (list) {
        for (int i = 0; i < list.size(); i++) {
            StatisticsPeopleList list1 = list.get(i);
            // Patients without a chat id have no conversation to look up, so their last message
            // and time stay as they were.
            if (TextUtils.isEmpty(list1.getUserHX())) {
                continue;
            }
            EMConversation conversation = EMClient.getInstance().chatManager().getConversation(list1.getUserHX
                    ());
            long msgTime = 0;
            // msgTime stays 0 when the conversation is missing or holds no messages.
            if (conversation != null && conversation.getAllMsgCount() > 0) { //该会话包含聊天消息
                // 获取此会话最后一条消息的时间
                msgTime = conversation.getLastMessage().getMsgTime();
            }

            String msg = "";
            // If building the message digest throws for any reason, such as a missing
            // conversation, msg stays empty and the exception is ignored.
            try {
                //消息详情
                msg = EaseSmileUtils.getSmiledText(getActivity(), EaseCommonUtils.getMessageDigest
                        (conversation.getLastMessage(), getActivity())).toString();
            } catch (Exception e) {

            }
            // Only a non-empty digest overwrites the entry. Otherwise the entry keeps its earlier
            // lastTime and lastMsg, because the cached lists hold the same objects across tab
            // switches.
            if (!TextUtils.isEmpty(msg)) {
                list.get(i).setLastTime(msgTime);
                list.get(i).setLastMsg(msg);
            }
        }
        }
    }


    /**
     * 排序,按最新聊天记录时间
     *
     * @param unReadList
     * @return
     */
    private List<StatisticsPeopleList> sortList
    (List<StatisticsPeopleList> unReadList) {
        // 对chat按最新聊天记录时间做排序
        Collections.sort(unReadList, new Comparator<StatisticsPeopleList>() {
            @Override
            public int compare(StatisticsPeopleList opt1, StatisticsPeopleList
                    opt2) {
                try {
                    if (opt1.getLastTime() > opt2.getLastTime()) {
                        return -1;
                    } else if (opt1.getLastTime() < opt2.getLastTime()) {
                        return 1;
                    }
                    return 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            }
        });
        return unReadList;
    }

    /**
     * ===========================================
     * Function:注册监听器
     * =============================================
     */
    private void registerListener() {
        //------------------环信-----------------------
        //注册一个消息监听的listener
        if (mMEMMessageListener != null) {
            // Guards against a second registration when onCreateView runs again for the same
            // fragment.
            removeListener();
        }
        mMEMMessageListener = new MEMMessageListener();
        EMClient.getInstance().chatManager().addMessageListener(mMEMMessageListener);
        //------------------环信-----------------------
    }

    /**
     * ===========================================
     * Function:移除监听器
     * =============================================
     */
    private void removeListener() {
        // Must be paired with registerListener so the chat client holds no reference to this
        // fragment after it is destroyed.
        EMClient.getInstance().chatManager().removeMessageListener(mMEMMessageListener);
    }

    /**
     * ===========================================
     * Function:获取会话列表
     * =============================================
     */
    protected List<EMConversation> loadConversationList() {
        // 获取所有会话，包括陌生人
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager()
                .getAllConversations();
        // 过滤掉messages size为0的conversation
        /**
         * 如果在排序过程中有新消息收到，lastMsgTime会发生变化
         * 影响排序过程，Collection.sort会产生异常
         * 保证Conversation在Sort过程中最后一条消息的时间不变
         * 避免并发问题
         */
        List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
        // Synchronizes on the map returned by getAllConversations while copying from it, as the
        // comment above describes.
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                if (conversation.getAllMessages().size() != 0) {
                    // Copies each last-message time into the pair's first field, so the sort
                    // compares fixed numbers even if new messages arrive meanwhile.
                    sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(),
                            conversation));
                }
            }
        }
        // A failure while sorting is only printed. The conversations are still returned in
        // whatever order the list holds at that point.
        try {
            //排序
            sortConversationByLastChatTime(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Strips the time snapshots and returns just the conversations, newest first.
        List<EMConversation> list = new ArrayList<EMConversation>();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            list.add(sortItem.second);
        }
        return list;
    }

    /**
     * 根据最后一条消息的时间排序
     *
     * @param usernames
     */
    private void sortConversationByLastChatTime(List<Pair<Long, EMConversation>> usernames) {
        // Sorts newest first. For example, snapshot times 100, 300 and 200 end up in the order
        // 300, 200, 100, because the comparator returns 1 whenever the second item's time is
        // larger.
        Collections.sort(usernames, new Comparator<Pair<Long, EMConversation>>() {
            @Override
            public int compare(final Pair<Long, EMConversation> con1, final Pair<Long,
                    EMConversation> con2) {

                // equals compares the boxed Long values. Using == would compare object identity
                // and could report two equal times as different.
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
        // Refreshes on every reveal, even with an empty list. In that case the handler simply
        // shows the empty view.
        if (!hidden) {
            refreshUnReadList();
        }
    }

    @Override
    public void initView() {
        rv_user_list = (RecyclerView) view.findViewById(R.id.rv_user_list);
        tv_today_time = (TextView) view.findViewById(R.id.tv_today_time);
        tv_today_inquiries = (TextView) view.findViewById(R.id.tv_today_inquiries);
        tv_people_count = (TextView) view.findViewById(R.id.tv_people_count);
        tv_measure_people_count = (TextView) view.findViewById(R.id.tv_measure_people_count);
        tv_un_measure_people_count = (TextView) view.findViewById(R.id.tv_un_measure_people_count);
        tv_error_people_count = (TextView) view.findViewById(R.id.tv_error_people_count);
        ll_error_measure = (LinearLayout) view.findViewById(R.id.ll_error_measure);
        ll_un_measure = (LinearLayout) view.findViewById(R.id.ll_un_measure);
        srl_data = (SwipeRefreshLayout) view.findViewById(R.id.srl_data);
        iv_un_measure = (ImageView) view.findViewById(R.id.iv_un_measure);
        iv_error_measure = (ImageView) view.findViewById(R.id.iv_error_measure);
        ll_empty_view = (LinearLayout) view.findViewById(R.id.ll_empty_view);
        // Initial arrow colors match isShowErrorData starting true, with the abnormal tab
        // highlighted.
        iv_error_measure.setImageResource(R.drawable.icon_right_arrow_red);
        srl_data.setColorSchemeColors(getResources().getColor(R.color.colorMain));
        // Pull-to-refresh always returns to the abnormal tab and restores its arrow colors before
        // reloading everything. Only getErrorMeasureList's onFinish stops the spinner.
        srl_data.setOnRefreshListener(() -> {
            isShowErrorData = true;
            iv_un_measure.setImageResource(R.drawable.icon_right_arrow_gray);
            iv_error_measure.setImageResource(R.drawable.icon_right_arrow_red);
            initData();
        });
        ll_error_measure.setOnClickListener(this);
        ll_un_measure.setOnClickListener(this);
        // The adapter wraps list itself, so every in-place change to list shows up after a
        // notifyDataSetChanged.
        adapter = new MeasureAdapter(list);
        rv_user_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_user_list.setAdapter(adapter);
        // Read once here and used as the id in every request. initData depends on this having run.
        userInfo = LoginApi.getInstance().getUserInfo();
        tv_today_time.setText("日期：" + DateUtils.getCurrentTime());
        // position indexes list directly, since list is the adapter's data.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            //跳转到聊天界面
            StatisticsPeopleList peopleList = list.get(position);
            CommonProxyImpl.getCommonProxy().goChatActivity(getActivity(), "1", peopleList.getUserHX(),
                    peopleList.getRealname(), peopleList.getUserId(), peopleList.getUserPicture(), peopleList
                            .getUserCategory(),"shopIds","toUserId");
        });
    }

    @Override
    public void initData() {
        // Each call only starts its request. The responses come back in no fixed order, and the
        // list handlers are written so that either order shows the active tab's data.
        getConsultCount();
        getGlucosePeopleCount();
        getUnMeasureList();
        getErrorMeasureList();
    }

    /**
     * 获取血糖人数统计
     */
    private void getGlucosePeopleCount() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("id", userInfo.getId());
        // The query window is today from 00:00:00 to 23:59:59, built by appending clock times to
        // DateUtils.getCurrentTime(). The two list requests use the same window.
        paramsMap.put("startTime", DateUtils.getCurrentTime() + " 00:00:00");
        paramsMap.put("endTime", DateUtils.getCurrentTime() + " 23:59:59");
        String json = JSONParser.parseJson(paramsMap);
        NetWorkUtil.getNetWorkUtil().requestFormJson(activity, "",
                "http://203.0.113.10:9012//doctor/glucoseUserAllCount", json, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String response) {
                StatisticsPeopleCountEntity entity = JSONParser.fromJson(response,
                        StatisticsPeopleCountEntity.class);
                // The server marks success with the code string "200". Anything else shows the
                // server's message as a toast and leaves the counts unchanged.
                if (entity.getCode().equals("200")) {
                    StatisticsPeopleCount data = entity.getData();
                    // The counts arrive as strings and must be decimal integers, because
                    // Integer.parseInt throws on anything else.
                    peopleCount = Integer.parseInt(data.getGlucoseUserAllCount());
                    unMeasurePeopleCount = Integer.parseInt(data.getGlucoseUserUntestedCount());
                    errorPeopleCount = Integer.parseInt(data.getGlucoseUserExceptionCount());
                    // Measured equals total minus untested. For example, a total of 20 with 5
                    // untested shows 15 measured. The abnormal count is displayed separately and
                    // not subtracted.
                    measurePeopleCount = peopleCount - unMeasurePeopleCount;
                    tv_people_count.setText(peopleCount + "");
                    tv_measure_people_count.setText(measurePeopleCount + "");
                    tv_un_measure_people_count.setText(unMeasurePeopleCount + "");
                    tv_error_people_count.setText(errorPeopleCount + "");
                } else {
                    ToastUtils.showToast(activity, entity.getMessage());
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
     * 获取未测量人员列表
     */
    private void getUnMeasureList() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("id", userInfo.getId());
        paramsMap.put("startTime", DateUtils.getCurrentTime() + " 00:00:00");
        paramsMap.put("endTime", DateUtils.getCurrentTime() + " 23:59:59");
        String json = JSONParser.parseJson(paramsMap);
        NetWorkUtil.getNetWorkUtil().requestFormJson(activity, "",
                "http://203.0.113.10:9012//doctor/glucoseUserUntestedList", json, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String response) {
                StatisticsPeopleListEntity entity = JSONParser.fromJson(response,
                        StatisticsPeopleListEntity.class);
                if (entity.getCode().equals("200")) {
                    // The cache is always updated, whichever tab is active.
                    unMeasureList.clear();
                    unMeasureList.addAll(entity.getData());
                    // The response goes into list only when the untested tab is active. If the
                    // abnormal tab is showing, the cache simply waits for a tab switch.
                    if (!isShowErrorData) {
                        synchronized (list) {
                            list.clear();
                            list.addAll(unMeasureList);
                        }
                        adapter.notifyDataSetChanged();
                        refreshUnReadList();
                    }
                } else {
                    ToastUtils.showToast(activity, entity.getMessage());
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
     * 获取血糖异常人员列表
     */
    private void getErrorMeasureList() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("id", userInfo.getId());
        paramsMap.put("startTime", DateUtils.getCurrentTime() + " 00:00:00");
        paramsMap.put("endTime", DateUtils.getCurrentTime() + " 23:59:59");
        String json = JSONParser.parseJson(paramsMap);
        NetWorkUtil.getNetWorkUtil().requestFormJson(activity, "",
                "http://203.0.113.10:9012//doctor/glucoseUserExceptionList", json, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String response) {
                StatisticsPeopleListEntity entity = JSONParser.fromJson(response,
                        StatisticsPeopleListEntity.class);
                if (entity.getCode().equals("200")) {
                    // Rebuilds list from whichever cache the active tab selects. If this response
                    // arrives before the untested one while that tab is active, it shows the older
                    // untested cache until getUnMeasureList replaces it.
                    synchronized (list) {
                        list.clear();
                        errorMeasureList.clear();
                        errorMeasureList.addAll(entity.getData());
                        list.addAll(isShowErrorData ? errorMeasureList : unMeasureList);
                    }
                    adapter.notifyDataSetChanged();
                    refreshUnReadList();
                } else {
                    ToastUtils.showToast(activity, entity.getMessage());
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                // Stops the pull-to-refresh spinner when this request ends, whether or not the
                // response reported success. The other requests may still be pending.
                srl_data.setRefreshing(false);
            }
        });
    }

    private void getConsultCount() {
    }


    @Override
    public void onClick(View v) {
        // Each tab click swaps list to the cached data, sets the flag that convert reads, and
        // recolors the two arrows. No request is made.
        switch (v.getId()) {
            case R.id.ll_un_measure:  //未测量
                isShowErrorData = false;
                synchronized (list) {
                    list.clear();
                    list.addAll(unMeasureList);
                }
                iv_un_measure.setImageResource(R.drawable.icon_right_arrow_yellow);
                iv_error_measure.setImageResource(R.drawable.icon_right_arrow_gray);
                // No direct notifyDataSetChanged here. The handler redraws after the worker fills
                // in last messages, so the swapped list appears once that work completes.
                refreshUnReadList();
                break;
            case R.id.ll_error_measure:  //异常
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
     * 适配器
     */
    private class MeasureAdapter extends BaseQuickAdapter<StatisticsPeopleList,
            BaseViewHolder> {

        public MeasureAdapter(@Nullable List<StatisticsPeopleList> data) {
            // Every row uses the same item layout. data is the fragment's shared list, as passed
            // in initView.
            super(R.layout.item_blood_measure, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, StatisticsPeopleList item) {
            helper.setText(R.id.tv_user_name, item.getRealname());
            helper.setText(R.id.tv_message, item.getLastMsg());
            TextView mtv_un_measure_title = helper.getView(R.id.tv_un_measure_title);
            TextView mtv_user_temperature = helper.getView(R.id.tv_user_temperature);
            ImageView mIv_user_head = helper.getView(R.id.iv_user_head);
            // Loads the avatar from a remote image host, with the picture path appended. The same
            // default drawable is shown while loading and when loading fails.
            Glide.with(getActivity()).load("http://images.example/" + item.getUserPicture()).placeholder(R
                    .drawable.touxiang).error(R.drawable.touxiang).into(mIv_user_head);
            // INVISIBLE rather than GONE keeps both title views taking space, so rows have the
            // same layout on either tab.
            if (isShowErrorData) {
                mtv_user_temperature.setVisibility(View.VISIBLE);
                mtv_un_measure_title.setVisibility(View.INVISIBLE);
            } else {
                mtv_user_temperature.setVisibility(View.INVISIBLE);
                mtv_un_measure_title.setVisibility(View.VISIBLE);
            }
        }
    }


    //--------------------环信---------------------------
    //消息监听
    private class MEMMessageListener implements EMMessageListener {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {

            // 注意：这里回调的方法已经不是在主线程，所以这里如果需要去更新ui，需要跳到主线程中去
            // message为接收到的新消息列表
            // 循环遍历当前收到的消息

            Activity activity = getActivity();
            // Incoming messages are ignored while the fragment has no activity, for example after
            // it is detached.
            if(activity!=null){
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // On the UI thread, each received message is passed to
                        // EaseMessageUtil.deleteMessage, then the whole batch goes to the EaseUI
                        // notifier, and then the patient list's last messages are refreshed.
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

    private String validateToEmpty(String data) {
        return TextUtils.isEmpty(data) ? "" : data;
    }
}
