/*
 * Adds ContentViewProvider to the swipe-back activity base and declares no members of its own.
 */
package com.raldetia.mosantim.module.base;

public abstract class BaseHideModeSwipeBackActivity<V extends BaseView, T extends BasePresenter<V>>
        extends BaseSwipeBackActivity<V, T> implements ContentViewProvider{


}
