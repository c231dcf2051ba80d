/*
 * Wraps Gson for JSON-to-object and object-to-JSON conversion, with a fresh default Gson per call
 * so calls share no state.
 */
package com.free.commonlibrary.utils;

import android.util.Log;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

public class JSONParser {

    public static <T> T fromJson(String json, Class<T> tClass) {
        Gson gson = new Gson();
        return gson.fromJson(json, tClass);
    }

    /**
     * A Type, e.g. from TypeToken, describes generic targets such as a list of beans.
     */
    public static <T> T fromJson(String json, Type type) {
        Gson gson = new Gson();
        return gson.fromJson(json, type);
    }

    public static <T> String parseJson(T t) {
        Gson gson = new Gson();
        return gson.toJson(t);
    }


    public static  String jsonToArray(List<?> list) {
        try {
            Gson gson = new Gson();
            return  gson.toJson(list);
        } catch (Exception ex) {
            // Any exception is logged and "" returned.
            Log.e("jsonString2List()", "异常:" + ex.getMessage());
        }
        return "";
    }
}
