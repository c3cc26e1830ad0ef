package com.raldetia.mosantim.module.chats;

import com.raldetia.mosantim.bean.greenDao.GroupMessageInfo;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.module.extension.QrCodeResultView;

import java.util.List;

/**
 * Builds on QrCodeResultView. A chat's image and video messages arrive through separate methods for
 * single and group chats.
 */
public interface CollectedMessageView extends QrCodeResultView {

    void showGroupMediaMessages(List<GroupMessageInfo> groupMessageInfos);

    void showMediaMessages(List<MessageInfo> messageInfos);

    void showFileNotSavable();
}
