package com.raldetia.mosantim.module.base;

/**
 * Presenter of a call screen: the invite logic of RtcInvitePresenter, bound to the screen that
 * created it.
 */
public class BaseActivityPresenter<V extends ErrorCallbackView> extends RtcInvitePresenter<V> {

    public BaseActivityPresenter(BaseActivity activity) {
        super(activity);
    }
}
