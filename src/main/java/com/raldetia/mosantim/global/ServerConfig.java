package com.raldetia.mosantim.global;

import android.content.Context;
import android.text.TextUtils;

import com.raldetia.mosantim.utils.AppContextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Server endpoints and app constants. The hosts are read from the asset server.properties that
 * ships with the app, on first use, so the application context must already be set.
 */
public class ServerConfig {

    private static final Properties settings = load();

    public static class ServerEndpoints {
        public static final String apiUrl = get("apiUrl");
        public static final String imHost = get("imHost");
        public static final String biUrl = get("biUrl");
        public static final String channelOfflineUrl = get("channelOfflineUrl");
        public static final String socketHost = get("socketHost");
        public static final int socketPort = Integer.parseInt(get("socketPort"));
        public static final String ntpHost = get("ntpHost");
        public static final String uploadHost = get("uploadHost");
        public static final String websiteUrl = get("websiteUrl");
        public static final String mapsUrl = get("mapsUrl");
    }

    public static class AppInfo {
        public static final String appName = loadAppName();
    }

    public static class IceServers {
        public static final String[] stunUrls = getList("stunUrls");
        public static final String[] turnUrls = getList("turnUrls");
    }

    public static final Integer[] defaultCodes = getCodes();

    /**
     * The host that serves uploaded files of one kind: image, voice, video, sticker, header, file
     * or channel.
     */
    public static String mediaUrl(String kind) {
        return get(kind + "MediaUrl");
    }

    private static Properties load() {
        Properties properties = new Properties();
        try (InputStream in = AppContextUtils.getAppContext().getAssets().open("server.properties")) {
            properties.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("server.properties can't be read", e);
        }
        return properties;
    }

    private static String get(String key) {
        return settings.getProperty(key, "").trim();
    }

    private static String[] getList(String key) {
        String value = get(key);
        return TextUtils.isEmpty(value) ? new String[0] : value.split("\\s*,\\s*");
    }

    private static Integer[] getCodes() {
        String[] values = getList("defaultCodes");
        Integer[] codes = new Integer[values.length];
        for (int i = 0; i < values.length; i++) {
            codes[i] = Integer.valueOf(values[i]);
        }
        return codes;
    }

    private static String loadAppName() {
        Context context = AppContextUtils.getAppContext();
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
