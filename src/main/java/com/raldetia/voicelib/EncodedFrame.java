package com.raldetia.voicelib;

/**
 * Holds an encoded frame.
 */
public class EncodedFrame {
    /**
     * Buffer containing the encoded frame data.
     */
    public byte[] data;
    /**
     * Valid data size in the {@code data} buffer.
     */
    public int length;
}
