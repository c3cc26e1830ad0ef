/*
 * Plays an Ogg Speex stream on a background thread. run calls playLoop, which reads each Ogg page
 * header and segment table from the DataSource, reads the page's packets and verifies the page
 * CRC. The first packet is parsed as a Speex header, which creates the AudioTrack at the stream's
 * rate and requests audio focus; the second packet is skipped, and later packets go through the
 * Decoder and are written to the track. The volatile playing and paused flags are shared with
 * other threads: stopPlayback clears playing to end the loop, and setPaused makes the loop wait
 * between segments. On exit playLoop gives up focus, stops the track if playing is still set,
 * notifies the listener and closes the source.
 */
package com.raldetia.voicelib;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;
import android.os.SystemClock;

import com.raldetia.voicelib.ogg.AudioSettings;
import com.raldetia.voicelib.ogg.Crc32;
import com.raldetia.voicelib.speex.DataSource;

import java.io.EOFException;
import java.io.IOException;

class PlaybackTask implements AudioManager.OnAudioFocusChangeListener, Runnable {
    private final AudioManager audioManager;
    private DataSource source;
    private Decoder decoder;
    private PlaybackListener listener;
    /**
     * Set when the loop starts and cleared by stopPlayback or the finally block; the page loop,
     * the segment loop and the checksum check all test it, so clearing it from another thread ends
     * playback at the next segment.
     */
    private volatile boolean playing = false;
    /**
     * Read only by the segment loop, so a pause takes effect at the next segment boundary.
     */
    private volatile boolean paused = false;
    /**
     * Built by initAudioTrack when the Speex header packet is parsed; stopPlayback may release and
     * null it from another thread.
     */
    private AudioTrack audioTrack;
    /**
     * An AudioManager mode value: MODE_NORMAL gives the track STREAM_MUSIC, any other value
     * STREAM_VOICE_CALL; applyPlayMode maps 0, 1 and 2 to routing calls.
     */
    private int playMode;

    PlaybackTask(Context context, DataSource source, Decoder decoder, PlaybackListener listener, int playMode) {
        this.source = source;
        this.decoder = decoder;
        this.listener = listener;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Checked only when assertions are enabled; some methods still test audioManager for null.
        assert audioManager != null;
        this.playMode = playMode;
    }

    private void playLoop() throws VoiceException {

        // Refuses a second loop on this task. Because && binds tighter than ||, playing alone is
        // enough to return, as is a track that exists and is not stopped.
        if (audioTrack != null && AudioTrack.PLAYSTATE_STOPPED != audioTrack.getPlayState() || playing) {
            VoiceLog.logInfo("正在播放...");
            return;
        }

        // The listener can veto playback before anything is read; this return is outside the try,
        // so onFinish is not called.
        if (listener != null && !listener.isActive()) {
            VoiceLog.logInfo("终止播放...");
            return;
        }
        playing = true;

        int chkSumResult = 0;

        // pos stays 0, so each packet is read to the start of this buffer, and the 255 check below
        // keeps a packet at 254 bytes or less.
        byte[] buf = new byte[65536]; // packet buffer
        // Holds the 27-byte page header followed by up to 255 segment-table bytes.
        byte[] head = new byte[2048]; // page header followed by the segment table

        // 0 means the Speex header packet is expected next, 1 the comment packet, and 2 or more
        // audio packets.
        int count = 0; // the first packet is header
        AudioSettings ao = null;

        try {
            for (; playing; ) {// loop on packets
                // read a header pattern!
                source.read(head, 0, 27);
                // The stored page CRC sits in header bytes 22 to 25 and must be read before those
                // bytes are zeroed.
                int checksum = readLittleEndianInt(head, 22);
                long granulePosition = readLittleEndianLong(head, 6);

                // calculate a checksum on header data (with chkSum field == 0)
                head[22] = head[23] = head[24] = head[25] = 0x00;
                // The CRC started here is extended with the segment table and each packet body,
                // then compared to checksum once the page is done.
                chkSumResult = Crc32.update(0, head, 0, 27);

                // first four bytes must be 'OggS'
                String id = new String(head, 0, 4);
                // A page without the capture pattern ends playback; the return still runs the
                // finally block.
                if (!"OggS".equals(id)) {
                    VoiceLog.logError("missing ogg id!");
                    return;
                }

                // get the segment size
                int segsize = (head[26] & 0xFF);
                // read in the segments
                source.read(head, 27, segsize);
                // update checksum
                chkSumResult = Crc32.update(chkSumResult, head, 27, segsize);

                // accumulate segments until a packet is formed
                int pos = 0;
                // Each segment-table entry is treated as one whole packet.
                for (int i = 0; i < segsize && playing; i++) {
                    // On interrupt the track is stopped and the source closed here; the finally
                    // block then runs as well and closes the source again.
                    if (Thread.interrupted()) {
                        source.close();
                        if (audioTrack != null) {
                            audioTrack.stop();
                        }
                        return;
                    }
                    // Waits in 300 ms sleeps; if playback is stopped meanwhile, the
                    // IllegalStateException is caught below and only logged, and the finally block
                    // cleans up.
                    while (paused) {
                        if (!playing) {//没有播放状态时跳出暂停
                            throw new IllegalStateException("播放停止");
                        }
                        VoiceLog.logError("播放暂停中...");
                        SystemClock.sleep(300);
                    }
                    // get the next sub-packet size
                    int len = (head[i + 27] & 0xFF);
                    // A lacing value of 255 means the packet continues in the next segment, which
                    // this loop cannot join, so playback ends.
                    if (len == 255) {
                        VoiceLog.logInfo("sorry, don't handle 255 sizes!");
                        return;
                    }
                    // An EOFException from any read is caught below and treated as the normal end
                    // of the stream.
                    source.read(buf, pos, len);

                    // update checksum
                    chkSumResult = Crc32.update(chkSumResult, buf, pos, len);

                    // a complete Ogg Speex packet!!
                    if (count == 0) {// if we need a header
                        // Parsing also builds the AudioTrack and requests focus; a packet not
                        // starting with the Speex id gives settings that are not enabled, leaving
                        // count at 0 so the next packet is tried as the header.
                        ao = parseSpeexHeader(buf, pos, len, true);
                        // initialize track for given rate
                        if (audioTrack != null) {
                            audioTrack.play(); // ready to go!
                        }
                        if (ao.isEnabled()) {
                            count++;
                        } else {
                            count = 0;
                        }
                        continue; // fetch next packet
                    } else if (count == 1) {// skip speex comment packet
                        count++;
                        continue;
                    }

                    // (re)decode packet
                    PcmFrame decodedFrame = decoder.decode(ao.getOffset(), buf, ao.getLevel());
                    // An empty result still counts as a packet; nothing is written.
                    if (decodedFrame.length <= 0) {
                        count++;
                        continue; // no data!!
                    }
                    // stopPlayback can clear playing and null audioTrack between this check and
                    // the write; the NullPointerException then falls through to break.
                    if (playing) {
                        try {
                            audioTrack.write(decodedFrame.samples, 0, decodedFrame.length);
                            count++;
                            continue;
                        } catch (NullPointerException ignored) {
                            // race condition
                        }
                    }
                    // Leaves the segment loop without reading the page's remaining packets.
                    break;
                }
                // verify checksums
                if (playing && chkSumResult != checksum) {
                    // A mismatch ends playback with a VoiceException, which run logs after the
                    // finally block has cleaned up.
                    throw new VoiceException("Ogg CheckSums do not match");
                }
            }
        } catch (EOFException | ArrayIndexOutOfBoundsException e) {
            VoiceLog.logInfo("播放完成");
        } catch (IOException e) {
            throw new VoiceException(e);
        } catch (IllegalStateException e) {//播放停止或者暂停异常
            VoiceLog.logInfo(e.getMessage());
        } finally {
            // Focus is given up and the audio mode reset to normal on each exit of the try block.
            abandonAudioFocus();
            VoiceLog.logInfo("释放播放器 " + audioTrack);
            // playing is still true only if stopPlayback was not called, since stopPlayback clears
            // it and stops the track itself.
            if (playing && audioTrack != null) {//没有主动停止时
                try {
                    audioTrack.stop();
                    audioTrack.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            playing = false;

            if (listener != null) {
                // onFinish runs on the playback thread.
                listener.onFinish();
            }
            if (source != null) {
                try {
                    source.close();
                } catch (IOException e) {
                    VoiceLog.logException(e);
                }
            }
        }

    }

    public boolean isRunning() {
        return playing;
    }

    public void stopPlayback() {
        if (!playing) {
            VoiceLog.logInfo("没有播放任务...");
            return;
        }
        playing = false;
        if (audioTrack != null && AudioTrack.PLAYSTATE_PLAYING == audioTrack.getPlayState()) {
            audioTrack.stop();
            audioTrack.release();
            VoiceLog.logInfo("停止播放成功 " + audioTrack);
            audioTrack = null;
        }
    }


    public synchronized void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean isPaused() {
        return paused;
    }

    // read an int as little endian
    static int readLittleEndianInt(byte[] dat, int pos) {
        // The low three bytes are masked to 0 to 255; the top byte keeps its sign through the
        // shift, so bytes 01 00 00 80 give 0x80000001, a negative int.
        int a = (dat[pos] & 0xFF);
        int b = (dat[pos + 1] & 0xFF);
        int c = (dat[pos + 2] & 0xFF);
        int d = (dat[pos + 3] << 24);
        return d | c << 16 | b << 8 | a;
    }

    // read a long as little endian
    static long readLittleEndianLong(byte[] dat, int pos) {
        // Same scheme over eight bytes; the top byte is cast to long before the shift so it lands
        // in bits 56 to 63.
        long a = (dat[pos] & 0xFF);
        long b = (dat[pos + 1] & 0xFF);
        long c = (dat[pos + 2] & 0xFF);
        long d = (dat[pos + 3] & 0xFF);
        long e = (dat[pos + 4] & 0xFF);
        long f = (dat[pos + 5] & 0xFF);
        long g = (dat[pos + 6] & 0xFF);
        long h = ((long) dat[pos + 7] << 56);
        return h | g << 48 | f << 40 | e << 32 | d << 24 | c << 16 | b << 8 | a;
    }

    /**
     * Reads the Speex identification header: an 8-byte id, then little-endian fields at offsets
     * 36, 40 and 56 from the packet start. A packet whose first 8 bytes are not the Speex id
     * returns settings built with false and creates no track.
     */
    private AudioSettings parseSpeexHeader(byte[] data, int offset, int length, boolean headerPacket)
            throws VoiceException {
        // check for Ogg Speex identification
        String id = new String(data, offset, 8);
        if (!"Speex   ".equals(id)) {
            return new AudioSettings(false);
        }
        AudioSettings ao = new AudioSettings(headerPacket);

        // Only the low byte of the field at offset 40 is kept, giving 0 to 255.
        ao.setOffset(data[offset + 40] & 0xff);

        // The sample rate at offset 36 sizes the AudioTrack and is stored with setGain.
        int rate = readLittleEndianInt(data, offset + 36);
        ao.setGain(rate);

        int level = readLittleEndianInt(data, offset + 56);
        ao.setLevel(level);

        // The track exists before the settings are returned, so playLoop can call play right
        // after.
        initAudioTrack(rate);
        return ao;
    }

    // initialize or reset audio track
    private void initAudioTrack(int rate) throws VoiceException {
        // getMinBufferSize returns a negative error code for unsupported parameters; otherwise the
        // minimum becomes the track buffer size.
        int bufferSize = AudioTrack.getMinBufferSize(rate, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        if (bufferSize < 0) {
            throw new VoiceException("Failed to get minimum buffer size: " + bufferSize);
        }
        // MODE_NORMAL plays through the music stream and any other play mode through the
        // voice-call stream, the same choice getStreamVolume uses before a track exists.
        audioTrack = new AudioTrack(playMode == AudioManager.MODE_NORMAL ? AudioManager.STREAM_MUSIC : AudioManager.STREAM_VOICE_CALL, rate,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize,
                AudioTrack.MODE_STREAM);
        // The track gain is set to its maximum, through setVolume from API 21 and setStereoVolume
        // below it.
        float maxVolume = AudioTrack.getMaxVolume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            audioTrack.setVolume(maxVolume);// volume
        } else {
            //noinspection deprecation
            audioTrack.setStereoVolume(maxVolume, maxVolume);// volume
        }

        // Focus is requested after each track is built, which also applies the play mode routing.
        requestAudioFocus();
    }


    /**
     * Returns the AudioManager volume index of the track's stream, or of the stream playMode
     * selects when no track exists; if the manager is missing or the query throws, the maximum
     * track gain is returned.
     */
    public float getStreamVolume() {

        float max;
        try {
            if (audioManager != null) {
                // Copied to a local because stopPlayback may null the field from another thread.
                AudioTrack track = this.audioTrack;
                max = track != null?audioManager.getStreamVolume(track.getStreamType()):
                        audioManager.getStreamVolume(playMode == AudioManager.MODE_NORMAL?AudioManager.STREAM_MUSIC: AudioManager.STREAM_VOICE_CALL);
            } else {
                max = AudioTrack.getMaxVolume();
            }
        } catch (Exception e) {
            e.printStackTrace();
            max = AudioTrack.getMaxVolume();
        }
        return max;
    }

    private void requestAudioFocus() {
        int result = 0;
        if (audioManager != null) {

            // Routing is applied before the focus request, so speaker and mode settings are in
            // place when the track starts.
            applyPlayMode();

            // Focus is requested for STREAM_MUSIC as a transient gain whatever stream the track
            // uses; a refusal is only logged.
            result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
        if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            VoiceLog.logInfo("request audio focus fail. " + result);
        }
    }

    private void abandonAudioFocus() {
        if (audioManager != null) {

            // Resets the mode that setEarpieceOn may have switched to communication.
            audioManager.setMode(AudioManager.MODE_NORMAL);
            int result = audioManager.abandonAudioFocus(this);
            VoiceLog.logInfo("Abandon audio focus = " + result);
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Focus changes are only logged; playback does not pause or stop on loss.
        VoiceLog.logError("audio focus focusChange=" + focusChange);
    }

    @Override
    public void run() {
        try {
            playLoop();
        } catch (VoiceException e) {
            VoiceLog.logException(e);
        }
    }

    /**
     * Takes effect only during playback and when the mode differs; routing changes at once, but
     * the running track keeps the stream it was built with.
     */
    public void changePlayMode(int playMode) {
        if (isRunning() && this.playMode != playMode) {
            this.playMode = playMode;
            applyPlayMode();
            VoiceLog.logInfo("修改播放模式成功");
        } else {
            VoiceLog.logInfo("没有播放任务或者还是上次播放模式，修改播放模式失败");
        }
    }

    /**
     * AudioManager.MODE_NORMAL is 0, so the cases cover 0, 1 and 2; other values leave routing
     * unchanged.
     */
    private void applyPlayMode() {
        switch (playMode) {
            case AudioManager.MODE_NORMAL:
                setSpeakerOn();
                break;
            case 1:
                setEarpieceOn();
                break;
            case 2:
                setSpeakerOff();
                break;
        }
    }

    public void setSpeakerOn() {
        audioManager.setSpeakerphoneOn(true);
        audioManager.setMode(AudioManager.MODE_NORMAL);
    }

    /**
     * Also switches the device to in-communication mode, which abandonAudioFocus later resets to
     * normal.
     */
    public void setEarpieceOn() {
        audioManager.setSpeakerphoneOn(false);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
    }

    /**
     * Leaves the audio mode as it is.
     */
    public void setSpeakerOff() {
        audioManager.setSpeakerphoneOn(false);
    }

    /**
     * True when a wired headset is reported on or the default Bluetooth adapter reports the
     * headset profile connected; without an adapter only the wired check counts.
     */
    public boolean isHeadsetConnected() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return audioManager.isWiredHeadsetOn() || (adapter != null && adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED);
    }

}
