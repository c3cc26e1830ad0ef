/*
 * Shows one saved chat message in full and lets the user play, forward or delete it. The intent's
 * CollectInfo is decrypted with the signed-in user's key and decoded into a text, voice, image,
 * video or location body, and only the matching section of the layout is made visible. Image and
 * video thumbnails are read from an encrypted local cache or fetched through
 * CollectSearchPresenter, whose callbacks showDownloaded and onCollectsRemoved return here. Voice
 * playback runs through VoicePlayer, with a 100 ms timer driving the countdown label. A proximity
 * sensor and wake lock move audio to the earpiece and darken the screen while the phone is held to
 * the ear.
 */
package com.raldetia.mosantim.module.user.collect;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldetia.encrypt.EncryptLib;
import com.raldetia.error.ApiException2;
import com.raldetia.eventbus.RxBus;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.expand.IMContentType;
import com.raldetia.im.common.message.expand.IMFileEncryptType;
import com.raldetia.im.common.message.expand.IMImageMsgBody;
import com.raldetia.im.common.message.expand.IMTextMsgBody;
import com.raldetia.im.common.message.expand.IMVideoMsgBody;
import com.raldetia.im.common.message.expand.IMVoiceMsgBody;
import com.raldetia.json.DateUtils;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.api.bean.CollectInfo;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.chats.SessionImagePreviewActivity;
import com.raldetia.mosantim.module.extension.TransmitActivity;
import com.raldetia.mosantim.rxbus.event.ActivityCreateEvent;
import com.raldetia.mosantim.rxbus.event.CollectMessageRemoveEvent;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.CipherWrapper;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.FileMsgUtils;
import com.raldetia.mosantim.utils.FilePathUtils;
import com.raldetia.mosantim.utils.TextSpanUtils;
import com.raldetia.mosantim.utils.TimeFormatUtils;
import com.raldetia.mosantim.widget.TitleBar;
import com.raldetia.voicelib.PlaybackListener;
import com.raldetia.voicelib.VoiceLog;
import com.raldetia.voicelib.VoicePlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

/**
 * Serves both as the presenter's view (download and removal callbacks) and as the voice player's
 * listener (isActive when playback starts, onFinish at the end).
 */
public class CollectMessageDetailActivity extends BaseHideModeSwipeBackActivity implements CollectListView, PlaybackListener {

    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.userHeader)
    ImageView userHeader;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.messageTime)
    TextView messageTime;

    // 文本部分
    @BindView(R.id.textMessageContent)
    TextView textMessageContent;
    // 语音部分
    @BindView(R.id.voiceMessageContent)
    View voiceMessageContent;
    @BindView(R.id.voiceProgress)
    ProgressBar voiceProgress;
    @BindView(R.id.voicePlay)
    ImageView voicePlay;
    @BindView(R.id.voiceTime)
    TextView voiceTime;
    // 图片部分
    @BindView(R.id.imageMessaegContent)
    ImageView imageMessaegContent;
    // 视频部分
    @BindView(R.id.videoMessageContent)
    View videoMessageContent;
    @BindView(R.id.videoThumb)
    ImageView videoThumb;

    // 位置
    @BindView(R.id.locationMessageContent)
    View locationMessageContent;

    // 操作部分
    @BindView(R.id.btnTransmit)
    View btnTransmit;
    @BindView(R.id.btnDelete)
    View btnDelete;

    /**
     * Registered in onResume and unregistered in onPause, so proximity events only arrive while
     * this screen is in front.
     */
    private SensorManager sensorManager;
    private SensorEventListener sensorListener;

    /**
     * True while the last proximity reading was 0. onPause and the ActivityCreateEvent handler
     * read it to decide whether playback should survive.
     */
    private boolean proximityNear;
    /**
     * Stays null when no PowerManager was available, and every use checks for that.
     */
    private PowerManager.WakeLock wakeLock;

    /**
     * Cipher type and key of the most recent download. downloadMedia saves them because
     * showDownloaded only receives the message id and file path, and a later download overwrites
     * both.
     */
    private int fileEncryptType = IMFileEncryptType.TYPE_INTEGRAL_ENCRYPT;
    private String teaKey;

    /**
     * Milliseconds, set by playVoice from the voice body. The countdown handler and onFinish
     * derive the displayed seconds from it.
     */
    private int duration; // 播放时间
    private VoicePlayer voicePlayer;

    /**
     * Created by startProgressTimer and dropped by stopProgressTimer. A cancelled Timer cannot
     * schedule again, so both fields are nulled to force fresh objects on the next start.
     */
    private Timer progressTimer = null;
    private TimerTask progressTask = null;
    /**
     * Grows by 100 on the timer thread for each unpaused tick and is reset to 0 on each start.
     */
    private long elapsedMillis;
    private boolean voicePaused;
    private boolean playbackFinished;
    /**
     * Built with the no-argument constructor while the activity is constructed, so handleMessage
     * runs on that thread and may touch views; the timer thread only posts empty messages to it.
     */
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Example: a duration of 5000 with 1200 elapsed gives 24 percent and 3800 ms left,
            // which truncates to 3 seconds and shows "00:03". The zero check keeps the percentage
            // from dividing by zero before playVoice has set a duration.
            long left = duration - elapsedMillis;
            if (duration != 0) {
                int percent = (int) (elapsedMillis * 100 / duration);
                voiceProgress.setProgress(percent);
                int atLeftSeconds = (int) (left / 1000);
                String atLeftSecondsString;
                // Once the ticks pass the duration, left goes negative. It is clamped to 0 here so
                // the label reads "00:00".
                if (atLeftSeconds < 1) {
                    atLeftSeconds = 0;
                }
                if (atLeftSeconds >= 10) {
                    atLeftSecondsString = atLeftSeconds + "";
                } else {
                    atLeftSecondsString = "0" + atLeftSeconds;
                }
                CollectMessageDetailActivity.this.voiceTime.setText("00:" + atLeftSecondsString);
            }
        }
    };

    /**
     * Subscription to ActivityCreateEvent, disposed in onDestroy.
     */
    private Disposable subscription;

    private CollectInfo collectInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collect_text_message_detail;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initViews() {
        mTitleBar.setTitleBarLeftTitle(getString(R.string.title_collect_message_detail));
        // The proximity lock turns the screen off while something covers the sensor. Because it is
        // not reference-counted, one release undoes any number of acquire calls from isActive and
        // from resume taps.
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, getClass().getName());
            wakeLock.setReferenceCounted(false);
        }
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensorListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent sensorEvent) {
                // Sensor events are ignored while the player reports isRapidCall.
                if (voicePlayer.isRapidCall()) {
                    return;
                }
                float[] values = sensorEvent.values;
                try {
                    // 当前是监听靠近状态，所以value[0]等于0的时候, 表示靠近
                    if (0 == values[0]) {
                        proximityNear = true;
                        // The route is switched only when the reported mode is the other one (0
                        // before moving to the earpiece, 1 before moving to the speaker), so
                        // repeated readings of the same state do nothing.
                        if (voicePlayer.resolveRouteMode() == 0) {
                            voicePlayer.setEarpieceMode();
                        }
                    } else {
                        proximityNear = false;
                        if (voicePlayer.resolveRouteMode() == 1) {
                            voicePlayer.setSpeakerMode();
                        }
                    }
                } catch (RuntimeException runtimeException) {
                    // A failing route switch is only printed; proximityNear has already been
                    // updated.
                    runtimeException.printStackTrace();
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int i) {

            }
        };

        // The player is built here, before initData runs, because the sensor listener and the
        // click handler call it without null checks.
        createVoicePlayer();
    }

    @Override
    protected void initData() {
        // Without a CollectInfo there is nothing to show, so the screen closes before any view or
        // subscription is set up.
        collectInfo = getIntent().getParcelableExtra("COLLECT_INFO");
        if (collectInfo == null) {
            finish();
            return;
        }
        showMessage(collectInfo);
        // If another screen is created while the phone is held to the ear, playback ends here.
        // onPause leaves playback running in that state, so this handler is what stops it.
        subscription = RxBus.getInstance().toObservable(ActivityCreateEvent.class).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleActivityCreate((ActivityCreateEvent) o);
            }

            public void handleActivityCreate(ActivityCreateEvent event) {
                if (proximityNear) {
                    releaseWakeLock();
                    releasePlayer();
                }
            }
        });
    }

    /**
     * Only stops the player; icons, the keep-screen-on flag and the progress timer are not touched
     * here.
     */
    private void releasePlayer() {
        if (voicePlayer != null) {
            voicePlayer.stopPlayback();
        }
    }

    private void createVoicePlayer() {
        voicePlayer = new VoicePlayer(this, this);
    }

    private void showMessage(CollectInfo collectInfo) {
        // If parsing fails, the raw string from the record stays as the displayed time.
        String time = collectInfo.getCreatedTime();
        try {
            time = TimeFormatUtils.formatChatTimeWithClock(DateUtils.parse(time));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String userId1 = collectInfo.getFromId();
        String avatarUrl = DisplayUtils.getAvatarById(userId1);
        String displayName = DisplayUtils.getUserDisplayName(userId1);
        ImageLoader.loadRoundedImage(this, avatarUrl, R.mipmap.ic_header_default, 42, userHeader);
        userName.setText(displayName);
        messageTime.setText(time);
        int contentType = collectInfo.getContentType();
        String msgBody = collectInfo.getMsgBody();
        // The body is stored encrypted under a key derived from the signed-in user's id. A
        // decryption failure (ApiException2) leaves every section with its layout defaults.
        String userKey = EncryptLib.getInstance().getUserKey(AccountManager.getInstance().getUserId());
        try {
            String decryptContent = EncryptLib.getInstance().decryptPair(userKey, msgBody);
            Logger.debug("解密收藏内容");
            // Each known case shows one content section and hides the other four. An unknown
            // content type changes no visibility.
            switch (contentType) {
                case IMContentType.TXT:
                    textMessageContent.setVisibility(View.VISIBLE);
                    voiceMessageContent.setVisibility(View.GONE);
                    imageMessaegContent.setVisibility(View.GONE);
                    videoMessageContent.setVisibility(View.GONE);
                    locationMessageContent.setVisibility(View.GONE);
                    IMMessage textMessage = new IMMessage();
                    try {
                        // A body that fails to decode or cast clears the text view.
                        textMessage.decodeBody(decryptContent);

                        IMTextMsgBody textMsgBody = (IMTextMsgBody) textMessage.getMsgBody();

                        TextSpanUtils.showEmojiText(this, textMessageContent, textMsgBody.getContent(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                        textMessageContent.setText(null);
                    }
                    break;
                case IMContentType.VOICE:
                    textMessageContent.setVisibility(View.GONE);
                    voiceMessageContent.setVisibility(View.VISIBLE);
                    imageMessaegContent.setVisibility(View.GONE);
                    videoMessageContent.setVisibility(View.GONE);
                    locationMessageContent.setVisibility(View.GONE);
                    // Only the voice case hides the forward button.
                    btnTransmit.setVisibility(View.GONE);
                    IMMessage voiceMessage = new IMMessage();
                    try {
                        voiceMessage.decodeBody(decryptContent);
                        IMVoiceMsgBody voiceMsgBody = (IMVoiceMsgBody) voiceMessage.getMsgBody();
                        // 显示
                        int second = voiceMsgBody.getDuration() / 1000;
                        String atLeftSecondsString;
                        // Durations under a second are shown as one second. For example, 400 ms
                        // gives 0, which becomes 1 and shows "00:01", while 12000 ms shows
                        // "00:12".
                        if (second < 1) {
                            second = 1;
                        }
                        if (second >= 10) {
                            atLeftSecondsString = second + "";
                        } else {
                            atLeftSecondsString = "0" + second;
                        }
                        CollectMessageDetailActivity.this.voiceTime.setText("00:" + atLeftSecondsString);

                        // For voice, loadMedia only downloads the file if it is not cached yet.
                        // The ImageView argument just has to be non-null to pass loadMedia's
                        // guard.
                        loadMedia(IMContentType.VOICE,
                                collectInfo.getMsgId(),
                                voiceMsgBody.getUrl(),
                                voiceMsgBody.getMsgTeaKey(),
                                FileMsgUtils.getFileEncryptTypeOrDefault(voiceMsgBody),
                                imageMessaegContent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case IMContentType.VIDEO:
                    textMessageContent.setVisibility(View.GONE);
                    voiceMessageContent.setVisibility(View.GONE);
                    imageMessaegContent.setVisibility(View.GONE);
                    videoMessageContent.setVisibility(View.VISIBLE);
                    locationMessageContent.setVisibility(View.GONE);
                    IMMessage videoMessage = new IMMessage();
                    try {
                        videoMessage.decodeBody(decryptContent);
                        IMVideoMsgBody imImageMsgBody = (IMVideoMsgBody) videoMessage.getMsgBody();

                        // Only the thumbnail is fetched here, and it is shown in videoThumb.
                        loadMedia(IMContentType.VIDEO,
                                collectInfo.getMsgId(),
                                imImageMsgBody.getThumbUrl(),
                                imImageMsgBody.getMsgTeaKey(),
                                FileMsgUtils.getFileEncryptTypeOrDefault(imImageMsgBody),
                                videoThumb);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case IMContentType.IMAGE:
                    textMessageContent.setVisibility(View.GONE);
                    voiceMessageContent.setVisibility(View.GONE);
                    imageMessaegContent.setVisibility(View.VISIBLE);
                    videoMessageContent.setVisibility(View.GONE);
                    locationMessageContent.setVisibility(View.GONE);
                    try {
                        IMMessage imageMessage = new IMMessage();
                        imageMessage.decodeBody(decryptContent);
                        IMImageMsgBody imImageMsgBody = (IMImageMsgBody) imageMessage.getMsgBody();
                        loadMedia(IMContentType.IMAGE,
                                collectInfo.getMsgId(),
                                imImageMsgBody.getUrl(),
                                imImageMsgBody.getMsgTeaKey(),
                                FileMsgUtils.getFileEncryptTypeOrDefault(imImageMsgBody),
                                imageMessaegContent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case IMContentType.LOCATION:
                    textMessageContent.setVisibility(View.GONE);
                    voiceMessageContent.setVisibility(View.GONE);
                    imageMessaegContent.setVisibility(View.GONE);
                    videoMessageContent.setVisibility(View.GONE);
                    locationMessageContent.setVisibility(View.VISIBLE);

                    // The location body is decoded, but none of its fields are read; only the
                    // section becomes visible.
                    IMMessage locationMessage = new IMMessage();
                    try {
                        locationMessage.decodeBody(decryptContent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        } catch (ApiException2 e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns early when there is no URL or target view. For image and video, the cached file is
     * decrypted with the given cipher type and key, and an empty result or any exception falls
     * back to downloading into the same path. Voice files are only downloaded when missing, and
     * nothing is displayed.
     */
    private void loadMedia(int type, String msgId, String url, String teaKey, int fileEncryptType, ImageView imageView) {
        if (TextUtils.isEmpty(url) || imageView == null) {
            return;
        }
        if (type == IMContentType.IMAGE) {
            String filePath = FilePathUtils.collectImagePath(msgId);
            File file = new File(filePath);
            String fileName = file.getName();
            // The directory is the path with the file name removed, because the presenter takes
            // them separately. For example, "/cache/collect/42.img" yields "/cache/collect/" and
            // "42.img".
            String fileDir = filePath.replace(fileName, "");
            if (file.exists()) {
                try {
                    byte[] bitmapByte = CipherWrapper.decryptFileToBytes(fileEncryptType, teaKey, file.getAbsolutePath());
                    if (bitmapByte == null || bitmapByte.length <= 0) {
                        downloadMedia(msgId, url, fileDir, fileName, teaKey, fileEncryptType, imageView);
                    } else {
                        ImageLoader.loadBytesDefault(this, imageView, bitmapByte);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    downloadMedia(msgId, url, fileDir, fileName, teaKey, fileEncryptType, imageView);
                }
            } else {
                downloadMedia(msgId, url, fileDir, fileName, teaKey, fileEncryptType, imageView);
            }
        } else if (type == IMContentType.VIDEO) {
            String filePath = FilePathUtils.collectVideoThumbPath(msgId);
            File file = new File(filePath);
            String fileName = file.getName();
            String fileDir = filePath.replace(fileName, "");
            if (file.exists()) {
                try {
                    byte[] bitmapByte = CipherWrapper.decryptFileToBytes(fileEncryptType, teaKey, file.getAbsolutePath());
                    if (bitmapByte == null || bitmapByte.length <= 0) {
                        downloadMedia(msgId, url, fileDir, fileName, teaKey, fileEncryptType, imageView);
                    } else {
                        ImageLoader.loadBytesDefault(this, imageView, bitmapByte);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    downloadMedia(msgId, url, fileDir, fileName, teaKey, fileEncryptType, imageView);
                }
            } else {
                downloadMedia(msgId, url, fileDir, fileName, teaKey, fileEncryptType, imageView);
            }
        } else if (type == IMContentType.VOICE) {
            // The voice path is built from collectInfo's id, which is the same value showMessage
            // passes as msgId.
            String filePath = FilePathUtils.collectVoicePath(collectInfo.getMsgId());
            File file = new File(filePath);
            String fileName = file.getName();
            String fileDir = file.getPath().replace(fileName, "");
            if (!file.exists()) {
                downloadMedia(msgId, url, fileDir, fileName, teaKey, fileEncryptType, imageView);
            }
        }
    }


    /**
     * Saves the key and cipher type for showDownloaded, then asks the presenter to fetch url into
     * fileDir/fileName. The imageView argument is not read, so playVoice may pass null.
     */
    private void downloadMedia(String msgId, String url, String fileDir, String fileName, String teaKey, int fileEncryptType, ImageView imageView) {
        this.teaKey = teaKey;
        this.fileEncryptType = fileEncryptType;

        ((CollectSearchPresenter) presenter).downloadImage(msgId, url, fileDir, fileName);
    }

    @Override
    public void showDownloaded(String msgId, String fileAbsPath) {
        // The target view is picked from the shown record's content type, not from msgId. For
        // voice, no view is picked, so a finished voice download stays on disk until the next
        // playVoice call finds it.
        int contentType = collectInfo.getContentType();
        ImageView imageView = null;
        if (contentType == IMContentType.IMAGE) {
            imageView = imageMessaegContent;
        } else if (contentType == IMContentType.VIDEO){
            imageView = videoThumb;
        }
        // Without a saved key nothing is decrypted. Failures are only logged, and the view keeps
        // its current image.
        if (!TextUtils.isEmpty(teaKey) && imageView != null) {
            try {

                byte[] imageBytes = CipherWrapper.decryptFileToBytes(fileEncryptType, teaKey, fileAbsPath);
                if (imageBytes == null || imageBytes.length <= 0) {
                    Logger.error("下载数据有误");
                } else {
                    ImageLoader.loadBytesDefault(this, imageView, imageBytes);
                }
            } catch (Exception e) {
                Logger.error("解密失败");
            }
        }
    }

    @Override
    public void onCollectsRemoved(List<CollectInfo> collectInfoList) {
        // Only the first removed record is announced, by its message id, so listeners can drop it.
        // An empty reply keeps the screen open.
        if (collectInfoList.size() > 0) {
            CollectInfo collectInfo = collectInfoList.get(0);
            if (collectInfo != null) {
                RxBus.getInstance().post(new CollectMessageRemoveEvent(collectInfo.getMsgId()));
            }
            finish();
        }
    }

    public void playVoice(IMVoiceMsgBody voiceMsgBody) {
        // Stored first so the countdown handler and onFinish use this message's length.
        duration = voiceMsgBody.getDuration();
        String filePath = FilePathUtils.collectVoicePath(collectInfo.getMsgId());
        File localFile = new File(filePath);
        String fileName = localFile.getName();
        String fileDir = localFile.getPath().replace(fileName, "");
        // A missing file is only downloaded; playback starts on a later tap, once the file is on
        // disk.
        if (!localFile.exists()) {
            downloadMedia(collectInfo.getMsgId(), voiceMsgBody.getUrl(), fileDir, fileName, voiceMsgBody.getMsgTeaKey(), FileMsgUtils.getFileEncryptTypeOrDefault(voiceMsgBody), null);
        } else {
            try {
                // Files with a supported cipher are decrypted whole into memory. Others are read
                // and played as plain bytes.
                if (CipherWrapper.isSupportedCipher(voiceMsgBody.getFileEncryptType())) {
                    byte[] voiceBytes = CipherWrapper.decryptFileToBytes(FileMsgUtils.getFileEncryptTypeOrDefault(voiceMsgBody), voiceMsgBody.getMsgTeaKey(), localFile.getAbsolutePath());
                    playAudioBytes(voiceBytes);
                } else {
                    playAudioFile(localFile);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error("本地语音文件解密失败");
            }
        }
    }

    /**
     * Protected so a subclass can supply its own CollectSearchPresenter, the type that
     * downloadMedia and the delete handler cast presenter to.
     */
    protected CollectSearchPresenter newPresenter() {
        return new CollectSearchPresenter(this);
    }

    // 播放声音回调部分
    // 播放声音的封装

    @Override
    public boolean isActive() {
        // Playback-start callback. It holds the proximity wake lock, posts the keep-screen-on
        // flag, open icon and zeroed bar to the UI thread, and starts the countdown timer. It
        // always returns true.
        acquireWakeLock();
        AppContextUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CollectMessageDetailActivity.this.setKeepScreenOn(true);
                voicePlay.setImageResource(R.mipmap.hh_play_open);
                voiceProgress.setProgress(0);
            }
        });

        startProgressTimer();
        return true;
    }

    /**
     * Both lock helpers do nothing when no PowerManager was found in initViews.
     */
    private void acquireWakeLock() {
        if (wakeLock != null) {
            wakeLock.acquire();
        }
    }

    private void releaseWakeLock() {
        if (wakeLock != null) {
            wakeLock.release();
        }
    }

    @Override
    public void onFinish() {
        // Mirrors isActive: UI changes go through AppContextUtils.runOnUiThread. The label is
        // restored to the full length, using the same one-second minimum and zero padding as
        // showMessage.
        AppContextUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CollectMessageDetailActivity.this.setKeepScreenOn(false);
                voicePlay.setImageResource(R.mipmap.hh_play_close);
                voiceProgress.setProgress(0);
                int second = duration / 1000;
                String atLeftSecondsString;
                if (second < 1) {
                    second = 1;
                }
                if (second >= 10) {
                    atLeftSecondsString = second + "";
                } else {
                    atLeftSecondsString = "0" + second;
                }
                voiceTime.setText("00:" + atLeftSecondsString);
            }
        });
        // playbackFinished is set before the timer is cancelled, so a tick already running returns
        // without posting.
        playbackFinished = true;
        stopProgressTimer();
        releaseWakeLock();
    }

    private void playAudioBytes(byte[] audioBytes) {
        // Null or empty audio is skipped without a message.
        if (audioBytes != null && audioBytes.length != 0) {
            try {
                voicePlayer.playBytes(audioBytes);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                VoiceLog.logException(e);
                Logger.error("语音播放失败" + e.getMessage());
            }
        }
    }

    protected void playAudioFile(final File audioFile) {
        try {
            // The buffer is sized by available(), which for a local file stream reports its
            // remaining length.
            FileInputStream inputStream = new FileInputStream(audioFile);
            byte[] data = new byte[inputStream.available()];
            inputStream.read(data);
            inputStream.close();

            playAudioBytes(data);
        } catch (IOException e) {
            e.printStackTrace();
            VoiceLog.logException(e);
            Logger.error("语音播放失败" + e.getMessage());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The sensor stops on every pause. While the phone is held near, the wake lock and player
        // are kept so playback continues, and the ActivityCreateEvent handler covers that case.
        sensorManager.unregisterListener(sensorListener);
        if (proximityNear) {
            return;
        }
        releaseWakeLock();
        releasePlayer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The proximity sensor is registered again on each resume, pairing with the unregister in
        // onPause.
        final Sensor proximity = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        sensorManager.registerListener(sensorListener, proximity, SensorManager.SENSOR_DELAY_NORMAL);
    }


    /**
     * Flags are reset before scheduling so the new task counts from 0 and is not stopped by the
     * previous finish.
     */
    private void startProgressTimer() {
        playbackFinished = false;
        voicePaused = false;
        elapsedMillis = 0;
        if (progressTimer == null) {
            progressTimer = new Timer();
        }
        // A task is reused only if one still exists. stopProgressTimer nulls both fields, so each
        // play after a finish gets new ones.
        if (progressTask == null) {
            progressTask = new TimerTask() {
                @Override
                public void run() {
                    if (playbackFinished) {
                        return;
                    }
                    if (!voicePaused) {
                        // Example: after 30 unpaused ticks, elapsedMillis is 3000. Paused ticks
                        // neither count nor redraw.
                        elapsedMillis += 100;
                        progressHandler.sendEmptyMessage(0);
                    }
                }
            };
        }
        if (progressTimer != null && progressTask != null) {
            // Ticks start immediately and repeat every 100 ms with fixed delay.
            progressTimer.schedule(progressTask, 0, 100);
        }
    }

    // stop progress timer
    private void stopProgressTimer() {
        // Called from onFinish and onDestroy. A second call finds both fields null and does
        // nothing.
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }

        if (progressTask != null) {
            progressTask.cancel();
            progressTask = null;
        }
    }


    @Override
    public View getTitleView() {
        return mTitleBar;
    }

    /**
     * Image taps and video-play taps open the same preview screen, with the whole record and the
     * history list turned off.
     */
    @OnClick({R.id.btnTransmit, R.id.imageMessaegContent, R.id.voicePlay, R.id.videoPlay, R.id.btnDelete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageMessaegContent:
                Intent intent1 = new Intent(this, SessionImagePreviewActivity.class);
                intent1.putExtra("COLLECT_INFO", collectInfo);
                intent1.putExtra("need_show_history_list", false);
                startActivityWithAnimation(intent1);
                break;
            case R.id.videoPlay:
                Intent intent2 = new Intent(this, SessionImagePreviewActivity.class);
                intent2.putExtra("COLLECT_INFO", collectInfo);
                intent2.putExtra("need_show_history_list", false);
                startActivityWithAnimation(intent2);
                break;
            case R.id.voicePlay:
                // While the player is playing, a tap toggles pause. voicePaused mirrors the player
                // so timer ticks stop counting, and the wake lock is released or taken again to
                // match.
                if (voicePlayer.isPlaying()) {
                    if (voicePlayer.isPaused()) {
                        voicePlayer.setPaused(false);
                        acquireWakeLock();
                        voicePaused = false;
                        voicePlay.setImageResource(R.mipmap.hh_play_open);
                    } else {
                        voicePlayer.setPaused(true);
                        releaseWakeLock();
                        voicePaused = true;
                        voicePlay.setImageResource(R.mipmap.hh_play_close);
                    }
                } else {
                    // Otherwise the stored body is decrypted and decoded again, since no voice
                    // body is kept from showMessage.
                    String userKey = EncryptLib.getInstance().getUserKey(AccountManager.getInstance().getUserId());
                    try {
                        String decryptContent = EncryptLib.getInstance().decryptPair(userKey, collectInfo.getMsgBody());
                        IMMessage voiceMessage = new IMMessage();
                        voiceMessage.decodeBody(decryptContent);
                        IMVoiceMsgBody voiceMsgBody = (IMVoiceMsgBody) voiceMessage.getMsgBody();
                        if (voiceMsgBody != null) {
                            playVoice(voiceMsgBody);
                        }
                    } catch (ApiException2 e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.btnDelete:
                showAlertDialogSimple(getString(R.string.tips_collect_single_remove), getString(R.string.text_sure), getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // The presenter receives a one-element list; its reply arrives in
                        // onCollectsRemoved.
                        if (collectInfo != null) {
                            List<CollectInfo> list = new ArrayList<>();
                            list.add(collectInfo);
                            ((CollectSearchPresenter) presenter).removeCollects(list);
                        }
                    }
                });
                break;
            case R.id.btnTransmit:
                // The forward screen receives the record under the "COLLECT_BUNDLE" key, while the
                // preview screen receives it under "COLLECT_INFO".
                Intent intent = new Intent(this, TransmitActivity.class);
                intent.putExtra("COLLECT_BUNDLE", collectInfo);
                startActivityWithAnimation(intent);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the timer thread and the event subscription. The player itself is stopped in
        // onPause or by the ActivityCreateEvent handler.
        stopProgressTimer();
        if (subscription != null) {
            if (!subscription.isDisposed()) {
                subscription.dispose();
            }
        }
    }
}
