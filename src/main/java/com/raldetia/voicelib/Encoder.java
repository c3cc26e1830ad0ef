package com.raldetia.voicelib;

/**
 * Encodes a recorded frame.
 */
public interface Encoder {
    /**
     * Encodes recorded audio.
     *
     * @param rawDataLevel pcm frame to be encoded.
     * @param offset       number of samples to read from {@code rawDataLevel}
     */
    EncodedFrame encode(short[] rawDataLevel, int offset);
}
