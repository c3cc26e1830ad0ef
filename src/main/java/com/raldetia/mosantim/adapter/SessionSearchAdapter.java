/*
 * Binds in-conversation search results: each message row shows the sender's avatar and name and
 * the formatted time. For decrypted text messages it also shows the content with the keyword
 * highlighted, trimmed so the match stays visible on one line. Rows whose message id was added
 * through addHighlightedId get a highlight background until clearSelection empties the list and
 * redraws. In hide mode, senders marked hidden get a tag and a separate name color. setKeyword and
 * addHighlightedId only store values, so rows change after the next refresh.
 */
package com.raldetia.mosantim.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldetia.im.common.message.expand.IMContentType;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.IMMessageBody;
import com.raldetia.im.common.message.expand.IMTextMsgBody;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.local.utils.ContactInfoDaoUtils;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.SystemUtils;
import com.raldetia.mosantim.utils.TimeFormatUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * description : 会话消息搜索适配器
 */
public class SessionSearchAdapter extends GenericListAdapter<IMMessage>{

    /**
     * 需要高亮的message id
     */
    private List<String> highlightedIds = new ArrayList<>();

    /**
     * 搜索关键字
     */
    private String keyword;

    /**
     * 会话文本最大宽度
     */
    private int maxTextWidth;

    public SessionSearchAdapter(Context context, List<IMMessage> items) {
        super(context, items);
        // Width left for message text is the screen width minus 84 dp in pixels; for example, a
        // 1080 px screen where 84 dp is 252 px gives 828. Every ellipsis decision in bindView
        // compares against this.
        maxTextWidth = SystemUtils.getScreenWidth(context) - SystemUtils.dpToPx(84);

    }

    public void setKeyword(String keyword){
        this.keyword = keyword;
    }

    public String getKeyword(){
        return keyword;
    }

    /**
     * Each id is stored once. The ids stay highlighted until clearSelection.
     */
    public void addHighlightedId(String id){
        // List.contains keeps duplicates out; the lookup is linear in the number of stored ids.
        if(!highlightedIds.contains(id)){
            highlightedIds.add(id);
        }
    }

    public void clearSelection(){
        highlightedIds.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_session_detail_item;
    }

    @Override
    public View bindView(int i, View view, GenericListAdapter<IMMessage>.ViewHolder holder) {
        View divider = holder.findView(R.id.divider);
        ImageView heatView = (ImageView) holder.findView(R.id.headView);
        TextView contactName = (TextView) holder.findView(R.id.contactName);
        TextView messageTime = (TextView) holder.findView(R.id.messageTime);
        TextView messageContent = (TextView) holder.findView(R.id.messageContent);
        View hideModeTag = holder.findView(R.id.hideModeTag);
        IMMessage imMessage = getItem(i);
        // Only the first row omits the divider above it.
        if(i == 0){
            divider.setVisibility(View.GONE);
        }else{
            divider.setVisibility(View.VISIBLE);
        }
        String userId = imMessage.getFromId();
        String time = formatTime(imMessage);
        // A null or empty time hides the time view.
        if(!TextUtils.isEmpty(time)){
            messageTime.setVisibility(View.VISIBLE);
            messageTime.setText(time);
        }else{
            messageTime.setVisibility(View.GONE);
        }
        String name = DisplayUtils.getUserDisplayName(userId);
        String header = DisplayUtils.getAvatarById(userId);
        contactName.setText(name);
        ImageLoader.loadRoundedImage(context,header, R.mipmap.ic_header_default,42,heatView);
        if(imMessage.isDecrypt()){
            IMMessageBody imMessageBody = imMessage.getMsgBody();
            int contentType = imMessage.getContentType();
            String content ;
            // Cleared first, so content types other than text leave the content line blank.
            messageContent.setText("");
            // Only content type 1 fills in the text here, and its body is cast to IMTextMsgBody.
            switch (contentType){
                case IMContentType.TXT:
                    IMTextMsgBody textMessageBody = (IMTextMsgBody) imMessageBody;
                    content = textMessageBody.getContent();
                    if(TextUtils.isEmpty(content)){
                        break;
                    }
                    // 匹配关键字进行高亮
                    int startIndex = content.toLowerCase().indexOf(keyword.toLowerCase());
                    // A startIndex of -1 means the keyword is absent, and the content is shown as
                    // plain text.
                    if (startIndex >= 0) {
                        SpannableString spanText = new SpannableString(content);
                        spanText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.colorPrimary)), startIndex, startIndex + keyword.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        spanText.setSpan(new StyleSpan(Typeface.BOLD), startIndex, startIndex + keyword.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        //1.如果 从头文字拼接到 keyword 这段字符串的长度都没超出一行的最大长度，那么就能全部显示出来
                        String subContent = spanText.toString().substring(0, startIndex + keyword.length()) + "...";
                        // Measures the text up to and including the whole match, plus
                        // "...". For example, "hello world" with keyword "wor" gives startIndex 6
                        // and measures "hello wor...". If that fits one line, END ellipsis keeps the
                        // match visible.
                        if (DisplayUtils.measureTextWithEmoji(context,messageContent, subContent) < maxTextWidth) {
                            messageContent.setEllipsize(TextUtils.TruncateAt.END);
                            messageContent.setText(spanText);
                        } else {
                            //2.否则 从头 keyword 开始向尾部剪切，直到超出的间隙大于一行的最大长度！
                            String subContent1 = spanText.toString().substring(startIndex);
                            // The second try measures "..." plus the text from the match to the
                            // end. If that fits, START ellipsis cuts the head instead, which keeps
                            // the match and what follows visible. Example: a long lead-in followed
                            // by "wor end" measures "...wor end".
                            if (DisplayUtils.measureTextWithEmoji(context,messageContent, "..." + subContent1) < maxTextWidth) {
                                messageContent.setEllipsize(TextUtils.TruncateAt.START);
                                messageContent.setText(spanText);
                            } else {
                                //3.再从过滤后的头文字，重新充头至 keyword过滤一次
                                messageContent.setEllipsize(TextUtils.TruncateAt.END);
                                // When neither fits, the text before the match is dropped and the
                                // rest is ellipsized at the end. The keyword is searched again in
                                // the shortened string to place the highlight; since subContent1
                                // begins at the match, the highlight normally sits at its start.
                                int newIndex = subContent1.toLowerCase().indexOf(keyword.toLowerCase());
                                SpannableString span = new SpannableString(subContent1);
                                span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.colorPrimary)), newIndex, newIndex + keyword.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                span.setSpan(new StyleSpan(Typeface.BOLD), newIndex, newIndex + keyword.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                messageContent.setText(span);
                            }
                        }

                    } else {
                        messageContent.setText(content);
                    }
                    break;
            }
            // Removes any drawables on all four sides of the content view for decrypted messages.
            messageContent.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        }else{
            // Messages that failed to decrypt show a fixed failure string instead of content, with
            // no highlighting.
            messageContent.setText(context.getString(R.string.text_session_decrypt_fail));
        }
        // The background is set on every bind, so a row loses its highlight once clearSelection
        // empties the list.
        if(highlightedIds.contains(imMessage.getMsgId())){
            view.setBackgroundResource(R.color.message_search_click_color);
        }else{
            view.setBackgroundResource(R.color.colorWhite);
        }
        if(AndroidApplication.settingsManager.isHideMode()){
            // The sender is looked up in the contact table on each bind; a sender with no contact
            // record counts as not hidden.
            ContactInfo contact = ContactInfoDaoUtils.getInstance().queryContactByUserId(userId);
            if(contact!=null && contact.isHidden()) {
                hideModeTag.setVisibility(View.VISIBLE);
                contactName.setTextColor(AppContextUtils.getColor(R.color.text_hide_name));
            } else {
                hideModeTag.setVisibility(View.GONE);
                contactName.setTextColor(AppContextUtils.getColor(R.color.colorBlack));
            }
        }else{
            //清空操作
            hideModeTag.setVisibility(View.GONE);
            contactName.setTextColor(AppContextUtils.getColor(R.color.colorBlack));
        }
        return view;
    }

    /**
     * Returns null for a null message, which bindView treats like an empty time and hides.
     */
    private String formatTime(IMMessage imMessage) {
        if(imMessage == null){
            return null;
        }
        return TimeFormatUtils.formatChatTimeMillis(imMessage.getMsgTime());
    }

}
