/*
 * Turns message text into styled spans for TextViews and edit fields. buildEmojiSpannable is the
 * shared first step: each emoji code matched by EmojiManager's pattern is drawn as a scaled
 * drawable. The show methods then add a keyword background or @-mention colour and set the result
 * on the view. Last, they replace URLSpans in the displayed text with AutolinkSpans placed over
 * the visible link text. highlightEmojiInEditable does the emoji step in place on newly entered
 * input, and findEmojis only lists the matched codes.
 */
package com.raldetia.mosantim.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.raldetia.im.common.message.IMMessage;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.api.bean.AitRange;
import com.raldetia.mosantim.bean.IMMessageExtend;
import com.raldetia.mosantim.bean.greenDao.GroupMessageInfo;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.widget.CenterImageSpan;
import com.raldetia.mosantim.widget.emotion.EmojiManager;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextSpanUtils {
    private static Pattern anchorPattern = Pattern.compile("<a.*?>.*?</a>");

    /**
     * A null or empty text yields an empty SpannableString. Codes for which EmojiManager has no
     * drawable stay as plain characters.
     */
    private static SpannableString buildEmojiSpannable(Context context, String text, float scale, int defColor) {
        String str = text;
        if (TextUtils.isEmpty(str)) {
            str = "";
        }
        SpannableString spannableString = new SpannableString(str);
        Matcher matcher = EmojiManager.getPattern().matcher(str);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            Drawable emojiDrawable = getEmojiDrawable(context, str.substring(start, end), scale);
            if (emojiDrawable != null) {
                spannableString.setSpan(new CenterImageSpan(emojiDrawable), start, end, 33);
            }
        }
        return spannableString;
    }



    /**
     * 0.45 is the drawable scale used by every entry point here that takes no scale argument.
     */
    public static void showEmojiText(Context context, View textView, String text, int defColor) {
        showEmojiTextScaled(context, textView, text, defColor, 0.45f);
    }

    /**
     * The link pass runs on the text the view returns after setText, not on the local spannable,
     * so links are rewritten only when that text is a SpannableString.
     */
    public static void showEmojiTextScaled(Context context, View textView, String text, int defColor, float scale) {
        applySpannable(textView, buildEmojiSpannable(context, text, scale, defColor));
        if (((TextView) textView).getText() instanceof SpannableString) {
            linkifyUrls((SpannableString) ((TextView) textView).getText());
        }
    }

    private static void applySpannable(View view, Spannable spannable) {
        if (view instanceof TextView) {
            ((TextView) view).setText(spannable);
        }
    }

    public static void showHighlightedText(Context context, View textView, String text, int defColor, String keyword, int highlightColor) {
        showHighlightedTextScaled(context, textView, text, defColor, 0.45f, keyword, highlightColor);
    }

    /**
     * Only the first case-sensitive occurrence of keyword gets the background, and emoji codes
     * count as their raw characters. For text "ab cab" and keyword "ab", only indices 0 to 2 are
     * highlighted.
     */
    public static void showHighlightedTextScaled(Context context, View textView, String text, int defColor, float scale, String keyword, int highlightColor) {
        SpannableString spannable = buildEmojiSpannable(context, text, scale, defColor);
        if (!TextUtils.isEmpty(keyword)) {
            int startIndex = spannable.toString().indexOf(keyword);
            if (startIndex >= 0) {
                spannable.setSpan(new BackgroundColorSpan(highlightColor), startIndex, startIndex + keyword.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        applySpannable(textView, spannable);
        if (((TextView) textView).getText() instanceof SpannableString) {
            linkifyUrls((SpannableString) ((TextView) textView).getText());
        }
    }

    public static boolean isSingleLinkText(TextView textView) {
        if (textView == null) {
            return false;
        }
        CharSequence text = textView.getText();
        if (text instanceof SpannableString) {
            SpannableString spannableString = (SpannableString) textView.getText();
            URLSpan[] urlSpans = (URLSpan[]) spannableString.getSpans(0, spannableString.length(), URLSpan.class);
            if (urlSpans != null && urlSpans.length == 1) {
                if (urlSpans[0].getURL().contains(text.toString().trim())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void showMessageText(Context context, IMMessage message, View textView, String messageText, int defColor, boolean isGroup) {
        showMessageTextWithAt(context, message, textView, messageText, defColor, isGroup, false);
    }

    /**
     * Mentions are coloured only when isGroup is true; isChannel only picks which member-name
     * lookup the fallback search uses.
     */
    public static void showMessageTextWithAt(Context context, IMMessage message, View textView, String messageText, int defColor, boolean isGroup, boolean isChannel) {
        SpannableString spannable = buildEmojiSpannable(context, messageText, 0.45f, defColor);
        if (isGroup) {
            spannable = addAtHighlights(context, message, spannable, messageText, isChannel);
        }
        applySpannable(textView, spannable);
        if (((TextView) textView).getText() instanceof SpannableString) {
            linkifyUrls((SpannableString) ((TextView) textView).getText());
        }
    }

    private static SpannableString addAtHighlights(Context context, IMMessage message, SpannableString spannable, String text, boolean isChannel) {
        // Messages sent by the current user get no mention colouring.
        if (TextUtils.equals(message.getFromId(), AccountManager.getInstance().getUserId())) {
            return spannable;
        }
        // Only GroupMessageInfo carries the notify flags, so other IMMessage types come back
        // unchanged. Explicit at-ranges from the message extend take priority, and the name search
        // below runs only when there are none. Spans are added to the passed spannable, which is
        // also the one returned.
        if (message instanceof GroupMessageInfo) {
            GroupMessageInfo groupMessageInfo = (GroupMessageInfo) message;
            boolean isNotifyMe = groupMessageInfo.isNotifyMe();
            boolean isNotifyAll = groupMessageInfo.isNotifyAll();
            List<AitRange> atRanges = null;
            IMMessageExtend messageExtend = IMMessageExtend.getIMMessageExtend(message.getExtend());
            if (messageExtend != null) {
                atRanges = messageExtend.getAtRange();
            }
            if (atRanges == null || atRanges.isEmpty()) {
                if (isNotifyMe) {
                    String nickName = isChannel ?
                            DisplayUtils.getGroupMemberDisplayName(message.getToId(), AccountManager.getInstance().getUserId())
                            : DisplayUtils.getChannelMemberName(message.getToId(), AccountManager.getInstance().getUserId());
                    // The name search colours every occurrence of "@" plus the nickname, not just
                    // the first.
                    highlightAtName("@" + nickName, text, spannable);
                }
                if (isNotifyAll) {
                    highlightAtName("@" + context.getString(R.string.text_all_menber), text, spannable);
                }
            } else {
                highlightAtRanges(atRanges, text, spannable);
            }
        }
        return spannable;
    }

    public static void highlightAtRanges(List<AitRange> list, String text, SpannableString sb) {
        if (list != null && !list.isEmpty()) {
            int length = text.length();
            for (AitRange next : list) {
                // A range is kept only for user id "0" or the current user, and only when 0 <=
                // start < end < text length. end is inclusive, hence end + 1: range 3..7 in a
                // 12-character text colours indices 3 to 7, five characters.
                if ((TextUtils.equals("0", next.getUserId()) || TextUtils.equals(next.getUserId(), AccountManager.getInstance().getUserId())) && next.start >= 0 && next.start < next.end && next.end < length) {
                    sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(AppContextUtils.getAppContext(), R.color.ait_color)), next.start, next.end + 1, 17);
                }
            }
        }
    }

    public static void highlightAtName(String atName, String src, SpannableString sb) {
        int start = 0;
        if (!TextUtils.isEmpty(atName)) {
            // Each search resumes just past the previous match, so matches never overlap: in "@Ann
            // hi @Ann" the name "@Ann" is coloured at 0–4 and 8–12. An empty name is skipped.
            for (int indexOf = src.indexOf(atName, 0); indexOf >= 0; indexOf = src.indexOf(atName, start)) {
                sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(AppContextUtils.getAppContext(), R.color.ait_color)), indexOf, indexOf + atName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                start = indexOf + atName.length();
            }
        }
    }

    private static void linkifyUrls(SpannableString spannableString) {
        URLSpan[] urlSpans = (URLSpan[]) spannableString.getSpans(0, spannableString.length(), URLSpan.class);
        int len = 0;
        int i = 0;
        while (i < urlSpans.length) {
            String url = urlSpans[i].getURL();
            int start = spannableString.toString().indexOf(url);
            int length = url.length() + start;
            if (start == -1) {
                if (url.contains("http://")) {
                    url = url.replace("http://", "");
                } else if (url.contains("https://")) {
                    url = url.replace("https://", "");
                } else if (url.contains("rtsp://")) {
                    url = url.replace("rtsp://", "");
                }
                String searchStr = spannableString.toString();
                start = searchStr.indexOf(url, len);
                length = url.length() + start;
                len = length;
            }
            if (start != -1) {
                spannableString.removeSpan(urlSpans[i]);
                spannableString.setSpan(new AutolinkSpan(urlSpans[i].getURL()), start, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            i++;
        }
    }

    /**
     * Only the range from start to start + newText is scanned, and nothing happens when that range
     * runs past the end of text. Four characters entered at offset 5 scan offsets 5 to 9.
     */
    public static void highlightEmojiInEditable(Context context, Editable text, int start, int newText) {
        if (newText > 0) {
            int length = newText + start;
            if (text.length() >= length) {
                CharSequence subSequence = text.subSequence(start, length);
                Matcher matcher = EmojiManager.getPattern().matcher(subSequence);
                while (matcher.find()) {
                    // Matcher offsets are relative to the scanned slice, so start is added to get
                    // positions in the whole Editable.
                    int charStart = matcher.start() + start;
                    int charEnd = matcher.end() + start;
                    Drawable emojiDrawable = getEmojiDrawable(context, text.subSequence(charStart, charEnd).toString(), 0.45f);
                    if (emojiDrawable != null) {
                        text.setSpan(new CenterImageSpan(emojiDrawable), charStart, charEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
    }

    /**
     * Returns the matched codes in order, duplicates included; null input gives an empty list.
     */
    public static List<String> findEmojis(String str) {
        List<String> arrayList = new ArrayList<>();
        if (str == null) {
            return arrayList;
        }
        Matcher matcher = EmojiManager.getPattern().matcher(str);
        while (matcher.find()) {
            arrayList.add(str.subSequence(matcher.start(), matcher.end()).toString());
        }
        return arrayList;
    }

    /**
     * Bounds are the intrinsic size times ratio, truncated: a drawable 64 pixels wide at ratio
     * 0.45 becomes 28 pixels wide (64 × 0.45 = 28.8).
     */
    private static Drawable getEmojiDrawable(Context context, String emoji, float ratio) {
        Drawable drawable = EmojiManager.getDrawable(context, emoji);
        if (drawable != null) {
            drawable.setBounds(0, 0, (int) (((float) drawable.getIntrinsicWidth()) * ratio), (int) (((float) drawable.getIntrinsicHeight()) * ratio));
        }
        return drawable;
    }
}
