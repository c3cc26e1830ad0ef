/*
 * Persists login credentials and server connection settings in one private SharedPreferences file,
 * through the nested LoginPrefs, which owns every key name. The two groups are written separately,
 * and clearLoginInfo removes only the credential keys, so server settings survive logout while
 * hasStoredLogin turns false. getConnectConfig returns a view that reads the file on each getter
 * call rather than a snapshot. Every write uses apply, so later reads in this process see the
 * value at once while the disk write happens in the background.
 */
package com.raldetia.im.socket;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.raldetia.im.common.bean.LoginInfo;
import com.raldetia.im.socket.transport.ServerConfig;
import com.raldetia.log.Logger;

/**
 * 登录信息仓库，用于存储登录和CM信息，数据需要从本地存储中读取
 */
class LoginInfoStore {

    private final LoginPrefs prefs;

    public LoginInfoStore(Context appContext) {
        prefs = new LoginPrefs(appContext);
    }


    public void saveConnectConfig(ServerConfig config) {
        prefs.writeConnectConfig(config);
    }
    /**
     * Needs both the credential keys and the connection keys, and checks only that they are
     * present, not their values. Area code, heartbeat period, send timeout and base URL are not
     * required.
     */
    boolean hasStoredLogin() {
        return prefs.hasAllKeys();
    }
    @NonNull
    public String getUserId() {
        return prefs.getUserId();
    }

    public String getAccount(){
        return prefs.getAccount();
    }
    @NonNull
    public LoginInfo getLoginInfo() {
        return prefs.readLoginInfo();
    }

    ServerConfig getConnectConfig() {
        return prefs.readConnectConfig();
    }

    void saveLoginInfo(LoginInfo loginInfo) {
        prefs.writeLoginInfo(loginInfo);
    }

    public void clearLoginInfo() {
        prefs.clearLoginData();
    }

    private static class LoginPrefs {

        private final SharedPreferences prefs;

        LoginPrefs(Context context) {
            // The file name includes the uid of this process, so each app uid gets its own file;
            // MODE_PRIVATE keeps it to that app.
            prefs = context.getSharedPreferences(
                    "CM_" + android.os.Process.myUid(), Context.MODE_PRIVATE);
        }

        /**
         * Writing a null string removes that key in SharedPreferences, so a LoginInfo missing its
         * user id, account, token, device token or version code leaves hasAllKeys false.
         */
        void writeLoginInfo(LoginInfo loginInfo) {
            prefs.edit()
                    .putString("key_user_id", loginInfo.getUserId())
                    .putString("key_account", loginInfo.getAccount())
                    .putString("key_areacode", loginInfo.getAreaCode())
                    .putString("key_user_token",loginInfo.getUserToken())
                    .putString("key_device_token", loginInfo.getDeviceToken())
                    .putString("key_version_code", loginInfo.getVersionCode())
                    .apply();
        }

        /**
         * Returns null when no credentials are stored, for example after clearLoginData.
         */
        public String getUserId() {
            return prefs.getString("key_user_id", null);
        }

        public String getAccount(){
            return prefs.getString("key_account",null);
        }
        boolean hasAllKeys() {
            return prefs.contains("key_user_id")
                    && prefs.contains("key_account")
                    && prefs.contains("key_user_token")
                    && prefs.contains("key_device_token")
                    && prefs.contains("key_version_code")
                    && prefs.contains("key_user_im_server")
                    && prefs.contains("key_user_im_port")
                    && prefs.contains("connect_retry_times")
                    && prefs.contains("key_user_connect_timeout")
                    && prefs.contains("key_user_dns_scan_timeout")
                    && prefs.contains("key_user_read_timeout")
                    ;
        }

        /**
         * Removes the same six keys that writeLoginInfo puts; the connection keys stay, so a later
         * writeLoginInfo alone is enough for hasAllKeys to pass again.
         */
        public void clearLoginData() {
            Logger.debug("清除CM登录数据");
            prefs.edit()
                    .remove("key_user_id")
                    .remove("key_account")
                    .remove("key_areacode")
                    .remove("key_user_token")
                    .remove("key_device_token")
                    .remove("key_version_code")
                    .apply();
        }

        /**
         * Builds a new LoginInfo on each call, with every absent field set to null, so callers get
         * an object even when nothing is stored.
         */
        public LoginInfo readLoginInfo() {
            LoginInfo loginInfo = new LoginInfo();
            loginInfo.setAreaCode(prefs.getString("key_areacode", null));
            loginInfo.setUserId(prefs.getString("key_user_id", null));
            loginInfo.setAccount(prefs.getString("key_account", null));
            loginInfo.setUserToken(prefs.getString("key_user_token", null));
            loginInfo.setDeviceToken(prefs.getString("key_device_token", null));
            loginInfo.setVersionCode(prefs.getString("key_version_code", null));
            return loginInfo;
        }

        ServerConfig readConnectConfig() {
            // Each getter reads the file when it is called, so a view already handed out sees a
            // later writeConnectConfig; absent numbers default to 0 and absent strings to null.
            return new ServerConfig() {
                @Override
                public String getHost() {
                    return prefs.getString("key_user_im_server", null);
                }

                @Override
                public long getDnsScanTimeout() {
                    return prefs.getLong("key_user_dns_scan_timeout", 0L);
                }

                @Override
                public int getPort() {
                    return prefs.getInt("key_user_im_port", 0);
                }

                @Override
                public int getConnectTimeout() {
                    return prefs.getInt("key_user_connect_timeout", 0);
                }

                @Override
                public int getRetryTimes() {
                    return prefs.getInt("connect_retry_times", 0);
                }

                @Override
                public int getSocketTimeout() {
                    return prefs.getInt("key_user_read_timeout", 0);
                }

                // This key is not among those hasAllKeys checks, so the value can be 0 even when a
                // login is possible; ImSocketManager passes it to the heartbeat as its period.
                @Override
                public int getPingInterval() {
                    return prefs.getInt("key_user_heart_beat_period", 0);
                }

                @Override
                public int getSendTimeout() {
                    return prefs.getInt("key_user_send_timeout", 0);
                }

                @Override
                public String getBaseUrl() {
                    return prefs.getString("key_base_url", null);
                }
            };
        }

        /**
         * Writes all nine connection values in one edit, including the four that hasAllKeys does
         * not check.
         */
        void writeConnectConfig(ServerConfig config) {
            Logger.debug(config.toString());
            prefs.edit()
                    .putString("key_user_im_server", config.getHost())
                    .putInt("connect_retry_times", config.getRetryTimes())
                    .putInt("key_user_connect_timeout", config.getConnectTimeout())
                    .putLong("key_user_dns_scan_timeout", config.getDnsScanTimeout())
                    .putInt("key_user_im_port", config.getPort())
                    .putInt("key_user_read_timeout", config.getSocketTimeout())
                    .putInt("key_user_send_timeout", config.getSendTimeout())
                    .putInt("key_user_heart_beat_period", config.getPingInterval())
                    .putString("key_base_url", config.getBaseUrl())
                    .apply();

        }
    }
}
