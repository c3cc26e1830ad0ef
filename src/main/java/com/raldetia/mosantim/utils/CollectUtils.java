/*
 * Turns chat messages into saved collection entries and undoes them. buildCollectInfo encrypts a
 * message's collect JSON with the current user's key and fills a CollectInfo, which saveCollect
 * and saveCollects then write through CollectInfoDaoUtils. cancelCollects removes entries across
 * layers in a fixed order: the ids go to MessageCancelCollectExecute, then each database row is
 * removed together with its cached media files, then MessageInfoHelper and CollectCache are
 * updated, and finally the caller's callback runs. openCollect picks a screen from the entry's
 * content type, and applyImageSize sizes an image bubble from decoded bitmap bounds.
 */
package com.raldetia.mosantim.utils;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldetia.encrypt.EncryptLib;
import com.raldetia.error.ApiException2;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.expand.IMContentType;
import com.raldetia.im.common.message.expand.IMLocationMsgBody;
import com.raldetia.json.DateUtils;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.api.bean.CollectInfo;
import com.raldetia.mosantim.callback.CallbackListener;
import com.raldetia.mosantim.local.utils.CollectInfoDaoUtils;
import com.raldetia.mosantim.local.utils.UserInfoDaoUtils;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.manager.CollectCache;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.chats.SessionImagePreviewActivity;
import com.raldetia.mosantim.module.chats.SessionFileDetailActivity;
import com.raldetia.mosantim.module.map.MapPreviewActivity;
import com.raldetia.mosantim.module.user.collect.CollectMessageDetailActivity;
import com.raldetia.mosantim.sync.execute.MessageCancelCollectExecute;
import com.raldetia.mosantim.widget.BubbleImageView;
import com.raldetia.truetime.TrueTime;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

/**
 * 收藏逻辑处理工具类
 *
 */

public class CollectUtils
{

    /**
     * 保存消息信息到收藏
     *
     * @param message      待收藏消息
     * @param clearShadows 是否将收藏标记为隐藏
     */
    public static void saveCollect(@NonNull IMMessage message, boolean clearShadows)
    {
        // A message whose body cannot be serialized or encrypted yields null here and is not
        // saved, with no error reaching the caller.
        CollectInfo collectInfo = buildCollectInfo(message, clearShadows);

        if (collectInfo != null)
        {
            CollectInfoDaoUtils.getInstance().insertOrUpdateCollectInfo(collectInfo);
        }
    }

    /**
     * Returns null when building the JSON or encrypting it throws, and both callers treat null as
     * skip. The body is stored encrypted with the key EncryptLib returns for the logged-in user
     * id, so openCollect must decrypt it with that same user's key.
     */
    @Nullable
    private static CollectInfo buildCollectInfo(@NonNull IMMessage message, boolean clearShadows)
    {
        try
        {
            String pairKey = EncryptLib.getInstance().getUserKey(AccountManager.getInstance().getUserId());
            // The collect JSON is built using the message's own encrypt flag, and that result is
            // encrypted again with the user key before it is stored.
            String msgBody = EncryptLib.getInstance().encryptPair(pairKey, message.getMsgBody().getCollectJson(message.getEncrypt()));
            CollectInfo collectInfo = new CollectInfo();
            collectInfo.setMsgId(message.getMsgId());
            collectInfo.setUserId(AccountManager.getInstance().getUserId());
            collectInfo.setContentType(message.getContentType());
            collectInfo.setMsgType(message.getMsgType());
            collectInfo.setFromId(message.getFromId());
            collectInfo.setToId(message.getToId());
            collectInfo.setMsgBody(msgBody);

            // One timestamp, taken from TrueTime rather than the device clock, is used for both
            // created and updated time, so a freshly built entry has equal values.
            String now = DateUtils.format(new Date(TrueTime.currentTimeMillis()));
            collectInfo.setUpdatedTime(now);
            collectInfo.setCreatedTime(now);

            // The sender's profile is copied from the local user table at save time.
            collectInfo.setFromUser(UserInfoDaoUtils.getInstance().queryUserInfoById(message.getFromId()));

            // clearShadows becomes the stored hide flag as 1 or 0, and status is written as 1 for
            // every entry built here.
            collectInfo.setIsHide(clearShadows ? 1 : 0);
            collectInfo.setStatus(1);
            return collectInfo;
        }
        catch (JSONException | ApiException2 e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 批量保存消息信息到收藏
     *
     * @param messages     待收藏消息列表
     * @param clearShadows 是否将收藏标记为隐藏
     */
    public static void saveCollects(List<IMMessage> messages, boolean clearShadows)
    {

        // Entries that fail to build are dropped, so the batch can hold fewer items than there
        // were messages; if none are left, the DAO is not called at all.
        List<CollectInfo> collectInfos = new ArrayList<>();
        for (IMMessage message : messages)
        {
            CollectInfo collectInfo = buildCollectInfo(message, clearShadows);
            if (collectInfo != null)
            {
                collectInfos.add(collectInfo);
            }
        }

        if (!collectInfos.isEmpty())
        {
            CollectInfoDaoUtils.getInstance().insertOrUpdateCollectList(collectInfos);
        }
    }

    /**
     * 数据库移除收藏
     */
    public static void removeCollectById(String msgId)
    {
        // The stored row is looked up first because deleteCollectMedia needs its content type to
        // know which files exist; an unknown id changes nothing.
        CollectInfo collectInfo = CollectInfoDaoUtils.getInstance().queryCollectInfo(msgId);
        if (collectInfo != null)
        {
            // Files are deleted before the row while the entry is still at hand; their paths are
            // derived from the message id alone.
            deleteCollectMedia(collectInfo);
            CollectInfoDaoUtils.getInstance().removeCollect(collectInfo);
        }
    }

    /**
     * Removes each id in turn through removeCollectById; a null list is ignored, and ids without a
     * stored row are skipped one by one.
     */
    public static void removeCollectsByIds(List<String> msgIds)
    {
        if (msgIds == null)
        {
            return;
        }

        for (String msgId : msgIds)
        {
            removeCollectById(msgId);
        }
    }

    /**
     * 批量移除收藏
     *
     * @param collectInfos 待移除收藏列表
     * @param mCallback    回调
     */
    public static void cancelCollects(final List<CollectInfo> collectInfos, @Nullable final CallbackListener<List<CollectInfo>> mCallback)
    {
        if (collectInfos == null)
        {
            return;
        }

        // Only the message ids are passed to the sync, database and cache steps; the CollectInfo
        // list itself goes to MessageInfoHelper and back to the callback.
        final List<String> msgIds = new ArrayList<>();

        for (CollectInfo collectInfo : collectInfos)
        {
            msgIds.add(collectInfo.getMsgId());
        }

        // Nothing from this call is checked, so the local removal below goes ahead regardless of
        // what the sync step does.
        MessageCancelCollectExecute.cancelCollect(msgIds);

        removeCollectsByIds(msgIds);

        MessageInfoHelper.setCollectList(collectInfos, false);

        CollectCache.getInstance().removeCollects(msgIds);

        // The callback gets the same list it was given, on the calling thread, after all of the
        // local steps above have run.
        if (mCallback != null)
        {
            mCallback.onCallback(collectInfos);
        }
    }

    /**
     * 收藏删除媒体
     */
    public static void deleteCollectMedia(CollectInfo collectInfo)
    {
        if (collectInfo == null)
        {
            return;
        }
        // Only voice, video and image entries own cached files: voice has one file, video and
        // image each have a thumbnail plus the full file. Other content types match no branch and
        // nothing is deleted.
        int contentType = collectInfo.getContentType();

        if (contentType == IMContentType.VOICE)
        {
            FileUtils.deleteFile(FilePathUtils.collectVoicePath(collectInfo.getMsgId()));
        }
        else if (contentType == IMContentType.VIDEO)
        {
            FileUtils.deleteFile(FilePathUtils.collectVideoThumbPath(collectInfo.getMsgId()));
            FileUtils.deleteFile(FilePathUtils.collectVideoPath(collectInfo.getMsgId()));
        }
        else if (contentType == IMContentType.IMAGE)
        {
            FileUtils.deleteFile(FilePathUtils.collectImageThumbPath(collectInfo.getMsgId()));
            FileUtils.deleteFile(FilePathUtils.collectImagePath(collectInfo.getMsgId()));
        }
    }

    /**
     * 打开收藏消息
     *
     * @param item     对应view
     */
    public static void openCollect(BaseActivity activity, View item, CollectInfo info)
    {
        // A null entry opens nothing. Location goes to the map preview, image and video to the
        // image preview, text either to its single link or to the detail screen, file to the file
        // detail screen, and any other type to the detail screen.
        if (info != null)
        {
            final int contentType = info.getContentType();
            if (contentType == IMContentType.LOCATION)
            {
                // The stored body was encrypted with the current user's key in buildCollectInfo,
                // so it is decrypted with that same key before it is decoded.
                String key = EncryptLib.getInstance().getUserKey(AccountManager.getInstance().getUserId());
                // Any failure in this block, such as a decryption error, a body that is not a
                // location or coordinates that are not numbers, is printed and no screen opens.
                try
                {
                    IMMessage message = new IMMessage();
                    message.decodeBody(EncryptLib.getInstance().decryptPair(key, info.getMsgBody()));
                    IMLocationMsgBody locationMsgBody = (IMLocationMsgBody) message.getMsgBody();
                    Intent intent = new Intent(activity, MapPreviewActivity.class);
                    // Coordinates are stored as strings and parsed to doubles, so "31.23" becomes
                    // 31.23.
                    intent.putExtra("extra_lat", Double.parseDouble(locationMsgBody.getLat()));
                    intent.putExtra("extra_lon", Double.parseDouble(locationMsgBody.getLon()));
                    intent.putExtra("extra_collect", info);
                    activity.startActivityWithAnimation(intent);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            else if (contentType == IMContentType.IMAGE || contentType == IMContentType.VIDEO)
            {
                Intent intent = new Intent(activity, SessionImagePreviewActivity.class);
                intent.putExtra("COLLECT_INFO", info);
                intent.putExtra("need_show_history_list", false);
                // Sets the class loader used when the extras are unpacked, so the CollectInfo
                // extra can be read back from the parcel.
                intent.setExtrasClassLoader(CollectInfo.class.getClassLoader());
                activity.startActivityWithAnimation(intent);
            }
            else if (contentType == IMContentType.TXT)
            {
                // For text entries, item must be a row view that holds textMessageContent, because
                // its rendered text decides whether the tap follows a link.
                TextView messageTextView = (TextView) item.findViewById(R.id.textMessageContent);
                // When the text counts as a single link, that span is clicked directly. If the
                // text is not a SpannableString or does not hold exactly one URLSpan, nothing
                // happens at all and the detail screen is not opened either.
                if (TextSpanUtils.isSingleLinkText(messageTextView))
                {
                    if (messageTextView.getText() instanceof SpannableString)
                    {
                        SpannableString spannableString = (SpannableString) messageTextView.getText();
                        URLSpan[] urlSpans = spannableString.getSpans(0, spannableString.length(), URLSpan.class);
                        if (urlSpans != null && urlSpans.length == 1)
                        {
                            URLSpan urlSpan = urlSpans[0];
                            messageTextView.setTag("");
                            urlSpan.onClick(messageTextView);
                        }
                    }
                }
                else
                {
                    Intent intent = new Intent(activity, CollectMessageDetailActivity.class);
                    intent.putExtra("COLLECT_INFO", info);
                    activity.startActivityWithAnimation(intent);
                }
            }
            else if (contentType == IMContentType.FILE)
            {
                Intent intent = new Intent(activity.getApplicationContext(), SessionFileDetailActivity.class);
                intent.putExtra("extra_collect", info);
                activity.startActivityWithAnimation(intent);
            }
            else
            {
                Intent intent = new Intent(activity, CollectMessageDetailActivity.class);
                intent.putExtra("COLLECT_INFO", info);
                activity.startActivityWithAnimation(intent);
            }
        }
    }

    /**
     * 设置图片imageView大小
     *
     * @param imageView                    默认最小最大长度范围内，可变大小或者固定大小
     * @param options                      图片大小信息
     * @param shouldFollowOldLogicFixSize  是否按图片尺寸计算大小，否则使用固定大小并裁剪
     */
    public static void applyImageSize(BubbleImageView imageView, BitmapFactory.Options options, boolean shouldFollowOldLogicFixSize)
    {
        // Sizes in this method are pixels from dpToPx: 150dp is the normal long side, 65dp the
        // minimum long side and 200dp the cap.
        int maxImageWidth = SystemUtils.dpToPx(150);
        int minImageWidth = SystemUtils.dpToPx(65);
        int maxImageHeightWidth = SystemUtils.dpToPx(200);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();

        // In the sizing path the long side is scaled and the short side keeps the aspect ratio. In
        // the fixed path the view becomes a 159dp square with clip turned on.
        if (shouldFollowOldLogicFixSize)
        {
            imageView.setClip(false);
            //适应图片大小
            int bitmapHeight = options.outHeight;
            int bitmapWidth = options.outWidth;

            // Large images are scaled down so the long side equals the 200dp cap. With 1dp equal
            // to 1px, a 400x100 image gets height 100*200/400 = 50 and width 200.
            if (bitmapWidth >= maxImageHeightWidth || bitmapHeight >= maxImageHeightWidth)
            {
                if (bitmapWidth > bitmapHeight)
                {
                    bitmapHeight = (int) ((float) bitmapHeight * maxImageHeightWidth / bitmapWidth);
                    bitmapWidth = maxImageHeightWidth;
                }
                else
                {
                    bitmapWidth = (int) ((float) bitmapWidth * maxImageHeightWidth / bitmapHeight);
                    bitmapHeight = maxImageHeightWidth;
                }
            }
            else if (bitmapWidth < maxImageWidth && bitmapHeight < maxImageWidth
                    && (bitmapWidth >= minImageWidth || bitmapHeight >= minImageWidth))
            {
                // Images under 150dp on both sides but at least 65dp on one side are scaled up to
                // a 150dp long side, so 100x80 becomes 150x120.
                if (bitmapWidth > bitmapHeight)
                {
                    bitmapHeight = (int) ((float) bitmapHeight * maxImageWidth / bitmapWidth);
                    bitmapWidth = maxImageWidth;
                }
                else
                {
                    bitmapWidth = (int) ((float) bitmapWidth * maxImageWidth / bitmapHeight);
                    bitmapHeight = maxImageWidth;
                }
            }
            else if (bitmapWidth < minImageWidth && bitmapHeight < minImageWidth)
            {
                // Images under 65dp on both sides are scaled up to a 65dp long side, so 40x20
                // becomes 65x32. Sizes that match no branch, such as 170x100, keep their own
                // dimensions.
                if (bitmapWidth > bitmapHeight)
                {
                    bitmapHeight = (int) ((float) bitmapHeight * minImageWidth / bitmapWidth);
                    bitmapWidth = minImageWidth;
                }
                else
                {
                    bitmapWidth = (int) ((float) bitmapWidth * minImageWidth / bitmapHeight);
                    bitmapHeight = minImageWidth;
                }
            }
            // A 0x0 size reaches the third branch, where 0*65/0 is NaN as a float and casts to 0,
            // so the width is 0 and the view falls back to WRAP_CONTENT.
            if (bitmapHeight > 0 && bitmapWidth > 0)
            {
                layoutParams.height = bitmapHeight;
                layoutParams.width = bitmapWidth;
            }
            else
            {
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }
        else
        {
            imageView.setClip(true);
            layoutParams.width = SystemUtils.dpToPx(159);
            layoutParams.height = SystemUtils.dpToPx(159);
        }

        // The params object was changed in place and is set again so that the view lays itself out
        // with the new size.
        imageView.setLayoutParams(layoutParams);
    }
}
