/*
 * Loads a page of channel member users through ChannelActions.loadRadioMemberList and shows them
 * in a ChannelMemberSearchView. A loading indicator appears only when page is 1 and is hidden on
 * both success and failure. A failure is shown as showUsers(false, null).
 */
package com.raldetia.mosantim.module.channel;

import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.user.ChannelActions;

import java.util.List;

public class ChannelMemberSearchPresenter extends BasePresenter<ChannelMemberSearchView> {

    public ChannelMemberSearchPresenter(BaseActivity activity) {
        super(activity);
    }


    /**
     * page is final because the anonymous callback reads it in onStart. pageSize is only passed to
     * the request.
     */
    public void searchMembers(final String channelId, final int page, int pageSize) {
        ChannelActions.loadRadioMemberList(activity, channelId, page, pageSize, new RequestCallback() {
            @Override
            public void onStart() {
                if (getView() != null && page == 1) {
                    getView().showLoading();
                }
            }

            @Override
            public void onSuccess(Object result) {
                List<UserInfo> userInfos = (List<UserInfo>) result;
                handleUsers(userInfos);
            }

            @Override
            public void onError(int code, String errorMsg, Exception e) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showUsers(false, null);
                }
            }

            @Override
            public void onComplete() {

            }

            private void handleUsers(List<UserInfo> userInfos) {
                // A view that was detached during the request makes the result be dropped without
                // hiding anything.
                if (getView() == null) {
                    return;
                }

                getView().hideLoading();
                getView().showUsers(true, userInfos);
            }
        });
    }
}
