/*
 * Declares no methods of its own beyond those inherited from BaseView.
 */
package com.raldetia.mosantim.module.user;

import com.raldetia.mosantim.module.base.BaseView;

public interface BlacklistView extends BaseView {
}
