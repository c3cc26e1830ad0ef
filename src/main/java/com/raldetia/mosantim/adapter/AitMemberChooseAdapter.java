/*
 * Binds GroupMember rows into a choose list showing an avatar, the display name, a mid line and
 * alphabetical catalog headers. When a keyword is set, the mid line is shown and the matched range
 * is coloured in the name, or in the mid if the name did not match. The catalog letter is the
 * first pinyin character of the display name, upper-cased, or "#" when that character is not a
 * letter. A header shows on the first row or where the letter differs from the previous row's, so
 * the data must already be ordered by that letter for each group to appear once.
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

import com.chad.library.adapter.base.BaseViewHolder;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.greenDao.GroupMember;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.manager.PinyinConverter;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.StringUtils;
import com.raldetia.mosantim.utils.MatchRange;

import java.util.List;

public class AitMemberChooseAdapter extends BaseRecycleViewAdapter{

    private String keyword = "";
    /**
     * Applied after all other header logic in bindView, so when true no row shows a catalog
     * header.
     */
    private boolean hideCatalog;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindView(helper, (GroupMember) item);
    }

    public AitMemberChooseAdapter(Context context, List mData) {
        super(context, mData);
    }

    public void setKeyword(String keyword){

        this.keyword = keyword;
    }

    protected void bindView(BaseViewHolder viewHolder, final GroupMember member) {
        // The position is found with equals through indexOfItem, not taken from the holder. Equal
        // duplicates therefore all get the first one's index.
        int index = indexOfItem(member);
        ImageView headView = viewHolder.getView(R.id.headView);
        TextView contactName = viewHolder.getView(R.id.contactName);
        TextView catalog = viewHolder.getView(R.id.contactCatalog);
        View divider = viewHolder.getView(R.id.divider);
        TextView contactAccount=viewHolder.getView(R.id.contactAccount);
        View ll_mid=viewHolder.getView(R.id.ll_mid);

        String name = DisplayUtils.getGroupMemberDisplayName(member);
        String mid = DisplayUtils.getUserMid(member.getUser());

        // A member with no user falls back to the default header image.
        String imageUrl = "";
        if (member.getUser() != null){
            imageUrl = member.getUser().getThumbAvatar();
        }

        if (!TextUtils.isEmpty(imageUrl)){
            ImageLoader.loadRoundedImage(mContext, imageUrl, R.mipmap.ic_header_default, 40, headView);
        }else {
            headView.setImageResource(R.mipmap.ic_header_default);
        }

        // The mid line is shown only while a keyword is set; it is hidden again further down if
        // the mid is empty.
        if (TextUtils.isEmpty(keyword)){
            ll_mid.setVisibility(View.GONE);
        }else {
            ll_mid.setVisibility(View.VISIBLE);
        }
        int[] matchNameIndex = MatchRange.find(keyword, name);
        int[] matchMidIndex = MatchRange.find(keyword, mid);
        // A null range from MatchRange.find means no match, so a null or empty name or mid never
        // counts as matched.
        boolean matchName = !StringUtils.isEmpty(name) && matchNameIndex != null;
        boolean matchMid = !StringUtils.isEmpty(mid) && matchMidIndex != null;

        if(!TextUtils.isEmpty(name)) {
            if(matchName) {
                SpannableString spannableString = new SpannableString(name);
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorAccent)), matchNameIndex[0], matchNameIndex[1], Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                contactName.setText(spannableString);
            }else {
                contactName.setText(name);
            }
            contactName.setVisibility(View.VISIBLE);
        }else {
            contactName.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(mid)){
            // At most one line is coloured. If the keyword matches both the name and the mid, only
            // the name is coloured.
            if(matchMid&& !matchName) {
                SpannableString spannableString = new SpannableString(mid);
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorAccent)), matchMidIndex[0], matchMidIndex[1], Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                contactAccount.setText(spannableString);
            }else {
                contactAccount.setText(mid);
            }
        }else {
            ll_mid.setVisibility(View.GONE);
        }

        String namePinyin = PinyinConverter.getInstance().toPinyinString(name);
        // Example: pinyin "zhang" gives "z", which is shown as "Z". A first character that is not
        // a letter maps to "#".
        String nameCatalog = namePinyin.substring(0, 1);
        String showCatalog = "";
        if(StringUtils.isCharacter(nameCatalog)) {
            showCatalog = nameCatalog.toUpperCase();
        } else {
            showCatalog = "#";
        }

        String preNamePinyin;

        // The first row always opens a group, so its header shows in place of the divider.
        if (index == 0){
            catalog.setVisibility(View.VISIBLE);
            catalog.setText(showCatalog);
            divider.setVisibility(View.GONE);
        }else {
            divider.setVisibility(View.VISIBLE);
            // The previous row's letter is recomputed the same way from its display name. Empty
            // pinyin leaves preCatalog as "", which never equals a letter or "#", so the header is
            // shown.
            GroupMember preItem = (GroupMember) getItem(index - 1);
            String preItemName = DisplayUtils.getGroupMemberDisplayName(preItem);
            preNamePinyin = PinyinConverter.getInstance().toPinyinString(preItemName);
            String preCatalog = "";
            if(preNamePinyin != null && preNamePinyin.length() > 0) {
                String preNameCatalog = preNamePinyin.substring(0, 1);
                if(StringUtils.isCharacter(preNameCatalog)) {
                    preCatalog = preNameCatalog.toUpperCase();
                } else {
                    preCatalog = "#";
                }
            }
            if(showCatalog.equals("") || showCatalog.equalsIgnoreCase(preCatalog)) {
                catalog.setVisibility(View.GONE);
                divider.setVisibility(View.VISIBLE);
            } else {
                // A header starts a new group, and the divider is hidden so the header takes its
                // place.
                catalog.setVisibility(View.VISIBLE);
                catalog.setText(showCatalog);
                divider.setVisibility(View.GONE);
            }
        }

        // Checked last so it overrides both header branches above; the dividers stay as set.
        if (hideCatalog) {
            catalog.setVisibility(View.GONE);
        }
    }

    public void setHideCatalog(boolean hideCatalog) {
        this.hideCatalog = hideCatalog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_base_choose_list;
    }
}
