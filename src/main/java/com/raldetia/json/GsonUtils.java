/*
 * Wraps one lazily built Gson, shared by the static helpers, that writes Date values as
 * year-month-day hour:minute and hands Timestamp values to TimestampAdapter. The parse helpers
 * return null when the text is not valid JSON for the target type, after printing the error.
 */
package com.raldetia.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.util.List;
import java.util.Map;

public class GsonUtils {

    private static Gson gson;

    public static Gson getGson(){
        if (gson == null) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            // Minute precision for Date fields; Timestamp fields keep seconds through the adapter
            // registered next.
            gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm");
            gsonBuilder.registerTypeAdapter(Timestamp.class, new TimestampAdapter());
            gson = gsonBuilder.create();
        }
        return gson;
    }

    public static Gson getPlainGson(){
        // A new instance on each call, without the date pattern or adapter, that only reads and
        // writes fields marked with Expose.
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
    }

    public static String toJson(Object object) {
        return getGson().toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        try {
            return getGson().fromJson(json, classOfT);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static <T> String toJson(List<T> list) {
        return getGson().toJson(list);
    }

    public static List<String> parseStringList(String json) {
        // The anonymous TypeToken subclass keeps the generic element type, which a plain class
        // literal would lose.
        return parseList(json, new TypeToken<List<String>>() {
        });
    }

    public static <T> List<T> parseList(String json, TypeToken<List<T>> typeToken) {
        try {
            Type type = typeToken.getType();
            // Gson exceptions other than JsonSyntaxException are not caught and reach the caller.
            return getGson().fromJson(json, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static <K, V> String toJson(Map<K, V> maps) {
        return getGson().toJson(maps);
    }

    public static <K, V> Map<String, String> parseStringMap(String json) {
        return parseMap(json, new TypeToken<Map<String, String>>() {
        });
    }

    private static <K, V> Map<K, V> parseMap(String json, TypeToken<Map<K, V>> typeToken) {
        try {
            Type type = typeToken.getType();
            return getGson().fromJson(json, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }
}
