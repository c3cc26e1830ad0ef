/*
 * Plays the voice messages of a chat list. A message is played from its local encrypted file, from
 * its plain local file, or downloaded first and played when the matching MessageFileDownloadEvent
 * arrives. Once playback is under way, isActive marks the message, keeps the screen on and takes
 * the proximity wake lock. onFinish clears that state and, while continuousPlay is set, moves on
 * to the next unplayed incoming voice message. A proximity sensor switches between speaker and
 * earpiece, a headset broadcast takes the route off the speaker, and a volume broadcast hides the
 * low-volume notice. Sensor and headset listeners follow onResume and onPause, while the RxBus
 * subscriptions opened in initData last until onDestroy.
 */
package com.raldetia.mosantim.module.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.raldetia.eventbus.RxBus;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.expand.IMContentType;
import com.raldetia.im.common.message.expand.IMVoiceMsgBody;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.adapter.BaseSessionAdapter;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.manager.MessageFileDownloader;
import com.raldetia.mosantim.rxbus.event.ActivityCreateEvent;
import com.raldetia.mosantim.rxbus.event.MessageFileDownloadEvent;
import com.raldetia.mosantim.rxbus.event.MessageRevokeEvent;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.CallHelper;
import com.raldetia.mosantim.utils.CipherWrapper;
import com.raldetia.mosantim.utils.FileMsgUtils;
import com.raldetia.mosantim.utils.FileUtils;
import com.raldetia.mosantim.utils.MessageInfoHelper;
import com.raldetia.mosantim.utils.ToastUtils;
import com.raldetia.voicelib.PlaybackListener;
import com.raldetia.voicelib.VoiceLog;
import com.raldetia.voicelib.VoicePlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 基础语音播放
 */
public abstract class BaseVoicePlayActivity<V extends ToastView, T extends BaseSessionPresenter<V>> extends BaseHideModeSwipeBackActivity<V, T> implements ToastView,
        PlaybackListener {

    /**
     * Shows the current audio route; updateSoundModeView does nothing while it is null.
     */
    @BindView(R.id.tv_sound_mode)
    public TextView mTvSoundMode;
    protected VoicePlayer voicePlayer;
    protected String sessionId;
    protected BaseSessionAdapter adapter;
    /**
     * Set by the proximity sensor. While true, onPause leaves playback running, and an
     * ActivityCreateEvent stops it instead.
     */
    private boolean proximityNear;

    /**
     * 正在下载的音频消息
     */
    protected MessageInfo downloadingInfo;
    /**
     * When true, finishing a message makes playNextVoiceMessage look for the next unplayed incoming voice
     * message. stopPlayback clears it, and so does playNextVoiceMessage when no further message is found.
     */
    protected boolean continuousPlay;
    /**
     * Set when playVoiceMessage starts a download and cleared by stopPlayback. A download event
     * plays the message only while this is true.
     */
    protected boolean waitingDownload;
    protected SensorManager sensorManager;
    protected SensorEventListener proximityListener;
    private BaseVoicePlayActivity<V, T>.HeadsetReceiver headsetReceiver;
    /**
     * 正在播放的消息
     */
    private IMMessage playingMessage;
    /**
     * 当前消息
     */
    protected IMMessage currentMessage;
    /**
     * A proximity screen-off lock; it stays null if PowerManager is unavailable, and then acquire
     * and release do nothing.
     */
    protected PowerManager.WakeLock wakeLock;
    /**
     * Prevents registering the sensor listener and headset receiver twice, or unregistering them
     * when they were never registered.
     */
    private boolean receiversRegistered;

    private Disposable activityCreateDisposable;
    private Disposable revokeDisposable;
    private Disposable fileDownloadDisposable;

    @Override
    protected void initData() {
        initPlayerAndSensors();
        // Fires only while the phone is held near; playback stops and the lock is released so that
        // nothing keeps playing once another screen is created.
        activityCreateDisposable = RxBus.getInstance().toObservable(ActivityCreateEvent.class).subscribe(new Consumer<ActivityCreateEvent>() {
            @Override
            public void accept(ActivityCreateEvent event) {
                if (proximityNear) {
                    releaseWakeLock();
                    stopPlayback();
                }
            }
        });
        // showToast stops playback if the revoked message is the one playing; after that the
        // subclass removes it from the list.
        revokeDisposable = RxBus.getInstance().toObservable(MessageRevokeEvent.class).subscribe(new Consumer<MessageRevokeEvent>() {
            @Override
            public void accept(MessageRevokeEvent event) {
                showToast(event.msgId);
                removeRevokedMessage(event.msgId);
            }
        });
    }

    protected void initPlayerAndSensors() {
        // 靠近距离传感器时熄屏
        PowerManager pm = (PowerManager) AndroidApplication.getContext().getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            wakeLock = pm.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, getClass().getName());
            // Not reference counted, so one release undoes any number of acquireWakeLock calls
            // from isActive and headset unplug.
            wakeLock.setReferenceCounted(false);
        }
        // 用于控制是否激活扬声器
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        proximityListener = new SensorEventListener() {

            @Override
            public void onSensorChanged(SensorEvent event) {
                // With a headset in use, the proximity sensor never changes the route.
                if (voicePlayer.isHeadsetInUse()) {
                    return;
                }

                float[] its = event.values;
                try {
                    // 模式 0: 扬声器, 1: 听筒
                    if (0 == its[0]) {
                        // Only a reading of exactly 0 counts as near; any other distance, such as
                        // the sensor's maximum range, counts as far.
                        proximityNear = true;
                        // The route is switched only if it differs: near with speaker (0) moves to
                        // earpiece, and far with earpiece (1) moves back to speaker.
                        int mode = voicePlayer.resolveRouteMode();
                        if (mode == 0) {
                            voicePlayer.setEarpieceMode();
                        }
                    } else {
                        proximityNear = false;
                        int mode = voicePlayer.resolveRouteMode();
                        if (mode == 1) {
                            voicePlayer.setSpeakerMode();
                        }
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }
        };
        // 判断耳机
        headsetReceiver = new HeadsetReceiver();
        // Subclasses can override createVoicePlayer to supply a differently built player.
        createVoicePlayer();
        registerVolumeReceiver();
    }

    /**
     * 注册广播
     */
    private void registerVolumeReceiver() {
        // Registered once here and unregistered in onDestroy, unlike the headset receiver and
        // sensor, which follow onResume and onPause.
        volumeReceiver = new VolumeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");// 监听音量变化
        registerReceiver(volumeReceiver, filter);
    }

    /**
     * 创建声音播放器
     */
    protected void createVoicePlayer() {
        voicePlayer = new VoicePlayer(this, this);
    }

    /**
     * 获取距离感应唤醒锁
     */
    protected void acquireWakeLock() {
        // With a headset in use no lock is taken, so holding the phone close does not blank the
        // screen.
        if (wakeLock != null && !voicePlayer.isHeadsetInUse()) {
            wakeLock.acquire();
        }
    }

    /**
     * 释放距离感应唤醒锁
     */
    protected void releaseWakeLock() {
        if (wakeLock != null) {
            // The field is kept after release, so acquireWakeLock can take the lock again.
            wakeLock.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!receiversRegistered) {
            sensorManager.registerListener(proximityListener, sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_NORMAL);
            IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
            registerReceiver(headsetReceiver, filter);
            receiversRegistered = true;
        }
        // Subscribed on each resume; any earlier subscription is disposed first.
        if (fileDownloadDisposable != null && !fileDownloadDisposable.isDisposed()) {
            fileDownloadDisposable.dispose();
        }
        // Events are ignored unless they are for this screen's user and for the message held in
        // downloadingInfo.
        fileDownloadDisposable = RxBus.getInstance().toObservable(MessageFileDownloadEvent.class).subscribe(new Consumer<MessageFileDownloadEvent>() {
            @Override
            public void accept(MessageFileDownloadEvent event) {
                if (event == null) {
                    return;
                }
                // 不能干扰其他聊天页面的操作
                if (!event.getUserId().equals(getCurrentUserId())) {
                    return;
                }
                MessageInfo messageInfo = event.getMessageInfo();
                if (messageInfo == null || downloadingInfo == null) {
                    return;
                }
                if (!messageInfo.getMsgId().equals(downloadingInfo.getMsgId())) {
                    return;
                }
                // Example: if stopPlayback ran during the download, waitingDownload is false, so
                // even a successful event only resets the item instead of playing it.
                if (waitingDownload && event.isSuccess()) {
                    // 下载完成后播放
                    playVoiceMessage(downloadingInfo, (IMVoiceMsgBody) downloadingInfo.getMsgBody());
                } else {
                    // On failure or when no longer waiting, the item's download state is restored
                    // after 300 ms.
                    AppContextUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            resetDownloadingInfo();
                        }
                    }, 300);
                }
            }
        });
    }

    class HeadsetReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            assert action != null;
            switch (action) {
                case Intent.ACTION_HEADSET_PLUG:
                    // A missing state extra defaults to 0 and is therefore handled as an unplug.
                    int state = intent.getIntExtra("state", 0);

                    // 插入耳机
                    if (state == 1) {
                        // Plugging in moves audio off the speaker and drops the lock, because the
                        // headset makes screen-off unnecessary.
                        voicePlayer.setNoSpeakerMode();
                        releaseWakeLock();
                        // 拔出耳机
                    } else if (state == 0) {
                        // Unplugged: the route is restored, and the lock is taken again only if the
                        // player is actually playing.
                        voicePlayer.restoreRouteMode();
                        if (voicePlayer.isPlaying()) {
                            acquireWakeLock();
                        }
                    }
                    // Not forced, so the label stays visible only while playing or in continuous
                    // play.
                    updateSoundModeView(false);
                    break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs before the proximity check, so listeners are always dropped on pause, even when
        // playback continues.
        if (receiversRegistered) {
            sensorManager.unregisterListener(proximityListener);
            unregisterReceiver(headsetReceiver);
            receiversRegistered = false;
        }
        // Held near: playback, the wake lock and the download subscription all stay active through
        // the pause.
        if (proximityNear) {
            return;
        }
        releaseWakeLock();
        stopPlayback();
        if (downloadingInfo != null) {
            downloadingInfo.setVoiceDownload(true);
        }
        if (fileDownloadDisposable != null) {
            if (!fileDownloadDisposable.isDisposed()) {
                fileDownloadDisposable.dispose();
            }
        }
    }

    /**
     * Playback and the download subscription are stopped before the superclass is destroyed. The
     * volume receiver is nulled after unregistering, so a repeated call does not unregister it
     * twice.
     */
    @Override
    public void onDestroy() {
        releaseWakeLock();
        stopPlayback();
        if (fileDownloadDisposable != null && !fileDownloadDisposable.isDisposed()) {
            fileDownloadDisposable.dispose();
        }
        super.onDestroy();
        if (activityCreateDisposable != null) {
            if (!activityCreateDisposable.isDisposed()) {
                activityCreateDisposable.dispose();
            }
        }
        if (revokeDisposable != null) {
            if (!revokeDisposable.isDisposed()) {
                revokeDisposable.dispose();
            }
        }
        if (volumeReceiver != null) {
            unregisterReceiver(volumeReceiver);
            volumeReceiver = null;
        }
    }

    private VolumeReceiver volumeReceiver;

    /**
     * 监听音量变化
     */
    private class VolumeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Other actions are ignored even though the receiver is registered only for this one.
            if (!intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")) {
                return;
            }
            if (!voicePlayer.isPlaying()) {
                return;
            }
            // Raising the volume above 0 during playback hides the volume-too-low notice. The zero-volume
            // case is handled in startPlayingFlags.
            if (voicePlayer.getVolume() > 0) {
                hideVolumeTooLow();
            }
        }
    }

    private void stopPlayback() {
        // The flags are cleared first so that a pending download event or playNextVoiceMessage cannot start
        // another message.
        continuousPlay = false;
        waitingDownload = false;
        if (voicePlayer != null) {
            voicePlayer.stopPlayback();
        }
        // Restores the download flag on any message still being fetched, so its list item leaves
        // the downloading state.
        resetDownloadingInfo();
        hideVolumeTooLow();
    }

    /**
     * Keep-screen-on is applied on the UI thread, and markPlayingAnimation also posts its list
     * update there. Always reports true.
     */
    @Override
    public boolean isActive() {
        AppContextUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setKeepScreenOn(true);
            }
        });

        showPlayingState();
        acquireWakeLock();
        markPlayingAnimation();
        return true;
    }

    protected abstract void showPlayingState();

    @Override
    public void onFinish() {
        // The 50 ms delay lets a newly tapped message start first. If the player is playing again
        // by then, the finished message's animation and the chain to the next message are skipped.
        AppContextUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideVolumeTooLow();
                setKeepScreenOn(false);
                if (!voicePlayer.isPlaying()) {
                    stopPlayingAnimation(currentMessage);
                    playNextVoiceMessage();
                }
            }
        }, 50);
    }

    /**
     * Without continuous play the lock is simply released. Otherwise, after 500 ms the list is
     * scanned in order for the message after currentMessage.
     */
    private void playNextVoiceMessage() {
        if (!continuousPlay) {
            releaseWakeLock();
            return;
        }
        AppContextUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean found = false;
                for (IMMessage message : adapter.getData()) {
                    // Checked before the match below, so currentMessage itself is never chosen.
                    // Example: [A current, B text, C own voice, D incoming voice needing a tip]
                    // plays D.
                    if (found) {
                        if (message instanceof MessageInfo) {
                            MessageInfo messageInfo = (MessageInfo) message;
                            if (messageInfo.getContentType() == IMContentType.VOICE && !isSelfSender(messageInfo.getFromId()) && messageInfo.isNeedTip()) {
                                playVoiceMessage(message, (IMVoiceMsgBody) message.getMsgBody());
                                return;
                            }
                        }
                    }
                    // currentMessage must be non-null here; null entries in the list are skipped.
                    if (message != null && message.getMsgId().equals(currentMessage.getMsgId())) {
                        found = true;
                    }
                }
                // Reached when no later candidate exists; this ends the chain and hides the route
                // label once playback has stopped.
                continuousPlay = false;
                releaseWakeLock();
                updateSoundModeView(false);
            }
        }, 500);
    }

    protected abstract void hideVolumeTooLow();

    protected abstract void showVolumeTooLow();

    @Override
    public void showToast(String msgId) {
        if (playingMessage != null) {
            if (playingMessage.getMsgId().equals(msgId)) {
                if (voicePlayer.isPlaying()) {
                    stopPlayback();
                    stopPlayingAnimation(playingMessage);
                }
            }
        }
    }

    protected abstract void removeRevokedMessage(String msgId);

    protected void playVoiceMessage(IMMessage message, IMVoiceMsgBody body) {
        // No playback during a phone call; a toast explains why.
        if (CallHelper.isInCall(this)) {
            ToastUtils.showToast(activity, R.string.tips_audio_record_disable);
            return;
        }
        int encrypt = FileMsgUtils.mergeEncryptType(body.getFileEncryptType(), message.getEncrypt());
        // Any pending download is cancelled before the new tap is handled.
        resetDownloadingInfo();
        // Compares by object identity: tapping the same playing instance again stops it instead of
        // restarting it.
        boolean isPlaying = (message == playingMessage);
        if (isPlaying && voicePlayer.isPlaying()) {
            stopPlayback();
            stopPlayingAnimation(playingMessage);
        } else {
            // Sources are tried in order: encrypted local file, plain local file, remote URL. If
            // none exists, playback stops and an error is logged.
            if (FileUtils.isExistingFilePath(body.getLocalEncryptUrl())) {
                // When isRapidCall reports true, the tap is ignored and currentMessage is left
                // unchanged.
                if (voicePlayer.isRapidCall()) {
                    return;
                }
                // Set before playback so that isActive and onFinish act on this message.
                currentMessage = message;
                if (CipherWrapper.isSupportedCipher(encrypt)) {
                    decryptAndPlay(body, encrypt);
                } else {
                    // An encryption type CipherWrapper does not support leads to the encrypted
                    // file being played as raw bytes.
                    playVoiceFile(new File(body.getLocalEncryptUrl()));
                }
                return;
            } else if (FileUtils.isExistingFilePath(body.getLocalUrl())) {
                File file = new File(body.getLocalUrl());
                if (voicePlayer.isRapidCall()) {
                    return;
                }
                currentMessage = message;
                playVoiceFile(file);
                return;
            } else if (!TextUtils.isEmpty(body.getUrl())) {
                // The list item is marked as downloading and the route label is hidden.
                // waitingDownload makes the download event start playback once the file arrives.
                MessageInfo messageInfo = MessageInfoHelper.toMessageInfo(message);
                messageInfo.setVoiceDownload(false);
                adapter.updateMessageAndTip(messageInfo);
                downloadingInfo = messageInfo;
                downloadVoiceFile(messageInfo);
                mTvSoundMode.setVisibility(View.GONE);
                waitingDownload = true;
            } else {
                stopPlayback();
                Logger.error("语音播放失败");
            }
        }
    }

    /**
     * Does nothing when no download is pending; otherwise the item's download flag is set back and
     * the list is refreshed.
     */
    private void resetDownloadingInfo() {
        if (downloadingInfo != null) {
            downloadingInfo.setVoiceDownload(true);
            adapter.updateMessageAndTip(downloadingInfo);
            downloadingInfo = null;
        }
    }

    protected void downloadIfIncoming(MessageInfo messageInfo) {
        // Only voice messages from other users are fetched; messages the user sent are skipped.
        if (!messageInfo.getFromId().equals(AccountManager.getInstance().getUserId())) {
            if (messageInfo.getContentType() == IMContentType.VOICE) {
                downloadVoiceFile(messageInfo);
            }
        }
    }

    /**
     * Does nothing if the encrypted file already exists. Otherwise the message is marked as not
     * downloaded, its local path is cleared, the download is requested and the message is handed
     * to presenter.storeMessage.
     */
    protected void downloadVoiceFile(MessageInfo messageInfo) {
        IMVoiceMsgBody voiceMsgBody = (IMVoiceMsgBody) messageInfo.getMsgBody();

        if (!FileUtils.isExistingFilePath(voiceMsgBody.getLocalEncryptUrl())) {
            MessageInfo.ReceivedStatus receivedStatus = messageInfo.getReceivedStatus();
            if (receivedStatus == null) {
                // A message without a received status gets a new one, so setDownload always has a
                // target.
                receivedStatus = new MessageInfo.ReceivedStatus();
            }
            receivedStatus.setDownload(false);
            messageInfo.setReceivedStatus(receivedStatus);
            voiceMsgBody.setLocalUrl(null);

            // 请求下载文件
            MessageFileDownloader.getInstance().downloadVoice(AndroidApplication.getContext(), messageInfo);

            presenter.storeMessage(messageInfo);
        }
    }

    /**
     * Reads the file into memory and passes the bytes to playVoiceBytes; an I/O failure is logged
     * and nothing plays.
     */
    protected void playVoiceFile(File file) {
        byte[] asBytes;
        try {
            FileInputStream fin = new FileInputStream(file);
            asBytes = new byte[fin.available()];
            fin.read(asBytes);
            fin.close();
            playVoiceBytes(asBytes);
        } catch (IOException e) {
            e.printStackTrace();
            VoiceLog.logException(e);
            Logger.error("语音播放失败" + e.getMessage());
        }
    }


    protected void decryptAndPlay(IMVoiceMsgBody voiceBody, int encrypt) {
        // A null result, meaning decryption failed, is logged and nothing plays.
        byte[] bytes = CipherWrapper.decryptFileToBytes(encrypt, voiceBody.getMsgTeaKey(), voiceBody.getLocalEncryptUrl());
        if (bytes != null) {
            playVoiceBytes(bytes);
        } else {
            Logger.error("本地语音文件解密失败");
        }
    }

    protected void playVoiceBytes(byte[] bytes) {
        // Null or empty audio is ignored without touching any state.
        if (bytes == null || bytes.length == 0) {
            return;
        }
        try {
            voicePlayer.playBytes(bytes);
            // Once playback has started, the route label is forced visible, a volume of 0 brings
            // up the low-volume notice, and the screen is kept on.
            updateSoundModeView(true);
            startPlayingFlags();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            VoiceLog.logException(e);
            Logger.error("语音播放失败" + e.getMessage());
        }
    }

    protected void startPlayingFlags() {
        // A player that is playing at volume 0 triggers showVolumeTooLow.
        if (voicePlayer.isPlaying() && voicePlayer.getVolume() <= 0) {
            showVolumeTooLow();
        }
    }

    /**
     * Clears the animation on the previous message first. playingMessage changes only inside the
     * posted runnable, so until it runs it still refers to the previous message.
     */
    protected void markPlayingAnimation() {
        if (playingMessage != null) {
            stopPlayingAnimation(playingMessage);
        }
        AppContextUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MessageInfo messageInfo = MessageInfoHelper.toMessageInfo(currentMessage);
                messageInfo.setPlayingAnimation(true);
                adapter.updateMessageAndTip(messageInfo);
                playingMessage = currentMessage;
            }
        });
    }

    protected void stopPlayingAnimation(IMMessage message) {
        final MessageInfo messageInfo = MessageInfoHelper.toMessageInfo(message);
        // The flag is read on the calling thread; a message that is not animating is left
        // untouched.
        if (!messageInfo.isPlayingAnimation()) {
            return;
        }
        AppContextUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                messageInfo.setPlayingAnimation(false);
                adapter.updateMessageAndTip(messageInfo);
                updateSoundModeView(false);
            }
        });
    }

    /**
     * 更新声音模式文字
     *
     * @param forceShow 是否强制显示
     */
    protected void updateSoundModeView(boolean forceShow) {
        if (mTvSoundMode == null) {
            return;
        }

        // continuousPlay keeps the label visible through the 500 ms gap between chained messages.
        // A route mode other than 0 to 2 leaves the old text in place but still visible.
        if (forceShow || voicePlayer.isPlaying() || continuousPlay) {
            // 0: 扬声器, 1: 听筒, 2: 耳机
            switch (voicePlayer.resolveRouteMode()) {
                case 0:
                    mTvSoundMode.setText(R.string.text_speaker_mode);
                    break;
                case 1:
                    mTvSoundMode.setText(R.string.text_earpiece_mode);
                    break;
                case 2:
                    mTvSoundMode.setText(R.string.text_earphone_mode);
                    break;
            }
            mTvSoundMode.setVisibility(View.VISIBLE);
            return;
        }

        // After 50 ms the label is hidden only if the player has not started again in the
        // meantime.
        AppContextUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!voicePlayer.isPlaying()) {
                    mTvSoundMode.setVisibility(View.GONE);
                }
            }
        }, 50);
    }

    protected boolean isSelfSender(String fromId) {
        // fromId must not be null, or equals throws a NullPointerException.
        return fromId.equals(AccountManager.getInstance().getUserId());
    }

    /**
     * Compared with the user id of each download event, so events for other chat screens are
     * ignored.
     */
    protected abstract String getCurrentUserId();

}
