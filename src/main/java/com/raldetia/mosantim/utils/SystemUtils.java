/*
 * Device, app and screen helpers built on the application Context from AndroidApplication. They
 * cover process and package lookups, version info, navigation and status bar sizes, device
 * identifiers, unit conversion, text measurement, and share and SMS intents. Several lookups read
 * hidden platform pieces by reflection or by resource name, and they fall back to 0, -1, null or a
 * default string when those pieces are absent. Screen size and density are cached in public static
 * fields, which are filled on the first getScreenWidth or getScreenHeight call.
 */
package com.raldetia.mosantim.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.TextView;

import com.raldetia.encrypt.Md5Util;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;

import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * 系统方法工具
 */
public class SystemUtils {

    /**
     * Cache shared by getScreenWidth and getScreenHeight. A zero in either size means the cache is
     * not loaded yet, and the fields are public, so outside writes affect both getters.
     */
    public static int screenWidth;
    public static int screenHeight;
    public static float density;

    public static String getProcessName(int pid) {
        ActivityManager am = (ActivityManager) getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Returns the name of the first running process whose pid matches. The result is null when
        // the list is null or when no entry matches.
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        if (processInfos != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
                try {
                    if (processInfo.pid == pid) {
                        return processInfo.processName;
                    }
                } catch (Exception e) {
                }
            }
        }
        return null;
    }

    public static String getProcessNameByPid(int pid) {
        return getProcessName(pid);
    }

    public static int getVersionCode() {
        // Falls back to 1 when the package lookup fails, and the resulting value is logged in both
        // cases.
        int versionCode = 1;
        try {
            PackageInfo packageInfo = AppContextUtils.getAppContext().getPackageManager()
                    .getPackageInfo(AppContextUtils.getAppContext().getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            versionCode = 1;
        }
        LogUtils.logIgnored("Public", "程序版本号 : " + versionCode);
        return versionCode;
    }

    public static String getVersion() {
        return getAppVersionName();
    }

    public static String getOsVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    public static String getAppVersionName() {
        String versionName;
        try {
            versionName = getAppContext().getPackageManager()
                    .getPackageInfo(getAppContext().getPackageName(), 0).versionName;
            // A null or empty versionName and any lookup failure both give "1.0". Only a real name
            // reaches the log line.
            if (versionName == null || versionName.length() <= 0) {
                return "1.0";
            }
        } catch (Exception e) {
            return "1.0";
        }
        LogUtils.logIgnored("Public", "程序版本 : " + versionName);
        return versionName;
    }

    public static void exitApp(Activity activity) {
        try {
            activity.finish();
            // Any exception while finishing or tearing down is only logged.
            Process.killProcess(Process.myPid());
            ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            System.exit(0);
            am.killBackgroundProcesses(activity.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static int getNavBarHeightByMetrics(Activity activity) {
        int screenHeight = 0;
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        // getMetrics gives the height usable by the app and getRealMetrics gives the full display
        // height, so their difference is the bar height. For example, 2340 - 2214 = 126, and a
        // zero or negative result is reported as 0.
        int naveBarHeight = dm.heightPixels - screenHeight;
        if (naveBarHeight > 0) {
            return naveBarHeight;
        } else {
            return 0;
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int result = 0;
        // The result stays 0 when hasNavigationBar reports no bar or when the framework dimension
        // navigation_bar_height does not exist.
        if (Build.VERSION.SDK_INT >= 14) {
            boolean hasNavBar = hasNavigationBar(context);
            if (hasNavBar) {
                result = getDimensionByName(resources, "navigation_bar_height");
            }
        }
        return result;
    }

    public static int getDimensionByName(Resources resources, String resName) {
        int height = 0;
        // Looks up a framework (android package) dimen by name. getIdentifier returns 0 when the
        // name is absent, and that case yields a height of 0.
        int resourceId = resources.getIdentifier(resName, "dimen", "android");
        if (resourceId > 0) {
            height = resources.getDimensionPixelSize(resourceId);
        }
        return height;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getMainKeysProperty() {
        String property = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                // SystemProperties is a hidden class, so its get(String) method is reached by
                // reflection. Any failure, and any SDK below KitKat, leaves the result null.
                Class<?> systemProperties = Class.forName("android.os.SystemProperties");
                Method method = systemProperties.getDeclaredMethod("get", new Class[] {String.class});
                method.setAccessible(true);

                property = (String) method.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable t) {
            }
        }
        return property;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static boolean hasNavigationBar(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        // The framework config value decides first, and the qemu.hw.mainkeys property then
        // overrides it. "1" means no bar, "0" forces a bar, and any other value, including null,
        // keeps the config value.
        if (id != 0) {
            boolean hasNav = resources.getBoolean(id);
            if ("1".equals(getMainKeysProperty())) {
                hasNav = false;
            } else if ("0".equals(getMainKeysProperty())) {
                hasNav = true;
            }
            return hasNav;
        } else {
            // When that config resource is missing, a device without a permanent menu key is
            // treated as having a navigation bar.
            return !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
    }

    /**
     * android系统获取屏幕的状态栏高度
     */
    public static int getStatusBarHeight() {
        int statusBarHeight = -1;
        try {
            // Reads the resource id stored in the internal R$dimen field status_bar_height, then
            // resolves it to pixels. A result of -1 means the reflection or the lookup failed.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            statusBarHeight = getAppContext().getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * 生成uuid
     */
    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * 生成device id
     */
    public static String getDeviceId() {
        // Joins the brand, the ANDROID_ID settings value and Build.SERIAL with "|" and passes the
        // result to Md5Util.md5Hex. The id stays the same as long as those three inputs do not
        // change.
        return Md5Util.md5Hex(getBrand() + "|"
                + Settings.System.getString(AndroidApplication.getContext().getContentResolver(),
                Settings.System.ANDROID_ID)
                + "|" + Build.SERIAL);
    }

    /**
     * The wifi interface's hardware address as "aa:bb:...", or "" when it can't be read.
     */
    public static String getMac() {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] address = wlan == null ? null : wlan.getHardwareAddress();
            if (address != null) {
                StringBuilder sb = new StringBuilder();
                for (byte b : address) {
                    // Each byte becomes two lowercase hex digits, so a negative byte such as -1
                    // prints as "ff". A colon goes before every byte after the first.
                    sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrandAndModel() {
        return getBrand() + " " + getModel();
    }

    public static String getUserAgent() {
        return "Android/" + getBrandAndModel();
    }

    public static int dpToPx(int dp) {
        Context context = getAppContext();
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds half away from zero. With density 2.75, 3 dp gives 8.25 + 0.5 = 8.75, which
        // truncates to 8, and -3 dp gives -8.75, which truncates to -8.
        return (int) (dp * density + (dp >= 0 ? 1 : -1) * 0.5f);
    }

    public static int pxToDp(int px) {
        Context context = getAppContext();
        float density = context.getResources().getDisplayMetrics().density;
        // Uses the same rounding in the other direction: 100 px at density 2.75 is 36.36, plus
        // 0.5, giving 36.
        return (int) (px / density + (px >= 0 ? 1 : -1) * 0.5f);
    }

    public static int getScreenWidth(Context context) {
        // A zero in either size reloads all three cached values from the application context's
        // default display. The context argument is not used.
        if (screenWidth == 0 || screenHeight == 0) {
            WindowManager wm = (WindowManager) getAppContext().getSystemService(
                    Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            density = dm.density;
            screenHeight = dm.heightPixels;
            screenWidth = dm.widthPixels;
        }
        return screenWidth;
    }

    public static int getScreenHeight(Context context) {
        // Shares the same cache and fill step as getScreenWidth, so whichever getter runs first
        // loads both sizes.
        if (screenWidth == 0 || screenHeight == 0) {
            WindowManager wm = (WindowManager) getAppContext().getSystemService(
                    Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            density = dm.density;
            screenHeight = dm.heightPixels;
            screenWidth = dm.widthPixels;
        }
        return screenHeight;
    }

    /**
     * 获取系统locale对象
     */
    public static Locale getLocale(Context context) {
        return context.getResources().getConfiguration().locale;
    }

    public static Context getAppContext() {
        return AndroidApplication.getContext();
    }

    public static Resources getAppResources() {
        return getAppContext().getResources();
    }

    public static int getColor(int resId) {
        return getAppResources().getColor(resId);
    }

    public static int getGridItemWidth() {
        int screenWidth = getAppContext().getResources().getDisplayMetrics().widthPixels;
        // The column count is the screen width in inches, raised to at least 3, with a 2 dp gap
        // between columns. For example, 1080 px at 420 dpi gives 2 columns, raised to 3, and
        // density 2.625 gives a 5 px gap, so the width is (1080 - 5*2) / 3 = 356.
        int gridViewColumn = screenWidth
                / getAppContext().getResources().getDisplayMetrics().densityDpi;// 横向个数
        if (gridViewColumn < 3) {
            gridViewColumn = 3;
        }
        int columnSpace = (int) (2 * getAppContext().getResources().getDisplayMetrics().density);// 横向间隔
        return (screenWidth - columnSpace * (gridViewColumn - 1)) / gridViewColumn;
    }

    /**
     * 测量文字在界面显示的宽度（宽度指的是文字的总宽度，而并不是textview的宽度）
     */
    public static float measureTextWidth(TextView textView, String text) {
        if (textView == null || TextUtils.isEmpty(text)) {
            return 0;
        }
        // Only the view's text size is copied into a fresh Paint, so the measured width ignores
        // the view's typeface and other paint settings.
        Paint p = new Paint();
        float textSize = textView.getTextSize();
        p.setTextSize(textSize);
        return p.measureText(text);
    }

    /**
     * 调用系统发短息方法
     */
    public static void sendSms(Context context, String phoneNum, String smsContent) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // NEW_TASK lets a non-Activity context start the SMS app. The smsto: URI carries the
        // number and sms_body carries the prefilled text.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("smsto:" + phoneNum));
        intent.putExtra("sms_body", smsContent);
        context.startActivity(intent);
    }

    public static void shareApp() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        String introduce = AppContextUtils.getString(R.string.text_invite_introduce);
        String website = AppContextUtils.getString(R.string.text_official_website);
        shareIntent.putExtra(Intent.EXTRA_TEXT, introduce + website);
        // The chooser wraps the plain-text share. NEW_TASK is set on the chooser because it is
        // started from the application context.
        shareIntent = Intent.createChooser(shareIntent, AppContextUtils.getString(R.string.share_title));
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContextUtils.getAppContext().startActivity(shareIntent);
    }
}
