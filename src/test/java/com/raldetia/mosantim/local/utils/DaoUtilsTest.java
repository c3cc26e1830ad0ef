package com.raldetia.mosantim.local.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.raldetia.im.common.message.expand.IMImageMsgBody;
import com.raldetia.mosantim.api.bean.ChannelMemberInfo;
import com.raldetia.mosantim.api.bean.CollectInfo;
import com.raldetia.mosantim.api.bean.MyUserInfo;
import com.raldetia.mosantim.api.bean.TokenInfo;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.bean.greenDao.SessionInfo;
import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.module.user.session.UserSession;
import com.raldetia.stubserver.AndroidKeyStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The DAO helpers on the user's own database, opened by the app's login path. */
@RunWith(RobolectricTestRunner.class)
public class DaoUtilsTest {

    @BeforeClass
    public static void deviceKeyStore() {
        AndroidKeyStore.install();
    }

    /** What a successful login does: the encryption library, then the user's database. */
    @Before
    public void login() {
        UserSession.initEncryption("86", "13800000001");
        MyUserInfo me = new MyUserInfo();
        me.setUserId("1001");
        me.setRegisterType(1);
        me.setCountryCode("86");
        TokenInfo token = new TokenInfo();
        token.setToken("t-1");
        token.setUser(me);
        UserSession.handleLoginSuccess(token, 1);
    }

    private static UserInfo user(String id, String nickName, String avatar) {
        UserInfo user = new UserInfo();
        user.setUserId(id);
        user.setNickName(nickName);
        user.setAvatar(avatar);
        return user;
    }

    private static CollectInfo collect(String msgId, String fromId, String createdTime) {
        CollectInfo collect = new CollectInfo();
        collect.setMsgId(msgId);
        collect.setFromId(fromId);
        collect.setMsgBody("body-" + msgId);
        collect.setCreatedTime(createdTime);
        collect.setIsHide(0);
        return collect;
    }

    /** The friend-list sync and a collect are saved, and read back from the file at the next login. */
    @Test
    public void friendAndCollectAreSavedAndReadBack() {
        ContactInfo friend = new ContactInfo(user("2002", "Ann", "a.png"));
        friend.setStatus(1);
        friend.setIsHidden(0);
        ContactInfoDaoUtils.getInstance().insertOrUpdateContactListInCurThread(new ArrayList<>(Collections.singletonList(friend)), true);
        CollectInfoDaoUtils.getInstance().insertOrUpdateCollectInfo(collect("m1", "2002", "2024-01-01 10:00:00"));

        login();
        assertEquals("a.png", UserInfoDaoUtils.getInstance().queryUserInfoById("2002").getAvatar());
        List<ContactInfo> contacts = ContactInfoDaoUtils.getInstance().queryContactInfoList();
        assertEquals(1, contacts.size());
        assertEquals("Ann", contacts.get(0).getUser().getNickName());
        CollectInfo read = CollectInfoDaoUtils.getInstance().queryCollectList().get(0);
        assertEquals("body-m1", read.getMsgBody());
        assertEquals("Ann", read.getFromUser().getNickName());
    }

    /** A chat's session is found by its id and type, and saving it again updates the one row. */
    @Test
    public void sessionIsKeyedByIdAndType() {
        SessionInfo chat = new SessionInfo();
        chat.setUserId("2002");
        chat.setMsgType(1);
        chat.setContent("hi");
        SessionInfoDaoUtils.getInstance().insertOrUpdateSession(chat);
        SessionInfo group = new SessionInfo();
        group.setUserId("2002");
        group.setMsgType(5);
        SessionInfoDaoUtils.getInstance().insertOrUpdateSession(group);

        SessionInfo again = new SessionInfo();
        again.setUserId("2002");
        again.setMsgType(1);
        again.setContent("bye");
        SessionInfoDaoUtils.getInstance().insertOrUpdateSession(again);
        assertEquals("bye", SessionInfoDaoUtils.getInstance().querySessionInfoByUserId("2002").getContent());
        assertEquals(2, SessionInfoDaoUtils.getInstance().querySessionInfoList().size());

        SessionInfoDaoUtils.getInstance().clearUserSession("2002");
        assertNull(SessionInfoDaoUtils.getInstance().querySessionInfoByUserId("2002"));
        assertEquals(5, (int) SessionInfoDaoUtils.getInstance().queryGroupSessionByGroupId("2002").getMsgType());
    }

    /** The collect list is newest first; a collect saved again is not doubled; a removed one is gone. */
    @Test
    public void collectListOrderAndRemoval() {
        CollectInfoDaoUtils collects = CollectInfoDaoUtils.getInstance();
        collects.insertOrUpdateCollectInfo(collect("old", "2002", "2024-01-01 10:00:00"));
        collects.insertOrUpdateCollectInfo(collect("new", "2002", "2024-02-01 10:00:00"));
        collects.insertOrUpdateCollectInfo(collect("old", "2002", "2024-01-01 10:00:00"));
        List<CollectInfo> list = collects.queryCollectList();
        assertEquals(2, list.size());
        assertEquals("new", list.get(0).getMsgId());

        collects.removeCollect("new");
        assertNull(collects.queryCollectInfo("new"));
        assertEquals(1, collects.queryCollectList().size());
    }

    /** Channel members come with their users' profiles; a partial profile keeps stored fields. */
    @Test
    public void channelMembersJoinTheirUsers() {
        ChannelMemberInfo member = new ChannelMemberInfo();
        member.setChannelId("c1");
        member.setUserId("2002");
        member.setIsDelete(0);
        member.setCreateTime("2024-01-01 10:00:00");
        member.setUserInfo(user("2002", "Ann", "a.png"));
        ChannelMemberDaoUtils.getInstance().insertOrUpdateChannelMember(member);
        ChannelMemberInfo left = new ChannelMemberInfo();
        left.setChannelId("c1");
        left.setUserId("2003");
        left.setIsDelete(1);
        ChannelMemberDaoUtils.getInstance().insertOrUpdateChannelMember(left);

        UserInfoDaoUtils.getInstance().insertOrUpdateUserInfo(user("2002", "Anna", null));
        List<ChannelMemberInfo> members = ChannelMemberDaoUtils.getInstance().loadChannelMemberList("c1");
        assertEquals(1, members.size());
        assertEquals("Anna", members.get(0).getUserInfo().getNickName());
        assertEquals("a.png", members.get(0).getUserInfo().getAvatar());
    }

    /** A photo saved with its base64 thumbnail keeps it, in the stored row and on the message. */
    @Test
    public void savedPhotoKeepsItsThumbnail() {
        IMImageMsgBody photo = new IMImageMsgBody();
        photo.setThumbData("aGk=");
        MessageInfo message = new MessageInfo();
        message.setMsgId("p1");
        message.setFromId("1001");
        message.setToId("2002");
        message.setMsgBody(photo);
        MessageInfoDaoUtils.getInstance().insertOrUpdateMessageInfo(message);
        assertEquals("aGk=", photo.getThumbData());
        IMImageMsgBody read = (IMImageMsgBody) MessageInfoDaoUtils.getInstance().queryMessageInfoByMsgId("p1").getMsgBody();
        assertEquals("aGk=", read.getThumbData());
    }
}
