package com.elrero.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gson over the org.json values the http layer hands on. Dates travel as epoch milliseconds.
 */
public class JsonHelper {

    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Date.class, new EpochMillisDateAdapter().nullSafe())
            .create();

    /**
     * Null or empty text gives null.
     */
    public static <T> T getObject(String json, Class<T> cls) {
        if (json == null || json.length() == 0) {
            return null;
        }
        return GSON.fromJson(json, cls);
    }

    /**
     * The same for a generic type such as List&lt;User&gt; from a TypeToken.
     */
    public static <T> T getObject(String json, Type type) {
        if (json == null || json.length() == 0) {
            return null;
        }
        return GSON.fromJson(json, type);
    }

    /**
     * type may be a class or a generic type such as PageData&lt;Topic&gt; from a TypeToken. A null
     * object gives null.
     */
    public static Object getObject(JSONObject json, Type type) {
        if (json == null) {
            return null;
        }
        return GSON.fromJson(json.toString(), type);
    }

    /**
     * Always an ArrayList, one element per array entry; a null array gives an empty list.
     */
    public static <T> List<T> getList(JSONArray array, Class<T> cls) throws JSONException {
        List<T> list = new ArrayList<T>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            if (array.isNull(i)) {
                list.add(null);
            } else {
                Object item = array.get(i);
                String text = item instanceof String ? JSONObject.quote((String) item) : item.toString();
                list.add(GSON.fromJson(text, cls));
            }
        }
        return list;
    }

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    private static class EpochMillisDateAdapter extends TypeAdapter<Date> {

        @Override
        public void write(JsonWriter out, Date value) throws IOException {
            out.value(value.getTime());
        }

        @Override
        public Date read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.STRING) {
                String text = in.nextString().trim();
                return text.length() == 0 ? null : new Date(Long.parseLong(text));
            }
            return new Date(in.nextLong());
        }
    }
}
