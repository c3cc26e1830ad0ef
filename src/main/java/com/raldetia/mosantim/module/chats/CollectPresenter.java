/*
 * Downloads collected files through DownloadManager2, reports progress and completion to the
 * CollectView by message id, copies stored images and videos into the album, and cancels collects.
 * Each download tags its FileInfo with the msgId so the listener can say which item finished. The
 * three download methods differ in which progress and completion callbacks they fire and in how
 * they treat errors. downloadMessageBody looks for a stored file at the per-msgId collect path and
 * hands it to saveMediaToAlbum, which decrypts on a worker and hides the loading indicator in its
 * callback. Every view call is guarded by a getView() null check, so a null view turns these calls
 * into no-ops.
 */
package com.raldetia.mosantim.module.chats;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.raldetia.im.common.message.IMMessageBody;
import com.raldetia.im.common.message.expand.IMContentType;
import com.raldetia.im.common.message.expand.IMImageMsgBody;
import com.raldetia.im.common.message.expand.IMVideoMsgBody;
import com.raldetia.json.BackgroundTask;
import com.raldetia.json.TaskRunner;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.api.bean.CollectInfo;
import com.raldetia.mosantim.bean.greenDao.GroupMessageInfo;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.download.DownloadListener2;
import com.raldetia.mosantim.download.DownloadManager2;
import com.raldetia.mosantim.download.model.FileInfo;
import com.raldetia.mosantim.global.StoragePaths;
import com.raldetia.mosantim.local.utils.GroupMessageInfoDaoUtils;
import com.raldetia.mosantim.local.utils.MessageInfoDaoUtils;
import com.raldetia.mosantim.manager.CollectCache;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.sync.execute.MessageCancelCollectExecute;
import com.raldetia.mosantim.utils.CipherWrapper;
import com.raldetia.mosantim.utils.CollectUtils;
import com.raldetia.mosantim.utils.FilePathUtils;
import com.raldetia.mosantim.utils.FileUtils;
import com.raldetia.mosantim.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CollectPresenter extends BasePresenter<CollectView> {

    public CollectPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * The msgId is stored in the FileInfo data so onComplete can tell the view which item
     * finished. Progress is sent to updateFileDownloadProgress.
     */
    public void downloadFile(final String msgId, String fileUrl, String fileName, String filePath) {
        FileInfo fileInfo = new FileInfo<>(fileUrl, fileName, filePath);
        fileInfo.setData(msgId);
        // Only onUpdate, onError and onComplete do any work; start, stop and cancel are ignored,
        // so a stopped or cancelled download sends the view nothing.
        DownloadManager2.download(fileInfo, new DownloadListener2() {
            @Override
            public void onStart(FileInfo fileInfo) {

            }

            @Override
            public void onStop(FileInfo fileInfo) {

            }

            @Override
            public void onCancel(FileInfo fileInfo) {

            }

            @Override
            public void onUpdate(FileInfo fileInfo) {
                if (getView() != null && fileInfo.getTotalBytes() > 0) {
                    // Percent is loaded / total * 100, so 512 of 2048 bytes gives 25. A total of 0
                    // would make the float result NaN or infinite, so no progress is sent while
                    // the total is 0.
                    getView().updateFileDownloadProgress(msgId, (int) ((float) fileInfo.getLoadBytes() / ((float) fileInfo.getTotalBytes())*100));
                }
            }

            @Override
            public void onError(FileInfo fileInfo, String errorMsg) {
                // Errors are only logged; the view gets no callback, so the last progress it was
                // sent for this msgId stays as it is.
                Logger.error("下载失败,fileInfo--->" + fileInfo + ";errorMsg-->" + errorMsg);
            }

            @Override
            public void onComplete(FileInfo fileInfo) {
                // A null FileInfo, or one whose data is missing or not a String, is dropped
                // without telling the view; the String is the msgId set before the download
                // started.
                if (fileInfo == null) {
                    return;
                }
                Object data = fileInfo.getData();
                if (data != null) {
                    if (data instanceof String) {
                        String dataS = (String) data;
                        String localFile = fileInfo.getFilePath();
                        if (getView() != null) {
                            getView().onDownloadComplete(dataS, localFile);
                        }
                    }
                }
            }
        }, true);
    }

    /**
     * 下载文件时不带进度
     */
    public void downloadFileNoProgress(final String msgId, String fileUrl, String fileName, String filePath) {
        FileInfo fileInfo = new FileInfo<>(fileUrl, fileName, filePath);
        fileInfo.setData(msgId);
        // Same flow as downloadFile, except that onUpdate is empty and completion goes to
        // onFileSaved rather than onDownloadComplete.
        DownloadManager2.download(fileInfo, new DownloadListener2() {
            @Override
            public void onStart(FileInfo fileInfo) {

            }

            @Override
            public void onStop(FileInfo fileInfo) {

            }

            @Override
            public void onCancel(FileInfo fileInfo) {

            }

            @Override
            public void onUpdate(FileInfo fileInfo) {

            }

            @Override
            public void onError(FileInfo fileInfo, String errorMsg) {
                Logger.error("下载失败,fileInfo--->" + fileInfo + ";errorMsg-->" + errorMsg);
            }

            @Override
            public void onComplete(FileInfo fileInfo) {
                if (fileInfo == null) {
                    return;
                }
                Object data = fileInfo.getData();
                if (data != null) {
                    if (data instanceof String) {
                        String dataS = (String) data;
                        String localFile = fileInfo.getFilePath();
                        if (getView() != null) {
                            getView().onFileSaved(dataS, localFile);
                        }
                    }
                }
            }
        }, true);
    }

    /**
     * Like downloadFile, but progress goes to updateDownloadProgress, completion goes to
     * onDownloadSaved, and onError neither logs nor reports.
     */
    public void downloadMedia(final String msgId, String fileUrl, String fileName, String filePath) {
        FileInfo fileInfo = new FileInfo<>(fileUrl, fileName, filePath);
        fileInfo.setData(msgId);
        DownloadManager2.download(fileInfo, new DownloadListener2() {
            @Override
            public void onStart(FileInfo fileInfo) {

            }

            @Override
            public void onStop(FileInfo fileInfo) {

            }

            @Override
            public void onCancel(FileInfo fileInfo) {

            }

            @Override
            public void onUpdate(FileInfo fileInfo) {
                if (getView() != null) {
                    getView().updateDownloadProgress(msgId, (int) ((float) fileInfo.getLoadBytes() / ((float) fileInfo.getTotalBytes())*100));
                }
            }

            @Override
            public void onError(FileInfo fileInfo, String errorMsg) {

            }

            @Override
            public void onComplete(FileInfo fileInfo) {
                if (fileInfo == null) {
                    return;
                }
                Object data = fileInfo.getData();
                if (data != null) {
                    if (data instanceof String) {
                        String dataS = (String) data;
                        String localFile = fileInfo.getFilePath();
                        if (getView() != null) {
                            getView().onDownloadSaved(dataS, localFile);
                        }
                    }
                }
            }
        }, true);
    }

    /**
     * Only images and videos need a local copy, and they count as available when a file exists at
     * their msgId-based collect path. Any other content type counts as available, and a null
     * collect counts as unavailable.
     */
    public boolean isFileAvailable(CollectInfo collectInfo) {
        if (collectInfo == null) {
            return false;
        }
        int type = collectInfo.getContentType();
        if (type == IMContentType.IMAGE) {
            String imagePath = FilePathUtils.collectImagePath(collectInfo.getMsgId());
            return FileUtils.isExistingFilePath(imagePath);
        } else if (type == IMContentType.VIDEO) {
            String videoPath = FilePathUtils.collectVideoPath(collectInfo.getMsgId());
            return FileUtils.isExistingFilePath(videoPath);
        } else {
            return true;
        }
    }

    /**
     * A null body returns before loading is shown. Otherwise loading is shown first, and it is
     * hidden either by the album save's callback or, if no save starts, at the end of this method.
     */
    public void downloadMessageBody(String msgId, IMMessageBody msgBody) {
        if (msgBody == null) {
            return;
        }
        if (getView() != null) {
            getView().showLoading();
        }
        String filePath;
        // Set once saveMediaToAlbum is called, meaning that its callback, not this method, hides
        // the loading indicator.
        boolean saving = false;
        if (msgBody instanceof IMImageMsgBody) {
            filePath = FilePathUtils.collectImagePath(msgId);
            if (FileUtils.isExistingFilePath(filePath)) {
                saving = true;
                // Passing true as isImage makes saveMediaToAlbum decrypt into a .buffer file first
                // and check the image format before choosing the final name.
                saveMediaToAlbum(msgBody.getMsgTeaKey(), ((IMImageMsgBody)msgBody).getFileEncryptType(), filePath, true);
            }
        } else if (msgBody instanceof IMVideoMsgBody) {
            filePath = FilePathUtils.collectVideoPath(msgId);
            if (FileUtils.isExistingFilePath(filePath)) {
                saving = true;
                saveMediaToAlbum(msgBody.getMsgTeaKey(), ((IMVideoMsgBody)msgBody).getFileEncryptType(), filePath, false);
            }
        }
        if (!saving && getView() != null) {
            getView().hideLoading();
        }
    }

    /**
     * The save runs through TaskRunner, and an empty localUrl does nothing. The task returns
     * localUrl, or null when saving throws.
     */
    public void saveMediaToAlbum(final String teaKey, final int encryptType, final String localUrl, final boolean isImage) {
        if (!TextUtils.isEmpty(localUrl)) {
            TaskRunner.executeOnWorker(new BackgroundTask() {
                @Override
                public void onCallback(Object result) {
                    onSaveComplete((String) result);
                }

                @Override
                public Object onExecute() {
                    return saveToAlbum();
                }

                public void onSaveComplete(String path) {
                    // Loading is hidden whenever the view and activity are present, but the
                    // success toast appears only for a non-null path, that is, when saving threw
                    // no exception.
                    if (activity2 != null && getView() != null) {
                        getView().hideLoading();
                        if (path != null) {
                            ToastUtils.showToast(activity2, R.string.session_file_download_success);
                        }
                    }
                }

                public String saveToAlbum() {
                    File file = new File(localUrl);
                    // A missing source file skips all decryption and copying but still returns
                    // localUrl.
                    if (file.exists()) {
                        String decryptFlagStr = null;
                        String fileName = null;
                        String path = null;
                        if (isImage) {
                            // The name is the current millisecond count plus .jpg. Images are
                            // first decrypted to that same path with .buffer appended, so the real
                            // format can be checked before the final name is settled.
                            fileName = System.currentTimeMillis() + ".jpg";
                            path = StoragePaths.getAlbumDir(activity2) + File.separator + fileName;
                            decryptFlagStr = StoragePaths.getAlbumDir(activity2) + File.separator + fileName + ".buffer";
                        } else {
                            // Videos are decrypted straight to their final .mp4 path, with no
                            // format check.
                            fileName = System.currentTimeMillis() + ".mp4";
                            path = StoragePaths.getAlbumDir(activity2) + File.separator + fileName;
                        }
                        try {
                            // decryptFlagStr is always set when isImage is true, so this branch is
                            // taken exactly for images.
                            if (isImage && !TextUtils.isEmpty(decryptFlagStr)) {
                                CipherWrapper.decryptFile(encryptType, teaKey, localUrl, decryptFlagStr);
                                // 按文件实际格式修正扩展名
                                String imageFormat = FileUtils.getImageExtension(decryptFlagStr);
                                // Only GIF changes the name, to a fresh millisecond-based .gif
                                // name; every other format keeps the .jpg name.
                                if ("gif".equalsIgnoreCase(imageFormat)) {
                                    fileName = System.currentTimeMillis() + ".gif";
                                    path = StoragePaths.getAlbumDir(activity2) + File.separator + fileName;
                                }
                                // The decrypted buffer is copied to the final path and then
                                // deleted, leaving only the album file. If the copy throws, the
                                // catch returns null before the delete runs, so the .buffer file
                                // is not removed.
                                FileUtils.copyFile(decryptFlagStr, path);
                                FileUtils.deleteFile(decryptFlagStr);
                            } else {
                                CipherWrapper.decryptFile(encryptType, teaKey, localUrl, path);
                            }
                            Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path));
                            activity2.sendBroadcast(localIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return null;
                        }
                    } else {
                        return localUrl;
                    }
                    return localUrl;
                }
            });
        }
    }

    /**
     * Null input is ignored. The id is wrapped in a one-element list because both
     * MessageCancelCollectExecute.cancelCollect and CollectUtils.removeCollectsByIds take lists.
     * The collect is removed from CollectUtils and CollectCache before the view is told.
     */
    public void cancelCollect(final CollectInfo collectInfo) {
        if (collectInfo == null) {
            return;
        }

        List<String> collectIds = new ArrayList<>();
        collectIds.add(collectInfo.getMsgId());
        MessageCancelCollectExecute.cancelCollect(collectIds);

        CollectUtils.removeCollectsByIds(collectIds);
        CollectCache.getInstance().removeCollect(collectInfo.getMsgId());
        TaskRunner.executeOnWorker(new Runnable() {
            @Override
            public void run() {
                // The msgId is looked up in both the single-chat and the group message tables.
                // Each row found has its collect flag cleared and is saved back; either row, or
                // both, may be absent.
                MessageInfo messageInfo = MessageInfoDaoUtils.getInstance().queryMessageInfoByMsgId(collectInfo.getMsgId());
                if (messageInfo != null) {
                    messageInfo.setCollect(false);
                    MessageInfoDaoUtils.getInstance().insertOrUpdateMessageInfo(messageInfo);
                }
                GroupMessageInfo groupMessageInfo = GroupMessageInfoDaoUtils.getInstance().queryGroupMessageInfoByMsgId(collectInfo.getMsgId());
                if (groupMessageInfo != null) {
                    groupMessageInfo.setCollect(false);
                    GroupMessageInfoDaoUtils.getInstance().insertOrUpdateGroupMessageInfo(groupMessageInfo);
                }
            }
        });
        // The view is told straight away, without waiting for the worker, so the stored rows may
        // still be updating when removeCollect runs.
        if (getView() != null) {
            getView().removeCollect(collectInfo);
        }
    }
}
