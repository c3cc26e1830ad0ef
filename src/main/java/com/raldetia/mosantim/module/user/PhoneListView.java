/*
 * Marker view type with no methods beyond BaseView, used by GroupPresenter.
 */
package com.raldetia.mosantim.module.user;

import com.raldetia.mosantim.module.base.BaseView;

public interface PhoneListView extends BaseView {

}
