package com.raldetia.im.common.message.expand;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * These ints are the wire values of "contentType". Changing one breaks decoding of messages
 * encoded with the old value, and 6 is unassigned.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface IMContentType {
    // 文本消息类型
    int TXT = 1;
    // 图片消息类型
    int IMAGE = 2;
    // 视频消息类型
    int VIDEO = 3;
    // 语音消息类型
    int VOICE = 4;
    // 地点消息类型
    int LOCATION = 5;
    // 表情消息
    int EXPRESSION = 7;
    // 名片消息
    int VISIT_CARD = 8;
    // 事件通知
    int NOTIFY = 9;
    // 音视频通话
    int RTCCALL = 10;
    // 文件类型
    int FILE = 11;
    // 未知类型消息
    int UNKNOWN = 100;
    // 电台通知
    int RADIO_NOTIFY = 101;
    // 电台操作通知
    int RADIO_OPERATION_NOTIFY = 102;
}
