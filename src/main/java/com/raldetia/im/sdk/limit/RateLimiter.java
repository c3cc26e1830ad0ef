/*
 * Counts how many times each key has been recorded, keeping the totals in a HashMap; for any key,
 * the first three calls return false and every later call returns true.
 */
package com.raldetia.im.sdk.limit;

import java.util.HashMap;
import java.util.Map;

public class RateLimiter {
    private Map<String, Integer> counts = new HashMap<>();

    //记录一次，累计超过3次时返回true
    public boolean recordAndCheck(String key) {
        int count = 0;
        if (!counts.isEmpty() && counts.containsKey(key)) {
            count = counts.get(key);
        }
        counts.put(key, count+1);
        if (count+1>3){
            return true;
        }
        return false;
    }
}
