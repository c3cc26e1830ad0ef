/*
 * Deletes stored chat history for users, groups and channels, and can also wipe all hidden data.
 * For each set of CleanCache targets, the internal cleaners first load the matching messages and
 * delete their local files. For groups and channels they then drop failed-decryption tags for
 * those messages. Next they delete the rows, clear the session caches through SessionManager and
 * set BaseSessionActivity.messageSentFlag. The public async entry points run these steps in an
 * RxJava Observable on the io scheduler and send true to the callback on the main thread. Cleaning
 * a channel first saves its read index and pull time, before any of its messages are removed.
 */
package com.raldetia.mosantim.local;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.sdk.IMClient;
import com.raldetia.im.sdk.TagManager;
import com.raldetia.mosantim.bean.CleanCache;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.bean.greenDao.GroupMessageInfo;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.global.EnvironmentConfig;
import com.raldetia.mosantim.local.utils.ChannelMessageInfoDaoUtils;
import com.raldetia.mosantim.local.utils.CollectInfoDaoUtils;
import com.raldetia.mosantim.local.utils.ContactInfoDaoUtils;
import com.raldetia.mosantim.local.utils.GroupInfoDaoUtils;
import com.raldetia.mosantim.local.utils.GroupMessageInfoDaoUtils;
import com.raldetia.mosantim.local.utils.MessageInfoDaoUtils;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.manager.SessionManager;
import com.raldetia.mosantim.module.chats.BaseSessionActivity;
import com.raldetia.mosantim.utils.MessageInfoHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 用来清除某些操作之后删除某些内容
 */

public class RecordCleaner {

    /**
     * 删除用户聊天记录以及会话记录
     */
    public static void cleanUser(Consumer<Boolean> callback, final boolean mustClearSession, final CleanCache... userCleanCache) {
        // A null or empty target list returns at once, so the callback is never called.
        if (userCleanCache == null || userCleanCache.length <= 0) return;
        // The deletion runs on Schedulers.io(). The callback receives true on the main thread only
        // after every step has finished.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                cleanUserInternal(mustClearSession, userCleanCache);
                e.onNext(true);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }

    /**
     * 删除群记录以及会话记录
     */
    public static void cleanGroup(Consumer<Boolean> callback, final boolean mustClearSession, final CleanCache... groupCaches) {
        // Same early return as cleanUser: with no targets, no work is scheduled and the callback
        // is not called.
        if (groupCaches == null || groupCaches.length <= 0) return;
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                cleanGroupInternal(mustClearSession, groupCaches);
                emitter.onNext(true);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }

    /**
     * 删除频道记录以及会话记录
     */
    public static void cleanChannel(Consumer<Boolean> callback, final boolean mustClearSession, final CleanCache... channelCaches) {
        if (channelCaches == null || channelCaches.length <= 0) return;
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                cleanChannelInternal(mustClearSession, channelCaches);
                emitter.onNext(true);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }

    /**
     * 删除对应用户、群和频道的聊天记录和会话记录
     */
    public static void cleanUserAndGroup(Consumer<Boolean> callback, final CleanCache... cleanCache) {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) {
                List<CleanCache> userList = new ArrayList<>();
                List<CleanCache> groupList = new ArrayList<>();
                List<CleanCache> channelList = new ArrayList<>();
                // This check runs inside subscribe, so on null or empty input the Observable emits
                // nothing and the callback is never called.
                if (cleanCache == null || cleanCache.length <= 0) return;
                for (CleanCache cache : cleanCache) {
                    // isChannel is tested before isGroup, so a cache that reports both goes to the
                    // channel bucket.
                    if (cache.isChannel()) {
                        channelList.add(cache);
                    } else if (cache.isGroup()) {
                        groupList.add(cache);
                    } else {
                        userList.add(cache);
                    }
                }
                // Every bucket is cleaned with mustClearSession true. transform turns an empty
                // bucket into null, and that null is passed on to the internal cleaner.
                cleanUserInternal(true, transform(userList));
                cleanGroupInternal(true, transform(groupList));
                cleanChannelInternal(true, transform(channelList));
                e.onNext(true);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }

    private static void cleanUserInternal(boolean mustClearSession, CleanCache[] cleanCache) {
        // The loaded messages are used only to find local files to delete. The rows themselves are
        // removed later by clearUserMessageHistory.
        List<MessageInfo> infos = MessageInfoDaoUtils.getInstance().queryMessageInfoByUserIdsIgnoreHide(cleanCache);
        if (infos != null) {
            List<IMMessage> messages = new ArrayList<>();
            messages.addAll(infos);
            // Files are deleted while the message objects are still loaded, before the rows that
            // describe them are removed.
            deleteMessageFiles(messages);
        }
        MessageInfoDaoUtils.getInstance().clearUserMessageHistory(cleanCache);
        SessionManager.getInstance().cleanCaches(mustClearSession, cleanCache);
        // This static flag is set after every user, group or channel clean, whatever was deleted.
        BaseSessionActivity.messageSentFlag = true;
    }

    private static void cleanGroupInternal(boolean mustClearSession, CleanCache[] cleanCache) {
        // The bounds 0 and Integer.MAX_VALUE ask for the whole matching range, so every stored
        // group message of these targets is loaded.
        List<GroupMessageInfo> infos = GroupMessageInfoDaoUtils.getInstance().queryGroupMessageInfoByGroupIdsIgnoreHide(0, Integer.MAX_VALUE, cleanCache);
        if (infos != null) {
            List<IMMessage> messages = new ArrayList<>();
            messages.addAll(infos);
            deleteMessageFiles(messages);
        }
        // Runs on the loaded list before the rows are deleted; a null list is ignored inside the
        // method.
        clearInternalDecFailMsg(infos);
        GroupMessageInfoDaoUtils.getInstance().clearGroupMessageHistoryIgnoreHideMode(cleanCache);
        SessionManager.getInstance().cleanCaches(mustClearSession, cleanCache);
        BaseSessionActivity.messageSentFlag = true;
    }

    public static void cleanChannelInternal(boolean mustClearSession, CleanCache[] cleanCache) {
        // Must come before the query and delete, because the last pulled message id is read from
        // the channel messages that are about to be removed.
        saveReadIndexRemote(cleanCache);
        List<GroupMessageInfo> infos = ChannelMessageInfoDaoUtils.getInstance().queryChannelMessageInfoByChannelIdsIgnoreHide(0, Integer.MAX_VALUE, cleanCache);
        if (infos != null) {
            List<IMMessage> messages = new ArrayList<>();
            messages.addAll(infos);
            deleteMessageFiles(messages);
        }
        clearInternalDecFailMsg(infos);
        ChannelMessageInfoDaoUtils.getInstance().clearChannelMessageHistoryIgnoreHideMode(cleanCache);
        SessionManager.getInstance().cleanCaches(mustClearSession, cleanCache);
        BaseSessionActivity.messageSentFlag = true;
    }

    private static void saveReadIndexRemote(CleanCache[] cleanCache) {
        if (cleanCache != null) {
            for (CleanCache cache : cleanCache) {
                String cacheId = cache.getCleanId();
                // The last pulled id for each channel is stored as SessionManager's base index and
                // as the channel read index in preferences, and the pull time is refreshed.
                String lastCacheId = ChannelMessageInfoDaoUtils.getInstance().queryChannelLastPullCacheId(cacheId);
                SessionManager.getInstance().saveBaseIndex(cacheId, lastCacheId);
                SessionManager.getInstance().setPullTime(cacheId);
                EnvironmentConfig.ChatPrefs.setChannelReadIndex(cacheId, lastCacheId);
            }
        }
    }

    /**
     * Deletes one page of a channel's history and returns how many messages the page held, which
     * is 0 when the query returns null. Unlike cleanChannelInternal, it leaves session caches and
     * messageSentFlag unchanged.
     */
    public static int cleanChannelHistoryByOffset(CleanCache cleanCache, int limit, int offset) {
        int messageCount = 0;
        List<GroupMessageInfo> infos = ChannelMessageInfoDaoUtils.getInstance().queryChannelMessageInfoByCleanCache(limit, offset, false, new CleanCache[]{cleanCache});
        if (infos != null) {
            messageCount = infos.size();
        }
        if (infos != null) {
            List<IMMessage> messages = new ArrayList<>();
            messages.addAll(infos);
            deleteMessageFiles(messages);
        }
        clearInternalDecFailMsg(infos);
        // Only the rows loaded for this page are removed, not the channel's whole history.
        ChannelMessageInfoDaoUtils.getInstance().removeChannelMessage(infos);
        return messageCount;
    }

    public static void cleanSuccessChannelInternal(boolean mustClearSession, CleanCache cache) {
        // Only the messages returned by the success query are removed. No failed-decryption tags
        // are cleared here, unlike the other channel paths.
        List<GroupMessageInfo> infos = ChannelMessageInfoDaoUtils.getInstance().queryChannelMessageInfoByChannelIdWithSuccess(0, Integer.MAX_VALUE, cache);
        if (infos != null) {
            List<IMMessage> messages = new ArrayList<>();
            messages.addAll(infos);
            deleteMessageFiles(messages);
        }
        ChannelMessageInfoDaoUtils.getInstance().clearMessages(infos);
        SessionManager.getInstance().cleanCaches(mustClearSession, new CleanCache[]{cache});
        BaseSessionActivity.messageSentFlag = true;
    }

    private static void clearInternalDecFailMsg(List<GroupMessageInfo> infos) {
        // Collects the ids of messages whose isDecrypt is false, so their failed-decryption
        // entries can be dropped in one call to the TagManager.
        if (infos == null || infos.isEmpty()) return;
        List<String> msgIds = new ArrayList<>();
        for (GroupMessageInfo info : infos) {
            if (!info.isDecrypt()) {
                msgIds.add(info.getMsgId());
            }
        }
        TagManager tagManager = IMClient.getInstance().getTagManager();
        // When IMClient has no TagManager, the collected ids are discarded and no tags are
        // removed.
        if (tagManager == null) {
            return;
        }
        // Called even when no message failed decryption, with an empty id list.
        tagManager.deleteDecFailMsgList(msgIds);
    }

    public static void cleanHideData(Consumer<Boolean> callback) {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) {
                //删除联系人
                List<ContactInfo> contactInfos = ContactInfoDaoUtils.getInstance().queryHideContactInfoList();
                ContactInfoDaoUtils.getInstance().deleteEntityList(contactInfos);
                //删除群
                List<GroupInfo> groupInfos = GroupInfoDaoUtils.getInstance().queryHideGroupInfoList();
                GroupInfoDaoUtils.getInstance().deleteEntityList(groupInfos);
                //删除联系人和群的会话记录
                List<CleanCache> cacheList = new ArrayList<>();
                // ContactInfo and GroupInfo are added straight into a CleanCache list, so both
                // entity types serve as clean targets.
                cacheList.addAll(contactInfos);
                cacheList.addAll(groupInfos);
                // The same combined list goes to both the user and the group cleaner without
                // sorting it. Each cleaner queries its own message table with all these ids, with
                // mustClearSession true.
                cleanUserInternal(true, transform(cacheList));
                cleanGroupInternal(true, transform(cacheList));
                //删除隐藏的收藏
                CollectInfoDaoUtils.getInstance().deleteAllHideCollect();
                //清除隐藏账户的密码
                AccountManager.getInstance().clearHidePassword();
                // Emits only after hidden contacts, groups, their history, hidden collects and the
                // hidden password have all been cleared.
                e.onNext(true);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }

    /**
     * Returns null rather than an empty array for a null or empty list. A list of two caches
     * becomes an array of length 2 in the same order.
     */
    public static CleanCache[] transform(List<CleanCache> cleanCaches) {
        if (cleanCaches != null && cleanCaches.size() > 0) {
            return cleanCaches.toArray(new CleanCache[cleanCaches.size()]);
        }
        return null;
    }

    public static void deleteMessageFiles(List<IMMessage> messageInfoList) {
        // Null or empty input returns at once, without touching any file.
        if (messageInfoList == null || messageInfoList.isEmpty()) return;
        for (IMMessage message : messageInfoList) {
            deleteMessageFile(message);
        }
    }

    public static void deleteMessageFile(IMMessage message) {
        // Each message's local files are removed by MessageInfoHelper; this class does not decide
        // which files belong to a message.
        MessageInfoHelper.deleteLocalFiles(message);
    }

}
