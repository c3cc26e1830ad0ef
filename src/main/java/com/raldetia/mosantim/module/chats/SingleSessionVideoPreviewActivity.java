/*
 * Shows one video message full screen and plays it. initData reads the MessageInfo passed in the
 * intent and loads its thumbnail. initViews subscribes to RxBus events and clicks the play icon
 * after 50 ms. A click plays the plain local file if there is one, starts a download if there is
 * no cached file, or writes the cached file to a temp file before playing. When a download
 * finishes, the event handler does the same temp-file step, then builds a new thumbnail, saves the
 * message through the presenter and posts a VideoThumbGenerateEvent. Revoke events close the
 * screen behind a dialog, and onDestroy disposes the subscriptions, gives up audio focus and
 * deletes the video temp dir.
 */
package com.raldetia.mosantim.module.chats;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldetia.eventbus.RxBus;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.IMMessageBody;
import com.raldetia.im.common.message.expand.IMVideoMsgBody;
import com.raldetia.json.BackgroundTask;
import com.raldetia.json.TaskRunner;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.global.StoragePaths;
import com.raldetia.mosantim.local.utils.ChannelMessageInfoDaoUtils;
import com.raldetia.mosantim.local.utils.GroupMessageInfoDaoUtils;
import com.raldetia.mosantim.local.utils.MessageInfoDaoUtils;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.manager.MessageFileDownloader;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.base.ChatViewMarker;
import com.raldetia.mosantim.rxbus.event.ChannelMessageRevokeEvent;
import com.raldetia.mosantim.rxbus.event.MessageRevokeEvent;
import com.raldetia.mosantim.rxbus.event.VideoDownloadProgressEvent;
import com.raldetia.mosantim.rxbus.event.VideoMessageSrcFileDownloadEvent;
import com.raldetia.mosantim.rxbus.event.VideoThumbGenerateEvent;
import com.raldetia.mosantim.utils.BitmapUtils;
import com.raldetia.mosantim.utils.CallHelper;
import com.raldetia.mosantim.utils.CipherWrapper;
import com.raldetia.mosantim.utils.FileMsgUtils;
import com.raldetia.mosantim.utils.FilePathUtils;
import com.raldetia.mosantim.utils.FileUtils;
import com.raldetia.mosantim.utils.MediaUtils;
import com.raldetia.mosantim.utils.MessageInfoHelper;
import com.raldetia.mosantim.utils.ToastUtils;
import com.raldetia.mosantim.widget.jcamera.FileUtil;
import com.raldetia.mosantim.widget.uploadprogress.UploadProgressView;
import com.raldetia.voicelib.VoiceLog;

import java.io.File;

/**
 * 视频预览
 */

public class SingleSessionVideoPreviewActivity extends BaseActivity implements AudioManager.OnAudioFocusChangeListener,
        ChatViewMarker, ChatRecordView {
    @BindView(R.id.mVideoView)
    VideoView mVideoView;
    @BindView(R.id.thumbImage)
    ImageView thumbImage;
    @BindView(R.id.iconPlay)
    ImageView iconPlay;
    @BindView(R.id.uploadProgress)
    UploadProgressView progressView;
    @BindView(R.id.decryptProgress)
    ProgressBar decryptProgressView;

    /**
     * Set from the intent in initData and read by every RxBus handler and by the click handler,
     * which compare its msgId with the ids carried by events.
     */
    private MessageInfo currentMessage;
    private AudioManager audioManager;
    /**
     * The four RxBus subscriptions made in initViews; onDestroy disposes each one that is set and
     * not yet disposed.
     */
    private Disposable videoSrcDownloadSubscription;
    private Disposable downloadProgressSubscription;
    private Disposable messageRevokeSubscription;
    private Disposable channelRevokeSubscription;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_single_session_video_preview;
    }

    @Override
    protected BasePresenter createPresenter() {
        return createChatPresenter();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Immersive flags are applied again each time the window regains focus on API 19 and
        // above.
        if (hasFocus && Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            // 全屏
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View
                    .SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View
                    .SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    @Override
    protected void initViews() {
        int d = Build.VERSION.SDK_INT;
        // d > 18 means API 19 or higher, the same bound used in onWindowFocusChanged; the
        // translucent flags let the layout draw under the status and navigation bars.
        if (d > 18) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager
                    .LayoutParams.FLAG_TRANSLUCENT_STATUS);

            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager
                    .LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // 视频源文件下载结果
        videoSrcDownloadSubscription = RxBus.getInstance().toObservable(VideoMessageSrcFileDownloadEvent.class).subscribe(new Consumer<VideoMessageSrcFileDownloadEvent>() {
            @Override
            public void accept(VideoMessageSrcFileDownloadEvent event) throws Exception {
                MessageInfo messageInfo = event.getMessageInfo();
                // Only reacts when the event is for the message on screen and that message is
                // marked decrypted.
                if (currentMessage.getMsgId().equals(messageInfo.getMsgId()) && event.getMessageInfo() != null && messageInfo.isDecrypt()) {
                    IMMessageBody body = event.getMessageInfo().getMsgBody();
                    if (body instanceof IMVideoMsgBody) {
                        IMVideoMsgBody videoBody = (IMVideoMsgBody) body;
                        // model is the cached file path left by the download; if that file does
                        // not exist the handler stops here.
                        final String model = videoBody.getLocalEncryptUrl();
                        if (!FileUtils.isExistingFilePath(model)) {
                            return;
                        }
                        // mergeEncryptType combines the body's file encrypt type with the
                        // message's encrypt value, and every path in this screen uses the merged
                        // value to choose the cipher.
                        final int fileEncryptType = FileMsgUtils.mergeEncryptType(videoBody.getFileEncryptType(),
                                messageInfo.getEncrypt());
                        final String finalMsgId = messageInfo.getMsgId();
                        // The file work runs on a worker through TaskRunner, and onCallback
                        // receives its return value, which is either a path or null.
                        TaskRunner.executeOnWorkerFront(new BackgroundTask<String>() {
                            @Override
                            public String onExecute() {
                                return decryptInBackground();
                            }

                            @Override
                            public void onCallback(String s) {
                                onDecrypted(s);
                            }

                            private void onDecrypted(String path) {
                                // A null path from the exception branch, or a missing file, leaves
                                // the screen as it is.
                                if (!FileUtils.isExistingFilePath(path)) {
                                    return;
                                }
                                // Runs the received-message handling before playback; for single
                                // chats this stores the message and may send a read receipt.
                                handleReceivedMessage(currentMessage);
                                mVideoView.setVideoPath(path);
                                mVideoView.start();
                            }

                            public String decryptInBackground() {
                                try {
                                    // The temp file is named msgId followed by "temp" and sits in
                                    // the video temp dir, which onDestroy deletes.
                                    final String dest = StoragePaths.getVideoTempDir(SingleSessionVideoPreviewActivity.this) +
                                            File.separator + finalMsgId + "temp";
                                    // Only a supported cipher writes model into dest, through
                                    // CipherWrapper.encryptFile with the key from getMsgTeaKey.
                                    if (CipherWrapper.isSupportedCipher(fileEncryptType)) {
                                        CipherWrapper.encryptFile(fileEncryptType, videoBody.getMsgTeaKey(), model, dest);
                                    }
                                    // A frame taken from dest becomes the new thumbnail.
                                    Bitmap frame = MediaUtils.getVideoFrame(dest);
                                    String thumb = FilePathUtils.receiveVideoThumbPath(finalMsgId);
                                    String bufferThumb = FilePathUtils.receiveVideoBufferThumbPath(finalMsgId);
                                    String oldEncryptThumb = videoBody.getLocalEncryptThumbUrl();
                                    // The previous thumbnail file is removed before a new one is
                                    // written to the receive-thumb path for this msgId.
                                    if (FileUtils.isExistingFilePath(oldEncryptThumb)) {
                                        FileUtils.deleteFile(oldEncryptThumb);
                                    }
                                    // With a supported cipher the frame is saved as a JPEG at the
                                    // buffer path, run through CipherWrapper.encryptFile into
                                    // thumb, and the buffer file is deleted; otherwise the JPEG
                                    // goes straight to thumb.
                                    if (CipherWrapper.isSupportedCipher(fileEncryptType)) {
                                        BitmapUtils.saveBitmapAsJpeg(frame, bufferThumb);
                                        CipherWrapper.encryptFile(fileEncryptType, videoBody.getMsgTeaKey(), bufferThumb, thumb);
                                        FileUtils.deleteFile(bufferThumb);
                                    } else {
                                        BitmapUtils.saveBitmapAsJpeg(frame, thumb);
                                    }
                                    videoBody.setLocalEncryptThumbUrl(thumb);
                                    // The tag keeps the new thumb path so that onCompletion can
                                    // show it once playback ends.
                                    mVideoView.setTag(R.id.session_video_thumb_update_tag, thumb);
                                    MessageInfo targetMessageInfo = null;
                                    // Looks up the stored copy by msgId in the single, group or
                                    // channel table; if none is found, the event's own MessageInfo
                                    // is saved instead.
                                    if (messageInfo.isSingleMessage()) {
                                        targetMessageInfo = MessageInfoDaoUtils.getInstance()
                                                .queryMessageInfoByMsgId(finalMsgId);
                                    } else if (messageInfo.isGroupMessage()) {
                                        targetMessageInfo = GroupMessageInfoDaoUtils.getInstance()
                                                .queryGroupMessageInfoByMsgId(finalMsgId);
                                    } else if (messageInfo.isChannelMessage()) {
                                        targetMessageInfo = ChannelMessageInfoDaoUtils.getInstance()
                                                .queryChannelMessageInfoByMsgId(finalMsgId);
                                    }
                                    if (targetMessageInfo == null) {
                                        targetMessageInfo = messageInfo;
                                    }
                                    // The updated body, with its new thumbnail path, goes to the
                                    // presenter's saveMessage.
                                    targetMessageInfo.setMsgBody(videoBody);
                                    ((ChatMessagePresenter3) presenter).saveMessage(targetMessageInfo);
                                    // Lets other screens know the new thumbnail path for this
                                    // message.
                                    RxBus.getInstance().post(new VideoThumbGenerateEvent(messageInfo.getMsgType(), finalMsgId, thumb));
                                    return dest;
                                } catch (Exception e) {
                                    // Any failure returns null, so onDecrypted does nothing.
                                    e.printStackTrace();
                                }
                                return null;
                            }
                        });
                    }
                }
            }

        });
        // 监听下载进度
        downloadProgressSubscription = RxBus.getInstance().toObservable(VideoDownloadProgressEvent.class).subscribe(new Consumer<VideoDownloadProgressEvent>() {
            @Override
            public void accept(VideoDownloadProgressEvent event) throws Exception {
                String msgId = event.getMsgId();
                int progress = event.getProgress();
                // Progress is shown only for this message's id; events for other messages are
                // ignored.
                if (progressView != null && TextUtils.equals(currentMessage.getMsgId(), msgId)) {
                    progressView.setCurrentProgress(progress);
                }
            }

        });
        // Plain revoke events always pass true, which selects the revoke text; channel events pass
        // isCreatorRevoke, so they can select the delete text instead.
        messageRevokeSubscription = RxBus.getInstance().toObservable(MessageRevokeEvent.class).subscribe(new Consumer<MessageRevokeEvent>() {
            @Override
            public void accept(MessageRevokeEvent event) throws Exception {
                handleRevoke(event.msgId, true);
            }

        });
        channelRevokeSubscription = RxBus.getInstance().toObservable(ChannelMessageRevokeEvent.class).subscribe(new Consumer<ChannelMessageRevokeEvent>() {
            @Override
            public void accept(ChannelMessageRevokeEvent event) throws Exception {
                handleRevoke(event.getMsgId(), event.isCreatorRevoke());
            }

        });
        // 延迟50ms自动点击播放
        iconPlay.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Auto-play clicks the icon 50 ms after initViews, but only when a message was
                // loaded; initData finishes the activity when the intent carries none.
                if (currentMessage != null) {
                    iconPlay.performClick();
                }
            }
        }, 50);
        // 视频源准备完成
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Once the player is prepared, the play icon, thumbnail and both progress views
                // are hidden and the video is shown.
                iconPlay.setVisibility(View.GONE);
                thumbImage.setVisibility(View.GONE);
                mVideoView.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                decryptProgressView.setVisibility(View.GONE);
            }
        });
        // 播放完成
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Rewinds to the start and shows the play icon and thumbnail again. If a download
                // event wrote a new thumbnail, it is reloaded from the tag.
                mVideoView.seekTo(0);
                iconPlay.setVisibility(View.VISIBLE);
                Object obj = mVideoView.getTag(R.id.session_video_thumb_update_tag);
                if (obj != null) {
                    String thumb = (String) obj;
                    // showEncryptedThumb decrypts on the calling thread, which here is the
                    // completion callback's thread.
                    showEncryptedThumb(currentMessage, thumb, thumbImage);
                }
                thumbImage.setVisibility(View.VISIBLE);
                decryptProgressView.setVisibility(View.GONE);
                // The audio focus requested on play is given back when playback ends.
                abandonAudioFocus();
            }
        });
        // 播放出错
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                String log = "播放失败,原因" + what + ";extra" + extra;
                Logger.error(log);
                abandonAudioFocus();
                return true;// 避免OnCompletion被调用
            }
        });

    }

    /**
     * When revokeId matches the open message, shows a dialog whose confirm button finishes the
     * activity; isSender true picks the revoke text and false picks the delete text.
     */
    private void handleRevoke(String revokeId, boolean isSender) {
        if (currentMessage != null && TextUtils.equals(currentMessage.getMsgId(), revokeId)) {
            showPositiveDialog(getString(isSender ? R.string.tips_image_preview_msg_revoke_notify :
                    R.string.tips_image_preview_msg_delete_notify), getString(R.string.text_sure), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
        }
    }

    @Override
    protected void initData() {
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The message arrives as a Parcelable extra under CURRENT_MESSAGE; without it the screen
        // closes at once.
        currentMessage = (MessageInfo) getIntent().getParcelableExtra("CURRENT_MESSAGE");
        if (currentMessage == null) {
            finish();
            return;
        }
        IMMessageBody body = currentMessage.getMsgBody();
        if (body instanceof IMVideoMsgBody) {
            IMVideoMsgBody videoBody = (IMVideoMsgBody) body;
            String localThumb = videoBody.getLocalThumbUrl();
            String encryptThumb = videoBody.getLocalEncryptThumbUrl();
            final int fileEncryptType = FileMsgUtils.mergeEncryptType(videoBody.getFileEncryptType(),
                    currentMessage.getEncrypt());
            // Picks the thumbnail in this order: an existing encrypted thumb, decrypted first when
            // the cipher is supported and otherwise loaded as a file; then the plain local thumb;
            // then the placeholder image.
            boolean existEncryptThumb = FileUtils.isExistingFilePath(encryptThumb);
            if (existEncryptThumb) {
                if (CipherWrapper.isSupportedCipher(fileEncryptType)) {
                    try {
                        // Decryption runs on the IO pool and the bytes come back through
                        // onCallback.
                        TaskRunner.executeOnIoPool(new BackgroundTask<byte[]>() {
                            @Override
                            public byte[] onExecute() {
                                return decryptThumb();
                            }

                            @Override
                            public void onCallback(byte[] bytes) {
                                onThumbLoaded(bytes);
                            }

                            private void onThumbLoaded(byte[] bytes) {
                                // Null or empty bytes show the placeholder; if the activity is
                                // already destroyed, loading is skipped.
                                if (bytes == null || bytes.length <= 0) {
                                    thumbImage.setImageResource(R.mipmap.session_video_place);
                                    return;
                                }
                                if (activity.destroyed) {
                                    return;
                                }
                                ImageLoader.loadVideoPreview(activity, thumbImage, bytes);
                            }

                            private byte[] decryptThumb() {
                                byte[] bytes = null;
                                try {
                                    // Whatever bytes decryptFileToBytes returns go straight to the image
                                    // loader. On an exception the result stays null.
                                    bytes = CipherWrapper.decryptFileToBytes(fileEncryptType, videoBody.getMsgTeaKey(), encryptThumb);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return bytes;
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        thumbImage.setImageResource(R.mipmap.session_video_place);
                    }
                } else {
                    ImageLoader.loadVideoPreviewUrl(activity, thumbImage, encryptThumb);
                }
            } else {
                boolean existLocalThumb = FileUtils.isExistingFilePath(localThumb);
                if (existLocalThumb) {
                    ImageLoader.loadVideoPreviewUrl(activity, thumbImage, localThumb);
                } else {
                    thumbImage.setImageResource(R.mipmap.session_video_place);
                }
            }
        }
    }

    /**
     * The presenter is a ChatMessagePresenter3, which the casts used for saveMessage,
     * storeSingleMessage and sendReadReceipt depend on.
     */
    protected ChatMessagePresenter3 createChatPresenter() {
        return new ChatMessagePresenter3(this);
    }

    /**
     * Stores thumb in the body and keeps the current drawable as a fallback. For a supported
     * cipher it decrypts thumb to bytes; otherwise it loads the file path with the old drawable as
     * placeholder. A missing file or a non-video body leaves the view unchanged.
     */
    private void showEncryptedThumb(MessageInfo messageInfo, final String thumb, ImageView imageView) {
        if (!FileUtils.isExistingFilePath(thumb)) {
            return;
        }
        IMMessageBody body = messageInfo.getMsgBody();
        if (!(body instanceof IMVideoMsgBody)) {
            return;
        }
        IMVideoMsgBody msgBody = (IMVideoMsgBody) body;
        msgBody.setLocalEncryptThumbUrl(thumb);
        Drawable drawable = imageView.getDrawable();
        int fileEncryptType = FileMsgUtils.mergeEncryptType(msgBody.getFileEncryptType(),
                currentMessage.getEncrypt());
        if (CipherWrapper.isSupportedCipher(fileEncryptType)) {
            try {
                byte[] bytes = CipherWrapper.decryptFileToBytes(fileEncryptType, msgBody.getMsgTeaKey(), thumb);
                if (bytes == null || bytes.length <= 0) {
                    imageView.setImageDrawable(drawable);
                    return;
                }
                ImageLoader.loadVideoPreview(activity, imageView, bytes);
            } catch (Exception e) {
                e.printStackTrace();
                imageView.setImageDrawable(drawable);
            }
        } else {
            ImageLoader.loadUrlWithDrawable(activity, imageView, thumb, drawable, false);
        }
    }

    private void handleReceivedMessage(IMMessage currentMessage) {
        // Applies to single-chat messages only. Stores a copy with tips turned off, then sends a
        // read receipt when isSentByMe is false, the message is decrypted and its received status
        // is not yet read. A null status counts as unread.
        if (currentMessage.isSingleMessage()) {
            MessageInfo messageInfo = MessageInfoHelper.toMessageInfo(currentMessage);
            messageInfo.setNeedTip(false);
            ((ChatMessagePresenter3) presenter).storeSingleMessage(messageInfo);
            boolean isOfflineMessage = MessageInfoHelper.isSentByMe(messageInfo);
            if (!isOfflineMessage) {// 不处理离线消息的发送
                MessageInfo.ReceivedStatus receivedStatus = messageInfo.getReceivedStatus();
                receivedStatus = receivedStatus == null ? new MessageInfo.ReceivedStatus() :
                        receivedStatus;
                boolean isDecryptedMessage = currentMessage.isDecrypt();
                if (isDecryptedMessage && !receivedStatus.isRead()) {
                    ((ChatMessagePresenter3) presenter).sendReadReceipt(currentMessage);
                }
            }
        }
    }

    @OnClick({R.id.iconPlay, R.id.previewClose})
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.iconPlay:
                // Playback is refused with a toast while a call is active.
                if (CallHelper.isInCall(this)) {
                    ToastUtils.showToast(activity, R.string.tips_audio_record_disable);
                    return;
                }
                String msgId = currentMessage.getMsgId();
                IMMessageBody body = currentMessage.getMsgBody();
                if (body instanceof IMVideoMsgBody) {
                    // Undecrypted messages are not played.
                    if (!currentMessage.isDecrypt()) {
                        return;
                    }
                    IMVideoMsgBody videoBody = (IMVideoMsgBody) body;
                    final String model = videoBody.getLocalEncryptUrl();
                    boolean isLocalUrlExist = FileUtils.isExistingFilePath(model);
                    // A stale cached path is cleared so the branch below treats it as missing and
                    // starts a download.
                    if (!isLocalUrlExist) {
                        videoBody.setLocalEncryptUrl(null);
                    }
                    final int fileEncryptType = FileMsgUtils.mergeEncryptType(videoBody.getFileEncryptType(),
                            currentMessage.getEncrypt());
                    // Focus is requested before all three branches, including the one that only
                    // starts a download.
                    requestAudioFocus();
                    // A plain local file plays directly. With no cached file, a download starts
                    // and the VideoMessageSrcFileDownloadEvent handler plays the video later.
                    // Otherwise the cached file is written to msgId.mp4 in the temp dir, or that
                    // file is reused if it already exists.
                    if (FileUtils.isExistingFilePath(videoBody.getLocalUrl())) {
                        mVideoView.setVideoPath(videoBody.getLocalUrl());
                        mVideoView.start();
                    } else if (!FileUtils.isExistingFilePath(videoBody.getLocalEncryptUrl())) {
                        view.setVisibility(View.GONE);
                        progressView.setVisibility(View.VISIBLE);
                        MessageFileDownloader.getInstance().downloadVideo(AndroidApplication.getContext(), currentMessage);
                    } else {
                        // For example, msgId abc gives the path of the video temp dir followed by
                        // the separator and abc.mp4.
                        final String dest = StoragePaths.getVideoTempDir(this) + File.separator + msgId + ".mp4";
                        if (FileUtils.isExistingFilePath(dest)) {
                            handleReceivedMessage(currentMessage);
                            mVideoView.setVideoPath(dest);
                            mVideoView.start();
                        } else {
                            handleReceivedMessage(currentMessage);
                            decryptProgressView.setVisibility(View.VISIBLE);
                            view.setVisibility(View.GONE);
                            TaskRunner.executeOnWorkerFront(new BackgroundTask<String>() {
                                @Override
                                public String onExecute() {
                                    return decryptFile();
                                }

                                @Override
                                public void onCallback(String s) {
                                    onDecrypted(s);
                                }

                                private void onDecrypted(String path) {
                                    decryptProgressView.setVisibility(View.GONE);
                                    // An empty path means the worker failed, so the play icon
                                    // comes back for another try.
                                    if (!TextUtils.isEmpty(path)) {
                                        view.setVisibility(View.GONE);
                                        mVideoView.setVideoPath(path);
                                        mVideoView.start();
                                    } else {
                                        view.setVisibility(View.VISIBLE);
                                    }
                                }

                                public String decryptFile() {
                                    try {
                                        // As in the download handler, only a supported cipher
                                        // writes model into dest; dest is returned either way
                                        // unless an exception is thrown.
                                        if (CipherWrapper.isSupportedCipher(fileEncryptType)) {
                                            CipherWrapper.encryptFile(fileEncryptType, videoBody.getMsgTeaKey(), model, dest);
                                        }
                                        return dest;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    return null;
                                }
                            });
                        }

                    }
                }
                break;
            case R.id.previewClose:
                finish();
                break;
        }
    }

    /**
     * Turns the speakerphone on, sets MODE_NORMAL and requests transient focus on the music
     * stream. A refusal is only logged, and the caller goes on to play anyway.
     */
    protected void requestAudioFocus() {
        int ret = 0;
        if (null != audioManager) {
            audioManager.setSpeakerphoneOn(true);
            // 这里模式设置成MODE_NORMAL
            audioManager.setMode(AudioManager.MODE_NORMAL);
            ret = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
        if (ret != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            VoiceLog.logInfo("request audio focus fail. " + ret);
        }
    }

    /**
     * Undoes requestAudioFocus: speakerphone off, mode normal, focus abandoned and the result
     * logged. It is called on completion, on error and in onDestroy, so it can run more than once.
     */
    protected void abandonAudioFocus() {
        if (null != audioManager) {
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMode(AudioManager.MODE_NORMAL);
            int isAbandonAudioFocusSuccess = audioManager.abandonAudioFocus(this);
            Logger.debug("Abandon audio focus = " + isAbandonAudioFocusSuccess);
        }
    }

    /**
     * Focus changes are ignored, so playback is not paused when focus is lost.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {

    }

    @Override
    public void finish() {
        // Sets FLAG_FORCE_NOT_FULLSCREEN on the window before the activity finishes.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        super.finish();
    }

    @Override
    public void onDestroy() {
        abandonAudioFocus();
        if (videoSrcDownloadSubscription != null && !videoSrcDownloadSubscription.isDisposed()) {
            videoSrcDownloadSubscription.dispose();
        }
        if (downloadProgressSubscription != null && !downloadProgressSubscription.isDisposed()) {
            downloadProgressSubscription.dispose();
        }
        if (messageRevokeSubscription != null && !messageRevokeSubscription.isDisposed()) {
            messageRevokeSubscription.dispose();
        }
        if (channelRevokeSubscription != null && !channelRevokeSubscription.isDisposed()) {
            channelRevokeSubscription.dispose();
        }
        // Deletes the whole video temp dir, which holds the temp files written by both playback
        // paths.
        FileUtil.deleteDir(new File(StoragePaths.getVideoTempDir(this)));
        super.onDestroy();
    }
}
