/*
 * Binds a list of UserInfo rows into the member row layout. It hides the divider above the first
 * row and loads a rounded avatar, or the default header image when the avatar url is empty. The
 * member's display name comes from an LRU cache keyed by user id. On a cache miss, loadMemberName
 * resolves the name on the IO pool and stores it in the cache. It writes the name back only if the
 * TextView's tag still holds the same user id, so a recycled row is not overwritten by another
 * user's late result.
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
import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.widget.refreshview.CommonAdapter;
import com.raldetia.mosantim.widget.refreshview.RecyclerViewHolder;

import java.util.List;

public class AitChannelMemberListAdapter extends CommonAdapter<UserInfo> {

    /**
     * Maps up to 1000 user ids to display names for this adapter. It is filled by the background
     * task in loadName and read on every bind.
     */
    private LruCache<String, String> nameCache = new LruCache<>(1000);
    private Context context;

    @Override
    public void convert(RecyclerViewHolder viewHolder, UserInfo object, int position) {
        bindView(viewHolder, object, position);
    }

    public AitChannelMemberListAdapter(Context context, List<UserInfo> data){
        super(data);
        this.context = context;
    }

    public void bindView(RecyclerViewHolder viewHolder, final UserInfo userInfo, int index) {
        View divider = viewHolder.getView(R.id.divider);
        ImageView headView = viewHolder.getView(R.id.memberHeader);
        TextView memberName = viewHolder.getView(R.id.memberName);

        // The first row has no divider; every later row shows one.
        if (index == 0){
            divider.setVisibility(View.GONE);
        }else {
            divider.setVisibility(View.VISIBLE);
        }

        String imageUrl = DisplayUtils.getAvatarUrl(userInfo);
        if (!TextUtils.isEmpty(imageUrl)){
            ImageLoader.loadRoundedImage(context, imageUrl, R.mipmap.ic_header_default, 40, headView);
        }else {
            headView.setImageResource(R.mipmap.ic_header_default);
        }

        // A non-empty cached name is shown at once; a missing or empty entry falls through to the
        // background load. The tag is set in both branches, so a load still pending for a
        // different user sees a different id and leaves this view alone.
        String cacheMemberName = nameCache.get(userInfo.getUserId());
        if (!TextUtils.isEmpty(cacheMemberName)){
            memberName.setTag(R.id.member_list_name_tag, userInfo.getUserId());
            memberName.setText(cacheMemberName);
        }else {
            loadMemberName(memberName, userInfo);
        }
    }

    private void loadMemberName(final TextView nameView, final UserInfo userInfo){

        // The view is tagged before the task starts, because the callback compares this tag with
        // the user id it loaded for.
        nameView.setTag(R.id.member_list_name_tag,userInfo.getUserId());

        TaskRunner.executeOnIoPool(new BackgroundTask(){

            @Override
            public void onCallback(Object memberName){

                applyName((String) memberName);
            }

            @Override
            public Object onExecute(){
                return loadName();
            }

            public void applyName(String memberName){

                Object object = nameView.getTag(R.id.member_list_name_tag);
                // Example: a row is bound to user A and starts a load, then is recycled for user B
                // before it finishes. A's callback finds tag B and drops its name.
                if (object != null && object.equals(userInfo.getUserId())){
                    nameView.setText(memberName);
                }
            }

            public String loadName(){

                String memberName = DisplayUtils.getUserDisplayName(userInfo.getUserId(), userInfo);
                // The cache is filled even when the callback's write is skipped, so the next bind
                // for this user is a cache hit.
                nameCache.put(userInfo.getUserId(),memberName);
                return memberName;
            }
        });
    }

    /**
     * Every row uses the same view type, so the single layout below serves all positions.
     */
    @Override
    public int getItemViewType(int position){
        return 0;
    }

    @Override
    public int getLayoutResourceByType(int viewType){
        return R.layout.item_ait_channel_member_layout;
    }
}
