package com.raldetia.mosantim.module.rtc;

import com.raldetia.mosantim.module.base.BaseView;

/**
 * busy call view
 */
public interface BusyCallView extends BaseView {
}
