/*
 * Searches a channel's members with a query string, one page at a time, through
 * ChannelActions.searchChannelMemberForAit and hands the UserInfo list to a ChannelUserListView.
 * Success is shown as showUsers(true, list) and failure as showUsers(false, null). No loading
 * indicator is driven here.
 */
package com.raldetia.mosantim.module.channel;

import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.user.ChannelActions;

import java.util.List;

public class ChannelUserListPresenter extends BasePresenter<ChannelUserListView> {

    public ChannelUserListPresenter(BaseActivity activity) {
        super(activity);
    }

    public void loadChannelUsers(String channelId, String queryString, int page, int pageSize) {
        // page and pageSize are sent as decimal strings, so page 1 of size 30 goes out as "1" and
        // "30".
        ChannelActions.searchChannelMemberForAit(activity, channelId, queryString, String.valueOf(page), String.valueOf(pageSize), new RequestCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object result) {
                List<UserInfo> userInfos = (List<UserInfo>) result;
                handleUsers(userInfos);
            }

            @Override
            public void onError(int code, String errorMsg, Exception e) {
                if (getView() != null) {
                    getView().showUsers(false, null);
                }
            }

            @Override
            public void onComplete() {

            }

            private void handleUsers(List<UserInfo> userInfos) {
                if (getView() == null) {
                    return;
                }

                getView().showUsers(true, userInfos);
            }
        });
    }
}
