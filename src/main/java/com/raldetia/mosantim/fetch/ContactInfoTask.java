/*
 * Describes a one-off contact info fetch: the key is built from the contact ID, execution goes to
 * FetchExecutor.fetchContactInfo, and the task is not batchable and has no parent or member ID.
 */
package com.raldetia.mosantim.fetch;

public class ContactInfoTask implements FetchTask {
    private String contactId;

    public ContactInfoTask(String contactId) {
        this.contactId = contactId;
    }

    @Override
    public String getKey() {
        // Example: contact "p1" gives key "contactInfo_p1".
        return "contactInfo_" + contactId;
    }

    @Override
    public void execute(CallbackLoader loader) {
        FetchExecutor.fetchContactInfo(loader, contactId);
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public String getKeyPrefix() {
        return "contactInfo_";
    }

    @Override
    public boolean isBatchable() {
        return false;
    }

    @Override
    public String getParentId() {
        return null;
    }

    @Override
    public String getMemberId() {
        return null;
    }
}
