/*
 * Binds contacts into the rows of a contact picker list. Each row shows a check state, an avatar,
 * a name, account text and an optional letter header. Callers swap the shared lists and redraw
 * through updateData or setCheckedContacts. setKeyword and setHideCatalog only change fields that
 * the next bind reads. While a search keyword is set, the first match in the name (or, failing
 * that, in the account text) is tinted with the accent color. Letter headers compare each row's
 * first pinyin character with the previous row's, so grouping only comes out right when items are
 * sorted by pinyin.
 */
package com.raldetia.mosantim.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.MatchRange;
import com.raldetia.mosantim.utils.StringUtils;

import java.util.List;

public class ContactChooseAdapter extends GenericListAdapter<ContactInfo> {

    /**
     * Contacts to show as checked. Rows are matched with contains, so ContactInfo equality decides
     * the tick. A null or empty list means no row shows as checked.
     */
    private List<ContactInfo> checkedContacts;

    /**
     * User ids whose check icon shows the disabled image. This state wins over the checked state.
     */
    private List<String> disabledUserIds;

    /**
     * An empty keyword means no search, which hides the name/account block in every row.
     */
    private String keyword = "";

    /**
     * When true, letter headers are hidden after all other binding is done, whatever the pinyin
     * grouping decided.
     */
    private boolean hideCatalog;

    public ContactChooseAdapter(Context context, List<ContactInfo> items) {
        super(context, items);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Replaces all three lists by reference in one step and redraws once.
     */
    public void updateData(List<ContactInfo> items, List<ContactInfo> checkedContacts, List<String> disabledUserIds) {
        this.items = items;
        this.checkedContacts = checkedContacts;
        this.disabledUserIds = disabledUserIds;
        notifyDataSetChanged();
    }

    public void setCheckedContacts(List<ContactInfo> checkedContacts) {
        this.checkedContacts = checkedContacts;
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_group_contact_choose;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        ContactInfo contact = getItem(position);
        TextView contactCatalog = (TextView) holder.findView(R.id.contactCatalog);
        ImageView headView = (ImageView) holder.findView(R.id.headView);
        TextView name = (TextView) holder.findView(R.id.contactName);
        View divider = holder.findView(R.id.divider);
        ImageView check = (ImageView) holder.findView(R.id.contactCheck);
        View hideTag = holder.findView(R.id.hideModeTag);
        TextView mid = (TextView) holder.findView(R.id.contactAccount);
        View ll_name_mid = holder.findView(R.id.ll_mid);

        // The disabled check runs first, so a disabled user never shows the checked icon, even
        // when also listed in checkedContacts.
        if (disabledUserIds != null && disabledUserIds.contains(contact.getUserId())) {
            check.setImageResource(R.mipmap.group_menber_invite_disable);
        }else if (checkedContacts == null || checkedContacts.size() == 0){
            check.setImageResource(R.mipmap.ic_contact_uncheck);
        } else if (checkedContacts.contains(contact)){
            check.setImageResource(R.mipmap.ic_contact_check);
        } else {
            check.setImageResource(R.mipmap.ic_contact_uncheck);
        }

        if (TextUtils.isEmpty(keyword)){
            ll_name_mid.setVisibility(View.GONE);
        }else{
            ll_name_mid.setVisibility(View.VISIBLE);
        }

        ImageLoader.loadRoundedImage(context, contact.getAvatar(), R.mipmap.ic_header_default, 40, headView);

        String contactName = DisplayUtils.getContactDisplayName(contact);
        String contactMid = DisplayUtils.getContactMid(contact);
        // The result is used as a start and end index pair for a span. A null result means no
        // match.
        int[] nameRange = MatchRange.find(keyword, contactName);
        int[] midRange = MatchRange.find(keyword, contactMid);

        // A match only counts when the text is non-empty.
        boolean nameMatch = !StringUtils.isEmpty(contactName) && nameRange != null;
        boolean midMatch = !StringUtils.isEmpty(contactMid) && midRange != null;

        if (!TextUtils.isEmpty(contactName)) {
            if (nameMatch){
                SpannableString spannableString = new SpannableString(contactName);
                ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(context,R.color.colorAccent));
                spannableString.setSpan(span, nameRange[0], nameRange[1], Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                name.setText(spannableString);
            }else {
                name.setText(contactName);
            }
            name.setVisibility(View.VISIBLE);
        } else {
            name.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(contactMid)) {
            // Account text is only highlighted when the name did not match, so at most one field
            // per row is tinted.
            if (midMatch && !nameMatch){
                SpannableString spannableString = new SpannableString(contactMid);
                ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(context,R.color.colorAccent));
                spannableString.setSpan(span, midRange[0], midRange[1], Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                mid.setText(spannableString);
            }else {
                mid.setText(contactMid);
            }
        } else {
            // With no account text, the whole name/account block is hidden, overriding the
            // keyword-based visibility set above.
            ll_name_mid.setVisibility(View.GONE);
        }

        String contactNamePinyin = contact.getContactNamePinyin();
        String currentCatalog = contactNamePinyin.substring(0, 1);
        // If StringUtils.isCharacter accepts the first pinyin character, it becomes the
        // upper-cased header; for example "zhang" gives "Z". Anything it rejects groups under "#".
        String firstChar = StringUtils.isCharacter(currentCatalog) ? currentCatalog.toUpperCase() : "#";
        // The first row always starts a group, so it always gets a header and never a divider
        // above it.
        if (position == 0) {
            contactCatalog.setVisibility(View.VISIBLE);
            contactCatalog.setText(firstChar);
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
            ContactInfo prevContact = getItem(position - 1);
            String prevCatalog = "";
            // A previous row with empty pinyin leaves prevCatalog as "", so the current row shows
            // its own header.
            if (!TextUtils.isEmpty(prevContact.getContactNamePinyin())) {
                String prevFirstChar = prevContact.getContactNamePinyin().substring(0, 1);
                prevCatalog = StringUtils.isCharacter(prevFirstChar) ? prevFirstChar.toUpperCase() : "#";
            }
            // A header appears only where the group changes. If the previous row gives "Z" and
            // this row also gives "Z", equalsIgnoreCase is true and the header is hidden; "Z"
            // after "Y" shows it.
            if (firstChar != null && !firstChar.equals("") && !firstChar.equalsIgnoreCase(prevCatalog)) {
                contactCatalog.setVisibility(View.VISIBLE);
                contactCatalog.setText(firstChar);
            } else {
                contactCatalog.setVisibility(View.GONE);
            }
        }

        if (contact.isHidden()){
            hideTag.setVisibility(View.VISIBLE);
        }else{
            hideTag.setVisibility(View.GONE);
        }

        // This runs last so it overrides every header decision made above.
        if (hideCatalog) {
            contactCatalog.setVisibility(View.GONE);
        }

        return convertView;
    }

    public void setHideCatalog(boolean hideCatalog) {
        this.hideCatalog = hideCatalog;
    }
}
