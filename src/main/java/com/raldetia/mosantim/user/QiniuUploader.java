/*
 * Uploads local files to Qiniu storage and reports each stored file's address to a
 * DownloadCallback. Each media method picks an upload token and a base address by kind and passes
 * the path to the shared upload manager. On completion it joins the base with the "key" from the
 * JSON response. A non-OK result, a missing body or an unreadable key all become error 40962.
 * uploadLogs collects the app's xlog and rtcLog folders from external storage, renames the files
 * for the current user and sends them through uploadLog, counting results in static fields to
 * decide which toast to show.
 */
package com.raldetia.mosantim.user;

import android.os.Environment;
import android.util.Log;

import com.raldetia.encrypt.TokenProvider;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.callback.DownloadCallback;
import com.raldetia.mosantim.global.ErrorMessages;
import com.raldetia.mosantim.global.ServerConfig;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.manager.UploadManagerHolder;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.FileUtils;
import com.raldetia.mosantim.utils.ToastUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 七牛文件上传
 */
public class QiniuUploader {

    /**
     * The tokens are fetched once, when the class is first initialized, and every later upload
     * reuses the same strings for the life of the process. The image and video tokens also serve
     * the collect-image and video-thumbnail uploads, and channelToken replaces the image, voice
     * and video tokens when isChannel is true.
     */
    private static final String imageToken = TokenProvider.getSessionImageToken();
    private static final String voiceToken = TokenProvider.getSessionVoiceToken();
    private static final String videoToken = TokenProvider.getSessionVideoToken();
    private static final String stickerToken = TokenProvider.getSessionStickerToken();
    private static final String headerToken = TokenProvider.getHeaderToken();
    private static final String logToken = TokenProvider.getLogToken();
    /**
     * xlogTotal is capped at 3 while rtcLogTotal is the full rtcLog file count. uploadLogs sets
     * both before starting any upload, and the success callbacks compare their running counts
     * against them.
     */
    private static final String channelToken = TokenProvider.getChannelToken();
    private static final String fileToken = TokenProvider.getFileToken();

    /**
     * 图片上传
     * @param path
     * @param callback
     * @param isChannel
     */
    public static void uploadImage(String path, DownloadCallback callback,boolean isChannel) {
        // isChannel switches the token and the base address together, so the returned URL is
        // always built from the same kind as the token used for the upload.
        String remoteToken = isChannel ? channelToken : imageToken;
        String baseUrl = isChannel ? ServerConfig.mediaUrl("channel") : ServerConfig.mediaUrl("image");
        // The key argument is null, so the stored name comes back in the response JSON as "key"
        // rather than being chosen here. put returns at once and the outcome arrives later in
        // complete.
        UploadManagerHolder.getUploadManager().put(path, null, remoteToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // Three outcomes map to the same code 40962: a non-OK response, an OK response
                // with no JSON body, and a body without a "key". Only the non-OK case is written
                // through Logger.
                if(info.isOK()) {
                    try {
                        if(response != null) {
                            // File.separator is "/" on Android, so a returned key abc yields the
                            // chosen base address followed by /abc. response.get throws
                            // JSONException when "key" is absent, which the catch below turns into
                            // the error callback.
                            String url = baseUrl + File.separator + response.get("key");
                            if (callback != null) {
                                callback.onSuccess(url);
                            }
                        } else {
                            // An OK status with a null body still fails, because there is no key
                            // from which to build the address.
                            if(callback != null) {
                                callback.onError(40962, ErrorMessages.getErrorMessage(40962));
                            }
                        }
                    } catch (JSONException e) {
                        // The stack trace is printed, but the caller still receives error 40962,
                        // so every completion ends in exactly one callback when a callback is
                        // given.
                        e.printStackTrace();
                        if(callback != null) {
                            callback.onError(40962, ErrorMessages.getErrorMessage(40962));
                        }
                    }
                } else {
                    Logger.error("七牛消息图片上传失败：" + info.toString());
                    if(callback != null) {
                        callback.onError(40962, ErrorMessages.getErrorMessage(40962));
                    }
                }
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {
            // percent is a fraction from 0 to 1. Multiplying by 100 and casting truncates, so
            // 0.456 reports 45 and only a finished upload reports 100.
            @Override
            public void progress(String key, double percent) {
                if(callback != null) {
                    callback.onProgress((int) (percent * 100));
                }
            }
        }, null));
    }

    /**
     * 语音上传
     * @param path
     * @param callback
     */
    public static void uploadVoice(String path, DownloadCallback callback,boolean isChannel) {
        // Same flow as uploadImage, using the voice token and base. With isChannel true, a voice
        // file is stored and addressed exactly like a channel image.
        String remoteToken = isChannel ? channelToken : voiceToken;
        String baseUrl = isChannel ? ServerConfig.mediaUrl("channel") : ServerConfig.mediaUrl("voice");
        UploadManagerHolder.getUploadManager().put(path, null, remoteToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if(info.isOK()) {
                    try {
                        if(response != null) {
                            String url = baseUrl + File.separator + response.get("key");
                            if (callback != null) {
                                callback.onSuccess(url);
                            }
                        } else {
                            if(callback != null) {
                                callback.onError(40962, ErrorMessages.getErrorMessage(40962));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if(callback != null) {
                            callback.onError(40962, ErrorMessages.getErrorMessage(40962));
                        }
                    }
                } else {
                    // Only the log text differs from the image path; the caller sees the same code
                    // 40962 for every kind of failure.
                    Logger.error("七牛消息语音上传失败：" + info.toString());
                    if(callback != null) {
                        callback.onError(40962, ErrorMessages.getErrorMessage(40962));
                    }
                }
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                if(callback != null) {
                    callback.onProgress((int) (percent * 100));
                }
            }
        }, null));
    }

    /**
     * 小视频上传
     * @param path
     * @param callback
     */
    public static void uploadVideo(String path, DownloadCallback callback,boolean isChannel) {
        // Same flow as uploadImage with the video token and base, switched to the channel pair
        // when isChannel is true.
        String remoteToken = isChannel ? channelToken : videoToken;
        String baseUrl = isChannel ? ServerConfig.mediaUrl("channel") : ServerConfig.mediaUrl("video");
        UploadManagerHolder.getUploadManager().put(path, null, remoteToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if(info.isOK()) {
                    try {
                        if(response != null) {
                            String url = baseUrl + File.separator + response.get("key");
                            if (callback != null) {
                                callback.onSuccess(url);
                            }
                        } else {
                            if(callback != null) {
                                callback.onError(40962, ErrorMessages.getErrorMessage(40962));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if(callback != null) {
                            callback.onError(40962, ErrorMessages.getErrorMessage(40962));
                        }
                    }
                } else {
                    Logger.error("七牛消息视频上传失败：" + info.toString());
                    if(callback != null) {
                        callback.onError(40962, ErrorMessages.getErrorMessage(40962));
                    }
                }
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                if(callback != null) {
                    callback.onProgress((int) (percent * 100));
                }
            }
        }, null));
    }

    /**
     * 表情上传
     * @param path
     * @param callback
     */
    public static void uploadSticker(String path, DownloadCallback callback) {
        // Sticker uploads have no channel variant: the sticker token and the "sticker" base are
        // always used together.
        UploadManagerHolder.getUploadManager().put(path, null, stickerToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if(info.isOK()) {
                    try {
                        if(response != null) {
                            String url = ServerConfig.mediaUrl("sticker") + File.separator + response.get("key");
                            if (callback != null) {
                                callback.onSuccess(url);
                            }
                        } else {
                            if(callback != null) {
                                callback.onError(40962, ErrorMessages.getErrorMessage(40962));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if(callback != null) {
                            callback.onError(40962, ErrorMessages.getErrorMessage(40962));
                        }
                    }
                } else {
                    Logger.error("七牛表情图片上传失败：" + info.toString());
                    if(callback != null) {
                        callback.onError(40962, ErrorMessages.getErrorMessage(40962));
                    }
                }
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                if(callback != null) {
                    callback.onProgress((int) (percent * 100));
                }
            }
        }, null));
    }

    /**
     * 上传头像
     * @param path
     * @param callback
     */
    public static void uploadHeader(String path, DownloadCallback callback) {
        // Header uploads build the address from the "header" base with the header token and
        // otherwise complete like the other media uploads.
        UploadManagerHolder.getUploadManager().put(path, null, headerToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if(info.isOK()) {
                    try {
                        if(response != null) {
                            String url = ServerConfig.mediaUrl("header") + File.separator + response.get("key");
                            if (callback != null) {
                                callback.onSuccess(url);
                            }
                        } else {
                            if(callback != null) {
                                callback.onError(40962, ErrorMessages.getErrorMessage(40962));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if(callback != null) {
                            callback.onError(40962, ErrorMessages.getErrorMessage(40962));
                        }
                    }
                } else {
                    Logger.error("七牛头像图片上传失败：" + info.toString());
                    if(callback != null) {
                        callback.onError(40962, ErrorMessages.getErrorMessage(40962));
                    }
                }
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                // Progress is only written to the Android log under the tag qiniu.
                // callback.onProgress is never called, so a caller sees only the final success or
                // error.
                Log.i("qiniu", key + ": " + percent);
            }
        }, null));
    }

    /**
     * 收藏图片上传
     * @param path
     * @param callback
     */
    public static void uploadCollectImage(String path, DownloadCallback callback) {
        // Uses the same image token and image base as a non-channel uploadImage, so the resulting
        // URL has the same form. It differs only in its log message and in not forwarding
        // progress.
        UploadManagerHolder.getUploadManager().put(path, null, imageToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if(info.isOK()) {
                    try {
                        if(response != null) {
                            String url = ServerConfig.mediaUrl("image") + File.separator + response.get("key");
                            if (callback != null) {
                                callback.onSuccess(url);
                            }
                        } else {
                            if(callback != null) {
                                callback.onError(40962, ErrorMessages.getErrorMessage(40962));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if(callback != null) {
                            callback.onError(40962, ErrorMessages.getErrorMessage(40962));
                        }
                    }
                } else {
                    Logger.error("七牛消息收藏图片缩略图上传失败：" + info.toString());
                    if(callback != null) {
                        callback.onError(40962, ErrorMessages.getErrorMessage(40962));
                    }
                }
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                // Progress goes to the debug log only; the callback hears only the final result.
                Logger.debug("upload percent:" + percent);
            }
        }, null));
    }

    /**
     * 视频缩略图上传
     * @param path
     * @param callback
     */
    public static void uploadVideoThumb(String path, DownloadCallback callback) {
        // Uses the video token and video base, so a thumbnail is addressed under the same base as
        // an uploaded non-channel video. Progress is only logged.
        UploadManagerHolder.getUploadManager().put(path, null, videoToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if(info.isOK()) {
                    try {
                        if(response != null) {
                            String url = ServerConfig.mediaUrl("video") + File.separator + response.get("key");
                            if (callback != null) {
                                callback.onSuccess(url);
                            }
                        } else {
                            if(callback != null) {
                                callback.onError(40962, ErrorMessages.getErrorMessage(40962));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if(callback != null) {
                            callback.onError(40962, ErrorMessages.getErrorMessage(40962));
                        }
                    }
                } else {
                    Logger.error("七牛视频缩略图上传失败:" + info.toString());
                    if(callback != null) {
                        callback.onError(40962, ErrorMessages.getErrorMessage(40962));
                    }
                }
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                Logger.debug("upload percent:" + percent);
            }
        }, null));
    }


    /**
     * 文件上传
     * @param path
     * @param callback
     */
    public static void uploadFile(String path, DownloadCallback callback) {
        // File uploads use the file token and the "file" base, and both log and forward progress
        // to the callback.
        UploadManagerHolder.getUploadManager().put(path, null, fileToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if(info.isOK()) {
                    try {
                        if(response != null) {
                            String url = ServerConfig.mediaUrl("file") + File.separator + response.get("key");
                            if (callback != null) {
                                callback.onSuccess(url);
                            }
                        } else {
                            if(callback != null) {
                                callback.onError(40962, ErrorMessages.getErrorMessage(40962));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if(callback != null) {
                            callback.onError(40962, ErrorMessages.getErrorMessage(40962));
                        }
                    }
                } else {
                    Logger.error("七牛消息文件上传失败:" + info.toString());
                    if(callback != null) {
                        callback.onError(40962, ErrorMessages.getErrorMessage(40962));
                    }
                }
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                Logger.debug("upload percent:" + percent);
                if(callback != null) {
                    callback.onProgress((int) (percent * 100));
                }
            }
        }, null));
    }

    /**
     * Log上传
     * @param path
     * @param callback
     */
    public static void uploadLog(String path, String remoteKey, DownloadCallback callback) {
        // Unlike the other uploads, the caller supplies remoteKey, so the stored name is set by
        // uploadLogs rather than returned by the server.
        UploadManagerHolder.getUploadManager().put(path, remoteKey, logToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if(info.isOK()) {
                    try {
                        if(response != null) {
                            // No base address is prepended: success reports only "/" plus the key,
                            // so key android_42_a_517.xlog gives /android_42_a_517.xlog.
                            // uploadLogs uses this value only in the rtcLog success log line.
                            String url = File.separator + response.get("key");
                            if (callback != null) {
                                callback.onSuccess(url);
                            }
                        } else {
                            if(callback != null) {
                                callback.onError(40962, ErrorMessages.getErrorMessage(40962));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if(callback != null) {
                            callback.onError(40962, ErrorMessages.getErrorMessage(40962));
                        }
                    }
                } else {
                    Logger.error("七牛LOG上传失败:" + info.toString());
                    if(callback != null) {
                        callback.onError(40962, ErrorMessages.getErrorMessage(40962));
                    }
                }
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                Logger.debug("log upload percent:" + percent);
            }
        }, null));
    }

    private static int xlogTotal = 0;
    private static int rtcLogTotal = 0;
    /**
     * 上传用户日志
     */
    public static void uploadLogs() {
        // Both log folders live under the external storage root, inside a folder named after the
        // app's package. Each section below checks its own folder, so a missing xlog folder does
        // not stop the rtcLog uploads.
        String sdDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        String xlogFolderPath = sdDir + File.separator + AppContextUtils.getAppContext().getPackageName() + "/xlog";
        final File parentFile = new File(xlogFolderPath);
        if (parentFile.exists() && parentFile.isDirectory()) {
            String[] xlogs = parentFile.list();
            // File.list returns null when the path cannot be listed, in which case this section
            // does nothing and shows no toast.
            if (xlogs != null) {
                List<String> logList = new ArrayList<String>();
                logList.addAll(Arrays.asList(xlogs));

                final List<String> xlogFiles = logList;
                // Sorting in descending order, ignoring case, puts the greatest names first, so
                // b.xlog, A.xlog and c.xlog order as c, b, A. The three uploads below take the
                // first three names in that order.
                Collections.sort(xlogFiles, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        return reverseCompare((String) o1, (String) o2);
                    }

                    public int reverseCompare(String lhs, String rhs) {
                        return rhs.compareToIgnoreCase(lhs);
                    }
                });
                // The counters are static and shared, so they are reset here before any upload
                // starts. A run begun while an earlier one still has callbacks pending resets them
                // midway, and both runs' results are then counted together.
                xlogSuccessCount = 0;
                xlogFailCount = 0;
                // Works as min(size, 3): 5 files give a total of 3 and 2 files give 2. An empty
                // folder gives 0, in which case no upload starts and no toast appears.
                if (xlogFiles.size() < 3) {
                    xlogTotal = xlogFiles.size();
                } else {
                    xlogTotal = 3;
                }
                for (int i = 0; i < xlogFiles.size(); i++) {
                    // The loop walks every name, but only the first three after sorting are
                    // uploaded.
                    if (i < 3) {
                        // Both replacements act on every occurrence. With user id 42 and a clock
                        // ending in 517, morse_a.xlog becomes android_42_a_517.xlog. The suffix
                        // changes from call to call, so repeated runs usually produce different
                        // remote keys for the same local file.
                        String remoteName = xlogFiles.get(i).replace("morse", "android_" + AccountManager.getInstance().getUserId()).replace(".xlog", "_" + millisSuffix() + ".xlog");
                        uploadLog(xlogFolderPath + File.separator + xlogFiles.get(i), remoteName, new DownloadCallback() {
                            @Override
                            public void onSuccess(String url) {
                                // The success toast appears only if all xlogTotal uploads succeed.
                                // With one failure and two successes, the count stops at 2 and
                                // only the failure toast is shown.
                                xlogSuccessCount++;
                                if (xlogSuccessCount == xlogTotal) {
                                    ToastUtils.showToast(AppContextUtils.getAppContext(), R.string.upload_log_success);
                                }
                            }

                            @Override
                            public void onError(int code, String errorMsg) {
                                xlogFailCount++;
                                // Comparing with 1 shows the failure toast once per run, however
                                // many uploads fail.
                                if (xlogFailCount == 1) {
                                    ToastUtils.showToast(AppContextUtils.getAppContext(), R.string.upload_log_failed);
                                }
                            }

                            @Override
                            public void onProgress(int progress) {

                            }
                        });
                    }
                }
            }
        }


        String rtcLogPath = sdDir + File.separator + AppContextUtils.getAppContext().getPackageName() + "/rtcLog";
        final File rtcLofFolder = new File(rtcLogPath);
        if (rtcLofFolder.exists() && rtcLofFolder.isDirectory()) {
            String[] rtcLogs = rtcLofFolder.list();
            if (rtcLogs != null) {
                // Unlike the xlog section, every rtcLog file is uploaded, with no limit of three,
                // in the same descending order.
                List<String> logList = new ArrayList<String>(Arrays.asList(rtcLogs));
                Collections.sort(logList, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        return reverseCompare((String) o1, (String) o2);
                    }

                    public int reverseCompare(String lhs, String rhs) {
                        return rhs.compareToIgnoreCase(lhs);
                    }
                });
                final List<String> rtcLogFiles = logList;
                rtcSuccessCount = 0;
                rtcFailCount = 0;
                // Set before the loop starts, so a callback that finishes early still compares
                // against the full count.
                rtcLogTotal = rtcLogFiles.size();
                for (int i = 0;i < rtcLogFiles.size(); i++) {
                    // webrtc_log becomes android_webrtc_log followed directly by the user id, with
                    // no separator and no time suffix. With user id 42, webrtc_log_1.txt becomes
                    // android_webrtc_log42_1.txt.
                    String remoteName = rtcLogFiles.get(i).replace("webrtc_log", "android_webrtc_log" + AccountManager.getInstance().getUserId());
                    // i is copied to a final local so each callback, which runs after the loop has
                    // moved on, deletes the file belonging to its own upload.
                    final int index = i;
                    uploadLog(rtcLogPath + File.separator + rtcLogFiles.get(i), remoteName, new DownloadCallback() {
                        @Override
                        public void onSuccess(String url) {
                            Logger.error("rtclog上传成功!remotePath:" + url);
                            rtcSuccessCount++;
                            //上传成功删除
                            FileUtils.deleteFile(rtcLogPath + "/" + rtcLogFiles.get(index));
                            // As with the xlog files, this toast needs every rtcLog upload to
                            // succeed. It uses a fixed string rather than a resource.
                            if (rtcSuccessCount == rtcLogTotal) {
                                ToastUtils.showToast(AppContextUtils.getAppContext(),"RTC日志上传成功");
                            }
                        }

                        @Override
                        public void onError(int code, String errorMsg) {
                            rtcFailCount++;
                            if (rtcFailCount == 1) {
                                ToastUtils.showToast(AppContextUtils.getAppContext(),"RTC日志上传失败");
                            }
                        }

                        @Override
                        public void onProgress(int progress) {

                        }
                    });
                }
            }
        }

    }


    /**
     * Returns the last three digits of the current epoch milliseconds, so a count ending in 517
     * yields "517". For any current clock the string is far longer than three characters, so
     * substring cannot fail.
     */
    private static String millisSuffix() {
        String millis = System.currentTimeMillis() + "";
        return millis.substring(millis.length() - 3);
    }

    /**
     * These counters are declared after the methods that use them, but as static fields they are
     * set when the class initializes, before any method runs. uploadLogs resets each pair at the
     * start of its section.
     */
    private static int xlogSuccessCount = 0;
    private static int xlogFailCount = 0;
    private static int rtcSuccessCount = 0;
    private static int rtcFailCount = 0;
}
