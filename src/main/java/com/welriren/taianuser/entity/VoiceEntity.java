/*
 * Pairs a voice clip's length and path, both as strings set through the constructor and
 * replaceable by setters; neither is checked, so the length must be parsed before any arithmetic.
 */
package com.welriren.taianuser.entity;

public class VoiceEntity {
    private String voiceLenght;
    private String voicePath;

    public VoiceEntity(String voiceLenght, String voicePath) {
        this.voiceLenght = voiceLenght;
        this.voicePath = voicePath;
    }

    public String getVoiceLenght() {
        return voiceLenght;
    }

    public void setVoiceLenght(String voiceLenght) {
        this.voiceLenght = voiceLenght;
    }

    public String getVoicePath() {
        return voicePath;
    }

    public void setVoicePath(String voicePath) {
        this.voicePath = voicePath;
    }
}
