/*
 * Lists contacts, each with a display name and a round avatar whose URL is derived from the
 * contact's user id.
 */
package com.raldetia.mosantim.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.utils.DisplayUtils;

import java.util.List;

public class RemoveBlackContactAdapter extends GenericListAdapter<ContactInfo> {

    public RemoveBlackContactAdapter(Context context, List<ContactInfo> items) {
        super(context, items);
    }

    @Override
    public void setItems(List<ContactInfo> items) {
        // Keeps the caller's list itself rather than a copy, then redraws; later changes to that
        // list appear on the next refresh.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_remove_black_contact_choose;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        ContactInfo info = getItem(position);
        ImageView headView = (ImageView) holder.findView(R.id.headView);
        TextView contactName = (TextView) holder.findView(R.id.contactName);
        contactName.setText(DisplayUtils.getContactDisplayName(info));
        // The avatar is looked up from the user id rather than read from the contact record.
        String thumbUrl = DisplayUtils.getAvatarById(info.getUserId());
        ImageLoader.loadRoundedImage(context, thumbUrl, R.mipmap.ic_header_default, 40, headView);
        return convertView;
    }
}
