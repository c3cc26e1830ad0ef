/*
 * Tracks one @-mention typed into a text field: the label text ("@" plus the name), who it points
 * to or whether it mentions everyone, and the character range the label occupies. Once addSegment
 * has placed the range, every edit must be reported through moveRight for insertions or moveLeft
 * for deletions. These shift the range or mark it broken when the edit lands inside it. The
 * valid-family checks then report whether the mention is still intact; the other segment methods
 * read mAitSegment directly, so addSegment must run first.
 */
package com.raldetia.mosantim.api.bean;

public class AitBlock {
    public String userId;
    public String userName;
    public String text;
    public String name;
    /**
     * Set only by the single-argument constructor, which leaves userId, name and userName null.
     */
    public boolean aitAll;

    public AitSegment mAitSegment;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public AitBlock(String name, String userId, String userName) {
        this.userId = userId;
        // The stored text includes the leading '@', so its length is the name length plus one, and
        // that sets the segment width in addSegment.
        this.text = "@" + name;
        this.name = name;
        this.userName = userName;
    }

    public AitBlock(String userAllName) {
        this.text = "@" + userAllName;
        this.aitAll = true;
    }

    public AitSegment getmAitSegment() {
        return mAitSegment;
    }

    public void setmAitSegment(AitSegment mAitSegment) {
        this.mAitSegment = mAitSegment;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isAitAll() {
        return aitAll;
    }

    public void setAitAll(boolean aitAll) {
        this.aitAll = aitAll;
    }

    /**
     * Inclusive character range [start, end] of the label; broken becomes true once an edit
     * touches the inside of the label.
     */
    public static class AitSegment {
        public int start;
        public int end;
        public boolean broken = false;

        public AitSegment(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }

    public AitSegment addSegment(int start) {
        // end is inclusive: text "@Amy" (4 chars) placed at 10 gives the range 10..13.
        int end = start + text.length() - 1;
        mAitSegment = new AitSegment(start, end);
        return mAitSegment;
    }

    public void moveRight(int cursorPositon, String beInsert) {

        if(beInsert == null){

            return;
        }

        int moveCursor = beInsert.length();

        // An insert strictly after start and at or before end lands inside the label, widening it
        // and breaking it. For range 10..13, inserting "xy" at 12 gives 10..15 broken, while
        // inserting at exactly 10 counts as before and shifts to 12..15 intact. An insert past end
        // changes nothing.
        if (cursorPositon > mAitSegment.start && cursorPositon <= mAitSegment.end) {
            mAitSegment.end += moveCursor;
            mAitSegment.broken = true;

        } else if (cursorPositon <= mAitSegment.start) {
            mAitSegment.start += moveCursor;
            mAitSegment.end += moveCursor;
        }
    }

    public void moveLeft(int cursorPositon, int moveCursor) {
        // cursorPositon$ is where the deleted run begins. For range 10..13: cursor 14 deleting 1
        // gives 13, inside, so broken and end 12. Cursor 12 deleting 3 gives 9, at or before
        // start, so broken with the range kept. Cursor 20 deleting 2 changes nothing. A cursor at
        // or before start shifts the whole range left.
        int cursorPositon$ = cursorPositon - moveCursor;
        if (cursorPositon > mAitSegment.start) {
            if (cursorPositon$ <= mAitSegment.start) {
                mAitSegment.broken = true;
            } else if (cursorPositon$ <= mAitSegment.end) {
                mAitSegment.broken = true;
                mAitSegment.end -= moveCursor;
            }
        } else {
            mAitSegment.start -= moveCursor;
            mAitSegment.end -= moveCursor;
        }
    }

    public AitSegment findLastSegmentByEnd(int end){
        // Matches only an intact label ending right before the given position; range 10..13 is
        // returned for end 14.
        if(!mAitSegment.broken && mAitSegment.end == end - 1){
            return mAitSegment;
        }

        return null;
    }

    public boolean valid(){
        // False until addSegment has created a range.
        if(mAitSegment == null){
            return false;
        }

        return !mAitSegment.broken;
    }

    public boolean isNotAitAllValid(){
        if(mAitSegment == null){
            return false;
        }
        return !aitAll && !mAitSegment.broken;
    }

    public boolean isAitAllValid(){
        if(mAitSegment == null){
            return false;
        }
        return aitAll && !mAitSegment.broken;
    }
}
