/*
 * Fills a fixed-capacity byte array front to back. Each write advances the cursor, and writing
 * past capacity throws.
 */
package com.raldetia.im.common.bytes;

@SuppressWarnings({"ALL", "WeakerAccess"})
public class ByteWriter {

    private final byte[] buffer;
    private int index;

    public ByteWriter(int capacity) {
        buffer = new byte[capacity];
        index = 0;
    }

    // Returns the internal array at full capacity, including the unwritten zero bytes after the
    // cursor.
    public byte[] getBuffer() {
        return buffer;
    }

    public void write(byte[] srcBuffer) {
        int srcBufferLength = srcBuffer.length;
        System.arraycopy(srcBuffer, 0, buffer, index, srcBufferLength);
        index += srcBufferLength;
    }

    public void write(byte data) {
        buffer[index] = data;
        index++;
    }
}
