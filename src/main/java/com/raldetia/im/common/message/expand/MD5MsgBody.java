/*
 * Abstract base that stores a file's MD5 string, and forces each concrete body to supply its own
 * clone.
 */
package com.raldetia.im.common.message.expand;

import com.raldetia.im.common.message.IMMessageBody;

/**
 * 封装文件MD5
 */
abstract class MD5MsgBody implements IMMessageBody {
	// 文件MD5
	String MD5;

	public String getMD5() {
		return MD5;
	}

	public void setMD5(String MD5) {
		this.MD5 = MD5;
	}

	@Override
	public String toString() {
		return "MD5MsgBody{" + "MD5='" + MD5 + '\'' + '}';
	}

	@Override
	public abstract IMMessageBody clone();
}
