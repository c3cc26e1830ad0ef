/*
 * Marker view type for contact selection, with no methods beyond BaseView.
 */
package com.raldetia.mosantim.module.user;

import com.raldetia.mosantim.module.base.BaseView;

public interface ContactSelectView extends BaseView {

}
