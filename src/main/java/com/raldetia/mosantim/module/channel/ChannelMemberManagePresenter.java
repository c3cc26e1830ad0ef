package com.raldetia.mosantim.module.channel;

import com.raldetia.mosantim.api.bean.ChannelMemberInfo;
import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.local.utils.ChannelInfoDaoUtils;
import com.raldetia.mosantim.local.utils.ChannelMemberDaoUtils;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.user.ChannelActions;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.ChannelUtils;
import com.raldetia.mosantim.utils.ChatStatistics;

/**
 * Handles admin role changes, member removal and single member lookup for the member detail
 * screen.
 */
public class ChannelMemberManagePresenter extends BasePresenter<ChannelMemberDetailView> {

    public ChannelMemberManagePresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * addAdmin true promotes the member and false demotes. The statistic is reported before the
     * request, so it counts attempts whether or not they succeed.
     */
    public void updateMemberRole(final String channelId, final String userId, final boolean addAdmin) {
        ChatStatistics.reportChannelMemberEvent("290602", 7, channelId, userId);

        if (addAdmin) {
            ChannelActions.addChannelAdmin(activity, channelId, userId, new RequestCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(Object result) {
                    ChannelMemberInfo memberInfo = (ChannelMemberInfo) result;
                    handleResult(memberInfo);
                }

                @Override
                public void onError(int code, String errorMsg, Exception e) {
                    if (getView() != null) {
                        // addAdmin is passed back so the view can tell a promotion result from a
                        // demotion result. The code and message matter only on failure.
                        getView().showMemberOperationResult(false, addAdmin, null, code, errorMsg);
                    }
                }

                @Override
                public void onComplete() {

                }

                private void handleResult(ChannelMemberInfo memberInfo) {
                    if (getView() != null) {
                        // On success the code is 0 and the message is null.
                        getView().showMemberOperationResult(true, addAdmin, memberInfo, 0, null);
                    }
                }
            });
        } else {
            ChannelActions.removeChannelAdmin(activity, channelId, userId, new RequestCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(Object result) {
                    ChannelMemberInfo memberInfo = (ChannelMemberInfo) result;
                    handleResult(memberInfo);
                }

                @Override
                public void onError(int code, String errorMsg, Exception e) {
                    if (getView() != null) {
                        getView().showMemberOperationResult(false, addAdmin, null, code, errorMsg);
                    }
                }

                @Override
                public void onComplete() {

                }

                private void handleResult(ChannelMemberInfo memberInfo) {
                    if (getView() != null) {
                        getView().showMemberOperationResult(true, addAdmin, memberInfo, 0, null);
                    }
                }
            });
        }
    }

    /**
     * 从频道里移除群成员
     */
    public void removeMember(final ChannelMemberInfo member) {
        // member must be non-null. The same object is deleted from the local table after the
        // server confirms.
        String channelId = member.getChannelId();
        String userId = member.getUserId();
        ChannelActions.kickChannelMember(activity, channelId, userId, new RequestCallback() {
            @Override
            public void onStart() {
                if (getView() != null) {
                    getView().showProgress();
                }
            }

            @Override
            public void onSuccess(Object result) {
                // 本地群总人数减一
                ChannelInfo channelInfo = ChannelInfoDaoUtils.getInstance().queryChannelByChannelId(member.getChannelId());
                // The local total is lowered only when the channel is stored locally. For example,
                // 25 becomes 24, is saved and is broadcast.
                if (channelInfo != null) {
                    channelInfo.setTotalUsers(channelInfo.getTotalUsers() - 1);
                    ChannelInfoDaoUtils.getInstance().insertOrUpdateChannel(channelInfo);
                    ChannelUtils.postChannelUpdate(channelInfo);
                }
                // Success reuses showJoinResult with code 0 and an empty message.
                if (getView() != null) {
                    getView().hideProgress();
                    getView().showRemoveResult(true, 0, "");
                }
                // The local member row is deleted even when the view has already detached.
                ChannelMemberDaoUtils.getInstance().deleteEntity(member);
                //移除成员埋点
                ChatStatistics.reportChannelMemberEvent("290403", 7, member.getChannelId(), member.getUserId());
            }

            @Override
            public void onError(int code, String errorMsg, Exception e) {
                // If the view has detached, the error is not reported at all.
                if (getView() == null) {
                    return;
                }
                getView().hideProgress();
                getView().showRemoveResult(false, code, errorMsg);

            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * View calls are posted through runOnUiThread, so they touch the view on the UI thread
     * whatever thread the callback uses.
     */
    public void fetchMemberInfo(String channelId, String userId) {
        ChannelActions.fetchChannelMember(activity, channelId, userId, new RequestCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object result) {
                ChannelMemberInfo memberInfo = (ChannelMemberInfo) result;
                handleMemberInfo(memberInfo);
            }

            @Override
            public void onError(int code, String errorMsg, Exception e) {
                // code and errorMsg are captured from the enclosing method, which needs them to be
                // effectively final.
                AppContextUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The view is checked inside the Runnable because it can detach before the
                        // Runnable runs.
                        if (getView() != null) {
                            getView().showMemberLoadError(code, errorMsg);
                        }
                    }
                });
            }

            @Override
            public void onComplete() {

            }

            private void handleMemberInfo(ChannelMemberInfo memberInfo) {
                AppContextUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The view is checked when the Runnable runs, not when it is posted.
                        if (getView() != null) {
                            getView().showMemberInfo(memberInfo);
                        }
                    }
                });
            }
        });
    }
}
