/*
 * Searches a channel's members on the server one page at a time. Each page goes to a
 * ChannelMemberSearchView2 as showSearchResult(true, list), or as showSearchResult(false, null) on
 * error. No loading indicator is driven here. removeInvalidMembers filters masters and admins out
 * of a list in place and is left for the caller to apply.
 */
package com.raldetia.mosantim.module.channel;

import com.raldetia.mosantim.api.bean.ChannelMemberInfo;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.user.ChannelActions;
import com.raldetia.mosantim.utils.ChannelUtils;

import java.util.ArrayList;
import java.util.List;

public class ChannelMemberPagePresenter extends BasePresenter<ChannelMemberSearchView2> {

    public ChannelMemberPagePresenter(BaseActivity activity) {
        super(activity);
    }

    public void loadMemberPage(String channelId, String queryString, int page, int pageSize) {
        // page and pageSize are sent as decimal strings, so page 2 with size 20 goes out as "2"
        // and "20". queryString is passed through unchanged.
        ChannelActions.searchChannelMember(activity, channelId, queryString, String.valueOf(page), String.valueOf(pageSize), "0", new RequestCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object result) {
                List<ChannelMemberInfo> memberInfos = (List<ChannelMemberInfo>) result;
                handleMembers(memberInfos);
            }

            @Override
            public void onError(int code, String errorMsg, Exception e) {
                if (getView() != null) {
                    getView().showSearchResult(false, null);
                }
            }

            @Override
            public void onComplete() {

            }

            private void handleMembers(List<ChannelMemberInfo> memberInfos) {
                if (getView() != null) {
                    getView().showSearchResult(true, memberInfos);
                }
            }
        });
    }

    /**
     * Changes the list in place; for example [admin, member A, master] becomes [member A]. Matches
     * are gathered first and removed with removeAll after the loop, so the for-each never sees the
     * list change under it.
     */
    public void removeInvalidMembers(List<ChannelMemberInfo> members) {
        if (members == null || members.isEmpty()) {
            return;
        }
        List<ChannelMemberInfo> invalidMembers = new ArrayList<>();
        for (ChannelMemberInfo member : members) {
            if (ChannelUtils.isMaster(member) || ChannelUtils.isAdmin(member)) {
                invalidMembers.add(member);
            }
        }
        members.removeAll(invalidMembers);
    }
}
