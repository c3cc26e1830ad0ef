package com.raldetia.mosantim.module.anonymous;

import android.text.TextUtils;
import android.view.View;

import com.raldetia.im.common.message.expand.IMTextMsgBody;
import com.raldetia.mosantim.api.AnonymousAPIService;
import com.raldetia.mosantim.api.ApiException;
import com.raldetia.mosantim.api.HttpContants;
import com.raldetia.mosantim.api.Optional;
import com.raldetia.mosantim.api.RxSubscriber;
import com.raldetia.mosantim.api.bean.AnonymousMessageInfo;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.local.utils.MessageInfoDaoUtils;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.utils.RxUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 匿名消息：先按偏移读本地存下的消息（发送者 -10000），本地不足一页后按消息 id 向匿名服务分页拉取；
 * 打标（收藏）模式只向服务拉取已收藏的消息。
 */
public class AnonymousMessagePresenter extends BasePresenter<AnonymousMessageView> {

    public AnonymousMessagePresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Reads one page of the stored messages of userId on an io thread.
     */
    public void loadMessages(final String userId, final int offset, final int limit, boolean tagFilterMode) {
        Observable.create(new ObservableOnSubscribe<Optional<List<MessageInfo>>>() {
            @Override
            public void subscribe(ObservableEmitter<Optional<List<MessageInfo>>> emitter) {
                emitter.onNext(RxUtils.wrap(MessageInfoDaoUtils.getInstance().queryMessageInfoByUserId(userId, offset, limit)));
                emitter.onComplete();
            }
        }).compose(RxUtils.<Optional<List<MessageInfo>>>ioMainTransformer())
                .compose(activity.<Optional<List<MessageInfo>>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new RxSubscriber<Optional<List<MessageInfo>>>() {
                    @Override
                    public void onNext(Optional<List<MessageInfo>> result) {
                        List<MessageInfo> list = result.getIncludeNull();
                        if (getView() != null) {
                            getView().showMessages(list == null ? null : toAnonymousMessages(list));
                        }
                    }
                });
    }

    /**
     * Asks the anonymous service for up to limit messages older than messageId. The short local
     * page that led here, if any, is shown ahead of them.
     */
    public void loadMessagesById(String messageId, final int limit, boolean tagFilterMode,
                                 final List<? extends AnonymousMessageInfo> localMessages) {
        AnonymousAPIService.queryAnonymousMessageList(AccountManager.getInstance().getUserId(), tagFilterMode, messageId, limit)
                .compose(activity.<List<AnonymousMessageInfo>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new RxSubscriber<List<AnonymousMessageInfo>>() {
                    @Override
                    public void onNext(List<AnonymousMessageInfo> messages) {
                        List<AnonymousMessageInfo> page = new ArrayList<>();
                        if (localMessages != null) {
                            page.addAll(localMessages);
                        }
                        if (messages != null) {
                            page.addAll(messages);
                        }
                        if (getView() != null) {
                            getView().showMessagePage(messages == null || messages.size() < limit, page);
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        if (getView() != null) {
                            getView().dismissLoading();
                            getView().showDefaultError();
                            if (localMessages != null && !localMessages.isEmpty()) {
                                getView().showMessagePage(false, localMessages);
                            }
                        }
                    }
                });
    }

    /**
     * Stored (or pushed) text messages as the list shows them. The stored msgId is the anonymous
     * message id.
     */
    public List<AnonymousMessageInfo> toAnonymousMessages(List<MessageInfo> messageInfos) {
        List<AnonymousMessageInfo> messages = new ArrayList<>();
        for (MessageInfo messageInfo : messageInfos) {
            if (!(messageInfo.getMsgBody() instanceof IMTextMsgBody)) {
                continue;
            }
            AnonymousMessageInfo message = new AnonymousMessageInfo();
            String msgId = messageInfo.getMsgId();
            if (!TextUtils.isEmpty(msgId) && TextUtils.isDigitsOnly(msgId)) {
                message.setId(Long.parseLong(msgId));
            }
            message.setContent(((IMTextMsgBody) messageInfo.getMsgBody()).getContent());
            message.setCreated_at(HttpContants.defaultDateFormat.format(new Date(messageInfo.getMsgTime())));
            message.setIs_collect(messageInfo.isCollect() ? 1 : 0);
            messages.add(message);
        }
        return messages;
    }

    public void removeMessage(String tagTimeStamp, final AnonymousMessageInfo message) {
        final String messageId = String.valueOf(message.getId());
        AnonymousAPIService.deleteAnonymousMessage(messageId, AccountManager.getInstance().getUserId())
                .compose(activity.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new RxSubscriber<String>() {
                    @Override
                    public void onNext(String result) {
                        MessageInfoDaoUtils.getInstance().removeMessageById(messageId);
                        if (getView() != null) {
                            getView().onMessageRemoved(true, message);
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        if (getView() != null) {
                            getView().onMessageRemoved(false, message);
                        }
                    }
                });
    }

    /**
     * status 1 collects the message and 0 cancels; a stored copy takes the new state.
     */
    public void collectMessage(String fromUserId, final AnonymousMessageInfo message, final int status, final View view) {
        final String messageId = String.valueOf(message.getId());
        AnonymousAPIService.collectAnonymousMessage(messageId, status)
                .compose(activity.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new RxSubscriber<String>() {
                    @Override
                    public void onNext(String result) {
                        MessageInfo stored = MessageInfoDaoUtils.getInstance().queryMessageInfoByMsgId(messageId);
                        if (stored != null) {
                            stored.setCollect(status == 1);
                            MessageInfoDaoUtils.getInstance().insertOrUpdateMessageInfo(stored);
                        }
                        if (getView() != null) {
                            getView().onCollectResult(true, messageId, status, view, message);
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        if (getView() != null) {
                            getView().onCollectResult(false, messageId, status, view, message);
                        }
                    }
                });
    }
}
