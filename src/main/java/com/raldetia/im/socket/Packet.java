/*
 * Base for socket packets. The constructor fills the protocol id, version and session id from
 * ClientInfo. Callers set the command id, encryption flag and body, and each subclass's encode
 * turns the fields into bytes.
 */
package com.raldetia.im.socket;

import java.util.Arrays;

public abstract class Packet {
    String pid;   //协议标识
    int version;       //版本
    byte[] sessionId;           //客户端独立ID
    int encryptFlag;            //加密标志
    /**
     * toString prints this in hex, so 26 shows as 0x1a.
     */
    int cmdId;
    int msgLength;              //消息长度
    byte[] body;                //报文

    public Packet() {
        pid = ClientInfo.getCountryCode();
        version = ClientInfo.getVersion();
        sessionId = ClientInfo.getDeviceId();
    }

    public int getCmdId() {
        return cmdId;
    }

    public byte[] getBody() {
        return body;
    }

    public void setEncryptFlag(int encryptFlag) {
        this.encryptFlag = encryptFlag;
    }

    public void setCmdId(int cmdId) {
        this.cmdId = cmdId;
    }

    public int getMsgLength() {
        return msgLength;
    }

    public void setBody(byte[] body) {
        // A null body is ignored and leaves the earlier body and msgLength in place. Through
        // setBody, msgLength always matches the last non-null body, starting at 0.
        if (body != null) {
            this.body = body;
            this.msgLength = body.length;
        }
    }

    @Override
    public String toString() {
        // The label always reads AbsIMPack whatever the subclass, headLength is the literal 20,
        // and the whole body is printed byte by byte.
        return "AbsIMPack{" +
                "headLength=" + 20 +
                ", PID='" + pid + '\'' +
                ", version=" + version +
                ", SessionID='" + Arrays.toString(sessionId) + '\'' +
                ", encryptFlag=" + encryptFlag +
                ", CmdID=0x" + Integer.toHexString(cmdId) +
                ", msgLength=" + msgLength +
                ", body=" + Arrays.toString(body) +
                '}';
    }

    public abstract byte[] encode();

}
