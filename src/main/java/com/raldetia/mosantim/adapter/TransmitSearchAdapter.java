/*
 * Backs a multi-select search list of contacts, groups and channels, with long sections folded to
 * three rows and a capped set of selected keys. setItems keeps the full result in allItems and
 * hands the base adapter the list to show, folded by collapseItems unless every item has one type.
 * bindView draws each row from shared state: selectedKeys for the check mark, the expanded and
 * hasMore flags for the more/less row, and keyword for headers and the secondary line. A click on
 * the more/less row flips a section flag and refolds allItems. toggleSelection adds or removes a
 * key and passes the whole key list to the listener.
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

import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.SearchItemInfo;
import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class TransmitSearchAdapter extends GenericListAdapter<SearchItemInfo> {

    /**
     * Search text read by collapseItems and bindView. When it is empty, nothing is folded, headers
     * use the text_near_session label and the secondary account line is hidden. A new keyword only
     * affects folding on the next setItems call or expand click.
     */
    private String keyword = "";
    // selection keys have the form "<searchType>&<id>"
    private List<String> selectedKeys = new ArrayList<String>();
    private OnCheckChangeListener checkListener;
    /**
     * Upper bound on the size of selectedKeys in toggleSelection. It starts at 0, so every new
     * selection is refused until setMaxSelectCount is called.
     */
    private int maxSelectCount;
    /**
     * Set by collapseItems when a section had more rows than it showed folded, so bindView knows
     * to draw the more/less row under that section.
     */
    private boolean hasMoreContacts,hasMoreGroups,hasMoreChannels;
    /**
     * Per-section fold state, flipped by expandClickListener and cleared by setItems, so each new
     * result starts folded.
     */
    private boolean contactsExpanded,groupsExpanded,channelsExpanded;
    /**
     * The unfolded result, kept so an expand click can rebuild the visible list without the caller
     * passing it again.
     */
    private List<SearchItemInfo> allItems = new ArrayList<SearchItemInfo>();
    /**
     * True when every item in the last non-empty list has the same search type; such a list is
     * shown whole and bindView draws no expand row.
     */
    private boolean singleType;


    public TransmitSearchAdapter(Context context, List<SearchItemInfo> items){
        super(context,items);
    }

    public void setMaxSelectCount(int maxSelectCount){
        this.maxSelectCount = maxSelectCount;
    }

    @Override
    public void setItems(List<SearchItemInfo> items) {
        allItems = items;
        contactsExpanded = false;
        groupsExpanded = false;
        channelsExpanded = false;
        checkSingleType(items);
        // A list of one type is passed through whole; a mixed list goes through collapseItems so
        // each long section starts at three rows.
        if (singleType){
            super.setItems(items);
        }else {
            super.setItems(collapseItems(items));
        }
    }

    /**
     * Builds the visible list from the full result. With a keyword set, the first three contacts
     * and the first three groups always pass, later ones only when their section is expanded, and
     * every channel passes. For example, 5 contacts and 2 groups, folded, give rows c1..c3, g1, g2
     * with hasMoreContacts true and hasMoreGroups false; expanding contacts gives all 7 rows.
     * Items of any other search type are left out. The hasMore flags are reset first so a smaller
     * result doesn't keep an old more row.
     */
    private List<SearchItemInfo> collapseItems(List<SearchItemInfo> items){
        if (items == null) return items;
        // With no keyword, the input list is returned as is, and all hasMore flags are cleared.
        if (TextUtils.isEmpty(keyword)){
            hasMoreContacts = false;
            hasMoreGroups = false;
            hasMoreChannels = false;
            return items;
        }

        hasMoreContacts = false;
        hasMoreGroups = false;
        hasMoreChannels = false;
        List<SearchItemInfo> realItems = new ArrayList<SearchItemInfo>();

        int contactCount = 0;
        int groupCount = 0;

        for(SearchItemInfo item : items){
            int searchType = item.getSearchType();
            if (searchType == SearchItemInfo.SearchType.TYPE_CONTACT){
                contactCount++;
                if (contactCount>3){
                    hasMoreContacts = true;
                    if (contactsExpanded){
                        realItems.add(item);
                    }
                }else {
                    realItems.add(item);
                }

            }else if (searchType == SearchItemInfo.SearchType.TYPE_GROUP){
                groupCount++;
                if (groupCount > 3){
                    hasMoreGroups = true;
                    if (groupsExpanded){
                        realItems.add(item);
                    }
                }else {
                    realItems.add(item);
                }
            }else if (searchType == SearchItemInfo.SearchType.TYPE_CHANNEL) {
                // Channels have no three-row cut here, so this method leaves hasMoreChannels false
                // after the reset above.
                realItems.add(item);
            }
        }
        return realItems;
    }

    /**
     * Deselects a contact and redraws so its check mark clears; null is ignored. The literal key
     * prefix must equal the contact search type, or the key won't match the ones built in bindView
     * and toggleSelection.
     */
    public void removeSelectedContact(ContactInfo contact){
        if (contact == null){
            return;
        }

        selectedKeys.remove("0&"+contact.getUserId());
        notifyDataSetChanged();
    }

    public void removeSelectedGroup(GroupInfo group){
        if (group == null){
            return;
        }
        // Same as removeSelectedContact; the literal prefix must equal the group search type for
        // the key to match.
        selectedKeys.remove("1&"+group.getGroupId());
        notifyDataSetChanged();
    }

    public void removeSelectedChannel(ChannelInfo channel){
        if (channel == null){
            return;
        }
        // Same as removeSelectedContact; the literal prefix must equal the channel search type for
        // the key to match.
        selectedKeys.remove("3&"+channel.getChannelId());
        notifyDataSetChanged();
    }

    /**
     * Only stores the text and does not refold the list. For an empty keyword, only the contacts
     * more flag is cleared here.
     */
    public void setKeyword(String keyword){
        this.keyword = keyword;
        if (TextUtils.isEmpty(keyword)){
            hasMoreContacts = false;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.transmit_search_item_layout;
    }

    /**
     * Fills one recycled row, so every view whose state depends on the item is set on each call.
     * Order matters: the hide-mode block after the type switch sets the name color and left icon,
     * and the keyword check after that overrides the secondary line visibility chosen in the
     * switch.
     */
    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        View headerLayout = holder.findView(R.id.headerLayout);
        View dividerView = holder.findView(R.id.dividerView);
        TextView catalogView = (TextView)holder.findView(R.id.tv_catalog);
        ImageView ivHeader = (ImageView)holder.findView(R.id.headerView);
        TextView tvName = (TextView)holder.findView(R.id.contactName);
        TextView tvMid = (TextView) holder.findView(R.id.contactAccount);
        ImageView ivCheck = (ImageView) holder.findView(R.id.contactCheck);
        View expandLayout = holder.findView(R.id.expandLayout);
        TextView expandView = (TextView)holder.findView(R.id.expandView);
        View hideModeTag = holder.findView(R.id.hideModeTag);
        View ll_mid = holder.findView(R.id.ll_mid);

        // Cleared first because the contact branch can hide tvName without setting its text.
        tvName.setText("");
        tvMid.setText("");

        // The divider separates rows, so the first row has none.
        if (position == 0){
            dividerView.setVisibility(View.GONE);
        }else {
            dividerView.setVisibility(View.VISIBLE);
        }

        SearchItemInfo item = getItem(position);
        int searchType = item.getSearchType();
        // The match range, as [start, end) offsets into the displayed text, or null when nothing
        // is highlighted. The offsets must lie within the text, or setSpan throws.
        int[] indexes = item.getIndexArr();

        // The search type tag tells the shared expandClickListener which section to toggle.
        expandLayout.setTag(searchType);
        expandLayout.setOnClickListener(expandClickListener);

        if (searchType == SearchItemInfo.SearchType.TYPE_CONTACT){
            ContactInfo contact = item.getContactInfo();
            if (contact != null && selectedKeys.contains(searchType + "&" + contact.getUserId())) {
                ivCheck.setImageResource(R.mipmap.ic_contact_check);
            } else {
                ivCheck.setImageResource(R.mipmap.ic_contact_uncheck);
            }
        }else if (searchType == SearchItemInfo.SearchType.TYPE_GROUP){
            GroupInfo group = item.getGroupInfo();
            if (group != null && selectedKeys.contains(searchType + "&" + group.getGroupId())) {
                ivCheck.setImageResource(R.mipmap.ic_contact_check);
            } else {
                ivCheck.setImageResource(R.mipmap.ic_contact_uncheck);
            }
        }else if (searchType == SearchItemInfo.SearchType.TYPE_CHANNEL){
            ChannelInfo channel = item.getChannelInfo();
            if (channel != null && selectedKeys.contains(searchType + "&" + channel.getChannelId())) {
                ivCheck.setImageResource(R.mipmap.ic_contact_check);
            } else {
                ivCheck.setImageResource(R.mipmap.ic_contact_uncheck);
            }
        }

        // Tags the check icon with its item, which checkClickListener reads back.
        ivCheck.setTag(item);

        // Stays false for channels; groups and contacts set it from their own hidden state further
        // down.
        boolean isHideGroup = false;
        switch (item.getSearchType()){
            case SearchItemInfo.SearchType.TYPE_CHANNEL:
                ll_mid.setVisibility(View.GONE);
                ChannelInfo channel = item.getChannelInfo();
                String name = channel.getName();
                tvName.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(name)){
                    if (indexes != null) {
                        SpannableString spannable = new SpannableString(name);
                        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary)),indexes[0],indexes[1], Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannable.setSpan(new StyleSpan(Typeface.BOLD),indexes[0],indexes[1], Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        tvName.setText(spannable);
                    }else{
                        tvName.setText(name);
                    }

                }else {
                    // A blank channel name falls back to the default_group_name string.
                    tvName.setText(AppContextUtils.getString(R.string.default_group_name));
                }

                String avatar = channel.getChannelThumbAvatar();
                if (!TextUtils.isEmpty(avatar)){
                    ImageLoader.loadRoundedImage(context,avatar, R.mipmap.ic_channel_default,42,ivHeader);
                }else{
                    ivHeader.setImageResource(R.mipmap.ic_channel_default);
                }
                ll_mid.setVisibility(View.GONE);
                expandLayout.setVisibility(View.GONE);
                // A single-type list was not folded, so there is no more/less row.
                if (singleType){
                    expandLayout.setVisibility(View.GONE);
                }else {
                    if (channelsExpanded){
                        expandView.setText(context.getString(R.string.search_item_less));
                        expandView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.dr_shr_down,0);
                    }else{
                        expandView.setText(context.getString(R.string.search_item_more));
                        expandView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.dr_shr_up,0);
                    }
                    if (hasMoreChannels){
                        // The more/less row sits only under the last visible row of its section:
                        // either the final adapter item or a row whose next item has another type.
                        // With three folded contacts followed by groups, only position 2 shows it.
                        if (position == getCount()-1){
                            expandLayout.setVisibility(View.VISIBLE);
                        }else {
                            SearchItemInfo item2 = getItem(position+1);
                            if (item2.getSearchType() != SearchItemInfo.SearchType.TYPE_CHANNEL){
                                expandLayout.setVisibility(View.VISIBLE);
                            }else {
                                expandLayout.setVisibility(View.GONE);
                            }
                        }
                    }else{
                        expandLayout.setVisibility(View.GONE);
                    }
                }
                break;
            case SearchItemInfo.SearchType.TYPE_GROUP:
                GroupInfo group = item.getGroupInfo();
                String gavatar = "";
                if ((group != null)){
                    gavatar = group.getGroupThumbAvatar();
                }
                ImageLoader.loadRoundedImage(context,gavatar,R.mipmap.ic_group_default,42,ivHeader);
                String groupName = group.getGroupName();
                tvName.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(groupName)){
                    if (indexes != null) {
                        SpannableString spannable = new SpannableString(groupName);
                        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorAccent)),indexes[0],indexes[1], Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannable.setSpan(new StyleSpan(Typeface.BOLD),indexes[0],indexes[1], Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        tvName.setText(spannable);
                    }else{
                        tvName.setText(groupName);
                    }

                }else {
                    tvName.setText(AppContextUtils.getString(R.string.default_group_name));
                }
                ll_mid.setVisibility(View.GONE);
                expandLayout.setVisibility(View.GONE);
                if (singleType){
                    expandLayout.setVisibility(View.GONE);
                }else {
                    if (groupsExpanded){
                        expandView.setText(context.getString(R.string.search_item_less));
                        expandView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.dr_shr_down,0);
                    }else{
                        expandView.setText(context.getString(R.string.search_item_more));
                        expandView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.dr_shr_up,0);
                    }
                    if (hasMoreGroups){
                        if (position == getCount()-1){
                            expandLayout.setVisibility(View.VISIBLE);
                        }else {
                            SearchItemInfo item2 = getItem(position+1);
                            if (item2.getSearchType() != SearchItemInfo.SearchType.TYPE_GROUP){
                                expandLayout.setVisibility(View.VISIBLE);
                            }else {
                                expandLayout.setVisibility(View.GONE);
                            }
                        }
                    }else{
                        expandLayout.setVisibility(View.GONE);
                    }
                }
                isHideGroup = group.isHideGroup();
                break;
            case SearchItemInfo.SearchType.TYPE_CONTACT:
                ContactInfo contact = item.getContactInfo();
                // A contact with no linked user gives the loader an empty avatar URL.
                UserInfo user = contact.getUser();
                String avatarUrl = "";
                if (user != null){
                    avatarUrl = user.getThumbAvatar();
                    ll_mid.setVisibility(View.VISIBLE);
                }else {
                    ll_mid.setVisibility(View.GONE);
                }
                ImageLoader.loadRoundedImage(context,avatarUrl,R.mipmap.ic_header_default,42,ivHeader);
                String nameOrRemark = DisplayUtils.getContactDisplayName(contact);
                if (!TextUtils.isEmpty(nameOrRemark)){
                    // For contacts, the match range belongs to either the display name or the
                    // account id. isMatchName picks which one is highlighted, and the other is
                    // shown plain.
                    if (indexes != null && item.isMatchName()) {
                        SpannableString spannable = new SpannableString(nameOrRemark);
                        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorAccent)),indexes[0],indexes[1], Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannable.setSpan(new StyleSpan(Typeface.BOLD),indexes[0],indexes[1], Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        tvName.setText(spannable);
                    }else{
                        tvName.setText(nameOrRemark);
                    }
                    tvName.setVisibility(View.VISIBLE);
                }else{
                    tvName.setVisibility(View.GONE);
                }

                String mid = DisplayUtils.getContactMid(contact);
                if (!TextUtils.isEmpty(mid)){
                    if (indexes != null && !item.isMatchName()){
                        SpannableString spannable = new SpannableString(mid);
                        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorAccent)),indexes[0],indexes[1], Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannable.setSpan(new StyleSpan(Typeface.BOLD),indexes[0],indexes[1], Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        tvMid.setText(spannable);
                    }else {
                        tvMid.setText(mid);
                    }
                    // Set again here, so for contacts the secondary line is visible exactly when
                    // an account id exists, whatever the user check above decided.
                    ll_mid.setVisibility(View.VISIBLE);
                }else {
                    ll_mid.setVisibility(View.GONE);
                }

                if (singleType){
                    expandLayout.setVisibility(View.GONE);
                }else {
                    if (contactsExpanded){
                        expandView.setText(context.getString(R.string.search_item_less));
                        expandView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.dr_shr_down,0);
                    }else{
                        expandView.setText(context.getString(R.string.search_item_more));
                        expandView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.dr_shr_up,0);
                    }
                    if (hasMoreContacts){
                        if (position == getCount()-1){
                            expandLayout.setVisibility(View.VISIBLE);
                        }else {
                            SearchItemInfo item2 = getItem(position+1);
                            if (item2.getSearchType() != SearchItemInfo.SearchType.TYPE_CONTACT){
                                expandLayout.setVisibility(View.VISIBLE);
                            }else {
                                expandLayout.setVisibility(View.GONE);
                            }
                        }
                    }else{
                        expandLayout.setVisibility(View.GONE);
                    }
                }
                // Contacts use their hidden flag for the hide-mode styling below.
                isHideGroup = contact.isHidden();
                break;
        }

        // In hide mode, hidden groups and contacts get the marker view and the accent name color;
        // every other case gets black text and the normal type icon. Contacts get their icon slot
        // cleared because a recycled row may still hold a group or channel icon.
        if (AndroidApplication.settingsManager.isHideMode()){
            if (isHideGroup){
                hideModeTag.setVisibility(View.VISIBLE);//布局可见
                tvName.setTextColor(AppContextUtils.getColor(R.color.colorAccent));//标题颜色
                if (SearchItemInfo.SearchType.TYPE_GROUP == item.getSearchType()){// 群聊
                    tvName.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_group_hidden_tag,0,0,0);//群图标
                }else if (SearchItemInfo.SearchType.TYPE_CHANNEL == item.getSearchType()){ //超级群
                    tvName.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_channel_hidden_tag,0,0,0);//群图标
                }else{
                    tvName.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                }

            }else{
                hideModeTag.setVisibility(View.GONE);//布局不可见
                tvName.setTextColor(AppContextUtils.getColor(R.color.colorBlack));//标题颜色
                if (SearchItemInfo.SearchType.TYPE_GROUP == item.getSearchType()){// 群聊
                    tvName.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_group_tag,0,0,0);//群图标
                }else if (SearchItemInfo.SearchType.TYPE_CHANNEL == item.getSearchType()){ //超级群
                    tvName.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_channel_tag,0,0,0);//群图标
                }else{
                    tvName.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                }
            }
        }else{
            //不支持隐身则默认都是显示
            hideModeTag.setVisibility(View.GONE);//布局不可见
            tvName.setTextColor(AppContextUtils.getColor(R.color.colorBlack));//标题颜色
            if (SearchItemInfo.SearchType.TYPE_GROUP == item.getSearchType()){// 群聊
                tvName.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_group_tag,0,0,0);//群图标
            }else if (SearchItemInfo.SearchType.TYPE_CHANNEL == item.getSearchType()){ //超级群
                tvName.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_channel_tag,0,0,0);//群图标
            }else{
                tvName.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            }
        }
        // An empty keyword hides the secondary line for every type, overriding what the switch
        // set.
        if (TextUtils.isEmpty(keyword)){
            ll_mid.setVisibility(View.GONE);
        }
        // The first row always gets a header, labeled by its type, or with the recent-session
        // label when there is no keyword. Later rows get a header only when the type changes and a
        // keyword is set, so a list with no keyword shows a single header.
        if (position == 0){
            headerLayout.setVisibility(View.VISIBLE);
            if (item.getSearchType()==SearchItemInfo.SearchType.TYPE_CONTACT){
                if (TextUtils.isEmpty(keyword)) {
                    catalogView.setText(context.getString(R.string.text_near_session));
                }else {
                    catalogView.setText(context.getString(R.string.text_contact));
                }
            }else if (item.getSearchType()==SearchItemInfo.SearchType.TYPE_GROUP){
                if (TextUtils.isEmpty(keyword)) {
                    catalogView.setText(context.getString(R.string.text_near_session));
                }else {
                    catalogView.setText(context.getString(R.string.text_group));
                }
            }else if (item.getSearchType() == SearchItemInfo.SearchType.TYPE_CHANNEL){
                if (TextUtils.isEmpty(keyword)) {
                    catalogView.setText(context.getString(R.string.text_near_session));
                }else {
                    catalogView.setText(context.getString(R.string.text_supergroup));
                }
            }
        }else{
            SearchItemInfo beforeItem = getItem(position-1);
            if (item.getSearchType()!=beforeItem.getSearchType() && !TextUtils.isEmpty(keyword)){
                headerLayout.setVisibility(View.VISIBLE);
                if (item.getSearchType()==SearchItemInfo.SearchType.TYPE_CONTACT){
                    if (TextUtils.isEmpty(keyword)) {
                        catalogView.setText(context.getString(R.string.text_near_session));
                    }else {
                        catalogView.setText(context.getString(R.string.text_contact));
                    }
                }else if (item.getSearchType()==SearchItemInfo.SearchType.TYPE_GROUP){
                    catalogView.setText(context.getString(R.string.text_group));
                }else if (item.getSearchType() == SearchItemInfo.SearchType.TYPE_CHANNEL){
                    catalogView.setText(context.getString(R.string.text_supergroup));
                }
            } else {
                headerLayout.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Flips the selection of the item at position and updates the check icon inside target
     * directly, without a full redraw. Removing a key always succeeds. Adding one is refused with
     * a toast and a false return once selectedKeys already holds maxSelectCount keys; for example,
     * with a limit of 9 and 9 keys selected. On success the listener receives the adapter's own
     * selectedKeys list, so later changes show in the same list.
     */
    public boolean toggleSelection(int position, View target) {
        SearchItemInfo item = getItem(position);
        ImageView ivCheck = (ImageView) target.findViewById(R.id.contactCheck);
        int searchType = item.getSearchType();
        if (item != null) {
            if (item.getSearchType() == SearchItemInfo.SearchType.TYPE_CONTACT) {
                ContactInfo contact = item.getContactInfo();
                String userId = contact.getUserId();
                if (selectedKeys.contains(searchType + "&" + userId)) {
                    selectedKeys.remove(searchType + "&" + userId);
                    ivCheck.setImageResource(R.mipmap.ic_contact_uncheck);
                } else {
                    if (selectedKeys.size()>=maxSelectCount){
                        ToastUtils.showToast(context,R.string.tips_contact_choose_over_max);
                        return false;
                    }
                    selectedKeys.add(searchType + "&" + userId);
                    ivCheck.setImageResource(R.mipmap.ic_contact_check);
                }
            } else if (item.getSearchType() == SearchItemInfo.SearchType.TYPE_GROUP){
                GroupInfo group = item.getGroupInfo();
                String groupId = group.getGroupId();
                if (selectedKeys.contains(searchType + "&" + groupId)) {
                    selectedKeys.remove(searchType + "&" + groupId);
                    ivCheck.setImageResource(R.mipmap.ic_contact_uncheck);
                } else {
                    if (selectedKeys.size()>=maxSelectCount){
                        ToastUtils.showToast(context,R.string.tips_contact_choose_over_max);
                        return false;
                    }
                    selectedKeys.add(searchType + "&" + groupId);
                    ivCheck.setImageResource(R.mipmap.ic_contact_check);
                }
            } else if (item.getSearchType() == SearchItemInfo.SearchType.TYPE_CHANNEL) {
                ChannelInfo channel = item.getChannelInfo();
                String channelId = channel.getChannelId();
                if (selectedKeys.contains(searchType + "&" + channelId)) {
                    selectedKeys.remove(searchType + "&" + channelId);
                    ivCheck.setImageResource(R.mipmap.ic_contact_uncheck);
                } else {
                    if (selectedKeys.size()>=maxSelectCount){
                        ToastUtils.showToast(context,R.string.tips_contact_choose_over_max);
                        return false;
                    }
                    selectedKeys.add(searchType + "&" + channelId);
                    ivCheck.setImageResource(R.mipmap.ic_contact_check);
                }
            }
            if (checkListener != null) {
                checkListener.onCheckChanged(selectedKeys);
            }
        }
        return true;
    }

    /**
     * Sets singleType by comparing each item's type with the first item's; the first mismatch
     * stops the scan and leaves it false.
     */
    private void checkSingleType(List<SearchItemInfo> items){
         // Null or empty input returns early and keeps the previous singleType.
         if (items == null||items.size() == 0) return;
        int type = items.get(0).getSearchType();
         for(SearchItemInfo item : items){
            if (type != item.getSearchType()){
                singleType = false;
                return;
            }
        }
        singleType = true;
    }

    public void setOnCheckChangeListener(OnCheckChangeListener listener){
        this.checkListener = listener;
    }

    public interface OnCheckChangeListener{
        void onCheckChanged(List<String> keys);
    }

    /**
     * Toggles the section named by the row's tag and rebuilds the visible list from allItems. It
     * calls the base setItems directly because the overriding setItems would clear all expand
     * flags and undo the toggle.
     */
    private View.OnClickListener expandClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int searchType = (int)v.getTag();
            if (searchType == SearchItemInfo.SearchType.TYPE_CONTACT){
                contactsExpanded = !contactsExpanded;
                TransmitSearchAdapter.super.setItems(collapseItems(allItems));
            }else if (searchType == SearchItemInfo.SearchType.TYPE_GROUP){
                groupsExpanded = !groupsExpanded;
                TransmitSearchAdapter.super.setItems(collapseItems(allItems));
            } else if (searchType == SearchItemInfo.SearchType.TYPE_CHANNEL){
                channelsExpanded = !channelsExpanded;
                TransmitSearchAdapter.super.setItems(collapseItems(allItems));
            }
        }
    };

    /**
     * Selection toggle for a tagged check icon. It uses a fixed limit of 9 keys and its own
     * over-limit message instead of maxSelectCount, and handles any item that is not a contact
     * through its group info.
     */
    private View.OnClickListener checkClickListener = new View.OnClickListener(){

        @Override
        public void onClick(View v) {
            SearchItemInfo item = (SearchItemInfo) v.getTag();
            int searchType = item.getSearchType();
            if (item != null) {
                if (item.getSearchType() == SearchItemInfo.SearchType.TYPE_CONTACT) {
                    ContactInfo contact = item.getContactInfo();
                    String userId = contact.getUserId();
                    if (selectedKeys.contains(searchType + "&" + userId)) {
                        selectedKeys.remove(searchType + "&" + userId);
                        ((ImageView) v).setImageResource(R.mipmap.ic_contact_uncheck);
                    } else {
                        if (selectedKeys.size() >= 9){
                            ToastUtils.showToast(context, R.string.tips_transmit_max_contact_limit);
                            return;
                        }
                        selectedKeys.add(searchType + "&" + userId);
                        ((ImageView) v).setImageResource(R.mipmap.ic_contact_check);
                    }
                } else {
                    GroupInfo group = item.getGroupInfo();
                    String groupId = group.getGroupId();
                    if (selectedKeys.contains(searchType + "&" + groupId)) {
                        selectedKeys.remove(searchType + "&" + groupId);
                        ((ImageView) v).setImageResource(R.mipmap.ic_contact_uncheck);
                    } else {
                        if (selectedKeys.size()>=9){
                            ToastUtils.showToast(context,R.string.tips_transmit_max_contact_limit);
                            return;
                        }
                        selectedKeys.add(searchType + "&" + groupId);
                        ((ImageView) v).setImageResource(R.mipmap.ic_contact_check);
                    }
                }
                if (checkListener != null) {
                    checkListener.onCheckChanged(selectedKeys);
                }
            }
        }
    };
}
