/*
 * Hosts a chat screen by embedding an EaseChatFragment whose arguments come from the launch intent
 * extras and the logged-in user's info. BaseActivity hooks do the setup: initSet registers a
 * receiver for "library.orderinfo" broadcasts, which onDestroy unregisters, and initData builds
 * the fragment arguments. The receiver opens a payment screen when an order broadcast arrives.
 * Helper methods chain two form requests that end on an appointment detail screen, and show a
 * dialog that either opens the evaluation screen or posts a default 5-star rating and closes the
 * chat.
 */
package com.qualafen.greencube.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.qualafen.user.R;
import com.free.commonlibrary.entity.UserInfo;
import com.free.commonlibrary.utils.LoginApi;
import com.welriren.taianuser.base.BaseActivity;
import com.welriren.taianuser.custom.CustomTitleBar;
import com.welriren.taianuser.entity.OutPatientInfoEntity;
import com.welriren.taianuser.entity.OutpatientAppointment;
import com.welriren.taianuser.ui.ConsultServiceActivity;
import com.welriren.taianuser.ui.PayMedicalActivity;
import com.welriren.taianuser.ui.message.EvaluateActivity;
import com.welriren.taianuser.ui.own.OutpatientAppointmentDetailActivity;
import com.welriren.taianuser.utils.HintDialogStyleTwo;
import com.welriren.taianuser.utils.JSONParser;
import com.welriren.taianuser.utils.NetWorkUtil;
import com.hyphenate.easeui.ui.EaseChatFragment;

import java.util.HashMap;

public class ChatActivity extends BaseActivity {
    /**
     * Intent extra key whose value initData reads into userType, but that value is replaced by the
     * logged-in user's type before it is used.
     */
    public static final String loginType = "login_type";
    private EaseChatFragment mEaseChatFragment;
    CustomTitleBar chat_custon_title;
    private MBroadcastReceiver mMBroadcastReceiver;

    /**
     * Filled from intent extras in initData and forwarded to the fragment; imName and imid are
     * also reused by the evaluation dialog.
     */
    private String imid,userType,imName,shopIds,toUserId,userCategory,userId,userPic;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_chat);
    }

    @Override
    protected void initView() {
        chat_custon_title  = (CustomTitleBar) findViewById(R.id.chat_custon_title);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initSet() {
        // Registration here must stay paired with unregisterReceiver in onDestroy, because
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        mMBroadcastReceiver = new MBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("library.orderinfo");
        // From API 33 the receiver is registered as not exported, so only broadcasts from this app
        // reach it; older versions use the overload without flags.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mMBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mMBroadcastReceiver, filter);
        }
    }

    @Override
    protected void initAdapter() {
        // 延时一秒后重新允许咨询页的点击
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000L);
                    ConsultServiceActivity.isClick=true;
                } catch (InterruptedException e) {
                }
            }
        }).start();
    }

    @Override
    protected void initData() {
        Intent intent=getIntent();
        // Any extra that is absent yields null here and is passed on as null.
        userType=intent.getStringExtra(loginType);
        imid=intent.getStringExtra("IMID");
        imName=intent.getStringExtra("IMName");
        userId=intent.getStringExtra("UserId");
        userPic=intent.getStringExtra("UserPic");
        shopIds=intent.getStringExtra("shopIds");
        toUserId=intent.getStringExtra("toUserId");
        // The title shows the peer's display name from the IMName extra.
        chat_custon_title.setTitleText(imName);
        mEaseChatFragment=new EaseChatFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("chatType",1);
        bundle.putString("userId",imid);
        // Precondition: a user must be logged in, since bean is dereferenced without a null check.
        UserInfo bean= LoginApi.getInstance().getUserInfo();
        bundle.putString("UserToken",bean.getToken());
        bundle.putString("UserIMID",bean.getHuanXin());
        bundle.putString("UserName",bean.getUserName());
        bundle.putString("UserHead",bean.getUserPicture());
        bundle.putString("UserId",userId);
        // The phone argument receives the same IM id as the userId argument.
        bundle.putString("UserPhone",imid);
        bundle.putString("ShopId",shopIds);
        bundle.putString("toUserId",toUserId);
        // Precondition: the stored user type must be non-null, or equals throws. Type "4" gets the
        // two-item menu with ids 1 and 2; any other value gets the four-item menu with ids 1, 2, 5
        // and 6.
        userType = bean.getUserType();
        if(userType.equals("4")){
            bundle.putIntArray("itemStrings", userStrings);
            bundle.putIntArray("itemdrawables", userdrawables);
            bundle.putIntArray("itemIds", userIds);

        }else{
            bundle.putIntArray("itemStrings", doctorStrings);
            bundle.putIntArray("itemdrawables", doctordrawables);
            bundle.putIntArray("itemIds", doctorIds);

        }
        bundle.putString("UserCategory",userCategory);

        mEaseChatFragment.setArguments(bundle);
        // commitAllowingStateLoss lets the add go through even after the activity state was saved,
        // at the cost that the transaction may not survive a restore.
        getSupportFragmentManager().beginTransaction().add(R.id.container,mEaseChatFragment).commitAllowingStateLoss();
    }


    /**
     * Each menu is three parallel arrays: label, icon and response id at the same index describe
     * one item, so all three arrays must keep equal length and order.
     */
    protected int[] userStrings = new int[] {
            R.string.attach_take_pic,
            R.string.attach_picture};

    protected int[] userdrawables = new int[] {     //扩展表的Item图标
            R.drawable.paizhao,
            R.drawable.tupain};
    protected int[] userIds = new int[] {           //扩展Item的响应ID
            1,
            2};





    /**
     * The four-item variant keeps the same index pairing, so for example index 2 pairs the
     * kehudangan icon with id 5.
     */
    protected int[] doctorStrings = new int[] {
            R.string.attach_take_pic,
            R.string.attach_picture,
            R.string.attach_take_pic,
            R.string.attach_take_pic};

    protected int[] doctordrawables = new int[] {     //扩展表的Item图标
            R.drawable.paizhao,
            R.drawable.tupain,
            R.drawable.kehudangan,
            R.drawable.yaoshijilu};
    protected int[] doctorIds = new int[] {           //扩展Item的响应ID
            1,
            2,
            5,
            6};


    /**
     * Same two-item layout as the user menu, but with different icon resources.
     */
    protected int[] drugStrings = new int[] {
            R.string.attach_take_pic,
            R.string.attach_picture};

    protected int[] drugdrawables = new int[] {     //扩展表的Item图标
            R.drawable.icon_item_camera,
            R.drawable.icon_item_picture};
    protected int[] drugIds = new int[] {           //扩展Item的响应ID
            1,
            2};

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops delivery of order broadcasts once the activity is gone.
        unregisterReceiver(mMBroadcastReceiver);
    }

    /**
     * Posts the signing id, IM id and card number as a form; only on success does it call
     * outpatientInfo with the same three values, and failure is silently ignored because the other
     * callbacks are empty.
     */
    private void confirmCard(final String signID, final String IMID, final String cardNum) {
        HashMap<String,String> hashMap=NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        hashMap.put("id",signID);
        hashMap.put("parameter",IMID);
        hashMap.put("appointment_medicare_card",cardNum);
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, "http://203.0.113.10:9012//tahdd/cmc", hashMap, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String s) {
                outpatientInfo(signID,IMID,cardNum);
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * Sends the same three fields to a second endpoint and parses the reply; the detail screen
     * opens only when result equals "ok" and data is non-null.
     */
    private void outpatientInfo(String signID, String IMID, String cardNum) {
        HashMap<String,String> hashMap=NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        hashMap.put("id",signID);
        hashMap.put("parameter",IMID);
        hashMap.put("appointment_medicare_card",cardNum);
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, "http://203.0.113.10:9012//tahdd/oad", hashMap, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String s) {
                OutPatientInfoEntity entity=JSONParser.fromJson(s,OutPatientInfoEntity.class);
                if("ok".equals(entity.getResult())){
                    OutpatientAppointment data=entity.getData();
                    Log.i("------------------", "onSuccess: "+data);
                    if(data!=null){
                        OutpatientAppointmentDetailActivity.goOutpatientAppointmentDetailActivity(mActivity,data);
                    }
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

    /**
     * Both buttons read the conversation id from the fragment at click time, so they act only once
     * the fragment has set it.
     */
    private void showEvaluateDialog() {
        HintDialogStyleTwo.Build.getInstance()
                .setHintContent("不评价则给本次服务默认5星好评")
                .setDenyButtonText("结束咨询")
                .setAllowButtonText("去评价")
                .setDenyButtonTextColor(Color.parseColor("#020202"))
                .setAllowButtonTextColor(Color.parseColor("#088c42"))
                .setOnActionListener(new HintDialogStyleTwo.OnActionClickListener() {
                    @Override
                    public void onAllowClick() {
                        String conversationID=mEaseChatFragment.conversationID;
                        if(!TextUtils.isEmpty(conversationID)){
                            // The evaluation screen is opened only when a conversation id exists;
                            // otherwise the click does nothing and the chat stays open.
                            EvaluateActivity.actionStart(mContext,"2",imName,imid,conversationID);
                        }
                    }

                    @Override
                    public void onDenyClick() {
                        String conversationID=mEaseChatFragment.conversationID;
                        if(!TextUtils.isEmpty(conversationID)){
                            // 结束咨询时默认提交5星评价
                            HashMap<String,String> hashMap=NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
                            // Default evaluation: star is fixed at "5" and replyId ties the rating
                            // to the conversation.
                            hashMap.put("type","3");
                            hashMap.put("hxNum",imid);
                            hashMap.put("star","5");
                            hashMap.put("replyId",conversationID);
                            NetWorkUtil.getNetWorkUtil().requestForm(mContext, "http://203.0.113.10:9012//tauser/eds", hashMap, new NetWorkUtil.OnSuccessListener() {
                                @Override
                                public void onFinish() {
                                }

                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(String s) {
                                }
                            });
                        }
                        // Runs whether or not a rating was posted, and does not wait for the
                        // request to finish.
                        finish();
                    }
                }).build().show(mContext);
    }

    /**
     * Handles the two order types independently: each checks for an order number before opening
     * its payment screen.
     */
    private class MBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent!=null){
                String type = intent.getStringExtra("type");
                if ("【用药建议】".equals(type)){    //用药建议，继续支付
                    String orderNum = intent.getStringExtra("orderNum");
                    // An empty order number ends handling without opening the payment screen.
                    if(TextUtils.isEmpty(orderNum)){
                        return;
                    }
                    NewPayOrderActivity.goNewPayOrderActivity(mActivity, orderNum, "1");
                }
                if ("【健康服务项目】".equals(type)){
                    String orderNum = intent.getStringExtra("orderNum");
                    if(!TextUtils.isEmpty(orderNum)){
                        PayMedicalActivity.actionStart(mActivity, orderNum);
                    }
                }
            }

        }
    }




}
