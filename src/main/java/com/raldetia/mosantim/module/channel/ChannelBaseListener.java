/*
 * Channel-module alias of ContactListView that declares no members of its own.
 */
package com.raldetia.mosantim.module.channel;

import com.raldetia.mosantim.module.base.ContactListView;

public interface ChannelBaseListener extends ContactListView {
}
