package com.raldetia.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.raldetia.im.proto.ImDesktop;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static com.raldetia.stubserver.Store.map;

/**
 * Stands in for the product's desktop client beside one user's app, in memory, speaking through the
 * chat server in the app's ImDesktop packets. It shows a login code; once the app confirms it
 * (pc/auth_login) it is online, tells the app so and checks every 5 s that the app is alive; it
 * sends what the user types on the desktop and keeps what the app syncs to it. Message contents
 * are sealed with the key the app chose at login as the app's ne_encrypt does: AES-CBC, a random
 * IV first, Base64.
 */
public class Desktop {

    private static final Gson GSON = new Gson();
    final String clientId = UUID.randomUUID().toString(), registerId = UUID.randomUUID().toString();
    private final String system;
    private final ChatServer chat;
    String userId, key;
    private ScheduledExecutorService beat;
    /**
     * The texts the app synced to this desktop, the changes it told (NotifyContent JSON) and the ids
     * of the desktop's messages the app acknowledged.
     */
    public final List<String> got = new CopyOnWriteArrayList<>(), notices = new CopyOnWriteArrayList<>();
    public final Set<String> acked = ConcurrentHashMap.newKeySet();

    Desktop(ChatServer chat, String system) {
        this.chat = chat;
        this.system = system;
    }

    /** The code the desktop shows for the app to scan. */
    public String loginCode() {
        return "http://www.chatapp.example?version=1&action=1301&data=" + GSON.toJson(map("pcClientId", clientId,
                "pcRegisterId", registerId, "pcMac", "00:11:22:33:44:55", "pcSystem", system));
    }

    /** The app confirmed the code: online beside the user's app, with the app's key. */
    synchronized void login(String userId, String key) {
        this.userId = userId;
        this.key = key;
        chat.send(userId, 45285, ImDesktop.PcStatusSynToApp.newBuilder().setUserid(userId)
                .setMsgid(UUID.randomUUID().toString()).setTime(System.currentTimeMillis()).setPcstatus(1).build().toByteArray());
        beat = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "stub-desktop");
            t.setDaemon(true);
            return t;
        });
        beat.scheduleAtFixedRate(() -> chat.send(userId, 45282, ImDesktop.CheckAppActive.newBuilder().setSfromid(userId)
                .setMsgid(UUID.randomUUID().toString()).setTime(System.currentTimeMillis()).build().toByteArray()), 5, 5, TimeUnit.SECONDS);
    }

    /** Sends a text the user typed on the desktop to toId; the app passes it on. Gives the message id. */
    public String send(String toId, String text) throws Exception {
        String msgId = UUID.randomUUID().toString().replace("-", "");
        String synmsg = GSON.toJson(map("msgtype", 1, "fromid", userId, "toid", toId, "msgtime", System.currentTimeMillis(),
                "encrypt", 2, "content", seal(GSON.toJson(map("contentType", 1, "content", text)))));
        chat.send(userId, 45272, ImDesktop.GwSynMessageToApp.newBuilder().setMsgid(msgId).setSynmsg(synmsg).build().toByteArray());
        return msgId;
    }

    /** The app synced a message (IMPCSynMessage JSON): its text is kept. */
    void synced(String synmsg) throws Exception {
        String body = open(GSON.fromJson(synmsg, JsonObject.class).get("content").getAsString());
        got.add(GSON.fromJson(body, JsonObject.class).get("content").getAsString());
    }

    /** The desktop goes quiet without signing out (closed, network gone): no more checks. */
    public synchronized void drop() {
        if (beat != null) beat.shutdownNow();
    }

    private String seal(String text) throws Exception {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        byte[] sealed = cipher(Cipher.ENCRYPT_MODE, iv).doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] all = new byte[16 + sealed.length];
        System.arraycopy(iv, 0, all, 0, 16);
        System.arraycopy(sealed, 0, all, 16, sealed.length);
        return Base64.getEncoder().encodeToString(all);
    }

    private String open(String text) throws Exception {
        byte[] all = Base64.getMimeDecoder().decode(text);
        byte[] iv = java.util.Arrays.copyOf(all, 16);
        return new String(cipher(Cipher.DECRYPT_MODE, iv).doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8);
    }

    private Cipher cipher(int mode, byte[] iv) throws Exception {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(Base64.getDecoder().decode(key), "AES"), new IvParameterSpec(iv));
        return c;
    }
}
