package com.raldetia.mosantim.module.chats;

import com.raldetia.mosantim.bean.greenDao.GroupMessageInfo;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.module.extension.QrCodeResultView;

import java.util.List;

/**
 * Builds on QrCodeResultView. Collected single and group messages arrive through separate methods.
 */
public interface CollectedMessageView extends QrCodeResultView {

    void showCollectedGroupMessages(List<GroupMessageInfo> groupMessageInfos);

    void showCollectedMessages(List<MessageInfo> messageInfos);

    void showFileNotSavable();
}
