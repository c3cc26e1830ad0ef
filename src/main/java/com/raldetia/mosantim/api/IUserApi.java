/*
 * Declares, as a Retrofit service interface, the HTTP calls the client makes for accounts,
 * verification codes, contacts, groups, channels, favorites, stickers and server discovery. Each
 * method only describes a request: Retrofit builds it from a relative path, the caller's header
 * map, and either a ready RequestBody (POST) or a query map (GET). The returned RxJava Observable
 * performs the call when subscribed. The response is converted into HttpListener wrapping the
 * declared payload type, so one path can be read as different types by different methods. Nothing
 * here holds state; header values and body encoding come entirely from callers.
 */
package com.raldetia.mosantim.api;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import com.raldetia.common.bean.HostInfo;
import com.raldetia.im.sdk.ExternalIPInfo;
import com.raldetia.mosantim.api.bean.ApplyFriendWrapper;
import com.raldetia.mosantim.api.bean.ChannelMemberInfo;
import com.raldetia.mosantim.api.bean.ChannelWrapper;
import com.raldetia.mosantim.api.bean.CheckResult;
import com.raldetia.mosantim.api.bean.CollectInfo;
import com.raldetia.mosantim.api.bean.ContactCheckDataListWrapper;
import com.raldetia.mosantim.api.bean.CountryListWrapper;
import com.raldetia.mosantim.api.bean.DataListWrapper;
import com.raldetia.mosantim.api.bean.GroupDetailInfo;
import com.raldetia.mosantim.api.bean.GroupInfoWrapper;
import com.raldetia.mosantim.api.bean.GroupJoinResultWrapper;
import com.raldetia.mosantim.api.bean.LoginDeviceInfo;
import com.raldetia.mosantim.api.bean.MyUserInfo;
import com.raldetia.mosantim.api.bean.PwdTypeWrapper;
import com.raldetia.mosantim.api.bean.StatusInfo;
import com.raldetia.mosantim.api.bean.TokenInfo;
import com.raldetia.mosantim.api.bean.UpgradeInfo;
import com.raldetia.mosantim.api.bean.WallpaperWrapper;
import com.raldetia.mosantim.bean.greenDao.ApplyInfo;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.bean.greenDao.EmotionCollect;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.bean.greenDao.GroupMember;
import com.raldetia.mosantim.bean.greenDao.PhoneInfo;
import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.statistics.bean.IPInfo;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Retrofit implements this interface at runtime, so the Retrofit instance needs an RxJava call
 * adapter for the Observable returns and a converter that can build HttpListener from the response
 * body. No path starts with a slash, so each resolves under the base URL's own path, which must
 * therefore end with a slash.
 */
public interface IUserApi {

    /**
     * This request Cache-Control lets an installed HTTP cache answer with a stored response up to
     * 3600 seconds (one hour) old. The methods marked no-cache ask that nothing stored be used
     * without revalidation. These fixed headers are sent alongside the entries of the header map.
     * Retrofit throws IllegalArgumentException if that map is null or holds a null key or value.
     */
    @Headers("Cache-Control: public, max-age=3600")
    @POST("api/v1_2/system/location/list")
    Observable<HttpListener<CountryListWrapper>> getLocationList(@HeaderMap Map<String, String> header, @Body RequestBody body);

    /**
     * Paired by path suffix with check_contact below: the get_ path returns the data to present,
     * and the matching check_ path under the same validator prefix returns a CheckResult.
     */
    @Headers("Cache-Control:no-cache")
    @POST("api/v1_2/validator/get_contact")
    Observable<HttpListener<ContactCheckDataListWrapper>> getContactVerifyData(@HeaderMap Map<String, String> header, @Body RequestBody body);

    /**
     * Returns the generic DataListWrapper typed with GroupInfo. Retrofit hands the full generic
     * return type to the converter, so the element type is resolved from this declaration.
     */
    @Headers("Cache-Control:no-cache")
    @POST("api/v1_2/validator/get_group")
    Observable<HttpListener<DataListWrapper<GroupInfo>>> getGroupVerifyData(@HeaderMap Map<String, String> header, @Body RequestBody body);

    /**
     * Same pattern as the group variant, with LoginDeviceInfo as the element type; its counterpart
     * is check_getdev.
     */
    @Headers("Cache-Control:no-cache")
    @POST("api/v1_2/validator/get_getdev")
    Observable<HttpListener<DataListWrapper<LoginDeviceInfo>>> getLoginDeviceVerifyData(@HeaderMap Map<String, String> header, @Body RequestBody body);

    /**
     * Shares ContactCheckDataListWrapper with get_contact, so one result type covers both contact
     * flows; its counterpart is check_newcontact.
     */
    @Headers("Cache-Control:no-cache")
    @POST("api/v1_2/validator/get_newcontact")
    Observable<HttpListener<ContactCheckDataListWrapper>> getNewContactVerifyData(@HeaderMap Map<String, String> header, @Body RequestBody body);

    /**
     * The four check_ methods all yield CheckResult and differ only in path. Calling the wrong one
     * sends the submission to a different validator.
     */
    @Headers("Cache-Control:no-cache")
    @POST("api/v1_2/validator/check_contact")
    Observable<HttpListener<CheckResult>> checkContactVerifyData(@HeaderMap Map<String, String> header, @Body RequestBody body);

    @Headers("Cache-Control:no-cache")
    @POST("api/v1_2/validator/check_group")
    Observable<HttpListener<CheckResult>> checkGroupVerifyData(@HeaderMap Map<String, String> header, @Body RequestBody body);

    @Headers("Cache-Control:no-cache")
    @POST("api/v1_2/validator/check_getdev")
    Observable<HttpListener<CheckResult>> checkLoginDeviceVerifyData(@HeaderMap Map<String, String> header, @Body RequestBody body);

    @Headers("Cache-Control:no-cache")
    @POST("api/v1_2/validator/check_newcontact")
    Observable<HttpListener<CheckResult>> checkNewContactVerifyData(@HeaderMap Map<String, String> header, @Body RequestBody body);

    /**
     * The code send and check endpoints declare Object as payload, so no typed result reaches the
     * caller and any payload can only be inspected generically. SMS and email variants differ only
     * by the sms/ or email/ path prefix.
     */
    @Headers("Cache-Control:no-cache")
    @POST("api/v1_2/sms/send/register_code")
    Observable<HttpListener<Object>> sendRegisterMessageVerifyCode(@HeaderMap Map<String, String> header, @Body RequestBody body);

    @Headers("Cache-Control:no-cache")
    @POST("api/v1_2/email/send/register_code")
    Observable<HttpListener<Object>> sendRegisterEmailVerifyCode(@HeaderMap Map<String, String> header, @Body RequestBody body);

    @Headers("Cache-Control:no-cache")
    @POST("api/v1_2/email/send/device_code")
    Observable<HttpListener<Object>> sendDeviceCheckEmailVerifyCode(@HeaderMap Map<String, String> header, @Body RequestBody body);

    @Headers("Cache-Control:no-cache")
    @POST("api/v1_2/sms/send/device_code")
    Observable<HttpListener<Object>> sendDeviceCheckMessageVerifyCode(@HeaderMap Map<String, String> header, @Body RequestBody body);

    /**
     * Device-code checks use check/device_code. This is distinct from the plain check/code and the
     * check/forgot_code paths further down, so each flow must call its own method.
     */
    @Headers("Cache-Control:no-cache")
    @POST("api/v1_2/email/check/device_code")
    Observable<HttpListener<Object>> checkDeviceCheckEmailVerifyCode(@HeaderMap Map<String, String> header, @Body RequestBody body);

    @Headers("Cache-Control:no-cache")
    @POST("api/v1_2/sms/check/device_code")
    Observable<HttpListener<Object>> checkDeviceMessageVerifyCode(@HeaderMap Map<String, String> header, @Body RequestBody body);

    @Headers("Cache-Control:no-cache")
    @POST("api/v1_2/email/send/forgot_code")
    Observable<HttpListener<Object>> sendResetEmailPasswordVerifyCode(@HeaderMap Map<String, String> header, @Body RequestBody body);

    @Headers("Cache-Control:no-cache")
    @POST("api/v1_2/sms/send/forgot_code")
    Observable<HttpListener<Object>> sendResetPhonePasswordVerifyCode(@HeaderMap Map<String, String> header, @Body RequestBody body);

    /**
     * Checks a code sent by send/register_code, judging by the shared sms/ prefix and the separate
     * device_code and forgot_code paths.
     */
    @Headers("Cache-Control:no-cache")
    @POST("api/v1_2/sms/check/code")
    Observable<HttpListener<Object>> checkMessageVerifyCode(@HeaderMap Map<String, String> header, @Body RequestBody body);

    @Headers("Cache-Control:no-cache")
    @POST("api/v1_2/email/check/code")
    Observable<HttpListener<Object>> checkEmailVerifyCode(@HeaderMap Map<String, String> header, @Body RequestBody body);

    @Headers("Cache-Control:no-cache")
    @POST("api/v1_2/sms/check/forgot_code")
    Observable<HttpListener<Object>> checkResetPasswordMessageVerifyCode(@HeaderMap Map<String, String> header, @Body RequestBody body);

    @Headers("Cache-Control:no-cache")
    @POST("api/v1_2/email/check/forgot_code")
    Observable<HttpListener<Object>> checkResetPasswordEmailVerifyCode(@HeaderMap Map<String, String> header, @Body RequestBody body);

    /**
     * Registration and login both decode their payload as TokenInfo.
     */
    @Headers("Cache-Control:no-cache")
    @POST("api/v1_2/user/register")
    Observable<HttpListener<TokenInfo>> registerAccount(@HeaderMap Map<String, String> header, @Body RequestBody body);

    @Headers("Cache-Control:no-cache")
    @POST("api/v1_2/forgot/reset/mobile")
    Observable<HttpListener<Object>> resetPhoneAccountPassword(@HeaderMap Map<String, String> header, @Body RequestBody body);

    @Headers("Cache-Control:no-cache")
    @POST("api/v1_2/forgot/reset/email")
    Observable<HttpListener<Object>> resetEmailAccountPassword(@HeaderMap Map<String, String> header, @Body RequestBody body);

    @Headers("Cache-Control:no-cache")
    @POST("api/v1_2/user/login")
    Observable<HttpListener<TokenInfo>> loginAccount(@HeaderMap Map<String, String> header, @Body RequestBody body);

    @Headers("Cache-Control:no-cache")
    @POST("api/v1_2/user/logout")
    Observable<HttpListener<Object>> loginOut(@HeaderMap Map<String, String> header, @Body RequestBody body);

    /**
     * The cached profile read returns MyUserInfo. updateUserInfo returns the same type from a v1_3
     * path, so its result has the same shape as this read.
     */
    @Headers("Cache-Control: public, max-age=3600")
    @POST("api/v1_2/user/info/get")
    Observable<HttpListener<MyUserInfo>> getSelfInfo(@HeaderMap Map<String, String> header, @Body RequestBody body);

    /**
     * The sticker list is cached for up to an hour. An add returns the single stored
     * EmotionCollect, while the delete below returns only a String.
     */
    @Headers("Cache-Control: public, max-age=3600")
    @POST("api/v1_2/user/face/list")
    Observable<HttpListener<List<EmotionCollect>>> queryUserStickerCollectionList(@HeaderMap Map<String, String> header, @Body RequestBody body);

    @Headers("Cache-Control:no-cache")
    @POST("api/v1_2/user/face/add")
    Observable<HttpListener<EmotionCollect>> userStickerCollect(@HeaderMap Map<String, String> header, @Body RequestBody body);

    @Headers("Cache-Control:no-cache")
    @POST("api/v1_3/user/info/edit")
    Observable<HttpListener<MyUserInfo>> updateUserInfo(@HeaderMap Map<String, String> header, @Body RequestBody body);

    /**
     * Password change returns a String payload rather than a token, unlike login and registration.
     */
    @Headers("Cache-Control:no-cache")
    @POST("api/v1_2/user/info/edit_password")
    Observable<HttpListener<String>> updateLoginPassword(@HeaderMap Map<String, String> header, @Body RequestBody body);

    @Headers("Cache-Control: public, max-age=3600")
    @POST("api/v1_2/app/version")
    Observable<HttpListener<UpgradeInfo>> getAppUpgradeInfo(@HeaderMap Map<String, String> header, @Body RequestBody body);

    @GET("api/v1_3/friend/list")
    @Headers("Cache-Control: public, max-age=3600")
    Observable<HttpListener<List<ContactInfo>>> queryContactList(@HeaderMap Map<String, String> header, @QueryMap Map<String, String> body);

    /**
     * Single contact lookup, cached like the list call above and returning the same ContactInfo
     * type.
     */
    @Headers("Cache-Control: public, max-age=3600")
    @POST("api/v1_3/user/info/friend")
    Observable<HttpListener<ContactInfo>> queryContactInfo(@HeaderMap Map<String, String> header, @Body RequestBody body);

    @Headers("Cache-Control:no-cache")
    @POST("api/v1_2/user/face/del")
    Observable<HttpListener<String>> deleteUserSticker(@HeaderMap Map<String, String> header, @Body RequestBody body);

    /**
     * Other-user lookup returns UserInfo, while search below returns a list of the same type.
     */
    @Headers("Cache-Control: public, max-age=3600")
    @POST("api/v1_3/user/info/other")
    Observable<HttpListener<UserInfo>> queryUserInfo(@HeaderMap Map<String, String> header, @Body RequestBody body);

    @Headers("Cache-Control: public, max-age=3600")
    @POST("api/v1_3/user/info/search")
    Observable<HttpListener<List<UserInfo>>> searchUserInfo(@HeaderMap Map<String, String> header, @Body RequestBody body);

    /**
     * Blacklist read is a cached POST returning ContactInfo entries, the same type as the friend
     * list.
     */
    @POST("api/v1_3/friend/black/list")
    @Headers("Cache-Control: public, max-age=3600")
    Observable<HttpListener<List<ContactInfo>>> queryBlackList(@HeaderMap Map<String, String> header, @Body RequestBody body);

    /**
     * Friend request returns ApplyFriendWrapper, not the ContactInfo that accepting an application
     * yields.
     */
    @Headers("Cache-Control:no-cache")
    @POST("api/v1_3/friend/apply/do")
    Observable<HttpListener<ApplyFriendWrapper>> applyFriend(@HeaderMap Map<String, String> header, @Body RequestBody body);

    /**
     * Channel endpoints live under user_radio. Both this apply call and the invite call below
     * return ChannelWrapper.
     */
    @Headers("Cache-Control:no-cache")
    @POST("api/v1_2/user_radio/add/apply")
    Observable<HttpListener<ChannelWrapper>> channelAddApply(@HeaderMap Map<String, String> header, @Body RequestBody body);

    @Headers("Cache-Control:no-cache")
    @POST("api/v1_2/user_radio/invited_users")
    Observable<HttpListener<ChannelWrapper>> inviteChannelMember(@HeaderMap Map<String, String> header, @Body RequestBody body);

    /**
     * Admin add and remove both return the affected member as ChannelMemberInfo from v1_3 paths.
     */
    @Headers("Cache-Control:no-cache")
    @POST("api/v1_3/user_radio/add_admin")
    Observable<HttpListener<ChannelMemberInfo>> addChannelAdmin(@HeaderMap Map<String, String> header, @Body RequestBody body);


    @Headers("Cache-Control:no-cache")
    @POST("api/v1_3/user_radio/del_admin")
    Observable<HttpListener<ChannelMemberInfo>> removeChannelAdmin(@HeaderMap Map<String, String> header, @Body RequestBody body);

    /**
     * Checks a password under user/hide and returns PwdTypeWrapper. The clear and reset calls that
     * follow share that prefix but return only a String.
     */
    @Headers("Cache-Control:no-cache")
    @POST("api/v1_2/user/hide/check_passwd")
    Observable<HttpListener<PwdTypeWrapper>> checkHidePwd(@HeaderMap Map<String, String> header, @Body RequestBody body);

    @Headers("Cache-Control:no-cache")
    @POST("api/v1_2/user/hide/clear_data")
    Observable<HttpListener<String>> clearHideData(@HeaderMap Map<String, String> header, @Body RequestBody body);

    /**
     * Settings toggle, sent to user/edit_setting; the response is read as a String.
     */
    @Headers("Cache-Control:no-cache")
    @POST("api/v1_2/user/edit_setting")
    Observable<HttpListener<String>> setSwitch(@HeaderMap Map<String, String> header, @Body RequestBody body);

    @Headers("Cache-Control:no-cache")
    @POST("api/v1_2/user/hide/reset_passwd")
    Observable<HttpListener<String>> updateHidePassword(@HeaderMap Map<String, String> header, @Body RequestBody body);


    @Headers("Cache-Control:no-cache")
    @POST("api/v1_2/user/oldpassword/check")
    Observable<HttpListener<String>> checkPwd(@HeaderMap Map<String, String> header, @Body RequestBody body);

    /**
     * Three accept methods exist. This v1_3 one decodes ContactInfo. The next two post to the
     * identical v1_2 path and differ only in declared type, ChannelWrapper or GroupInfo. The
     * converter trusts that declaration, so the caller must pick the method matching what the
     * response will hold.
     */
    @Headers("Cache-Control:no-cache")
    @POST("api/v1_3/friend/apply/agree")
    Observable<HttpListener<ContactInfo>> acceptApply(@HeaderMap Map<String, String> header, @Body RequestBody body);

    @Headers("Cache-Control:no-cache")
    @POST("api/v1_2/friend/apply/agree")
    Observable<HttpListener<ChannelWrapper>> acceptChannelApply(@HeaderMap Map<String, String> header, @Body RequestBody body);

    @Headers("Cache-Control:no-cache")
    @POST("api/v1_2/friend/apply/agree")
    Observable<HttpListener<GroupInfo>> acceptGroupApply(@HeaderMap Map<String, String> header, @Body RequestBody body);

    /**
     * One refuse call on v1_2 friend/apply/del, with no per-kind variants as accept has.
     */
    @Headers("Cache-Control:no-cache")
    @POST("api/v1_2/friend/apply/del")
    Observable<HttpListener<String>> refuseApply(@HeaderMap Map<String, String> header, @Body RequestBody body);

    /**
     * Group-wide edits and per-user group settings use separate v1_3 paths, and both ignore typed
     * payloads.
     */
    @Headers("Cache-Control:no-cache")
    @POST("api/v1_3/user_group/edit")
    Observable<HttpListener<Object>> editGroupInfo(@HeaderMap Map<String, String> header, @Body RequestBody body);

    @Headers("Cache-Control:no-cache")
    @POST("api/v1_3/user_group/user/edit")
    Observable<HttpListener<Object>> editGroupSetting(@HeaderMap Map<String, String> header, @Body RequestBody body);

    /**
     * GET listing of applications, cached for an hour; parameters go in the query map.
     */
    @GET("api/v1_2/friend/apply/list")
    @Headers("Cache-Control: public, max-age=3600")
    Observable<HttpListener<List<ApplyInfo>>> applyList(@HeaderMap Map<String, String> header, @QueryMap Map<String, String> body);

    /**
     * Do-not-disturb and block set both use v1_3 and return the updated ContactInfo. The removal
     * below uses a different v1_2 path yet returns the same type.
     */
    @Headers("Cache-Control:no-cache")
    @POST("api/v1_3/friend/undisturb/set")
    Observable<HttpListener<ContactInfo>> setUndisturb(@HeaderMap Map<String, String> header, @Body RequestBody body);

    @Headers("Cache-Control:no-cache")
    @POST("api/v1_3/user/black/set")
    Observable<HttpListener<ContactInfo>> setBlack(@HeaderMap Map<String, String> header, @Body RequestBody body);

    @Headers("Cache-Control:no-cache")
    @POST("api/v1_2/user/blacklist/remove")
    Observable<HttpListener<ContactInfo>> removeBlackList(@HeaderMap Map<String, String> header, @Body RequestBody body);

    /**
     * Favorites: the list is cached. Add returns one CollectInfo, delete returns a String, and
     * addall takes a batch and returns an untyped payload.
     */
    @Headers("Cache-Control: public, max-age=3600")
    @POST("api/v1_2/user/favorite/list")
    Observable<HttpListener<List<CollectInfo>>> getCollectMessageList(@HeaderMap Map<String, String> header, @Body RequestBody body);

    @Headers("Cache-Control:no-cache")
    @POST("api/v1_2/user/favorite/add")
    Observable<HttpListener<CollectInfo>> collectMessage(@HeaderMap Map<String, String> header, @Body RequestBody body);

    @Headers("Cache-Control:no-cache")
    @POST("api/v1_2/user/favorite/del")
    Observable<HttpListener<String>> removeCollectMessage(@HeaderMap Map<String, String> header, @Body RequestBody body);

    @Headers("Cache-Control:no-cache")
    @POST("api/v1_2/user/favorite/addall")
    Observable<HttpListener<Object>> collectMessageList(@HeaderMap Map<String, String> header, @Body RequestBody body);

    /**
     * Remark update returns a String, not the updated ContactInfo.
     */
    @Headers("Cache-Control:no-cache")
    @POST("api/v1_2/friend/remarks/update")
    Observable<HttpListener<String>> modifyContactInfo(@HeaderMap Map<String, String> header, @Body RequestBody body);

    /**
     * Wallpaper catalogue is cached for an hour and wrapped in WallpaperWrapper.
     */
    @Headers("Cache-Control: public, max-age=3600")
    @POST("api/v1_2/system/background/list")
    Observable<HttpListener<WallpaperWrapper>> getWallpaper(@HeaderMap Map<String, String> header, @Body RequestBody body);

    /**
     * Channel-wide settings go to user_radio/edit_setting. Member-level settings use member/edit
     * and the v1_3 user/setting path further down.
     */
    @Headers("Cache-Control:no-cache")
    @POST("api/v1_2/user_radio/edit_setting")
    Observable<HttpListener<Object>> editChannelSetting(@HeaderMap Map<String, String> header, @Body RequestBody body);

    @Headers("Cache-Control:no-cache")
    @POST("api/v1_2/friend/hide/set")
    Observable<HttpListener<Object>> setHide(@HeaderMap Map<String, String> header, @Body RequestBody body);

    /**
     * Uploads contacts in the caller's body and returns a String.
     */
    @Headers("Cache-Control:no-cache")
    @POST("api/v1_2/friend/contact/up")
    Observable<HttpListener<String>> collectUserContacts(@HeaderMap Map<String, String> header, @Body RequestBody body);

    /**
     * Group transfer, kick, quit and friend delete all declare Object, so success is judged from
     * the wrapper alone.
     */
    @Headers("Cache-Control:no-cache")
    @POST("api/v1_2/user_group/transfer")
    Observable<HttpListener<Object>> groupTransfer(@HeaderMap Map<String, String> header, @Body RequestBody body);

    @Headers("Cache-Control:no-cache")
    @POST("api/v1_2/user_group/kick")
    Observable<HttpListener<Object>> kickoutGroupMember(@HeaderMap Map<String, String> header, @Body RequestBody body);

    @Headers("Cache-Control:no-cache")
    @POST("api/v1_2/friend/del")
    Observable<HttpListener<Object>> delFriend(@HeaderMap Map<String, String> header, @Body RequestBody body);

    @Headers("Cache-Control:no-cache")
    @POST("api/v1_2/user_group/user/quit")
    Observable<HttpListener<Object>> exitGroup(@HeaderMap Map<String, String> header, @Body RequestBody body);

    /**
     * Join request returns GroupJoinResultWrapper instead of the GroupInfoWrapper that creation
     * returns.
     */
    @Headers("Cache-Control:no-cache")
    @POST("api/v1_2/user_group/apply")
    Observable<HttpListener<GroupJoinResultWrapper>> applyJoinGroup(@HeaderMap Map<String, String> header, @Body RequestBody body);

    /**
     * Normal creation (v1_3) and face-to-face creation (v1_2) both return GroupInfoWrapper.
     */
    @Headers("Cache-Control:no-cache")
    @POST("api/v1_3/user_group/create")
    Observable<HttpListener<GroupInfoWrapper>> createGroup(@HeaderMap Map<String, String> header, @Body RequestBody body);

    @Headers("Cache-Control:no-cache")
    @POST("api/v1_2/user_group/create_face")
    Observable<HttpListener<GroupInfoWrapper>> createGroupFaceToFace(@HeaderMap Map<String, String> header, @Body RequestBody body);

    @Headers("Cache-Control:no-cache")
    @POST("api/v1_2/user_radio/kick_user")
    Observable<HttpListener<Object>> kickChannelUser(@HeaderMap Map<String, String> header, @Body RequestBody body);

    @Headers("Cache-Control:no-cache")
    @POST("api/v1_2/user_radio/member/edit")
    Observable<HttpListener<Object>> editChannelMemberSetting(@HeaderMap Map<String, String> header, @Body RequestBody body);


    /**
     * Member and admin lists are GETs marked no-cache, so they are always fetched fresh, unlike
     * the cached channel list.
     */
    @GET("api/v1_3/user_radio/users")
    @Headers("Cache-Control:no-cache")
    Observable<HttpListener<List<ChannelMemberInfo>>> loadChannelMemberList(@HeaderMap Map<String, String> header, @QueryMap Map<String, String> body);

    @GET("api/v1_3/user_radio/admins")
    @Headers("Cache-Control:no-cache")
    Observable<HttpListener<List<ChannelMemberInfo>>> loadChannelAdminList(@HeaderMap Map<String, String> header, @QueryMap Map<String, String> body);

    /**
     * These member list and search calls return UserInfo, whereas searchChannelUser and the GET
     * lists return ChannelMemberInfo for the same channel.
     */
    @Headers("Cache-Control:no-cache")
    @POST("api/v1_3/user_radio/member/list")
    Observable<HttpListener<List<UserInfo>>> userRadioMemberList(@HeaderMap Map<String, String> header, @Body RequestBody body);

    @Headers("Cache-Control:no-cache")
    @POST("api/v1_2/user_radio/member/search")
    Observable<HttpListener<List<UserInfo>>> userRadioMemberSearch(@HeaderMap Map<String, String> header, @Body RequestBody body);

    /**
     * Transfer, dissolve and quit of a channel all return an untyped payload.
     */
    @Headers("Cache-Control:no-cache")
    @POST("api/v1_2/user_radio/transfer")
    Observable<HttpListener<Object>> transferChannel(@HeaderMap Map<String, String> header, @Body RequestBody body);

    @Headers("Cache-Control:no-cache")
    @POST("api/v1_2/user_radio/closed")
    Observable<HttpListener<Object>> dissolveChannel(@HeaderMap Map<String, String> header, @Body RequestBody body);

    /**
     * Create and info both yield ChannelWrapper. Info is marked no-cache, while channelList below
     * caches a list of the same type.
     */
    @Headers("Cache-Control:no-cache")
    @POST("api/v1_3/user_radio/create")
    Observable<HttpListener<ChannelWrapper>> createChannel(@HeaderMap Map<String, String> header, @Body RequestBody body);

    @Headers("Cache-Control:no-cache")
    @POST("api/v1_2/user_radio/info")
    Observable<HttpListener<ChannelWrapper>> getChannelInfo(@HeaderMap Map<String, String> header, @Body RequestBody body);

    /**
     * Single-member lookup returns one ChannelMemberInfo; the ids variant below takes several in
     * its body and returns a list.
     */
    @Headers("Cache-Control:no-cache")
    @POST("api/v1_3/user_radio/user/info")
    Observable<HttpListener<ChannelMemberInfo>> getChannelMember(@HeaderMap Map<String, String> header, @Body RequestBody body);

    @Headers("Cache-Control:no-cache")
    @POST("api/v1_3/user_radio/user/infos")
    Observable<HttpListener<List<ChannelMemberInfo>>> getChannelMemberByIds(@HeaderMap Map<String, String> header, @Body RequestBody body);


    @POST("api/v1_3/user_radio/user/setting")
    @Headers("Cache-Control:no-cache")
    Observable<HttpListener<Object>> editChannelUserSetting(@HeaderMap Map<String, String> header, @Body RequestBody body);

    @POST("api/v1_3/user_radio/edit")
    @Headers("Cache-Control:no-cache")
    Observable<HttpListener<Object>> editChannelInfo(@HeaderMap Map<String, String> header, @Body RequestBody body);

    @POST("api/v1_3/user_radio/search_user")
    @Headers("Cache-Control:no-cache")
    Observable<HttpListener<List<ChannelMemberInfo>>> searchChannelUser(@HeaderMap Map<String, String> header, @Body RequestBody body);

    @Headers("Cache-Control:no-cache")
    @POST("api/v1_2/user_radio/user/quit")
    Observable<HttpListener<Object>> quitChannel(@HeaderMap Map<String, String> header, @Body RequestBody body);

    /**
     * Cached GET of channels, returning ChannelWrapper entries in a list.
     */
    @GET("api/v1_3/user_radio/list")
    @Headers("Cache-Control: public, max-age=3600")
    Observable<HttpListener<List<ChannelWrapper>>> channelList(@HeaderMap Map<String, String> header, @QueryMap Map<String, String> body);

    /**
     * Same path as getExternalIP below. One response is decoded either as IPInfo or as
     * ExternalIPInfo, depending on which method the caller uses.
     */
    @Headers("Cache-Control:no-cache")
    @POST("api/v1_2/system/ip_address/get")
    Observable<HttpListener<IPInfo>> getIPInfo(@HeaderMap Map<String, String> header, @Body RequestBody body);

    @Headers("Cache-Control:no-cache")
    @POST("api/v1_2/system/ip_address/get")
    Observable<HttpListener<ExternalIPInfo>> getExternalIP(@HeaderMap Map<String, String> header, @Body RequestBody body);

    /**
     * Returns standby servers as HostInfo entries and is never served from cache.
     */
    @Headers("Cache-Control:no-cache")
    @POST("api/v1_2/system/standby_server/list")
    Observable<HttpListener<List<HostInfo>>> getHostList(@HeaderMap Map<String, String> header, @Body RequestBody body);


    /**
     * Desktop login authorization; the payload is untyped.
     */
    @Headers("Cache-Control:no-cache")
    @POST("api/v1_2/pc/auth_login")
    Observable<HttpListener<Object>> pcAuthLogin(@HeaderMap Map<String, String> header, @Body RequestBody body);


    /**
     * Public-key upload returns a String; the device edit below returns an untyped payload.
     */
    @Headers("Cache-Control:no-cache")
    @POST("api/v1_2/user/publickey/update")
    Observable<HttpListener<String>> updatePublickey(@HeaderMap Map<String, String> header, @Body RequestBody body);

    @Headers("Cache-Control:no-cache")
    @POST("api/v1_2/user/device/edit")
    Observable<HttpListener<Object>> deviceEdit(@HeaderMap Map<String, String> header, @Body RequestBody body);


    /**
     * Cached GET returning PhoneInfo entries under friend/referees.
     */
    @GET("api/v1_2/friend/referees/list")
    @Headers("Cache-Control: public, max-age=3600")
    Observable<HttpListener<List<PhoneInfo>>> phoneList(@HeaderMap Map<String, String> header, @QueryMap Map<String, String> body);

    /**
     * Existence check returns StatusInfo, so the result is read from that object rather than a
     * bare flag.
     */
    @POST("api/v1_2/user/exist/check")
    @Headers("Cache-Control:no-cache")
    Observable<HttpListener<StatusInfo>> existCheck(@HeaderMap Map<String, String> header, @Body RequestBody body);

    /**
     * Cached GET returning GroupDetailInfo entries from user/group/all. getGroupList returns
     * GroupInfoWrapper entries from a separate v1_3 path.
     */
    @GET("api/v1_2/user/group/all")
    @Headers("Cache-Control: public, max-age=3600")
    Observable<HttpListener<List<GroupDetailInfo>>> syncGroupDetailInfoList(@HeaderMap Map<String, String> header, @QueryMap Map<String, String> body);

    @GET("api/v1_3/user_group/list")
    @Headers("Cache-Control: public, max-age=3600")
    Observable<HttpListener<List<GroupInfoWrapper>>> getGroupList(@HeaderMap Map<String, String> header, @QueryMap Map<String, String> body);

    /**
     * The GET list and the POST get below both decode List<GroupMember>. The POST takes its
     * selection in a body and also returns a list.
     */
    @GET("api/v1_3/user_group/user/list")
    @Headers("Cache-Control: public, max-age=3600")
    Observable<HttpListener<List<GroupMember>>> getGroupMenbers(@HeaderMap Map<String, String> header, @QueryMap Map<String, String> body);

    @POST("api/v1_3/user_group/user/get")
    @Headers("Cache-Control: public, max-age=3600")
    Observable<HttpListener<List<GroupMember>>> getGroupMenber(@HeaderMap Map<String, String> header, @Body RequestBody body);

    /**
     * Cached single-group read returning the same GroupInfoWrapper as creation and listing.
     */
    @POST("api/v1_2/user_group/info")
    @Headers("Cache-Control: public, max-age=3600")
    Observable<HttpListener<GroupInfoWrapper>> getGroupInfo(@HeaderMap Map<String, String> header, @Body RequestBody body);

    /**
     * Group invite is not cached, and its payload is untyped.
     */
    @POST("api/v1_2/user_group/invited")
    @Headers("Cache-Control:no-cache")
    Observable<HttpListener<Object>> inviteJoinGroup(@HeaderMap Map<String, String> header, @Body RequestBody body);
}
