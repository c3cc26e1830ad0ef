/*
 * Maps a silenceable source to a bit set of alert kinds.
 */
package com.raldetia.mosantim.notification.alert;

/**
 * 用于描述有关于通知的标志，标志的每一位代表一类
 * 
 */
public interface NotifyFlagSource {

	int getFlags(Silenceable silenceable);
}
