/*
 * Turns a mixed list of search results (contacts or phone entries, groups, message sessions and
 * channels) into list rows. It highlights the matched text, puts a category header above each
 * block and offers a more/less toggle per block. setItems keeps the full list in allItems and runs
 * updateFlags to learn whether every result has one type and which contact result is last. When
 * the types are mixed, filterItems then cuts each contact, group and channel block to three rows
 * unless that block is expanded. bindView reads the flags those two methods leave behind, so they
 * must run before rows are drawn. Tapping a block's expand row flips its flag and filters allItems
 * again; tapping a row's button opens a detail screen or reports an invite to the listener.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldetia.im.common.message.IMMessageBody;
import com.raldetia.im.common.message.expand.IMTextMsgBody;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.SearchItemInfo;
import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.bean.greenDao.PhoneInfo;
import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.user.FriendDetailInfoActivity;
import com.raldetia.mosantim.module.user.StrangeContactInfoActivity;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends GenericListAdapter<SearchItemInfo> {
    /**
     * Highlight text for session rows; it starts empty and must be set through setKeyword before
     * session rows are bound, because bindView searches the formatted row text for it.
     */
    private String keyword = "";
    /**
     * The three hasMore flags are written only by filterItems. In the single-type path they keep
     * their previous values, which does no harm because bindView hides the expand row whenever
     * singleType is true.
     */
    private boolean hasMoreContacts;
    private boolean hasMoreGroups;
    private boolean hasMoreChannels;
    /**
     * Expansion state for each block. setItems resets all three so each new result set starts
     * collapsed; only headerClickListener flips them.
     */
    private boolean contactsExpanded;
    private boolean groupsExpanded;
    private boolean channelsExpanded;
    /**
     * True when every item in the full list has the search type of the first item, or when the
     * list is null or empty. Such lists are shown untrimmed, with no expand rows.
     */
    private boolean singleType;
    /**
     * The last contact-type item in the full list, set by updateFlags. bindView compares rows to
     * it by reference, so the invite-more-friends footer appears only when that exact object is
     * among the displayed rows.
     */
    private SearchItemInfo lastContactItem;

    private ContactListAdapter.TagChangeListener inviteListener;
    /**
     * Unfiltered result list. headerClickListener filters this list again, not the displayed one,
     * so rows that were hidden come back when a block expands.
     */
    private List<SearchItemInfo> allItems = new ArrayList<>();

    public SearchAdapter(Context context, List<SearchItemInfo> items) {
        super(context, items);
    }

    @Override
    public void setItems(List<SearchItemInfo> items) {
        // Keep the full list before any trimming, so later expand toggles have every item to work
        // from.
        this.allItems = items;
        this.contactsExpanded = false;
        this.groupsExpanded = false;
        this.channelsExpanded = false;
        // updateFlags must run first: the single-type branch below and lastContactItem both depend
        // on it.
        updateFlags(items);
        if (singleType) {
            super.setItems(items);
        } else {
            // Mixed results are trimmed per block. With the collapsed flags just reset, only the
            // first three of each contact, group and channel block pass.
            items = filterItems(items);
            super.setItems(items);
        }
    }

    // Search types: 0 contact, 1 group, 2 message, 3 channel; only the first three of each
    // contact/group/channel block are shown unless that block is expanded.
    private List<SearchItemInfo> filterItems(List<SearchItemInfo> items) {
        // The hasMore flags are cleared and then raised again by this pass, so they always
        // describe the list just filtered. Counts run over the whole list, not per contiguous run.
        // Example, collapsed, with 5 contacts, 2 groups and 1 session: the first 3 contacts, both
        // groups and the session are kept; hasMoreContacts becomes true and hasMoreGroups stays
        // false. Items of any type outside the four handled ones are dropped.
        hasMoreContacts = false;
        hasMoreGroups = false;
        hasMoreChannels = false;
        List<SearchItemInfo> filteredItems = new ArrayList<>();
        int contCount = 0;
        int groupCount = 0;
        int channelCount = 0;
        for (SearchItemInfo contact : items) {
            if (contact.getSearchType() == SearchItemInfo.SearchType.TYPE_CONTACT) {
                contCount++;
                // The fourth and later contacts are kept only while the contact block is expanded,
                // but any count above three marks the block as having more.
                if (contCount > 3) {
                    hasMoreContacts = true;
                    if (contactsExpanded) {
                        filteredItems.add(contact);
                    }
                } else {
                    filteredItems.add(contact);
                }
            } else if (contact.getSearchType() == SearchItemInfo.SearchType.TYPE_GROUP) {
                groupCount++;
                if (groupCount > 3) {
                    hasMoreGroups = true;
                    if (groupsExpanded) {
                        filteredItems.add(contact);
                    }
                } else {
                    filteredItems.add(contact);
                }
            } else if (contact.getSearchType() == SearchItemInfo.SearchType.TYPE_CHANNEL) {
                channelCount++;
                if (channelCount > 3) {
                    hasMoreChannels = true;
                    if (channelsExpanded) {
                        filteredItems.add(contact);
                    }
                } else {
                    filteredItems.add(contact);
                }
            } else if (contact.getSearchType() == SearchItemInfo.SearchType.TYPE_SESSION) {
                // Session rows are never capped.
                filteredItems.add(contact);
            }
        }
        return filteredItems;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }


    public String getKeyword() {
        return keyword;
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_item_layout;
    }

    @Override
    public View bindView(int position, View convertView, GenericListAdapter<SearchItemInfo>.ViewHolder holder) {
        // Rows are recycled through the holder, so every view touched below has its visibility,
        // text or drawable set again on each bind rather than relying on an earlier state.
        View divider = holder.findView(R.id.divider);
        TextView tvCatalog = (TextView) holder.findView(R.id.tv_catalog);
        ImageView headerView = (ImageView) holder.findView(R.id.headerView);
        TextView contactName = (TextView) holder.findView(R.id.contactName);
        TextView contactAccount = (TextView) holder.findView(R.id.contactAccount);
        Button btnOperation = (Button) holder.findView(R.id.btnOperation);
        View expandLayout = holder.findView(R.id.expandLayout);
        TextView expandView = (TextView) holder.findView(R.id.expandView);
        View hideModeTag = holder.findView(R.id.hideModeTag);
        View ll_invite_more_friend = holder.findView(R.id.ll_invite_more_friend);
        View ll_mid = holder.findView(R.id.ll_mid);
        View tv_pre_mid = holder.findView(R.id.tv_pre_mid);

        // The listener is attached on every bind; it only matters on the row where the footer is
        // made visible below.
        ll_invite_more_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SystemUtils.shareApp();
            }
        });

        // Clear the old texts so a recycled row does not show the previous item's name or subtitle
        // when a branch below leaves them unset.
        contactName.setText("");
        contactAccount.setText("");
        // No divider above the first row.
        if (position == 0) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
        SearchItemInfo itemInfo = getItem(position);
        boolean isHide = false;
        // Identity comparison against the item saved by updateFlags; an equal but different object
        // does not count.
        if (lastContactItem == itemInfo) {
            ll_invite_more_friend.setVisibility(View.VISIBLE);
        } else {
            ll_invite_more_friend.setVisibility(View.GONE);
        }
        int searchType = itemInfo.getSearchType();
        int[] indexArr = itemInfo.getIndexArr();
        // The expand row carries the block type as its tag; headerClickListener reads it back to
        // know which flag to flip.
        expandLayout.setTag(searchType);
        expandLayout.setOnClickListener(headerClickListener);
        switch (searchType) {
            case SearchItemInfo.SearchType.TYPE_CONTACT: // contact
                // Declared without braces in this case, so displayName stays in scope for the
                // other cases of the switch. The session case assigns it before each use.
                String displayName = null;
                String account = null;
                String avatarAddress = null;
                ll_mid.setVisibility(View.VISIBLE);
                tv_pre_mid.setVisibility(View.VISIBLE);
                ContactInfo contactInfo2 = itemInfo.getContactInfo();
                PhoneInfo phoneInfo = itemInfo.getPhoneInfo();
                // A contact result comes either from a saved contact or, when getContactInfo is
                // null, from a phone entry. The phone path assumes getPhoneInfo is non-null and
                // leaves account null, which hides the id line below.
                if (contactInfo2 != null) {
                    isHide = contactInfo2.isHidden();
                    displayName = DisplayUtils.getContactDisplayName(contactInfo2);
                    account = DisplayUtils.getContactMid(contactInfo2);
                    avatarAddress = DisplayUtils.getAvatarById(contactInfo2.getUserId());
                } else {
                    displayName = DisplayUtils.getPhoneDisplayName(phoneInfo);
                    avatarAddress = DisplayUtils.getAvatarById(phoneInfo.getUserId());
                }
                ImageLoader.loadRoundedImage(context, avatarAddress, R.mipmap.ic_header_default, 42, headerView);

                if (!TextUtils.isEmpty(displayName)) {
                    // indexArr holds a [start, end) match range. isMatchName chooses whether it
                    // applies to the display name here or to the account below, so only one of the
                    // two lines is highlighted. Both bounds must lie within the chosen string,
                    // since setSpan rejects out-of-range offsets.
                    if (indexArr != null && itemInfo.isMatchName()) {
                        SpannableString ss = new SpannableString(displayName);
                        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary)),
                                indexArr[0], indexArr[1], Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new StyleSpan(Typeface.BOLD), indexArr[0], indexArr[1], Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        contactName.setText(ss);
                    } else {
                        contactName.setText(displayName);
                    }
                    contactName.setVisibility(View.VISIBLE);
                } else {
                    contactName.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(account)) {
                    if (indexArr != null && !itemInfo.isMatchName()) {
                        SpannableString ss = new SpannableString(account);
                        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary)),
                                indexArr[0], indexArr[1], Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new StyleSpan(Typeface.BOLD), indexArr[0], indexArr[1], Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        contactAccount.setText(ss);
                    } else {
                        contactAccount.setText(account);
                    }
                    ll_mid.setVisibility(View.VISIBLE);
                    tv_pre_mid.setVisibility(View.VISIBLE);
                } else {
                    ll_mid.setVisibility(View.GONE);
                    tv_pre_mid.setVisibility(View.GONE);
                }

                // The row position becomes the button tag so itemClickListener can fetch the item
                // again on click.
                btnOperation.setTag(position);
                btnOperation.setOnClickListener(itemClickListener);
                // Saved contacts show no button. Phone entries show Invite or Add depending on
                // isInvite, and itemClickListener branches on the same flag.
                if (contactInfo2 != null) {
                    btnOperation.setVisibility(View.GONE);
                } else {
                    btnOperation.setVisibility(View.VISIBLE);
                    if (phoneInfo.isInvite()) {
                        btnOperation.setText(AppContextUtils.getString(R.string.text_invite));
                    } else {
                        btnOperation.setText(AppContextUtils.getString(R.string.text_add));
                    }
                }

                // Expanded blocks offer "less" with the down arrow; collapsed blocks offer "more"
                // with the up arrow.
                if (contactsExpanded) {
                    expandView.setText(context.getString(R.string.search_item_less));
                    expandView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.dr_shr_down, 0);
                } else {
                    expandView.setText(context.getString(R.string.search_item_more));
                    expandView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.dr_shr_up, 0);
                }
                // The expand row sits under the last row of the contact block, which is either the
                // final row or one followed by another type. Example, collapsed with 5 contacts
                // and then groups: rows 0 to 2 are contacts and row 3 is a group, so only row 2
                // shows it.
                if (hasMoreContacts) {
                    if (position == getCount() - 1) {
                        expandLayout.setVisibility(View.VISIBLE);
                    } else {
                        if (getItem(position + 1).getSearchType() != SearchItemInfo.SearchType.TYPE_CONTACT) {
                            expandLayout.setVisibility(View.VISIBLE);
                        } else {
                            expandLayout.setVisibility(View.GONE);
                        }
                    }
                } else {
                    expandLayout.setVisibility(View.GONE);
                }
                break;
            // Groups have no id line or button. Matches always highlight the name when indexArr is
            // present, and an empty name falls back to the default group name text.
            case SearchItemInfo.SearchType.TYPE_GROUP: { // group
                ll_mid.setVisibility(View.GONE);
                tv_pre_mid.setVisibility(View.GONE);
                btnOperation.setVisibility(View.GONE);
                GroupInfo groupInfo = itemInfo.getGroupInfo();
                String groupName = DisplayUtils.getGroupDisplayName(groupInfo);
                isHide = groupInfo.isHideGroup();
                contactName.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(groupName)) {
                    if (indexArr != null) {
                        SpannableString ss = new SpannableString(groupName);
                        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary)),
                                indexArr[0], indexArr[1], Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new StyleSpan(Typeface.BOLD), indexArr[0], indexArr[1], Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        contactName.setText(ss);
                    } else {
                        contactName.setText(groupName);
                    }
                } else {
                    contactName.setText(AppContextUtils.getString(R.string.default_group_name));
                }
                // An empty thumbnail is not passed to the loader; the default group icon is set
                // directly.
                String groupAvatar = groupInfo.getGroupThumbAvatar();
                if (!TextUtils.isEmpty(groupAvatar)) {
                    ImageLoader.loadRoundedImage(context, groupAvatar, R.mipmap.ic_group_default, 42, headerView);
                } else {
                    headerView.setImageResource(R.mipmap.ic_group_default);
                }
                if (groupsExpanded) {
                    expandView.setText(context.getString(R.string.search_item_less));
                    expandView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.dr_shr_down, 0);
                } else {
                    expandView.setText(context.getString(R.string.search_item_more));
                    expandView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.dr_shr_up, 0);
                }
                // Same last-row-of-block rule as for contacts, keyed on the group type.
                if (hasMoreGroups) {
                    if (position == getCount() - 1) {
                        expandLayout.setVisibility(View.VISIBLE);
                    } else {
                        if (getItem(position + 1).getSearchType() != SearchItemInfo.SearchType.TYPE_GROUP) {
                            expandLayout.setVisibility(View.VISIBLE);
                        } else {
                            expandLayout.setVisibility(View.GONE);
                        }
                    }
                } else {
                    expandLayout.setVisibility(View.GONE);
                }
                break;
            }
            // A session row groups matched messages for one contact or one group. When groupInfo
            // is set it takes priority over contactInfo. With more than one match the row shows a
            // count line; with a single match it shows the message text.
            case SearchItemInfo.SearchType.TYPE_SESSION: { // message
                contactName.setVisibility(View.VISIBLE);
                ll_mid.setVisibility(View.VISIBLE);
                tv_pre_mid.setVisibility(View.GONE);
                List<MessageInfo> messageInfoList = itemInfo.getMessageInfoList();
                ContactInfo contactInfo = itemInfo.getContactInfo();
                GroupInfo groupInfo = itemInfo.getGroupInfo();

                // Several matches: the subtitle is a count line formatted from the match count and
                // the keyword, not a message excerpt.
                if (messageInfoList.size() > 1) {
                    if (groupInfo == null) {
                        if (contactInfo != null) {
                            isHide = contactInfo.isHidden();
                            UserInfo userInfo = contactInfo.getUser();
                            if (userInfo != null) {
                                String avatarAddr = userInfo.getThumbAvatar();
                                ImageLoader.loadRoundedImage(context, avatarAddr, R.mipmap.ic_header_default, 42, headerView);
                            } else {
                                headerView.setImageResource(R.mipmap.ic_header_default);
                            }
                            displayName = DisplayUtils.getContactDisplayName(contactInfo);
                            contactName.setText(displayName);
                            // The format receives the list size and the keyword, so the keyword
                            // appears in the text and can be highlighted within it.
                            String text = String.format(context.getString(R.string.search_contact_item_count), messageInfoList.size(), keyword);
                            if (!TextUtils.isEmpty(text)) {
                                // The search starts at the first double quote, so a keyword that
                                // also occurs earlier in the line is not the one highlighted. If
                                // there is no quote, indexOf returns -1, and String.indexOf treats
                                // a negative start as 0, so the search covers the whole text.
                                int startIndex = text.indexOf("\"");
                                // Both sides are lowercased for a case-insensitive match, and the
                                // span length is taken from the keyword. If nothing is found, the
                                // plain text is shown.
                                int index = text.toLowerCase().indexOf(keyword.toLowerCase(), startIndex);
                                if (index >= 0) {
                                    SpannableString ss = new SpannableString(text);
                                    ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary)),
                                            index, index + keyword.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                    ss.setSpan(new StyleSpan(Typeface.BOLD),
                                            index, index + keyword.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                    contactAccount.setText(ss);
                                } else {
                                    contactAccount.setText(text);
                                }
                            } else {
                                contactName.setText("");
                            }
                        } else {
                            contactName.setText("");
                        }
                    } else {
                        // Group version of the count line, using the group avatar and name. Unlike
                        // the contact path, no null check is made on the thumbnail before loading
                        // it.
                        isHide = groupInfo.isHideGroup();
                        String avatarAddr = groupInfo.getGroupThumbAvatar();
                        ImageLoader.loadRoundedImage(context, avatarAddr, R.mipmap.ic_group_default, 42, headerView);
                        displayName = DisplayUtils.getGroupDisplayName(groupInfo);
                        contactName.setText(displayName);
                        String text = String.format(context.getString(R.string.search_contact_item_count), messageInfoList.size(), keyword);
                        if (!TextUtils.isEmpty(text)) {
                            int startIndex = text.indexOf("\"");
                            int index = text.toLowerCase().indexOf(keyword.toLowerCase(), startIndex);
                            if (index >= 0) {
                                SpannableString ss = new SpannableString(text);
                                ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary)),
                                        index, index + keyword.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                ss.setSpan(new StyleSpan(Typeface.BOLD),
                                        index, index + keyword.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                contactAccount.setText(ss);
                            } else {
                                contactAccount.setText(text);
                            }
                        } else {
                            contactName.setText("");
                        }
                    }
                } else {
                    // Single match (or an empty list). If the list is empty, the subtitle stays
                    // blank from the reset at the top of bindView.
                    if (groupInfo == null) {
                        if (contactInfo != null) {
                            isHide = contactInfo.isHidden();
                            String avatarAddr = DisplayUtils.getAvatarById(contactInfo.getUserId());
                            ImageLoader.loadRoundedImage(context, avatarAddr, R.mipmap.ic_header_default, 42, headerView);
                            displayName = DisplayUtils.getContactDisplayName(contactInfo);
                            contactName.setText(displayName);
                            if (messageInfoList.size() > 0) {
                                MessageInfo messageInfo = messageInfoList.get(0);
                                String content = "";
                                // Only text bodies give content. Any other body type leaves
                                // content empty, so indexOf finds no match unless the keyword is
                                // empty, and a blank subtitle is shown.
                                IMMessageBody msgBody = messageInfo.getMsgBody();
                                if (msgBody instanceof IMTextMsgBody) {
                                    content = ((IMTextMsgBody) msgBody).getContent();
                                }
                                int index = content.toLowerCase().indexOf(keyword.toLowerCase());
                                if (index >= 0) {
                                    SpannableString ss = new SpannableString(content);
                                    ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary)),
                                            index, index + keyword.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                    ss.setSpan(new StyleSpan(Typeface.BOLD),
                                            index, index + keyword.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                    contactAccount.setText(ss);
                                } else {
                                    contactAccount.setText(content);
                                }
                            }
                        } else {
                            contactName.setText("");
                        }
                    } else {
                        isHide = groupInfo.isHideGroup();
                        String avatarAddr = groupInfo.getGroupThumbAvatar();
                        ImageLoader.loadRoundedImage(context, avatarAddr, R.mipmap.ic_group_default, 42, headerView);
                        displayName = DisplayUtils.getGroupDisplayName(groupInfo);
                        contactName.setText(displayName);
                        if (messageInfoList.size() > 0) {
                            MessageInfo messageInfo = messageInfoList.get(0);
                            // In groups, the subtitle names the sender through search_group_item
                            // before the message content.
                            String name = DisplayUtils.getUserDisplayName(messageInfo.getFromId());
                            String content = "";
                            IMMessageBody msgBody = messageInfo.getMsgBody();
                            if (msgBody instanceof IMTextMsgBody) {
                                content = ((IMTextMsgBody) msgBody).getContent();
                            }
                            String text = String.format(context.getString(R.string.search_group_item), name, content);
                            // The search starts after the ": " separator so the keyword is matched
                            // in the message content rather than in the sender name. Without the
                            // separator, the start of -1 is treated as 0 and the whole text is
                            // searched.
                            int startIndex = text.indexOf(": ");
                            int index = text.toLowerCase().indexOf(keyword.toLowerCase(), startIndex);
                            if (index >= 0) {
                                SpannableString ss = new SpannableString(text);
                                ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary)),
                                        index, index + keyword.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                ss.setSpan(new StyleSpan(Typeface.BOLD),
                                        index, index + keyword.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                contactAccount.setText(ss);
                            } else {
                                contactAccount.setText(text);
                            }
                        }
                    }

                }

                // Session rows never show an action button or an expand row.
                btnOperation.setVisibility(View.GONE);
                expandLayout.setVisibility(View.GONE);
                break;
            }
            // Channels mirror groups: the name is highlighted through indexArr, the default group
            // name text is the fallback for an empty name, and the channel icon is the fallback
            // avatar. Here only ll_mid is hidden; tv_pre_mid keeps whatever state the reused row
            // had.
            case SearchItemInfo.SearchType.TYPE_CHANNEL: // channel
                ll_mid.setVisibility(View.GONE);
                btnOperation.setVisibility(View.GONE);
                ChannelInfo channelInfo = itemInfo.getChannelInfo();
                String name = channelInfo.getName();
                isHide = channelInfo.isHideChannel();
                contactName.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(name)) {
                    if (indexArr != null) {
                        SpannableString ss = new SpannableString(name);
                        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary)),
                                indexArr[0], indexArr[1], Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new StyleSpan(Typeface.BOLD), indexArr[0], indexArr[1], Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        contactName.setText(ss);
                    } else {
                        contactName.setText(name);
                    }
                } else {
                    contactName.setText(AppContextUtils.getString(R.string.default_group_name));
                }
                String channelAvatar = channelInfo.getChannelThumbAvatar();
                if (!TextUtils.isEmpty(channelAvatar)) {
                    ImageLoader.loadRoundedImage(context, channelAvatar, R.mipmap.ic_channel_default, 42, headerView);
                } else {
                    headerView.setImageResource(R.mipmap.ic_channel_default);
                }
                if (channelsExpanded) {
                    expandView.setText(context.getString(R.string.search_item_less));
                    expandView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.dr_shr_down, 0);
                } else {
                    expandView.setText(context.getString(R.string.search_item_more));
                    expandView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.dr_shr_up, 0);
                }
                // Same last-row-of-block rule, keyed on the channel type.
                if (hasMoreChannels) {
                    if (position == getCount() - 1) {
                        expandLayout.setVisibility(View.VISIBLE);
                    } else {
                        if (getItem(position + 1).getSearchType() != SearchItemInfo.SearchType.TYPE_CHANNEL) {
                            expandLayout.setVisibility(View.VISIBLE);
                        } else {
                            expandLayout.setVisibility(View.GONE);
                        }
                    }
                } else {
                    expandLayout.setVisibility(View.GONE);
                }
                break;
            default:
                // Unknown types never take the hidden styling.
                isHide = false;
                break;
        }

        //设置分类标题是否显示
        if (position == 0) {
            tvCatalog.setVisibility(View.VISIBLE);
            if (getItem(position).getSearchType() == SearchItemInfo.SearchType.TYPE_SESSION) {
                tvCatalog.setText(context.getString(R.string.text_session));
            } else if (getItem(position).getSearchType() == SearchItemInfo.SearchType.TYPE_CONTACT) {
                tvCatalog.setText(context.getString(R.string.text_contact));
            } else if (getItem(position).getSearchType() == SearchItemInfo.SearchType.TYPE_GROUP) {
                tvCatalog.setText(context.getString(R.string.text_group));
            } else if (getItem(position).getSearchType() == SearchItemInfo.SearchType.TYPE_CHANNEL) {
                tvCatalog.setText(context.getString(R.string.channel_title));
            } else {
                tvCatalog.setText("");
            }
        } else {
            // A header is shown whenever a row's type differs from the previous row's, so each
            // contiguous block gets one header on its first row. Example: types contact, contact,
            // group give headers on rows 0 and 2 only.
            SearchItemInfo preSearchItem = getItem(position - 1);
            if (getItem(position).getSearchType() == preSearchItem.getSearchType()) {
                tvCatalog.setVisibility(View.GONE);
            } else {
                tvCatalog.setVisibility(View.VISIBLE);
                if (getItem(position).getSearchType() == SearchItemInfo.SearchType.TYPE_SESSION) {
                    tvCatalog.setText(context.getString(R.string.text_session));
                } else if (getItem(position).getSearchType() == SearchItemInfo.SearchType.TYPE_CONTACT) {
                    tvCatalog.setText(context.getString(R.string.text_contact));
                } else if (getItem(position).getSearchType() == SearchItemInfo.SearchType.TYPE_GROUP) {
                    tvCatalog.setText(context.getString(R.string.text_group));
                } else if (getItem(position).getSearchType() == SearchItemInfo.SearchType.TYPE_CHANNEL) {
                    tvCatalog.setText(context.getString(R.string.channel_title));
                } else {
                    tvCatalog.setText("");
                }
            }
        }

        // Single-type lists are never trimmed, so their expand row is always hidden, whatever the
        // block branches above decided.
        if (singleType) {
            expandLayout.setVisibility(View.GONE);
        }

        // Hidden styling applies only while hide mode is on and the item's own hidden flag
        // (contact, group or channel) is set. Group and channel names always get a type icon, the
        // hidden variant when hidden; contact and session names get none. Color and icon are set
        // on every path because rows are recycled.
        if (AndroidApplication.settingsManager.isHideMode()) {
            if (isHide) {
                hideModeTag.setVisibility(View.VISIBLE);
                contactName.setTextColor(AppContextUtils.getColor(R.color.text_hide_name));
                if (searchType == SearchItemInfo.SearchType.TYPE_GROUP) {
                    contactName.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_group_hidden_tag, 0, 0, 0);
                } else if (searchType == SearchItemInfo.SearchType.TYPE_CHANNEL) {
                    contactName.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_channel_hidden_tag, 0, 0, 0);
                } else {
                    contactName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            } else {
                hideModeTag.setVisibility(View.GONE);
                contactName.setTextColor(AppContextUtils.getColor(R.color.colorBlack));
                if (searchType == SearchItemInfo.SearchType.TYPE_GROUP) {
                    contactName.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_group_tag, 0, 0, 0);
                } else if (searchType == SearchItemInfo.SearchType.TYPE_CHANNEL) {
                    contactName.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_channel_tag, 0, 0, 0);
                } else {
                    contactName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }
        } else {
            hideModeTag.setVisibility(View.GONE);
            contactName.setTextColor(AppContextUtils.getColor(R.color.colorBlack));
            if (searchType == SearchItemInfo.SearchType.TYPE_GROUP) {
                contactName.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_group_tag, 0, 0, 0);
            } else if (searchType == SearchItemInfo.SearchType.TYPE_CHANNEL) {
                contactName.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_channel_tag, 0, 0, 0);
            } else {
                contactName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }

        // The holder's row view is returned unchanged; all binding happened on its children.
        return convertView;
    }

    /**
     * Both flags are reset before the early return, so a null or empty list counts as single-type
     * and has no last contact. setItems then passes that list straight to the base adapter.
     */
    private void updateFlags(List<SearchItemInfo> searchItems) {
        singleType = true;
        lastContactItem = null;
        if (searchItems == null || searchItems.size() == 0) return;
        int searchType = searchItems.get(0).getSearchType();
        for (SearchItemInfo itemInfo : searchItems ) {
            // Example: types contact, contact give singleType true; contact, group give false. The
            // loop still runs to the end so that lastContactItem ends at the final contact.
            if (singleType && searchType != itemInfo.getSearchType()) {
                singleType = false;
            }
            if (itemInfo.getSearchType() == SearchItemInfo.SearchType.TYPE_CONTACT) {
                lastContactItem = itemInfo;
            }
        }
    }

    private View.OnClickListener headerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag is the block type that bindView put on the expand row. A session tag matches
            // no branch, so nothing changes.
            int searchType = (Integer) view.getTag();
            if (searchType == SearchItemInfo.SearchType.TYPE_CONTACT) {
                contactsExpanded = !contactsExpanded;
                // The base setItems is called directly, bypassing this class's override, so the
                // expansion flags are not reset and updateFlags is not run again; singleType and
                // lastContactItem stay as they were.
                SearchAdapter.super.setItems(filterItems(allItems));
            } else if (searchType == SearchItemInfo.SearchType.TYPE_GROUP) {
                groupsExpanded = !groupsExpanded;
                SearchAdapter.super.setItems(filterItems(allItems));
            } else if (searchType == SearchItemInfo.SearchType.TYPE_CHANNEL) {
                channelsExpanded = !channelsExpanded;
                SearchAdapter.super.setItems(filterItems(allItems));
            }
        }
    };

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag is the row position set in bindView, used to fetch the item currently at
            // that position.
            Object tag = view.getTag();
            if (tag instanceof Integer) {
                int position = (Integer) tag;
                SearchItemInfo itemInfo = getItem(position);
                if(itemInfo != null){
                    ContactInfo contactInfo = itemInfo.getContactInfo();
                    if (contactInfo != null) {
                        // The adapter's context must be a BaseActivity here, or the cast fails.
                        FriendDetailInfoActivity.start((BaseActivity) context,contactInfo);
                    } else {
                    	// With no saved contact, the row is a phone entry. The isInvite flag that
                    	// chose the button label also chooses the action here.
                    	PhoneInfo phoneInfo = itemInfo.getPhoneInfo();
                    	boolean isNeedToInvite = phoneInfo.isInvite();
                    	if (isNeedToInvite) {
                            // With no listener registered, tapping Invite does nothing.
                            if (inviteListener != null) {
                            	inviteListener.onInviteContact(phoneInfo.getCountryCode(), phoneInfo.getContact());
                            }
						}else {
							// Non-invite phone entries open the stranger contact screen, passing 0
							// as the extra argument.
							StrangeContactInfoActivity.startByPhoneInfo((BaseActivity) context,phoneInfo,0);
						}
                    }
                }
            }
        }
    };

    /**
     * Registers the receiver for invite taps. It is called with the phone entry's country code and
     * contact value.
     */
    public void setOnContactInviteListener(ContactListAdapter.TagChangeListener listener) {
    	inviteListener = listener;
    }
}
