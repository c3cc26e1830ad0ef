/*
 * Binds each row of a choosable contact list: avatar, display name, account line, check mark,
 * letter header and hidden-contact tag. bindView reads three pieces of adapter state: the search
 * keyword, the checked contacts and the hideCatalog flag. setKeyword and setHideCatalog only store
 * values, so rows show them after the next refresh; updateData and setCheckedContacts redraw at
 * once. When a keyword is set, the matched part of the name, or else of the account, is drawn bold
 * in the accent color. Letter headers compare each row with the row before it, so contacts sharing
 * an initial group under one header only when they sit next to each other.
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

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.StringUtils;
import com.raldetia.mosantim.utils.MatchRange;

import java.util.List;

/**
 * Description: 联系人列表
 */
public class ContactChooseAdapter2 extends GenericListAdapter<ContactInfo> {

    /**
     * Starts empty, so the account row stays hidden and no highlighting runs until a keyword is
     * given.
     */
    private String keyword = "";
    /**
     * Null until updateData or setCheckedContacts is called; while it is null or empty, every row
     * shows the unchecked icon.
     */
    private List<ContactInfo> checkedContacts;
    /**
     * Fixed at construction; it decides whether the check icon is shown at all.
     */
    private boolean checkable;
    private boolean hideCatalog;

    public ContactChooseAdapter2(Context context,List<ContactInfo> items,boolean checkable) {
        super(context,items);
        this.checkable = checkable;
    }

    public void setKeyword(String key){
        keyword = key;
    }

    /**
     * Replaces both the row list and the checked list, then redraws every row.
     */
    public void updateData(List<ContactInfo> items , List<ContactInfo> checkedContacts){
        this.items = items;
        this.checkedContacts = checkedContacts;
        notifyDataSetChanged();
    }

    public void setCheckedContacts(List<ContactInfo> checkedContacts) {
        this.checkedContacts = checkedContacts;
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_new_conversation_contact_choose;
    }

    @Override
    public View bindView(int i, View view, GenericListAdapter<ContactInfo>.ViewHolder holder) {
        ContactInfo contact = getItem(i);
        View divider = holder.findView(R.id.divider);
        TextView contactCatalog = (TextView) holder.findView(R.id.contactCatalog);
        ImageView headView = (ImageView) holder.findView(R.id.headView);
        TextView contactName = (TextView) holder.findView(R.id.contactName);
        ImageView contactCheck = (ImageView) holder.findView(R.id.contactCheck);
        View hideModeTag = holder.findView(R.id.hideModeTag);
        TextView contactAccount = (TextView) holder.findView(R.id.contactAccount);
        View llMid = holder.findView(R.id.ll_mid);
        if(checkable){
            contactCheck.setVisibility(View.VISIBLE);
        }else{
            contactCheck.setVisibility(View.GONE);
        }
        // Membership uses List.contains, so it depends on ContactInfo's equals.
        if(checkedContacts == null || checkedContacts.size() == 0){
            contactCheck.setImageResource(R.mipmap.ic_contact_uncheck);
        }else if(checkedContacts.contains(contact)){
            contactCheck.setImageResource(R.mipmap.ic_contact_check);
        }else{
            contactCheck.setImageResource(R.mipmap.ic_contact_uncheck);
        }
        // The account row appears only during a search, and it is hidden again below when the
        // contact has no account.
        if(TextUtils.isEmpty(keyword)){
            llMid.setVisibility(View.GONE);
        }else {
            llMid.setVisibility(View.VISIBLE);
        }
        String headUrl = contact.getAvatar();
        ImageLoader.loadRoundedImage(context,headUrl,R.mipmap.ic_header_default,40,headView);
        String name = DisplayUtils.getContactDisplayName(contact);
        String account = DisplayUtils.getContactMid(contact);
        // A null range means no match; otherwise [0] is the start and [1] the exclusive end of the
        // matched text.
        int[] nameRange = MatchRange.find(keyword,name);
        int[] accountRange = MatchRange.find(keyword,account);
        boolean isNameMatch = !StringUtils.isEmpty(name) && nameRange != null ;
        boolean isAccountMatch = !StringUtils.isEmpty(account) && accountRange != null ;
        if(!TextUtils.isEmpty(name)){
            if(isNameMatch){
                SpannableString spannableString = new SpannableString(name);
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorAccent)),nameRange[0],nameRange[1], Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), nameRange[0], nameRange[1], Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                contactName.setText(spannableString);
            }else{
                contactName.setText(name);
            }
            contactName.setVisibility(View.VISIBLE);
        }else{
            contactName.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(account)){
            // The name wins: when both name and account match, only the name is highlighted, so a
            // row never shows two highlights.
            if(isAccountMatch && !isNameMatch) {
                SpannableString spannableString1 = new SpannableString(account);
                spannableString1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorAccent)), accountRange[0], accountRange[1], Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString1.setSpan(new StyleSpan(Typeface.BOLD), accountRange[0], accountRange[1], Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                contactAccount.setText(spannableString1);
            }else{
                contactAccount.setText(account);
            }
        }else{
            llMid.setVisibility(View.GONE);
        }
        String groupflag;
        String name_pinyin = contact.getContactNamePinyin();
        // The header letter is the first character of the pinyin, upper-cased when
        // StringUtils.isCharacter accepts it, else "#"; for example "zhang" gives "Z".
        String zm = name_pinyin.substring(0,1);
        if (StringUtils.isCharacter(zm)) {
            // 判断首字母是否是英文字母
            groupflag = zm.toUpperCase();
        } else {
            groupflag = "#";
        }

        // The first row always opens a section, so it gets a header and no divider above it.
        if(i == 0){
            contactCatalog.setVisibility(View.VISIBLE);
            contactCatalog.setText(groupflag);
            divider.setVisibility(View.GONE);
        }else{
            // Derives the previous row's letter the same way; a null or empty pinyin leaves it "",
            // which never equals the flag, so the current row then gets a header. Example:
            // previous "wang" gives "W" and current "Zhang" gives "Z", so a "Z" header is shown.
            String preValue = getItem(i -1 ).getContactNamePinyin();
            String preZm = "";
            if(preValue != null && preValue.length() > 0){
                preZm = preValue.substring(0, 1);
                if (StringUtils.isCharacter(preZm)) {
                    // 判断首字母是否是英文字母
                    preZm = preZm.toUpperCase();
                } else {
                    preZm = "#";
                }
            }
            if (groupflag != null && !"".equals(groupflag) && !groupflag.equalsIgnoreCase(preZm)) {
                contactCatalog.setVisibility(View.VISIBLE);
                contactCatalog.setText(groupflag);
                divider.setVisibility(View.GONE);
            }else{
                contactCatalog.setVisibility(View.GONE);
                divider.setVisibility(View.VISIBLE);
            }
        }

        // Both branches set the tag and the name color, so the row's look follows only this
        // contact.
        if(contact.isHidden()){
            hideModeTag.setVisibility(View.VISIBLE);
            contactName.setTextColor(AppContextUtils.getColor(R.color.text_hide_name));
        } else {
            hideModeTag.setVisibility(View.GONE);
            contactName.setTextColor(AppContextUtils.getColor(R.color.colorBlack));
        }

        // Checked last so it overrides any header shown above; the divider keeps the value set by
        // the section logic.
        if(hideCatalog){
            contactCatalog.setVisibility(View.GONE);
        }
        return view;
    }


    /**
     * 隐藏目录字母首字母
     */
    public void setHideCatalog(boolean hideCatalog) {
        this.hideCatalog = hideCatalog;
    }
}
