/*
 * Shows a plain grid of group members, each with an avatar, a display name and a visible delete
 * control, and never the master tag. Avatar and name are looked up by user id through
 * DisplayUtils. The avatar is loaded with Glide using a rounded corner transform. removeMember
 * drops the member with a given id through the base adapter's removeItem.
 */
package com.raldetia.mosantim.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.greenDao.GroupMember;
import com.raldetia.mosantim.extra.RoundedCornerTransform;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.utils.DisplayUtils;

import java.util.List;

public class GroupMemberSimpleAdapter extends GenericListAdapter<GroupMember> {

    public GroupMemberSimpleAdapter(Context context, List<GroupMember> items) {
        super(context, items);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_group_menber_layout;
    }

    @Override
    public View bindView(int position, View convertView, GenericListAdapter<GroupMember>.ViewHolder holder) {
        GroupMember item = getItem(position);
        ImageView menberHeader = (ImageView) holder.findView(R.id.menberHeader);
        View menberDelete = holder.findView(R.id.menberDelete);
        TextView tv_master_tag = (TextView) holder.findView(R.id.tv_master_tag);
        TextView duty = (TextView) holder.findView(R.id.menberName);

        tv_master_tag.setVisibility(View.GONE);

        String avatar = DisplayUtils.getAvatarById(item.getUserId());
        String userDisplayName = DisplayUtils.getUserDisplayName(item.getUserId());
        // When the context is no longer alive, the row is returned after only hiding the master
        // tag, so Glide is never called with it. The avatar, name and delete state from the view's
        // previous use stay in place.
        if (!ImageLoader.isContextAlive(context)) {
            return convertView;
        }
        Glide.with(context)
                .load(avatar)
                .asBitmap()
                .placeholder(R.mipmap.ic_header_default)
                .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new RoundedCornerTransform(context, 43)})
                .into(menberHeader);
        duty.setVisibility(View.VISIBLE);
        duty.setText(userDisplayName);
        menberDelete.setVisibility(View.VISIBLE);
        // The delete view carries its position so a click handler can look up the member.
        menberDelete.setTag(position);

        return convertView;
    }

    public void removeMember(String userId) {
        // An empty or null id removes nothing.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        GroupMember matchedItem = null;
        // The loop visits every item, so if ids repeat, the last match is the one removed.
        for (GroupMember groupMember : items) {
            if (userId.equals(groupMember.getUserId())) {
                matchedItem = groupMember;
            }
        }
        if (matchedItem != null) {
            removeItem(matchedItem);
        }
    }
}
