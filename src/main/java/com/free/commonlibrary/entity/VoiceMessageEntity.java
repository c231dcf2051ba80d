/*
 * Bundles a voice item's path, length, text and yy_num, all as Strings. The constructor is the
 * only place they are set, and there are no setters, so an instance keeps its values once it is
 * built.
 */
package com.free.commonlibrary.entity;

/**
 * 功能描述：语音实体类
 */
public class VoiceMessageEntity {
    private String voicePath;

    private String voiceLength;

    private String audioWord;

    private String yy_num;

    public VoiceMessageEntity(String voicePath, String voiceLength, String audioWord, String yy_num) {
        this.voicePath = voicePath;
        this.voiceLength = voiceLength;
        this.audioWord = audioWord;
        this.yy_num = yy_num;
    }

    public String getVoicePath() {
        return voicePath;
    }


    public String getVoiceLength() {
        return voiceLength;
    }


    public String getAudioWord() {
        return audioWord;
    }

    public String getYy_num() {
        return yy_num;
    }
}
