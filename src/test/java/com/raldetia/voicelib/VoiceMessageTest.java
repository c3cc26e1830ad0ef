package com.raldetia.voicelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.AudioTrack;
import android.os.Looper;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = VoiceMessageTest.PcmTrack.class)
public class VoiceMessageTest {

    /** Keeps what the player writes to the speaker. */
    @Implements(AudioTrack.class)
    public static class PcmTrack extends ShadowAudioTrack {
        static short[] pcm = new short[0];

        @Implementation
        protected int native_write_short(short[] data, int offset, int size, int format, boolean blocking) {
            short[] all = Arrays.copyOf(pcm, pcm.length + size);
            System.arraycopy(data, offset, all, pcm.length, size);
            pcm = all;
            return size;
        }
    }

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private final AtomicInteger frames = new AtomicInteger();
    private String saved;

    /** A microphone that hears a 440 Hz tone, one 20 ms frame at a time. */
    private void microphone() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                int start = frames.getAndIncrement() * size;
                for (int i = 0; i < size; i++) {
                    data[offset + i] = (short) (10000 * Math.sin(2 * Math.PI * 440 * (start + i) / 16000));
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException ignored) {
                }
                return size;
            }
        });
    }

    @After
    public void unplugMicrophone() {
        ShadowAudioRecord.clearSource();
    }

    private VoiceRecorder recorder() {
        return new VoiceRecorder(new RecordListener() {
            public boolean shouldContinue() { return true; }
            public void onVolumeLevel(int level) { }
            public void onDurationChanged(int duration) { }
            public void onFileSaved(String path) { saved = path; }
        });
    }

    private static void idleMainFor(long ms) throws InterruptedException {
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void recordedToneIsSavedAsSpeexAndPlaysBack() throws Exception {
        PcmTrack.pcm = new short[0];
        microphone();
        String path = new File(dir.getRoot(), "voice/1.spx").getPath();
        VoiceRecorder recorder = recorder();
        recorder.setMaxDuration(0.6f);
        recorder.startRecording(path);
        for (int i = 0; i < 500 && saved == null; i++) idleMainFor(10);
        assertEquals(path, saved);

        final CountDownLatch done = new CountDownLatch(1);
        new VoicePlayer(RuntimeEnvironment.getApplication(), new PlaybackListener() {
            public boolean isActive() { return true; }
            public void onFinish() { done.countDown(); }
        }).playFile(path);
        assertTrue(done.await(10, TimeUnit.SECONDS));

        short[] pcm = PcmTrack.pcm;
        assertEquals(frames.get() * 320, pcm.length);
        // The later half is still the tone: loud, and crossing zero about 880 times a second.
        int crossings = 0, peak = 0;
        for (int i = pcm.length / 2; i < pcm.length; i++) {
            peak = Math.max(peak, Math.abs(pcm[i]));
            if ((pcm[i - 1] < 0) != (pcm[i] < 0)) crossings++;
        }
        assertTrue("peak " + peak, peak > 3000);
        assertEquals(880.0 * (pcm.length - pcm.length / 2) / 16000, crossings, 20);
    }

    @Test
    public void cancelledRecordingLeavesNoFileAndNoCallback() throws Exception {
        microphone();
        String path = new File(dir.getRoot(), "2.spx").getPath();
        VoiceRecorder recorder = recorder();
        recorder.startRecording(path);
        idleMainFor(200);
        recorder.cancelRecording();
        idleMainFor(300);
        assertFalse(recorder.isRecording());
        assertFalse(new File(path).exists());
        assertNull(saved);
    }
}
