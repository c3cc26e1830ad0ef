package com.raldetia.mosantim.upgrade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.raldetia.mosantim.api.bean.UpgradeInfo;
import com.raldetia.mosantim.utils.SystemUtils;

import java.io.File;

public class UpgradeHelper {

    /**
     * The version name sent with the upgrade check.
     */
    public static String getAppVersion(Context context) {
        return SystemUtils.getAppVersionName();
    }

    /**
     * Name of the downloaded package (without ".apk"); also the key under which an ignored
     * upgrade is remembered.
     */
    public static String getUpgradeName(UpgradeInfo upgradeInfo) {
        return "upgrade_" + upgradeInfo.getVersionName();
    }

    /**
     * Hands the package to the system installer. AndroidApplication relaxes the VM policy, so a
     * file uri may be passed.
     */
    public static void installApk(Activity activity, String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }
}
