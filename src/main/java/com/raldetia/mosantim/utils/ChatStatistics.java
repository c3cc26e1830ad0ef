/*
 * Turns chat activity into analytics calls to StatiSDK.onEvent, picking an event id from the
 * conversation kind (single, group or channel), the message content type and, for file messages,
 * the file category worked out from the suffix. The message-based entry points do the branching
 * and then hand a target id to small helpers, which wrap it in a fresh map under a fixed key such
 * as toUserId, groupId or channelId. Active-time tracking keeps a start timestamp in SpHelper
 * under a string key. startActiveTimer writes that timestamp and posts the shared reportTask;
 * stopActiveTimer reads and clears the timestamp, reports the elapsed seconds and removes the
 * task.
 */
package com.raldetia.mosantim.utils;

import android.text.TextUtils;

import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.IMMessageBody;
import com.raldetia.im.common.message.expand.IMContentType;
import com.raldetia.im.common.message.expand.IMFileMsgBody;
import com.raldetia.json.SpHelper;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.statistics.StatiSDK;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no per-call state: apart from reportTask, every value lives in locals or in the SpHelper
 * key used by the active-time methods.
 */
public class ChatStatistics {

    /**
     * One shared instance, because stopActiveTimer must pass the same Runnable to removeCallbacks
     * that startActiveTimer passed to postDelayed.
     */
    private static Runnable reportTask = new Runnable() {
        // Runs once for each post by startActiveTimer, 5000 ms after it; run does not post itself
        // again, so it does not repeat on its own.
        @Override
        public void run() {
            StatiSDK.onEvent("130102", 1);
        }
    };

    /**
     * Checks single first, then group, then channel, so a message for which more than one test is
     * true is reported only under the first, and one for which none is true sends nothing. Every
     * event here has type 2 and is keyed by the message's toId. Example: a single-chat TXT message
     * to "u1" calls reportUserEvent("240101", 2, "u1"), which sends the map {toUserId=u1}. The ids
     * do not follow the order of the cases (VOICE is 03 and VIDEO is 04), so copy the table rather
     * than derive ids from the case position.
     */
    public static void reportMessageSent(IMMessage message) {//消息发送事件
        if (message == null) return;
        // Read once, before the kind branches, so the three switches test the same value.
        int contentType = message.getContentType();
        if (message.isSingleMessage()) {
            switch (contentType) {
                case IMContentType.TXT:
                    reportUserEvent("240101", 2, message.getToId());
                    break;
                case IMContentType.IMAGE:
                    reportUserEvent("240102", 2, message.getToId());
                    break;
                case IMContentType.VIDEO:
                    reportUserEvent("240104", 2, message.getToId());
                    break;
                case IMContentType.VOICE:
                    reportUserEvent("240103", 2, message.getToId());
                    break;
                case IMContentType.LOCATION:
                    reportUserEvent("240106", 2, message.getToId());
                    break;
                case IMContentType.EXPRESSION:
                    reportUserEvent("240108", 2, message.getToId());
                    break;
                case IMContentType.VISIT_CARD:
                    reportUserEvent("240105", 2, message.getToId());
                    break;
                // Content types that none of these cases list send nothing.
                case IMContentType.FILE:
                    // A category of 0 matches no inner case, so nothing is sent. For example, a
                    // suffix of "exe" gives 0 and no event; the outer break still ends the switch.
                    switch (getFileCategory(message)) {
                        case 1://文档
                            reportUserEvent("240109", 2, message.getToId());
                            break;
                        case 2://媒体文件
                            reportUserEvent("240110", 2, message.getToId());
                            break;
                        case 3://压缩文件
                            reportUserEvent("240111", 2, message.getToId());
                            break;
                        case 4://网页文件
                            reportUserEvent("240112", 2, message.getToId());
                            break;
                    }
                    break;
            }
        } else if (message.isGroupMessage()) {
            switch (contentType) {
                case IMContentType.TXT:
                    reportGroupEvent("210201", 2, message.getToId());
                    break;
                case IMContentType.IMAGE:
                    reportGroupEvent("210202", 2, message.getToId());
                    break;
                case IMContentType.VIDEO:
                    reportGroupEvent("210204", 2, message.getToId());
                    break;
                case IMContentType.VOICE:
                    reportGroupEvent("210203", 2, message.getToId());
                    break;
                case IMContentType.LOCATION:
                    reportGroupEvent("210206", 2, message.getToId());
                    break;
                case IMContentType.EXPRESSION:
                    reportGroupEvent("210208", 2, message.getToId());
                    break;
                case IMContentType.VISIT_CARD:
                    reportGroupEvent("210205", 2, message.getToId());
                    break;
                // Same category split as the single-chat branch, but with 2102xx ids under the
                // groupId key.
                case IMContentType.FILE:
                    switch (getFileCategory(message)) {
                        case 1://文档
                            reportGroupEvent("210209", 2, message.getToId());
                            break;
                        case 2://媒体文件
                            reportGroupEvent("210210", 2, message.getToId());
                            break;
                        case 3://压缩文件
                            reportGroupEvent("210211", 2, message.getToId());
                            break;
                        case 4://网页文件
                            reportGroupEvent("210212", 2, message.getToId());
                            break;
                    }
                    break;
            }
        } else if (message.isChannelMessage()) {
            switch (contentType) {
                case IMContentType.TXT:
                    reportChannelEvent("290201", 2, message.getToId());
                    break;
                case IMContentType.IMAGE:
                    reportChannelEvent("290202", 2, message.getToId());
                    break;
                case IMContentType.VIDEO:
                    reportChannelEvent("290204", 2, message.getToId());
                    break;
                case IMContentType.VOICE:
                    reportChannelEvent("290203", 2, message.getToId());
                    break;
                case IMContentType.LOCATION:
                    reportChannelEvent("290206", 2, message.getToId());
                    break;
                case IMContentType.EXPRESSION:
                    reportChannelEvent("290208", 2, message.getToId());
                    break;
                case IMContentType.VISIT_CARD:
                    reportChannelEvent("290205", 2, message.getToId());
                    break;
                // Same category split again, with 2902xx ids under the channelId key.
                case IMContentType.FILE:
                    switch (getFileCategory(message)) {
                        case 1://文档
                            reportChannelEvent("290209", 2, message.getToId());
                            break;
                        case 2://媒体文件
                            reportChannelEvent("290210", 2, message.getToId());
                            break;
                        case 3://压缩文件
                            reportChannelEvent("290211", 2, message.getToId());
                            break;
                        case 4://网页文件
                            reportChannelEvent("290212", 2, message.getToId());
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Returns a category from 0 to 4. It returns 0 for a null message, a body that is not an
     * IMFileMsgBody, a null suffix, or any suffix not listed. Matching ignores case, but is
     * otherwise exact, so ".jpg" gives 0, and callers have no branch for 0.
     */
    public static int getFileCategory(IMMessage message) {
        if (message == null) return 0;
        IMMessageBody msgBody = message.getMsgBody();
        // instanceof is false for a null body, so a message without a body also falls through to
        // return 0.
        if (msgBody instanceof IMFileMsgBody) {
            String suffix = ((IMFileMsgBody) msgBody).getSuffix();
            // Needed because a switch on a null String throws NullPointerException.
            if (suffix == null) return 0;
            // Lowercasing first lets "PDF" match "pdf" and return 1, and lets "Mp4" return 2.
            switch (suffix.toLowerCase()) {
                case "jpg":
                case "jpeg":
                case "gif":
                case "png":
                case "bmp":
                case "wbmp":
                case "mp4":
                case "m4v":
                case "3gp":
                case "3gpp":
                case "wmv":
                case "avi":
                case "mov":
                case "mkv":
                case "webm":
                case "mp3":
                case "m4a":
                case "wav":
                case "amr":
                case "ogg":
                case "awb":
                case "wma":
                    // Image, video and audio suffixes all share category 2, so the callers' event
                    // for category 2 covers all three.
                    return 2;
                case "xls":
                case "xlsx":
                case "pdf":
                case "txt":
                case "doc":
                case "docx":
                case "ppt":
                case "pptx":
                    // Office documents, PDF and plain text give category 1.
                    return 1;
                case "torrent":
                case "zip":
                case "rar":
                case "apk":
                    // Archives, torrent files and apk packages share category 3.
                    return 3;
                case "html":
                    // Only "html" gives 4; "htm" is not listed and gives 0.
                    return 4;
            }
        }
        return 0;
    }

    //消息接收
    public static void reportMessageReceived(IMMessage message) {
        // For single chats the id reported is fromId, the sender. For group and channel messages
        // it is toId, passed as the group or channel id. All events here have type 5.
        if (message == null) return;
        if (message.isSingleMessage()) {
            reportUserEvent("240301", 5, message.getFromId());
        } else if (message.isGroupMessage()) {
            reportGroupEvent("210601", 5, message.getToId());
        } else if (message.isChannelMessage()) {
            reportChannelEvent("290801", 5, message.getToId());
        }
    }

    //消息阅读
    public static void reportMessageRead(IMMessage message) {
        // Uses the same id choice as reportMessageReceived (fromId for single chats, toId
        // otherwise), with the 02 event ids.
        if (message == null) return;
        if (message.isSingleMessage()) {
            reportUserEvent("240302", 5, message.getFromId());
        } else if (message.isGroupMessage()) {
            reportGroupEvent("210602", 5, message.getToId());
        } else if (message.isChannelMessage()) {
            reportChannelEvent("290802", 5, message.getToId());
        }
    }

    //消息传送
    public static void reportFileTransfer(IMMessage message, boolean isSent) {
        // When isSent is true, one event is sent whatever the file category. When it is false, the
        // event is chosen from getFileCategory, and category 0 sends nothing. In both directions
        // the single-chat id is toId, unlike reportMessageReceived and reportMessageRead.
        if (message == null) return;
        if (message.isSingleMessage()) {
            if (isSent) {
                reportUserEvent("240307", 5, message.getToId());
            } else {
                // Example: a received single-chat file with suffix "zip" gives category 3 and
                // sends 240305 under toUserId.
                switch (getFileCategory(message)) {
                    case 1://文档
                        reportUserEvent("240303", 5, message.getToId());
                        break;
                    case 2://媒体文件
                        reportUserEvent("240304", 5, message.getToId());
                        break;
                    case 3://压缩文件
                        reportUserEvent("240305", 5, message.getToId());
                        break;
                    case 4://网页文件
                        reportUserEvent("240306", 5, message.getToId());
                        break;
                }
            }
        } else if (message.isGroupMessage()) {
            if (isSent) {
                reportGroupEvent("210607", 5, message.getToId());
            } else {
                switch (getFileCategory(message)) {
                    case 1://文档
                        reportGroupEvent("210603", 5, message.getToId());
                        break;
                    case 2://媒体文件
                        reportGroupEvent("210604", 5, message.getToId());
                        break;
                    case 3://压缩文件
                        reportGroupEvent("210605", 5, message.getToId());
                        break;
                    case 4://网页文件
                        reportGroupEvent("210606", 5, message.getToId());
                        break;
                }
            }
        } else if (message.isChannelMessage()) {
            if (isSent) {
                reportChannelEvent("290807", 5, message.getToId());
            } else {
                switch (getFileCategory(message)) {
                    case 1://文档
                        reportChannelEvent("290803", 5, message.getToId());
                        break;
                    case 2://媒体文件
                        reportChannelEvent("290804", 5, message.getToId());
                        break;
                    case 3://压缩文件
                        reportChannelEvent("290805", 5, message.getToId());
                        break;
                    case 4://网页文件
                        reportChannelEvent("290806", 5, message.getToId());
                        break;
                }
            }
        }
    }

    /**
     * Takes a user id and content type directly instead of a message, so it works without an
     * IMMessage. FILE is not split by category here, and a content type not listed sends nothing.
     */
    public static void reportMessageTypeEvent(String userId, int contentType) {
        switch (contentType) {
            case IMContentType.TXT:
                reportUserEvent("240401", 5, userId);
                break;
            case IMContentType.IMAGE:
                reportUserEvent("240402", 5, userId);
                break;
            case IMContentType.VIDEO:
                reportUserEvent("240404", 5, userId);
                break;
            case IMContentType.VOICE:
                reportUserEvent("240403", 5, userId);
                break;
            case IMContentType.LOCATION:
                reportUserEvent("240406", 5, userId);
                break;
            case IMContentType.EXPRESSION:
                reportUserEvent("240408", 5, userId);
                break;
            case IMContentType.VISIT_CARD:
                reportUserEvent("240405", 5, userId);
                break;
            case IMContentType.FILE:
                reportUserEvent("240409", 5, userId);
                break;
        }
    }

    /**
     * Only non-empty ids go into the map; TextUtils.isEmpty treats both null and "" as empty, so
     * with all three ids empty an empty map is still sent. Type values other than 1, 2, 3, 5, 7, 8
     * and 11 send nothing. Example: type 2 with toUserId "u1" and the other ids null sends 240502
     * with {toUserId=u1}. The mapping is not arithmetic: type 8 sends 240504.
     */
    public static void reportConversationEvent(String toUserId, String groupId, String channelId, int type) {
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(toUserId)) {
            map.put("toUserId", toUserId);
        }
        if (!TextUtils.isEmpty(groupId)) {
            map.put("groupId", groupId);
        }
        if (!TextUtils.isEmpty(channelId)) {
            map.put("channelId", channelId);
        }
        switch (type) {
            case 1:
                StatiSDK.onEvent("240501", 5, map);
                break;
            case 2:
                StatiSDK.onEvent("240502", 5, map);
                break;
            case 3:
                StatiSDK.onEvent("240503", 5, map);
                break;
            case 5:
                StatiSDK.onEvent("240505", 5, map);
                break;
            case 7:
                StatiSDK.onEvent("240507", 5, map);
                break;
            case 8:
                StatiSDK.onEvent("240504", 5, map);
                break;
            case 11:
                StatiSDK.onEvent("240508", 5, map);
                break;
        }
    }

    /**
     * Has the same shape as reportMessageTypeEvent but uses the 2406xx ids. It is also keyed by
     * toUserId, and FILE is not split by category.
     */
    public static void reportContentTypeEvent(String userId, int contentType) {
        switch (contentType) {
            case IMContentType.TXT:
                reportUserEvent("240601", 5, userId);
                break;
            case IMContentType.IMAGE:
                reportUserEvent("240602", 5, userId);
                break;
            case IMContentType.VIDEO:
                reportUserEvent("240604", 5, userId);
                break;
            case IMContentType.VOICE:
                reportUserEvent("240603", 5, userId);
                break;
            case IMContentType.LOCATION:
                reportUserEvent("240606", 5, userId);
                break;
            case IMContentType.EXPRESSION:
                reportUserEvent("240608", 5, userId);
                break;
            case IMContentType.VISIT_CARD:
                reportUserEvent("240605", 5, userId);
                break;
            case IMContentType.FILE:
                reportUserEvent("240609", 5, userId);
                break;
        }
    }

    /**
     * States 0 to 3 map in order to 270101 to 270104, so state 2 sends 270103; any other state
     * falls to default and sends nothing. The trailing true is passed as the third argument, as in
     * the active-timer calls.
     */
    public static void reportSystemEvent(int state) {
        switch (state) {
            case 0:
                StatiSDK.onEvent("270101", 7, true);
                break;
            case 1:
                StatiSDK.onEvent("270102", 7, true);
                break;
            case 2:
                StatiSDK.onEvent("270103", 7, true);
                break;
            case 3:
                StatiSDK.onEvent("270104", 7, true);
                break;
            default:
                break;
        }
    }

    /**
     * The ids are not in case order: 3 sends 170305 and 5 sends 170303. Values other than 1 to 5
     * and 11 are ignored.
     */
    public static void reportSettingEvent(int settingType) {
        switch (settingType) {
            case 1:
                StatiSDK.onEvent("170301", 7);
                break;
            case 2:
                StatiSDK.onEvent("170302", 7);
                break;
            case 3:
                StatiSDK.onEvent("170305", 7);
                break;
            case 4:
                StatiSDK.onEvent("170304", 7);
                break;
            case 5:
                StatiSDK.onEvent("170303", 7);
                break;
            case 11:
                StatiSDK.onEvent("170307", 7);
                break;
        }
    }

    /**
     * The type is compared against IMContentType constants; EXPRESSION and VISIT_CARD have no
     * case, so those types send nothing.
     */
    public static void reportNotificationEvent(int type) {
        switch (type) {
            case IMContentType.TXT:
                StatiSDK.onEvent("170201", 7);
                break;
            case IMContentType.IMAGE:
                StatiSDK.onEvent("170202", 7);
                break;
            case IMContentType.VIDEO:
                StatiSDK.onEvent("170205", 7);
                break;
            case IMContentType.VOICE:
                StatiSDK.onEvent("170204", 7);
                break;
            case IMContentType.LOCATION:
                StatiSDK.onEvent("170203", 7);
                break;
            case IMContentType.FILE:
                StatiSDK.onEvent("170207", 7);
                break;
        }
    }

    /**
     * Each event carries both channelId and toUserId through reportChannelMemberEvent, all with
     * type 7.
     */
    public static void reportLocalEvent(String channelId, String userId, int type) {
        switch (type) {
            case IMContentType.TXT:
                reportChannelMemberEvent("290301", 7, channelId, userId);
                break;
            case IMContentType.IMAGE:
                reportChannelMemberEvent("290302", 7, channelId, userId);
                break;
            case IMContentType.VIDEO:
                reportChannelMemberEvent("290304", 7, channelId, userId);
                break;
            case IMContentType.VOICE:
                reportChannelMemberEvent("290303", 7, channelId, userId);
                break;
            case IMContentType.LOCATION:
                reportChannelMemberEvent("290306", 7, channelId, userId);
                break;
            case IMContentType.EXPRESSION:
                reportChannelMemberEvent("290308", 7, channelId, userId);
                break;
            case IMContentType.VISIT_CARD:
                reportChannelMemberEvent("290305", 7, channelId, userId);
                break;
            case IMContentType.FILE:
                reportChannelMemberEvent("290309", 7, channelId, userId);
                break;
        }
    }

    /**
     * Only TXT, IMAGE, VIDEO, EXPRESSION and FILE are reported, each with type 4 and keyed by
     * toId. Single, group and channel messages share the same event ids, so only the map key
     * (toUserId, groupId or channelId) tells them apart.
     */
    public static void reportMessageInbound(IMMessage message) {
        if (message == null) return;
        int contentType = message.getContentType();
        if (message.isSingleMessage()) {
            switch (contentType) {
                case IMContentType.TXT:
                    reportUserEvent("300101", 4, message.getToId());
                    break;
                case IMContentType.IMAGE:
                    reportUserEvent("300103", 4, message.getToId());
                    break;
                case IMContentType.VIDEO:
                    reportUserEvent("300104", 4, message.getToId());
                    break;
                case IMContentType.EXPRESSION:
                    reportUserEvent("300102", 4, message.getToId());
                    break;
                case IMContentType.FILE:
                    reportUserEvent("300105", 4, message.getToId());
                    break;
            }
        } else if (message.isGroupMessage()) {
            switch (contentType) {
                case IMContentType.TXT:
                    reportGroupEvent("300101", 4, message.getToId());
                    break;
                case IMContentType.IMAGE:
                    reportGroupEvent("300103", 4, message.getToId());
                    break;
                case IMContentType.VIDEO:
                    reportGroupEvent("300104", 4, message.getToId());
                    break;
                case IMContentType.EXPRESSION:
                    reportGroupEvent("300102", 4, message.getToId());
                    break;
                case IMContentType.FILE:
                    reportGroupEvent("300105", 4, message.getToId());
                    break;
            }
        } else if (message.isChannelMessage()) {
            switch (contentType) {
                case IMContentType.TXT:
                    reportChannelEvent("300101", 4, message.getToId());
                    break;
                case IMContentType.IMAGE:
                    reportChannelEvent("300103", 4, message.getToId());
                    break;
                case IMContentType.VIDEO:
                    reportChannelEvent("300104", 4, message.getToId());
                    break;
                case IMContentType.EXPRESSION:
                    reportChannelEvent("300102", 4, message.getToId());
                    break;
                case IMContentType.FILE:
                    reportChannelEvent("300105", 4, message.getToId());
                    break;
            }
        }
    }

    /**
     * Each helper builds a new HashMap for every call, so no map is shared between events. HashMap
     * accepts a null value, so a null id is stored as null and passed on.
     */
    public static void reportGroupEvent(String eventId, int type, String groupId) {
        Map<String, String> map = new HashMap<>();
        map.put("groupId", groupId);
        StatiSDK.onEvent(eventId, type, map);
    }

    /**
     * The member id goes under toUserId, the same key reportUserEvent uses.
     */
    public static void reportGroupMemberEvent(String eventId, int type, String groupId, String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("groupId", groupId);
        map.put("toUserId", userId);
        StatiSDK.onEvent(eventId, type, map);
    }

    /**
     * Wraps the id under channelId; used by the channel branches of the message methods.
     */
    public static void reportChannelEvent(String eventId, int type, String channelId) {
        Map<String, String> map = new HashMap<>();
        map.put("channelId", channelId);
        StatiSDK.onEvent(eventId, type, map);
    }

    /**
     * Wraps the id under toUserId; used by the single-chat branches and the per-user content-type
     * methods.
     */
    public static void reportUserEvent(String eventId, int type, String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("toUserId", userId);
        StatiSDK.onEvent(eventId, type, map);
    }

    /**
     * The count goes to StatiSDK as its own argument, ahead of the map, rather than as a map
     * entry.
     */
    public static void reportUserCountEvent(String eventId, int type, int count, String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("toUserId", userId);
        StatiSDK.onEvent(eventId, type, count, map);
    }

    public static void reportChannelMemberEvent(String eventId, int type, String channelId, String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("channelId", channelId);
        map.put("toUserId", userId);
        StatiSDK.onEvent(eventId, type, map);
    }

    /**
     * A null or empty list returns before anything is sent; otherwise one 290401 event is sent per
     * contact. The eventId argument is placed under the channelId key, while the event id itself
     * is fixed. A null element in the list throws NullPointerException at getUserId.
     */
    public static void reportContactsEvent(String eventId, List<ContactInfo> contacts) {
        if (contacts == null || contacts.isEmpty()) return;
        for (ContactInfo contact : contacts) {
            reportChannelMemberEvent("290401", 7, eventId, contact.getUserId());
        }
    }

    /**
     * Uses the key userId, not toUserId as the other helpers do, and passes flag after the map.
     */
    public static void reportUserFlagEvent(String eventId, int type, String userId, boolean flag) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        StatiSDK.onEvent(eventId, type, map, flag);
    }

    /**
     * When nobody is logged in nothing is written, so the key keeps its earlier value: either an
     * older start time or 0 after a read.
     */
    public static void markActiveStart(String key) {
        if (AccountManager.getInstance().isLoggedIn()) {
            SpHelper.putLong(key, System.currentTimeMillis());
        }
    }

    /**
     * Reads the start time, clears it, then returns whole seconds, with the integer division
     * dropping the remainder. Example: a stored start of 1,000,000 ms and a current time of
     * 1,065,500 ms give 65,500 / 1000 = 65. A missing key reads as 0 and gives 0.
     */
    public static int getElapsedSeconds(String key) {
        long startTime = SpHelper.getLongWithDefault(key, 0L);
        // Clearing before the check means the key is reset even when it held 0, and a second call
        // returns 0 until markActiveStart writes again.
        SpHelper.putLong(key, 0L);
        if (startTime > 0) {
            return (int) ((System.currentTimeMillis() - startTime) / 1000);
        } else {
            return 0;
        }
    }

    //开启活跃用户上报
    public static void startActiveTimer() {
        // Sent at once on start; the 130102 event follows only when reportTask runs 5000 ms later.
        StatiSDK.onEvent("130101", 1, true);
        // Uses the same key that stopActiveTimer reads. If the user is not logged in, no start
        // time is stored and the later duration is 0.
        markActiveStart("ACTIVE_DURATION");
        AppContextUtils.postDelayed(reportTask, 5000);
    }

    //退出活跃用户上报
    public static void stopActiveTimer() {
        // Reading the elapsed time also clears ACTIVE_DURATION, so a repeated stop without a new
        // start reports 0 seconds.
        int time = getElapsedSeconds("ACTIVE_DURATION");
        // The elapsed seconds go in as the count argument, with true passed as for 130101.
        StatiSDK.onEvent("140101", 4, time, true);
        AppContextUtils.removeCallbacks(reportTask);
    }
}
