/*
 * Turns the manage screen's actions into ChannelActions requests and reports each outcome through
 * ChannelManageView. Flag edits send a fresh ChannelInfo holding only the channel id and the
 * changed flag. The caller's object is mutated, stored and broadcast only after the server accepts
 * the edit. Every view callback checks getView() for null because the response may arrive after
 * the view is detached. Dissolving removes the local records before the activity is closed.
 */
package com.raldetia.mosantim.module.anonymous;

import com.raldetia.log.Logger;
import com.raldetia.eventbus.RxBus;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.callback.CallbackListener;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.user.ChannelActions;
import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.local.RecordCleaner;
import com.raldetia.mosantim.local.utils.ChannelInfoDaoUtils;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.rxbus.event.OnChannelRemoveEvent;
import com.raldetia.mosantim.utils.ChannelUtils;
import com.raldetia.mosantim.utils.ChatStatistics;
import com.raldetia.mosantim.utils.ToastUtils;

import io.reactivex.functions.Consumer;

public class ChannelManagePresenter extends BasePresenter<ChannelManageView> {

    public ChannelManagePresenter(BaseActivity activity){
        super(activity);
    }

    public void setUnspeekingAll(final ChannelInfo channelInfo, final int op) {
        // A separate object is used so the caller's channel keeps its old flag until success. The
        // view's error handler depends on this to revert the toggle.
        ChannelInfo newChannelinfo = new ChannelInfo();
        newChannelinfo.setChannelId(channelInfo.getChannelId());
        newChannelinfo.setIsUnspeekingAll(op);

        ChannelActions.editChannelSetting(activity, newChannelinfo.getParamsMap(), new RequestCallback() {
            @Override
            public void onStart() {
                if(getView() != null) {
                    getView().showLoading();
                }
            }

            @Override
            public void onSuccess(Object o) {
                // This mutates the same instance the activity holds, persists it, and then
                // announces the change to other listeners.
                channelInfo.setIsUnspeekingAll(op);
                ChannelInfoDaoUtils.getInstance().insertOrUpdateChannel(channelInfo);
                ChannelUtils.postChannelUpdate(channelInfo);
                if(getView() != null) {
                    getView().hideLoading();
                    getView().onUnspeekingAllSuccess(op);
                }
            }

            @Override
            public void onError(int code, String error, Exception exception) {
                if(getView() != null) {
                    getView().hideLoading();
                    getView().onUnspeekingAllError(op);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Mirrors setUnspeekingAll for the unvisit-other flag, with the same ordering of mutate,
     * store, broadcast and then notify the view.
     */
    public void setUnvisitOther(final ChannelInfo channelInfo, final int op) {

        ChannelInfo newChannelinfo = new ChannelInfo();
        newChannelinfo.setChannelId(channelInfo.getChannelId());
        newChannelinfo.setIsUnvisitOther(op);

        ChannelActions.editChannelSetting(activity, newChannelinfo.getParamsMap(), new RequestCallback() {
            @Override
            public void onStart() {
                if(getView() != null) {
                    getView().showLoading();
                }
            }

            @Override
            public void onSuccess(Object o) {
                channelInfo.setIsUnvisitOther(op);
                ChannelInfoDaoUtils.getInstance().insertOrUpdateChannel(channelInfo);
                ChannelUtils.postChannelUpdate(channelInfo);
                if(getView() != null) {
                    getView().hideLoading();
                    getView().onUnvisitOtherSuccess(op);
                }
            }

            @Override
            public void onError(int code, String error, Exception exception) {
                if(getView() != null) {
                    getView().hideLoading();
                    getView().onUnvisitOtherError(op);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * master is the user id picked on the member screen. On success the view closes itself, and on
     * failure the code and message decide which toast is shown.
     */
    public void transferChannel(final ChannelInfo channelInfo, final String master) {
        ChannelActions.transferChannel(activity, channelInfo.getChannelId(), master, new RequestCallback() {
            @Override
            public void onStart() {
                if(getView() != null) {
                    getView().showLoading();
                }
            }

            @Override
            public void onSuccess(Object o) {
                Logger.debug("频道主修改成功");
                if(getView() != null) {
                    getView().hideLoading();
                    getView().onModifySuccess();
                }
                // The statistics report runs even when the view is already detached.
                ChatStatistics.reportChannelMemberEvent("290601", 7, channelInfo.getChannelId(),master);
            }

            @Override
            public void onError(int code, String error, Exception exception) {
                Logger.error("频道主修改失败:"+code+";error:"+error);
                if(getView() != null) {
                    getView().hideLoading();
                    getView().onOperationError(code, error);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Success does not hide the loading dialog here. The activity is finished instead once
     * removeChannel's cleanup callback runs.
     */
    public void dissolveChannel(final ChannelInfo channelInfo) {
        ChannelActions.dissolveChannel(activity, channelInfo.getChannelId(), new RequestCallback() {
            @Override
            public void onStart() {
                if(getView() != null) {
                    getView().showLoading();
                }
            }

            @Override
            public void onSuccess(Object o) {
                removeChannel(channelInfo.getChannelId());
                ChatStatistics.reportChannelEvent("290102", 7, channelInfo.getChannelId());
            }

            @Override
            public void onError(int code, String error, Exception exception) {
                if(getView() != null) {
                    getView().hideLoading();
                    // The toast is skipped when no view is attached.
                    ToastUtils.showToast(activity, R.string.tips_operation_over_time);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Fetches the channel and hands it to the view. A null result is dropped, so the view hears
     * nothing in that case.
     */
    public void loadChannel(final String channelId) {
        ChannelActions.getChannelInfo(activity, channelId, new CallbackListener() {
            @Override
            public void onCallback(Object o) {
                handleChannel((ChannelInfo) o);
            }

            private void handleChannel(ChannelInfo channelInfo) {
                if (channelInfo != null) {
                    if (getView() != null) {
                        getView().onChannelFetched(channelInfo);
                    }
                }
            }
        });
    }

    /**
     * The stored record is read before cleanup starts, because the cleanup callback deletes it by
     * id.
     */
    private void removeChannel(final String channelId) {
        final ChannelInfo channelInfo = ChannelInfoDaoUtils.getInstance().queryChannelByChannelId(channelId);
        RecordCleaner.cleanChannel(new Consumer(){
            @Override
            public void accept(Object success) throws Exception {
                onChannelCleaned((Boolean)success);
            }

            private void onChannelCleaned(Boolean success) {
                // The local row, the wallpaper and the RxBus removal event are all handled
                // whatever value success has.
                ChannelInfoDaoUtils.getInstance().removeChannelByChannelId(channelId);
                AndroidApplication.wallpaperStore.removeWallpaper(channelId);
                RxBus.getInstance().post(new OnChannelRemoveEvent(channelId));
                // 本地删除成功后，回调UI
                if (getView() != null) {
                    // The screen is closed only while a view is still attached to this presenter.
                    if (activity != null) {
                        activity.finish();
                    }
                }
            }
        }, true, channelInfo);
    }
}
