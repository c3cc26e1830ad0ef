/*
 * Fetches a channel's admin list through ChannelActions.syncChannelAdmins and hands the returned
 * members to a ChannelMembersView. On failure it passes the error code and message instead. No
 * progress indicator is shown, and nothing is written locally here.
 */
package com.raldetia.mosantim.module.channel;

import com.raldetia.mosantim.api.bean.ChannelMemberInfo;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.user.ChannelActions;

import java.util.List;

public class ChannelMembersPresenter extends BasePresenter<ChannelMembersView> {

    public ChannelMembersPresenter(BaseActivity activity) {
        super(activity);
    }

    public void loadChannelMembers(final String channelId) {
        ChannelActions.syncChannelAdmins(activity, channelId, new RequestCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object result) {
                // The result is cast to a list of ChannelMemberInfo, so any other payload type
                // would fail here with a ClassCastException.
                List<ChannelMemberInfo> members = (List<ChannelMemberInfo>) result;
                handleMembers(members);
            }

            @Override
            public void onError(int code, String errorMsg, Exception e) {
                if (getView() != null) {
                    getView().showError(code, errorMsg);
                }
            }

            @Override
            public void onComplete() {

            }

            private void handleMembers(List<ChannelMemberInfo> members) {
                if (getView() != null) {
                    getView().showMembers(members);
                }
            }
        });
    }
}
