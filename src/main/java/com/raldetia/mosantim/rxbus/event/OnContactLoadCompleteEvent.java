package com.raldetia.mosantim.rxbus.event;

/**
 * 联系人读取完成
 */

public class OnContactLoadCompleteEvent {
}
