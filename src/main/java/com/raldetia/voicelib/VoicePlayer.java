/*
 * Starts Speex playback of a file or byte array on a new thread for each call, replacing any
 * running PlaybackTask, and forwards pause, stop, volume and routing calls to the current task.
 * Route state is static and so shared by every player; resolveRouteMode derives from it the mode
 * each new task starts with. Routing calls reach a task only while it is playing.
 */
package com.raldetia.voicelib;

import android.content.Context;

import com.raldetia.voicelib.speex.ByteArrayDataSource;
import com.raldetia.voicelib.speex.DataSource;
import com.raldetia.voicelib.speex.FileDataSource;
import com.raldetia.voicelib.speex.SpeexDecoder;

import java.io.FileNotFoundException;

public class VoicePlayer {
    // 0: 扬声器, 1: 听筒, 2: 耳机
    private static int routeMode = 0;
    //是否优先使用耳机播放
    private static boolean preferHeadset = false;
    private Context appContext;
    private PlaybackTask playbackTask;
    private Decoder decoder;

    /**
     * Time of the last accepted isRapidCall; it starts at 0, so the first call is never rapid.
     */
    private long lastActionTime;

    private PlaybackListener playbackListener;

    public VoicePlayer(Context context, PlaybackListener playbackListener) {
        this.appContext = context.getApplicationContext();
        this.playbackListener = playbackListener;
        decoder = new SpeexDecoder();
    }

    /*
     * 短时间内重复调用时返回true
     * 操作间隔600mS
     */
    public boolean isRapidCall() {
        long now = System.currentTimeMillis();
        // Calls within 600 ms of the last accepted one return true and do not move the window;
        // calls 500 and 700 ms after an accepted one give true, then false.
        boolean isRapidCall = (now - lastActionTime) < 600;
        if (!isRapidCall) {
            lastActionTime = System.currentTimeMillis();
        }
        return isRapidCall;
    }

    public void restoreRouteMode() {
        setPlayMode(resolveRouteMode());
    }

    public void setSpeakerMode() {
        // Speaker mode is refused while a headset is in use or headset output is preferred.
        if (!isHeadsetInUse() && !preferHeadset) {
            routeMode = 0;
            setPlayMode(0);
        }
    }

    public void setPreferHeadset(boolean preferHeadset) {
        // Static, so the preference applies to every player.
        VoicePlayer.preferHeadset = preferHeadset;

        setSpeakerMode();
    }

    public int getPreferHeadsetFlag(){
        return preferHeadset ? 1 :0;
    }

    public void setEarpieceMode() {
        if (!isHeadsetInUse()) {
            routeMode = 1;
            setPlayMode(1);
        }
    }

    public void setPreferHeadsetEarpiece(boolean preferHeadset){
        VoicePlayer.preferHeadset = preferHeadset;

        setEarpieceMode();
    }

    public void setNoSpeakerMode() {
        routeMode = 2;
        setPlayMode(2);
    }

    public int resolveRouteMode() {
        // A headset forces mode 2; otherwise earpiece mode 1 is kept and any other value becomes
        // speaker mode 0.
        if (isHeadsetInUse()) {
            routeMode = 2;
        } else if (routeMode != 1) {
            // initialize to MUSIC
            routeMode = 0;
        }

        return routeMode;
    }

    public boolean isHeadsetInUse() {
        // Needs a task to query the headset, so before the first playback this is false and
        // resolveRouteMode cannot pick mode 2.
        return playbackTask != null && playbackTask.isHeadsetConnected();
    }

    public void playFile(String fileName) throws FileNotFoundException {
        startPlayback(new FileDataSource(fileName));
    }

    public void playBytes(byte[] dataBytes) throws FileNotFoundException {
        if (dataBytes == null || dataBytes.length <= 0) {
            // Null or empty data is rejected before a task is created.
            throw new NullPointerException("data是空");
        }
        startPlayback(new ByteArrayDataSource(dataBytes));
    }

    private void startPlayback(DataSource source) {
        // The old task only gets its flag cleared; its thread ends its loop while the new task
        // starts on a new thread.
        if (isPlaying()) {
            playbackTask.stopPlayback();
        }

        // The route mode resolved here becomes the task's play mode and stream choice.
        playbackTask = new PlaybackTask(appContext, source, decoder, playbackListener, resolveRouteMode());
        Thread playbackThread = new Thread(playbackTask);
        playbackThread.start();
    }

    public float getVolume() {
        // Precondition: a playback has been started, since playbackTask is used without a null
        // check.
        return playbackTask.getStreamVolume();
    }

    public boolean isPlaying() {
        return playbackTask != null && playbackTask.isRunning();
    }

    private void setPlayMode(int playMode) {
        if (playbackTask != null) {
            playbackTask.changePlayMode(playMode);
        } else {
            VoiceLog.logInfo("没有播放任务");
        }
    }

    public void stopPlayback() {
        if (playbackTask != null) {
            playbackTask.stopPlayback();
            // The listener is notified here directly, without waiting for the playback thread to
            // finish.
            playbackListener.onFinish();
        } else {
            VoiceLog.logInfo("没有播放任务");
        }
    }

    public synchronized void setPaused(boolean paused) {
        if (playbackTask != null) {
            playbackTask.setPaused(paused);
        }
    }

    public boolean isPaused() {
        return playbackTask != null && playbackTask.isPaused();
    }

}
