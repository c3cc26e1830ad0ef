/*
 * Shows one chat image message full screen, using the MessageInfo passed in the intent. initData
 * picks one of two views: PhotoView for ordinary images, or the tiled IntensifyImageView for
 * images BitmapUtils.isLongImageSize flags. It then loads the best local copy it finds (original,
 * plain original or thumbnail) and starts a download when no encrypted original path is recorded.
 * RxBus subscriptions made in initViews reload the image when the download finishes, show download
 * progress, and close the screen after a dialog when the shown message is revoked or deleted.
 * onDestroy disposes those subscriptions.
 */
package com.raldetia.mosantim.module.chats;

import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldetia.eventbus.RxBus;
import com.raldetia.im.common.message.IMMessageBody;
import com.raldetia.im.common.message.expand.IMImageMsgBody;
import com.raldetia.json.BackgroundTask;
import com.raldetia.json.TaskRunner;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.base.ChatViewMarker;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.manager.MessageFileDownloader;
import com.raldetia.mosantim.rxbus.event.ChannelMessageRevokeEvent;
import com.raldetia.mosantim.rxbus.event.ImageMessageSrcFileDownloadEvent;
import com.raldetia.mosantim.rxbus.event.ImageSrcDownloadProgressEvent;
import com.raldetia.mosantim.rxbus.event.MessageRevokeEvent;
import com.raldetia.mosantim.utils.BitmapUtils;
import com.raldetia.mosantim.utils.CipherWrapper;
import com.raldetia.mosantim.utils.FileMsgUtils;
import com.raldetia.mosantim.utils.FileUtils;
import com.raldetia.mosantim.utils.SystemUtils;
import com.raldetia.mosantim.widget.Intensifyimageview.IntensifyImage;
import com.raldetia.mosantim.widget.Intensifyimageview.IntensifyImageView;
import com.raldetia.mosantim.widget.photoview.PhotoView;
import com.raldetia.mosantim.widget.photoview.PhotoViewAttacher;
import com.raldetia.mosantim.widget.uploadprogress.UploadProgressView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class SingleSessionImagePreviewActivity extends BaseActivity
        implements ChatViewMarker, ChatSettingsView {
    /**
     * Assigned by the view binding class. Only one of mPhotoView and largePhotoView is visible at
     * a time, as chosen in initData.
     */
    @BindView(R.id.photoView)
    PhotoView     mPhotoView;
    /**
     * Made visible only by progress events for the current message, and hidden again once
     * loadImage finds a local original.
     */
    @BindView(R.id.downloadProgress)
    UploadProgressView progressView;
    @BindView(R.id.largePhotoView)
    IntensifyImageView largePhotoView;
    /**
     * Read from the intent in initData. Every RxBus handler compares its message id with this one,
     * so events for other messages are ignored.
     */
    private MessageInfo currentMessage;

    /**
     * The four subscriptions are kept so onDestroy can dispose them; each consumer is an inner
     * class holding this activity.
     */
    private Disposable imageDownloadSubscription;
    private Disposable progressSubscription;
    private Disposable messageRevokeSubscription;
    private Disposable channelRevokeSubscription;

    //用于短、中图
    protected int               screenWidth;
    /**
     * Pixel sizes set in initData from 150 dp and 65 dp; resizeView uses them together with
     * screenWidth.
     */
    protected int                mediumSize;
    protected int               smallSize;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus gain, so the hidden system bars come back hidden after another
        // window, such as the revoke dialog, has taken focus.
        if (hasFocus) {
            if (Build.VERSION.SDK_INT >= 19) {
                View decorView = getWindow().getDecorView();
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
        }
    }

    @Override
    protected void initViews() {
        // From API 19 the status and navigation bars are made translucent so the image can draw
        // beneath them.
        if (android.os.Build.VERSION.SDK_INT > 18) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // Fired when the downloader finishes a source image. The long-image test is made again
        // from the downloaded message body, and that message is loaded into the matching view.
        imageDownloadSubscription = RxBus.getInstance().toObservable(
                ImageMessageSrcFileDownloadEvent.class).subscribe(new Consumer() {
            @Override
            public void accept(Object obj) throws Exception {
                onSrcFileDownloaded((ImageMessageSrcFileDownloadEvent) obj);
            }

            public void onSrcFileDownloaded(ImageMessageSrcFileDownloadEvent imageDownloadEvent) {
                MessageInfo messageInfo = imageDownloadEvent.getMessageInfo();
                if (messageInfo != null && messageInfo.getMsgId().equals(
                        currentMessage.getMsgId())) {
                    boolean isLargeImage = BitmapUtils.isLongImageSize(((IMImageMsgBody) messageInfo.getMsgBody()).getImageSize());
                    loadImage(isLargeImage ? largePhotoView : mPhotoView, messageInfo, isLargeImage);
                }
            }
        });

        progressSubscription = RxBus.getInstance().toObservable(
                ImageSrcDownloadProgressEvent.class).subscribe(new Consumer() {
            @Override
            public void accept(Object obj) throws Exception {
                onDownloadProgress((ImageSrcDownloadProgressEvent) obj);
            }

            public void onDownloadProgress(ImageSrcDownloadProgressEvent imageSrcDownloadProgressEvent) {
                String msgId = imageSrcDownloadProgressEvent.getMsgId();
                int progress = imageSrcDownloadProgressEvent.getProgress();
                // progressView is cleared by unbind, so this check skips updates once the views
                // are gone.
                if (progressView != null) {
                    if (TextUtils.equals(currentMessage.getMsgId(), msgId)) {
                        progressView.setVisibility(View.VISIBLE);
                        progressView.setCurrentProgress(progress);
                    }
                }
            }
        });

        // Direct-message revokes always pass true, so they always show the revoke wording rather
        // than the delete wording.
        messageRevokeSubscription = RxBus.getInstance().toObservable(MessageRevokeEvent.class).subscribe(new Consumer() {
            @Override
            public void accept(Object obj) throws Exception {
                onMessageRevoke((MessageRevokeEvent) obj);
            }

            public void onMessageRevoke(MessageRevokeEvent iMMessageRevokeEvent) {
                showRevokeDialog(iMMessageRevokeEvent.msgId, true);
            }
        });

        // For channel messages, isCreatorRevoke picks between the revoke and delete wording.
        channelRevokeSubscription = RxBus.getInstance().toObservable(ChannelMessageRevokeEvent.class).subscribe(new Consumer() {
            @Override
            public void accept(Object obj) throws Exception {
                onChannelMessageRevoke((ChannelMessageRevokeEvent)obj);
            }

            public void onChannelMessageRevoke(ChannelMessageRevokeEvent event) {
                showRevokeDialog(event.getMsgId(), event.isCreatorRevoke());
            }
        });


        // A single tap on either image view closes the preview, the same as the close button.
        mPhotoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                finish();
            }
        });
        largePhotoView.setOnSingleTapListener(new IntensifyImage.OnSingleTapListener() {
            @Override
            public void onSingleTap(View v, boolean dbClick) {
                finish();
            }
        });
    }

    private void showRevokeDialog(String msgId, boolean isCreatorRevoke) {
        // Revocations of other messages are ignored; the dialog's confirm button is the only way
        // this path finishes the activity.
        if (currentMessage != null && TextUtils.equals(currentMessage.getMsgId(), msgId)) {
            showPositiveDialog(getString(isCreatorRevoke ? R.string.tips_image_preview_msg_revoke_notify : R.string.tips_image_preview_msg_delete_notify), getString(R.string.text_sure), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
        }
    }
    /**
     * Tries sources in a fixed order, and each branch that loads returns: a non-empty encrypted
     * original path, then an existing plain original file, then an existing encrypted thumbnail,
     * and otherwise the placeholder. encryptType merges the file's encryption type with the
     * message's own.
     */
    private void loadImage(final ImageView view, final MessageInfo msg,final boolean isLarge){
        if(view != null && msg != null){
            IMMessageBody imMessageBody = msg.getMsgBody();
            if (imMessageBody instanceof IMImageMsgBody) {
                final IMImageMsgBody imageBody = (IMImageMsgBody)imMessageBody;
                final int encryptType = FileMsgUtils.mergeEncryptType(imageBody.getFileEncryptType(), currentMessage.getEncrypt());
                // Only checks that the path string is non-empty, not that the file exists.
                if (!TextUtils.isEmpty(imageBody.getLocalEncryptUrl())){
                    progressView.setVisibility(View.GONE);
                    // For a supported cipher the file is decrypted into memory. Otherwise the path
                    // is given to the view or ImageLoader as an ordinary image file.
                    if (CipherWrapper.isSupportedCipher(encryptType)){
                        try {
                            // onExecute runs decryptImage on the IO pool, and its result is handed
                            // to onCallback for display.
                            TaskRunner.executeOnIoPool(new BackgroundTask<Object>() {
                                @Override
                                public void onCallback(Object result) {
                                    handleImageBytes((byte[])result);
                                }

                                @Override
                                public Object onExecute() {
                                    return decryptImage();
                                }

                                public void handleImageBytes(byte[] imageBytes){
                                    // A null result means decryptImage caught an exception; an
                                    // empty array is treated the same way.
                                    if (imageBytes == null || imageBytes.length <= 0){
                                        view.setImageResource(R.mipmap.session_image_detail_place);
                                        return;
                                    }
                                    // Skips touching views after the activity's destroyed flag is
                                    // set.
                                    if (destroyed){
                                        return;
                                    }
                                    // GIF bytes always go through ImageLoader, even for
                                    // IntensifyImageView. resizeView sizes the view first, and
                                    // CENTER is then replaced by FIT_XY when usable dimensions are
                                    // decoded.
                                    if (BitmapUtils.isGifBytes(imageBytes)){
                                        view.setScaleType(ImageView.ScaleType.CENTER);
                                        resizeView(view, imageBytes);
                                        ImageLoader.loadBytesDefault(SingleSessionImagePreviewActivity.this, view, imageBytes);
                                    }else {
                                        if (view instanceof IntensifyImageView) {
                                            ((IntensifyImageView)view).setImageBytes(imageBytes);
                                        }else {
                                            ImageLoader.loadBytesDefault(SingleSessionImagePreviewActivity.this, (ImageView)view, imageBytes);
                                        }
                                    }
                                    // Stores the message under this tag key on the view, only
                                    // after bytes were actually loaded.
                                    view.setTag(R.id.session_preview_image_long_click, msg);
                                }

                                // Returns null when decryption throws, which handleImageBytes
                                // turns into the placeholder.
                                public byte[] decryptImage(){
                                    byte[] data = null;
                                    try {
                                        data = CipherWrapper.decryptFileToBytes(encryptType, imageBody.getMsgTeaKey(), imageBody.getLocalEncryptUrl());
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                    return data;
                                }
                            });
                        }catch (Exception e){
                            e.printStackTrace();
                            view.setBackgroundResource(R.mipmap.session_image_detail_place);
                        }
                    }else {
                        if (view instanceof IntensifyImageView) {
                            ((IntensifyImageView)view).setImage(imageBody.getLocalEncryptUrl());
                        }else {
                            ImageLoader.loadUrlWithDetailPlaceholder(this, (ImageView)view, imageBody.getLocalEncryptUrl());
                        }
                    }
                    return;
                }
                if (FileUtils.isExistingFilePath(imageBody.getLocalUrl())){
                    progressView.setVisibility(View.GONE);
                    // IntensifyImageView loads the path only when isLarge is true; otherwise
                    // ImageLoader handles it with a detail placeholder.
                    if (isLarge && view instanceof IntensifyImageView){
                        ((IntensifyImageView)view).setImage(imageBody.getLocalUrl());
                    }else {
                        ImageLoader.loadUrlWithDetailPlaceholder(activity, view, imageBody.getLocalUrl());
                    }
                    return;
                }
                //加载缩略图
                if (FileUtils.isExistingFilePath(imageBody.getLocalEncryptThumbUrl())){
                    // Unlike the original, the thumbnail is decrypted on the calling thread.
                    if (CipherWrapper.isSupportedCipher(encryptType)){
                        try {
                            byte[] data = CipherWrapper.decryptFileToBytes(encryptType, imageBody.getMsgTeaKey(), imageBody.getLocalEncryptThumbUrl());
                            if (data == null || data.length <= 0){
                                view.setBackgroundResource(R.mipmap.session_image_detail_place);
                            }else {
                                if (view instanceof IntensifyImageView) {
                                    ((IntensifyImageView)view).setImageBytes(data);
                                }else {
                                    ImageLoader.loadBytesDefault(this, (ImageView)view, data);
                                }
                                view.setTag(R.id.session_preview_image_long_click, msg);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            view.setBackgroundResource(R.mipmap.session_image_detail_place);
                        }
                    }else {
                        if (isLarge && view instanceof IntensifyImageView) {
                            ((IntensifyImageView)view).setImage(imageBody.getLocalEncryptThumbUrl());
                        }else {
                            ImageLoader.loadUrlWithDetailPlaceholder(activity, view, imageBody.getLocalEncryptThumbUrl());
                        }
                    }
                }else {
                    // No local file at all: show the placeholder. The download started by initData
                    // later triggers a reload through the download event.
                    view.setBackgroundResource(R.mipmap.session_image_detail_place);
                }
            }
        }
    }

    @Override
    protected void initData() {
        screenWidth = SystemUtils.getScreenWidth(this);
        mediumSize = SystemUtils.dpToPx(150);
        smallSize = SystemUtils.dpToPx(65);
        // The caller must put the message under the key "CURRENT_MESSAGE"; without it, or when the
        // message is not decrypted, nothing is loaded.
        currentMessage = getIntent().getParcelableExtra("CURRENT_MESSAGE");
        if (currentMessage != null && currentMessage.isDecrypt()) {
            IMMessageBody imMessageBody = currentMessage.getMsgBody();
            if (imMessageBody instanceof IMImageMsgBody) {
                IMImageMsgBody imageMsgBody = (IMImageMsgBody) imMessageBody;
                boolean isLargeImage = BitmapUtils.isLongImageSize(imageMsgBody.getImageSize());
                ImageView loadView = isLargeImage ? largePhotoView : mPhotoView;
                if (isLargeImage) {
                    largePhotoView.setVisibility(View.VISIBLE);
                    mPhotoView.setVisibility(View.GONE);
                }else {
                    largePhotoView.setVisibility(View.GONE);
                    mPhotoView.setVisibility(View.VISIBLE);
                }
                // Runs before the stale path is cleared below, so loadImage still sees the
                // recorded encrypted path even if its file is gone.
                loadImage(loadView, currentMessage, isLargeImage);
                // Clears a recorded path whose file no longer exists, so the next check starts a
                // fresh download.
                if (!FileUtils.isExistingFilePath(imageMsgBody.getLocalEncryptUrl())) {
                    imageMsgBody.setLocalEncryptUrl(null);
                }
                if (TextUtils.isEmpty(imageMsgBody.getLocalEncryptUrl())) {
                    // Uses the application context, so the download is not tied to this activity.
                    // The result comes back through ImageMessageSrcFileDownloadEvent.
                    MessageFileDownloader.getInstance().downloadImage(AndroidApplication.getContext(), currentMessage);
                }
            }
        }
    }

    /*
*返回自适应的View的H、W
* (短、中图片用)
 */
    private int[] resizeView(ImageView ivImage, byte[] b) {
        // With inJustDecodeBounds only the width and height are read; no bitmap is allocated.
        BitmapFactory.Options op = new BitmapFactory.Options();
        op.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(b, 0, b.length, op);
        int preHeight = op.outHeight;
        int preWidth = op.outWidth;
        int newHeight = preHeight, newWidth = preWidth;
        //小于screenwidth,如800.293
        if (preWidth < screenWidth && preHeight < screenWidth){
            //小于mediumsize,如188*350
            if (preWidth < mediumSize && preHeight < mediumSize){
                //再小于smallsize,如80*50
                if (preWidth < smallSize && preHeight < smallSize) {
                    if (preWidth < smallSize && preHeight < smallSize) {
                        //以长边为标准
                        if (preWidth > preHeight) {
                            // Small images are scaled up so the long side equals smallSize. For
                            // example, 40×20 with smallSize 195 gives width 195 and height
                            // 20*195/40 = 97.
                            newHeight = (int) ((float) preHeight * smallSize / preWidth);
                            newWidth = smallSize;
                        } else {
                            newWidth = (int) ((float) preWidth * smallSize / preHeight);
                            newHeight = smallSize;
                        }
                    }
                }else {
                    //以长边为标准
                    if (preWidth > preHeight){
                        // Medium images are scaled so the long side equals mediumSize. For
                        // example, 300×100 with mediumSize 450 and smallSize 195 gives width 450
                        // and height 100*450/300 = 150.
                        newHeight = (int) ((float) preHeight * mediumSize / preWidth);//换算高度
                        newWidth = mediumSize;
                    }else {
                        newWidth = (int) ((float) preWidth * mediumSize / preHeight);
                        newHeight = mediumSize;
                    }
                }
            }
            //介于mediumsize与screenwidth之间时保持原尺寸
        }else {
            //以长边为剪切标准
            if(preWidth > preHeight){
                // When either side reaches screenWidth, the long side is fitted to screenWidth.
                // For example, 2000×1000 with screenWidth 1080 gives width 1080 and height
                // 1000*1080/2000 = 540. Equal sides take the else branch.
                newHeight = (int) ((float) preHeight * screenWidth / preWidth);
                newWidth = screenWidth;
            }else {
                newWidth = (int) ((float) preWidth * screenWidth / preHeight);
                newHeight = screenWidth;
            }
        }
        android.view.ViewGroup.LayoutParams lp = ivImage.getLayoutParams();
        // Positive sizes are applied exactly and stretched with FIT_XY; otherwise the view wraps
        // its content and centres it.
        if (newWidth > 0 && newHeight > 0){
            lp.height = newHeight;
            lp.width = newWidth;
            ivImage.setScaleType(ImageView.ScaleType.FIT_XY);
        }else {
            lp.width = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
            ivImage.setScaleType(ImageView.ScaleType.CENTER);
        }
        ivImage.setLayoutParams(lp);
        // Returns the width and height as applied to the layout params, in that order.
        return new int[]{lp.width, lp.height};
    }

    @Override
    protected BasePresenter createPresenter() {
        return createChatFeaturePresenter();
    }

    /**
     * Protected so a subclass can return a different ChatFeaturePresenter; createPresenter
     * delegates here.
     */
    protected ChatFeaturePresenter createChatFeaturePresenter() {
        return new ChatFeaturePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_single_session_image_preview;
    }

    /**
     * Bound to the close button by the binding class, through a debouncing listener.
     */
    @OnClick(R.id.previewClose)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.previewClose:
                finish();
                break;
        }
    }

    @Override
    public void finish() {
        // Clears fullscreen on the window before the activity finishes.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        super.finish();
    }

    @Override
    public void onDestroy() {
        // Each subscription is disposed before super.onDestroy, so no RxBus event reaches this
        // activity afterwards.
        if (imageDownloadSubscription != null && !imageDownloadSubscription.isDisposed()){
            imageDownloadSubscription.dispose();
        }
        if (progressSubscription != null && !progressSubscription.isDisposed()){
            progressSubscription.dispose();
        }
        if (messageRevokeSubscription != null && !messageRevokeSubscription.isDisposed()){
            messageRevokeSubscription.dispose();
        }
        if (channelRevokeSubscription != null && !channelRevokeSubscription.isDisposed()){
            channelRevokeSubscription.dispose();
        }
        super.onDestroy();
    }
}
