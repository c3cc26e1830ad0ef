/*
 * Binds UserInfo search results into the same member row layout and highlights the part of each
 * name that matches the search keyword. setKeyword only stores the keyword; rows read it when they
 * are next bound. Display names come from a per-adapter LRU cache keyed by user id. On a miss, the
 * name is resolved on the IO pool and applied only if the TextView's tag still names the same
 * user. Names applied by that background callback are set as plain text. A name is drawn
 * highlighted through highlightName only when it is bound from the cache.
 */
package com.raldetia.mosantim.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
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
import com.raldetia.mosantim.utils.StringUtils;
import com.raldetia.mosantim.utils.MatchRange;
import com.raldetia.mosantim.widget.refreshview.CommonAdapter;
import com.raldetia.mosantim.widget.refreshview.RecyclerViewHolder;

import java.util.List;

public class AitChannelMemberSearchAdapter extends CommonAdapter<UserInfo> {

    /**
     * Holds up to 1000 user-id-to-name entries for this adapter. It is written from the IO pool in
     * loadName and read on the main thread while binding.
     */
    private LruCache<String, String> nameCache = new LruCache<>(1000);
    /**
     * Read by highlightName at bind time, so every row uses whatever keyword was stored last.
     */
    private String keyword = "";
    private Context context;

    @Override
    public void convert(RecyclerViewHolder viewHolder, UserInfo object, int position) {
        bindView(viewHolder, object, position);
    }

    public AitChannelMemberSearchAdapter(Context context, List<UserInfo> data){
        super(data);
        this.context = context;
    }

    /**
     * Nothing is notified here; the caller has to refresh the list so bound rows redraw with the
     * new keyword.
     */
    public void setKeyword(String keyword){

        this.keyword = keyword;
    }

    public void bindView(RecyclerViewHolder viewHolder, final UserInfo userInfo, int index) {
        View divider = viewHolder.getView(R.id.divider);
        final ImageView headView = viewHolder.getView(R.id.memberHeader);
        TextView memberName = viewHolder.getView(R.id.memberName);

        if (index == 0){
            divider.setVisibility(View.GONE);
        }else {
            divider.setVisibility(View.VISIBLE);
        }

        // On a cache hit the view is tagged first, so any load still pending for another user sees
        // a different id and leaves this view alone.
        String cacheMemberName = nameCache.get(userInfo.getUserId());
        if (!TextUtils.isEmpty(cacheMemberName)){
            memberName.setTag(R.id.member_list_name_tag, userInfo.getUserId());
            highlightName(memberName, cacheMemberName);
        }else {
            loadMemberName(memberName, userInfo);
        }

        // The avatar is loaded after the name; an empty url shows the default header image
        // instead.
        String imageUrl = DisplayUtils.getAvatarUrl(userInfo);
        if (!TextUtils.isEmpty(imageUrl)){
            ImageLoader.loadRoundedImage(context, imageUrl, R.mipmap.ic_header_default, 40, headView);
        }else {
            headView.setImageResource(R.mipmap.ic_header_default);
        }
    }

    private void highlightName(TextView textView, String name){
        // A null result means no match. Otherwise indices 0 and 1 are taken as the start
        // (inclusive) and end (exclusive) of the span. For example, {0, 3} colours and bolds the
        // first three characters.
        int[] matchNameIndex = MatchRange.find(keyword, name);
        boolean matchName = !StringUtils.isEmpty(name) && matchNameIndex != null;

        // An empty name leaves the view's text and visibility as its previous binding left them.
        if(!TextUtils.isEmpty(name)) {
            if(matchName) {
                SpannableString spannableString = new SpannableString(name);
                // Both the colour span and the bold span cover the same range.
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorAccent)), matchNameIndex[0], matchNameIndex[1], Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), matchNameIndex[0], matchNameIndex[1], Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                textView.setText(spannableString);
            }else {
                textView.setText(name);
            }
            textView.setVisibility(View.VISIBLE);
        }
    }

    private void loadMemberName(final TextView nameView, final UserInfo userInfo){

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

                // The tag was set to the requested user id before the task started. A different
                // tag means the row was rebound meanwhile, and this result is dropped.
                Object object = nameView.getTag(R.id.member_list_name_tag);
                if (object != null && object.equals(userInfo.getUserId())){
                    nameView.setText(memberName);
                }
            }

            public String loadName(){

                String memberName = DisplayUtils.getUserDisplayName(userInfo.getUserId(), userInfo);
                // The cache is stored from the IO thread, so a later bind of this user takes the
                // highlighted path.
                nameCache.put(userInfo.getUserId(),memberName);
                return memberName;
            }
        });
    }

    @Override
    public int getItemViewType(int position){
        return 0;
    }

    @Override
    public int getLayoutResourceByType(int viewType){
        return R.layout.item_ait_channel_member_layout;
    }
}
