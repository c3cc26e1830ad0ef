/*
 * Keeps two rotating lists of server hosts, one for the API and one for CM, and hands out the base
 * URL of the current host of each. A list is filled lazily from HostManager's configured hosts
 * with a default from ServerConfig appended last, and each pick removes the head, so hosts are
 * used in order and the list refills once emptied. The get methods pick a first host only when
 * none is current; the switch methods move to the next host on a worker thread, then re-register
 * UserAPIService or CmAPIService with ApiManager. A per-kind flag drops switch requests while one
 * is pending.
 */
package com.raldetia.mosantim.api;

import android.text.TextUtils;

import com.raldetia.api.ApiManager;
import com.raldetia.common.HostManager;
import com.raldetia.common.bean.HostInfo;
import com.raldetia.json.TaskRunner;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.global.ServerConfig;

import java.util.ArrayList;
import java.util.List;

public class HttpHostManager {

    /**
     * Queue of API hosts not yet handed out, index 0 next; it also serves as the monitor for
     * refilling and picking.
     */
    private static List<HostInfo> apiHostInfoList = new ArrayList<HostInfo>();
    private static List<HostInfo> cmHostInfoList = new ArrayList<HostInfo>();

    /**
     * True from an accepted switch request until its worker finishes; checked and set under mLock,
     * cleared by the worker.
     */
    private static boolean apiHostBeingSwitch = false;
    private static boolean cmHostBeingSwitch = false;

    /**
     * Guards apiHostBeingSwitch; mCMLock plays the same role for cmHostBeingSwitch.
     */
    private static final Object mLock = new Object();
    private static final Object mCMLock = new Object();

    /**
     * Volatile because the worker writes it while getAPIHostAddress reads it outside the list lock
     * when building the URL.
     */
    private static volatile HostInfo currentAPIHost;

    /**
     * 切换API Host地址
     */
    public static void switchAPIHost(String apiInfo) {
        synchronized (mLock){
            // One switch at a time: later requests are dropped, not queued, until the worker
            // clears the flag.
            if (apiHostBeingSwitch) return ;
            apiHostBeingSwitch = true;

            // An empty apiInfo always switches; otherwise it must describe the current host, so a
            // request naming an older host does not skip past the one already chosen.
            if (!TextUtils.isEmpty(apiInfo) && !isCurrentRequestAPIHost(apiInfo)) {
                Logger.debug("switchAPIHost \u4e0d\u662f\u5f53\u524d\u8bf7\u6c42-----------\u8df3\u8fc7");
                apiHostBeingSwitch = false;
                return ;
            }
        }
        TaskRunner.executeOnWorker(new Runnable() {
            @Override
            public void run() {
                synchronized (apiHostInfoList) {
                // Refilling when empty makes the rotation wrap back to the first configured host
                // after the default has been used.
                if (apiHostInfoList.isEmpty()){
                    List<HostInfo> localHostList = HostManager.getInstance().getHTTPHostList();
                    if (localHostList != null) {
                        apiHostInfoList.addAll(localHostList);
                        //最后把本地配置放入连接队列
                        apiHostInfoList.add(createAPIDefaultHttpHost());
                    }
                }

                if (apiHostInfoList != null && apiHostInfoList.size() > 0) {
                    // If HostManager returned null the list stays empty and the current host is
                    // kept.
                    currentAPIHost = apiHostInfoList.remove(0);
                }
                }
                Logger.error("\u8fdb\u884cHttp Host\u5207\u6362------");

                // Runs only after currentAPIHost has been updated to the next host.
                ApiManager.register(UserAPIService.class, UserAPIService.getConvertFactory());
                apiHostBeingSwitch = false;

            }
        });
    }

    public static String getAPIHostAddress() {
        synchronized (apiHostInfoList) {
        // Only the first call, or one after an earlier pick found nothing, chooses a host; later
        // calls reuse it until a switch.
        if (currentAPIHost == null) {
            if (apiHostInfoList.isEmpty()) {
                List<HostInfo> localHostList = HostManager.getInstance().getHTTPHostList();
                if (localHostList != null) {
                    apiHostInfoList.addAll(localHostList);
                    //最后把本地配置放入连接队列
                    apiHostInfoList.add(createAPIDefaultHttpHost());
                }
            }

            if (apiHostInfoList != null && apiHostInfoList.size() > 0) {
                for (HostInfo item : apiHostInfoList) {
                    Logger.error(item.toString());
                }
                // Removing the head means this host is not handed out again until the list is
                // refilled.
                currentAPIHost = apiHostInfoList.remove(0);
            }
        }
        }

        if (currentAPIHost != null) {
            // The default entry's host is the configured apiUrl, returned as is, so its port is
            // never appended.
            if ("default".equals(currentAPIHost.getName())) {
                return currentAPIHost.getHost();
            }
            StringBuffer value = new StringBuffer();
            value.append(currentAPIHost.getEncryptType() == 1 ? "https://" : "http://");
            value.append(currentAPIHost.getHost());
            if (currentAPIHost.getPort() != null) {
                value.append(":");
                value.append(currentAPIHost.getPort());
            }
            Logger.error("currentAPIHost:"+currentAPIHost.toString()+";value:"+value.toString());
            return value.toString();
        }
        // Reached when no host could be picked because HostManager returned null and the list
        // stayed empty.
        return ServerConfig.ServerEndpoints.apiUrl;
    }


    private static boolean isCurrentRequestAPIHost(String apiInfo) {
        try {
            // Expects at least three '|'-separated parts: a host fragment, a port and more; e.g.
            // "h|443|x" matches a current host whose name contains h and whose port is 443.
            String[] infos = apiInfo.split("\\|");
            if (infos != null && infos.length > 2) {
                if (currentAPIHost.getHost().contains(infos[0]) && TextUtils.equals(infos[1], "" + currentAPIHost.getPort())) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fewer than three parts, or any exception such as no current host yet, count as a match,
        // so the switch proceeds.
        return true;
    }

    private static HostInfo createAPIDefaultHttpHost() {
        HostInfo defaultHostInfo = new HostInfo();
        defaultHostInfo.setName("default");
        defaultHostInfo.setHost(ServerConfig.ServerEndpoints.apiUrl);
        // The port here is used only for comparison in isCurrentRequestAPIHost, since
        // getAPIHostAddress returns the default host unchanged.
        if (!isHostContainPort(defaultHostInfo.getHost())) {
            if (ServerConfig.ServerEndpoints.apiUrl.startsWith("https")) {
                defaultHostInfo.setPort(443);
            } else {
                defaultHostInfo.setPort(80);
            }
        }
        return defaultHostInfo;
    }

    /**
     * 切换CM API Host地址
     */
    public static void switchCMHost(String apiInfo) {
        // Same single-flight and host-matching rules as switchAPIHost, using mCMLock and
        // cmHostBeingSwitch.
        synchronized (mCMLock){
            if (cmHostBeingSwitch) return ;
            cmHostBeingSwitch = true;

            if (!TextUtils.isEmpty(apiInfo) && !isCurrentRequestCMHost(apiInfo)) {
                Logger.debug("switchCMHost \u4e0d\u662f\u5f53\u524d\u8bf7\u6c42-----------\u8df3\u8fc7");
                cmHostBeingSwitch = false;
                return ;
            }
        }

        TaskRunner.executeOnWorker(new Runnable() {
            @Override
            public void run() {
                synchronized (cmHostInfoList) {
                if (cmHostInfoList.isEmpty()){
                    List<HostInfo> localHostList = HostManager.getInstance().getCMHttpHostList();
                    if (localHostList != null) {
                        cmHostInfoList.addAll(localHostList);
                        //最后把本地配置放入连接队列
                        cmHostInfoList.add(createCMDefaultHttpHost());
                    }
                }

                if (cmHostInfoList != null && cmHostInfoList.size() > 0) {
                    currentCMHost = cmHostInfoList.remove(0);
                }
                }

                Logger.error("\u8fdb\u884cCM API Host\u5207\u6362------");
                ApiManager.register(CmAPIService.class, CmAPIService.getConvertFactory());
                cmHostBeingSwitch = false;
            }
        });

    }

    /**
     * Shared like currentAPIHost: volatile, written by the worker and read outside
     * cmHostInfoList's lock.
     */
    private static volatile HostInfo currentCMHost;
    public static String getCMHttpHostAddress() {


        synchronized (cmHostInfoList) {
        if (currentCMHost == null) {
            if (cmHostInfoList.isEmpty()) {
                List<HostInfo> localHostList = HostManager.getInstance().getCMHttpHostList();
                if (localHostList != null) {
                    cmHostInfoList.addAll(localHostList);
                    //最后把本地配置放入连接队列
                    cmHostInfoList.add(createCMDefaultHttpHost());
                }
            }

            if (cmHostInfoList != null && cmHostInfoList.size() > 0) {
                for (HostInfo item : cmHostInfoList) {
                    Logger.error(item.toString());
                }
                currentCMHost = cmHostInfoList.remove(0);
            }
        }
        }

        if (currentCMHost != null) {
            if ("default".equals(currentCMHost.getName())) {
                return currentCMHost.getHost();
            }
            StringBuffer value = new StringBuffer();
            value.append(currentCMHost.getEncryptType() == 1 ? "https://" : "http://");
            value.append(currentCMHost.getHost());
            if (currentCMHost.getPort() != null) {
                value.append(":");
                value.append(currentCMHost.getPort());
            }
            Logger.error("currentCMHost:"+currentCMHost.toString()+";value:"+value.toString());
            return value.toString();
        }
        // Fallback when no CM host could be loaded.
        return ServerConfig.ServerEndpoints.imHost;
    }


    private static boolean isCurrentRequestCMHost(String apiInfo) {
        try {
            String[] infos = apiInfo.split("\\|");
            if (infos != null && infos.length > 2) {
                if (currentCMHost.getHost().contains(infos[0]) && TextUtils.equals(infos[1], "" + currentCMHost.getPort())) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }


    private static HostInfo createCMDefaultHttpHost() {
        HostInfo defaultHostInfo = new HostInfo();
        defaultHostInfo.setName("default");
        defaultHostInfo.setHost(ServerConfig.ServerEndpoints.imHost);

        if (!isHostContainPort(defaultHostInfo.getHost())) {
            if (ServerConfig.ServerEndpoints.apiUrl.startsWith("https")) {
                defaultHostInfo.setPort(443);
            } else {
                defaultHostInfo.setPort(80);
            }
        } else {
            // An explicit port is parsed from imHost, e.g. a trailing :9000 gives 9000; a tail
            // that is not a number gives null.
            defaultHostInfo.setPort(getPort(defaultHostInfo.getHost()));
        }
        return defaultHostInfo;
    }

    // A scheme adds one colon, so a second colon means an explicit port
    private static boolean isHostContainPort(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        int s = host.indexOf(":");
        return s != host.lastIndexOf(":");
    }

    private static Integer getPort(String host) {
        try {
            int start = host.indexOf(":");
            int end = host.lastIndexOf(":");
            // Equal indexes mean at most one colon, both being -1 when there is none.
            if (start == end) {
                return null;
            }
            return Integer.parseInt(host.substring(end + 1, host.length()));
        } catch (Exception e) {
            return null;
        }
    }


}
