package com.raldetia.mosantim.module.group;

/**
 * Member picker of a new group: the group contact list, whose limit notice and loading state come
 * from ContactListView.
 */
public interface ContactChooseView extends GroupNameView {
}
