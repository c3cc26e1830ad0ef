/*
 * Source-only int constants for conversation type: 0 contact, 1 group, 2 channel.
 */
package com.raldetia.mosantim.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *
 * 会话的类型定义，针对群定义
 *
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ChatType {
    int CHAT_CONTACT = 0;
    int CHAT_GROUP = 1;
    int CHAT_CHANNEL = 2;
}
