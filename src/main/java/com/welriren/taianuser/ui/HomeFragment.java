package com.welriren.taianuser.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualafen.user.R;
import com.free.commonlibrary.listener.OnCheckClickListener;
import com.welriren.taianuser.adapter.HomeAdapter;
import com.welriren.taianuser.base.BaseFragment;
import com.welriren.taianuser.custom.CustomAttachButton;
import com.welriren.taianuser.entity.HomeDataEntity;
import com.welriren.taianuser.ui.own.ssc.ServiceAssessActivity;
import com.welriren.taianuser.ui.trade.bank.MyAccountActivity;
import com.welriren.taianuser.utils.CommonUtil;
import com.welriren.taianuser.utils.JSONParser;
import com.welriren.taianuser.utils.JumpUtil;
import com.welriren.taianuser.utils.NetWorkUtil;
import com.welriren.taianuser.utils.SharedPreferencesUtil;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.utils.EaseMessageUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment {
    RecyclerView rv_home;
    private HomeAdapter mHomeAdapter;
    TextView tv_home_2;
    ImageView iv_home_2,iv_home_3;
    LinearLayout ll_home_3,ll_home_4;
    TextView tv_home_3,tv_home_4;
    CustomAttachButton customAttachButton;
    private MEMMessageListener mMEMMessageListener;
    View v_home;
    public static boolean isClick=true;
    public static HomeFragment getHomeFragment(){
        return new HomeFragment();
    }

    @Override
    protected View initUI(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return  inflater.inflate(R.layout.activity_home_fragment,container,false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        removeListener();
    }

    @Override
    protected void initAdapter() {
    }

    @Override
    protected void initView(View view) {
        registerListener();
        rv_home=view.findViewById(R.id.rv_home);
        tv_home_2=view.findViewById(R.id.tv_home_2);
        ll_home_3=view.findViewById(R.id.ll_home_3);
        iv_home_2=view.findViewById(R.id.iv_home_2);
        iv_home_3=view.findViewById(R.id.iv_home_3);
        v_home=view.findViewById(R.id.v_home);
        tv_home_3=view.findViewById(R.id.tv_home_3);
        tv_home_4=view.findViewById(R.id.tv_home_4);
        ll_home_4=view.findViewById(R.id.ll_home_4);
        customAttachButton=view.findViewById(R.id.customAttachButton);
    }

    @Override
    protected void initSet() {
        String house_name=SharedPreferencesUtil.getSharedPreferencesUtil(getActivity()).getString(getResources().getString(R.string.keepHouseName));
        String house_phone=SharedPreferencesUtil.getSharedPreferencesUtil(getActivity()).getString(getResources().getString(R.string.keepHouseDial));
        tv_home_3.setText(house_name);
        tv_home_4.setText(house_phone);
    }

    @Override
    protected void initListener() {
        customAttachButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupConsultActivity.actionStart(mFragment);
            }
        });
        ll_home_4.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View v) {
                startActivity(new Intent(getActivity(),ServiceAssessActivity.class));
            }
        });
        iv_home_3.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View v) {
            }
        });
        iv_home_2.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View v) {
                JumpUtil.getJumpUtil().jumpConverstationActivity(mFragment,false);
            }
        });
        ll_home_3.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View v) {
                MyAccountActivity.actionStart(mFragment);
            }
        });
    }

    @Override
    protected void initData() {
        HashMap<String,String> hashMap=NetWorkUtil.getNetWorkUtil().getHashMap(getActivity());
        NetWorkUtil.getNetWorkUtil().requestForm(getActivity(), "http://203.0.113.10:9012//app/bindDoctor/v3/bindDoctors", hashMap, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String str) {
               HomeDataEntity bean=JSONParser.fromJson(str,HomeDataEntity.class);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }
        });
    }

    private void registerListener(){
        mMEMMessageListener = new MEMMessageListener();
        EMClient.getInstance().chatManager().addMessageListener(mMEMMessageListener);
    }

    private void removeListener(){
        EMClient.getInstance().chatManager().removeMessageListener(mMEMMessageListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        EaseUI.getInstance().getNotifier().reset();
        ShortcutBadger.removeCount(mContext);
        requestHaveMoney();
        List<EMConversation> conversationList=loadConversationList();
        for(int i=0;i<conversationList.size();i++){
            List<EMMessage> list=conversationList.get(i).getAllMessages();
            for(int j=0;j<list.size();j++){
                EaseMessageUtil.deleteMessage(list.get(j));
            }
        }
        if(EMClient.getInstance().chatManager().getUnreadMessageCount() > 0){
            v_home.setVisibility(View.VISIBLE);
        }else{
            v_home.setVisibility(View.GONE);
        }
    }
    /**
     * get conversation list
     *
     * @return conversations sorted by the time of their last message, newest first
     */
    protected List<EMConversation> loadConversationList() {
        // get all conversations
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        List<Pair<Long, EMConversation>> sortList = new ArrayList<>();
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
        List<EMConversation> list = new ArrayList<>();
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
                } else if (con2.first.longValue() > con1.first.longValue()) {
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
        if(!hidden){
            requestHaveMoney();
        }
    }

    private void requestHaveMoney(){
        HashMap<String,String> hashMap= NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, "http://203.0.113.10:9012//tauser/realtime", hashMap, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String str) {
                try {
                    JSONObject jsonObject=new JSONObject(str);
                    JSONObject objectData=jsonObject.optJSONObject("data");
                    if(objectData !=null){
                        String user_money=objectData.optString("user_money");
                        tv_home_2.setText(CommonUtil.getCommonUtil().initMoneyShow(user_money));
                    }
                }catch (JSONException e){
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

    private class MEMMessageListener implements EMMessageListener{

        @Override
        public void onMessageReceived(final List<EMMessage> list) {
            Activity activity=getActivity();
            if(activity != null){
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for(EMMessage msg:list){
                            EaseMessageUtil.deleteMessage(msg);
                        }
                        //刷新通知,小红点
                        EaseUI.getInstance().getNotifier().notify(list);
                        if(EMClient.getInstance().chatManager().getUnreadMessageCount() > 0){
                            v_home.setVisibility(View.VISIBLE);
                        }else{
                            v_home.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> list) {

        }

        @Override
        public void onMessageRead(List<EMMessage> list) {

        }

        @Override
        public void onMessageDelivered(List<EMMessage> list) {

        }

        @Override
        public void onMessageRecalled(List<EMMessage> list) {

        }

        @Override
        public void onMessageChanged(EMMessage emMessage, Object o) {

        }
    }
}
