/*
 * Binds group member rows with a round avatar and a display name, both looked up from the member's
 * user id through DisplayUtils rather than read from other member fields.
 */
package com.raldetia.mosantim.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.greenDao.GroupMember;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.utils.DisplayUtils;

import java.util.List;

public class GroupMasterAdapter extends GenericListAdapter<GroupMember>{


    public GroupMasterAdapter(Context context, List<GroupMember> items) {
        super(context, items);
    }

    @Override
    public View bindView(int i, View view, GenericListAdapter<GroupMember>.ViewHolder holder) {
        ImageView headView = (ImageView) holder.findView(R.id.menberHeader);
        TextView name = (TextView) holder.findView(R.id.menberName);
        GroupMember groupMember = getItem(i);
        String avatar = DisplayUtils.getAvatarById(groupMember.getUserId());
        String name1 = DisplayUtils.getUserDisplayName(groupMember.getUserId());
        // R.mipmap.ic_header_default is passed as the fallback image for the avatar.
        ImageLoader.loadRoundedImage(context,avatar,R.mipmap.ic_header_default,43,headView);
        name.setText(name1);
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_group_change_master_layout;
    }
}
