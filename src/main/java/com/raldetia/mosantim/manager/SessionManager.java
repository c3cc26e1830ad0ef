package com.raldetia.mosantim.manager;

import android.text.TextUtils;

import com.raldetia.eventbus.RxBus;
import com.raldetia.json.TaskRunner;
import com.raldetia.mosantim.bean.CleanCache;
import com.raldetia.mosantim.bean.greenDao.GroupMessageInfo;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.bean.greenDao.SessionInfo;
import com.raldetia.mosantim.bean.serialize.DisplayParams;
import com.raldetia.mosantim.callback.CallbackListener;
import com.raldetia.mosantim.local.utils.ChannelMessageInfoDaoUtils;
import com.raldetia.mosantim.local.utils.GroupMessageInfoDaoUtils;
import com.raldetia.mosantim.local.utils.MessageInfoDaoUtils;
import com.raldetia.mosantim.local.utils.SessionInfoDaoUtils;
import com.raldetia.mosantim.rxbus.event.SessionInfoUpdateEvent;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.truetime.TrueTime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The session list of the signed-in user: the rows of the session table, held in memory so every
 * screen works on the same objects, plus per-session values that are not stored (display cache,
 * channel latest-reached flags, channel base indexes). Session types: 1 single chat, 5 group,
 * 9 channel.
 */
public class SessionManager {

    private static final int SENDING = 80;

    private static volatile SessionManager instance;

    private final List<SessionInfo> sessions = new CopyOnWriteArrayList<>();
    private volatile boolean loaded;
    private final Map<String, DisplayParams> displayParams = new ConcurrentHashMap<>();
    private final Map<String, Boolean> latestReachedFlags = new ConcurrentHashMap<>();
    private final Map<String, String> baseIndexes = new ConcurrentHashMap<>();
    private final Map<String, Long> pullTimes = new ConcurrentHashMap<>();

    /**
     * Starts a fresh manager for the user who just signed in. The table is read on first use, as
     * the database may not be open yet.
     */
    public static synchronized void init() {
        instance = new SessionManager();
    }

    public static synchronized void release() {
        instance = null;
    }

    public static SessionManager getInstance() {
        if (instance == null) {
            synchronized (SessionManager.class) {
                if (instance == null) {
                    instance = new SessionManager();
                }
            }
        }
        return instance;
    }

    private void ensureLoaded() {
        if (loaded) {
            return;
        }
        synchronized (this) {
            if (loaded) {
                return;
            }
            List<SessionInfo> list = SessionInfoDaoUtils.getInstance().querySessionInfoList();
            // null means the database is not open yet; the read is tried again on the next use
            if (list != null) {
                sessions.addAll(list);
                loaded = true;
            }
        }
    }

    private static int typeOf(CleanCache cache) {
        return cache.isGroup() ? 5 : cache.isChannel() ? 9 : 1;
    }

    private static String key(String id, int msgType) {
        return id + "|" + msgType;
    }

    private SessionInfo find(String id, int msgType) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        ensureLoaded();
        for (SessionInfo session : sessions) {
            if (id.equals(session.getUserId()) && session.getMsgType() != null && session.getMsgType() == msgType) {
                return session;
            }
        }
        return null;
    }

    public SessionInfo getSessionByUserId(String userId) {
        return find(userId, 1);
    }

    public SessionInfo getGroupSession(String groupId) {
        return find(groupId, 5);
    }

    public SessionInfo getChannelSession(String channelId) {
        return find(channelId, 9);
    }

    /**
     * The session of that id and type, created (and stored) with no content when there is none.
     * Its time is 0, older than any message, so the first message shown takes the session.
     */
    synchronized SessionInfo obtainSession(String id, int msgType) {
        SessionInfo session = find(id, msgType);
        if (session == null) {
            session = new SessionInfo();
            session.setUserId(id);
            session.setMsgType(msgType);
            session.setTime(0L);
            session.setFromId(AccountManager.getInstance().getUserId());
            updateSession(session, false);
        }
        return session;
    }

    /**
     * A copy of the list, in no particular order.
     */
    public List<SessionInfo> getSessionList() {
        ensureLoaded();
        return new ArrayList<>(sessions);
    }

    /**
     * A copy of the list in display order, top sessions and the latest first.
     */
    public List<SessionInfo> collectSessions() {
        List<SessionInfo> list = getSessionList();
        DisplayUtils.sortSessions(list);
        return list;
    }

    /**
     * Returns the list held now, then reads the table again on a worker and hands the fresh list to
     * the callback on the main thread.
     */
    public List<SessionInfo> loadSessionListAsync(final CallbackListener callback) {
        List<SessionInfo> current = getSessionList();
        TaskRunner.executeOnWorker(new Runnable() {
            @Override
            public void run() {
                reload();
                final List<SessionInfo> list = getSessionList();
                AppContextUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCallback(list);
                    }
                });
            }
        });
        return current;
    }

    /**
     * Merges the table into the list: rows already held keep their object, so screens holding them
     * stay in step; rows no longer in the table are dropped.
     */
    private synchronized void reload() {
        List<SessionInfo> list = SessionInfoDaoUtils.getInstance().querySessionInfoList();
        if (list == null) {
            return;
        }
        Map<String, SessionInfo> held = new HashMap<>();
        for (SessionInfo session : sessions) {
            held.put(key(session.getUserId(), session.getMsgType()), session);
        }
        List<SessionInfo> merged = new ArrayList<>();
        for (SessionInfo row : list) {
            SessionInfo session = held.get(key(row.getUserId(), row.getMsgType()));
            merged.add(session != null ? session : row);
        }
        sessions.clear();
        sessions.addAll(merged);
        loaded = true;
    }

    /**
     * Stores the session and keeps it in the list. With notify, the session list is told to redraw
     * it.
     */
    public synchronized void updateSession(SessionInfo session, boolean notify) {
        if (session == null || TextUtils.isEmpty(session.getUserId()) || session.getMsgType() == null) {
            return;
        }
        SessionInfo held = find(session.getUserId(), session.getMsgType());
        if (held != session) {
            if (held != null) {
                sessions.remove(held);
            }
            sessions.add(session);
        }
        SessionInfoDaoUtils.getInstance().insertOrUpdateSession(session);
        if (notify) {
            RxBus.getInstance().post(new SessionInfoUpdateEvent(session));
        }
    }

    public void updateSessionDefault(SessionInfo session) {
        updateSession(session, false);
    }

    public void cleanCaches(CleanCache[] caches) {
        cleanCaches(true, caches);
    }

    /**
     * After a history is cleared: with mustClearSession the sessions are removed, otherwise they
     * stay with no content and no unread count.
     */
    public synchronized void cleanCaches(boolean mustClearSession, CleanCache[] caches) {
        if (caches == null) {
            return;
        }
        for (CleanCache cache : caches) {
            if (cache == null) {
                continue;
            }
            String id = cache.getCleanId();
            int msgType = typeOf(cache);
            SessionInfo session = find(id, msgType);
            if (mustClearSession) {
                if (session != null) {
                    sessions.remove(session);
                }
                displayParams.remove(key(id, msgType));
                if (msgType == 5) {
                    SessionInfoDaoUtils.getInstance().clearGroupSession(id);
                } else if (msgType == 9) {
                    SessionInfoDaoUtils.getInstance().clearChannelSession(id);
                } else {
                    SessionInfoDaoUtils.getInstance().clearUserSession(id);
                }
            } else if (session != null) {
                session.setContent("");
                session.setNewAddMessageNum(0);
                session.setNotifyMe(false);
                session.setNotifyAll(false);
                session.setMarkUnReadHand(false);
                updateSession(session, false);
            }
        }
    }

    /**
     * Moves the channel's read index up to cacheId (a message just sent there has been read).
     */
    public void advanceReadIndex(String channelId, String cacheId, boolean clearUnread, boolean notify) {
        SessionInfo session = getChannelSession(channelId);
        if (session == null || TextUtils.isEmpty(cacheId)) {
            return;
        }
        if (TextUtils.isEmpty(session.getReadIndex()) || cacheId.compareTo(session.getReadIndex()) > 0) {
            session.setReadIndex(cacheId);
        }
        if (clearUnread) {
            session.setNewAddMessageNum(0);
        }
        updateSession(session, notify);
    }

    public DisplayParams getDisplayParams(String userId, int msgType) {
        return displayParams.get(key(userId, msgType));
    }

    public void putDisplayParams(String userId, int msgType, DisplayParams params) {
        if (params != null) {
            displayParams.put(key(userId, msgType), params);
        }
    }

    /**
     * Whether the channel's messages are known to reach its latest one.
     */
    public boolean isLatestReached(String channelId) {
        Boolean flag = channelId == null ? null : latestReachedFlags.get(channelId);
        return flag != null && flag;
    }

    public void setLatestReached(String channelId, boolean reached) {
        if (channelId != null) {
            latestReachedFlags.put(channelId, reached);
        }
    }

    /**
     * The channel's next pull starts after index; the session's read index is moved there at once
     * and stored by flushBaseIndexes.
     */
    public void saveBaseIndex(String channelId, String index) {
        if (TextUtils.isEmpty(channelId) || TextUtils.isEmpty(index)) {
            return;
        }
        baseIndexes.put(channelId, index);
        SessionInfo session = getChannelSession(channelId);
        if (session != null) {
            session.setReadIndex(index);
        }
    }

    public void setPullTime(String channelId) {
        if (channelId != null) {
            pullTimes.put(channelId, TrueTime.now());
        }
    }

    public void flushBaseIndexes() {
        for (Map.Entry<String, String> entry : baseIndexes.entrySet()) {
            SessionInfo session = getChannelSession(entry.getKey());
            if (session != null) {
                session.setReadIndex(entry.getValue());
                updateSession(session, false);
            }
        }
        baseIndexes.clear();
    }

    /**
     * Drops the saved indexes once a pull has used them.
     */
    public void clearBaseIndexes() {
        baseIndexes.clear();
    }

    /**
     * Redraws the session list, e.g. when the connection changes.
     */
    public void refreshSessionState() {
        RxBus.getInstance().post(new SessionInfoUpdateEvent());
    }

    /**
     * Sessions whose last message was still being sent take the state that message has now.
     */
    public void checkPendingSessions() {
        for (SessionInfo session : getSessionList()) {
            if (session.getSendStatus() != SENDING || TextUtils.isEmpty(session.getLastMessageId())) {
                continue;
            }
            String msgId = session.getLastMessageId();
            int status = SENDING;
            if (session.isSingleChat()) {
                MessageInfo message = MessageInfoDaoUtils.getInstance().queryMessageInfoByMsgId(msgId);
                status = message != null ? message.getSendStatus() : status;
            } else {
                GroupMessageInfo message = session.isChannel()
                        ? ChannelMessageInfoDaoUtils.getInstance().queryChannelMessageInfoByMsgId(msgId)
                        : GroupMessageInfoDaoUtils.getInstance().queryGroupMessageInfoByMsgId(msgId);
                status = message != null ? message.getSendStatus() : status;
            }
            if (status != SENDING) {
                session.setSendStatus(status);
                updateSession(session, true);
            }
        }
    }
}
