/*
 * View contract declaring no methods of its own over BaseView.
 */
package com.raldetia.mosantim.module.user;

import com.raldetia.mosantim.module.base.BaseView;

public interface ProfileView extends BaseView {
}
