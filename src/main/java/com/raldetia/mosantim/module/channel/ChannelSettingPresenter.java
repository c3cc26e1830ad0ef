/*
 * Carries out channel settings actions for a ChannelMemberView: leaving the channel, turning
 * do-not-disturb on or off, changing the join verification mode, and looking up one member.
 * Leaving calls the server; on success, or on code 33544, it clears the channel locally and posts
 * an OnChannelRemoveEvent. The two settings changes apply locally at once: a minimal ChannelInfo
 * goes to a sync executor, while the full object is updated, saved and broadcast. The member
 * lookup reads the local database first and asks the server only when no row is found.
 */
package com.raldetia.mosantim.module.channel;

import android.text.TextUtils;

import com.raldetia.eventbus.RxBus;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.api.HttpCode;
import com.raldetia.mosantim.api.Optional;
import com.raldetia.mosantim.api.bean.ChannelMemberInfo;
import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.bean.greenDao.SessionInfo;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.local.RecordCleaner;
import com.raldetia.mosantim.local.utils.ChannelInfoDaoUtils;
import com.raldetia.mosantim.local.utils.ChannelMemberDaoUtils;
import com.raldetia.mosantim.manager.SessionManager;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.rxbus.event.OnChannelRemoveEvent;
import com.raldetia.mosantim.rxbus.event.UndisturbUpdateEvent;
import com.raldetia.mosantim.sync.execute.UpdateChannelSettingExecute;
import com.raldetia.mosantim.sync.execute.UpdateChannelVerifySettingExecute;
import com.raldetia.mosantim.user.ChannelActions;
import com.raldetia.mosantim.utils.ChannelUtils;
import com.raldetia.mosantim.utils.ChatStatistics;
import com.raldetia.mosantim.utils.RxUtils;
import com.raldetia.mosantim.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ChannelSettingPresenter extends BasePresenter<ChannelMemberView> {

    public ChannelSettingPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * 退出频道
     */
    public void quitChannel(final ChannelInfo channelInfo, final String reshuffleMasterId) {
        // channelInfo must be non-null. An empty channel id ends the call before any request or
        // view change.
        final String channelId = channelInfo.getChannelId();
        if (TextUtils.isEmpty(channelId)) {
            return;
        }

        ChannelActions.quitChannel(activity, channelId, reshuffleMasterId, new RequestCallback() {
            @Override
            public void onStart() {
                if (getView() != null) {
                    getView().showProgress();
                }
            }

            @Override
            public void onSuccess(Object result) {
                Logger.debug("退频道成功");
                // Local data is cleared only after the server confirms the quit, and the
                // statistics event is recorded only for that path.
                removeLocalChannel(channelId);
                ChatStatistics.reportChannelEvent("290404", 7, channelId);
            }

            @Override
            public void onError(int code, String errorMsg, Exception e) {
                if (getView() != null) {
                    getView().hideProgress();
                }

                // Code 33544 is handled like success: the channel is cleared locally and no toast
                // or prompt is shown.
                if (code == 33544) {
                    removeLocalChannel(channelId);
                    return;
                }

                // Code 40547 is left to the view through showMasterChangePrompt, with no toast.
                if (code == HttpCode.ERR_CHANNEL_MASTER_QUIT) {
                    if (getView() != null) {
                        getView().showMasterChangePrompt();
                    }
                    return;
                }

                // For ERR_PARAM_EX, and for codes 39011, 39030 and 39031, the channel info is
                // requested again with a null callback. The result of that refresh is therefore
                // not sent back to this presenter.
                if (code == HttpCode.ERR_PARAM_EX) {
                    ToastUtils.showToast(activity, errorMsg);
                    ChannelActions.getChannelInfo(activity, channelId, (RequestCallback<ChannelInfo>) null);

                } else if (code == 39011 || code == 39030 || code == 39031) {
                    ToastUtils.showToast(activity, R.string.data_error);
                    ChannelActions.getChannelInfo(activity, channelId, (RequestCallback<ChannelInfo>) null);

                } else if (code == HttpCode.ERR_EXIT_FAIL) {
                    // ERR_EXIT_FAIL shows a fixed message instead of the server's text. Any other
                    // code shows errorMsg as the server sent it.
                    ToastUtils.showToast(activity, R.string.text_operation_fail);

                } else {
                    ToastUtils.showToast(activity, errorMsg);
                }

                Logger.error("退频道成功 code=" + code + " error=" + errorMsg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * The channel row is read before cleaning starts, because RecordCleaner.cleanChannel takes it.
     * Later, in the consumer, the row is removed, the channel's wallpaper is dropped, and
     * OnChannelRemoveEvent is posted so other screens can react.
     */
    private void removeLocalChannel(final String channelId) {
        final ChannelInfo channelInfo = ChannelInfoDaoUtils.getInstance().queryChannelByChannelId(channelId);
        // The Boolean passed to accept is not checked, so the removal steps run on every call of
        // accept.
        RecordCleaner.cleanChannel(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean isRemove) throws Exception {
                //移除数据
                ChannelInfoDaoUtils.getInstance().removeChannelByChannelId(channelId);
                AndroidApplication.wallpaperStore.removeWallpaper(channelId);
                //发送广播
                RxBus.getInstance().post(new OnChannelRemoveEvent(channelId));
            }
        }, true, channelInfo);
    }

    /**
     * A null channelInfo is ignored. Example: isUndisturb 1 saves 1 on the channel and posts
     * UndisturbUpdateEvent with true. 0 posts false, and so does any value other than 1.
     */
    public void setUndisturb(ChannelInfo channelInfo, int isUndisturb) {
        if (channelInfo == null) {
            return;
        }

        // A new ChannelInfo holding only the id and the new flag goes to the sync executor, so the
        // remote update carries just this one setting. The caller's object keeps all its fields
        // for the local save.
        ChannelInfo dbChannelInfo = new ChannelInfo();
        dbChannelInfo.setChannelId(channelInfo.getChannelId());
        dbChannelInfo.setIsUndisturb(isUndisturb);
        //同步设置
        UpdateChannelSettingExecute.updateChannelSetting(activity, dbChannelInfo);

        //设置群免打扰
        channelInfo.setIsUndisturb(isUndisturb);

        //更新本地数据
        ChannelInfoDaoUtils.getInstance().insertOrUpdateChannel(channelInfo);

        //发送通知更新UI
        ChannelUtils.postChannelUpdate(channelInfo);

        //免打扰图标更新通知
        SessionInfo sessionInfo = SessionManager.getInstance().getChannelSession(channelInfo.getChannelId());
        // The event carries the channel's session from SessionManager, so rows that show that
        // session can update their icon.
        RxBus.getInstance().post(new UndisturbUpdateEvent(sessionInfo, isUndisturb == 1));

        if (getView() != null) {
            getView().showUndisturb(isUndisturb);
        }
    }

    /**
     * A null channelInfo is ignored. This works like setUndisturb: the sync executor gets a
     * ChannelInfo with only the id and verifyWay, then the caller's object is updated, saved and
     * broadcast.
     */
    public void setVerifyWay(ChannelInfo channelInfo, int verifyWay) {
        if (channelInfo == null) {
            return;
        }

        ChannelInfo dbChannelInfo = new ChannelInfo();
        dbChannelInfo.setChannelId(channelInfo.getChannelId());
        dbChannelInfo.setVerifyWay(verifyWay);
        //同步设置
        UpdateChannelVerifySettingExecute.updateChannelVerifySettiing(activity, dbChannelInfo);

        //修改验证方式
        channelInfo.setVerifyWay(verifyWay);

        //更新本地数据
        ChannelInfo entity = ChannelInfoDaoUtils.getInstance().queryChannelByChannelId(channelInfo.getChannelId());
        if (entity != null) {
            entity.setVerifyWay(verifyWay);
        }
        // The object saved is the caller's channelInfo, which now holds the new verifyWay.
        ChannelInfoDaoUtils.getInstance().insertOrUpdateChannel(channelInfo);

        //发送通知更新UI
        ChannelUtils.postChannelUpdate(channelInfo);

        if (getView() != null) {
            getView().showVerifyWay(verifyWay);
        }
    }

    /**
     * The local lookup runs on the io scheduler and its result is observed on the Android main
     * thread. If the member is not in the local table, fetchChannelMember asks the server.
     * Otherwise the view gets the cached row and no request is made.
     */
    public void queryChannelMember(final ChannelInfo channelInfo, final String userId) {
        Observable.create(new ObservableOnSubscribe<Optional<ChannelMemberInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<Optional<ChannelMemberInfo>> emitter) {
                ChannelMemberInfo member = ChannelMemberDaoUtils.getInstance().queryMemberInfoByChannelIdAndUserId(channelInfo.getChannelId(), userId);
                // RxJava 2 does not allow null items, so a missing member is wrapped in Optional
                // here and unwrapped with getIncludeNull on the main thread.
                emitter.onNext(RxUtils.wrap(member));
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Optional<ChannelMemberInfo>>() {
                    @Override
                    public void accept(Optional<ChannelMemberInfo> optional) throws Exception {
                        handleMemberInfo(optional);
                    }

                    private void handleMemberInfo(Optional<ChannelMemberInfo> optional) {
                        ChannelMemberInfo member = optional.getIncludeNull();
                        if (member == null) {
                            fetchChannelMember(channelInfo, userId);
                        } else if (getView() != null) {
                            getView().showMember(member);
                        }
                    }
                });
    }

    /**
     * Progress is shown for the request and hidden on both outcomes. The fetched member is shown
     * but not written to the local table here. On error the view gets no message, only the hidden
     * progress.
     */
    private void fetchChannelMember(ChannelInfo channelInfo, String userId) {
        ChannelActions.fetchChannelMember(activity, channelInfo.getChannelId(), userId, new RequestCallback() {
            @Override
            public void onStart() {
                if (getView() != null) {
                    getView().showProgress();
                }
            }

            @Override
            public void onSuccess(Object result) {
                ChannelMemberInfo member = (ChannelMemberInfo) result;
                handleMember(member);
            }

            @Override
            public void onError(int code, String errorMsg, Exception e) {
                if (getView() != null) {
                    getView().hideProgress();
                }
            }

            @Override
            public void onComplete() {

            }

            private void handleMember(ChannelMemberInfo member) {
                if (getView() != null) {
                    getView().hideProgress();
                    getView().showMember(member);
                }
            }
        });
    }


}
