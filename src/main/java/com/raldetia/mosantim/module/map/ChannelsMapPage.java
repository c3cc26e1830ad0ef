/*
 * Presenter typed to ForwardView whose constructor only hands the BaseActivity to BasePresenter.
 */
package com.raldetia.mosantim.module.map;

public class ChannelsMapPage extends com.raldetia.mosantim.module.base.BasePresenter<com.raldetia.mosantim.module.chats.ForwardView> {

    public ChannelsMapPage(com.raldetia.mosantim.module.base.BaseActivity baseActivity) {
        super(baseActivity);
    }
}
