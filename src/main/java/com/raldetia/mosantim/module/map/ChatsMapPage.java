/*
 * Presenter typed to SessionView whose constructor only hands the BaseActivity to BasePresenter.
 */
package com.raldetia.mosantim.module.map;

public class ChatsMapPage extends com.raldetia.mosantim.module.base.BasePresenter<com.raldetia.mosantim.module.chats.SessionView> {

    public ChatsMapPage(com.raldetia.mosantim.module.base.BaseActivity baseActivity) {
        super(baseActivity);
    }
}
