/*
 * Reads single fields from org.json objects, turning a missing field or empty name into null or
 * zero instead of an exception.
 */
package com.raldetia.json;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    public static String getJsonString(@NonNull String jsonStr, @NonNull String name)
            throws JSONException {
        String value = null;
        // Checked before parsing; text that is not a JSON object still throws JSONException from
        // the constructor.
        if (TextUtils.isEmpty(jsonStr) || TextUtils.isEmpty(name)) {
            return null;
        }
        JSONObject jsonObject = new JSONObject(jsonStr);
        if (jsonObject.has(name)) {
            value = jsonObject.getString(name);
        }
        return value;
    }

    public static String getJsonString(@NonNull JSONObject jSONObject, @NonNull String name)
            throws JSONException {
        if (TextUtils.isEmpty(name) || !jSONObject.has(name)) {
            return null;
        }
        return jSONObject.getString(name);
    }

    public static int getJsonInt(JSONObject jSONObject, String name)
            throws JSONException {
        if (TextUtils.isEmpty(name) || !jSONObject.has(name)) {
            // Zero comes back for a missing key, a value getInt cannot convert, or a real zero,
            // and callers cannot tell these apart.
            return 0;
        }
        int data = 0;
        try {
            data = jSONObject.getInt(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }
    public static long getJsonLong(JSONObject jSONObject, String name)
            throws JSONException {
        if (TextUtils.isEmpty(name) || !jSONObject.has(name)) {
            return 0L;
        }
        // Same rule as getJsonInt: absent or unconvertible values give 0.
        long data = 0L;
        try {
            data = jSONObject.getLong(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    public static JSONArray getJsonArray(JSONObject jSONObject, String name)
             throws JSONException {
		 if (TextUtils.isEmpty(name) || !jSONObject.has(name)) {
			 return null;
		 }
        // A key holding something other than an array throws JSONException rather than returning
        // null.
        return jSONObject.getJSONArray(name);
     }
}
