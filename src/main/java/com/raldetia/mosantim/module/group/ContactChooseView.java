package com.raldetia.mosantim.module.group;

/**
 * Member picker of a new group: the group contact list plus the selection limit notice and a
 * loading state.
 */
public interface ContactChooseView extends GroupNameView {

    void showOverMaxTips();

    void showLoading();
}
