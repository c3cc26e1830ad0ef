package com.raldetia.im.common.event;

/**
 * Socket超过指定时间未响应事件
 */
public class SocketTimeoutEvent {}
