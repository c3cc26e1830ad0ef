package com.raldetia.im.common.message;

import com.raldetia.im.proto.ImMes;

import java.util.List;

/**
 * Read-only holder for one sync batch: the messages, the offline-delivered records and the lastPage
 * flag. The lists are kept as passed in, not copied.
 */
public class SyncResult {
    private boolean lastPage;
    private List<IMMessage> messages;
    private List<ImMes.OfflineDeliveredMsg> offlineDeliveredMsgs;

    public SyncResult(List<IMMessage> messages, boolean lastPage,List<ImMes.OfflineDeliveredMsg> offlineDeliveredMsgs) {
        this.lastPage = lastPage;
        this.messages = messages;
        this.offlineDeliveredMsgs = offlineDeliveredMsgs;
    }

    public List<IMMessage> getMessages() {
        return messages;
    }

    public List<ImMes.OfflineDeliveredMsg> getOfflineDeliveredMsgs() {
        return offlineDeliveredMsgs;
    }

    public boolean isLastPage() {
        return lastPage;
    }
}
