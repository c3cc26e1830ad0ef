package com.raldetia.mosantim.api.bean;

/**
 * One @ mention in a message text, kept in the message extend JSON. start and end are character
 * offsets, end inclusive. userId "0" marks a mention of everyone.
 */
public class AitRange {
    public String userId;
    public int start;
    public int end;

    public String getUserId() {
        return userId;
    }

    /**
     * Follows a replacement of diff characters made at position: the range starting there keeps
     * its start and grows or shrinks at the end, later ranges move by diff, earlier ones stay.
     */
    public void adjustPosition(int position, int diff) {
        if (start == position) {
            end += diff;
        } else if (start > position) {
            start += diff;
            end += diff;
        }
    }
}
