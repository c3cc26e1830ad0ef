package com.raldetia.mosantim.global;

import com.raldetia.json.SpHelper;
import com.raldetia.mosantim.manager.AccountManager;

/**
 * Settings kept on the device.
 */
public class EnvironmentConfig {

    /**
     * Chat values stored per signed-in user.
     */
    public static class ChatPrefs {

        public static String getChannelReadIndex(String channelId) {
            return SpHelper.getString(key("channel_read_index_" + channelId));
        }

        public static void setChannelReadIndex(String channelId, String readIndex) {
            SpHelper.putString(key("channel_read_index_" + channelId), readIndex);
        }

        /**
         * Whether messages arrived for hidden sessions while hide mode was off.
         */
        public static boolean isHideModeMsgTips() {
            return SpHelper.getBooleanWithDefault(key("hide_mode_msg_tips"), false);
        }

        public static void setHideModeMsgTips(boolean tips) {
            SpHelper.putBoolean(key("hide_mode_msg_tips"), tips);
        }

        private static String key(String name) {
            return name + "_" + AccountManager.getInstance().getUserId();
        }
    }
}
