/*
 * Renders application entries in a list grouped into three sections: friend applications, group or
 * channel join requests, and everything else. Every insert, append or update ends in replaceData,
 * which re-sorts the whole list by type, so rows of one type stay contiguous and bindView can show
 * a section header only where the type changes. Display names are looked up on the IO pool and
 * cached by user id. View tags record which user a row was bound to, so a late result for a
 * recycled row is dropped. Accept and refuse clicks are handed to the OnApplyListener with the
 * entry stored in the button's tag.
 */
package com.raldetia.mosantim.module.apply;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.LruCache;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldetia.json.BackgroundTask;
import com.raldetia.json.TaskRunner;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.adapter.BaseRecycleViewAdapter;
import com.raldetia.mosantim.bean.greenDao.ApplyInfo;
import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.extra.RoundedCornerTransform;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.LocaleUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请列表adapter
 */

public class ApplyListAdapter extends BaseRecycleViewAdapter implements View.OnClickListener {

    /**
     * Maps user id to display name, holding up to 1000 entries; it is written from the IO pool
     * tasks and read during binding.
     */
    private LruCache<String, String> nameCache = new LruCache<>(1000);
    private OnApplyListener listener;

    /**
     * dataList may be null, as ApplyActivity passes; updateItem creates the list when mData is
     * null.
     */
    public ApplyListAdapter(Context context, List dataList) {
        super(context, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object data) {
        bindView(helper, (ApplyInfo) data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_apply_info;
    }

    /**
     * Fills one row according to the entry's type (1, 2 or 3 from getApplyType). The header,
     * divider, buttons and unread dot are set for every type; name, description and avatar vary by
     * type.
     */
    protected void bindView(BaseViewHolder helper, final ApplyInfo applyInfo) {
        ImageView headView = helper.getView(R.id.headView);
        TextView contactName = helper.getView(R.id.contactName);
        TextView acceptView = helper.getView(R.id.btnAccept);
        View refuseView = helper.getView(R.id.btnRefuse);
        TextView groupCatalog = helper.getView(R.id.tv_catalog);//分类标题
        View bottomDivider = helper.getView(R.id.divider);
        View newMsgTips = helper.getView(R.id.unreadTips);
        TextView requestDescribe = helper.getView(R.id.requestDescribe);
        TextView introduceTv = helper.getView(R.id.tvSelfIntroduce);
        View progressBar = helper.getView(R.id.pb_loading);

        // The accept button text is reduced to 11dip only when Vietnamese is selected.
        if (LocaleUtils.isVietnameseSelected()) {
            acceptView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        }

        // Both buttons carry the entry itself and share this adapter as click listener; onClick
        // reads the entry back from the tag.
        acceptView.setTag(applyInfo);
        refuseView.setTag(applyInfo);
        acceptView.setOnClickListener(this);
        refuseView.setOnClickListener(this);

        int type = getApplyType(applyInfo);
        // The section header is shown on the first row and wherever the type differs from the
        // previous row. Because sortByType keeps types contiguous, types [1,1,2,3] get headers at
        // positions 0, 2 and 3.
        int position = indexOfItem(applyInfo);

        if (position == 0) {
            bottomDivider.setVisibility(View.GONE);
            groupCatalog.setVisibility(View.VISIBLE);
        } else {
            bottomDivider.setVisibility(View.VISIBLE);
            int beforeType = getApplyType((ApplyInfo) getItem(position - 1));
            if (type == beforeType) {
                groupCatalog.setVisibility(View.GONE);
            } else {
                groupCatalog.setVisibility(View.VISIBLE);
            }
        }

        // While an entry is loading, the spinner replaces both buttons, so neither can be pressed
        // again until the entry is updated.
        if (applyInfo.isLoading()) {
            progressBar.setVisibility(View.VISIBLE);
            acceptView.setVisibility(View.GONE);
            refuseView.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            acceptView.setVisibility(View.VISIBLE);
            refuseView.setVisibility(View.VISIBLE);
        }

        if (applyInfo.isRead()) {
            newMsgTips.setVisibility(View.GONE);
        } else {
            newMsgTips.setVisibility(View.VISIBLE);
        }

        String contactUserId = applyInfo.getUserId();

        // A friend application shows the applicant's name and self-introduction and no request
        // description.
        if (type == 1) {
            groupCatalog.setText(R.string.text_contact_apply);
            requestDescribe.setVisibility(View.GONE);
            introduceTv.setVisibility(View.VISIBLE);
            introduceTv.setText(applyInfo.getSelfIntroduce());
            // A cache hit still sets the tag, so a slower name load started for this recycled view
            // under another user sees a mismatch and does not overwrite the text.
            String cachedName = nameCache.get(contactUserId);
            if (!TextUtils.isEmpty(cachedName)) {
                contactName.setTag(R.id.common_id, contactUserId);
                contactName.setText(cachedName);
            } else {
                loadContactName(contactName, contactUserId);
            }

            String thumbAvatar = "";
            if (applyInfo.getUser() != null) {
                thumbAvatar = applyInfo.getUser().getThumbAvatar();
            }
            // onResourceReady compares the loaded model with this tag and shows the bitmap only
            // when they are the same object; otherwise it shows the default header.
            headView.setTag(R.id.contact_header_url, thumbAvatar);

            // When ImageLoader reports the context as not alive, binding ends here and no avatar
            // request is made.
            if (!ImageLoader.isContextAlive(mContext)) {
                return;
            }
            Glide.with(mContext)
                    .load(thumbAvatar)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.mipmap.ic_header_default)
                    .transform(new BitmapTransformation[]{new RoundedCornerTransform(mContext, 42)})
                    .listener(new RequestListener<String, Bitmap>() {

                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            // Returning false leaves failure handling to Glide, so the request
                            // falls back as usual.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache
                                , boolean isFirstResource) {
                            if (headView.getTag(R.id.contact_header_url) == null
                                    || model != headView.getTag(R.id.contact_header_url)) {
                                headView.setImageResource(R.mipmap.ic_header_default);
                            } else {
                                headView.setImageBitmap(resource);
                            }
                            // Returning true tells Glide the image was already set here, so
                            // into(headView) does not set it again.
                            return true;
                        }
                    })
                    .into(headView);

        } else {

            // This default header text is replaced in both branches below.
            groupCatalog.setText(R.string.text_group_invite);

            String groupName;
            String thumbAvatar = "";
            int defaultResource;
            // Group requests and invites read name and avatar from GroupInfo; all other non-friend
            // entries read them from ChannelInfo, with a generic group or channel label when the
            // info is null. defaultResource is used only as the placeholder in the type 3 branch.
            if (applyInfo.isGroupRequest() || applyInfo.isGroupInvite()) {
                GroupInfo groupInfo = applyInfo.getGroupInfo();
                if (groupInfo != null) {
                    groupName = groupInfo.getGroupName();
                    thumbAvatar = groupInfo.getGroupThumbAvatar();
                } else {
                    groupName = AppContextUtils.getString(R.string.text_group);
                }
                defaultResource = R.mipmap.ic_group_default;
            } else {
                ChannelInfo channelInfo = applyInfo.getChannelInfo();
                if (channelInfo != null) {
                    groupName = channelInfo.getName();
                    thumbAvatar = channelInfo.getChannelThumbAvatar();
                } else {
                    groupName = AppContextUtils.getString(R.string.text_channel);
                }
                defaultResource = R.mipmap.ic_channel_default;
            }

            // Type 2 is a request to join a group or channel: the description names the target,
            // and the name row and avatar show the applicant.
            if (type == 2) {
                groupCatalog.setText(R.string.text_group_apply);

                //向群组/频道发出加群/频道请求的描述
                requestDescribe.setVisibility(View.VISIBLE);
                // Clearing the tag stops a pending invitee load from an earlier binding of this
                // row from replacing the description.
                requestDescribe.setTag(R.id.common_id, null);
                requestDescribe.setText(String.format(mContext.getString(R.string.text_group_request_describe_default)
                        , groupName));

                // 是否自我介绍
                if (!TextUtils.isEmpty(applyInfo.getSelfIntroduce())) {
                    introduceTv.setVisibility(View.VISIBLE);
                    introduceTv.setText(applyInfo.getSelfIntroduce());
                } else {
                    introduceTv.setVisibility(View.GONE);
                }

                String cachedName = nameCache.get(contactUserId);
                if (!TextUtils.isEmpty(cachedName)) {
                    contactName.setTag(R.id.common_id, contactUserId);
                    contactName.setText(cachedName);
                } else {
                    loadContactName(contactName, contactUserId);
                }

                // The head image shows the applicant's avatar here, not the group or channel
                // avatar picked above.
                if (applyInfo.getUser() != null) {
                    thumbAvatar = applyInfo.getUser().getThumbAvatar();
                } else {
                    thumbAvatar = "";
                }

                headView.setTag(R.id.contact_header_url, thumbAvatar);

                if (!ImageLoader.isContextAlive(mContext)) {
                    return;
                }
                Glide.with(mContext)
                        .load(thumbAvatar)
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.mipmap.ic_header_default)
                        .transform(new BitmapTransformation[]{new RoundedCornerTransform(mContext, 42)})
                        .listener(new RequestListener<String, Bitmap>() {

                            @Override
                            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache
                                    , boolean isFirstResource) {
                                if (headView.getTag(R.id.contact_header_url) == null
                                        || model != headView.getTag(R.id.contact_header_url)) {
                                    headView.setImageResource(R.mipmap.ic_header_default);
                                } else {
                                    headView.setImageBitmap(resource);
                                }
                                return true;
                            }
                        })
                        .into(headView);

            } else {
                // Type 3 shows the group or channel name in the name row, and puts the inviting
                // user's name into the description.
                groupCatalog.setText(R.string.text_group_invite);
                requestDescribe.setVisibility(View.VISIBLE);
                introduceTv.setVisibility(View.GONE);

                String cachedName = nameCache.get(contactUserId);
                if (!TextUtils.isEmpty(cachedName)) {
                    requestDescribe.setTag(R.id.common_id, contactUserId);
                    // The cached name is shortened by DisplayUtils.truncateByWidth before being
                    // formatted together with the group name.
                    requestDescribe.setText(String.format(mContext.getString(R.string.text_group_invitee_describe_default)
                            , DisplayUtils.truncateByWidth(cachedName, 10, true), groupName));
                } else {
                    loadInviteeName(requestDescribe, contactUserId, groupName);
                }

                // Clearing the tag stops a pending contact-name load from an earlier binding of
                // this row from replacing the group name.
                contactName.setTag(R.id.common_id, null);
                contactName.setText(groupName);

                if (!ImageLoader.isContextAlive(mContext)) {
                    return;
                }
                Glide.with(mContext)
                        .load(thumbAvatar)
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(defaultResource)
                        .transform(new BitmapTransformation[]{new RoundedCornerTransform(mContext, 42)})
                        .listener(new RequestListener<String, Bitmap>() {

                            @Override
                            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache
                                    , boolean isFirstResource) {
                                headView.setImageBitmap(resource);
                                return true;
                            }
                        })
                        .into(headView);
            }
        }
    }

    /**
     * 加载联系人的名字
     */
    private void loadContactName(final TextView nameView, final String contactUserId) {
        // The tag is set before the task starts, and the callback writes only while it still
        // equals this user id. For example, a row bound to user A and then rebound to B sets its
        // tag to B, so A's late result is dropped.
        nameView.setTag(R.id.common_id, contactUserId);
        TaskRunner.executeOnIoPool(new BackgroundTask<String>() {
            @Override
            public String onExecute() {
                return loadName();
            }

            @Override
            public void onCallback(String name) {
                setNameText(name);
            }

            public void setNameText(String name) {
                Object o = nameView.getTag(R.id.common_id);
                if (o != null && o.equals(contactUserId)) {
                    nameView.setText(name);
                }
            }

            public String loadName() {
                // Runs on the IO pool and fills the cache, so the next bind for this user skips
                // the lookup.
                String name = DisplayUtils.getUserDisplayName(contactUserId);
                nameCache.put(contactUserId, name);
                return name;
            }
        });
    }

    /**
     * 加载邀请人的名字
     */
    private void loadInviteeName(final TextView nameView, final String contactUserId
            , final String groupName) {
        // Uses the same tag guard as loadContactName, applied to the description view.
        nameView.setTag(R.id.common_id, contactUserId);
        TaskRunner.executeOnIoPool(new BackgroundTask<String>() {
            @Override
            public String onExecute() {
                return buildInviteeText();
            }

            @Override
            public void onCallback(String text) {
                setInviteeText(text);
            }

            public void setInviteeText(String text) {
                Object o = nameView.getTag(R.id.common_id);
                if (o != null && o.equals(contactUserId)) {
                    nameView.setText(text);
                }
            }

            public String buildInviteeText() {
                final String displayName = DisplayUtils.getUserDisplayName(contactUserId);
                String text = String.format(mContext.getString(R.string.text_group_invitee_describe_default)
                        , DisplayUtils.truncateByWidth(displayName, 10, true), groupName);
                // Only the raw display name is cached, because bindView re-formats it with the
                // group name of each row.
                nameCache.put(contactUserId, displayName);
                return text;
            }
        });
    }

    public void insertItem(@NonNull ApplyInfo applyInfo) {
        // The entry is placed at index 0, and the stable re-sort then keeps it first within its
        // own type group rather than first overall.
        mData.add(0, applyInfo);
        replaceData(mData);
    }

    @Override
    public void addData(@NonNull Object data) {
        // Adds made through the base adapter API are also routed through insertItem, so they stay
        // sorted.
        ApplyInfo applyInfo = (ApplyInfo) data;
        insertItem(applyInfo);
    }

    public void appendItems(List<ApplyInfo> applyInfoList) {
        // A null or empty page changes nothing; ApplyActivity has already set the load-more state
        // before calling this.
        if (applyInfoList == null || applyInfoList.isEmpty()) {
            return;
        }
        mData.addAll(applyInfoList);
        replaceData(mData);
    }

    @Override
    public void replaceData(List data) {
        // insertItem and appendItems pass mData itself, so the sort reorders the live list in
        // place before it is set as the new data.
        sortByType(data);
        super.setNewData(data);
    }

    /**
     * 1 is a friend application, 2 is a group or channel join request, and 3 is any other entry,
     * such as a group invite.
     */
    private int getApplyType(ApplyInfo applyInfo) {
        int type = 3;
        if (applyInfo.isFriend()) {
            type = 1;
        } else if (applyInfo.isGroupRequest() || applyInfo.isChannelRequest()) {
            type = 2;
        } else {
            type = 3;
        }
        return type;
    }

    /**
     * A stable three-way partition: the relative order inside each type is kept. For example,
     * [group, friend, other, friend] becomes [friend, friend, group, other]. A null list is left
     * alone.
     */
    private void sortByType(List<ApplyInfo> data) {
        if (data == null) {
            return;
        }
        List<ApplyInfo> friendApplyList = new ArrayList<>();
        List<ApplyInfo> groupApplyList = new ArrayList<>();
        List<ApplyInfo> otherApplyList = new ArrayList<>();
        for (ApplyInfo applyInfo : data) {
            int type = getApplyType(applyInfo);
            // getApplyType returns only 1, 2 or 3, so every entry lands in one of the buckets and
            // none is lost by the clear below.
            switch (type) {
                case 1:
                    friendApplyList.add(applyInfo);
                    break;
                case 2:
                    groupApplyList.add(applyInfo);
                    break;
                case 3:
                    otherApplyList.add(applyInfo);
                    break;
            }
        }
        data.clear();
        data.addAll(friendApplyList);
        data.addAll(groupApplyList);
        data.addAll(otherApplyList);
    }

    /**
     * Removes the first entry with the same id, where two null ids also count as equal, and then
     * inserts the given entry at the top of its type group. The same call serves new events and
     * status changes of existing rows.
     */
    public void updateItem(ApplyInfo applyInfo) {
        if (mData == null) {
            mData = new ArrayList<>();
            insertItem(applyInfo);
            return;
        }
        for (int i = 0; i < mData.size(); i++) {
            ApplyInfo info = (ApplyInfo) mData.get(i);
            if (TextUtils.equals(info.getId(), applyInfo.getId())) {
                remove(i);
                break;
            }
        }
        insertItem(applyInfo);
    }


    @Override
    public void onClick(View v) {
        // Clicks are ignored when no listener is set; the entry comes from the tag set in
        // bindView.
        switch (v.getId()) {
            case R.id.btnAccept:
                if (listener != null) {
                    ApplyInfo applyInfo = (ApplyInfo) v.getTag();
                    //同意请求
                    listener.onAccept(applyInfo);
                }
                break;
            case R.id.btnRefuse:
                if (listener != null) {
                    ApplyInfo applyInfo = (ApplyInfo) v.getTag();
                    //拒绝申请
                    listener.onRefuse(applyInfo);
                }
                break;
        }
    }

    public void setOnApplyListener(OnApplyListener listener) {
        this.listener = listener;
    }


    /**
     * Implemented by ApplyActivity, which turns each callback into a presenter request.
     */
    public interface OnApplyListener {
        /**
         * 同意申请
         *
         * @param applyInfo 申请信息
         */
        void onAccept(ApplyInfo applyInfo);

        /**
         * 拒绝申请
         *
         * @param applyInfo 申请信息
         */
        void onRefuse(ApplyInfo applyInfo);
    }

}
