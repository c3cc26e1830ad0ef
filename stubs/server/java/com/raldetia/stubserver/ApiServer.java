package com.raldetia.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.google.protobuf.MessageLite;
import com.raldetia.im.proto.ImMes;
import com.raldetia.im.proto.ImPub;
import com.raldetia.mosantim.api.HttpCode;
import com.raldetia.mosantim.api.proto.PullArg;
import com.raldetia.statistics.proto.BehaviorOuterClass;
import com.raldetia.stubserver.Store.Apply;
import com.raldetia.stubserver.Store.Channel;
import com.raldetia.stubserver.Store.ChannelMember;
import com.raldetia.stubserver.Store.Friend;
import com.raldetia.stubserver.Store.Group;
import com.raldetia.stubserver.Store.Member;
import com.raldetia.stubserver.Store.User;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;

import static com.raldetia.stubserver.Store.map;

/**
 * Stands in for the product's HTTP servers: the user API (bodies AES-encrypted both ways, the
 * envelope {code, msg, data}), the channel pull API (protobuf, Basic auth), the BI upload and the
 * anonymous message API. Every answer is derived from the Store; the events a request causes
 * (friend requests and answers, group and channel changes, a desktop's login) go out through the
 * chat socket once the request is answered.
 */
class ApiServer {

    static final class ApiError extends Exception {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static final Gson GSON = new Gson();
    private final Store store;
    private final ChatServer chat;
    private final StubServers owner;
    private final Random random = new Random();
    private HttpServer server;

    ApiServer(Store store, ChatServer chat, StubServers owner) {
        this.store = store;
        this.chat = chat;
        this.owner = owner;
    }

    void start(InetSocketAddress address) throws IOException {
        server = serve(address, "stub-api", this::handle);
    }

    /** Starts an HTTP server at address that hands every request to handler on daemon threads named thread. */
    static HttpServer serve(InetSocketAddress address, String thread, HttpHandler handler) throws IOException {
        HttpServer server = HttpServer.create(address, 0);
        server.createContext("/", handler);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, thread);
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return server;
    }

    void stop() {
        if (server != null) server.stop(0);
    }

    // ---- transport ----

    /** Answers a request; what it causes others to hear over the chat socket goes out after the answer. */
    private void handle(HttpExchange ex) throws IOException {
        chat.hold();
        try {
            answer(ex);
        } finally {
            chat.sendHeld();
        }
    }

    private void answer(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            byte[] body = readAll(ex.getRequestBody());
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            if (path.startsWith("chnn_pull/")) {
                User me = basicAuth(ex.getRequestHeaders().getFirst("Authorization"));
                if (me == null) {
                    reply(ex, 401, "text/plain", new byte[0]);
                } else {
                    reply(ex, 200, "application/x-protobuf", channelPull(path, body, me).toByteArray());
                }
            } else if (path.equals("maps/api/place/nearbysearch/json")) {
                reply(ex, 200, "application/json", GSON.toJson(nearbySearch(query)).getBytes(StandardCharsets.UTF_8));
            } else if (Website.PAGES.containsKey(path)) {
                reply(ex, 200, "text/html; charset=utf-8", Website.PAGES.get(path));
            } else if (path.startsWith("nm/")) {
                // The app reads the user API's code (200) before the anonymous service's status.
                Map<String, Object> envelope;
                try {
                    envelope = map("code", 200, "status", 0, "msg", "", "data", anonymous(path, query));
                } catch (ApiError e) {
                    envelope = map("code", 200, "status", e.code, "msg", e.getMessage(), "data", null);
                }
                reply(ex, 200, "application/json", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("bi/") || path.startsWith("api/bi/")) {
                Object data = path.startsWith("bi/") ? biUpload(body) : map("UPLOAD_INTERVAL_TIME", 600, "ONCE_UPLOAD_NUM", 20);
                reply(ex, 200, "application/json", GSON.toJson(map("code", 200, "msg", "", "data", data)).getBytes(StandardCharsets.UTF_8));
            } else {
                Map<String, String> params = query;
                if (body.length > 0) {
                    params = GSON.fromJson(new String(StubServers.ApiCipher.decrypt(body), StandardCharsets.UTF_8),
                            new TypeToken<Map<String, String>>() { }.getType());
                }
                Map<String, Object> envelope;
                try {
                    envelope = map("code", 200, "msg", "", "data", api(path, params, store.byToken(ex.getRequestHeaders().getFirst("token")),
                            ex.getRemoteAddress().getAddress().getHostAddress()));
                } catch (ApiError e) {
                    envelope = map("code", e.code, "msg", e.getMessage(), "data", null);
                }
                reply(ex, 200, "application/octet-stream", StubServers.ApiCipher.encrypt(GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8)));
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The places nearby search: the stored places within radius metres of location ("lat,lng"), nearest first. */
    @SuppressWarnings("unchecked")
    private Object nearbySearch(Map<String, String> query) {
        String[] at = query.get("location").split(",");
        double lat = Double.parseDouble(at[0]), lng = Double.parseDouble(at[1]), radius = Double.parseDouble(query.get("radius"));
        java.util.TreeMap<Double, Map<String, Object>> found = new java.util.TreeMap<>();
        for (Map<String, Object> place : store.places) {
            Map<String, Object> p = (Map<String, Object>) ((Map<String, Object>) place.get("geometry")).get("location");
            double dLat = Math.toRadians((Double) p.get("lat") - lat), dLng = Math.toRadians((Double) p.get("lng") - lng);
            double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians((Double) p.get("lat")))
                    * Math.pow(Math.sin(dLng / 2), 2);
            double metres = 2 * 6371000 * Math.asin(Math.sqrt(h));
            if (metres <= radius) found.put(metres, place);
        }
        return map("status", found.isEmpty() ? "ZERO_RESULTS" : "OK", "html_attributions", new ArrayList<>(),
                "results", new ArrayList<>(found.values()));
    }

    /** Keeps each behaviour of a BI upload (a CategoryList) with its event type. */
    private Object biUpload(byte[] body) throws IOException {
        for (BehaviorOuterClass.Category c : BehaviorOuterClass.CategoryList.parseFrom(body).getCategoryListList()) {
            for (BehaviorOuterClass.Behavior b : c.getListList()) store.behaviors.add(new java.util.AbstractMap.SimpleEntry<>(c.getPType(), b));
        }
        return null;
    }

    private static void reply(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) m.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return m;
    }

    private User basicAuth(String header) {
        if (header == null || !header.startsWith("Basic ")) return null;
        String[] pair = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2);
        User u = store.user(pair[0]);
        return u != null && pair.length == 2 && pair[1].equals(u.token) ? u : null;
    }

    // ---- the user API ----

    private static String s(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v;
    }

    private static int i(Map<String, String> p, String key, int def) {
        try {
            return Integer.parseInt(s(p, key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private User need(String id) throws ApiError {
        User u = store.user(id);
        if (u == null) throw new ApiError(HttpCode.USER_NOT_EXISTS, "user does not exist");
        return u;
    }

    private String newToken(User u, String deviceToken) {
        u.token = UUID.randomUUID().toString().replace("-", "");
        if (!deviceToken.isEmpty()) u.devices.add(deviceToken);
        return u.token;
    }

    private Map<String, Object> tokenInfo(User u, boolean check) {
        // is_checked 1: a device the account knows (LoginPresenter2 logs straight in); 0: to be checked first
        return map("token", u.token, "user", store.selfView(u), "is_checked", check ? 0 : 1, "access_contact_status", 1);
    }

    private void issueCode(String account) {
        store.codes.put(account, String.format("%06d", random.nextInt(1000000)));
    }

    private void checkCode(String account, String code) throws ApiError {
        String issued = store.codes.get(account);
        if (issued == null || !issued.equals(code)) {
            throw new ApiError(HttpCode.VERIFY_CODE_ERROR, "verification code error");
        }
    }

    private static String account(Map<String, String> p) {
        return p.containsKey("email") ? s(p, "email") : s(p, "mobile");
    }

    private static final List<String> OPEN = java.util.Arrays.asList("api/v1_2/system/location/list",
            "api/v1_2/sms/send/register_code", "api/v1_2/email/send/register_code", "api/v1_2/sms/check/code",
            "api/v1_2/email/check/code", "api/v1_2/user/register", "api/v1_2/user/login", "api/v1_2/user/exist/check",
            "api/v1_2/sms/send/forgot_code", "api/v1_2/email/send/forgot_code", "api/v1_2/sms/check/forgot_code",
            "api/v1_2/email/check/forgot_code", "api/v1_2/forgot/reset/mobile", "api/v1_2/forgot/reset/email",
            "api/v1_2/sms/send/device_code", "api/v1_2/email/send/device_code", "api/v1_2/sms/check/device_code",
            "api/v1_2/email/check/device_code", "api/v1_2/app/version", "api/v1_2/system/standby_server/list",
            "api/v1_2/system/ip_address/get", "api/v1_2/system/background/list");

    private Object api(String path, Map<String, String> p, User me, String clientIp) throws ApiError {
        if (me == null && !OPEN.contains(path) && !path.startsWith("api/v1_2/validator/")) {
            throw new ApiError(HttpCode.NO_AUTHORITY, "please log in");
        }
        long now = System.currentTimeMillis();
        switch (path) {
            // -- codes, register, login --
            case "api/v1_2/sms/send/register_code":
            case "api/v1_2/email/send/register_code":
            case "api/v1_2/sms/send/forgot_code":
            case "api/v1_2/email/send/forgot_code":
            case "api/v1_2/sms/send/device_code":
            case "api/v1_2/email/send/device_code":
                if (path.contains("forgot") && store.findAccount(account(p), s(p, "country_code")) == null) {
                    throw new ApiError(HttpCode.ACCOUNT_NOT_EXISTS, "account does not exist");
                }
                issueCode(account(p));
                return null;
            case "api/v1_2/sms/check/code":
            case "api/v1_2/email/check/code":
            case "api/v1_2/sms/check/forgot_code":
            case "api/v1_2/email/check/forgot_code":
                checkCode(account(p), s(p, "verify_code"));
                store.verified.add(account(p));
                return null;
            case "api/v1_2/sms/check/device_code":
            case "api/v1_2/email/check/device_code": {
                checkCode(account(p), s(p, "verify_code"));
                User u = store.byToken(s(p, "token"));
                if (u != null) u.devices.add(s(p, "device_token"));
                return null;
            }
            case "api/v1_2/user/exist/check":
                // 0: no such account yet (free to register), 1: registered already
                return map("status", store.findAccount(s(p, "register_name"), s(p, "country_code")) == null ? 0 : 1);
            case "api/v1_2/user/register": {
                // A phone or email registers once its code was checked (sms/email check/code), an
                // own account name at once; each with the password the user set (its md5).
                String name = s(p, "register_name");
                int type = i(p, "register_type", 1);
                User u = store.findAccount(name, s(p, "country_code"));
                if (type == 1 || type == 2) {
                    if (!store.verified.remove(name)) throw new ApiError(HttpCode.VERIFY_CODE_ERROR, "verification code error");
                } else if (u != null) {
                    throw new ApiError(HttpCode.ACCOUNT_NAME_EXISTS_ERROR, "account name exists");
                }
                if (u == null) {
                    u = store.newUser();
                    u.registerType = type;
                    if (type == 1) {
                        u.mobile = name;
                        u.countryCode = s(p, "country_code");
                    } else if (type == 2) {
                        u.email = name;
                    } else {
                        u.mid = name;
                        u.nickName = name;
                    }
                }
                u.password = s(p, "password");
                if (!s(p, "public_key").isEmpty()) u.publicKey = s(p, "public_key");
                newToken(u, s(p, "device_token"));
                return tokenInfo(u, false);
            }
            case "api/v1_2/user/login": {
                User u = store.findAccount(s(p, "login_name"), s(p, "country_code"));
                if (u == null) throw new ApiError(HttpCode.ACCOUNT_NOT_EXISTS, "account does not exist");
                if (u.password == null || !u.password.equals(s(p, "password"))) {
                    throw new ApiError(HttpCode.ACCOUNT_OR_PASSWORD_ERROR, "account or password error");
                }
                // A device this account has not used before is to be checked first.
                boolean check = !u.devices.isEmpty() && !u.devices.contains(s(p, "device_token"));
                if (!s(p, "public_key").isEmpty()) u.publicKey = s(p, "public_key");
                String device = s(p, "device_token");
                u.token = UUID.randomUUID().toString().replace("-", "");
                if (!check && !device.isEmpty()) u.devices.add(device);
                return tokenInfo(u, check);
            }
            case "api/v1_2/forgot/reset/mobile":
            case "api/v1_2/forgot/reset/email": {
                checkCode(account(p), s(p, "verify_code"));
                User u = store.findAccount(account(p), s(p, "country_code"));
                if (u == null) throw new ApiError(HttpCode.ACCOUNT_NOT_EXISTS, "account does not exist");
                u.password = s(p, "password");
                return null;
            }
            case "api/v1_2/user/logout":
                me.token = null;
                return null;
            case "api/v1_2/user/info/edit_password":
                if (me.password != null && !me.password.equals(s(p, "old_password"))) {
                    throw new ApiError(HttpCode.OLD_PASSWORD_ERROR, "old password error");
                }
                me.password = s(p, "password");
                return null;
            case "api/v1_2/user/oldpassword/check":
                if (me.password == null || !me.password.equals(s(p, "old_password"))) {
                    throw new ApiError(HttpCode.OLD_PASSWORD_ERROR, "old password error");
                }
                return "";
            // -- device check after a login from a new device --
            case "api/v1_2/validator/get_getdev": {
                User u = store.findAccount(s(p, "username"), null);
                List<Object> list = new ArrayList<>();
                int n = 0;
                if (u != null) for (String d : u.devices) list.add(map("id", ++n, "device", d));
                return map("list", list);
            }
            case "api/v1_2/validator/get_contact":
            case "api/v1_2/validator/get_newcontact": {
                User u = store.findAccount(s(p, "username"), null);
                List<Object> list = new ArrayList<>();
                if (u != null) for (String id : friendIds(u)) list.add(store.userView(store.user(id), null));
                return map("max_select", 3, "list", list);
            }
            case "api/v1_2/validator/get_group": {
                User u = store.findAccount(s(p, "username"), null);
                List<Object> list = new ArrayList<>();
                if (u != null) for (Group g : store.groups.values()) if (g.members.containsKey(u.id)) list.add(store.groupView(g, u));
                return map("list", list);
            }
            case "api/v1_2/validator/check_getdev":
            case "api/v1_2/validator/check_contact":
            case "api/v1_2/validator/check_newcontact":
            case "api/v1_2/validator/check_group": {
                User u = store.findAccount(s(p, "username"), null);
                boolean pass = u != null && passes(u, path, s(p, "ids"));
                return map("is_pass", pass ? 1 : 0);
            }
            // -- own profile --
            case "api/v1_2/user/info/get":
                return store.selfView(me);
            case "api/v1_3/user/info/edit": {
                if (p.containsKey("mid") && !s(p, "mid").equals(me.mid)) {
                    if (store.findAccount(s(p, "mid"), null) != null) throw new ApiError(HttpCode.ERR_MID_OCCUPYED, "mid occupied");
                    me.mid = s(p, "mid");
                    me.midChangeNum++;
                }
                if (p.containsKey("nick_name")) me.nickName = s(p, "nick_name");
                if (p.containsKey("name")) me.name = s(p, "name");
                if (p.containsKey("head_img_url")) me.avatar = s(p, "head_img_url");
                if (p.containsKey("birthday")) me.birthday = s(p, "birthday");
                if (p.containsKey("job")) me.job = s(p, "job");
                if (p.containsKey("per_signature")) me.signature = s(p, "per_signature");
                if (p.containsKey("gender")) me.gender = i(p, "gender", 0);
                if (p.containsKey("location_id")) me.locationId = i(p, "location_id", 0);
                me.version = store.nextVersion();
                return store.selfView(me);
            }
            case "api/v1_2/user/edit_setting":
                if (me.config.containsKey(s(p, "alias_field"))) me.config.put(s(p, "alias_field"), i(p, "setting_value", 0));
                me.version = store.nextVersion();
                return "";
            case "api/v1_2/user/publickey/update":
                me.publicKey = s(p, "public_key");
                me.version = store.nextVersion();
                return "";
            case "api/v1_2/user/device/edit":
                if (!s(p, "device_token").isEmpty()) me.devices.add(s(p, "device_token"));
                return null;
            case "api/v1_2/user/hide/check_passwd": {
                String pwd = s(p, "password");
                if (pwd.equals(me.password)) return map("code", 2);
                if (me.hidePassword == null || pwd.equals(me.hidePassword)) {
                    me.hidePassword = pwd;
                    return map("code", 1);
                }
                throw new ApiError(36958, "password error");
            }
            case "api/v1_2/user/hide/reset_passwd":
                if (s(p, "password").equals(me.password)) throw new ApiError(HttpCode.HIDE_PWD_EQUAL_LOGIN_PWD_ERROR, "same as the login password");
                me.hidePassword = s(p, "password");
                me.config.put("is_hidden_onoff", 1);
                me.version = store.nextVersion();
                return "";
            case "api/v1_2/user/hide/clear_data":
                me.hidePassword = null;
                synchronized (me.friends) {
                    for (Friend f : me.friends.values()) if (f.hidden == 1) f.isDel = 1;
                }
                return "";
            // -- other users and friends --
            case "api/v1_3/user/info/other":
                return store.userView(need(s(p, "other_user_id")), me);
            case "api/v1_3/user/info/search": {
                List<Object> list = new ArrayList<>();
                String key = s(p, "username");
                for (User u : store.users.values()) {
                    boolean hit = key.equals(u.mid) || key.equals(u.mobile) || key.equalsIgnoreCase(u.email == null ? "" : u.email);
                    if (hit && (u.config.get("is_unsearch") != 1 || store.areFriends(u.id, me.id))) list.add(store.userView(u, me));
                }
                return list;
            }
            case "api/v1_3/user/info/friend": {
                Object c = store.contactView(me, s(p, "friend_user_id"));
                if (c == null) throw new ApiError(HttpCode.ERR_NOT_FRIEND, "not a friend");
                return c;
            }
            case "api/v1_3/friend/list": {
                long since = Long.parseLong(s(p, "update_version").isEmpty() ? "0" : s(p, "update_version"));
                List<Object> list = new ArrayList<>();
                List<String> ids;
                synchronized (me.friends) {
                    ids = new ArrayList<>(me.friends.keySet());
                }
                for (String id : ids) {
                    Map<String, Object> c = store.contactView(me, id);
                    if ((Long) c.get("update_version") > since) list.add(c);
                }
                return page(list, p);
            }
            case "api/v1_3/friend/black/list": {
                List<Object> list = new ArrayList<>();
                for (String id : friendIds(me)) if (store.blocks(me.id, id)) list.add(store.contactView(me, id));
                return list;
            }
            case "api/v1_3/friend/apply/do": {
                User to = store.findAccount(s(p, "to_user_mid"), null);
                if (to == null) to = need(s(p, "to_user_mid"));
                if (to == me) throw new ApiError(HttpCode.ERR_MYSELF_FRIEND_ADDED, "cannot add yourself");
                if (store.blocks(to.id, me.id)) throw new ApiError(HttpCode.ERR_REQUEST_FRIEND_REFUSE, "refused");
                if (store.areFriends(me.id, to.id)) {
                    return map("status", 2, "contact_info", store.contactView(me, to.id));
                }
                // The other side asked first: this request answers it and both are friends.
                Apply theirs = null;
                synchronized (store) {
                    for (Apply a : store.applies) if (a.type == 1 && a.status == 0 && a.userId.equals(to.id) && me.id.equals(a.toUserId)) theirs = a;
                }
                if (theirs != null) {
                    accept(theirs, me);
                    return map("status", 1, "contact_info", store.contactView(me, to.id));
                }
                Apply a = store.apply(1, me.id, to.id, null, null, s(p, "remarks"));
                String msgId = UUID.randomUUID().toString();
                chat.push(to.id, 45108, msgId, me.id, ImMes.MESAddFriend.newBuilder().setSFromId(me.id).setSToId(to.id)
                        .setSMsgId(msgId).setMsgTime(now).setSOperId(a.id).setSSelfIntroduce(a.remarks).setSDesc(a.remarks)
                        .setExtend(GSON.toJson(map("apply_info", store.applyView(a, to), "user_info", store.userView(me, to)))).build());
                return map("status", 0, "contact_info", null);
            }
            case "api/v1_2/friend/apply/list": {
                List<Object> list = new ArrayList<>();
                synchronized (store) {
                    for (Apply a : store.applies) if (addressedTo(a, me)) list.add(store.applyView(a, me));
                }
                Collections.reverse(list);
                return page(list, p);
            }
            case "api/v1_3/friend/apply/agree":
            case "api/v1_2/friend/apply/agree": {
                Apply a = store.applyById(s(p, "id"));
                if (a == null || !addressedTo(a, me)) throw new ApiError(HttpCode.ERR_APPLY_ERROR, "no such application");
                accept(a, me);
                if (a.type == 1) return store.contactView(me, a.userId);
                if (a.type == 2 || a.type == 3) return store.groupView(store.groups.get(a.groupId), me);
                return store.channelView(store.channel(a.channelId), me);
            }
            case "api/v1_2/friend/apply/del": {
                Apply a = store.applyById(s(p, "id"));
                if (a == null || !addressedTo(a, me)) throw new ApiError(HttpCode.ERR_APPLY_ERROR, "no such application");
                a.status = 2;
                a.version = store.nextVersion();
                return "";
            }
            case "api/v1_2/friend/del": {
                String id = s(p, "friend_user_id");
                for (String[] pair : new String[][]{{me.id, id}, {id, me.id}}) {
                    User owner = store.user(pair[0]);
                    if (owner == null) continue;
                    synchronized (owner.friends) {
                        Friend f = owner.friends.get(pair[1]);
                        if (f != null) {
                            f.isDel = 1;
                            f.version = store.nextVersion();
                        }
                    }
                }
                return null;
            }
            case "api/v1_2/friend/remarks/update":
            case "api/v1_2/friend/hide/set":
            case "api/v1_3/friend/undisturb/set":
            case "api/v1_3/user/black/set":
            case "api/v1_2/user/blacklist/remove": {
                String id = s(p, "friend_user_id");
                need(id);
                synchronized (me.friends) {
                    Friend f = me.friends.get(id);
                    if (f == null) {
                        if (!path.contains("black")) throw new ApiError(HttpCode.ERR_NOT_FRIEND, "not a friend");
                        f = new Friend();
                        f.isDel = 1;
                        me.friends.put(id, f);
                    }
                    if (p.containsKey("nick_name")) f.remark = s(p, "nick_name");
                    if (p.containsKey("desc")) f.desc = s(p, "desc");
                    if (p.containsKey("is_hidden")) f.hidden = i(p, "is_hidden", 0);
                    if (p.containsKey("is_undisturb")) f.undisturb = i(p, "is_undisturb", 0);
                    if (path.endsWith("black/set")) f.status = i(p, "status", 1); // the status to set: 1 friend, 2 black
                    if (path.endsWith("blacklist/remove")) f.status = 1;
                    f.version = store.nextVersion();
                }
                return path.startsWith("api/v1_2/friend/") ? "" : store.contactView(me, id);
            }
            case "api/v1_2/friend/contact/up": {
                JsonArray book = JsonParser.parseString(s(p, "list")).getAsJsonArray();
                synchronized (me.phoneBook) {
                    me.phoneBook.clear();
                    for (JsonElement person : book) {
                        JsonObject o = person.getAsJsonObject();
                        String name = o.has("name") ? o.get("name").getAsString() : "";
                        if (!o.has("contacts")) continue;
                        for (JsonElement c : o.getAsJsonArray("contacts")) {
                            JsonObject item = c.getAsJsonObject();
                            me.phoneBook.add(new String[]{name, item.get("contact").getAsString(),
                                    item.has("country_code") ? item.get("country_code").getAsString() : ""});
                        }
                    }
                }
                return "";
            }
            case "api/v1_2/friend/referees/list": {
                // Each phone-book entry: 1 an account that can be added, 2 a number to invite.
                List<Object> list = new ArrayList<>();
                synchronized (me.phoneBook) {
                    for (String[] e : me.phoneBook) {
                        User u = store.findAccount(e[1], e[2]);
                        if (u == me || u != null && store.areFriends(me.id, u.id)) continue;
                        list.add(map("id", e[2] + e[1], "user_id", u == null ? null : u.id, "name", e[0], "country_code", e[2],
                                "contact", e[1], "status", u == null ? 2 : 1, "update_version", me.version,
                                "user_info", store.userView(u, me)));
                    }
                }
                return list;
            }
            // -- groups --
            case "api/v1_3/user_group/create":
            case "api/v1_2/user_group/create_face": {
                Group g = new Group();
                g.id = s(p, "group_id").isEmpty() || store.groups.containsKey(s(p, "group_id")) ? store.nextId() : s(p, "group_id");
                g.name = s(p, "name");
                g.avatar = s(p, "head_img_url");
                g.master = g.creator = me.id;
                g.type = path.endsWith("create_face") ? 2 : 1;
                g.createTime = g.updateTime = Store.time(now);
                store.groups.put(g.id, g);
                store.addMember(g, me.id, 0).hidden = i(p, "is_hidden", 0);
                for (String id : userIds(s(p, "members"))) if (store.user(id) != null) store.addMember(g, id, 1);
                // A face-to-face group is active at once; a named one tells its members whom the creator
                // invited, on which the app exchanges the group keys with them.
                List<String> invited = store.groupMemberIds(g.id);
                invited.remove(me.id);
                groupNotify(g, g.type == 2 ? ImPub.NotifyType.NOTIFY_TYPE_GRP_ACTIVE : ImPub.NotifyType.NOTIFY_TYPE_GRPINVITE_RESULT,
                        me.id, g.type == 2 ? store.groupMemberIds(g.id) : invited, "", null);
                return store.groupView(g, me);
            }
            case "api/v1_3/user_group/list": {
                List<Object> list = new ArrayList<>();
                for (Group g : store.groups.values()) if (g.members.containsKey(me.id)) list.add(store.groupView(g, me));
                return page(list, p);
            }
            case "api/v1_2/user/group/all": {
                List<Object> list = new ArrayList<>();
                for (Group g : store.groups.values()) {
                    if (!g.members.containsKey(me.id)) continue;
                    Map<String, Object> m = store.groupView(g, me);
                    m.put("group_member", store.memberViews(g, me));
                    list.add(m);
                }
                return list;
            }
            case "api/v1_2/user_group/info":
                return store.groupView(group(s(p, "group_id"), null), me);
            case "api/v1_3/user_group/user/list":
                return page(store.memberViews(group(s(p, "group_id"), me), me), p);
            case "api/v1_3/user_group/user/get": {
                Group g = group(s(p, "group_id"), me);
                List<Object> list = new ArrayList<>();
                for (String id : s(p, "member_id").split("[,|]")) {
                    Object m = store.memberView(g, id.trim(), me);
                    if (m != null) list.add(m);
                }
                return list;
            }
            case "api/v1_2/user_group/apply": {
                Group g = group(s(p, "group_id"), null);
                if (g.members.containsKey(me.id)) throw new ApiError(HttpCode.ERR_GROUP_MEMBEREXIST, "already in the group");
                Map<String, Object> result = store.groupView(g, me);
                if (g.verifyWay == 0) {
                    store.addMember(g, me.id, 2);
                    groupNotify(g, ImPub.NotifyType.NOTIFY_TYPE_GRPAPPLY_RESULT, g.master, Collections.singletonList(me.id), "", null);
                    result = store.groupView(g, me);
                    result.put("is_waitting", 0);
                } else {
                    Apply a = store.apply(2, me.id, g.master, g.id, null, s(p, "remarks"));
                    String msgId = UUID.randomUUID().toString();
                    chat.push(g.master, 45140, msgId, me.id, ImMes.MESJoinGrp.newBuilder().setSFromId(me.id).setSToId(g.master)
                            .setSGrpId(g.id).setSMsgId(msgId).setMsgTime(now).setSOperId(a.id).setReqType(0)
                            .setSSelfIntroduce(a.remarks).setSDesc(a.remarks)
                            .setExtend(GSON.toJson(map("apply_info", store.applyView(a, store.user(g.master)), "user_info", store.userView(me, null)))).build());
                    result.put("is_waitting", 1);
                }
                result.put("is_ingroup", g.members.containsKey(me.id)); // a JSON boolean in this answer
                return result;
            }
            case "api/v1_2/user_group/invited": {
                Group g = group(s(p, "group_id"), me);
                List<String> added = new ArrayList<>();
                for (String id : userIds(s(p, "members"))) {
                    if (store.user(id) != null && !g.members.containsKey(id)) {
                        store.addMember(g, id, 1);
                        added.add(id);
                    }
                }
                if (!added.isEmpty()) groupNotify(g, ImPub.NotifyType.NOTIFY_TYPE_GRPINVITE_RESULT, me.id, added, "", null);
                return null;
            }
            case "api/v1_2/user_group/kick": {
                Group g = master(s(p, "group_id"), me);
                String out = s(p, "out_user_id");
                if (out.equals(me.id)) throw new ApiError(HttpCode.ERR_KICKOUT_MYSELF, "cannot remove yourself");
                List<String> before = store.groupMemberIds(g.id);
                synchronized (g) {
                    if (g.members.remove(out) == null) throw new ApiError(HttpCode.ERR_GROUP_MEMBERNONEXIST, "not a member");
                    g.version = store.nextVersion();
                }
                groupNotify(g, ImPub.NotifyType.NOTIFY_TYPE_GRPMEM_REMOVE, me.id, Collections.singletonList(out), "", before);
                return null;
            }
            case "api/v1_2/user_group/user/quit": {
                Group g = group(s(p, "group_id"), me);
                List<String> before = store.groupMemberIds(g.id);
                synchronized (g) {
                    g.members.remove(me.id);
                    if (me.id.equals(g.master)) {
                        String next = s(p, "new_master_id");
                        g.master = g.members.containsKey(next) ? next : g.members.isEmpty() ? me.id : g.members.keySet().iterator().next();
                    }
                    if (g.members.isEmpty()) g.status = 3;
                    g.version = store.nextVersion();
                }
                groupNotify(g, ImPub.NotifyType.NOTIFY_TYPE_GRPMEM_QUIT, me.id, Collections.singletonList(me.id), "", before);
                return null;
            }
            case "api/v1_2/user_group/transfer": {
                Group g = master(s(p, "group_id"), me);
                String next = s(p, "new_master_id");
                if (!g.members.containsKey(next)) throw new ApiError(HttpCode.ERR_TRANSTER_MEMBER_NOTEXIST, "not a member");
                g.master = next;
                g.version = store.nextVersion();
                groupNotify(g, ImPub.NotifyType.NOTIFY_TYPE_GRPMASTER_CHANGED, me.id, Collections.singletonList(next), "", null);
                return null;
            }
            case "api/v1_3/user_group/edit": {
                Group g = group(s(p, "group_id"), me);
                Map<String, String> changed = new LinkedHashMap<>();
                for (String k : new String[]{"name", "head_img_url", "desc", "verify_way"}) if (p.containsKey(k)) changed.put(k, s(p, k));
                if (p.containsKey("name")) g.name = s(p, "name");
                if (p.containsKey("head_img_url")) g.avatar = s(p, "head_img_url");
                if (p.containsKey("verify_way")) g.verifyWay = i(p, "verify_way", 0);
                g.updateTime = Store.time(now);
                g.version = store.nextVersion();
                groupNotify(g, ImPub.NotifyType.NOTIFY_TYPE_GRP_INFO_CHANGED, me.id, Collections.emptyList(), GSON.toJson(changed), null);
                return null;
            }
            case "api/v1_3/user_group/user/edit": {
                Group g = group(s(p, "group_id"), me);
                Member m = g.members.get(me.id);
                if (p.containsKey("is_undisturb")) m.undisturb = i(p, "is_undisturb", 0);
                if (p.containsKey("is_hidden")) m.hidden = i(p, "is_hidden", 0);
                m.version = store.nextVersion();
                if (p.containsKey("nick_name")) {
                    m.nick = s(p, "nick_name");
                    groupNotify(g, ImPub.NotifyType.NOTIFY_TYPE_MEMBER_NAME_CHANGED, me.id, Collections.singletonList(me.id), m.nick, null);
                }
                return null;
            }
            // -- channels --
            case "api/v1_3/user_radio/create": {
                Channel c = store.newChannel();
                c.name = s(p, "name");
                c.avatar = s(p, "head_img_url");
                c.secretKey = s(p, "secret_key");
                c.master = me.id;
                store.addChannelMember(c, me.id, 0).hidden = i(p, "is_hidden", 0);
                for (String id : userIds(s(p, "members"))) if (store.user(id) != null) inviteToChannel(c, me, id);
                return store.channelView(c, me);
            }
            case "api/v1_3/user_radio/list": {
                List<Object> list = new ArrayList<>();
                for (Channel c : store.channels.values()) if (c.members.containsKey(me.id)) list.add(store.channelView(c, me));
                return page(list, p);
            }
            case "api/v1_2/user_radio/info":
                return store.channelView(channel(s(p, "radio_id"), null), me);
            case "api/v1_2/user_radio/add/apply": {
                Channel c = channel(s(p, "radio_id"), null);
                if (c.members.containsKey(me.id)) throw new ApiError(HttpCode.ERR_CHANNEL_MEMBER_EXISTS, "already in the channel");
                Map<String, Object> result;
                if (c.verifyWay == 0) {
                    store.addChannelMember(c, me.id, 2);
                    result = store.channelView(c, me);
                    result.put("is_waitting", 0);
                } else {
                    Apply a = store.apply(4, me.id, c.master, null, c.id, s(p, "remarks"));
                    for (String admin : c.memberIds()) if (c.role(admin) >= 2) radioJoin(c, 49430, me.id, admin, a);
                    result = store.channelView(c, me);
                    result.put("is_waitting", 1);
                }
                return result;
            }
            case "api/v1_2/user_radio/invited_users": {
                Channel c = channel(s(p, "radio_id"), me);
                for (String id : userIds(s(p, "members"))) if (store.user(id) != null && !c.members.containsKey(id)) inviteToChannel(c, me, id);
                return store.channelView(c, me);
            }
            case "api/v1_3/user_radio/users":
            case "api/v1_3/user_radio/admins":
            case "api/v1_3/user_radio/search_user": {
                Channel c = channel(s(p, "radio_id"), me);
                String name = s(p, "nick_name");
                List<Object> list = new ArrayList<>();
                for (String id : c.memberIds()) {
                    if (path.endsWith("admins") && c.role(id) < 2) continue;
                    if (!name.isEmpty() && !nameOf(c, id).contains(name)) continue;
                    list.add(store.channelMemberView(c, id, me));
                }
                return page(list, p);
            }
            case "api/v1_3/user_radio/member/list":
            case "api/v1_2/user_radio/member/search": {
                Channel c = channel(s(p, "radio_id"), me);
                String name = s(p, "search_name");
                List<Object> list = new ArrayList<>();
                for (String id : c.memberIds()) if (name.isEmpty() || nameOf(c, id).contains(name)) list.add(store.userView(store.user(id), me));
                return page(list, p);
            }
            case "api/v1_3/user_radio/user/info":
                return store.channelMemberView(channel(s(p, "radio_id"), me), s(p, "user_id"), me);
            case "api/v1_3/user_radio/user/infos": {
                Channel c = channel(s(p, "radio_id"), me);
                List<Object> list = new ArrayList<>();
                for (String id : userIds(s(p, "user_ids"))) {
                    Object m = store.channelMemberView(c, id, me);
                    if (m != null) list.add(m);
                }
                return list;
            }
            case "api/v1_3/user_radio/add_admin":
            case "api/v1_3/user_radio/del_admin": {
                Channel c = channelMaster(s(p, "radio_id"), me);
                ChannelMember m = c.members.get(s(p, "user_id"));
                if (m == null) throw new ApiError(HttpCode.ERR_CHANNEL_QUERY_ERR, "not a member");
                m.role = path.endsWith("add_admin") ? 2 : 1;
                m.version = store.nextVersion();
                return store.channelMemberView(c, s(p, "user_id"), me);
            }
            case "api/v1_2/user_radio/kick_user":
            case "api/v1_2/user_radio/user/quit": {
                Channel c = channel(s(p, "radio_id"), me);
                String id = path.endsWith("quit") ? me.id : s(p, "user_id");
                if (path.endsWith("kick_user") && c.role(me.id) <= c.role(id)) throw new ApiError(HttpCode.ERR_CHANNEL_QUERY_ERR, "no permission");
                // The owner leaves by naming the member who takes the channel over.
                int heir = c.role(s(p, "user_id"));
                if (path.endsWith("quit") && id.equals(c.master) && (heir == 1 || heir == 2)) c.master = s(p, "user_id");
                if (id.equals(c.master)) throw new ApiError(HttpCode.ERR_CHANNEL_MASTER_QUIT, "the owner cannot leave");
                c.members.remove(id);
                c.version = store.nextVersion();
                return null;
            }
            case "api/v1_2/user_radio/transfer": {
                Channel c = channelMaster(s(p, "radio_id"), me);
                if (!c.members.containsKey(s(p, "user_id"))) throw new ApiError(HttpCode.ERR_CHANNEL_QUERY_ERR, "not a member");
                c.master = s(p, "user_id");
                c.version = store.nextVersion();
                return null;
            }
            case "api/v1_2/user_radio/closed": {
                // The channel stays, dismissed; its members pull the notice as a channel operation.
                Channel c = channelMaster(s(p, "radio_id"), me);
                c.status = 3;
                c.version = store.nextVersion();
                c.operations.add(radioNotify(c, me.id, 11));
                return null;
            }
            case "api/v1_3/user_radio/edit":
            case "api/v1_2/user_radio/edit_setting": {
                Channel c = channel(s(p, "radio_id"), me);
                if (c.role(me.id) < 2) throw new ApiError(HttpCode.ERR_CHANNEL_QUERY_ERR, "no permission");
                if (p.containsKey("name")) c.name = s(p, "name");
                if (p.containsKey("head_img_url")) c.avatar = s(p, "head_img_url");
                if (p.containsKey("desc")) c.desc = s(p, "desc");
                if (p.containsKey("verify_way")) c.verifyWay = i(p, "verify_way", 0);
                if (p.containsKey("is_unspeeking_all")) c.unspeakingAll = i(p, "is_unspeeking_all", 0);
                if (p.containsKey("is_unvisit_other")) c.unvisitOther = i(p, "is_unvisit_other", 0);
                c.version = store.nextVersion();
                return null;
            }
            case "api/v1_3/user_radio/user/setting":
            case "api/v1_2/user_radio/member/edit": {
                Channel c = channel(s(p, "radio_id"), me);
                String id = path.endsWith("member/edit") && !s(p, "radio_user_id").isEmpty() ? s(p, "radio_user_id") : me.id;
                ChannelMember m = c.members.get(id);
                if (m == null) throw new ApiError(HttpCode.ERR_CHANNEL_QUERY_ERR, "not a member");
                if (p.containsKey("nick_name")) m.nick = s(p, "nick_name");
                if (p.containsKey("is_undisturb")) m.undisturb = i(p, "is_undisturb", 0);
                if (p.containsKey("is_hidden")) m.hidden = i(p, "is_hidden", 0);
                if (p.containsKey("is_black")) m.isBlack = i(p, "is_black", 0);
                if (p.containsKey("is_unspeeking")) m.muted = i(p, "is_unspeeking", 0);
                m.version = store.nextVersion();
                return null;
            }
            // -- collect and stickers --
            case "api/v1_2/user/favorite/add":
            case "api/v1_2/user/favorite/addall": {
                List<Map<String, String>> items = new ArrayList<>();
                if (path.endsWith("addall")) {
                    items = GSON.fromJson(s(p, "contact_list"), new TypeToken<List<Map<String, String>>>() { }.getType());
                } else {
                    items.add(p);
                }
                Map<String, Object> last = null;
                for (Map<String, String> it : items) last = collect(me, it, now);
                return path.endsWith("addall") ? null : last;
            }
            case "api/v1_2/user/favorite/list": {
                String start = s(p, "start_time");
                List<Object> list = new ArrayList<>();
                synchronized (me.collects) {
                    // oldest first, from after the given time on
                    for (int k = me.collects.size() - 1; k >= 0; k--) {
                        Map<String, Object> c = me.collects.get(k);
                        if (((String) c.get("updated_at")).compareTo(start) > 0) list.add(c);
                    }
                }
                int size = i(p, "page_size", list.size());
                return list.subList(0, Math.min(size, list.size()));
            }
            case "api/v1_2/user/favorite/del": {
                List<String> ids = java.util.Arrays.asList(s(p, "ids").split("[|,]"));
                synchronized (me.collects) {
                    me.collects.removeIf(c -> ids.contains(c.get("id")) || ids.contains(c.get("msg_id")));
                }
                return "";
            }
            case "api/v1_2/user/face/list":
                synchronized (me.stickers) {
                    return new ArrayList<>(me.stickers);
                }
            case "api/v1_2/user/face/add": {
                Map<String, Object> sticker = map("id", Long.parseLong(store.nextId()), "user_id", me.id,
                        "emoticon_img_url", s(p, "emoticon_img_url"), "created_time", Store.time(now),
                        "width", i(p, "width", 0), "height", i(p, "height", 0), "type", i(p, "type", 0));
                synchronized (me.stickers) {
                    me.stickers.add(0, sticker);
                }
                return sticker;
            }
            case "api/v1_2/user/face/del": {
                List<String> ids = java.util.Arrays.asList(s(p, "ids").split("[|,]"));
                synchronized (me.stickers) {
                    me.stickers.removeIf(st -> ids.contains(String.valueOf(st.get("id"))));
                }
                return "";
            }
            // -- system --
            case "api/v1_2/app/version": {
                // The version offered (StubServers.offerUpgrade), when it is newer than the app's.
                String offered = store.appVersion;
                boolean newer = offered != null && Store.newerVersion(offered, s(p, "app_version"));
                return newer ? map("app_version", offered, "download_url", "http://" + owner.setting("uploadHost") + "/"
                                + StubServers.upgradeFile(offered), "update_msg", store.appUpdateMsg,
                        "is_force_update", store.appForceUpdate ? 1 : 0, "is_update", 1, "publish_time", Store.time(now))
                        : map("app_version", s(p, "app_version"), "download_url", "", "update_msg", "", "is_force_update", 0,
                        "is_update", 0, "publish_time", Store.time(now));
            }
            case "api/v1_2/system/standby_server/list":
                return Collections.singletonList(map("name", "cm", "host", owner.setting("socketHost"), "port", owner.socketPort(), "type", 1,
                        "update_time", now, "ecryption_type", 0));
            case "api/v1_2/system/ip_address/get":
                return map("ip", clientIp, "code", Locale.getDefault().getCountry());
            case "api/v1_2/system/location/list":
                return map("lists", Locations.list(i(p, "level", 1), i(p, "pid", 0)));
            case "api/v1_2/system/background/list":
                return map("lists", new ArrayList<>(store.wallpapers));
            case "api/v1_2/pc/auth_login": {
                Desktop d = chat.desktops.get(s(p, "client_id"));
                if (d == null || !d.registerId.equals(s(p, "register_id"))) {
                    throw new ApiError(HttpCode.REQUEST_FAIL_ERROR, "no desktop client is waiting for this code");
                }
                d.login(me.id, s(p, "msg_key"));
                return null;
            }
            default:
                throw new ApiError(HttpCode.METHOD_NOT_ALLOWED, "unknown endpoint " + path);
        }
    }

    private List<String> friendIds(User u) {
        synchronized (u.friends) {
            List<String> ids = new ArrayList<>();
            for (Map.Entry<String, Friend> e : u.friends.entrySet()) if (e.getValue().isDel == 0) ids.add(e.getKey());
            return ids;
        }
    }

    /** Device check: the chosen ids must be the user's own friends, groups or devices. */
    private boolean passes(User u, String path, String ids) {
        List<String> chosen = userIds(ids);
        if (chosen.isEmpty()) return false;
        for (String id : chosen) {
            boolean ok = path.endsWith("group") ? store.groupMemberIds(id).contains(u.id)
                    : path.endsWith("getdev") ? Integer.parseInt(id) <= u.devices.size()
                    : store.areFriends(u.id, id);
            if (!ok) return false;
        }
        return true;
    }

    /** Ids from a JSON list ([{"user_id":1}], [1,2] or ["1"]) or a plain list split by commas or bars. */
    static List<String> userIds(String text) {
        List<String> ids = new ArrayList<>();
        if (text == null || text.trim().isEmpty()) return ids;
        try {
            JsonElement e = JsonParser.parseString(text);
            if (e.isJsonArray()) {
                for (JsonElement it : (JsonArray) e) {
                    ids.add(it.isJsonObject() ? ((JsonObject) it).get("user_id").getAsString() : it.getAsString());
                }
                return ids;
            }
        } catch (RuntimeException ignored) {
            // not JSON: a plain list
        }
        for (String id : text.split("[,|]")) if (!id.trim().isEmpty()) ids.add(id.trim());
        return ids;
    }

    private static List<Object> page(List<Object> list, Map<String, String> p) {
        int size = Math.max(i(p, "page_size", list.size()), 1);
        int from = (Math.max(i(p, "page", 1), 1) - 1) * size;
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    private boolean addressedTo(Apply a, User me) {
        if (a.type == 1 || a.type == 3 || a.type == 5) return me.id.equals(a.toUserId);
        if (a.type == 2) {
            Group g = store.groups.get(a.groupId);
            return g != null && me.id.equals(g.master);
        }
        Channel c = store.channel(a.channelId);
        return c != null && c.role(me.id) >= 2;
    }

    /** Accepts an application as me: friends, a group member or a channel member come of it. */
    private void accept(Apply a, User me) throws ApiError {
        a.status = 1;
        a.version = store.nextVersion();
        User applicant = need(a.userId);
        long now = System.currentTimeMillis();
        if (a.type == 1) {
            store.befriend(me, applicant, 1);
            String msgId = UUID.randomUUID().toString();
            chat.push(applicant.id, 45112, msgId, me.id, ImMes.MESAddFriendAns.newBuilder().setSFromId(me.id)
                    .setSToId(applicant.id).setSMsgId(msgId).setMsgTime(now).setSAns("").setErrcode(ImPub.ErrCode.NON_ERR)
                    .setExtend(GSON.toJson(map("friend_info", store.contactView(applicant, me.id)))).build());
        } else if (a.type == 2 || a.type == 3) {
            Group g = group(a.groupId, null);
            String joiner = a.type == 2 ? applicant.id : me.id;
            store.addMember(g, joiner, a.type == 2 ? 2 : 1);
            groupNotify(g, a.type == 2 ? ImPub.NotifyType.NOTIFY_TYPE_GRPAPPLY_RESULT : ImPub.NotifyType.NOTIFY_TYPE_GRPINVITE_RESULT,
                    a.type == 2 ? me.id : applicant.id, Collections.singletonList(joiner), "", null);
        } else {
            Channel c = channel(a.channelId, null);
            store.addChannelMember(c, a.type == 4 ? applicant.id : me.id, a.type == 4 ? 2 : 1);
        }
    }

    private Group group(String id, User member) throws ApiError {
        Group g = store.groups.get(id);
        if (g == null || g.status == 3) throw new ApiError(HttpCode.ERR_GROUP_DISMISSED, "group does not exist");
        if (member != null && !g.members.containsKey(member.id)) throw new ApiError(HttpCode.ERR_NOT_IN_GROUP, "not in the group");
        return g;
    }

    private Group master(String id, User me) throws ApiError {
        Group g = group(id, me);
        if (!me.id.equals(g.master)) throw new ApiError(HttpCode.ERR_GROUP_MASTER_NOT_ACTIVE, "only the group master may do this");
        return g;
    }

    /**
     * Tells every member (and those in alsoTo, e.g. who just left) of a group change, with the
     * group and the users it names in extend, each as the recipient sees them.
     */
    private void groupNotify(Group g, ImPub.NotifyType type, String opr, List<String> mnpled, String content, List<String> alsoTo) {
        List<String> to = new ArrayList<>(store.groupMemberIds(g.id));
        if (alsoTo != null) for (String id : alsoTo) if (!to.contains(id)) to.add(id);
        String msgId = UUID.randomUUID().toString();
        long now = System.currentTimeMillis();
        for (String uid : to) {
            User viewer = store.user(uid);
            Map<String, Object> users = new LinkedHashMap<>();
            for (String id : mnpled) users.put(id, store.userView(store.user(id), viewer));
            users.put(opr, store.userView(store.user(opr), viewer));
            Map<String, Object> extend = map("group_info", store.groupView(g, viewer), "users", users,
                    "group_member", store.memberViews(g, viewer));
            chat.push(uid, 45160, msgId, opr, ImMes.MESGrpNotify.newBuilder().setSGrpId(g.id).setSOprUserId(opr)
                    .addAllSMnpledUserId(mnpled).setSMsgId(msgId).setMsgTime(now).setNotifyType(type).setSContent(content)
                    .setErrcode(ImPub.ErrCode.NON_ERR).setExtend(GSON.toJson(extend)).build());
        }
    }

    private Channel channel(String id, User member) throws ApiError {
        Channel c = store.channel(id);
        if (c != null && c.status == 3) throw new ApiError(HttpCode.ERR_CHANNEL_DISMISS, "channel dismissed");
        if (c == null || c.status != 2) throw new ApiError(HttpCode.ERR_CHANNEL_NO_EXIST, "channel does not exist");
        if (member != null && !c.members.containsKey(member.id)) throw new ApiError(HttpCode.ERR_CHANNEL_QUERY_ERR, "not in the channel");
        return c;
    }

    private Channel channelMaster(String id, User me) throws ApiError {
        Channel c = channel(id, me);
        if (c.role(me.id) < 3) throw new ApiError(HttpCode.ERR_CHANNEL_QUERY_ERR, "only the channel owner may do this");
        return c;
    }

    private String nameOf(Channel c, String userId) {
        ChannelMember m = c.members.get(userId);
        User u = store.user(userId);
        return (m != null && m.nick != null ? m.nick : "") + " " + (u == null || u.nickName == null ? "" : u.nickName);
    }

    private void inviteToChannel(Channel c, User me, String id) {
        store.addChannelMember(c, id, 1);
        radioJoin(c, 49432, me.id, id, null);
    }

    private void radioJoin(Channel c, int cmd, String from, String to, Apply a) {
        String msgId = UUID.randomUUID().toString();
        User viewer = store.user(to);
        chat.push(to, cmd, msgId, from, ImMes.RadioJoin.newBuilder().setSFromId(from).setSToId(to).setSRadioId(c.id)
                .setSMsgId(msgId).setMsgTime(System.currentTimeMillis()).setSSelfIntroduce(a == null ? "" : a.remarks)
                .setSDesc(a == null ? "" : a.remarks).setExtend(GSON.toJson(map("radio_info", store.channelView(c, viewer),
                        "apply_info", a == null ? null : store.applyView(a, viewer), "user_info", store.userView(store.user(from), viewer)))).build());
    }

    /** The operator's channel notice of a notify type (11 dissolve), as the app decodes one: content type 101, unencrypted. */
    private static ImMes.RadioChat radioNotify(Channel c, String operator, int type) {
        long index = c.operations.size() + 1;
        return ImMes.RadioChat.newBuilder().setSRadioId(c.id).setSFromId(operator).setSMsgId(UUID.randomUUID().toString())
                .setMsgTime(System.currentTimeMillis()).setEncrypt(0).setSId(String.valueOf(index)).setNIncrId(index)
                .setSContent(GSON.toJson(map("contentType", 101, "type", type, "oprUserId", operator))).build();
    }

    private Map<String, Object> collect(User me, Map<String, String> p, long now) throws ApiError {
        synchronized (me.collects) {
            for (Map<String, Object> c : me.collects) {
                if (!s(p, "uu_id").isEmpty() && s(p, "uu_id").equals(c.get("uu_id"))) {
                    throw new ApiError(HttpCode.COLLECT_UUID_ALREAD_EXISTS, "already collected");
                }
            }
            Map<String, Object> c = map("id", store.nextId(), "user_id", me.id, "msg_id", s(p, "msg_id"),
                    "content_type", i(p, "content_type", 0), "msg_type", i(p, "msg_type", 0), "msg_time", s(p, "msg_time"),
                    "from_id", s(p, "from_id"), "to_id", s(p, "to_id"), "msg_body", s(p, "msg_body"),
                    "updated_at", Store.time(now), "created_at", Store.time(now),
                    "from_user", store.userView(store.user(s(p, "from_id")), me), "is_hide", i(p, "is_hide", 0),
                    "status", 1, "uu_id", s(p, "uu_id"));
            me.collects.add(0, c);
            return c;
        }
    }

    // ---- the channel pull API (protobuf) ----

    private MessageLite channelPull(String path, byte[] body, User me) throws IOException {
        switch (path) {
            case "chnn_pull/v2/get/session/list": {
                PullArg.PullChnnSessionRsp.Builder rsp = PullArg.PullChnnSessionRsp.newBuilder();
                for (Channel c : store.channels.values()) {
                    if (!c.members.containsKey(me.id)) continue;
                    long read = c.readIndex.getOrDefault(me.id, 0L);
                    int unread = c.since(read, Integer.MAX_VALUE).size();
                    rsp.addLsSession(PullArg.ChnnSession.newBuilder().setSChnnId(c.id).setSReadIndex(String.valueOf(read))
                            .setUNewMsgCount(unread).setUExistAt(atIndexes(c, me.id, read).isEmpty() ? 0 : 1).build());
                }
                return rsp.build();
            }
            case "chnn_pull/v2/get/offlineMsg/list": {
                PullArg.PullChnnMessageRsp.Builder rsp = PullArg.PullChnnMessageRsp.newBuilder();
                for (PullArg.PullChnnMessageInfo q : PullArg.PullChnnMessageReq.parseFrom(body).getLsPullList()) {
                    Channel c = store.channel(q.getSChnnId());
                    if (c == null || !c.members.containsKey(me.id)) continue;
                    for (ImMes.RadioChat m : window(c, q)) rsp.addLsMessage(chnnChat(c, m));
                }
                return rsp.build();
            }
            case "chnn_pull/v2/update/readIndex":
                for (PullArg.ReadIndexInfo r : PullArg.UpdateReadIndexReq.parseFrom(body).getLsIndexList()) {
                    Channel c = store.channel(r.getSChnnId());
                    if (c != null) c.readIndex.merge(me.id, parseIndex(r.getSIndex()), Math::max);
                }
                return PullArg.UpdateReadIndexRsp.newBuilder().build();
            case "chnn_pull/v1/get/oprMsg": {
                PullArg.PullChnnOprMsgRsp.Builder rsp = PullArg.PullChnnOprMsgRsp.newBuilder();
                Channel c = store.channel(PullArg.PullOneChnnOprMsgReq.parseFrom(body).getSChnnId());
                if (c != null && c.members.containsKey(me.id)) {
                    for (ImMes.RadioChat m : c.operations) rsp.addLsOperation(chnnChat(c, m));
                }
                return rsp.build();
            }
            case "chnn_pull/v1/get/oprMsg/list": // nothing in the app asks for this one
                return PullArg.PullChnnOprMsgRsp.newBuilder().build();
            case "chnn_pull/v2/get/atMsg": {
                PullArg.PullOneChnnAtMsgRsp.Builder rsp = PullArg.PullOneChnnAtMsgRsp.newBuilder();
                for (PullArg.OneChnnAtMsgInfo q : PullArg.PullOneChnnAtMsgReq.parseFrom(body).getLsChnnAtMsgInfoList()) {
                    Channel c = store.channel(q.getSChnnId());
                    if (c == null) continue;
                    rsp.addLsAtIndexList(PullArg.OneChnnAtMsgRetData.newBuilder().setSChnnId(c.id)
                            .addAllLsAtIndex(atIndexes(c, me.id, parseIndex(q.getSAtIndex()))).build());
                }
                return rsp.build();
            }
            case "chnn_pull/v1/verify/oprMsgs":
                return PullArg.VerifyChnnOprMsgRsp.newBuilder().build();
            case "chnn_pull/v1/get/readIndex":
                return PullArg.GetReadIndexRsp.newBuilder().build();
            default: // chnn_pull/v1/get/specificMsgs
                return PullArg.PullSpecifiedChnnMessageRsp.newBuilder().build();
        }
    }

    private static long parseIndex(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Direction 1 reads back from the base index (the newest when none), 0 forward; isContain keeps the base. */
    private static List<ImMes.RadioChat> window(Channel c, PullArg.PullChnnMessageInfo q) {
        List<ImMes.RadioChat> all = c.since(0, Integer.MAX_VALUE);
        long base = q.getSBaseIndex().isEmpty() ? Long.MAX_VALUE : parseIndex(q.getSBaseIndex());
        int count = q.getUCount() > 0 ? q.getUCount() : 20;
        boolean contain = q.getUIsContain() == 1;
        List<ImMes.RadioChat> out = new ArrayList<>();
        if (q.getUDirection() == 0 && base != Long.MAX_VALUE) {
            for (ImMes.RadioChat m : all) {
                if ((m.getNIncrId() > base || contain && m.getNIncrId() == base) && out.size() < count) out.add(m);
            }
        } else {
            for (int k = all.size() - 1; k >= 0 && out.size() < count; k--) {
                ImMes.RadioChat m = all.get(k);
                if (m.getNIncrId() < base || contain && m.getNIncrId() == base) out.add(0, m);
            }
        }
        return out;
    }

    private static List<String> atIndexes(Channel c, String userId, long after) {
        List<String> list = new ArrayList<>();
        for (ImMes.RadioChat m : c.since(after, Integer.MAX_VALUE)) {
            if (m.getNNotifyCount() == -1 || m.getSNotifyUsersList().contains(userId)) list.add(m.getSId());
        }
        return list;
    }

    private static PullArg.ChnnChat chnnChat(Channel c, ImMes.RadioChat m) {
        return PullArg.ChnnChat.newBuilder().setSChnnId(c.id).setSIndex(m.getSId()).setSMsgId(m.getSMsgId())
                .setSFromId(m.getSFromId()).setMsgTime(m.getMsgTime()).setEncrypt(m.getEncrypt()).setSContent(m.getSContent())
                .addAllSNotifyUsers(m.getSNotifyUsersList()).setNNotifyCount(m.getNNotifyCount()).setNIncrId(m.getNIncrId())
                .setExtend(m.getExtend()).build();
    }

    // ---- the anonymous message API ----

    /**
     * nm/getlist: a user's messages older than lastCommentId (all when 0), newest first, offset of
     * them, only the collected ones with is_collect; nm/collect sets a message's mark; nm/del removes it.
     */
    private Object anonymous(String path, Map<String, String> q) throws ApiError {
        long last = parseIndex(s(q, "lastCommentId"));
        List<Object> list = new ArrayList<>();
        Map<String, Object> found = null;
        for (Map<String, Object> m : store.anonymous) {
            if (String.valueOf(m.get("id")).equals(s(q, "commentId"))) found = m;
            if (m.get("uid").equals(s(q, "uid")) && (last == 0 || (Long) m.get("id") < last)
                    && (!q.containsKey("is_collect") || (Integer) m.get("is_collect") == 1)) list.add(0, m);
        }
        if (path.equals("nm/getlist")) return list.subList(0, Math.min(list.size(), i(q, "offset", 18)));
        if (found == null) throw new ApiError(1, "no such message");
        if (path.equals("nm/collect")) found.put("is_collect", i(q, "status", 0));
        else store.anonymous.remove(found);
        return "";
    }

    /** Countries for the area and location lists, from the JDK's own ISO country table. */
    static final class Locations {
        private static List<Map<String, Object>> countries;

        static synchronized List<Map<String, Object>> list(int level, int pid) {
            if (countries == null) {
                countries = new ArrayList<>();
                int id = 0;
                for (String code : Locale.getISOCountries()) {
                    Locale l = new Locale("", code);
                    countries.add(map("id", ++id, "code", code, "level", 1, "name", l.getDisplayCountry(),
                            "name_en", l.getDisplayCountry(Locale.ENGLISH), "name_pinyin", l.getDisplayCountry(Locale.ENGLISH),
                            "path", String.valueOf(id), "pid", 0, "is_child", 0));
                }
            }
            return level <= 1 && pid == 0 ? countries : new ArrayList<>();
        }

        static Map<String, Object> byId(int id) {
            List<Map<String, Object>> all = list(1, 0);
            return id >= 1 && id <= all.size() ? all.get(id - 1) : null;
        }
    }
}
