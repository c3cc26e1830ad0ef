/*
 * Presenter typed to MediaView whose constructor only hands the BaseActivity to BasePresenter.
 */
package com.raldetia.mosantim.module.map;

public class GroupsMapPage extends com.raldetia.mosantim.module.base.BasePresenter<com.raldetia.mosantim.module.chats.MediaView> {

    public GroupsMapPage(com.raldetia.mosantim.module.base.BaseActivity baseActivity) {
        super(baseActivity);
    }
}
