/*
 * Lists the voice messages carried as a JSON string in the "data" extra and plays any of them on
 * tap. onCreate parses the sender's ids, name and a pathList of clips into mVoiceMessageEntitys,
 * which backs the list adapter. One shared MediaPlayer streams each clip, routed to the speaker or
 * the earpiece according to the EaseUI speaker setting. The reply button stops any playback and
 * posts the first clip's yy_num to the server, then opens ChatActivity with the sender's ids when
 * the server answers "ok". onPause and onDestroy release the player, and onPause also restores the
 * normal audio mode after earpiece playback.
 */
package com.qualafen.greencube.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualafen.greencube.adapter.VoiceMessageAdapter;
import com.qualafen.medicinestore.R;
import com.free.commonlibrary.base.BaseActivity;
import com.free.commonlibrary.entity.VoiceChatEntity;
import com.free.commonlibrary.entity.VoiceMessageEntity;
import com.free.commonlibrary.listener.OnCheckClickListener;
import com.free.commonlibrary.utils.LoginApi;
import com.free.commonlibrary.utils.ToastUtils;
import com.welriren.taianuser.utils.JSONParser;
import com.welriren.taianuser.utils.NetWorkUtil;
import com.hyphenate.easeui.EaseUI;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
*@描述           语音列表界面
                带参数 详见{@link #actionStart}
*/
public class VoiceMessageActivity extends BaseActivity{

    RecyclerView rvVoiceMessage;
    TextView tvVoiceMessage;
    TextView tvBaseTitle;
    /**
     * At most one player exists; playVoice releases the old one before creating the next.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Set when playback switches the audio mode to MODE_IN_CALL, so onPause knows to put it back
     * to MODE_NORMAL.
     */
    private boolean mInCallMode;
    /**
     * Passed to the adapter at construction, so the entries added later in onCreate appear once
     * notifyDataSetChanged runs.
     */
    private ArrayList<VoiceMessageEntity> mVoiceMessageEntitys = new ArrayList<>();

    /**
     * data must be a JSON object with user_id, userHX, realname, picture and pathList; an empty
     * string gives an empty list and no title.
     */
    public static void actionStart(Context context,String data){
        Intent intent = new Intent(context, VoiceMessageActivity.class);
        intent.putExtra("data",data);
        context.startActivity(intent);
    }

    /**
     * Filled from the data extra; userHX and user_id identify the sender for the reply request and
     * the chat screen.
     */
    private String user_id;
    private String userHX;
    private String realname;
    private String picture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_message);
        rvVoiceMessage = findViewById(R.id.rv_voice_message);
        tvVoiceMessage = findViewById(R.id.tv_voice_message);
        tvBaseTitle = findViewById(R.id.tv_base_title);
        rvVoiceMessage.setNestedScrollingEnabled(true);
        VoiceMessageAdapter adapter = new VoiceMessageAdapter(mVoiceMessageEntitys);
        rvVoiceMessage.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvVoiceMessage.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mVoiceMessageEntitys directly, which works because the
                // adapter shows this same list.
                Log.i("--------------", "onItemClick: "+mVoiceMessageEntitys.get(position).getVoicePath());
                //请求语音播放
                playVoice(mVoiceMessageEntitys.get(position).getVoicePath());
            }
        });
        tvVoiceMessage.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View v) {
                // Only a player that is still playing is stopped and dropped before replying.
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                    mMediaPlayer.reset();
                    mMediaPlayer = null;
                }
                // With no messages there is no yy_num to reply to, so no request is sent.
                if (mVoiceMessageEntitys.isEmpty()) {
                    return;
                }
                // The first message's yy_num stands for the whole consultation in the reply.
                String yy_num = mVoiceMessageEntitys.get(0).getYy_num();
                // Starts from the request map that NetWorkUtil builds for this activity, then adds
                // the reply fields.
                HashMap<String,String> map = NetWorkUtil.getNetWorkUtil().getHashMap(VoiceMessageActivity.this);
                map.put("from_id",userHX);
                map.put("message_type","4");
                map.put("user_type","0");
                map.put("yy_num",yy_num);
                NetWorkUtil.getNetWorkUtil().requestForm(VoiceMessageActivity.this, "请稍后...", "http://203.0.113.10:9012/ecyh/reply_yyzx", map, new NetWorkUtil.OnSuccessListener() {
                    @Override
                    public void onStart() {}
                    @Override
                    public void onFinish() {}

                    @Override
                    public void onSuccess(String info) {
                        VoiceChatEntity voiceChatEntity = JSONParser.fromJson(info, VoiceChatEntity.class);
                        String result = voiceChatEntity.getResult();
                        // "ok" means the reply was accepted and the chat can open; any other
                        // result shows the server's content text.
                        if ("ok".equals(result)){
                            //去环信聊天
                            Intent intent = new Intent(VoiceMessageActivity.this.activity, ChatActivity.class);
                            // ChatActivity gets the sender's chat id and name, the login's user
                            // type and the sender's user id.
                            intent.putExtra("IMID",userHX);
                            intent.putExtra("login_type", LoginApi.getInstance().getUserInfo().getUserType());
                            intent.putExtra("IMName",realname);
                            intent.putExtra("UserId",user_id);
                            startActivity(intent);
                        }else {
                            ToastUtils.showToast(VoiceMessageActivity.this,voiceChatEntity.getContent());
                        }
                    }

                });
            }
        });
        String data = getIntent().getStringExtra("data");
        if (!TextUtils.isEmpty(data)){
            try {
                JSONObject jsonObject = new JSONObject(data);
                // optString gives "" for a missing key instead of throwing.
                user_id = jsonObject.optString("user_id");
                userHX = jsonObject.optString("userHX");
                realname = jsonObject.optString("realname");
                picture = jsonObject.optString("picture");
                tvBaseTitle.setText(realname+"的咨询消息");
                JSONArray pathList = jsonObject.optJSONArray("pathList");//语音列表
                // A missing pathList leaves the list empty, and entries that are not JSON objects
                // are skipped.
                if (pathList!=null){
                    for (int i = 0; i < pathList.length(); i++) {
                        JSONObject pathObject = pathList.optJSONObject(i);
                        if (pathObject!=null){
                            // Arguments are taken in the order path_url, audioLength, audioWord,
                            // yy_num.
                            VoiceMessageEntity voiceEntity = new VoiceMessageEntity(pathObject.optString("path_url"), pathObject.optString("audioLength"), pathObject.optString("audioWord"), pathObject.optString("yy_num"));
                            mVoiceMessageEntitys.add(voiceEntity);
                        }
                    }
                    // Refreshed once after all entries are added rather than once per entry.
                    adapter.notifyDataSetChanged();
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
    }

    /**
     * All setup happens in onCreate, so this override and initView are left empty.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    /**
     * 语音播放器
     */
    private void playVoice(String path) {
        try {
            // Stops and releases the previous player first, so a new tap never overlaps two clips.
            if (mMediaPlayer != null) {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
            mMediaPlayer = new MediaPlayer();
            AudioManager audiomanager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // With the speaker on, sound plays through the speaker on the ring stream; otherwise
            // it goes to the earpiece in call mode on the voice-call stream, and mInCallMode is
            // set.
            if (EaseUI.getInstance().getSettingsProvider().isSpeakerOpened()) {
                // Without an AudioManager the player keeps its default stream and the mode is not
                // changed.
                if (audiomanager != null) {
                    audiomanager.setMode(AudioManager.MODE_NORMAL);
                    audiomanager.setSpeakerphoneOn(true);
                    mMediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
                }
            } else {
                if (audiomanager != null) {
                    audiomanager.setSpeakerphoneOn(false);
                    audiomanager.setMode(AudioManager.MODE_IN_CALL);
                    mInCallMode = true;
                    mMediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
                }
            }
            // path is relative, so a value such as "v/1.amr" is appended to the fixed host prefix.
            mMediaPlayer.setDataSource("http://image.example/" + path);
            mMediaPlayer.prepareAsync();
            // The prepared callback comes through the calling thread's looper, so a listener set
            // just after prepareAsync still catches it.
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {

                    // The finished player is stopped but kept; the next playVoice call or
                    // onDestroy releases it.
                    mMediaPlayer.stop();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        //页面不在显示的时候播放停止
        if (mMediaPlayer != null && mMediaPlayer.isPlaying() == true) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // Restores the normal audio mode after earpiece playback so other apps are not left in
        // call mode.
        if (mInCallMode) {
            AudioManager audiomanager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (audiomanager != null) {
                audiomanager.setMode(AudioManager.MODE_NORMAL);
            }
            mInCallMode = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases whatever player is left, whether it is playing, stopped or never started.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
