/*
 * Defines the int codes 1 to 7 for event types; the source-retained annotation only marks int
 * parameters and is absent at runtime.
 */
package com.raldetia.statistics.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/*
   * 事件类型：1：通用活跃 2：发送消息 3：通用session 4：用户统计 5：其他消息 6：RTC 7：通用
 */
@Retention(RetentionPolicy.SOURCE)
public @interface EventType {
    int COMMON = 7;
    int ACTIVE = 1;
    int SEND_MESSAGE = 2;
    int SESSION = 3;
    int USER_STATISTICS = 4;
    int OTHER_MESSAGE = 5;
    int RTC = 6;
}
