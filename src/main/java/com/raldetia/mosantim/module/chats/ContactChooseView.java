/*
 * Presenter bound to ChatSettingsView that adds nothing to BasePresenter beyond passing the
 * activity on.
 */
package com.raldetia.mosantim.module.chats;

import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;

public class ContactChooseView extends BasePresenter<ChatSettingsView> {

    public ContactChooseView(BaseActivity activity) {
        super(activity);
    }
}
