/*
 * Callbacks for the session list screen: the initial session list, a searching indicator, and
 * search results tagged with the typed key, or a clear.
 */
package com.raldetia.mosantim.module.extension;

import com.raldetia.mosantim.bean.SearchItemInfo;
import com.raldetia.mosantim.bean.greenDao.SessionInfo;
import com.raldetia.mosantim.module.base.BaseView;

import java.util.List;

public interface SessionSearchView extends BaseView {

    void showSearching();

    void hideSearching();

    void showSessions(List<SessionInfo> sessions);

    void showSearchResults(String searchKey, List<SearchItemInfo> searchItemInfos);

    void clearSearchResults();
}
