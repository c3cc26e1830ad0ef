package com.raldetia.voicelib;

/**
 * Decodes a recorded frame.
 */
public interface Decoder {
    /**
     * Decodes the next frame.
     */
    PcmFrame decode(int frameSize, byte[] rawDataLevel, int offset);
}
