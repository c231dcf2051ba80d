/*
 * Turns a JSON string into an object of the given class with Gson.
 */
package com.welriren.taianuser.utils;

import com.google.gson.Gson;

public class JSONParser {

    public static <T> T fromJson(String json , Class<T> classEntity) {
        Gson gson = new Gson();
        return gson.fromJson(json , classEntity);
    }

}
