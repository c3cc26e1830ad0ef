/*
 * Callbacks ApplyPresenter uses to drive the application list screen: one delivers a loaded page,
 * refreshItems redraws rows after loading flags change, and the rest report how a friend, group or
 * channel application ended.
 */
package com.raldetia.mosantim.module.apply;

import com.raldetia.mosantim.bean.greenDao.ApplyInfo;
import com.raldetia.mosantim.module.base.BaseView;

import java.util.List;

public interface ApplyView extends BaseView {
    void showApplyList(List<ApplyInfo> list);
    void onFriendApplyAccepted(ApplyInfo applyInfo);

    void onFriendApplyExists(ApplyInfo applyInfo);

    void onApplyRejected(ApplyInfo applyInfo);

    void onGroupApplyAccepted(ApplyInfo applyInfo);

    void onChannelApplyAccepted(ApplyInfo applyInfo);

    void onGroupApplyFailed(ApplyInfo applyInfo);

    void refreshItems();

    void onChannelApplyFailed(ApplyInfo applyInfo);
}
