/*
 * Abstract base for file-carrying bodies. It adds one IMFileEncryptType code to MD5MsgBody and
 * appends that code to the parent's toString text.
 */
package com.raldetia.im.common.message.expand;

/**
 * 文件消息体
 */
public abstract class FileMsgBody extends MD5MsgBody {



    int fileEncryptType;// 文件加密类型  1不加密  2简单加密  3整包加密

    public int getFileEncryptType() {
        return fileEncryptType;
    }

    public void setFileEncryptType(int fileEncryptType) {
        this.fileEncryptType = fileEncryptType;
    }

    @Override
    public String toString() {
        return "FileMsgBody{" +
                "fileEncryptType=" + fileEncryptType +
                "} " + super.toString();
    }
}
