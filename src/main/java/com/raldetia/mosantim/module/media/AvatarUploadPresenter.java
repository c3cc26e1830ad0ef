/*
 * Uploads a bitmap as a user, group or channel avatar, or as a group or channel cover image. Each
 * public upload method writes the bitmap to a JPEG in the image cache directory through
 * saveBitmapToFile, shows loading, and passes the path to QiniuUploader.uploadHeader. On success
 * the temp file is deleted and the returned permanent URL is applied. A user avatar goes into the
 * account user info and a sync call, group and channel avatars go through a server edit and then
 * the local DB and RxBus, and cover images only go out on RxBus. On upload failure the temp file
 * is deleted and the view is told on the UI thread.
 */
package com.raldetia.mosantim.module.media;

import android.graphics.Bitmap;

import com.raldetia.eventbus.RxBus;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.api.HttpCode;
import com.raldetia.mosantim.api.bean.MyUserInfo;
import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.callback.DownloadCallback;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.global.StoragePaths;
import com.raldetia.mosantim.local.utils.ChannelInfoDaoUtils;
import com.raldetia.mosantim.local.utils.GroupInfoDaoUtils;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.rxbus.event.ChannelHeaderUploadEvent;
import com.raldetia.mosantim.rxbus.event.GroupHeaderUploadEvent;
import com.raldetia.mosantim.rxbus.event.UserInfoUpdateEvent;
import com.raldetia.mosantim.sync.execute.UpdateUserInfoExecute;
import com.raldetia.mosantim.user.ChannelActions;
import com.raldetia.mosantim.user.GroupActions;
import com.raldetia.mosantim.user.QiniuUploader;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.ChannelUtils;
import com.raldetia.mosantim.utils.FileUtils;
import com.raldetia.mosantim.utils.GroupUtils;
import com.raldetia.mosantim.utils.ToastUtils;
import com.raldetia.statistics.StatiSDK;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 描述：用户头像Presenter.
 * 头像管理
 */

public class AvatarUploadPresenter extends BasePresenter <AvatarView>{

    /**
     * Passes the activity to BasePresenter; the methods below use it as activity2 for the cache
     * directory, toasts, server calls and finishing the screen.
     */
    public AvatarUploadPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * 上传用户头像
     * @param bitmap
     */
    public void uploadUserAvatar(Bitmap bitmap) {

        //将bitmap保存成文件
        final String imagePath = saveBitmapToFile(bitmap,StoragePaths.getImageCacheDir(activity2));
        // The null check only skips the loading UI when the view has detached; the upload below
        // still starts either way.
        if(getView()!=null)
            getView().showLoading("");
        // The temp path is final so that both callbacks can delete it; the success path and the
        // error path each remove it.
        QiniuUploader.uploadHeader(imagePath, new DownloadCallback() {
            @Override
            public void onSuccess(String permanentUrl) {
                // The cache file is deleted before applyUserAvatar runs, so it is gone even if
                // that step throws.
                FileUtils.deleteFile(imagePath);
                applyUserAvatar(permanentUrl);
            }

            @Override
            public void onProgress(int progress) {}

            @Override
            public void onError(final int errorCode, final String errorMessage) {
                FileUtils.deleteFile(imagePath);
                // Error handling touches the view and shows a toast, so it is posted to the UI
                // thread instead of running on whatever thread the uploader reports from.
                AppContextUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(getView()!=null)
                            getView().hideLoading();
                        // The toast needs both an attached view and a non-null activity2 context.
                        if(getView()!=null&&activity2!=null)
                            ToastUtils.showToast(activity2, R.string.tips_operation_over_time);
                    }
                });
            }
        });
    }

    /**
     * 更新用户头像header
     * @param permanentUrl
     */
    private void applyUserAvatar(String permanentUrl) {
        // Changes the shared account user info in place, so every holder of this object sees the
        // new avatar URL before the sync call and the event below.
        MyUserInfo userInfo = AccountManager.getInstance().getUserInfo();
        userInfo.setAvatar(permanentUrl);
        //记录统计
        StatiSDK.onEvent("150101", 7);
        //上传用户的头像
        UpdateUserInfoExecute.updateUserInfo(activity2,userInfo, 2);
        //通知用户信息界面，用户头像改变
        RxBus.getInstance().post(new UserInfoUpdateEvent(userInfo));
        // Unlike the group and channel paths, this path neither calls hideLoading nor finishes the
        // activity; onUserAvatarUpdated is the view's only signal that the upload is done.
        if(getView()!=null)
            getView().onUserAvatarUpdated();//头像上传完成
    }

    /**
     * 上传群组头像
     * @param groupId
     * @param bitmap
     */
    public void uploadGroupAvatar(final String groupId, Bitmap bitmap) {

        //将bitmap保存成文件
        final String filePath = saveBitmapToFile(bitmap,StoragePaths.getImageCacheDir(activity2));
        if(getView()!=null)
            getView().showLoading("");
        // Same save, upload and delete sequence as uploadUserAvatar. Only the success step
        // differs: it goes to updateGroupAvatar with the captured groupId, and loading stays
        // visible until that server edit finishes.
        QiniuUploader.uploadHeader(filePath, new DownloadCallback() {
            @Override
            public void onSuccess(String permanentUrl) {
                FileUtils.deleteFile(filePath);
                updateGroupAvatar(groupId, permanentUrl);
            }

            @Override
            public void onProgress(int progress) {}

            @Override
            public void onError(final int errorCode, final String errorMessage) {
                FileUtils.deleteFile(filePath);
                AppContextUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // hideLoading and the toast are both skipped when either the view or
                        // activity2 is gone.
                        if(getView()!=null&&activity2!=null) {
                            getView().hideLoading();
                            ToastUtils.showToast(activity2, R.string.tips_operation_over_time);
                        }
                    }
                });
            }
        });
    }

    /**
     * 上传频道头像
     * @param channelId
     * @param bitmap
     */
    public void uploadChannelAvatar(final String channelId, Bitmap bitmap) {

        //将bitmap保存成文件
        final String filePath = saveBitmapToFile(bitmap,StoragePaths.getImageCacheDir(activity2));
        if(getView()!=null)
            getView().showLoading("");
        // Same flow again, ending in updateChannelAvatar with the captured channelId.
        QiniuUploader.uploadHeader(filePath, new DownloadCallback() {
            @Override
            public void onSuccess(String permanentUrl) {
                FileUtils.deleteFile(filePath);
                updateChannelAvatar(channelId, permanentUrl);
            }

            @Override
            public void onProgress(int progress) {}

            @Override
            public void onError(final int errorCode, final String errorMessage) {
                FileUtils.deleteFile(filePath);
                AppContextUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(getView()!=null&&activity2!=null) {
                            getView().hideLoading();
                            ToastUtils.showToast(activity2, R.string.tips_operation_over_time);
                        }
                    }
                });
            }
        });
    }



    /**
     * 群组/频道封面界面，上传成功后即可关闭界面
     * @param bitmap
     * @param type
     */
    public void uploadHeaderImage(Bitmap bitmap, final int type) {


        //将bitmap保存成文件
        final String filePath = saveBitmapToFile(bitmap,StoragePaths.getImageCacheDir(activity2));
        if(getView()!=null)
            getView().showLoading("");
        QiniuUploader.uploadHeader(filePath, new DownloadCallback() {
            @Override
            public void onSuccess(String permanentUrl) {

                //删除保存用于上传的文件
                FileUtils.deleteFile(filePath);

                // type picks the event: 2 posts a group header event and 3 posts a channel header
                // event. Any other value posts nothing but still reports onHeaderUpdated. No
                // server edit happens on this path.
                if(type == 2) {
                    RxBus.getInstance().post(new GroupHeaderUploadEvent("",permanentUrl));
                }else if(type == 3){
                    RxBus.getInstance().post(new ChannelHeaderUploadEvent("",permanentUrl));
                }
                // onHeaderUpdated is the only completion signal here; hideLoading is not called on
                // success.
                if(getView()!=null)
                    getView().onHeaderUpdated();
            }

            @Override
            public void onProgress(int progress) {}

            @Override
            public void onError(final int errorCode, final String errorMessage) {

                //删除保存用于上传的文件
                FileUtils.deleteFile(filePath);

                AppContextUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(getView()!=null)
                            getView().hideLoading();
                        if(getView()!=null&&activity2!=null) {
                            ToastUtils.showToast(activity2, R.string.tips_operation_over_time);
                        }
                    }
                });
            }
        });
    }



    /**
     * 保存图片到临时文件
     * @param bitmap 图片bitmap
     * @param dirPath 存储文件夹
     * @return 文件路径，失败时为空字符串
     */
    public String saveBitmapToFile(Bitmap bitmap,String dirPath) {

        // The name comes from the current time in milliseconds, giving IMG_<millis>.jpg inside
        // dirPath.
        File file = new File(dirPath, "IMG_"+System.currentTimeMillis()+".jpg");
        // If a file with that name already exists, it is deleted before writing.
        if(file.exists()){
            file.delete();
        }
        FileOutputStream out = null;
        try{
            out = new FileOutputStream(file);
            // Always writes JPEG at quality 80 out of 100, whatever format the bitmap came from.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
            out.close();
            // The absolute path is returned only after flush and close both succeed.
            return file.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        // Every exception path ends here and returns an empty string instead of a path.
        return "";
    }



    /**
     * 更新群组头像
     * @param groupId
     * @param path
     */
    private void updateGroupAvatar(final String groupId, final String path) {
        // Sends groupId and the new URL as the avatar; the other three editable slots are passed
        // as null.
        GroupActions.editGroupInfo(activity2, groupId, null, path,
                null, null, new RequestCallback() {

                    @Override
                    public void onSuccess(Object params) {
                        Logger.debug("群组头像修改成功");
                        // The local record changes only after the server accepts the edit. A group
                        // that is missing from the local DB gets no local update and no RxBus
                        // event.
                        GroupInfo groupInfo = GroupInfoDaoUtils.getInstance().queryGroupByGroupId(groupId);
                        if (groupInfo != null) {
                            groupInfo.setGroupAvatar(path);
                            GroupUtils.notifyGroupInfoChanged(groupInfo);
                            RxBus.getInstance().post(new GroupHeaderUploadEvent(groupId, path));
                        }
                        // hideLoading and finishing the activity both happen only while a view is
                        // still attached.
                        if(getView()!=null) {
                            getView().hideLoading();
                            activity2.finish();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg, Exception e) {
                        Logger.error("群组头像修改失败:" + errorCode + ";" + "error");
                        if(getView()!=null)
                            getView().hideLoading();
                        // HttpCode.ERR_UPDATE_GROUP_INFO_FAIL shows a generic failure string; any
                        // other code shows the server's own message text.
                        if (errorCode == HttpCode.ERR_UPDATE_GROUP_INFO_FAIL) {
                            ToastUtils.showToast(activity2, R.string.text_operation_fail);
                        } else {
                            ToastUtils.showToast(activity2, errorMsg);
                        }
                    }

                    @Override
                    public void onComplete() {}

                    @Override
                    public void onStart() {}
                });
    }

    /**
     * 更新频道头像
     * @param channelId
     * @param path
     */
    private void updateChannelAvatar(final String channelId, final String path) {
        // Sends channelId and the new URL as the avatar, with null for the remaining field.
        ChannelActions.editChannelInfo(activity2, channelId, path,
                null, new RequestCallback() {

                    @Override
                    public void onSuccess(Object params) {
                        Logger.debug("频道头像修改成功");
                        // As with groups, a channel missing from the local DB is neither updated
                        // nor announced on RxBus.
                        ChannelInfo channelInfo = ChannelInfoDaoUtils.getInstance().queryChannelByChannelId(channelId);
                        if (channelInfo != null) {
                            channelInfo.setChannelAvatar(path);
                            ChannelUtils.postChannelUpdate(channelInfo);
                            RxBus.getInstance().post(new ChannelHeaderUploadEvent(channelId, path));
                        }

                        if(getView()!=null) {
                            getView().hideLoading();
                            activity2.finish();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg, Exception e) {
                        Logger.error("频道头像修改失败:" + errorCode + ";" +  "error");
                        if(getView()!=null)
                            getView().hideLoading();
                        // Same split as the group error path, keyed on the literal code 39019
                        // instead of a named HttpCode constant.
                        if (errorCode == 39019) {
                            ToastUtils.showToast(activity2, R.string.text_operation_fail);
                        } else {
                            ToastUtils.showToast(activity2, errorMsg);
                        }
                    }

                    @Override
                    public void onComplete() {}

                    @Override
                    public void onStart() {}
                });
    }
}
