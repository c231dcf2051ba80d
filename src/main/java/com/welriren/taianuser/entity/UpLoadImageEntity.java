/*
 * Reads the "path" string from a JSON object, defaulting to empty; path stays null if the object
 * is null.
 */
package com.welriren.taianuser.entity;

import org.json.JSONObject;

public class UpLoadImageEntity {

    public UpLoadImageEntity(JSONObject jsonObject) {
        if(jsonObject!=null){
            path = jsonObject.optString("path","");
        }
    }

    private String path;

    public String getPath() {
        return path;
    }


}
