package com.android.data.sdk.utils;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;
import java.util.Map;

import com.google.gson.Gson;

/**
 * JSON of the data SDK's record files. A record file holds a JSON array of string maps, read back
 * as a LinkedList of maps (CacheFileUtils casts to that). Empty text gives null.
 */
public class JsonUtils {

    public static Object fromJson(String json) {
        return new Gson().fromJson(json, new TypeToken<LinkedList<Map<String, String>>>() {
        }.getType());
    }

    public static String toJson(Object object) {
        return new Gson().toJson(object);
    }
}
