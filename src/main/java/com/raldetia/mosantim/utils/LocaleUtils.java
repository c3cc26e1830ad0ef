/*
 * Chooses the app's display language from an integer stored in SpHelper under current_language.
 * The codes 0 to 4 mean simplified Chinese, traditional Chinese, English, Vietnamese and Thai, and
 * -1 means no choice yet. applySavedLocale resolves a missing choice through detectInitialLocale
 * and persists it. applyLocale pushes a locale into a Resources configuration, and setLanguage
 * stores a code, applies it and restarts MainActivity.
 */
package com.raldetia.mosantim.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import com.raldetia.json.SpHelper;
import com.raldetia.mosantim.module.home.MainActivity;

import java.util.Locale;

/**
 * 功能描述：语言切换
 * 高版本直接重建跟Context,低版本在wrapContext
 */
@SuppressWarnings("deprecation")
public class LocaleUtils {

    //越南语, 泰语
    public static Locale vietnameseLocale = new Locale("vi", "VN");
    /**
     * These Vietnamese and Thai locales are the ones stored as codes 3 and 4; isVietnamese and
     * isThai compare only the language part against them.
     */
    public static Locale thaiLocale = new Locale("th", "TH");

    public static Locale getCurrentLocale() {
        // An unset (-1) or unknown code falls through to simplified Chinese here, without the
        // system-locale detection that applySavedLocale does.
        int type = SpHelper.getIntWithDefault("current_language", -1);
        Locale locale = Locale.SIMPLIFIED_CHINESE;
        switch (type) {
            case 0:
                locale = Locale.SIMPLIFIED_CHINESE;
                break;
            case 1:
                locale = Locale.TRADITIONAL_CHINESE;
                break;
            case 2:
                locale = Locale.ENGLISH;
                break;
            case 3:
                locale = vietnameseLocale;
                break;
            case 4:
                locale = thaiLocale;
                break;
            default:
                break;
        }
        return locale;
    }

    public static Context wrapContext(Context context) {
        // On N and later the locale is set on a new configuration context, which the caller must
        // use in place of the original. Below N the application resources are changed in place and
        // the same context comes back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return createConfigContext(context);
        }
        applySavedLocale(context);
        return context;
    }

    /**
     * 语言切换时使用的
     *
     * @param context
     * @return
     */
    @TargetApi(Build.VERSION_CODES.N)
    private static Context createConfigContext(Context context) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(getCurrentLocale());
        return context.createConfigurationContext(configuration);
    }

    /**
     * 使用保存的语言做重置
     *
     * @param context
     */
    public static void applySavedLocale(Context context) {
        if (context == null) return;
        Context applicationContext = context.getApplicationContext();
        int type = SpHelper.getIntWithDefault("current_language", -1);
        Locale locale;
        switch (type) {
            case 0:
                locale = Locale.SIMPLIFIED_CHINESE;
                break;
            case 1:
                locale = Locale.TRADITIONAL_CHINESE;
                break;
            case 2:
                locale = Locale.ENGLISH;
                break;
            case 3:
                locale = vietnameseLocale;
                break;
            case 4:
                locale = thaiLocale;
                break;
            default:
                // Only an unset code reaches detection. The detected locale always maps to one of
                // codes 0 to 4 when persisted below, so later calls skip detection.
                locale = detectInitialLocale(applicationContext);
                break;
        }
        persistLocale(locale);
        applyLocale(applicationContext, locale);
    }

    /**
     * 持久化语言状态
     *
     * @param locale
     */
    private static void persistLocale(Locale locale) {
        // Maps back by language and country: an English locale of any country stores 2, and a
        // locale matching none of the five stores -1.
        int lang = isSimplifiedChinese(locale) ? 0
                : isTraditionalChinese(locale) ? 1
                : isEnglish(locale) ? 2
                : isVietnamese(locale) ? 3
                : isThai(locale) ? 4
                : -1;

        SpHelper.putInt("current_language", lang);
    }

    /**
     * 检测初始语言环境
     *
     * @param context
     * @return
     */
    private static Locale detectInitialLocale(Context context) {
        Locale locale;
        // With need_guide_hide_mode_1 true, the default when unset, a system locale that is
        // simplified Chinese, English, Vietnamese or Thai is kept. Any other Chinese becomes
        // traditional Chinese, so system "zh" with no country or "zh_HK" turns into zh_TW, and
        // everything else becomes English. With the flag false the result is always simplified
        // Chinese.
        if (needsHideModeGuide()) {
            locale = getSystemLocale(context);
            if (isSimplifiedChinese(locale) || isEnglish(locale)
                    || isVietnamese(locale) || isThai(locale)) {
            } else if (isTraditionalChinese(locale)) {
                locale = Locale.TRADITIONAL_CHINESE;
            } else {
                locale = Locale.ENGLISH;
            }
        } else {
            locale = Locale.SIMPLIFIED_CHINESE;
        }
        return locale;
    }

    /**
     * 是否选择中文
     *
     * @return
     */
    public static boolean isChineseSelected() {
        Locale locale = getCurrentLocale();
        if (locale == null) return false;
        // Compares the language only, so stored codes 0 and 1 both count as Chinese.
        return TextUtils.equals(locale.getLanguage(), Locale.SIMPLIFIED_CHINESE.getLanguage());
    }

    /**
     * 是否是简体中文
     *
     * @param locale
     * @return
     */
    public static boolean isSimplifiedChinese(Locale locale) {
        if (locale == null) return false;
        return TextUtils.equals(locale.getLanguage(), Locale.SIMPLIFIED_CHINESE.getLanguage())
                && TextUtils.equals(locale.getCountry(), Locale.SIMPLIFIED_CHINESE.getCountry());
    }

    /**
     * 是否选择简体中文
     *
     * @return
     */
    public static boolean isSimplifiedChineseSelected() {
        return isSimplifiedChinese(getCurrentLocale());
    }

    /**
     * 是否是繁体中文
     *
     * @param locale
     * @return
     */
    public static boolean isTraditionalChinese(Locale locale) {
        if (locale == null) return false;
        // Traditional means language zh with any country other than CN, including an empty
        // country.
        return TextUtils.equals(locale.getLanguage(), Locale.TRADITIONAL_CHINESE.getLanguage())
                && !TextUtils.equals(locale.getCountry(), Locale.SIMPLIFIED_CHINESE.getCountry());
    }

    /**
     * 是否选择繁体中文
     *
     * @return
     */
    public static boolean isTraditionalChineseSelected() {
        return isTraditionalChinese(getCurrentLocale());
    }

    /**
     * 是否是英文
     *
     * @param locale
     * @return
     */
    public static boolean isEnglish(Locale locale) {
        if (locale == null) return false;
        return TextUtils.equals(locale.getLanguage(), Locale.ENGLISH.getLanguage());
    }

    /**
     * 是否已经选择英文
     *
     * @return
     */
    public static boolean isEnglishSelected() {
        return isEnglish(getCurrentLocale());
    }

    public static boolean isVietnamese(Locale locale) {
        if (locale == null) return false;
        return TextUtils.equals(locale.getLanguage(), vietnameseLocale.getLanguage());
    }

    public static boolean isVietnameseSelected() {
        return isVietnamese(getCurrentLocale());
    }

    public static boolean isThai(Locale locale) {
        if (locale == null) return false;
        return TextUtils.equals(locale.getLanguage(), thaiLocale.getLanguage());
    }

    public static boolean isThaiSelected() {
        return isThai(getCurrentLocale());
    }

    private static boolean needsHideModeGuide() {
        return SpHelper.getBooleanWithDefault("need_guide_hide_mode_1", true);
    }

    public static void setLanguage(Context context, int lang) {
        if (context == null) return;
        Context applicationContext = context.getApplicationContext();
        // The code is saved as given. An unknown value is still saved and applies simplified
        // Chinese, which is also what getCurrentLocale returns for it.
        SpHelper.putInt("current_language", lang);
        Locale locale = Locale.SIMPLIFIED_CHINESE;
        switch (lang) {
            case 0:
                locale = Locale.SIMPLIFIED_CHINESE;
                break;
            case 1:
                locale = Locale.TRADITIONAL_CHINESE;
                break;
            case 2:
                locale = Locale.ENGLISH;
                break;
            case 3:
                locale = vietnameseLocale;
                break;
            case 4:
                locale = thaiLocale;
                break;
        }
        applyLocale(applicationContext, locale);
        // The locale goes into the application resources before the restart, so the rebuilt
        // activities read it.
        restartMainActivity(applicationContext);
    }

    /**
     * 刷新MainActivity，用于Activity全部重建
     */
    public static void restartMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // NEW_TASK is needed to start from the application context, and CLEAR_TASK finishes the
        // existing activities so all of them are recreated with the new locale.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static Locale getSystemLocale(Context context) {
        // On N and later the first entry of the configuration's locale list is taken.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? context.getResources().getConfiguration().getLocales().get(0)
                : context.getResources().getConfiguration().locale;
    }

    public static void applyLocale(Context context, Locale locale) {
        if (locale == null) return;
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        // setLocale is used from API 17, and older releases set the public locale field.
        // updateConfiguration then applies the change to these resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale);
        } else {
            configuration.locale = locale;
        }
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
