/*
 * Loads a chat's image and video messages from the single, group or channel store and hands them
 * to the view; it also deletes messages with their local files, saves decrypted copies of media
 * into the device media folder, and marks messages as collected. Database and file work runs off
 * the main thread, on the RxJava io scheduler or TaskRunner workers, and results come back to the
 * view, which is checked for null before each use. The pendingIds list is shared across these
 * threads: downloadMedia adds ids whose encrypted file must be fetched first, saveDecryptedMedia
 * removes them, and isPending reports them to the UI. A save given a latch lets downloadMedia's
 * worker wait for every decryption, while a save without one ends the loading state once nothing
 * is pending.
 */
package com.raldetia.mosantim.module.chats;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.raldetia.eventbus.RxBus;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.IMMessageBody;
import com.raldetia.im.common.message.expand.IMContentType;
import com.raldetia.im.common.message.expand.IMImageMsgBody;
import com.raldetia.im.common.message.expand.IMVideoMsgBody;
import com.raldetia.im.common.message.expand.IMVoiceMsgBody;
import com.raldetia.json.BackgroundTask;
import com.raldetia.json.TaskRunner;
import com.raldetia.mosantim.api.Optional;
import com.raldetia.mosantim.bean.greenDao.GroupMessageInfo;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.global.StoragePaths;
import com.raldetia.mosantim.local.utils.ChannelMessageInfoDaoUtils;
import com.raldetia.mosantim.local.utils.GroupMessageInfoDaoUtils;
import com.raldetia.mosantim.local.utils.MessageInfoDaoUtils;
import com.raldetia.mosantim.manager.MessageFileDownloader;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.rxbus.event.MessageDeleteEvent;
import com.raldetia.mosantim.rxbus.event.OnMessageCollectEvent;
import com.raldetia.mosantim.sync.execute.MessageCollectExecute;
import com.raldetia.mosantim.sync.execute.MessageListCollectExecute;
import com.raldetia.mosantim.utils.CipherWrapper;
import com.raldetia.mosantim.utils.CollectUtils;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.FileMsgUtils;
import com.raldetia.mosantim.utils.FileUtils;
import com.raldetia.mosantim.utils.RxUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import com.trello.rxlifecycle2.android.ActivityEvent;

/**
 * Each Rx chain is bound to the activity's DESTROY event, so a query that finishes after the
 * screen is gone never reaches the view.
 */
public class MessageMediaPresenter extends BasePresenter<MessageListView> {

    /**
     * Holds ids of messages whose encrypted file is still being downloaded; it is copy-on-write
     * because worker threads add and remove entries while the UI thread reads them through
     * isPending.
     */
    private List<String> pendingIds = new CopyOnWriteArrayList();


    public MessageMediaPresenter(BaseActivity activity2) {
        super(activity2);
    }

    /**
     * Lets the UI show a message as waiting: true from the moment downloadMedia queues its
     * download until saveDecryptedMedia is called for that id.
     */
    public boolean isPending(String msgId) {
        return pendingIds.contains(msgId);
    }

    /**
     * The query runs on the io scheduler and the result is delivered on the main thread;
     * containSelf is not read.
     */
    public void loadSingleChatMedia(String chatId, boolean containSelf) {
        Observable.create(new ObservableOnSubscribe<Optional<List<MessageInfo>>>() {
            @Override
            public void subscribe(ObservableEmitter<Optional<List<MessageInfo>>> emitter) throws Exception {
                MessageInfoDaoUtils dao = MessageInfoDaoUtils.getInstance();
                List<MessageInfo> source = dao.queryAllImageOrVideoMessage(chatId, false);
                // RxJava 2 rejects null items, so the list is wrapped in Optional and unwrapped
                // with getIncludeNull on the main thread.
                emitter.onNext(RxUtils.wrap(source));
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity2.<Optional<List<MessageInfo>>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<Optional<List<MessageInfo>>>() {
                    @Override
                    public void accept(Optional<List<MessageInfo>> listOptional) throws Exception {
                        // The view may already be detached when the query returns, so it is
                        // checked before the list is shown.
                        if (getView() != null) {
                            getView().showMessages(listOptional.getIncludeNull());
                        }
                    }
                });
    }

    /**
     * Same pipeline as loadSingleChatMedia, but it reads the group store and delivers through
     * showGroupMessages.
     */
    public void loadGroupMedia(String groupId, boolean containSelf) {
        Observable.create(new ObservableOnSubscribe<Optional<List<GroupMessageInfo>>>() {
            @Override
            public void subscribe(ObservableEmitter<Optional<List<GroupMessageInfo>>> emitter) throws Exception {
                GroupMessageInfoDaoUtils dao = GroupMessageInfoDaoUtils.getInstance();
                List<GroupMessageInfo> source = dao.queryGroupImageOrVideoMessage(groupId, false);
                emitter.onNext(RxUtils.wrap(source));
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity2.<Optional<List<GroupMessageInfo>>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<Optional<List<GroupMessageInfo>>>() {
                    @Override
                    public void accept(Optional<List<GroupMessageInfo>> listOptional) throws Exception {
                        if (getView() != null) {
                            getView().showGroupMessages(listOptional.getIncludeNull());
                        }
                    }
                });
    }

    /**
     * Channel records are GroupMessageInfo too, so the result goes to the same showGroupMessages
     * call that groups use.
     */
    public void loadChannelMedia(String channelId, boolean containSelf) {
        Observable.create(new ObservableOnSubscribe<Optional<List<GroupMessageInfo>>>() {
            @Override
            public void subscribe(ObservableEmitter<Optional<List<GroupMessageInfo>>> emitter) throws Exception {
                ChannelMessageInfoDaoUtils dao = ChannelMessageInfoDaoUtils.getInstance();
                List<GroupMessageInfo> source = dao.queryChannelImageOrVideoMessage(channelId, false);
                emitter.onNext(RxUtils.wrap(source));
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity2.<Optional<List<GroupMessageInfo>>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<Optional<List<GroupMessageInfo>>>() {
                    @Override
                    public void accept(Optional<List<GroupMessageInfo>> listOptional) throws Exception {
                        if (getView() != null) {
                            getView().showGroupMessages(listOptional.getIncludeNull());
                        }
                    }
                });
    }

    /**
     * Shows loading on the caller's thread, then runs the deletion on the io scheduler and shows
     * the empty view on the main thread.
     */
    public void deleteMessages(final List<MessageInfo> messages) {
        if (getView() != null) getView().showLoading();
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // deleteMessageFilesAndRecords only queues its work on a TaskRunner worker, so
                // true is emitted as soon as the work is queued, and the empty view can appear
                // before files and records are actually gone.
                deleteMessageFilesAndRecords(messages);
                emitter.onNext(true);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity2.<Boolean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (getView() != null) {
                            getView().showEmptyView();
                        }
                    }
                });

    }



    /**
     * Posts a delete event for each message, removes its local media files and deletes its record, on a worker thread.
     *
     * @param messages
     */
    public void deleteMessageFilesAndRecords(List<MessageInfo> messages) {
        // A null list is ignored; an empty list queues a worker that does nothing.
        if (messages == null) return;
        // Snapshots the list into an array before handing it to the worker, so later changes to
        // the caller's list cannot disturb the loop.
        final MessageInfo[] mc = messages.toArray(new MessageInfo[messages.size()]);
        TaskRunner.executeOnWorker(new Runnable() {

            @Override
            public void run() {
                for (IMMessage message : mc) {
                    // The delete event is posted for every message, decrypted or not; only
                    // decrypted messages go on to lose their files and records.
                    RxBus.getInstance().post(new MessageDeleteEvent(message.getMsgId(), message.getMsgType()));
                    if (message.isDecrypt()) {
                        IMMessageBody body = message.getMsgBody();
                        // Only image, video and voice bodies carry local files here; other content
                        // types skip straight to record removal.
                        switch (body.getContentType()) {
                            case IMContentType.IMAGE: {
                                IMImageMsgBody ibb = (IMImageMsgBody) body;
                                String localUrl = ibb.getLocalUrl();
                                String localEncryptThumbUrl = ibb.getLocalEncryptThumbUrl();
                                String localEncryptUrl = ibb.getLocalEncryptUrl();
                                FileUtils.deleteFile(localUrl);
                                FileUtils.deleteFile(localEncryptThumbUrl);
                                FileUtils.deleteFile(localEncryptUrl);
                            }
                            break;
                            case IMContentType.VIDEO: {
                                IMVideoMsgBody vbb = (IMVideoMsgBody) body;
                                String localEncryptThumbUrl = vbb.getLocalEncryptThumbUrl();
                                String localThumbUrl = vbb.getLocalThumbUrl();
                                String localEncryptUrl = vbb.getLocalEncryptUrl();
                                String localUrl = vbb.getLocalUrl();
                                FileUtils.deleteFile(localEncryptThumbUrl);
                                FileUtils.deleteFile(localThumbUrl);
                                FileUtils.deleteFile(localEncryptUrl);
                                FileUtils.deleteFile(localUrl);
                            }
                            break;
                            case IMContentType.VOICE: {
                                IMVoiceMsgBody vmb = (IMVoiceMsgBody) body;
                                String localEncryptUrl = vmb.getLocalEncryptUrl();
                                String localUrl = vmb.getLocalUrl();
                                FileUtils.deleteFile(localEncryptUrl);
                                FileUtils.deleteFile(localUrl);
                            }
                            break;
                        }
                        // The record is removed from whichever of the three stores matches the
                        // message's kind; a message that is none of them keeps its record.
                        if (message.isSingleMessage()) {
                            MessageInfoDaoUtils.getInstance().removeMessageById(message.getMsgId());
                        } else if (message.isGroupMessage()) {
                            GroupMessageInfoDaoUtils.getInstance().removeGroupMessageById(message.getMsgId());
                        } else if (message.isChannelMessage()) {
                            ChannelMessageInfoDaoUtils.getInstance().removeChannelMessageById(message.getMsgId());
                        }
                    }
                }
            }
        });
    }


    /**
     * Shows loading, then on a worker saves every image or video message to the media folder,
     * decrypting from the local encrypted file when it exists and otherwise queueing a download;
     * the worker's callback hides loading once all saves have reported back.
     */
    public void downloadMedia(final List<MessageInfo> collects) {
        if (getView() != null)
            getView().showLoading();

        TaskRunner.executeOnWorker(new BackgroundTask<Object>() {

            // Runs after onExecute returns, which is only after the latch reaches zero.
            @Override
            public void onCallback(Object data) {
                if (activity2 != null && getView() != null) {
                    getView().hideLoading();
                    getView().showNetworkError();
                }
            }

            @Override
            public Object onExecute() {
                // Counted down at once for queued downloads and skipped bodies, otherwise from
                // saveDecryptedMedia callbacks given this latch; await blocks
                // this worker until they report back.
                final CountDownLatch latch = new CountDownLatch(collects.size());
                // Example: three messages, an image with its encrypted file on disk, a video
                // without one and a text message, give a latch of 3; the video and text count down
                // at once, leaving 1 until the image's decryption callback fires.
                for (MessageInfo message : collects) {
                    IMMessageBody body = message.getMsgBody();
                    if (body instanceof IMImageMsgBody) {
                        IMImageMsgBody imageMsgBody = (IMImageMsgBody) body;
                        String filePath = imageMsgBody.getLocalEncryptUrl();
                        // The body's file encryption type and the message's encryption are merged
                        // into the single cipher type that decryption needs.
                        int encrypt = FileMsgUtils.mergeEncryptType(imageMsgBody.getFileEncryptType(), message.getEncrypt());
                        // A local encrypted copy means the file can be decrypted now; otherwise it
                        // has to be downloaded first.
                        if(FileUtils.isExistingFilePath(filePath)){
                            saveDecryptedMedia(message.getMsgId(), imageMsgBody.getMsgTeaKey(), filePath, encrypt, true, latch);
                        }else {
                            // The id is marked pending before the download starts so isPending is
                            // already true while it is queued.
                            pendingIds.add(message.getMsgId());
                            MessageFileDownloader.getInstance().downloadImage(activity2, message);
                            // The latch is released right after queueing, so this worker does not
                            // wait for the download itself.
                            latch.countDown();
                        }

                    } else if (body instanceof IMVideoMsgBody) {
                        IMVideoMsgBody videoMsgBody = (IMVideoMsgBody) body;
                        String filePath = videoMsgBody.getLocalEncryptUrl();
                        int encrypt = FileMsgUtils.mergeEncryptType(videoMsgBody.getFileEncryptType(), message.getEncrypt());
                        if(FileUtils.isExistingFilePath(filePath)) {
                            saveDecryptedMedia(message.getMsgId(), videoMsgBody.getMsgTeaKey(), filePath, encrypt, false, latch);
                        }else{
                            pendingIds.add(message.getMsgId());
                            MessageFileDownloader.getInstance().downloadVideo(activity2, message);
                            latch.countDown();
                        }

                    } else {
                        // Messages that are neither image nor video still take one latch count, so
                        // they must count down here or await would never return.
                        latch.countDown();
                    }
                }
                try {
                    // If interrupted, the stack trace is printed and the worker returns without
                    // waiting further.
                    latch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return null;
            }
        });
    }


    /**
     * Decrypts the local encrypted media file into the media folder.
     */
    public void saveDecryptedMedia(String msgId, String teaKey, String serverUrl, int encrypt, boolean isImage) {
        // Passes no latch, so completion is judged by pendingIds becoming empty rather than by a
        // counter.
        saveDecryptedMedia(msgId, teaKey, serverUrl, encrypt, isImage, null);
    }

    /**
     * Decrypts the file at serverUrl on a worker, writes it into the media folder under a
     * millisecond timestamp name, and asks the media scanner to index it; serverUrl is read as a
     * local file path.
     */
    public void saveDecryptedMedia(String msgId, String teaKey, String serverUrl, int encrypt, boolean isImage, CountDownLatch latch) {
        // Removed first, so this message counts as done for isPending and for the empty check in
        // the callback even while decryption runs.
        pendingIds.remove(msgId);
        // An empty path starts no task, so no callback runs and any latch passed in is not counted
        // down.
        if (!TextUtils.isEmpty(serverUrl)) {
            TaskRunner.executeOnWorker(new BackgroundTask<String>() {
                @Override
                public void onCallback(String filePath) {
                    // With a latch, each finished save just counts down and leaves the loading
                    // state to the worker waiting on it.
                    if (latch != null) {
                        latch.countDown();
                    } else {
                        // Without a latch, the loading state ends only when this save finds no
                        // other download still pending.
                        if (pendingIds.isEmpty()) {
                            if (activity2 != null && getView() != null) {
                                getView().hideLoading();
                                getView().showNetworkError();
                            }
                        }
                    }
                }

                @Override
                public String onExecute() {
                    // A missing source file skips decryption but still returns the path.
                    File file = new File(serverUrl);
                    if (file.exists()) {
                        String bufferPath = null;
                        String secretPath;
                        // Images get a .buffer path next to the target, so the decrypted bytes can
                        // be inspected before the final name is chosen; videos have no buffer.
                        if (isImage) {
                            String tail = ".jpg";
                            final String fileUrl = System.currentTimeMillis() + tail;
                            secretPath = StoragePaths.getMediaDir(activity2)+ File.separator + fileUrl;
                            // Worked example with media dir M and millis 1234: secretPath is
                            // M/1234.jpg and bufferPath is M/1234.jpg.buffer, in the same
                            // folder.
                            bufferPath = StoragePaths.getMediaDir(activity2) + File.separator + fileUrl + ".buffer";
                        } else {
                            // Videos always get .mp4, since no buffer is made to check their real
                            // format.
                            String tail = ".mp4";
                            final String fileUrl = System.currentTimeMillis() + tail;
                            secretPath = StoragePaths.getMediaDir(activity2)+ File.separator + fileUrl;
                        }
                        try {
                            // Images are decrypted into the buffer first, because the image format
                            // can only be detected from the decrypted content.
                            if(isImage && !TextUtils.isEmpty(bufferPath)) {
                                CipherWrapper.decryptFile(encrypt, teaKey, serverUrl, bufferPath);
                                String extenstion = FileUtils.getImageExtension(bufferPath);
                                // A GIF gets a new .gif name with a fresh timestamp, so the saved
                                // file's extension matches its content; any other format keeps the
                                // .jpg name.
                                if ("gif".equalsIgnoreCase(extenstion)) {
                                    String tail = ".gif";
                                    final String fileUrl = System.currentTimeMillis() + tail;
                                    secretPath = StoragePaths.getMediaDir(activity2)+ File.separator + fileUrl;
                                }
                                FileUtils.copyFile(bufferPath, secretPath);
                                // The buffer is deleted after a successful copy, or on failure below.
                                FileUtils.deleteFile(bufferPath);
                            }else{
                                // Videos are decrypted straight to their final path.
                                CipherWrapper.decryptFile(encrypt, teaKey, serverUrl, secretPath);
                            }
                            // let the media scanner pick up the saved file
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri uri = Uri.parse("file://" + secretPath);
                            intent.setData(uri);
                            activity2.sendBroadcast(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // On failure the image buffer is removed so no partial plaintext is
                            // left in the media folder; for videos bufferPath stays null and
                            // nothing is deleted here.
                            if (!TextUtils.isEmpty(bufferPath)) {
                                FileUtils.deleteFile(bufferPath);
                            }
                            // A failed save returns null, but the callback does not check the
                            // result, so a latch is still counted down.
                            return null;
                        }
                    }
                    // Reached both after a successful save and when the source file was missing.
                    pendingIds.remove(serverUrl);
                    return serverUrl;
                }

            });
        }
    }


    /**
     * Filters the messages down to valid ones, then on a worker syncs their collected state by
     * content type, re-reads the matching stored records, marks them collected and posts them on
     * the event bus.
     */
    public void collectMessages(List<IMMessage> messages, final boolean collect) {
        if (messages == null) return;
        // Returns at once when nothing valid remains, so no worker or event is produced.
        List<IMMessage> filter = DisplayUtils.filterValidMessages(messages);
        if(filter.isEmpty()) return;
        TaskRunner.executeOnWorker(new BackgroundTask<List<MessageInfo>>(){
            @Override
            public void onCallback(List<MessageInfo> collectResponses) {
                onCollected(collectResponses);
            }
            @Override
            public List<MessageInfo> onExecute() {
                return collectAndQuery();
            }

            // Posts the updated records so other screens can refresh, then hides the empty view if
            // a view is attached.
            public void onCollected(List<MessageInfo> collectMessages){
                RxBus.getInstance().post(new OnMessageCollectEvent(collectMessages));
                if (getView() != null) getView().hideEmptyView();
            }

            // Text, voice and location messages are sent together in one list call; images and
            // videos go one by one; other content types skip both calls and are only passed to
            // CollectUtils.saveCollects.
            public List<MessageInfo> collectAndQuery(){
                List<IMMessage> singleCollectWarp = new ArrayList<>();
                for (IMMessage message : filter) {
                    if (message.getContentType() == IMContentType.TXT
                            || message.getContentType() == IMContentType.VOICE
                            || message.getContentType() == IMContentType.LOCATION) {
                        singleCollectWarp.add(message);
                    } else if (message.getContentType() == IMContentType.IMAGE
                            || message.getContentType() == IMContentType.VIDEO) {
                        // Image and video messages are collected one at a time, each with the
                        // collect flag.
                        MessageCollectExecute.collectMessage(activity2, message, collect);
                    }
                }
                // Every filtered message is passed here whatever its type, before the batched list
                // call below.
                CollectUtils.saveCollects(filter, collect);
                // The list call is skipped when no text, voice or location message was found.
                if (!singleCollectWarp.isEmpty()) {
                    MessageListCollectExecute.collectMessageList(activity2,singleCollectWarp,collect);
                }
                // The ids are looked up in all three stores, because a message id can match a
                // single, group or channel record.
                List<String> msgIds = new ArrayList<>();
                for (IMMessage message : filter) {
                    msgIds.add(message.getMsgId());
                }
                // A store that returns null is skipped below; found records are updated in place
                // and written back.
                List<MessageInfo> messageInfos = MessageInfoDaoUtils.getInstance().queryMessageInfoByMsgIdList(msgIds);
                List<GroupMessageInfo> groupMessageInfos = GroupMessageInfoDaoUtils.getInstance().queryGroupMessageInfoByMsgIdList(msgIds);
                List<GroupMessageInfo> channelMessageInfos = ChannelMessageInfoDaoUtils.getInstance().queryChannelIdMessageInfoByMsgIdList(msgIds);
                // Group and channel records go into this same list, since GroupMessageInfo is a
                // MessageInfo subtype.
                List<MessageInfo> collectMessages = new ArrayList<>();
                if(messageInfos != null){
                    for (MessageInfo info : messageInfos) {
                        // Every record found is marked with setCollect(true) before it is saved
                        // back to its own store.
                        info.setCollect(true);
                    }
                    collectMessages.addAll(messageInfos);
                    MessageInfoDaoUtils.getInstance().insertOrUpdateMessageInfoList(messageInfos);
                }

                if(groupMessageInfos != null){
                    for (GroupMessageInfo info : groupMessageInfos) {
                        info.setCollect(true);
                    }
                    collectMessages.addAll(groupMessageInfos);
                    GroupMessageInfoDaoUtils.getInstance().insertOrUpdateGroupMessageInfoList(groupMessageInfos);
                }

                if(channelMessageInfos != null){
                    for (GroupMessageInfo info : channelMessageInfos) {
                        info.setCollect(true);
                    }
                    collectMessages.addAll(channelMessageInfos);
                    ChannelMessageInfoDaoUtils.getInstance().insertOrUpdateChannelMessageInfoList(channelMessageInfos);
                }
                // The list holds single records first, then group, then channel, and is handed to
                // onCallback and onCollected.
                return collectMessages;
            }
        });
    }

}
