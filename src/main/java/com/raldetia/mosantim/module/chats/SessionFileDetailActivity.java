/*
 * Shows one chat file, opened either from a chat message or from a saved collect entry, and lets
 * the user download, pause, resume, open, forward, collect or delete it. initData reads the intent
 * extras, decodes the file body and picks the first button state. The button's Integer tag then
 * drives onClick. Download progress, collect changes and revokes arrive as RxBus events that
 * initViews subscribes to; they are matched against msgId or messageInfo and disposed in
 * onDestroy. The collect presenter does the downloads, collect changes and decryption, and reports
 * removals back through onCollectsRemoved.
 */
package com.raldetia.mosantim.module.chats;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldetia.eventbus.RxBus;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.IMMessageBody;
import com.raldetia.im.common.message.expand.IMFileMsgBody;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.api.bean.CollectInfo;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.download.DownloadManager2;
import com.raldetia.mosantim.download.model.FileInfo;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.module.extension.TransmitActivity;
import com.raldetia.mosantim.rxbus.event.ChannelMessageRevokeEvent;
import com.raldetia.mosantim.rxbus.event.CollectMessageRemoveEvent;
import com.raldetia.mosantim.rxbus.event.CollectMsgEvent;
import com.raldetia.mosantim.rxbus.event.FileDownloadEvent;
import com.raldetia.mosantim.rxbus.event.MessageRevokeEvent;
import com.raldetia.mosantim.utils.ChatStatistics;
import com.raldetia.mosantim.utils.FileIconUtils;
import com.raldetia.mosantim.utils.FileUtils;
import com.raldetia.mosantim.utils.MessageInfoHelper;
import com.raldetia.mosantim.utils.ToastUtils;
import com.raldetia.mosantim.widget.TitleBar;
import com.raldetia.mosantim.widget.dialog.SessionFileEditDialog;
import com.raldetia.encrypt.EncryptLib;
import com.raldetia.im.common.message.expand.IMContentType;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话文件详情界面
 */

public class SessionFileDetailActivity extends BaseHideModeSwipeBackActivity implements CollectListView {

    /**
     * Button states are stored as the download button's tag. setTag boxes them to Integer, so
     * onClick compares them with equals. TYPE_DOWNLOAD_PROGRESS is set while the button is hidden
     * during a download, and onClick has no branch for it.
     */
    private static final int TYPE_DOWNLOAD = 0;
    private static final int TYPE_DOWNLOAD_CONTINUE = 1;
    private static final int TYPE_DOWNLOAD_PROGRESS = 3;
    private static final int TYPE_OPEN_FILE = 6;

    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.downloadLayout)
    View downloadLayout;
    @BindView(R.id.fileTypeIcon)
    ImageView fileTypeIcon;
    @BindView(R.id.fileName)
    TextView fileName;
    @BindView(R.id.fileSize)
    TextView fileSize;
    @BindView(R.id.progressBar)
    ProgressBar mProgress;
    @BindView(R.id.btnCancel)
    View btnCancel;
    @BindView(R.id.progressText)
    TextView progressText;
    @BindView(R.id.btnDownload)
    Button btnDownload;

    /**
     * Normally only one of these is set from the intent. The non-null one decides which presenter
     * call, forward extra and URL source are used.
     */
    private MessageInfo messageInfo;
    private CollectInfo collectInfo;

    /**
     * Decoded once in initData; getFileUrl decodes the body again on its own instead of reading
     * this field.
     */
    private IMFileMsgBody fileBody;
    private String msgId;
    /**
     * Path used by the open-file state. It is set in initData when a local copy is known, and
     * replaced by the path from a completion event.
     */
    private String localFilePath;
    private boolean isCollected;
    /**
     * Read from the "hide_tag" extra and passed unchanged to addCollect.
     */
    private boolean hideTag;
    /**
     * Set by a pause or an error so that late progress events cannot switch the view back to the
     * downloading layout; startDownload clears it.
     */
    private boolean downloadPaused = false;

    private Disposable downloadSubscription;
    private Disposable collectSubscription;
    private Disposable revokeSubscription;
    private Disposable channelRevokeSubscription;
    private SessionFileEditDialog editDialog;

    /**
     * Handles the more-menu choice: position 0 forwards, 1 toggles collect, 2 deletes the collect
     * entry.
     */
    private SessionFileEditDialog.OnSessionFileFunctionClickListener functionClickListener = new SessionFileEditDialog.OnSessionFileFunctionClickListener() {
        @Override
        public void onFunctionClick(View view, int position) {
            switch (position) {
                case 0:    //转发
                    if (messageInfo != null) {
                        IMMessageBody imMessageBody = messageInfo.getMsgBody();
                        // A message can be forwarded only once its file is ready; collect entries
                        // are forwarded without this check.
                        if (imMessageBody instanceof IMFileMsgBody
                                && MessageInfoHelper.isFileReady((IMFileMsgBody) imMessageBody)) {
                            ArrayList<MessageInfo> messages = new ArrayList<>();
                            messages.add(messageInfo);
                            Intent intent = new Intent(SessionFileDetailActivity.this, TransmitActivity.class);
                            intent.putParcelableArrayListExtra("MESSAGE_BUNDLE", messages);
                            startActivityWithAnimation(intent);
                        } else {
                            ToastUtils.showToast(SessionFileDetailActivity.this, getString(R.string.tips_transmit_disable));
                        }
                    } else if (collectInfo != null) {
                        Intent intent = new Intent(SessionFileDetailActivity.this, TransmitActivity.class);
                        intent.putExtra("COLLECT_BUNDLE", collectInfo);
                        startActivityWithAnimation(intent);
                    }
                    break;
                case 1:    //收藏/取消收藏
                    // Only message-backed file screens can change collect state here. isCollected
                    // is not flipped in this branch; it changes only when a matching
                    // CollectMsgEvent reaches the subscription set up in initViews.
                    if (messageInfo != null && messageInfo.getContentType() == IMContentType.FILE) {
                        if (!isCollected) {
                            IMMessageBody body = messageInfo.getMsgBody();
                            // Adding is skipped without any message when the file is not showable.
                            if (MessageInfoHelper.isFileShowable((IMFileMsgBody) body)) {
                                ((CollectPresenter2) presenter).addCollect(messageInfo, hideTag);
                            }
                        } else {
                            ((CollectPresenter2) presenter).removeCollect(messageInfo);
                        }
                    }
                    break;
                case 2:   //删除
                    // Runs after the user confirms. The single collect goes to removeCollects, and
                    // the result comes back through onCollectsRemoved, which posts the removal and
                    // finishes.
                    showAlertDialogSimple(getString(R.string.tips_collect_single_remove),
                            getString(R.string.text_sure),
                            getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // On a message-backed screen collectInfo is null, so
                                    // confirming does nothing.
                                    if (collectInfo != null) {
                                        List<CollectInfo> list = new ArrayList<>();
                                        list.add(collectInfo);
                                        ((CollectPresenter2) presenter).removeCollects(list);
                                    }
                                }
                            });
                    break;
            }
        }
    };

    @Override
    protected BasePresenter createPresenter() {
        // Creation goes through createCollectPresenter so a subclass can supply its own
        // CollectPresenter2. Every cast to CollectPresenter2 in this class depends on that return
        // type.
        return createCollectPresenter();
    }

    @Override
    protected void initViews() {
        mTitleBar.setTitleBarRightImageResource(R.mipmap.ic_more);
        mTitleBar.setTitleBarRightImageHideResource(R.mipmap.ic_white_more);
        mTitleBar.setTitleBarLeftTitle(getString(R.string.title_file_detail));
        mTitleBar.setOnRightImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets 1 for a message-backed screen and 2 for a collect-backed one,
                // plus the current collect flag. It is rebuilt on each tap, so it always sees the
                // latest isCollected.
                int type = messageInfo != null ? 1 : 2;
                editDialog = new SessionFileEditDialog(SessionFileDetailActivity.this, type, isCollected);
                editDialog.setOnSesionFileFunctionClickListener(functionClickListener);
                editDialog.show();
            }
        });

        // Events for other files are dropped by comparing the msgId they carry with this screen's
        // msgId.
        downloadSubscription = RxBus.getInstance().toObservable(FileDownloadEvent.class).subscribe(new Consumer<FileDownloadEvent>() {
            @Override
            public void accept(FileDownloadEvent event) throws Exception {
                String msgId = event.getMsgId();
                if (TextUtils.equals(SessionFileDetailActivity.this.msgId, msgId)) {
                    // Each status value maps to one handler: 2 to started, 3 to progress, 6 to
                    // completed and 5 to error. Any other value is ignored.
                    int status = event.getStatus();
                    if (status == 2) {
                        onDownloadStarted(event.getRemoteUrl());
                    }

                    // Progress is shown only while not paused. Without this check, an event still
                    // in flight after the user pressed cancel would hide the continue button
                    // again.
                    if (status == 3 && !downloadPaused) {
                        int progress = event.getProgress();
                        showProgress(progress);
                    } else if (status == 6) {
                        String localFilePath = event.getDownloadFilePath();
                        onDownloadCompleted(localFilePath);
                    } else if (status == 5) {
                        String fileUrl = event.getRemoteUrl();
                        onDownloadError(fileUrl);
                    }
                }
            }
        });

        collectSubscription = RxBus.getInstance().toObservable(CollectMsgEvent.class).subscribe(new Consumer<CollectMsgEvent>() {
            @Override
            public void accept(CollectMsgEvent event) throws Exception {
                // Only message-backed screens track collect changes; a collect-backed screen keeps
                // isCollected true.
                if (messageInfo != null && TextUtils.equals(event.getMsgId(), messageInfo.getMsgId())) {
                    isCollected = event.isCollect();
                }
            }
        });

        revokeSubscription = RxBus.getInstance().toObservable(MessageRevokeEvent.class).subscribe(new Consumer<MessageRevokeEvent>() {
            @Override
            public void accept(MessageRevokeEvent event) throws Exception {
                // Plain message revokes always use the revoke wording. Channel events choose
                // between revoke and delete wording by isCreatorRevoke.
                showRevokeDialog(event.msgId, true);
            }
        });

        channelRevokeSubscription = RxBus.getInstance().toObservable(ChannelMessageRevokeEvent.class).subscribe(new Consumer<ChannelMessageRevokeEvent>() {
            @Override
            public void accept(ChannelMessageRevokeEvent event) throws Exception {
                showRevokeDialog(event.getMsgId(), event.isCreatorRevoke());
            }
        });
    }

    private void showRevokeDialog(String msgId, boolean isRevoke) {
        // Only the message shown here triggers the dialog; collect-backed screens never do,
        // because messageInfo is null. The running download for the file is cancelled first, and
        // confirming the dialog closes the screen.
        if (messageInfo != null && TextUtils.equals(messageInfo.getMsgId(), msgId)) {
            DownloadManager2.cancel(getFileUrl());
            String tips = getString(isRevoke ? R.string.tips_image_preview_msg_revoke_notify : R.string.tips_image_preview_msg_delete_notify);
            showPositiveDialog(tips, getString(R.string.text_sure), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
        }
    }

    @Override
    protected void initData() {
        try {
            // Reads the extras "extra_msg", "extra_collect" and "hide_tag". Any exception while
            // reading or decoding them, such as a body that is not a file body, closes the screen.
            messageInfo = getIntent().getParcelableExtra("extra_msg");
            collectInfo = getIntent().getParcelableExtra("extra_collect");
            hideTag = getIntent().getBooleanExtra("hide_tag", false);
            if (messageInfo == null && collectInfo == null) {
                finish();
            }

            msgId = messageInfo != null ? messageInfo.getMsgId() : collectInfo.getMsgId();
            // A screen opened from a collect entry counts as collected.
            isCollected = messageInfo == null ? true : messageInfo.isCollect();

            if (messageInfo != null) {
                fileBody = (IMFileMsgBody) messageInfo.getMsgBody();
                bindFileInfo(fileBody);
            } else if (collectInfo != null) {
                // Collect entries carry an encrypted body, so the presenter decrypts it before the
                // details can be bound.
                fileBody = ((CollectPresenter2) presenter).decryptFileBody(collectInfo);
                bindFileInfo(fileBody);
            }

            if (fileBody != null) {
                String fileUrl = fileBody.getUrl();
                String localFileUrl = fileBody.getLocalUrl();
                // A non-null task means the download manager holds a record for this URL; its byte
                // counts feed showDownloadState.
                FileInfo fileInfo = DownloadManager2.getTask(fileUrl);

                // The initial state is chosen as follows. No local path and no task gives
                // download. A local path with no task gives open. A local path with a task gives
                // open only if that file still exists, otherwise the task's state. A task without
                // a local path gives the task's state.
                if (TextUtils.isEmpty(localFileUrl) && fileInfo == null) {
                    btnDownload.setTag(TYPE_DOWNLOAD);
                    btnDownload.setText(getString(R.string.text_file_download));
                } else if (!TextUtils.isEmpty(fileBody.getLocalUrl())) {
                    if (fileInfo == null) {
                        btnDownload.setTag(TYPE_OPEN_FILE);
                        btnDownload.setText(getString(R.string.text_file_open_by_other_app));
                        localFilePath = fileBody.getLocalUrl();
                    } else {
                        if (FileUtils.isExistingFilePath(fileBody.getLocalUrl())) {
                            btnDownload.setTag(TYPE_OPEN_FILE);
                            btnDownload.setText(getString(R.string.text_file_open_by_other_app));
                            localFilePath = fileBody.getLocalUrl();
                        } else {
                            showDownloadState(fileInfo, fileUrl);
                        }
                    }
                } else if (fileInfo != null) {
                    showDownloadState(fileInfo, fileUrl);
                } else {
                    btnDownload.setTag(TYPE_DOWNLOAD);
                    btnDownload.setText(getString(R.string.text_file_download));
                }
            }
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * 显示文件状态
     */
    private void showDownloadState(FileInfo fileInfo, String fileUrl) {
        if (DownloadManager2.isDownloading(fileUrl)) {
            btnDownload.setTag(TYPE_DOWNLOAD_PROGRESS);
            showDownloading();
            // Percentage from the task's byte counts, using float division. For example, 512 of
            // 2048 bytes gives 0.25 * 100 = 25; integer division would give 0 for every partial
            // download.
            int progress = (int) (((float) fileInfo.getLoadBytes() / fileInfo.getTotalBytes()) * 100);
            mProgress.setProgress(progress);
            progressText.setText(String.format(getString(R.string.text_file_downloading), progress + "%"));
        } else {
            btnDownload.setTag(TYPE_DOWNLOAD_CONTINUE);
            // Not downloading now, so the button offers to resume and shows the bytes still to
            // fetch, total minus loaded.
            showContinueDownload(FileUtils.formatFileSize(fileInfo.getTotalBytes() - fileInfo.getLoadBytes()));
        }
    }

    /**
     * Clearing downloadPaused before the presenter call lets the progress events of the new
     * download reach showProgress.
     */
    private void startDownload() {
        if (messageInfo != null) {
            downloadPaused = false;
            ((CollectPresenter2) presenter).downloadFile(messageInfo);
        } else if (collectInfo != null) {
            downloadPaused = false;
            ((CollectPresenter2) presenter).downloadCollectFile(collectInfo);
        }
    }

    /**
     * @return 文件的远程Url
     */
    private String getFileUrl() {
        if (messageInfo != null) {
            return ((IMFileMsgBody) messageInfo.getMsgBody()).getUrl();
        } else if (collectInfo != null) {
            // Collect entries keep only the encrypted body. The URL is recovered by decrypting
            // that body with the current user's key and decoding it into a fresh IMMessage; any
            // failure is printed and yields null.
            IMMessage imMessage = new IMMessage();
            String userKey = EncryptLib.getInstance().getUserKey(AccountManager.getInstance().getUserId());
            try {
                imMessage.decodeBody(EncryptLib.getInstance().decryptPair(userKey, collectInfo.getMsgBody()));
                return ((IMFileMsgBody) imMessage.getMsgBody()).getUrl();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private void bindFileInfo(IMFileMsgBody fileBody) {
        // The icon is chosen from the file suffix, and the size is shown formatted from the byte
        // length.
        fileTypeIcon.setImageResource(FileIconUtils.getFileIconByExtension(fileBody.getSuffix()));
        fileName.setText(fileBody.getFileName());
        fileSize.setText(FileUtils.formatFileSize(fileBody.getFileLength()));
    }

    protected CollectPresenter2 createCollectPresenter() {
        return new CollectPresenter2(this);
    }

    @Override
    public View getTitleView() {
        return mTitleBar;
    }

    @OnClick({R.id.btnDownload, R.id.btnCancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnDownload:
                // A null tag, as before initData has set one, makes the tap do nothing.
                if (view.getTag() != null) {
                    if (view.getTag().equals(TYPE_DOWNLOAD)) {
                        startDownload();
                    } else if (view.getTag().equals(TYPE_OPEN_FILE)) {
                        // If the file is gone since it was downloaded, the screen falls back to
                        // the download state instead of opening it.
                        if (FileUtils.isExistingFilePath(localFilePath)) {
                            FileUtils.openFile(AndroidApplication.getContext(), localFilePath);
                            ChatStatistics.reportFileTransfer(messageInfo, true);
                        } else {
                            ToastUtils.showToast(this, getString(R.string.tips_file_not_exists));
                            showDownloadReady();
                        }
                    } else if (view.getTag().equals(TYPE_DOWNLOAD_CONTINUE)) {
                        startDownload();
                    }
                }
                break;
            case R.id.btnCancel:
                // Cancel asks the manager to pause the task. onDownloadPaused then switches to the
                // continue state, using the task's byte counts if the manager still returns a
                // task.
                String fileUrl = getFileUrl();
                DownloadManager2.pause(fileUrl);
                onDownloadPaused(fileUrl);
                break;
        }
    }

    // 显示可下载状态
    private void showDownloadReady() {
        btnDownload.setVisibility(View.VISIBLE);
        btnDownload.setTag(TYPE_DOWNLOAD);
        btnDownload.setText(getString(R.string.text_file_download));
        mProgress.setVisibility(View.GONE);
        progressText.setVisibility(View.GONE);
        btnCancel.setVisibility(View.GONE);
    }

    // 正在下载状态
    private void showDownloading() {
        btnDownload.setVisibility(View.GONE);
        btnDownload.setTag(TYPE_DOWNLOAD_PROGRESS);
        mProgress.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.VISIBLE);
        btnCancel.setVisibility(View.VISIBLE);
    }

    // 下载完成，显示用其他应用打开状态
    private void showDownloadComplete() {
        btnDownload.setVisibility(View.VISIBLE);
        btnDownload.setText(getString(R.string.text_file_open_by_other_app));
        btnDownload.setTag(TYPE_OPEN_FILE);
        mProgress.setVisibility(View.GONE);
        progressText.setVisibility(View.GONE);
        btnCancel.setVisibility(View.GONE);
    }

    private void showContinueDownload(String fileSize) {
        btnDownload.setVisibility(View.VISIBLE);
        btnDownload.setTag(TYPE_DOWNLOAD_CONTINUE);
        btnDownload.setText(String.format(getString(R.string.text_file_download_continue), fileSize));
        mProgress.setVisibility(View.GONE);
        progressText.setVisibility(View.GONE);
        btnCancel.setVisibility(View.GONE);
    }

    public void onDownloadStarted(String fileUrl) {

    }

    public void showProgress(int progress) {
        // Each progress event reapplies the downloading layout, so the first event after a start
        // also swaps the button for the progress bar.
        showDownloading();
        progressText.setText(String.format(getString(R.string.text_file_downloading), progress + "%"));
        mProgress.setProgress(progress);
    }

    public void onDownloadCompleted(String localFilePath) {
        // The path from the completion event replaces any earlier one. The open state later checks
        // and opens this path.
        this.localFilePath = localFilePath;
        showDownloadComplete();
    }

    public void onDownloadError(String fileUrl) {
        // Treated like a pause, so progress events are ignored until the next startDownload.
        // Without a task record only the toast appears, and the button keeps its tag.
        downloadPaused = true;
        FileInfo fileInfo = DownloadManager2.getTask(fileUrl);
        if (fileInfo != null) {
            btnDownload.setTag(TYPE_DOWNLOAD_CONTINUE);
            showContinueDownload(FileUtils.formatFileSize(fileInfo.getTotalBytes() - fileInfo.getLoadBytes()));
        }
        ToastUtils.showToast(this, getString(R.string.tips_file_download_error));
    }

    public void onDownloadPaused(String fileUrl) {
        downloadPaused = true;
        FileInfo fileInfo = DownloadManager2.getTask(fileUrl);
        // For example, a task with 10485760 total bytes and 4194304 loaded offers to continue with
        // 6291456 bytes, formatted by FileUtils.
        if (fileInfo != null) {
            btnDownload.setTag(TYPE_DOWNLOAD_CONTINUE);
            showContinueDownload(FileUtils.formatFileSize(fileInfo.getTotalBytes() - fileInfo.getLoadBytes()));
        }
        ToastUtils.showToast(this, getString(R.string.tips_file_download_stop));
    }

    @Override
    public void onCollectsRemoved(List<CollectInfo> collectInfos) {
        // An empty result leaves the screen open. Otherwise only the first entry's msgId is
        // posted, which matches the single-item list sent from the delete choice.
        if (collectInfos.size() > 0) {
            CollectInfo collectInfo = collectInfos.get(0);
            if (collectInfo != null) {
                RxBus.getInstance().post(new CollectMessageRemoveEvent(collectInfo.getMsgId()));
            }
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_session_file_detail;
    }

    @Override
    protected void onDestroy() {
        // Subscriptions are disposed before super.onDestroy, so RxBus stops calling into this
        // activity and its views once it is destroyed.
        if (downloadSubscription != null && !downloadSubscription.isDisposed()) {
            downloadSubscription.dispose();
        }
        if (collectSubscription != null && !collectSubscription.isDisposed()) {
            collectSubscription.dispose();
        }
        if (revokeSubscription != null && !revokeSubscription.isDisposed()) {
            revokeSubscription.dispose();
        }
        if (channelRevokeSubscription != null && !channelRevokeSubscription.isDisposed()) {
            channelRevokeSubscription.dispose();
        }
        super.onDestroy();
    }
}
