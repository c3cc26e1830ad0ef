/*
 * Drives a chat screen as an abstract activity. It wires together the message list, the text,
 * emotion and function input panels, hold-to-talk voice recording and twenty-five RxBus
 * subscriptions. Subclasses supply the adapter, the message factories and the type filters that
 * decide which bus events belong to this conversation. initViews builds the adapter and session
 * first, then the list, the panels, the voice touch layout and the input box, and subscribes to
 * the bus last; initData then prepares audio and the recorder before the subclass loads the
 * session. Most outgoing messages follow one path: a subclass factory builds a MessageInfo, the
 * two counters rise, the row is appended, the list scrolls down and the presenter sends it. Bus
 * events and presenter callbacks update rows by message id, several of them on the UI thread, and
 * onDestroy disposes every subscription and the pending pinned-title task.
 */
package com.raldetia.mosantim.module.chats;

import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.raldetia.eventbus.RxBus;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.IMMessageBody;
import com.raldetia.im.common.message.expand.IMContentType;
import com.raldetia.im.common.message.expand.IMExprMsgBody;
import com.raldetia.im.common.message.expand.IMFileMsgBody;
import com.raldetia.im.common.message.expand.IMImageMsgBody;
import com.raldetia.im.common.message.expand.IMLocationMsgBody;
import com.raldetia.im.common.message.expand.IMRTCMsgBody;
import com.raldetia.im.common.message.expand.IMTextMsgBody;
import com.raldetia.im.common.message.expand.IMVideoMsgBody;
import com.raldetia.im.common.message.expand.IMVisitCardBody;
import com.raldetia.im.common.message.expand.IMVoiceMsgBody;
import com.raldetia.im.proto.ImPub;
import com.raldetia.json.SpHelper;
import com.raldetia.json.TaskRunner;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.adapter.BaseSessionAdapter;
import com.raldetia.mosantim.bean.EncryTipMessageBody;
import com.raldetia.mosantim.bean.MediaFileItem;
import com.raldetia.mosantim.bean.Wallpaper;
import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.bean.greenDao.EmotionCollect;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.bean.greenDao.SessionInfo;
import com.raldetia.mosantim.global.StoragePaths;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.manager.MessageFileDownloader;
import com.raldetia.mosantim.manager.SessionManager;
import com.raldetia.mosantim.module.base.BaseVoicePlayActivity;
import com.raldetia.mosantim.module.extension.TransmitActivity;
import com.raldetia.mosantim.module.map.MapPreviewActivity;
import com.raldetia.mosantim.rxbus.event.ChangeWallPaperEvent;
import com.raldetia.mosantim.rxbus.event.ChooseImageEvent;
import com.raldetia.mosantim.rxbus.event.CollectMsgEvent;
import com.raldetia.mosantim.rxbus.event.EmotionCollectListChangeEvent;
import com.raldetia.mosantim.rxbus.event.EmotionGenerateEvent;
import com.raldetia.mosantim.rxbus.event.FileDownloadEvent;
import com.raldetia.mosantim.rxbus.event.FileSendEvent;
import com.raldetia.mosantim.rxbus.event.HistoryMessageDeleteEvent;
import com.raldetia.mosantim.rxbus.event.HistoryMessageUpdateEvent;
import com.raldetia.mosantim.rxbus.event.ImageMessageSrcFileDownloadEvent;
import com.raldetia.mosantim.rxbus.event.LocationChooseEvent;
import com.raldetia.mosantim.rxbus.event.MessageDeleteEvent;
import com.raldetia.mosantim.rxbus.event.MessageReadEvent;
import com.raldetia.mosantim.rxbus.event.NameCardShareChooseEvent;
import com.raldetia.mosantim.rxbus.event.OnMessageCollectEvent;
import com.raldetia.mosantim.rxbus.event.OnMessageResendStatusChangedEvent;
import com.raldetia.mosantim.rxbus.event.OnVideoRecordedEvent;
import com.raldetia.mosantim.rxbus.event.SessionUnreadMessageEvent;
import com.raldetia.mosantim.rxbus.event.StickerLoadCompleteEvent;
import com.raldetia.mosantim.rxbus.event.TakePictureEvent;
import com.raldetia.mosantim.rxbus.event.TransmitEvent;
import com.raldetia.mosantim.rxbus.event.TransmitResultEvent;
import com.raldetia.mosantim.rxbus.event.VideoMessageSendStatusChangeEvent;
import com.raldetia.mosantim.rxbus.event.VideoThumbGenerateEvent;
import com.raldetia.mosantim.rxbus.event.VoiceReadEvent;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.BitmapUtils;
import com.raldetia.mosantim.utils.CallHelper;
import com.raldetia.mosantim.utils.ChatStatistics;
import com.raldetia.mosantim.utils.CipherWrapper;
import com.raldetia.mosantim.utils.ClickThrottle;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.EditTextUtils;
import com.raldetia.mosantim.utils.FileMsgUtils;
import com.raldetia.mosantim.utils.FilePathUtils;
import com.raldetia.mosantim.utils.FileUtils;
import com.raldetia.mosantim.utils.MediaUtils;
import com.raldetia.mosantim.utils.MessageInfoHelper;
import com.raldetia.mosantim.utils.RecyclerViewUtils;
import com.raldetia.mosantim.utils.SystemUtils;
import com.raldetia.mosantim.utils.ToastUtils;
import com.raldetia.mosantim.widget.SessionTitleBar;
import com.raldetia.mosantim.widget.SessionTouchLayout;
import com.raldetia.mosantim.widget.emotion.EmotionKeyboard;
import com.raldetia.mosantim.widget.emotion.EmotionLayout;
import com.raldetia.mosantim.widget.emotion.IEmotionDeleteListener;
import com.raldetia.mosantim.widget.emotion.IEmotionSelectedListener;
import com.raldetia.mosantim.widget.emotion.IEmotionSendBtnClickListener;
import com.raldetia.mosantim.widget.emotion.StickerManager;
import com.raldetia.mosantim.widget.imagecompress.Luban;
import com.raldetia.mosantim.widget.imagecompress.OnCompressListener;
import com.raldetia.mosantim.widget.refreshview.ReadItemDecoration;
import com.raldetia.mosantim.widget.refreshview.RefreshRecycleView;
import com.raldetia.mosantim.widget.refreshview.pinnedheader.PinnedHeaderItemDecoration;
import com.raldetia.mosantim.widget.selectableTextHelper.SelectableTextHelper;
import com.raldetia.mosantim.widget.window.chatpopupview.ChatPopuHelper;
import com.raldetia.truetime.TrueTime;
import com.raldetia.voicelib.PlaybackListener;
import com.raldetia.voicelib.RecordListener;
import com.raldetia.voicelib.VoiceLog;
import com.raldetia.voicelib.VoiceRecorder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 会话页面基类 包含消息发送 接收，语音播放 ，语音录制，消息下载，群组、名片、位置等分享
 */
public abstract class BaseSessionActivity<V extends ChatMessageView, T extends BaseChatPresenter<V>> extends BaseVoicePlayActivity<V, T> implements ChatMessageView, IEmotionSelectedListener, AudioManager.OnAudioFocusChangeListener, PlaybackListener, RecordListener {
    /**
     * Static, so one value is shared by every open session screen rather than kept per instance.
     * It is set to true whenever a message is appended for sending, and at the start of
     * resendMessage. Nothing in this class ever sets it back to false.
     */
    public static boolean messageSentFlag = false; // 消息是否准备要发送了
    /**
     * True while the cancel hint is showing. showVoiceCancelHint sets it and showVoiceSendHint
     * clears it. updateVoiceLevel returns early while it is true, so volume callbacks cannot
     * replace the cancel icon with a level icon.
     */
    protected boolean isVoiceCancelled;
    /**
     * Created in initAudioManager during initData, so it is still null while initViews runs.
     * onPause checks it for null before asking whether a recording is in progress.
     */
    protected VoiceRecorder voiceRecorder;
    /**
     * Created when the activity object is constructed. Its only job here is to hold the delayed
     * pinned-title hide task, which cancelHidePinnedTitle removes from it again.
     */
    protected Handler handler = new Handler();
    /**
     * Conversation targets that this class reads but never assigns. updateSessionInputType uses
     * the single-chat session when contactInfo is set and the group session when groupInfo is set.
     * openMessageDetail copies all three into preview intents, and its call branch needs
     * contactInfo to be non-null.
     */
    protected ContactInfo contactInfo;
    protected GroupInfo groupInfo;
    protected ChannelInfo channelInfo;
    /**
     * Raised by incrementMessageCounters and addMessageCount, and once per matching forwarded
     * message in the TransmitEvent handler. This class only ever increases it.
     */
    protected int pendingMessageCount;
    /**
     * Set by addTipMessage after the encryption tip has been placed at the front of the list. This
     * class only sets it and never reads it.
     */
    protected boolean needScrollToBottom;
    protected String pendingMessageId;
    private AudioManager audioManager;
    /**
     * Absolute path of the recording in progress. startRecordFile assigns it before recording
     * starts, so cancelVoiceRecord can delete the partial file even if the recorder failed to
     * start.
     */
    protected String audioFilePath;
    /**
     * Screen height in pixels, read once in initViews. The long-press handler uses it when it
     * places the message menu.
     */
    protected int screenHeight;
    /**
     * True while the finger has slid out of the record area. onDurationChanged then keeps the
     * sound icon in place of the countdown digits.
     */
    private boolean isTouchingOut = false;
    /**
     * Seconds still allowed in the current recording, recomputed in each onDurationChanged call.
     * startVoiceRecord resets it to maxVoiceSeconds. At 10 or fewer, the timer area shows these
     * digits instead of the volume icon.
     */
    protected int voiceLeftSeconds;
    @BindView(R.id.voiceSound)
    ImageView voiceSound;
    @BindView(R.id.voiceRecordTip)
    TextView voiceRecordTip;
    @BindView(R.id.mLeftTime)
    TextView mLeftTime;
    @BindView(R.id.timerLayout)
    View timerLayout;
    /**
     * Set by showVolumeTooLow, so that hideVolumeTooLow restores the input only when that notice
     * is actually on screen.
     */
    protected boolean isVolumeTooLow;
    @BindView(R.id.mTitleBar)
    public SessionTitleBar mTitleBar;
    @BindView(R.id.bottomLayout)
    View bottomLayout;
    @BindView(R.id.multiLayout)
    View multiLayout;
    @BindView(R.id.multiShare)
    View multiShare;
    @BindView(R.id.multiCollect)
    View multiCollect;
    @BindView(R.id.multiDelete)
    View multiDelete;

    //历史消息未读数
    @BindView(R.id.hitoryUnreadTips)
    public TextView hitoryUnreadTips;
    /**
     * Baseline count of unread history messages behind the top tip. The scroll listener hides the
     * tip once the rows from the first visible one to the end reach unreadBaseCount plus
     * newMessageCount.
     */
    protected int unreadBaseCount;
    protected boolean isPendingTip;
    @BindView(R.id.newUnreadTips)
    public TextView newUnreadTips;
    protected int newUnreadTipCount;// 底部新消息提示的条数
    @BindView(R.id.rl_newUnreadTips)
    public View mRlNewUnreadTips;
    /**
     * Recreated on every message long-press. It stays null until the first long-press, which is
     * why dismissPopups checks it before dismissing.
     */
    protected ChatPopuHelper chatPopuHelper;
    /**
     * Text selection helper for the current text long-press. dismissPopups destroys it but keeps
     * the reference, so destroy can run on the same helper more than once.
     */
    protected SelectableTextHelper selectableTextHelper;
    @BindView(R.id.mSessionRecyclerView)
    public RefreshRecycleView mSessionRecyclerView; //对话列表视图
    protected ReadItemDecoration readItemDecoration;
    @BindView(R.id.rlContent)
    public RelativeLayout mRlContent;
    @BindView(R.id.functionLayout)
    public View functionLayout;// 功能面板
    @BindView(R.id.mEmotionLayout)
    public EmotionLayout mEmotionLayout; // 选择表情键盘
    @BindView(R.id.ivEmo)
    public ImageView mIvEmo; // 表情图标
    @BindView(R.id.ivCamera)
    public ImageView mIvCamera; // image图标
    @BindView(R.id.mInputText)
    public EditText mInputText; // 文本输入框
    @BindView(R.id.inputLayout)
    public View inputLayout; //输入面板
    @BindView(R.id.sessionTouchLayout)
    public SessionTouchLayout sessionTouchLayout;
    @BindView(R.id.mMessageSend)
    public ImageView mMessageSend; //消息发送按钮
    protected EmotionKeyboard emotionKeyboard; //全局表情键盘插件管理
    /**
     * Kept as a field so the scroll listener and hidePinnedTitleTask can turn the pinned title on
     * and off.
     */
    private PinnedHeaderItemDecoration pinnedHeaderDecoration;
    @BindView(R.id.tv_at_me)
    public TextView tvAtMe;
    @BindView(R.id.tv_top_at_me)
    public TextView tvTopAtMe;
    @BindView(R.id.unReadTips)
    public View unReadTips;

    /**
     * 输入模式 0:显示语音按钮，1:显示发送按钮，2:语音输入（显示键盘按钮）
     */
    protected int inputMode = 0;
    /**
     * Lets one onPause skip hiding the input panels. onAddDefineStickeClick sets it to false. The
     * next onPause then sets it back to true instead of hiding the panels, so exactly one pause is
     * skipped.
     */
    protected boolean skipPauseReset = true;
    /**
     * Maximum recording length. initAudioManager copies it to the recorder, and onDurationChanged
     * uses it as the base of the countdown. A subclass must change it before initData runs for the
     * recorder to get the new value.
     */
    protected int maxVoiceSeconds = 60;
    /**
     * One handle per subscription made in registerEventSubscriptions. onDestroy disposes each
     * handle that is non-null and not yet disposed, so a new subscription needs both a field here
     * and a matching block there.
     */
    private Disposable emotionGenerateDisposable;
    private Disposable emotionCollectChangeDisposable;
    private Disposable wallPaperChangeDisposable;
    private Disposable collectMsgDisposable;
    private Disposable messageCollectDisposable;
    private Disposable historyUpdateDisposable;
    private Disposable historyDeleteDisposable;
    private Disposable videoThumbDisposable;
    private Disposable resendStatusDisposable;
    private Disposable messageDeleteDisposable;
    private Disposable transmitDisposable;
    private Disposable imageSrcDownloadDisposable;
    private Disposable transmitResultDisposable;
    private Disposable locationChooseDisposable;
    private Disposable messageReadDisposable;
    private Disposable takePictureDisposable;
    private Disposable chooseImageDisposable;
    private Disposable voiceReadDisposable;
    private Disposable stickerLoadDisposable;
    private Disposable videoSendStatusDisposable;
    private Disposable fileSendDisposable;
    private Disposable fileDownloadDisposable2;
    private Disposable videoRecordedDisposable;
    private Disposable nameCardShareDisposable;
    private Disposable sessionUnreadDisposable;
    /**
     * Messages this screen has added since the history-unread baseline was taken. The scroll
     * listener adds it to unreadBaseCount to form its threshold, and clearHistoryUnread sets it to
     * zero.
     */
    protected int newMessageCount;

    /**
     * Order matters. initAdapterAndSession must run first because initRecyclerView installs
     * adapter and registers listeners on it. registerEventSubscriptions runs last because its
     * handlers use the adapter and the views set up before it.
     */
    @Override
    protected void initViews() {
        screenHeight = SystemUtils.getScreenHeight(this);
        initAdapterAndSession();
        initRecyclerView();
        initEmotionLayout();
        initVoiceTouch();
        initInputText();
        registerEventSubscriptions();
    }

    /**
     * Null whenever no hide is pending. postHidePinnedTitle creates it lazily and
     * cancelHidePinnedTitle sets it back to null.
     */
    protected Runnable hidePinnedTitleTask;

    /**
     * Runs super.initData first and then optionally opens in voice mode. It prepares the audio
     * manager and recorder before the subclass loads messages, so the recorder exists by the time
     * rows can be tapped.
     */
    @Override
    protected void initData() {
        super.initData();
        // An init_send_type extra of 1 opens the screen in hold-to-talk mode. showKeyboardButton
        // gets false, so this start-up choice is not written back to the stored session input
        // type.
        if (getIntent().getIntExtra("init_send_type", 0) == 1) {
            EditTextUtils.enterVoiceMode(mInputText);
            showKeyboardButton(false);
        }
        initAudioManager();
        loadSessionData();
    }

    /**
     * Called last in initData, after the audio manager and the recorder are ready.
     */
    protected abstract void loadSessionData();

    /**
     * Installs the adapter and two decorations on the list. It then adds a divider offset and the
     * touch and scroll listeners, followed by the adapter's click, long-click, multi-choose and
     * resend callbacks.
     */
    protected void initRecyclerView() {
        // With no item animator, status and progress updates redraw a row in place without
        // RecyclerView's default change animation.
        mSessionRecyclerView.setItemAnimator(null);
        mSessionRecyclerView.setAdapter(adapter);
        pinnedHeaderDecoration = new PinnedHeaderItemDecoration();
        mSessionRecyclerView.addItemDecoration(pinnedHeaderDecoration);
        readItemDecoration = new ReadItemDecoration();
        mSessionRecyclerView.addItemDecoration(readItemDecoration);
        // Pull-to-refresh at the top of the list asks the subclass for older messages.
        mSessionRecyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMoreMessages();
            }
        });
        // Adds the divider height below every row except the last. With 10 items, positions 0 to 8
        // get the gap and position 9 sits flush with the bottom of the list.
        mSessionRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int pos = parent.getChildLayoutPosition(view);
                if (pos < parent.getAdapter().getItemCount() - 1) {
                    outRect.bottom = (int) getResources().getDimension(R.dimen.session_divider_height);
                }
            }
        });

        // Any touch on the list closes the emotion and function panels or the soft keyboard.
        // Returning false lets the list still scroll and deliver clicks to its rows.
        mSessionRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideInputPanels();
                return false;
            }
        });

        mSessionRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Every scroll state change, whether dragging, settling or idle, closes the
                // long-press menu and any text selection.
                BaseSessionActivity.this.dismissPopups();
                // A drag shows the pinned title and cancels any pending hide, so the title stays
                // up while the user scrolls.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hideInputPanels();
                    showPinnedTitle();
                    cancelHidePinnedTitle();
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // When the list stops away from the bottom, the new-message badge is refreshed
                    // with newUnreadTipCount. At the bottom the badge is cleared and the subclass
                    // hook runs.
                    if (!isRecyclerAtBottom()) {
                        updateNewUnreadTips(newUnreadTipCount);
                    } else {
                        clearNewUnreadTips();
                        onScrolledToBottom(recyclerView);
                    }
                    if (hitoryUnreadTips.getVisibility() == View.VISIBLE) {
                        // Example: an unreadBaseCount of 20 and a newMessageCount of 3 give a
                        // threshold of 23. With 100 rows and position 76 first visible, 100 minus
                        // 76 is 24, so the history tip is cleared.
                        if (getItemCountAfterFirstVisible() >= unreadBaseCount + newMessageCount) {
                            clearHistoryUnread();
                        }
                    }
                    // Once scrolling settles, the pinned title is hidden one second later unless
                    // another drag cancels the hide.
                    postHidePinnedTitle();
                    onScrollStopped(recyclerView);
                }
            }
        });

        // Content views carry their message in the tag_session_item_view_click tag. A click on a
        // view without an IMMessage in that tag is ignored.
        adapter.setOnMessageContentItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag(R.id.tag_session_item_view_click);
                if (tag != null && tag instanceof IMMessage) {
                    openMessageDetail((IMMessage) tag);
                }
            }
        });

        // Outside multi-select, an item click only closes the panels. In multi-select it also
        // toggles the row's check box, when the row has one.
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hideInputPanels();
                if (adapter.isSelectMode()) {
                    View maMessageMoreSelect = view.findViewById(R.id.mMessageMoreCheck);
                    if (maMessageMoreSelect != null) {
                        adapter.toggleMessageSelected((IMMessage) adapter.getItem(position), (ImageView) maMessageMoreSelect);
                    }
                }
            }
        });

        // adapter item menu
        adapter.setOnMessageContentItemLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // 多选模式下不做任何操作
                if (adapter.isSelectMode()) {
                    return true;
                }
                // The menu is built first, and then the view's session_long_click tag is set. Both
                // branches return true, so the press is consumed and no click follows it.
                dealWithMessageContentLongClick(v);
                v.setTag(R.id.session_long_click, true);
                return true;
            }
        });

        // 多选的消息变化时更新底部按钮
        adapter.setOnMultiMessageChooseListener(new BaseSessionAdapter.OnMultiMessageChooseListener() {
            @Override
            public void onMessagesChosen(List<IMMessage> messages, boolean isRefresh) {
                // The share, collect and delete actions are enabled together when at least one
                // message is chosen. They are disabled together for a null or empty list.
                if (messages != null && messages.size() > 0) {
                    multiCollect.setEnabled(true);
                    multiDelete.setEnabled(true);
                    multiShare.setEnabled(true);
                } else {
                    multiCollect.setEnabled(false);
                    multiDelete.setEnabled(false);
                    multiShare.setEnabled(false);
                }
            }
        });

        // session resent message icon click
        adapter.setOnResentMessageClickListener(new BaseSessionAdapter.OnResentMessageClickListener() {
            @Override
            public void onResentClick(MessageInfo message) {
                // Resending goes through resendMessage, which ignores rapid repeat taps and moves
                // the resent row to the bottom.
                resendMessage(message);
            }
        });
    }

    /**
     * Removes the pending hide and drops the runnable. It is called when a drag starts and again
     * from onDestroy, so the runnable cannot run after the screen is gone.
     */
    private void cancelHidePinnedTitle() {
        if (hidePinnedTitleTask != null) {
            handler.removeCallbacks(hidePinnedTitleTask);
            hidePinnedTitleTask = null;
        }
    }

    /**
     * Only flips the decoration flag; the title appears on the list's next draw pass.
     */
    private void showPinnedTitle() {
        pinnedHeaderDecoration.setShowPinnedTitle(true);
    }


    /**
     * A single runnable is reused and posted 1 second after scrolling stops. cancelHidePinnedTitle removes
     * it and clears it, so the next call creates a fresh one.
     */
    protected void postHidePinnedTitle() {
        if (hidePinnedTitleTask == null) {
            hidePinnedTitleTask = new Runnable() {
                @Override
                public void run() {
                    pinnedHeaderDecoration.setShowPinnedTitle(false);
                    // Invalidating the decorations and redrawing the list make the title disappear
                    // even while the list is not moving.
                    mSessionRecyclerView.getmRecycleView().invalidateItemDecorations();
                    mSessionRecyclerView.getmRecycleView().postInvalidate();
                }
            };
        }
        // Each call schedules the runnable one second ahead, and a drag in between cancels it
        // through cancelHidePinnedTitle.
        handler.postDelayed(hidePinnedTitleTask, 1000L);
    }

    /**
     * Each helper hides its own panel if it is visible and otherwise hides the soft keyboard.
     * Together they close whatever input surface is open.
     */
    protected void hideInputPanels() {
        hideEmotionPanel();
        hideFunctionPanel();
    }

    /**
     * 音频播放焦点管理，录音器初始化
     */
    protected void initAudioManager() {
        // Used for audio-focus requests and for switching the audio mode around recording and
        // playback.
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        assert audioManager != null;
        // The recorder is given this activity, which implements RecordListener.
        voiceRecorder = new VoiceRecorder(this);
        // finishVoiceRecord later calls isBelowThreshold to choose between sending the recording
        // and showing the too-short notice.
        voiceRecorder.setThreshold(0.5f);
        //设置默认录制时间
        voiceRecorder.setMaxDuration(maxVoiceSeconds);
    }

    /**
     * 语音touch事件管理
     */
    protected void initVoiceTouch() {
        // Connects the hold-to-talk gestures of sessionTouchLayout to the recorder. Releasing
        // completes the recording and a cancel gesture discards it. Sliding out or back in
        // switches between the cancel hint and the send hint.
        sessionTouchLayout.init();
        sessionTouchLayout.setAudioRecordListener(new SessionTouchLayout.OnAudioRecordListener() {
            @Override
            public void onComplete() {
                sessionTouchLayout.setRecordPress(false);
                // Audio focus is released as soon as recording stops. The saved file is handled
                // later in onFileSaved, which clears the press state and calls finishVoiceRecord.
                voiceRecorder.stopRecording();
                abandonAudioFocus();
            }

            @Override
            public void onCancel() {
                sessionTouchLayout.setRecordPress(false);
                voiceRecorder.cancelRecording();
                // cancelVoiceRecord shows the cancel hint and restores the input after 200 ms. It
                // also deletes audioFilePath and drops audio focus.
                cancelVoiceRecord();
            }

            @Override
            public void onTouchOut() {
                isTouchingOut = true;
                // Sliding out switches both the input hint and the timer area to the cancel
                // message.
                mInputText.setHint(AppContextUtils.getString(R.string.tips_voice_cancel));
                showVoiceCancelHint();
            }

            @Override
            public void onTouchIn() {
                // Sliding back in clears the flag first, so onDurationChanged can show the
                // countdown digits again.
                isTouchingOut = false;
                showVoiceSendHint();
            }
        });
    }

    protected void initInputText() {
        /*------------------文本输入框交互---------------*/
        mInputText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When the box gains focus while the list is scrolled up, the list jumps to the
                // bottom after the 300 ms delay in scrollToBottom.
                if (hasFocus) {
                    //输入框获取焦点，移动列表到底部
                    if (!isScrolledToBottom())
                        scrollToBottom(true);
                }
            }
        });

        mInputText.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A press starts recording only in hold-to-talk mode and only while the
                        // box is enabled. disableInputForRecording turns the box off for the
                        // length of a recording, so presses during it fall through to the default
                        // handling.
                        if (inputMode == 2 && mInputText.isEnabled()) {
                            // stop continuous play when touch
                            continuousPlay = false;
                            waitingDownload = false;
                            // Continuous playback and any pending download-then-play are dropped,
                            // and the current playback is stopped, before recording can begin.
                            if (voicePlayer.isPlaying()) {
                                voicePlayer.stopPlayback();
                            }
                            // Touch-out is reset before the permission check because
                            // startVoiceRecord returns early while it is set.
                            sessionTouchLayout.setTouchOut(false);
                            ((BaseChatPresenter) presenter).checkRecordPermission();
                            // Recording itself starts in onRecordPermissionResult. Returning true
                            // consumes the press, so the box neither takes focus nor opens the
                            // keyboard.
                            return true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Lifting the finger marks touch-out, so a permission result that arrives
                        // after release finds isTouchOut set and does not start recording. The
                        // emotion keyboard then treats the tap as a normal text tap.
                        sessionTouchLayout.setTouchOut(true);
                        emotionKeyboard.onInputTextClick();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        mInputText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In text mode a tap scrolls to the bottom if needed and resets the emotion button
                // to its default icon. In hold-to-talk mode this click handler does nothing.
                if (inputMode != 2) {
                    //输入框获取焦点，移动列表到底部
                    if (!isScrolledToBottom())
                        scrollToBottom(true);
                    mIvEmo.setImageResource(R.mipmap.ic_sticky_default);
                }
            }
        });

    }

    /*------------------ 表情选择面板初始化 -----------------*/
    protected void initEmotionLayout() {
        // Connects the emotion panel to the input box and to this activity. EmotionKeyboard then
        // coordinates the soft keyboard, the emotion panel and the function panel inside
        // mRlContent.
        mEmotionLayout.setEmotionSelectedListener(this);
        mEmotionLayout.setEmotionAddVisiable(true);
        //表情删除
        mEmotionLayout.setEmotionDeleteListener(new IEmotionDeleteListener() {
            @Override
            public void onDelete() {
                // The panel's delete key behaves like a backspace key press in the input box.
                mInputText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            }
        });
        mEmotionLayout.setEmotionSendBtnClickListener(new IEmotionSendBtnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel's send button reuses the click handler of mMessageSend, so both
                // buttons send in the same way.
                mMessageSend.performClick();
            }
        });
        mEmotionLayout.attachEditText(mInputText);

        /*------------------表情键盘轻量集成 -----------------*/
        emotionKeyboard = EmotionKeyboard.with(this);
        // EmotionKeyboard is given the box, the content area, both panels and both toggle buttons,
        // so it is the single place that switches between the keyboard and the panels.
        emotionKeyboard.bindToEditText(mInputText);
        emotionKeyboard.bindToContent(mRlContent);
        emotionKeyboard.setEmotionLayout(mEmotionLayout);
        emotionKeyboard.setFunctionLayout(functionLayout);
        emotionKeyboard.bindToEmotionButton(mIvEmo);
        emotionKeyboard.bindToFunctionButton(mIvCamera);

        emotionKeyboard.setOnEmotionButtonOnClickListener(new EmotionKeyboard.OnEmotionButtonOnClickListener() {
            @Override
            public boolean onEmotionButtonOnClickListener(View v) {
                // Opening a panel from hold-to-talk mode first returns to text mode and stores
                // input type 0 for the session.
                if (inputMode == 2) {
                    EditTextUtils.exitVoiceMode(mInputText);
                    showAudioButton(true);
                }
                if (!isScrolledToBottom())
                    scrollToBottom(true);
                // If the emotion panel is hidden at this point, the button shows the keyboard
                // icon; if it is visible, the button shows the default emotion icon.
                if (!mEmotionLayout.isShown()) {
                    mIvEmo.setImageResource(R.mipmap.ic_keyboard);
                    return false;
                }
                mIvEmo.setImageResource(R.mipmap.ic_sticky_default);
                return false;
            }
        });
        emotionKeyboard.setOnFunctionButtonOnClickListener(new EmotionKeyboard.OnFunctionButtonOnClickListener() {
            @Override
            public boolean onFunctionButtonOnClickListener(View v) {
                // The function button leaves voice mode and scrolls down just as the emotion
                // button does, but it always resets the emotion icon.
                if (inputMode == 2) {
                    EditTextUtils.exitVoiceMode(mInputText);
                    showAudioButton(true);
                }
                if (!isScrolledToBottom())
                    scrollToBottom(true);
                mIvEmo.setImageResource(R.mipmap.ic_sticky_default);
                return false;
            }
        });
    }

    /**
     * No observeOn is applied to these subscriptions. Several handlers post their view work with
     * AppContextUtils.runOnUiThread, while others call the adapter directly.
     */
    private void registerEventSubscriptions() {
        emotionGenerateDisposable = RxBus.getInstance().toObservable(EmotionGenerateEvent.class).subscribe(new Consumer<EmotionGenerateEvent>() {
            @Override
            public void accept(EmotionGenerateEvent emotionGenerateEvent) {
                // Success refreshes the collected emotions and confirms with a toast. On failure,
                // codes 4 and 2 each get their own toast and any other code is silent.
                if (emotionGenerateEvent != null) {
                    if (emotionGenerateEvent.isSuccess()) {
                        notifyEmotionChanged();
                        ToastUtils.showToast(activity, R.string.session_exp_add_success);
                    } else {
                        int errorCode = emotionGenerateEvent.getErrorCode();
                        if (errorCode == 4)
                            ToastUtils.showToast(activity, R.string.emotion_has_collect);
                        else if (errorCode == 2)
                            ToastUtils.showToast(activity, R.string.emotion_too_large_collect_fail);
                    }

                }
            }
        });
        emotionCollectChangeDisposable = RxBus.getInstance().toObservable(EmotionCollectListChangeEvent.class).subscribe(new Consumer<EmotionCollectListChangeEvent>() {
            @Override
            public void accept(EmotionCollectListChangeEvent event) {
                notifyEmotionChanged();
            }
        });
        wallPaperChangeDisposable = RxBus.getInstance().toObservable(ChangeWallPaperEvent.class).subscribe(new Consumer<ChangeWallPaperEvent>() {
            @Override
            public void accept(ChangeWallPaperEvent event) {
                // Reloads the background for the user id carried by the event; that id is not
                // compared with this conversation.
                setWallpaper(event.getUserId(), getSessionBackgroundView());
            }
        });

        collectMsgDisposable = RxBus.getInstance().toObservable(CollectMsgEvent.class).subscribe(new Consumer<CollectMsgEvent>() {
            @Override
            public void accept(CollectMsgEvent event) {
                adapter.setMessageCollect(event.getMsgId(), event.isCollect());
            }
        });

        messageCollectDisposable = RxBus.getInstance().toObservable(OnMessageCollectEvent.class).subscribe(new Consumer<OnMessageCollectEvent>() {
            @Override
            public void accept(OnMessageCollectEvent event) {
                List<MessageInfo> msgList = event.getMessageList();
                // An empty list changes nothing. Otherwise the messages are copied into an
                // IMMessage list for updateMessages.
                if (!msgList.isEmpty()) {
                    List<IMMessage> imMessageList = new ArrayList<>();
                    imMessageList.addAll(msgList);
                    adapter.updateMessages(imMessageList);
                }
            }
        });

        historyUpdateDisposable = RxBus.getInstance().toObservable(HistoryMessageUpdateEvent.class).subscribe(new Consumer<HistoryMessageUpdateEvent>() {
            @Override
            public void accept(HistoryMessageUpdateEvent event) {
                adapter.updateMessages(event.getMessageInfoList());
            }
        });
        historyDeleteDisposable = RxBus.getInstance().toObservable(HistoryMessageDeleteEvent.class).subscribe(new Consumer<HistoryMessageDeleteEvent>() {
            @Override
            public void accept(HistoryMessageDeleteEvent event) {
                adapter.removeMessages(event.getMessageInfoList());
            }
        });

        videoThumbDisposable = RxBus.getInstance().toObservable(VideoThumbGenerateEvent.class).subscribe(new Consumer<VideoThumbGenerateEvent>() {
            @Override
            public void accept(VideoThumbGenerateEvent event) {
                adapter.setLocalThumbUrl(event.msgId, event.thumbUrl);
            }
        });

        resendStatusDisposable = RxBus.getInstance().toObservable(OnMessageResendStatusChangedEvent.class).subscribe(new Consumer<OnMessageResendStatusChangedEvent>() {
            @Override
            public void accept(OnMessageResendStatusChangedEvent event) {
                adapter.updateSendStatus(event.msgId, event.status);
            }
        });
        messageDeleteDisposable = RxBus.getInstance().toObservable(MessageDeleteEvent.class).subscribe(new Consumer<MessageDeleteEvent>() {
            @Override
            public void accept(MessageDeleteEvent event) {
                int msgType = event.getMsgType();
                String msgId = event.getMsgId();
                // Removes the row only for message types that the subclass accepts.
                if (isMessageTypeSupported(msgType))
                    adapter.removeMessageById(msgId);
            }
        });
        transmitDisposable = RxBus.getInstance().toObservable(TransmitEvent.class).subscribe(new Consumer<TransmitEvent>() {
            @Override
            public void accept(TransmitEvent event) {
                int transmitType = event.getTransmitType();
                String id = event.getId();
                List<IMMessage> transmitList = event.getTransmitList();
                // Three guards must pass: a transmit type the subclass accepts, an id equal to
                // this conversation's peer, and a non-empty list. The id must be non-null because
                // equals is called on it.
                if (!isTransmitTypeSupported(transmitType)) {
                    return;
                }
                if (!id.equals(getCurrentUserId())) {
                    return;
                }
                if (transmitList == null || transmitList.size() <= 0)
                    return;
                // Only messages sent by the current account to this peer are appended, each
                // raising pendingMessageCount while newMessageCount stays unchanged. The list
                // scrolls down even when no message matched.
                for (IMMessage transmitMsg : transmitList) {
                    if (TextUtils.equals(transmitMsg.getFromId(), AccountManager.getInstance().getUserId()) && TextUtils.equals(transmitMsg.getToId(), getCurrentUserId())) {
                        pendingMessageCount++;
                        addMessageToList(transmitMsg);
                    }
                }
                scrollToBottom(true);
            }
        });

        imageSrcDownloadDisposable = RxBus.getInstance().toObservable(ImageMessageSrcFileDownloadEvent.class).subscribe(new Consumer<ImageMessageSrcFileDownloadEvent>() {
            @Override
            public void accept(ImageMessageSrcFileDownloadEvent event) {
                int msgType = event.getMsgType();
                if (isMessageTypeSupported(msgType)) {
                    MessageInfo messageInfo = event.getMessageInfo();
                    adapter.updateMessageOnly(messageInfo);
                }
            }
        });
        transmitResultDisposable = RxBus.getInstance().toObservable(TransmitResultEvent.class).subscribe(new Consumer<TransmitResultEvent>() {
            @Override
            public void accept(TransmitResultEvent event) {
                IMMessage sendMsg = event.getMessage();
                // Results for other conversations are ignored. The event's message and its toId
                // must be non-null for this check.
                if (!sendMsg.getToId().equals(getCurrentUserId())) {
                    return;
                }
                int sendStatus = event.getSendStatus();
                int code = event.getCode();

                // The row's send status is updated first, whatever the result code.
                updateProgress(sendMsg.getMsgId(), sendStatus);
                // For the three listed ImPub error codes, a local retry tip is also appended and
                // the list scrolled down on the UI thread. Without a signed-in user id nothing
                // more happens.
                if (code == ImPub.ErrCode.ERR_CHAT_FRIEND_BLOCK_VALUE || code == ImPub.ErrCode.ERR_CHAT_FRIEND_DEL_VALUE || code == ImPub.ErrCode.ERR_CHAT_FORBIDDEN_VALUE) {
                    final String userId = AccountManager.getInstance().getUserId();
                    if (TextUtils.isEmpty(userId)) {
                        return;
                    }
                    incrementMessageCounters();
                    String message = getString(R.string.notify_message_retry_add);
                    final MessageInfo tipMessage = createRetryTipMessage(userId, getCurrentUserId(), message);
                    AppContextUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            addMessageToList(tipMessage);
                            scrollToBottom(true);
                        }
                    });
                }
            }
        });
        locationChooseDisposable = RxBus.getInstance().toObservable(LocationChooseEvent.class).subscribe(new Consumer<LocationChooseEvent>() {
            @Override
            public void accept(LocationChooseEvent event) {
                if (TextUtils.isEmpty(AccountManager.getInstance().getUserId()))
                    return;
                MessageInfo locationMessage;
                // chooseType 0 is accepted only in group chats, and types 1 and 2 only outside
                // them; any other pairing is ignored. Each accepted branch counts the message,
                // appends it, sets messageSentFlag, scrolls down and then sends.
                if (event.getChooseType() == 0 && isGroupChat()) {
                    incrementMessageCounters();
                    locationMessage = createLocationMessage(event.getContent(), event.getLat(), event.getLon(), event.getField(), event.getDescribe());
                    addMessageToList(locationMessage);
                    messageSentFlag = true;
                    scrollToBottom(true);
                    ((BaseChatPresenter) presenter).sendLocationMessage(locationMessage);
                } else if (event.getChooseType() == 1 && !isGroupChat()) {
                    incrementMessageCounters();
                    locationMessage = createLocationMessage(event.getContent(), event.getLat(), event.getLon(), event.getField(), event.getDescribe());
                    addMessageToList(locationMessage);
                    messageSentFlag = true;
                    scrollToBottom(true);
                    ((BaseChatPresenter) presenter).sendLocationMessage(locationMessage);
                } else if (event.getChooseType() == 2 && !isGroupChat()) {
                    incrementMessageCounters();
                    locationMessage = createLocationMessage(event.getContent(), event.getLat(), event.getLon(), event.getField(), event.getDescribe());
                    addMessageToList(locationMessage);
                    messageSentFlag = true;
                    scrollToBottom(true);
                    ((BaseChatPresenter) presenter).sendLocationMessage(locationMessage);
                }
            }
        });
        messageReadDisposable = RxBus.getInstance().toObservable(MessageReadEvent.class).subscribe(new Consumer<MessageReadEvent>() {
            @Override
            public void accept(MessageReadEvent event) {
                if (event == null) {
                    return;
                }
                String userId = event.getUserId();
                int msgType = event.getMsgType();
                // userId is compared with equals, so the event must carry one. A match sets the
                // row to status 80, the value dealWithMessageContentLongClick tests to compute
                // isSendingStatus.
                if (isMessageTypeSupported(msgType) && userId.equals(getCurrentUserId())) {
                    updateProgress(event.getMessageId(), 80);
                }
            }
        });
        takePictureDisposable = RxBus.getInstance().toObservable(TakePictureEvent.class).subscribe(new Consumer<TakePictureEvent>() {
            @Override
            public void accept(final TakePictureEvent takePictureEvent) {
                // Sends a camera photo, but only when an account is signed in and the photo file
                // exists. The size thresholds below are 102400 bytes (100 KiB) and 512000 bytes
                // (500 KiB).
                if (TextUtils.isEmpty(AccountManager.getInstance().getUserId()))
                    return;
                if (takePictureEvent == null || !isChatTypeSupported(takePictureEvent.getChatType())) {
                    return;
                }
                final String path = takePictureEvent.getLocalPath();
                if (!FileUtils.isExistingFilePath(path))
                    return;
                final File imageFile = new File(path);
                boolean origin = takePictureEvent.isOrigin();
                // Originals and files of at most 100 KiB skip the compressor. Under 500 KiB they
                // are sent as they are; otherwise they are recompressed to a fresh path and the
                // source file is deleted. Example: an 800000-byte original takes the recompress
                // branch, while a 60000-byte non-original is sent directly.
                if (origin || imageFile.length() <= 102400L) {
                    if (imageFile.length() < 512000L) {
                        sendImageFile(imageFile.getAbsolutePath());
                    } else {
                        String destFilePath = FilePathUtils.randomImagePath(AccountManager.getInstance().getUserId());
                        BitmapUtils.compressImageFile(path, destFilePath);
                        FileUtils.deleteFile(path);
                        sendImageFile(destFilePath);
                    }
                } else {
                    // Larger non-original photos are shown at once with their original path and
                    // then compressed. Success deletes the source and sends the compressed file;
                    // failure sends the original.
                    final MessageInfo imageMessageInfo = createImageMessage(path);
                    sendMessageInfo(imageMessageInfo);

                    // 压缩图片
                    Luban.get(BaseSessionActivity.this)
                            .load(imageFile)
                            .putGear(3)
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(File file) {
                                    if (imageFile.exists()) {
                                        imageFile.delete();
                                    }
                                    MessageInfo messageInfo = updateImageLocalUrl(imageMessageInfo, file.getAbsolutePath());
                                    postMessageInfo(messageInfo);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    postMessageInfo(imageMessageInfo);
                                }
                            }).launch();
                }
            }
        });

        // 从相册选择获取
        chooseImageDisposable = RxBus.getInstance().toObservable(ChooseImageEvent.class).subscribe(new Consumer<ChooseImageEvent>() {
            @Override
            public void accept(final ChooseImageEvent chooseImageEvent) {
                // Rows for every chosen item are created first by addMediaMessageRows, keyed by
                // path. Each item is then processed in a task queued with
                // TaskRunner.executeSerial.
                final String myUserId = AccountManager.getInstance().getUserId();
                if (TextUtils.isEmpty(myUserId))
                    return;
                if (!isChatTypeSupported(chooseImageEvent.getChatType()))
                    return;
                final List<MediaFileItem> chooseImages = chooseImageEvent.getChooseImages();
                final Map<String, MessageInfo> messageMap = addMediaMessageRows(chooseImages);
                for (final MediaFileItem mediaFileItem : chooseImages) {
                    final boolean isOrigin = chooseImageEvent.isOrign();
                    // Items whose file no longer exists are skipped here, just as
                    // addMediaMessageRows skipped them when building rows.
                    if (!FileUtils.isExistingFilePath(mediaFileItem.path))
                        continue;
                    final File imageFile = new File(mediaFileItem.path);
                    if (mediaFileItem.isImage()) {
                        final boolean isGif = BitmapUtils.isGifFile(mediaFileItem.path);
                        // 压缩图片使用新线程
                        TaskRunner.executeSerial(new Runnable() {
                            @Override
                            public void run() {
                                // Non-original, non-GIF images over 100 KiB are compressed
                                // synchronously on the task's thread. The message is then sent
                                // with the compressed path, or with the original path if
                                // compression fails.
                                if (!isOrigin && imageFile.length() > 102400L && !isGif) {
                                    Luban.get(BaseSessionActivity.this)
                                            .load(imageFile)
                                            .putGear(3)
                                            .setCompressListener(new OnCompressListener() {
                                                @Override
                                                public void onStart() {

                                                }

                                                @Override
                                                public void onSuccess(File file) {
                                                    MessageInfo messageInfo = messageMap.get(mediaFileItem.path);
                                                    updateImageMessage(messageInfo, file.getAbsolutePath());
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    MessageInfo imageMessage = messageMap.get(mediaFileItem.path);
                                                    updateImageMessage(imageMessage, mediaFileItem.path);
                                                    Logger.error("图片压缩失败，发送原图！");
                                                }
                                            }).launchInCurrentThread();
                                    return;
                                }
                                // Reaching here means an original, a GIF or a file of at most 100
                                // KiB. Non-GIF files of 500 KiB or more can therefore only be
                                // originals, and they are recompressed to a fresh path, as with a
                                // 700000-byte original JPEG.
                                if (imageFile.length() >= 512000L && !isGif) {
                                    MessageInfo mediaMessage = messageMap.get(mediaFileItem.path);
                                    String buffImagePath = FilePathUtils.randomImagePath(AccountManager.getInstance().getUserId());
                                    BitmapUtils.compressImageFile(mediaFileItem.path, buffImagePath);
                                    updateImageMessage(mediaMessage, buffImagePath);
                                } else {
                                    // The map lookup uses the original path, so it has to happen
                                    // before mediaFileItem.path is overwritten below.
                                    MessageInfo imageMessage = messageMap.get(mediaFileItem.path);
                                    // Small non-GIF images are copied to a fresh path and sent
                                    // from that copy.
                                    if (!isGif && imageFile.length() <= 102400L) {
                                        String path = mediaFileItem.path;
                                        String destFilePath = FilePathUtils.randomImagePath(myUserId);
                                        FileUtils.copyFile(path, destFilePath);
                                        mediaFileItem.path = destFilePath;
                                        updateImageMessage(imageMessage, mediaFileItem.path);
                                    } else if (isGif) {
                                        showMessage(imageMessage);
                                    } else {
                                        // The remaining case is an original non-GIF image between
                                        // 100 KiB and 500 KiB, which is sent from its own path.
                                        updateImageMessage(imageMessage, mediaFileItem.path);
                                    }
                                }
                            }
                        });
                    } else {  // 视频压缩
                        TaskRunner.executeSerial(new Runnable() {
                            @Override
                            public void run() {
                                // The message is looked up by path and saved through the presenter
                                // before the file is processed.
                                final MessageInfo mediaMessage = messageMap.get(mediaFileItem.path);
                                if (!FileUtils.isExistingFilePath(mediaFileItem.path)) {
                                    Logger.error("视频原文件不存在，处理失败！");
                                    return;
                                }

                                ((BaseChatPresenter) presenter).saveMessage(mediaMessage);

                                // Output goes to a buffer path derived from the message id. Files
                                // over 5242880 bytes (5 MiB) are compressed and smaller ones are
                                // copied there unchanged. In both cases the video body's local url
                                // is pointed at the result before onMessageUpdated sends it.
                                final String destinationPath = FilePathUtils.sendVideoBufferPath(mediaMessage.getMsgId());
                                if (FileUtils.isFileLargerThan(mediaFileItem.path, 5242880L)) {
                                    com.vincent.videocompressor.VideoCompress.compressVideoLow(mediaFileItem.path, destinationPath, new com.vincent.videocompressor.VideoCompress.CompressListener() {
                                        @Override
                                        public void onSuccess(String outputPath) {
                                            MessageInfo messageInfo = messageMap.get(mediaFileItem.path);
                                            // This cast relies on the row built by
                                            // createVideoMessage holding an IMVideoMsgBody.
                                            IMVideoMsgBody imVideoMsgBody = (IMVideoMsgBody) messageInfo.getMsgBody();
                                            imVideoMsgBody.setLocalUrl(outputPath);
                                            onMessageUpdated(messageInfo);
                                        }

                                        @Override
                                        public void onFail() {
                                            // A failed compression is only logged; the row stays
                                            // as it is and nothing is sent.
                                            Logger.error("视频压缩失败，发送失败！");
                                        }

                                        @Override
                                        public void onProgress(float percent) {
                                            // Compression progress is reported with media type 0,
                                            // while the upload progress in the video status
                                            // handler uses media type 1.
                                            showMediaProgress(mediaMessage.getMsgId(), 0, (int) percent);
                                        }

                                        @Override
                                        public void onStart() {
                                        }
                                    });
                                } else {
                                    FileUtils.copyFile(mediaFileItem.path, destinationPath);
                                    if (mediaMessage.getMsgBody() instanceof IMVideoMsgBody) {
                                        IMVideoMsgBody message = (IMVideoMsgBody) mediaMessage.getMsgBody();
                                        message.setLocalUrl(destinationPath);
                                        onMessageUpdated(mediaMessage);
                                    }
                                }
                            }
                        });
                    }
                }
            }
        });

        // 语音已读后停止播放动画
        voiceReadDisposable = RxBus.getInstance().toObservable(VoiceReadEvent.class).subscribe(new Consumer<VoiceReadEvent>() {
            @Override
            public void accept(final VoiceReadEvent event) {
                // The playing flag is cleared on the UI thread before that single row is
                // refreshed.
                AppContextUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MessageInfo messageInfo = event.getMessageInfo();
                        messageInfo.setPlayingAnimation(false);
                        adapter.updateMessageOnly(messageInfo);
                    }
                });
            }
        });

        // sticker加载完成刷新单项
        stickerLoadDisposable = RxBus.getInstance().toObservable(StickerLoadCompleteEvent.class).subscribe(new Consumer<StickerLoadCompleteEvent>() {
            @Override
            public void accept(final StickerLoadCompleteEvent event) {
                // Rebinds the row of the message whose sticker has finished loading.
                updateMessageStatus(event.msgId);
            }
        });

        // 视频消息发送状态
        videoSendStatusDisposable = RxBus.getInstance().toObservable(VideoMessageSendStatusChangeEvent.class).subscribe(new Consumer<VideoMessageSendStatusChangeEvent>() {
            @Override
            public void accept(final VideoMessageSendStatusChangeEvent event) {
                String msgId = event.getMsgId();
                int sendStatus = event.getSendStatus();
                // Status 16 with a non-zero percent shows upload progress, status 48 calls
                // showMessageSent, and status 32 shows an error. Other statuses are ignored.
                if (sendStatus == MessageInfo.SendStatus.STATUS_SENDING) {
                    int uploadPercent = event.getUploadPercent();
                    if (uploadPercent != 0)
                        showMediaProgress(msgId, 1, uploadPercent);
                } else if (sendStatus == MessageInfo.SendStatus.STATUS_SENDED) {
                    showMessageSent(msgId);
                } else if (sendStatus == MessageInfo.SendStatus.STATUS_FAILED) {
                    showMessageError(msgId, event.getErrCode(), "");
                }
            }
        });
        fileSendDisposable = RxBus.getInstance().toObservable(FileSendEvent.class).subscribe(new Consumer<FileSendEvent>() {
            @Override
            public void accept(FileSendEvent fileSendEvent) {
                int chatType = fileSendEvent.getChatType();
                if (!isChatTypeSupported(chatType))
                    return;

                // Each chosen file becomes its own file message, which is counted, appended and
                // sent in turn. A scroll to the bottom is requested once per file.
                List<File> chooseFiles = fileSendEvent.getChooseFiles();
                for (File file :
                        chooseFiles) {
                    incrementMessageCounters();
                    MessageInfo fileMessage = createFileMessage(file);
                    addMessageToList(fileMessage);
                    messageSentFlag = true;
                    scrollToBottom(true);
                    ((BaseChatPresenter) presenter).sendFileMessage(fileMessage);
                }
            }
        });
        fileDownloadDisposable2 = RxBus.getInstance()
                .toObservable(FileDownloadEvent.class)
                .subscribe(new Consumer<FileDownloadEvent>() {
                    @Override
                    public void accept(FileDownloadEvent event) {
                        String msgId = event.getMsgId();
                        // Only status 6 is handled. The file body of the adapter's copy of the
                        // message gets the downloaded path, and the row is refreshed through a
                        // MessageInfo conversion. Messages no longer in the adapter, or with
                        // another body type, are skipped.
                        if (event.getStatus() == 6) {
                            String localUrl = event.getDownloadFilePath();
                            IMMessage iMessage = adapter.findMessageById(msgId);
                            if (iMessage != null) {
                                if (iMessage.getMsgBody() instanceof IMFileMsgBody) {
                                    IMFileMsgBody messageBody = (IMFileMsgBody) iMessage.getMsgBody();
                                    messageBody.setLocalUrl(localUrl);
                                    iMessage.setMsgBody(messageBody);
                                    MessageInfo messageInfo = MessageInfoHelper.toMessageInfo(iMessage);
                                    adapter.updateMessageOnly(messageInfo);
                                }
                            }

                        }
                    }
                });

        videoRecordedDisposable = RxBus.getInstance().toObservable(OnVideoRecordedEvent.class).subscribe(new Consumer<OnVideoRecordedEvent>() {
            @Override
            public void accept(OnVideoRecordedEvent onVideoRecordedEvent) {
                if (onVideoRecordedEvent == null || !isChatTypeSupported(onVideoRecordedEvent.getChatType())) {
                    return;
                }
                // A recorded video arrives with its own thumbnail and duration. Its row is built
                // with a null origin path and sent at once, without a compression step.
                incrementMessageCounters();
                MessageInfo videoMessage = createVideoMessage(null, onVideoRecordedEvent.getVideoPath(), onVideoRecordedEvent.getThumbPath(), onVideoRecordedEvent.getDuration());
                addMessageToList(videoMessage);
                scrollToBottom(true);
                ((BaseChatPresenter) presenter).sendVideoMessage(videoMessage);
            }
        });

        // 分享 群组 名片
        nameCardShareDisposable = RxBus.getInstance().toObservable(NameCardShareChooseEvent.class).subscribe(new Consumer<NameCardShareChooseEvent>() {
            @Override
            public void accept(NameCardShareChooseEvent nameCardShareChooseEvent) {
                // After the account and choose-type checks, type 0 shares a contact card, type 1 a
                // group and type 2 a channel. A missing object for the chosen type ends the
                // handler before anything is counted.
                int chooseType = nameCardShareChooseEvent.getChooseType();
                if (TextUtils.isEmpty(AccountManager.getInstance().getUserId()))
                    return;
                if (!isChooseTypeAllowed(chooseType))
                    return;

                MessageInfo nameCardMessage;
                int type = nameCardShareChooseEvent.getType();
                if (type == 0) {
                    ContactInfo contactInfo = nameCardShareChooseEvent.getContactInfo();
                    if (contactInfo == null)
                        return;
                    incrementMessageCounters();
                    nameCardMessage = createContactMessage(contactInfo);
                    addMessageToList(nameCardMessage);
                    messageSentFlag = true;
                    scrollToBottom(true);
                    ((BaseChatPresenter) presenter).sendVisitCardMessage(nameCardMessage);
                } else if (type == 1) {
                    GroupInfo groupInfo = nameCardShareChooseEvent.getGroupInfo();
                    if (groupInfo == null)
                        return;
                    incrementMessageCounters();
                    nameCardMessage = createGroupMessage(groupInfo);
                    addMessageToList(nameCardMessage);
                    messageSentFlag = true;
                    scrollToBottom(true);
                    ((BaseChatPresenter) presenter).sendVisitCardMessage(nameCardMessage);
                } else if (type == 2) {
                    ChannelInfo channelInfo = nameCardShareChooseEvent.getChannelInfo();
                    if (channelInfo == null)
                        return;
                    incrementMessageCounters();
                    nameCardMessage = createChannelMessage(channelInfo);
                    addMessageToList(nameCardMessage);
                    messageSentFlag = true;
                    scrollToBottom(true);
                    ((BaseChatPresenter) presenter).sendVisitCardMessage(nameCardMessage);
                }
            }
        });
        sessionUnreadDisposable = RxBus.getInstance().toObservable(SessionUnreadMessageEvent.class)
                .subscribe(new Consumer<SessionUnreadMessageEvent>() {
                    @Override
                    public void accept(SessionUnreadMessageEvent messageEvent) throws Exception {
                        String toId = messageEvent.getId();
                        int msgType = messageEvent.getMsgType();
                        // For a supported type with an id, the unread dot shows only when the
                        // message belongs to another conversation. An empty id or an unsupported
                        // type always shows the dot.
                        if (!TextUtils.isEmpty(toId) && isMessageTypeSupported(msgType)) {
                            if (!TextUtils.equals(toId, getCurrentUserId()))
                                unReadTips.setVisibility(View.VISIBLE);
                        } else {
                            unReadTips.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Called from the serial image tasks, so the adapter and presenter work is posted to the UI
     * thread. A null message or an empty path is dropped.
     */
    private void updateImageMessage(final MessageInfo messageInfo, final String destFilePath) {
        if (messageInfo == null || TextUtils.isEmpty(destFilePath))
            return;
        AppContextUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                postMessageInfo(updateImageLocalUrl(messageInfo, destFilePath));
            }
        });
    }

    /**
     * Used for GIF picks. On the UI thread the message goes to deleteMessageInfo, which sends it
     * through the presenter's sendEmojiMessage.
     */
    private void showMessage(final MessageInfo messageInfo) {
        if (messageInfo == null)
            return;
        AppContextUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                deleteMessageInfo(messageInfo);
            }
        });
    }

    /**
     * Used once a picked video's local file is ready. On the UI thread, sendMessageInfoToPresenter
     * passes the message to the presenter's sendVideoMessage.
     */
    private void onMessageUpdated(final MessageInfo messageInfo) {
        if (messageInfo == null)
            return;
        AppContextUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sendMessageInfoToPresenter(messageInfo);
            }
        });
    }

    /**
     * Builds one row per existing file before any processing starts, and adds them all in a single
     * batch. Videos get a duration read from the file, GIFs become emoji messages and everything
     * else becomes an image message. Example: three picks with one missing file add two rows and
     * raise both counters by 2. Because the map is keyed by path, two picks with the same path
     * leave only the later message in it.
     */
    private Map<String, MessageInfo> addMediaMessageRows(final List<MediaFileItem> mediaItems) {
        List<MessageInfo> messageInfoList = new ArrayList<>();
        Map<String, MessageInfo> messageMap = new HashMap<>();
        for (final MediaFileItem mediaFileItem : mediaItems) {
            if (!FileUtils.isExistingFilePath(mediaFileItem.path))
                continue;
            new File(mediaFileItem.path);
            MessageInfo imageMessage;
            if (mediaFileItem.isVideo()) {
                int duration = (int) MediaUtils.getVideoDuration(mediaFileItem.path);
                imageMessage = createVideoMessage(mediaFileItem.path, null, null, duration);
            } else if (BitmapUtils.isGifFile(mediaFileItem.path)) {
                imageMessage = createEmojiMessage(mediaFileItem.path);
            } else {
                imageMessage = createImageMessage(mediaFileItem.path);
            }
            messageInfoList.add(imageMessage);
            messageMap.put(mediaFileItem.path, imageMessage);
        }
        addMessageCount(messageInfoList.size());
        adapter.addDataList(messageInfoList);
        messageSentFlag = true;
        scrollToBottom(true);
        return messageMap;
    }


    /**
     * Shows a message locally without calling the presenter: it updates the counters, appends the
     * row, sets the flag and scrolls. The caller sends the message later, as the take-picture
     * handler does after compression.
     */
    protected void sendMessageInfo(MessageInfo messageInfo) {
        incrementMessageCounters();
        addMessageToList(messageInfo);
        messageSentFlag = true;
        scrollToBottom(true);
    }

    /**
     * Builds the row for a local image before it is compressed or copied. Used by
     * addMediaMessageRows and the take-picture handler, whose later steps expect an
     * IMImageMsgBody.
     */
    protected abstract MessageInfo createImageMessage(String path);

    /**
     * Builds the row for a picked GIF. Such rows are later sent through showMessage instead of the
     * image path.
     */
    protected abstract MessageInfo createEmojiMessage(String path);


    /**
     * Filter on the chat type carried by take-picture, choose-image, file-send and video-recorded
     * events.
     */
    protected abstract boolean isChatTypeSupported(int chatType);

    @Override
    protected void removeRevokedMessage(String messageId) {
        // sessionId holds the id of the last long-pressed message, so the open menu is closed only
        // when that message is the one being revoked.
        if (TextUtils.equals(messageId, sessionId)) dismissSelectedMessagePopup();
    }

    @Override
    public void onEmojiSelected(String key) {
    }

    /**
     * Only an image body receives the new local path, but the adapter's decrypted-message update
     * runs for any body. The same instance is returned so it can go straight into postMessageInfo.
     */
    protected MessageInfo updateImageLocalUrl(MessageInfo messageInfo, String destFilePath) {
        IMMessageBody msgBody = messageInfo.getMsgBody();
        if (msgBody instanceof IMImageMsgBody) {
            ((IMImageMsgBody) msgBody).setLocalUrl(destFilePath);
            messageInfo.setMsgBody(msgBody);
        }
        adapter.updateDecryptedMessage(messageInfo);
        return messageInfo;
    }

    /**
     * Must create adapter, because initRecyclerView uses it right after this call.
     */
    protected abstract void initAdapterAndSession();

    /**
     * Places the encryption tip in front of all loaded rows and sets needScrollToBottom.
     */
    protected void addTipMessage() {
        MessageInfo tipMessageInfo = createEncryptTipMessage();
        List<IMMessage> iMessageList = new ArrayList<>();
        iMessageList.add(tipMessageInfo);
        adapter.addDataToFront(iMessageList);
        needScrollToBottom = true;
    }

    @Override
    public void updateProgress(final String msgId, final int sendStatus) {
        // Empty ids are ignored. The status change is posted to the UI thread, so the method can
        // be called from any thread.
        if (TextUtils.isEmpty(msgId)) {
            return;
        }
        AppContextUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.updateSendStatus(msgId, sendStatus);
            }
        });
    }

    @Override
    public void updateMediaProgress(final String msgId, final int mediaType, int uploadPercent) {
        // Clamps the percent into the range 0 to 100 before posting: 120 becomes 100 and -5
        // becomes 0. A null id is ignored.
        Logger.debug("图片上传中..." + uploadPercent);
        if (msgId == null) {
            return;
        }
        if (uploadPercent > 100) {
            uploadPercent = 100;
        }
        if (uploadPercent < 0) {
            uploadPercent = 0;
        }

        final int finalUploadPercent = uploadPercent;
        AppContextUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.updateUploadProgress(msgId, mediaType, finalUploadPercent);
            }
        });
    }

    @Override
    public void updateUploadProgress(String msgId, final int mediaType, int uploadPercent) {
        // Same null check, clamp and posting as updateMediaProgress, without the debug log.
        if (msgId == null) {
            return;
        }
        if (uploadPercent > 100) {
            uploadPercent = 100;
        }
        if (uploadPercent < 0) {
            uploadPercent = 0;
        }

        final String msgIdTemp = msgId;
        final int finalUploadPercentTemp = uploadPercent;
        AppContextUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.updateUploadProgress(msgIdTemp, mediaType, finalUploadPercentTemp);
            }
        });
    }

    public void updateMessageStatus(String msgId) {
        // Rebinds one row by id on the UI thread; a null id is ignored.
        if (msgId == null) {
            return;
        }
        final String finalMsgId = msgId;
        AppContextUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.refreshItemById(finalMsgId);
            }
        });
    }

    @Override
    public void updateMessageBody(MessageInfo messageInfo) {
        adapter.updateMessageBody(messageInfo);
    }

    @Override
    public void removeMessageById(String msgId) {
        adapter.removeMessageById(msgId);
    }

    @Override
    public boolean shouldContinue() {
        // Always returns true.
        return true;
    }

    public MessageInfo createEncryptTipMessage() {
        // Builds a local-only tip row sent from the current account, with sort time and message
        // time 0, an empty toId and an EncryTipMessageBody.
        MessageInfo messageInfo = new MessageInfo();
        messageInfo.setSortTime(0L);
        messageInfo.setMsgTime(0L);
        EncryTipMessageBody messageBody = new EncryTipMessageBody();
        messageInfo.setFromId(AccountManager.getInstance().getUserId());
        messageInfo.setToId("");
        messageInfo.setMsgBody(messageBody);
        return messageInfo;
    }


    @Override
    public void showMediaProgress(final String msgId, final int mediaType, final int percent) {
        // Posts the percent to the adapter as given, without clamping. The video compression and
        // upload handlers call it with media types 0 and 1.
        AppContextUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.updateUploadProgress(msgId, mediaType, percent);
            }
        });
    }

    @Override
    public void updateDownloadProgress(final String msgId, final int percent) {
        // Download progress for file rows, posted to the UI thread.
        AppContextUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.updateFileProgress(msgId, percent);
            }
        });
    }

    protected void revokeMessage(final IMMessage message) {
        // Single-chat revokes are reported to ChatStatistics first. The first revoke ever shows a
        // confirmation dialog, and first_revoke is cleared when the dialog appears, not when it is
        // confirmed. Later revokes go straight to the time check.
        if (message.isSingleMessage()) {
            ChatStatistics.reportMessageTypeEvent(message.getToId(), message.getContentType());
        }
        if (SpHelper.getBooleanWithDefault("first_revoke", true)) {
            showPositiveDialog(getString(R.string.tips_session_message_first_revoke), getString(R.string.text_sure), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    revokeIfInTime(message);
                }
            });
            SpHelper.putBoolean("first_revoke", false);
        } else {
            revokeIfInTime(message);
        }
    }

    private void revokeIfInTime(final IMMessage message) {
        // A revoke is allowed only within 300000 ms (5 minutes) of the message time, measured with
        // TrueTime. For example, a message sent 6 minutes ago gets the over-time toast and is not
        // revoked.
        boolean isOvertime = TrueTime.currentTimeMillis() - message.getMsgTime() > 300000L;
        if (isOvertime) {
            ToastUtils.showToast(activity, R.string.tips_message_remove_over_time);
        } else {
            ((BaseChatPresenter) presenter).cancelMessage(message);
        }
    }

    protected void requestAudioFocus() {
        // Sets the audio mode that voicePlayer resolves and requests transient focus on the music
        // stream. If focus is refused, or no audio manager exists, the failure is only logged and
        // the caller carries on.
        int requestFlag = 0;
        if (audioManager != null) {
            audioManager.setMode(voicePlayer.resolveRouteMode());
            requestFlag = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
        if (requestFlag != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            VoiceLog.logInfo("request audio focus fail. " + requestFlag);
        }
    }

    protected void abandonAudioFocus() {
        // Restores the normal audio mode and releases focus, logging the result code.
        if (audioManager != null) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            VoiceLog.logInfo("Abandon audio focus = " + audioManager.abandonAudioFocus(BaseSessionActivity.this));
        }
    }

    protected void startRecordFile() {
        // Names the file after the current millisecond time with an .ogg extension, inside the
        // app's audio directory. If the recorder cannot start, a short toast is shown.
        String fileName = "AUDIO_" + System.currentTimeMillis() + ".ogg";
        audioFilePath = StoragePaths.getAudioDir(this) + File.separator + fileName;

        try {
            voiceRecorder.startRecording(audioFilePath);
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.showToast(activity, "record error");
        }
    }


    protected void smoothScrollToBottom(boolean isRealScroll) {
        // With isRealScroll the animated scroll waits 300 ms; without it, the scroll is posted to
        // the UI thread at once. The item count is read when the runnable runs, so rows added in
        // the meantime are included. The new-message badge is cleared in both cases.
        if (isRealScroll) {
            AppContextUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSessionRecyclerView.smoothMoveToPosition(mSessionRecyclerView.getAdapter().getItemCount() - 1);
                    clearNewUnreadTips();
                }
            }, 300);
        } else {
            AppContextUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSessionRecyclerView.smoothMoveToPosition(mSessionRecyclerView.getAdapter().getItemCount() - 1);
                    clearNewUnreadTips();
                }
            });
        }
    }

    protected void scrollToBottom(boolean isRealScroll) {
        // Same delay rule as smoothScrollToBottom, but it jumps to the last row instead of
        // animating. Resending passes false, and the other send paths pass true.
        if (isRealScroll) {
            AppContextUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSessionRecyclerView.scrollToPosition(mSessionRecyclerView.getAdapter().getItemCount() - 1);
                    clearNewUnreadTips();
                }
            }, 300);
        } else {
            AppContextUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSessionRecyclerView.scrollToPosition(mSessionRecyclerView.getAdapter().getItemCount() - 1);
                    clearNewUnreadTips();
                }
            });
        }
    }

    /**
     * Decides whether focusing the box or opening a panel needs a scroll; the scroll listener uses
     * isRecyclerAtBottom instead.
     */
    protected abstract boolean isScrolledToBottom();

    protected int getItemCountAfterFirstVisible() {
        // Returns the total row count minus the first visible position, which is the number of
        // rows from the first visible one to the end. Example: 50 rows with position 40 first
        // visible give 10.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mSessionRecyclerView.getmRecycleView().getLayoutManager();
        int fistVisible = linearLayoutManager.findFirstVisibleItemPosition();
        int lastVisible = linearLayoutManager.getItemCount();
        return lastVisible - fistVisible;
    }

    protected List<IMMessage> getVisibleMessages() {
        // Passes the first and last visible positions to the adapter, which returns the messages
        // in that range for refreshVisibleImages.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mSessionRecyclerView.getmRecycleView().getLayoutManager();
        int fistVisible = linearLayoutManager.findFirstVisibleItemPosition();
        int lastVisible = linearLayoutManager.findLastVisibleItemPosition();
        return adapter.getItem(fistVisible, lastVisible);
    }

    protected int getVisibleChildCount() {
        // Counts the row views the layout manager currently has attached, not the number of items
        // in the adapter.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mSessionRecyclerView.getmRecycleView().getLayoutManager();
        return linearLayoutManager.getChildCount();
    }

    protected boolean isRecyclerAtBottom() {
        return RecyclerViewUtils.isScrolledToBottom(mSessionRecyclerView.getmRecycleView());
    }

    protected abstract void onScrolledToBottom(RecyclerView mRecyclerView);

    protected abstract void onScrollStopped(RecyclerView mRecyclerView);

    protected void prepareVoiceInput() {
        // Closes both panels, switches the box into voice mode and stores input type 1 for the
        // session.
        hideInputPanels();
        EditTextUtils.enterVoiceMode(mInputText);
        showKeyboardButton(true);
    }

    protected void showKeyboardInput() {
        // Opens the soft keyboard, scrolls down if needed, returns to text mode and stores input
        // type 0.
        emotionKeyboard.showSoftInput();
        if (!isScrolledToBottom())
            scrollToBottom(true);
        EditTextUtils.exitVoiceMode(mInputText);
        showAudioButton(true);
    }

    protected void dismissPopups() {
        // Both objects are null until the first long-press; each one that exists is dismissed or
        // destroyed.
        if (chatPopuHelper != null) {
            chatPopuHelper.dismiss();
        }
        if (selectableTextHelper != null) {
            selectableTextHelper.destroy();
        }
    }

    protected void updateNewUnreadTips(int unreadCount) {
        // An empty list hides the badge. With unread rows, the count is shown on the unread-down
        // background; with none, the plain down arrow shows with empty text. The badge stays
        // visible until clearNewUnreadTips hides it.
        if (adapter.getItemCount() <= 0) {
            mRlNewUnreadTips.setVisibility(View.GONE);
        } else {
            if (unreadCount > 0) {
                newUnreadTips.setText(DisplayUtils.formatBadgeCount(unreadCount));
                mRlNewUnreadTips.setBackground(ContextCompat.getDrawable(this, R.mipmap.ic_unread_down));
                newUnreadTips.setVisibility(View.VISIBLE);
            } else {
                mRlNewUnreadTips.setBackground(ContextCompat.getDrawable(this, R.mipmap.ic_notice_down));
                newUnreadTips.setText("");
            }
            mRlNewUnreadTips.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 生成图片消息体，长图额外生成加密缩略图
     *
     * @param path 图片路径
     */
    protected synchronized IMImageMsgBody createImageMsgBody(IMMessage message, String path) {
        // getImageSize returns width first and height second. GIFs get image type 1 and everything
        // else type 0, and a long image also gets an encrypted thumbnail. Any exception makes the
        // method return null, so callers must handle a missing body.
        IMImageMsgBody imageMsgBody = new IMImageMsgBody();
        try {
            int[] imageSize = BitmapUtils.getImageSize(path);
            imageMsgBody.setWidth(imageSize[0]);
            imageMsgBody.setHeight(imageSize[1]);
            imageMsgBody.setLocalUrl(path);
            imageMsgBody.setMsgTeaKey(message.getTeaKey());
            if (BitmapUtils.isGifFile(path)) {
                imageMsgBody.setImageType(1);
            } else {
                imageMsgBody.setImageType(0);
            }

            if (BitmapUtils.isLongImageSize(imageSize)) {
                String localEncryptThumbUrl = encryptImageThumb(message, path);
                imageMsgBody.setLocalEncryptThumbUrl(localEncryptThumbUrl);
            }
            return imageMsgBody;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes a 200-setting thumbnail to a temporary path and produces the sendable copy from it.
     * The copy is encrypted with the message's tea key when the merged encrypt type has a
     * supported cipher, and copied as it is otherwise. The temporary thumbnail is deleted in every
     * case, and any failure returns null instead of the path.
     */
    protected String encryptImageThumb(IMMessage message, String path) {
        String thumb = FilePathUtils.thumbFilePath(message.getMsgId());
        String sendThumbPath = FilePathUtils.sendImageThumbPath(message.getMsgId());
        try {
            int sourceEncryptType = ((IMImageMsgBody) message.getMsgBody()).getFileEncryptType();
            int encryptType = FileMsgUtils.mergeEncryptType(sourceEncryptType, message.getEncrypt());
            BitmapUtils.compressImageFile(path, thumb, 200);
            if (CipherWrapper.isSupportedCipher(encryptType)) { // 如果支持加密进行加密操作
                CipherWrapper.encryptFile(encryptType, message.getTeaKey(), thumb, sendThumbPath);
            } else {
                FileUtils.copyFile(thumb, sendThumbPath);
            }
        } catch (Exception e) {
            return null;
        } finally {
            FileUtils.deleteFile(thumb);
        }
        return sendThumbPath;
    }

    /**
     * Custom picks always get expression type 2, the only type that handleMessageFunction lets the
     * user add as a sticker. Unlike createImageMsgBody, an exception from reading the image here
     * is not caught.
     */
    protected synchronized IMExprMsgBody createExprMsgBody(IMMessage message, String path) {
        IMExprMsgBody exprMsgBody = new IMExprMsgBody();
        exprMsgBody.setLocalUrl(path);
        int[] imageSize = BitmapUtils.getImageSize(path);
        exprMsgBody.setWidth(imageSize[0]);
        exprMsgBody.setHeight(imageSize[1]);
        exprMsgBody.setLength(BitmapUtils.getFileSize(path));
        if (BitmapUtils.isGifFile(path)) {
            exprMsgBody.setImageType(1);
        } else {
            exprMsgBody.setImageType(0);
        }
        exprMsgBody.setExprType(2);
        return exprMsgBody;
    }

    /**
     * The buffer path becomes the local url and the original path the source url. Picked videos
     * leave the local url empty until compression or copying fills it in.
     */
    protected IMVideoMsgBody createVideoMsgBody(IMMessage message, String thumbPath, String originPath, String buffPath, int duration) {
        IMVideoMsgBody videoMsgBody = new IMVideoMsgBody();
        videoMsgBody.setLocalThumbUrl(thumbPath);
        videoMsgBody.setLocalUrl(buffPath);
        videoMsgBody.setLocalSrcUrl(originPath);
        videoMsgBody.setDuration(duration);
        videoMsgBody.setMsgTeaKey(message.getTeaKey());
        return videoMsgBody;
    }

    public void transmitMessage(IMMessage messageInfo) {
        // A null message is ignored. Messages that DisplayUtils.canTransmit rejects get a toast.
        // The rest are wrapped in a one-element list under MESSAGE_BUNDLE for TransmitActivity.
        if (messageInfo == null) {
            return;
        }

        if (DisplayUtils.canTransmit(messageInfo)) {
            ArrayList iMessages = new ArrayList<>();
            iMessages.add(messageInfo);
            Intent intent = new Intent(this, TransmitActivity.class);
            intent.putParcelableArrayListExtra("MESSAGE_BUNDLE", iMessages);
            startActivityWithAnimation(intent);
        } else {
            ToastUtils.showToast(activity, R.string.tips_transmit_disable);
        }
    }

    /**
     * Forwards to the presenter's collectMessage with its last flag set to true.
     * handleMessageFunction calls this for the collect menu item.
     */
    public void sendMessage(IMMessage message, boolean isTipMessage, boolean reportMessageSent) {
        ((BaseChatPresenter) presenter).collectMessage(message, isTipMessage, reportMessageSent, true);
    }

    /**
     * Like sendMessage, except the caller chooses the last flag. A collect from a partial text
     * selection passes false.
     */
    public void sendMessageWithOptions(IMMessage message, boolean isTipMessage, boolean reportMessageSent, boolean scrollToBottom) {
        ((BaseChatPresenter) presenter).collectMessage(message, isTipMessage, reportMessageSent, scrollToBottom);
    }

    public void sendMessageList(List<IMMessage> messageList, boolean isTipMessage) {
        ((BaseChatPresenter) presenter).collectMessages(messageList, isTipMessage);
    }

    /**
     * Hands the message and flag to the presenter's cancelCollect; the cancel-collect menu item
     * calls it.
     */
    public void collectMessage(MessageInfo messageInfo, boolean isCollect) {
        ((BaseChatPresenter) presenter).cancelCollect(messageInfo, isCollect);
    }

    /**
     * Uses the row's view type, in groups of four per kind, to open the matching detail screen.
     * View types outside the listed groups do nothing.
     */
    protected void openMessageDetail(IMMessage messageInfo) {
        if (messageInfo == null) {
            return;
        }
        hideInputPanels();
        int messagePosition = adapter.getPositionOfMessage(messageInfo.getMsgId());
        IMMessageBody messageBody = messageInfo.getMsgBody();
        int itemType = adapter.getItemViewType(messagePosition);
        switch (itemType) {
            // 图片
            case 4:
            // Image rows open SessionImagePreviewActivity with the conversation targets and the
            // tapped message.
            case 5:
            case 6:
            case 7:
                Intent oldIntent = new Intent(this, SessionImagePreviewActivity.class);
                oldIntent.putExtra("CONTACT_INFO", contactInfo);
                oldIntent.putExtra("GROUP_INFO", groupInfo);
                oldIntent.putExtra("CHANNEL_INFO", channelInfo);
                oldIntent.putExtra("CURRENT_MESSAGE", messageInfo);
                startActivityWithAnimation(oldIntent);
                break;
            // 表情
            case 8:
            // Expression type 1 resolves a local default path from the package name and sticker
            // id, with no thumbnail. Other types use the body's content and local thumbnail.
            case 9:
            case 10:
            case 11:
                String stickerUrl;
                String stickThumbUrl;
                IMExprMsgBody messageBody1 = (IMExprMsgBody) messageBody;
                if (messageBody1.getExprType() == 1) {
                    int stickerId = messageBody1.getId();
                    String packageName = messageBody1.getPackageName();
                    stickerUrl = StickerManager.getInstance().getStickerDefaultPath(packageName, stickerId);
                    stickThumbUrl = "";
                } else {
                    stickerUrl = messageBody1.getContent();
                    stickThumbUrl = messageBody1.getLocalThumbUrl();
                }
                Intent intent = new Intent(this, SessionStickerDetailActivity.class);
                intent.putExtra("BUNDLE_STICKER_URL", stickerUrl);
                intent.putExtra("BUNDLE_STICKER_thumb_URL", stickThumbUrl);
                intent.putExtra("MESSAGE_INFO", messageInfo);
                startActivityWithAnimation(intent);
                break;
            // 语音
            case 12:
            // Types 12 and 14 play once, with continuous play switched off.
            case 14:
                continuousPlay = false;
                waitingDownload = false;
                IMVoiceMsgBody voiceMessageBody = (IMVoiceMsgBody) messageBody;
                playVoiceMessage(messageInfo, voiceMessageBody);
                break;
            case 13:
            // For types 13 and 15, a message flagged by isNeedTip turns continuousPlay on before
            // playback, and the receipt is reported to ChatStatistics afterwards.
            case 15:
                waitingDownload = false;
                MessageInfo messageInfo1 = (MessageInfo) messageInfo;
                if (messageInfo1.isNeedTip()) {
                    continuousPlay = true;
                }

                IMVoiceMsgBody messageBody12 = (IMVoiceMsgBody) messageBody;
                playVoiceMessage(messageInfo, messageBody12);

                ChatStatistics.reportMessageReceived(messageInfo1);
                break;
            // 视频
            case 16:
            case 17:
            case 18:
            case 19:
                // Video preview is refused during a call with the record-disabled toast. Otherwise
                // it opens the same preview activity as images, with the same four extras.
                if (CallHelper.isInCall(this)) {
                    ToastUtils.showToast(activity, R.string.tips_audio_record_disable);
                    return;
                }
                Intent intent1 = new Intent(this, SessionImagePreviewActivity.class);
                intent1.putExtra("CONTACT_INFO", contactInfo);
                intent1.putExtra("GROUP_INFO", groupInfo);
                intent1.putExtra("CHANNEL_INFO", channelInfo);
                intent1.putExtra("CURRENT_MESSAGE", messageInfo);
                startActivityWithAnimation(intent1);
                break;
            // 名片
            case 20:
            case 21:
            case 22:
            case 23:
                // Card type 0 opens a contact detail with source 4, type 1 a group and type 2 a
                // channel; any other card type does nothing.
                IMVisitCardBody IMContactMsgBody = (IMVisitCardBody) messageBody;
                String id = IMContactMsgBody.getId();
                int type = IMContactMsgBody.getType();
                if (type == 0) {
                    DisplayUtils.openContactDetailWithSource(this, id, 4);
                } else if (type == 1) {
                    DisplayUtils.openGroupDetail(this, id);
                } else if (type == 2) {
                    DisplayUtils.openChannelDetail(this, id);
                }
                break;
            // 位置
            case 24:
            case 25:
            case 26:
            case 27:
                // The body's lat and lon strings must parse as doubles, since Double.parseDouble
                // throws otherwise.
                IMLocationMsgBody msgBody = (IMLocationMsgBody) messageBody;
                Intent intent2 = new Intent(getApplicationContext(), MapPreviewActivity.class);
                intent2.putExtra("extra_lat", Double.parseDouble(msgBody.getLat()));
                intent2.putExtra("extra_lon", Double.parseDouble(msgBody.getLon()));
                intent2.putExtra("extra_msg", messageInfo);
                startActivity(intent2);
                break;

            // 音视频通话
            case 32:
            case 33:
            case 34:
            case 35:
                // Call type 1 starts an audio call and type 0 a video call, each reported with its
                // own event code. Both use contactInfo, so they need it to be set.
                IMRTCMsgBody imrtcMsgBody = (IMRTCMsgBody) messageBody;
                int callType = imrtcMsgBody.getCallType();
                if (callType == 1) {
                    CallHelper.startAudioCall(this, contactInfo);
                    ChatStatistics.reportUserEvent("250103", 6, contactInfo.getUserId());
                } else if (callType == 0) {
                    CallHelper.startVideoCall(this, contactInfo);
                    ChatStatistics.reportUserEvent("260103", 6, contactInfo.getUserId());
                }
                break;

            // 文件
            case 36:
            case 37:
            case 38:
            case 39: {
                // Opens the file detail screen, passing the subclass's hide-tag setting, and
                // reports the file transfer.
                Intent fileIntent = new Intent(getApplicationContext(), SessionFileDetailActivity.class);
                fileIntent.putExtra("extra_msg", messageInfo);
                fileIntent.putExtra("hide_tag", isHideTagEnabled());
                startActivityWithAnimation(fileIntent);
                ChatStatistics.reportFileTransfer(messageInfo, false);
                break;
            }

            default:
                break;

        }
    }

    /**
     * Feeds the hide_tag extra and the last argument of the collect calls.
     */
    protected abstract boolean isHideTagEnabled();

    @Override
    public void showToast(String tip) {
        ToastUtils.showToast(activity, tip);
    }

    @Override
    public void showMessageText(String text) {
        showToast(text);
    }

    @Override
    public void onRecordPermissionResult(boolean granted) {
        // During a call, the result only shows a toast and does nothing else. A true value
        // starts voice recording.
        if (CallHelper.isInCall(this)) {
            ToastUtils.showToast(activity, R.string.tips_audio_record_disable);
            return;
        }
        if (granted) {
            startVoiceRecord();
        }
    }

    /**
     * Builds a per-type menu for the long-pressed message and shows it. Text rows get a selection
     * helper whose menu depends on how much text is selected.
     */
    protected void dealWithMessageContentLongClick(View v) {
        final Object tag = v.getTag(R.id.tag_session_item_view_click);
        if (tag != null && tag instanceof IMMessage) {
            final IMMessage messageInfo = (IMMessage) tag;
            // 记录长按的消息，消息被撤回时用于关闭弹框
            sessionId = messageInfo.getMsgId();
            //获取item索引位置
            int messagePosition = adapter.getPositionOfMessage(messageInfo.getMsgId());
            final boolean isCollected = (messageInfo instanceof MessageInfo && ((MessageInfo) messageInfo).isCollect());// 已收藏改为两个选项
            // A send status of 80 is passed on as the needTip flag used by the collect actions.
            final boolean isSendingStatus = (messageInfo instanceof MessageInfo && ((MessageInfo) messageInfo).getSendStatus() == 80);
            final int itemType = adapter.getItemViewType(messagePosition);
            final List<String> menuItems = new ArrayList<>();
            chatPopuHelper = new ChatPopuHelper(this);
            final boolean isMine = MessageInfoHelper.isSentByMe(messageInfo);
            // 弹框定位修正
            int[] locations = new int[2];
            v.getLocationOnScreen(locations);
            int gravity;
            if (locations[1] > screenHeight / 5) {
                gravity = 48;
            } else {
                gravity = 80;
            }
            int popupWidth = isMine ? 5 : 3;
            boolean isTouchBottom = gravity == 80 && v.getMeasuredHeight() + locations[1] > (screenHeight / 5 * 4);
            boolean isRevocable = false;
            long sentTime = 0L;
            if (messageInfo instanceof MessageInfo) {
                MessageInfo message = (MessageInfo) messageInfo;
                // Only a MessageInfo whose send has finished can be revoked. Other messages keep a
                // sentTime of 0, which is always older than five minutes, so revoke never shows
                // for them.
                isRevocable = MessageInfoHelper.isSendFinished(message);
                sentTime = message.getSendedTime();
            }
            if (selectableTextHelper != null)
                selectableTextHelper.destroy();
            // Revoke is offered only within 300000 ms of the send time. Example: a message sent 4
            // minutes ago qualifies, and one sent 6 minutes ago does not.
            final boolean enableRevoke = (TrueTime.currentTimeMillis() - sentTime <= 300000L) && isRevocable;

            switch (itemType) {
                /*------------------文本支持复制-----------------*/
                case 0:
                case 1:
                case 2:
                case 3:
                    // If the long-pressed view is the whole message layout, the content TextView
                    // is found inside it; otherwise the pressed view is the TextView itself. When
                    // the content view was pressed, the menu anchors to its parent.
                    final TextView textView = v.getId() == R.id.messageLayout ? (TextView) (v.findViewById(R.id.mMessageContent)) : (TextView) v;
                    final View targetView = v.getId() == R.id.mMessageContent ? (View) v.getParent() : v;
                    dismissPopups();
                    final boolean isRevocableTemp = enableRevoke;
                    final boolean isCollectedTemp = isCollected;
                    final boolean isSendingTemp = isSendingStatus;
                    selectableTextHelper = new SelectableTextHelper.Builder(textView).setSelectedColor(getResources().getColor(R.color.press_select_text_bg)).setCursorHandleSizeInDp(11.0F).setCursorHandleColor(getResources().getColor(R.color.select_cursor_bg)).setOnPopWindowCallback(new SelectableTextHelper.WindowCallback() {
                        @Override
                        public void onShow(final int start, final int end) {
                            boolean selectAll;
                            // Selecting the whole text gives the full message menu. A partial
                            // selection gives copy, transmit, collect and select-all. Copy is
                            // first in both menus, which is why index 0 means copy below.
                            if (start == 0 && end == textView.length()) {
                                selectAll = true;
                                menuItems.clear();
                                menuItems.add(getString(R.string.session_function_copy));
                                if (isRevocableTemp && isMine) {
                                    menuItems.add(getString(R.string.session_function_revoke));
                                }
                                menuItems.add(getString(R.string.session_function_transmit));
                                if (!isCollectedTemp) {
                                    menuItems.add(getString(R.string.session_function_collect));
                                } else {
                                    menuItems.add(getString(R.string.session_function_cancel_collect));
                                }
                                menuItems.add(getString(R.string.session_function_delete));
                                menuItems.add(getString(R.string.session_function_more_choose));
                            } else {
                                selectAll = false;
                                menuItems.clear();
                                menuItems.add(getString(R.string.session_function_copy));
                                menuItems.add(getString(R.string.session_function_transmit));
                                menuItems.add(getString(R.string.session_function_collect));
                                menuItems.add(getString(R.string.session_function_all_text_choose));
                            }
                            chatPopuHelper.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    // 若目前为触发状态则放弃销毁指令
                                    AppContextUtils.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (selectableTextHelper != null && !selectableTextHelper.isHandleBeingTouch()) {
                                                selectableTextHelper.destroy();
                                            }
                                        }
                                    }, 100);
                                }
                            });
                            chatPopuHelper.showPopu(targetView, menuItems);
                            final boolean selectAllFlag = selectAll;
                            chatPopuHelper.setOnItemClickListener(new ChatPopuHelper.OnItemClickListener() {
                                @Override
                                public void onItemClick(int itemIndex, String title) {
                                    // With a full selection the whole text is used; with a partial
                                    // one only the start to end range.
                                    String selectedText;
                                    if (selectAllFlag) {
                                        selectedText = textView.getText().toString();
                                    } else {
                                        selectedText = textView.getText().subSequence(start, end).toString();
                                    }

                                    if (itemIndex == 0) {
                                        dismissPopups();
                                        if (selectAllFlag) {
                                            copyTextToClipboard(textView.getText());
                                        } else {
                                            copyTextToClipboard(textView.getText().subSequence(start, end));
                                        }
                                    } else {
                                        // Select-all closes the menu and long-presses the text
                                        // view again on the UI thread, which brings back the
                                        // full-text menu.
                                        if (getString(R.string.session_function_all_text_choose).equals(title)) {
                                            dismissPopups();
                                            AppContextUtils.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    textView.performLongClick();
                                                }
                                            });
                                        } else {
                                            if (selectAllFlag) {
                                                handleMessageFunction(messageInfo, title, isSendingTemp);
                                            } else {
                                                // A partial selection builds a new text message from
                                                // the selected text with the original sender and
                                                // recipient. That copy is then forwarded, or
                                                // collected without scrolling.
                                                IMMessage imMessage = IMMessage.createTextMessage(selectedText);
                                                imMessage.setFromId(messageInfo.getFromId());
                                                imMessage.setToId(messageInfo.getToId());
                                                if (getString(R.string.session_function_transmit).equals(title)) {
                                                    transmitMessage(imMessage);
                                                } else if (getString(R.string.session_function_collect).equals(title)) {
                                                    sendMessageWithOptions(imMessage, isSendingTemp, isHideTagEnabled(), false);
                                                } else {
                                                    handleMessageFunction(messageInfo, title, isSendingTemp);
                                                }
                                            }
                                            dismissPopups();
                                        }
                                    }
                                }
                            });
                        }

                        @Override
                        public void onDismiss() {
                            chatPopuHelper.dismiss();
                        }

                    }).build();
                    break;
                // 图片
                case 4:
                case 5:
                case 6:
                case 7:
                    // Image menu: revoke for the user's own recent messages, then transmit,
                    // collect or cancel-collect depending on the current state, delete and
                    // multi-select.
                    if (enableRevoke && isMine) {
                        menuItems.add(getString(R.string.session_function_revoke));
                    }
                    menuItems.add(getString(R.string.session_function_transmit));
                    if (!isCollected) {
                        menuItems.add(getString(R.string.session_function_collect));
                    } else {
                        menuItems.add(getString(R.string.session_function_cancel_collect));
                    }
                    menuItems.add(getString(R.string.session_function_delete));
                    menuItems.add(getString(R.string.session_function_more_choose));
                    showPopupMenu(v, messageInfo, isSendingStatus, menuItems, popupWidth, gravity, isTouchBottom);
                    break;
                // 表情
                case 8:
                case 9:
                case 10:
                case 11:
                    // Stickers offer add-sticker first and have no collect item.
                    menuItems.add(getString(R.string.session_function_add_sticker));
                    if (enableRevoke && isMine) {
                        menuItems.add(getString(R.string.session_function_revoke));
                    }
                    menuItems.add(getString(R.string.session_function_transmit));
                    menuItems.add(getString(R.string.session_function_delete));
                    menuItems.add(getString(R.string.session_function_more_choose));
                    showPopupMenu(v, messageInfo, isSendingStatus, menuItems, popupWidth, gravity, isTouchBottom);
                    break;
                // 语音
                case 12:
                case 13:
                case 14:
                case 15:
                    // Preference flag 0 offers switching the speaker on; flag 1 offers
                    // switching it off.
                    if (voicePlayer.getPreferHeadsetFlag() == 0) {
                        // The speaker item switches between open and close according to
                        // voicePlayer's headset preference flag. Voice rows have no transmit item.
                        menuItems.add(getString(R.string.session_function_open_public_sound));
                    } else {
                        menuItems.add(getString(R.string.session_function_close_public_sound));
                    }

                    if (enableRevoke && isMine) {
                        menuItems.add(getString(R.string.session_function_revoke));
                    }
                    if (!isCollected) {
                        menuItems.add(getString(R.string.session_function_collect));
                    } else {
                        menuItems.add(getString(R.string.session_function_cancel_collect));
                    }
                    menuItems.add(getString(R.string.session_function_delete));
                    menuItems.add(getString(R.string.session_function_more_choose));
                    showPopupMenu(v, messageInfo, isSendingStatus, menuItems, popupWidth, gravity, isTouchBottom);
                    break;
                // 视频
                case 16:
                case 17:
                case 18:
                case 19:
                    // Video rows get the same menu as image rows.
                    if (enableRevoke && isMine) {
                        menuItems.add(getString(R.string.session_function_revoke));
                    }
                    menuItems.add(getString(R.string.session_function_transmit));
                    if (!isCollected) {
                        menuItems.add(getString(R.string.session_function_collect));
                    } else {
                        menuItems.add(getString(R.string.session_function_cancel_collect));
                    }
                    menuItems.add(getString(R.string.session_function_delete));
                    menuItems.add(getString(R.string.session_function_more_choose));
                    showPopupMenu(v, messageInfo, isSendingStatus, menuItems, popupWidth, gravity, isTouchBottom);
                    break;
                // 名片
                case 20:
                case 21:
                case 22:
                case 23:
                    // Cards offer revoke, transmit, delete and multi-select, with no collect item.
                    if (enableRevoke && isMine) {
                        menuItems.add(getString(R.string.session_function_revoke));
                    }
                    menuItems.add(getString(R.string.session_function_transmit));
                    menuItems.add(getString(R.string.session_function_delete));
                    menuItems.add(getString(R.string.session_function_more_choose));
                    showPopupMenu(v, messageInfo, isSendingStatus, menuItems, popupWidth, gravity, isTouchBottom);
                    break;
                // 位置
                case 24:
                case 25:
                case 26:
                case 27:
                    if (enableRevoke && isMine) {
                        menuItems.add(getString(R.string.session_function_revoke));
                    }
                    menuItems.add(getString(R.string.session_function_transmit));
                    if (!isCollected) {
                        menuItems.add(getString(R.string.session_function_collect));
                    } else {
                        menuItems.add(getString(R.string.session_function_cancel_collect));
                    }
                    menuItems.add(getString(R.string.session_function_delete));
                    menuItems.add(getString(R.string.session_function_more_choose));
                    showPopupMenu(v, messageInfo, isSendingStatus, menuItems, popupWidth, gravity, isTouchBottom);
                    break;

                // 音视频通话
                case 32:
                case 33:
                case 34:
                case 35:
                    // Call records only allow delete and multi-select, built in their own list.
                    List<String> menuItems4 = new ArrayList<>();
                    menuItems4.add(getString(R.string.session_function_delete));
                    menuItems4.add(getString(R.string.session_function_more_choose));
                    int width = itemType != 32 && itemType != 33 ? 3 : 5;
                    showPopupMenu(v, messageInfo, isSendingStatus, menuItems4, width, gravity, isTouchBottom);
                    break;
                // 文件
                case 36:
                case 37:
                case 38:
                case 39:
                    if (enableRevoke && isMine) {
                        menuItems.add(getString(R.string.session_function_revoke));
                    }

                    menuItems.add(getString(R.string.session_function_transmit));
                    if (!isCollected) {
                        menuItems.add(getString(R.string.session_function_collect));
                    } else {
                        menuItems.add(getString(R.string.session_function_cancel_collect));
                    }
                    menuItems.add(getString(R.string.session_function_delete));
                    menuItems.add(getString(R.string.session_function_more_choose));
                    showPopupMenu(v, messageInfo, isSendingStatus, menuItems, popupWidth, gravity, isTouchBottom);
                    break;
                case 40:
                case 41:
                    // Types 40 and 41 also only allow delete and multi-select.
                    menuItems.add(getString(R.string.session_function_delete));
                    menuItems.add(getString(R.string.session_function_more_choose));
                    showPopupMenu(v, messageInfo, isSendingStatus, menuItems, 3, gravity, isTouchBottom);
                    break;
                default:
                    break;
            }
        }
    }

    protected void showPopupMenu(View view, final IMMessage messageInfo, final boolean needTip, List<String> menuItems, int width, int gravity, boolean isTouchBottom) {
        // Closes any open menu or selection first, so only one popup is ever showing. Choosing an
        // item runs the action and then closes the menu again.
        dismissPopups();
        chatPopuHelper.showPopu(view, menuItems);
        chatPopuHelper.setOnItemClickListener(new ChatPopuHelper.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, String title) {
                handleMessageFunction(messageInfo, title, needTip);
                dismissPopups();
            }
        });
    }

    protected void handleMessageFunction(IMMessage messageInfo, String title, boolean needTip) {

        // Actions are matched by their localized titles, so every menu item must come from these
        // same string resources.
        String string_session_function_add_sticker = getString(R.string.session_function_add_sticker);
        String string_session_function_revoke = getString(R.string.session_function_revoke);
        String string_session_function_transmit = getString(R.string.session_function_transmit);
        String string_session_function_collect = getString(R.string.session_function_collect);
        String string_session_function_cancel_collect = getString(R.string.session_function_cancel_collect);
        String string_session_function_delete = getString(R.string.session_function_delete);
        String string_session_function_more_choose = getString(R.string.session_function_more_choose);
        String string_session_function_open_public_sound = getString(R.string.session_function_open_public_sound);
        String string_session_function_close_public_sound = getString(R.string.session_function_close_public_sound);
        //收藏表情
        if (TextUtils.equals(title, string_session_function_add_sticker)) {
            // Only decrypted custom expressions, type 2, are sent to the presenter's addSticker.
            // Other expression types get a toast, and undecrypted ones are ignored.
            if (messageInfo.isDecrypt()) {
                IMExprMsgBody mImExprMsgBody = (IMExprMsgBody) messageInfo.getMsgBody();
                if (mImExprMsgBody.getExprType() == 2) {
                    ((BaseChatPresenter) presenter).addSticker(mImExprMsgBody);
                } else {
                    ToastUtils.showToast(activity, R.string.session_local_default_exp_cant_collect);
                }
            }
        } else if (TextUtils.equals(title, string_session_function_open_public_sound)) {
            // Opening the speaker calls setPreferHeadsetEarpiece(true), while closing it calls
            // setPreferHeadset(false). Both show a toast and refresh the sound-mode view.
            voicePlayer.setPreferHeadsetEarpiece(true);
            ToastUtils.showToast(activity, R.string.tip_open_headphone);
            updateSoundModeView(false);
        } else if (TextUtils.equals(title, string_session_function_close_public_sound)) {
            voicePlayer.setPreferHeadset(false);
            ToastUtils.showToast(activity, R.string.tip_close_headphone);
            updateSoundModeView(false);
        } else if (TextUtils.equals(title, string_session_function_revoke)) { //* 消息撤回 */
            revokeMessage(messageInfo);
        } else if (TextUtils.equals(title, string_session_function_collect)) { //* 收藏 */
            sendMessage(messageInfo, needTip, isHideTagEnabled());
        } else if (TextUtils.equals(title, string_session_function_cancel_collect)) { // 取消收藏
            // Cancel-collect casts to MessageInfo, so it needs the row's own message object.
            collectMessage((MessageInfo) messageInfo, needTip);
        } else if (TextUtils.equals(title, string_session_function_transmit)) {  //转发
            transmitMessage(messageInfo);
        } else if (TextUtils.equals(title, string_session_function_delete)) {    //删除
            ((BaseChatPresenter) presenter).deleteMessage(messageInfo);
            adapter.removeItemWithNotify(messageInfo);
        } else if (TextUtils.equals(title, string_session_function_more_choose)) { // 多选
            showMultiSelect(messageInfo);
        }
    }

    protected void dismissSelectedMessagePopup() {
        // Called by removeRevokedMessage; it simply closes the menu and selection.
        dismissPopups();
    }

    /**
     * Sends through the presenter's sendImageMessage; the image paths call this once the local
     * file is final.
     */
    protected void postMessageInfo(MessageInfo messageInfo) {
        ((BaseChatPresenter) presenter).sendImageMessage(messageInfo);
    }

    /**
     * Sends through the presenter's sendEmojiMessage; the GIF path reaches it through showMessage.
     */
    protected void deleteMessageInfo(MessageInfo messageInfo) {
        ((BaseChatPresenter) presenter).sendEmojiMessage(messageInfo);
    }

    /**
     * Sends through the presenter's sendVideoMessage; the picked-video path reaches it through
     * onMessageUpdated.
     */
    protected void sendMessageInfoToPresenter(MessageInfo messageInfo) {
        ((BaseChatPresenter) presenter).sendVideoMessage(messageInfo);
    }

    /**
     * May return null, in which case onCollectSelected sends nothing and leaves the counters
     * unchanged.
     */
    protected abstract MessageInfo createCollectMessage(EmotionCollect collect);

    protected void incrementMessageCounters() {
        // Raises both counters by one. pendingMessageCount only ever grows, while newMessageCount
        // feeds the history-unread threshold and is zeroed by clearHistoryUnread.
        pendingMessageCount++;
        newMessageCount++;
    }

    protected void addMessageCount(int count) {
        // Bulk form used by addMediaMessageRows, raising both counters by the number of rows it
        // added.
        pendingMessageCount += count;
        newMessageCount += count;
    }

    protected abstract MessageInfo createContactMessage(ContactInfo contactInfo);

    protected abstract MessageInfo createGroupMessage(GroupInfo groupInfo);

    protected abstract MessageInfo createChannelMessage(ChannelInfo channelInfo);

    protected void resendMessage(MessageInfo messageInfo) {
        // Only decrypted messages are handled, and taps within 600 ms of the previous one are
        // dropped. The user's own failed messages are sent again according to their body type; any
        // other message is forwarded through transmitMessage.
        messageSentFlag = true;
        if (messageInfo != null && messageInfo.isDecrypt()) {  // 解密成功
            // A rapid repeat tap (within 600 ms) resends nothing.
            // messageSentFlag is set before that check, even for a null or undecrypted message.
            if (!ClickThrottle.isRapidCall(600)) {
                boolean isSelf = isSelfSender(messageInfo.getFromId());
                // 自己发送失败的消息重发，其余转发
                if (messageInfo.getSendStatus() == MessageInfo.SendStatus.STATUS_FAILED && isSelf) {
                    IMMessageBody messageBody = messageInfo.getMsgBody();

                    // 更新消息发送时间
                    messageInfo.resetTime();
                    // This runs after resetTime, so the returned message carries the refreshed time.
                    MessageInfo newMessageInfo = prepareForResend(messageInfo);
                    if (messageBody instanceof IMTextMsgBody) {
                        // Text with message type 5 or 9 and a non-empty notify list goes through
                        // sendAtTextMessage when an at-message is stored. All other text is sent
                        // plainly.
                        if (newMessageInfo.getMsgType() == 5 || newMessageInfo.getMsgType() == 9) {
                            if (newMessageInfo.getNotifyUsers() == null || newMessageInfo.getNotifyUsers().size() <= 0) {
                                ((BaseChatPresenter) presenter).sendTextMessage(newMessageInfo);
                            } else {
                                // The original content is captured before setMessage replaces the
                                // body text with the at-message, and it is passed alongside.
                                String content = messageBody.getContent();
                                if (!TextUtils.isEmpty(newMessageInfo.getAtMessage())) {
                                    ((IMTextMsgBody) messageBody).setMessage(newMessageInfo.getAtMessage());
                                    ((BaseChatPresenter) presenter).sendAtTextMessage(newMessageInfo, content);
                                } else {
                                    ((BaseChatPresenter) presenter).sendTextMessage(newMessageInfo);
                                }
                            }
                        } else {
                            ((BaseChatPresenter) presenter).sendTextMessage(newMessageInfo);
                        }
                        // Each branch marks the row with status 16, the value the video status
                        // handler compares with STATUS_SENDING. Other body types are not re-sent,
                        // but their row is still moved to the bottom.
                        updateProgress(newMessageInfo.getMsgId(), 16);
                    } else if (messageBody instanceof IMImageMsgBody) {   // 图片
                        ((BaseChatPresenter) presenter).sendImageMessage(newMessageInfo);
                        updateProgress(newMessageInfo.getMsgId(), 16);
                    } else if (messageBody instanceof IMVoiceMsgBody) {
                        ((BaseChatPresenter) presenter).sendVoiceMessage(newMessageInfo);
                        updateProgress(newMessageInfo.getMsgId(), 16);
                    } else if (messageBody instanceof IMVideoMsgBody) {
                        ((BaseChatPresenter) presenter).sendVideoMessage(newMessageInfo);
                        updateProgress(newMessageInfo.getMsgId(), 16);
                    } else if (messageBody instanceof IMExprMsgBody) {
                        ((BaseChatPresenter) presenter).sendExprMessage(newMessageInfo);
                        updateProgress(newMessageInfo.getMsgId(), 16);
                    } else if (messageBody instanceof IMVisitCardBody) { //联系人，群名片 支持重发
                        ((BaseChatPresenter) presenter).sendVisitCardMessage(newMessageInfo);
                        updateProgress(newMessageInfo.getMsgId(), 16);
                    } else if (messageBody instanceof IMLocationMsgBody) {  //位置信息 支持重发
                        ((BaseChatPresenter) presenter).sendLocationMessage(newMessageInfo);
                        updateProgress(newMessageInfo.getMsgId(), 16);
                    } else if (messageBody instanceof IMFileMsgBody) {  // 文件
                        ((BaseChatPresenter) presenter).sendFileMessage(newMessageInfo);
                        updateProgress(newMessageInfo.getMsgId(), 16);
                    }

                    // The row is removed and appended again, moving it to the bottom of the list,
                    // and the scroll is posted without the 300 ms delay.
                    adapter.removeItem(newMessageInfo);
                    addMessageToList(newMessageInfo);
                    scrollToBottom(false);
                } else {
                    transmitMessage(messageInfo);
                }
            }
        }
    }

    @Override
    public void showRevokeError(int errorCode, String body) {
        ToastUtils.showToast(activity, R.string.tips_message_revoke_error);
    }

    @Override
    protected void downloadIfIncoming(MessageInfo messageInfo) {
        // Only incoming voice messages trigger a download here; the sender id must be non-null.
        if (!messageInfo.getFromId().equals(AccountManager.getInstance().getUserId())) {
            if (messageInfo.getContentType() == IMContentType.VOICE) { // 语音资源
                downloadVoiceFile(messageInfo);
            }
        }
    }

    protected void resetImageDownload(MessageInfo messageInfo) {
        // Skips the download when the encrypted file already exists. It also skips it for the
        // user's own messages with send end type 0 whose local file or encrypted thumbnail is
        // present. Otherwise it clears the encrypted url, marks the message not downloaded, starts
        // the download and saves the message.
        IMImageMsgBody imageMsgBody = (IMImageMsgBody) messageInfo.getMsgBody();
        if (FileUtils.isExistingFilePath(imageMsgBody.getLocalEncryptUrl()))
            return;
        if (isSelfSender(messageInfo.getFromId()) && messageInfo.getSendEndType() == 0) {
            String localUrl = imageMsgBody.getLocalUrl();
            String localEncrypUrl = imageMsgBody.getLocalEncryptThumbUrl();
            if (FileUtils.isExistingFilePath(localUrl) || FileUtils.isExistingFilePath(localEncrypUrl))
                return;

        }
        imageMsgBody.setLocalEncryptUrl(null);
        MessageInfo.ReceivedStatus receivedStatus = messageInfo.getReceivedStatus();
        if (receivedStatus == null) {
            receivedStatus = new MessageInfo.ReceivedStatus();
        }
        receivedStatus.setDownload(false);
        messageInfo.setReceivedStatus(receivedStatus);
        MessageFileDownloader.getInstance().downloadImage(AndroidApplication.getContext(), messageInfo);
        ((BaseChatPresenter) presenter).saveMessage(messageInfo);
    }


    protected void refreshVisibleImages() {
        // Runs resetImageDownload for each image message currently visible; a null list does
        // nothing.
        List<IMMessage> visibleMessages = getVisibleMessages();
        if (visibleMessages != null) {
            for (IMMessage visibleMessage : visibleMessages) {
                int contentType = visibleMessage.getContentType();
                if (contentType == IMContentType.IMAGE) {
                    resetImageDownload(MessageInfoHelper.toMessageInfo(visibleMessage));
                }
            }
        }
    }

    protected void refreshSingleImage(final MessageInfo messageInfo) {
        // Only single-chat image messages are checked.
        if (messageInfo.isSingleMessage() && messageInfo.getContentType() == IMContentType.IMAGE) {
            resetImageDownload(messageInfo);
        }
    }

    protected void markMessagesRead(List<? extends MessageInfo> receivedMessages) {
        // Collects incoming, unread, non-notify messages for one read receipt to the current peer.
        // A null status is replaced by a new ReceivedStatus before isRead is checked. Decrypted
        // voice and video messages are left out. Undecrypted ones are saved through the presenter
        // and included. Nothing is sent for an empty result.
        List<IMMessage> messageInfoList = new ArrayList<>();
        for (final MessageInfo messageInfo : receivedMessages) {
            MessageInfo.ReceivedStatus receivedStatus = messageInfo.getReceivedStatus();
            if (receivedStatus == null) {
                receivedStatus = new MessageInfo.ReceivedStatus();
            }
            if (!messageInfo.getFromId().equals(AccountManager.getInstance().getUserId()) && !receivedStatus.isRead()
                    && messageInfo.getContentType() != IMContentType.NOTIFY) {
                if (messageInfo.isDecrypt()) {
                    // 语音和图片不在此处回执
                    if (messageInfo.getContentType() != IMContentType.VOICE && messageInfo.getContentType() != IMContentType.VIDEO) {
                        messageInfoList.add(messageInfo);
                    }
                    continue;
                }
                ((BaseChatPresenter) presenter).saveMessage(messageInfo);
                messageInfoList.add(messageInfo);
            }
        }

        if (messageInfoList.size() > 0) {
            ((BaseChatPresenter) presenter).sendReadReceipt(getCurrentUserId(), messageInfoList);
        }
    }

    protected void copyTextToClipboard(CharSequence textContent) {
        // Any failure while copying is logged, and no success toast appears.
        try {
            ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            cmb.setText(textContent);
            ToastUtils.showToast(activity, R.string.session_text_copy_complete);
        } catch (Exception e) {
            Logger.error("copyToClipboard error:" + e.toString());
        }
    }

    /**
     * Its result, not the input message, is sent, removed from the list and appended again by
     * resendMessage.
     */
    protected abstract MessageInfo prepareForResend(MessageInfo messageInfo);

    protected abstract MessageInfo createFileMessage(File file);

    protected abstract MessageInfo createRetryTipMessage(String userId, String currentUserId, String message);

    protected abstract void sendImageFile(String path);

    protected void clearNewUnreadTips() {
        // Resets the badge count and hides the badge. Every scroll-to-bottom helper calls it.
        newUnreadTipCount = 0;
        mRlNewUnreadTips.setVisibility(View.GONE);
    }

    /**
     * Called by finishVoiceRecord with the saved file path and the recorder's duration.
     */
    protected abstract void sendVoiceMessage(final String audioPath, final long audioLength);

    protected abstract MessageInfo createVideoMessage(String originPath, String filePath, String thumbPath, int duration);

    protected abstract MessageInfo createLocationMessage(String path, String lat, String lon, String address, String content);

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    protected void showSendButton() {
        // Sets inputMode 1. Unlike the other two buttons, this mode is never stored for the
        // session.
        mMessageSend.setImageResource(R.mipmap.ic_message_send);
        inputMode = 1;
    }

    protected void showAudioButton(boolean updateSessionInputType) {
        // Sets inputMode 0, and stores input type 0 for the session only when asked.
        mMessageSend.setImageResource(R.mipmap.ic_audio_send);
        inputMode = 0;
        if (updateSessionInputType) {
            updateSessionInputType(0);
        }
    }

    protected void showKeyboardButton(boolean updateSessionInputType) {
        // Sets inputMode 2, and stores input type 1 for the session only when asked.
        mMessageSend.setImageResource(R.mipmap.ic_keyboard);
        inputMode = 2;
        if (updateSessionInputType) {
            updateSessionInputType(1);
        }
    }

    // 后台保存会话的输入方式
    private void updateSessionInputType(final int inputMode) {
        // Runs on the io scheduler. The parameter shadows the field. A single chat looks up its
        // session by the current peer id and a group by its group id; a channel, or no target,
        // updates nothing. updateSession is given false.
        io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe() {
            @Override
            public void subscribe(io.reactivex.ObservableEmitter emitter) {
                SessionInfo session = null;
                if (contactInfo != null) {
                    session = SessionManager.getInstance().getSessionByUserId(getCurrentUserId());
                } else if (groupInfo != null) {
                    session = SessionManager.getInstance().getGroupSession(groupInfo.getGroupId());
                }
                if (session != null) {
                    session.setInputType(inputMode);
                    SessionManager.getInstance().updateSession(session, false);
                }
                emitter.onComplete();
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe();
    }

    protected abstract View getSessionBackgroundView();

    public void setWallpaper(String toId, View view) {
        // A stored resource name is looked up as a mipmap, and an unknown name falls back to the
        // default background. A stored url is loaded with Glide, with full disk caching and the
        // same fallback on error, and only while the activity is alive. With nothing stored, the
        // default background is used.
        Wallpaper imageUrl = AndroidApplication.wallpaperStore.getWallpaper(toId);
        if (imageUrl != null) {
            if (imageUrl.isResName()) {
                int parentPkResId = getResources().getIdentifier(imageUrl.getResName(), "mipmap", getPackageName());
                Drawable drawable = parentPkResId != 0 ? getResources().getDrawable(parentPkResId) : null;
                if (drawable != null) {
                    setContentBackground(drawable);
                } else {
                    setContentBackground(getResources().getDrawable(R.mipmap.ic_session_bg));
                }
            } else {
                ViewTarget<View, GlideDrawable> wallpaperTarget = new ViewTarget<View, GlideDrawable>(view) {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        if (resource != null && resource.getCurrent() != null) {
                            setContentBackground(resource.getCurrent());
                        } else {
                            setContentBackground(getResources().getDrawable(R.mipmap.ic_session_bg));
                        }
                    }
                };

                if (!ImageLoader.isContextAlive(activity)) return;
                Glide.with(activity)
                        .load(imageUrl.getImgUrl())
                        .error(R.mipmap.ic_session_bg)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(wallpaperTarget);
            }
        } else {
            setContentBackground(getResources().getDrawable(R.mipmap.ic_session_bg));
        }
    }

    protected int getMessageCount() {
        // Zero before the adapter exists.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    @Override
    public void onVolumeLevel(final int level) {
        updateVoiceLevel(level);
    }

    @Override
    public void onDurationChanged(final int timeLeft) {
        // The remaining seconds are maxVoiceSeconds minus the value reported. Example: with a
        // maximum of 60 and a report of 52, 8 seconds remain, so the digits 8 replace the volume
        // icon unless the finger is outside the record area.
        voiceLeftSeconds = maxVoiceSeconds - timeLeft;
        if (voiceLeftSeconds <= 10) {
            if (!isTouchingOut) {
                voiceSound.setVisibility(View.GONE);
                mLeftTime.setText("" + voiceLeftSeconds);
                mLeftTime.setVisibility(View.VISIBLE);
            } else {
                voiceSound.setVisibility(View.VISIBLE);
                mLeftTime.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onFileSaved(String filePath) {
        // Clears the press state first. A null or empty path stops here without sending.
        sessionTouchLayout.setRecordPress(false);
        if (!TextUtils.isEmpty(filePath)) {
            finishVoiceRecord(filePath);
        }
    }

    private void updateVoiceLevel(int volumeLevel) {
        // Ignored while the timer area is hidden or the cancel hint is showing. Levels outside 1
        // to 10 fall back to the first icon.
        if (timerLayout.getVisibility() == View.GONE || isVoiceCancelled) {
            return;
        }
        int resId = getVoiceIconRes(volumeLevel);
        voiceSound.setImageResource(resId);
    }

    public void startVoiceRecord() {
        // Does nothing once the finger has lifted or slid out. The remaining seconds are reset
        // before showVoiceSendHint, so the hint starts with the volume icon and not the countdown.
        if (sessionTouchLayout.isTouchOut())
            return;
        vibratePattern();
        disableInputForRecording();
        requestAudioFocus();
        voiceLeftSeconds = maxVoiceSeconds;
        showVoiceSendHint();
        sessionTouchLayout.setRecordPress(true);
        startRecordFile();
    }

    private void finishVoiceRecord(String filePath) {
        // A recording under the recorder's threshold is cancelled and the too-short notice shown.
        // Otherwise the input is restored and the file sent with its recorded duration.
        if (voiceRecorder.isBelowThreshold()) {
            voiceRecorder.cancelRecording();
            showVoiceTooShort();
        } else {
            vibratePattern();
            restoreInputAfterRecording();
            long voiceDuration = voiceRecorder.getRecordDuration();
            // Passes the saved file path and the recorder's duration on to sendVoiceMessage.
            sendVoiceMessage(filePath, voiceDuration);
        }
    }

    /**
     * Disables the input during recording. restoreInputAfterRecording re-enables it and hides the timer.
     */
    private void disableInputForRecording() {
        mInputText.setEnabled(false);
        mInputText.setHint(R.string.tips_voice_send);
        timerLayout.setVisibility(View.VISIBLE);
    }

    private void restoreInputAfterRecording() {
        // The voice hint comes back only in hold-to-talk mode; the timer is hidden and the box
        // re-enabled in every mode.
        if (inputMode == 2) {
            mInputText.setHint(R.string.tips_voice_hint);
        }
        timerLayout.setVisibility(View.GONE);
        mInputText.setEnabled(true);
    }

    protected void cancelVoiceRecord() {
        // The cancel hint is shown at once and the input restored 200 ms later, so the hint stays
        // briefly visible. The partial file is deleted and audio focus released.
        showVoiceCancelHint();
        AppContextUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                restoreInputAfterRecording();
            }
        }, 200);
        FileUtils.deleteFile(audioFilePath);
        abandonAudioFocus();
    }

    protected void showVoiceCancelHint() {
        // Hides the countdown digits along with switching to the cancel icon and text.
        isVoiceCancelled = true;
        voiceSound.setImageResource(R.mipmap.cz_sound_cancel);
        voiceRecordTip.setText(R.string.tips_record_audio_cancel);
        mLeftTime.setVisibility(View.GONE);
    }

    protected void showVoiceSendHint() {
        // Restores the send icon and text and shows either the digits or the volume icon, using
        // the 10-second countdown rule.
        mInputText.setHint(AppContextUtils.getString(R.string.tips_voice_send));
        isVoiceCancelled = false;
        voiceSound.setImageResource(R.mipmap.cz_sound_1);
        voiceRecordTip.setText(R.string.tips_record_audio);
        if (voiceLeftSeconds <= 10) {
            voiceSound.setVisibility(View.GONE);
            mLeftTime.setVisibility(View.VISIBLE);
        } else {
            voiceSound.setVisibility(View.VISIBLE);
            mLeftTime.setVisibility(View.GONE);
        }
    }

    protected void showVoiceTooShort() {
        // Shows the short-recording icon and text, then restores the input after 200 ms.
        voiceSound.setImageResource(R.mipmap.hh_short);
        voiceRecordTip.setText(R.string.tips_voice_too_short);
        AppContextUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                restoreInputAfterRecording();
            }
        }, 200);
    }

    /**
     * Reuses the recording timer area to show the volume-too-low notice. hideVolumeTooLow hides
     * it again only if this flag is set.
     */
    @Override
    protected void showVolumeTooLow() {
        // Uses the recording timer area to show the volume-too-low notice; hideVolumeTooLow hides
        // it again only when this flag is set.
        isVolumeTooLow = true;
        timerLayout.setVisibility(View.VISIBLE);
        voiceSound.setImageResource(R.mipmap.no_voice);
        voiceRecordTip.setText(R.string.tips_volume_too_low);
    }

    @Override
    protected void hideVolumeTooLow() {
        // Does nothing unless showVolumeTooLow set the flag, so a recording's timer is not hidden
        // by mistake.
        if (isVolumeTooLow) {
            isVolumeTooLow = false;
            restoreInputAfterRecording();
        }
    }

    protected void hideFunctionPanel() {
        // A visible function panel is hidden and the emotion icon reset. When the panel is not
        // visible, the soft keyboard is hidden instead, which needs emotionKeyboard to exist.
        if (functionLayout.getVisibility() == View.VISIBLE) {
            functionLayout.setVisibility(View.GONE);
            if (emotionKeyboard != null) {
                emotionKeyboard.hidePanels();
                mIvEmo.setImageResource(R.mipmap.ic_sticky_default);
            }
        } else {
            emotionKeyboard.hideSoftInput();
        }
    }

    protected void hideEmotionPanel() {
        // Same pattern as hideFunctionPanel, for the emotion panel.
        if (mEmotionLayout.getVisibility() == View.VISIBLE) {
            mEmotionLayout.setVisibility(View.GONE);
            if (emotionKeyboard != null) {
                emotionKeyboard.hidePanels();
                mIvEmo.setImageResource(R.mipmap.ic_sticky_default);
            }
        } else {
            emotionKeyboard.hideSoftInput();
        }
    }

    protected abstract MessageInfo createStickerMessage(int type, String packageName, String stickerType, String path, String md5);

    @Override
    public void onStickerSelected(int exprId, String packageName, String exprName, String defaultPath, String localUrl) {
        // Without a signed-in account nothing is sent. Here the presenter send runs before the row
        // is appended.
        if (TextUtils.isEmpty(AccountManager.getInstance().getUserId()))
            return;
        incrementMessageCounters();
        MessageInfo messageInfo = createStickerMessage(exprId, packageName, exprName, defaultPath, localUrl);
        ((BaseChatPresenter) presenter).sendExprMessage(messageInfo);
        addMessageToList(messageInfo);
        messageSentFlag = true;
        scrollToBottom(true);
    }

    /**
     * 收藏的表情被点击
     */
    @Override
    public void onCollectSelected(EmotionCollect emotionCollect) {
        // A null collect message stops the method before the counters rise. Otherwise the order
        // matches onStickerSelected.
        if (TextUtils.isEmpty(AccountManager.getInstance().getUserId()))
            return;
        MessageInfo messageInfo = createCollectMessage(emotionCollect);
        if (messageInfo == null)
            return;
        incrementMessageCounters();
        ((BaseChatPresenter) presenter).sendExprMessage(messageInfo);
        addMessageToList(messageInfo);
        messageSentFlag = true;
        scrollToBottom(true);
    }

    @Override
    public void onAddDefineStickeClick() {
        // Makes the next onPause keep the input panels as they are.
        skipPauseReset = false;
    }

    @Override
    public void addEmotion(EmotionCollect emotion) {
        notifyEmotionChanged();
    }

    protected void notifyEmotionChanged() {
        if (mEmotionLayout != null) {
            mEmotionLayout.notifyCollectDataChanged();
        }
    }

    public void addMessageToList(IMMessage messageInfo) {
        // Appends the message as the last row of the adapter.
        addMessageItem(messageInfo, true);
    }

    public void addMessageItem(IMMessage messageInfo, boolean isSentLatest) {
        adapter.addLastItem(messageInfo);
    }

    protected void showHistoryUnread(int count) {
        // A positive count shows the formatted badge text; zero or less hides the tip.
        if (count > 0) {
            hitoryUnreadTips.setVisibility(View.VISIBLE);
            hitoryUnreadTips.setText(String.format(getString(R.string.tips_session_unread_num),
                    DisplayUtils.formatBadgeCount(count)));
        } else {
            hitoryUnreadTips.setVisibility(View.GONE);
        }
    }

    protected void clearHistoryUnread() {
        // Also hides the top mention tip and zeroes newMessageCount, which resets the scroll
        // listener's threshold to unreadBaseCount.
        hitoryUnreadTips.setVisibility(View.GONE);
        tvTopAtMe.setVisibility(View.GONE);
        newMessageCount = 0;
    }

    protected abstract String getSessionName();

    protected abstract boolean isGroupChat();

    protected void exitMultiSelect() {
        // Restores the bottom input bar and the normal title bar controls.
        adapter.setSelectMode(false);
        multiLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.VISIBLE);
        mTitleBar.setTitleBarRightTextVisibility(View.GONE);
        mTitleBar.setTitleBarRightImageVisibility(View.VISIBLE);
        mTitleBar.setLeftBackLayoutVisibility(View.VISIBLE);
        mTitleBar.setTitleNameLLVisibility(View.VISIBLE);
        mTitleBar.setfunctionPadVisibility(View.VISIBLE);
    }

    protected void showMultiSelect(IMMessage messageInfo) {
        // The bottom bar is made INVISIBLE rather than GONE, so its space is kept while the
        // multi-select bar shows. The emotion panel is closed too.
        adapter.setSelectMode(true, messageInfo);
        multiLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.INVISIBLE);
        mTitleBar.setTitleBarRightTextVisibility(View.VISIBLE);
        mTitleBar.setTitleBarRightImageVisibility(View.INVISIBLE);
        mTitleBar.setLeftBackLayoutVisibility(View.INVISIBLE);
        mTitleBar.setTitleNameLLVisibility(View.INVISIBLE);
        mTitleBar.setfunctionPadVisibility(View.INVISIBLE);
        hideEmotionPanel();
    }

    /**
     * 点击返回时隐藏多选布局表情布局等
     */
    @Override
    public void onBackPressed() {
        // Back is handled in priority order: leave multi-select, then cancel a recording in
        // progress, then close the panels, and only then default back handling.
        if (adapter.isSelectMode()) {
            exitMultiSelect();
            return;
        }
        if (timerLayout.getVisibility() == View.VISIBLE) { // 录音中返回时停止录制
            restoreInputAfterRecording();
            sessionTouchLayout.setRecordPress(false);
            voiceRecorder.cancelRecording();
            abandonAudioFocus();
        } else if (mEmotionLayout.isShown() || functionLayout.isShown()) {
            emotionKeyboard.hidePanels();
            mIvEmo.setImageResource(R.mipmap.ic_sticky_default);
        } else {
            super.onBackPressed();
        }
    }

    protected abstract boolean isMessageTypeSupported(int messageType);

    protected abstract boolean isTransmitTypeSupported(int transmitType);

    protected abstract boolean isChooseTypeAllowed(int chooseType);

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Asks the adapter to clear its caches after the default low-memory handling.
        adapter.clearCaches();
    }

    protected int getVoiceIconRes(int level) {
        int resid;
        // Levels 1 to 10 map to seven icons, and any other level, such as 0 or 12, falls back to
        // the first. Example: level 6 gives cz_sound_3 and level 9 gives cz_sound_6.
        switch (level) {
            default:
            case 1:
            case 2:
                resid = R.mipmap.cz_sound_1;
                break;
            case 3:
            case 4:
                resid = R.mipmap.cz_sound_2;
                break;
            case 5:
            case 6:
                resid = R.mipmap.cz_sound_3;
                break;
            case 7:
                resid = R.mipmap.cz_sound_4;
                break;
            case 8:
                resid = R.mipmap.cz_sound_5;
                break;
            case 9:
                resid = R.mipmap.cz_sound_6;
                break;
            case 10:
                resid = R.mipmap.cz_sound_7;
                break;
        }
        return resid;
    }

    @Override
    public void onPause() {
        super.onPause();
        // A false flag is consumed once and set back to true instead of hiding the panels. A
        // recording in progress is always cancelled and its file deleted.
        if (!skipPauseReset) {
            skipPauseReset = true;
        } else {
            hideInputPanels();
        }

        if (voiceRecorder != null && voiceRecorder.isRecording()) { // 暂停时停止录制
            sessionTouchLayout.setRecordPress(false);
            voiceRecorder.cancelRecording();
            cancelVoiceRecord();
        }
    }

    @Override
    public void onDestroy() {
        // The adapter is released, each subscription disposed and the pinned-title task removed
        // before the base class tears down.
        if (adapter != null) adapter.release();
        if (takePictureDisposable != null && !takePictureDisposable.isDisposed()) {
            takePictureDisposable.dispose();
        }
        if (chooseImageDisposable != null && !chooseImageDisposable.isDisposed()) {
            chooseImageDisposable.dispose();
        }
        if (emotionGenerateDisposable != null && !emotionGenerateDisposable.isDisposed()) {
            emotionGenerateDisposable.dispose();
        }
        if (emotionCollectChangeDisposable != null && !emotionCollectChangeDisposable.isDisposed()) {
            emotionCollectChangeDisposable.dispose();
        }
        if (wallPaperChangeDisposable != null && !wallPaperChangeDisposable.isDisposed()) {
            wallPaperChangeDisposable.dispose();
        }
        if (collectMsgDisposable != null && !collectMsgDisposable.isDisposed()) {
            collectMsgDisposable.dispose();
        }
        if (messageCollectDisposable != null && !messageCollectDisposable.isDisposed()) {
            messageCollectDisposable.dispose();
        }
        if (historyUpdateDisposable != null && !historyUpdateDisposable.isDisposed()) {
            historyUpdateDisposable.dispose();
        }
        if (historyDeleteDisposable != null && !historyDeleteDisposable.isDisposed()) {
            historyDeleteDisposable.dispose();
        }
        if (videoThumbDisposable != null && !videoThumbDisposable.isDisposed()) {
            videoThumbDisposable.dispose();
        }
        if (resendStatusDisposable != null && !resendStatusDisposable.isDisposed()) {
            resendStatusDisposable.dispose();
        }
        if (messageDeleteDisposable != null && !messageDeleteDisposable.isDisposed()) {
            messageDeleteDisposable.dispose();
        }
        if (transmitDisposable != null && !transmitDisposable.isDisposed()) {
            transmitDisposable.dispose();
        }
        if (transmitResultDisposable != null && !transmitResultDisposable.isDisposed()) {
            transmitResultDisposable.dispose();
        }
        if (imageSrcDownloadDisposable != null && !imageSrcDownloadDisposable.isDisposed()) {
            imageSrcDownloadDisposable.dispose();
        }
        if (locationChooseDisposable != null && !locationChooseDisposable.isDisposed()) {
            locationChooseDisposable.dispose();
        }
        if (messageReadDisposable != null && !messageReadDisposable.isDisposed()) {
            messageReadDisposable.dispose();
        }
        if (voiceReadDisposable != null && !voiceReadDisposable.isDisposed()) {
            voiceReadDisposable.dispose();
        }
        if (stickerLoadDisposable != null && !stickerLoadDisposable.isDisposed()) {
            stickerLoadDisposable.dispose();
        }
        if (videoSendStatusDisposable != null && !videoSendStatusDisposable.isDisposed()) {
            videoSendStatusDisposable.dispose();
        }
        if (fileSendDisposable != null && !fileSendDisposable.isDisposed()) {
            fileSendDisposable.dispose();
        }
        if (fileDownloadDisposable2 != null && !fileDownloadDisposable2.isDisposed()) {
            fileDownloadDisposable2.dispose();
        }
        if (videoRecordedDisposable != null && !videoRecordedDisposable.isDisposed()) {
            videoRecordedDisposable.dispose();
        }
        if (nameCardShareDisposable != null && !nameCardShareDisposable.isDisposed()) {
            nameCardShareDisposable.dispose();
        }
        if (sessionUnreadDisposable != null && !sessionUnreadDisposable.isDisposed()) {
            sessionUnreadDisposable.dispose();
        }
        cancelHidePinnedTitle();
        super.onDestroy();
    }

    public ContactInfo getContactInfo() {
        return contactInfo;
    }

    public GroupInfo getGroupInfo() {
        return groupInfo;
    }

    /**
     * Called when the user pulls the list to refresh.
     */
    protected abstract void loadMoreMessages();


}
