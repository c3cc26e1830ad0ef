/*
 * Source-only int constants that select which strategy IMCMPingManager builds. Any other value
 * builds none.
 */
package com.raldetia.im.net.SystemPing;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PingStrategyType {
  int UNIFORM_PING = 1;// 均衡心跳，定时一次
  int SPECIAL_PING = 2;// 特殊心跳，异步检测断开
}
