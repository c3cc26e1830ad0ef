/*
 * Collects static helpers for the current user's channels: role checks against the locally cached
 * ChannelInfo and ChannelMemberInfo rows, conversion of server ChannelWrapper objects into local
 * rows, pinyin sorting, and a per-account diff version kept in SpHelper. After a channel list
 * loads, pullNewMessages batches session requests on an io thread, and pullOffMessages decides for
 * each returned session whether offline messages must be fetched. handleRadioNotify applies
 * incoming channel notify commands to the local DAOs, posts RxBus events for the UI and generates
 * notice messages, while buildNotifyBody builds the matching notice text. canSpeak, canVisit and
 * openMemberDetail gate UI actions on the cached role and channel flags.
 */
package com.raldetia.mosantim.utils;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.raldetia.eventbus.RxBus;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.IMMessageBody;
import com.raldetia.im.common.message.expand.IMNotifyMsgBody;
import com.raldetia.im.common.message.expand.IMRadioNotifyMsgBody;
import com.raldetia.json.SpHelper;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.api.HttpParams;
import com.raldetia.mosantim.api.bean.ChannelMemberInfo;
import com.raldetia.mosantim.api.bean.ChannelWrapper;
import com.raldetia.mosantim.api.proto.PullArg;
import com.raldetia.mosantim.bean.ChannelExtend;
import com.raldetia.mosantim.bean.IndexReqParam;
import com.raldetia.mosantim.bean.OffMsgReqParam;
import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.bean.greenDao.GroupMessageInfo;
import com.raldetia.mosantim.bean.greenDao.SessionInfo;
import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.callback.CallbackListener;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.global.EnvironmentConfig;
import com.raldetia.mosantim.local.utils.ChannelInfoDaoUtils;
import com.raldetia.mosantim.local.utils.ChannelMemberDaoUtils;
import com.raldetia.mosantim.local.utils.ChannelMessageInfoDaoUtils;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.manager.PinyinConverter;
import com.raldetia.mosantim.manager.SessionManager;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.channel.ChannelMemberAdminDetailActivity;
import com.raldetia.mosantim.module.group.AtMessageManager;
import com.raldetia.mosantim.rxbus.event.ChannelDismissEvent;
import com.raldetia.mosantim.rxbus.event.ChannelInfoUpdateEvent;
import com.raldetia.mosantim.rxbus.event.ChannelKickEvent;
import com.raldetia.mosantim.rxbus.event.ChannelMemberInfoUpdateEvent;
import com.raldetia.mosantim.rxbus.event.ChannelSpeakChangedEvent;
import com.raldetia.mosantim.rxbus.event.OnChannelLoadStatusChangedEvent;
import com.raldetia.mosantim.user.ChannelActions;
import com.raldetia.mosantim.user.ChannelSync;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * 频道相关工具类
 */
public class ChannelUtils {

    /*
    角色相关判断
     */

    /**
     * 判断自己在频道中是否是管主
     */
    public static boolean isMaster(ChannelInfo channel) {
        // The role read here is the current user's own role cached on the ChannelInfo row, so a
        // missing channel counts as not master instead of throwing.
        if (channel == null) {
            return false;
        }

        // The sibling role checks below use the same HttpParams.integerEquals comparison, each
        // against a different RoleType constant.
        return HttpParams.integerEquals(channel.getRoleId(), HttpParams.RoleType.MASTER);
    }

    /**
     * 指定用户是否是频道的管主
     */
    public static boolean isMasterOf(String userId, ChannelInfo channel) {
        // Unlike isMaster, this compares the given user id with the channel's stored masterId, so
        // it works for any user and not only the current one; an empty id or a missing channel
        // yields false.
        if (TextUtils.isEmpty(userId) || channel == null) {
            return false;
        }

        return TextUtils.equals(userId, channel.getMasterId());
    }

    public static boolean isMasterOf(String userId, String channelId) {
        // Looks the channel up in the local ChannelInfo table; if no row exists, the overload
        // above receives null and returns false.
        ChannelInfo channel = ChannelInfoDaoUtils.getInstance().queryChannelByChannelId(channelId);
        return isMasterOf(userId, channel);
    }

    /**
     * 判断自己在频道中是否是管理员
     */
    public static boolean isAdmin(ChannelInfo channel) {
        if (channel == null) {
            return false;
        }

        // Like isMaster, this reads the role cached on the ChannelInfo row, which
        // handleRadioNotify rewrites when the current user is made admin or loses the admin role
        // (commands 9 and 10).
        return HttpParams.integerEquals(channel.getRoleId(), HttpParams.RoleType.ADMIN);
    }

    /**
     * 判断自己在频道中是否是普通成员
     */
    public static boolean isNormalMember(ChannelInfo channel) {
        if (channel == null) {
            return false;
        }

        // Only an exact NORMAL role passes; any other role value returns false.
        return HttpParams.integerEquals(channel.getRoleId(), HttpParams.RoleType.NORMAL);
    }

    /**
     * 判断指定用户在频道中是否是管理员
     */
    public static boolean isAdmin(ChannelMemberInfo channelMember) {
        // The ChannelMemberInfo overloads judge an arbitrary member from that member's row in the
        // member table, not from the current user's role cached on ChannelInfo.
        if (channelMember == null) {
            return false;
        }

        return HttpParams.integerEquals(channelMember.getRoleId(), HttpParams.RoleType.ADMIN);
    }

    public static boolean isAdmin(String userId, String channelId) {
        // The DAO takes the channel id first and the user id second, the reverse of this method's
        // parameters. Without a cached member row the result is false.
        ChannelMemberInfo channelMember = ChannelMemberDaoUtils.getInstance().queryMemberInfoByChannelIdAndUserId(channelId, userId);
        return isAdmin(channelMember);
    }

    /**
     * 判断指定用户在频道中是否是群主
     */
    public static boolean isMaster(ChannelMemberInfo channelMember) {
        if (channelMember == null) {
            return false;
        }

        return HttpParams.integerEquals(channelMember.getRoleId(), HttpParams.RoleType.MASTER);
    }

    /**
     * 判断指定用户在频道中是否是普通成员
     */
    public static boolean isNormalMember(ChannelMemberInfo channelMember) {
        if (channelMember == null) {
            return false;
        }

        return HttpParams.integerEquals(channelMember.getRoleId(), HttpParams.RoleType.NORMAL);
    }

    /**
     * 自己对指定用户角色权限是否更高
     */
    public static boolean isRoleHigher(ChannelInfo channel, ChannelMemberInfo channelMember) {
        // Compares the current user's cached role id with the member's role id through
        // HttpParams.integerGreater, so "higher" follows the numeric order of the RoleType values;
        // a null argument on either side gives false.
        if (channel == null || channelMember == null) {
            return false;
        }

        return HttpParams.integerGreater(channel.getRoleId(), channelMember.getRoleId());
    }

    //频道差量更新版本号获取
    private static final String CHANNEL_DIFF_VERSION_KEY = "channel_diff_version_1";

    public static String getDiffVersion() {
        // The key joins the fixed prefix with the logged-in user id, so each account keeps its own
        // diff version; before any save the default string "0" is returned.
        String key = CHANNEL_DIFF_VERSION_KEY + AccountManager.getInstance().getUserId();
        return SpHelper.getStringWithDefault(key, "0");
    }

    public static void saveDiffVersion(List<ChannelInfo> channels) {
        // Null or empty input leaves the stored version untouched.
        if (null == channels || channels.isEmpty()) {
            return;
        }

        // Keeps the largest non-null updateVersion in the batch: for versions 5, null and 9 the
        // stored string becomes "9", and if every version is null "0" is written. The stored value
        // is replaced without comparing it to the one already saved.
        long maxVersion = 0;
        for (ChannelInfo channel : channels) {
            Long version = channel.getUpdateVersion();
            if (null != version && version > maxVersion) {
                maxVersion = version;
            }
        }

        String key = CHANNEL_DIFF_VERSION_KEY + AccountManager.getInstance().getUserId();
        SpHelper.putString(key, "" + maxVersion);
    }

    //网络获取转换成本地缓存
    public static List<ChannelInfo> toChannelInfos(List<ChannelWrapper> wrappers, List<String> channelIds) {
        // Returns null rather than an empty list when there is nothing to convert, so callers must
        // check for null; channelIds must be non-null whenever wrappers holds items.
        if (null == wrappers || wrappers.isEmpty()) {
            return null;
        }

        List<ChannelInfo> infos = new ArrayList<>();
        for (ChannelWrapper wrapper : wrappers) {
            infos.add(toChannelInfo(wrapper));
            // Ids are appended to the caller's list in the same order as the returned infos, so
            // position i in both lists refers to the same channel.
            channelIds.add(wrapper.getChannelId());
        }

        return infos;
    }

    public static ChannelInfo toChannelInfo(ChannelWrapper wrapper) {
        if (null == wrapper) {
            return null;
        }

        //频道信息部分
        ChannelInfo channel = new ChannelInfo();
        // Copies the channel-level fields one for one from the server wrapper with no defaults
        // filled in, so missing values stay exactly as the wrapper holds them.
        channel.setChannelId(wrapper.getChannelId());
        channel.setMasterId(wrapper.getMasterId());
        channel.setName(wrapper.getName());
        channel.setStatus(wrapper.getStatus());
        channel.setChannelAvatar(wrapper.getChannelAvatar());
        channel.setDesc(wrapper.getDesc());
        channel.setType(wrapper.getType());
        channel.setTotalUsers(wrapper.getTotalUsers());
        channel.setVerifyWay(wrapper.getVerifyWay());
        channel.setSecretKey(wrapper.getSecretKey());
        channel.setIsIn(wrapper.getIsIn());
        channel.setCreateTime(wrapper.getCreateTime());
        channel.setUpdateVersion(wrapper.getUpdateVersion());

        //radioUser相关信息
        ChannelWrapper.RadioUserBean user = wrapper.getRadioUser();
        // The per-user fields, including the role id that the role checks read, are set only when
        // the wrapper carries a radio user; otherwise they keep the new ChannelInfo's initial
        // values.
        if (user != null) {
            channel.setUserId(user.getUserId());
            channel.setNickName(user.getNickName());
            channel.setIsUndisturb(user.getIsUndisturb());
            channel.setIsDel(user.getIsDel());
            channel.setIsBlack(user.getIsBlack());
            channel.setIsHidden(user.getIsHidden());
            channel.setRoleId(user.getRoleId());
            channel.setJoinType(user.getJoinType());
            channel.setUserCreateTime(user.getUserCreateTime());
            channel.setUserUpdateVersion(user.getUpdateVersion());
        }

        //radio相关配置信息
        ChannelWrapper.RadioSettingBean setting = wrapper.getRadioSetting();
        // The mute-all flag and the hide-other-members flag come from the optional radio setting
        // and stay unset when it is absent; canSpeak and canVisit decide on these flags.
        if (setting != null) {
            channel.setIsUnspeekingAll(setting.getIsUnspeekingAll());
            channel.setIsUnvisitOther(setting.getIsUnvisitOther());
        }

        return channel;
    }

    /**
     * 频道名称按拼音排序
     */
    public static void sortByPinyin(List<ChannelInfo> channels) {
        // The converter is fetched before the empty check; the sort works in place on the caller's
        // list.
        final PinyinConverter converter = PinyinConverter.getInstance();
        if (null == channels || channels.size() == 0) {
            return;
        }

        Collections.sort(channels, new Comparator<ChannelInfo>() {
            @Override
            public int compare(ChannelInfo o1, ChannelInfo o2) {
                return this.compareChannelNames(o1, o2);
            }

            public int compareChannelNames(ChannelInfo o1, ChannelInfo o2) {
                // Pinyin is computed from the channel name only when the cached value is empty,
                // then written back to the ChannelInfo, so later comparisons and later sorts reuse
                // it.
                String pinyin1 = o1.getChannelNamePinyin();
                String pinyin2 = o2.getChannelNamePinyin();
                if (TextUtils.isEmpty(pinyin1)) {
                    pinyin1 = converter.toPinyinString(o1.getName());
                    o1.setChannelNamePinyin(pinyin1);
                }

                if (TextUtils.isEmpty(pinyin2)) {
                    pinyin2 = converter.toPinyinString(o2.getName());
                    o2.setChannelNamePinyin(pinyin2);
                }

                // Channels whose pinyin starts with a char that StringUtils.isCharacter rejects
                // sort after those whose first char it accepts: if o1's first char is rejected and
                // o2's accepted, the result is 1 and o1 goes later. When both are rejected they
                // compare case-insensitively among themselves.
                if (!TextUtils.isEmpty(pinyin1) && !TextUtils.isEmpty(pinyin2)) {
                    char f1 = pinyin1.charAt(0);
                    char f2 = pinyin2.charAt(0);
                    if (!StringUtils.isCharacter("" + f1)) {
                        if (!StringUtils.isCharacter("" + f2)) {
                            return pinyin1.compareToIgnoreCase(pinyin2);
                        } else {
                            return 1;
                        }
                    } else if (!StringUtils.isCharacter("" + f2)) {
                        return -1;
                    }
                }

                // Reached when both first chars pass, or when either pinyin is empty; plain
                // case-insensitive order then decides, and a null first pinyin sorts after.
                return pinyin1 == null ? 1 : pinyin1.compareToIgnoreCase(pinyin2);
            }
        });

    }

    //频道加载
    public static void fetchChannels(BaseActivity activity) {
        // Only the success path does anything: a failed load ends in the empty onError, so no
        // new-message pull starts and no load-status event is posted.
        ChannelActions.loadChannelList(activity, new RequestCallback<List<ChannelInfo>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(List<ChannelInfo> data) {
                this.onChannelsLoaded(data);
            }

            @Override
            public void onError(int code, String msg, Exception e) {

            }

            @Override
            public void onComplete() {

            }

            public void onChannelsLoaded(List<ChannelInfo> channels) {
                // Hands the freshly loaded list to pullNewMessages, which does its work on an io
                // thread.
                ChannelUtils.pullNewMessages(channels);
            }
        });
    }

    /**
     * Runs on the RxJava io scheduler: it posts a not-finished load status, sends one session
     * request per group of up to 20 channels, blocks until the latch reaches zero, then posts the
     * finished status.
     */
    public static void pullNewMessages(final List<ChannelInfo> channels) {
        //接收到最新的频道列表后，需要请求每个频道的新消息。
        io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe() {
            @Override
            public void subscribe(io.reactivex.ObservableEmitter emitter) {
                // With no channels the finished status is posted directly, so listeners waiting
                // for loading to end are not left waiting.
                if (null == channels || channels.isEmpty()) {
                    RxBus.getInstance().post(new OnChannelLoadStatusChangedEvent(true));
                    return;
                }

                RxBus.getInstance().post(new OnChannelLoadStatusChangedEvent(false));

                Logger.debug("开始拉取频道新消息");

                // Rounds up to whole batches of 20: 45 channels give 45 / 20 = 2 plus one for the
                // remainder 5, so three requests of 20, 20 and 5 and a latch count of three.
                int batchCount = channels.size() / 20;
                if (channels.size() % 20 != 0) {
                    batchCount++;
                }

                //通过门柱来等待异步消息交互的完成
                CountDownLatch latch = new CountDownLatch(batchCount);

                //构建请求参数。
                //每次请求时，最大请求量为设置的20，所以当channel数量>20时要分开多次请求来获取新消息
                ChannelInfo[] channelArray = channels.toArray(new ChannelInfo[0]);
                List<IndexReqParam> reqParams = new ArrayList<>();
                int count = 0;
                // Iterating over an array copy keeps the loop independent of later changes to the
                // caller's list.
                for (ChannelInfo channel : channelArray) {
                    String channelId = channel.getChannelId();
                    IndexReqParam param = new IndexReqParam();
                    param.setChannelId(channelId);

                    //获取本地会话中存在的ReadIndex信息
                    String baseIndex = null;
                    // The read position comes first from the in-memory channel session; only when
                    // that has no read index does the value saved in EnvironmentConfig.ChatPrefs
                    // for this channel apply. If neither exists, the parameter is sent without a
                    // base index.
                    SessionInfo session = SessionManager.getInstance().getChannelSession(channelId);
                    if (session != null && !TextUtils.isEmpty(session.getReadIndex())) {
                        baseIndex = session.getReadIndex();
                        param.setBaseIndex(baseIndex);
                    } else {
                        baseIndex = EnvironmentConfig.ChatPrefs.getChannelReadIndex(channelId);
                        if (!TextUtils.isEmpty(baseIndex)) {
                            param.setBaseIndex(baseIndex);
                        }
                    }

                    reqParams.add(param);

                    //每次达到最大数量限制就交互一次
                    count++;
                    // A full batch of 20 is sent at once and the counter reset, so no request
                    // carries more than 20 parameters.
                    if (count == 20) {
                        pullOffMessages(reqParams, latch);
                        reqParams.clear();
                        count = 0;
                    }
                }

                //不够最大量时，也需要进行一次交互
                if (count != 0) {
                    // Sends the leftover partial batch; with exactly 40 channels count is 0 here
                    // and no extra request goes out, matching a batchCount of 2.
                    pullOffMessages(reqParams, latch);
                }

                // Cleared after every batch has been issued and before waiting, once all base
                // indexes above have been read from the sessions.
                SessionManager.getInstance().clearBaseIndexes();

                try {
                    // Blocks the io thread until each batch callback has counted down through
                    // onError or onSessionsLoaded; an interrupt is only logged and the finished
                    // status is still posted.
                    latch.await();
                } catch (InterruptedException ex) {
                    Logger.errorWithException("loadChannelNewMsg", ex);
                }

                RxBus.getInstance().post(new OnChannelLoadStatusChangedEvent(true));
                Logger.debug("拉取频道新消息结束");
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe();
    }

    /**
     * 同步未读消息PULL index
     */
    public static void syncReadIndex(final String channelId) {
        // Loads the channel's operation messages and reports the highest sIndex among them to the
        // server through reportReadIndex; nothing is reported on failure or on an empty result.
        ChannelSync.loadOprMessages(channelId, new RequestCallback<List<PullArg.ChnnChat>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(List<PullArg.ChnnChat> data) {
                this.processChats(data);
            }

            @Override
            public void onError(int code, String msg, Exception e) {

            }

            @Override
            public void onComplete() {

            }

            public void processChats(List<PullArg.ChnnChat> chnnChats) {
                if (null == chnnChats || chnnChats.isEmpty()) {
                    return;
                }

                // Starts empty and takes each sIndex for which
                // AtMessageManager.isIndexAfter(candidate, current) is true. If none is taken,
                // reportReadIndex returns without sending anything.
                String index = "";
                for (PullArg.ChnnChat chnnChat : chnnChats) {
                    if (AtMessageManager.isIndexAfter(chnnChat.getSIndex(), index)) {
                        index = chnnChat.getSIndex();
                    }
                }

                //完成读取数据交互后上报当前消息的最大readIndex
                reportReadIndex(channelId, index);
            }
        });

    }

    /**
     * Wraps one channel id and index into a single-item parameter list for
     * ChannelSync.verifyOprMessages; an empty channel id or index sends nothing, which is what
     * happens when processChats found no sIndex.
     */
    private static void reportReadIndex(String channelId, String baseIndex) {

        if (TextUtils.isEmpty(channelId) || TextUtils.isEmpty(baseIndex)) {
            return;
        }

        List<IndexReqParam> params = new ArrayList<>();
        IndexReqParam param = new IndexReqParam();
        param.setChannelId(channelId);
        param.setBaseIndex(baseIndex);
        params.add(param);

        if (params.size() > 0) {
            ChannelSync.verifyOprMessages(params, new RequestCallback<PullArg.VerifyChnnOprMsgRsp>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(PullArg.VerifyChnnOprMsgRsp data) {
                    this.handleVerifyRsp(data);
                }

                @Override
                public void onError(int code, String msg, Exception e) {

                }

                @Override
                public void onComplete() {

                }

                public void handleVerifyRsp(PullArg.VerifyChnnOprMsgRsp rsp) {

                }
            });
        }
    }

    /**
     * Requests the server sessions for one batch of index parameters, then for each returned
     * session compares the locally cached run of messages at the read index with the server
     * version to decide whether offline messages must be loaded.
     */
    private static void pullOffMessages(List<IndexReqParam> params, CountDownLatch latch) {
        //获取频道的会话信息
        ChannelSync.loadSessions(params, new RequestCallback<List<SessionInfo>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(List<SessionInfo> data) {
                this.onSessionsLoaded(data);
            }

            @Override
            public void onError(int code, String msg, Exception e) {
                // A failed batch still counts down; without it pullNewMessages would never get
                // past its await.
                latch.countDown();
            }

            @Override
            public void onComplete() {

            }

            public void onSessionsLoaded(List<SessionInfo> sessions) {
                // Counts down before any processing, so the waiting thread in pullNewMessages may
                // post the finished status while the @-message and offline-message loads below are
                // still under way.
                latch.countDown();
                if (null == sessions || sessions.isEmpty()) {
                    return;
                }

                SessionInfo[] sessionArray = sessions.toArray(new SessionInfo[0]);

                //获取对应会话的@信息列表
                AtMessageManager.getInstance().pullAtMessages(sessionArray);

                //以频道为单位，加载频道新消息
                List<OffMsgReqParam> infos = new ArrayList<>();
                Map<String, Long> versions = new ArrayMap<>();
                int count = 0;
                // Each session's userId is passed where the message DAO expects a channel id, so
                // here it identifies the channel the session belongs to.
                for (SessionInfo session : sessionArray) {
                    //新消息数不存在或者取不到当前已读消息时，都不需要取拉消息
                    if (session.getNewAddMessageNum() == 0
                            || TextUtils.isEmpty(session.getReadIndex())) {
                        continue;
                    }

                    //获取会话内已读位置的消息
                    GroupMessageInfo message = ChannelMessageInfoDaoUtils.getInstance()
                            .queryChannelMessageInfoByCacheId(session.getUserId(), session.getReadIndex());
                    // Without the local message at the read index there is no version to compare
                    // against, so the session is skipped and nothing is fetched for it.
                    if (message == null) {
                        continue;
                    }

                    //获取最近的连续消息
                    List<GroupMessageInfo> messages = ChannelMessageInfoDaoUtils.getInstance()
                            .queryLastSerialMsgByChannelIdAndReadIndexAndLimit(session.getUserId(),
                                    session.getReadIndex(),
                                    20);
                    // Up to 20 messages of the local continuous run for the same channel and read
                    // index are compared below.
                    if (null == messages || messages.isEmpty()) {
                        continue;
                    }

                    //通过版本号比对，判断本地记录的消息是否和服务器的一致
                    String baseIndex = null;
                    boolean isFound = true;
                    int size = messages.size();
                    // Walks from the last element toward the first; each message whose msgVersion
                    // equals the read-index message's version moves baseIndex to its cacheId, and
                    // the first mismatch stops the walk and marks the cache as stale. If the last
                    // element already mismatches, baseIndex stays null.
                    for (int i = size - 1; i >= 0; i--) {
                        GroupMessageInfo m = messages.get(i);
                        if (m.getMsgVersion() != message.getMsgVersion()) {
                            isFound = false;
                            break;
                        } else {
                            baseIndex = m.getCacheId();
                        }
                    }

                    //版本号都相同时，若取到的数量未达到设置的最大值，也需要从服务器加载消息
                    if (messages.size() < 20) {
                        // A short run counts as incomplete: 12 matching messages still trigger a
                        // fetch, while 20 matching messages leave isFound true and nothing is
                        // requested.
                        isFound = false;
                    }

                    if (TextUtils.isEmpty(baseIndex)) {
                        // Falls back to the session's read index when the walk set nothing.
                        baseIndex = session.getReadIndex();
                    }

                    if (!isFound) {
                        //构建交互请求服务器加载消息数据
                        OffMsgReqParam param = new OffMsgReqParam();
                        // The request targets the message's toId, the channel it belongs to;
                        // direction 0 and count 20 are passed to the offline loader as they stand.
                        param.setChannelId(message.getToId());
                        param.setBaseIndex(baseIndex);
                        param.setDirection(0);
                        param.setCount(20);
                        infos.add(param);
                        count++;
                        // The version map is keyed by channel id, so a second session for the same
                        // channel in one batch overwrites the earlier version while both
                        // parameters stay in infos.
                        versions.put(message.getToId(), message.getMsgVersion());

                        // Offline loads go out in batches of 10 channels with a null callback, so
                        // their results are not observed here; both collections are cleared for
                        // the next batch.
                        if (count == 10) {
                            ChannelSync.loadOfflineMessagesBatch(versions, infos, null);
                            infos.clear();
                            versions.clear();
                            count = 0;
                        }
                    }

                }

                if (count != 0) {
                    // Sends the remainder, for example the last 3 channels when 23 needed a fetch.
                    ChannelSync.loadOfflineMessagesBatch(versions, infos, null);
                }
            }
        });
    }

    /**
     * 频道移交管主权限
     */
    public static void updateMaster(String channelId, String masterId) {
        // Expects a cached row for the channel. The current user's cached role is set to NORMAL
        // and the new master id stored, then the row is saved and a ChannelInfoUpdateEvent posted.
        ChannelInfo channel = ChannelInfoDaoUtils.getInstance().queryChannelByChannelId(channelId);
        channel.setMasterId(masterId);
        channel.setRoleId(HttpParams.RoleType.NORMAL);

        ChannelInfoDaoUtils.getInstance().insertOrUpdateChannel(channel);

        postChannelUpdate(channel);
    }

    /**
     * Wraps the channel in a ChannelInfoUpdateEvent on RxBus; null is ignored.
     */
    public static void postChannelUpdate(ChannelInfo channel) {
        if (null == channel) {
            return;
        }

        RxBus.getInstance().post(new ChannelInfoUpdateEvent(channel));
    }

    /**
     * Two channels match by channel id alone, whatever their other fields hold; null on either
     * side is never a match.
     */
    public static boolean isSameChannel(ChannelInfo c1, ChannelInfo c2) {
        if (c1 == null || c2 == null) {
            return false;
        }

        return TextUtils.equals(c1.getChannelId(), c2.getChannelId());
    }

    /**
     * 频道notify消息处理
     */
    public static void handleRadioNotify(IMMessage message) {
        // Only IMRadioNotifyMsgBody bodies are handled; any other body, and any command value
        // without a case, leaves local state unchanged.
        IMMessageBody body = message.getMsgBody();
        String extend = message.getExtend();
        if (body instanceof IMRadioNotifyMsgBody) {
            IMRadioNotifyMsgBody notifyMsgBody = (IMRadioNotifyMsgBody) body;
            // The command type selects the switch case, and the meaning of text follows it: the
            // new name for 1, the avatar for 2 and the group nickname for 19.
            final int radioCmd = notifyMsgBody.getType();
            //该内容的含义会根据消息类型而变换
            String text = notifyMsgBody.getText();
            String channelId = message.getToId();
            //操作用户
            String oprUserId = notifyMsgBody.getOprUserId();
            //本地缓存
            ChannelInfo channelInfo = ChannelInfoDaoUtils.getInstance().queryChannelByChannelId(channelId);

            //获取成员列表
            List<String> userIds = notifyMsgBody.getMnpledUserId();
            // When the notify names no affected users the operator is used instead, so from here
            // on the list has an element at index 0.
            if (null == userIds || userIds.size() == 0) {
                userIds = new ArrayList<>();
                userIds.add(oprUserId);
            }

            switch (radioCmd) {
                case 1://频道名称修改
                    // Name and avatar changes update the cached row and notify the UI only when
                    // the channel is cached; no notice message is generated for them.
                    if (channelInfo != null) {
                        channelInfo.setName(text);
                        ChannelInfoDaoUtils.getInstance().insertOrUpdateChannel(channelInfo);
                        postChannelUpdate(channelInfo);
                    }
                    break;
                case 2://频道头像修改
                    if (channelInfo != null) {
                        channelInfo.setChannelAvatar(text);
                        ChannelInfoDaoUtils.getInstance().insertOrUpdateChannel(channelInfo);
                        postChannelUpdate(channelInfo);
                    }
                    break;
                case 4://成员退出频道
                    if (userIds == null || userIds.size() <= 0) {
                        break;
                    }

                    // The first listed user is the one who quit; otherOpr is true when that is
                    // someone else, and its inverse tells the notice whether the current user
                    // left.
                    String userId1 = userIds.get(0);
                    boolean otherOpr = !TextUtils.equals(AccountManager.getInstance().getUserId(), userId1);
                    ChannelInfo updateChannel = ChannelExtend.convertChannelUsersAndInsert(extend, channelId, otherOpr);
                    Map<String, UserInfo> userInfoMap = ChannelExtend.convertChannelUsersName(extend);
                    if (updateChannel != null) {
                        //生成消息
                        CommonNotifyUtils.generateChannelMemberQuitNotify(message, !otherOpr, userId1, userInfoMap, false);
                        // When the current user is among the leavers, the returned channel is
                        // marked removed, which also deletes the user's own member row, and then
                        // saved; no update event is posted here.
                        if (userIds.contains(AccountManager.getInstance().getUserId())) {
                            markRemoved(updateChannel);
                            ChannelInfoDaoUtils.getInstance().insertOrUpdateChannel(updateChannel);
                        }
                    }
                    break;
                case 5://成员被移出频道
                    if (userIds == null || userIds.size() <= 0) {
                        break;
                    }

                    // Being kicked marks the cached channel blacklisted and saves it, and
                    // ChannelKickEvent is posted even when no channel row exists locally.
                    if (userIds.contains(AccountManager.getInstance().getUserId())) {
                        //自己被踢出群聊
                        //修改状态
                        if (channelInfo != null) {
                            markBlacklisted(channelInfo);
                            ChannelInfoDaoUtils.getInstance().insertOrUpdateChannel(channelInfo);
                        }

                        RxBus.getInstance().post(new ChannelKickEvent(channelId));
                    }

                    // The kick notice is built for the first listed user only, even when several
                    // were removed.
                    String userId = userIds.get(0);
                    boolean otherOpr1 = !TextUtils.equals(AccountManager.getInstance().getUserId(), userId);
                    ChannelInfo updateChannel1 = ChannelExtend.convertChannelUsersAndInsert(extend, channelId, otherOpr1);
                    Map<String, UserInfo> userInfoMap1 = ChannelExtend.convertChannelUsersName(extend);
                    if (updateChannel1 != null) {
                        //生成消息
                        CommonNotifyUtils.generateChannelMemberKickNotify(message, oprUserId, userId, userInfoMap1, false);
                    }
                    break;
                case 6://成员加入频道
                    if (userIds == null || userIds.size() <= 0) {
                        break;
                    }
                    String userId2 = userIds.get(0);
                    //更新本地频道成员角色表
                    ChannelInfo updateChannel2 = ChannelExtend.convertChannelUsersAndInsert(extend, channelId, true);
                    Map<String, UserInfo> userInfoMap2 = ChannelExtend.convertChannelUsersName(extend);
                    if (updateChannel2 != null) {
                        CommonNotifyUtils.generateChannelMemberJoinNotify(message, oprUserId, userId2, false, userInfoMap2, false);
                        // Only the current user's own join switches the channel to the joined
                        // state: role NORMAL, status 2, in the channel, neither deleted nor
                        // blacklisted.
                        if(TextUtils.equals(userId2, AccountManager.getInstance().getUserId())){
                            markJoined(updateChannel2);
                            ChannelInfoDaoUtils.getInstance().insertOrUpdateChannel(updateChannel2);
                            postChannelUpdate(updateChannel2);
                        }
                    }
                    //拉取该频道信息
                    ChannelActions.fetchChannelInfo(channelId, null);
                    break;
                case 7://通过邀请
                    if (userIds == null || userIds.size() <= 0) {
                        break;
                    }

                    //被邀请的成员是否只有自己
                    boolean isSelf = false;
                    // isSelf is true only when the current user is the sole invitee; then the list
                    // notice is skipped, so [me] produces no notice while [me, A] produces one.
                    if (userIds.contains(AccountManager.getInstance().getUserId())
                            && userIds.size() <= 1) {
                        isSelf = true;
                    }

                    String userIdFirst = userIds.get(0);
                    Map<String, UserInfo> userInfoMap3 = ChannelExtend.convertChannelUsersName(extend);
                    //更新本地频道成员角色表
                    ChannelInfo updateChannel3 = ChannelExtend.convertChannelUsersAndInsert(extend, channelId, true);
                    if (updateChannel3 != null) {
                        if(!isSelf){
                            CommonNotifyUtils.generateChannelMemberListJoinNotify(message, oprUserId, userIds, userInfoMap3, false);
                        }
                        // Any invitation that includes the current user marks the channel joined,
                        // saves it, fetches the member row of the first listed invitee and posts
                        // the channel update.
                        if(userIds.contains(AccountManager.getInstance().getUserId())){
                            markJoined(updateChannel3);
                            ChannelInfoDaoUtils.getInstance().insertOrUpdateChannel(updateChannel3);
                            ChannelActions.fetchChannelMember(channelId, userIdFirst);
                            postChannelUpdate(updateChannel3);
                        }
                    }
                    //拉取该频道信息
                    ChannelActions.fetchChannelInfo(channelId, null);
                    break;
                case 8://群主变更
                    if (userIds == null || userIds.size() <= 0) {
                        break;
                    }

                    if(channelInfo != null){
                        // Only a transfer to the current user changes the cached role and master
                        // id; for a transfer to someone else the row stays as it is, but an update
                        // event is still posted.
                        boolean self = userIds.contains(AccountManager.getInstance().getUserId());
                        if(self){
                            //转移群主给自己
                            channelInfo.setRoleId(HttpParams.RoleType.MASTER);
                            channelInfo.setMasterId(AccountManager.getInstance().getUserId());
                            ChannelInfoDaoUtils.getInstance().insertOrUpdateChannel(channelInfo);
                        }
                        postChannelUpdate(channelInfo);
                    }
                    Map<String, UserInfo> userInfoMap4 = ChannelExtend.convertChannelUsersName(extend);
                    // The transfer notice names the first listed user as the new master.
                    CommonNotifyUtils.generateChannelTransferNotify(message, userIds.get(0), userInfoMap4, false);
                    break;
                case 9://设置管理员
                    if (userIds != null) {
                        // Each listed user's cached member row, if present, is promoted and a
                        // member update posted; a notice is generated per user even without a
                        // local row.
                        for (String userId3 : userIds) {
                            ChannelMemberInfo member = ChannelMemberDaoUtils.getInstance().queryMemberInfoByChannelIdAndUserId(channelId, userId3);
                            if (member != null) {
                                member.setRoleId(HttpParams.RoleType.ADMIN);
                                ChannelMemberDaoUtils.getInstance().insertOrUpdateChannelMember(member);
                                //通知UI刷新
                                RxBus.getInstance().post(new ChannelMemberInfoUpdateEvent(member));
                            }

                            // The name map is rebuilt from extend on each iteration, although it
                            // depends only on extend.
                            Map<String, UserInfo> userInfoMap7 = ChannelExtend.convertChannelUsersName(extend);
                            CommonNotifyUtils.generateChannelAdmimNotify(message, userId3, userInfoMap7, false);
                        }

                        if(channelInfo != null){
                            // The current user's own role on the channel row changes only when
                            // that user is among those listed.
                            boolean self = userIds.contains(AccountManager.getInstance().getUserId());
                            if(self){
                                //自己被设为管理员
                                channelInfo.setRoleId(HttpParams.RoleType.ADMIN);
                                ChannelInfoDaoUtils.getInstance().insertOrUpdateChannel(channelInfo);

                                postChannelUpdate(channelInfo);
                            }
                        }
                    }

                    break;
                case 10://取消管理员
                    if (userIds != null) {
                        // Mirror of command 9: each cached listed member drops to NORMAL with its
                        // own update event, and each listed user gets a cancel notice.
                        for (String userId3 : userIds) {
                            ChannelMemberInfo member = ChannelMemberDaoUtils.getInstance().queryMemberInfoByChannelIdAndUserId(channelId, userId3);
                            if (member != null) {
                                member.setRoleId(HttpParams.RoleType.NORMAL);
                                ChannelMemberDaoUtils.getInstance().insertOrUpdateChannelMember(member);

                                //通知UI刷新
                                RxBus.getInstance().post(new ChannelMemberInfoUpdateEvent(member));
                            }

                            Map<String, UserInfo> userInfoMap8 = ChannelExtend.convertChannelUsersName(extend);
                            CommonNotifyUtils.generateChannelCancelAdmimNotify(message, userId3, userInfoMap8, false);
                        }

                        if(channelInfo != null){
                            boolean self = userIds.contains(AccountManager.getInstance().getUserId());
                            if(self){
                                //取消自己的管理员角色
                                channelInfo.setRoleId(HttpParams.RoleType.NORMAL);
                                ChannelInfoDaoUtils.getInstance().insertOrUpdateChannel(channelInfo);
                                postChannelUpdate(channelInfo);
                            }
                        }
                    }
                    break;
                case 11://解散频道
                    //修改状态
                    if (channelInfo != null) {
                        // Status 3 is the value written when the dismiss command arrives; the
                        // dismiss event and the notice are produced even when the channel is not
                        // cached.
                        channelInfo.setStatus(3);
                        ChannelInfoDaoUtils.getInstance().insertOrUpdateChannel(channelInfo);
                    }
                    RxBus.getInstance().post(new ChannelDismissEvent(channelId));
                    CommonNotifyUtils.generateChannelDismissNotify(message, false);
                    break;
                case 12://开启全员禁言
                    if(channelInfo != null){
                        // Command 12 sets the mute-all flag to 1 and command 13 clears it to 0;
                        // ChannelSpeakChangedEvent carries false here and true on 13, and neither
                        // posts a ChannelInfoUpdateEvent.
                        channelInfo.setIsUnspeekingAll(1);
                        ChannelInfoDaoUtils.getInstance().insertOrUpdateChannel(channelInfo);
                    }
                    RxBus.getInstance().post(new ChannelSpeakChangedEvent(channelId, false));
                    break;
                case 13://关闭全员禁言
                    if(channelInfo != null){
                        channelInfo.setIsUnspeekingAll(0);
                        ChannelInfoDaoUtils.getInstance().insertOrUpdateChannel(channelInfo);
                    }
                    RxBus.getInstance().post(new ChannelSpeakChangedEvent(channelId, true));
                    break;
                case 14:
                    //拉取频道信息
                    ChannelActions.fetchChannelInfo(channelId, null);
                    break;
                case 15://禁止查看其他成员
                    if(channelInfo != null){
                        // Hiding other members sets the flag that canVisit checks; command 16
                        // clears it and posts the same ChannelInfoUpdateEvent directly instead of
                        // through postChannelUpdate.
                        channelInfo.setIsUnvisitOther(1);
                        ChannelInfoDaoUtils.getInstance().insertOrUpdateChannel(channelInfo);
                        postChannelUpdate(channelInfo);
                    }
                    break;
                case 16://允许查看其他成员
                    if(channelInfo != null){
                        channelInfo.setIsUnvisitOther(0);
                        ChannelInfoDaoUtils.getInstance().insertOrUpdateChannel(channelInfo);
                        RxBus.getInstance().post(new ChannelInfoUpdateEvent(channelInfo));
                    }
                    break;
                case 19://成员频道昵称修改
                    if(userIds != null){
                        for(String userId3 : userIds){
                            ChannelMemberInfo member = ChannelMemberDaoUtils.getInstance().queryMemberInfoByChannelIdAndUserId(channelId, userId3);
                            if(member != null){
                                // The new group nickname arrives in text and is written to each
                                // listed member's cached row.
                                member.setGroupNickname(text);
                                ChannelMemberDaoUtils.getInstance().insertOrUpdateChannelMember(member);
                                postMemberUpdate(member);
                            } else {
                                // Without a cached row the member is fetched from the server and
                                // the returned record is posted once it arrives; a null result
                                // posts nothing.
                                ChannelActions.fetchChannelMember(channelId, userId3, new CallbackListener<ChannelMemberInfo>() {
                                    @Override
                                    public void onCallback(ChannelMemberInfo data) {
                                        this.onMemberFetched(data);
                                    }

                                    public void onMemberFetched(ChannelMemberInfo memberInfo){
                                        if(memberInfo != null){
                                            postMemberUpdate(memberInfo);
                                        }
                                    }
                                });
                            }

                        }
                    }

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Convenience overload that wraps one user id in a list and delegates to the list version.
     */
    public static IMNotifyMsgBody buildNotifyBody(IMRadioNotifyMsgBody notifyMsgBody,
                                                  int radioCmd, String operatorId, String userId, Map<String, UserInfo> userInfoMap) {

        List<String> userIds = new ArrayList<>();
        userIds.add(userId);

        return buildNotifyBody(notifyMsgBody, radioCmd, operatorId, userIds, userInfoMap);
    }

    /**
     * Builds the notice text for a radio command from string resources; userIds must hold at least
     * one id, and the first id is the subject of the single-user commands 4, 5, 6, 8, 9 and 10.
     * Commands without a branch return an IMNotifyMsgBody with an empty message.
     */
    public static IMNotifyMsgBody buildNotifyBody(IMRadioNotifyMsgBody notifyMsgBody, int radioCmd, String operatorId, List<String> userIds, Map<String, UserInfo> userInfoMap) {

        String userId = userIds.get(0);

        IMNotifyMsgBody imNotifyMsgBody = new IMNotifyMsgBody();
        String content = "";
        // self is decided by the first listed id only; names come from userInfoMap, which must be
        // non-null, with DisplayUtils' lookup by id used when the map has no entry.
        boolean self = TextUtils.equals(userId, AccountManager.getInstance().getUserId());
        // Command 5 picks one of three texts: when the current user removed someone else, remove1
        // with that member's name; when the current user was removed, remove1 with the self name;
        // otherwise remove2 with the operator's and the member's names.
        UserInfo operationInfo = userInfoMap.get(operatorId);
        // Command 6 picks one of four texts: the current user joined; the current user admitted
        // someone (apply text with the self name first); the member joined alone, where operator
        // and member are the same id; or another operator admitted the member.
        UserInfo userInfo = userInfoMap.get(userId);
        // Leaving uses the self-directed text with the self name when the current user left,
        // otherwise the member's display name.
        if (radioCmd == 4) {
            //主动离开群
            content = self ? String.format(AppContextUtils.getAppContext().getString(R.string.notify_group_member_exit_you)
                    , AppContextUtils.getAppContext().getString(R.string.notify_self_name))
                    : String.format(AppContextUtils.getAppContext().getString(R.string.notify_group_member_exit)
                    , (userInfo == null ? DisplayUtils.getUserDisplayName(userId) : DisplayUtils.getUserDisplayName(userId, userInfo)));
        } else if(radioCmd == 5){
            //被踢出频道
            content = (!self && TextUtils.equals(operatorId, AccountManager.getInstance().getUserId())) ?
                    String.format(AppContextUtils.getAppContext().getString(R.string.tips_channel_be_remove1),
                            (userInfo == null ? DisplayUtils.getUserDisplayName(userId) : DisplayUtils.getUserDisplayName(userId, userInfo))
                    ) : self ?
                    String.format(AppContextUtils.getAppContext().getString(R.string.tips_channel_be_remove1),
                            AppContextUtils.getAppContext().getString(R.string.notify_self_name)) :
                    String.format(AppContextUtils.getAppContext().getString(R.string.tips_channel_be_remove2),
                            operationInfo == null ? DisplayUtils.getUserDisplayName(operatorId) : DisplayUtils.getUserDisplayName(operatorId, operationInfo),
                            userInfo == null ? DisplayUtils.getUserDisplayName(userId) : DisplayUtils.getUserDisplayName(userId, userInfo)
                    );
        } else if (radioCmd == 6) {
            //主动加入频道
            content = self ? String.format(AppContextUtils.getAppContext().getString(R.string.tips_channel_member_join)
                    , AppContextUtils.getAppContext().getString(R.string.notify_self_name)) :
                    TextUtils.equals(operatorId, AccountManager.getInstance().getUserId()) ?
                            String.format(AppContextUtils.getAppContext().getString(R.string.tips_channel_apply_notify),
                                    AppContextUtils.getAppContext().getString(R.string.notify_self_name),
                                    (userInfo == null ? DisplayUtils.getUserDisplayName(userId) : DisplayUtils.getUserDisplayName(userId, userInfo))
                            ) :
                            TextUtils.equals(operatorId, userId) ? String.format(AppContextUtils.getAppContext().getString(R.string.tips_channel_member_join)
                                    , operationInfo == null ? DisplayUtils.getUserDisplayName(operatorId) : DisplayUtils.getUserDisplayName(operatorId, operationInfo)) :
                                    String.format(AppContextUtils.getAppContext().getString(R.string.tips_channel_apply_notify),
                                            operationInfo == null ? DisplayUtils.getUserDisplayName(operatorId) : DisplayUtils.getUserDisplayName(operatorId, operationInfo),
                                            (userInfo == null ? DisplayUtils.getUserDisplayName(userId) : DisplayUtils.getUserDisplayName(userId, userInfo))
                                    );
        } else if (radioCmd == 7){
            // A sole self invitation gets its own dedicated text; any other list is turned into a
            // joined list of names.
            if(userIds.size() == 1 && self){
                content = String.format(AppContextUtils.getAppContext().getString(R.string.tips_channel_member_join_you)
                        , AppContextUtils.getAppContext().getString(R.string.notify_self_name));
            } else {
                StringBuffer sb = new StringBuffer();
                // The self name leads the list when the current user was invited by someone else.
                if (userIds.contains(AccountManager.getInstance().getUserId()) &&
                        !TextUtils.equals(operatorId, AccountManager.getInstance().getUserId())) {
                    sb.append(AppContextUtils.getAppContext().getString(R.string.notify_self_name));
                    sb.append("、");
                }

                for (String u : userIds) {
                    // The operator and the current user are skipped here, the latter because it
                    // was handled above. Example: operator C invites [me, A, B] and names becomes
                    // the self name, A and B joined by "、".
                    if (TextUtils.equals(operatorId, u)
                            || TextUtils.equals(AccountManager.getInstance().getUserId(), u)) {
                        continue;
                    }

                    //用户信息为空时按ID获取名称
                    UserInfo uInfo = userInfoMap.get(u);
                    sb.append(uInfo == null ? DisplayUtils.getUserDisplayName(u) : DisplayUtils.getUserDisplayName(u, uInfo));
                    sb.append("、");
                }

                String names = sb.toString();
                // Drops the trailing separator left by the last append; when no name was added,
                // names stays empty.
                if(names.endsWith("、")){
                    names = names.substring(0, names.length()-1);
                }
                // The inviter shown is the self name when the current user invited, otherwise the
                // operator's display name.
                content = TextUtils.equals(operatorId, AccountManager.getInstance().getUserId()) ?
                        String.format(AppContextUtils.getAppContext().getString(R.string.tips_channel_invite_notify),
                                AppContextUtils.getAppContext().getString(R.string.notify_self_name), names)
                        : String.format(AppContextUtils.getAppContext().getString(R.string.tips_channel_invite_notify),
                        operationInfo == null ? DisplayUtils.getUserDisplayName(operatorId) : DisplayUtils.getUserDisplayName(operatorId, operationInfo), names
                );
            }
        } else if (radioCmd == 8) {
            //群主迁移
            content = self ? String.format(AppContextUtils.getAppContext().getString(R.string.tips_channel_master_transfer_notify_you),
                    AppContextUtils.getAppContext().getString(R.string.notify_self_name)) :
                    String.format(AppContextUtils.getAppContext().getString(R.string.tips_channel_master_transfer_notify),
                            (userInfo == null ? DisplayUtils.getUserDisplayName(userId) : DisplayUtils.getUserDisplayName(userId, userInfo)));
        } else if (radioCmd == 9) {
            //添加管理员
            content = self ? String.format(AppContextUtils.getAppContext().getString(R.string.tips_channel_admin_add_notify_you),
                    AppContextUtils.getAppContext().getString(R.string.notify_self_name)) :
                    String.format(AppContextUtils.getAppContext().getString(R.string.tips_channel_admin_add_notify),
                            (userInfo == null ? DisplayUtils.getUserDisplayName(userId) : DisplayUtils.getUserDisplayName(userId, userInfo)));
        } else if (radioCmd == 10) {
            //取消管理员
            content = self ? String.format(AppContextUtils.getAppContext().getString(R.string.tips_channel_admin_cancel_notify_you),
                    AppContextUtils.getAppContext().getString(R.string.notify_self_name)) :
                    String.format(AppContextUtils.getAppContext().getString(R.string.tips_channel_admin_cancel_notify),
                            (userInfo == null ? DisplayUtils.getUserDisplayName(userId) : DisplayUtils.getUserDisplayName(userId, userInfo))
                    );
        } else if (radioCmd == 14) {
            content = AppContextUtils.getString(R.string.notify_channel_create);
        } else if (radioCmd == 11) {
            content = AppContextUtils.getString(R.string.notify_channel_dismiss);
        }

        imNotifyMsgBody.setMessage(content);

        return imNotifyMsgBody;
    }

    /**
     * Speaking requires a cached channel the user is in, not dismissed and not blacklisted; under
     * mute-all only an admin or the master may still speak.
     */
    public static boolean canSpeak(ChannelInfo channel) {
        if (channel == null) {
            return false;
        }

        //频道是否可用
        if (!channel.isInChannel() || channel.isDismiss() || channel.isInBlackList()) {
            return false;
        }

        //频道是否开启全员禁言
        if (channel.isUnspeekingAll()) {
            return isAdmin(channel) || isMaster(channel);
        }

        return true;
    }

    /**
     * Marks the current user as deleted, blacklisted and out of the channel on the given object,
     * and removes the user's own row from the member table; the channel row is not saved here, so
     * callers persist it. Null input is not accepted.
     */
    public static ChannelInfo markBlacklisted(ChannelInfo channel) {
        channel.setIsDel(1);
        channel.setIsBlack(1);
        channel.setIsIn(0);
        ChannelMemberDaoUtils.getInstance().deleteAdminChannelMemberById(channel.getChannelId(), AccountManager.getInstance().getUserId());
        return channel;
    }

    /**
     * Same as markBlacklisted except isBlack is cleared to 0, so a user who left (command 4) can
     * be told apart from one who was kicked (command 5).
     */
    public static ChannelInfo markRemoved(ChannelInfo channel) {
        channel.setIsDel(1);
        channel.setIsBlack(0);
        channel.setIsIn(0);
        ChannelMemberDaoUtils.getInstance().deleteAdminChannelMemberById(channel.getChannelId(), AccountManager.getInstance().getUserId());
        return channel;
    }

    /**
     * Resets the channel to the joined state with role NORMAL and status 2; unlike the two marks
     * above it touches no DAO, and the caller saves the row.
     */
    public static ChannelInfo markJoined(ChannelInfo channel) {
        channel.setRoleId(HttpParams.RoleType.NORMAL);
        channel.setStatus(2);
        channel.setIsDel(0);
        channel.setIsBlack(0);
        channel.setIsIn(1);
        return channel;
    }

    /**
     * Visiting other members requires being in the channel; unlike canSpeak it ignores dismissal
     * and blacklisting, and when viewing others is disabled only admins and the master pass.
     */
    public static boolean canVisit(ChannelInfo channel){
        if(channel == null){
            return false;
        }

        //频道是否可用
        if (!channel.isInChannel()) {
            return false;
        }

        //浏览成员信息是否可用
        if(channel.isUnVisitOther()){
            return isAdmin(channel) || isMaster(channel);
        }

        return true;
    }

    /**
     * Chooses the page by the current user's role: a master always gets the member admin detail;
     * an admin gets the contact detail for admins and the master but the admin detail for other or
     * uncached members; a normal member gets the contact detail only when canVisit allows; any
     * other role opens nothing.
     */
    public static void openMemberDetail(BaseActivity activity, ChannelInfo channelInfo, String userId){
        if(channelInfo == null || TextUtils.isEmpty(userId)){
            return;
        }

        //不同身份打开不同的页面
        if(isMaster(channelInfo)){
            ChannelMemberAdminDetailActivity.start(activity, channelInfo, userId);
        } else if(isAdmin(channelInfo)){
            ChannelMemberInfo channelMemberInfo = ChannelMemberDaoUtils.getInstance().queryMemberInfoByChannelIdAndUserId(
                    channelInfo.getChannelId(), userId);
            // isMasterOf is checked too because the master may have no cached member row yet must
            // still open the contact detail.
            if(channelMemberInfo != null || isMasterOf(userId, channelInfo)){
                if (isAdmin(channelMemberInfo) || isMaster(channelMemberInfo) || isMasterOf(userId, channelInfo)) {
                    //查看管理员或群主的信息时，打开联系人详情页面
                    DisplayUtils.openContactDetailWithSource(activity, userId, 6);
                } else {
                    //查看普通的成员信息，需要进入频道成员管理页面
                    ChannelMemberAdminDetailActivity.start(activity, channelInfo, userId);
                }
            } else {
                ChannelMemberAdminDetailActivity.start(activity, channelInfo, userId);
            }
        } else if(isNormalMember(channelInfo) && canVisit(channelInfo)){
            DisplayUtils.openContactDetailWithSource(activity, userId, 6);
        }
    }


    /**
     * Null-tolerant helper for member update events, used by the nickname change, while commands 9
     * and 10 post the same event directly.
     */
    private static void postMemberUpdate(ChannelMemberInfo memberInfo){
        if(memberInfo == null){
            return;
        }

        RxBus.getInstance().post(new ChannelMemberInfoUpdateEvent(memberInfo));
    }
}
