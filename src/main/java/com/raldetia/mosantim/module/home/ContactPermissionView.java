package com.raldetia.mosantim.module.home;

import com.raldetia.mosantim.module.base.BaseView;

/**
 * Shows the contacts permission state and the settings prompt.
 */
public interface ContactPermissionView extends BaseView {
    void setContactsAllowed(boolean allowed);

    void showPermissionSettings();

    void showContactsLoaded();
}
