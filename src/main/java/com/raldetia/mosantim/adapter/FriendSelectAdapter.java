package com.raldetia.mosantim.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录校验时选择好友的网格：头像、名称和选中标记，最多选 maxSelect 个。
 */
public class FriendSelectAdapter extends GenericListAdapter<UserInfo> {

    private final List<UserInfo> selectedItems = new ArrayList<>();
    private int maxSelect;

    public FriendSelectAdapter(Context context, List<UserInfo> items) {
        super(context, items);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_friend_select;
    }

    @Override
    public View bindView(int position, View itemView, ViewHolder viewHolder) {
        UserInfo user = getItem(position);
        ImageView headView = viewHolder.findView(R.id.headView);
        TextView nameView = viewHolder.findView(R.id.contactName);
        ImageView check = viewHolder.findView(R.id.iv_check);
        ImageLoader.loadRoundedImage(context, user.getThumbAvatar(), R.mipmap.ic_header_default, 43, headView);
        nameView.setText(DisplayUtils.getUserNickOrMid(user));
        if (selectedItems.contains(user)) {
            check.setImageResource(R.mipmap.folder_list_selected);
        } else {
            check.setImageDrawable(null);
        }
        return itemView;
    }

    /**
     * A new list drops the earlier selection.
     */
    public void setData(List<UserInfo> items) {
        selectedItems.clear();
        setItems(items);
    }

    public void setMaxSelect(int maxSelect) {
        this.maxSelect = maxSelect;
    }

    /**
     * Unselects a selected friend; selects another one only while fewer than maxSelect are chosen.
     */
    public void toggleSelect(int position) {
        UserInfo user = getItem(position);
        if (user == null) {
            return;
        }
        if (selectedItems.contains(user)) {
            selectedItems.remove(user);
        } else if (selectedItems.size() < maxSelect) {
            selectedItems.add(user);
        }
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return selectedItems.size();
    }

    public List<UserInfo> getSelectedItems() {
        return selectedItems;
    }
}
