/*
 * Converts ints to little-endian byte pairs or single bytes and back, masking with 0xFF so bytes
 * read as unsigned 0 to 255.
 */
package com.raldetia.im.common.bytes;

@SuppressWarnings({"unused", "WeakerAccess"})
public class ByteUtils {

    /**
     * 把小端序的两个字节转换成整型，from[0] 为低字节，from[1] 为高字节
     *
     * @return 整型
     */
    public static int bytesToInt(byte[] from) {
        // {0x34, 0x12} gives 0x1234 = 4660; only the first two elements are read.
        return (from[0] & 0xFF) | (from[1] & 0xFF) << 8;
    }

    /**
     * int的低16位转换成byte数组，按从低字节到高字节的顺序排列
     */
    public static byte[] intToBytes(int value) {
        byte[] data = new byte[2];
        data[0] = (byte) (value & 0xff);
        // 70000 (0x11170) gives {0x70, 0x11}; bits above 16 are dropped.
        data[1] = (byte) ((value >> 8) & 0xff);

        return data;
    }

    /**
     * int转换成byte
     *
     * @return byte
     */
    public static byte intToByte(int value) {
        return (byte) value;
    }

    /**
     * byte转int
     */
    public static int byteToInt(byte b) {
        return b & 0xFF;
    }
}
