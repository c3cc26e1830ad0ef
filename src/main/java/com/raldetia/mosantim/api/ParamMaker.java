/*
 * Builds request parameter maps for the API layer. sortParams is the signing step. It adds fixed
 * app, method and timestamp entries and concatenates every key and value in ascending key order.
 * It then wraps that string with the sign secret on both sides and stores the upper-case MD5 hex
 * under "sign". The other helpers build small maps for a single profile-field change or a settings
 * switch, or write a JSON array of member ids by hand.
 */
package com.raldetia.mosantim.api;

import android.support.v4.util.ArrayMap;

import com.raldetia.json.GsonUtils;
import com.raldetia.encrypt.Md5Util;
import com.raldetia.mosantim.api.bean.MyUserInfo;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.utils.CommonNotifyUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 参数制造器
 *
 */
public class ParamMaker {

    /**
     * 对请求参数进行处理，按ascall序对参数key进行排序
     */

    public static Map<String, String> sortParams(Map<String, String> params) {
        // A null map is replaced by a new one, so the result still carries the fixed entries and a
        // signature.
        if (null == params) {
            params = new ArrayMap<>();
        }

        //旧的签名不参与签名计算
        params.remove("sign");
        // These entries are put in before the keys are collected, so they are signed too; the
        // timestamp makes the signature change with the formatted time.
        params.put("app_id", "YOUR_APP_ID");
        params.put("sign_method", "md5");
        params.put("timestamp",HttpContants.defaultDateFormat.format(new Date()));

        List<String> keys = new ArrayList<String>();
        Iterator<Entry<String, String>> paramIt = params.entrySet()
                .iterator();

        while (paramIt.hasNext()) {
            Entry<String, String> entry = paramIt.next();
            keys.add(entry.getKey());
        }

        //对keys数组按ascall序进行升序排序
        Collections.sort(keys, new Comparator<String>() {
            @Override
            public int compare(String left, String right) {
                return left.compareTo(right);
            }

        });

        // Example: with {b=2, a=1} the sorted keys are a, app_id, b, sign_method, timestamp,
        // giving "a1app_id…b2sign_methodmd5timestamp…" with no separators; a null value is
        // appended as the text null.
        StringBuilder toBeSignStr = new StringBuilder();
        for (String key : keys) {
            toBeSignStr.append(key);
            toBeSignStr.append(params.get(key));
        }

        String signStr = "YOUR_SIGN_SECRET" + toBeSignStr.toString() + "YOUR_SIGN_SECRET";
        String md5Str = Md5Util.md5Hex(signStr).toUpperCase();
        // The same map that was passed in is modified and returned, and the new sign replaces any
        // old one.
        params.put("sign", md5Str);
        return params;
    }

    /**
     * Puts exactly one field, chosen by alterField (0 nickname through 8 mid), into a new map; an
     * unknown code adds no field. A null user returns an empty map, while any other input also
     * gets recent_contacts.
     */
    public static Map<String, String> getUserInfoParamsMap(MyUserInfo alterUserInfo,int alterField){
        Map<String, String> paramsMap = new ArrayMap<>();
        if (alterUserInfo == null){
            return paramsMap;
        }
        switch (alterField){
            case 0:
                paramsMap.put("nick_name",alterUserInfo.getNickName());
                break;
            case 1:
                paramsMap.put("name",alterUserInfo.getName());
                break;
            case 2:
                paramsMap.put("head_img_url",alterUserInfo.getAvatar());
                break;
            case 3:
                paramsMap.put("birthday",alterUserInfo.getBirthday());
                break;
            case 4:
                paramsMap.put("job",alterUserInfo.getJob());
                break;
            case 5:
                paramsMap.put("per_signature",alterUserInfo.getSignature());
                break;
            case 6:
                paramsMap.put("gender",alterUserInfo.getGender()+"");
                break;
            case 7:
                // Only the last entry of the location list is sent, as its id; a null or empty
                // list sends no location.
                if(alterUserInfo.getLocations()!=null&&alterUserInfo.getLocations().size()>0) {
                    paramsMap.put("location_id", alterUserInfo.getLocations().get(alterUserInfo.getLocations().size()-1).getId()+"");
                }
                break;
            case 8:
                paramsMap.put("mid",alterUserInfo.getMid());
                break;
        }

        //最近联系人
        paramsMap.put("recent_contacts", GsonUtils.toJson(CommonNotifyUtils.getNotifyUsers()));

        return paramsMap;
    }

    /**
     * Wraps the mid in an otherwise fresh user, so only code 8 carries a value that was set; the
     * other codes read the fresh object's unset fields.
     */
    public static Map<String, String> getUserInfoParamsMap(String mid,int alterField){
        MyUserInfo alterUserInfo = new MyUserInfo();
        alterUserInfo.setMid(mid);
        return getUserInfoParamsMap(alterUserInfo,alterField);
    }

    /**
     * Maps switch codes 0 to 8 to an alias_field name. setting_value is always added, so an
     * unknown code yields a map that holds only setting_value.
     */
    public static Map<String, String> getSwitchParamsMap(int switchName,int switchValue){
        Map<String, String> paramsMap = new ArrayMap<>();
        switch (switchName){
            case 0:
                paramsMap.put("alias_field","is_hidden_turn");
                break;
            case 1:
                paramsMap.put("alias_field","is_hidden_quit_inbackstage");
                break;
            case 2:
                paramsMap.put("alias_field","is_hidden_msgtocomm");
                break;
            case 3:
                paramsMap.put("alias_field","is_unsearch");
                break;
            case 4:
                paramsMap.put("alias_field","is_invite_togroup");
                break;
            case 5:
                paramsMap.put("alias_field","is_msg_recvanon");
                break;
            case 6:
                paramsMap.put("alias_field","is_notice_newmsg");
                break;
            case 7:
                paramsMap.put("alias_field","is_notice_callin");
                break;

            case 8:
                paramsMap.put("alias_field","is_hidden_onoff");
                break;
        }
        paramsMap.put("setting_value",switchValue+"");
        return paramsMap;
    }

    /**
     * The loop writes every contact except the last one with a trailing comma, and the last one is
     * appended after it, so ids A and B give [{"user_id":A},{"user_id":B}]. Ids are written as
     * they are, without quotes. Null or empty input returns an empty string rather than [].
     */
    public static String getMembersJson(List<ContactInfo> contacts) {
        if (contacts == null || contacts.isEmpty()) {
            return "";
        }

        StringBuilder usersBuilder = new StringBuilder();
        int count = contacts.size();
        usersBuilder.append("[");
        for (int i = 0; i < count - 1; i++) {

            String user = contacts.get(i).getUserId();
            usersBuilder.append("{\"user_id\":");
            usersBuilder.append(user);
            usersBuilder.append("}");
            usersBuilder.append(",");
        }

        usersBuilder.append("{\"user_id\":").append(contacts.get(count - 1).getUserId()).append("}");
        usersBuilder.append("]");
        return usersBuilder.toString();
    }
}
