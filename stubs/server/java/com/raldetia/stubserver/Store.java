package com.raldetia.stubserver;

import com.raldetia.im.proto.ImMes;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stands in for the product servers' data: users, their tokens and codes, friends and
 * applications, groups, channels with their messages, collected messages and stickers, all in
 * memory. The views give each record under the JSON names the app's beans read.
 */
public class Store {

    private final AtomicLong ids = new AtomicLong(10000);
    /** Version counter behind every update_version the app syncs by. */
    private final AtomicLong versions = new AtomicLong(1);
    final Map<String, User> users = new ConcurrentHashMap<>();
    /** Verification codes by account name (phone number or email). */
    final Map<String, String> codes = new ConcurrentHashMap<>();
    /** Accounts whose code was checked and that may now register. */
    final Set<String> verified = ConcurrentHashMap.newKeySet();
    final List<Apply> applies = new ArrayList<>();
    final Map<String, Group> groups = new ConcurrentHashMap<>();
    final Map<String, Channel> channels = new ConcurrentHashMap<>();
    /** Chat backgrounds the background list offers: id, img_url and is_enabled of each. */
    final List<Map<String, Object>> wallpapers = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Places the nearby search finds: name, vicinity and geometry.location (lat, lng) of each. */
    final List<Map<String, Object>> places = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** The newest app version the upgrade check offers (null: none), its notes and whether it is forced. */
    public volatile String appVersion, appUpdateMsg;
    public volatile boolean appForceUpdate;
    /** Behaviour records received by the BI upload, in arrival order: event type (pType) and record. */
    public final List<Map.Entry<String, com.raldetia.statistics.proto.BehaviorOuterClass.Behavior>> behaviors =
            new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Anonymous messages left for users, newest last: id, uid, content, created_at, is_collect. */
    final List<Map<String, Object>> anonymous = new java.util.concurrent.CopyOnWriteArrayList<>();

    String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    long nextVersion() {
        return versions.incrementAndGet();
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    // ---- users ----

    static final class User {
        String id, mid, mobile, countryCode, email, password, nickName, name, avatar, birthday, job,
                signature, publicKey, createdAt, token, hidePassword;
        int gender, registerType, midChangeNum;
        Integer locationId;
        long version, lastSocketLogin;
        final Set<String> devices = new LinkedHashSet<>();
        final Map<String, Integer> config = new LinkedHashMap<>();
        final Map<String, Friend> friends = new LinkedHashMap<>();
        final List<Map<String, Object>> collects = new ArrayList<>();
        final List<Map<String, Object>> stickers = new ArrayList<>();
        /** The uploaded phone book: name, contact and area code of each entry. */
        final List<String[]> phoneBook = new ArrayList<>();
    }

    /** One side of a friendship, as the owner sees it. */
    static final class Friend {
        String remark, desc;
        int status = 1, isDel, hidden, undisturb, sourceType;
        long version;
    }

    User user(String id) {
        return id == null ? null : users.get(id);
    }

    synchronized User newUser() {
        User u = new User();
        u.id = nextId();
        u.mid = "u" + u.id;
        u.createdAt = time(System.currentTimeMillis());
        u.version = nextVersion();
        String[] switches = {"is_hidden_turn", "is_hidden_quit_inbackstage", "is_hidden_msgtocomm", "is_unsearch",
                "is_invite_togroup", "is_msg_recvanon", "is_notice_newmsg", "is_notice_callin", "is_hidden_onoff"};
        int[] defaults = {1, 0, 0, 0, 0, 0, 1, 1, 0};
        for (int i = 0; i < switches.length; i++) u.config.put(switches[i], defaults[i]);
        users.put(u.id, u);
        return u;
    }

    /** Finds an account by phone (with area code), email or own account name (mid). */
    User findAccount(String name, String countryCode) {
        if (name == null || name.isEmpty()) return null;
        for (User u : users.values()) {
            if (name.equals(u.mobile) && (countryCode == null || countryCode.isEmpty() || countryCode.equals(u.countryCode))
                    || name.equalsIgnoreCase(u.email == null ? "" : u.email) || name.equals(u.mid)) {
                return u;
            }
        }
        return null;
    }

    User byToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (User u : users.values()) if (token.equals(u.token)) return u;
        return null;
    }

    /** True when owner has put other on the blacklist. */
    boolean blocks(String owner, String other) {
        User u = user(owner);
        if (u == null) return false;
        synchronized (u.friends) {
            Friend f = u.friends.get(other);
            return f != null && f.status == 2;
        }
    }

    boolean areFriends(String a, String b) {
        User u = user(a);
        if (u == null) return false;
        synchronized (u.friends) {
            Friend f = u.friends.get(b);
            return f != null && f.isDel == 0 && f.status != 3;
        }
    }

    /** A user as others see it; friend_status is the viewer's relation to the user. */
    Map<String, Object> userView(User u, User viewer) {
        if (u == null) return null;
        Map<String, Object> m = map("user_id", u.id, "nick_name", u.nickName, "name", u.name, "head_img_url", u.avatar,
                "mid", u.mid, "gender", u.gender, "birthday", u.birthday, "job", u.job, "per_signature", u.signature,
                "country_code", u.countryCode, "mobile", u.mobile, "email", u.email, "public_key", u.publicKey,
                "register_type", u.registerType, "created_at", u.createdAt, "mid_change_num", u.midChangeNum,
                "update_version", u.version, "locations", locations(u));
        if (viewer != null && viewer != u) {
            Friend f;
            synchronized (viewer.friends) {
                f = viewer.friends.get(u.id);
            }
            m.put("friend_status", f == null ? 0 : f.isDel == 1 ? 3 : f.status);
        }
        return m;
    }

    Map<String, Object> selfView(User u) {
        Map<String, Object> m = userView(u, null);
        m.put("user_config", new LinkedHashMap<>(u.config));
        return m;
    }

    private static List<Object> locations(User u) {
        List<Object> list = new ArrayList<>();
        if (u.locationId != null) {
            Map<String, Object> l = ApiServer.Locations.byId(u.locationId);
            if (l != null) list.add(l);
        }
        return list;
    }

    Map<String, Object> contactView(User owner, String friendId) {
        Friend f;
        synchronized (owner.friends) {
            f = owner.friends.get(friendId);
        }
        if (f == null) return null;
        return map("userId", friendId, "remark_name", f.remark, "is_undisturb", f.undisturb, "status", f.status,
                "is_del", f.isDel, "is_hidden", f.hidden, "update_version", f.version, "desc", f.desc,
                "source_type", f.sourceType, "user_info", userView(user(friendId), owner));
    }

    /** Makes a and b friends of each other (again). */
    void befriend(User a, User b, int sourceType) {
        link(a, b.id, sourceType);
        link(b, a.id, sourceType);
    }

    private void link(User owner, String other, int sourceType) {
        synchronized (owner.friends) {
            Friend f = owner.friends.computeIfAbsent(other, k -> new Friend());
            f.isDel = 0;
            if (f.status == 3) f.status = 1;
            f.sourceType = sourceType;
            f.version = nextVersion();
        }
    }

    // ---- applications: 1 friend, 2 group apply, 3 group invite, 4 channel apply, 5 channel invite ----

    static final class Apply {
        String id, userId, toUserId, groupId, channelId, remarks;
        int type, status;
        long version;
    }

    synchronized Apply apply(int type, String userId, String toUserId, String groupId, String channelId, String remarks) {
        for (Apply a : applies) {
            if (a.type == type && a.status == 0 && a.userId.equals(userId) && eq(a.toUserId, toUserId)
                    && eq(a.groupId, groupId) && eq(a.channelId, channelId)) {
                a.remarks = remarks;
                a.version = nextVersion();
                return a;
            }
        }
        Apply a = new Apply();
        a.id = nextId();
        a.type = type;
        a.userId = userId;
        a.toUserId = toUserId;
        a.groupId = groupId;
        a.channelId = channelId;
        a.remarks = remarks;
        a.version = nextVersion();
        applies.add(a);
        return a;
    }

    synchronized Apply applyById(String id) {
        for (Apply a : applies) if (a.id.equals(id)) return a;
        return null;
    }

    private static boolean eq(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    Map<String, Object> applyView(Apply a, User viewer) {
        Group g = a.groupId == null ? null : groups.get(a.groupId);
        Channel c = a.channelId == null ? null : channels.get(a.channelId);
        return map("id", a.id, "userId", a.userId, "groupId", a.groupId, "channelId", a.channelId, "status", a.status,
                "type", a.type, "remarks", a.remarks, "update_version", a.version,
                "user_info", userView(user(a.userId), viewer), "group_info", g == null ? null : groupView(g, viewer),
                "radio_info", c == null ? null : channelView(c, viewer));
    }

    // ---- groups ----

    static final class Member {
        String nick;
        int joinType, hidden, undisturb, role = 1;
        String createTime;
        long version;
    }

    static final class Group {
        String id, name, avatar, master, creator, createTime, updateTime;
        int type, verifyWay, status = 2;
        long version;
        final Map<String, Member> members = new LinkedHashMap<>();
    }

    List<String> groupMemberIds(String groupId) {
        Group g = groupId == null ? null : groups.get(groupId);
        if (g == null) return new ArrayList<>();
        synchronized (g) {
            return new ArrayList<>(g.members.keySet());
        }
    }

    Member addMember(Group g, String userId, int joinType) {
        synchronized (g) {
            Member m = g.members.get(userId);
            if (m == null) {
                m = new Member();
                m.joinType = joinType;
                m.createTime = time(System.currentTimeMillis());
                g.members.put(userId, m);
            }
            m.version = nextVersion();
            g.version = nextVersion();
            return m;
        }
    }

    Map<String, Object> groupView(Group g, User viewer) {
        synchronized (g) {
            Member me = viewer == null ? null : g.members.get(viewer.id);
            Map<String, Object> m = map("group_id", g.id, "user_id", g.master, "creator_user_id", g.creator,
                    "status", g.status, "head_img_url", g.avatar, "name", g.name, "type", g.type,
                    "total_users", g.members.size(), "verify_way", g.verifyWay, "is_ingroup", me == null ? 0 : 1,
                    "create_time", g.createTime, "update_time", g.updateTime, "update_version", g.version);
            if (me != null) {
                m.put("role_id", g.master.equals(viewer.id) ? 2 : 1);
                m.put("is_hidden", me.hidden);
                m.put("is_undisturb", me.undisturb);
                m.put("to_user", map("is_hidden", me.hidden, "is_undisturb", me.undisturb, "role_id", m.get("role_id")));
            }
            return m;
        }
    }

    Map<String, Object> memberView(Group g, String userId, User viewer) {
        synchronized (g) {
            Member m = g.members.get(userId);
            return m == null ? null : map("group_id", g.id, "user_id", userId, "create_time", m.createTime,
                    "update_version", m.version, "join_type", m.joinType, "nick_name", m.nick,
                    "user_info", userView(user(userId), viewer));
        }
    }

    List<Object> memberViews(Group g, User viewer) {
        List<Object> list = new ArrayList<>();
        for (String id : groupMemberIds(g.id)) list.add(memberView(g, id, viewer));
        return list;
    }

    // ---- channels ----

    static final class ChannelMember {
        String nick, createTime;
        int role = 1, hidden, undisturb, joinType, isBlack, muted;
        long version;
    }

    final class Channel {
        String id, name, avatar, desc, master, secretKey, createTime;
        int type, verifyWay, status = 2, unspeakingAll, unvisitOther;
        long version;
        final Map<String, ChannelMember> members = new ConcurrentHashMap<>();
        /** Messages in send order; the index of each is its place here plus one. */
        final List<ImMes.RadioChat> messages = new ArrayList<>();
        /** Operations the members pull (the dissolve's notice), in order. */
        final List<ImMes.RadioChat> operations = new ArrayList<>();
        final Set<String> cancelled = new LinkedHashSet<>();
        /** Per user, the index of the last message the user read. */
        final Map<String, Long> readIndex = new ConcurrentHashMap<>();

        List<String> memberIds() {
            return new ArrayList<>(members.keySet());
        }

        /** 1 member, 2 admin, 3 master. */
        int role(String userId) {
            ChannelMember m = members.get(userId);
            return m == null ? 0 : userId.equals(master) ? 3 : m.role;
        }

        boolean muted(String userId) {
            ChannelMember m = members.get(userId);
            return m != null && (m.muted == 1 || unspeakingAll == 1 && role(userId) < 2);
        }

        synchronized ImMes.RadioChat add(ImMes.RadioChat.Builder b) {
            long index = messages.size() + 1;
            ImMes.RadioChat m = b.setSId(String.valueOf(index)).setNIncrId(index).build();
            messages.add(m);
            version = nextVersion();
            return m;
        }

        /** Marks a message withdrawn; with a sender given, only that sender's own message. */
        synchronized boolean cancel(String msgId, String sender) {
            for (ImMes.RadioChat m : messages) {
                if (m.getSMsgId().equals(msgId) && (sender == null || sender.equals(m.getSFromId()))) {
                    cancelled.add(msgId);
                    return true;
                }
            }
            return false;
        }

        synchronized List<ImMes.RadioChat> since(long index, int max) {
            List<ImMes.RadioChat> list = new ArrayList<>();
            for (int i = (int) Math.max(index, 0); i < messages.size() && list.size() < max; i++) {
                if (!cancelled.contains(messages.get(i).getSMsgId())) list.add(messages.get(i));
            }
            return list;
        }
    }

    Channel channel(String id) {
        return id == null ? null : channels.get(id);
    }

    Channel newChannel() {
        Channel c = new Channel();
        c.id = nextId();
        c.createTime = time(System.currentTimeMillis());
        c.version = nextVersion();
        channels.put(c.id, c);
        return c;
    }

    ChannelMember addChannelMember(Channel c, String userId, int joinType) {
        ChannelMember m = c.members.computeIfAbsent(userId, k -> {
            ChannelMember n = new ChannelMember();
            n.joinType = joinType;
            n.createTime = time(System.currentTimeMillis());
            return n;
        });
        m.version = nextVersion();
        c.version = nextVersion();
        return m;
    }

    Map<String, Object> channelView(Channel c, User viewer) {
        ChannelMember me = viewer == null ? null : c.members.get(viewer.id);
        Map<String, Object> m = map("radio_id", c.id, "id", c.id, "status", c.status, "head_img_url", c.avatar,
                "verify_way", c.verifyWay, "name", c.name, "desc", c.desc, "type", c.type, "user_id", c.master,
                "secret_key", c.secretKey, "create_time", c.createTime, "update_version", c.version,
                "total_users", c.members.size(), "is_in", me == null ? 0 : 1,
                "radio_setting", map("is_unspeeking_all", c.unspeakingAll, "is_unvisit_other", c.unvisitOther));
        if (me != null) m.put("radio_user", channelUserView(c, viewer.id));
        return m;
    }

    /** The app's role ids (ChannelUtils) for roles 1 member, 2 admin, 3 master. */
    private static final int[] ROLE_IDS = {0, 1, 9, 10};

    private Map<String, Object> channelUserView(Channel c, String userId) {
        ChannelMember m = c.members.get(userId);
        return map("user_id", userId, "nick_name", m.nick, "is_undisturb", m.undisturb, "is_del", 0,
                "is_black", m.isBlack, "is_hidden", m.hidden, "join_type", m.joinType, "role_id", ROLE_IDS[c.role(userId)],
                "create_time", m.createTime, "update_version", m.version);
    }

    Map<String, Object> channelMemberView(Channel c, String userId, User viewer) {
        ChannelMember m = c.members.get(userId);
        if (m == null) return null;
        return map("radio_id", c.id, "user_id", userId, "update_version", m.version, "is_hidden", m.hidden,
                "nick_name", m.nick, "is_undisturb", m.undisturb, "role_id", ROLE_IDS[c.role(userId)], "is_del", 0,
                "is_master", userId.equals(c.master) ? 1 : 0, "join_type", m.joinType, "create_time", m.createTime,
                "update_time", m.createTime, "user_info", userView(user(userId), viewer));
    }

    // ---- app upgrade ----

    /** Whether version name a is newer than b, number by number ("1.10" after "1.9"). */
    static boolean newerVersion(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) return d > 0;
        }
        return false;
    }
}
