/*
 * Keeps sync tasks in a key-value cache, one entry per task, with the parameter map stored as
 * JSON. Each key joins the prefix, the task's save key and a signed timestamp with fixed
 * separators. getTopTask sorts the keys by that timestamp and rebuilds a container from the first
 * one. saveTask merges new parameters into any entry with the same save key, and removeTask finds
 * an entry again from the container's createTime. saveTask holds a lock on the class object while
 * it merges and writes.
 */
package com.raldetia.mosantim.sync.rw;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.raldetia.json.GsonUtils;
import com.raldetia.mosantim.sync.RandomTaskContainer;
import com.raldetia.mosantim.sync.SyncKVCacheUtil;
import com.raldetia.mosantim.sync.TaskContainer;
import com.raldetia.mosantim.sync.encrypt.ISyncTaskEncrypt;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

public class PreferencesTaskRW implements ISyncTaskRW {
    private final SyncKVCacheUtil spUtil;
    private final ISyncTaskEncrypt encrypt;

    private final static String TIMESTAMP_SPLIT = "_t__s_";
    private final static String SPLIT = "_f__f_";
    private final static String PREFIX = "prefix" + SPLIT;

    public PreferencesTaskRW(ISyncTaskEncrypt encrypt, Context context, String spName) {
        this.encrypt = encrypt;
        this.spUtil = new SyncKVCacheUtil(spName);
    }

    /**
     * Drops everything from the first timestamp separator on; a key without one comes back
     * unchanged. Example: "prefix_f__f_A_t__s_-5" gives "prefix_f__f_A".
     */
    public static String getUnpackKey(String key) {
        int index = key.indexOf(TIMESTAMP_SPLIT);
        if (index >= 0) {
            return key.substring(0, index);
        }
        return key;
    }

    public static String getPackKey(String key, long fileTimestamp) {
        return key + TIMESTAMP_SPLIT + fileTimestamp;
    }

    /**
     * Parses the text after the separator. A missing separator or unparsable text gives 0, and a
     * stored "-5" comes back as -5.
     */
    public static long getTimestamp(String key) {
        int index = key.indexOf(TIMESTAMP_SPLIT);
        long longValue = 0;
        if (index >= 0) {
            try {
                longValue = Long.parseLong(key.substring(index + TIMESTAMP_SPLIT.length()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return longValue;
    }


    @Override
    public void saveTask(TaskContainer container) {
        synchronized (PreferencesTaskRW.class) {
            String key = PREFIX + container.getSaveKey();
            //查找当前key存不存在
            Map<String, String> map = mergeParamMap(key, container.getParamMap());
            String jsonParamMap = GsonUtils.toJson(map);
            long timeStamp = System.currentTimeMillis();
            // Tasks whose createTime is not -1 get the negated current time, and tasks saved with
            // -1 keep it positive. Example: new tasks saved at 1000 and 2000 store -1000 and
            // -2000, and a retry at 3000 stores 3000. Sorted ascending, the 2000 task comes first
            // and the retry last.
            if (container.getCreateTime() != -1) {
                timeStamp = -timeStamp;
            }
            if (container.isCommonSyncTask()) {
                spUtil.saveCommon(getPackKey(key, timeStamp), encrypt(jsonParamMap));
            }else{
                spUtil.save(getPackKey(key, timeStamp), encrypt(jsonParamMap));
            }
        }
    }

    //将当前的参数合并进来
    private Map<String, String> mergeParamMap(String key, Map<String, String> paramMap) {
        // Scans the cached entries for the first one whose key, without its timestamp, matches.
        // That entry is removed, and the new parameters overwrite its old ones, so keys found only
        // in the old entry survive. With no match, or an empty cache, the new map is returned as
        // is.
        Map<String, String> allTaskMap = spUtil.getAll();
        if (allTaskMap == null || allTaskMap.isEmpty()) {//没有数据直接返回
            return paramMap;
        }
        String oldJsonString = null;
        for (String oldKey : allTaskMap.keySet()) {
            if (getUnpackKey(oldKey).equals(key)) {
                oldJsonString = decrypt(allTaskMap.get(oldKey));
                spUtil.remove(oldKey);//删除之前的缓存任务
                break;
            }
        }
        if (!TextUtils.isEmpty(oldJsonString)) {
            Map<String, String> oldParamMap = GsonUtils.parseStringMap(oldJsonString);
            for (String newKey : paramMap.keySet()) {
                oldParamMap.put(newKey, paramMap.get(newKey));
            }
            return oldParamMap;
        }
        return paramMap;
    }


    @Override
    public TaskContainer getTopTask() {
        Map<String, String> map = spUtil.getAll();
        if (map == null || map.isEmpty()) {
            return null;
        }
        // The comparator never returns 0, so no two keys count as equal and putAll keeps every
        // entry.
        Map<String, String> resultMap = new TreeMap<>(new Comparator<String>() {
            @Override public int compare(String o1, String o2) {
                return getTimestamp(o1) - getTimestamp(o2) > 0 ? 1 : -1;
            }
        });
        resultMap.putAll(map);
        String jsonString = null;
        String realKey = null;
        // Only the first entry, the one with the smallest timestamp, is read.
        for (Map.Entry<String, String> entry : resultMap.entrySet()) {
            realKey = entry.getKey();
            jsonString = decrypt(entry.getValue());
            break;
        }
        String key = getUnpackKey(realKey);
        Map<String, String> paramMap = GsonUtils.parseStringMap(jsonString);
        if (paramMap == null) {
            paramMap = new ArrayMap<>();
        }
        // The text after the first SPLIT is the save key. A key containing ':' is built as a
        // RandomTaskContainer, any other as a plain TaskContainer. If no container can be built,
        // null is returned and the entry stays in the cache.
        if (!TextUtils.isEmpty(key) && key.contains(SPLIT)) {
            String execute = key.substring(key.indexOf(SPLIT) + SPLIT.length());
            if (!TextUtils.isEmpty(execute)) {
                if (!execute.contains(":")) {
                    TaskContainer container = TaskContainer.makeInstance(getClass().getClassLoader(), execute);
                    if (container != null) {
                        container.addParam(paramMap);
                        // createTime takes the stored signed timestamp so that removeTask can
                        // rebuild the exact key.
                        container.setCreateTime(getTimestamp(realKey));
                        return container;
                    } else {
                        return null;
                    }
                } else {
                    RandomTaskContainer container = RandomTaskContainer.makeInstance(getClass().getClassLoader(), execute);
                    if (container != null) {
                        container.addParam(paramMap);
                        container.setCreateTime(getTimestamp(realKey));
                        return container;
                    }
                }
            }
        }
        return null;
    }


    @Override
    public void removeTask(TaskContainer container) {
        if (container != null) {
            // Matches only while createTime still equals the timestamp in the stored key, as
            // getTopTask set it.
            spUtil.remove(getPackKey(PREFIX + container.getSaveKey(), container.getCreateTime()));
        }
    }

    @Override
    public void reset() {
        spUtil.clear();
    }

    @Override
    public int getTaskSize() {
        return spUtil.getAll().size();
    }

    /**
     * Passes the value through unchanged, as encrypt does, so entries hold plain JSON.
     */
    private String decrypt(String value) {
        return value;
    }

    private String encrypt(String value) {
        return value;
    }


}
