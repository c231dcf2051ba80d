/*
 * Reads result and content from one JSON object, giving empty strings for missing keys but keeping
 * both null when the object itself is null.
 */
package com.welriren.taianuser.entity;

import org.json.JSONObject;

public class SendCheckNumEntity {

    private String result;
    private String content;

    public SendCheckNumEntity(JSONObject jsonObject) {
        if(jsonObject != null) {
            this.result = jsonObject.optString("result","");
            this.content = jsonObject.optString("content","");
        }
    }

    public String getResult() {
        return result;
    }

    public String getContent() {
        return content;
    }
}
