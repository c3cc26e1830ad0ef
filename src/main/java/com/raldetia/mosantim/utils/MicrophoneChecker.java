/*
 * Probes whether the microphone can really record. It opens an AudioRecord with the public static
 * settings, starts it, and reads one 1024-byte chunk. The method is synchronized because it
 * rewrites the shared static bufferSize. Every return path releases the recorder it created.
 */
package com.raldetia.mosantim.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * 麦克风检测
 */

public class MicrophoneChecker {

    /**
     * Recording parameters that are read on every check, so changing them changes the AudioRecord
     * used by the next probe.
     */
    public static int audioSource = MediaRecorder.AudioSource.MIC;
    public static int sampleRate = 44100;
    public static int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
    public static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    public static int bufferSize;


    public synchronized static boolean checkAudioRecordAvailable() {
        bufferSize = 0;
        bufferSize = AudioRecord.getMinBufferSize(sampleRate,
                channelConfig, audioFormat);
        AudioRecord audioRecord = new AudioRecord(audioSource, sampleRate,
                channelConfig, audioFormat, bufferSize);
        try {
            // A start failure is only logged, and the recording state checked next decides the
            // outcome.
            audioRecord.startRecording();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        // Any state other than stopped or recording is reported as unavailable.
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED &&
                audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            audioRecord.release();
            return false;
        }

        // A recorder still stopped after startRecording could not start, so it is unavailable.
        if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED) {
            audioRecord.release();
            return false;
        }

        byte[] bytes = new byte[1024];
        // A read returning zero, a negative error code or ERROR_INVALID_OPERATION counts as no
        // audio. The probe therefore needs actual data, not just a started recorder.
        int readSize = audioRecord.read(bytes, 0, 1024);
        if (readSize == AudioRecord.ERROR_INVALID_OPERATION || readSize <= 0) {
            audioRecord.stop();
            audioRecord.release();
            return false;
        }

        audioRecord.stop();
        audioRecord.release();
        return true;
    }
}
