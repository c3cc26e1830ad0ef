/*
 * Presenter that adds a message to the user's collection or removes a collection entry, and
 * reports the result to the attached WebViewView. collectMessage first works out whether the
 * message's conversation is hidden by looking up the contact, group or channel record for the
 * other side. It then sends that flag with the collect request and, on success, stores it with the
 * local copy. cancelCollect clears an entry by id through the cancel request, local storage, the
 * message flag and the in-memory cache, in that order, and then tells the view.
 */
package com.raldetia.mosantim.module.webview;

import android.text.TextUtils;

import com.raldetia.im.common.message.IMMessage;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.local.utils.ChannelInfoDaoUtils;
import com.raldetia.mosantim.local.utils.ContactInfoDaoUtils;
import com.raldetia.mosantim.local.utils.GroupInfoDaoUtils;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.manager.CollectCache;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.sync.execute.MessageCancelCollectExecute;
import com.raldetia.mosantim.sync.execute.MessageCollectExecute;
import com.raldetia.mosantim.utils.CollectUtils;
import com.raldetia.mosantim.utils.MessageInfoHelper;
import com.raldetia.mosantim.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Collect
 *
 */

public class WebViewCollectPresenter extends BasePresenter<WebViewView> {
    public WebViewCollectPresenter(BaseActivity activity) {
        super(activity);
    }

    public void collectMessage(IMMessage imMessage) {
        if (imMessage == null) {
            return;
        }
        String userId = AccountManager.getInstance().getUserId();
        // Stays false when the message is none of the three kinds, or when no local record exists
        // for the session.
        boolean hideGroupOrChannel = false;
        // The session is the other party: the recipient for a message the current user sent,
        // otherwise the sender. For example, with user "u1", a message from "u1" to "g7" gives
        // "g7", and one from "u5" to "u1" gives "u5".
        String sessionId = imMessage.getFromId().equals(userId) ? imMessage.getToId() : imMessage.getFromId();

        if (imMessage.isSingleMessage()) {
            ContactInfo contactInfo = ContactInfoDaoUtils.getInstance().queryContactByUserId(sessionId);
            if (contactInfo != null) {
                hideGroupOrChannel = contactInfo.isHidden();
            }
        } else if (imMessage.isGroupMessage()) {
            GroupInfo groupInfo = GroupInfoDaoUtils.getInstance().queryGroupByGroupId(sessionId);
            if (groupInfo != null) {
                hideGroupOrChannel = groupInfo.isHideGroup();
            }
        } else if (imMessage.isChannelMessage()) {
            ChannelInfo channelInfo = ChannelInfoDaoUtils.getInstance().queryChannelByChannelId(sessionId);
            if (channelInfo != null) {
                hideGroupOrChannel = channelInfo.isHideChannel();
            }
        }
        // The message is marked collected before the request is made. The failure branch below
        // reverts the flag and shows a toast.
        MessageInfoHelper.setCollect(imMessage, true);
        // The hidden flag travels with the request, and on success the same flag is stored with
        // the local collection entry, so the two agree.
        boolean collect = MessageCollectExecute.collectMessage(AndroidApplication.getContext(), imMessage, hideGroupOrChannel);
        if (collect) {
            CollectUtils.saveCollect(imMessage, hideGroupOrChannel);
            if (getView() != null) {
                getView().onMessageCollected();
            }
        } else {
            MessageInfoHelper.setCollect(imMessage, false);
            // The toast needs both an attached view and a live activity; without them the only
            // sign of failure is the reverted flag.
            if (getView() != null && activity != null) {
                ToastUtils.showToast(activity, R.string.tips_collect_disable);
            }
        }
    }

    /**
     * @param id CollectId
     */
    public void cancelCollect(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        // The cancel and remove calls take lists, so the single id is wrapped here. An empty id
        // has already returned above without touching anything.
        List<String> ids = new ArrayList<>();
        ids.add(id);
        MessageCancelCollectExecute.cancelCollect(ids);
        CollectUtils.removeCollectsByIds(ids);
        // The same id is used here to clear the collected flag on the message it matches.
        MessageInfoHelper.setCollectByMsgId(id, false);
        CollectCache.getInstance().removeCollect(id);
        if (getView() != null) {
            getView().removeCollectMessage(id);
        }
    }
}
