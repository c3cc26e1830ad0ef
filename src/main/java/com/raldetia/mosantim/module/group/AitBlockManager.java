/*
 * Keeps an ordered list of AitBlock objects. Each block starts from a user or name set plus one
 * end position. It answers queries over the valid blocks: the user ids of blocks that are not
 * "all", whether any valid "all" block exists, and which segment ends at a position. When the text
 * shifts, it moves every block and drops the ones that become invalid.
 */
package com.raldetia.mosantim.module.group;

import com.raldetia.mosantim.api.bean.AitBlock;

import java.util.ArrayList;
import java.util.List;

public class AitBlockManager {

    private List<AitBlock> aitBlocks;

    public AitBlockManager() {
        aitBlocks = new ArrayList<>();
    }

    public void clear() {
        aitBlocks.clear();
    }

    public List<AitBlock> getAitBlocks() {
        // Returns the live list, not a copy, so changes a caller makes also change this manager's
        // state.
        return aitBlocks;
    }

    public void addAitBlock(String realName, String targetName, String showName, int end) {
        // AitBlock receives targetName before realName, the reverse of this method's parameter
        // order.
        AitBlock block = new AitBlock(targetName, realName, showName);
        block.addSegment(end);
        aitBlocks.add(block);
    }

    public void addSingleAitBlock(String userId, int end) {
        AitBlock block = new AitBlock(userId);
        block.addSegment(end);
        aitBlocks.add(block);
    }

    /**
     * 获取不是@全体，而且有效的大块的String
     *
     * @return UserId的List
     */
    public List<String> getNotAitAllUserIds() {
        List<String> userIds = new ArrayList<>();
        for (AitBlock block : aitBlocks) {
            if (block.isNotAitAllValid()) {
                userIds.add(block.getUserId());
            }
        }
        return userIds;
    }

    public boolean hasAitAll() {
        boolean hasAitAll = false;
        for (AitBlock block : aitBlocks) {
            if (block.isAitAllValid()) {
                hasAitAll = true;
                break;
            }
        }
        return hasAitAll;
    }

    public AitBlock.AitSegment findSegmentByEnd(int end) {
        for (AitBlock block : aitBlocks) {
            // Invalid blocks are skipped, and the first match in list order wins, so the
            // earliest-added block that has a segment at that end is returned.
            if (!block.valid()) continue;
            AitBlock.AitSegment segment = block.findLastSegmentByEnd(end);
            if (segment != null) return segment;
        }
        return null;
    }

    public void moveRight(int offset, String editTextStr) {
        List<AitBlock> toRemoveFromRight = new ArrayList<>();
        for (AitBlock block : aitBlocks) {
            block.moveRight(offset, editTextStr);
            if (!block.valid()) {
                toRemoveFromRight.add(block);
            }
        }
        // Invalid blocks are collected first and removed after the loop, because removing from the
        // list while iterating it with for-each throws ConcurrentModificationException.
        aitBlocks.removeAll(toRemoveFromRight);
    }

    public void moveLeft(int offset, int len) {
        List<AitBlock> toRemoveFromLeft = new ArrayList<>();
        for (AitBlock block : aitBlocks) {
            block.moveLeft(offset, len);
            if (!block.valid()) {
                toRemoveFromLeft.add(block);
            }
        }
        // Same two-pass removal as moveRight, for text removed to the left.
        aitBlocks.removeAll(toRemoveFromLeft);
    }

}
