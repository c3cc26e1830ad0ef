/*
 * Builds statistics records from the device, app and user details in a StatiBaseInfo plus an
 * event's type, duration and optional tag map, and passes them to the shared
 * StatiUploadEntityDaoUtils singleton for storage. Reads are filtered by the base info's
 * environment, capped at the configured maximum upload count and returned in ascending LogId
 * order. After upload, callers hand rows back to deleteEntityList. A tag can overwrite any entity
 * field, matched by field name or by its Gson serialized name.
 */
package com.raldetia.statistics.db;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.raldetia.log.Logger;
import com.raldetia.statistics.StatiConfigure;
import com.raldetia.statistics.bean.EventType;
import com.raldetia.statistics.bean.StatiBaseInfo;
import com.raldetia.statistics.bean.StatiUploadEntity;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * 数据DBManager管理类
 */

public class StatiStore {
    private Context mContext;
    private StatiConfigure configure;
    private StatiBaseInfo baseInfo;

    public StatiStore(StatiConfigure configure, StatiBaseInfo baseInfo, Context context) {
        this.configure = configure;
        this.baseInfo = baseInfo;
        this.mContext = context;
    }

    /**
     * Each call builds a new entity with a fresh random uniqueId and the current time, then
     * inserts or replaces it; a DAO failure is printed, not thrown.
     */
    public void saveOrUpdate(String behaviorTypeId, @EventType int eventType, int duration, Map<String, String> tags) {
        StatiUploadEntityDaoUtils.getInstance().insertOrUpdateStatiUploadEntity(convert(behaviorTypeId, eventType, duration, tags));
    }

    public List<StatiUploadEntity> getUploadEntityList(int size) {
        // Caps the request: asking for 500 with a maximum of 100 queries 100 rows, while smaller
        // requests pass through unchanged.
        if (size > configure.getMaxUploadCount()) {
            size = configure.getMaxUploadCount();
        }
        // Returns null, not an empty list, if the query throws.
        return StatiUploadEntityDaoUtils.getInstance().queryStatiListLimitCount(size, baseInfo.getEnvironment());
    }

    /**
     * Sizes the query by the current row count for this environment, so it fetches every stored
     * row up to the cap; any exception is logged and null is returned.
     */
    public List<StatiUploadEntity> getUploadEntityList() {
        int size;
        List<StatiUploadEntity> entities = null;
        try {
            size = getUplodEntityCount();
            if (size > configure.getMaxUploadCount()) {
                size = configure.getMaxUploadCount();
            }
            entities = StatiUploadEntityDaoUtils.getInstance().queryStatiListLimitCount(size, baseInfo.getEnvironment());
        } catch (Exception e) {
            Logger.error("getUploadEntityList error:" + e.toString());
        }
        return entities;
    }


    public void deleteEntityList(List<StatiUploadEntity> entityList) {
        StatiUploadEntityDaoUtils.getInstance().deleteEntityList(entityList);
    }

    public int getUplodEntityCount() {
        return StatiUploadEntityDaoUtils.getInstance().getUplodEntityCount(baseInfo.getEnvironment());
    }

    /**
     * Tags are applied last, so a tag keyed by an entity field name replaces the value copied from
     * baseInfo or the arguments above.
     */
    private StatiUploadEntity convert(String behaviorTypeId, @EventType int eventType, int duration, Map<String, String> tags) {
        StatiUploadEntity entity = new StatiUploadEntity();
        entity.setDeviceId(baseInfo.getDeviceId());
        entity.setAppVersion(baseInfo.getAppVersion());
        entity.setDeviceBrand(baseInfo.getDeviceBrand());
        entity.setDeviceModel(baseInfo.getDeviceModel());
        entity.setPlatform(baseInfo.getPlatform());
        entity.setOsVersion(baseInfo.getOsVersion());
        entity.setSysLang(baseInfo.getSysLang());
        entity.setNetState(baseInfo.getNetState());
        entity.setAppChannel(baseInfo.getAppChannel());
        entity.setCountry(baseInfo.getCountry());
        entity.setProvince(baseInfo.getProvince());
        entity.setCity(baseInfo.getCity());
        entity.setAppIp(baseInfo.getAppIp());
        entity.setBehaviorTypeId(behaviorTypeId);
        entity.setUserMobile(baseInfo.getUserMobile());
        entity.setUserEmail(baseInfo.getUserEmail());
        entity.setUserId(baseInfo.getUserId());
        entity.setActionTime(getFormatterTime());
        entity.setUniqueId(getRandomId());
        entity.setEnvironment(baseInfo.getEnvironment());
        entity.setDebug(baseInfo.getDebug());
        entity.setEventType(eventType);
        entity.setDuration(duration);
        if (tags != null) {
            setValueByMap(entity, tags);
        }
        return entity;
    }

    /**
     * 根据map填充字段(如果有重复字段以外面的为准)
     */
    private void setValueByMap(StatiUploadEntity obj, Map<String, String> map) {
        // Each entry is handled on its own, so one bad key or value does not stop the remaining
        // entries from being applied.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            try {
                // First tries the key as a declared field name; if the lookup or the assignment
                // throws, the catch below tries serialized names instead.
                Field field = StatiUploadEntity.class.getDeclaredField(entry.getKey());
                field.setAccessible(true);
                // A field whose generic type name contains java.lang.String gets the raw value;
                // any other type is parsed by Gson, so "12" becomes 12 for an int field and
                // invalid JSON throws.
                if (field.getGenericType().toString().contains(String.class.getName())) {
                    field.set(obj, entry.getValue());
                } else {
                    field.set(obj, new Gson().fromJson(entry.getValue().toString(), field.getGenericType()));
                }
            } catch (Exception e) {
                // Scans every declared field for a @SerializedName value equal to the key; a key
                // that matches neither a field nor a serialized name changes nothing beyond the
                // printed stack trace.
                for (Field f : StatiUploadEntity.class.getDeclaredFields()) {
                    try {
                        SerializedName filed = f.getAnnotation(SerializedName.class);
                        if (filed != null && TextUtils.equals(filed.value(), entry.getKey())) {
                            f.setAccessible(true);
                            if (f.getGenericType().toString().contains(String.class.getName())) {
                                f.set(obj, entry.getValue());
                            } else {
                                f.set(obj, new Gson().fromJson(entry.getValue().toString(), f.getGenericType()));
                            }
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                e.printStackTrace();
            }
        }
    }


    private String getFormatterTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // The time is always formatted in the fixed GMT+08 zone whatever the device's own zone,
        // and Locale.US keeps the digits ASCII.
        format.setTimeZone(TimeZone.getTimeZone("GMT+08"));//格式化北京时间，东八区
        Date currentTime = new Date();
        return format.format(currentTime);
    }

    private static String getRandomId() {
        // Removing the hyphens from a random UUID leaves 32 lowercase hex characters.
        return UUID.randomUUID().toString().replace("-", "").toLowerCase(Locale.US);
    }
}
