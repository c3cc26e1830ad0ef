/*
 * Records 16 kHz mono 16-bit audio from the microphone on its own thread, passing each read to the
 * Encoder and writing the result to the AudioSink until the maximum duration is reached or a stop
 * is requested. Each pass reports volume and elapsed seconds to the RecordListener through a
 * main-thread handler. The owner calls requestStop from another thread, setting the volatile flags
 * the loop checks; once recording has started, the finally block releases the recorder, finishes
 * the sink and, unless cancelled, calls the FinishListener.
 */
package com.raldetia.voicelib;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.raldetia.voicelib.speex.AudioSink;

class RecordTask implements Runnable {
    /**
     * Set by requestStop and checked at the top of each pass, so recording stops before the next
     * read.
     */
    public volatile boolean stopRequested = false;
    /**
     * True from construction until the finally block; isRunning also requires that no stop was
     * requested.
     */
    public volatile boolean running;
    private AudioSink sink;
    private Encoder encoder;
    private RecordListener listener;
    private long thresholdMs;
    private long maxDurationMs;
    private long elapsedMs;
    private volatile boolean cancelled = false;
    private FinishListener finishListener;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    RecordTask(AudioSink sink, Encoder encoder, long thresholdMs, long maxDurationMs, RecordListener listener) {
        this.sink = sink;
        this.encoder = encoder;
        this.thresholdMs = thresholdMs;
        this.maxDurationMs = maxDurationMs;
        this.listener = listener;
        this.running = true;
    }

    public void setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    @Override
    public void run() {
        // The listener can veto before the microphone opens; the sink's output is then deleted and
        // no finish callbacks run.
        if (listener != null && !listener.shouldContinue()) {
            VoiceLog.logInfo("中断录音任务...");
            sink.delete();
            return;
        }

        long trackStartTime = System.currentTimeMillis();
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);

        // The platform minimum buffer for this format is used as the recorder buffer.
        int bufferSize = AudioRecord.getMinBufferSize(16000, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        // 320 samples per read is 20 ms of audio at 16000 samples per second.
        int readFrameSize = 320;
        short[] inputSamples = new short[readFrameSize];
        final AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, 16000,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                bufferSize);

        try {
            record.startRecording();
            int frames = 0;

            do {
                if (stopRequested) return;

                // Returns the sample count or a negative error code, which is checked after the
                // volume pass.
                int samplesRead = record.read(inputSamples, 0, inputSamples.length);
                int absMaxValue = 0;
                // Scans the whole buffer, not just samplesRead, for the peak absolute sample.
                for (int i = 0; i < inputSamples.length; i++) {
                    if (Math.abs(inputSamples[i]) > absMaxValue) {
                        absMaxValue = Math.abs(inputSamples[i]);
                    }
                }

                elapsedMs = (System.currentTimeMillis() - trackStartTime);
                // The first two frames are not reported; because of short-circuiting, frames only
                // counts up while a listener exists.
                if (listener != null && ++frames > 2) {
                    final int volume = absMaxValue;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // elapsedMs is read when the callback runs on the main thread, so it
                            // may be newer than this frame's value.
                            listener.onVolumeLevel(toVolumeLevel(volume));
                            listener.onDurationChanged((int) (elapsedMs / 1000));
                        }
                    });
                }


                // An error code aborts recording with an IllegalStateException; the finally block
                // still releases the recorder and finishes the sink.
                switch (samplesRead) {
                    case AudioRecord.ERROR_INVALID_OPERATION:
                        throw new IllegalStateException(
                                "read() returned AudioRecord.ERROR_INVALID_OPERATION");
                    case AudioRecord.ERROR_BAD_VALUE:
                        throw new IllegalStateException("read() returned AudioRecord.ERROR_BAD_VALUE");
                }


                // samplesRead, not the buffer length, tells the encoder how many samples are
                // valid.
                EncodedFrame encodeFrame = encoder.encode(inputSamples, samplesRead);
                sink.write(encodeFrame.data, encodeFrame.length);
            }
            while (!isMaxDurationReached());
        } finally {
            // stop is called only while recording is active; release runs in either case.
            if (record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                record.stop();
            }
            record.release();
            running = false;
            sink.finish();

            // A cancelled stop skips the finish callback, so no saved-file notification is posted.
            if (finishListener != null && !cancelled) {
                finishListener.onRecordFinished();
                VoiceLog.logInfo("已停止录音,录制完成");
            }
        }

    }

    boolean isRunning() {
        return running && !stopRequested;
    }

    void requestStop(boolean cancelled) {
        stopRequested = true;
        this.cancelled = cancelled;
    }

    boolean isMaxDurationReached() {
        // With the 30000 ms default, a pass ending at 30010 ms ends the loop; after a stop request
        // this returns false and the check at the top of the loop returns instead.
        return isRunning() && elapsedMs >= maxDurationMs;
    }

    boolean isBelowThreshold() {
        // With the 1000 ms default, a recording of exactly 1000 ms still counts as below the
        // threshold.
        return elapsedMs <= thresholdMs;
    }


    long getElapsedMs() {
        return elapsedMs;
    }

    /* 0-32768 range to 1-10 */
    private static int toVolumeLevel(int maxAmp) {
        // Ten steps 1500 wide: a peak of 4000 gives 3, and anything from 13500 up gives 10.
        if (maxAmp < 1500) return 1;
        if (maxAmp < 3000) return 2;
        if (maxAmp < 4500) return 3;
        if (maxAmp < 6000) return 4;
        if (maxAmp < 7500) return 5;
        if (maxAmp < 9000) return 6;
        if (maxAmp < 10500) return 7;
        if (maxAmp < 12000) return 8;
        if (maxAmp < 13500) return 9;
        return 10;
    }

    /**
     * Implemented by VoiceRecorder to post the saved file path.
     */
    interface FinishListener {
        void onRecordFinished();
    }
}
