/*
 * Contract for outgoing packets: command id, parameter check, serialization, and hooks called on
 * send and on exception.
 */
package com.raldetia.im.socket.packet;

public interface Sendable {

	/**
	 * 获取命令号
	 */
	int getCmdID();

	/**
	 * 检查业务的参数是否合规
	 */
	boolean checkAvaliable();

	/**
	 * 序列化自己
	 */
	byte[] getBytes();

	/**
	 * 发送时调用
	 */
	void sendAction();

	/**
	 * 发生异常调用
	 */
	void sendException(Exception e);

}
