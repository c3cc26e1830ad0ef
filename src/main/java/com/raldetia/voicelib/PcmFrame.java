package com.raldetia.voicelib;

/**
 * Represents a decoded PCM frame.
 */
public class PcmFrame {
    /**
     * Buffer containing the samples in signed PCM 16bits format.
     */
    public short[] samples;

    /**
     * Valid sample count in the {@code samples} buffer.
     */
    public int length;
}
