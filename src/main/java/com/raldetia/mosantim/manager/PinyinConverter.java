/*
 * Converts Chinese text to toneless pinyin with pinyin4j and memoizes results in one LruCache of
 * up to 1000 entries. That one cache serves both single characters and whole strings. toPinyin
 * caches the first reading of each character. toPinyinString joins the results character by
 * character, keeps characters that have no reading, and caches strings longer than one character.
 */
package com.raldetia.mosantim.manager;

import android.text.TextUtils;
import android.util.LruCache;

public class PinyinConverter {
    private static PinyinConverter instance;
    private net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat format = null;
    private LruCache<String, String> cache;
    private String[] pinyinResult;

    public PinyinConverter() {
        format = new net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat();
        format.setToneType(net.sourceforge.pinyin4j.format.HanyuPinyinToneType.WITHOUT_TONE);
        cache = new LruCache<>(1000);
        pinyinResult = null;
    }

    public static PinyinConverter getInstance() {
        if (instance == null) {
            synchronized (PinyinConverter.class) {
                if (instance == null) {
                    instance = new PinyinConverter();
                }
            }
        }
        return instance;
    }

    public String toPinyin(char character) {
        // The key is the character as a string. A character with no reading is not cached, so it
        // is looked up again on every call.
        String pinyin = cache.get(character + "");
        if (pinyin == null) {
            String[] pinyinResult = null;
            try {
                pinyinResult = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(character, format);
            } catch (net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            try {
                if (null != pinyinResult && pinyinResult.length != 0) {
                    if (null == cache) {
                        cache = new LruCache<>(1000);
                    }
                    cache.put(character + "", pinyinResult[0]);
                    // Only the first reading of a character with several readings is kept.
                    return pinyinResult[0];
                } else {
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return pinyin;
    }


    /**
     * Empty or null input gives "#". Otherwise "张a" becomes "zhang" followed by the unchanged "a",
     * giving "zhanga".
     */
    public String toPinyinString(String str) {
        if (TextUtils.isEmpty(str)) {
            return "#";
        }
        String pinyin = cache.get(str);
        if (pinyin == null) {
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(str)) {
				for(int i = 0; i < str.length(); i++){
					String s = toPinyin(str.charAt(i));
					if(null == s){
						sb.append(str.charAt(i));
					}else{
						sb.append(s);
					}
				}
                // Single-character strings are not stored here, because toPinyin already cached
                // them under the same key that the lookup above reads.
                if (str.length() > 1) {
                    cache.put(str, sb.toString());
                }
               return sb.toString();
            } else {
                cache.put(str, "#");
                return "#";
            }

        }
        return pinyin;
    }
}
