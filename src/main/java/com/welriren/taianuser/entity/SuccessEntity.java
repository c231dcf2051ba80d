/*
 * Captures the result and content strings of a JSON reply; missing keys become empty strings
 * through optString.
 */
package com.welriren.taianuser.entity;

import org.json.JSONObject;

public class SuccessEntity {

    private String result;
    private String content;

    /**
     * The argument must not be null.
     */
    public SuccessEntity( JSONObject jsonObject) {
        result=  jsonObject.optString("result");
        content= jsonObject.optString("content");
    }

    public String getResult() {
        return result;
    }

    public String getContent() {
        return content;
    }


}
