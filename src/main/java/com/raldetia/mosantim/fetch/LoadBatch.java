/*
 * Groups the CallbackLoaders run together as one batch under a random id and a tag. The first
 * loader's parent id and type stand for the whole batch, with null or 0 when the list is null or
 * empty, and member ids are gathered without repeats.
 */
package com.raldetia.mosantim.fetch;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * 一次合并执行的一批数据及回调
 */
public class LoadBatch {

    private List<CallbackLoader> loaders;
    private String tag;
    private String batchId;

    public LoadBatch(String fastTag, List<CallbackLoader> taskList) {
        batchId = generateId();
        tag = fastTag;
        loaders = taskList;
    }

    /**
     * Hyphens removed and lowercased, so the id is always 32 hex characters.
     */
    public static String generateId() {
        return UUID.randomUUID().toString().replace("-", "").toLowerCase(Locale.US);
    }

    public String getFirstParentId() {
        if (loaders == null || loaders.size() == 0) return null;
        return loaders.get(0).getParentId();
    }

    public int getFirstType() {
        if (loaders == null || loaders.size() == 0) return 0;
        return loaders.get(0).getType();
    }

    public String getBatchId() {
        return batchId;
    }

    public List<CallbackLoader> getLoaders() {
        return loaders;
    }

    public List<String> getUniqueMemberIds() {
        List<String> tags = new ArrayList<>();
        if (loaders != null) {
            for (CallbackLoader loader : loaders) {
                String tag = loader.getMemberId();
                // A list lookup keeps first-seen order; a null id is kept once.
                if (!tags.contains(tag)) {
                    tags.add(tag);
                }
            }
        }
        return tags;
    }
}
