/*
 * Holds the in-memory list of collected messages in a lazily created, process-wide instance. It
 * answers removals, type filters, link filters and keyword searches over that list. Text entries
 * are stored encrypted, so the link and search queries fetch the current user's key once and
 * decrypt each text body with it. setCollects stores the caller's list itself, so later removals
 * change that same list.
 */
package com.raldetia.mosantim.manager;

import android.text.TextUtils;

import com.raldetia.im.common.message.expand.IMContentType;
import com.raldetia.encrypt.EncryptLib;
import com.raldetia.error.ApiException2;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.expand.IMTextMsgBody;
import com.raldetia.mosantim.api.bean.CollectInfo;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.StringUtils;
import com.raldetia.mosantim.utils.MatchRange;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectCache {

    private static CollectCache instance;

    private List<CollectInfo> collects = new ArrayList<>();

    /**
     * Created on first call. The second null check inside the lock stops two threads that both saw
     * null from each making an instance.
     */
    public static CollectCache getInstance() {
        if (instance == null) {
            synchronized (CollectCache.class) {
                if (instance == null) {
                    instance = new CollectCache();
                }
            }
        }
        return instance;
    }

    /**
     * A null argument is ignored and the current list is kept. The given list is stored by
     * reference, not copied.
     */
    public void setCollects(List<CollectInfo> collects) {
        if (collects != null) {
            this.collects = collects;
        }
    }


    /**
     * Matches are gathered first and removed afterwards, because removing from collects while
     * iterating it would throw ConcurrentModificationException. A null msgIds does nothing, and
     * the inner break stops at the first matching id.
     */
    public void removeCollects(List<String> msgIds) {
        List<CollectInfo> removeList = new ArrayList<>();
        if (msgIds != null && collects != null) {
            for (CollectInfo collectInfo : collects) {
                for (String msgId : msgIds) {
                    if (TextUtils.equals(collectInfo.getMsgId(), msgId)) {
                        removeList.add(collectInfo);
                        break;
                    }
                }
            }
            collects.removeAll(removeList);
        }
    }

    /**
     * Removes only the first entry with this id. An empty or null id does nothing.
     */
    public void removeCollect(String msgId) {
        if (TextUtils.isEmpty(msgId) || collects == null) {
            return;
        }

        CollectInfo collectInfo = null;
        for (CollectInfo info : collects) {
            if (TextUtils.equals(info.getMsgId(), msgId)) {
                collectInfo = info;
                break;
            }
        }
        if (collectInfo != null) {
            collects.remove(collectInfo);
        }
    }


    /**
     * Returns a new list, so the caller may change it without touching the cache.
     */
    public List<CollectInfo> getCollectsByType(int type) {
        List<CollectInfo> collectInfoList = new ArrayList<>();
        for (CollectInfo collectInfo : collects) {
            if (collectInfo.getContentType() == type) {
                collectInfoList.add(collectInfo);
            }
        }
        return collectInfoList;
    }

    /**
     * Keeps text entries whose decrypted body decodes to text content that StringUtils.isMatchUrl
     * accepts.
     */
    public List<CollectInfo> getLinkCollects() {
        List<CollectInfo> linkCollects = new ArrayList<>();
        String userKey = EncryptLib.getInstance().getUserKey(AccountManager.getInstance().getUserId());
        for (CollectInfo collectInfo : collects) {
            if (collectInfo.getContentType() == IMContentType.TXT) {
                try {
                    String body = EncryptLib.getInstance().decryptPair(userKey, collectInfo.getMsgBody());
                    IMMessage message = new IMMessage();
                    try {
                        // A body that fails to decode, or whose body is not a text body so the
                        // cast fails, is skipped by the empty catch.
                        message.decodeBody(body);
                        String content = ((IMTextMsgBody) message.getMsgBody()).getContent();
                        if (content != null && StringUtils.isMatchUrl(content)) {
                            linkCollects.add(collectInfo);
                        }
                    } catch (Exception e) {
                    }
                } catch (ApiException2 apiException2) {
                    apiException2.printStackTrace();
                }
            }
        }

        return linkCollects;
    }

    /**
     * An empty keyword returns the cache list itself, not a copy. Otherwise an entry matches if
     * the keyword is found in the sender's display name, or, for text entries, if the decrypted
     * JSON's content field contains it; for example, keyword "Hi" matches content "oh hi there".
     */
    public List<CollectInfo> searchCollects(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return collects;
        }
        List<CollectInfo> searchList = new ArrayList<>();
        String userKey = EncryptLib.getInstance().getUserKey(AccountManager.getInstance().getUserId());

        for (CollectInfo collect : collects) {
            // Clears the range left by an earlier search, so only name matches from this search
            // carry one; content matches get none.
            collect.setIndexArr(null);
            int[] indexArr = MatchRange.find(keyword, DisplayUtils.getUserDisplayName(collect.getUserId()));
            if (indexArr != null) {
                searchList.add(collect);
                collect.setIndexArr(indexArr);
            } else if (collect.getContentType() == IMContentType.TXT) {
                try {
                    String content = EncryptLib.getInstance().decryptPair(userKey, collect.getMsgBody());
                    if (!TextUtils.isEmpty(content)) {
                        JSONObject json = new JSONObject(content);
                        if (json.has("content")) {
                            String text = json.getString("content");
                            // Both sides are lowercased, so the content check ignores case.
                            if (!TextUtils.isEmpty(text) && text.toLowerCase().contains(keyword.toLowerCase())) {
                                searchList.add(collect);
                            }
                        }
                    }
                } catch (ApiException2 | JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return searchList;
    }
}
