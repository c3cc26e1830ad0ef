/*
 * Extends the chat message callbacks with ways to show one message, one contact, or a list of
 * messages.
 */
package com.raldetia.mosantim.module.chats;

import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;

import java.util.List;

public interface ForwardMessageView extends ChatMessageView {

    void showMessage(MessageInfo messageInfo);

    void showContact(ContactInfo contactInfo);

    void showMessageList(List<MessageInfo> messageInfos);

}
