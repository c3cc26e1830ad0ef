/*
 * Exposes one view, the title view; both member screens return their title bar.
 */
package com.raldetia.mosantim.module.base;

import android.view.View;

/**
 * 内容视图提供者
 */
public interface ContentViewProvider {

    View getTitleView();
}
