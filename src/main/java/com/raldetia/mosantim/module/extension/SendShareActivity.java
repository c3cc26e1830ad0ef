/*
 * Receives content shared from other apps and forwards it to TransmitActivity, closing itself on
 * every path without a transition. initData branches on the Intent action. A single ACTION_SEND is
 * parsed into the ShareMessageBuilder singleton and routed by which activities are open, multiple
 * items are refused, and any other action shares what the builder already holds. For image and
 * video messages, shareMessage compresses or copies the file on a serial background task and
 * points the message body at the result, then opens TransmitActivity. The singleton's share data
 * is the state that links initData, shareMessage and the forwarding screen.
 */
package com.raldetia.mosantim.module.extension;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.expand.IMContentType;
import com.raldetia.im.common.message.expand.IMImageMsgBody;
import com.raldetia.im.common.message.expand.IMVideoMsgBody;
import com.raldetia.json.TaskRunner;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.home.MainActivity;
import com.raldetia.mosantim.module.home.SplashActivity;
import com.raldetia.mosantim.module.manage.ShareMessageBuilder;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.ActivityStack;
import com.raldetia.mosantim.utils.BitmapUtils;
import com.raldetia.mosantim.utils.FilePathUtils;
import com.raldetia.mosantim.utils.FileUtils;
import com.raldetia.mosantim.utils.StatusBarUtils;
import com.raldetia.mosantim.utils.ToastUtils;
import com.raldetia.mosantim.widget.imagecompress.Luban;
import com.raldetia.mosantim.widget.imagecompress.OnCompressListener;
import com.vincent.videocompressor.VideoCompress;

import java.io.File;

/**
 * Message Share
 */
public class SendShareActivity extends BaseActivity{
    @Override
    protected int getLayoutId() {
        return -1;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        // Transitions are turned off here and again in finish, so the activity opens with a fade
        // and closes without animation.
        animationEnabled = false;
        overridePendingTransition(R.anim.fade_in, android.R.anim.fade_out);
        StatusBarUtils.setStatusBar(activity);
    }

    @Override
    protected void initData() {
        Intent intent  = getIntent();
        if(TextUtils.equals(intent.getAction(), Intent.ACTION_SEND)){
            // ShareMessageBuilder parses the incoming intent. If no message comes out of it, the share is
            // cleared and the screen closes.
            ShareMessageBuilder.getInstance().handleIntent(intent);
            if(ShareMessageBuilder.getInstance().getShareBean().getImMessage() == null){
                discardShare();
            }else{
                // With more than one entry in ActivityStack, a MainActivity on top receives the
                // share directly. Otherwise the first activity is brought forward. ShareMessageBuilder is
                // not cleared on that path, so its data remains for later.
                if(ActivityStack.activities.size() > 1){
                    if(ActivityStack.getTopActivity() instanceof MainActivity){//The top of the stack is MainActivity
                       shareMessage();
                    }else{
                        //Bring the already opened activity back to the front
                        Intent home = new Intent(this, ActivityStack.getBottomActivity().getClass());
                        // FLAG_ACTIVITY_SINGLE_TOP reuses the bottom activity if it is already on
                        // top, delivering the Intent to it rather than creating a new instance.
                        home.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivityWithAnimation(home);
                        finish();
                    }
                }else{
                    //No other activity is open, start the app from the splash screen
                    startActivityClassWithAnimation(SplashActivity.class);
                    finish();
                }
            }
        }else if (TextUtils.equals(intent.getAction(), Intent.ACTION_SEND_MULTIPLE)){
            //multiple videos or pictures are not supported
            ToastUtils.showToast(activity, R.string.tips_not_support_multiple_file);
            finish();
        }else {
            // Any other action shares whatever ShareMessageBuilder already holds. It must already contain
            // a message.
            shareMessage();
        }
    }

    /**
     * The message is dereferenced without a null check, so ShareMessageBuilder must already hold
     * one when this is called.
     */
    private void shareMessage(){
        IMMessage imMessage = ShareMessageBuilder.getInstance().getShareBean().getImMessage();
        if(imMessage.getContentType() == IMContentType.IMAGE){//Image message
            IMImageMsgBody imageMsgBody = (IMImageMsgBody) imMessage.getMsgBody();
            String srcImagePath = imageMsgBody.getLocalUrl();
            // The loading dialog is posted 400 ms later rather than shown at once.
            AppContextUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showLoadingDialog();
                }
            }, 400);
            final File file = new File(srcImagePath);
            final boolean isGif = BitmapUtils.isGifFile(srcImagePath);
            TaskRunner.executeSerial(new Runnable() {
                @Override
                public void run() {
                    // Non-GIF images over 100 × 1024 bytes go through Luban at gear 3. For
                    // example, a 300 KB JPEG is compressed, an 80 KB JPEG is copied to a new
                    // timestamped path, and a 2 MB GIF is sent unchanged.
                    if(file.length() > 100*1024 && !isGif) {
                        Luban.get(SendShareActivity.this)
                                .load(file)
                                .putGear(3)//third gear level of compression
                                .setCompressListener(new OnCompressListener() {
                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onSuccess(File compressFile) {
                                        // The compressed file replaces the body's local path. On
                                        // error, the original path is kept and the share still
                                        // goes ahead.
                                        imageMsgBody.setLocalUrl(compressFile.getAbsolutePath());
                                        openTransmitActivity();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        //Compression failed, share with the original image
                                        Logger.error("图片压缩失败，外部继续分享！");
                                        openTransmitActivity();
                                    }
                                }).launchInMainThread();
                    }else {
                        if(file.length() >= 500*1024 && !isGif){
                            String outFilePath = FilePathUtils.timestampedImagePath(AccountManager.getInstance().getUserId());
                            BitmapUtils.compressImageFile(srcImagePath, outFilePath);
                            imageMsgBody.setLocalUrl(outFilePath);
                        }else if(!isGif && file.length() <= 100*1024){
                            // The copy goes to a timestamped image path built from the current
                            // user id, and the message then points at the copy, not the source
                            // file.
                            String outFilePath = FilePathUtils.timestampedImagePath(AccountManager.getInstance().getUserId());
                            FileUtils.copyFile(srcImagePath, outFilePath);
                            imageMsgBody.setLocalUrl(outFilePath);
                        }else {
                            //GIF images are shared unchanged
                        }

                        openTransmitActivity();
                    }
                }
            });
        }else if(imMessage.getContentType() == IMContentType.VIDEO){//Video message
            AppContextUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showLoadingDialog();
                }
            }, 400);
            IMVideoMsgBody videoMsgBody = (IMVideoMsgBody) imMessage.getMsgBody();
            final String srcVideoPath = videoMsgBody.getLocalSrcUrl();
            TaskRunner.executeSerial(new Runnable() {
                @Override
                public void run() {
                    // The same timestamped path, built from the message id, receives either the
                    // compressed video or the plain copy.
                    String destOutputPath = FilePathUtils.timestampedVideoPath(imMessage.getMsgId());
                    // 5242880 bytes = 5 × 1024 × 1024. Larger videos go through VideoCompress.compressVideoLow. Smaller ones
                    // are copied to the destination unchanged.
                    if (FileUtils.isFileLargerThan(srcVideoPath, 5242880L)) {
                        VideoCompress.compressVideoLow(srcVideoPath, destOutputPath, new VideoCompress.CompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onProgress(float percent) {
                            }

                            @Override
                            public void onSuccess(String outputPath) {
                                // Only the local URL is changed. The source path stays in the
                                // local source URL.
                                videoMsgBody.setLocalUrl(outputPath);
                                openTransmitActivity();
                            }

                            @Override
                            public void onFail() {
                                //Compression failed, share failed
                                Logger.error("视频压缩失败，外部分享失败！");
                                // Unlike images, a failed video compression cancels the share. The
                                // dialog is hidden, the builder is cleared and the screen closes
                                // without opening TransmitActivity.
                                hideLoadingDialog();
                                discardShare();
                            }
                        });
                    } else {
                        FileUtils.copyFile(srcVideoPath, destOutputPath);
                        videoMsgBody.setLocalUrl(destOutputPath);
                        openTransmitActivity();
                    }
                }
            });
        }else{
            // Other content types go straight to TransmitActivity with no loading dialog or file
            // work.
            openTransmitActivity();
        }

    }

    /**
     * This is the success path shared by every content type. It does not clear
     * ShareMessageBuilder, leaving the prepared message in place when TransmitActivity starts.
     */
    private void openTransmitActivity(){
        hideLoadingDialog();
        Intent mIntent  = new Intent(activity, TransmitActivity.class);
        // The extra tells TransmitActivity that the message came from a share outside the app.
        mIntent.putExtra("extra_from_outside_share", true);
        startActivityWithAnimation(mIntent);
        finish();
    }

    private void discardShare(){
        // Clears ShareMessageBuilder so a later open does not pick up this share's data.
        ShareMessageBuilder.getInstance().clearShareBean();
        finish();
    }

    @Override
    public void showLoadingDialog() {
        super.showLoadingDialog();
        // The dismiss listener is registered each time the dialog is shown, so closing the dialog
        // also closes this screen.
        setProgressDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        animationEnabled = false;
        overridePendingTransition(R.anim.anim_null, R.anim.anim_null);
    }

}
