/*
 * Fills a member grid from a mixed list: each ContactInfo item becomes a member cell with avatar,
 * name and a remove icon, and any other object becomes an invite cell. Tapping the remove icon
 * reads the row position stored as the icon's tag and hands that member to the remove listener.
 * Tapping the invite cell's avatar calls the invite listener. Both listeners are checked for null
 * at click time, so they may be set after the grid is shown.
 */
package com.raldetia.mosantim.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.utils.DisplayUtils;

import java.util.List;

public class ChannelMemberGridAdapter extends GenericListAdapter<Object> {

    /**
     * Receives the member whose remove icon was tapped.
     */
    private OnChannelMemberRemoveClickListener removeListener;
    private OnChannelInviteMemberClickListener inviteListener;

    public ChannelMemberGridAdapter(Context context, List<Object> items) {
        super(context, items);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_group_choose_menber_grid;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        ImageView contactHeader = (ImageView) holder.findView(R.id.iv_contactHeader);
        ImageView visibleState = (ImageView) holder.findView(R.id.iv_visibleState);
        TextView tv_contactName = (TextView) holder.findView(R.id.tv_contactName);
        Object contactInfo = getItem(position);
        if (contactInfo instanceof ContactInfo) {
            ContactInfo info = (ContactInfo) contactInfo;
            tv_contactName.setText(DisplayUtils.getContactDisplayName(info));
            String thumbUrl = "";
            // The avatar comes from the linked user's thumbnail; a contact with no user or an
            // empty thumbnail gets the default header image.
            if(info.getUser() != null){
                thumbUrl = info.getUser().getThumbAvatar();
            }
            if (!TextUtils.isEmpty(thumbUrl)) {
                ImageLoader.loadRoundedImage(context, thumbUrl, R.mipmap.ic_header_default, 43, contactHeader);
            } else {
                contactHeader.setImageResource(R.mipmap.ic_header_default);
            }
            tv_contactName.setVisibility(View.VISIBLE);
            visibleState.setVisibility(View.VISIBLE);
            // Clears an invite handler left on a recycled cell that last showed the invite item.
            contactHeader.setOnClickListener(null);
            // Stores the position so the shared click handler can tell which member was tapped.
            visibleState.setTag(Integer.valueOf(position));
            visibleState.setOnClickListener(itemClickListener);
        } else {
            contactHeader.setImageResource(R.mipmap.ic_add_member);
            visibleState.setVisibility(View.GONE);
            tv_contactName.setText(R.string.text_invite);
            contactHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (inviteListener != null) {
                        inviteListener.onInviteClick();
                    }
                }
            });
        }
        return convertView;
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Integer position = (Integer) v.getTag();
            // The cast holds because the remove icon is visible only on contact cells, the only
            // ones that set this tag.
            ContactInfo info = (ContactInfo) getItem(position);
            if (removeListener != null) {
                removeListener.onRemove(info);
            }
        }
    };

    public void setOnChannelMenberRemoveClickListener(OnChannelMemberRemoveClickListener l) {
        removeListener = l;
    }

    public void setOnChannelInviteMemberClickListener(OnChannelInviteMemberClickListener l) {
        inviteListener = l;
    }

    public interface OnChannelMemberRemoveClickListener {
        void onRemove(ContactInfo contact);
    }

    public interface OnChannelInviteMemberClickListener {
        void onInviteClick();
    }
}
