/*
 * Marker type without fields, so its type alone carries the signal.
 */
package com.raldetia.mosantim.rxbus.event;

public class EmotionCollectListChangeEvent {
    /**
     * 当收藏的表情发生变化时触发更新表情页的收藏列表
     */
}
