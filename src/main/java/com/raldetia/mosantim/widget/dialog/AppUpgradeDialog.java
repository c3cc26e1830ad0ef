/*
 * Shows three kinds of upgrade prompt for an UpgradeInfo, each leading to an install, a download
 * handed to DownloadService, or a download inside a progress dialog. The tip and normal prompts
 * look in the download path for an APK named UpgradeHelper.getUpgradeName plus ".apk". If that
 * file exists they install it; otherwise they pass the download URL and that file name to
 * DownloadService. The mandatory prompt instead downloads through DownloadManager2 behind a
 * non-cancellable progress dialog, then installs the file and exits the app. Each show method
 * stores its dialog in mAlertDialog, and any exception while building a prompt is printed and the
 * prompt is skipped.
 */
package com.raldetia.mosantim.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.raldetia.json.SpHelper;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.api.bean.UpgradeInfo;
import com.raldetia.mosantim.download.DownloadListener2;
import com.raldetia.mosantim.download.DownloadManager2;
import com.raldetia.mosantim.download.model.FileInfo;
import com.raldetia.mosantim.global.StoragePaths;
import com.raldetia.mosantim.upgrade.DownloadService;
import com.raldetia.mosantim.upgrade.UpgradeHelper;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.FileUtils;
import com.raldetia.mosantim.utils.SystemUtils;

import java.io.File;

public class AppUpgradeDialog {
    /**
     * Used both to build the dialogs and to start the service or install from the button
     * listeners.
     */
    private Activity mContext;
    /**
     * Last dialog created by a show method; null until one has run.
     */
    private AlertDialog mAlertDialog;

    public AppUpgradeDialog(Activity context) {
        mContext = context;
    }

    /**
     * 提示升级
     */
    public void showTipUpgrade(final UpgradeInfo upgradeInfo) {
        try {
            // Same name that the download branches hand on as the target file, so the existence
            // check and the download agree on one path.
            String updateName = UpgradeHelper.getUpgradeName(upgradeInfo) + ".apk";
            String outFilePath = StoragePaths.getDownloadPath(mContext);
            final File outFile = new File(outFilePath, updateName);
            // Whether the APK is already present is decided once, when the prompt opens, and this
            // picks between an install offer and a download offer.
            if (FileUtils.isExistingFile(outFile)) {
                String tConfirm = AppContextUtils.getString(R.string.text_upgrade_downloaded);
                // Example: message "Fix bugs" and note "Downloaded" give "Fix bugs\n\nDownloaded";
                // indexOf returns 10, so the span covers characters 10 to 20.
                String msg = upgradeInfo.getUpgradeMsg().concat("\n\n").concat(tConfirm);
                int start = msg.indexOf(tConfirm);

                SpannableString styledMsg = new SpannableString(msg);
                // With INCLUSIVE_EXCLUSIVE, text inserted at the start of the note takes the
                // colour and text inserted at its end does not.
                styledMsg.setSpan(
                        new ForegroundColorSpan(AppContextUtils
                                .getColor(R.color.colorPrimary)),
                        start,
                        start + tConfirm.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                mAlertDialog = new AlertDialog.Builder(mContext)
                        .setTitle(AppContextUtils.getString(R.string.title_find_upgrade))
                        .setMessage(styledMsg)
                        .setPositiveButton(
                                AppContextUtils.getString(R.string.text_upgrade_install),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        UpgradeHelper.installApk(mContext, outFile.getAbsolutePath());
                                    }
                                })
                        .setNegativeButton(
                                AppContextUtils.getString(R.string.text_upgrade_ignore),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Stores true under the upgrade's name, so the choice is
                                        // recorded per upgrade rather than once for all upgrades.
                                        SpHelper.putBoolean(UpgradeHelper.getUpgradeName(upgradeInfo), true);
                                    }
                                }).create();

                mAlertDialog.show();

                // getButton only returns the button once show() has created the dialog's views, so
                // recolouring must come after show().
                mAlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(AppContextUtils.getColor(R.color.colorGray));
            } else {
                mAlertDialog = new AlertDialog.Builder(mContext)
                        .setTitle(AppContextUtils.getString(R.string.title_find_upgrade))
                        .setMessage(upgradeInfo.getUpgradeMsg())
                        .setPositiveButton(
                                AppContextUtils.getString(R.string.text_upgrade_now),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Starts the background download with the URL and the same
                                        // file name that this method checks for before offering an
                                        // install.
                                        Intent downLoadService = new Intent(mContext,
                                                DownloadService.class);
                                        downLoadService.putExtra("UPGRADE_FILE_URL",
                                                upgradeInfo.getDownloadUrl());
                                        downLoadService.putExtra("UPGRADE_FILE_NAME",
                                                UpgradeHelper.getUpgradeName(upgradeInfo) + ".apk");
                                        mContext.startService(downLoadService);
                                    }
                                })
                        .setNegativeButton(
                                AppContextUtils.getString(R.string.text_upgrade_ignore),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        SpHelper.putBoolean(UpgradeHelper.getUpgradeName(upgradeInfo), true);
                                    }
                                }).create();
                mAlertDialog.show();

                mAlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(AppContextUtils.getColor(R.color.colorGray));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 升级
     */
    public void showUpgrade(final UpgradeInfo upgradeInfo) {
        try {
            // Unlike showTipUpgrade, this prompt checks for the file only when the button is
            // clicked, so a download that finishes while the dialog is open leads to an install.
            mAlertDialog = new AlertDialog.Builder(mContext)
                    .setTitle(AppContextUtils.getString(R.string.title_find_upgrade))
                    .setMessage(upgradeInfo.getUpgradeMsg())
                    .setPositiveButton(
                            AppContextUtils.getString(R.string.text_upgrade),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String updateName = UpgradeHelper.getUpgradeName(upgradeInfo) + ".apk";
                                    String outFilePath = StoragePaths.getDownloadPath(mContext);
                                    final File outFile = new File(outFilePath, updateName);
                                    if (FileUtils.isExistingFile(outFile)) {
                                        UpgradeHelper.installApk(mContext, outFile.getAbsolutePath());
                                    } else {
                                        Intent downLoadService = new Intent(mContext,
                                                DownloadService.class);
                                        downLoadService.putExtra("UPGRADE_FILE_URL",
                                                upgradeInfo.getDownloadUrl());
                                        downLoadService.putExtra("UPGRADE_FILE_NAME",
                                                UpgradeHelper.getUpgradeName(upgradeInfo) + ".apk");
                                        mContext.startService(downLoadService);
                                    }
                                }
                            })
                    .setNegativeButton(
                            AppContextUtils.getString(R.string.text_cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                }
                            }).create();
            mAlertDialog.show();

            mAlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(AppContextUtils.getColor(R.color.colorGray));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 必须升级
     */
    public void showMustTipsUpgrade(final UpgradeInfo upgradeInfo) {
        try {
            // Has no negative button and is not cancellable, so back and outside touches do not
            // close it; the positive button is the only way out.
            mAlertDialog = new AlertDialog.Builder(mContext)
                    .setTitle(AppContextUtils.getString(R.string.title_must_upgrade))
                    .setMessage(AppContextUtils.getString(R.string.tips_must_upgrade))
                    .setPositiveButton(
                            AppContextUtils.getString(R.string.text_sure),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String updateName = UpgradeHelper.getUpgradeName(upgradeInfo) + ".apk";
                                    String outFilePath = StoragePaths.getDownloadPath(mContext);
                                    // Built from the same URL, directory and file name that the
                                    // other prompts use.
                                    FileInfo fileInfo = new FileInfo(upgradeInfo.getDownloadUrl(), outFilePath, updateName);

                                    final ProgressDialog progressDialog = new ProgressDialog(mContext);
                                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                    progressDialog.setTitle(AppContextUtils.getString(R.string.title_download));
                                    // Cannot be dismissed by the user, and none of the callbacks
                                    // below dismisses it.
                                    progressDialog.setCancelable(false);
                                    progressDialog.show();

                                    DownloadManager2.download(fileInfo, new DownloadListener2() {
                                        @Override
                                        public void onStart(FileInfo fileInfo) {
                                            // The maximum is set to the total bytes at start so
                                            // that later loaded-byte values scale to it. Example:
                                            // 20,000,000 total and 5,000,000 loaded fills a
                                            // quarter of the bar.
                                            progressDialog.setMax(fileInfo.getTotalBytes());
                                        }

                                        @Override
                                        public void onUpdate(FileInfo fileInfo) {
                                            progressDialog.setProgress(fileInfo.getLoadBytes());
                                        }

                                        @Override
                                        public void onStop(FileInfo fileInfo) {
                                        }

                                        @Override
                                        public void onComplete(FileInfo fileInfo) {
                                            // Exits the app right after starting the install, so
                                            // the running version does not continue.
                                            UpgradeHelper.installApk(mContext, fileInfo.getFilePath());
                                            SystemUtils.exitApp(mContext);
                                        }

                                        @Override
                                        public void onCancel(FileInfo fileInfo) {

                                        }

                                        @Override
                                        public void onError(FileInfo fileInfo, String errorInfo) {

                                        }
                                    }, true);
                                }
                            })
                    .setCancelable(false)
                    .create();
            mAlertDialog.show();

            mAlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(AppContextUtils.getColor(R.color.colorGray));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        // Only affects a dialog already created by a show method; before any show this does
        // nothing, and a later show replaces mAlertDialog with a new dialog that lacks this
        // listener.
        if (mAlertDialog != null) {
            mAlertDialog.setOnDismissListener(listener);
        }
    }
}
