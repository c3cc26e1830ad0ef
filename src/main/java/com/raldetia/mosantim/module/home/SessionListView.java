package com.raldetia.mosantim.module.home;

import com.raldetia.mosantim.bean.greenDao.SessionInfo;
import com.raldetia.mosantim.module.base.BaseView;

import java.util.List;

/**
 * Session list view, plus hide-mode password feedback.
 */
public interface SessionListView extends BaseView {
    void showSessions(List<SessionInfo> sessions);

    void closeHideModePanel();

    void showPasswordError();
}
