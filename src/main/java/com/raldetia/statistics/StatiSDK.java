/*
 * Process-wide entry point for event statistics. init builds a single instance that wires a shared
 * UploadController, a location timer and a network-change listener, then starts one-off fetches of
 * the public IP and the remote config. Callbacks later write into the same StatiBaseInfo and
 * StatiConfigure, so their fields change after construction. Events enter through the static
 * onEvent overloads, which all funnel into the five-argument form and hand off to the upload
 * controller. init must run before onEvent or getInstance; the account methods mutate the same
 * base info.
 */
package com.raldetia.statistics;

import android.content.Context;

import com.raldetia.json.SpHelper;
import com.raldetia.network.NetworkUtils;
import com.raldetia.statistics.bean.IPInfo;
import com.raldetia.statistics.bean.LocationInfo;
import com.raldetia.statistics.bean.Net;
import com.raldetia.statistics.bean.StatiBaseInfo;
import com.raldetia.statistics.bean.StatiConfigWrapper;
import com.raldetia.statistics.location.IStatiLocation;
import com.raldetia.statistics.net.IStatiNetwork;
import com.raldetia.statistics.net.IStatiUploadNet;
import com.raldetia.statistics.net.StatiNetworkManager;
import com.raldetia.statistics.policy.IUploadController;
import com.raldetia.statistics.policy.UploadController;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.TimerTask;

public class StatiSDK {


    /**
     * Set once inside init's synchronized block; volatile so other threads see the fully built
     * instance under double-checked locking.
     */
    private static volatile StatiSDK instance;
    /**
     * Static so the static onEvent methods can reach it without getInstance; it stays null until
     * the constructor runs.
     */
    private static volatile IUploadController uploadController;
    /**
     * Holds the application context rather than the caller's, so an Activity passed to init is not
     * retained; get() may return null once the reference is cleared.
     */
    private WeakReference<Context> weakContext;
    /**
     * Keys under which the server-supplied batch size and interval are saved through
     * SpHelper.putInt.
     */
    public static final String BATCH_COUNT = "BATCH_COUNT";
    public static final String INTERVAL_TIME = "INTERVAL_TIME";

    private StatiConfigure configure;
    private StatiBaseInfo baseInfo;
    private StatiTimeTask staiTimeTask;
    private IStatiUploadNet uploadNet;
    private IStatiLocation statiLocation;

    /**
     * Throws IllegalStateException rather than returning null when init has not run.
     */
    public static StatiSDK getInstance() {
        if (null == instance) {
            throw new IllegalStateException(StatiSDK.class.getSimpleName() + " 没有初始化");
        }
        return instance;
    }

    private StatiSDK(Context context, StatiConfigure configure, StatiBaseInfo baseInfo, IStatiUploadNet uploadNet, IStatiLocation statiLocation) {
        this.weakContext = new WeakReference<>(context.getApplicationContext());
        this.configure = configure;
        this.baseInfo = baseInfo;
        this.uploadNet = uploadNet;
        this.statiLocation = statiLocation;
        // Assigns the static controller; since init creates at most one instance, this happens
        // once.
        uploadController = new UploadController(context, configure, baseInfo, uploadNet);
        initData();
    }

    /**
     * uploadNet must be non-null by now, because getIp and getStatiConfig call it during
     * construction.
     */
    private void initData() {
        initTimeTask();
        initNetWorkReceiver();
        getIp();
        setNetState();
        getStatiConfig();
    }

    private void getStatiConfig() {
        uploadNet.getConfig(new IStatiUploadNet.Listener<StatiConfigWrapper>() {
            @Override
            public void onSuccess(StatiConfigWrapper statiConfig) {
                // A zero from the server means keep the current value: batchCount 100 with
                // interval 0 saves and applies 100 only, leaving intervalTime unchanged. Errors
                // are ignored, so the local configure stays as built.
                int batchCount = statiConfig.getBatchCount();
                int uploadIntervalTime = statiConfig.getUploadIntervalTime();
                if (batchCount != 0) {
                    SpHelper.putInt(BATCH_COUNT, batchCount);
                    configure.setBatchCount(batchCount);
                }
                if (uploadIntervalTime != 0) {
                    SpHelper.putInt(INTERVAL_TIME, uploadIntervalTime);
                    configure.setIntervalTime(uploadIntervalTime);
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    private void setNetState() {
        // Records the current state once at start-up; the listener registered in
        // initNetWorkReceiver keeps it up to date afterward.
        StatiNetworkManager.setNetState(weakContext.get(), baseInfo);
    }

    private void initNetWorkReceiver() {
        StatiNetworkManager.getInstance().register(weakContext.get());
        StatiNetworkManager.getInstance().addNetListener(new IStatiNetwork() {
            @Override
            public void onNetChanged(Net net) {
                // The net status is copied before the connectivity check so an offline state is
                // still recorded; the IP is refetched only when NetworkUtils reports a non-zero
                // type.
                if (StatiSDK.this.baseInfo != null)
                    StatiSDK.this.baseInfo.setNetState(net.getStatus());

                // 如果不可用，则不请求
                if (NetworkUtils.isNetworkConnected(weakContext.get()))
                    getIp();
            }
        });
    }

    /**
     * Values are stored as given, including null; clearAccount writes empty strings instead.
     */
    public void updateAccount(String id, String mobile, String email) {
        if (baseInfo != null) {
            baseInfo.setUserId(id);
            baseInfo.setUserMobile(mobile);
            baseInfo.setUserEmail(email);
        }
    }

    public void clearAccount() {
        if (baseInfo != null) {
            baseInfo.setUserId("");
            baseInfo.setUserMobile("");
            baseInfo.setUserEmail("");
        }
    }

    /**
     * On success the reported IP replaces baseInfo's app IP; on failure the previous value stays.
     */
    private void getIp() {
        uploadNet.getIPInfo(new IStatiUploadNet.Listener<IPInfo>() {
            @Override
            public void onSuccess(IPInfo ipInfo) {
                if (baseInfo != null)
                    baseInfo.setAppIp(ipInfo.getIp());
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    private void initTimeTask() {
        // intervalGetAddress is in seconds and becomes milliseconds here, so 300 turns into
        // 300000; a Builder that never set it passes 0. statiLocation must be non-null by the time
        // the task runs.
        staiTimeTask = new StatiTimeTask(configure.getIntervalGetAddress() * 1000, new TimerTask() {
            @Override
            public void run() {
                statiLocation.startLocation(new IStatiLocation.Listener<LocationInfo>() {
                    @Override
                    public void onSuccess(LocationInfo locationInfo) {
                        // A null location result is skipped; otherwise country, province and city
                        // are overwritten together.
                        if (baseInfo != null && locationInfo != null) {

                            baseInfo.setCountry(locationInfo.getConuntry());
                            baseInfo.setProvince(locationInfo.getProvince());
                            baseInfo.setCity(locationInfo.getCity());
                        }
                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
            }
        });
        staiTimeTask.start();
    }

    /**
     * Only context, configure and baseInfo are null-checked here; uploadNet is called during
     * construction, so it must be non-null too.
     */
    public static void init(Context context, StatiConfigure configure, StatiBaseInfo baseInfo, IStatiUploadNet uploadNet, IStatiLocation statiLocation) {
        if (context == null || configure == null || baseInfo == null) {
            throw new NullPointerException("mContext or configure or baseInfo is null");
        }
        // Double-checked locking: every call after the first is ignored along with its arguments,
        // so a second init cannot swap configure or baseInfo.
        if (instance == null) {
            synchronized (StatiSDK.class) {
                if (instance == null) {
                    instance = new StatiSDK(context, configure, baseInfo, uploadNet, statiLocation);
                }
            }
        }
    }


    /**
     * The shorter overloads default detailId to 0, values to null and immediately to false.
     */
    public static void onEvent(String eventId, int value) {
        // Passing null selects the Map overload, which then supplies detailId 0.
        onEvent(eventId, value, null, false);
    }

    public static void onEvent(String eventId, int value, int detailId) {
        onEvent(eventId, value, detailId, null, false);
    }

    public static void onEvent(String eventId, int value, boolean immediately) {
        onEvent(eventId, value, null, immediately);
    }

    public static void onEvent(String eventId, int value, int detailId, boolean immediately) {
        onEvent(eventId, value, detailId, null, immediately);
    }

    public static void onEvent(String eventId, int value, Map<String, String> values) {
        onEvent(eventId, value, values, false);
    }

    public static void onEvent(String eventId, int value, int detailId, Map<String, String> values) {
        onEvent(eventId, value, detailId, values, false);
    }

    public static void onEvent(String eventId, int value, Map<String, String> values, boolean immediately) {
        onEvent(eventId, value, 0, values, immediately);
    }


    public static void onEvent(String eventId, int value, int detailId, Map<String, String> values, boolean immediately) {
        // A null eventId is dropped silently; any other string, StatiEvent constant or not, goes
        // to the controller, which init must have created first.
        if (eventId == null) {
            return;
        }
        uploadController.upload(eventId, value, detailId, values, immediately);
    }

}
