/*
 * Lets the user record up to three voice questions by holding a button, converts each recording to
 * WAV, uploads it, and then sends all uploads together in one request. Pressing starts a 60-second
 * countdown and the recorder. Releasing, cancelling or the timer running out stops recording, and
 * a positive length is passed to convert. The converter's success callback uploads the WAV file,
 * and a successful upload appends a JSON entry to mJSONArray and a VoiceEntity with the original
 * recording path to mVoiceDatas. The two lists stay index-aligned so that delete can remove the
 * same position from both. The send button posts mJSONArray only when it is not empty.
 */
package com.welriren.taianuser.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cafe.adriel.androidaudioconverter.AndroidAudioConverter;
import cafe.adriel.androidaudioconverter.callback.IConvertCallback;
import cafe.adriel.androidaudioconverter.model.AudioFormat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualafen.user.R;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.welriren.taianuser.adapter.VoiceAdapter;
import com.welriren.taianuser.base.BaseActivity;
import com.welriren.taianuser.entity.SuccessEntity;
import com.welriren.taianuser.entity.UpLoadVoiceEntity;
import com.welriren.taianuser.entity.VoiceEntity;
import com.welriren.taianuser.utils.HintDialogStyleOne;
import com.welriren.taianuser.utils.JSONParser;
import com.welriren.taianuser.utils.NetWorkUtil;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.model.EaseVoiceRecorder;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowVoicePlayer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupConsultActivity extends BaseActivity {

    private RecyclerView rv_group_consult_voice;
    private TextView tv_group_consult_voice, tv_group_consult_voice_send;
    private Button btn_group_consult_voice;
    private TextView tv_group_consult_voice_dialog;

    private VoiceAdapter mVoiceAdapter;
    /**
     * Local playback entries, one per successful upload, each at the same index as its object in
     * mJSONArray.
     */
    private ArrayList<VoiceEntity> mVoiceDatas = new ArrayList<>();

    protected EaseVoiceRecorder voiceRecorder;
    private MediaPlayer mMediaPlayer;
    private EaseChatRowVoicePlayer voicePlayer;
    /**
     * The current recording's 60-second limit; it is replaced on each press and cleared on
     * release.
     */
    private MCountDownTimer mMCountDownTimer;

    /**
     * Upload results (path_url, yy_num, length) collected for sending; their string form becomes
     * the yyzx_send field.
     */
    private JSONArray mJSONArray = new JSONArray();

    /**
     * Given to the recorder; any messages it receives are ignored here.
     */
    private Handler micImageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {}
    };

    /**
     * yy_num starts empty, so the first upload omits it; afterwards it holds the value the server
     * last returned and is sent with each later upload.
     */
    private String fromId, yy_num = "";

    public static void actionStart(Fragment fragment) {
        fragment.startActivity(new Intent(fragment.getActivity(), GroupConsultActivity.class));
    }

    public static void actionStart(Activity activity) {
        activity.startActivity(new Intent(activity, GroupConsultActivity.class));
    }

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_group_consult);
    }

    @Override
    protected void initView() {
        btn_group_consult_voice = findViewById(R.id.btn_group_consult_voice);
        tv_group_consult_voice = findViewById(R.id.tv_group_consult_voice);
        rv_group_consult_voice = findViewById(R.id.rv_group_consult_voice);
        tv_group_consult_voice_dialog = findViewById(R.id.tv_group_consult_voice_dialog);
        tv_group_consult_voice_send = findViewById(R.id.tv_group_consult_voice_send);
    }

    @Override
    protected void initSet() {
        voiceRecorder = new EaseVoiceRecorder(micImageHandler);
        voicePlayer = EaseChatRowVoicePlayer.getInstance(mContext);
    }

    @Override
    protected void initAdapter() {
        mVoiceAdapter = new VoiceAdapter(mVoiceDatas);
        rv_group_consult_voice.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rv_group_consult_voice.setAdapter(mVoiceAdapter);
    }

    @Override
    protected void initListener() {
        tv_group_consult_voice_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sending waits until at least one recording has been uploaded; otherwise a toast
                // asks the user to speak.
                if (mJSONArray.length() > 0) {
                    String url = "http://203.0.113.10:9012//uecyh/ypzx_sendDoctorTeam";
                    HashMap<String, String> mHashMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
                    mHashMap.put("from_id", fromId);
                    mHashMap.put("message_type", "4");
                    mHashMap.put("user_type", "0");
                    mHashMap.put("yyzx_send", mJSONArray.toString());
                    NetWorkUtil.getNetWorkUtil().requestForm(mContext, R.string.submit, url, mHashMap, new NetWorkUtil.OnSuccessListener() {
                        @Override
                        public void onStart() {}

                        @Override
                        public void onSuccess(String json) {
                            try {
                                // A response that is not valid JSON throws here and nothing is
                                // shown.
                                SuccessEntity successEntity = new SuccessEntity(new JSONObject(json));
                                if ("ok".equals(successEntity.getResult())) {
                                    HintDialogStyleOne mHintDialogStyleOne = new HintDialogStyleOne.Build()
                                            .setActionText("关闭")
                                            .setHindTextContentColor(ContextCompat.getColor(mContext, R.color.colorMain))
                                            .setHindTextContent("发送成功，请等待您的家庭医生团队为您解答")
                                            .build();
                                    mHintDialogStyleOne.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Closing the success dialog also closes this screen.
                                            mHintDialogStyleOne.Dismiss();
                                            GroupConsultActivity.this.finish();
                                        }
                                    });
                                    mHintDialogStyleOne.show(mContext);
                                } else {
                                    PopUpUtil.getPopUpUtil().showToast(mContext, successEntity.getContent());
                                }
                            } catch (JSONException e) {
                            }
                        }

                        @Override
                        public void onFinish() {}
                    });
                } else {
                    PopUpUtil.getPopUpUtil().showToast(mContext, "请说出您要咨询的内容");
                }
            }
        });
        mVoiceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int viewId = view.getId();
                if (viewId == R.id.ll_item_voice_play) {
                    // Plays the local original recording, not the converted WAV that was uploaded.
                    playVoice(mVoiceDatas.get(position).getVoicePath());
                } else if (viewId == R.id.tv_item_voice_del) {
                    // A player that is currently playing is stopped and dropped before the entry
                    // is deleted.
                    if (mMediaPlayer != null) {
                        if (mMediaPlayer.isPlaying()) {
                            mMediaPlayer.stop();
                            mMediaPlayer.reset();
                            mMediaPlayer = null;
                        }
                    }
                    // Removing the same position from both lists keeps them aligned; e.g. deleting
                    // the second of three recordings moves the third to index 1 in both.
                    mJSONArray.remove(position);
                    mVoiceDatas.remove(position);
                    mVoiceAdapter.notifyDataSetChanged();
                }
            }
        });
        btn_group_consult_voice.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Three stored recordings is the limit; a fourth press shows a dialog
                        // instead of recording.
                        if (mVoiceDatas.size() >= 3) {
                            HintDialogStyleOne mHintDialogStyleOne = new HintDialogStyleOne.Build()
                                    .setActionText("关闭")
                                    .setHindTextContentColor(ContextCompat.getColor(mContext, R.color.colorMain))
                                    .setHindTextContent("每次咨询问题最大不得超过3条")
                                    .build();
                            mHintDialogStyleOne.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mHintDialogStyleOne.Dismiss();
                                }
                            });
                            mHintDialogStyleOne.show(mContext);
                        } else {
                            // Cancels any leftover timer so that only one countdown drives the
                            // label.
                            if (mMCountDownTimer != null) {
                                mMCountDownTimer.cancel();
                                mMCountDownTimer = null;
                            }
                            mMCountDownTimer = new MCountDownTimer();
                            mMCountDownTimer.start();
                            startVoice(v);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // On release the countdown label is hidden and the timer cancelled before
                        // recording stops, so the timer's onFinish cannot stop it a second time.
                        tv_group_consult_voice_dialog.setText("");
                        tv_group_consult_voice_dialog.setVisibility(View.GONE);
                        if (mMCountDownTimer != null) {
                            mMCountDownTimer.cancel();
                            mMCountDownTimer = null;
                        }
                        stopVoice();
                        break;
                    // A cancelled gesture also stops the recorder, and a positive length is still
                    // converted and uploaded.
                    case MotionEvent.ACTION_CANCEL:
                        stopVoice();
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event to the button's own handling as well.
                return false;
            }
        });
    }

    /**
     * Resets the button's look and text, then stops the recorder; a positive returned length
     * starts conversion and upload, with the length passed on as a string.
     */
    private void stopVoice() {
        btn_group_consult_voice.setSelected(false);
        tv_group_consult_voice.setText("按住  说出你要咨询的");
        try {
            int length = stopRecoding();
            if (length > 0) {
                convert(getVoiceFilePath(), "" + length);
            } else if (length == 401) {
                Toast.makeText(mContext, com.hyphenate.easeui.R.string.Recording_without_permission, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, com.hyphenate.easeui.R.string.send_failure_please, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stops whatever the shared chat-row voice player is playing before recording starts; if
     * starting fails, the button's pressed state is cleared.
     */
    private void startVoice(View v) {
        btn_group_consult_voice.setSelected(true);
        tv_group_consult_voice.setText("放开  语音结束");
        try {
            EaseChatRowVoicePlayer voicePlayer = EaseChatRowVoicePlayer.getInstance(mContext);
            if (voicePlayer.isPlaying()) {
                voicePlayer.stop();
            }
            voiceRecorder.startRecording(mContext);
        } catch (Exception e) {
            v.setPressed(false);
        }
    }

    /**
     * Each call discards the previous player if it is still playing and builds a fresh
     * MediaPlayer. The EaseUI speaker setting picks the route: the speakerphone with the ring
     * stream, or the earpiece in call mode with the voice-call stream.
     */
    private void playVoice(String path) {
        try {
            if (mMediaPlayer != null) {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                    mMediaPlayer.reset();
                    mMediaPlayer = null;
                }
            }
            mMediaPlayer = new MediaPlayer();
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (EaseUI.getInstance().getSettingsProvider().isSpeakerOpened()) {
                if (audioManager != null) {
                    audioManager.setMode(AudioManager.MODE_NORMAL);
                    audioManager.setSpeakerphoneOn(true);
                    mMediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
                }
            } else {
                if (audioManager != null) {
                    audioManager.setSpeakerphoneOn(false);// 关闭扬声器
                    audioManager.setMode(AudioManager.MODE_IN_CALL);
                    mMediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
                }
            }
            mMediaPlayer.setDataSource(path);
            // prepare loads the file synchronously before start; an IOException from setDataSource
            // or prepare is only logged and nothing plays.
            mMediaPlayer.prepare();
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mMediaPlayer.stop();
                }
            });
            mMediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public int stopRecoding() {
        return voiceRecorder.stopRecoding();
    }

    public String getVoiceFilePath() {
        return voiceRecorder.getVoiceFilePath();
    }

    /**
     * Playback stops when the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
                mMediaPlayer.reset();
                mMediaPlayer = null;
            }
        }
    }

    /**
     * On success the converted file is uploaded, passing along the original path, which is the one
     * the list plays back; a failure is only logged.
     */
    private void convert(String fileName, final String length) {
        final File file = new File(fileName);
        IConvertCallback callback = new IConvertCallback() {
            @Override
            public void onSuccess(File convertedFile) {
                Log.i("------------------", "onSuccess: " + convertedFile.getAbsolutePath());
                upDataFile(length, convertedFile.getAbsolutePath(), fileName);
            }

            @Override
            public void onFailure(Exception error) {
                Log.i("------------------", "onSuccess: " + error.getMessage());
            }
        };
        AndroidAudioConverter.with(mContext)
                .setFile(file)
                .setFormat(AudioFormat.WAV)
                .setCallback(callback)
                .convert();
    }

    /**
     * Uploads only if the converted file exists, sending it as the "videoFiles" part together with
     * the shared parameters, the length and, after the first upload, yy_num.
     */
    private void upDataFile(final String length, String path, final String fileName) {
        File file = new File(path);
        if (file.exists()) {
            String url = "http://203.0.113.10:9012//uecyh/ypzx";
            HashMap<String, String> mHashMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
            mHashMap.put("from_id", fromId);
            mHashMap.put("message_type", "4");
            mHashMap.put("user_type", "0");
            mHashMap.put("message_audioLength", length);
            if (!TextUtils.isEmpty(yy_num)) {
                mHashMap.put("yy_num", yy_num);
            }
            NetWorkUtil.getNetWorkUtil().upLoadFile(mContext, "请稍后...", url, mHashMap, "videoFiles", file, new NetWorkUtil.OnSuccessListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(String json) {
                    UpLoadVoiceEntity upLoadVoiceEntity = JSONParser.fromJson(json, UpLoadVoiceEntity.class);
                    List<UpLoadVoiceEntity.DataBean> dataBeanList = upLoadVoiceEntity.getData();
                    // Only the first data entry is used; a missing or empty list adds nothing, so
                    // that recording neither appears nor counts toward the limit of three.
                    if (dataBeanList != null && dataBeanList.size() > 0) {
                        try {
                            UpLoadVoiceEntity.DataBean dataBean = dataBeanList.get(0);
                            JSONObject jsonObject = new JSONObject();
                            // Kept for the next upload's yy_num parameter.
                            yy_num = dataBean.getYy_num();
                            jsonObject.put("path_url", dataBean.getPath_url());
                            jsonObject.put("yy_num", yy_num);
                            jsonObject.put("message_audioLength", length);
                            // Both lists are appended here together so their indexes stay aligned.
                            mJSONArray.put(jsonObject);
                            mVoiceDatas.add(new VoiceEntity(length, fileName));
                            mVoiceAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFinish() {
                }
            });
        }
    }

    @Override
    protected void initData() {}

    /**
     * Caps one recording at 60 seconds and ticks once per second to drive the countdown label.
     */
    private class MCountDownTimer extends CountDownTimer {

        public MCountDownTimer() {
            super(60000, 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, rounded down; e.g. 9,400 ms gives 9. The label shows only at 10
            // or fewer, so the first ticks near 60 keep it hidden.
            long aLong = millisUntilFinished / 1000;
            if (aLong <= 10) {
                tv_group_consult_voice_dialog.setText(aLong + "");
                tv_group_consult_voice_dialog.setVisibility(View.VISIBLE);
            } else {
                tv_group_consult_voice_dialog.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFinish() {
            // When the minute runs out, recording stops just as if the button had been released.
            stopVoice();
            tv_group_consult_voice_dialog.setText("");
            tv_group_consult_voice_dialog.setVisibility(View.GONE);
        }
    }

}
