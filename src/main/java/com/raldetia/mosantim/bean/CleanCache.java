/*
 * Selectable cache-cleanup item with an id and group or channel flags.
 */
package com.raldetia.mosantim.bean;

public interface CleanCache {

    boolean isChecked();

    void setChecked(boolean checked);

    String getCleanId();

    boolean isGroup();

    boolean isChannel();
}
