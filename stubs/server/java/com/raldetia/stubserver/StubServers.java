package com.raldetia.stubserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the product's servers on this machine: the HTTP API, the chat socket, the file
 * upload host and SNTP, all in memory. The hosts and ports are read from the app's own setting
 * (src/main/assets/server.properties, or the file named by -Dstubserver.properties), so the app
 * and these servers agree. Run in-process with start()/stop(), or alone with main().
 */
public class StubServers {

    /** The chat socket port the app dials when the setting names none (IMManager's 1800). */
    static final int DEFAULT_SOCKET_PORT = 1800;

    private final Properties settings;
    final Store store = new Store();
    private ApiServer api;
    private ChatServer chat;
    private UploadServer upload;
    private DatagramSocket ntp;

    public StubServers() throws IOException {
        this(loadSettings());
    }

    public StubServers(Properties settings) {
        this.settings = settings;
    }

    public static void main(String[] args) throws Exception {
        StubServers servers = new StubServers();
        servers.start();
        Runtime.getRuntime().addShutdownHook(new Thread(servers::stop));
        System.out.println("stub servers running: api " + servers.settings.getProperty("apiUrl")
                + ", socket " + servers.socketPort() + ", upload " + servers.setting("uploadHost")
                + ", ntp " + servers.settings.getProperty("ntpHost"));
        Thread.currentThread().join();
    }

    public synchronized void start() throws IOException {
        ApiCipher.use(settings);
        chat = new ChatServer(store, new InetSocketAddress(setting("socketHost"), socketPort()));
        api = new ApiServer(store, chat, this);
        api.start(address(URI.create(settings.getProperty("apiUrl"))));
        String upHost = setting("uploadHost");
        if (!upHost.isEmpty()) {
            upload = new UploadServer();
            upload.start(address(URI.create("http://" + upHost)));
        }
        startNtp(setting("ntpHost"));
        chat.start();
    }

    public synchronized void stop() {
        if (api != null) api.stop();
        if (upload != null) upload.stop();
        if (chat != null) chat.stop();
        if (ntp != null) ntp.close();
        api = null;
        upload = null;
        chat = null;
        ntp = null;
    }

    /** The verification code last issued for an account name (the phone number or the email). */
    public String lastCode(String account) {
        return store.codes.get(account);
    }

    /** Offers an app version to the upgrade check; its package is served by the download host. */
    public void offerUpgrade(String version, String msg, boolean force, byte[] apk) {
        upload.put(upgradeFile(version), apk);
        store.appUpdateMsg = msg;
        store.appForceUpdate = force;
        store.appVersion = version;
    }

    /** Offers a chat background to the background list; its image is served by the image host. */
    public void offerWallpaper(String name, byte[] image) {
        upload.put("wallpaper/" + name, image);
        store.wallpapers.add(Store.map("id", store.wallpapers.size() + 1,
                "img_url", setting("imageMediaUrl") + "/wallpaper/" + name, "is_enabled", 1));
    }

    /** A place on the map, which the places nearby search finds around its point. */
    public void offerPlace(String name, String vicinity, double lat, double lng) {
        store.places.add(Store.map("name", name, "vicinity", vicinity, "place_id", store.nextId(),
                "geometry", Store.map("location", Store.map("lat", lat, "lng", lng))));
    }

    /** A desktop client (system "windows" or "mac") showing its login code. */
    public Desktop desktop(String system) {
        Desktop d = new Desktop(chat, system);
        chat.desktops.put(d.clientId, d);
        return d;
    }

    /** The service desk writes a text to a user, as its service session shows it. */
    public void serviceMessage(String userId, String text) {
        chat.serviceText(userId, store.nextId(), text, 1);
    }

    /** Someone leaves an anonymous message for a user: kept for the anonymous API, noticed by the service desk. */
    public void leaveAnonymous(String userId, String text) {
        String id = store.nextId();
        store.anonymous.add(Store.map("id", Long.parseLong(id), "uid", userId, "content", text,
                "created_at", Store.time(System.currentTimeMillis()), "is_collect", 0));
        chat.serviceText(userId, id, text, 2);
    }

    static String upgradeFile(String version) {
        return "app/mosantim-" + version + ".apk";
    }

    public Store getStore() {
        return store;
    }

    String setting(String key) {
        return settings.getProperty(key, "").trim();
    }

    int socketPort() {
        String port = setting("socketPort");
        return port.isEmpty() ? DEFAULT_SOCKET_PORT : Integer.parseInt(port);
    }

    private static InetSocketAddress address(URI uri) {
        return new InetSocketAddress(uri.getHost(), uri.getPort() > 0 ? uri.getPort() : 80);
    }

    static Properties loadSettings() throws IOException {
        Properties p = new Properties();
        String path = System.getProperty("stubserver.properties", "src/main/assets/server.properties");
        File file = new File(path);
        try (InputStream in = file.isFile() ? new FileInputStream(file)
                : StubServers.class.getResourceAsStream("/server.properties")) {
            if (in == null) throw new IOException("server.properties not found at " + file.getAbsolutePath());
            p.load(in);
        }
        return p;
    }

    // ---- SNTP: answers each 48-byte client request with this machine's clock ----

    private void startNtp(String hostPort) throws IOException {
        if (hostPort.isEmpty()) return;
        int colon = hostPort.lastIndexOf(':');
        ntp = new DatagramSocket(new InetSocketAddress(InetAddress.getByName(hostPort.substring(0, colon)),
                Integer.parseInt(hostPort.substring(colon + 1))));
        final DatagramSocket socket = ntp;
        Thread t = new Thread(() -> {
            byte[] in = new byte[48];
            while (!socket.isClosed()) {
                try {
                    DatagramPacket request = new DatagramPacket(in, in.length);
                    socket.receive(request);
                    long received = System.currentTimeMillis();
                    byte[] out = new byte[48];
                    // LI 0, the client's version, mode 4 (server); stratum 1, the client's poll
                    out[0] = (byte) ((in[0] & 0x38) | 4);
                    out[1] = 1;
                    out[2] = in[2];
                    out[3] = (byte) -20;
                    System.arraycopy("LOCL".getBytes(), 0, out, 12, 4);
                    writeNtpTime(out, 16, received);
                    System.arraycopy(in, 40, out, 24, 8);
                    writeNtpTime(out, 32, received);
                    writeNtpTime(out, 40, System.currentTimeMillis());
                    socket.send(new DatagramPacket(out, out.length, request.getSocketAddress()));
                } catch (IOException e) {
                    if (!socket.isClosed()) e.printStackTrace();
                }
            }
        }, "stub-ntp");
        t.setDaemon(true);
        t.start();
    }

    private static void writeNtpTime(byte[] data, int at, long millis) {
        long seconds = millis / 1000 + 2208988800L;
        long fraction = (millis % 1000) * 0x100000000L / 1000;
        for (int i = 3; i >= 0; i--) {
            data[at + i] = (byte) seconds;
            seconds >>= 8;
            data[at + 4 + i] = (byte) fraction;
            fraction >>= 8;
        }
    }

    // ---- The API body cipher: the one place that knows the app's keys ----

    /**
     * The AES key and IV of the API bodies are the values the app's native part hands out as
     * getPm(1) and copies into its preferences at start (papparam1 the key, papparam3 the IV); both
     * read them from the shared setting (pm1.*), so no key stands in this code. Requests and
     * responses use the same pair.
     */
    static final class ApiCipher {
        private static volatile String key, iv;

        static void use(Properties settings) {
            key = settings.getProperty("pm1.papparam1", "").trim();
            iv = settings.getProperty("pm1.papparam3", "").trim();
        }

        static byte[] decrypt(byte[] data) throws Exception {
            return cipher(Cipher.DECRYPT_MODE).doFinal(data);
        }

        static byte[] encrypt(byte[] data) throws Exception {
            return cipher(Cipher.ENCRYPT_MODE).doFinal(data);
        }

        // The same key and IV shaping as the app's AesCrypto: padded with spaces to 16 characters.
        private static Cipher cipher(int mode) throws Exception {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(mode, new SecretKeySpec(sixteen(key), "AES"), new IvParameterSpec(sixteen(iv)));
            return c;
        }

        private static byte[] sixteen(String s) {
            StringBuilder sb = new StringBuilder(s == null ? "" : s);
            while (sb.length() < 16) sb.append(' ');
            return sb.substring(0, 16).getBytes(java.nio.charset.StandardCharsets.UTF_8);
        }
    }
}
