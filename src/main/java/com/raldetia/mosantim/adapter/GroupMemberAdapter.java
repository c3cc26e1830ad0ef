/*
 * Fills a group member grid whose items are either GroupMember objects or non-member entries for
 * the invite and "more" cells. Member names are computed on the IO pool through TaskRunner and
 * truncated by width. The results go into an LRU cache keyed by user id, so later binds can show a
 * cached name at once, before the background result lands. Each name view carries its member's
 * user id as a tag, and a late result is applied only if that tag still matches. The master tag
 * and the shorter name budget for the master apply only when the adapter is not read-only.
 */
package com.raldetia.mosantim.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldetia.json.BackgroundTask;
import com.raldetia.json.TaskRunner;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.bean.greenDao.GroupMember;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.GroupUtils;

import java.util.List;

/**
 * Items are typed Object so member entries and the non-member cells can share one list.
 */
public class GroupMemberAdapter extends GenericListAdapter<Object> {

    /**
     * Set through setOnGroupMemberRemoveClickListener and called with the member that the remove
     * click handler resolves.
     */
    private OnGroupMemberRemoveListener listener;

    public interface OnGroupMemberRemoveListener {

        void onRemove(GroupMember groupMember);
    }

    private GroupInfo groupInfo;

    /**
     * When true, the group master gets neither the master tag nor the shorter name width.
     */
    private boolean readOnly;

    public GroupMemberAdapter(Context context, List<Object> items, GroupInfo groupInfo, boolean readOnly) {
        super(context, items);
        this.groupInfo = groupInfo;
        this.readOnly = readOnly;
    }

    public void setGroupInfo(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_group_menber_layout;
    }

    /**
     * Holds up to 500 entries, keyed by user id. Values are names that are already truncated.
     */
    private LruCache<String, String> nameCache = new LruCache<>(500);

    @Override
    public View bindView(int position, View convertView, GenericListAdapter<Object>.ViewHolder holder) {
        Object item = getItem(position);
        ImageView menberHeader = (ImageView) holder.findView(R.id.menberHeader);
        View menberDelete = holder.findView(R.id.menberDelete);
        TextView tv_master_tag = (TextView) holder.findView(R.id.tv_master_tag);
        TextView duty = (TextView) holder.findView(R.id.menberName);

        if (item instanceof GroupMember) {
            GroupMember groupMember = (GroupMember) item;

            String avatar = DisplayUtils.getAvatarUrl(groupMember.getUser());
            ImageLoader.loadRoundedImage(this.context, avatar, R.mipmap.ic_header_default, 43, menberHeader);

            menberDelete.setVisibility(View.GONE);

            if (!readOnly && GroupUtils.isGroupMaster(groupInfo, groupMember)) {
                tv_master_tag.setVisibility(View.VISIBLE);
            } else {
                tv_master_tag.setVisibility(View.GONE);
            }

            menberHeader.setClickable(false);
            // A cached name is shown right away. loadName still runs so the name is recomputed and
            // refreshed.
            String memberName = nameCache.get(groupMember.getUserId());
            if (!TextUtils.isEmpty(memberName)) {
                setNameText(duty, memberName, groupMember, groupInfo);
            }
            loadName(duty, groupMember, groupInfo);
        } else {
            // Clearing the tag makes any pending name result for the member this recycled view
            // showed before discard itself.
            duty.setTag(R.id.member_list_name_tag, null);
            tv_master_tag.setVisibility(View.GONE);
            // For non-member entries the position picks the cell: position 0 is the invite cell,
            // and any other position is the "more" cell.
            if (position == 0) {
                menberHeader.setImageResource(R.mipmap.ic_add_member);
                menberDelete.setVisibility(View.INVISIBLE);
                duty.setText(R.string.text_invite);
            } else {
                menberHeader.setImageResource(R.mipmap.ic_more_member);
                menberDelete.setVisibility(View.INVISIBLE);
                duty.setText(R.string.text_plaform_more);
            }
        }
        return convertView;
    }

    private void setNameText(TextView duty, String groupName, GroupMember groupMember, GroupInfo groupInfo) {
        duty.setVisibility(View.VISIBLE);
        duty.setText(groupName);
    }

    private void loadName(final TextView duty, final GroupMember groupMember, final GroupInfo groupInfo) {
        // The tag is set before the task is queued, so applyName compares against the most recent
        // bind of this view.
        duty.setTag(R.id.member_list_name_tag, groupMember.getUserId());
        TaskRunner.executeOnIoPool(new BackgroundTask() {

            @Override
            public Object onExecute() {
                return computeName();
            }

            @Override
            public void onCallback(Object result) {
                applyName((String) result);
            }

            public void applyName(String name) {
                Object tagValue = duty.getTag(R.id.member_list_name_tag);
                // If the view was rebound to another member or to a non-member cell in the
                // meantime, the result is dropped.
                if (tagValue != null && tagValue.equals(groupMember.getUserId())) {
                    setNameText(duty, name, groupMember, groupInfo);
                }
            }

            public String computeName() {
                String name = DisplayUtils.getGroupMemberDisplayName(groupMember);
                // The master's name is truncated with a width of 4, and other members' names with
                // a width of 6.
                if (!readOnly && GroupUtils.isGroupMaster(groupInfo, groupMember)) {
                    name = DisplayUtils.truncateByWidth(name, 4, true);
                } else {
                    name = DisplayUtils.truncateByWidth(name, 6, true);
                }
                // This runs on the IO pool and fills the cache that bindView reads on later binds.
                nameCache.put(groupMember.getUserId(), name);
                return name;
            }
        });
    }

    private View.OnClickListener removeClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Expects the clicked view's tag to hold the adapter position as an Integer.
            int position = (Integer) v.getTag();
            GroupMember groupMember = (GroupMember) getItem(position);
            if (listener != null) {
                listener.onRemove(groupMember);
            }
        }
    };

    /**
     * Updates in place every stored member with the same user id, redrawing after each match.
     * Non-member entries are skipped.
     */
    public void updateMember(GroupMember member) {
        for (Object obj : items) {
            if (obj instanceof GroupMember) {
                GroupMember groupMember = (GroupMember) obj;
                if (member.getUserId().equals(groupMember.getUserId())) {
                    groupMember.update(member);
                    notifyDataSetChanged();
                }
            }
        }
    }

    public void setOnGroupMemberRemoveClickListener(OnGroupMemberRemoveListener listener) {
        this.listener = listener;
    }

}
