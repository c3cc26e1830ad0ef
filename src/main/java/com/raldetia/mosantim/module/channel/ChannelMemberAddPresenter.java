/*
 * Invites the selected contacts into a channel and reports the result to the user. A loading state
 * covers the request. On success the activity is closed and a confirmation toast is shown; on
 * error the server's message is shown as a toast.
 */
package com.raldetia.mosantim.module.channel;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.ContactSelectPresenter;
import com.raldetia.mosantim.user.ChannelActions;
import com.raldetia.mosantim.utils.ChatStatistics;
import com.raldetia.mosantim.utils.ToastUtils;

import java.util.List;

public class ChannelMemberAddPresenter extends ContactSelectPresenter<ChannelBaseListener> {

    public ChannelMemberAddPresenter(BaseActivity activity) {
        super(activity);
    }

    public void addMembers(final ChannelInfo channelInfo, final List<ContactInfo> contacts) {
        // channelInfo must be non-null, because its id is read before the request is sent.
        ChannelActions.inviteChannelMembers(activity, channelInfo.getChannelId(), contacts, new RequestCallback() {
            @Override
            public void onStart() {
                if (getView() != null) {
                    getView().showContactsLoading();
                }
            }

            @Override
            public void onSuccess(Object result) {
                // Closing the activity and the toast both depend on the view still being attached,
                // so a success that arrives late leaves the screen open.
                if (getView() != null) {
                    getView().hideContactsLoading();
                    activity.finish();
                    ToastUtils.showToast(activity, R.string.tips_channel_member_add);
                }
                // The statistics report runs after every successful invite, even when the view is
                // gone.
                ChatStatistics.reportContactsEvent(channelInfo.getChannelId(), contacts);
            }

            @Override
            public void onError(int code, String errorMsg, Exception e) {
                if (getView() != null) {
                    getView().hideContactsLoading();
                    ToastUtils.showToast(activity, errorMsg);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
