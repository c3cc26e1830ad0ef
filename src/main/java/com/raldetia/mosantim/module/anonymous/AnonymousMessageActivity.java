/*
 * Screen that lists anonymous messages in pages of 18 and has two modes, chosen from the title-bar
 * popup: normal mode and tag mode. Normal mode pages through loadMessages by offset until a page
 * comes back with other than 18 items. It then sets listExhausted and continues through
 * loadMessagesById, keyed by the id of the last item shown. Tag mode uses only loadMessagesById.
 * The presenter answers through the AnonymousMessageView callbacks, which append items, advance
 * loadedCount, set noMoreData and toggle the empty view. Messages pushed over RxBus are added to
 * the top of the list until onDestroy disposes the subscription.
 */
package com.raldetia.mosantim.module.anonymous;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.adapter.AnonymousMessageListAdapter;
import com.raldetia.mosantim.api.bean.AnonymousMessageInfo;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.manager.UnreadManager;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.rxbus.event.AnonymousMessageEvent;
import com.raldetia.mosantim.utils.ToastUtils;
import com.raldetia.mosantim.utils.RecyclerViewUtils;
import com.raldetia.mosantim.widget.LoadMoreView;
import com.raldetia.mosantim.widget.TitleBar;
import com.raldetia.mosantim.widget.dialog.MainPopupDialog;
import com.raldetia.mosantim.widget.refreshview.DefaultListDecoration;
import com.raldetia.mosantim.widget.refreshview.RefreshRecycleView;

import com.raldetia.eventbus.RxBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class AnonymousMessageActivity extends BaseHideModeSwipeBackActivity implements AnonymousMessageView {

    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;

    @BindView(R.id.mRecyclerView)
    RefreshRecycleView mRecyclerView;

    private AnonymousMessageListAdapter messageAdapter;

    @BindView(R.id.emptyView)
    View emptyView;

    @BindView(R.id.emptyText)
    TextView emptyText;

    private LoadMoreView loadMoreView;

    @BindView(R.id.shareLink)
    View shareLink;

    /**
     * Set once the offset-based source returns a page that is not exactly 18 items; from then on
     * normal-mode scrolling continues by message id. A mode switch does not reset it.
     */
    private boolean listExhausted=false;
    /**
     * Set only by showMessagePage when a short page arrives together with the presenter's no-more
     * flag. It blocks further scroll loads until a mode switch clears it.
     */
    private boolean noMoreData;
    /**
     * Number of items added to the list, used as the offset for loadMessages; pushed messages and
     * id-based pages add to it as well.
     */
    private int loadedCount;
    private boolean tagFilterMode=false;
    private Disposable busSubscription;

    private MainPopupDialog filterPopup;
    private List<String> filterLabels;
    private List<Integer> filterIcons;

    /**
     * Fixed id used for the unread counter, the ignore list and the offset-based loads.
     */
    private static final String USERID = "-10000";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_anonymous_message;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initViews() {
        mTitleBar.setTitleBarLeftTitle(getString(R.string.title_anonymous));
        mTitleBar.setTitleBarRightImageResource(R.mipmap.ic_more);
        mTitleBar.setTitleBarRightImageHideResource(R.mipmap.ic_white_more);
        mTitleBar.setOnRightImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup and its two labels and icons are built on the first tap and reused
                // afterwards.
                if (filterPopup == null) {
                    initFilterPopup();
                }
                filterPopup.showPopup(filterLabels, filterIcons, new MainPopupDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Position 0 is the tag list and position 1 all messages, matching the
                        // order in initFilterPopup. Choosing the mode already shown only closes
                        // the popup.
                        if (position == 0) {
                            //打标模式,把普通模式的列表清空，界面显示为空
                            if (!tagFilterMode) {
                                emptyView.setVisibility(View.GONE);

                                tagFilterMode=true;
                                noMoreData = false;
                                loadMoreView.setState(0);
                                messageAdapter.clearData();

                                // The offset is reset before reloading, and the tag list starts
                                // from an empty message id with no previous page.
                                loadedCount=0;
                                ((AnonymousMessagePresenter) presenter).loadMessagesById("", 18,tagFilterMode,null);
                            }
                        } else if (position == 1) {
                            //普通模式,把打标模式的列表清空，界面显示为空
                            if (tagFilterMode) {
                                emptyView.setVisibility(View.GONE);

                                tagFilterMode=false;
                                noMoreData = false;
                                loadMoreView.setState(0);

                                messageAdapter.clearData();

                                // Normal mode restarts from offset zero.
                                loadedCount=0;
                                ((AnonymousMessagePresenter) presenter).loadMessages(USERID,loadedCount, 18, tagFilterMode);
                            }
                        }
                        filterPopup.dismiss();
                    }
                });
            }
        });

        //通过RxBus获得后台接收到的匿名消息
        busSubscription = RxBus.getInstance().toObservable(AnonymousMessageEvent.class)
                .subscribe(new Consumer<AnonymousMessageEvent>() {
                    @Override
                    public void accept(AnonymousMessageEvent event) {
                        List<MessageInfo> messageInfos = event.getMessageInfos();
                        // Converted messages go to the top of the list and raise loadedCount, so
                        // the next offset-based load starts that many items further on.
                        if (!messageInfos.isEmpty()){
                            List<AnonymousMessageInfo> messages = ((AnonymousMessagePresenter) presenter).toAnonymousMessages(messageInfos);
                            if (!messages.isEmpty()) {
                                loadedCount+=messages.size();
                                messageAdapter.addDataToFront(messages);
                            }
                        }
                    }
                });
        setupRecyclerView();
    }

    private void initFilterPopup() {
        filterLabels = new ArrayList<>();
        filterLabels.add(getString(R.string.func_tag_message));
        filterLabels.add(getString(R.string.func_all_message));

        filterIcons = new ArrayList<>();
        filterIcons.add(R.mipmap.pop_mark);
        filterIcons.add(R.mipmap.pop_all);

        filterPopup = new MainPopupDialog(this);
    }

    private void setupRecyclerView() {
        // Refresh is turned off below, so new items arrive only through the load-more footer at
        // the bottom and through RxBus pushes.
        mRecyclerView.setItemAnimator(null);
        messageAdapter = new AnonymousMessageListAdapter();
        mRecyclerView.setAdapter(messageAdapter);
        mRecyclerView.addLoadMoreView();
        loadMoreView = mRecyclerView.getLoadMoreView();
        loadMoreView.setVisibility(View.GONE);

        mRecyclerView.setRefreshEnable(false);
        mRecyclerView.addItemDecoration(new DefaultListDecoration(this, 1));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        break;
                    // Loads start only when scrolling settles with the list at its bottom. The
                    // footer is shown first, and the view callbacks hide it again.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (isListAtBottom()) {
                            loadMoreView.setVisibility(loadMoreView.VISIBLE);

                            //取最后加载进来的消息id
                            String messageId = "0";
                            if (messageAdapter.getItemCount() > 0) {
                                AnonymousMessageInfo message = (AnonymousMessageInfo) messageAdapter.getItem(messageAdapter.getItemCount() - 1);
                                if (message != null) {
                                    messageId = message.getId()+"";
                                }
                            }

                            //打标模式只用打标接口得到消息列表
                            //普通模式用打标和普通接口得到消息列表，当数量超过打标消息列表时切换使用
                            if(!tagFilterMode) {
                                // Once the offset source is exhausted, normal mode acts like tag
                                // mode: it stops when noMoreData is set and otherwise pages by the
                                // last id.
                                if(listExhausted) {
                                    if (noMoreData) {
                                        // With nothing listed the footer is hidden; if items are
                                        // shown it stays visible.
                                        if (messageAdapter.getItemCount() == 0) {
                                            loadMoreView.setVisibility(View.GONE);
                                        }
                                        return;
                                    }
                                        ((AnonymousMessagePresenter) presenter).loadMessagesById(messageId, 18, tagFilterMode, null);
                                }else {
                                    ((AnonymousMessagePresenter) presenter).loadMessages(USERID, loadedCount, 18, tagFilterMode);
                                }
                            }else{
                                if (noMoreData) {
                                    if (messageAdapter.getItemCount() == 0) {
                                        loadMoreView.setVisibility(View.GONE);
                                    }
                                    return;
                                }
                                ((AnonymousMessagePresenter) presenter).loadMessagesById(messageId, 18,tagFilterMode,null);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        // onCollect asks for the opposite of the current status: 1 becomes 0, and any other value
        // becomes 1.
        messageAdapter.setAnonymousMessageListener(new AnonymousMessageListAdapter.AnonymousMessageListener() {
            @Override
            public void onRemove(String tagTimeStamp, AnonymousMessageInfo message) {
                ((AnonymousMessagePresenter) presenter).removeMessage(tagTimeStamp,message);
            }

            @Override
            public void onCollect(String fromUserId, int status, AnonymousMessageInfo message, View view) {
                ((AnonymousMessagePresenter) presenter).collectMessage(fromUserId,message,status==1?0:1,view);

            }
        });
    }

    private boolean isListAtBottom() {
        return RecyclerViewUtils.isScrolledToBottom(mRecyclerView.getmRecycleView());
    }

    @Override
    protected void initData() {

        // Clears this conversation's unread count, then loads the first offset page; on a fresh
        // screen loadedCount is zero.
        UnreadManager.getInstance().clearSingleUnread(USERID);
        ((AnonymousMessagePresenter) presenter).loadMessages(USERID,loadedCount, 18, tagFilterMode);
    }

    @Override
    public void showMessages(List<? extends AnonymousMessageInfo> messages) {
        // A page of exactly 18 is appended directly. Anything else (null, short or longer) marks
        // the offset source exhausted and hands over to loadMessagesById along with the page
        // received. For example, 5 items whose last id is 42 lead to loadMessagesById("42", 18,
        // mode, thoseFive).
        if (messages==null||messages.size()!=18) {
            listExhausted=true;
            String messageId="";
            if(messages!=null&&messages.size()>0){
                AnonymousMessageInfo message = messages.get(messages.size() - 1);

                if (message != null) {
                    messageId = message.getId()+"";
                }
            }else{
                //取最后加载进来的消息id
                AnonymousMessageInfo message = (AnonymousMessageInfo) messageAdapter.getItem(messageAdapter.getItemCount() - 1);
                if (message != null) {
                    messageId = message.getId()+"";
                }
            }
            ((AnonymousMessagePresenter) presenter).loadMessagesById(messageId,18,tagFilterMode,messages);
        }else{
            // A full page keeps listExhausted false, so the next scroll load continues by offset.
            mRecyclerView.refreshComplete();
            loadMoreView.setVisibility(View.GONE);
            loadedCount+=messages.size();
            messageAdapter.addDataList(messages);
        }
    }

    @Override
    public void showMessagePage(boolean noMoreData,List<? extends AnonymousMessageInfo> messages) {

        // The footer is hidden on every page, and the end is marked only when the page is short
        // (under 18) and the presenter's flag is also set; a full page keeps paging even if the
        // flag is set.
        mRecyclerView.refreshComplete();
        loadMoreView.setVisibility(View.GONE);

        if (messages != null&&messages.size() > 0) {
            loadedCount+=messages.size();
            messageAdapter.addDataList(messages);
        }

        if((messages == null || messages.size() < 18) && noMoreData) {
            this.noMoreData = true;
            loadMoreView.setState(1);
        }

        // Checked after every page, so an empty first load shows the text for the current mode.
        updateEmptyView();
    }

    private void updateEmptyView() {
        // Only normal mode shows the share link beside the empty text; tag mode hides it.
        if (messageAdapter.getItemCount()<= 0) {
            emptyView.setVisibility(View.VISIBLE);
            loadMoreView.setVisibility(View.GONE);
            if (tagFilterMode){
                //打标列表
                emptyText.setText(R.string.anonymous_tag_list_empty);
                shareLink.setVisibility(View.GONE);
            }else{
                //普通模式
                emptyText.setText(R.string.anonymous_list_empty);
                shareLink.setVisibility(View.VISIBLE);
            }
        }else {
            emptyView.setVisibility(View.GONE);
        }
    }

    protected AnonymousMessagePresenter newPresenter() {
        return new AnonymousMessagePresenter(this);
    }

    @Override
    public View getTitleView() {
        return mTitleBar;
    }

    @Override
    public void showDefaultError() {
        ToastUtils.showToast(activity, R.string.tips_load_error);
    }

    @Override
    public void dismissLoading() {
        hideLoadingDialog();
    }

    @Override
    public void onMessageRemoved(boolean removeSuccess,AnonymousMessageInfo message) {
        // The empty view is checked again after removal, because removing the last item must show
        // it.
        if (removeSuccess) {
            messageAdapter.removeItem(message);
            updateEmptyView();
            ToastUtils.showToast(activity, R.string.anonymous_message_remove_success);
        } else {
            ToastUtils.showToast(activity, R.string.anonymous_message_remove_fail);
        }
    }

    @Override
    public void onCollectResult(boolean success, String messageId, int status,View view,AnonymousMessageInfo message) {
        // status is the value that was requested, so 0 means uncollect. Only in tag mode is an
        // uncollected item removed and the empty view checked again; in normal mode the item stays
        // with its new status.
        if (success) {
            messageAdapter.updateCollectStatus(messageId, status);
            //取消收藏，在收藏列表中移除
            if (status == 0) {
                ToastUtils.showToast(activity, R.string.anonymous_cancle_collect_success);
                if(tagFilterMode){
                    messageAdapter.removeItem(message);
                    updateEmptyView();
                }
            } else {
                ToastUtils.showToast(activity, R.string.anonymous_collect_success);
            }
        } else {
            if(status==0) {
                ToastUtils.showToast(activity, R.string.anonymous_cancle_collect_fail);
            }else{
                ToastUtils.showToast(activity, R.string.anonymous_collect_fail);
            }
        }
    }

    @OnClick({R.id.shareLink})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shareLink:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This id stays on the unread manager's ignore list from resume until onDestroy, which
        // clears every ignored single rather than only this one; pausing does not remove it.
        UnreadManager.getInstance().addIgnoredSingle(USERID);
    }


    @Override
    public void onDestroy() {
        UnreadManager.getInstance().clearIgnoredSingles();

        // Disposing the bus subscription keeps pushed messages from reaching the adapter once the
        // screen is destroyed.
        if (busSubscription!=null && !busSubscription.isDisposed()){
            busSubscription.dispose();
        }
        super.onDestroy();
    }
}
