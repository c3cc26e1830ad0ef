/*
 * Shows one chat sticker and offers collect, save-to-phone and forward actions from a menu behind
 * the title bar's right icon. initData reads the sticker URL, thumbnail URL, message and an enable
 * flag from the intent, then showSticker sizes the image view through computeDisplayInfo and hands
 * loading to ImageLoader. The action dialog is built on the first tap and routes each choice to
 * functionClickListener. Collecting goes through an EmotionCollectPresenter, which reports back
 * through the EmotionCollectView callbacks at the end. Saving runs a blocking Glide download on a
 * worker thread and copies the result into the album directory.
 */
package com.raldetia.mosantim.module.chats;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.raldetia.json.BackgroundTask;
import com.raldetia.json.TaskRunner;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.IMMessageBody;
import com.raldetia.im.common.message.expand.IMExprMsgBody;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.GlideDisplayInfo;
import com.raldetia.mosantim.bean.greenDao.EmotionCollect;
import com.raldetia.mosantim.global.StoragePaths;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.extension.TransmitActivity;
import com.raldetia.mosantim.utils.BitmapUtils;
import com.raldetia.mosantim.utils.FileUtils;
import com.raldetia.mosantim.utils.MessageInfoHelper;
import com.raldetia.mosantim.utils.StringUtils;
import com.raldetia.mosantim.utils.SystemUtils;
import com.raldetia.mosantim.utils.ToastUtils;
import com.raldetia.mosantim.widget.TitleBar;
import com.raldetia.mosantim.widget.dialog.SessionStickerEditDialog;
import com.raldetia.mosantim.widget.emotion.StickerManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

/**
 * 功能描述：会话中单个表情的详情页
 */
public class SessionStickerDetailActivity extends BaseHideModeSwipeBackActivity implements EmotionCollectView {
    /**
     * Both views are assigned by SessionStickerDetailActivity_ViewBinding from the layout and set
     * back to null when it unbinds.
     */
    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.mStickerView)
    ImageView mStickerView;

    /**
     * Pixel bounds for the displayed sticker size, set in initViews and read by
     * computeDisplayInfo. While both are still zero, every positive size hits the shrink branch
     * and yields a zero dimension, so no display size would be set.
     */
    protected int maxDisplaySize;
    protected int minDisplaySize;
    private String stickerUrl;
    private String thumbUrl;
    private IMMessage message;
    private SessionStickerEditDialog editDialog;
    /**
     * Defaults to true, so the more-actions icon stays visible when the intent has no
     * FUNCTION_ENABLE extra.
     */
    private boolean functionEnabled = true;


    /**
     * Handles the dialog's action codes: 0 collects, 1 saves to the phone and 2 forwards. Any
     * other code does nothing.
     */
    private SessionStickerEditDialog.OnSessionStickerFunctionClickListener functionClickListener = new SessionStickerEditDialog.OnSessionStickerFunctionClickListener() {
        @Override
        public void onFunctionClick(View v, int type) {
            switch (type) {
                case 0:  //收藏
                    // Collecting needs an expression body. For any other body type, body is null
                    // and the cannot-collect toast is shown.
                    IMExprMsgBody body = message.getMsgBody() instanceof IMExprMsgBody ? (IMExprMsgBody) message.getMsgBody() : null;
                    if (body != null && !TextUtils.isEmpty(stickerUrl)) {
                        // A URL containing "http" goes to the presenter, whose result comes back
                        // through showCollectedEmotion; any other URL gets the already-collected
                        // toast. The cast holds because createPresenter returns buildPresenter's
                        // EmotionCollectPresenter.
                        if (stickerUrl.contains("http")) {
                            ((EmotionCollectPresenter) presenter).collectEmotion(stickerUrl, body);
                        } else {
                            ToastUtils.showToast(activity, R.string.emotion_has_collect);
                        }
                    } else {
                        ToastUtils.showToast(activity, R.string.emotion_collect_cant);
                    }

                    break;

                case 1:  //保存到手机
                    // Only the URL passed in the intent is saved. A missing or empty URL gets the
                    // cannot-save toast and no worker task is started.
                    if (!TextUtils.isEmpty(stickerUrl)) {
                        saveSticker(stickerUrl);
                    } else {
                        ToastUtils.showToast(activity, R.string.emotion_save_cant);
                    }
                    break;

                case 2:  //转发
                    if (message != null) {
                        // Forwarding is allowed only for expression bodies that MessageInfoHelper
                        // reports as showable. A null message skips this case without a toast.
                        if (message.getMsgBody() instanceof IMExprMsgBody
                                && MessageInfoHelper.isExprShowable((IMExprMsgBody) message.getMsgBody())) {
                            // The message goes under MESSAGE_BUNDLE as a list, so this single
                            // message is wrapped in a one-element list.
                            ArrayList<IMMessage> transmitList = new ArrayList<>();
                            transmitList.add(message);

                            Intent intent = new Intent(SessionStickerDetailActivity.this, TransmitActivity.class);
                            intent.putParcelableArrayListExtra("MESSAGE_BUNDLE", transmitList);
                            startActivityWithAnimation(intent);
                        } else {
                            ToastUtils.showToast(activity, R.string.tips_transmit_disable);
                        }
                    }
                    break;
            }
        }
    };


    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_session_sticker_detail;
    }

    @Override
    protected void initViews() {
        // These are converted from dp once here, so computeDisplayInfo compares image sizes
        // against pixel values.
        maxDisplaySize = SystemUtils.dpToPx(184);
        minDisplaySize = SystemUtils.dpToPx(84);

        mTitleBar.setTitleBarRightImageResource(R.mipmap.ic_more);
        mTitleBar.setTitleBarRightImageHideResource(R.mipmap.ic_white_more);
        mTitleBar.setOnRightImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is created on the first tap and reused afterwards, so its listener is
                // registered only once.
                if (editDialog == null) {
                    editDialog = new SessionStickerEditDialog(SessionStickerDetailActivity.this);
                    editDialog.setOnSessionStickerFunctionClickListener(functionClickListener);
                }
                editDialog.show();
            }
        });
    }

    @Override
    protected void initData() {
        stickerUrl = getIntent().getStringExtra("BUNDLE_STICKER_URL");
        thumbUrl = getIntent().getStringExtra("BUNDLE_STICKER_thumb_URL");
        message = getIntent().getParcelableExtra("MESSAGE_INFO");
        functionEnabled = getIntent().getBooleanExtra("FUNCTION_ENABLE", true);

        // With actions disabled the icon is made INVISIBLE rather than GONE, so it keeps its space
        // in the title bar.
        if (!functionEnabled) {
            mTitleBar.setTitleBarRightImageVisibility(View.INVISIBLE);
        }
        // The MESSAGE_INFO extra is required, because showSticker dereferences the message
        // immediately.
        showSticker(message, thumbUrl, stickerUrl);
    }

    /**
     * Both branches attach the message id to the display info passed to the loader. Only
     * expression bodies get a computed size and GIF flag.
     */
    private void showSticker(IMMessage message, String thumbUrl, String stickerUrl) {
        IMMessageBody body = message.getMsgBody();
        if (body instanceof IMExprMsgBody) {
            IMExprMsgBody expr = (IMExprMsgBody) body;

            GlideDisplayInfo displayInfo = computeDisplayInfo(expr, mStickerView);
            displayInfo.msgId = message.getMsgId();

            // A local copy that exists on disk is loaded in preference to the remote stickerUrl.
            // The thumbnail is passed either way.
            String loaderUrl = FileUtils.isExistingFilePath(expr.getLocalUrl()) ? expr.getLocalUrl() : stickerUrl;
            ImageLoader.loadStickerWithEvent(this, mStickerView, thumbUrl, loaderUrl, displayInfo);
        } else {
            // Other body types get no computed size and are always shown as a static image.
            GlideDisplayInfo displayInfo = new GlideDisplayInfo(message.getMsgId());
            displayInfo.isGif = false;

            ImageLoader.loadStickerWithEvent(this, mStickerView, thumbUrl, stickerUrl, displayInfo);
        }
    }

    /**
     * 计算图片等比例缩放，同时设置大小
     */
    protected GlideDisplayInfo computeDisplayInfo(IMExprMsgBody expr, ImageView imageView) {
        // The size and GIF flag come from one of three sources, checked in order: the sticker
        // package for type 1, an existing local file, or the body's own fields with the URL query
        // as fallback.
        boolean isGif = false;

        int imgSize[] = null;
        int exprType = expr.getExprType();
        GlideDisplayInfo displayInfo = new GlideDisplayInfo();

        //动态解析图片类型
        if (exprType == 1) {
            int id = expr.getId();
            String packageName = expr.getPackageName();
            String stickerPath = StickerManager.getInstance().getStickerDefaultPath(packageName, id);
            imgSize = StickerManager.getInstance().getStickerDefaultSize(packageName, id);
            isGif = BitmapUtils.isGifFile(stickerPath);
        } else {
            if (FileUtils.isExistingFilePath(expr.getLocalUrl())) {
                String path = expr.getLocalUrl();
                isGif = BitmapUtils.isGifFile(path);
                imgSize = BitmapUtils.getImageSize(path);
            } else {
                //类型取自消息体中的图片类型
                String url = expr.getContent();
                // imageType 1 in the body marks a GIF. The URL's imageType parameter below can
                // overwrite this.
                isGif = expr.getImageType() == 1;
                imgSize = expr.getImageSize();
                //imageSize未初始化时，从url参数中解析
                if (imgSize == null || imgSize[0] == 0 || imgSize[1] == 0) {
                    if (!TextUtils.isEmpty(url)) {
                        Map<String, String> urlParams = StringUtils.getUrlParamsMap(url);
                        if (urlParams != null) {
                            try {
                                String width = urlParams.get("w");
                                String height = urlParams.get("h");
                                // The GIF flag is taken from the URL whenever its parameters
                                // parse, even if w or h is missing or non-numeric. In that case
                                // the body's size is kept.
                                isGif = "1".equals(urlParams.get("imageType"));
                                if (width != null && height != null
                                        && StringUtils.isNum(width) && StringUtils.isNum(height)) {
                                    imgSize = new int[2];
                                    imgSize[0] = Integer.parseInt(width);
                                    imgSize[1] = Integer.parseInt(height);
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }


        //根据图片的长宽来确定大小
        if (imgSize != null) {
            int sWidth = imgSize[0];
            int sHeight = imgSize[1];

            // 1、确定显示尺寸；
            // 2、小于最小显示尺寸，等比例放大；
            // 3、大于最大显示尺寸，等比例缩小。
            int dWidth = sWidth, dHeight = sHeight;

            // Shrinking happens when either side reaches the maximum; the longer side is scaled to
            // exactly maxDisplaySize, and square images take the else branch. Example with a
            // maximum of 552: 1000x500 becomes width 552 and height (int)(500*552/1000) = 276.
            if (sWidth >= maxDisplaySize || sHeight >= maxDisplaySize) {
                if (sWidth > sHeight) {
                    dWidth = maxDisplaySize;
                    dHeight = (int) ((float) sHeight * dWidth / sWidth);
                } else {
                    dHeight = maxDisplaySize;
                    dWidth = (int) ((float) sWidth * dHeight / sHeight);
                }
            } else if (sWidth < minDisplaySize && sHeight < minDisplaySize) {
                // Enlarging happens only when both sides are below the minimum, scaling the longer
                // side up to minDisplaySize. With a minimum of 252, 100x50 becomes 252x126. Sizes
                // between the bounds stay as they are.
                if (sWidth > sHeight) {
                    dWidth = minDisplaySize;
                    dHeight = (int) ((float) sHeight * dWidth / sWidth);
                } else {
                    dHeight = minDisplaySize;
                    dWidth = (int) ((float) sWidth * dHeight / sHeight);
                }
            }

            // The division is done in float, so a 0x0 size gives NaN, which casts to 0. The guard
            // below then leaves the display size unset instead of passing on zeros.
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            if (dWidth != 0 && dHeight != 0) {
                displayInfo.displayWidth = dWidth;
                displayInfo.displayHeight = dHeight;
            }
        } else {
            imageView.setScaleType(ImageView.ScaleType.CENTER);
        }

        displayInfo.isGif = isGif;
        return displayInfo;
    }


    /**
     * 保存图片到本地media
     */
    public void saveSticker(final String stickerUrl) {
        // The download blocks, so it runs on a worker. The File or null returned by onExecute is
        // passed to onCallback, which shows the result toast.
        TaskRunner.executeOnWorker(new BackgroundTask() {

            @Override
            public Object onExecute() {
                return saveToGallery();
            }

            @Override
            public void onCallback(Object file) {
                showSaveResult((File) file);
            }

            public File saveToGallery() {
                File imageFile = null;
                try {
                    // Passing Integer.MIN_VALUE for both sizes asks Glide for the original
                    // dimensions, and get() waits until the file is available.
                    File tempFile = Glide.with(SessionStickerDetailActivity.this).
                            load(stickerUrl). // load string url
                            downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE). // size of target
                            get(); // blocking call
                    // The extension is read from the downloaded file rather than the URL, so the
                    // saved name matches the actual image format. The file name is the current
                    // time in milliseconds.
                    String imageType = FileUtils.getImageExtension(tempFile.getAbsolutePath());
                    String saveDirPath = StoragePaths.getAlbumDir(SessionStickerDetailActivity.this);
                    String fileName = System.currentTimeMillis() + "." + imageType;

                    // create file
                    imageFile = new File(saveDirPath, fileName);

                    // copy from temp to save path
                    FileUtils.copyFile(tempFile, imageFile);
                    // update system folder
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.fromFile(new File(imageFile.getPath())));
                    // The media-scanner broadcast makes the new file appear in the gallery.
                    sendBroadcast(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    imageFile = null;
                }
                // This is null when any step of the save fails, which gives the error
                // toast.
                return imageFile;
            }

            public void showSaveResult(File location) {
                if (location != null) {
                    // On success the toast includes the saved file's absolute path.
                    ToastUtils.showToast(activity, getString(R.string.session_sticker_save_success, location.getAbsolutePath()));
                } else {
                    ToastUtils.showToast(activity, R.string.session_sticker_save_error);
                }
            }
        });
    }

    /**
     * Subclasses may override this. createPresenter and the collect action both rely on it
     * returning an EmotionCollectPresenter bound to this view.
     */
    protected EmotionCollectPresenter buildPresenter() {
        return new EmotionCollectPresenter(this);

    }


    @Override
    public void showLoading() {
        // Shows the loading dialog with an empty message.
        showLoadingWithMessage("");
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void showCollectedEmotion(EmotionCollect emotion) {
        // The collected emotion is not used here; only a success toast is shown.
        ToastUtils.showToast(activity, R.string.session_sticker_add_success);
    }

    @Override
    public View getTitleView() {
        // The title bar is returned as this activity's title view.
        return mTitleBar;
    }
}
