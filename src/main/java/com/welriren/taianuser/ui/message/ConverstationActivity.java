/*
 * Hosts the chat library's conversation list and sends a tapped conversation either to the
 * system-message screen or to a chat screen, with the peer's name, avatar and ids taken from a
 * local cache or from the conversation's last message. initUI loads the logged-in user and
 * registers with EventBus, and initData builds the fragment, adds a chat message listener and
 * attaches the fragment. Both registrations are undone in onBaseDestroy. The screen closes itself
 * when a GoHomePageByItemIdEvent with id 102 or 104 arrives on the main thread.
 */
package com.welriren.taianuser.ui.message;

import com.qualafen.user.R;
import com.free.commonlibrary.entity.UserInfo;
import com.free.commonlibrary.utils.LoginApi;
import com.welriren.taianuser.base.BaseActivity;
import com.welriren.taianuser.custom.CustomTitleBar;
import com.welriren.taianuser.ui.SendAllMsgActivity;
import com.welriren.taianuser.utils.JumpUtil;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.db.DBBiz;
import com.hyphenate.easeui.db.IMOwnInfoEntity;
import com.hyphenate.easeui.event.GoHomePageByItemIdEvent;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.hyphenate.easeui.utils.EaseMessageUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConverstationActivity extends BaseActivity {

    private CustomTitleBar titleBar;
    private UserInfo userInfo ;
    private EaseConversationListFragment mEaseConversationListFragment;
    private MEMMessageListener mMEMMessageListener;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_converstation);
        titleBar = (CustomTitleBar) findViewById(R.id.title_bar);
        userInfo = LoginApi.getInstance().getUserInfo();
        // Needs LoginApi to hold a user with a non-null type, or this line throws a
        // NullPointerException; only type "3" swaps the title to "系统通知" (system notification).
        if(userInfo.getUserType().equals("3")){
            titleBar.setTitleText("系统通知");
        }
        // Without this registration onEvent is never called; it is paired with the unregister in
        // onBaseDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // The fragment is assigned before the message listener is added, so onMessageReceived
        // never sees a null field when it calls refresh.
        mEaseConversationListFragment = new EaseConversationListFragment();
        mMEMMessageListener = new MEMMessageListener();
        EMClient.getInstance().chatManager().addMessageListener(mMEMMessageListener);
        mEaseConversationListFragment.setConversationListItemClickListener(new EaseConversationListFragment.EaseConversationListItemClickListener() {
            @Override
            public void onListItemClicked(EMConversation conversation) {
                // The id "lvmofang" and every group chat, whatever its id, open the system-message
                // screen instead of a chat.
                if ("lvmofang".equals(conversation.conversationId()) || conversation.getType() == EMConversation.EMConversationType.GroupChat) {//推送消息
                    JumpUtil.getJumpUtil().jumpSystemMessageActivity(mActivity,false);
                } else if ("lvmofangkefuzhuanyuan001".equals(conversation.conversationId())) {//平台客服
                    // This conversation gets a fixed title and no avatar, and the literal strings
                    // "userId" and "toUserId" are passed as the two ids.
                    JumpUtil.getJumpUtil().jumpChatActivity(mActivity, conversation.conversationId(), "平台客服", "", false, userInfo.getShopIds(), "userId", "toUserId");
                } else {
                    // The cache is keyed by conversation id, so a peer's details are read from the
                    // database once they have been saved.
                    IMOwnInfoEntity info = DBBiz.getInstance().findInfo(mContext, conversation.conversationId());
                    String userName = "";
                    String userHead = "";
                    String userId = "";
                    String toUserId = "";
                    if (info != null) {//已经查询过数据了
                        userName = info.getImName();
                        // The avatar is not read from the cache, so a cached peer always opens the
                        // chat with an empty head.
                        userHead = "";
                        userId = info.getImUserId();
                        toUserId = info.getImToUserId();
                    } else {
                        // Fallback on a cache miss: each attribute defaults to "" when absent. The
                        // result is written to the cache so the next tap takes the branch above.
                        // With no last message all four values stay empty and nothing is cached.
                        EMMessage lastMessage = conversation.getLastMessage();
                        if (lastMessage != null) {//最后一条消息
                            userName = lastMessage.getStringAttribute("userName", "");
                            userHead = lastMessage.getStringAttribute("userHead", "");
                            userId = lastMessage.getStringAttribute("userId", "");
                            toUserId = lastMessage.getStringAttribute("toUserId", "");
                            DBBiz.getInstance().addInfo(mContext, conversation.conversationId(), userName, userHead,userId,toUserId);
                        }
                    }
                    JumpUtil.getJumpUtil().jumpChatActivity(mActivity, conversation.conversationId(), userName, userHead, false,userInfo.getShopIds(),userId,toUserId);
                }
            }
            @Override
            public void sendAllMsgClick() {
                SendAllMsgActivity.goSendAllMsgActivity(ConverstationActivity.this);
            }
        });
        // commitAllowingStateLoss lets the fragment be added even after the activity's state was
        // saved, where commit would throw IllegalStateException.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_conversation, mEaseConversationListFragment).commitAllowingStateLoss();
    }

    @Override
    protected void initSet() {

    }

    @Override
    protected void onBaseDestroy() {
        super.onBaseDestroy();
        EMClient.getInstance().chatManager().removeMessageListener(mMEMMessageListener);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GoHomePageByItemIdEvent event) {
        // Ids 102 and 104 both close the screen; any other id is ignored.
        switch (event.id){
            case 102:
                   finish();
                break;
            case 104:
                   finish();
                break;
        }

    }

    /**
     * Only onMessageReceived acts. The other callbacks are required by the interface and do
     * nothing.
     */
    private class MEMMessageListener implements EMMessageListener{

        @Override
        public void onMessageReceived(List<EMMessage> list) {
            // Each incoming message is handed to EaseMessageUtil.deleteMessage, and the list is
            // refreshed once per batch, not once per message.
            for (EMMessage message : list) {
                EaseMessageUtil.deleteMessage(message);
            }
            mEaseConversationListFragment.refresh();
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
