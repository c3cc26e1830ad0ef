/*
 * Defines protocol-buffer lite types: six enums that map wire integers to named constants, and
 * three small message classes with one or two scalar fields each. The enum constant names cover
 * commands, error results, message kinds, push services and notifications; each enum turns a
 * number back into a constant through forNumber. SYSAssocSvrRegistAck stores its error code as a
 * raw int and converts it through ErrCode.forNumber when read. A message is built through its
 * Builder, which changes a private copy, and is written by writeTo, whose field checks must match
 * those getSerializedSize uses to size it. Parsing goes from the static parseFrom methods through
 * the library into the MERGE_FROM_STREAM case of dynamicMethod, and each message class shares one
 * immutable DEFAULT_INSTANCE and one lazily created PARSER.
 */
package com.raldetia.im.proto;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

/**
 * Groups the types without being a type of its own: every enum, message and interface below is a
 * static nested member, so callers name them as ImPub.CmdId, ImPub.SystemPing and so on.
 */
public  final class ImPub {
  /**
   * The private constructor keeps ImPub from being instantiated, since it only serves as a
   * namespace for the nested types.
   */
  private ImPub() {}
  /**
   * The body is empty, so passing a registry here adds nothing to it; none of the message classes
   * below declare extension fields for it to register.
   */
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }
  /**
   * Each constant stores its wire number in value, and forNumber maps a number back with one
   * switch case per constant. Declaration order is not strictly numeric: MES_CHATCANCEL_DELIVER
   * (45186) is declared before MES_CHATCANCEL_DELIVER_ACK (45185). Because ordinal() and compareTo
   * follow declaration order, sorting CmdId constants does not sort their numbers.
   */
  public enum CmdId
      implements Internal.EnumLite {
    /**
     * <code>EXCEPT_CMDID = 0;</code>
     */
    EXCEPT_CMDID(0),
    /**
     * <code>SYSTEM_HEARTBEAT = 12289;</code>
     */
    SYSTEM_HEARTBEAT(12289),
    /**
     * SYSTEM_HEARTBEAT_ACK holds 12290, one above SYSTEM_HEARTBEAT; forNumber(12290) returns this
     * constant, while 12291 has no case at all and yields null.
     */
    SYSTEM_HEARTBEAT_ACK(12290),
    /**
     * <code>SYSTEM_TIMEOUT_NOTIFICATION = 12292;</code>
     */
    SYSTEM_TIMEOUT_NOTIFICATION(12292),
    /**
     * <code>SYSTEM_ASSOCSVR_REGIST = 12293;</code>
     */
    SYSTEM_ASSOCSVR_REGIST(12293),
    /**
     * <code>SYSTEM_ASSOCSVR_REGIST_ACK = 12294;</code>
     */
    SYSTEM_ASSOCSVR_REGIST_ACK(12294),
    /**
     * <code>SYSTEM_PING = 12295;</code>
     */
    SYSTEM_PING(12295),
    /**
     * forNumber(12296) lands here; the next declared number jumps to 40961 for CM_LOGIN, so every
     * number from 12297 through 40960 gives null from forNumber.
     */
    SYSTEM_PING_ACK(12296),
    /**
     * <code>CM_LOGIN = 40961;</code>
     */
    CM_LOGIN(40961),
    /**
     * <code>CM_LOGIN_ACK = 40962;</code>
     */
    CM_LOGIN_ACK(40962),
    /**
     * <code>CM_LOGOUT = 40963;</code>
     */
    CM_LOGOUT(40963),
    /**
     * <code>CM_LOGOUT_ACK = 40964;</code>
     */
    CM_LOGOUT_ACK(40964),
    /**
     * <code>CM_PUSHTOKENSYNC = 40965;</code>
     */
    CM_PUSHTOKENSYNC(40965),
    /**
     * <code>CM_PUSHTOKENSYNC_ACK = 40966;</code>
     */
    CM_PUSHTOKENSYNC_ACK(40966),
    /**
     * <code>CM_LOGOUT_CONFIRM = 40967;</code>
     */
    CM_LOGOUT_CONFIRM(40967),
    /**
     * <code>CM_LOGOUT_CONFIRM_ACK = 40968;</code>
     */
    CM_LOGOUT_CONFIRM_ACK(40968),
    /**
     * <code>CM_KICKOUT_NOTIFICATION = 40976;</code>
     */
    CM_KICKOUT_NOTIFICATION(40976),
    /**
     * <code>CM_LOGIN_NOTIFY = 40977;</code>
     */
    CM_LOGIN_NOTIFY(40977),
    /**
     * <code>CM_LOGIN_NOTIFY_ACK = 40978;</code>
     */
    CM_LOGIN_NOTIFY_ACK(40978),
    /**
     * <code>LOGIN_CM_NOTIFY = 40979;</code>
     */
    LOGIN_CM_NOTIFY(40979),
    /**
     * <code>LOGIN_CM_NOTIFY_ACK = 40980;</code>
     */
    LOGIN_CM_NOTIFY_ACK(40980),
    /**
     * <code>CM_LOGIN_TRANS = 40981;</code>
     */
    CM_LOGIN_TRANS(40981),
    /**
     * <code>CM_PHP_LOGIN_NOTIFY = 40983;</code>
     */
    CM_PHP_LOGIN_NOTIFY(40983),
    /**
     * <code>CM_PHP_LOGIN_NOTIFY_ACK = 40984;</code>
     */
    CM_PHP_LOGIN_NOTIFY_ACK(40984),
    /**
     * <code>SVR_GROUP_RELATIN_NOTIFY = 40985;</code>
     */
    SVR_GROUP_RELATIN_NOTIFY(40985),
    /**
     * <code>SVR_GROUP_RELATIN_NOTIFY_ACK = 40992;</code>
     */
    SVR_GROUP_RELATIN_NOTIFY_ACK(40992),
    /**
     * <code>SVR_FRIEND_RELATION_NOTIFY = 40993;</code>
     */
    SVR_FRIEND_RELATION_NOTIFY(40993),
    /**
     * <code>SVR_FRIEND_RELATION_NOTIFY_ACK = 40994;</code>
     */
    SVR_FRIEND_RELATION_NOTIFY_ACK(40994),
    /**
     * <code>SVR_COMMON_MSG_NOTIFY = 40995;</code>
     */
    SVR_COMMON_MSG_NOTIFY(40995),
    /**
     * <code>SVR_COMMON_MSG_NOTIFY_ACK = 40996;</code>
     */
    SVR_COMMON_MSG_NOTIFY_ACK(40996),
    /**
     * <code>SVR_LOGIN_RESULT = 40997;</code>
     */
    SVR_LOGIN_RESULT(40997),
    /**
     * <code>SVR_LOGIN_RESULT_ACK = 40998;</code>
     */
    SVR_LOGIN_RESULT_ACK(40998),
    /**
     * <code>SVR_RADIO_RELATIN_NOTIFY = 40999;</code>
     */
    SVR_RADIO_RELATIN_NOTIFY(40999),
    /**
     * <code>SVR_RADIO_RELATIN_NOTIFY_ACK = 41000;</code>
     */
    SVR_RADIO_RELATIN_NOTIFY_ACK(41000),
    /**
     * <code>SVR_RADIO_PUSHSET_NOTIFY = 41001;</code>
     */
    SVR_RADIO_PUSHSET_NOTIFY(41001),
    /**
     * <code>SVR_RADIO_PUSHSET_NOTIFY_ACK = 41008;</code>
     */
    SVR_RADIO_PUSHSET_NOTIFY_ACK(41008),
    /**
     * <code>SVR_KITOUT_PC_NOTIFY = 41025;</code>
     */
    SVR_KITOUT_PC_NOTIFY(41025),
    /**
     * <code>SVR_KITOUT_PC_NOTIFY_ACK = 41026;</code>
     */
    SVR_KITOUT_PC_NOTIFY_ACK(41026),
    /**
     * <code>MES_CHAT = 45057;</code>
     */
    MES_CHAT(45057),
    /**
     * <code>MES_CHAT_ACK = 45058;</code>
     */
    MES_CHAT_ACK(45058),
    /**
     * <code>MES_CHAT_DELIVER_ACK = 45059;</code>
     */
    MES_CHAT_DELIVER_ACK(45059),
    /**
     * <code>MES_CHAT_DELIVER = 45060;</code>
     */
    MES_CHAT_DELIVER(45060),
    /**
     * <code>MES_CHAT_DELIVERED_NOTIFICATION_ACK = 45061;</code>
     */
    MES_CHAT_DELIVERED_NOTIFICATION_ACK(45061),
    /**
     * <code>MES_CHAT_DELIVERED_NOTIFICATION = 45062;</code>
     */
    MES_CHAT_DELIVERED_NOTIFICATION(45062),
    /**
     * <code>MES_CHAT_READ = 45063;</code>
     */
    MES_CHAT_READ(45063),
    /**
     * <code>MES_CHAT_READ_ACK = 45064;</code>
     */
    MES_CHAT_READ_ACK(45064),
    /**
     * <code>MES_CHAT_READ_DELIVER_ACK = 45065;</code>
     */
    MES_CHAT_READ_DELIVER_ACK(45065),
    /**
     * <code>MES_CHAT_READ_DELIVER = 45066;</code>
     */
    MES_CHAT_READ_DELIVER(45066),
    /**
     * <code>MES_OFFLINESUMMARY = 45073;</code>
     */
    MES_OFFLINESUMMARY(45073),
    /**
     * <code>MES_OFFLINESUMMARY_ACK = 45074;</code>
     */
    MES_OFFLINESUMMARY_ACK(45074),
    /**
     * <code>MES_OFFLINETOTAL = 45075;</code>
     */
    MES_OFFLINETOTAL(45075),
    /**
     * <code>MES_OFFLINETOTAL_ACK = 45076;</code>
     */
    MES_OFFLINETOTAL_ACK(45076),
    /**
     * <code>MES_OFFLINEMSG = 45077;</code>
     */
    MES_OFFLINEMSG(45077),
    /**
     * <code>MES_OFFLINEMSG_ACK = 45078;</code>
     */
    MES_OFFLINEMSG_ACK(45078),
    /**
     * <code>MES_OFFLINEMSG_DELIVERED = 45079;</code>
     */
    MES_OFFLINEMSG_DELIVERED(45079),
    /**
     * These three take 45080 to 45082 in a row, and here the _NOTIFICATION_ACK number (45081) is
     * one below the plain _NOTIFICATION number (45082) rather than above it, so the numbers give
     * no fixed request-then-ack order.
     */
    MES_OFFLINEMSG_DELIVERED_ACK(45080),
    MES_OFFLINEMSG_DELIVERED_NOTIFICATION_ACK(45081),
    MES_OFFLINEMSG_DELIVERED_NOTIFICATION(45082),
    /**
     * <code>MES_ADDFRIEND = 45105;</code>
     */
    MES_ADDFRIEND(45105),
    /**
     * <code>MES_ADDFRIEND_ACK = 45106;</code>
     */
    MES_ADDFRIEND_ACK(45106),
    /**
     * <code>MES_ADDFRIEND_DELIVER_ACK = 45107;</code>
     */
    MES_ADDFRIEND_DELIVER_ACK(45107),
    /**
     * <code>MES_ADDFRIEND_DELIVER = 45108;</code>
     */
    MES_ADDFRIEND_DELIVER(45108),
    /**
     * <code>MES_ADDFRIEND_ANS = 45109;</code>
     */
    MES_ADDFRIEND_ANS(45109),
    /**
     * <code>MES_ADDFRIEND_ANS_ACK = 45110;</code>
     */
    MES_ADDFRIEND_ANS_ACK(45110),
    /**
     * <code>MES_ADDFRIEND_ANS_DELIVER_ACK = 45111;</code>
     */
    MES_ADDFRIEND_ANS_DELIVER_ACK(45111),
    /**
     * <code>MES_ADDFRIEND_ANS_DELIVER = 45112;</code>
     */
    MES_ADDFRIEND_ANS_DELIVER(45112),
    /**
     * <code>MES_DELFRIEND = 45113;</code>
     */
    MES_DELFRIEND(45113),
    /**
     * <code>MES_DELFRIEND_ACK = 45114;</code>
     */
    MES_DELFRIEND_ACK(45114),
    /**
     * <code>MES_INCBLACKLIST = 45121;</code>
     */
    MES_INCBLACKLIST(45121),
    /**
     * <code>MES_INCBLACKLIST_ACK = 45122;</code>
     */
    MES_INCBLACKLIST_ACK(45122),
    /**
     * <code>MES_DECBLACKLIST = 45123;</code>
     */
    MES_DECBLACKLIST(45123),
    /**
     * <code>MES_DECBLACKLIST_ACK = 45124;</code>
     */
    MES_DECBLACKLIST_ACK(45124),
    /**
     * <code>MES_JOINGRP = 45137;</code>
     */
    MES_JOINGRP(45137),
    /**
     * <code>MES_JOINGRP_ACK = 45138;</code>
     */
    MES_JOINGRP_ACK(45138),
    /**
     * <code>MES_JOINGRP_DELIVER_ACK = 45139;</code>
     */
    MES_JOINGRP_DELIVER_ACK(45139),
    /**
     * <code>MES_JOINGRP_DELIVER = 45140;</code>
     */
    MES_JOINGRP_DELIVER(45140),
    /**
     * <code>MES_EXCHANGE_KEY = 45145;</code>
     */
    MES_EXCHANGE_KEY(45145),
    /**
     * MES_EXCHANGE_KEY_ACK is 45152, seven above MES_EXCHANGE_KEY at 45145, so forNumber returns
     * null for each number from 45146 through 45151.
     */
    MES_EXCHANGE_KEY_ACK(45152),
    MES_EXCHANGE_KEY_DELIVER_ACK(45153),
    MES_EXCHANGE_KEY_DELIVER(45154),
    /**
     * <code>MES_EXCHANGE_KEY_DELIVERD_NOTIFY_ACK = 45155;</code>
     */
    MES_EXCHANGE_KEY_DELIVERD_NOTIFY_ACK(45155),
    /**
     * <code>MES_EXCHANGE_KEY_DELIVERD_NOTIFY = 45156;</code>
     */
    MES_EXCHANGE_KEY_DELIVERD_NOTIFY(45156),
    /**
     * <code>MES_GRPINTERNOTIFY = 45157;</code>
     */
    MES_GRPINTERNOTIFY(45157),
    /**
     * <code>MES_GRPINTERNOTIFY_ACK = 45158;</code>
     */
    MES_GRPINTERNOTIFY_ACK(45158),
    /**
     * <code>MES_GRPNOTIFY_DELIVER_ACK = 45159;</code>
     */
    MES_GRPNOTIFY_DELIVER_ACK(45159),
    /**
     * <code>MES_GRPNOTIFY_DELIVER = 45160;</code>
     */
    MES_GRPNOTIFY_DELIVER(45160),
    /**
     * <code>MES_GRPINTERCHAT = 45169;</code>
     */
    MES_GRPINTERCHAT(45169),
    /**
     * <code>MES_GRPINTERCHAT_ACK = 45170;</code>
     */
    MES_GRPINTERCHAT_ACK(45170),
    /**
     * <code>MES_GRPCHAT_DELIVER_ACK = 45171;</code>
     */
    MES_GRPCHAT_DELIVER_ACK(45171),
    /**
     * <code>MES_GRPCHAT_DELIVER = 45172;</code>
     */
    MES_GRPCHAT_DELIVER(45172),
    /**
     * <code>MES_GRPINTER_CHATCANCLE = 45173;</code>
     */
    MES_GRPINTER_CHATCANCLE(45173),
    /**
     * The name keeps the spelling CHATCANCLE of its request constant; Enum.valueOf(String) matches
     * names exactly, so a lookup must use this spelling, not CHATCANCEL.
     */
    MES_GRPINTER_CHATCANCLE_ACK(45174),
    /**
     * <code>MES_CHATCANCEL = 45175;</code>
     */
    MES_CHATCANCEL(45175),
    /**
     * <code>MES_CHATCANCEL_ACK = 45176;</code>
     */
    MES_CHATCANCEL_ACK(45176),
    /**
     * <code>MES_CHATCANCEL_DELIVER = 45186;</code>
     */
    MES_CHATCANCEL_DELIVER(45186),
    /**
     * <code>MES_CHATCANCEL_DELIVER_ACK = 45185;</code>
     */
    MES_CHATCANCEL_DELIVER_ACK(45185),
    /**
     * <code>SIG_SPONSORP2PCALL = 45201;</code>
     */
    SIG_SPONSORP2PCALL(45201),
    /**
     * SIG_SPONSORP2PCALL_ACK (45202) and SIG_SPONSORP2PCALL_DELIVER_ACK (45203) sit between the
     * request (45201) and SIG_SPONSORP2PCALL_DELIVER (45204), so in this group the deliver ack is
     * numbered one below the deliver constant.
     */
    SIG_SPONSORP2PCALL_ACK(45202),
    SIG_SPONSORP2PCALL_DELIVER_ACK(45203),
    /**
     * <code>SIG_SPONSORP2PCALL_DELIVER = 45204;</code>
     */
    SIG_SPONSORP2PCALL_DELIVER(45204),
    /**
     * <code>SIG_SPONSORP2PCALL_ANS = 45205;</code>
     */
    SIG_SPONSORP2PCALL_ANS(45205),
    SIG_SPONSORP2PCALL_ANS_ACK(45206),
    /**
     * <code>SIG_SPONSORP2PCALL_ANS_DELIVER_ACK = 45207;</code>
     */
    SIG_SPONSORP2PCALL_ANS_DELIVER_ACK(45207),
    /**
     * <code>SIG_SPONSORP2PCALL_ANS_DELIVER = 45208;</code>
     */
    SIG_SPONSORP2PCALL_ANS_DELIVER(45208),
    /**
     * <code>SIG_P2PCALL_EXCHANGE_NATINFO = 45209;</code>
     */
    SIG_P2PCALL_EXCHANGE_NATINFO(45209),
    /**
     * The NAT-info group jumps from 45209 to 45216 for its ack, leaving 45210 through 45215
     * without a constant; forNumber returns null for them.
     */
    SIG_P2PCALL_EXCHANGE_NATINFO_ACK(45216),
    SIG_P2PCALL_EXCHANGE_NATINFO_DELIVER_ACK(45217),
    /**
     * <code>SIG_P2PCALL_EXCHANGE_NATINFO_DELIVER = 45218;</code>
     */
    SIG_P2PCALL_EXCHANGE_NATINFO_DELIVER(45218),
    /**
     * <code>SIG_P2PCALLHANGUP = 45221;</code>
     */
    SIG_P2PCALLHANGUP(45221),
    SIG_P2PCALLHANGUP_ACK(45222),
    /**
     * The name keeps the mixed-case DElIVER; Enum.valueOf(String) is case-sensitive, so the
     * all-caps spelling SIG_P2PCALLHANGUPDELIVER_ACK finds no constant and throws
     * IllegalArgumentException.
     */
    SIG_P2PCALLHANGUPDElIVER_ACK(45223),
    /**
     * <code>SIG_P2PCALLHANGUPDElIVER = 45224;</code>
     */
    SIG_P2PCALLHANGUPDElIVER(45224),
    /**
     * <code>SIG_P2PCALLSTATENOTIFY = 45233;</code>
     */
    SIG_P2PCALLSTATENOTIFY(45233),
    /**
     * <code>SIG_P2PCALLSTATENOTIFY_ACK = 45234;</code>
     */
    SIG_P2PCALLSTATENOTIFY_ACK(45234),
    /**
     * <code>SIG_P2PCALLSTATENOTIFYDElIVER_ACK = 45235;</code>
     */
    SIG_P2PCALLSTATENOTIFYDElIVER_ACK(45235),
    /**
     * <code>SIG_P2PCALLSTATENOTIFYDElIVER = 45236;</code>
     */
    SIG_P2PCALLSTATENOTIFYDElIVER(45236),
    /**
     * <code>SIG_SPONSORGROUPCALL = 45237;</code>
     */
    SIG_SPONSORGROUPCALL(45237),
    /**
     * <code>SIG_SPONSORGROUPCALL_ACK = 45238;</code>
     */
    SIG_SPONSORGROUPCALL_ACK(45238),
    /**
     * <code>SIG_SPONSORGROUPCALL_DELIVER_ACK = 45239;</code>
     */
    SIG_SPONSORGROUPCALL_DELIVER_ACK(45239),
    /**
     * <code>SIG_SPONSORGROUPCALL_DELIVER = 45240;</code>
     */
    SIG_SPONSORGROUPCALL_DELIVER(45240),
    /**
     * <code>MS_COMMONNOTIFY = 45249;</code>
     */
    MS_COMMONNOTIFY(45249),
    /**
     * <code>MS_COMMONNOTIFY_ACK = 45250;</code>
     */
    MS_COMMONNOTIFY_ACK(45250),
    /**
     * <code>MS_COMMONNOTIFY_DELIVER_ACK = 45251;</code>
     */
    MS_COMMONNOTIFY_DELIVER_ACK(45251),
    /**
     * <code>MS_COMMONNOTIFY_DELIVER = 45252;</code>
     */
    MS_COMMONNOTIFY_DELIVER(45252),
    /**
     * <code>PC_LOGIN = 45265;</code>
     */
    PC_LOGIN(45265),
    /**
     * <code>PC_LOGINACK = 45266;</code>
     */
    PC_LOGINACK(45266),
    /**
     * <code>PC_KITOUT = 45268;</code>
     */
    PC_KITOUT(45268),
    /**
     * <code>PC_LOGOUT = 45269;</code>
     */
    PC_LOGOUT(45269),
    /**
     * <code>PC_PCSYNMESSAGETOGW = 45271;</code>
     */
    PC_PCSYNMESSAGETOGW(45271),
    /**
     * <code>PC_GWSYNMESSAGETOAPP = 45272;</code>
     */
    PC_GWSYNMESSAGETOAPP(45272),
    /**
     * <code>PC_GWSYNMESSAGETOAPPACK = 45273;</code>
     */
    PC_GWSYNMESSAGETOAPPACK(45273),
    /**
     * <code>PC_PCSYNMESSAGETOGWACK = 45274;</code>
     */
    PC_PCSYNMESSAGETOGWACK(45274),
    /**
     * <code>PC_APPSYNMESSAGETOGW = 45275;</code>
     */
    PC_APPSYNMESSAGETOGW(45275),
    /**
     * <code>PC_GWSYNMESSAGETOPC = 45276;</code>
     */
    PC_GWSYNMESSAGETOPC(45276),
    /**
     * <code>PC_GWSYNMESSAGETOPCACK = 45277;</code>
     */
    PC_GWSYNMESSAGETOPCACK(45277),
    /**
     * <code>PC_APPSYNMESSAGETOGWACK = 45278;</code>
     */
    PC_APPSYNMESSAGETOGWACK(45278),
    /**
     * <code>PC_HEARTBEART = 45280;</code>
     */
    PC_HEARTBEART(45280),
    /**
     * <code>PC_HEARTBEARTACK = 45281;</code>
     */
    PC_HEARTBEARTACK(45281),
    /**
     * <code>PC_CHECKAPPACTIVE = 45282;</code>
     */
    PC_CHECKAPPACTIVE(45282),
    /**
     * PC_CHECKAPPACTIVEACK (45283) has no underscore before ACK, unlike the SYSTEM_, CM_ and MES_
     * constants; string-based lookups and log searches need the names exactly as declared.
     */
    PC_CHECKAPPACTIVEACK(45283),
    /**
     * <code>PC_REPORTAPPACTIVE = 45284;</code>
     */
    PC_REPORTAPPACTIVE(45284),
    /**
     * <code>PC_PCSTATUSSYNTOAPP = 45285;</code>
     */
    PC_PCSTATUSSYNTOAPP(45285),
    /**
     * PC_PCSTATUSSYNTOAPPACK is 45286, directly after PC_PCSTATUSSYNTOAPP at 45285; forNumber
     * holds a case for each, in the same order.
     */
    PC_PCSTATUSSYNTOAPPACK(45286),
    /**
     * <code>PC_APPSTATUSSYNTOPC = 45287;</code>
     */
    PC_APPSTATUSSYNTOPC(45287),
    PC_APPSTATUSSYNTOPCACK(45288),
    /**
     * <code>PC_APPSYNNOTIFYTOGW = 45289;</code>
     */
    PC_APPSYNNOTIFYTOGW(45289),
    PC_APPSYNNOTIFYTOGWACK(45290),
    /**
     * <code>PC_GWSYNNOTIFYTOPC = 45291;</code>
     */
    PC_GWSYNNOTIFYTOPC(45291),
    PC_GWSYNNOTIFYTOPCACK(45292),
    /**
     * <code>GROUP_CHAT = 49153;</code>
     */
    GROUP_CHAT(49153),
    /**
     * <code>GROUP_CHAT_ACK = 49154;</code>
     */
    GROUP_CHAT_ACK(49154),
    /**
     * <code>GROUP_CREATE = 49155;</code>
     */
    GROUP_CREATE(49155),
    /**
     * <code>GROUP_CREATE_ACK = 49156;</code>
     */
    GROUP_CREATE_ACK(49156),
    /**
     * <code>GROUP_APPLY = 49159;</code>
     */
    GROUP_APPLY(49159),
    /**
     * <code>GROUP_APPLY_ACK = 49160;</code>
     */
    GROUP_APPLY_ACK(49160),
    /**
     * <code>GROUP_INVITE = 49161;</code>
     */
    GROUP_INVITE(49161),
    /**
     * <code>GROUP_INVITE_ACK = 49168;</code>
     */
    GROUP_INVITE_ACK(49168),
    /**
     * <code>GROUP_KICKOUT = 49171;</code>
     */
    GROUP_KICKOUT(49171),
    /**
     * <code>GROUP_KICKOUT_ACK = 49172;</code>
     */
    GROUP_KICKOUT_ACK(49172),
    /**
     * <code>GROUP_QUIT = 49173;</code>
     */
    GROUP_QUIT(49173),
    /**
     * <code>GROUP_QUIT_ACK = 49174;</code>
     */
    GROUP_QUIT_ACK(49174),
    /**
     * <code>GROUP_MODIFY = 49175;</code>
     */
    GROUP_MODIFY(49175),
    /**
     * <code>GROUP_MODIFY_ACK = 49176;</code>
     */
    GROUP_MODIFY_ACK(49176),
    /**
     * <code>GROUP_PERMIT = 49185;</code>
     */
    GROUP_PERMIT(49185),
    /**
     * <code>GROUP_PERMIT_ACK = 49186;</code>
     */
    GROUP_PERMIT_ACK(49186),
    /**
     * <code>GROUP_CHATCANCEL = 49187;</code>
     */
    GROUP_CHATCANCEL(49187),
    /**
     * <code>GROUP_CHATCANCEL_ACK = 49188;</code>
     */
    GROUP_CHATCANCEL_ACK(49188),
    /**
     * <code>RADIO_CHAT = 49409;</code>
     */
    RADIO_CHAT(49409),
    /**
     * <code>RADIO_CHAT_ACK = 49410;</code>
     */
    RADIO_CHAT_ACK(49410),
    /**
     * RADIO_CHAT_DELIVER_ACK is 49411 while RADIO_CHAT_DELIVER is 49412, the same
     * ack-below-deliver numbering seen in the SIG_ and MES_ groups.
     */
    RADIO_CHAT_DELIVER_ACK(49411),
    /**
     * <code>RADIO_CHAT_DELIVER = 49412;</code>
     */
    RADIO_CHAT_DELIVER(49412),
    /**
     * <code>RADIO_ADMIN_CANCEL_CHAT = 49413;</code>
     */
    RADIO_ADMIN_CANCEL_CHAT(49413),
    RADIO_ADMIN_CANCEL_CHAT_ACK(49414),
    RADIO_ADMIN_CANCEL_CHAT_DELIVER_ACK(49415),
    /**
     * <code>RADIO_ADMIN_CANCEL_CHAT_DELIVER = 49416;</code>
     */
    RADIO_ADMIN_CANCEL_CHAT_DELIVER(49416),
    /**
     * RADIO_NOTIFY_DELIVER_ACK is 49417 and RADIO_NOTIFY_DELIVER is 49424, so forNumber returns
     * null for every number from 49418 through 49423.
     */
    RADIO_NOTIFY_DELIVER_ACK(49417),
    /**
     * <code>RADIO_NOTIFY_DELIVER = 49424;</code>
     */
    RADIO_NOTIFY_DELIVER(49424),
    /**
     * <code>RADIO_CANCEL_CHAT = 49425;</code>
     */
    RADIO_CANCEL_CHAT(49425),
    RADIO_CANCEL_CHAT_ACK(49426),
    RADIO_CANCEL_CHAT_DELIVER_ACK(49427),
    /**
     * <code>RADIO_CANCEL_CHAT_DELIVER = 49428;</code>
     */
    RADIO_CANCEL_CHAT_DELIVER(49428),
    RADIO_APPLY_DELIVER_ACK(49429),
    /**
     * <code>RADIO_APPLY_DELIVER = 49430;</code>
     */
    RADIO_APPLY_DELIVER(49430),
    RADIO_INVITE_DELIVER_ACK(49431),
    /**
     * <code>RADIO_INVITE_DELIVER = 49432;</code>
     */
    RADIO_INVITE_DELIVER(49432),
    /**
     * <code>RADIO_PUSH_MSG = 49433;</code>
     */
    RADIO_PUSH_MSG(49433),
    /**
     * <code>APNS_PUSH = 53249;</code>
     */
    APNS_PUSH(53249),
    /**
     * Between these constants some numbers are skipped: 53251, 53254 and 53257 have no constant
     * and map to null in forNumber, so a caller cannot step through this range by adding one.
     */
    APNS_PUSH_ACK(53250),
    APNS_NOTIFY(53252),
    APNS_NOTIFY_ACK(53253),
    ANDROID_PUSH(53255),
    ANDROID_PUSH_ACK(53256),
    ANDROID_NOTIFY(53258),
    ANDROID_NOTIFY_ACK(53259),
    ANDROID_XIAOMI_PUSH(53265),
    ANDROID_XIAOMI_PUSH_ACK(53266),
    ANDROID_HUAWEI_PUSH(53267),
    ANDROID_HUAWEI_PUSH_ACK(53268),
    ANDROID_GOOGLE_PUSH(53269),
    ANDROID_GOOGLE_PUSH_ACK(53270),
    /**
     * CUST_CHAT opens the highest block at 57345; 57350 (CUST_CHAT_DELIVER_NOTIFY) is the largest
     * number forNumber accepts, so any int above it gives null.
     */
    CUST_CHAT(57345),
    CUST_CHAT_ACK(57346),
    CUST_CHAT_DELIVER_ACK(57347),
    /**
     * <code>CUST_CHAT_DELIVER = 57348;</code>
     */
    CUST_CHAT_DELIVER(57348),
    CUST_CHAT_DELIVER_NOTIFY_ACK(57349),
    /**
     * <code>CUST_CHAT_DELIVER_NOTIFY = 57350;</code>
     */
    CUST_CHAT_DELIVER_NOTIFY(57350),
    /**
     * forNumber has no case for this constant, so it is only obtained by naming it or through
     * values(), which includes it. Its getNumber() returns -1 and forNumber(-1) returns null, so
     * it is the one CmdId constant whose number does not map back to itself.
     */
    UNRECOGNIZED(-1),
    /**
     * The lone semicolon ends the constant list so that the fields and methods of the enum body
     * can follow.
     */
    ;

    /**
     * <code>EXCEPT_CMDID = 0;</code>
     */
    public static final int EXCEPT_CMDID_VALUE = 0;
    /**
     * <code>SYSTEM_HEARTBEAT = 12289;</code>
     */
    public static final int SYSTEM_HEARTBEAT_VALUE = 12289;
    /**
     * The _VALUE ints repeat the constructor arguments as compile-time constants, so they can
     * serve as case labels in a switch over a raw int; each must stay equal to the number passed
     * to its constant and to the matching case in forNumber, or the three would disagree.
     */
    public static final int SYSTEM_HEARTBEAT_ACK_VALUE = 12290;
    /**
     * <code>SYSTEM_TIMEOUT_NOTIFICATION = 12292;</code>
     */
    public static final int SYSTEM_TIMEOUT_NOTIFICATION_VALUE = 12292;
    /**
     * <code>SYSTEM_ASSOCSVR_REGIST = 12293;</code>
     */
    public static final int SYSTEM_ASSOCSVR_REGIST_VALUE = 12293;
    /**
     * <code>SYSTEM_ASSOCSVR_REGIST_ACK = 12294;</code>
     */
    public static final int SYSTEM_ASSOCSVR_REGIST_ACK_VALUE = 12294;
    /**
     * <code>SYSTEM_PING = 12295;</code>
     */
    public static final int SYSTEM_PING_VALUE = 12295;
    /**
     * For example, a switch on an incoming int can use case CmdId.SYSTEM_PING_ACK_VALUE and reach
     * the branch that a test of forNumber(12296) == SYSTEM_PING_ACK would select.
     */
    public static final int SYSTEM_PING_ACK_VALUE = 12296;
    /**
     * <code>CM_LOGIN = 40961;</code>
     */
    public static final int CM_LOGIN_VALUE = 40961;
    /**
     * <code>CM_LOGIN_ACK = 40962;</code>
     */
    public static final int CM_LOGIN_ACK_VALUE = 40962;
    /**
     * <code>CM_LOGOUT = 40963;</code>
     */
    public static final int CM_LOGOUT_VALUE = 40963;
    /**
     * <code>CM_LOGOUT_ACK = 40964;</code>
     */
    public static final int CM_LOGOUT_ACK_VALUE = 40964;
    /**
     * <code>CM_PUSHTOKENSYNC = 40965;</code>
     */
    public static final int CM_PUSHTOKENSYNC_VALUE = 40965;
    /**
     * <code>CM_PUSHTOKENSYNC_ACK = 40966;</code>
     */
    public static final int CM_PUSHTOKENSYNC_ACK_VALUE = 40966;
    /**
     * <code>CM_LOGOUT_CONFIRM = 40967;</code>
     */
    public static final int CM_LOGOUT_CONFIRM_VALUE = 40967;
    /**
     * <code>CM_LOGOUT_CONFIRM_ACK = 40968;</code>
     */
    public static final int CM_LOGOUT_CONFIRM_ACK_VALUE = 40968;
    /**
     * <code>CM_KICKOUT_NOTIFICATION = 40976;</code>
     */
    public static final int CM_KICKOUT_NOTIFICATION_VALUE = 40976;
    /**
     * <code>CM_LOGIN_NOTIFY = 40977;</code>
     */
    public static final int CM_LOGIN_NOTIFY_VALUE = 40977;
    /**
     * <code>CM_LOGIN_NOTIFY_ACK = 40978;</code>
     */
    public static final int CM_LOGIN_NOTIFY_ACK_VALUE = 40978;
    /**
     * <code>LOGIN_CM_NOTIFY = 40979;</code>
     */
    public static final int LOGIN_CM_NOTIFY_VALUE = 40979;
    /**
     * <code>LOGIN_CM_NOTIFY_ACK = 40980;</code>
     */
    public static final int LOGIN_CM_NOTIFY_ACK_VALUE = 40980;
    /**
     * <code>CM_LOGIN_TRANS = 40981;</code>
     */
    public static final int CM_LOGIN_TRANS_VALUE = 40981;
    /**
     * <code>CM_PHP_LOGIN_NOTIFY = 40983;</code>
     */
    public static final int CM_PHP_LOGIN_NOTIFY_VALUE = 40983;
    /**
     * <code>CM_PHP_LOGIN_NOTIFY_ACK = 40984;</code>
     */
    public static final int CM_PHP_LOGIN_NOTIFY_ACK_VALUE = 40984;
    /**
     * <code>SVR_GROUP_RELATIN_NOTIFY = 40985;</code>
     */
    public static final int SVR_GROUP_RELATIN_NOTIFY_VALUE = 40985;
    /**
     * <code>SVR_GROUP_RELATIN_NOTIFY_ACK = 40992;</code>
     */
    public static final int SVR_GROUP_RELATIN_NOTIFY_ACK_VALUE = 40992;
    /**
     * <code>SVR_FRIEND_RELATION_NOTIFY = 40993;</code>
     */
    public static final int SVR_FRIEND_RELATION_NOTIFY_VALUE = 40993;
    /**
     * <code>SVR_FRIEND_RELATION_NOTIFY_ACK = 40994;</code>
     */
    public static final int SVR_FRIEND_RELATION_NOTIFY_ACK_VALUE = 40994;
    /**
     * <code>SVR_COMMON_MSG_NOTIFY = 40995;</code>
     */
    public static final int SVR_COMMON_MSG_NOTIFY_VALUE = 40995;
    /**
     * <code>SVR_COMMON_MSG_NOTIFY_ACK = 40996;</code>
     */
    public static final int SVR_COMMON_MSG_NOTIFY_ACK_VALUE = 40996;
    /**
     * <code>SVR_LOGIN_RESULT = 40997;</code>
     */
    public static final int SVR_LOGIN_RESULT_VALUE = 40997;
    /**
     * <code>SVR_LOGIN_RESULT_ACK = 40998;</code>
     */
    public static final int SVR_LOGIN_RESULT_ACK_VALUE = 40998;
    /**
     * <code>SVR_RADIO_RELATIN_NOTIFY = 40999;</code>
     */
    public static final int SVR_RADIO_RELATIN_NOTIFY_VALUE = 40999;
    /**
     * <code>SVR_RADIO_RELATIN_NOTIFY_ACK = 41000;</code>
     */
    public static final int SVR_RADIO_RELATIN_NOTIFY_ACK_VALUE = 41000;
    /**
     * <code>SVR_RADIO_PUSHSET_NOTIFY = 41001;</code>
     */
    public static final int SVR_RADIO_PUSHSET_NOTIFY_VALUE = 41001;
    /**
     * <code>SVR_RADIO_PUSHSET_NOTIFY_ACK = 41008;</code>
     */
    public static final int SVR_RADIO_PUSHSET_NOTIFY_ACK_VALUE = 41008;
    /**
     * <code>SVR_KITOUT_PC_NOTIFY = 41025;</code>
     */
    public static final int SVR_KITOUT_PC_NOTIFY_VALUE = 41025;
    /**
     * <code>SVR_KITOUT_PC_NOTIFY_ACK = 41026;</code>
     */
    public static final int SVR_KITOUT_PC_NOTIFY_ACK_VALUE = 41026;
    /**
     * <code>MES_CHAT = 45057;</code>
     */
    public static final int MES_CHAT_VALUE = 45057;
    /**
     * <code>MES_CHAT_ACK = 45058;</code>
     */
    public static final int MES_CHAT_ACK_VALUE = 45058;
    /**
     * <code>MES_CHAT_DELIVER_ACK = 45059;</code>
     */
    public static final int MES_CHAT_DELIVER_ACK_VALUE = 45059;
    /**
     * <code>MES_CHAT_DELIVER = 45060;</code>
     */
    public static final int MES_CHAT_DELIVER_VALUE = 45060;
    /**
     * <code>MES_CHAT_DELIVERED_NOTIFICATION_ACK = 45061;</code>
     */
    public static final int MES_CHAT_DELIVERED_NOTIFICATION_ACK_VALUE = 45061;
    /**
     * <code>MES_CHAT_DELIVERED_NOTIFICATION = 45062;</code>
     */
    public static final int MES_CHAT_DELIVERED_NOTIFICATION_VALUE = 45062;
    /**
     * <code>MES_CHAT_READ = 45063;</code>
     */
    public static final int MES_CHAT_READ_VALUE = 45063;
    /**
     * <code>MES_CHAT_READ_ACK = 45064;</code>
     */
    public static final int MES_CHAT_READ_ACK_VALUE = 45064;
    /**
     * <code>MES_CHAT_READ_DELIVER_ACK = 45065;</code>
     */
    public static final int MES_CHAT_READ_DELIVER_ACK_VALUE = 45065;
    /**
     * <code>MES_CHAT_READ_DELIVER = 45066;</code>
     */
    public static final int MES_CHAT_READ_DELIVER_VALUE = 45066;
    /**
     * <code>MES_OFFLINESUMMARY = 45073;</code>
     */
    public static final int MES_OFFLINESUMMARY_VALUE = 45073;
    /**
     * <code>MES_OFFLINESUMMARY_ACK = 45074;</code>
     */
    public static final int MES_OFFLINESUMMARY_ACK_VALUE = 45074;
    /**
     * <code>MES_OFFLINETOTAL = 45075;</code>
     */
    public static final int MES_OFFLINETOTAL_VALUE = 45075;
    /**
     * <code>MES_OFFLINETOTAL_ACK = 45076;</code>
     */
    public static final int MES_OFFLINETOTAL_ACK_VALUE = 45076;
    /**
     * <code>MES_OFFLINEMSG = 45077;</code>
     */
    public static final int MES_OFFLINEMSG_VALUE = 45077;
    /**
     * <code>MES_OFFLINEMSG_ACK = 45078;</code>
     */
    public static final int MES_OFFLINEMSG_ACK_VALUE = 45078;
    /**
     * <code>MES_OFFLINEMSG_DELIVERED = 45079;</code>
     */
    public static final int MES_OFFLINEMSG_DELIVERED_VALUE = 45079;
    /**
     * MES_OFFLINEMSG_DELIVERED_ACK_VALUE must equal the 45080 given to
     * MES_OFFLINEMSG_DELIVERED_ACK and matched by case 45080 in forNumber; these three places
     * change together.
     */
    public static final int MES_OFFLINEMSG_DELIVERED_ACK_VALUE = 45080;
    public static final int MES_OFFLINEMSG_DELIVERED_NOTIFICATION_ACK_VALUE = 45081;
    public static final int MES_OFFLINEMSG_DELIVERED_NOTIFICATION_VALUE = 45082;
    /**
     * <code>MES_ADDFRIEND = 45105;</code>
     */
    public static final int MES_ADDFRIEND_VALUE = 45105;
    /**
     * <code>MES_ADDFRIEND_ACK = 45106;</code>
     */
    public static final int MES_ADDFRIEND_ACK_VALUE = 45106;
    /**
     * <code>MES_ADDFRIEND_DELIVER_ACK = 45107;</code>
     */
    public static final int MES_ADDFRIEND_DELIVER_ACK_VALUE = 45107;
    /**
     * <code>MES_ADDFRIEND_DELIVER = 45108;</code>
     */
    public static final int MES_ADDFRIEND_DELIVER_VALUE = 45108;
    /**
     * <code>MES_ADDFRIEND_ANS = 45109;</code>
     */
    public static final int MES_ADDFRIEND_ANS_VALUE = 45109;
    /**
     * <code>MES_ADDFRIEND_ANS_ACK = 45110;</code>
     */
    public static final int MES_ADDFRIEND_ANS_ACK_VALUE = 45110;
    /**
     * <code>MES_ADDFRIEND_ANS_DELIVER_ACK = 45111;</code>
     */
    public static final int MES_ADDFRIEND_ANS_DELIVER_ACK_VALUE = 45111;
    /**
     * <code>MES_ADDFRIEND_ANS_DELIVER = 45112;</code>
     */
    public static final int MES_ADDFRIEND_ANS_DELIVER_VALUE = 45112;
    /**
     * <code>MES_DELFRIEND = 45113;</code>
     */
    public static final int MES_DELFRIEND_VALUE = 45113;
    /**
     * <code>MES_DELFRIEND_ACK = 45114;</code>
     */
    public static final int MES_DELFRIEND_ACK_VALUE = 45114;
    /**
     * <code>MES_INCBLACKLIST = 45121;</code>
     */
    public static final int MES_INCBLACKLIST_VALUE = 45121;
    /**
     * <code>MES_INCBLACKLIST_ACK = 45122;</code>
     */
    public static final int MES_INCBLACKLIST_ACK_VALUE = 45122;
    /**
     * <code>MES_DECBLACKLIST = 45123;</code>
     */
    public static final int MES_DECBLACKLIST_VALUE = 45123;
    /**
     * <code>MES_DECBLACKLIST_ACK = 45124;</code>
     */
    public static final int MES_DECBLACKLIST_ACK_VALUE = 45124;
    /**
     * <code>MES_JOINGRP = 45137;</code>
     */
    public static final int MES_JOINGRP_VALUE = 45137;
    /**
     * <code>MES_JOINGRP_ACK = 45138;</code>
     */
    public static final int MES_JOINGRP_ACK_VALUE = 45138;
    /**
     * <code>MES_JOINGRP_DELIVER_ACK = 45139;</code>
     */
    public static final int MES_JOINGRP_DELIVER_ACK_VALUE = 45139;
    /**
     * <code>MES_JOINGRP_DELIVER = 45140;</code>
     */
    public static final int MES_JOINGRP_DELIVER_VALUE = 45140;
    /**
     * <code>MES_EXCHANGE_KEY = 45145;</code>
     */
    public static final int MES_EXCHANGE_KEY_VALUE = 45145;
    /**
     * MES_EXCHANGE_KEY_ACK_VALUE is 45152, not 45146; code that derives an ack number by adding
     * one to its request (45145) would get a number forNumber maps to null.
     */
    public static final int MES_EXCHANGE_KEY_ACK_VALUE = 45152;
    public static final int MES_EXCHANGE_KEY_DELIVER_ACK_VALUE = 45153;
    public static final int MES_EXCHANGE_KEY_DELIVER_VALUE = 45154;
    /**
     * <code>MES_EXCHANGE_KEY_DELIVERD_NOTIFY_ACK = 45155;</code>
     */
    public static final int MES_EXCHANGE_KEY_DELIVERD_NOTIFY_ACK_VALUE = 45155;
    /**
     * <code>MES_EXCHANGE_KEY_DELIVERD_NOTIFY = 45156;</code>
     */
    public static final int MES_EXCHANGE_KEY_DELIVERD_NOTIFY_VALUE = 45156;
    /**
     * <code>MES_GRPINTERNOTIFY = 45157;</code>
     */
    public static final int MES_GRPINTERNOTIFY_VALUE = 45157;
    /**
     * <code>MES_GRPINTERNOTIFY_ACK = 45158;</code>
     */
    public static final int MES_GRPINTERNOTIFY_ACK_VALUE = 45158;
    /**
     * <code>MES_GRPNOTIFY_DELIVER_ACK = 45159;</code>
     */
    public static final int MES_GRPNOTIFY_DELIVER_ACK_VALUE = 45159;
    /**
     * <code>MES_GRPNOTIFY_DELIVER = 45160;</code>
     */
    public static final int MES_GRPNOTIFY_DELIVER_VALUE = 45160;
    /**
     * <code>MES_GRPINTERCHAT = 45169;</code>
     */
    public static final int MES_GRPINTERCHAT_VALUE = 45169;
    /**
     * <code>MES_GRPINTERCHAT_ACK = 45170;</code>
     */
    public static final int MES_GRPINTERCHAT_ACK_VALUE = 45170;
    /**
     * <code>MES_GRPCHAT_DELIVER_ACK = 45171;</code>
     */
    public static final int MES_GRPCHAT_DELIVER_ACK_VALUE = 45171;
    /**
     * <code>MES_GRPCHAT_DELIVER = 45172;</code>
     */
    public static final int MES_GRPCHAT_DELIVER_VALUE = 45172;
    /**
     * <code>MES_GRPINTER_CHATCANCLE = 45173;</code>
     */
    public static final int MES_GRPINTER_CHATCANCLE_VALUE = 45173;
    /**
     * MES_GRPINTER_CHATCANCLE_ACK_VALUE keeps the CHATCANCLE spelling of its constant, so a search
     * for CHATCANCEL does not find it.
     */
    public static final int MES_GRPINTER_CHATCANCLE_ACK_VALUE = 45174;
    /**
     * <code>MES_CHATCANCEL = 45175;</code>
     */
    public static final int MES_CHATCANCEL_VALUE = 45175;
    /**
     * <code>MES_CHATCANCEL_ACK = 45176;</code>
     */
    public static final int MES_CHATCANCEL_ACK_VALUE = 45176;
    /**
     * <code>MES_CHATCANCEL_DELIVER = 45186;</code>
     */
    public static final int MES_CHATCANCEL_DELIVER_VALUE = 45186;
    /**
     * <code>MES_CHATCANCEL_DELIVER_ACK = 45185;</code>
     */
    public static final int MES_CHATCANCEL_DELIVER_ACK_VALUE = 45185;
    /**
     * <code>SIG_SPONSORP2PCALL = 45201;</code>
     */
    public static final int SIG_SPONSORP2PCALL_VALUE = 45201;
    public static final int SIG_SPONSORP2PCALL_ACK_VALUE = 45202;
    public static final int SIG_SPONSORP2PCALL_DELIVER_ACK_VALUE = 45203;
    /**
     * <code>SIG_SPONSORP2PCALL_DELIVER = 45204;</code>
     */
    public static final int SIG_SPONSORP2PCALL_DELIVER_VALUE = 45204;
    /**
     * <code>SIG_SPONSORP2PCALL_ANS = 45205;</code>
     */
    public static final int SIG_SPONSORP2PCALL_ANS_VALUE = 45205;
    public static final int SIG_SPONSORP2PCALL_ANS_ACK_VALUE = 45206;
    /**
     * <code>SIG_SPONSORP2PCALL_ANS_DELIVER_ACK = 45207;</code>
     */
    public static final int SIG_SPONSORP2PCALL_ANS_DELIVER_ACK_VALUE = 45207;
    /**
     * <code>SIG_SPONSORP2PCALL_ANS_DELIVER = 45208;</code>
     */
    public static final int SIG_SPONSORP2PCALL_ANS_DELIVER_VALUE = 45208;
    /**
     * <code>SIG_P2PCALL_EXCHANGE_NATINFO = 45209;</code>
     */
    public static final int SIG_P2PCALL_EXCHANGE_NATINFO_VALUE = 45209;
    /**
     * As in the constant list, the NAT-info ack is 45216, seven above
     * SIG_P2PCALL_EXCHANGE_NATINFO_VALUE, so the two cannot be linked by a fixed offset of one.
     */
    public static final int SIG_P2PCALL_EXCHANGE_NATINFO_ACK_VALUE = 45216;
    public static final int SIG_P2PCALL_EXCHANGE_NATINFO_DELIVER_ACK_VALUE = 45217;
    /**
     * <code>SIG_P2PCALL_EXCHANGE_NATINFO_DELIVER = 45218;</code>
     */
    public static final int SIG_P2PCALL_EXCHANGE_NATINFO_DELIVER_VALUE = 45218;
    /**
     * <code>SIG_P2PCALLHANGUP = 45221;</code>
     */
    public static final int SIG_P2PCALLHANGUP_VALUE = 45221;
    public static final int SIG_P2PCALLHANGUP_ACK_VALUE = 45222;
    public static final int SIG_P2PCALLHANGUPDElIVER_ACK_VALUE = 45223;
    /**
     * <code>SIG_P2PCALLHANGUPDElIVER = 45224;</code>
     */
    public static final int SIG_P2PCALLHANGUPDElIVER_VALUE = 45224;
    /**
     * <code>SIG_P2PCALLSTATENOTIFY = 45233;</code>
     */
    public static final int SIG_P2PCALLSTATENOTIFY_VALUE = 45233;
    /**
     * <code>SIG_P2PCALLSTATENOTIFY_ACK = 45234;</code>
     */
    public static final int SIG_P2PCALLSTATENOTIFY_ACK_VALUE = 45234;
    /**
     * <code>SIG_P2PCALLSTATENOTIFYDElIVER_ACK = 45235;</code>
     */
    public static final int SIG_P2PCALLSTATENOTIFYDElIVER_ACK_VALUE = 45235;
    /**
     * <code>SIG_P2PCALLSTATENOTIFYDElIVER = 45236;</code>
     */
    public static final int SIG_P2PCALLSTATENOTIFYDElIVER_VALUE = 45236;
    /**
     * <code>SIG_SPONSORGROUPCALL = 45237;</code>
     */
    public static final int SIG_SPONSORGROUPCALL_VALUE = 45237;
    /**
     * <code>SIG_SPONSORGROUPCALL_ACK = 45238;</code>
     */
    public static final int SIG_SPONSORGROUPCALL_ACK_VALUE = 45238;
    /**
     * <code>SIG_SPONSORGROUPCALL_DELIVER_ACK = 45239;</code>
     */
    public static final int SIG_SPONSORGROUPCALL_DELIVER_ACK_VALUE = 45239;
    /**
     * <code>SIG_SPONSORGROUPCALL_DELIVER = 45240;</code>
     */
    public static final int SIG_SPONSORGROUPCALL_DELIVER_VALUE = 45240;
    /**
     * <code>MS_COMMONNOTIFY = 45249;</code>
     */
    public static final int MS_COMMONNOTIFY_VALUE = 45249;
    /**
     * <code>MS_COMMONNOTIFY_ACK = 45250;</code>
     */
    public static final int MS_COMMONNOTIFY_ACK_VALUE = 45250;
    /**
     * <code>MS_COMMONNOTIFY_DELIVER_ACK = 45251;</code>
     */
    public static final int MS_COMMONNOTIFY_DELIVER_ACK_VALUE = 45251;
    /**
     * <code>MS_COMMONNOTIFY_DELIVER = 45252;</code>
     */
    public static final int MS_COMMONNOTIFY_DELIVER_VALUE = 45252;
    /**
     * <code>PC_LOGIN = 45265;</code>
     */
    public static final int PC_LOGIN_VALUE = 45265;
    /**
     * <code>PC_LOGINACK = 45266;</code>
     */
    public static final int PC_LOGINACK_VALUE = 45266;
    /**
     * <code>PC_KITOUT = 45268;</code>
     */
    public static final int PC_KITOUT_VALUE = 45268;
    /**
     * <code>PC_LOGOUT = 45269;</code>
     */
    public static final int PC_LOGOUT_VALUE = 45269;
    /**
     * <code>PC_PCSYNMESSAGETOGW = 45271;</code>
     */
    public static final int PC_PCSYNMESSAGETOGW_VALUE = 45271;
    /**
     * <code>PC_GWSYNMESSAGETOAPP = 45272;</code>
     */
    public static final int PC_GWSYNMESSAGETOAPP_VALUE = 45272;
    /**
     * <code>PC_GWSYNMESSAGETOAPPACK = 45273;</code>
     */
    public static final int PC_GWSYNMESSAGETOAPPACK_VALUE = 45273;
    /**
     * <code>PC_PCSYNMESSAGETOGWACK = 45274;</code>
     */
    public static final int PC_PCSYNMESSAGETOGWACK_VALUE = 45274;
    /**
     * <code>PC_APPSYNMESSAGETOGW = 45275;</code>
     */
    public static final int PC_APPSYNMESSAGETOGW_VALUE = 45275;
    /**
     * <code>PC_GWSYNMESSAGETOPC = 45276;</code>
     */
    public static final int PC_GWSYNMESSAGETOPC_VALUE = 45276;
    /**
     * <code>PC_GWSYNMESSAGETOPCACK = 45277;</code>
     */
    public static final int PC_GWSYNMESSAGETOPCACK_VALUE = 45277;
    /**
     * <code>PC_APPSYNMESSAGETOGWACK = 45278;</code>
     */
    public static final int PC_APPSYNMESSAGETOGWACK_VALUE = 45278;
    /**
     * <code>PC_HEARTBEART = 45280;</code>
     */
    public static final int PC_HEARTBEART_VALUE = 45280;
    /**
     * <code>PC_HEARTBEARTACK = 45281;</code>
     */
    public static final int PC_HEARTBEARTACK_VALUE = 45281;
    /**
     * <code>PC_CHECKAPPACTIVE = 45282;</code>
     */
    public static final int PC_CHECKAPPACTIVE_VALUE = 45282;
    /**
     * PC_CHECKAPPACTIVEACK_VALUE follows the constant's name with no underscore before ACK.
     */
    public static final int PC_CHECKAPPACTIVEACK_VALUE = 45283;
    /**
     * <code>PC_REPORTAPPACTIVE = 45284;</code>
     */
    public static final int PC_REPORTAPPACTIVE_VALUE = 45284;
    /**
     * <code>PC_PCSTATUSSYNTOAPP = 45285;</code>
     */
    public static final int PC_PCSTATUSSYNTOAPP_VALUE = 45285;
    public static final int PC_PCSTATUSSYNTOAPPACK_VALUE = 45286;
    /**
     * <code>PC_APPSTATUSSYNTOPC = 45287;</code>
     */
    public static final int PC_APPSTATUSSYNTOPC_VALUE = 45287;
    public static final int PC_APPSTATUSSYNTOPCACK_VALUE = 45288;
    /**
     * <code>PC_APPSYNNOTIFYTOGW = 45289;</code>
     */
    public static final int PC_APPSYNNOTIFYTOGW_VALUE = 45289;
    public static final int PC_APPSYNNOTIFYTOGWACK_VALUE = 45290;
    /**
     * <code>PC_GWSYNNOTIFYTOPC = 45291;</code>
     */
    public static final int PC_GWSYNNOTIFYTOPC_VALUE = 45291;
    public static final int PC_GWSYNNOTIFYTOPCACK_VALUE = 45292;
    /**
     * <code>GROUP_CHAT = 49153;</code>
     */
    public static final int GROUP_CHAT_VALUE = 49153;
    /**
     * <code>GROUP_CHAT_ACK = 49154;</code>
     */
    public static final int GROUP_CHAT_ACK_VALUE = 49154;
    /**
     * <code>GROUP_CREATE = 49155;</code>
     */
    public static final int GROUP_CREATE_VALUE = 49155;
    /**
     * <code>GROUP_CREATE_ACK = 49156;</code>
     */
    public static final int GROUP_CREATE_ACK_VALUE = 49156;
    /**
     * <code>GROUP_APPLY = 49159;</code>
     */
    public static final int GROUP_APPLY_VALUE = 49159;
    /**
     * <code>GROUP_APPLY_ACK = 49160;</code>
     */
    public static final int GROUP_APPLY_ACK_VALUE = 49160;
    /**
     * <code>GROUP_INVITE = 49161;</code>
     */
    public static final int GROUP_INVITE_VALUE = 49161;
    /**
     * <code>GROUP_INVITE_ACK = 49168;</code>
     */
    public static final int GROUP_INVITE_ACK_VALUE = 49168;
    /**
     * <code>GROUP_KICKOUT = 49171;</code>
     */
    public static final int GROUP_KICKOUT_VALUE = 49171;
    /**
     * <code>GROUP_KICKOUT_ACK = 49172;</code>
     */
    public static final int GROUP_KICKOUT_ACK_VALUE = 49172;
    /**
     * <code>GROUP_QUIT = 49173;</code>
     */
    public static final int GROUP_QUIT_VALUE = 49173;
    /**
     * <code>GROUP_QUIT_ACK = 49174;</code>
     */
    public static final int GROUP_QUIT_ACK_VALUE = 49174;
    /**
     * <code>GROUP_MODIFY = 49175;</code>
     */
    public static final int GROUP_MODIFY_VALUE = 49175;
    /**
     * <code>GROUP_MODIFY_ACK = 49176;</code>
     */
    public static final int GROUP_MODIFY_ACK_VALUE = 49176;
    /**
     * <code>GROUP_PERMIT = 49185;</code>
     */
    public static final int GROUP_PERMIT_VALUE = 49185;
    /**
     * <code>GROUP_PERMIT_ACK = 49186;</code>
     */
    public static final int GROUP_PERMIT_ACK_VALUE = 49186;
    /**
     * <code>GROUP_CHATCANCEL = 49187;</code>
     */
    public static final int GROUP_CHATCANCEL_VALUE = 49187;
    /**
     * <code>GROUP_CHATCANCEL_ACK = 49188;</code>
     */
    public static final int GROUP_CHATCANCEL_ACK_VALUE = 49188;
    /**
     * <code>RADIO_CHAT = 49409;</code>
     */
    public static final int RADIO_CHAT_VALUE = 49409;
    /**
     * <code>RADIO_CHAT_ACK = 49410;</code>
     */
    public static final int RADIO_CHAT_ACK_VALUE = 49410;
    public static final int RADIO_CHAT_DELIVER_ACK_VALUE = 49411;
    /**
     * <code>RADIO_CHAT_DELIVER = 49412;</code>
     */
    public static final int RADIO_CHAT_DELIVER_VALUE = 49412;
    /**
     * <code>RADIO_ADMIN_CANCEL_CHAT = 49413;</code>
     */
    public static final int RADIO_ADMIN_CANCEL_CHAT_VALUE = 49413;
    public static final int RADIO_ADMIN_CANCEL_CHAT_ACK_VALUE = 49414;
    public static final int RADIO_ADMIN_CANCEL_CHAT_DELIVER_ACK_VALUE = 49415;
    /**
     * <code>RADIO_ADMIN_CANCEL_CHAT_DELIVER = 49416;</code>
     */
    public static final int RADIO_ADMIN_CANCEL_CHAT_DELIVER_VALUE = 49416;
    public static final int RADIO_NOTIFY_DELIVER_ACK_VALUE = 49417;
    /**
     * <code>RADIO_NOTIFY_DELIVER = 49424;</code>
     */
    public static final int RADIO_NOTIFY_DELIVER_VALUE = 49424;
    /**
     * <code>RADIO_CANCEL_CHAT = 49425;</code>
     */
    public static final int RADIO_CANCEL_CHAT_VALUE = 49425;
    public static final int RADIO_CANCEL_CHAT_ACK_VALUE = 49426;
    public static final int RADIO_CANCEL_CHAT_DELIVER_ACK_VALUE = 49427;
    /**
     * <code>RADIO_CANCEL_CHAT_DELIVER = 49428;</code>
     */
    public static final int RADIO_CANCEL_CHAT_DELIVER_VALUE = 49428;
    public static final int RADIO_APPLY_DELIVER_ACK_VALUE = 49429;
    /**
     * <code>RADIO_APPLY_DELIVER = 49430;</code>
     */
    public static final int RADIO_APPLY_DELIVER_VALUE = 49430;
    public static final int RADIO_INVITE_DELIVER_ACK_VALUE = 49431;
    /**
     * <code>RADIO_INVITE_DELIVER = 49432;</code>
     */
    public static final int RADIO_INVITE_DELIVER_VALUE = 49432;
    /**
     * <code>RADIO_PUSH_MSG = 49433;</code>
     */
    public static final int RADIO_PUSH_MSG_VALUE = 49433;
    /**
     * <code>APNS_PUSH = 53249;</code>
     */
    public static final int APNS_PUSH_VALUE = 53249;
    /**
     * From here down to CUST_CHAT_DELIVER_NOTIFY_VALUE the ints follow the declaration order of
     * the constants, and each must still equal its constructor argument.
     */
    public static final int APNS_PUSH_ACK_VALUE = 53250;
    public static final int APNS_NOTIFY_VALUE = 53252;
    public static final int APNS_NOTIFY_ACK_VALUE = 53253;
    public static final int ANDROID_PUSH_VALUE = 53255;
    public static final int ANDROID_PUSH_ACK_VALUE = 53256;
    public static final int ANDROID_NOTIFY_VALUE = 53258;
    public static final int ANDROID_NOTIFY_ACK_VALUE = 53259;
    public static final int ANDROID_XIAOMI_PUSH_VALUE = 53265;
    public static final int ANDROID_XIAOMI_PUSH_ACK_VALUE = 53266;
    public static final int ANDROID_HUAWEI_PUSH_VALUE = 53267;
    public static final int ANDROID_HUAWEI_PUSH_ACK_VALUE = 53268;
    public static final int ANDROID_GOOGLE_PUSH_VALUE = 53269;
    public static final int ANDROID_GOOGLE_PUSH_ACK_VALUE = 53270;
    public static final int CUST_CHAT_VALUE = 57345;
    public static final int CUST_CHAT_ACK_VALUE = 57346;
    public static final int CUST_CHAT_DELIVER_ACK_VALUE = 57347;
    /**
     * <code>CUST_CHAT_DELIVER = 57348;</code>
     */
    public static final int CUST_CHAT_DELIVER_VALUE = 57348;
    public static final int CUST_CHAT_DELIVER_NOTIFY_ACK_VALUE = 57349;
    /**
     * <code>CUST_CHAT_DELIVER_NOTIFY = 57350;</code>
     */
    public static final int CUST_CHAT_DELIVER_NOTIFY_VALUE = 57350;


    /**
     * Returns the number given to the constructor, including -1 for UNRECOGNIZED; this method does
     * not reject that case, so a caller asking UNRECOGNIZED for its number gets -1.
     */
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static CmdId valueOf(int value) {
      // Only forwards to forNumber and returns exactly what it returns, null included; it is
      // unrelated to the String-based valueOf that every Java enum also has.
      return forNumber(value);
    }

    /**
     * Reverse lookup from wire number to constant, with one case per declared number; the cases
     * run in numeric order, so 45185 is tested before 45186 here even though the enum declares
     * those two the other way round.
     */
    public static CmdId forNumber(int value) {
      // Adding a constant requires a matching case in this switch; without one, forNumber of its
      // own number would return null and getters that convert through it would treat the number as
      // unknown.
      switch (value) {
        case 0: return EXCEPT_CMDID;
        case 12289: return SYSTEM_HEARTBEAT;
        case 12290: return SYSTEM_HEARTBEAT_ACK;
        case 12292: return SYSTEM_TIMEOUT_NOTIFICATION;
        case 12293: return SYSTEM_ASSOCSVR_REGIST;
        case 12294: return SYSTEM_ASSOCSVR_REGIST_ACK;
        case 12295: return SYSTEM_PING;
        case 12296: return SYSTEM_PING_ACK;
        case 40961: return CM_LOGIN;
        case 40962: return CM_LOGIN_ACK;
        case 40963: return CM_LOGOUT;
        case 40964: return CM_LOGOUT_ACK;
        case 40965: return CM_PUSHTOKENSYNC;
        case 40966: return CM_PUSHTOKENSYNC_ACK;
        case 40967: return CM_LOGOUT_CONFIRM;
        case 40968: return CM_LOGOUT_CONFIRM_ACK;
        case 40976: return CM_KICKOUT_NOTIFICATION;
        case 40977: return CM_LOGIN_NOTIFY;
        case 40978: return CM_LOGIN_NOTIFY_ACK;
        case 40979: return LOGIN_CM_NOTIFY;
        case 40980: return LOGIN_CM_NOTIFY_ACK;
        case 40981: return CM_LOGIN_TRANS;
        case 40983: return CM_PHP_LOGIN_NOTIFY;
        case 40984: return CM_PHP_LOGIN_NOTIFY_ACK;
        case 40985: return SVR_GROUP_RELATIN_NOTIFY;
        case 40992: return SVR_GROUP_RELATIN_NOTIFY_ACK;
        case 40993: return SVR_FRIEND_RELATION_NOTIFY;
        case 40994: return SVR_FRIEND_RELATION_NOTIFY_ACK;
        case 40995: return SVR_COMMON_MSG_NOTIFY;
        case 40996: return SVR_COMMON_MSG_NOTIFY_ACK;
        case 40997: return SVR_LOGIN_RESULT;
        case 40998: return SVR_LOGIN_RESULT_ACK;
        case 40999: return SVR_RADIO_RELATIN_NOTIFY;
        case 41000: return SVR_RADIO_RELATIN_NOTIFY_ACK;
        case 41001: return SVR_RADIO_PUSHSET_NOTIFY;
        case 41008: return SVR_RADIO_PUSHSET_NOTIFY_ACK;
        case 41025: return SVR_KITOUT_PC_NOTIFY;
        case 41026: return SVR_KITOUT_PC_NOTIFY_ACK;
        case 45057: return MES_CHAT;
        case 45058: return MES_CHAT_ACK;
        case 45059: return MES_CHAT_DELIVER_ACK;
        case 45060: return MES_CHAT_DELIVER;
        case 45061: return MES_CHAT_DELIVERED_NOTIFICATION_ACK;
        case 45062: return MES_CHAT_DELIVERED_NOTIFICATION;
        case 45063: return MES_CHAT_READ;
        case 45064: return MES_CHAT_READ_ACK;
        case 45065: return MES_CHAT_READ_DELIVER_ACK;
        case 45066: return MES_CHAT_READ_DELIVER;
        case 45073: return MES_OFFLINESUMMARY;
        case 45074: return MES_OFFLINESUMMARY_ACK;
        case 45075: return MES_OFFLINETOTAL;
        case 45076: return MES_OFFLINETOTAL_ACK;
        case 45077: return MES_OFFLINEMSG;
        case 45078: return MES_OFFLINEMSG_ACK;
        case 45079: return MES_OFFLINEMSG_DELIVERED;
        case 45080: return MES_OFFLINEMSG_DELIVERED_ACK;
        case 45081: return MES_OFFLINEMSG_DELIVERED_NOTIFICATION_ACK;
        case 45082: return MES_OFFLINEMSG_DELIVERED_NOTIFICATION;
        case 45105: return MES_ADDFRIEND;
        case 45106: return MES_ADDFRIEND_ACK;
        case 45107: return MES_ADDFRIEND_DELIVER_ACK;
        case 45108: return MES_ADDFRIEND_DELIVER;
        case 45109: return MES_ADDFRIEND_ANS;
        case 45110: return MES_ADDFRIEND_ANS_ACK;
        case 45111: return MES_ADDFRIEND_ANS_DELIVER_ACK;
        case 45112: return MES_ADDFRIEND_ANS_DELIVER;
        case 45113: return MES_DELFRIEND;
        case 45114: return MES_DELFRIEND_ACK;
        case 45121: return MES_INCBLACKLIST;
        case 45122: return MES_INCBLACKLIST_ACK;
        case 45123: return MES_DECBLACKLIST;
        case 45124: return MES_DECBLACKLIST_ACK;
        case 45137: return MES_JOINGRP;
        case 45138: return MES_JOINGRP_ACK;
        case 45139: return MES_JOINGRP_DELIVER_ACK;
        case 45140: return MES_JOINGRP_DELIVER;
        case 45145: return MES_EXCHANGE_KEY;
        case 45152: return MES_EXCHANGE_KEY_ACK;
        case 45153: return MES_EXCHANGE_KEY_DELIVER_ACK;
        case 45154: return MES_EXCHANGE_KEY_DELIVER;
        case 45155: return MES_EXCHANGE_KEY_DELIVERD_NOTIFY_ACK;
        case 45156: return MES_EXCHANGE_KEY_DELIVERD_NOTIFY;
        case 45157: return MES_GRPINTERNOTIFY;
        case 45158: return MES_GRPINTERNOTIFY_ACK;
        case 45159: return MES_GRPNOTIFY_DELIVER_ACK;
        case 45160: return MES_GRPNOTIFY_DELIVER;
        case 45169: return MES_GRPINTERCHAT;
        case 45170: return MES_GRPINTERCHAT_ACK;
        case 45171: return MES_GRPCHAT_DELIVER_ACK;
        case 45172: return MES_GRPCHAT_DELIVER;
        case 45173: return MES_GRPINTER_CHATCANCLE;
        case 45174: return MES_GRPINTER_CHATCANCLE_ACK;
        case 45175: return MES_CHATCANCEL;
        case 45176: return MES_CHATCANCEL_ACK;
        // Here the case order differs from the enum body: MES_CHATCANCEL_DELIVER_ACK (45185) is
        // listed before MES_CHATCANCEL_DELIVER (45186), while the enum declares DELIVER first.
        case 45185: return MES_CHATCANCEL_DELIVER_ACK;
        case 45186: return MES_CHATCANCEL_DELIVER;
        case 45201: return SIG_SPONSORP2PCALL;
        case 45202: return SIG_SPONSORP2PCALL_ACK;
        case 45203: return SIG_SPONSORP2PCALL_DELIVER_ACK;
        case 45204: return SIG_SPONSORP2PCALL_DELIVER;
        case 45205: return SIG_SPONSORP2PCALL_ANS;
        case 45206: return SIG_SPONSORP2PCALL_ANS_ACK;
        case 45207: return SIG_SPONSORP2PCALL_ANS_DELIVER_ACK;
        case 45208: return SIG_SPONSORP2PCALL_ANS_DELIVER;
        case 45209: return SIG_P2PCALL_EXCHANGE_NATINFO;
        case 45216: return SIG_P2PCALL_EXCHANGE_NATINFO_ACK;
        case 45217: return SIG_P2PCALL_EXCHANGE_NATINFO_DELIVER_ACK;
        case 45218: return SIG_P2PCALL_EXCHANGE_NATINFO_DELIVER;
        case 45221: return SIG_P2PCALLHANGUP;
        case 45222: return SIG_P2PCALLHANGUP_ACK;
        case 45223: return SIG_P2PCALLHANGUPDElIVER_ACK;
        case 45224: return SIG_P2PCALLHANGUPDElIVER;
        case 45233: return SIG_P2PCALLSTATENOTIFY;
        case 45234: return SIG_P2PCALLSTATENOTIFY_ACK;
        case 45235: return SIG_P2PCALLSTATENOTIFYDElIVER_ACK;
        case 45236: return SIG_P2PCALLSTATENOTIFYDElIVER;
        case 45237: return SIG_SPONSORGROUPCALL;
        case 45238: return SIG_SPONSORGROUPCALL_ACK;
        case 45239: return SIG_SPONSORGROUPCALL_DELIVER_ACK;
        case 45240: return SIG_SPONSORGROUPCALL_DELIVER;
        case 45249: return MS_COMMONNOTIFY;
        case 45250: return MS_COMMONNOTIFY_ACK;
        case 45251: return MS_COMMONNOTIFY_DELIVER_ACK;
        case 45252: return MS_COMMONNOTIFY_DELIVER;
        case 45265: return PC_LOGIN;
        case 45266: return PC_LOGINACK;
        case 45268: return PC_KITOUT;
        case 45269: return PC_LOGOUT;
        case 45271: return PC_PCSYNMESSAGETOGW;
        case 45272: return PC_GWSYNMESSAGETOAPP;
        case 45273: return PC_GWSYNMESSAGETOAPPACK;
        case 45274: return PC_PCSYNMESSAGETOGWACK;
        case 45275: return PC_APPSYNMESSAGETOGW;
        case 45276: return PC_GWSYNMESSAGETOPC;
        case 45277: return PC_GWSYNMESSAGETOPCACK;
        case 45278: return PC_APPSYNMESSAGETOGWACK;
        case 45280: return PC_HEARTBEART;
        case 45281: return PC_HEARTBEARTACK;
        case 45282: return PC_CHECKAPPACTIVE;
        case 45283: return PC_CHECKAPPACTIVEACK;
        case 45284: return PC_REPORTAPPACTIVE;
        case 45285: return PC_PCSTATUSSYNTOAPP;
        case 45286: return PC_PCSTATUSSYNTOAPPACK;
        case 45287: return PC_APPSTATUSSYNTOPC;
        case 45288: return PC_APPSTATUSSYNTOPCACK;
        case 45289: return PC_APPSYNNOTIFYTOGW;
        case 45290: return PC_APPSYNNOTIFYTOGWACK;
        case 45291: return PC_GWSYNNOTIFYTOPC;
        case 45292: return PC_GWSYNNOTIFYTOPCACK;
        case 49153: return GROUP_CHAT;
        case 49154: return GROUP_CHAT_ACK;
        case 49155: return GROUP_CREATE;
        case 49156: return GROUP_CREATE_ACK;
        case 49159: return GROUP_APPLY;
        case 49160: return GROUP_APPLY_ACK;
        case 49161: return GROUP_INVITE;
        case 49168: return GROUP_INVITE_ACK;
        case 49171: return GROUP_KICKOUT;
        case 49172: return GROUP_KICKOUT_ACK;
        case 49173: return GROUP_QUIT;
        case 49174: return GROUP_QUIT_ACK;
        case 49175: return GROUP_MODIFY;
        case 49176: return GROUP_MODIFY_ACK;
        case 49185: return GROUP_PERMIT;
        case 49186: return GROUP_PERMIT_ACK;
        case 49187: return GROUP_CHATCANCEL;
        case 49188: return GROUP_CHATCANCEL_ACK;
        case 49409: return RADIO_CHAT;
        case 49410: return RADIO_CHAT_ACK;
        case 49411: return RADIO_CHAT_DELIVER_ACK;
        case 49412: return RADIO_CHAT_DELIVER;
        case 49413: return RADIO_ADMIN_CANCEL_CHAT;
        case 49414: return RADIO_ADMIN_CANCEL_CHAT_ACK;
        case 49415: return RADIO_ADMIN_CANCEL_CHAT_DELIVER_ACK;
        case 49416: return RADIO_ADMIN_CANCEL_CHAT_DELIVER;
        case 49417: return RADIO_NOTIFY_DELIVER_ACK;
        case 49424: return RADIO_NOTIFY_DELIVER;
        case 49425: return RADIO_CANCEL_CHAT;
        case 49426: return RADIO_CANCEL_CHAT_ACK;
        case 49427: return RADIO_CANCEL_CHAT_DELIVER_ACK;
        case 49428: return RADIO_CANCEL_CHAT_DELIVER;
        case 49429: return RADIO_APPLY_DELIVER_ACK;
        case 49430: return RADIO_APPLY_DELIVER;
        case 49431: return RADIO_INVITE_DELIVER_ACK;
        case 49432: return RADIO_INVITE_DELIVER;
        case 49433: return RADIO_PUSH_MSG;
        case 53249: return APNS_PUSH;
        case 53250: return APNS_PUSH_ACK;
        case 53252: return APNS_NOTIFY;
        case 53253: return APNS_NOTIFY_ACK;
        case 53255: return ANDROID_PUSH;
        case 53256: return ANDROID_PUSH_ACK;
        case 53258: return ANDROID_NOTIFY;
        case 53259: return ANDROID_NOTIFY_ACK;
        case 53265: return ANDROID_XIAOMI_PUSH;
        case 53266: return ANDROID_XIAOMI_PUSH_ACK;
        case 53267: return ANDROID_HUAWEI_PUSH;
        case 53268: return ANDROID_HUAWEI_PUSH_ACK;
        case 53269: return ANDROID_GOOGLE_PUSH;
        case 53270: return ANDROID_GOOGLE_PUSH_ACK;
        case 57345: return CUST_CHAT;
        case 57346: return CUST_CHAT_ACK;
        case 57347: return CUST_CHAT_DELIVER_ACK;
        case 57348: return CUST_CHAT_DELIVER;
        case 57349: return CUST_CHAT_DELIVER_NOTIFY_ACK;
        case 57350: return CUST_CHAT_DELIVER_NOTIFY;
        // Any number without a case returns null, not UNRECOGNIZED: for example 12288, 12291,
        // 40982, any negative number including -1, or anything above 57350. Callers must check for
        // null before using the result.
        default: return null;
      }
    }

    /**
     * Exposes the lookup to the protobuf library as an Internal.EnumLiteMap; it returns the same
     * static map object on every call.
     */
    public static Internal.EnumLiteMap<CmdId>
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * A stateless anonymous map whose findValueByNumber calls forNumber, so it reports unknown
     * numbers as null exactly as forNumber does and holds no table of its own.
     */
    private static final Internal.EnumLiteMap<
        CmdId> internalValueMap =
          new Internal.EnumLiteMap<CmdId>() {
            // For example, findValueByNumber(45057) returns MES_CHAT, and findValueByNumber(45080
            // + 1) returns MES_OFFLINEMSG_DELIVERED_NOTIFICATION_ACK.
            public CmdId findValueByNumber(int number) {
              return CmdId.forNumber(number);
            }
          };

    /**
     * The wire number of this constant, fixed at construction; getNumber reads it and nothing
     * writes it afterwards.
     */
    private final int value;

    /**
     * Runs once per constant when the enum class initializes; the argument is the number that goes
     * on the wire.
     */
    private CmdId(int value) {
      this.value = value;
    }
  }

  /**
   * Result codes: 0 (EXCEPT_ERR) is the value new SYSAssocSvrRegistAck messages start with and
   * that its writeTo leaves out, while NON_ERR at 32768 is non-zero and so is written whenever a
   * field holds it.
   */
  public enum ErrCode
      implements Internal.EnumLite {
    /**
     * <code>EXCEPT_ERR = 0;</code>
     */
    EXCEPT_ERR(0),
    /**
     * <code>NON_ERR = 32768;</code>
     */
    NON_ERR(32768),
    /**
     * <code>ERR_SYS_REGIST = 32769;</code>
     */
    ERR_SYS_REGIST(32769),
    /**
     * <code>ERR_LOGIN_AUTH = 33025;</code>
     */
    ERR_LOGIN_AUTH(33025),
    /**
     * <code>ERR_LOGIN_FORBIDDEN = 33026;</code>
     */
    ERR_LOGIN_FORBIDDEN(33026),
    /**
     * <code>ERR_LOGOUT = 33027;</code>
     */
    ERR_LOGOUT(33027),
    /**
     * <code>ERR_DEVICESYNC_PARAMETER = 33028;</code>
     */
    ERR_DEVICESYNC_PARAMETER(33028),
    /**
     * <code>ERR_DEVICESYNC_FORBIDDEN = 33029;</code>
     */
    ERR_DEVICESYNC_FORBIDDEN(33029),
    /**
     * <code>ERR_DEVICESYNC_EXCEPTION = 33030;</code>
     */
    ERR_DEVICESYNC_EXCEPTION(33030),
    /**
     * <code>ERR_TRANSMISSION_FORBIDDEN = 33031;</code>
     */
    ERR_TRANSMISSION_FORBIDDEN(33031),
    /**
     * <code>ERR_TRANSMISSION_SESSION = 33032;</code>
     */
    ERR_TRANSMISSION_SESSION(33032),
    /**
     * <code>ERR_CM_EXCEPTION = 33033;</code>
     */
    ERR_CM_EXCEPTION(33033),
    /**
     * <code>ERR_CM_AUTH_KICKEDOUT = 33040;</code>
     */
    ERR_CM_AUTH_KICKEDOUT(33040),
    /**
     * <code>ERR_CM_PHP_AUTH = 33041;</code>
     */
    ERR_CM_PHP_AUTH(33041),
    /**
     * <code>ERR_CHAT_FORBIDDEN = 33281;</code>
     */
    ERR_CHAT_FORBIDDEN(33281),
    /**
     * <code>ERR_CHAT_UNHEALTHY = 33282;</code>
     */
    ERR_CHAT_UNHEALTHY(33282),
    /**
     * <code>ERR_CHAT_PARAMETER = 33283;</code>
     */
    ERR_CHAT_PARAMETER(33283),
    /**
     * <code>ERR_CHAT_CANCEL_OUTTIME = 33284;</code>
     */
    ERR_CHAT_CANCEL_OUTTIME(33284),
    /**
     * <code>ERR_CHAT_FRIEND_REFUSE = 33297;</code>
     */
    ERR_CHAT_FRIEND_REFUSE(33297),
    /**
     * <code>ERR_CHAT_FRIEND_BLOCK = 33298;</code>
     */
    ERR_CHAT_FRIEND_BLOCK(33298),
    /**
     * <code>ERR_CHAT_FRIEND_DEL = 33299;</code>
     */
    ERR_CHAT_FRIEND_DEL(33299),
    /**
     * <code>ERR_CHAT_FRIEND_ADDED = 33300;</code>
     */
    ERR_CHAT_FRIEND_ADDED(33300),
    /**
     * <code>ERR_CHAT_FRIEND_ADDING = 33301;</code>
     */
    ERR_CHAT_FRIEND_ADDING(33301),
    /**
     * <code>ERR_CHAT_FRIEND_HIDENADDED = 33302;</code>
     */
    ERR_CHAT_FRIEND_HIDENADDED(33302),
    /**
     * <code>ERR_CHAT_DEENCRY_FAILED = 33315;</code>
     */
    ERR_CHAT_DEENCRY_FAILED(33315),
    /**
     * <code>INFO_GROUP_PENDING = 33536;</code>
     */
    INFO_GROUP_PENDING(33536),
    /**
     * <code>ERR_GROUP_PARAMETER = 33537;</code>
     */
    ERR_GROUP_PARAMETER(33537),
    /**
     * <code>ERR_GROUP_OVERCREATION = 33538;</code>
     */
    ERR_GROUP_OVERCREATION(33538),
    /**
     * <code>ERR_GROUP_OVERJOIN = 33539;</code>
     */
    ERR_GROUP_OVERJOIN(33539),
    /**
     * <code>ERR_GROUP_NETWORKEXCEPTION = 33540;</code>
     */
    ERR_GROUP_NETWORKEXCEPTION(33540),
    /**
     * <code>ERR_GROUP_FORBIDDEN = 33541;</code>
     */
    ERR_GROUP_FORBIDDEN(33541),
    /**
     * <code>ERR_GROUP_INTEREXCEPTION = 33542;</code>
     */
    ERR_GROUP_INTEREXCEPTION(33542),
    /**
     * <code>ERR_GROUP_MEMBEREXIST = 33543;</code>
     */
    ERR_GROUP_MEMBEREXIST(33543),
    /**
     * <code>ERR_GROUP_MEMBERNONEXIST = 33544;</code>
     */
    ERR_GROUP_MEMBERNONEXIST(33544),
    /**
     * <code>ERR_GROUP_INTERPERMISSION = 33545;</code>
     */
    ERR_GROUP_INTERPERMISSION(33545),
    /**
     * <code>ERR_GROUP_NONPERMISSION = 33552;</code>
     */
    ERR_GROUP_NONPERMISSION(33552),
    /**
     * <code>ERR_GROUP_MASTER = 33553;</code>
     */
    ERR_GROUP_MASTER(33553),
    /**
     * <code>ERR_GROUP_NOTMASTER = 33554;</code>
     */
    ERR_GROUP_NOTMASTER(33554),
    /**
     * <code>ERR_GROUP_INVITEEXCEPTION = 33555;</code>
     */
    ERR_GROUP_INVITEEXCEPTION(33555),
    /**
     * <code>ERR_GROUP_INVITESUCCESS = 33556;</code>
     */
    ERR_GROUP_INVITESUCCESS(33556),
    /**
     * <code>ERR_GROUP_DISMISSED = 33557;</code>
     */
    ERR_GROUP_DISMISSED(33557),
    /**
     * <code>ERR_GROUP_MEMBEREXIST_HIDE = 33558;</code>
     */
    ERR_GROUP_MEMBEREXIST_HIDE(33558),
    /**
     * <code>ERR_GROUP_JOIN_REJECT = 33568;</code>
     */
    ERR_GROUP_JOIN_REJECT(33568),
    /**
     * <code>ERR_GROUP_NOTIFY_REJECT = 33569;</code>
     */
    ERR_GROUP_NOTIFY_REJECT(33569),
    /**
     * <code>ERR_GROUP_MASTER_QUIT = 33570;</code>
     */
    ERR_GROUP_MASTER_QUIT(33570),
    /**
     * <code>ERR_CALL_REFUSE = 33792;</code>
     */
    ERR_CALL_REFUSE(33792),
    /**
     * <code>ERR_CALL_BUSY = 33793;</code>
     */
    ERR_CALL_BUSY(33793),
    /**
     * <code>ERR_CALL_PEER_OFFLINE = 33794;</code>
     */
    ERR_CALL_PEER_OFFLINE(33794),
    /**
     * <code>ERR_RADIO_DISMISS = 34049;</code>
     */
    ERR_RADIO_DISMISS(34049),
    /**
     * <code>ERR_RADIO_NOSPEAK = 34050;</code>
     */
    ERR_RADIO_NOSPEAK(34050),
    /**
     * <code>ERR_RADIO_ISDELETE = 34051;</code>
     */
    ERR_RADIO_ISDELETE(34051),
    /**
     * <code>ERR_RADIO_ADMIN = 34052;</code>
     */
    ERR_RADIO_ADMIN(34052),
    /**
     * As in CmdId, forNumber has no case for -1. SYSAssocSvrRegistAck.getNErr returns this
     * constant when forNumber gives null, so a stored 12345 reads back as UNRECOGNIZED while
     * getNErrValue still gives 12345.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>EXCEPT_ERR = 0;</code>
     */
    public static final int EXCEPT_ERR_VALUE = 0;
    /**
     * <code>NON_ERR = 32768;</code>
     */
    public static final int NON_ERR_VALUE = 32768;
    /**
     * <code>ERR_SYS_REGIST = 32769;</code>
     */
    public static final int ERR_SYS_REGIST_VALUE = 32769;
    /**
     * <code>ERR_LOGIN_AUTH = 33025;</code>
     */
    public static final int ERR_LOGIN_AUTH_VALUE = 33025;
    /**
     * <code>ERR_LOGIN_FORBIDDEN = 33026;</code>
     */
    public static final int ERR_LOGIN_FORBIDDEN_VALUE = 33026;
    /**
     * <code>ERR_LOGOUT = 33027;</code>
     */
    public static final int ERR_LOGOUT_VALUE = 33027;
    /**
     * <code>ERR_DEVICESYNC_PARAMETER = 33028;</code>
     */
    public static final int ERR_DEVICESYNC_PARAMETER_VALUE = 33028;
    /**
     * <code>ERR_DEVICESYNC_FORBIDDEN = 33029;</code>
     */
    public static final int ERR_DEVICESYNC_FORBIDDEN_VALUE = 33029;
    /**
     * <code>ERR_DEVICESYNC_EXCEPTION = 33030;</code>
     */
    public static final int ERR_DEVICESYNC_EXCEPTION_VALUE = 33030;
    /**
     * <code>ERR_TRANSMISSION_FORBIDDEN = 33031;</code>
     */
    public static final int ERR_TRANSMISSION_FORBIDDEN_VALUE = 33031;
    /**
     * <code>ERR_TRANSMISSION_SESSION = 33032;</code>
     */
    public static final int ERR_TRANSMISSION_SESSION_VALUE = 33032;
    /**
     * <code>ERR_CM_EXCEPTION = 33033;</code>
     */
    public static final int ERR_CM_EXCEPTION_VALUE = 33033;
    /**
     * <code>ERR_CM_AUTH_KICKEDOUT = 33040;</code>
     */
    public static final int ERR_CM_AUTH_KICKEDOUT_VALUE = 33040;
    /**
     * <code>ERR_CM_PHP_AUTH = 33041;</code>
     */
    public static final int ERR_CM_PHP_AUTH_VALUE = 33041;
    /**
     * <code>ERR_CHAT_FORBIDDEN = 33281;</code>
     */
    public static final int ERR_CHAT_FORBIDDEN_VALUE = 33281;
    /**
     * <code>ERR_CHAT_UNHEALTHY = 33282;</code>
     */
    public static final int ERR_CHAT_UNHEALTHY_VALUE = 33282;
    /**
     * <code>ERR_CHAT_PARAMETER = 33283;</code>
     */
    public static final int ERR_CHAT_PARAMETER_VALUE = 33283;
    /**
     * <code>ERR_CHAT_CANCEL_OUTTIME = 33284;</code>
     */
    public static final int ERR_CHAT_CANCEL_OUTTIME_VALUE = 33284;
    /**
     * <code>ERR_CHAT_FRIEND_REFUSE = 33297;</code>
     */
    public static final int ERR_CHAT_FRIEND_REFUSE_VALUE = 33297;
    /**
     * <code>ERR_CHAT_FRIEND_BLOCK = 33298;</code>
     */
    public static final int ERR_CHAT_FRIEND_BLOCK_VALUE = 33298;
    /**
     * <code>ERR_CHAT_FRIEND_DEL = 33299;</code>
     */
    public static final int ERR_CHAT_FRIEND_DEL_VALUE = 33299;
    /**
     * <code>ERR_CHAT_FRIEND_ADDED = 33300;</code>
     */
    public static final int ERR_CHAT_FRIEND_ADDED_VALUE = 33300;
    /**
     * <code>ERR_CHAT_FRIEND_ADDING = 33301;</code>
     */
    public static final int ERR_CHAT_FRIEND_ADDING_VALUE = 33301;
    /**
     * <code>ERR_CHAT_FRIEND_HIDENADDED = 33302;</code>
     */
    public static final int ERR_CHAT_FRIEND_HIDENADDED_VALUE = 33302;
    /**
     * <code>ERR_CHAT_DEENCRY_FAILED = 33315;</code>
     */
    public static final int ERR_CHAT_DEENCRY_FAILED_VALUE = 33315;
    /**
     * <code>INFO_GROUP_PENDING = 33536;</code>
     */
    public static final int INFO_GROUP_PENDING_VALUE = 33536;
    /**
     * <code>ERR_GROUP_PARAMETER = 33537;</code>
     */
    public static final int ERR_GROUP_PARAMETER_VALUE = 33537;
    /**
     * <code>ERR_GROUP_OVERCREATION = 33538;</code>
     */
    public static final int ERR_GROUP_OVERCREATION_VALUE = 33538;
    /**
     * <code>ERR_GROUP_OVERJOIN = 33539;</code>
     */
    public static final int ERR_GROUP_OVERJOIN_VALUE = 33539;
    /**
     * <code>ERR_GROUP_NETWORKEXCEPTION = 33540;</code>
     */
    public static final int ERR_GROUP_NETWORKEXCEPTION_VALUE = 33540;
    /**
     * <code>ERR_GROUP_FORBIDDEN = 33541;</code>
     */
    public static final int ERR_GROUP_FORBIDDEN_VALUE = 33541;
    /**
     * <code>ERR_GROUP_INTEREXCEPTION = 33542;</code>
     */
    public static final int ERR_GROUP_INTEREXCEPTION_VALUE = 33542;
    /**
     * <code>ERR_GROUP_MEMBEREXIST = 33543;</code>
     */
    public static final int ERR_GROUP_MEMBEREXIST_VALUE = 33543;
    /**
     * <code>ERR_GROUP_MEMBERNONEXIST = 33544;</code>
     */
    public static final int ERR_GROUP_MEMBERNONEXIST_VALUE = 33544;
    /**
     * <code>ERR_GROUP_INTERPERMISSION = 33545;</code>
     */
    public static final int ERR_GROUP_INTERPERMISSION_VALUE = 33545;
    /**
     * <code>ERR_GROUP_NONPERMISSION = 33552;</code>
     */
    public static final int ERR_GROUP_NONPERMISSION_VALUE = 33552;
    /**
     * <code>ERR_GROUP_MASTER = 33553;</code>
     */
    public static final int ERR_GROUP_MASTER_VALUE = 33553;
    /**
     * <code>ERR_GROUP_NOTMASTER = 33554;</code>
     */
    public static final int ERR_GROUP_NOTMASTER_VALUE = 33554;
    /**
     * <code>ERR_GROUP_INVITEEXCEPTION = 33555;</code>
     */
    public static final int ERR_GROUP_INVITEEXCEPTION_VALUE = 33555;
    /**
     * <code>ERR_GROUP_INVITESUCCESS = 33556;</code>
     */
    public static final int ERR_GROUP_INVITESUCCESS_VALUE = 33556;
    /**
     * <code>ERR_GROUP_DISMISSED = 33557;</code>
     */
    public static final int ERR_GROUP_DISMISSED_VALUE = 33557;
    /**
     * <code>ERR_GROUP_MEMBEREXIST_HIDE = 33558;</code>
     */
    public static final int ERR_GROUP_MEMBEREXIST_HIDE_VALUE = 33558;
    /**
     * <code>ERR_GROUP_JOIN_REJECT = 33568;</code>
     */
    public static final int ERR_GROUP_JOIN_REJECT_VALUE = 33568;
    /**
     * <code>ERR_GROUP_NOTIFY_REJECT = 33569;</code>
     */
    public static final int ERR_GROUP_NOTIFY_REJECT_VALUE = 33569;
    /**
     * <code>ERR_GROUP_MASTER_QUIT = 33570;</code>
     */
    public static final int ERR_GROUP_MASTER_QUIT_VALUE = 33570;
    /**
     * <code>ERR_CALL_REFUSE = 33792;</code>
     */
    public static final int ERR_CALL_REFUSE_VALUE = 33792;
    /**
     * <code>ERR_CALL_BUSY = 33793;</code>
     */
    public static final int ERR_CALL_BUSY_VALUE = 33793;
    /**
     * <code>ERR_CALL_PEER_OFFLINE = 33794;</code>
     */
    public static final int ERR_CALL_PEER_OFFLINE_VALUE = 33794;
    /**
     * <code>ERR_RADIO_DISMISS = 34049;</code>
     */
    public static final int ERR_RADIO_DISMISS_VALUE = 34049;
    /**
     * <code>ERR_RADIO_NOSPEAK = 34050;</code>
     */
    public static final int ERR_RADIO_NOSPEAK_VALUE = 34050;
    /**
     * <code>ERR_RADIO_ISDELETE = 34051;</code>
     */
    public static final int ERR_RADIO_ISDELETE_VALUE = 34051;
    /**
     * <code>ERR_RADIO_ADMIN = 34052;</code>
     */
    public static final int ERR_RADIO_ADMIN_VALUE = 34052;


    /**
     * Returns -1 for UNRECOGNIZED; SYSAssocSvrRegistAck.setNErr stores whatever this returns, so
     * setting UNRECOGNIZED puts -1 in the field, which is non-zero and is then written.
     */
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static ErrCode valueOf(int value) {
      // Same forwarding as CmdId.valueOf(int): it returns null for any number without a case.
      return forNumber(value);
    }

    /**
     * The cases fall in blocks: 32768 and 32769, then 33025 to 33041, 33281 to 33315, 33536 to
     * 33570, 33792 to 33794 and 34049 to 34052, each block with gaps. A number outside the listed
     * cases, such as 33034, returns null.
     */
    public static ErrCode forNumber(int value) {
      switch (value) {
        case 0: return EXCEPT_ERR;
        case 32768: return NON_ERR;
        case 32769: return ERR_SYS_REGIST;
        case 33025: return ERR_LOGIN_AUTH;
        case 33026: return ERR_LOGIN_FORBIDDEN;
        case 33027: return ERR_LOGOUT;
        case 33028: return ERR_DEVICESYNC_PARAMETER;
        case 33029: return ERR_DEVICESYNC_FORBIDDEN;
        case 33030: return ERR_DEVICESYNC_EXCEPTION;
        case 33031: return ERR_TRANSMISSION_FORBIDDEN;
        case 33032: return ERR_TRANSMISSION_SESSION;
        case 33033: return ERR_CM_EXCEPTION;
        case 33040: return ERR_CM_AUTH_KICKEDOUT;
        case 33041: return ERR_CM_PHP_AUTH;
        case 33281: return ERR_CHAT_FORBIDDEN;
        case 33282: return ERR_CHAT_UNHEALTHY;
        case 33283: return ERR_CHAT_PARAMETER;
        case 33284: return ERR_CHAT_CANCEL_OUTTIME;
        case 33297: return ERR_CHAT_FRIEND_REFUSE;
        case 33298: return ERR_CHAT_FRIEND_BLOCK;
        case 33299: return ERR_CHAT_FRIEND_DEL;
        case 33300: return ERR_CHAT_FRIEND_ADDED;
        case 33301: return ERR_CHAT_FRIEND_ADDING;
        case 33302: return ERR_CHAT_FRIEND_HIDENADDED;
        case 33315: return ERR_CHAT_DEENCRY_FAILED;
        case 33536: return INFO_GROUP_PENDING;
        case 33537: return ERR_GROUP_PARAMETER;
        case 33538: return ERR_GROUP_OVERCREATION;
        case 33539: return ERR_GROUP_OVERJOIN;
        case 33540: return ERR_GROUP_NETWORKEXCEPTION;
        case 33541: return ERR_GROUP_FORBIDDEN;
        case 33542: return ERR_GROUP_INTEREXCEPTION;
        case 33543: return ERR_GROUP_MEMBEREXIST;
        case 33544: return ERR_GROUP_MEMBERNONEXIST;
        case 33545: return ERR_GROUP_INTERPERMISSION;
        case 33552: return ERR_GROUP_NONPERMISSION;
        case 33553: return ERR_GROUP_MASTER;
        case 33554: return ERR_GROUP_NOTMASTER;
        case 33555: return ERR_GROUP_INVITEEXCEPTION;
        case 33556: return ERR_GROUP_INVITESUCCESS;
        case 33557: return ERR_GROUP_DISMISSED;
        case 33558: return ERR_GROUP_MEMBEREXIST_HIDE;
        case 33568: return ERR_GROUP_JOIN_REJECT;
        case 33569: return ERR_GROUP_NOTIFY_REJECT;
        case 33570: return ERR_GROUP_MASTER_QUIT;
        case 33792: return ERR_CALL_REFUSE;
        case 33793: return ERR_CALL_BUSY;
        case 33794: return ERR_CALL_PEER_OFFLINE;
        case 34049: return ERR_RADIO_DISMISS;
        case 34050: return ERR_RADIO_NOSPEAK;
        case 34051: return ERR_RADIO_ISDELETE;
        case 34052: return ERR_RADIO_ADMIN;
        // Callers get null here for unknown numbers; getNErr turns that null into UNRECOGNIZED,
        // and getNErrValue skips this method and returns the stored int.
        default: return null;
      }
    }

    /**
     * Hands the library the single static map below, as CmdId does.
     */
    public static Internal.EnumLiteMap<ErrCode>
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * A stateless adapter, like CmdId's, whose findValueByNumber forwards to ErrCode.forNumber.
     */
    private static final Internal.EnumLiteMap<
        ErrCode> internalValueMap =
          new Internal.EnumLiteMap<ErrCode>() {
            public ErrCode findValueByNumber(int number) {
              return ErrCode.forNumber(number);
            }
          };

    /**
     * The wire number of this constant, set once in the constructor and read by getNumber.
     */
    private final int value;

    private ErrCode(int value) {
      this.value = value;
    }
  }

  /**
   * Numbers 0 through 8 and 16 through 18 have constants; 9 through 15 do not, so forNumber
   * returns null for them.
   */
  public enum MsgType
      implements Internal.EnumLite {
    /**
     * <code>DEFAULT = 0;</code>
     */
    DEFAULT(0),
    /**
     * <code>PERSONAL_TALK = 1;</code>
     */
    PERSONAL_TALK(1),
    /**
     * <code>GROUP_TALK = 2;</code>
     */
    GROUP_TALK(2),
    /**
     * <code>CONTACTS = 3;</code>
     */
    CONTACTS(3),
    /**
     * <code>SYS_MSG = 4;</code>
     */
    SYS_MSG(4),
    /**
     * <code>ADVERTISMENT_MSG = 5;</code>
     */
    ADVERTISMENT_MSG(5),
    /**
     * <code>GRP_CONTACTS = 6;</code>
     */
    GRP_CONTACTS(6),
    /**
     * <code>CHNN_TALK = 7;</code>
     */
    CHNN_TALK(7),
    /**
     * <code>CHNN_NOTIFY = 8;</code>
     */
    CHNN_NOTIFY(8),
    /**
     * <code>P2P_CALL = 16;</code>
     */
    P2P_CALL(16),
    /**
     * <code>REFERENCE_CALL = 17;</code>
     */
    REFERENCE_CALL(17),
    /**
     * <code>APP_WAKEUP = 18;</code>
     */
    APP_WAKEUP(18),
    /**
     * As in the other enums, UNRECOGNIZED carries -1 and forNumber has no case for it.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>DEFAULT = 0;</code>
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * <code>PERSONAL_TALK = 1;</code>
     */
    public static final int PERSONAL_TALK_VALUE = 1;
    /**
     * <code>GROUP_TALK = 2;</code>
     */
    public static final int GROUP_TALK_VALUE = 2;
    /**
     * <code>CONTACTS = 3;</code>
     */
    public static final int CONTACTS_VALUE = 3;
    /**
     * <code>SYS_MSG = 4;</code>
     */
    public static final int SYS_MSG_VALUE = 4;
    /**
     * <code>ADVERTISMENT_MSG = 5;</code>
     */
    public static final int ADVERTISMENT_MSG_VALUE = 5;
    /**
     * <code>GRP_CONTACTS = 6;</code>
     */
    public static final int GRP_CONTACTS_VALUE = 6;
    /**
     * <code>CHNN_TALK = 7;</code>
     */
    public static final int CHNN_TALK_VALUE = 7;
    /**
     * <code>CHNN_NOTIFY = 8;</code>
     */
    public static final int CHNN_NOTIFY_VALUE = 8;
    /**
     * <code>P2P_CALL = 16;</code>
     */
    public static final int P2P_CALL_VALUE = 16;
    /**
     * <code>REFERENCE_CALL = 17;</code>
     */
    public static final int REFERENCE_CALL_VALUE = 17;
    /**
     * <code>APP_WAKEUP = 18;</code>
     */
    public static final int APP_WAKEUP_VALUE = 18;


    /**
     * For example, GROUP_TALK.getNumber() is 2 and forNumber(2) gives GROUP_TALK back; among
     * MsgType constants, only UNRECOGNIZED fails this round trip.
     */
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static MsgType valueOf(int value) {
      return forNumber(value);
    }

    /**
     * One case per declared number; values such as 9, 15, 19 or any negative number reach the
     * default branch.
     */
    public static MsgType forNumber(int value) {
      switch (value) {
        case 0: return DEFAULT;
        case 1: return PERSONAL_TALK;
        case 2: return GROUP_TALK;
        case 3: return CONTACTS;
        case 4: return SYS_MSG;
        case 5: return ADVERTISMENT_MSG;
        case 6: return GRP_CONTACTS;
        case 7: return CHNN_TALK;
        case 8: return CHNN_NOTIFY;
        case 16: return P2P_CALL;
        case 17: return REFERENCE_CALL;
        case 18: return APP_WAKEUP;
        // Null, not UNRECOGNIZED, is the answer for an unknown number, so callers must test for
        // it.
        default: return null;
      }
    }

    /**
     * Returns the single static adapter below to the library.
     */
    public static Internal.EnumLiteMap<MsgType>
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * Forwards findValueByNumber to MsgType.forNumber and keeps no state.
     */
    private static final Internal.EnumLiteMap<
        MsgType> internalValueMap =
          new Internal.EnumLiteMap<MsgType>() {
            public MsgType findValueByNumber(int number) {
              return MsgType.forNumber(number);
            }
          };

    /**
     * The wire number for this constant, fixed when the enum class initializes.
     */
    private final int value;

    private MsgType(int value) {
      this.value = value;
    }
  }

  /**
   * The numbers are not contiguous: 0, 16 through 19, then 254 and 255.
   */
  public enum DiveceType
      implements Internal.EnumLite {
    /**
     * <code>UNKNOW = 0;</code>
     */
    UNKNOW(0),
    /**
     * <code>HW_PUSH = 16;</code>
     */
    HW_PUSH(16),
    /**
     * <code>XM_PUSH = 17;</code>
     */
    XM_PUSH(17),
    /**
     * <code>GOOGLE_FCM = 18;</code>
     */
    GOOGLE_FCM(18),
    /**
     * <code>JPUSH = 19;</code>
     */
    JPUSH(19),
    /**
     * <code>APNS_DEV = 254;</code>
     */
    APNS_DEV(254),
    /**
     * <code>APNS = 255;</code>
     */
    APNS(255),
    /**
     * UNRECOGNIZED carries -1 here too and has no forNumber case.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>UNKNOW = 0;</code>
     */
    public static final int UNKNOW_VALUE = 0;
    /**
     * <code>HW_PUSH = 16;</code>
     */
    public static final int HW_PUSH_VALUE = 16;
    /**
     * <code>XM_PUSH = 17;</code>
     */
    public static final int XM_PUSH_VALUE = 17;
    /**
     * <code>GOOGLE_FCM = 18;</code>
     */
    public static final int GOOGLE_FCM_VALUE = 18;
    /**
     * <code>JPUSH = 19;</code>
     */
    public static final int JPUSH_VALUE = 19;
    /**
     * <code>APNS_DEV = 254;</code>
     */
    public static final int APNS_DEV_VALUE = 254;
    /**
     * <code>APNS = 255;</code>
     */
    public static final int APNS_VALUE = 255;


    /**
     * Returns the constructor number; APNS gives 255 and APNS_DEV gives 254.
     */
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static DiveceType valueOf(int value) {
      return forNumber(value);
    }

    /**
     * For example, forNumber(254) gives APNS_DEV and forNumber(253) gives null, as does any value
     * from 1 to 15 or from 20 to 253.
     */
    public static DiveceType forNumber(int value) {
      switch (value) {
        case 0: return UNKNOW;
        case 16: return HW_PUSH;
        case 17: return XM_PUSH;
        case 18: return GOOGLE_FCM;
        case 19: return JPUSH;
        case 254: return APNS_DEV;
        case 255: return APNS;
        // Unknown numbers come back as null; nothing here maps them to UNKNOW, which only the
        // number 0 reaches.
        default: return null;
      }
    }

    public static Internal.EnumLiteMap<DiveceType>
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * A stateless adapter that forwards findValueByNumber to DiveceType.forNumber.
     */
    private static final Internal.EnumLiteMap<
        DiveceType> internalValueMap =
          new Internal.EnumLiteMap<DiveceType>() {
            public DiveceType findValueByNumber(int number) {
              return DiveceType.forNumber(number);
            }
          };

    /**
     * The wire number of this constant, assigned once in the constructor.
     */
    private final int value;

    private DiveceType(int value) {
      this.value = value;
    }
  }

  /**
   * Numbers 0 through 7 and 10 have constants; 8 and 9 do not.
   */
  public enum NotifyType
      implements Internal.EnumLite {
    /**
     * <code>NOTIFY_TYPE_UNKNOWN = 0;</code>
     */
    NOTIFY_TYPE_UNKNOWN(0),
    /**
     * <code>NOTIFY_TYPE_GRP_INFO_CHANGED = 1;</code>
     */
    NOTIFY_TYPE_GRP_INFO_CHANGED(1),
    /**
     * <code>NOTIFY_TYPE_GRPMEM_QUIT = 2;</code>
     */
    NOTIFY_TYPE_GRPMEM_QUIT(2),
    /**
     * <code>NOTIFY_TYPE_GRPMEM_REMOVE = 3;</code>
     */
    NOTIFY_TYPE_GRPMEM_REMOVE(3),
    /**
     * <code>NOTIFY_TYPE_GRPAPPLY_RESULT = 4;</code>
     */
    NOTIFY_TYPE_GRPAPPLY_RESULT(4),
    /**
     * <code>NOTIFY_TYPE_GRPINVITE_RESULT = 5;</code>
     */
    NOTIFY_TYPE_GRPINVITE_RESULT(5),
    /**
     * <code>NOTIFY_TYPE_GRPMASTER_CHANGED = 6;</code>
     */
    NOTIFY_TYPE_GRPMASTER_CHANGED(6),
    /**
     * <code>NOTIFY_TYPE_GRP_ACTIVE = 7;</code>
     */
    NOTIFY_TYPE_GRP_ACTIVE(7),
    /**
     * <code>NOTIFY_TYPE_MEMBER_NAME_CHANGED = 10;</code>
     */
    NOTIFY_TYPE_MEMBER_NAME_CHANGED(10),
    /**
     * UNRECOGNIZED carries -1 and forNumber has no case for it.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>NOTIFY_TYPE_UNKNOWN = 0;</code>
     */
    public static final int NOTIFY_TYPE_UNKNOWN_VALUE = 0;
    /**
     * <code>NOTIFY_TYPE_GRP_INFO_CHANGED = 1;</code>
     */
    public static final int NOTIFY_TYPE_GRP_INFO_CHANGED_VALUE = 1;
    /**
     * <code>NOTIFY_TYPE_GRPMEM_QUIT = 2;</code>
     */
    public static final int NOTIFY_TYPE_GRPMEM_QUIT_VALUE = 2;
    /**
     * <code>NOTIFY_TYPE_GRPMEM_REMOVE = 3;</code>
     */
    public static final int NOTIFY_TYPE_GRPMEM_REMOVE_VALUE = 3;
    /**
     * <code>NOTIFY_TYPE_GRPAPPLY_RESULT = 4;</code>
     */
    public static final int NOTIFY_TYPE_GRPAPPLY_RESULT_VALUE = 4;
    /**
     * <code>NOTIFY_TYPE_GRPINVITE_RESULT = 5;</code>
     */
    public static final int NOTIFY_TYPE_GRPINVITE_RESULT_VALUE = 5;
    /**
     * <code>NOTIFY_TYPE_GRPMASTER_CHANGED = 6;</code>
     */
    public static final int NOTIFY_TYPE_GRPMASTER_CHANGED_VALUE = 6;
    /**
     * <code>NOTIFY_TYPE_GRP_ACTIVE = 7;</code>
     */
    public static final int NOTIFY_TYPE_GRP_ACTIVE_VALUE = 7;
    /**
     * <code>NOTIFY_TYPE_MEMBER_NAME_CHANGED = 10;</code>
     */
    public static final int NOTIFY_TYPE_MEMBER_NAME_CHANGED_VALUE = 10;


    /**
     * Returns the constructor number; NOTIFY_TYPE_MEMBER_NAME_CHANGED gives 10.
     */
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static NotifyType valueOf(int value) {
      return forNumber(value);
    }

    /**
     * forNumber(8) and forNumber(9) return null, as does any number below 0 or above 10.
     */
    public static NotifyType forNumber(int value) {
      switch (value) {
        case 0: return NOTIFY_TYPE_UNKNOWN;
        case 1: return NOTIFY_TYPE_GRP_INFO_CHANGED;
        case 2: return NOTIFY_TYPE_GRPMEM_QUIT;
        case 3: return NOTIFY_TYPE_GRPMEM_REMOVE;
        case 4: return NOTIFY_TYPE_GRPAPPLY_RESULT;
        case 5: return NOTIFY_TYPE_GRPINVITE_RESULT;
        case 6: return NOTIFY_TYPE_GRPMASTER_CHANGED;
        case 7: return NOTIFY_TYPE_GRP_ACTIVE;
        case 10: return NOTIFY_TYPE_MEMBER_NAME_CHANGED;
        default: return null;
      }
    }

    public static Internal.EnumLiteMap<NotifyType>
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * A stateless adapter that forwards findValueByNumber to NotifyType.forNumber.
     */
    private static final Internal.EnumLiteMap<
        NotifyType> internalValueMap =
          new Internal.EnumLiteMap<NotifyType>() {
            public NotifyType findValueByNumber(int number) {
              return NotifyType.forNumber(number);
            }
          };

    /**
     * The wire number of this constant, assigned once in the constructor.
     */
    private final int value;

    private NotifyType(int value) {
      this.value = value;
    }
  }

  /**
   * The one real constant sits at 0, so a zero number maps to Notify_ModifyUserInfo; for this
   * enum, zero does not stand for an unknown or unset kind.
   */
  public enum CommonNotifyType
      implements Internal.EnumLite {
    /**
     * <code>Notify_ModifyUserInfo = 0;</code>
     */
    Notify_ModifyUserInfo(0),
    /**
     * UNRECOGNIZED carries -1 and is the only other constant, with no forNumber case.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>Notify_ModifyUserInfo = 0;</code>
     */
    public static final int Notify_ModifyUserInfo_VALUE = 0;


    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static CommonNotifyType valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Only 0 maps to a constant; forNumber(1) and every other number return null.
     */
    public static CommonNotifyType forNumber(int value) {
      switch (value) {
        case 0: return Notify_ModifyUserInfo;
        default: return null;
      }
    }

    public static Internal.EnumLiteMap<CommonNotifyType>
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * A stateless adapter that forwards findValueByNumber to CommonNotifyType.forNumber.
     */
    private static final Internal.EnumLiteMap<
        CommonNotifyType> internalValueMap =
          new Internal.EnumLiteMap<CommonNotifyType>() {
            public CommonNotifyType findValueByNumber(int number) {
              return CommonNotifyType.forNumber(number);
            }
          };

    /**
     * The wire number of this constant, assigned once in the constructor.
     */
    private final int value;

    private CommonNotifyType(int value) {
      this.value = value;
    }
  }

  /**
   * Reads go straight to msgId_; the private setters are reached only through Builder, which calls
   * copyOnWrite before each change, so a built message does not change afterwards.
   */
  public  static final class SystemPing extends
      GeneratedMessageLite<
        SystemPing, SystemPing.Builder> implements
      SystemPingOrBuilder {
    /**
     * Starts msgId_ at the empty string so that getMsgId does not return null after construction;
     * writeTo and getSerializedSize both skip an empty msgId_, so a new SystemPing encodes to zero
     * bytes.
     */
    private SystemPing() {
      msgId_ = "";
    }
    /**
     * Field number 1; together with wire type 2, length-delimited, it forms the tag 10 matched in
     * MERGE_FROM_STREAM, since a tag is the field number times 8 plus the wire type.
     */
    public static final int MSGID_FIELD_NUMBER = 1;
    /**
     * Holds decoded text rather than bytes; getMsgIdBytes encodes it again on each call.
     */
    private String msgId_;
    /**
     * <code>string msgId = 1;</code>
     */
    public String getMsgId() {
      // Returns the stored String itself; since Java strings are immutable, handing it out shares
      // no writable state.
      return msgId_;
    }
    /**
     * <code>string msgId = 1;</code>
     */
    public com.google.protobuf.ByteString
        getMsgIdBytes() {
      // Builds a new ByteString from the UTF-8 encoding of msgId_ on every call, so repeated calls
      // allocate; for example, "abc" gives three bytes.
      return com.google.protobuf.ByteString.copyFromUtf8(msgId_);
    }
    /**
     * <code>string msgId = 1;</code>
     */
    private void setMsgId(
        String value) {
      // Null is rejected with NullPointerException before assignment, which keeps msgId_ non-null
      // for writeTo and getSerializedSize, both of which call isEmpty() on it.
      if (value == null) {
    throw new NullPointerException();
  }

      msgId_ = value;
    }
    /**
     * <code>string msgId = 1;</code>
     */
    private void clearMsgId() {

      // Reads the default instance's msgId rather than a literal, so clearing restores what the
      // constructor set, after which the field is left out when writing.
      msgId_ = getDefaultInstance().getMsgId();
    }
    /**
     * <code>string msgId = 1;</code>
     */
    private void setMsgIdBytes(
        com.google.protobuf.ByteString value) {
      // Null is rejected here as in setMsgId, before the UTF-8 check could dereference it.
      if (value == null) {
    throw new NullPointerException();
  }
  // checkByteStringIsUtf8 throws IllegalArgumentException for bytes that are not valid UTF-8, so
  // such bytes never reach msgId_.
  checkByteStringIsUtf8(value);

      // Because the bytes were checked first, the stored String encodes back to the same bytes
      // through getMsgIdBytes.
      msgId_ = value.toStringUtf8();
    }

    /**
     * Writes only fields that differ from their defaults; the number of bytes written must equal
     * getSerializedSize, since length-prefixed writers take the size first and then call this
     * method.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws IOException {
      // An empty msgId_ is not written at all, so a reader gets the empty default back and cannot
      // tell a field set to empty from one never set.
      if (!msgId_.isEmpty()) {
        // For example, msgId "abc" is written as the tag byte 10, the length byte 3, then the
        // three UTF-8 bytes: five bytes in total.
        output.writeString(1, getMsgId());
      }
    }

    /**
     * Computes the encoded length once and caches it in memoizedSerializedSize, which holds -1
     * until a size has been stored.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      // A cached size is returned without recomputing, so it is correct only while msgId_ stays as
      // it was when the size was first computed.
      if (size != -1) return size;

      // Replaces the -1 marker before adding up the size of each present field.
      size = 0;
      if (!msgId_.isEmpty()) {
        // This size call pairs with output.writeString in writeTo for the same field, so change them
        // together.
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(1, getMsgId());
      }
      // For example, msgId "abc" stores 5 here (one tag byte, one length byte, three data bytes);
      // a 200-byte msgId needs a two-byte length prefix and stores 203.
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Parses a whole message through the library, which runs MERGE_FROM_STREAM in dynamicMethod on
     * a new instance; malformed input surfaces here as InvalidProtocolBufferException.
     */
    public static SystemPing parseFrom(
        com.google.protobuf.ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static SystemPing parseFrom(
        com.google.protobuf.ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * An empty array is a valid encoding and yields a message whose msgId is empty, equal in
     * content to the default instance.
     */
    public static SystemPing parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static SystemPing parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * Reads the stream to its end as a single message and declares IOException because the stream
     * itself can fail.
     */
    public static SystemPing parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static SystemPing parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can
     * follow one another on one stream; at end of stream before any prefix, the library returns
     * null instead of a message.
     */
    public static SystemPing parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static SystemPing parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Parsing starts at the CodedInputStream's current position and reads until tag 0, the end of
     * the input or of its current limit.
     */
    public static SystemPing parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static SystemPing parseFrom(
        com.google.protobuf.CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Starts a Builder from the shared DEFAULT_INSTANCE; the Builder then edits its own copy, so
     * the default stays unchanged.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Copies the prototype's non-empty fields onto a new Builder through mergeFrom, which runs the
     * VISIT case; an empty msgId in the prototype leaves the Builder's field empty as well.
     */
    public static Builder newBuilder(SystemPing prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Keeps a mutable SystemPing in instance; each setter calls copyOnWrite first, so a message
     * already returned by build() is not changed by later setter calls on the same Builder.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          SystemPing, Builder> implements
        SystemPingOrBuilder {
      /**
       * Private, so Builders come only from newBuilder or toBuilder; the Builder starts from
       * DEFAULT_INSTANCE.
       */
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>string msgId = 1;</code>
       */
      public String getMsgId() {
        // Reads the instance the Builder is editing, so it reflects earlier setter calls on this
        // Builder.
        return instance.getMsgId();
      }
      /**
       * <code>string msgId = 1;</code>
       */
      public com.google.protobuf.ByteString
          getMsgIdBytes() {
        return instance.getMsgIdBytes();
      }
      /**
       * <code>string msgId = 1;</code>
       */
      public Builder setMsgId(
          String value) {
        // copyOnWrite has to run before the private setter; without it, the change could land in a
        // message that build() already handed out.
        copyOnWrite();
        instance.setMsgId(value);
        return this;
      }
      /**
       * <code>string msgId = 1;</code>
       */
      public Builder clearMsgId() {
        // Clearing also goes through copyOnWrite, so a built message keeps its msgId.
        copyOnWrite();
        instance.clearMsgId();
        return this;
      }
      /**
       * <code>string msgId = 1;</code>
       */
      public Builder setMsgIdBytes(
          com.google.protobuf.ByteString value) {
        // The UTF-8 check inside setMsgIdBytes runs after copyOnWrite, so invalid bytes throw with
        // the Builder holding a fresh copy whose msgId is unchanged.
        copyOnWrite();
        instance.setMsgIdBytes(value);
        return this;
      }
    }

    /**
     * This is the single entry point for operations chosen by GeneratedMessageLite.MethodToInvoke. Each case below handles one of
     * them, and any other value throws.
     */
    @SuppressWarnings("unchecked")
    protected final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg1, Object arg2) {
      switch (method) {
        // Gives the library a blank mutable object, for example as the target that parsing fills
        // in.
        case NEW_MUTABLE_INSTANCE: {
          return new SystemPing();
        }
        // Returns the non-null DEFAULT_INSTANCE without looking at any field, since no value of
        // msgId is invalid; the library takes a non-null result as initialized.
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        // Returns null with nothing to freeze, because the only field is a String, which is
        // already immutable.
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        // Used by mergeFrom: visitString receives, for each side, whether msgId is non-empty and
        // its value; under merging, a non-empty other.msgId_ replaces this one and an empty one
        // keeps it.
        case VISIT: {
          GeneratedMessageLite.Visitor visitor =
              (GeneratedMessageLite.Visitor) arg1;
          SystemPing other = (SystemPing) arg2;
          msgId_ = visitor.visitString(
              !msgId_.isEmpty(), msgId_,
              !other.msgId_.isEmpty(), other.msgId_);
          GeneratedMessageLite.MergeFromVisitor info =
              GeneratedMessageLite.MergeFromVisitor.INSTANCE;
          return this;
        }
        // Fills this instance in place from the stream, which is why the catch clauses attach this
        // as the unfinished message.
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg1;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg2;
          // done stays false until the end marker arrives or a tag cannot be skipped.
          boolean done = false;
          // The loop reads tags until it gets tag 0 or until input.skipField(tag) returns false for an
          // unmatched tag. Each known tag overwrites the field, so if field 1 appears twice, the
          // last value wins.
          while (!done) {
            try {
              // readTag returns 0 at the end of the input or at the end of a length-limited
              // region, which the case 0 branch turns into the loop's exit.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  // skipField consumes a field this class does not know, such as one numbered 2,
                  // so fields after it still parse; it returns false for an end-group tag, which
                  // stops the loop.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                // Tag 10 is field 1 with wire type 2. The default branch being written above this
                // case does not change matching. A field 1 sent with another wire type, such as
                // tag 8, misses this case and is skipped, leaving msgId_ unchanged.
                case 10: {
                  // readStringRequireUtf8 throws InvalidProtocolBufferException for bytes that are
                  // not valid UTF-8, which the first catch below then wraps.
                  String s = input.readStringRequireUtf8();

                  msgId_ = s;
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // A parse failure attaches the partly filled object through setUnfinishedMessage and
              // leaves as an unchecked RuntimeException. This case never throws InvalidProtocolBufferException directly.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              // An IOException becomes an InvalidProtocolBufferException that carries only the message text. The original
              // exception is not passed on as a cause here.
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
        }
        // MERGE_FROM_STREAM has no return of its own, so once its loop ends, control falls through
        // into this case and that case also returns DEFAULT_INSTANCE.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // The outer test skips locking once PARSER is set; the inner test under the class lock
          // stops two racing threads from each creating a parser, and the volatile field makes the
          // finished parser visible to other threads.
          if (PARSER == null) {    synchronized (SystemPing.class) {
              if (PARSER == null) {
                // The parser keeps DEFAULT_INSTANCE as its template and gets each new message to
                // fill from it.
                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    /**
     * One shared, immutable empty SystemPing that serves as the parsing template, the starting
     * point of every Builder and the value of getDefaultInstance.
     */
    private static final SystemPing DEFAULT_INSTANCE;
    static {
      // makeImmutable runs inside the static initializer, so the object is frozen before
      // getDefaultInstance can return it.
      DEFAULT_INSTANCE = new SystemPing();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static SystemPing getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Null until GET_PARSER first runs, then the same parser for the rest of the program.
     */
    private static volatile Parser<SystemPing> PARSER;

    /**
     * Goes through getParserForType, which dispatches to GET_PARSER, so the lazy creation in that
     * case also serves this method.
     */
    public static Parser<SystemPing> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  /**
   * Read-only view of msgId that both SystemPing and its Builder implement, so code can read the
   * field without knowing which of the two it holds.
   */
  public interface SystemPingOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>string msgId = 1;</code>
     */
    String getMsgId();
    /**
     * <code>string msgId = 1;</code>
     */
    com.google.protobuf.ByteString
        getMsgIdBytes();
  }

  /**
   * Holds one enum field, nErr, kept as a raw int so that numbers ErrCode has no constant for
   * survive a parse and a rewrite unchanged; getNErr converts through ErrCode.forNumber on every
   * call.
   */
  public  static final class SYSAssocSvrRegistAck extends
      GeneratedMessageLite<
        SYSAssocSvrRegistAck, SYSAssocSvrRegistAck.Builder> implements
      SYSAssocSvrRegistAckOrBuilder {
    /**
     * 0 equals EXCEPT_ERR, the value that writeTo leaves out, so a new instance encodes to zero
     * bytes.
     */
    private SYSAssocSvrRegistAck() {
      nErr_ = 0;
    }
    /**
     * Field 1 with the varint wire type gives tag 8, the case matched in MERGE_FROM_STREAM.
     */
    public static final int NERR_FIELD_NUMBER = 1;
    /**
     * A raw number rather than an ErrCode reference, so a value such as 99999 that ErrCode lacks
     * is kept exactly as it arrived.
     */
    private int nErr_;
    /**
     * <code>ErrCode nErr = 1;</code>
     */
    public int getNErrValue() {
      // Returns the stored int without checking it against ErrCode; 99999 stays 99999.
      return nErr_;
    }
    /**
     * <code>ErrCode nErr = 1;</code>
     */
    public ErrCode getNErr() {
      // For example, nErr_ 33025 gives ERR_LOGIN_AUTH, while 33034 gives null from forNumber,
      // which the next line turns into UNRECOGNIZED.
      ErrCode result = ErrCode.forNumber(nErr_);
      return result == null ? ErrCode.UNRECOGNIZED : result;
    }
    /**
     * <code>ErrCode nErr = 1;</code>
     */
    private void setNErrValue(int value) {
      // Stores any int, including numbers with no ErrCode constant; this is how a caller keeps a
      // raw code that getNErr cannot name.
      nErr_ = value;
    }
    /**
     * <code>ErrCode nErr = 1;</code>
     */
    private void setNErr(ErrCode value) {
      // Null is rejected here, before getNumber would be called on it.
      if (value == null) {
    throw new NullPointerException();
  }

      // ErrCode.UNRECOGNIZED stores -1; being non-zero, it is then written, and a negative enum
      // value takes a ten-byte varint on the wire.
      nErr_ = value.getNumber();
    }
    /**
     * <code>ErrCode nErr = 1;</code>
     */
    private void clearNErr() {

      // Zero equals EXCEPT_ERR, so a cleared field is left out of the output.
      nErr_ = 0;
    }

    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws IOException {
      // Compares with EXCEPT_ERR's number, 0, so setting EXCEPT_ERR explicitly produces the same
      // bytes as never setting the field.
      if (nErr_ != ErrCode.EXCEPT_ERR.getNumber()) {
        // For example, NON_ERR (32768) is written as tag byte 8 and a three-byte varint, because
        // 32768 is at least 16384 and below 2097152.
        output.writeEnum(1, nErr_);
      }
    }

    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      // This zero test must match the one in writeTo, or the cached size would not equal the
      // number of bytes actually written.
      if (nErr_ != ErrCode.EXCEPT_ERR.getNumber()) {
        size += com.google.protobuf.CodedOutputStream
          .computeEnumSize(1, nErr_);
      }
      // For example, nErr_ 32768 stores 4, one tag byte plus three varint bytes; nErr_ 0 stores 0.
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Parsing keeps whatever int arrives for field 1, so getNErr on a parsed message may return
     * UNRECOGNIZED.
     */
    public static SYSAssocSvrRegistAck parseFrom(
        com.google.protobuf.ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static SYSAssocSvrRegistAck parseFrom(
        com.google.protobuf.ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SYSAssocSvrRegistAck parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static SYSAssocSvrRegistAck parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SYSAssocSvrRegistAck parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static SYSAssocSvrRegistAck parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length and then that many bytes, leaving the stream positioned at the next
     * delimited message.
     */
    public static SYSAssocSvrRegistAck parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static SYSAssocSvrRegistAck parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SYSAssocSvrRegistAck parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static SYSAssocSvrRegistAck parseFrom(
        com.google.protobuf.CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Starts from the shared default, whose nErr is 0.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * mergeFrom runs the VISIT case, so only a non-zero nErr in the prototype is copied; an
     * EXCEPT_ERR prototype leaves the Builder at 0 as well.
     */
    public static Builder newBuilder(SYSAssocSvrRegistAck prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Holds a mutable SYSAssocSvrRegistAck; setters call copyOnWrite first, so built messages stay
     * unchanged.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          SYSAssocSvrRegistAck, Builder> implements
        SYSAssocSvrRegistAckOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>ErrCode nErr = 1;</code>
       */
      public int getNErrValue() {
        // Returns the raw int the Builder currently holds, including numbers ErrCode has no
        // constant for.
        return instance.getNErrValue();
      }
      /**
       * <code>ErrCode nErr = 1;</code>
       */
      public Builder setNErrValue(int value) {
        // copyOnWrite runs before the private setter so that a message already handed out by
        // build() keeps its value.
        copyOnWrite();
        instance.setNErrValue(value);
        return this;
      }
      /**
       * <code>ErrCode nErr = 1;</code>
       */
      public ErrCode getNErr() {
        // Same conversion as the message's getNErr, applied to the Builder's current copy.
        return instance.getNErr();
      }
      /**
       * <code>ErrCode nErr = 1;</code>
       */
      public Builder setNErr(ErrCode value) {
        // Passing null throws from the private setter after copyOnWrite has run, so the Builder
        // then holds a fresh copy whose nErr is unchanged.
        copyOnWrite();
        instance.setNErr(value);
        return this;
      }
      /**
       * <code>ErrCode nErr = 1;</code>
       */
      public Builder clearNErr() {
        // Resets to 0, EXCEPT_ERR, which writeTo omits.
        copyOnWrite();
        instance.clearNErr();
        return this;
      }
    }

    /**
     * This dispatches operations chosen by GeneratedMessageLite.MethodToInvoke for SYSAssocSvrRegistAck. The cases follow the same
     * layout as in SystemPing.
     */
    @SuppressWarnings("unchecked")
    protected final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg1, Object arg2) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new SYSAssocSvrRegistAck();
        }
        // Returns the non-null default without checking fields, since every int value of nErr is
        // accepted.
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        // Nothing to freeze: the only field is a primitive int.
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          GeneratedMessageLite.Visitor visitor =
              (GeneratedMessageLite.Visitor) arg1;
          SYSAssocSvrRegistAck other = (SYSAssocSvrRegistAck) arg2;
          // visitInt treats a non-zero value as present: under merging, a non-zero other.nErr_
          // replaces this one, and EXCEPT_ERR in other keeps the current code.
          nErr_ = visitor.visitInt(
              nErr_ != 0, nErr_,
              other.nErr_ != 0, other.nErr_);
          GeneratedMessageLite.MergeFromVisitor info =
              GeneratedMessageLite.MergeFromVisitor.INSTANCE;
          return this;
        }
        // Fills this instance from the stream in place; parse failures attach it as the unfinished
        // message.
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg1;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg2;
          boolean done = false;
          // The loop stops on tag 0 or when input.skipField(tag) returns false. A repeated tag 8
          // overwrites nErr_, so the last value read wins.
          while (!done) {
            try {
              // readTag gives 0 at the end of input or of a length-limited region.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  // Unknown fields are consumed and dropped, so they do not reappear when this
                  // message is written again.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                // Tag 8 is field 1 as a varint; a field 1 sent length-delimited, tag 10, misses
                // this case and is skipped by the default branch.
                case 8: {
                  // readEnum returns the raw int with no check against ErrCode, so unknown codes
                  // are stored rather than dropped.
                  int rawValue = input.readEnum();

                  nErr_ = rawValue;
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // This is the same wrapping as in SystemPing: callers of this case see a
              // RuntimeException, never a checked InvalidProtocolBufferException.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              // An IOException from the stream is wrapped with only its message text, the same way
              // SystemPing handles it.
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
        }
        // Also reached by fall-through from MERGE_FROM_STREAM once its loop ends.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Same double-checked creation as in SystemPing, locking on this class so the two
          // classes do not contend.
          if (PARSER == null) {    synchronized (SYSAssocSvrRegistAck.class) {
              if (PARSER == null) {
                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    /**
     * Shared immutable instance with nErr 0, used as the parsing template and the Builder starting
     * point.
     */
    private static final SYSAssocSvrRegistAck DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new SYSAssocSvrRegistAck();
      // Frozen inside the static initializer, before any caller can reach it through
      // getDefaultInstance.
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static SYSAssocSvrRegistAck getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Null until GET_PARSER first runs; volatile so that other threads see the parser once it is
     * set.
     */
    private static volatile Parser<SYSAssocSvrRegistAck> PARSER;

    /**
     * Dispatches to GET_PARSER through getParserForType, so this shares the lazily created PARSER.
     */
    public static Parser<SYSAssocSvrRegistAck> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  /**
   * Read-only view of nErr offering both the raw int and the converted ErrCode; implemented by the
   * message and its Builder.
   */
  public interface SYSAssocSvrRegistAckOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>ErrCode nErr = 1;</code>
     */
    int getNErrValue();
    /**
     * <code>ErrCode nErr = 1;</code>
     */
    ErrCode getNErr();
  }

  /**
   * Two fields, ip (a string, field 1) and port (an int32, field 2); both start empty or zero and
   * are then left out of the encoding, so a message with neither set encodes to zero bytes.
   */
  public  static final class SYSAssocSvrRegist extends
      GeneratedMessageLite<
        SYSAssocSvrRegist, SYSAssocSvrRegist.Builder> implements
      SYSAssocSvrRegistOrBuilder {
    /**
     * Only ip_ needs setting here; port_ is an int and starts at 0 by Java's field default.
     */
    private SYSAssocSvrRegist() {
      ip_ = "";
    }
    /**
     * Field 1 with wire type 2 gives tag 10, matched in MERGE_FROM_STREAM.
     */
    public static final int IP_FIELD_NUMBER = 1;
    /**
     * Held as text; setIp accepts any non-null String and setIpBytes any valid UTF-8.
     */
    private String ip_;
    /**
     * <code>string ip = 1;</code>
     */
    public String getIp() {
      return ip_;
    }
    /**
     * <code>string ip = 1;</code>
     */
    public com.google.protobuf.ByteString
        getIpBytes() {
      // Encodes ip_ to a new UTF-8 ByteString on each call.
      return com.google.protobuf.ByteString.copyFromUtf8(ip_);
    }
    /**
     * <code>string ip = 1;</code>
     */
    private void setIp(
        String value) {
      // Null throws NullPointerException, keeping ip_ non-null for the isEmpty tests in writeTo
      // and getSerializedSize.
      if (value == null) {
    throw new NullPointerException();
  }

      ip_ = value;
    }
    /**
     * <code>string ip = 1;</code>
     */
    private void clearIp() {

      // Restores the default instance's ip, after which the field is omitted when writing.
      ip_ = getDefaultInstance().getIp();
    }
    /**
     * <code>string ip = 1;</code>
     */
    private void setIpBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // Throws IllegalArgumentException for invalid UTF-8 before ip_ is touched.
  checkByteStringIsUtf8(value);

      ip_ = value.toStringUtf8();
    }

    /**
     * Field 2 with the varint wire type gives tag 16, matched in MERGE_FROM_STREAM.
     */
    public static final int PORT_FIELD_NUMBER = 2;
    /**
     * A plain int with no range limit; 70000 or a negative number is stored and written as given.
     */
    private int port_;
    /**
     * <code>port = 2;</code>
     */
    public int getPort() {
      return port_;
    }
    /**
     * <code>port = 2;</code>
     */
    private void setPort(int value) {

      // Any int is accepted; a negative port is written as a ten-byte varint.
      port_ = value;
    }
    /**
     * <code>port = 2;</code>
     */
    private void clearPort() {

      // Zero is omitted by writeTo, so a cleared port cannot be told apart from one never set.
      port_ = 0;
    }

    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws IOException {
      // Fields go out in field-number order, ip before port, and each only when it differs from
      // its default.
      if (!ip_.isEmpty()) {
        // For example, an 8-character ASCII ip is written as tag byte 10, length byte 8 and the 8
        // bytes: 10 bytes in all.
        output.writeString(1, getIp());
      }
      // A zero port is skipped, so a receiver reads 0 back for it either way.
      if (port_ != 0) {
        // For field 2, output.writeInt32 here and .computeInt32Size in getSerializedSize must stay paired. Changing one
        // alone makes the size wrong.
        output.writeInt32(2, port_);
      }
    }

    /**
     * Caches the total in memoizedSerializedSize; a stored value other than -1 is returned without
     * recomputing.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      // Must test the same condition as writeTo for field 1, or the size would not match the bytes
      // written.
      if (!ip_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(1, getIp());
      }
      // For example, port 5000 adds 3: one tag byte plus a two-byte varint, since 5000 is at least
      // 128 and below 16384.
      if (port_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(2, port_);
      }
      // For example, an 8-character ip and port 5000 store 10 + 3 = 13.
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Parses through the library into MERGE_FROM_STREAM; a missing field keeps its default, empty
     * for ip and 0 for port.
     */
    public static SYSAssocSvrRegist parseFrom(
        com.google.protobuf.ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static SYSAssocSvrRegist parseFrom(
        com.google.protobuf.ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SYSAssocSvrRegist parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static SYSAssocSvrRegist parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SYSAssocSvrRegist parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static SYSAssocSvrRegist parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length and then exactly that many bytes, so several registrations can share
     * one stream.
     */
    public static SYSAssocSvrRegist parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static SYSAssocSvrRegist parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SYSAssocSvrRegist parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static SYSAssocSvrRegist parseFrom(
        com.google.protobuf.CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Starts from the shared default, with ip empty and port 0.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * mergeFrom runs VISIT, so only a non-empty ip and a non-zero port are copied from the
     * prototype.
     */
    public static Builder newBuilder(SYSAssocSvrRegist prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Holds a mutable SYSAssocSvrRegist; each setter and clear method calls copyOnWrite before
     * changing it.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          SYSAssocSvrRegist, Builder> implements
        SYSAssocSvrRegistOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>string ip = 1;</code>
       */
      public String getIp() {
        return instance.getIp();
      }
      /**
       * <code>string ip = 1;</code>
       */
      public com.google.protobuf.ByteString
          getIpBytes() {
        return instance.getIpBytes();
      }
      /**
       * <code>string ip = 1;</code>
       */
      public Builder setIp(
          String value) {
        // copyOnWrite comes first, so a message already returned by build() keeps its ip.
        copyOnWrite();
        instance.setIp(value);
        return this;
      }
      /**
       * <code>string ip = 1;</code>
       */
      public Builder clearIp() {
        copyOnWrite();
        instance.clearIp();
        return this;
      }
      /**
       * <code>string ip = 1;</code>
       */
      public Builder setIpBytes(
          com.google.protobuf.ByteString value) {
        // The UTF-8 check inside setIpBytes runs after copyOnWrite; invalid bytes throw and leave
        // ip unchanged in the Builder's copy.
        copyOnWrite();
        instance.setIpBytes(value);
        return this;
      }

      /**
       * <code>port = 2;</code>
       */
      public int getPort() {
        return instance.getPort();
      }
      /**
       * <code>port = 2;</code>
       */
      public Builder setPort(int value) {
        // copyOnWrite runs before the port changes, for the same reason as in setIp.
        copyOnWrite();
        instance.setPort(value);
        return this;
      }
      /**
       * <code>port = 2;</code>
       */
      public Builder clearPort() {
        copyOnWrite();
        instance.clearPort();
        return this;
      }
    }

    /**
     * This dispatches operations chosen by GeneratedMessageLite.MethodToInvoke for SYSAssocSvrRegist, which has two fields: ip and
     * port.
     */
    @SuppressWarnings("unchecked")
    protected final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg1, Object arg2) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new SYSAssocSvrRegist();
        }
        case IS_INITIALIZED: {
          // Returns the non-null default without checking fields, since any ip and port are
          // accepted.
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Nothing to freeze: one String, which is immutable, and one primitive int.
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          GeneratedMessageLite.Visitor visitor =
              (GeneratedMessageLite.Visitor) arg1;
          SYSAssocSvrRegist other = (SYSAssocSvrRegist) arg2;
          // Under merging, a non-empty other.ip_ replaces this one and an empty one keeps the
          // current ip.
          ip_ = visitor.visitString(
              !ip_.isEmpty(), ip_,
              !other.ip_.isEmpty(), other.ip_);
          // Port merges the same way with zero as absent: other.port_ 5000 replaces the value,
          // other.port_ 0 leaves it.
          port_ = visitor.visitInt(
              port_ != 0, port_,
              other.port_ != 0, other.port_);
          GeneratedMessageLite.MergeFromVisitor info =
              GeneratedMessageLite.MergeFromVisitor.INSTANCE;
          return this;
        }
        // Fills this instance from the stream in place, reading both fields in whatever order they
        // arrive.
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg1;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg2;
          boolean done = false;
          // The loop stops on tag 0 or when input.skipField(tag) returns false. Each field keeps the last
          // value read for its tag.
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  // Fields other than tags 10 and 16 are consumed and dropped; an end-group tag
                  // makes skipField return false and ends the loop.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                // Tag 10 is field 1, length-delimited; a later tag 10 replaces an earlier ip.
                case 10: {
                  // readStringRequireUtf8 throws InvalidProtocolBufferException for invalid UTF-8,
                  // which the catch below wraps.
                  String s = input.readStringRequireUtf8();

                  ip_ = s;
                  break;
                }
                // Tag 16 is field 2 as a varint; a field 2 sent length-delimited, tag 18, goes to
                // the default branch instead.
                case 16: {

                  // readInt32 keeps the low 32 bits of the varint, so a value wider than an int is
                  // cut down rather than rejected.
                  port_ = input.readInt32();
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // Wraps the parse failure with this partly filled object attached, as in the two
              // classes above.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              // Rewraps an IOException as InvalidProtocolBufferException carrying only its message
              // text, then as a RuntimeException.
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
        }
        // Also reached by fall-through from MERGE_FROM_STREAM, so that case returns
        // DEFAULT_INSTANCE too.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked creation locked on SYSAssocSvrRegist.class; the volatile PARSER makes
          // the result visible across threads.
          if (PARSER == null) {    synchronized (SYSAssocSvrRegist.class) {
              if (PARSER == null) {
                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    /**
     * Shared immutable instance with empty ip and port 0, used as the parsing template and the
     * Builder starting point.
     */
    private static final SYSAssocSvrRegist DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new SYSAssocSvrRegist();
      // Frozen inside the static initializer before getDefaultInstance can hand it out.
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static SYSAssocSvrRegist getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Null until GET_PARSER first runs, then fixed for the rest of the program.
     */
    private static volatile Parser<SYSAssocSvrRegist> PARSER;

    /**
     * Goes through getParserForType into GET_PARSER, so it returns the same lazily created parser.
     */
    public static Parser<SYSAssocSvrRegist> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  /**
   * Read-only view of ip and port shared by the message and its Builder, so code can read both
   * without knowing which it holds.
   */
  public interface SYSAssocSvrRegistOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>string ip = 1;</code>
     */
    String getIp();
    /**
     * <code>string ip = 1;</code>
     */
    com.google.protobuf.ByteString
        getIpBytes();

    /**
     * <code>port = 2;</code>
     */
    int getPort();
  }
}
