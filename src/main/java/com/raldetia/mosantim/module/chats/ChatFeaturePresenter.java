package com.raldetia.mosantim.module.chats;

import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;

/**
 * Presenter of the single image preview; the screen does its work itself.
 */
public class ChatFeaturePresenter extends BasePresenter<ChatSettingsView> {

    public ChatFeaturePresenter(BaseActivity activity) {
        super(activity);
    }
}
