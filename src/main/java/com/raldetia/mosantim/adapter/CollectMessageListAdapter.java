/*
 * Shows the user's collected messages in a RecyclerView and lets them pick several at once.
 * setData first narrows a list to text, image, video, voice, location and file items, then strips
 * items flagged as hidden unless settings are in hide mode. Binding a row formats the time and
 * highlights search matches in the sender name or text. It then decrypts the stored body with the
 * current user's key, decodes it into an IMMessage, and shows the view for its type while hiding
 * the others. Image, voice and video media are fetched through the caller's LoadingListener, and
 * selection lives in selectedItems, toggled from each row's check view and reported through
 * OnSelectCountChangedListener.
 */
package com.raldetia.mosantim.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldetia.im.common.message.expand.IMContentType;
import com.raldetia.encrypt.EncryptLib;
import com.raldetia.error.ApiException2;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.expand.IMFileMsgBody;
import com.raldetia.im.common.message.expand.IMImageMsgBody;
import com.raldetia.im.common.message.expand.IMLocationMsgBody;
import com.raldetia.im.common.message.expand.IMTextMsgBody;
import com.raldetia.im.common.message.expand.IMVideoMsgBody;
import com.raldetia.im.common.message.expand.IMVoiceMsgBody;
import com.raldetia.json.DateUtils;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.api.bean.CollectInfo;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.FileIconUtils;
import com.raldetia.mosantim.utils.FileMsgUtils;
import com.raldetia.mosantim.utils.FileUtils;
import com.raldetia.mosantim.utils.StringUtils;
import com.raldetia.mosantim.utils.TextSpanUtils;
import com.raldetia.mosantim.utils.TimeFormatUtils;
import com.raldetia.mosantim.widget.BubbleImageView;
import com.raldetia.mosantim.widget.refreshview.CommonAdapter;
import com.raldetia.mosantim.widget.refreshview.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CollectMessageListAdapter extends CommonAdapter<CollectInfo> {

    private Context context;
    private LoadingListener loadingListener;
    /**
     * Empty means no text highlighting; setKeyword does not redraw, so a new keyword only shows on
     * the next bind.
     */
    private String keyword = "";
    private boolean selectMode = false;
    /**
     * Items picked in select mode; contains and remove use CollectInfo.equals to find them.
     */
    private List<CollectInfo> selectedItems = new ArrayList<>();

    private OnSelectCountChangedListener selectCountListener;

    public interface LoadingListener {
        /**
         * Receives what a row needs to fetch and show media: content type, message id, URL,
         * whether the URL is a thumbnail, the teaKey and encryption type from the body, the target
         * view, an optional gif marker view and whether the image is a gif.
         */
        void load(int contentType, String msgId, String url, boolean isThumb, String teaKey, int encryptType, final BubbleImageView view, final View gifView, boolean isGif);
    }

    public interface OnSelectCountChangedListener {
        void onSelectCountChanged(int count);
    }

    public CollectMessageListAdapter(Context context, List<CollectInfo> collectInfos) {
        super(collectInfos);
        this.context = context;
    }

    @Override
    public void convert(RecyclerViewHolder holder, CollectInfo item, int position) {
        bindItem(holder, (CollectInfo) item, position);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getLayoutResourceByType(int type) {
        return R.layout.item_collect_list;
    }

    /**
     * Ids are positions, so they shift whenever items are removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public void bindItem(RecyclerViewHolder holder, CollectInfo item, int position) {
        bindItemContent(position, item, holder);
    }

    /**
     * Redraws all rows so the check views appear or disappear; the current selection is kept.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        this.notifyDataSetChanged();
    }

    @Override
    public void setData(List data) {
        //过滤功能不支持的其他类型的消息收藏
        data = filterSupportedTypes(data);
        // The type filter returns a new list, so the removeAll in filterHiddenItems changes only
        // that copy and never the caller's list.
        data = filterHiddenItems(data);
        super.setData(data);
    }

    private List<CollectInfo> filterSupportedTypes(List<CollectInfo> data) {
        // Null passes through as null; an empty input gives an empty list.
        if (data == null) return null;

        List<CollectInfo> newData = new ArrayList<>();
        for (CollectInfo collectInfo : data) {
            //文本消息  图片消息  视频消息  语音消息    位置消息  文件类型
            if (collectInfo.getContentType() == IMContentType.TXT
                    || collectInfo.getContentType() == IMContentType.IMAGE
                    || collectInfo.getContentType() == IMContentType.VIDEO
                    || collectInfo.getContentType() == IMContentType.VOICE
                    || collectInfo.getContentType() == IMContentType.LOCATION
                    || collectInfo.getContentType() == IMContentType.FILE) {
                newData.add(collectInfo);
            }
        }
        return newData;
    }

    /**
     * 不允许展示隐藏消息时，过滤掉isHide为1的项目
     */
    private List<CollectInfo> filterHiddenItems(List<CollectInfo> data) {
        if (data == null) return null;
        // Hidden items are gathered first and removed in one removeAll, so the list is not changed
        // while it is iterated; in hide mode the list is returned untouched.
        List<CollectInfo> hiddenMsgs = new ArrayList<>();
        if (!AndroidApplication.settingsManager.isHideMode()) {
            for (CollectInfo msg : data) {
                if (msg.getIsHide() == 1) {
                    hiddenMsgs.add(msg);
                }
            }
            data.removeAll(hiddenMsgs);
        }

        return data;
    }

    public List<CollectInfo> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Only empties the list: rows keep their drawn check images until they are bound again, and
     * the count listener is not called.
     */
    public void clearSelectedItems() {
        if (selectedItems != null) {
            selectedItems.clear();
        }
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Views are looked up on every bind, and each branch sets the visibility of every content
     * view, since a recycled row may still show another type's content.
     */
    public void bindItemContent(final int position, final CollectInfo collect, RecyclerViewHolder holder) {
        ImageView mUserHeader = holder.getView(R.id.userHeader);
        TextView mUserName = holder.getView(R.id.userName);
        TextView mTimeContent = holder.getView(R.id.timeContent);
        TextView mTextMessageContent = holder.getView(R.id.textMessageContent);
        LinearLayout mVoiceMessageContent = holder.getView(R.id.voiceMessageContent);
        TextView mVoiceDuration = holder.getView(R.id.voiceDuration);
        RelativeLayout imageContentRl = holder.getView(R.id.image_content_rl);
        View ivGif = holder.getView(R.id.iv_gif);
        BubbleImageView mImageMessageContent = holder.getView(R.id.imageMessaegContent);
        RelativeLayout mVideoMessageContent = holder.getView(R.id.videoMessageContent);
        BubbleImageView mVideoThumb = holder.getView(R.id.videoThumb);
        TextView mVideoDuration = holder.getView(R.id.videoDuration);
        LinearLayout mLocationMessageContent = holder.getView(R.id.locationMessageContent);
        TextView mLocationText = holder.getView(R.id.locationText);
        ImageView check = holder.getView(R.id.check);
        View messageContentLayout = holder.getView(R.id.messageContentLayout);
        TextView locationField = holder.getView(R.id.location_field);
        View mFileMessageContent = holder.getView(R.id.fileMessageContent);
        ImageView mFileTypeIcon = holder.getView(R.id.mFileTypeIcon);
        TextView mFileName = holder.getView(R.id.mFileName);
        TextView mFileLength = holder.getView(R.id.mFileLength);

        final int contentType = collect.getContentType();

        // The position tag lets click handling on this layout find the row's item; the check view
        // gets its own position tag below.
        messageContentLayout.setTag(position);
        mTextMessageContent.setTag(R.id.collect_id, collect.getMsgId());

        // If parsing or formatting throws, the raw createdTime string is shown unchanged.
        String timeStr = collect.getCreatedTime();
        try {
            Date date = DateUtils.parse(timeStr);
            timeStr = TimeFormatUtils.formatChatTimeWithClock(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String avatar = DisplayUtils.getAvatarById(collect.getFromId());
        String name = DisplayUtils.getUserDisplayName(collect.getFromId());
        ImageLoader.loadRoundedImage(context, avatar, R.mipmap.ic_header_default, 32, mUserHeader);

        // indexArr marks a search match in the sender name as a [start, end) range; when present
        // it colours that range and turns off the text-body highlight below. Example: name "Alice"
        // with indexArr {1, 3} colours "li".
        int[] indexArr = collect.getIndexArr();
        if (indexArr != null) {
            SpannableString ss = new SpannableString(name);
            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary)),
                    indexArr[0], indexArr[1], Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mUserName.setText(ss);
        } else {
            mUserName.setText(name);
        }

        mTimeContent.setText(timeStr);

        check.setTag(position);
        // One listener is shared by every row's check view; it finds the item through the position
        // tag.
        check.setOnClickListener(checkClickListener);

        if (selectMode) {
            check.setVisibility(View.VISIBLE);
            if (selectedItems.contains(collect)) {
                check.setImageResource(R.mipmap.ic_contact_check);
            } else {
                check.setImageResource(R.mipmap.ic_contact_uncheck);
            }
        } else {
            // Outside select mode the check is GONE, so it takes no space in the row.
            check.setVisibility(View.GONE);
        }

        //解密的内容
        String decaStr = null;

        // The body is decrypted with the current user's key. If decryptPair throws ApiException,
        // every content view of this row is hidden.
        EncryptLib instance = EncryptLib.getInstance();
        String userKey = instance.getUserKey(AccountManager.getInstance().getUserId());
        try {
            decaStr = instance.decryptPair(userKey, collect.getMsgBody());
            // File items are handled before the switch; the row shows an icon chosen by the file
            // suffix, the file name and the formatted size.
            if (contentType == IMContentType.FILE) { //文件类型消息
                mTextMessageContent.setVisibility(View.GONE);
                mVoiceMessageContent.setVisibility(View.GONE);
                imageContentRl.setVisibility(View.GONE);
                mVideoMessageContent.setVisibility(View.GONE);
                mLocationMessageContent.setVisibility(View.GONE);
                mFileMessageContent.setVisibility(View.VISIBLE);

                IMMessage realMessage = new IMMessage();
                try {
                    realMessage.decodeBody(decaStr);
                    IMFileMsgBody fileMsgBody = (IMFileMsgBody) realMessage.getMsgBody();

                    mFileTypeIcon.setImageResource(FileIconUtils.getFileIconByExtension(fileMsgBody.getSuffix()));
                    mFileName.setText(fileMsgBody.getFileName());
                    mFileLength.setText(FileUtils.formatFileSize(fileMsgBody.getFileLength()));

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                switch (contentType) {
                    case IMContentType.TXT:
                        mTextMessageContent.setVisibility(View.VISIBLE);
                        mVoiceMessageContent.setVisibility(View.GONE);
                        imageContentRl.setVisibility(View.GONE);
                        mVideoMessageContent.setVisibility(View.GONE);
                        mLocationMessageContent.setVisibility(View.GONE);
                        mFileMessageContent.setVisibility(View.GONE);

                        // Each case decodes the decrypted string into a fresh IMMessage and casts
                        // its body to the type that case expects; a mismatched body throws
                        // ClassCastException and lands in that case's catch.
                        IMMessage realMessage = new IMMessage();
                        try {
                            realMessage.decodeBody(decaStr);
                            IMTextMsgBody textMsgBody = (IMTextMsgBody) realMessage.getMsgBody();
                            String msg = textMsgBody.getContent();
                            TextSpanUtils.showEmojiText(context, mTextMessageContent, msg, 0);

                            //此处对搜索关键字进行高亮处理
                            if (indexArr == null && !TextUtils.isEmpty(msg) && !TextSpanUtils.isSingleLinkText(mTextMessageContent) && !TextUtils.isEmpty(keyword)) {
                                // Case-insensitive search for the first match only. Example: msg
                                // "Hello World" with keyword "world" gives keyIndex 6 and colours
                                // indices 6 to 11; the highlighted plain string then replaces the
                                // text set by showEmojiText.
                                int keyIndex = msg.toLowerCase().indexOf(keyword.toLowerCase());
                                if (keyIndex >= 0) {
                                    SpannableString spannableString = new SpannableString(msg);
                                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary));
                                    spannableString.setSpan(foregroundColorSpan, keyIndex, keyIndex + keyword.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                    mTextMessageContent.setText(spannableString);
                                }
                            }
                        } catch (Exception e) {
                            // On a decode failure the row shows empty text rather than text left
                            // over from an earlier bind.
                            mTextMessageContent.setText(null);
                        }
                        break;
                    case IMContentType.IMAGE:
                        mTextMessageContent.setVisibility(View.GONE);
                        mVoiceMessageContent.setVisibility(View.GONE);
                        imageContentRl.setVisibility(View.VISIBLE);
                        mImageMessageContent.showShadow(false);
                        // The old drawable is cleared and the gif marker hidden before loading, so
                        // a recycled row does not show the previous image while the new one loads.
                        mImageMessageContent.setImageDrawable(null);
                        ivGif.setVisibility(View.GONE);
                        mVideoMessageContent.setVisibility(View.GONE);
                        mLocationMessageContent.setVisibility(View.GONE);
                        mFileMessageContent.setVisibility(View.GONE);
                        realMessage = new IMMessage();
                        try {
                            realMessage.decodeBody(decaStr);
                            IMImageMsgBody imageMsgBody = (IMImageMsgBody) realMessage.getMsgBody();
                            // The thumbnail is preferred (isThumb true) and the full URL is used
                            // only when there is no thumbnail; the fail image shows when neither
                            // URL exists or no listener is set. The URL tag records which URL this
                            // view now expects, and imageType 1 is passed as a gif.
                            if (loadingListener != null && !TextUtils.isEmpty(imageMsgBody.getThumbUrl())) {
                                mImageMessageContent.setTag(R.id.list_image_url, imageMsgBody.getThumbUrl());
                                loadingListener.load(contentType, collect.getMsgId(), imageMsgBody.getThumbUrl(), true, imageMsgBody.getMsgTeaKey(), FileMsgUtils.getFileEncryptTypeOrDefault(imageMsgBody),
                                        mImageMessageContent, ivGif, imageMsgBody.getImageType() == 1 ? true : false);
                            } else if (loadingListener != null && !TextUtils.isEmpty(imageMsgBody.getUrl())) {
                                mImageMessageContent.setTag(R.id.list_image_url, imageMsgBody.getUrl());
                                loadingListener.load(contentType, collect.getMsgId(), imageMsgBody.getUrl(), false, imageMsgBody.getMsgTeaKey(), FileMsgUtils.getFileEncryptTypeOrDefault(imageMsgBody),
                                        mImageMessageContent, ivGif, imageMsgBody.getImageType() == 1 ? true : false);
                            } else {
                                mImageMessageContent.setImageResource(R.mipmap.pic_col_load_fail);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            mImageMessageContent.setImageResource(R.mipmap.pic_col_load_fail);
                        }
                        break;
                    case IMContentType.VOICE:
                        mTextMessageContent.setVisibility(View.GONE);
                        mVoiceMessageContent.setVisibility(View.VISIBLE);
                        imageContentRl.setVisibility(View.GONE);
                        mVideoMessageContent.setVisibility(View.GONE);
                        mLocationMessageContent.setVisibility(View.GONE);
                        mFileMessageContent.setVisibility(View.GONE);

                        realMessage = new IMMessage();
                        try {
                            realMessage.decodeBody(decaStr);
                            IMVoiceMsgBody voiceMsgBody = (IMVoiceMsgBody) realMessage.getMsgBody();
                            // Duration is in milliseconds and is cut to whole seconds with a
                            // minimum of 1: 450 gives 1s and 2500 gives 2s.
                            int second = voiceMsgBody.getDuration() / 1000;
                            if (second < 1) {
                                second = 1;
                            }
                            mVoiceDuration.setText(second + "s");
                            if (loadingListener != null) {
                                // Voice rows pass the image view and no gif view to the loader,
                                // with isThumb true and isGif false.
                                loadingListener.load(contentType, collect.getMsgId(), voiceMsgBody.getUrl(), true, voiceMsgBody.getMsgTeaKey(), FileMsgUtils.getFileEncryptTypeOrDefault(voiceMsgBody),
                                        mImageMessageContent, null, false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case IMContentType.LOCATION:
                        mTextMessageContent.setVisibility(View.GONE);
                        mVoiceMessageContent.setVisibility(View.GONE);
                        imageContentRl.setVisibility(View.GONE);
                        mVideoMessageContent.setVisibility(View.GONE);
                        mLocationMessageContent.setVisibility(View.VISIBLE);
                        mFileMessageContent.setVisibility(View.GONE);

                        realMessage = new IMMessage();
                        try {
                            realMessage.decodeBody(decaStr);
                            IMLocationMsgBody locationMsgBody = (IMLocationMsgBody) realMessage.getMsgBody();
                            locationField.setText(locationMsgBody.getField());
                            mLocationText.setText(locationMsgBody.getContent());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case IMContentType.VIDEO:
                        mTextMessageContent.setVisibility(View.GONE);
                        mVoiceMessageContent.setVisibility(View.GONE);
                        imageContentRl.setVisibility(View.GONE);
                        mVideoMessageContent.setVisibility(View.VISIBLE);
                        mLocationMessageContent.setVisibility(View.GONE);
                        mFileMessageContent.setVisibility(View.GONE);
                        mVideoThumb.showShadow(false);

                        realMessage = new IMMessage();
                        try {
                            realMessage.decodeBody(decaStr);
                            IMVideoMsgBody videoMsgBody = (IMVideoMsgBody) realMessage.getMsgBody();
                            if (loadingListener != null) {
                                // With a listener the thumbnail is requested; without one the
                                // video fail image is shown.
                                loadingListener.load(contentType, collect.getMsgId(), videoMsgBody.getThumbUrl(), true, videoMsgBody.getMsgTeaKey(), FileMsgUtils.getFileEncryptTypeOrDefault(videoMsgBody),
                                        mVideoThumb, null, false);
                            } else {
                                mVideoThumb.setImageResource(R.mipmap.pic_col_load2_fail);
                            }
                            // Durations under 1000 are raised to 1000 before formatting, so a very
                            // short clip is never shown as zero.
                            mVideoDuration.setText(StringUtils.millisecondToDate(videoMsgBody.getDuration() < 1000 ? 1000 : videoMsgBody.getDuration()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        } catch (ApiException2 e) {
            e.printStackTrace();
            // No content view is filled in, so the row shows only its header, name, time and
            // check.
            mTextMessageContent.setVisibility(View.GONE);
            mVoiceMessageContent.setVisibility(View.GONE);
            imageContentRl.setVisibility(View.GONE);
            mVideoMessageContent.setVisibility(View.GONE);
            mLocationMessageContent.setVisibility(View.GONE);
            mFileMessageContent.setVisibility(View.GONE);
        }
    }

    public void removeByMsgId(String msgId) {
        // Empty ids are ignored; the scan keeps the last matching item and removes it through
        // removeItem.
        if (TextUtils.isEmpty(msgId)) return;
        CollectInfo collect = null;
        for (CollectInfo item : data) {
            if (item.getMsgId().equals(msgId)) {
                collect = item;
            }
        }
        if (collect != null) {
            removeItem(collect);
        }
    }

    /**
     * Flips the selection and the check image together, then reports the new number of selected
     * items.
     */
    public void toggleSelected(View check, CollectInfo item) {
        if (selectedItems.contains(item)) {
            ((ImageView) check).setImageResource(R.mipmap.ic_contact_uncheck);
            selectedItems.remove(item);
        } else {
            ((ImageView) check).setImageResource(R.mipmap.ic_contact_check);
            selectedItems.add(item);
        }

        if (selectCountListener != null) {
            selectCountListener.onSelectCountChanged(selectedItems == null ? 0 : selectedItems.size());
        }
    }

    private View.OnClickListener checkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The position comes from the tag set in bindItemContent, and the clicked view is the
            // check image itself.
            int position = (int) v.getTag();
            CollectInfo item = getItem(position);
            toggleSelected(v, item);
        }
    };

    public void setLoadingListener(LoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    public void setOnSelectCountChangedListener(OnSelectCountChangedListener onSelectCountChangedListener) {
        this.selectCountListener = onSelectCountChangedListener;
    }

    /**
     * Removes each given item one at a time through removeItem; null does nothing.
     */
    public void removeItems(List<CollectInfo> selectedItems) {
        if (selectedItems == null) {
            return;
        }
        for (CollectInfo selectedItem : selectedItems) {
            removeItem(selectedItem);
        }
    }


    public void removeDataByMsgId(String msgId) {
        // The break right after data.remove matters: going on with the for-each after a removal
        // would make the iterator throw ConcurrentModificationException. Only the first match is
        // removed, and all rows are redrawn even when nothing matched.
        for (CollectInfo collectInfo : data) {
            if (collectInfo.getMsgId().equals(msgId)) {
                data.remove(collectInfo);
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void updateItem(CollectInfo item) {

        // Copies only the message body into the first item with the same id, so its other fields
        // keep their old values; every row is redrawn afterwards.
        for (CollectInfo collectInfo : data) {
            if (collectInfo.getMsgId().equals(item.getMsgId())) {
                collectInfo.setMsgBody(item.getMsgBody());
                break;
            }
        }
        notifyDataSetChanged();

    }
}
