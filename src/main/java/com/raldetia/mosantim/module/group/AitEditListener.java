/*
 * Callbacks the mention manager uses to insert or delete editor text.
 */
package com.raldetia.mosantim.module.group;

/**
 * 高内聚群@管理器 编辑器监听
 */

public interface AitEditListener {

    void onTextInserted(String text, int cursorPos, int length);

    void onRangeDeleted(int cursorPos, int length);
}
