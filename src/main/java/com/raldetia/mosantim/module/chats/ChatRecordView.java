/*
 * Adds no methods to BaseView; it only gives the chat record screen its own view type.
 */
package com.raldetia.mosantim.module.chats;

import com.raldetia.mosantim.module.base.BaseView;

public interface ChatRecordView extends BaseView{
}
