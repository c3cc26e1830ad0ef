package com.raldetia.mosantim.manager;

import com.raldetia.mosantim.bean.greenDao.SessionInfo;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Unread counts of the sessions (single chat, group, channel). A count lives on its session, so it
 * is shown by the list and kept across restarts. A single chat that is open on screen is ignored:
 * its messages are read as they arrive. The service desk's anonymous notices (sender "-10000") are
 * listed by the anonymous message screen, not in a session, so they are not counted.
 */
public class UnreadManager {

    private static final String ANONYMOUS = "-10000";

    private static UnreadManager instance;

    private final Set<String> ignoredSingles = Collections.synchronizedSet(new HashSet<String>());

    public static synchronized UnreadManager getInstance() {
        if (instance == null) {
            instance = new UnreadManager();
        }
        return instance;
    }

    public static synchronized void reset() {
        instance = null;
    }

    public int getSingleUnread(String userId) {
        return count(SessionManager.getInstance().getSessionByUserId(userId));
    }

    public int getGroupUnread(String groupId) {
        return count(SessionManager.getInstance().getGroupSession(groupId));
    }

    public int getChannelUnread(String channelId) {
        return count(SessionManager.getInstance().getChannelSession(channelId));
    }

    public void increaseSingleUnread(String userId) {
        if (!ignoredSingles.contains(userId) && !ANONYMOUS.equals(userId)) {
            add(userId, 1);
        }
    }

    public void increaseGroupUnread(String groupId) {
        add(groupId, 5);
    }

    public void increaseChannelUnread(String channelId) {
        add(channelId, 9);
    }

    public void clearSingleUnread(String userId) {
        clear(SessionManager.getInstance().getSessionByUserId(userId));
    }

    public void clearGroupUnread(String groupId) {
        clear(SessionManager.getInstance().getGroupSession(groupId));
    }

    public void clearChannelUnread(String channelId) {
        clear(SessionManager.getInstance().getChannelSession(channelId));
    }

    /**
     * While the chat with userId is on screen its messages do not count as unread.
     */
    public void addIgnoredSingle(String userId) {
        ignoredSingles.add(userId);
    }

    public void clearIgnoredSingles() {
        ignoredSingles.clear();
    }

    private static int count(SessionInfo session) {
        Integer count = session == null ? null : session.getNewAddMessageNum();
        return count == null ? 0 : count;
    }

    private static void add(String id, int msgType) {
        if (id == null) {
            return;
        }
        SessionManager manager = SessionManager.getInstance();
        synchronized (manager) {
            SessionInfo session = manager.obtainSession(id, msgType);
            session.setNewAddMessageNum(count(session) + 1);
            manager.updateSession(session, false);
        }
    }

    private static void clear(SessionInfo session) {
        if (session != null && count(session) != 0) {
            session.setNewAddMessageNum(0);
            SessionManager.getInstance().updateSession(session, false);
        }
    }
}
