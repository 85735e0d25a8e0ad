package com.cylafen.common;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps server JSON onto entities by field name (JSON key = field name).
 */
public class JsonHelper {

    private static final Gson gson = new Gson();

    /**
     * Null when the object is null or does not fit the class.
     */
    public static <T> T getObject(JSONObject json, Class<T> cls) {
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json.toString(), cls);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * One entity per array element, in order. Null when the array is null or an element does not
     * fit the class.
     */
    public static <T> List<T> getList(JSONArray array, Class<T> cls) {
        if (array == null) {
            return null;
        }
        List<T> list = new ArrayList<T>();
        try {
            for (int i = 0; i < array.length(); i++) {
                list.add(gson.fromJson(array.get(i).toString(), cls));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
        return list;
    }

    /**
     * The keys of a JSON object text with their values: nested objects as maps, arrays as lists,
     * every other value as its text. Null when the text is empty or no JSON object.
     */
    public static Map<String, Object> getMap(String jsonText) {
        if (jsonText == null || jsonText.trim().length() == 0) {
            return null;
        }
        try {
            return toMap(new JSONObject(jsonText));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Map<String, Object> toMap(JSONObject json) throws JSONException {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, toValue(json.get(key)));
        }
        return map;
    }

    private static Object toValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<Object>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.get(i)));
            }
            return list;
        } else if (value == null || value == JSONObject.NULL) {
            return null;
        }
        return String.valueOf(value);
    }
}
