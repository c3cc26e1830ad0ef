/*
 * Static helpers that assemble the parts of HTTP requests: signed parameter maps, signed header
 * maps, single-field parameter maps for profile and setting updates, and request bodies. There are
 * two signing schemes. signParams and buildHeaders sort the keys, join keys and values, and hash
 * the result with MD5 between fixed strings, while signParamsV2 hands the map to ApiSigner and
 * turns its result into a header. buildRequestBody encrypts the JSON form of a map with values
 * read lazily from SpHelper and kept in static fields. The signing methods change the map they are
 * given, so every parameter must be added before signing.
 */
package com.raldetia.mosantim.api.request;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import com.google.gson.Gson;
import com.raldetia.json.SpHelper;
import com.raldetia.json.GsonUtils;
import com.raldetia.encrypt.AesCrypto;
import com.raldetia.encrypt.ApiSigner;
import com.raldetia.encrypt.Base64Utils;
import com.raldetia.encrypt.Md5Util;
import com.raldetia.mosantim.api.HttpContants;
import com.raldetia.mosantim.api.bean.LocationInfo;
import com.raldetia.mosantim.api.bean.MyUserInfo;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.utils.CommonNotifyUtils;
import com.raldetia.mosantim.utils.LocaleUtils;
import com.raldetia.mosantim.utils.StringUtils;
import com.raldetia.mosantim.utils.SystemUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ApiRequestBuilder {
    /**
     * Filled by the matching getter on its first non-empty read and then reused by every later
     * call.
     */
    private static String cachedParam1;
    private static String cachedParam2;
    private static String cachedParam3;

    /**
     * Signs params in place and returns only a new header map holding Content-ETag. When params is
     * null, the map created here is signed but not returned.
     */
    public static Map<String, String> signParamsV2(Map<String, String> params) {
        Map<String, String> headerMap = null;

        if(params == null) {
            params = new ArrayMap<>();
        }

        // The old sign is dropped so it is not hashed into the new one, which lets the same map be
        // signed again.
        params.remove("sign");
        params.put("app_id", "2000");
        params.put("sign_method", "md5");
        // A fresh timestamp makes the signature differ on each call.
        params.put("timestamp", HttpContants.defaultDateFormat.format(new Date()));

        // Keys with null or empty values are collected first and removed afterwards, because
        // removing from the map while iterating its entrySet would throw
        // ConcurrentModificationException. They are excluded from both the hash and the sent
        // parameters.
        List<String> removeDummyKeys = new ArrayList<>();
        for(Map.Entry<String, String> item : params.entrySet()) {
            String key = item.getKey();

            boolean emptyVal = TextUtils.isEmpty(item.getValue());
            if(emptyVal) {
                removeDummyKeys.add(key);
            }
        }

        for(String emptyVal : removeDummyKeys) {
            params.remove(emptyVal);
        }

        // the signer returns "<sign>:<etag>"
        String sign = ApiSigner.sign(params, getParam2());
        String[] signInfo = sign.split(":");
        // The first part, uppercased, becomes the sign parameter; the second part goes into the
        // Content-ETag header.
        params.put("sign", signInfo[0].toUpperCase());
        headerMap = new ArrayMap<>();
        headerMap.put("Content-ETag", signInfo[1]);

        return headerMap;
    }

    /**
     * Same preparation as signParamsV2 but with app_id "1", and empty values are kept. The
     * signature is computed here and written back into the map, which is also returned.
     */
    public static Map<String, String> signParams(Map<String, String> params) {
        if(params == null) {
            params = new ArrayMap<>();
        }
        params.remove("sign");
        params.put("app_id", "1");
        params.put("sign_method", "md5");
        params.put("timestamp", HttpContants.defaultDateFormat.format(new Date()));

        List<String> keys = new ArrayList<>();
        for (Map.Entry<String, String> item : params.entrySet()) {
            String key = item.getKey();
            keys.add(key);
        }

        // Plain String.compareTo ordering compares UTF-16 code units, so uppercase sorts before
        // lowercase, and app_id, sign_method and timestamp keep that relative order.
        Collections.sort(keys, new Comparator<String>() {
            @Override
            public int compare(String s1, String s2) {
                return compareStrings(s1, s2);
            }

            public int compareStrings(String s1, String s2) {
                return s1.compareTo(s2);
            }
        });

        StringBuilder authorization = new StringBuilder();
        for(String key : keys) {
            // Keys and values are joined with no separator, and a null value appends the text
            // "null". For {a=x, app_id=1} this gives "axapp_id1".
            authorization.append(key).append(params.get(key));
        }

        // The joined string is wrapped with the same fixed string on both sides before MD5, and
        // the hex digest is uppercased.
        String content = "SIGN_SECRET_PLACEHOLDER" + authorization.toString() + "SIGN_SECRET_PLACEHOLDER";
        String sign = Md5Util.md5Hex(content).toUpperCase();
        params.put("sign", sign);

        return params;
    }

    /**
     * Signs the header fields with the same algorithm as signParams. The random 10-character nonce
     * and the time make every result different, and sign is added after hashing, so it is not part
     * of its own input.
     */
    public static Map<String, String> buildHeaders() {
        Map<String, String> headerMap = new ArrayMap<>();
        headerMap.put("method", "POST");
        headerMap.put("content-type", "application/json;charset=utf-8");
        headerMap.put("app-id", "1");
        String nonce = StringUtils.getRandomString(10);
        headerMap.put("nonce", nonce);
        headerMap.put("time", HttpContants.defaultDateFormat.format(new Date()));
        headerMap.put("app-version", SystemUtils.getAppVersionName());
        headerMap.put("sys-type", "2");
        headerMap.put("sys-version", SystemUtils.getAndroidVersion());
        List<String> keys = new ArrayList<>();
        for(Map.Entry<String, String> entry : headerMap.entrySet()) {
            String key = entry.getKey();
            keys.add(key);
        }

        Collections.sort(keys, new Comparator<String>() {
            @Override
            public int compare(String s1, String s2) {
                return compareStrings(s1, s2);
            }

            public int compareStrings(String s1, String s2) {
                return s1.compareTo(s2);
            }
        });
        StringBuilder authorization = new StringBuilder();
        for(String key : keys) {
            authorization.append(key).append(headerMap.get(key));
        }

        String content = "SIGN_SECRET_PLACEHOLDER" + authorization.toString() + "SIGN_SECRET_PLACEHOLDER";
        String sign = Md5Util.md5Hex(content).toUpperCase();
        headerMap.put("sign", sign);
        return headerMap;
    }

    /**
     * flag picks the single profile field to send, 0 to 8. Any other flag adds no field but still
     * attaches recent_contacts. A null userInfo returns an empty map without recent_contacts.
     */
    public static Map<String, String> buildUserInfoParams(MyUserInfo userInfo, int flag) {
        Map<String, String> params = new ArrayMap<>();
        if(userInfo == null) {
            return params;
        }

        switch (flag) {
            case 0:
                params.put("nick_name", userInfo.getNickName());
                break;

            case 1:
                params.put("name", userInfo.getName());
                break;

            case 2:
                params.put("head_img_url", userInfo.getAvatar());
                break;

            case 3:
                params.put("birthday", userInfo.getBirthday());
                break;

            case 4:
                params.put("job", userInfo.getJob());
                break;

            case 5:
                params.put("per_signature", userInfo.getSignature());
                break;

            case 6:
                // Concatenating with "" turns the gender value into its decimal string.
                params.put("gender", userInfo.getGender() + "");
                break;

            case 7:
                // the last location in the list is sent
                List<LocationInfo> infos = userInfo.getLocations();
                if(infos != null && infos.size() > 0) {
                    params.put("location_id", infos.get(infos.size() - 1).getId() + "");
                }
                break;

            case 8:
                params.put("mid", userInfo.getMid());
                break;

        }

        // Every non-null call attaches the notify user list as a JSON array string.
        List<String> contactInfos = CommonNotifyUtils.getNotifyUsers();
        String json = GsonUtils.toJson(contactInfos);
        params.put("recent_contacts", json);

        return params;
    }

    /**
     * Only flag 8 reads mid, so the other flags send fields of an otherwise fresh MyUserInfo.
     */
    public static Map<String, String> buildMidParams(String mid, int flag) {
        MyUserInfo myUserInfo = new MyUserInfo();
        myUserInfo.setMid(mid);
        return buildUserInfoParams(myUserInfo, flag);
    }

    /**
     * flag 0 to 8 picks the setting name sent as alias_field. Any other flag sends only
     * setting_value, and status goes out as its decimal string.
     */
    public static Map<String, String> buildSettingParams(int flag, int status) {
        Map<String, String> paramsMap = new ArrayMap<>();

        switch (flag) {
            case 0:
                paramsMap.put("alias_field", "is_hidden_turn");
                break;

            case 1:
                paramsMap.put("alias_field", "is_hidden_quit_inbackstage");
                break;

            case 2:
                paramsMap.put("alias_field", "is_hidden_msgtocomm");
                break;

            case 3:
                paramsMap.put("alias_field", "is_unsearch");
                break;

            case 4:
                paramsMap.put("alias_field", "is_invite_togroup");
                break;

            case 5:
                paramsMap.put("alias_field", "is_msg_recvanon");
                break;

            case 6:
                paramsMap.put("alias_field", "is_notice_newmsg");
                break;

            case 7:
                paramsMap.put("alias_field", "is_notice_callin");
                break;

            case 8:
                paramsMap.put("alias_field", "is_hidden_onoff");
                break;

        }

        paramsMap.put("setting_value", status + "");

        return paramsMap;
    }

    public static String buildUserIdsJson(List<ContactInfo> users) {
        // A null or empty list yields "" rather than "[]".
        if(users == null || users.isEmpty()) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        int length = users.size();
        builder.append("[");
        // All but the last entry get a trailing comma, and the last is appended separately to
        // close the array. Ids 5 and 7 give [{"user_id":5},{"user_id":7}]. Ids go in as written,
        // without quotes.
        for(int i = 0; i < length - 1; i++) {
            String userId = users.get(i).getUserId();
            builder.append("{\"user_id\":");
            builder.append(userId);
            builder.append("}");
            builder.append(",");
        }

        builder.append("{\"user_id\":").append(users.get(length - 1).getUserId()).append("}").append("]");

        return builder.toString();
    }

    public static RequestBody buildRequestBody(Map<String, String> params) {
        // The map is serialized to JSON with Gson, then encrypted with getParam1 and getParam3,
        // and sent as raw octet-stream bytes.
        byte[] content = AesCrypto.encryptString(new Gson().toJson(params), getParam1(), getParam3());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), content);
        return requestBody;
    }

    public static Map<String, String> buildAuthHeaders() {
        Map<String, String> headers = new ArrayMap<>();
        String userId = AccountManager.getInstance().getUserId();
        String token = AccountManager.getInstance().getToken();
        // Builds a Basic credential from "userId:token", Base64-encoded. getBytes uses the
        // platform default charset.
        String userPassword = userId + ":" + token;
        headers.put("Content-Type", "application/x-protobuf");
        headers.put("Authorization", "Basic " + Base64Utils.encode(userPassword.getBytes()));
        return headers;
    }

    public static RequestBody buildBinaryBody(byte[] content) {
        // Sends the bytes as given, with no encryption or signing.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), content);
        return requestBody;
    }

    /**
     * Read once from SpHelper and cached. An empty result is not kept, so the store is read
     * again on the next call.
     */
    public static String getParam1() {
        if(TextUtils.isEmpty(cachedParam1)) {
            cachedParam1 = SpHelper.getString("papparam1");
        }
        return cachedParam1;
    }

    /**
     * Same lazy cache as getParam1; this value is what signParamsV2 passes to ApiSigner.
     */
    public static String getParam2() {
        if(TextUtils.isEmpty(cachedParam2)) {
            cachedParam2 = SpHelper.getString("papparam2");
        }
        return cachedParam2;
    }

    /**
     * Same lazy cache as getParam1; buildRequestBody uses it together with getParam1.
     */
    public static String getParam3() {
        if(TextUtils.isEmpty(cachedParam3)) {
            cachedParam3 = SpHelper.getString("papparam3");
        }
        return cachedParam3;
    }

    /**
     * The first locale check that matches wins. If none matches, the default "en" is kept, so the
     * English branch gives the same result as falling through.
     */
    public static String getLanguageCode() {
        String languageCode = "en";
        if(LocaleUtils.isSimplifiedChineseSelected()) {
            languageCode = "cn";
        } else if(LocaleUtils.isTraditionalChineseSelected()) {
            languageCode = "tc";
        } else if(LocaleUtils.isEnglishSelected()) {
            languageCode = "en";
        } else if(LocaleUtils.isVietnameseSelected()) {
            languageCode = "vn";
        } else if(LocaleUtils.isThaiSelected()) {
            languageCode = "th";
        }
        return languageCode;
    }
}
