/*
 * Models the JSON extension attached to an IM message: the display names of mentioned users keyed
 * by user id, the ranges of mention text, and a send type. The static helpers build the JSON with
 * GsonUtils, getIMMessageExtend parses it back, and getUserNameById reads a name from a parsed
 * instance.
 */
package com.raldetia.mosantim.bean;

import android.text.TextUtils;

import com.raldetia.json.GsonUtils;
import com.raldetia.mosantim.api.bean.AitRange;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IMMessageExtend {

    private Map<String, String> atUsersName;
    private List<AitRange> atRange;
    private int sendType;


    public int getSendType() {
        return sendType;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    public Map<String, String> getAtUsersName() {
        return atUsersName;
    }

    public void setAtUsersName(Map<String, String> atUsersName) {
        this.atUsersName = atUsersName;
    }

    public List<AitRange> getAtRange() {
        return atRange;
    }

    public void setAtRange(List<AitRange> atRange) {
        this.atRange = atRange;
    }


    public static IMMessageExtend getIMMessageExtend(String json) {
        // Null or empty input returns null without calling the parser.
        if (TextUtils.isEmpty(json))
            return null;
        return GsonUtils.fromJson(json, IMMessageExtend.class);
    }

    public static String getJson(Map<String, String> atUsersName, List<AitRange> atRange) {
        // A missing name map is replaced with an empty one, so the map is serialized as empty
        // rather than null.
        if (atUsersName == null)
            atUsersName = new HashMap<>();
        IMMessageExtend extend = new IMMessageExtend();
        extend.setAtUsersName(atUsersName);
        extend.setAtRange(atRange);
        return GsonUtils.toJson(extend);
    }


    /**
     * Only sendType is set here; both mention fields stay null.
     */
    public static String getJson(int send) {
        IMMessageExtend extend = new IMMessageExtend();
        extend.setSendType(send);
        return GsonUtils.toJson(extend);
    }

    public String getUserNameById(String id){
        // The result is never null: a missing id, a missing map, an unknown id or an empty stored
        // name all give an empty string.
        if (TextUtils.isEmpty(id)||atUsersName==null)
            return "";
        String name = atUsersName.get(id);
        if (name == null || TextUtils.isEmpty(name))
            return "";
        return name;
    }
}
