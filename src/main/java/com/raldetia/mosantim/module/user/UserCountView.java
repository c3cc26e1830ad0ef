/*
 * View callbacks reporting sync completion, sync failure and a count.
 */
package com.raldetia.mosantim.module.user;

import com.raldetia.mosantim.module.base.BaseView;

public interface UserCountView extends BaseView {

    void onSyncCompleted();

    void showSyncFailed();

    void showCount(int count);
}
