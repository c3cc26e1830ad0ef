/*
 * Lists clean-cache entries (groups, channels or users), each with a check mark, avatar and name,
 * and keeps a separate checked list in step with each entry's own flag. Names and avatars are
 * looked up from the local database on an IO pool the first time an entry is bound, then served
 * from an in-memory map keyed by clean id. Because rows are recycled, each pending lookup is tied
 * to its views by a tag holding the result object. That result is applied only if the views still
 * carry that same object.
 */
package com.raldetia.mosantim.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldetia.json.BackgroundTask;
import com.raldetia.json.TaskRunner;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.CleanCache;
import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.local.utils.ChannelInfoDaoUtils;
import com.raldetia.mosantim.local.utils.ContactInfoDaoUtils;
import com.raldetia.mosantim.local.utils.GroupInfoDaoUtils;
import com.raldetia.mosantim.local.utils.UserInfoDaoUtils;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CleanCacheAdapter extends BaseAdapter {

    private Context context;

    /**
     * Deduplicated entries in display order, replaced as a whole by setCleanCaches.
     */
    private List<CleanCache> cleanCaches = new ArrayList<>();

    /**
     * Checked entries, kept in step with the entries' checked flags by updateCheckedList,
     * toggleChecked and setAllChecked.
     */
    private List<CleanCache> checkedCaches = new ArrayList<>();

    /**
     * Profiles keyed by clean id; synchronized because the IO pool task writes to it while getView
     * reads it.
     */
    private Map<String, CachedProfile> nameCache = Collections.synchronizedMap(new HashMap<String, CachedProfile>());

    public CleanCacheAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return cleanCaches.size();
    }

    @Override
    public Object getItem(int i) {
        return cleanCaches.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CleanCacheViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_clean_cache, null);
            holder = new CleanCacheViewHolder();
            holder.checkView = (ImageView) view.findViewById(R.id.iv_check);
            holder.avatarView = (ImageView) view.findViewById(R.id.iv_head);
            holder.nameView = (TextView) view.findViewById(R.id.tv_name);
            holder.divider = view.findViewById(R.id.divider);
            view.setTag(holder);
        } else {
            holder = (CleanCacheViewHolder) view.getTag();
        }

        // The last row hides its divider but keeps its space (INVISIBLE, not GONE).
        if (i == getCount() - 1) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        CleanCache cache = cleanCaches.get(i);
        holder.checkView.setImageResource(cache.isChecked() ? R.mipmap.ic_contact_check : R.mipmap.ic_contact_uncheck);
        // A cached profile is drawn at once. Clearing the async tags makes any lookup still
        // running for an earlier binding of these recycled views drop its result.
        if (nameCache.get(cache.getCleanId()) != null) {
            CachedProfile profile = nameCache.get(cache.getCleanId());
            holder.nameView.setTag(R.id.session_async_tag, null);
            holder.avatarView.setTag(R.id.session_async_tag, null);
            holder.nameView.setText(profile.name);
            // The default avatar follows the entry kind: group, then channel, otherwise a person.
            int defaultAvatar = cache.isGroup() ? R.mipmap.ic_group_default : cache.isChannel() ? R.mipmap.ic_channel_default_big: R.mipmap.ic_header_default;
            ImageLoader.loadRoundedImage(context, profile.avatarUrl, defaultAvatar, 42, holder.avatarView);
        } else {
            loadAvatar(cache, holder.nameView, holder.avatarView);
        }
        return view;
    }

    public void setCleanCaches(List<? extends CleanCache> cleanCaches) {
        this.cleanCaches.clear();
        // Example: entries with ids a, b, a keep the first a and b. The checked list is then
        // rebuilt from their flags before the views refresh.
        List<CleanCache> filterCaches = filterDuplicates(cleanCaches);
        this.cleanCaches.addAll(filterCaches);
        updateCheckedList(this.cleanCaches);
        notifyDataSetChanged();
    }

    private void loadAvatar(final CleanCache cache, final TextView nameView, final ImageView avatarView) {
        // A fresh object per binding serves as this request's token and later becomes the cached
        // profile itself.
        final CachedProfile tempProfile = new CachedProfile();
        nameView.setTag(R.id.session_async_tag, tempProfile);
        avatarView.setTag(R.id.session_async_tag, tempProfile);
        BackgroundTask task = new BackgroundTask() {
            @Override
            public void onCallback(Object result) {
                // Compared by identity: if the row was rebound meanwhile, its tag is another
                // object or null and this stale result is ignored.
                applyProfile((CachedProfile) result);
            }

            @Override
            public Object onExecute() {
                return queryProfile();
            }

            public void applyProfile(CachedProfile result) {
                if (nameView.getTag(R.id.session_async_tag) != null && nameView.getTag(R.id.session_async_tag) == result) {
                    nameView.setText(result.name);
                }
                if (avatarView.getTag(R.id.session_async_tag) != null && avatarView.getTag(R.id.session_async_tag) == result) {
                    int defaultAvatar = cache.isGroup() ? R.mipmap.ic_group_default : cache.isChannel() ? R.mipmap.ic_channel_default_big: R.mipmap.ic_header_default;
                    ImageLoader.loadRoundedImage(context, result.avatarUrl, defaultAvatar, 42, avatarView);
                }
            }

            // Lookup order: the group table for groups, the channel table for channels, otherwise
            // the contact table and, failing that, the user table.
            public CachedProfile queryProfile() {
                CachedProfile profile = tempProfile;
                String name = null;
                String avatarUrl = null;
                String cleanId = cache.getCleanId();
                if (cache.isGroup()) {
                    GroupInfo info = GroupInfoDaoUtils.getInstance().queryGroupByGroupId(cleanId);
                    if (info != null) {
                        avatarUrl = info.getGroupThumbAvatar();
                        name = DisplayUtils.getGroupDisplayName(info);
                    }
                } else if(cache.isChannel()){
                    ChannelInfo channelInfo = ChannelInfoDaoUtils.getInstance().queryChannelByChannelId(cleanId);
                    if(channelInfo != null){
                        avatarUrl = channelInfo.getChannelThumbAvatar();
                        name= channelInfo.getName();
                    }
                }else {
                    ContactInfo info = ContactInfoDaoUtils.getInstance().queryContactByUserId(cleanId);
                    if (info != null) {
                        avatarUrl = info.getAvatar();
                        name = DisplayUtils.getContactDisplayName(info);
                    } else {
                        UserInfo userInfo = UserInfoDaoUtils.getInstance().queryUserInfoById(cleanId);
                        if (userInfo != null) {
                            avatarUrl = userInfo.getThumbAvatar();
                            name = DisplayUtils.getUserNickOrMid(userInfo);
                        }
                    }
                }
                // The profile is cached even when no record was found, so later binds reuse its
                // null name and avatar instead of querying again.
                profile.name = name;
                profile.avatarUrl = avatarUrl;
                nameCache.put(cache.getCleanId(), profile);
                return profile;
            }
        };
        // onExecute runs queryProfile as a task on the IO pool, and its result is handed to
        // onCallback.
        TaskRunner.executeOnIoPool(task);
    }

    /**
     * Name and avatar URL of one entry; each instance is also the identity token matched against
     * view tags.
     */
    public class CachedProfile {

        String name;

        String avatarUrl;
    }

    /**
     * 过滤重复缓存
     */
    private List<CleanCache> filterDuplicates(List<? extends CleanCache> cleanCaches) {
        if (cleanCaches == null) {
            return null;
        }
        // Keeps the first entry for each clean id and skips later ones with the same id.
        List<String> duplicateIds = new ArrayList<>();
        List<CleanCache> filterCaches = new ArrayList<>();
        for (CleanCache cache : cleanCaches) {
            String cleanId = cache.getCleanId();
            if (!duplicateIds.contains(cleanId)) {
                filterCaches.add(cache);
                duplicateIds.add(cleanId);
            }
        }
        return filterCaches;
    }

    /**
     * Rebuilds the checked list from the entries' flags; a null or empty list leaves it empty.
     */
    public void updateCheckedList(List<CleanCache> cleanCaches) {
        checkedCaches.clear();
        if (cleanCaches == null || cleanCaches.isEmpty()) {
            return;
        }
        for (CleanCache cache : cleanCaches) {
            if (cache.isChecked() && !checkedCaches.contains(cache)) {
                checkedCaches.add(cache);
            }
        }
    }

    /**
     * Flips the entry's flag and mirrors it in the checked list. Views are not refreshed here, so
     * the check icon changes on the next refresh.
     */
    public void toggleChecked(int position) {
        CleanCache cache = cleanCaches.get(position);
        cache.setChecked(!cache.isChecked());
        if (cache.isChecked()) {
            if (!checkedCaches.contains(cache)) {
                checkedCaches.add(cache);
            }
        } else {
            checkedCaches.remove(cache);
        }
    }

    /**
     * Sets every entry's flag and makes the checked list hold all entries or none; an empty list
     * returns early without touching it. Views are not refreshed here.
     */
    public void setAllChecked(boolean isChecked) {
        if (cleanCaches == null || cleanCaches.isEmpty()) {
            return;
        }
        for (CleanCache cache : cleanCaches) {
            cache.setChecked(isChecked);
        }
        checkedCaches.clear();
        if (isChecked) {
            checkedCaches.addAll(cleanCaches);
        }
    }

    /**
     * Returns the live list, so later toggles change what the caller holds.
     */
    public List<CleanCache> getCheckedCaches() {
        return checkedCaches;
    }

    private static class CleanCacheViewHolder {

        ImageView checkView;

        ImageView avatarView;

        TextView nameView;

        View divider;
    }
}
