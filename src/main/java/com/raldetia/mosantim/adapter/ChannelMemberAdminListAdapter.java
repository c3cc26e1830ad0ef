/*
 * Lists channel members in a RecyclerView with one row layout, and inserts added members at a
 * position chosen by their role. Each bind loads the avatar and shows any cached display name at
 * once. It then recomputes the name on the IO pool and writes it back only if the row still shows
 * the same user. When showManage is on, rows show a role tag and a manage button whose visibility
 * comes from ChannelUtils.isRoleHigher against the channel given to setChannelInfo. A click on
 * that button goes to the registered OnMemberManageClickListener.
 */
package com.raldetia.mosantim.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldetia.json.BackgroundTask;
import com.raldetia.json.TaskRunner;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.api.bean.ChannelMemberInfo;
import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.ChannelUtils;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.widget.refreshview.CommonAdapter;
import com.raldetia.mosantim.widget.refreshview.RecyclerViewHolder;

import java.util.List;

public class ChannelMemberAdminListAdapter extends CommonAdapter<ChannelMemberInfo> {

    private Context context;
    /**
     * -1 means no row gets the pressed background; bindMember highlights only the row whose
     * position equals this value.
     */
    private int pressedPosition = -1;
    /**
     * Raw screen coordinates of the last touch on any row's background view, written by
     * touchListener.
     */
    private int touchRawX, touchRawY;
    private boolean showManage = true;
    /**
     * Holds null until setChannelInfo is called; bindMember passes it to isRoleHigher to decide
     * whether the manage button shows.
     */
    private ChannelInfo channelInfo;
    /**
     * Display names keyed by user id, filled by the background name lookup; holds up to 1000
     * entries and drops the least recently used first.
     */
    private LruCache<String, String> nameCache = new LruCache<>(1000);

    private OnMemberManageClickListener memberManageListener;

    public interface OnMemberManageClickListener {
        void onMemberManageClick(View view, ChannelMemberInfo channelMemberInfo);
    }

    public ChannelMemberAdminListAdapter(Context context, List<ChannelMemberInfo> channelMemberInfos) {
        super(channelMemberInfos);
        this.context = context;
    }

    /**
     * @param showManage 是否显示角色标签和管理按钮
     */
    public ChannelMemberAdminListAdapter(Context context, List<ChannelMemberInfo> channelMemberInfos, boolean showManage) {
        super(channelMemberInfos);
        this.context = context;
        this.showManage = showManage;
    }

    public void setChannelInfo(ChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
    }

    public void setShowManage(boolean showManage) {
        this.showManage = showManage;
    }

    /**
     * Scans the whole list and removes the last entry whose user id matches; with no match or null
     * data the list is left as it is.
     */
    public void removeMemberById(String userId){
        if (data != null){
            ChannelMemberInfo memberInfo = null;
            for (ChannelMemberInfo info : data) {
                if (TextUtils.equals(info.getUserId(), userId)) {
                    memberInfo = info;
                }
            }
            if (memberInfo != null){
                removeItem(memberInfo);
            }

        }
    }

    /**
     * Nothing happens when the list is null, empty or holds a single entry, or when the argument
     * is null.
     */
    public void addMember(ChannelMemberInfo channelMemberInfo) {
        if (data == null || data.isEmpty() || channelMemberInfo == null) {
            return;
        }
        if (data.size() == 1) {
            return;
        }

        // Removing any existing entry with the same user id first means a role change moves the
        // member rather than duplicating it.
        removeMemberById(channelMemberInfo.getUserId());

        int pos = 0;

        // For an admin the loop always stops at index 0: a master there puts the new admin at 1,
        // anything else puts it at 0. Example: [master, normal] gives pos 1.
        if (ChannelUtils.isAdmin(channelMemberInfo)){
            for (int i = 0; i < data.size(); i++) {
                ChannelMemberInfo member = data.get(i);
                if (ChannelUtils.isMaster(member)){
                    pos = i+1;
                    break;
                }
                if (!ChannelUtils.isMaster(member)){
                    pos = i;
                    break;
                }
            }
        }else {
            // For other members pos ends just after the last non-normal member before the first
            // normal one. Example: [master, admin, normal] sets pos to 1, then 2, breaks at index
            // 2, and the member goes in at 2.
            for (int i = 0; i < data.size(); i++) {
                ChannelMemberInfo member = data.get(i);
                if (!ChannelUtils.isNormalMember(member)){
                    pos = i + 1;
                }
                if (ChannelUtils.isNormalMember(member)){
                    break;
                }
            }
        }
        data.add(pos, channelMemberInfo);
        // A full refresh, since the removal and the insertion can each shift many rows.
        notifyDataSetChanged();
    }

    public boolean containsMember(String memberId){
        if (data != null){
            for (ChannelMemberInfo info : data) {
                if (TextUtils.equals(info.getUserId(), memberId)){
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getLayoutResourceByType(int type) {
        return R.layout.item_channel_member_layout;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever a member is added or removed.
        return position;
    }

    @Override
    public void convert(RecyclerViewHolder holder, ChannelMemberInfo item, int position) {
        bindMember(holder, item, position);
    }


    public void bindMember(RecyclerViewHolder holder, final ChannelMemberInfo member, int position) {
        ImageView mHeader = (ImageView) holder.getView(R.id.memberHeader);
        TextView mName = (TextView) holder.getView(R.id.memberName);
        View bgView = holder.getView(R.id.backgroupView);
        TextView role_tag = holder.getView(R.id.role_tag);
        ImageView ivMoreAdmin = holder.getView(R.id.iv_member_manage);
        View divider = holder.getView(R.id.divider);
        // The first row hides its divider so the list does not start with a separator line.
        if (position == 0) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }

        // Falls back to the default header when there is no user info or the thumbnail URL is
        // empty.
        if (member.getUserInfo() != null) {
            if (!TextUtils.isEmpty(member.getUserInfo().getThumbAvatar())) {
                ImageLoader.loadRoundedImage(context, member.getUserInfo().getThumbAvatar(), R.mipmap.ic_header_default, 40, mHeader);
            } else {
                mHeader.setImageResource(R.mipmap.ic_header_default);
            }
        } else {
            mHeader.setImageResource(R.mipmap.ic_header_default);
        }


        // A cached name is shown at once so a rebound row is not left waiting for loadMemberName;
        // on a cache miss the view keeps its current text until the lookup returns.
        String name = nameCache.get(member.getUserId());
        if (!TextUtils.isEmpty(name)) {
            setNameText(mName, name);
        }

        loadMemberName(mName, member);

        if (showManage){
            // Master is tested before admin, so a member that passes both checks gets the master
            // tag.
            if (ChannelUtils.isMaster(member)) {
                role_tag.setText(context.getString(R.string.text_channel_master));
                role_tag.setBackground(ContextCompat.getDrawable(context, R.drawable.channel_master_bg));
                role_tag.setVisibility(View.VISIBLE);
            } else if (ChannelUtils.isAdmin(member)) {
                role_tag.setText(context.getString(R.string.text_channel_manager));
                role_tag.setBackground(ContextCompat.getDrawable(context, R.drawable.channel_manager_bg));
                role_tag.setVisibility(View.VISIBLE);
            } else {
                role_tag.setVisibility(View.GONE);
            }

            if (ChannelUtils.isRoleHigher(channelInfo, member)){
                ivMoreAdmin.setVisibility(View.VISIBLE);
            }else {
                // INVISIBLE keeps the button's space in the layout, unlike GONE.
                ivMoreAdmin.setVisibility(View.INVISIBLE);
            }
        }else {
            role_tag.setVisibility(View.GONE);
            ivMoreAdmin.setVisibility(View.INVISIBLE);
        }
        // Replaced on every bind so the click always reports the member now bound to this recycled
        // view.
        ivMoreAdmin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (memberManageListener != null){
                    memberManageListener.onMemberManageClick(v, member);
                }
            }
        });

        if ((pressedPosition >= 0) && (pressedPosition == position)) {
            bgView.setBackgroundColor(AppContextUtils.getColor(R.color.session_item_press_bg));
        } else {
            bgView.setBackgroundColor(Color.WHITE);
        }
        bgView.setOnTouchListener(touchListener);
    }

    private void setNameText(TextView mName, String name) {
        mName.setText(name);
    }

    private void loadMemberName(final TextView mName, final ChannelMemberInfo member) {
        // The tag records which user this view is waiting for; applyName compares it with the
        // member id before writing, so a late result for a recycled row is dropped.
        mName.setTag(R.id.member_list_name_tag, member.getUserId());
        TaskRunner.executeOnIoPool(new BackgroundTask() {
            @Override
            public void onCallback(Object data) {
                applyName((String) data);
            }

            @Override
            public Object onExecute() {
                return computeName();
            }

            public void applyName(String name) {
                Object tag = mName.getTag(R.id.member_list_name_tag);
                if ((tag != null) && tag.equals(member.getUserId())) {
                    mName.setText(name);
                }
            }

            // Runs on the IO pool; the name is cached before it is returned so the next bind of
            // the same user can show it immediately.
            public String computeName() {
                String name = DisplayUtils.getChannelMemberDisplayName(member);
                nameCache.put(member.getUserId(), name);
                return name;
            }
        });
    }

    public boolean isDataEmpty() {
        return data == null || data.isEmpty();
    }

    /**
     * Merges the new data into the first entry with the same user id through update, then redraws
     * every row, even when no id matched.
     */
    public void updateMember(ChannelMemberInfo channelMemberInfo) {
        if (data == null || data.isEmpty() || channelMemberInfo == null) {
            return;
        }
        for (ChannelMemberInfo memberInfo : data) {
            if (TextUtils.equals(channelMemberInfo.getUserId(), memberInfo.getUserId())) {
                memberInfo.update(channelMemberInfo);
                break;
            }
        }
        notifyDataSetChanged();
    }


    public void setOnMemberManageClickListener(OnMemberManageClickListener memberManageClickListener) {
        this.memberManageListener = memberManageClickListener;
    }

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            touchRawX = (int) event.getRawX();
            touchRawY = (int) event.getRawY();
            // Returning false leaves the event unconsumed, so other handlers on the view still
            // receive it.
            return false;
        }
    };
}
