/*
 * Records microphone audio to an Ogg Speex file: startRecording creates the file, wraps it in an
 * OggSpeexWriter and runs a RecordTask on a new thread, while stop and cancel set the task's stop
 * flags. The duration limit and threshold are copied into each task at start, so the setters only
 * affect later recordings. When a task finishes without cancellation it calls onRecordFinished,
 * which posts the file path to the listener on the main thread.
 */
package com.raldetia.voicelib;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.raldetia.voicelib.file.FileUtils;
import com.raldetia.voicelib.speex.AudioSink;
import com.raldetia.voicelib.speex.OggSpeexWriter;
import com.raldetia.voicelib.speex.SpeexEncoder;

import java.io.IOException;

public class VoiceRecorder implements RecordTask.FinishListener {
    private Thread recordThread;
    private String fileName;
    /**
     * Defaults: recordings stop at 30 s, and up to 1 s counts as below the threshold.
     */
    private long maxDurationMs = 30 * 1000;
    private long thresholdMs = 1000;
    private AudioSink fileSink;
    private RecordTask recordTask;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private RecordListener listener;

    private Encoder encoder;

    public VoiceRecorder(RecordListener listener) {
        this.listener = listener;
        encoder = new SpeexEncoder();
    }

    /**
     * @param filename 录音文件路径
     */
    public void startRecording(String filename) throws IOException {

        if (TextUtils.isEmpty(filename)) throw new NullPointerException("filename 为空");

        // The file is created even when a recording is already running and no new task starts.
        FileUtils.createFile(filename);


        if (recordTask != null && recordTask.isRunning()) {
            VoiceLog.logInfo("正在录音...");
        } else {
            this.fileName = filename;
            // A new writer for each recording; fileName changes only when a new task starts.
            fileSink = new OggSpeexWriter(fileName);//录音数据存放地

            recordTask = new RecordTask(fileSink, encoder, thresholdMs, maxDurationMs, listener);
            recordTask.setFinishListener(this);

            recordThread = new Thread(recordTask);
            recordThread.start();
        }
    }

    public boolean isRecording() {
        return recordTask != null && recordTask.isRunning();
    }

    public void stopRecording() {
        stopRecordingTask(false);
    }

    void stopRecordingTask(boolean cancelRecording) {
        // Only a running task with no earlier stop request is stopped.
        if (recordTask == null || !recordTask.isRunning()) {
            VoiceLog.logInfo("没有在进行的录音任务...");
        } else {
            // Only sets flags; the recording thread finishes the sink and releases the recorder on
            // its own.
            recordTask.requestStop(cancelRecording);
            recordThread = null;
        }
    }

    public String getFileName() {
        return fileName;
    }

    public boolean isMaxDurationReached() {
        return recordTask != null && recordTask.isMaxDurationReached();
    }

    public boolean isBelowThreshold() {
        return recordTask != null && recordTask.isBelowThreshold();
    }

    public void setMaxDuration(float timeInSec) {
        // Seconds to milliseconds, truncated: 2.5 s gives 2500 ms.
        maxDurationMs = (long) (timeInSec * 1000);
    }

    public void setThreshold(float timeInSec) {
        thresholdMs = (long) (timeInSec * 1000);
    }

    /**
     * Cancelling suppresses onRecordFinished, so no path is posted, and the file from the last
     * start is deleted even if no task was running.
     */
    public void cancelRecording() {
        stopRecordingTask(true);

        if (!TextUtils.isEmpty(fileName)) {
            FileUtils.deleteFile(fileName);
        }
    }

    @Override
    public void onRecordFinished() {
        // Called on the recording thread; fileName is read when the posted runnable runs on the
        // main thread.
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFileSaved(fileName);
                }
            });
        }
    }

    public long getRecordDuration() {
        // Precondition: a recording has been started, since recordTask is used without a null
        // check.
        return recordTask.getElapsedMs();
    }
}
