/*
 * Loads every stored message of the "lvmofang" chat conversation into a newest-first list and
 * opens a voice-message screen when an item is tapped. initData reads the conversation, builds one
 * SystemMessageEntity per message and fills mSystemMessageEntitys, which the adapter renders after
 * a notify call. A tap looks the message up again by its ID and forwards its "kzxx" JSON
 * attribute, but only for users whose type is "1". Two private helpers either drop a message and
 * jump to the subsidy screen, or fetch sign data from the server, cache it in a file and restart
 * at sign-doctor selection.
 */
package com.welriren.taianuser.ui.message;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualafen.user.R;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.free.commonlibrary.proxy.CommonProxyImpl;
import com.free.commonlibrary.utils.LoginApi;
import com.welriren.taianuser.adapter.UserSystemMessageAdapter;
import com.welriren.taianuser.base.BaseActivity;
import com.welriren.taianuser.entity.FindSignBase;
import com.welriren.taianuser.entity.PerfectSignDataEntity;
import com.welriren.taianuser.entity.SystemMessageEntity;
import com.free.commonlibrary.utils.ActivityManageUtil;
import com.welriren.taianuser.utils.JSONParser;
import com.welriren.taianuser.utils.JumpUtil;
import com.welriren.taianuser.utils.NetWorkUtil;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.utils.EaseSmileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class SystemMessageActivity extends BaseActivity {
    /**
     * Set in initView; initAdapter calls methods on it, so initView must run first or initAdapter
     * throws a NullPointerException.
     */
    RecyclerView rv_system_message;

    /**
     * Rows behind the adapter; each change to it is followed by a notify call, so an index here is
     * also the adapter position of the same row.
     */
    private ArrayList<SystemMessageEntity> mSystemMessageEntitys = new ArrayList<>();
    private UserSystemMessageAdapter mSystemMessageAdapter;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_system_message);
    }

    @Override
    protected void initView() {
        rv_system_message=findViewById(R.id.rv_system_message);
    }

    @Override
    protected void initAdapter() {
        mSystemMessageAdapter=new UserSystemMessageAdapter(mSystemMessageEntitys);
        // Vertical and not reversed; the newest-first order comes from initData inserting each row
        // at index 0.
        rv_system_message.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        rv_system_message.setAdapter(mSystemMessageAdapter);
    }

    @Override
    protected void initListener() {
        mSystemMessageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mSystemMessageEntitys directly, which holds because the
                // list and adapter stay in step.
                final String messageID = mSystemMessageEntitys.get(position).getMessageID();
                try {
                    EMConversation conversation = EMClient.getInstance().chatManager()
                            .getConversation("lvmofang");
                    EMMessage message = conversation.getMessage(messageID, true);
                    // A message no longer in the conversation gives null, and the tap then does
                    // nothing.
                    if (message!=null) {
                        JSONObject jsonObject = message.getJSONObjectAttribute("kzxx");
                        if (jsonObject != null) {
                            // Any other user type ignores the tap, as does a message without the
                            // attribute.
                            if (LoginApi.getInstance().getUserInfo().getUserType().equals("1")) {
                                CommonProxyImpl.getCommonProxy().goVoiceMessageActivity(mActivity, jsonObject.toString());
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception from the conversation lookup, the attribute read or the user
                    // info is printed and the tap is dropped, so the list stays usable.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The caller must pass a position and messageID of the same row. The row is removed from the
     * list before notifyItemRemoved so the adapter sees the new size, and the stored message goes
     * too, so it does not return on the next initData.
     */
    private void twoSaving(int position, String messageID) {
        EMClient.getInstance().chatManager().getConversation("lvmofang").removeMessage(messageID);
        mSystemMessageEntitys.remove(position);
        mSystemMessageAdapter.notifyItemRemoved(position);
        JumpUtil.getJumpUtil().jumpSubsidyInfoActivity(mActivity, false);
    }

    /**
     * Posts the common form fields with a loading text. On result "ok" the returned sign data goes
     * with messageID to keepBaseData; otherwise the server's content text is shown as a toast.
     */
    private void twoSignDoctor(final String messageID) {
        HashMap<String, String> hashMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, R.string.loading,
                "http://203.0.113.10:9012//tamine/uhcm", hashMap, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String json) {
                FindSignBase base = JSONParser.fromJson(json, FindSignBase.class);
                // Comparing from the literal sends a null result to the toast branch instead of
                // throwing.
                if ("ok".equals(base.getResult())) {
                    FindSignBase.DataBean data = base.getData();
                    keepBaseData(data.getUser_ybcard(), data.getUser_YBType(), data.getUser_mbcard(),
                            data.getHospital_id(), data.getHospital_service_name(),
                            data.getService_phone(), messageID);
                } else {
                    PopUpUtil.getPopUpUtil().showToast(mContext, base.getContent());
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    protected void initData() {
        EMConversation conversation = EMClient.getInstance().chatManager()
                .getConversation("lvmofang");
        // Without this conversation there is nothing to show, and the list stays empty.
        if (conversation == null) {
            return;
        }
        // Clears the unread count, since opening this screen counts as reading every message.
        if (conversation.getUnreadMsgCount()>0) {
            conversation.markAllMessagesAsRead();
        }

        //获取此会话的所有消息
        if (conversation.getLastMessage() != null) {
            // Pages in up to Integer.MAX_VALUE stored messages older than the last one, so
            // getAllMessages below covers the whole history, not only what is in memory.
            conversation.loadMoreMsgFromDB(conversation.getLastMessage().getMsgId(), Integer.MAX_VALUE);
        }
        List<EMMessage> messages = conversation.getAllMessages();
        for (int i = 0; i < messages.size(); i++) {
            EMMessage message = messages.get(i);
            long time = message.getMsgTime();
            EMTextMessageBody body = (EMTextMessageBody) message.getBody();
            // Smiley spans are built and then dropped by toString, so each row keeps only the
            // plain text.
            Spannable span = EaseSmileUtils.getSmiledText(mContext, body.getMessage());
            SystemMessageEntity entity=new SystemMessageEntity();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            entity.setMessageContent(span.toString());
            entity.setMessageID(message.getMsgId());
            // Millisecond time is formatted in the device's default zone at minute precision,
            // matching the yyyy-MM-dd HH:mm pattern above.
            String date = format.format(new Date(time));
            entity.setMessageTime(date);
            // Inserting at index 0 reverses the order getAllMessages returns: messages A, B, C
            // become rows C, B, A.
            mSystemMessageEntitys.add(0,entity);
        }
        // One full refresh after the loop, not one notify per row.
        mSystemMessageAdapter.notifyDataSetChanged();
    }

    /**
     * Serializes the sign data and messageID into perfect_sign_data.txt in the cache directory,
     * replacing any earlier file. Java serialization is used, so the file is not plain text.
     */
    private void keepBaseData(String ybCard, String ybType, String mbCard, String hospitalId,
                              String hospitalServiceName, String servicePhone, String messageID) {
        File file = new File(getCacheDir(), "perfect_sign_data.txt");
        PerfectSignDataEntity entity = new PerfectSignDataEntity(ybCard, ybType, mbCard, hospitalId,
                hospitalServiceName, servicePhone, messageID);
        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);
            objectOutputStream.writeObject(entity);
            objectOutputStream.close();
            // These navigation steps sit inside the try, so they run only after writeObject
            // succeeds; on an IO error the stack trace is printed and the user stays here.
            ActivityManageUtil.getActivityManageUtil().removeActivity(mActivity);
            ActivityManageUtil.getActivityManageUtil().finishAll();
            JumpUtil.getJumpUtil().jumpSelectSignDoctorActivity(mActivity, true, true);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initSet() {

    }

}
