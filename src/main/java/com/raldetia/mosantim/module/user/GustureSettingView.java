package com.raldetia.mosantim.module.user;

import com.raldetia.mosantim.module.base.BaseView;

/**
 * View of the gesture password setting screen; it shows nothing from a presenter.
 */
public interface GustureSettingView extends BaseView {
}
