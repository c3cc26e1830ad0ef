/*
 * Serialises a packet header with a fixed layout: 2-byte pid, 1-byte version, 12-byte session id,
 * 1-byte encrypt flag, 2-byte cmd id and 2-byte message length, 20 bytes in all. decode reads only
 * these header fields from the front of the array and leaves body untouched. encode writes the
 * same fields in the same order, then the body set through setExtra.
 */
package com.raldetia.im.socket;

import android.support.annotation.NonNull;

import com.raldetia.im.common.bytes.ByteReader;
import com.raldetia.im.common.bytes.ByteUtils;
import com.raldetia.im.common.bytes.ByteWriter;

import java.io.IOException;

public class ImMessagePacket extends Packet {

    public void decode(@NonNull byte[] bytes) throws IOException {

        ByteReader reader = new ByteReader(bytes);
        pid = new String(reader.readBytes(2), "UTF-8");
        version = ByteUtils.byteToInt(reader.readByte());
        sessionId = reader.readBytes(12);
        encryptFlag = ByteUtils.byteToInt(reader.readByte());
        cmdId = ByteUtils.bytesToInt(reader.readBytes(2));
        msgLength = ByteUtils.bytesToInt(reader.readBytes(2));
        // Each decoded full-length session id becomes the shared device id in ClientInfo.
        if (sessionId != null && sessionId.length == 12) {
            ClientInfo.setDeviceId(sessionId);
        }
    }

    /**
     * msgLength is not changed here, so the caller must set it to the body's length for the length
     * field and encode's buffer size to match the body.
     */
    public void setExtra(byte[] extra) throws IOException {
        this.body = extra;
    }

    @Override
    public byte[] encode() {
        // The header is 2+1+12+1+2+2 = 20 bytes, so when msgLength matches a 30-byte body the
        // buffer is 50 bytes.
        ByteWriter writer = new ByteWriter(msgLength + 20);
        writer.write(pid.getBytes());
        writer.write(ByteUtils.intToByte(version));
        writer.write(sessionId);
        writer.write(ByteUtils.intToByte(encryptFlag));
        writer.write(ByteUtils.intToBytes(cmdId));
        writer.write(ByteUtils.intToBytes(msgLength));
        if (body != null) {
            writer.write(body);
        }
        return writer.getBuffer();
    }

}
