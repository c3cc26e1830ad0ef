/*
 * Extends BaseActivity with the SearchViewMarker interface and adds no members.
 */
package com.raldetia.mosantim.module.base;

public abstract class BaseSwipeBackActivity<V extends BaseView, T extends BasePresenter<V>>
        extends BaseActivity<V, T> implements SearchViewMarker{

}
