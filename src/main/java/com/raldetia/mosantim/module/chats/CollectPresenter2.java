/*
 * Manages favourites and file downloads for chat messages and collected items. addCollect and
 * removeCollect go through MessageCollector, and on success they mirror the collect flag into
 * local storage and broadcast a CollectMsgEvent over RxBus. downloadFile and downloadCollectFile
 * follow one pattern: choose a non-clashing local name, download to a "_buffer" file via
 * DownloadManager2, then decrypt or copy it into the files directory, delete the buffer and record
 * the local path. Both post FileDownloadEvent states on the UI thread. For collected items the
 * file body is first decrypted from the CollectInfo with the user's key and is re-encrypted after
 * the download.
 */
package com.raldetia.mosantim.module.chats;

import android.text.TextUtils;

import com.raldetia.encrypt.EncryptLib;
import com.raldetia.eventbus.RxBus;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.expand.IMFileMsgBody;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.api.bean.CollectInfo;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.callback.CallbackListener;
import com.raldetia.mosantim.callback.DataCallback;
import com.raldetia.mosantim.download.DownloadListener2;
import com.raldetia.mosantim.download.DownloadManager2;
import com.raldetia.mosantim.download.model.FileInfo;
import com.raldetia.mosantim.global.StoragePaths;
import com.raldetia.mosantim.local.utils.CollectInfoDaoUtils;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.rxbus.event.CollectMsgEvent;
import com.raldetia.mosantim.rxbus.event.CollectMsgUpdateEvent;
import com.raldetia.mosantim.rxbus.event.FileDownloadEvent;
import com.raldetia.mosantim.user.MessageCollector;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.CollectUtils;
import com.raldetia.mosantim.utils.FileUtils;
import com.raldetia.mosantim.utils.MessageInfoHelper;

import java.io.File;
import java.util.List;

/**
 * Presenter for a CollectListView. The work is coordinated through MessageCollector,
 * DownloadManager2, CollectUtils and RxBus events.
 */
public class CollectPresenter2 extends BasePresenter<CollectListView> {

    public CollectPresenter2(BaseActivity activity) {
        super(activity);
    }

    /**
     * updateImmediately is passed straight to MessageCollector. On success the local record is
     * rebuilt from the original message rather than from the data returned, and a failure does
     * nothing.
     */
    public void addCollect(final IMMessage message, final boolean updateImmediately) {
        MessageCollector.collectMessage(message, updateImmediately, new DataCallback<IMMessage>() {

            @Override
            public void onData(IMMessage data) {
                MessageInfo info = MessageInfoHelper.toMessageInfo(message);
                info.setCollect(true);
                MessageInfoHelper.insertOrUpdateMessageInfo(info,true);
                RxBus.getInstance().post(new CollectMsgEvent(message.getMsgId(),true));
            }

            @Override
            public void onFailure(int code, String error) {

            }
        });
    }

    /**
     * The cancel request gets a MessageInfo converted from the message. On success the record is
     * rebuilt from the message again, saved with collect set to false, and a
     * CollectMsgEvent(false) is posted.
     */
    public void removeCollect(final IMMessage message) {
        MessageCollector.cancelCollect(MessageInfoHelper.toMessageInfo(message), new DataCallback<MessageInfo>() {
            @Override
            public void onData(MessageInfo data) {
                MessageInfo info = MessageInfoHelper.toMessageInfo(message);
                info.setCollect(false);
                MessageInfoHelper.insertOrUpdateMessageInfo(info,true);
                RxBus.getInstance().post(new CollectMsgEvent(message.getMsgId(),false));

            }

            @Override
            public void onFailure(int code, String error) {

            }
        });
    }
    /**
     * With no original name, the result is msgId.suffix and no existence check is made. With a
     * name, the name is sanitised, and if it already exists in the files directory an index is
     * appended until a free name is found. For example, if FileUtils.removeFileExtension returns
     * "report" for "report.pdf", the candidates run report(1).pdf, report(2).pdf and so on. The
     * suffix added is always originFileSuffix, not the name's own extension.
     */
    private String generateUniqueFileName(final String msgId, final String originFileName, final String originFileSuffix) {
        String fileName;
        if (TextUtils.isEmpty(originFileName)) {
            fileName = toLocalFileName(msgId + "." + originFileSuffix);
        } else {
            fileName = toLocalFileName(originFileName);
            if (fileExists(fileName)) {
                int index = 1;
                String newFileName = "";
                do {
                    newFileName = toLocalFileName(FileUtils.removeFileExtension(fileName) + "(" + index + ")" + "." + originFileSuffix);
                    index++;
                } while (fileExists(newFileName));
                fileName = newFileName;
            }
        }
        return fileName;
    }

    /**
     * Replaces the platform separator and '/' with '_', so the name stays a single path component:
     * "a/b.txt" becomes "a_b.txt". A bare "." or ".." becomes "_" or "__".
     */
    private static String toLocalFileName(String name) {
        String local = name.replace(File.separatorChar, '_').replace('/', '_');
        if (".".equals(local) || "..".equals(local)) {
            return local.replace('.', '_');
        }
        return local;
    }

    /**
     * Checks only inside StoragePaths.getFilesDir, the directory where finished downloads are
     * written. Buffers go to StoragePaths.getFileDir instead.
     */
    private boolean fileExists(String fileName) {
        File fileArea = StoragePaths.getFilesDir(AndroidApplication.getContext());
        return FileUtils.isExistingFile(new File(fileArea, fileName));
    }

    /**
     * The body is cast to IMFileMsgBody, so the message must carry a file body or a
     * ClassCastException is thrown before any event is posted.
     */
    public void downloadFile(final IMMessage message) {
        final IMFileMsgBody body = (IMFileMsgBody) message.getMsgBody();
        final int encryptType = body.getFileEncryptType();
        final String destFileName = generateUniqueFileName(message.getMsgId(), body.getFileName(), body.getSuffix());
        // The download is written to a separate buffer file. The destination name exists only once
        // decryption or copying has finished.
        final String bufferFileName = destFileName + "_buffer";
        final FileInfo<IMMessage> fileInfo = new FileInfo<IMMessage>(body.getUrl(), StoragePaths.getFileDir(AndroidApplication.getContext()), bufferFileName);
        // The message is attached to the FileInfo as its data before the download starts.
        fileInfo.setData(message);
        final String destFilePath = StoragePaths.getFilesDir(AndroidApplication.getContext()) + File.separator + destFileName;

        // download event states: 3 running, 4 stopped, 5 failed, 6 completed
        AppContextUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FileDownloadEvent fileDownloadEvent = new FileDownloadEvent(message.getMsgId(), 3);
                fileDownloadEvent.setRemoteUrl(body.getUrl());
                RxBus.getInstance().post(fileDownloadEvent);
            }
        });

        DownloadListener2 listener = new DownloadListener2() {

            @Override
            public void onStart(final FileInfo file) {

            }

            @Override
            public void onUpdate(final FileInfo file) {
                AppContextUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        FileDownloadEvent fileDownloadEvent = new FileDownloadEvent(message.getMsgId(), 3);
                        // Float division keeps the fraction: 512 of 2048 bytes gives 0.25 × 100 =
                        // 25, whereas integer division would give 0 until the download finished.
                        fileDownloadEvent.setProgress((int) (file.getLoadBytes() / (float) file.getTotalBytes() * 100));
                        RxBus.getInstance().post(fileDownloadEvent);
                    }
                });
            }

            @Override
            public void onStop(final FileInfo file) {
                AppContextUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        FileDownloadEvent fileDownloadEvent = new FileDownloadEvent(message.getMsgId(), 4);
                        RxBus.getInstance().post(fileDownloadEvent);
                    }
                });
            }

            // DownloadManager2 calls this, and the event posts below are each moved onto the UI
            // thread with runOnUiThread.
            @Override
            public void onComplete(FileInfo file) {
                try {
                    // Type 2 goes through simpleDecryptFile and type 3 through decryptFile, each given the
                    // body's key, the buffer path and the destination. Any other value is copied
                    // unchanged.
                    switch (encryptType) {
                        case 2:
                            EncryptLib.simpleDecryptFile(body.getMsgTeaKey(), file.getFilePath(), destFilePath);
                            break;
                        case 3:
                            EncryptLib.decryptFile(body.getMsgTeaKey(), file.getFilePath(), destFilePath);
                            break;
                        default:
                            FileUtils.copyFile(file.getFilePath(), destFilePath);
                            break;
                    }
                    // The buffer is deleted only after decryption or copying succeeded. If any
                    // step throws, it stays on disk.
                    FileUtils.deleteFile(file.getFilePath());
                    body.setLocalUrl(destFilePath);
                    message.setMsgBody(body);
                    // The message is saved with its body's local URL set, so later loads can open
                    // the file without downloading it again.
                    MessageInfoHelper.insertOrUpdateMessage(message, false);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Errors are routed through this listener's own onError, so the UI gets state
                    // 5 with the exception text, and the return skips the completion event.
                    onError(file, e.toString());
                    return;
                }


                AppContextUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        FileDownloadEvent fileDownloadEvent = new FileDownloadEvent(message.getMsgId(), 6);
                        fileDownloadEvent.setDownloadFilePath(destFilePath);
                        RxBus.getInstance().post(fileDownloadEvent);
                    }
                });
            }

            // The parameter is named message2 so that it does not shadow the captured message
            // whose id keys the event.
            @Override
            public void onError(FileInfo file, final String message2) {
                AppContextUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        FileDownloadEvent fileDownloadEvent = new FileDownloadEvent(message.getMsgId(), 5);
                        fileDownloadEvent.setErrMsg(message2);
                        fileDownloadEvent.setRemoteUrl(body.getUrl());
                        RxBus.getInstance().post(fileDownloadEvent);
                    }
                });
            }

            @Override
            public void onCancel(FileInfo file) {
            }
        };

        DownloadManager2.download(fileInfo, listener, false);
    }

    /**
     * Decrypts the stored collect body with the current user's key via decryptPair, decodes it
     * into a fresh IMMessage and casts the result to a file body. Any exception, including a
     * failed cast, is printed and the method returns null.
     */
    public IMFileMsgBody decryptFileBody(CollectInfo collectInfo) {
        IMMessage message = new IMMessage();
        String msgKey = EncryptLib.getInstance().getUserKey(AccountManager.getInstance().getUserId());
        try {
            message.decodeBody(EncryptLib.getInstance().decryptPair(msgKey, collectInfo.getMsgBody()));
            IMFileMsgBody body = (IMFileMsgBody) message.getMsgBody();
            return body;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Mirrors downloadFile for a collected item. The body comes from decryptFileBody, events are
     * keyed by the CollectInfo's msgId, and the finished item is saved back as a CollectInfo
     * rather than as a message.
     */
    public void downloadCollectFile(final CollectInfo info) {
        final IMFileMsgBody body = decryptFileBody(info);
        final int encryptType = body.getFileEncryptType();
        final String destFileName = generateUniqueFileName(info.getMsgId(), body.getFileName(), body.getSuffix());
        final String bufferFileName = destFileName + "_buffer";
        final FileInfo<CollectInfo> fileInfo = new FileInfo<CollectInfo>(body.getUrl(), StoragePaths.getFileDir(AndroidApplication.getContext()), bufferFileName);
        fileInfo.setData(info);
        final String destFilePath = StoragePaths.getFilesDir(AndroidApplication.getContext()) + File.separator + destFileName;

        AppContextUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FileDownloadEvent fileDownloadEvent = new FileDownloadEvent(info.getMsgId(), 3);
                fileDownloadEvent.setRemoteUrl(body.getUrl());
                RxBus.getInstance().post(fileDownloadEvent);
            }
        });

        DownloadListener2 listener = new DownloadListener2() {

            @Override
            public void onStart(final FileInfo file) {

            }

            @Override
            public void onUpdate(final FileInfo file) {
                AppContextUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        FileDownloadEvent fileDownloadEvent = new FileDownloadEvent(info.getMsgId(), 3);
                        fileDownloadEvent.setProgress((int) (file.getLoadBytes() / (float) file.getTotalBytes() * 100));
                        RxBus.getInstance().post(fileDownloadEvent);
                    }
                });
            }

            @Override
            public void onStop(final FileInfo file) {
                AppContextUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        FileDownloadEvent fileDownloadEvent = new FileDownloadEvent(info.getMsgId(), 4);
                        RxBus.getInstance().post(fileDownloadEvent);
                    }
                });
            }

            @Override
            public void onComplete(FileInfo file) {
                try {
                    switch (encryptType) {
                        case 2:
                            EncryptLib.simpleDecryptFile(body.getMsgTeaKey(), file.getFilePath(), destFilePath);
                            break;
                        case 3:
                            EncryptLib.decryptFile(body.getMsgTeaKey(), file.getFilePath(), destFilePath);
                            break;
                        default:
                            FileUtils.copyFile(file.getFilePath(), destFilePath);
                            break;
                    }
                    FileUtils.deleteFile(file.getFilePath());
                    body.setLocalUrl(destFilePath);
                    // The body, now carrying its local URL, is re-encrypted with the same user
                    // key. The stored CollectInfo therefore keeps the form that decryptFileBody
                    // reads.
                    String msgKey = EncryptLib.getInstance().getUserKey(AccountManager.getInstance().getUserId());
                    String msgBody = EncryptLib.getInstance().encryptPair(msgKey, body.getLocalCollectJson());
                    info.setMsgBody(msgBody);
                    // The updated CollectInfo is written through the DAO before the UI events
                    // below are posted.
                    CollectInfoDaoUtils.getInstance().insertOrUpdateCollectInfo(info);
                } catch (Exception e) {
                    e.printStackTrace();
                    onError(file, e.toString());
                    return;
                }


                AppContextUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The CollectMsgUpdateEvent carrying the updated info is posted before the
                        // completion event within the same UI-thread runnable.
                        RxBus.getInstance().post(new CollectMsgUpdateEvent(info.getMsgId(), info));

                        FileDownloadEvent fileDownloadEvent = new FileDownloadEvent(info.getMsgId(), 6);
                        fileDownloadEvent.setDownloadFilePath(destFilePath);
                        RxBus.getInstance().post(fileDownloadEvent);
                    }
                });
            }

            @Override
            public void onError(FileInfo file, final String message2) {
                AppContextUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Unlike downloadFile, this failure event carries no remote URL.
                        FileDownloadEvent fileDownloadEvent = new FileDownloadEvent(info.getMsgId(), 5);
                        fileDownloadEvent.setErrMsg(message2);
                        RxBus.getInstance().post(fileDownloadEvent);
                    }
                });
            }

            @Override
            public void onCancel(FileInfo file) {
            }
        };

        DownloadManager2.download(fileInfo, listener, false);
    }


    /**
     * A null list returns at once. Otherwise cancellation is handed to CollectUtils, and the view
     * is told once its callback fires.
     */
    public void removeCollects( final List<CollectInfo> collects) {
        if (collects==null){
            return;
        }

        CollectUtils.cancelCollects(collects, new CallbackListener() {
            @Override
            public void onCallback(Object data) {
                // The callback data is cast unchecked to a list of CollectInfo.
                handleCollects((List<CollectInfo>) data);
            }

            // Ignores the list it receives and passes the original collects to the view.
            void handleCollects(List<CollectInfo> data) {
                if (getView() != null) {
                    getView().onCollectsRemoved(collects);
                }
            }
        });
    }

}
