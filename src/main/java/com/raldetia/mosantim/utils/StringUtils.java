/*
 * Static string helpers: duration formatting, checks for emails, URLs, numbers, passwords and
 * account ids, URL query editing, phone-number grouping, CJK and wide-character detection, and
 * random strings. The regex checks compile their pattern on every call. addParamToUrl and
 * getUrlParamsMap share indexOfParam, so a key is found only where it starts a parameter.
 */
package com.raldetia.mosantim.utils;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableString;
import android.text.TextUtils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.CenterImageSpan;
import com.raldetia.mosantim.widget.MTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    public static String millisecondToDate(long duration) {
        long seconds = duration / 1000L;
        long minutes = seconds / 60L;
        long hours = minutes / 60L;
        seconds %= 60L;
        minutes %= 60L;
        // Hours appear only when nonzero. 3,725,000 ms gives 3725 s, 62 min and 1 h, so
        // "01:02:05"; 65,000 ms gives "01:05".
        return hours > 0L ? String.format("%02d:%02d:%02d", new Object[]{Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds)}) : String.format("%02d:%02d", new Object[]{Long.valueOf(minutes), Long.valueOf(seconds)});
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;

    }

    public static boolean isEmail(String str) {
        // Quick checks reject strings with no @ or dot before the regex runs. The regex then needs
        // at least three characters before the @ and a final label of two or more letters.
        if ((str == null) || (str.trim().equals("")) || (!str.contains("@")) || (!str.contains("."))) {
            return false;
        }
        String regex = "^([a-z0-9A-Z]+[A-Z0-9a-z._%+-]+)[a-z0-9A-Z]@([a-z0-9A-Z]+([-]+[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(str);
        return m.matches();
    }

    public static boolean isMatchUrl(String msgContent) {
        String regex = "((((ht|f)tp(s?))://)?(www.|[a-zA-Z].)?[a-zA-Z0-9\\-\\.]+\\.(com|edu|gov|mil|net|org|biz|info|name|museum|us|ca|uk|cn)(:[0-9]+)*(/($|[a-zA-Z0-9\\.,;\\?'\\\\\\+&%\\$#=~_\\-]+))*)|((((ht|f)tp(s?))://)?(www.)[a-zA-Z0-9\\-\\.]+(\\.(com|edu|gov|mil|net|org|biz|info|name|museum|us|ca|uk|cn))?(:[0-9]+)*(/($|[a-zA-Z0-9\\.,;\\?'\\\\\\+&%\\$#=~_\\-]+))*)|[a-zA-Z0-9]+\\.[a-zA-Z]+";
        Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(msgContent);
        // Uses find, not matches, so any URL-like substring counts, including a bare word.word
        // such as "a.b" through the last alternative.
        return m.find();
    }


    public static boolean isPureUrl(String content) {
        if (TextUtils.isEmpty(content)) {
            return false;
        } else {
            try {
                // Same pattern as isMatchUrl, except that path characters also allow ':' and '@'.
                String regex = "((((ht|f)tp(s?))://)?(www.|[a-zA-Z].)?[a-zA-Z0-9\\-\\.]+\\.(com|edu|gov|mil|net|org|biz|info|name|museum|us|ca|uk|cn)(:[0-9]+)*(/($|[a-zA-Z0-9:@\\.,;\\?'\\\\\\+&%\\$#=~_\\-]+))*)|((((ht|f)tp(s?))://)?(www.)[a-zA-Z0-9\\-\\.]+(\\.(com|edu|gov|mil|net|org|biz|info|name|museum|us|ca|uk|cn))?(:[0-9]+)*(/($|[a-zA-Z0-9:@\\.,;\\?'\\\\\\+&%\\$#=~_\\-]+))*)|[a-zA-Z0-9]+\\.[a-zA-Z]+";
                Matcher matcher = Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(content);
                if (matcher.find()) {
                    int start = matcher.start();
                    int end = matcher.end();
                    // Pure only when the first match covers the whole string. A trailing character
                    // outside the pattern, as in "a.com!", makes the match end at 5 of 6, so the
                    // result is false.
                    if (start == 0 && end == content.length()) {
                        return true;
                    }
                }
                return false;
            } catch (Exception e) {
                return false;
            }

        }
    }

    public static String addParamToUrl(String url, String param, Object value) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Including "=" keeps "id" from matching a longer key such as "idx=".
        String key = param + "=";
        int keyIndex = indexOfParam(url, key);
        if (keyIndex != -1) {
            String[] split = {url.substring(0, keyIndex), url.substring(keyIndex + key.length())};
            if (split.length > 1) {
                if (split[1].indexOf("&") != -1) {
                    // Keeps everything from the next '&' onward and replaces only the old value.
                    // With "a?x=1&y=2" and x set to 5, the result is "a?x=5&y=2".
                    String end = split[1].substring(split[1].indexOf("&"), split[1].length());
                    url = split[0] + key + value + end;
                } else {
                    url = split[0] + key + value;
                }
            }
        } else {
            // A missing key is appended after '?' or '&', depending on whether a query already
            // exists. The value goes in as its string form, without encoding.
            if (url.indexOf("?") == -1) {
                url += ("?" + param + "=" + value);
            } else {
                url += ("&" + param + "=" + value);
            }
        }
        return url;

    }

    private static int indexOfParam(String text, String key) {
        int index = text.indexOf(key);
        // Skips matches not preceded by '?' or '&'. In "a?bx=1&x=2", key "x=" is found at 7, not
        // inside "bx=". Index 0 is accepted as is, which getUrlParamsMap relies on because a query
        // string starts with its first key.
        while (index > 0 && text.charAt(index - 1) != '?' && text.charAt(index - 1) != '&') {
            index = text.indexOf(key, index + 1);
        }
        return index;
    }

    public static Map<String, String> getUrlParamsMap(String url) {
        if (StringUtils.isEmpty(url)) return null;
        // Uses "> 0", so a URL that begins with '?' returns null, just like one without a query.
        if (url.indexOf("?") > 0) {
            Map<String, String> maps = new HashMap<>();
            Uri uri = Uri.parse(url);
            String queryParam = uri.getQuery();
            Set<String> names = uri.getQueryParameterNames();
            for (String key : names) {
                int keyIndex = indexOfParam(queryParam, key + "=");
                // Value runs from the '=' after the key to the next '&' or to the end. For query
                // "a=1&b=2", key b is found at 4 and its value is the substring from 6 to 7,
                // giving {a=1, b=2}.
                int firstEqualIndex = queryParam.indexOf('=', keyIndex);
                int firstAndIndex = queryParam.indexOf("&", keyIndex);
                firstAndIndex = firstAndIndex > 0 ? firstAndIndex : queryParam.length();
                String value = queryParam.substring(firstEqualIndex + 1, firstAndIndex);
                maps.put(key, value);
            }
            return maps;
        } else {
            return null;
        }
    }


    public static boolean isNum(String num) {
        // Optional sign, then digits with an optional fraction, or a fraction with a leading dot.
        // "-1.5" and ".5" pass; "1." fails.
        String pattern = "^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+)))$";
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(num);
        return m.matches();
    }


    public static boolean isInteger(String num) {
        try {
            int size = Integer.parseInt(num);
            // Only positive ints pass. "0", "-3", non-numeric text and "2147483647" all give
            // false.
            return size > 0 && size < Integer.MAX_VALUE;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isCharacter(String str) {
        // The star lets an empty string pass; a null string throws.
        return str.matches("[a-zA-Z]*");
    }

    public static boolean isPassword(String str) {
        // Needs 6 to 20 ASCII letters or digits. isUserDefineAccount applies the identical rule.
        if (null == str || str.length() < 6 || str.length() > 20) {
            return false;
        }
        String password = "^[a-z0-9A-Z]+";
        Pattern p = Pattern.compile(password);
        Matcher m = p.matcher(str);
        return m.matches();
    }

    public static boolean isUserDefineAccount(String str) {
        if (null == str || str.length() < 6 || str.length() > 20) {
            return false;
        }
        String password = "^[a-z0-9A-Z]+";
        Pattern p = Pattern.compile(password);
        Matcher m = p.matcher(str);
        return m.matches();
    }

    public static boolean isCharacterOrNumeric(String str) {
        String password = "^[a-z0-9A-Z]+";
        Pattern p = Pattern.compile(password);
        Matcher m = p.matcher(str);
        return m.matches();
    }

    public static boolean isContainWhole(String s) {
        // Any char above 0xFF counts, such as CJK ideographs or full-width forms.
        String regEx = "[^\\x00-\\xff]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(s);
        return m.find();
    }

    public static boolean isContainWhole(char str) {
        return isContainWhole(String.valueOf(str));
    }

    public static List<String> generateAutoCompleteList(Context ctx, String account) {
        List<String> autoCompleteList = new ArrayList<String>();
        String[] emailTypes = ctx.getResources()
                .getStringArray(R.array.email_auto_complete_type_array);
        for (String type : emailTypes) {
            autoCompleteList.add(type);
        }
        return autoCompleteList;
    }

    public static String formatPhoneNumber(String phoneNumber) {
        if (phoneNumber == null) return null;
        phoneNumber = phoneNumber.replace(" ", "");
        int num = phoneNumber.length();
        // Groups digits after spaces are removed. 4 to 7 digits become 3 + rest. 8 digits starting
        // with 13, 15, 16, 17, 18 or 19 become 3+4+1, and other 8-digit numbers 4+4. Longer input
        // becomes 3+4+rest, so "13812345678" gives "138 1234 5678". Fewer than 4 digits are
        // returned unchanged.
        if (num >= 4 && num < 7) {
            return phoneNumber.substring(0, 3) + " " + phoneNumber.substring(3, num);
        } else if (num == 7) {
            return phoneNumber.substring(0, 3) + " " + phoneNumber.substring(3, num);
        } else if (num == 8) {
            if (phoneNumber.startsWith("13") || phoneNumber.startsWith("15")
                    || phoneNumber.startsWith("17") || phoneNumber.startsWith("18")
                    || phoneNumber.startsWith("16") || phoneNumber.startsWith("19")) {
                return phoneNumber.substring(0, 3) + " " + phoneNumber.substring(3, 7) + " " + phoneNumber.substring(7, num);
            } else {
                return phoneNumber.substring(0, 4) + " " + phoneNumber.substring(4, num);
            }
        } else if (num > 8) {
            return phoneNumber.substring(0, 3) + " " + phoneNumber.substring(3, 7) + " " + phoneNumber.substring(7, num);
        } else {
            return phoneNumber;
        }
    }

    public static boolean isChinese(char str) {
        return isContainChinese(String.valueOf(str));
    }

    public static boolean isContainChinese(String str) {
        // Covers only the basic CJK ideograph range. isChineseChar accepts more blocks, including
        // punctuation.
        String regEx = "[\u4e00-\u9fa5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.find();
    }

    public static boolean isMatchMid(String msgContent) {
        if (TextUtils.isEmpty(msgContent)) {
            return false;
        } else if (msgContent.startsWith("mid_")) {
            return false;
        } else {
            String regex = "^[a-zA-Z]{1}[a-zA-Z0-9_]{7,14}$";
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(msgContent);
            return m.find();
        }
    }

    public static boolean isStartWithLetter(String account) {
        String regEx = "^[a-zA-Z]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(account);
        return m.find();
    }

    public static boolean isContainChineseChar(String str) {
        if (str == null) {
            return false;
        }
        char[] charArray = str.toCharArray();
        boolean isContain = false;
        for (char c : charArray) {
            // Stops at the first char that isChineseChar accepts.
            isContain = isChineseChar(c);
            if (isContain) {
                return true;
            }
        }
        return false;
    }


    public static List<String> findNotifyUserId(String msgContent) {
        if (TextUtils.isEmpty(msgContent)) {
            return null;
        }
        // Collects each bracketed run of digits with the brackets kept. "hi [12] [34]" gives
        // ["[12]", "[34]"]. Empty input gives null, not an empty list.
        String regex = "\\[[0-9]+\\]";
        Pattern compile = Pattern.compile(regex);
        Matcher matcher = compile.matcher(msgContent);
        List<String> userList = new ArrayList<>();
        while (matcher.find()) {
            String s = msgContent.substring(matcher.start(),matcher.end());
            userList.add(s);
        }
        return userList;
    }
    public static boolean isChineseChar(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        // Also counts CJK symbols, general punctuation and half/full-width forms, so an em dash or
        // a full-width comma returns true.
        if (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_C
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_D
                || ub == Character.UnicodeBlock.GENERAL_PUNCTUATION
                || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
            return true;
        }
        return false;
    }


    /**
     * True for either half of a UTF-16 surrogate pair, which is how each char of a code point
     * beyond the Basic Multilingual Plane appears.
     */
    public static boolean isSupportChar(char c) {
        return isHighSupportChar(c) || isLowSupportChar(c);
    }

    public static boolean isHighSupportChar(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        if (ub == Character.UnicodeBlock.HIGH_SURROGATES
                || ub == Character.UnicodeBlock.HIGH_PRIVATE_USE_SURROGATES) {
            return true;
        }
        return false;
    }

    public static boolean isLowSupportChar(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        if (ub == Character.UnicodeBlock.LOW_SURROGATES) {
            return true;
        }
        return false;
    }


    public static int getSequenceLength(CharSequence sequence) {
        if (sequence == null || sequence.length() == 0) {
            return 0;
        } else {
            int length = 0;
            for (int i = 0; i < sequence.length(); i++) {
                // Chars above 0xFF count 2 and all others count 1, so "ab中" has length 4.
                if (StringUtils.isContainWhole(sequence.charAt(i)))
                    length += 2;
                else
                    length += 1;
            }
            return length;
        }
    }


    public static void showIconFollowText(Context context, MTextView mTextView, String content, int res) {
        if (context == null || mTextView == null || TextUtils.isEmpty(content))
            return;
        // Appends two spaces and places the image span on the second one only, leaving the first
        // as a gap between the text and the icon.
        SpannableString spannableString2 = new SpannableString(content + "  ");
        spannableString2.setSpan(new CenterImageSpan(context, res),
                content.length() + 1,
                content.length() + 2, 0);
        mTextView.setMText(spannableString2);
    }

    public static String getRandomString(int length){
        String str="abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random=new Random();
        StringBuilder sb=new StringBuilder();
        for(int i=0;i<length;i++){
            // The bound of 62 equals the alphabet's length, so every index is valid.
            int number=random.nextInt(62);//0~61
            sb.append(str.charAt(number));
        }
        return  sb.toString();
    }
}
