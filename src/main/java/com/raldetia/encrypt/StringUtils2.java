/*
 * Null-tolerant string tests. isEmpty is true for null or zero length, and isBlank also for text
 * that trim reduces to nothing, such as "  ".
 */
package com.raldetia.encrypt;

public final class StringUtils2 {

    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    public static boolean isBlank(String value){
        return value == null || value.trim().length()==0;
    }
}
