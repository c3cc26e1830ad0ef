/*
 * Shows the image and video messages of one chat, group or channel, or a single collected item, as
 * swipeable full-screen pages, opening on the message passed in the intent. initViews reads the
 * intent extras, registers a page listener and six bus subscriptions for source downloads,
 * download progress and revocations. initData builds the adapter and asks the presenter for the
 * media list, which comes back through showMediaMessages or showGroupMediaMessages to fill the
 * pager and jump to the current message. Encrypted local files are decrypted on background tasks
 * into bytes or into a temporary video directory before display or playback. Maps keyed by message
 * id track the views touched by playback so page changes, pause and finish can reset them, and
 * onDestroy disposes every subscription and deletes the temporary directory.
 */
package com.raldetia.mosantim.module.chats;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.IMMessageBody;
import com.raldetia.im.common.message.expand.IMImageMsgBody;
import com.raldetia.im.common.message.expand.IMVideoMsgBody;
import com.raldetia.im.common.message.expand.IMVoiceMsgBody;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.adapter.SessionImagePageAdapter;
import com.raldetia.mosantim.api.bean.CollectInfo;
import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.bean.greenDao.GroupMessageInfo;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.base.ChatViewMarker;
import com.raldetia.mosantim.module.extension.BaseQRRecognizeActivity;
import com.raldetia.mosantim.module.extension.TransmitActivity;
import com.raldetia.mosantim.module.group.GroupSessionSearchActivity;
import com.raldetia.mosantim.module.user.SessionSearchActivity;
import com.raldetia.mosantim.rxbus.event.ChannelMessageRevokeEvent;
import com.raldetia.mosantim.rxbus.event.ImageMessageSrcFileDownloadEvent;
import com.raldetia.mosantim.rxbus.event.ImageSrcDownloadProgressEvent;
import com.raldetia.mosantim.rxbus.event.MessageRevokeEvent;
import com.raldetia.mosantim.rxbus.event.VideoDownloadProgressEvent;
import com.raldetia.mosantim.rxbus.event.VideoMessageSrcFileDownloadEvent;
import com.raldetia.mosantim.rxbus.event.VideoThumbGenerateEvent;
import com.raldetia.mosantim.utils.CallHelper;
import com.raldetia.mosantim.utils.ChatStatistics;
import com.raldetia.mosantim.utils.FilePathUtils;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.FileMsgUtils;
import com.raldetia.mosantim.utils.MediaUtils;
import com.raldetia.mosantim.utils.MessageInfoHelper;
import com.raldetia.mosantim.utils.SystemUtils;
import com.raldetia.mosantim.utils.ToastUtils;
import com.raldetia.mosantim.utils.FileUtils;
import com.raldetia.mosantim.utils.BitmapUtils;
import com.raldetia.mosantim.utils.CipherWrapper;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.manager.MessageFileDownloader;
import com.raldetia.mosantim.global.StoragePaths;
import com.raldetia.mosantim.widget.Intensifyimageview.IntensifyImageView;
import com.raldetia.mosantim.widget.ViewPagerFixed;
import com.raldetia.mosantim.widget.dialog.SessionImagePreviewEditDialog;
import com.raldetia.mosantim.widget.dialog.SessionVideoPreviewEditDialog;
import com.raldetia.mosantim.widget.jcamera.FileUtil;
import com.raldetia.mosantim.widget.photoview.PhotoView;
import com.raldetia.mosantim.widget.uploadprogress.UploadProgressView;
import com.raldetia.encrypt.EncryptLib;
import com.raldetia.eventbus.RxBus;
import com.raldetia.im.common.message.expand.IMContentType;
import com.raldetia.json.BackgroundTask;
import com.raldetia.json.TaskRunner;
import com.raldetia.log.Logger;
import com.raldetia.voicelib.VoiceLog;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 会话图片预览
 */
public class SessionImagePreviewActivity extends BaseQRRecognizeActivity implements AudioManager.OnAudioFocusChangeListener,
        ChatViewMarker, CollectedMessageView {
    /**
     * One page per media message. A plain click on the pager finishes the activity (see initData).
     */
    @BindView(R.id.viewpager)
    protected ViewPagerFixed mViewPager;
    /**
     * Message whose page is on screen. It is set from the CURRENT_MESSAGE extra, replaced on every
     * page selection and replaced again in collected mode. The revoke dialog and the video
     * download handler compare incoming ids against it.
     */
    private MessageInfo currentMessage;
    /**
     * Conversation source. initData checks contactInfo, then groupInfo, then channelInfo, and the
     * first non-null one chooses which presenter load call runs. If none is set, the collected
     * item in collectInfo is shown instead.
     */
    private GroupInfo groupInfo;
    private ContactInfo contactInfo;
    /**
     * Besides selecting channel loading, a channel the user is not in hides the history button and
     * makes long-press menus do nothing.
     */
    private ChannelInfo channelInfo;
    /**
     * Used only by enableSpeakerAudio and releaseAudioFocus, which both skip their work when it is
     * null.
     */
    private AudioManager audioManager;
    /**
     * Created in initData. The bus handlers and page listener registered in initViews dereference
     * it when events arrive, looking up image and progress views by message id.
     */
    private SessionImagePageAdapter pageAdapter;
    /**
     * Each of the Disposable fields holds one bus subscription created in initViews. All of them
     * are disposed in onDestroy.
     */
    private Disposable imageFileDownloadSubscription;
    /**
     * History button. It is hidden when the NEED_SHOW extra is false or the user is outside the
     * channel, and its right margin is adjusted on rotation.
     */
    @BindView(R.id.ivistoryImageList)
    View btnVisitoryList;
    private Disposable imageProgressSubscription;
    /**
     * Both edit dialogs are created lazily on the first matching long press and then reused. Any
     * page change dismisses them.
     */
    private SessionImagePreviewEditDialog imageEditDialog;
    private SessionVideoPreviewEditDialog videoEditDialog;
    /**
     * Read from the COLLECT_INFO extra in initData. When no conversation source exists, image
     * download events are applied only if their message id equals this item's id.
     */
    private CollectInfo collectInfo;
    /**
     * Defaults to true, can be overridden by the NEED_OPEN_HISTORY_GRID extra, and is forced false
     * for collected items. It only decides whether the history activity starts; the history button
     * finishes this screen either way.
     */
    private boolean needOpenHistoryGrid = true;
    private Disposable videoFileDownloadSubscription;
    /**
     * Message id to VideoView, filled in onVideoPlay. Page changes stop and clear these views,
     * onPause stops them, and finish stops them and clears the map. The download-complete handler
     * can only play a video whose view is still registered here.
     */
    private Map<String, VideoView> videoViews = new ConcurrentHashMap<>();
    /**
     * Cover views hidden while a video plays. They are made visible again when the page changes or
     * the activity pauses.
     */
    private Map<String, View> previewViews = new ConcurrentHashMap<>();
    /**
     * Video download progress views registered in onVideoPlay and updated by the video progress
     * subscription. Progress for an id not in this map is dropped.
     */
    private Map<String, UploadProgressView> uploadProgressViews = new ConcurrentHashMap<>();
    private Disposable videoProgressSubscription;
    /**
     * Base right margin of the history button, 15dp converted to pixels in initData. Landscape
     * adds the navigation bar height to it.
     */
    private int historyListMargin;
    private Disposable messageRevokeSubscription;
    private Disposable channelRevokeSubscription;
    /**
     * Message from the most recent long press. Both dialog listeners act on it, so it must be set
     * before a dialog opens, which the long-press handler does.
     */
    private MessageInfo selectedMessage;


    /**
     * Reapplies the immersive flags each time the window regains focus, so the bars are hidden
     * again after focus returns, for example when a dialog closes. IMMERSIVE_STICKY exists from
     * KitKat, hence the version check. It lays content out behind the status and navigation bars
     * and hides both; a swipe shows them temporarily.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus&& Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                            | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_session_image_preview;
    }

    /**
     * Reads the conversation extras and converts the IMMessage extra into a MessageInfo so the
     * rest of the class works on one type. It then makes the bars translucent, registers the page
     * change listener and subscribes to six bus event types.
     */
    @Override
    protected void initViews() {
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        Intent intent = getIntent();
        contactInfo = intent.getParcelableExtra("CONTACT_INFO");
        groupInfo = intent.getParcelableExtra("GROUP_INFO");
        channelInfo = intent.getParcelableExtra("CHANNEL_INFO");
        IMMessage message = intent.getParcelableExtra("CURRENT_MESSAGE");
        currentMessage = MessageInfoHelper.toMessageInfo(message);
        // A missing extra leaves the history grid enabled.
        needOpenHistoryGrid = intent.getBooleanExtra("NEED_OPEN_HISTORY_GRID", true);

        // Greater than JELLY_BEAN_MR2 means KitKat and above, the same threshold
        // onWindowFocusChanged uses.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        }
        // 关闭查看列表
        if (channelInfo != null && !channelInfo.isInChannel()) {
            // Matches the long-press handler, which also ignores menus for a channel the user is
            // not in.
            btnVisitoryList.setVisibility(View.GONE);
        }

        // ViewPager does not fire onPageSelected for the first page shown, so initData repeats the
        // source-image check for the initial message.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                if (imageEditDialog != null) {
                    imageEditDialog.dismiss();
                }
                if (videoEditDialog != null) {
                    videoEditDialog.dismiss();
                }

                // A null or undecrypted item skips everything below, including the video reset.
                // Video state from the previous page is then left as it was.
                MessageInfo item = pageAdapter.getMessage(position);
                currentMessage = item;

                if (item != null && item.isDecrypt()) {
                    IMMessageBody body = item.getMsgBody();
                    if (body instanceof IMImageMsgBody) {
                        final IMImageMsgBody imageMsgBody = ((IMImageMsgBody) body);
                        // A path whose file no longer exists is cleared, so the emptiness test
                        // below treats the original image as missing.
                        if (!FileUtils.isExistingFilePath(imageMsgBody.getLocalEncryptUrl())) {
                            imageMsgBody.setLocalEncryptUrl(null);
                        }

                        // A download starts only when a remote url exists and no local original is
                        // known. For example, url set and local path null starts a download. With
                        // url empty, nothing is downloaded and the page keeps its thumbnail.
                        if (!TextUtils.isEmpty(imageMsgBody.getUrl()) && TextUtils.isEmpty(imageMsgBody.getLocalEncryptUrl())) {
                            // 启动文件下载
                            startSrcDownload(item);
                        }
                    } else if (body instanceof IMVideoMsgBody) {
                        // For video pages, playing views are paused first. The loop below then
                        // stops playback for every registered view regardless of the new page
                        // type.
                        if (videoViews != null) {
                            for (Map.Entry<String, VideoView> entry : videoViews.entrySet()) {
                                VideoView videoView = entry.getValue();
                                if (videoView.isPlaying()) {
                                    videoView.pause();
                                }
                            }
                        }
                    }

                    // Stopping and clearing means a later download-complete event for a previous
                    // page finds no VideoView and does not start playback there.
                    if (videoViews != null) {
                        for (Map.Entry<String, VideoView> entry : videoViews.entrySet()) {
                            VideoView videoView = entry.getValue();
                            videoView.stopPlayback();
                        }
                        videoViews.clear();
                    }

                    // Brings back the cover views that onVideoPlay hid, then forgets them.
                    if (previewViews != null) {
                        for (Map.Entry<String, View> entry : previewViews.entrySet()) {
                            View previewView = entry.getValue();
                            previewView.setVisibility(View.VISIBLE);
                        }
                        previewViews.clear();
                    }

                    // Hides and forgets every video progress view, so progress events for earlier
                    // pages are dropped.
                    clearUploadProgress();
                }
            }
        });


        // Handles original-image download completion. The raw Consumer receives Object, so the
        // cast relies on the observable being filtered to this event class.
        imageFileDownloadSubscription = RxBus.getInstance().toObservable(ImageMessageSrcFileDownloadEvent.class).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleImageSrcDownload((ImageMessageSrcFileDownloadEvent) o);
            }

            /**
             * 更新原图
             * @param event
             */
            public void handleImageSrcDownload(ImageMessageSrcFileDownloadEvent event) {
                MessageInfo messageInfo = event.getMessageInfo();
                // With a conversation source, every event is applied. If the page view exists, the
                // image reloads at once; otherwise the adapter's data is updated so the page uses
                // it when built. In collected mode, only the collected message id is accepted.
                if (contactInfo != null || groupInfo != null || channelInfo != null) {
                    ImageView imageView = pageAdapter.getImageView(messageInfo.getMsgId());
                    if (imageView != null) {
                        loadImage(imageView, messageInfo);
                    } else {
                        pageAdapter.updateMessage(messageInfo);
                    }
                } else {
                    // 收藏
                    if (collectInfo != null && messageInfo != null && TextUtils.equals(messageInfo.getMsgId(), collectInfo.getMsgId())) {
                        ImageView imageView = pageAdapter.getImageView(messageInfo.getMsgId());
                        if (imageView != null) {
                            loadImage(imageView, messageInfo);
                        } else {
                            pageAdapter.updateMessage(messageInfo);
                        }
                    }
                }

                // 隐藏进度
                UploadProgressView progressView = pageAdapter.getProgressView(messageInfo.getMsgId());
                // The progress view is hidden and removed from the adapter for every event, even
                // one the collected-mode check skipped.
                if (progressView != null) {
                    progressView.setVisibility(View.GONE);
                }
                pageAdapter.removeProgressView(messageInfo.getMsgId());


                // 更新时检测一下是否需要更新下载状态
                String msgId = ((MediaChatPresenter) presenter).getPendingMsgId();
                String eventMsgId = messageInfo.getMsgId();
                // Only the message the presenter reports as pending continues past here. For
                // example, a pending id "m1" with an event for "m2" returns; a matching id hands
                // the downloaded encrypted file to decryptAndSaveMedia with the merged encryption
                // type.
                if (!(msgId != null && msgId.equals(eventMsgId))) {
                    return;
                }

                // 刷新可下载状态
                IMImageMsgBody msgBody = (IMImageMsgBody) messageInfo.getMsgBody();
                // mergeEncryptType combines the file-level and message-level encryption settings
                // into the single type the cipher calls use.
                int encryptType = FileMsgUtils.mergeEncryptType(msgBody.getFileEncryptType(), messageInfo.getEncrypt());
                ((MediaChatPresenter) presenter).decryptAndSaveMedia(msgId,
                        msgBody.getMsgTeaKey(),
                        msgBody.getLocalEncryptUrl(),
                        encryptType, true);
            }

        });


        // Handles video download completion: for the page on screen it decrypts, regenerates the
        // thumbnail and plays, then runs the same pending-download check as the image handler.
        videoFileDownloadSubscription = RxBus.getInstance().toObservable(VideoMessageSrcFileDownloadEvent.class).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleVideoSrcDownload((VideoMessageSrcFileDownloadEvent) o);
            }

            /**
             * 视频文件下载完成
             * @param event
             */
            public void handleVideoSrcDownload(VideoMessageSrcFileDownloadEvent event) {
                // The playback block runs only for the current page. The pending check at the end
                // runs for any event unless a return inside this block is hit first.
                if (currentMessage.getMsgId().equals(event.getMessageInfo().getMsgId())) {
                    MessageInfo messageInfo = event.getMessageInfo();
                    // The stored copy of the message is preferred over the event's copy, falling
                    // back to the event's message when the query finds nothing.
                    MessageInfo pinnedMsg = MessageInfoHelper.queryMessage(messageInfo);
                    if (pinnedMsg == null) {
                        pinnedMsg = messageInfo;
                    }
                    if (pinnedMsg != null && pinnedMsg.isDecrypt()) {
                        IMMessageBody body = pinnedMsg.getMsgBody();
                        if (body instanceof IMVideoMsgBody) {
                            final IMVideoMsgBody msgBody = ((IMVideoMsgBody) body);
                            final String localEncryptUrl = msgBody.getLocalEncryptUrl();
                            // With no downloaded encrypted file, the whole handler returns, so the
                            // pending-download check below is skipped too.
                            if (!FileUtils.isExistingFilePath(localEncryptUrl)) {
                                return;
                            }
                            // 消息合并加密类型
                            int encryptType = FileMsgUtils.mergeEncryptType(msgBody.getFileEncryptType(), pinnedMsg.getEncrypt());
                            // 容错
                            final VideoView videoView;
                            // A VideoView exists only if the user pressed play on this message and
                            // no page change or finish cleared it. Without one, the handler
                            // returns and the pending check is skipped as well.
                            if (videoViews != null) {
                                videoView = videoViews.get(event.getMessageInfo().getMsgId());
                            } else {
                                videoView = null;
                            }
                            if (videoView == null) {
                                return;
                            }
                            final String msgId = pinnedMsg.getMsgId();
                            final MessageInfo finalPinnedMsg = pinnedMsg;
                            // onExecute does all the file work and returns a path. onCallback
                            // receives that value and plays it only if the file exists, so a null
                            // from a failure does nothing.
                            TaskRunner.executeOnWorkerFront(new BackgroundTask<String>() {
                                @Override
                                public void onCallback(String result) {
                                    if (FileUtils.isExistingFilePath(result)) {
                                        markMessageRead(finalPinnedMsg);
                                        playVideo(videoView, result);
                                    }
                                }

                                @Override
                                public String onExecute() {
                                    try {
                                        // Decrypted output goes to the video temp directory as the
                                        // message id plus "temp". For example, id "abc" gives
                                        // "<tempDir>/abctemp". onDestroy deletes that directory.
                                        String encryptPath = StoragePaths.getVideoTempDir(SessionImagePreviewActivity.this) +
                                                File.separator + msgId + "temp";

                                        // A cipher type the wrapper does not support is treated as
                                        // unencrypted, and the file is copied byte for byte.
                                        if (CipherWrapper.isSupportedCipher(encryptType)) {
                                            CipherWrapper.decryptFile(encryptType, msgBody.getMsgTeaKey(), localEncryptUrl, encryptPath);
                                        } else {
                                            FileUtils.copyFile(localEncryptUrl, encryptPath);
                                        }

                                        // 缩略图
                                        Bitmap bitmap = MediaUtils.getVideoFrame(encryptPath);

                                        String thumbPath = FilePathUtils.receiveVideoThumbPath(msgId);
                                        String tempThumbPath = FilePathUtils.receiveVideoBufferThumbPath(msgId);
                                        final String localEncryptThumbUrl = msgBody.getLocalEncryptThumbUrl();
                                        if (FileUtils.isExistingFilePath(localEncryptThumbUrl)) {
                                            FileUtils.deleteFile(localEncryptThumbUrl);
                                        }

                                        // For encrypted messages, the JPEG is written to a buffer
                                        // path, encrypted into thumbPath with the message key, and
                                        // the buffer is deleted, so only the encrypted thumbnail
                                        // stays on disk.
                                        if (CipherWrapper.isSupportedCipher(encryptType)) {
                                            BitmapUtils.saveBitmapAsJpeg(bitmap, tempThumbPath);
                                            CipherWrapper.encryptFile(encryptType, msgBody.getMsgTeaKey(), tempThumbPath, thumbPath);
                                            FileUtils.deleteFile(tempThumbPath);
                                        } else {
                                            BitmapUtils.saveBitmapAsJpeg(bitmap, thumbPath);
                                        }

                                        // The new thumbnail path is stored both in the body and as
                                        // a tag on the VideoView under
                                        // session_video_thumb_update_tag.
                                        msgBody.setLocalEncryptThumbUrl(thumbPath);
                                        videoView.setTag(R.id.session_video_thumb_update_tag, thumbPath);

                                        // The message is queried again before saving so the stored
                                        // record gets this body. The VideoThumbGenerateEvent then
                                        // tells bus subscribers the new thumbnail path for this
                                        // id.
                                        MessageInfo pinnedMsg = MessageInfoHelper.queryMessage(finalPinnedMsg);
                                        if (pinnedMsg == null) {
                                            pinnedMsg = finalPinnedMsg;
                                        }
                                        pinnedMsg.setMsgBody(msgBody);

                                        // 刷新后直接缓存
                                        ((MediaChatPresenter) presenter).saveMessage(pinnedMsg);
                                        // 视频缩略图生成
                                        RxBus.getInstance().post(new VideoThumbGenerateEvent(finalPinnedMsg.getMsgType(), msgId, thumbPath));

                                        // Any exception in decryption, frame extraction or saving
                                        // ends here with null, so nothing plays and the message is
                                        // not marked read.
                                        return encryptPath;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    return null;
                                }
                            });

                        }
                    }
                }

                //=============== 检测更新状态 ================
                // 视频文件下载完成
                MessageInfo messageInfo = event.getMessageInfo();
                // 更新时检测一下是否需要更新下载状态
                String msgId = ((MediaChatPresenter) presenter).getPendingMsgId();
                String eventMsgId = messageInfo.getMsgId();
                // Same pending-download check as the image handler, reached only when the playback
                // block above did not return.
                if (!(msgId != null && msgId.equals(eventMsgId))) {
                    return;
                }
                // 刷新可下载状态
                IMVideoMsgBody msgBody = (IMVideoMsgBody) messageInfo.getMsgBody();
                int encryptType = FileMsgUtils.mergeEncryptType(msgBody.getFileEncryptType(), messageInfo.getEncrypt());
                ((MediaChatPresenter) presenter).decryptAndSaveMedia(msgId,
                        msgBody.getMsgTeaKey(),
                        msgBody.getLocalEncryptUrl(),
                        encryptType, true);
            }

        });


        // 视频下载进度
        videoProgressSubscription = RxBus.getInstance().toObservable(VideoDownloadProgressEvent.class).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleVideoProgress((VideoDownloadProgressEvent) o);
            }

            /**
             * 更新视频下载进度
             * @param event
             */
            public void handleVideoProgress(VideoDownloadProgressEvent event) {
                String msgId = event.getMsgId();
                int progress = event.getProgress();
                // 进度
                UploadProgressView progressView = uploadProgressViews.get(msgId);
                // Progress arrives for any video download, but it is shown only for ids registered
                // by onVideoPlay and not yet cleared.
                if (progressView != null) {
                    progressView.setCurrentProgress(progress);
                }
            }

        });

        // 原图下载进度
        imageProgressSubscription = RxBus.getInstance().toObservable(ImageSrcDownloadProgressEvent.class).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleImageProgress((ImageSrcDownloadProgressEvent) o);
            }

            /**
             * 更新原图下载进度
             * @param event
             */
            public void handleImageProgress(ImageSrcDownloadProgressEvent event) {
                String msgId = event.getMsgId();
                int progress = event.getProgress();
                // 进度
                UploadProgressView progressView = pageAdapter.getProgressView(msgId);
                // Each update makes the adapter's progress view visible, so a view hidden earlier
                // reappears while progress keeps coming. The download-complete handler hides it
                // again.
                if (progressView != null) {
                    progressView.setVisibility(View.VISIBLE);
                    progressView.setCurrentProgress(progress);
                }
            }

        });


        // 当前消息被撤回时提示
        messageRevokeSubscription = RxBus.getInstance().toObservable(MessageRevokeEvent.class).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleMessageRevoke((MessageRevokeEvent) o);
            }

            // Direct message revocations always use the revoke wording.
            public void handleMessageRevoke(MessageRevokeEvent event) {
                showRevokeDialog(event.msgId, true);
            }
        });

        // 当前频道消息被撤回时提示
        channelRevokeSubscription = RxBus.getInstance().toObservable(ChannelMessageRevokeEvent.class).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleChannelRevoke((ChannelMessageRevokeEvent) o);
            }

            // Channel events choose the revoke wording only when the creator revoked. Otherwise
            // the delete wording is shown.
            public void handleChannelRevoke(ChannelMessageRevokeEvent event) {
                showRevokeDialog(event.getMsgId(), event.isCreatorRevoke());
            }
        });
    }

    /**
     * 撤回消息提示弹窗
     *
     * @param msgId
     */
    private void showRevokeDialog(String msgId, boolean isMessageRevoke) {
        // The dialog appears only when the revoked id matches the page on screen. Confirming it
        // closes the preview.
        if (currentMessage == null) {
            return;
        }

        // 校验消息是否同一条
        if (TextUtils.equals(currentMessage.getMsgId(), msgId)) {
            showPositiveDialog(
                    getString(isMessageRevoke ? R.string.tips_image_preview_msg_revoke_notify : R.string.tips_image_preview_msg_delete_notify),
                    getString(R.string.text_sure),
                    false, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
        }
    }

    /**
     * 启动原图下载下载
     *
     * @param messageInfo
     */
    private void startSrcDownload(MessageInfo messageInfo) {
        // Shows the page's progress view if that page is already built. Progress and completion
        // come back through the image bus events subscribed in initViews. The application context
        // is passed so the download is not tied to this activity.
        UploadProgressView progressView = pageAdapter.getProgressView(messageInfo.getMsgId());
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
        MessageFileDownloader.getInstance().downloadImage(AndroidApplication.getContext(), messageInfo);
    }


    /**
     * 显示图片
     *
     * @param imageView
     */
    private void loadImage(final ImageView imageView, final MessageInfo messageInfo) {
        // Picks a source in this order. First is the local original: with a supported cipher it is
        // decrypted to bytes on the IO pool, otherwise the path is loaded directly. Next is the
        // local thumbnail: it is decrypted synchronously when getEncrypt() is 1 or 2, otherwise
        // the path is loaded. With neither, the placeholder is shown. Bodies that are not images
        // are ignored.
        if (imageView == null || messageInfo == null) {
            return;
        }
        IMMessageBody body = messageInfo.getMsgBody();
        if (body instanceof IMImageMsgBody) {
            // showPlaceholder and the GIF branch both set CENTER on the same view, so PhotoView
            // pages get resetScaleType before new content is loaded.
            if (imageView instanceof PhotoView) {
                ((PhotoView) imageView).resetScaleType();
            }
            final IMImageMsgBody imageMsgBody = ((IMImageMsgBody) body);
            // 消息加密类型,合并加密类型
            int encryptType = FileMsgUtils.mergeEncryptType(imageMsgBody.getFileEncryptType(), messageInfo.getEncrypt());
            if (!TextUtils.isEmpty(imageMsgBody.getLocalEncryptUrl())) {
                if (CipherWrapper.isSupportedCipher(encryptType)) {
                    try {
                        TaskRunner.executeOnIoPool(new BackgroundTask<byte[]>() {
                            @Override
                            public void onCallback(byte[] result) {
                                // Empty or null bytes mean decryption failed or the file was
                                // empty, and the placeholder is shown instead.
                                if (result != null && result.length > 0) {
                                    // The callback can arrive after the activity was destroyed.
                                    // Glide refuses loads for a destroyed activity, so the
                                    // callback stops here.
                                    if (destroyed) {
                                        return;
                                    }
                                    // 动画判断
                                    if (BitmapUtils.isGifBytes(result)) {
                                        // GIF bytes go through Glide so they animate. The disk
                                        // cache is disabled so decrypted bytes are not written to
                                        // Glide's cache, and dontAnimate skips the load
                                        // transition.
                                        imageView.setScaleType(ImageView.ScaleType.CENTER);
                                        if (!ImageLoader.isContextAlive(activity)) {
                                            return;
                                        }
                                        Glide.with(SessionImagePreviewActivity.this)
                                                .load(result)
                                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                .dontAnimate()
                                                .into(imageView);
                                    } else {
                                        if (imageView instanceof IntensifyImageView) {
                                            ((IntensifyImageView) imageView).setImageBytes(result);
                                        } else {
                                            ImageLoader.loadBytesDefault(SessionImagePreviewActivity.this, imageView, result);
                                        }
                                    }
                                    // The message is tagged on the view only after content loads.
                                    // Placeholder views never carry this tag.
                                    imageView.setTag(R.id.session_preview_image_long_click, messageInfo);
                                } else {
                                    showPlaceholder(imageView);
                                }
                            }

                            @Override
                            public byte[] onExecute() {
                                try {
                                    return CipherWrapper.decryptFileToBytes(encryptType, imageMsgBody.getMsgTeaKey(), imageMsgBody.getLocalEncryptUrl());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return null;
                            }
                        });
                    } catch (Exception e) {
                        // This catch covers only submitting the task. Decryption errors are caught
                        // inside onExecute and return null to the callback.
                        e.printStackTrace();
                        showPlaceholder(imageView);
                    }
                } else {
                    if (imageView instanceof IntensifyImageView) {
                        ((IntensifyImageView) imageView).setImage(imageMsgBody.getLocalEncryptUrl());
                    } else {
                        ImageLoader.loadUrlWithDetailPlaceholder(this, imageView, imageMsgBody.getLocalEncryptUrl());
                    }
                }
            } else {
                // No original file and no thumbnail file means only the placeholder can be shown.
                if (!FileUtils.isExistingFilePath(imageMsgBody.getLocalEncryptThumbUrl())) {
                    // 显示默认
                    showPlaceholder(imageView);
                } else {
                    // 显示缩略图
                    if (messageInfo.getEncrypt() == 1 || messageInfo.getEncrypt() == 2) {
                        // Unlike the original image, the thumbnail is decrypted on the calling
                        // thread. The branch is chosen by the message-level encrypt value, but the
                        // key type passed to the decrypt call is the merged one.
                        try {
                            byte[] result = CipherWrapper.decryptFileToBytes(encryptType, imageMsgBody.getMsgTeaKey(), imageMsgBody.getLocalEncryptThumbUrl());

                            if (result != null && result.length > 0) {
                                if (imageView instanceof IntensifyImageView) {
                                    ((IntensifyImageView) imageView).setImageBytes(result);
                                } else {
                                    ImageLoader.loadBytesDefault(SessionImagePreviewActivity.this, imageView, result);
                                }
                                imageView.setTag(R.id.session_preview_image_long_click, messageInfo);
                            } else {
                                // 显示默认
                                showPlaceholder(imageView);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showPlaceholder(imageView);
                        }
                    } else {
                        if (imageView instanceof IntensifyImageView) {
                            ((IntensifyImageView) imageView).setImage(imageMsgBody.getLocalEncryptThumbUrl());
                        } else {
                            ImageLoader.loadUrlWithDetailPlaceholder(this, imageView, imageMsgBody.getLocalEncryptThumbUrl());
                        }
                    }
                }
            }
        }
    }

    /**
     * 显示加载占位显示图
     */
    private void showPlaceholder(ImageView imageView) {
        // CENTER keeps the small placeholder at its own size instead of stretching it to the page.
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setImageResource(R.mipmap.session_image_detail_place);
    }

    @Override
    protected void initData() {
        // Hides the history button when asked, then checks that there is something to show.
        boolean needShowHistoryList = getIntent().getBooleanExtra("need_show_history_list", true);
        if (!needShowHistoryList) {
            // 隐藏查看历史图列表
            btnVisitoryList.setVisibility(View.GONE);
        }
        collectInfo = getIntent().getParcelableExtra("COLLECT_INFO");
        if (currentMessage == null && collectInfo == null) {
            // finish() only schedules closing; the rest of initData still runs after these calls.
            finish();
        }
        if (collectInfo == null && contactInfo == null && groupInfo == null && channelInfo == null) {
            finish();
        }
        // Base right margin of the history button, reused by onConfigurationChanged.
        historyListMargin = SystemUtils.dpToPx(15);

        // The adapter starts empty. The presenter loads below fill it later through
        // showMediaMessages or showGroupMediaMessages.
        pageAdapter = new SessionImagePageAdapter(this, null);
        mViewPager.setAdapter(pageAdapter);
        // Keeps two pages on each side alive. Their adapter-held image and progress views then
        // exist, and bus handlers can update neighbouring pages directly.
        mViewPager.setOffscreenPageLimit(2);

        // 开始加载历史预览图消息
        if (contactInfo != null) {
            ((MediaChatPresenter) presenter).loadImageOrVideoMessages(contactInfo.getUserId(), contactInfo.isHidden());
        } else if (groupInfo != null) {
            ((MediaChatPresenter) presenter).loadGroupImageOrVideoMessages(groupInfo.getGroupId(), groupInfo.isHideGroup());
        } else if (channelInfo != null) {
            ((MediaChatPresenter) presenter).loadChannelImageOrVideoMessages(channelInfo.getChannelId(), channelInfo.isHideChannel());
        } else if (collectInfo != null) {
            // Collected mode builds a one-item list locally instead of querying a conversation,
            // and never opens the history grid. The message is attributed to the signed-in user,
            // marked with encrypt value 1 and given the key carried in the decoded body.
            needOpenHistoryGrid = false;
            IMMessageBody msgBody = decodeMessageBody(collectInfo.getMsgId(), collectInfo.getMsgBody(), collectInfo.getContentType());
            if (msgBody != null) {
                MessageInfo messageInfo = new MessageInfo();
                messageInfo.setMsgId(collectInfo.getMsgId());
                messageInfo.setFromId(AccountManager.getInstance().getUserId());
                messageInfo.setMsgType(collectInfo.getMsgType());
                messageInfo.setEncrypt(1);
                messageInfo.setMsgType(1);
                messageInfo.setMsgBody(msgBody);
                messageInfo.setTeaKey(msgBody.getMsgTeaKey());

                List<MessageInfo> messages = new ArrayList<>();
                messages.add(messageInfo);

                currentMessage = messageInfo;
                // A video item is passed to setTargetMessage before setMessages, the same order
                // showMediaMessages uses.
                if (messageInfo.getContentType() == IMContentType.VIDEO) {
                    pageAdapter.setTargetMessage(messageInfo);
                }
                pageAdapter.setMessages(messages);
                pageAdapter.notifyDataSetChanged();
            }
        }

        // 第一次也要检测一下原图是否需要下载
        if (currentMessage != null && currentMessage.isDecrypt()) {
            // Unlike the page listener, this initial check does not require a remote url before
            // starting a download.
            IMMessageBody body = currentMessage.getMsgBody();
            if (body instanceof IMImageMsgBody) {
                final IMImageMsgBody imageMsgBody = ((IMImageMsgBody) body);
                // 文件已失效
                if (!FileUtils.isExistingFilePath(imageMsgBody.getLocalEncryptUrl())) {
                    imageMsgBody.setLocalEncryptUrl(null);
                }

                if (TextUtils.isEmpty(imageMsgBody.getLocalEncryptUrl())) {
                    // 启动文件下载
                    startSrcDownload(currentMessage);
                }
            }
        }

        // A tap on the pager or on an image page, handled by the adapter's tap listener below,
        // closes the preview.
        mViewPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        pageAdapter.setTapListener(new SessionImagePageAdapter.OnImageTapListener() {
            @Override
            public void onTap(View view, float x, float y) {
                finish();
            }
        });


        // Long presses are ignored in collected mode and for channels the user has left. Otherwise
        // the message is remembered, and functionIndex 2 opens the image menu, 3 opens the video
        // menu; any other value only records the message.
        pageAdapter.setLongClickListener(new SessionImagePageAdapter.MessageLongClickListener() {
            @Override
            public void onMessageLongClick(View view, int functionIndex, MessageInfo message) {
                // 频道检测能否转发保存
                if (contactInfo != null || groupInfo != null || channelInfo != null) {

                    // 不在频道内
                    if (channelInfo != null && !channelInfo.isInChannel()) {
                        return;
                    }

                    selectedMessage = message;
                    if (functionIndex == 2) {
                        // The boolean given to each dialog constructor is true only for channel
                        // sessions. It is fixed at first creation because the dialog is reused
                        // afterwards.
                        if (imageEditDialog == null) {
                            // 初始化对话框
                            if (channelInfo != null) {
                                imageEditDialog =
                                        new SessionImagePreviewEditDialog(SessionImagePreviewActivity.this, true);
                            } else {
                                imageEditDialog =
                                        new SessionImagePreviewEditDialog(SessionImagePreviewActivity.this, false);
                            }
                            imageEditDialog.setOnSessionImageFunctionClickListener(imageFunctionListener);
                        }
                        imageEditDialog.show();

                        // 检测二维码
                        Drawable drawable = null;
                        if (view instanceof ImageView) {
                            drawable = ((ImageView) view).getDrawable();
                        }

                        // QR scanning runs only when the pressed view shows a Glide bitmap
                        // drawable. Images set as raw bytes or through other loaders are not
                        // scanned. The result is read later by function type 3 of
                        // imageFunctionListener.
                        if (drawable instanceof GlideBitmapDrawable) {
                            Bitmap bitmap = ((GlideBitmapDrawable) drawable).getBitmap();
                            imageEditDialog.scanBitmap(bitmap);
                        }
                    } else if (functionIndex == 3) {
                        // 视频菜单
                        if (videoEditDialog == null) {
                            // 初始化对话框
                            if (channelInfo != null) {
                                videoEditDialog =
                                        new SessionVideoPreviewEditDialog(SessionImagePreviewActivity.this, true);
                            } else {
                                videoEditDialog =
                                        new SessionVideoPreviewEditDialog(SessionImagePreviewActivity.this, false);
                            }
                            videoEditDialog.setOnSessionVideoFunctionClickListener(videoFunctionListener);
                        }
                        videoEditDialog.show();
                    }
                }
            }
        });

        pageAdapter.setVideoListener(new SessionImagePageAdapter.VideoEventListener() {

            // Plays a video page. It is refused during a call, and the read is reported before the
            // message type is checked. Undecrypted messages are skipped. Sources are tried in
            // order: local url, local source url, a fresh download when no encrypted file exists,
            // then a cached temp mp4 or a new decryption.
            @Override
            public void onVideoPlay(final View previewView, final MessageInfo item, final VideoView videoView,
                                    final UploadProgressView uploadProgressView, final ProgressBar progressBar) {
                // 通话中不允许播放
                if (CallHelper.isInCall(SessionImagePreviewActivity.this)) {
                    ToastUtils.showToast(activity, R.string.tips_audio_record_disable);
                    return;
                }

                ChatStatistics.reportMessageRead(item);
                final String msgId = item.getMsgId();
                IMMessageBody body = item.getMsgBody();
                if (body instanceof IMVideoMsgBody) {
                    if (!item.isDecrypt()) {
                        return;
                    }

                    // Views are registered before any source check, so progress events and the
                    // download-complete handler can find them while a download runs.
                    videoViews.put(msgId, videoView);
                    uploadProgressViews.put(msgId, uploadProgressView);
                    previewViews.put(msgId, previewView);

                    final IMVideoMsgBody msgBody = ((IMVideoMsgBody) body);
                    final String localEncryptUrl = msgBody.getLocalEncryptUrl();
                    final int encryptType = FileMsgUtils.mergeEncryptType(msgBody.getFileEncryptType(), item.getEncrypt());
                    if (!FileUtils.isExistingFilePath(localEncryptUrl)) {
                        msgBody.setLocalEncryptUrl(null);
                    }

                    // 开启媒体码流
                    enableSpeakerAudio();

                    // Each playing branch reads the view back from the map. If it is gone, the
                    // cover is restored and nothing plays.
                    if (FileUtils.isExistingFilePath(msgBody.getLocalUrl())) {
                        final VideoView playView = videoViews.get(item.getMsgId());
                        if (playView == null) {
                            previewView.setVisibility(View.VISIBLE);
                            return;
                        }
                        playVideo(playView, msgBody.getLocalUrl());
                    } else if (FileUtils.isExistingFilePath(msgBody.getLocalSrcUrl())) {

                        final VideoView playView = videoViews.get(item.getMsgId());
                        if (playView == null) {
                            previewView.setVisibility(View.VISIBLE);
                            return;
                        }

                        playVideo(playView, msgBody.getLocalSrcUrl());
                    } else if (!FileUtils.isExistingFilePath(msgBody.getLocalEncryptUrl())) {
                        // No playable or encrypted file exists, so a download starts. Completion
                        // is handled by handleVideoSrcDownload, which plays only if this page is
                        // still current and its view is still registered.
                        previewView.setVisibility(View.GONE);
                        uploadProgressView.setVisibility(View.VISIBLE);

                        // 视频已经下载为空，重新启动
                        MessageFileDownloader.getInstance().downloadVideo(AndroidApplication.getContext(), item);
                    } else {

                        final VideoView playView = videoViews.get(item.getMsgId());
                        if (playView == null) {
                            previewView.setVisibility(View.VISIBLE);
                            return;
                        }

                        // The decrypted copy is named by message id with an .mp4 extension. If an
                        // earlier play in this activity already produced it, the copy is reused
                        // without decrypting again.
                        final String encryptPath = StoragePaths.getVideoTempDir(SessionImagePreviewActivity.this) + File.separator + item.getMsgId() + ".mp4";
                        if (FileUtils.isExistingFilePath(encryptPath)) {
                            markMessageRead(item);
                            playVideo(playView, encryptPath);
                            return;
                        }
                        // The message is marked read before decryption finishes, so a failed
                        // decryption still leaves it read.
                        markMessageRead(item);
                        progressBar.setVisibility(View.VISIBLE);
                        previewView.setVisibility(View.GONE);
                        // 视频异步解密
                        TaskRunner.executeOnWorkerFront(new BackgroundTask<String>() {
                            @Override
                            public void onCallback(String result) {
                                progressBar.setVisibility(View.GONE);
                                if (!TextUtils.isEmpty(result)) {
                                    previewView.setVisibility(View.GONE);
                                    playVideo(playView, result);
                                } else {
                                    previewView.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public String onExecute() {
                                try {
                                    if (CipherWrapper.isSupportedCipher(encryptType)) {
                                        CipherWrapper.decryptFile(encryptType, msgBody.getMsgTeaKey(), localEncryptUrl, encryptPath);
                                    } else {
                                        FileUtils.copyFile(msgBody.getLocalEncryptUrl(), encryptPath);
                                    }

                                    return encryptPath;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return null;
                            }
                        });
                    }
                }
            }

            @Override
            public void onVideoPrepared(MessageInfo messageInfo) {
            }

            // Completion and error both release the audio focus requested by enableSpeakerAudio.
            @Override
            public void onVideoCompleted(MessageInfo messageInfo) {
                releaseAudioFocus();
            }

            @Override
            public void onVideoError(MessageInfo messageInfo) {
                releaseAudioFocus();
            }
        });
    }

    /**
     * Errors from setting the path or starting playback are only printed, so a bad file leaves the
     * view idle.
     */
    private void playVideo(VideoView videoView, String encryptPath) {
        try {
            videoView.setVideoPath(encryptPath);
            videoView.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提示文件不可保存
     */
    @Override
    public void showFileNotSavable() {
        ToastUtils.showToast(activity, R.string.tips_save_file_disable);
    }

    /**
     * 解密消息内容
     *
     * @param msgId
     * @param encrypt
     * @return
     */
    public IMMessageBody decodeMessageBody(String msgId, String encrypt, int contentType) {
        // Used for collected items. The payload is decrypted with the signed-in user's key and
        // decoded into a body by content type. Image and video bodies get their collect thumbnail
        // path, and voice bodies get their collect file path. An empty payload, any unlisted
        // content type or any exception returns null.
        if (TextUtils.isEmpty(encrypt)) {
            return null;
        }

        // 获取用户密钥
        String userKey = EncryptLib.getInstance().getUserKey(AccountManager.getInstance().getUserId());
        // A decryption or decode failure, or a body of an unexpected class failing its cast, lands
        // in the catch and yields null.
        try {
            // 内容解密
            String decrypt = EncryptLib.getInstance().decryptPair(userKey, encrypt);

            IMMessage message = new IMMessage();
            switch (contentType) {
                case IMContentType.TXT: {
                    message.decodeBody(decrypt);
                    return message.getMsgBody();
                }
                case IMContentType.IMAGE: {
                    message.decodeBody(decrypt);
                    IMImageMsgBody msgBody = (IMImageMsgBody) message.getMsgBody();
                    String path = FilePathUtils.collectImageThumbPath(msgId);
                    msgBody.setLocalEncryptThumbUrl(path);
                    return msgBody;
                }
                case IMContentType.VIDEO: {
                    message.decodeBody(decrypt);
                    IMVideoMsgBody msgBody = (IMVideoMsgBody) message.getMsgBody();
                    String path = FilePathUtils.collectVideoThumbPath(msgId);
                    msgBody.setLocalEncryptThumbUrl(path);
                    return msgBody;
                }
                case IMContentType.VOICE: {
                    message.decodeBody(decrypt);
                    IMVoiceMsgBody msgBody = (IMVoiceMsgBody) message.getMsgBody();
                    String path = FilePathUtils.collectVoicePath(msgId);
                    msgBody.setLocalEncryptUrl(path);
                    return msgBody;
                }
                case IMContentType.LOCATION: {
                    message.decodeBody(decrypt);
                    return message.getMsgBody();
                }
                case IMContentType.EXPRESSION: {
                    message.decodeBody(decrypt);
                    return message.getMsgBody();
                }
                case IMContentType.VISIT_CARD: {
                    message.decodeBody(decrypt);
                    return message.getMsgBody();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 图片发送已读回执，这个单聊才有
     *
     * @param messageInfo
     */
    private void markMessageRead(IMMessage messageInfo) {
        // Only single-chat messages are handled. The message is saved with its tip flag cleared
        // even when it was sent by the user, and only received messages go on to the receipt
        // check.
        if (messageInfo.isSingleMessage()) {
            MessageInfo singleMessage = MessageInfoHelper.toMessageInfo(messageInfo);
            singleMessage.setNeedTip(false);

            ((MediaChatPresenter) presenter).saveSingleMessage(singleMessage);
            boolean isSendMessage = MessageInfoHelper.isSentByMe(singleMessage);

            // 自己发送的消息不允许置为已读
            if (isSendMessage) {
                return;
            }
            MessageInfo.ReceivedStatus receivedStatus = singleMessage.getReceivedStatus();
            // A missing received status is replaced by a fresh one before isRead is checked.
            if (receivedStatus == null) {
                receivedStatus = new MessageInfo.ReceivedStatus();
            }
            // A receipt is sent only for decrypted messages not yet recorded as read.
            if (messageInfo.isDecrypt() && !receivedStatus.isRead()) {
                ((MediaChatPresenter) presenter).sendReadReceipt(messageInfo);
            }
        }
    }

    /**
     * Every presenter cast in this class relies on createPresenter returning a MediaChatPresenter.
     * A subclass overriding it must keep that type.
     */
    protected BasePresenter initPresenter() {
        return createPresenter();
    }

    protected MediaChatPresenter createPresenter() {
        return new MediaChatPresenter(this);
    }

    /**
     * Finds the index of the current message by id; if it is absent the pager opens at index 0.
     * For example, ids [a, b, c] with current b give index 1. setCurrentItem is not animated, so
     * the pager jumps straight to that page.
     */
    @Override
    public void showMediaMessages(List<MessageInfo> messageInfos) {
        if (messageInfos != null) {
            int messageIndex = 0;
            for (int i = 0; i < messageInfos.size(); i++) {
                MessageInfo item = messageInfos.get(i);
                if (item.getMsgId().equals(currentMessage.getMsgId())) {
                    messageIndex = i;
                    break;
                }
            }

            if (currentMessage != null && currentMessage.getContentType() == IMContentType.VIDEO) {
                pageAdapter.setTargetMessage(currentMessage);
            }
            pageAdapter.setMessages(messageInfos);
            pageAdapter.notifyDataSetChanged();
            mViewPager.setCurrentItem(messageIndex, false);
        }
    }

    @Override
    public void showGroupMediaMessages(List<GroupMessageInfo> groupMessageInfos) {
        // Same index search as showMediaMessages. The group items are copied into a
        // List<MessageInfo> so the adapter receives its usual type.
        if (groupMessageInfos != null) {
            int messageIndex = 0;
            for (int i = 0; i < groupMessageInfos.size(); i++) {
                GroupMessageInfo item = groupMessageInfos.get(i);
                if (item.getMsgId().equals(currentMessage.getMsgId())) {
                    messageIndex = i;
                    break;
                }
            }

            List<MessageInfo> messages = new ArrayList<>();
            messages.addAll(groupMessageInfos);

            if (currentMessage != null && currentMessage.getContentType() == IMContentType.VIDEO) {
                pageAdapter.setTargetMessage(currentMessage);
            }
            pageAdapter.setMessages(messages);
            pageAdapter.notifyDataSetChanged();
            mViewPager.setCurrentItem(messageIndex, false);
        }
    }

    /**
     * 视频播放前外放并申请音频焦点
     */
    protected void enableSpeakerAudio() {
        // Turns on the speaker in normal mode and requests transient focus on the music stream. A
        // refused request is only logged, and playback goes ahead anyway.
        int audioFocus = AudioManager.AUDIOFOCUS_REQUEST_FAILED;
        if (this.audioManager != null) {
            this.audioManager.setSpeakerphoneOn(true);
            this.audioManager.setMode(AudioManager.MODE_NORMAL);
            audioFocus = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
        if (audioFocus != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            VoiceLog.logInfo("request audio focus fail. " + audioFocus);
        }
    }

    /**
     * Reverses enableSpeakerAudio. It runs on video completion, on video error and in onDestroy.
     */
    protected void releaseAudioFocus() {
        if (this.audioManager != null) {
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMode(AudioManager.MODE_NORMAL);
            int abandonSuc = audioManager.abandonAudioFocus(this);
            Logger.debug("Abandon audio focus = " + abandonSuc);
        }
    }


    /**
     * Focus changes are ignored, so a video keeps playing when another app takes audio focus.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
    }


    /**
     * The history button closes this screen in every case. It launches the history activity with
     * the same conversation extras only when needOpenHistoryGrid is true.
     */
    @OnClick({R.id.previewClose, R.id.ivistoryImageList})
    public void onClick(View button) {
        switch (button.getId()) {
            case R.id.previewClose:// 关闭查看图
                finish();
                break;
            case R.id.ivistoryImageList: // 查看历史消息
                if (needOpenHistoryGrid) {
                    Intent intent = new Intent(this, SessionImageHistoryPreviewActivity.class);
                    intent.putExtra("CONTACT_INFO", contactInfo);
                    intent.putExtra("GROUP_INFO", groupInfo);
                    intent.putExtra("CHANNEL_INFO", channelInfo);
                    startActivityWithAnimation(intent);
                }
                finish();
                break;
        }
    }


    /**
     * The portrait margin is the 15dp base. Landscape adds the navigation bar height so the button
     * stays clear of a side navigation bar. For example, a base of 45px and a 126px bar give
     * 171px.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) btnVisitoryList.getLayoutParams();
            layoutParams.rightMargin = historyListMargin;
            btnVisitoryList.setLayoutParams(layoutParams);
        }

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int navigationBarHeight = SystemUtils.getNavigationBarHeight(this);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) btnVisitoryList.getLayoutParams();
            layoutParams.rightMargin = historyListMargin + navigationBarHeight;
            btnVisitoryList.setLayoutParams(layoutParams);
        }
    }

    /**
     * Stops every registered video and shows the thumbImage found in its parent view group. Unlike
     * finish, the maps are kept here.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (videoViews != null) {
            for (Map.Entry<String, VideoView> entry : videoViews.entrySet()) {
                VideoView videoView = entry.getValue();
                if (videoView.isPlaying()) {
                    videoView.pause();
                }
                videoView.stopPlayback();

                View thumbImage = ((ViewGroup) videoView.getParent()).findViewById(R.id.thumbImage);
                thumbImage.setVisibility(View.VISIBLE);
            }
        }

        // Cover views are made visible again so a paused page shows its preview.
        if (previewViews != null) {
            for (Map.Entry<String, View> entry : previewViews.entrySet()) {
                View previewView = entry.getValue();
                previewView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Leaving the screen closes it, so returning to the app never shows a stale preview.
     */
    @Override
    public void onStop() {
        super.onStop();
        finish();
    }

    /**
     * Sets the fullscreen flag before the close so the window keeps its full-screen layout while
     * it closes. It then stops playback and empties the view maps. onStop calls finish, so a
     * repeated call just finds empty maps.
     */
    @Override
    public void finish() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.finish();
        if (videoViews != null) {
            for (Map.Entry<String, VideoView> entry : videoViews.entrySet()) {
                VideoView videoView = entry.getValue();
                if (videoView != null) {
                    videoView.stopPlayback();
                }
            }
            videoViews.clear();
            previewViews.clear();
        }
        clearUploadProgress();
    }

    /**
     * Hides every registered video progress view and forgets it. Later progress events for those
     * ids are then dropped.
     */
    private void clearUploadProgress() {
        if (uploadProgressViews != null) {
            for (Map.Entry<String, UploadProgressView> entry : uploadProgressViews.entrySet()) {
                UploadProgressView uploadProgressView = entry.getValue();
                if (uploadProgressView != null) {
                    uploadProgressView.setVisibility(View.GONE);
                }
            }
            uploadProgressViews.clear();
        }
    }

    /**
     * Releases audio and disposes all six subscriptions so no handler touches this activity after
     * it is gone. The temp directory holding decrypted videos and temporary thumbnails is then
     * deleted.
     */
    @Override
    public void onDestroy() {
        releaseAudioFocus();
        if (imageFileDownloadSubscription != null && !imageFileDownloadSubscription.isDisposed()) {
            imageFileDownloadSubscription.dispose();
        }
        if (videoFileDownloadSubscription != null && !videoFileDownloadSubscription.isDisposed()) {
            videoFileDownloadSubscription.dispose();
        }
        if (videoProgressSubscription != null && !videoProgressSubscription.isDisposed()) {
            videoProgressSubscription.dispose();
        }
        if (imageProgressSubscription != null && !imageProgressSubscription.isDisposed()) {
            imageProgressSubscription.dispose();
        }
        if (messageRevokeSubscription != null && !messageRevokeSubscription.isDisposed()) {
            messageRevokeSubscription.dispose();
        }
        if (channelRevokeSubscription != null && !channelRevokeSubscription.isDisposed()) {
            channelRevokeSubscription.dispose();
        }
        FileUtil.deleteDir(new File(StoragePaths.getVideoTempDir(this)));
        super.onDestroy();
    }


    /**
     * Handles image menu choices for selectedMessage. Type 0 saves media when a local encrypted
     * file exists, 1 forwards it, 2 opens chat search at this message for a single or group chat,
     * and 3 acts on the QR scan result.
     */
    public SessionImagePreviewEditDialog.OnSessionImageFunctionClickListener imageFunctionListener = new SessionImagePreviewEditDialog.OnSessionImageFunctionClickListener() {
        @Override
        public void onFunctionClick(View view, int type) {
            switch (type) {
                case 0:
                    // 下载
                    if (selectedMessage != null) {
                        // Saving needs the encrypted file on disk; otherwise the user is told the
                        // file cannot be saved.
                        if (MessageInfoHelper.hasLocalEncryptFile(selectedMessage)) {
                            ((MediaChatPresenter) presenter).downloadMedia(selectedMessage);
                        } else {
                            ToastUtils.showToast(activity, R.string.tips_save_file_disable);
                        }
                    }
                    imageEditDialog.dismiss();
                    break;
                case 1:
                    // 转发
                    if (selectedMessage != null) {
                        // Forwarding passes a one-item list to TransmitActivity under
                        // MESSAGE_BUNDLE.
                        if (DisplayUtils.canTransmit(selectedMessage)) {
                            ArrayList<MessageInfo> transferList = new ArrayList<>();
                            transferList.add(selectedMessage);

                            Intent intent = new Intent(SessionImagePreviewActivity.this, TransmitActivity.class);
                            intent.putParcelableArrayListExtra("MESSAGE_BUNDLE", transferList);
                            startActivityWithAnimation(intent);
                        } else {
                            ToastUtils.showToast(activity, R.string.tips_transmit_disable);
                        }
                    }
                    imageEditDialog.dismiss();
                    break;
                case 2:
                    // 搜索
                    if (selectedMessage != null) {
                        // When the matching contact or group is missing, the search case returns
                        // without dismissing the dialog.
                        if (selectedMessage.isSingleMessage()) {
                            if (contactInfo == null) {
                                return;
                            }
                            Intent intent = new Intent(SessionImagePreviewActivity.this, SessionSearchActivity.class);
                            intent.putExtra("START_MESSAGE_ID", selectedMessage.getMsgId());
                            if (contactInfo != null) {
                                intent.putExtra("CONTACT_INFO", contactInfo);
                            }
                            startActivityWithAnimation(intent);
                        } else if (selectedMessage.isGroupMessage()) {
                            if (groupInfo == null) {
                                return;
                            }
                            Intent intent = new Intent(SessionImagePreviewActivity.this, GroupSessionSearchActivity.class);
                            intent.putExtra("START_MESSAGE_ID", selectedMessage.getMsgId());
                            if (groupInfo != null) {
                                intent.putExtra("GROUP_INFO", groupInfo);
                            }
                            startActivityWithAnimation(intent);
                        }
                    }
                    imageEditDialog.dismiss();
                    break;
                case 3:

                    // The scan result comes from scanBitmap, called when the menu opened. An empty
                    // result shows the invalid-code message, and this case leaves the dialog open.
                    String scanResult = imageEditDialog.getScanResult();
                    if (!TextUtils.isEmpty(scanResult)) {
                        ((MediaChatPresenter) presenter).handleScanResult(scanResult);
                    } else {
                        showInvalidCodeMessage();
                    }
                    break;
            }
        }
    };


    /**
     * Same save, forward and search handling as imageFunctionListener, for the video menu and
     * without a QR option.
     */
    public SessionVideoPreviewEditDialog.OnSessionVideoFunctionClickListener videoFunctionListener
            = new SessionVideoPreviewEditDialog.OnSessionVideoFunctionClickListener() {
        @Override
        public void onFunctionClick(View view, int type) {
            switch (type) {
                case 0:
                    // 下载
                    if (selectedMessage != null) {
                        if (MessageInfoHelper.hasLocalEncryptFile(selectedMessage)) {
                            ((MediaChatPresenter) presenter).downloadMedia(selectedMessage);
                        } else {
                            ToastUtils.showToast(activity, R.string.tips_save_file_disable);
                        }
                    }
                    videoEditDialog.dismiss();
                    break;
                case 1:
                    // 转发
                    if (selectedMessage != null) {

                        if (DisplayUtils.canTransmit(selectedMessage)) {
                            ArrayList<MessageInfo> transferList = new ArrayList<>();
                            transferList.add(selectedMessage);

                            Intent intent = new Intent(SessionImagePreviewActivity.this, TransmitActivity.class);
                            intent.putParcelableArrayListExtra("MESSAGE_BUNDLE", transferList);
                            startActivityWithAnimation(intent);
                        } else {
                            ToastUtils.showToast(activity, R.string.tips_transmit_disable);
                        }
                    }
                    videoEditDialog.dismiss();
                    break;
                case 2:
                    // 搜索
                    if (selectedMessage != null) {
                        if (selectedMessage.isSingleMessage()) {
                            if (contactInfo == null) {
                                return;
                            }
                            Intent intent = new Intent(SessionImagePreviewActivity.this, SessionSearchActivity.class);
                            intent.putExtra("START_MESSAGE_ID", selectedMessage.getMsgId());
                            if (contactInfo != null) {
                                intent.putExtra("CONTACT_INFO", contactInfo);
                            }
                            startActivityWithAnimation(intent);
                        } else if (selectedMessage.isGroupMessage()) {
                            if (groupInfo == null) {
                                return;
                            }
                            Intent intent = new Intent(SessionImagePreviewActivity.this, GroupSessionSearchActivity.class);
                            intent.putExtra("START_MESSAGE_ID", selectedMessage.getMsgId());
                            if (groupInfo != null) {
                                intent.putExtra("GROUP_INFO", groupInfo);
                            }
                            startActivityWithAnimation(intent);
                        }
                    }
                    videoEditDialog.dismiss();
                    break;
            }

        }
    };
}
