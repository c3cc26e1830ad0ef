/*
 * Shows GroupInfo rows sorted by letter, with catalog headers and dividers, a selection highlight
 * and a hide-mode marker. replaceData first drops hidden groups from the incoming list unless hide
 * mode is on. bindGroupItem works out each row's header by comparing its pinyin initial with the
 * previous row's initial. Touch coordinates recorded by touchListener and the selected index are
 * kept for callers, and getPositionForSection maps a letter code to an adapter position.
 */
package com.raldetia.mosantim.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * description：群组列表适配器
 */

public class GroupListAdapter extends BaseRecycleViewAdapter<GroupInfo, BaseViewHolder> implements SectionIndexer {

    public GroupListAdapter(Context context, List<GroupInfo> data) {
        super(context, data);
    }

    @Override
    public void replaceData(List<GroupInfo> list) {
        // filterHiddenGroups changes the passed list itself before the base class stores it.
        super.replaceData(filterHiddenGroups(list));
    }

    public void refreshGroupById(String groupId) {
        // Refreshes only the first group whose id equals groupId, through updateItem.
        for (int i = 0; i < getDataCount(); i++) {
            GroupInfo groupInfo = getItem(i);
            if (groupInfo != null && groupInfo.getGroupId().equals(groupId)) {
                updateItem(groupInfo);
                break;
            }
        }
    }

    private List<GroupInfo> filterHiddenGroups(List<GroupInfo> groups) {
        // Hidden groups are removed only while hide mode is off. Example: [A, B(hidden)] becomes
        // [A] with hide mode off and stays [A, B] with it on. A null list is returned as null.
        if (!AndroidApplication.settingsManager.isHideMode()) {
            if (groups != null) {
                List<GroupInfo> hiddenGroups = new ArrayList<>();
                for (GroupInfo groupInfo : groups) {
                    if (groupInfo.isHideGroup()) {
                        hiddenGroups.add(groupInfo);
                    }
                }
                groups.removeAll(hiddenGroups);
            }
        }
        return groups;
    }

    /**
     * Raw screen coordinates of the last row touch, written by touchListener and read through
     * getTouchX and getTouchY.
     */
    private int touchX;
    private int touchY;

    /**
     * Holds a data index, the same index bindGroupItem gets from indexOfItem; -1 means nothing is
     * selected. No rows are refreshed.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void clearSelectedPosition() {
        this.selectedPosition = -1;
    }

    private int selectedPosition = -1;

    @Override
    protected void convert(BaseViewHolder viewHolder, GroupInfo data) {
        bindGroupItem(viewHolder, data);
    }

    protected void bindGroupItem(BaseViewHolder viewHolder, final GroupInfo groupInfo) {
        View itemView = viewHolder.getView(R.id.item_view);
        // Data index without the header offset. The selection check and the previous-row lookup
        // both use it.
        int position = indexOfItem(groupInfo);
        if (selectedPosition >= 0 && selectedPosition == position) {
            itemView.setBackgroundColor(AppContextUtils.getColor(R.color.session_item_press_bg));
        } else {
            itemView.setBackgroundResource(R.drawable.session_list_item_selector);
        }

        ImageView groupHeader = (ImageView) viewHolder.getView(R.id.groupHeader);
        TextView groupName = (TextView) viewHolder.getView(R.id.groupName);
        View hideModeTag = viewHolder.getView(R.id.hideModeTag);// 隐藏标记
        View divider = viewHolder.getView(R.id.divider);
        TextView catalog = (TextView) viewHolder.getView(R.id.tv_catalog);

        String name = DisplayUtils.getGroupDisplayName(groupInfo);
        groupName.setText(name);

        ImageLoader.loadRoundedImage(mContext, groupInfo.getGroupThumbAvatar(), R.mipmap.ic_group_default, 42, groupHeader);

        // 隐藏标记
        boolean isHidden = groupInfo.isHideGroup();
        // The hidden marker, grey name and hidden tag icon appear only when hide mode is on and
        // the group is hidden. Every other case restores the normal style, which matters for
        // reused views.
        if (AndroidApplication.settingsManager.isHideMode()) {
            if (isHidden) {
                hideModeTag.setVisibility(View.VISIBLE);
                groupName.setTextColor(AppContextUtils.getColor(R.color.text_hide_name));
                groupName.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_group_hidden_tag, 0, 0, 0);
            } else {
                hideModeTag.setVisibility(View.GONE);
                groupName.setTextColor(AppContextUtils.getColor(R.color.colorBlack));
                groupName.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_group_tag, 0, 0, 0);
            }
        } else {
            hideModeTag.setVisibility(View.GONE);
            groupName.setTextColor(AppContextUtils.getColor(R.color.colorBlack));
            groupName.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_group_tag, 0, 0, 0);
        }

        String pinyin = groupInfo.getGroupNamePinyin();
        // The catalog letter is the first pinyin character, upper-cased if StringUtils.isCharacter
        // accepts it, otherwise "#".
        String firstLetter = pinyin.substring(0, 1);
        if (StringUtils.isCharacter(firstLetter)) {
            firstLetter = firstLetter.toUpperCase();
        } else {
            firstLetter = "#";
        }

        if (position == 0) {
            catalog.setVisibility(View.VISIBLE);
            catalog.setText(firstLetter);
            divider.setVisibility(View.GONE);
        } else {
            // This stays empty when the previous group's pinyin is null or empty. An empty string
            // never matches a letter, so a header is shown in that case.
            String preFirstLetter = "";
            String preFirstPinyin = getItem(position - 1).getGroupNamePinyin();
            if (preFirstPinyin != null && preFirstPinyin.length() > 0) {
                preFirstLetter = preFirstPinyin.substring(0, 1);
                preFirstLetter = StringUtils.isCharacter(preFirstLetter) ? preFirstLetter.toUpperCase() : "#";
            }

            // A header replaces the divider when the letter differs from the previous row's
            // letter, ignoring case. Example: after "beijing" (B), "baoding" gets a divider and
            // "chengdu" gets a "C" header.
            if (firstLetter != null && !firstLetter.equals("") && !firstLetter.equalsIgnoreCase(preFirstLetter)) {
                catalog.setVisibility(View.VISIBLE);
                catalog.setText(firstLetter);
                divider.setVisibility(View.GONE);
            } else {
                catalog.setVisibility(View.GONE);
                divider.setVisibility(View.VISIBLE);
            }
        }

        viewHolder.itemView.setOnTouchListener(touchListener);
    }

    /**
     * Scans mData for the first group with this id and removes it. It does nothing when mData is
     * null or there is no match.
     */
    public void removeGroup(String groupId) {
        int index = -1;
        if (mData != null) {
            for (int i = 0; i < getDataCount(); i++) {
                if (mData.get(i).getGroupId().equals(groupId)) {
                    index = i;
                    break;
                }
            }
        }
        if (index > -1) {
            remove(index);
        }
    }

    /**
     * Returns false so the touch still reaches click handling.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            touchX = (int) event.getRawX();
            touchY = (int) event.getRawY();
            return false;
        }
    };

    public int getTouchX() {
        return touchX;
    }

    public int getTouchY() {
        return touchY;
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        if (getDataCount() == 0) {
            return -1;
        }
        for (int i = 0; i < getDataCount(); i++) {
            GroupInfo groupInfo = getItem(i);
            String pinyin = groupInfo.getGroupNamePinyin();
            char pinyinIndex = 0;
            if (pinyin != null && pinyin.length() > 0) {
                pinyinIndex = pinyin.substring(0, 1).toUpperCase().charAt(0);
            }

            if (!StringUtils.isCharacter("" + pinyinIndex)) {
                pinyinIndex = '#';
            }

            if (pinyinIndex == sectionIndex) {
                return i + getHeaderLayoutCount();
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.group_list_item_layout;
    }
}
