/*
 * Reads a byte array sequentially through a cursor that starts at 0 and advances by each read. No
 * bounds check is made, so reading past the end throws ArrayIndexOutOfBoundsException.
 */
package com.raldetia.im.common.bytes;

import java.util.Arrays;

@SuppressWarnings({"ALL", "WeakerAccess"})
public class ByteReader {

    private byte[] data;
    private int index;

    public ByteReader(byte[] data) {
        this.data = data;
        index = 0;
    }

    private void moveIndex(int offset) {
        index += offset;
    }

    @Override
    public String toString() {
        return "当前索引: " + index + " 数据总长度 ：" + data.length + " " + Arrays.toString(data);
    }

    /**
     * 从当前读取的位置读取一个字节
     *
     * @return 字节
     */
    public byte readByte() {
        byte result = data[index];
        moveIndex(1);
        return result;
    }

    // At index 2 of a 5-byte array, readBytes(3) copies bytes 2 to 4 and leaves index at 5.
    public byte[] readBytes(int len) {
        byte[] result = new byte[len];
        System.arraycopy(data, index, result, 0, result.length);
        moveIndex(len);
        return result;
    }
}
