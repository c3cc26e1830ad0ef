package com.raldetia.mosantim;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.widget.ImageView;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.raldetia.api.APIConfig;
import com.raldetia.api.ApiManager;
import com.raldetia.common.HostManager;
import com.raldetia.db.DaoManagerImpl;
import com.raldetia.encrypt.EncryptLib;
import com.raldetia.encrypt.NativeLib;
import com.raldetia.json.SpHelper;
import com.raldetia.log.Logger;
import com.raldetia.log.XlogManager;
import com.raldetia.mosantim.api.AnonymousAPIService;
import com.raldetia.mosantim.api.BiAPIService;
import com.raldetia.mosantim.api.CmAPIService;
import com.raldetia.mosantim.api.UserAPIService;
import com.raldetia.mosantim.api.bean.MyUserInfo;
import com.raldetia.mosantim.api.request.ApiRequestBuilder;
import com.raldetia.mosantim.callback.ImageCache;
import com.raldetia.mosantim.download.CacheConfig;
import com.raldetia.mosantim.download.DownloadManager2;
import com.raldetia.mosantim.extra.NetworkReceiver;
import com.raldetia.mosantim.global.AppLifecycleTracker;
import com.raldetia.mosantim.global.ServerConfig;
import com.raldetia.mosantim.global.StoragePaths;
import com.raldetia.mosantim.local.DBManager;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.manager.ContactCollector;
import com.raldetia.mosantim.manager.HiddenFlagManager;
import com.raldetia.mosantim.manager.IMManager;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.manager.MediaPickerState;
import com.raldetia.mosantim.manager.NotifySettings;
import com.raldetia.mosantim.manager.SessionManager;
import com.raldetia.mosantim.manager.SettingsManager;
import com.raldetia.mosantim.manager.UndisturbManager;
import com.raldetia.mosantim.manager.UnreadManager;
import com.raldetia.mosantim.manager.UploadManagerHolder;
import com.raldetia.mosantim.manager.WallpaperStore;
import com.raldetia.mosantim.manager.WallpaperStore2;
import com.raldetia.mosantim.module.home.MainActivity;
import com.raldetia.mosantim.navigation.LocationProvider;
import com.raldetia.mosantim.notification.alert.NotifyFlagProvider;
import com.raldetia.mosantim.notification.alert.Notifier;
import com.raldetia.mosantim.user.StatsUploader;
import com.raldetia.mosantim.user.SystemInfoHelper;
import com.raldetia.mosantim.utils.ActivityStack;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.CrashHandler;
import com.raldetia.mosantim.utils.LocaleUtils;
import com.raldetia.mosantim.utils.SystemUtils;
import com.raldetia.mosantim.widget.emotion.EmotionCollectionManager;
import com.raldetia.mosantim.widget.emotion.EmotionKit;
import com.raldetia.mosantim.widget.emotion.StickerManager;
import com.raldetia.mosantim.widget.refreshview.IImageLoader;
import com.raldetia.statistics.StatiConfigure;
import com.raldetia.statistics.StatiSDK;
import com.raldetia.statistics.bean.StatiBaseInfo;
import com.raldetia.statistics.db.dao.StatiUploadEntityDao;
import com.raldetia.storage.StorageFactory;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.tencent.bugly.crashreport.CrashReport;

import okhttp3.Cache;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Application子类，应用启动入口
 * 负责全局初始化，并提供静态方法供全局访问 Context
 */
public class AndroidApplication extends MultiDexApplication{
    private static Handler mainHandler;
    private static Context appContext;
    public static SharedPreferences preferences;
    public static NotifySettings settingsManager;
    public static WallpaperStore wallpaperStore;
    private static Notifier notifier;
    @Override
    public void onCreate() {
        super.onCreate();
        // Must stay first. initPreferences, initApiAndChat and initImageOptions all read
        // appContext through getContext().
        appContext = this;
        // Set up before any other step so failures during the remaining startup are reported.
        initCrash();
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        mainHandler= new Handler(Looper.getMainLooper());
        // The SpHelper store must exist before applyNativePrefs writes to it and before
        // initStatistics reads from it.
        initPreferences();
        initCommon();
        initDatabase();
        // Runs before initStatistics, so any values it writes are already visible when statistics
        // settings are read.
        applyNativePrefs();
        initApiAndChat();
        initConfigManager();
        initEmotion();
        initImageOptions();
        initQiniu();
        initUtils();
        initStatistics();
        // notifier takes settingsManager, so settingsManager must be created first. logout() also
        // relies on settingsManager having been set here.
        settingsManager = new SettingsManager(getApplicationContext());
        wallpaperStore = new WallpaperStore2(getApplicationContext());
        notifier = new Notifier (getApplicationContext(), new NotifyFlagProvider(settingsManager));
        new NetworkReceiver().register(getApplicationContext());
        registerActivityLifecycleCallbacks(new AppLifecycleTracker());
        // The hidden-API warning only exists from API 28.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            disableHiddenApiWarning();
        }
        SystemInfoHelper.fetchHostList(null);
    }
    private void initUtils(){
        LocaleUtils.applySavedLocale(appContext);
    }
    private void initCrash(){
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        CrashHandler.getInstance(this);
        //RxJava全局的异常捕获
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable){
                Logger.error("Rxjava 全局 error handler："+throwable.toString());
            }
        });
    }
    private void applyNativePrefs(){
        Map<String, String> pm = NativeLib.getPm(1);
        // A null map means nothing is applied. Otherwise each entry overwrites a stored key of the
        // same name on every launch.
        if (pm != null){
            for (Map.Entry<String, String> m : pm.entrySet()){
                SpHelper.putString(m.getKey(), m.getValue());
            }
        }
    }
    private void initCommon(){
        HostManager.init(this);
    }
    private void initDatabase(){
        DBManager.init(this);
        DaoManagerImpl.registerDao(StatiUploadEntityDao.class);
        DaoManagerImpl.init(this);
    }
    @SuppressWarnings("deprecation")
    private static void initStatistics(){
        int batchCount = SpHelper.getIntWithDefault("BATCH_COUNT", 20);
        // A stored value of 0 or below falls back to the default. For example, BATCH_COUNT -5
        // gives 20 and INTERVAL_TIME 0 gives 600.
        batchCount = batchCount<=0 ? 20 : batchCount;
        int intervalTime = SpHelper.getIntWithDefault("INTERVAL_TIME", 10*60);
        intervalTime = intervalTime<=0 ? 10*60 : intervalTime;
        StatiConfigure.Builder configBuilder = new StatiConfigure.Builder();
        StatiConfigure configure = configBuilder.setIntervalTime(intervalTime).setBatchCount(batchCount)
                .setMaxUploadCount(100).setPolicy(3).setIntervalGetAddress(3600).build();
        StatiBaseInfo baseInfo = new StatiBaseInfo();
        baseInfo.setDeviceId(SystemUtils.getDeviceId());
        baseInfo.setAppVersion(SystemUtils.getAppVersionName());
        baseInfo.setDeviceBrand(SystemUtils.getBrand());
        baseInfo.setDeviceModel(SystemUtils.getModel());
        baseInfo.setPlatform(2);
        baseInfo.setOsVersion(SystemUtils.getAndroidVersion());
        baseInfo.setAppChannel(3);
        baseInfo.setSysLang(Locale.getDefault().toString());
        baseInfo.setEnvironment(3);
        baseInfo.setDebug(0);
        // User fields are captured once, here. If nobody is logged in at startup they stay unset.
        if (AccountManager.getInstance().isLoggedIn()){
            MyUserInfo myUserInfo = AccountManager.getInstance().getUserInfo();
            if (myUserInfo != null){
                baseInfo.setUserMobile(myUserInfo.getMobile());
                baseInfo.setUserEmail(myUserInfo.getEmail());
                baseInfo.setUserId(myUserInfo.getUserId());
            }
        }
        StatiSDK.init(AppContextUtils.getAppContext(), configure, baseInfo, new StatsUploader(), new LocationProvider());
    }
    private void disableHiddenApiWarning() {
        try {
            Class<?> packageClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor<?> declaredConstructor = packageClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A separate try block, so a failure in the first lookup does not skip this one.
        try {
            Class<?> cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object invoke = declaredMethod.invoke(null);
            Field declaredField = cls.getDeclaredField("mHiddenApiWarningShown");
            declaredField.setAccessible(true);
            // Marks the warning as already shown on the current ActivityThread.
            declaredField.setBoolean(invoke, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // ==================== 静态访问器 ====================
    public static Context getContext(){
        return appContext;
    }
    public static Context getAppContext(){
        return appContext;
    }
    public static List<Activity> getActivityStack(){
        return ActivityStack.activities;
    }
    public static Activity getTopActivity(){
        return ActivityStack.getCurrentActivity();
    }
    private void initPreferences(){
        preferences = getSharedPreferences("raldetiaIM", Context.MODE_PRIVATE);
        StorageFactory.initRoot(appContext);
        SpHelper.initStore("raldetiaIM");
    }
    private void initConfigManager(){
        IMManager.init(appContext);
    }
    private void initApiAndChat(){
        initHttpApi();
        DownloadManager2.init(getContext());
        CacheConfig cacheConfig = new CacheConfig.Builder().setCachePath(StoragePaths.getCachePathFor(getContext())).getConfig();
        // Applied after DownloadManager2.init.
        DownloadManager2.setCacheConfig(cacheConfig);
    }
    private void initHttpApi(){
        // The HTTP cache size is 100L*1024*1024 = 104,857,600 bytes. The long literal matches the
        // long size parameter of Cache.
        ApiManager.init(this, new APIConfig.Builder().setConnectTimeout(15).setReadTimeout(30).setWriteTimeout(30)
                .setCache(new Cache(new File(getContext().getCacheDir(), "HttpCache"),  100L * 1024 * 1024))
                .setHeaderProvider(new APIConfig.HeaderProvider() {
                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> headers = new HashMap<>();
                        String token = AccountManager.getInstance().getToken();
                        if (!TextUtils.isEmpty(token)){
                            headers.put("token", token);
                        }
                        headers.put("device_token", SystemUtils.getDeviceId());
                        headers.put("app_version", SystemUtils.getAppVersionName());
                        headers.put("device_info", SystemUtils.getUserAgent());
                        headers.put("device_brand", SystemUtils.getBrand());
                        headers.put("device_number", SystemUtils.getBrand());
                        headers.put("lang", ApiRequestBuilder.getLanguageCode());
                        return headers;
                    }
                }).build());
        // Services are registered only after ApiManager.init has been given its config.
        ApiManager.registerService(UserAPIService.class, UserAPIService.getConvertFactory());
        ApiManager.registerService(AnonymousAPIService.class, AnonymousAPIService.getConvertFactory());
        ApiManager.registerService(BiAPIService.class, BiAPIService.getConvertFactory());
        ApiManager.registerService(CmAPIService.class, CmAPIService.getConvertFactory());
    } 
    private void initEmotion(){
        EmotionKit.init(this, new IImageLoader() {
            @Override
            public void displayImage(Context context, String url, ImageView imageView, boolean disableCache) {
                // Use Glide
                if (!disableCache) {
                    // Glide rejects loads for a destroyed Activity, so dead contexts are skipped.
                    if (!ImageLoader.isContextAlive(context)) return;
                    // This branch differs from the other only by the extra .asBitmap() step.
                    Glide.with(context).load(url)
                            .asBitmap()
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .placeholder(R.drawable.emotion_pic_no_load)
                            .into(imageView);
                } else {
                    if (!ImageLoader.isContextAlive(context)) return;
                    Glide.with(context).load(url)
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .placeholder(R.drawable.emotion_pic_no_load)
                            .into(imageView);
                }
            }
        });
    }
    private void initImageOptions(){
        MediaPickerState ps = MediaPickerState.getInstance();
        ImageCache imageConfig = new ImageCache() {
            @Override
            public void displayImage(String s, ImageView imageView, int w, int h) {
                // Loads are bound to the application context, so they are not tied to any one
                // screen's lifecycle.
                if (!ImageLoader.isContextAlive(getContext())) return;
                Glide.with(getContext())
                        .load(s)
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .into(imageView);
            }
            @Override
            public void clearMemoryCache() {
            }
        };
        ps.setConfig(imageConfig);
        ps.setShowCameraCell(true);
        ps.setShowCamera(true);
        ps.setCompress(true);
        // Up to 9 picks. Thumbnails are 800x800 and images are bounded at 1000x1000.
        ps.setMaxCount(9);
        ps.setThumbWidth(800);
        ps.setThumbHeight(800);
        ps.setMaxWidth(1000);
        ps.setMaxHeight(1000);
    }
    private void initQiniu(){
        // Files larger than putThreshhold (512*1024 = 524,288 bytes) are uploaded in chunks of
        // 256*1024 = 262,144 bytes. Both timeouts are 60. The upload host comes from the setting;
        // it is reached over HTTPS only when the setting names the https:// scheme.
        String upHost = ServerConfig.ServerEndpoints.uploadHost;
        Configuration builder = new Configuration.Builder()
                .chunkSize(256 * 1024)
                .putThreshhold(512 * 1024)
                .connectTimeout(60)
                .useHttps(upHost.startsWith("https://"))
                .responseTimeout(60)
                .zone(new FixedZone(new String[]{upHost.replaceFirst("^https?://", "")}))
                .build();
        UploadManagerHolder.setConfig(builder);
    }
    public static Handler getMainHandler(){
        return mainHandler;
    }
    public static void logout(){
        // Hide mode is switched off before the activities close, so nothing hidden is shown while
        // the session is torn down.
        settingsManager.setHideMode(false);
        ActivityStack.finishAll();
        clearUserData();
    }
    /**
     * Clear all user-specific data on logout.
     */
    private static void clearUserData() {
        // Flushed first so log lines buffered before the teardown are written out.
        XlogManager.flush();
        MainActivity.clearInitialLoadPending();
        settingsManager.setHideMode(false);
        ContactCollector.getInstance().reset();
        AccountManager.getInstance().clearLoginInfo();
        UnreadManager.reset();
        EmotionCollectionManager.clear();
        IMManager.getInstance().clearManagerData("被踢");
        DBManager.getInstance().realease("clearUserData");
        StickerManager.clear();
        EncryptLib.release();
        HiddenFlagManager.clear(); 
        UndisturbManager.clearAll();
        SessionManager.release();
    }
    public static Notifier getNotifier() {
        return notifier;
    }
}
