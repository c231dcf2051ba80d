package com.hyphenate.easeui.model;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the EaseUI kit's EaseVoiceRecorder: records the microphone to an AMR file with
 * MediaRecorder. It shows no microphone level, so the handler is not used.
 */
public class EaseVoiceRecorder {
    /** What stopRecoding() answers when nothing could be recorded, e.g. without the permission. */
    private static final int NOT_RECORDED = 401;

    private MediaRecorder recorder;
    private File file;
    private long startTime;

    public EaseVoiceRecorder(Handler micImageHandler) {
    }

    public String startRecording(Context context) {
        release();
        file = new File(context.getFilesDir(), "voice" + System.currentTimeMillis() + ".amr");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            release();
            return null;
        }
        startTime = System.currentTimeMillis();
        return file.getAbsolutePath();
    }

    /**
     * Stops the recording and answers its length in seconds.
     */
    public int stopRecoding() {
        if (recorder == null) {
            return NOT_RECORDED;
        }
        recorder.stop();
        release();
        return (int) ((System.currentTimeMillis() - startTime) / 1000);
    }

    public String getVoiceFilePath() {
        return file == null ? null : file.getAbsolutePath();
    }

    private void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
