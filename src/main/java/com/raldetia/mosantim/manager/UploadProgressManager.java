package com.raldetia.mosantim.manager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Last known upload progress (percent) of each message being sent, so a redrawn row shows it.
 */
public class UploadProgressManager {

    private static final UploadProgressManager instance = new UploadProgressManager();

    private final Map<String, Integer> progresses = new ConcurrentHashMap<>();

    public static UploadProgressManager getInstance() {
        return instance;
    }

    public void updateProgress(String msgId, int progress) {
        if (msgId != null) {
            progresses.put(msgId, progress);
        }
    }

    /**
     * 0 for a message with no progress reported.
     */
    public int getProgress(String msgId) {
        Integer progress = msgId == null ? null : progresses.get(msgId);
        return progress == null ? 0 : progress;
    }
}
