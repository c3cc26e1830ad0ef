/*
 * Builds push notification fields from one of three sources: a string map, an Intent's string
 * extras, or JSON text. All three use the same key names "notify_type", "id", "name", "url" and
 * "extra". The type checks compare the notify type with the string codes "1", "2" and "3". clear
 * sets every field to null so the same instance can be filled again.
 */
package com.raldetia.im.common.bean;

import android.content.Intent;
import android.text.TextUtils;

import com.raldetia.json.JsonUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PushData {

    private String notifyType;
    private String id;
    private String name;
    private String url;
    private String extra;

    public PushData() {
    }

    /**
     * A missing key leaves its field null, and a null or empty map gives an object with every
     * field null.
     */
    public PushData(Map<String, String> content) {
        if (content != null && content.size() > 0) {
            if (content.containsKey("notify_type")) {
                this.notifyType = content.get("notify_type");
            }
            if (content.containsKey("id")) {
                this.id = content.get("id");
            }
            if (content.containsKey("name")) {
                this.name = content.get("name");
            }
            if (content.containsKey("url")) {
                this.url = content.get("url");
            }
            if (content.containsKey("extra")) {
                this.extra = content.get("extra");
            }
        }
    }

    /**
     * Never returns null: a null intent gives an empty object, and only extras that are present
     * get copied.
     */
    public static PushData fromIntent(Intent intent) {
        PushData data = new PushData();
        if (intent != null) {
            if (intent.hasExtra("notify_type")) {
                data.notifyType = intent.getStringExtra("notify_type");
            }
            if (intent.hasExtra("id")) {
                data.id = intent.getStringExtra("id");
            }
            if (intent.hasExtra("name")) {
                data.name = intent.getStringExtra("name");
            }
            if (intent.hasExtra("url")) {
                data.url = intent.getStringExtra("url");
            }
            if (intent.hasExtra("extra")) {
                data.extra = intent.getStringExtra("extra");
            }
        }
        return data;
    }

    public void clear() {
        this.notifyType = null;
        this.id = null;
        this.name = null;
        this.url = null;
        this.extra = null;
    }

    /**
     * Checks are exact string matches, so a null notify type makes every check false.
     */
    public boolean isTypeOne() {
        return "1".equals(notifyType);
    }

    public boolean isTypeTwo() {
        return "2".equals(notifyType);
    }

    public boolean isTypeThree() {
        return "3".equals(notifyType);
    }

    /**
     * Performs the same test as isTypeThree.
     */
    public boolean isTypeThreeAlt() {
        return "3".equals(this.notifyType);
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns null for null or empty text, and for text that is not valid JSON after printing the
     * stack trace. Otherwise it returns a filled object.
     */
    public static PushData fromJson(String json) {

        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            try {
                PushData data = new PushData();
                JSONObject object = new JSONObject(json);

                String notifyType = JsonUtils.getJsonString(object, "notify_type");
                // A missing or empty value is stored as "", so here notifyType is never null, and
                // the type checks still return false for it.
                data.notifyType = TextUtils.isEmpty(notifyType) ? "" : notifyType;

                data.id = JsonUtils.getJsonString(object, "id");
                data.name = JsonUtils.getJsonString(object, "name");
                data.url = JsonUtils.getJsonString(object, "url");
                data.extra = JsonUtils.getJsonString(object, "extra");

                return data;

            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    @Override
    public String toString() {
        return "PushData{" +
                "notify_type=" + notifyType +
                ", id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", url='" + url + '\'' +
                ", extra='" + extra + '\'' +
                '}';
    }
}
