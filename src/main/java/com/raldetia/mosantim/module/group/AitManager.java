/*
 * Tracks @-mention blocks inside an editor's text so they move, vanish and serialize along with
 * edits. Each edit reaches onTextChanged, which moves the blocks held in AitBlockManager on
 * insertion or deletion, and removes a whole mention when a single-character deletion ends at its
 * end. insertAit, appendText and tryRemoveAitAt change the editor through AitEditListener with
 * suppressEvents raised, so any onTextChanged call made during that callback only updates
 * cursorPosition; the blocks are moved explicitly afterward. convertAitToText turns the recorded
 * blocks into "[userId]" tokens and fills aitRanges with their positions.
 */
package com.raldetia.mosantim.module.group;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;

import com.raldetia.mosantim.api.bean.AitBlock;
import com.raldetia.mosantim.api.bean.AitRange;
import com.raldetia.mosantim.module.channel.ChannelSessionActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 高内聚群@管理器
 */
public class AitManager {

    private Context context;
    /**
     * Start offset read only by onSelectionChanged; the caller sets it before that call.
     */
    private int selectionStart;
    /**
     * Offset where insertAit and appendText put new text; every onTextChanged call updates it,
     * suppressed ones included.
     */
    private int cursorPosition;
    private AitBlockManager aitBlockStore;
    /**
     * True only while this class is calling editListener, so its own edits are not tracked twice.
     */
    private boolean suppressEvents = false;
    private AitEditListener editListener;
    private boolean aitAllEnabled;
    /**
     * normalLimit and aitAllLimit are read only by onSelectionChanged, which passes one of them as
     * the change length depending on aitAllEnabled.
     */
    private int normalLimit;
    private int aitAllLimit;

    /**
     * Positions produced by the last convertAitToText; null before the first call and after reset.
     */
    private List<AitRange> aitRanges;

    public AitManager(Context context) {
        this.context = context;
        this.aitBlockStore = new AitBlockManager();
    }

    public List<AitRange> getAitRanges() {
        return aitRanges;
    }

    public void setAitAllEnabled(boolean aitAllEnabled) {
        this.aitAllEnabled = aitAllEnabled;
    }

    public void setSelectionStart(int selectionStart) {
        this.selectionStart = selectionStart;
    }

    public void setNormalLimit(int normalLimit) {
        this.normalLimit = normalLimit;
    }

    public void setAitAllLimit(int aitAllLimit) {
        this.aitAllLimit = aitAllLimit;
    }

    public void setEditListener(AitEditListener listener) {
        this.editListener = listener;
    }

    public List<String> getAitNames() {
        return aitBlockStore.getNotAitAllUserIds();
    }

    public boolean isAitValid() {
        return aitBlockStore.hasAitAll();
    }


    public void reset() {
        aitBlockStore.clear();
        suppressEvents = false;
        this.cursorPosition = 0;
        aitRanges = null;
    }

    public String convertAitToText(String text) {

        // Ranges are built from the unmodified positions before any rewriting; each replacement
        // below then feeds its size change into them through adjustRanges.
        aitRanges = buildAitRanges();

        int len = text.length();
        // Blocks are handled from the last to the first, so replacing one never moves the start of
        // a block still to be handled.
        List<AitBlock> ranges = getAitBlocksDesc();
        if (ranges == null || ranges.isEmpty()) {
            return text;
        }

        // If the last mention reaches past the text, a space is appended so its inclusive end
        // passes the end < length check below; e.g. text length 6 with a segment 2..6 becomes
        // length 7.
        if (ranges.get(0).mAitSegment.end >= len) {
            text += " ";
        }

        String fText = text;
        StringBuilder stringBuilder = new StringBuilder(fText);
        for (AitBlock range : ranges) {
            // Blocks failing isNotAitAllValid are left in the text as typed.
            if (!range.isNotAitAllValid()) {
                continue;
            }
            AitBlock.AitSegment aitSegment = range.getmAitSegment();
            if (aitSegment != null && aitSegment.start >= 0 && aitSegment.start < aitSegment.end && aitSegment.end < stringBuilder.toString().length()) {
                String replacement = "[" + range.getUserId() + "]";
                // Segment ends are inclusive, hence end + 1; e.g. segment 2..6 for user 42
                // replaces 5 characters with "[42]" (4 characters), so diffLength is -1.
                stringBuilder.replace(aitSegment.start, aitSegment.end + 1, replacement);
                int length = aitSegment.end + 1 - aitSegment.start;
                int diffLength = replacement.length() - length;
                adjustRanges(aitRanges, aitSegment.start, diffLength);
            }
        }

        return stringBuilder.toString();
    }


    /**
     * Hands one replacement's size change to every range; how each range reacts is up to
     * AitRange.adjustPosition. Null or empty lists are ignored.
     */
    public static void adjustRanges(List<AitRange> ranges, int start, int diffLength) {
        if (ranges == null || ranges.isEmpty()) {
            return;
        }
        for (AitRange range : ranges) {
            range.adjustPosition(start, diffLength);
        }
    }

    /**
     * Maps user id to display name for blocks passing isNotAitAllValid; a repeated user id keeps
     * the name of the last such block in the store's order.
     */
    public Map<String, String> getAitUserMap() {
        Map<String, String> map = new HashMap<>();
        List<AitBlock> ranges = aitBlockStore.getAitBlocks();
        for (AitBlock range : ranges) {
            if (!range.isNotAitAllValid()) {
                continue;
            }
            map.put(range.getUserId(), range.getUserName());
        }
        return map;
    }


    /**
     * Valid blocks in ascending start order become ranges; at-all blocks get user id "0", others
     * their own id, both keeping the segment's start and end.
     */
    private List<AitRange> buildAitRanges() {
        List<AitRange> aitRanges = new ArrayList<>();
        List<AitBlock> ranges = getAitBlocksAsc();
        if (ranges == null || ranges.isEmpty()) {
            return aitRanges;
        }

        for (AitBlock range : ranges) {
            if (!range.valid()) {
                continue;
            }
            AitRange aitRange = new AitRange();
            if (range.isAitAll()) {
                aitRange.userId = "0";
                aitRange.start = range.mAitSegment.start;
                aitRange.end = range.mAitSegment.end;
            } else {
                aitRange.userId = range.getUserId();
                aitRange.start = range.mAitSegment.start;
                aitRange.end = range.mAitSegment.end;
            }
            aitRanges.add(aitRange);
        }

        return aitRanges;
    }

    /**
     * Sorts in place the list getAitBlocks returns, largest start first, and hands that same list
     * back; a pair where either segment is null compares as equal.
     */
    public List<AitBlock> getAitBlocksDesc() {
        List<AitBlock> new_data = aitBlockStore.getAitBlocks();

        Collections.sort(new_data, new Comparator<AitBlock>() {
            @Override
            public int compare(AitBlock lhs, AitBlock rhs) {
                AitBlock.AitSegment aitSegmentl = null;
                AitBlock.AitSegment aitSegmentr = null;
                if (lhs.getmAitSegment() != null && rhs.getmAitSegment() != null) {
                    aitSegmentl = lhs.getmAitSegment();
                    aitSegmentr = rhs.getmAitSegment();
                    if (aitSegmentl.start > aitSegmentr.start) {
                        return -1;
                    } else {
                        return 1;
                    }
                } else {
                    return 0;
                }
            }
        });
        return new_data;
    }
    /**
     * Same as getAitBlocksDesc with the order reversed; buildAitRanges relies on it for ascending
     * positions.
     */
    public List<AitBlock> getAitBlocksAsc() {
        List<AitBlock> new_data = aitBlockStore.getAitBlocks();

        Collections.sort(new_data, new Comparator<AitBlock>() {
            @Override
            public int compare(AitBlock lhs, AitBlock rhs) {
                AitBlock.AitSegment aitSegmentl = null;
                AitBlock.AitSegment aitSegmentr = null;
                if (lhs.getmAitSegment() != null && rhs.getmAitSegment() != null) {
                    aitSegmentl = lhs.getmAitSegment();
                    aitSegmentr = rhs.getmAitSegment();
                    if (aitSegmentl.start > aitSegmentr.start) {
                        return 1;
                    } else {
                        return -1;
                    }
                } else {
                    return 0;
                }
            }
        });
        return new_data;
    }
    /**
     * Sorts the given list in place, largest start first, and returns it; a pair with a null entry
     * compares as equal.
     */
    public static List<AitRange> sortRangesDesc(List<AitRange> ranges) {

        Collections.sort(ranges, new Comparator<AitRange>() {
            @Override
            public int compare(AitRange lhs, AitRange rhs) {
                if (lhs == null || rhs == null) {
                    return 0;
                } else {
                    if (lhs.start > rhs.start) {
                        return -1;
                    } else {
                        return 1;
                    }
                }
            }
        });
        return ranges;
    }

    /**
     * Keeps only ranges whose user id equals userId or is "0"; all others are gathered first and
     * removed afterward, since removing inside the for-each loop can throw
     * ConcurrentModificationException.
     */
    public static void removeRangesOfUser(List<AitRange> ranges, String userId) {

        List<AitRange> removeList = new ArrayList<>();
        for (AitRange range : ranges) {
            if (!TextUtils.equals(userId, range.getUserId()) && !TextUtils.equals(range.getUserId(), "0")) {
                removeList.add(range);
            }
        }
        ranges.removeAll(removeList);
    }

    /**
     * 选中@用户
     *
     * @param userId      用户Id
     */
    public void insertAit(String userId, String userIdAlias, String textAlias, boolean isForCommentAdd) {
        // The inserted text always ends with a space; with isForCommentAdd it also starts with
        // "@", e.g. alias "Ann" gives "@Ann " (5 characters).
        int insertionPosition = cursorPosition;
        userIdAlias = userIdAlias + " ";
        String aitText = userIdAlias;
        if (isForCommentAdd) {
            aitText = "@" + userIdAlias;
        }


        // With no listener the text is not inserted into the editor, yet the blocks are still
        // moved and the new block recorded below.
        if (editListener != null) {
            suppressEvents = true;
            editListener.onTextInserted(aitText, insertionPosition, aitText.length());
            suppressEvents = false;
        }
        // Existing blocks are moved by the inserted text before the new block is added, so the new
        // block is not moved with them.
        aitBlockStore.moveRight(insertionPosition, aitText);

        int startPosition = insertionPosition;
        // Without isForCommentAdd no "@" is inserted and the block starts one character earlier,
        // covering the character just before the cursor; cursor 5 gives start 4.
        if (!isForCommentAdd) {
            startPosition -= 1;
        }
        aitBlockStore.addAitBlock(userId, userIdAlias, textAlias, startPosition);
    }

    public void appendText(String aitText) {
        int insertionPosition = cursorPosition;
        aitText = aitText + " ";

        if (editListener != null) {
            suppressEvents = true;
            editListener.onTextInserted(aitText, insertionPosition, aitText.length());
            suppressEvents = false;
        }
        aitBlockStore.moveRight(insertionPosition, aitText);
        // The block starts one character before the insertion point, as in insertAit without
        // isForCommentAdd.
        aitBlockStore.addSingleAitBlock(aitText, insertionPosition - 1);
    }

    /**
     * Moves blocks for a deletion reported from outside; unlike onTextChanged it never removes a
     * whole mention.
     */
    public void removeRangeAt(int cursorPos, int deletionLength) {
        aitBlockStore.moveLeft(cursorPos, deletionLength);
    }

    /**
     * A single-character deletion ending exactly at a mention's end deletes the rest of that
     * mention through the listener; e.g. a segment starting at 3 with the deletion ending at 9
     * removes 6 characters from 3. Any other deletion returns false so the caller only moves the
     * blocks.
     */
    private boolean tryRemoveAitAt(int cursorPos, int deletionLength) {
        if (deletionLength != 1) {
            return false;
        }
        AitBlock.AitSegment aitSegment = aitBlockStore.findSegmentByEnd(cursorPos);
        if (aitSegment != null) {
            int length = cursorPos - aitSegment.start;
            if (editListener != null) {
                suppressEvents = true;
                editListener.onRangeDeleted(aitSegment.start, length);
                suppressEvents = false;
            }
            aitBlockStore.moveLeft(cursorPos, length);
            return true;
        }
        return false;
    }

    /**
     * before is used as the inserted length for insertions and the removed length for deletions.
     * cursorPosition is set before the suppressEvents check, so edits made by this class still
     * move the insertion point.
     */
    public void onTextChanged(Editable s, int start, int before, boolean isDeleteAction) {
        if (isDeleteAction) {
            cursorPosition = start;
        } else {
            cursorPosition = start + before;
        }
        if (suppressEvents) {
            return;
        }
        if (!isDeleteAction) {
            // Stops when nothing was inserted or the length runs past the current text.
            if ((before <= 0) || (s.length() < start + before)) {
                return;
            }
            CharSequence insertedText = s.subSequence(start, start + before);
            if (insertedText == null) {
                return;
            }
            // Typing a lone "@" stops playback in either session screen before the blocks are
            // moved.
            if (insertedText.toString().equals("@")) {
                if (context instanceof GroupSessionActivity) {
                    ((GroupSessionActivity) context).stopPlayback();
                } else if (context instanceof ChannelSessionActivity) {
                    ((ChannelSessionActivity) context).stopPlayback();
                }
            }
            aitBlockStore.moveRight(start, insertedText.toString());
        } else if (!tryRemoveAitAt(start + before, before)) {
            aitBlockStore.moveLeft(start + before, before);
        }
    }

    /**
     * Feeds the selection into onTextChanged, treating it as a deletion when aitAllEnabled and as
     * an insertion otherwise, with the matching limit as its length.
     */
    public void onSelectionChanged(Editable s) {
        onTextChanged(s, selectionStart, aitAllEnabled ? aitAllLimit : normalLimit, aitAllEnabled);
    }

}
