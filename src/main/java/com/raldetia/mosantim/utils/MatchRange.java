package com.raldetia.mosantim.utils;

/**
 * 搜索关键字匹配区间，供高亮显示使用
 */
public class MatchRange {

    /**
     * Finds keyword in text, ignoring case. Returns {start, end} with end exclusive, or null when
     * either is null or there is no match. An empty keyword matches at {0, 0}.
     */
    public static int[] find(String keyword, String text) {
        if (keyword == null || text == null) {
            return null;
        }
        for (int start = 0; start + keyword.length() <= text.length(); start++) {
            if (text.regionMatches(true, start, keyword, 0, keyword.length())) {
                return new int[]{start, start + keyword.length()};
            }
        }
        return null;
    }
}
