package com.galdenix.fitness.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON to bean conversion with Gson.
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    /** The JSON object text as an instance of clazz. */
    public static <T> T jsonStringToClassWithGson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    /** The JSON array text as a list of clazz instances (empty for null text). */
    public static <T> List<T> jsonToList(String json, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        JsonArray array = GSON.fromJson(json, JsonArray.class);
        if (array != null) {
            for (JsonElement element : array) {
                list.add(GSON.fromJson(element, clazz));
            }
        }
        return list;
    }
}
