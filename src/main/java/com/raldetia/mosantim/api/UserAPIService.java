/*
 * Wraps the app's account, verification, group, contact, collection, channel and settings requests
 * as static methods that each return an RxJava Observable. Every method follows one path: it fills
 * an ArrayMap of string parameters, hands that map to ApiRequestBuilder.signParamsV2 for a
 * signature map, usually turns the same map into a RequestBody with
 * ApiRequestBuilder.buildRequestBody, and calls the matching IUserApi method on the static
 * userService. The returned stream goes through RxTransformer.handleResult() and then
 * ErrorResumeFunction, which logs the failure and re-emits it as the exception
 * ExceptionEngine.handleAPIException gives back. userService is assigned only in onRegisted, so
 * that callback must run before any request method. getHost and getConvertFactory supply the base
 * address and a converter factory built on ApiManager's shared Gson.
 */
package com.raldetia.mosantim.api;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import okhttp3.RequestBody;

import com.google.gson.Gson;
import com.raldetia.api.ApiManager;
import com.raldetia.api.IAPIService;
import com.raldetia.encrypt.Md5Util;
import com.raldetia.log.Logger;
import com.raldetia.common.bean.HostInfo;
import com.raldetia.im.sdk.ExternalIPInfo;
import com.raldetia.mosantim.api.bean.ApplyFriendWrapper;
import com.raldetia.mosantim.api.bean.ChannelMemberInfo;
import com.raldetia.mosantim.api.bean.ChannelWrapper;
import com.raldetia.mosantim.api.bean.CheckResult;
import com.raldetia.mosantim.api.bean.CollectInfo;
import com.raldetia.mosantim.api.bean.ContactCheckDataListWrapper;
import com.raldetia.mosantim.api.bean.ContactCollectInfo;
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
import com.raldetia.mosantim.api.request.ApiRequestBuilder;
import com.raldetia.mosantim.bean.greenDao.ApplyInfo;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.bean.greenDao.EmotionCollect;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.bean.greenDao.GroupMember;
import com.raldetia.mosantim.bean.greenDao.PhoneInfo;
import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.upgrade.UpgradeHelper;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.SystemUtils;
import com.raldetia.mosantim.utils.TimeFormatUtils;
import com.raldetia.statistics.bean.IPInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Converter;

/**
 * Implements IAPIService for IUserApi with two instance methods, getHost and onRegisted; every
 * request method is static and reaches the network only through the userService field that
 * onRegisted fills, so an instance of this class holds no per-object state of its own.
 */
public class UserAPIService implements IAPIService<IUserApi> {

    /**
     * Shared by every static request method and read at call time; onRegisted overwrites it, so
     * the most recently registered IUserApi serves all later calls. Before the first registration
     * it is null, and any request method then throws NullPointerException at the point where it
     * calls a method on it, before any Observable is returned.
     */
    private static IUserApi userService;

    /**
     * Asks HttpHostManager for the address on every call and keeps no copy here, so a host change
     * made there is picked up the next time this method is read; each call also writes the chosen
     * host to the log through Logger.error, not only when something fails.
     */
    @Override
    public String getHost() {
        //用户API
        String accessApiHost = HttpHostManager.getAPIHostAddress();
        Logger.error("使用的API host -->" + accessApiHost);
        return accessApiHost;
    }


    /**
     * Replaces any earlier service with the one just registered; because all request methods read
     * the static field when they run, requests made after a re-registration go to the new instance
     * while Observables already built keep the instance they were created with.
     */
    @Override
    public void onRegisted(IUserApi service) {
        //注册成功之后，记录接口实例
        UserAPIService.userService = service;
    }

    //自定义一个转换工厂：参加OctConvertFactory类
    public static Converter.Factory getConvertFactory() {
        // Creates a new OctConvertFactory on each call around the Gson returned by
        // ApiManager.getGson(), so responses are parsed with that shared Gson configuration;
        // collectUserContacts, by contrast, serialises its request data with a freshly built
        // default Gson.
        return OctConvertFactory.create(ApiManager.getGson());
    }


    /**
     * Logs in with a name and password and yields Optional<TokenInfo>. country_code and
     * device_token are optional and left out entirely when null or empty, while every other
     * argument is put even when null, so those keys are always present in the signed map and the
     * body.
     */
    public static Observable<Optional<TokenInfo>> loginAccount(
            int login_type,
            String login_name,
            String password,
            String country_code,
            String app_version,
            String device_info,
            String device_name,
            String device_token,
            String mb_os_version,
            String public_key) {

        // ArrayMap keeps one value per key, so a second put with the same key replaces the first
        // rather than sending both; every method below relies on each key being put once.
        Map<String, String> params = new ArrayMap<>();
        // The int is concatenated with an empty string to get its decimal text, for example login
        // type 2 becomes "2"; an int can never be null here, so the key always carries a number.
        params.put("login_type", login_type + "");
        params.put("login_name", login_name);
        //密码是用MD5加密的
        params.put("password", Md5Util.md5Hex(password));
        //可能是邮箱登录
        if (!TextUtils.isEmpty(country_code)) {
            params.put("country_code", country_code);
        }
        params.put("app_version", app_version);
        params.put("device_info", device_info);
        params.put("device_name", device_name);
        //如果没有提供推送都，也可能不传
        if (!TextUtils.isEmpty(device_token)) {
            params.put("device_token", device_token);
        }
        params.put("mb_os_version", mb_os_version);
        // Last key before signing: both signParamsV2 and buildRequestBody read this one map, so
        // every key has to be in it before those two calls, and nothing is added afterwards.
        params.put("public_key", public_key);

        //完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
        //构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
        //完成APP请求：返回可观测对象
        Observable observableObject
                = userService.loginAccount(signParams, requestBody);
        //处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
                //处理错误
                .onErrorResumeNext(new ErrorResumeFunction<Optional<TokenInfo>>());
    }

    /**
     * Registers a new account and yields Optional<TokenInfo> in the same shape as loginAccount.
     * Only country_code is skipped when empty; device_token, unlike in loginAccount, is put
     * unconditionally, so a null token is still passed as a key holding null.
     */
    public static Observable<Optional<TokenInfo>> registerAccount(
            String register_type,
            String register_name,
            String countryCode,
            String password,
            String publicKey,
            String appVersion,
            String deviceName,
            String deviceInfo,
            String deviceToken,
            String sysVersion
    ) {

        // Keys are put in a different order from loginAccount, which does not matter for the map
        // itself because lookups go by key, not by insertion position.
        Map<String, String> params = new ArrayMap<>();

        //可能是邮箱登录
        if (!TextUtils.isEmpty(countryCode)) {
            params.put("country_code", countryCode);
        }
        params.put("register_name", register_name);
        //密码是用MD5加密的
        params.put("password", Md5Util.md5Hex(password)
        );
        params.put("public_key", publicKey);
        // register_type is already a String, but concatenating it with "" means a null argument is
        // sent as the four-letter text "null" rather than as a null value.
        params.put("register_type", register_type
                + ""
        );
        params.put("app_version", appVersion);
        params.put("device_name", deviceName);
        params.put("device_info", deviceInfo);
        params.put("device_token", deviceToken);
        params.put("mb_os_version", sysVersion);


        //完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
        //构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
        //完成APP请求：返回可观测对象
        Observable observableObject
                = userService.registerAccount(signParams, requestBody);
        //处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
                //处理错误
                .onErrorResumeNext(new ErrorResumeFunction<Optional<TokenInfo>>());
    }

    //获取手机验证码
    public static Observable sendRegisterMessageVerifyCode(
            String mobile,
            String countryCode) {

        // Requests a registration code by phone. country_code is put whatever its value, unlike
        // loginAccount, so an empty or null code is still sent as a key; the return type is raw,
        // so callers get whatever handleResult emits without a compile-time element type.
        Map<String, String> params = new ArrayMap<>();
        params.put("mobile", mobile);

        params.put("country_code", countryCode);

//完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
//构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
//完成APP请求：返回可观测对象
        Observable observableObject
                = userService.sendRegisterMessageVerifyCode(signParams, requestBody);
//处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
//处理错误
                .onErrorResumeNext(new UserAPIService.ErrorResumeFunction());
    }

    //获取邮箱验证码
    public static Observable sendRegisterEmailVerifyCode(
            String email) {

        // Email counterpart of the phone code request; the email is the only key, so no country
        // code is involved on this path, and the sign, body, call and error steps are identical to
        // the phone version.
        Map<String, String> params = new ArrayMap<>();
        params.put("email", email);

//完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
//构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
//完成APP请求：返回可观测对象
        Observable observableObject
                = userService.sendRegisterEmailVerifyCode(signParams, requestBody);
//处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
//处理错误
                .onErrorResumeNext(new UserAPIService.ErrorResumeFunction());
    }

    //校验手机验证码
    public static Observable checkMessageVerifyCode(
            String country_code,
            String mobile,
            String verifyCode) {

        // Checks a phone registration code. All three values are put unconditionally; the
        // parameter order here is country code, mobile, code, while checkDeviceMessageVerifyCode
        // takes the code first, so callers must match each signature separately.
        Map<String, String> params = new ArrayMap<>();
        params.put("country_code", country_code);
        params.put("mobile", mobile);
        params.put("verify_code", verifyCode);

//完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
//构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
//完成APP请求：返回可观测对象
        Observable observableObject
                = userService.checkMessageVerifyCode(signParams, requestBody);
//处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
//处理错误
                .onErrorResumeNext(new UserAPIService.ErrorResumeFunction());
    }

    //校验邮箱验证码
    public static Observable checkEmailVerifyCode(
            String email,
            String verifyCode) {

        // Checks an email registration code with just two keys, email and verify_code, both put
        // even when null.
        Map<String, String> params = new ArrayMap<>();
        params.put("email", email);
        params.put("verify_code", verifyCode);
//完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
//构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
//完成APP请求：返回可观测对象
        Observable observableObject
                = userService.checkEmailVerifyCode(signParams, requestBody);
//处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
//处理错误
                .onErrorResumeNext(new UserAPIService.ErrorResumeFunction());
    }


    //发送设备验证码手机
    public static Observable sendDeviceCheckMessageVerifyCode(
            String country_code,
            String mobile) {

        // Sends the device-confirmation code by phone; it uses the same two keys as
        // sendRegisterMessageVerifyCode but is routed to the device-check endpoint, so the two
        // must not be swapped.
        Map<String, String> params = new ArrayMap<>();
        params.put("country_code", country_code);
        params.put("mobile", mobile);
//完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
//构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
//完成APP请求：返回可观测对象
        Observable observableObject
                = userService.sendDeviceCheckMessageVerifyCode(signParams, requestBody);
//处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
//处理错误
                .onErrorResumeNext(new UserAPIService.ErrorResumeFunction());
    }


    //校验设备验证码
    public static Observable checkDeviceMessageVerifyCode(
            String verifyCode,
            String mobile,
            String countryCode,
            String token,
            String deviceToken,
            String deviceInfo,
            String deviceName
    ) {

        // Confirms a device with a phone code. Besides the code, number and country it carries the
        // token argument plus device_token, device_info and device_name, each put even when null,
        // so all seven keys are always present in both the signature input and the body.
        Map<String, String> params = new ArrayMap<>();

        params.put("verify_code", verifyCode);
        params.put("mobile", mobile);
        params.put("country_code", countryCode);
        params.put("token", token);
        params.put("device_token", deviceToken);
        params.put("device_info", deviceInfo);
        params.put("device_name", deviceName);
//完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
//构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
//完成APP请求：返回可观测对象
        Observable observableObject
                = userService.checkDeviceMessageVerifyCode(signParams, requestBody);
//处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
//处理错误
                .onErrorResumeNext(new UserAPIService.ErrorResumeFunction());
    }

    //发送设备验证码
    public static Observable sendDeviceCheckEmailVerifyCode(
            String email) {

        // Email version of the device-check code request; a single email key is sent.
        Map<String, String> params = new ArrayMap<>();
        params.put("email", email);
//完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
//构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
//完成APP请求：返回可观测对象
        Observable observableObject
                = userService.sendDeviceCheckEmailVerifyCode(signParams, requestBody);
//处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
//处理错误
                .onErrorResumeNext(new UserAPIService.ErrorResumeFunction());
    }


    //校验设备邮箱验证码
    public static Observable checkDeviceCheckEmailVerifyCode(
            String verifyCode,
            String email,
            String token,
            String deviceToken,
            String deviceInfo,
            String deviceName
    ) {

        // Confirms a device with an email code: six keys, the phone variant's set with mobile and
        // country_code replaced by email, all put unconditionally.
        Map<String, String> params = new ArrayMap<>();

        params.put("verify_code", verifyCode);
        params.put("email", email);
        params.put("token", token);
        params.put("device_token", deviceToken);
        params.put("device_info", deviceInfo);
        params.put("device_name", deviceName);
//完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
//构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
//完成APP请求：返回可观测对象
        Observable observableObject
                = userService.checkDeviceCheckEmailVerifyCode(signParams, requestBody);
//处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
//处理错误
                .onErrorResumeNext(new UserAPIService.ErrorResumeFunction());
    }

    //发送手机验证码：重新设置密码
    public static Observable sendResetPhonePasswordVerifyCode(
            String mobile,
            String countryCode) {

        // Requests a reset-password code by phone; same keys as sendRegisterMessageVerifyCode but
        // calls userService.sendResetPhonePasswordVerifyCode.
        Map<String, String> params = new ArrayMap<>();
        params.put("mobile", mobile);
        params.put("country_code", countryCode);
//完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
//构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
//完成APP请求：返回可观测对象
        Observable observableObject
                = userService.sendResetPhonePasswordVerifyCode(signParams, requestBody);
//处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
//处理错误
                .onErrorResumeNext(new UserAPIService.ErrorResumeFunction());
    }


    //校验手机验证码：手机重新设置密码
    public static Observable checkResetPasswordMessageVerifyCode(
            String verifyCode,
            String mobile,
            String countryCode,
            String deviceToken,
            String deviceInfo,
            String deviceName
    ) {

        // Checks a reset code by phone and also reports device_token, device_info and device_name;
        // unlike checkDeviceMessageVerifyCode it carries no token key, so the two check methods
        // are not interchangeable.
        Map<String, String> params = new ArrayMap<>();

        params.put("verify_code", verifyCode);
        params.put("mobile", mobile);
        params.put("country_code", countryCode);
        params.put("device_token", deviceToken);
        params.put("device_info", deviceInfo);
        params.put("device_name", deviceName);

//完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
//构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
//完成APP请求：返回可观测对象
        Observable observableObject
                = userService.checkResetPasswordMessageVerifyCode(signParams, requestBody);
//处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
//处理错误
                .onErrorResumeNext(new UserAPIService.ErrorResumeFunction());
    }

    //发送邮件验证码：重新设置密码
    public static Observable sendResetEmailPasswordVerifyCode(
            String email) {

        // Requests a reset-password code by email, sending only the email.
        Map<String, String> params = new ArrayMap<>();
        params.put("email", email);
//完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
//构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
//完成APP请求：返回可观测对象
        Observable observableObject
                = userService.sendResetEmailPasswordVerifyCode(signParams, requestBody);
//处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
//处理错误
                .onErrorResumeNext(new UserAPIService.ErrorResumeFunction());
    }


    //校验邮箱：邮箱重新设置密码
    public static Observable checkResetPasswordEmailVerifyCode(
            String verifyCode,
            String email,
            String deviceToken,
            String deviceInfo,
            String deviceName
    ) {

        // Checks a reset code by email with five keys, every one put even when null.
        Map<String, String> params = new ArrayMap<>();

        params.put("verify_code", verifyCode);
        params.put("email", email);
        params.put("device_token", deviceToken);
        params.put("device_info", deviceInfo);
        params.put("device_name", deviceName);

//完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
//构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
//完成APP请求：返回可观测对象
        Observable observableObject
                = userService.checkResetPasswordEmailVerifyCode(signParams, requestBody);
//处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
//处理错误
                .onErrorResumeNext(new UserAPIService.ErrorResumeFunction());
    }


    /**
     * Logs the current device out by sending only device_token. The method holds no session state
     * and clears nothing locally; any local cleanup is left to whoever subscribes to the result.
     */
    public static Observable loginOut(
            String deviceToken
    ) {

        Map<String, String> params = new ArrayMap<>();

        params.put("device_token", deviceToken);
//完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
//构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
//完成APP请求：返回可观测对象
        Observable observableObject
                = userService.loginOut(signParams, requestBody);
//处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
//处理错误
                .onErrorResumeNext(new UserAPIService.ErrorResumeFunction());
    }

    //短信方法确定：重置密码
    public static Observable resetPhoneAccountPassword(
            String mobile,
            String countryCode,
            String verifyCode,
            String password
    ) {

        // Sets a new password after a phone reset. Mobile, country code and verify code are sent
        // as given and never checked here; only the password is transformed before it enters the
        // map.
        Map<String, String> params = new ArrayMap<>();

        params.put("mobile", mobile);
        params.put("country_code", countryCode);
        params.put("verify_code", verifyCode);
        //密码是用MD5加密的
        params.put("password", Md5Util.md5Hex(password));

//完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
//构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
//完成APP请求：返回可观测对象
        Observable observableObject
                = userService.resetPhoneAccountPassword(signParams, requestBody);
//处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
//处理错误
                .onErrorResumeNext(new UserAPIService.ErrorResumeFunction());
    }

    //邮箱方法确定：重置密码
    public static Observable resetEmailAccountPassword(
            String email,
            String password,
            String verifyCode
    ) {

        // Email form of the password reset; the parameter order is email, password, code, unlike
        // the phone method's mobile, country, code, password, so callers must follow each
        // signature.
        Map<String, String> params = new ArrayMap<>();

        params.put("email", email);
        //密码是用MD5加密的
        params.put("password", Md5Util.md5Hex(password));
        params.put("verify_code", verifyCode);

//完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
//构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
//完成APP请求：返回可观测对象
        Observable observableObject
                = userService.resetEmailAccountPassword(signParams, requestBody);
//处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
//处理错误
                .onErrorResumeNext(new UserAPIService.ErrorResumeFunction());
    }

    /**
     * Creates a group under the caller-chosen groupId. head_img_url and members are omitted when
     * null or empty, so a group can be requested with no extra members; members is passed through
     * as one string, so any joining of ids is the caller's job.
     */
    public static Observable<Optional<GroupInfoWrapper>> createGroup(
            String groupId,
            String name,
            String headImgUrl,
            boolean isHidden,
            String members) {

        Map<String, String> params = new ArrayMap<>();

        params.put("group_id", groupId);
        params.put("name", name);
        if (!TextUtils.isEmpty(headImgUrl)) {
            params.put("head_img_url", headImgUrl);
        }

        // The boolean is encoded as text: true sends "1", false sends "0"; createGroupFaceToFace
        // and createChannel use the same encoding.
        params.put("is_hidden", isHidden ? "1" : "0");

        if (!TextUtils.isEmpty(members)) {
            params.put("members", members);
        }

//完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
//构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
//完成APP请求：返回可观测对象
        Observable observableObject
                = userService.createGroup(signParams, requestBody);
//处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
//处理错误
                .onErrorResumeNext(new UserAPIService.ErrorResumeFunction());
    }

    /**
     * Face-to-face creation sends only is_hidden, as "1" or "0"; no id, name or member list comes
     * from the client in this request.
     */
    public static Observable<Optional<GroupInfoWrapper>> createGroupFaceToFace(
            boolean isHidden
    ) {

        Map<String, String> params = new ArrayMap<>();

        params.put("is_hidden", isHidden ? "1" : "0");

//完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
//构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
//完成APP请求：返回可观测对象
        Observable observableObject
                = userService.createGroupFaceToFace(signParams, requestBody);
//处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
//处理错误
                .onErrorResumeNext(new ErrorResumeFunction());
    }

    /**
     * Public entry for a page of the group list: page and pageSize are turned into decimal text,
     * so page 2 with size 50 become "2" and "50", and the private overload then signs and sends
     * the map.
     */
    public static Observable<Optional<List<GroupInfoWrapper>>> getGroupList(
            String updateVersion,
            int page,
            int pageSize
    ) {

        Map<String, String> params = new ArrayMap<>();

        // Put even when updateVersion is null; the key is then present, so containsKey in the
        // private overload is true and its "0" default does not replace the null.
        params.put("update_version", updateVersion);
        params.put("page", page + "");
        params.put("page_size", pageSize + "");

        return getGroupList(params);

    }

    /**
     * Fills update_version with "0" only when the key is absent; a key already present, even with
     * a null or empty value, is left alone. It modifies the map it receives and sends that map
     * itself instead of a RequestBody, so no buildRequestBody step runs on this path.
     */
    private static Observable<Optional<List<GroupInfoWrapper>>> getGroupList(Map<String, String> params) {

        if (!params.containsKey("update_version")) {
            params.put("update_version", "0");
        }

//完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
//完成APP请求：返回可观测对象
        Observable observableObject
                = userService.getGroupList(signParams, params);
//处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
//处理错误
                .onErrorResumeNext(new UserAPIService.ErrorResumeFunction());
    }


    /**
     * Fetches one group by id through the body-based request, yielding Optional<GroupInfoWrapper>.
     */
    public static  Observable<Optional<GroupInfoWrapper>> getGroupInfo(
            String groupId){

        Map<String, String> params = new ArrayMap<>();

        params.put("group_id", groupId);

//完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
//构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
//完成APP请求：返回可观测对象
        Observable observableObject
                = userService.getGroupInfo(signParams, requestBody);
//处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
//处理错误
                .onErrorResumeNext(new UserAPIService.ErrorResumeFunction());
    }


    /**
     * Requests detail records for the user's groups. signParamsV2 receives an empty map, and that
     * same empty map is passed to the IUserApi method in place of a RequestBody, as in the other
     * list calls.
     */
    public static Observable<Optional<List<GroupDetailInfo>>> syncGroupDetailInfoList(){

        ArrayMap<String, String> params = new ArrayMap<>();

//完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
//完成APP请求：返回可观测对象
        Observable observableObject
                = userService.syncGroupDetailInfoList(signParams, params);
//处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
//处理错误
                .onErrorResumeNext(new UserAPIService.ErrorResumeFunction());
    }

    /**
     * Pages through a group's members. updateVersion is a long here, a String in getGroupList, and
     * is converted with + "", so 0L becomes "0"; page and pageSize are converted the same way.
     */
    public static Observable<Optional<List<GroupMember>>> getGroupMenbers(
            String groupId,
            long updateVersion,
            int page,
            int pageSize
    ) {

        Map<String, String> params = new ArrayMap<>();

        params.put("group_id", groupId);

        params.put("update_version", updateVersion + "");
        params.put("page", page + "");
        params.put("page_size", pageSize + "");

        return getGroupMenbers(params);

    }

    /**
     * Applies the same absent-key default as the group list overload, then signs and sends the
     * caller's map directly without building a RequestBody.
     */
    private static Observable<Optional<List<GroupMember>>> getGroupMenbers(Map<String, String> params){

        if (!params.containsKey("update_version")) {
            params.put("update_version", "0");
        }

//完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
//完成APP请求：返回可观测对象
        Observable observableObject
                = userService.getGroupMenbers(signParams, params);
//处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
//处理错误
                .onErrorResumeNext(new UserAPIService.ErrorResumeFunction());
    }

    /**
     * Looks up one member by id; the result is still a list, because the same endpoint also serves
     * the list overload below, which joins several ids into member_id.
     */
    public static Observable<Optional<List<GroupMember>>> getGroupMenber(
            String groupId,
            String memberId
    ) {

        Map<String, String> params = new ArrayMap<>();

        params.put("group_id", groupId);

        params.put("member_id", memberId);

//完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
//构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
//完成APP请求：返回可观测对象
        Observable observableObject
                = userService.getGroupMenber(signParams, requestBody);
//处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
//处理错误
                .onErrorResumeNext(new UserAPIService.ErrorResumeFunction());
    }


    /**
     * Joins the ids with commas into one member_id value and calls the same endpoint as the
     * single-id overload. A null list is treated as empty and yields member_id "". Example:
     * ["u1","u2","u3"] builds "u1,u2,u3,", the trailing comma is removed, and "u1,u2,u3" is sent;
     * a null element is appended as the text "null".
     */
    public static Observable<Optional<List<GroupMember>>> getGroupMenber(
            String groupId,
            List<String> memberIds
    ) {

        if (memberIds == null) {
            memberIds = new ArrayList<>();
        }

        StringBuilder newAccountSB = new StringBuilder();

        for (String item : memberIds) {
            newAccountSB.append(item);
            newAccountSB.append(",");
        }

        // Without this check an empty list would reach deleteCharAt(-1) and throw
        // StringIndexOutOfBoundsException; with it, an empty list sends an empty string.
        if (newAccountSB.length() > 0) {
            newAccountSB = newAccountSB.deleteCharAt(newAccountSB.length() - 1);
        }

        Map<String, String> params = new ArrayMap<>();

        params.put("group_id", groupId);

        params.put("member_id", newAccountSB.toString());

//完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
//构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
//完成APP请求：返回可观测对象
        Observable observableObject
                = userService.getGroupMenber(signParams, requestBody);
//处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
//处理错误
                .onErrorResumeNext(new UserAPIService.ErrorResumeFunction());
    }

    /**
     * Applies to join a group. The boolean picks qrcode_type: true sends "1", false sends "2".
     * remarks is left out when null or empty, so a request without remarks carries only two keys.
     */
    public static Observable<Optional<GroupJoinResultWrapper>> applyJoinGroup(
            String groupId,
            boolean isNotCheakModel,
            String remarks
    ) {

        Map<String, String> params = new ArrayMap<>();

        params.put("group_id", groupId);

        params.put("qrcode_type", isNotCheakModel ? "1" : "2");


        if (!TextUtils.isEmpty(remarks)) {
            params.put("remarks", remarks);
        }


//完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
//构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
//完成APP请求：返回可观测对象
        Observable observableObject
                = userService.applyJoinGroup(signParams, requestBody);
//处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
//处理错误
                .onErrorResumeNext(new UserAPIService.ErrorResumeFunction());
    }


    /**
     * Invites members into an existing group; when members is null or empty only group_id is sent,
     * and members is a single caller-built string.
     */
    public static Observable inviteJoinGroup(
            String groupId,
            String members
    ) {

        Map<String, String> params = new ArrayMap<>();

        params.put("group_id", groupId);


        if (!TextUtils.isEmpty(members)) {
            params.put("members", members);
        }


//完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
//构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
//完成APP请求：返回可观测对象
        Observable observableObject
                = userService.inviteJoinGroup(signParams, requestBody);
//处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
//处理错误
                .onErrorResumeNext(new UserAPIService.ErrorResumeFunction());
    }

    /**
     * Hands group ownership to newMasterId; both keys are always put, so a null id is still sent
     * as a key.
     */
    public static Observable groupTransfer(
            String groupId,
            String newMasterId
    ) {

        Map<String, String> params = new ArrayMap<>();

        params.put("group_id", groupId);


        params.put("new_master_id", newMasterId);


//完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
//构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
//完成APP请求：返回可观测对象
        Observable observableObject
                = userService.groupTransfer(signParams, requestBody);
//处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
//处理错误
                .onErrorResumeNext(new UserAPIService.ErrorResumeFunction());
    }

    /**
     * Leaves a group; new_master_id is included only when non-empty, so leaving without naming a
     * successor sends group_id alone.
     */
    public static Observable exitGroup(
            String groupId,
            String newMasterId
    ) {

        Map<String, String> params = new ArrayMap<>();

        params.put("group_id", groupId);

        if (!TextUtils.isEmpty(newMasterId))
            params.put("new_master_id", newMasterId);


//完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
//构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
//完成APP请求：返回可观测对象
        Observable observableObject
                = userService.exitGroup(signParams, requestBody);
//处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
//处理错误
                .onErrorResumeNext(new UserAPIService.ErrorResumeFunction());
    }

    /**
     * Removes outUserId from the group; both keys are always present in the request.
     */
    public static Observable kickoutGroupMember(
            String groupId,
            String outUserId
    ) {

        Map<String, String> params = new ArrayMap<>();

        params.put("group_id", groupId);


        params.put("out_user_id", outUserId);


//完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
//构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
//完成APP请求：返回可观测对象
        Observable observableObject
                = userService.kickoutGroupMember(signParams, requestBody);
//处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
//处理错误
                .onErrorResumeNext(new UserAPIService.ErrorResumeFunction());
    }

    /**
     * Builds a partial group update. name and head_img_url are dropped when null or empty, but
     * desc and verify_way only when null, so "" for desc sends an empty description instead of
     * leaving it out. Example: (g1, null, "", "", null) sends just group_id=g1 and desc="".
     */
    public static Observable editGroupInfo(
            String groupId,
            String groupName,
            String headImgUrl,
            String desc,
            String verifyWay
    ) {

        Map<String, String> params = new ArrayMap<>();

        params.put("group_id", groupId);

        if (!TextUtils.isEmpty(groupName)) {
            params.put("name", groupName);
        }
        if (!TextUtils.isEmpty(headImgUrl)) {
            params.put("head_img_url", headImgUrl);
        }

        if (desc != null) {
            params.put("desc", desc);
        }

        if (verifyWay != null) {
            params.put("verify_way", verifyWay);
        }

        return editGroupInfo(params);

    }

    /**
     * Signs and sends a prebuilt map unchanged; nothing is checked or added here, so the caller
     * has to include group_id and any fields it wants changed.
     */
    public static Observable editGroupInfo(Map<String, String> params) {

//完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
//构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
//完成APP请求：返回可观测对象
        Observable observableObject
                = userService.editGroupInfo(signParams, requestBody);
//处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
//处理错误
                .onErrorResumeNext(new UserAPIService.ErrorResumeFunction());
    }

    /**
     * Setting flags arrive as strings and are forwarded as given; a null or empty flag is left
     * out, so only the flags being changed are sent, and a call with both empty sends group_id
     * alone.
     */
    public static Observable editGroupSetting(
            String groupId,
            String isUndisturb,
            String isHidden
    ) {

        Map<String, String> params = new ArrayMap<>();

        params.put("group_id", groupId);

        if (!TextUtils.isEmpty(isUndisturb)) {
            params.put("is_undisturb", isUndisturb);
        }

        if (!TextUtils.isEmpty(isHidden)) {
            params.put("is_hidden", isHidden);
        }

        return editGroupSetting(params);
    }

    /**
     * Map-based form of the settings call; the caller's map is signed and sent unchanged.
     */
    public static Observable editGroupSetting(Map<String, String> params) {
//完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
//构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
//完成APP请求：返回可观测对象
        Observable observableObject
                = userService.editGroupSetting(signParams, requestBody);
//处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
//处理错误
                .onErrorResumeNext(new UserAPIService.ErrorResumeFunction());
    }


    /**
     * Fetches another user's profile, keyed as other_user_id, and yields Optional<UserInfo>.
     */
    public static Observable<Optional<UserInfo>> queryUserInfo(
            String userID
    ) {

        Map<String, String> params = new ArrayMap<>();
        params.put("other_user_id", userID);
//完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
//构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
//完成APP请求：返回可观测对象
        Observable observableObject
                = userService.queryUserInfo(signParams, requestBody);
//处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
//处理错误
                .onErrorResumeNext(new ErrorResumeFunction());

    }

    /**
     * Fetches a contact's record, keyed as friend_user_id rather than other_user_id, and yields
     * Optional<ContactInfo>.
     */
    public static Observable<Optional<ContactInfo>> queryContactInfo(
            String userID
    ) {

        Map<String, String> params = new ArrayMap<>();
        params.put("friend_user_id", userID);
//完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
//构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
//完成APP请求：返回可观测对象
        Observable observableObject
                = userService.queryContactInfo(signParams, requestBody);
//处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
//处理错误
                .onErrorResumeNext(new ErrorResumeFunction());

    }


    /**
     * Loads the signed-in user's own profile; the parameter map is empty, so no key in it names
     * the user.
     */
    public static Observable<Optional<MyUserInfo>> getSelfInfo() {

        Map<String, String> params = new ArrayMap<>();
//完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
//构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
//完成APP请求：返回可观测对象
        Observable observableObject
                = userService.getSelfInfo(signParams, requestBody);
//处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
//处理错误
                .onErrorResumeNext(new ErrorResumeFunction());

    }

    /**
     * Forwards a caller-built map of profile fields without adding keys and yields the updated
     * MyUserInfo.
     */
    public static Observable<Optional<MyUserInfo>> updateUserInfo(
            Map<String, String> params
    ) {


//完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
//构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
//完成APP请求：返回可观测对象
        Observable observableObject
                = userService.updateUserInfo(signParams, requestBody);
//处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
//处理错误
                .onErrorResumeNext(new ErrorResumeFunction());

    }


    /**
     * Uploads a public key through userService.updatePublickey. When the key is null or empty the
     * map stays empty and the request is still sent, only without a public_key entry.
     */
    public static Observable<Optional<String>> updateUserPublicKey(
            //密钥
            String key) {

        Map<String, String> params = new ArrayMap<>();
        if (!TextUtils.isEmpty(key))
            params.put("public_key", key);
//完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
//构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
//完成APP请求：返回可观测对象
        Observable observableObject
                = userService.updatePublickey(signParams, requestBody);
//处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
//处理错误
                .onErrorResumeNext(new ErrorResumeFunction());

    }


    /**
     * Changes the login password. Both the old and the new password pass through Md5Util.md5Hex
     * before entering the map, and device_token is filled from SystemUtils.getDeviceId() rather
     * than from an argument, so the current device is always reported with the change.
     */
    public static Observable<Optional<String>> updateLoginPassword(
            String oldPassword,
            String newPassword
    ) {

        Map<String, String> params = new ArrayMap<>();

        params.put("old_password", Md5Util.md5Hex(oldPassword));
        params.put("password", Md5Util.md5Hex(newPassword));
        params.put("device_token", SystemUtils.getDeviceId());
//完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
//构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
//完成APP请求：返回可观测对象
        Observable observableObject
                = userService.updateLoginPassword(signParams, requestBody);
//处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
//处理错误
                .onErrorResumeNext(new ErrorResumeFunction());

    }

    /**
     * Loads location entries for a level. pid is sent only when greater than zero: level 1 with
     * pid 0 sends just level="1", while level 2 with pid 15 sends level="2" and pid="15".
     */
    public static Observable<Optional<CountryListWrapper>> getCountryOrCityList(
            int level,
            int pid) {

        Map<String, String> params = new ArrayMap<>();
        params.put("level", level + "");
        if (pid > 0) {
            params.put("pid", pid + "");
        }

//完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
//构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
//完成APP请求：返回可观测对象
        Observable observableObject
                = userService.getLocationList(signParams, requestBody);
//处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
//处理错误
                .onErrorResumeNext(new ErrorResumeFunction());

    }


    /**
     * Serialises the whole list to JSON with a new default Gson and sends it as the single "list"
     * value; Gson writes an empty list as [] and a null list as the text null, so the key is
     * always present.
     */
    public static Observable<Optional<String>> collectUserContacts(
            List<ContactCollectInfo> value
    ) {

        Map<String, String> params = new ArrayMap<>();
        params.put("list", new Gson().toJson(
                value
        ));

//完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
//构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
//完成APP请求：返回可观测对象
        Observable observableObject
                = userService.collectUserContacts(signParams, requestBody);
//处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
//处理错误
                .onErrorResumeNext(new ErrorResumeFunction());

    }


    /**
     * Page of contacts in the same shape as getGroupList: page and pageSize become decimal text
     * before the private overload takes over.
     */
    public static Observable<Optional<List<ContactInfo>>> queryContactList(
            String updateVersion,
            int page,
            int pageSize) {


        Map<String, String> params = new ArrayMap<>();

        params.put("update_version", updateVersion);
        params.put("page", page + "");
        params.put("page_size", pageSize + "");

        return queryContactList(params);

    }

    /**
     * Defaults update_version to "0" only when the key is missing, then passes the map itself to
     * queryContactList with no RequestBody.
     */
    private static Observable<Optional<List<ContactInfo>>> queryContactList(Map<String, String> params) {
        if (!params.containsKey("update_version")) {
            params.put("update_version", "0");
        }
//完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
//完成APP请求：返回可观测对象
        Observable observableObject
                = userService.queryContactList(signParams, (params));
//处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
//处理错误
                .onErrorResumeNext(new ErrorResumeFunction());

    }

    //黑名单
    public static Observable<Optional<List<ContactInfo>>> queryBlackList() {
        // Blacklist query with an empty map; unlike the contact list above, this call does build a
        // RequestBody before sending.
        Map<String, String> params = new ArrayMap<>();
//完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);

        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
//完成APP请求：返回可观测对象
        Observable observableObject
                = userService.queryBlackList(signParams, requestBody);
//处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
//处理错误
                .onErrorResumeNext(new ErrorResumeFunction());
    }

    /**
     * Searches users by the given text, sent under the key username even though the argument is
     * named userId; the result is a list of UserInfo.
     */
    public static Observable<Optional<List<UserInfo>>> searchUserInfo(
            String userId
    ) {


        Map<String, String> params = new ArrayMap<>();
        params.put("username", userId);
//完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
//构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
//完成APP请求：返回可观测对象
        Observable observableObject
                = userService.searchUserInfo(signParams, requestBody);
//处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
//处理错误
                .onErrorResumeNext(new ErrorResumeFunction());
    }


    /**
     * Adds a sticker to the collection with its size and type; each int becomes decimal text, so a
     * width of 240 is sent as "240", and the heigh argument goes out under height.
     */
    public static Observable<Optional<EmotionCollect>> userStickerCollect(
            String url,
            int width,
            int heigh,
            int type
    ) {

        Map<String, String> params = new ArrayMap<>();
        params.put("emoticon_img_url", url);
        params.put("width", width + "");
        params.put("height", heigh + "");
        params.put("type", type + "");

//完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
//构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
//完成APP请求：返回可观测对象
        Observable observableObject
                = userService.userStickerCollect(signParams, requestBody);
//处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
//处理错误
                .onErrorResumeNext(new ErrorResumeFunction());
    }

    /**
     * Lists the user's collected stickers with an empty parameter map.
     */
    public static Observable<Optional<List<EmotionCollect>>> queryUserStickerCollectionList() {

        Map<String, String> params = new ArrayMap<>();
        //完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
        //构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
        //完成APP请求：返回可观测对象
        Observable observableObject
                = userService.queryUserStickerCollectionList(signParams, requestBody);
        //处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
                //处理错误
                .onErrorResumeNext(new ErrorResumeFunction());
    }


    /**
     * Joins sticker ids with "|" into one ids value. Example: [3, 7, 12] builds "3|7|12|", the
     * last "|" is removed, and "3|7|12" is sent; a null list sends an empty string and a null
     * element becomes "null".
     */
    public static Observable<Optional<String>> deleteUserSticker(
            List<Long> ids) {

        if (ids == null) {
            ids = new ArrayList<>();
        }
        StringBuilder newAccountSB = new StringBuilder();
        for (Long item : ids) {
            newAccountSB.append("" + item);
            newAccountSB.append("|");
        }
        // Only a non-empty buffer has a trailing separator; for an empty list this check keeps
        // deleteCharAt from being called with index -1.
        if (newAccountSB.length() > 0) {
            newAccountSB = newAccountSB.deleteCharAt(newAccountSB.length() - 1);
        }

        Map<String, String> params = new ArrayMap<>();
        params.put("ids", newAccountSB.toString());
        //完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
        //构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
        //完成APP请求：返回可观测对象
        Observable observableObject
                = userService.deleteUserSticker(signParams, requestBody);
        //处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
                //处理错误
                .onErrorResumeNext(new ErrorResumeFunction());
    }

    /**
     * Fetches contact verification data for the username and yields ContactCheckDataListWrapper.
     */
    public static Observable<Optional<ContactCheckDataListWrapper>> getContactVerifyData(
            String username
    ) {

        Map<String, String> params = new ArrayMap<>();
        params.put("username", username);
//完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
//构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
//完成APP请求：返回可观测对象
        Observable observableObject
                = userService.getContactVerifyData(signParams, requestBody);
//处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
//处理错误
                .onErrorResumeNext(new ErrorResumeFunction());
    }


    /**
     * Group counterpart of the verification fetch, yielding a DataListWrapper of GroupInfo.
     */
    public static Observable<Optional<DataListWrapper<GroupInfo>>> getGroupVerifyData(
            String username
    ) {

        Map<String, String> params = new ArrayMap<>();
        params.put("username", username);
//完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
//构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
//完成APP请求：返回可观测对象
        Observable observableObject
                = userService.getGroupVerifyData(signParams, requestBody);
//处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
//处理错误
                .onErrorResumeNext(new ErrorResumeFunction());
    }

    /**
     * Same request shape as getContactVerifyData, sent to getNewContactVerifyData.
     */
    public static Observable<Optional<ContactCheckDataListWrapper>> getNewContactVerifyData(
            String username
    ) {

        Map<String, String> params = new ArrayMap<>();
        params.put("username", username);
//完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
//构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
//完成APP请求：返回可观测对象
        Observable observableObject
                = userService.getNewContactVerifyData(signParams, requestBody);
//处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
//处理错误
                .onErrorResumeNext(new ErrorResumeFunction());
    }

    /**
     * Login-device counterpart, yielding a DataListWrapper of LoginDeviceInfo.
     */
    public static Observable<Optional<DataListWrapper<LoginDeviceInfo>>> getLoginDeviceVerifyData(
            String username
    ) {

        Map<String, String> params = new ArrayMap<>();
        params.put("username", username);
//完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
//构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
//完成APP请求：返回可观测对象
        Observable observableObject
                = userService.getLoginDeviceVerifyData(signParams, requestBody);
//处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
//处理错误
                .onErrorResumeNext(new ErrorResumeFunction());
    }

    /**
     * Sends the username and a pipe-joined id list; [4, 9] becomes "4|9". The separator here is
     * "|", while getGroupMenber and getChannelMemberByIds use ",", so the formats belong to their
     * endpoints and must not be swapped.
     */
    public static Observable<Optional<CheckResult>> checkContactVerifyData(
            String username,
            List<Integer> ids
    ) {


        if (ids == null) {
            ids = new ArrayList<>();
        }
        StringBuilder newAccountSB = new StringBuilder();
        for (Integer item : ids) {
            newAccountSB.append("" + item);
            newAccountSB.append("|");
        }
        if (newAccountSB.length() > 0) {
            newAccountSB = newAccountSB.deleteCharAt(newAccountSB.length() - 1);
        }
        Map<String, String> params = new ArrayMap<>();
        params.put("username", username);
        params.put("ids", newAccountSB.toString());
//完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
//构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
//完成APP请求：返回可观测对象
        Observable observableObject
                = userService.checkContactVerifyData(signParams, requestBody);
//处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
//处理错误
                .onErrorResumeNext(new ErrorResumeFunction());
    }

    /**
     * Group ids are Strings rather than Integers but are joined the same way, so ["g1","g2"] gives
     * "g1|g2".
     */
    public static Observable<Optional<CheckResult>> checkGroupVerifyData(
            String username,
            List<String> ids
    ) {


        if (ids == null) {
            ids = new ArrayList<>();
        }
        StringBuilder newAccountSB = new StringBuilder();
        for (String item : ids) {
            newAccountSB.append("" + item);
            newAccountSB.append("|");
        }
        if (newAccountSB.length() > 0) {
            newAccountSB = newAccountSB.deleteCharAt(newAccountSB.length() - 1);
        }
        Map<String, String> params = new ArrayMap<>();
        params.put("username", username);
        params.put("ids", newAccountSB.toString());
//完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
//构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
//完成APP请求：返回可观测对象
        Observable observableObject
                = userService.checkGroupVerifyData(signParams, requestBody);
//处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
//处理错误
                .onErrorResumeNext(new ErrorResumeFunction());
    }

    /**
     * Same encoding as checkContactVerifyData, sent to checkNewContactVerifyData.
     */
    public static Observable<Optional<CheckResult>> checkNewContactVerifyData(
            String username,
            List<Integer> ids
    ) {


        if (ids == null) {
            ids = new ArrayList<>();
        }
        StringBuilder newAccountSB = new StringBuilder();
        for (Integer item : ids) {
            newAccountSB.append("" + item);
            newAccountSB.append("|");
        }
        if (newAccountSB.length() > 0) {
            newAccountSB = newAccountSB.deleteCharAt(newAccountSB.length() - 1);
        }
        Map<String, String> params = new ArrayMap<>();
        params.put("username", username);
        params.put("ids", newAccountSB.toString());
//完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
//构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
//完成APP请求：返回可观测对象
        Observable observableObject
                = userService.checkNewContactVerifyData(signParams, requestBody);
//处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
//处理错误
                .onErrorResumeNext(new ErrorResumeFunction());
    }

    /**
     * Same encoding once more for login-device checks; a null or empty list still sends ids, as an
     * empty string, rather than omitting the key.
     */
    public static Observable<Optional<CheckResult>> checkLoginDeviceVerifyData(
            String username,
            List<Integer> ids
    ) {


        if (ids == null) {
            ids = new ArrayList<>();
        }
        StringBuilder newAccountSB = new StringBuilder();
        for (Integer item : ids) {
            newAccountSB.append("" + item);
            newAccountSB.append("|");
        }
        if (newAccountSB.length() > 0) {
            newAccountSB = newAccountSB.deleteCharAt(newAccountSB.length() - 1);
        }
        Map<String, String> params = new ArrayMap<>();
        params.put("username", username);
        params.put("ids", newAccountSB.toString());
//完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
//构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
//完成APP请求：返回可观测对象
        Observable observableObject
                = userService.checkLoginDeviceVerifyData(signParams, requestBody);
//处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
//处理错误
                .onErrorResumeNext(new ErrorResumeFunction());
    }

    /**
     * Saves one message to the collection. All eight arguments are put unconditionally, and
     * collectMsgId is written under two keys, so msg_id and uu_id always carry the same value.
     */
    public static Observable<Optional<CollectInfo>> collectMessage(
            String collectMsgId,
            //收藏的原消息类型
            String contentType,
            //消息发送类型
            String msgType,
            String msgTime,
            //消息发送者ID
            String fromId,
            //消息接收者ID
            String toId,
            String msgBody,
            String isHide
    ) {
        Map<String, String> params = new ArrayMap<>();
        params.put("msg_id", collectMsgId);
        params.put("content_type", contentType);
        params.put("msg_type", msgType);
        params.put("msg_time", msgTime);
        params.put("from_id", fromId);
        params.put("to_id", toId);
        params.put("msg_body", msgBody);
        params.put("is_hide", isHide);
        // Second key holding the same id as msg_id; changing one without the other would make them
        // differ.
        params.put("uu_id", collectMsgId);
        //完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
        //构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
        //完成APP请求：返回可观测对象
        Observable observableObject
                = userService.collectMessage(signParams, requestBody);
        //处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
                //处理错误
                .onErrorResumeNext(new ErrorResumeFunction());
    }


    /**
     * Map-based collection call; the caller's map is sent as-is and the result is left untyped.
     */
    public static Observable collectMessageList(
            Map<String, String> params
    ) {
        //完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
        //构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
        //完成APP请求：返回可观测对象
        Observable observableObject
                = userService.collectMessageList(signParams, requestBody);
        //处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
                //处理错误
                .onErrorResumeNext(new ErrorResumeFunction());
    }

    /**
     * Pages through collected messages from start_time, page_size entries at a time. A null or
     * empty start_time is replaced by TimeFormatUtils.formatDateTime(0L), the formatted form of
     * timestamp zero, so the listing then starts from the earliest possible time.
     */
    public static Observable<Optional<List<CollectInfo>>> getCollectMessageList(
            String start_time,
            int pageSize
    ) {
        Map<String, String> params = new ArrayMap<>();
        //未提供开始时间时从0开始
        if (TextUtils.isEmpty(start_time)) {
            params.put("start_time", TimeFormatUtils.formatDateTime(0L));
        } else {
            params.put("start_time", start_time);
        }

        params.put("page_size", pageSize + "");
        //完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
        //构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
        //完成APP请求：返回可观测对象
        Observable observableObject
                = userService.getCollectMessageList(signParams, requestBody);
        //处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
                //处理错误
                .onErrorResumeNext(new ErrorResumeFunction());
    }

    /**
     * ids is passed through unchanged; joining several ids is the caller's job here, unlike the
     * sticker and verification methods that join a list themselves.
     */
    public static Observable<Optional<String>> removeCollectMessage(
            String ids
    ) {
        Map<String, String> params = new ArrayMap<>();
        params.put("ids", ids);
        return removeCollectMessage(params);
    }

    /**
     * Map form shared with the String overload; it signs and sends the map without adding keys.
     */
    public static Observable<Optional<String>> removeCollectMessage(Map<String, String> params) {
        //完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
        //构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
        //完成APP请求：返回可观测对象
        Observable observableObject
                = userService.removeCollectMessage(signParams, requestBody);
        //处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
                //处理错误
                .onErrorResumeNext(new ErrorResumeFunction());
    }

    /**
     * Checks for an app update: os_type is the fixed value "2" and app_version is read from the
     * installed app through UpgradeHelper with the application context, so callers pass nothing.
     */
    public static Observable<Optional<UpgradeInfo>> getAppUpgradeInfo() {
        Map<String, String> params = new ArrayMap<>();
        params.put("os_type", "2");
        params.put("app_version", UpgradeHelper.getAppVersion(AppContextUtils.getAppContext()));
        //完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
        //构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
        //完成APP请求：返回可观测对象
        Observable observableObject
                = userService.getAppUpgradeInfo(signParams, requestBody);
        //处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
                //处理错误
                .onErrorResumeNext(new ErrorResumeFunction());
    }


    /**
     * Verifies the current password by sending its hash under old_password, the same key
     * updateLoginPassword uses for the old password.
     */
    public static Observable<Optional<String>> checkPwd(
            String pwd) {
        Map<String, String> params = new ArrayMap<>();
        params.put("old_password", Md5Util.md5Hex(pwd));
        //完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
        //构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
        //完成APP请求：返回可观测对象
        Observable observableObject
                = userService.checkPwd(signParams, requestBody);
        //处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
                //处理错误
                .onErrorResumeNext(new ErrorResumeFunction());
    }

    /**
     * Loads wallpaper data with an empty parameter map.
     */
    public static Observable<Optional<WallpaperWrapper>> getWallpaper() {
        Map<String, String> params = new ArrayMap<>();
        //完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
        //构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
        //完成APP请求：返回可观测对象
        Observable observableObject
                = userService.getWallpaper(signParams, requestBody);
        //处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
                //处理错误
                .onErrorResumeNext(new ErrorResumeFunction());
    }


    /**
     * Sets the hide password; only its hash is sent, under the key password.
     */
    public static Observable<Optional<String>> updateHidePassword(
            String pwd) {
        Map<String, String> params = new ArrayMap<>();
        params.put("password", Md5Util.md5Hex(pwd));
        //完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
        //构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
        //完成APP请求：返回可观测对象
        Observable observableObject
                = userService.updateHidePassword(signParams, requestBody);
        //处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
                //处理错误
                .onErrorResumeNext(new ErrorResumeFunction());
    }

    /**
     * Checks a hide password using the same hashed password key as updateHidePassword and yields
     * PwdTypeWrapper.
     */
    public static Observable<Optional<PwdTypeWrapper>> checkHidePwd(
            String pwd) {
        Map<String, String> params = new ArrayMap<>();
        params.put("password", Md5Util.md5Hex(pwd));
        //完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
        //构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
        //完成APP请求：返回可观测对象
        Observable observableObject
                = userService.checkHidePwd(signParams, requestBody);
        //处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
                //处理错误
                .onErrorResumeNext(new ErrorResumeFunction());
    }

    /**
     * Asks the server to clear hidden data with an empty map; this method itself removes nothing
     * locally.
     */
    public static Observable<Optional<String>> clearHideData() {
        Map<String, String> params = new ArrayMap<>();
        //完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
        //构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
        //完成APP请求：返回可观测对象
        Observable observableObject
                = userService.clearHideData(signParams, requestBody);
        //处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
                //处理错误
                .onErrorResumeNext(new ErrorResumeFunction());
    }


    /**
     * Forwards a caller-built switch map unchanged and yields Optional<String>.
     */
    public static Observable<Optional<String>> setSwitch(
            Map<String, String> params
    ) {

        //完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
        //构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
        //完成APP请求：返回可观测对象
        Observable observableObject
                = userService.setSwitch(signParams, requestBody);
        //处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
                //处理错误
                .onErrorResumeNext(new UserAPIService.ErrorResumeFunction());
    }

    /**
     * Forwards a caller-built device edit map; the result is untyped.
     */
    public static Observable deviceEdit(
            Map<String, String> params
    ) {

        //完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
        //构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
        //完成APP请求：返回可观测对象
        Observable observableObject
                = userService.deviceEdit(signParams, requestBody);
        //处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
                //处理错误
                .onErrorResumeNext(new UserAPIService.ErrorResumeFunction());
    }


    /**
     * Changes the block status of friend_user_id; status is sent as its decimal text, so its
     * meaning is set entirely by the caller.
     */
    public static Observable<Optional<ContactInfo>> setBlack(
            String userId,
            int status
    ) {

        Map<String, String> params = new ArrayMap<>();
        params.put("friend_user_id", userId);
        params.put("status", "" + status);

        //完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
        //构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
        //完成APP请求：返回可观测对象
        Observable observableObject
                = userService.setBlack(signParams, requestBody);
        //处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
                //处理错误
                .onErrorResumeNext(new UserAPIService.ErrorResumeFunction());
    }

    /**
     * Sends a friend request to mid under to_user_mid. remarks is always put, even when null,
     * while remark_nick_name is added only when non-empty.
     */
    public static Observable<Optional<ApplyFriendWrapper>> applyFriend(String mid,
            // 备注
            String remark,
            // 备注暱称
            String remarkNickName
    ) {
        Map<String, String> params = new ArrayMap<>();
        params.put("to_user_mid", mid);
        params.put("remarks", remark);
        if (!TextUtils.isEmpty(remarkNickName))
            params.put("remark_nick_name", remarkNickName);
        //完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
        //构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
        //完成APP请求：返回可观测对象
        Observable observableObject
                = userService.applyFriend(signParams, requestBody);
        //处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
                //处理错误
                .onErrorResumeNext(new UserAPIService.ErrorResumeFunction());
    }

    /**
     * Loads friend applications; the map is passed to the IUserApi method directly instead of a
     * RequestBody, like the other paged list calls.
     */
    public static Observable<Optional<List<ApplyInfo>>> applyList(
            String updateVersion,
            int pageSize) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("page_size", updateVersion);
        params.put("page_size", "" + pageSize);
        //完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
        //完成APP请求：返回可观测对象
        Observable observableObject
                = userService.applyList(signParams, params);
        //处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
                //处理错误
                .onErrorResumeNext(new UserAPIService.ErrorResumeFunction());
    }

    /**
     * Accepts a friend application by its id and yields the resulting ContactInfo.
     */
    public static Observable<Optional<ContactInfo>> acceptApply(
            String id
    ) {

        Map<String, String> params = new ArrayMap<>();
        params.put("id", id);

        //完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
        //构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
        //完成APP请求：返回可观测对象
        Observable observableObject
                = userService.acceptApply(signParams, requestBody);
        //处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
                //处理错误
                .onErrorResumeNext(new UserAPIService.ErrorResumeFunction());
    }

    /**
     * Accepts a group application with the same single id key; the result is typed as GroupInfo.
     */
    public static Observable<Optional<GroupInfo>> acceptGroupApply(
            String id
    ) {

        Map<String, String> params = new ArrayMap<>();
        params.put("id", id);

        //完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
        //构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
        //完成APP请求：返回可观测对象
        Observable observableObject
                = userService.acceptGroupApply(signParams, requestBody);
        //处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
                //处理错误
                .onErrorResumeNext(new UserAPIService.ErrorResumeFunction());
    }

    /**
     * Accepts a channel application; the result is typed as ChannelWrapper.
     */
    public static Observable<Optional<ChannelWrapper>> acceptChannelApply(
            String id
    ) {

        Map<String, String> params = new ArrayMap<>();
        params.put("id", id);

        //完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
        //构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
        //完成APP请求：返回可观测对象
        Observable observableObject
                = userService.acceptChannelApply(signParams, requestBody);
        //处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
                //处理错误
                .onErrorResumeNext(new UserAPIService.ErrorResumeFunction());
    }

    /**
     * Declines an application by id and yields Optional<String>.
     */
    public static Observable<Optional<String>> refuseApply(
            String id
    ) {

        Map<String, String> params = new ArrayMap<>();
        params.put("id", id);

        //完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
        //构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
        //完成APP请求：返回可观测对象
        Observable observableObject
                = userService.refuseApply(signParams, requestBody);
        //处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
                //处理错误
                .onErrorResumeNext(new UserAPIService.ErrorResumeFunction());
    }

    /**
     * Fetches phone entries for update_timestamp, passing the map itself; the argument named
     * updateVersion is sent under update_timestamp.
     */
    public static Observable<Optional<List<PhoneInfo>>> phoneList(
            String updateVersion) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("update_timestamp", updateVersion);
        //完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
        //完成APP请求：返回可观测对象
        Observable observableObject
                = userService.phoneList(signParams, params);
        //处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
                //处理错误
                .onErrorResumeNext(new UserAPIService.ErrorResumeFunction());
    }


    /**
     * Deletes a friend by friend_user_id.
     */
    public static Observable delFriend(
            String friendId) {
        Map<String, String> params = new ArrayMap<>();
        params.put("friend_user_id", friendId);
        //完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
        //构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
        //完成APP请求：返回可观测对象
        Observable observableObject
                = userService.delFriend(signParams, requestBody);
        //处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
                //处理错误
                .onErrorResumeNext(new UserAPIService.ErrorResumeFunction());
    }

    /**
     * Forwards a caller-built map of contact fields unchanged.
     */
    public static Observable modifyContactInfo(
            Map<String, String > params) {
        //完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
        //构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
        //完成APP请求：返回可观测对象
        Observable observableObject
                = userService.modifyContactInfo(signParams, requestBody);
        //处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
                //处理错误
                .onErrorResumeNext(new UserAPIService.ErrorResumeFunction());
    }

    /**
     * Forwards a caller-built hide map unchanged.
     */
    public static Observable setHide(
            Map<String, String > params) {
        //完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
        //构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
        //完成APP请求：返回可观测对象
        Observable observableObject
                = userService.setHide(signParams, requestBody);
        //处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
                //处理错误
                .onErrorResumeNext(new UserAPIService.ErrorResumeFunction());
    }

    /**
     * Forwards a caller-built do-not-disturb map and yields the updated ContactInfo.
     */
    public static Observable<Optional<ContactInfo>> setUndisturb(
            Map<String, String> params) {
        //完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
        //构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
        //完成APP请求：返回可观测对象
        Observable observableObject
                = userService.setUndisturb(signParams, requestBody);
        //处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
                //处理错误
                .onErrorResumeNext(new UserAPIService.ErrorResumeFunction());
    }

    /**
     * Checks whether num is already registered. register_type is the int as text and country_code
     * is optional, the same keys registerAccount uses, so one set of values can be checked and
     * then registered.
     */
    public static Observable<Optional<StatusInfo>> existCheck(
            String num,
            int type,
            String country_code) {
        Map<String, String> params = new ArrayMap<>();
        params.put("register_name", num);
        params.put("register_type", type + "");
        if  (!TextUtils.isEmpty(country_code))
        params.put("country_code", country_code);
        //完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
        //构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
        //完成APP请求：返回可观测对象
        Observable observableObject
                = userService.existCheck(signParams, requestBody);
        //处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
                //处理错误
                .onErrorResumeNext(new UserAPIService.ErrorResumeFunction());
    }

    /**
     * Asks for external IP data with an empty map, typed as ExternalIPInfo.
     */
    public static Observable<Optional<ExternalIPInfo>> getExternalIP(
    ) {
        Map<String, String> params = new ArrayMap<>();
        //完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
        //构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
        //完成APP请求：返回可观测对象
        Observable observableObject
                = userService.getExternalIP(signParams, requestBody);
        //处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
                //处理错误
                .onErrorResumeNext(new UserAPIService.ErrorResumeFunction());
    }

    /**
     * Same empty request shape as getExternalIP, typed as IPInfo.
     */
    public static Observable<Optional<IPInfo>> getIPInfo(
    ) {
        Map<String, String> params = new ArrayMap<>();
        //完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
        //构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
        //完成APP请求：返回可观测对象
        Observable observableObject
                = userService.getIPInfo(signParams, requestBody);
        //处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
                //处理错误
                .onErrorResumeNext(new UserAPIService.ErrorResumeFunction());
    }

    /**
     * Page of channels; the map goes straight to userService.channelList and the compose and error
     * steps are chained inline, with the same effect as the two-step form elsewhere.
     */
    public static Observable<Optional<List<ChannelWrapper>>> channelList(
            String updateVersion,
            int page,
            int pageSize
    ) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("update_version", updateVersion);
        params.put("page", "" + page);
        params.put("page_size", "" + pageSize);
        //完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
        return userService.channelList(signParams, params
        )
                //完成请求：转换相应结果
                .compose(RxTransformer.handleResult())
                //处理异常
                .onErrorResumeNext(new UserAPIService.ErrorResumeFunction());
    }

    /**
     * Applies to join the channel radio_id; remarks is added only when non-empty.
     */
    public static Observable<Optional<ChannelWrapper>> channelAddApply(
            //频道房间ID
            String ID,
            String remarks
    ) {

        Map<String, String> params = new ArrayMap<>();
        params.put("radio_id", ID);
        if (!TextUtils.isEmpty(remarks))
            params.put("remarks", remarks);
        //完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
        //构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
        //完成APP请求：返回可观测对象
        Observable observableObject
                = userService.channelAddApply(signParams, requestBody);
        //处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
                //处理错误
                .onErrorResumeNext(new UserAPIService.ErrorResumeFunction());
    }

    /**
     * Fetches one channel by radio_id.
     */
    public static Observable<Optional<ChannelWrapper>> getChannelInfo(
            String ID
    ) {

        Map<String, String> params = new ArrayMap<>();
        params.put("radio_id", ID);
        //完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
        //构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
        //完成APP请求：返回可观测对象
        Observable observableObject
                = userService.getChannelInfo(signParams, requestBody);
        //处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
                //处理错误
                .onErrorResumeNext(new UserAPIService.ErrorResumeFunction());
    }

    /**
     * Creates a channel. secret_key and name are always sent, head_img_url and members only when
     * non-empty, and is_hidden as "1" or "0"; members is one caller-built string.
     */
    public static Observable<Optional<ChannelWrapper>> createChannel(
            String secretKey,
            String name,
            //频道头像
            String headImgUrl,
            boolean isHidden,
            //逗号隔开群用户成员
            String members) {

        Map<String, String> params = new ArrayMap<>();

        params.put("secret_key", secretKey);
        params.put("name", name);
        if (!TextUtils.isEmpty(headImgUrl)) {
            params.put("head_img_url", headImgUrl);
        }

        params.put("is_hidden", isHidden ? "1" : "0");

        if (!TextUtils.isEmpty(members)) {
            params.put("members", members);
        }

//完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
//构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
//完成APP请求：返回可观测对象
        Observable observableObject
                = userService.createChannel(signParams, requestBody);
//处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
//处理错误
                .onErrorResumeNext(new UserAPIService.ErrorResumeFunction());
    }

    /**
     * Forwards a channel settings map unchanged.
     */
    public static Observable editChannelSetting(
            Map<String, String> params
    ) {

        //完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
//构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
//完成APP请求：返回可观测对象
        Observable observableObject
                = userService.editChannelSetting(signParams, requestBody);
//处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
//处理错误
                .onErrorResumeNext(new UserAPIService.ErrorResumeFunction());
    }

    /**
     * Forwards a per-user channel settings map unchanged.
     */
    public static Observable editChannelUserSetting(
            Map<String, String> params
    ) {
        //完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
//构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
//完成APP请求：返回可观测对象
        Observable observableObject
                = userService.editChannelUserSetting(signParams, requestBody);
//处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
//处理错误
                .onErrorResumeNext(new UserAPIService.ErrorResumeFunction());
    }

    /**
     * Sets a member's nick_name for radio_user_id within radio_id; all three keys are always put.
     */
    public static Observable editChannelMemberSetting(
            String ID,
            //频道用户
            String radioUserId,
            String name
    ) {

        Map<String, String> params = new ArrayMap<>();
        params.put("radio_id", ID);
        params.put("radio_user_id", radioUserId);
        params.put("nick_name", name);

        //完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
        //构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
        //完成APP请求：返回可观测对象
        Observable observableObject
                = userService.editChannelMemberSetting(signParams, requestBody);
        //处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
                //处理错误
                .onErrorResumeNext(new UserAPIService.ErrorResumeFunction());
    }


    /**
     * Invites members into the channel; unlike createChannel, members is always put, even when
     * null or empty.
     */
    public static Observable<Optional<ChannelWrapper>> inviteChannelMember(
            String ID,
            //频道用户
            String members
    ) {

        Map<String, String> params = new ArrayMap<>();
        params.put("radio_id", ID);

        params.put("members", members);
        //完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
        //构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
        //完成APP请求：返回可观测对象
        Observable observableObject
                = userService.inviteChannelMember(signParams, requestBody);
        //处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
                //处理错误
                .onErrorResumeNext(new UserAPIService.ErrorResumeFunction());
    }

    /**
     * Page of channel members; the map is passed directly to the IUserApi method in place of a
     * RequestBody.
     */
    public static Observable<Optional<List<ChannelMemberInfo>>> loadChannelMemberList(
            String ID,
            int page,
            int pageSize) {

        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("radio_id", ID);
        params.put("page", "" + page);
        params.put("page_size", "" + pageSize);
        //完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
        return userService.loadChannelMemberList(signParams, params
        )
                //完成请求：转换相应结果
                .compose(RxTransformer.handleResult())
                //处理异常
                .onErrorResumeNext(new UserAPIService.ErrorResumeFunction());
    }

    /**
     * Same three keys as loadChannelMemberList, but it sends a RequestBody and yields UserInfo
     * items instead of ChannelMemberInfo.
     */
    public static Observable<Optional<List<UserInfo>>> userRadioMemberList(
            String ID,
            int page,
            int pageSize) {

        Map<String, String> params = new ArrayMap<>();
        params.put("radio_id", ID);
        params.put("page", "" + page);
        params.put("page_size", "" + pageSize);
        //完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);


        //构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);

        return userService.userRadioMemberList(signParams, requestBody

        )
                //完成请求：转换相应结果
                .compose(RxTransformer.handleResult())
                //处理异常
                .onErrorResumeNext(new UserAPIService.ErrorResumeFunction());
    }

    /**
     * Searches channel members through userRadioMemberSearch; page and page_size are Strings here,
     * so callers supply the decimal text themselves.
     */
    public static Observable<Optional<List<UserInfo>>> searchChannelUserForAit(
            String ID,
            String search_name,
            String page,
            String page_size) {
        Map<String, String> params = new ArrayMap<>();
        params.put("radio_id", ID);
        params.put("search_name", search_name);
        params.put("page", page);
        params.put("page_size", page_size);

        //完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
        //构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
        //完成APP请求：返回可观测对象
        Observable observableObject
                = userService.userRadioMemberSearch(signParams, requestBody);
        //处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
                //处理错误
                .onErrorResumeNext(new UserAPIService.ErrorResumeFunction());
    }

    /**
     * Filters channel members by name, sent as nick_name, with paging and update_version all
     * caller-supplied strings put even when null.
     */
    public static Observable<Optional<List<ChannelMemberInfo>>> searchChannelUser(
            String ID,
            // 过滤名称
            String filter_name,
            String page,
            String page_size,
            String update_version) {
        Map<String, String> params = new ArrayMap<>();
        params.put("radio_id", ID);
        params.put("nick_name", filter_name);
        params.put("page", page);
        params.put("page_size", page_size);
        params.put("update_version", update_version);

        //完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
        //构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
        //完成APP请求：返回可观测对象
        Observable observableObject
                = userService.searchChannelUser(signParams,requestBody);
        //处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
                //处理错误
                .onErrorResumeNext(new UserAPIService.ErrorResumeFunction());
    }

    /**
     * Transfers channel ownership to user_id; both keys are always sent.
     */
    public static Observable transferChannel(
            String radio_id,
            String user_id
    ) {

        ArrayMap<String, String> params = new ArrayMap<>();

        params.put("radio_id", radio_id);
        params.put("user_id", user_id);
        //完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
//构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
//完成APP请求：返回可观测对象
        Observable observableObject
                = userService.transferChannel(signParams, requestBody);
//处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
//处理错误
                .onErrorResumeNext(new UserAPIService.ErrorResumeFunction());
    }

    /**
     * Dissolves the channel radio_id.
     */
    public static Observable dissolveChannel(
            String radio_id) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("radio_id", radio_id);
        //完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
//构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
//完成APP请求：返回可观测对象
        Observable observableObject
                = userService.dissolveChannel(signParams, requestBody);
//处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
//处理错误
                .onErrorResumeNext(new UserAPIService.ErrorResumeFunction());
    }

    /**
     * Partial channel edit: head_img_url and name go out only when non-empty, so passing both
     * empty sends radio_id alone.
     */
    public static Observable editChannelInfo(
            String ID,
            //频道头像
            String headImgUrl,
            //频道名称
            String name
    ) {

        ArrayMap<String, String> params = new ArrayMap<>();

        params.put("radio_id", ID);
        if (!TextUtils.isEmpty(headImgUrl)) {
            params.put("head_img_url", headImgUrl);
        }
        if (!TextUtils.isEmpty(name)) {
            params.put("name", name);
        }
        //完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
//构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
//完成APP请求：返回可观测对象
        Observable observableObject
                = userService.editChannelInfo(signParams, requestBody);
//处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
//处理错误
                .onErrorResumeNext(new UserAPIService.ErrorResumeFunction());
    }

    /**
     * Leaves a channel; new_master_id, when non-empty, is sent under the key user_id.
     */
    public static Observable quitChannel(
            //频道ID
            String ID,
            //频道用户ID
            String new_master_id
    ) {

        ArrayMap<String, String> params = new ArrayMap<>();

        params.put("radio_id", ID);

        if (!TextUtils.isEmpty(new_master_id))
            params.put("user_id", new_master_id);
        //完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
//构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
//完成APP请求：返回可观测对象
        Observable observableObject
                = userService.quitChannel(signParams, requestBody);
//处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
//处理错误
                .onErrorResumeNext(new UserAPIService.ErrorResumeFunction());
    }

    /**
     * Removes a user from the channel; the new_master_id argument is always put, under user_id.
     */
    public static Observable kickChannelUser(
            //频道ID
            String ID,
            //频道用户ID
            String new_master_id
    ) {

        ArrayMap<String, String> params = new ArrayMap<>();

        params.put("radio_id", ID);

        params.put("user_id", new_master_id);
        //完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
//构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
//完成APP请求：返回可观测对象
        Observable observableObject
                = userService.kickChannelUser(signParams, requestBody);
//处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
//处理错误
                .onErrorResumeNext(new UserAPIService.ErrorResumeFunction());
    }

    /**
     * Fetches one channel member identified by user_id.
     */
    public static Observable<Optional<ChannelMemberInfo>> getChannelMember(
            String ID,
            //用户ID
            String new_master_id
    ) {

        ArrayMap<String, String> params = new ArrayMap<>();

        params.put("radio_id", ID);

        params.put("user_id", new_master_id);
        //完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
//构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
//完成APP请求：返回可观测对象
        Observable observableObject
                = userService.getChannelMember(signParams, requestBody);
//处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
//处理错误
                .onErrorResumeNext(new UserAPIService.ErrorResumeFunction());
    }

    /**
     * Joins ids with commas into user_ids, so ["a","b"] becomes "a,b". A null list skips the loop
     * and user_ids is sent as an empty string; the trailing-comma check sits inside the null check
     * because only a non-null list can have appended anything.
     */
    public static Observable<Optional<List<ChannelMemberInfo>>> getChannelMemberByIds(
            String ID,
            //用户ID
            List<String> new_master_ids
    ) {
        StringBuilder newAccountSB = new StringBuilder();

        if (new_master_ids != null) {
            for (String item : new_master_ids) {
                newAccountSB.append(item);
                newAccountSB.append(",");
            }

            if (newAccountSB.length() > 0) {
                newAccountSB = newAccountSB.deleteCharAt(newAccountSB.length() - 1);
            }

        }

        ArrayMap<String, String> params = new ArrayMap<>();

        params.put("radio_id", ID);

        params.put("user_ids", newAccountSB.toString());
        //完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);

//构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
//完成APP请求：返回可观测对象
        Observable observableObject
                = userService.getChannelMemberByIds(signParams, requestBody);
//处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
//处理错误
                .onErrorResumeNext(new UserAPIService.ErrorResumeFunction());
    }

    /**
     * Page of channel admins; the map is passed directly to the IUserApi method.
     */
    public static Observable<Optional<List<ChannelMemberInfo>>> loadChannelAdminList(
            String ID,
            int page,
            int pageSize) {

        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("radio_id", ID);
        params.put("page", "" + page);
        params.put("page_size", "" + pageSize);
        //完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
        return userService.loadChannelAdminList(signParams, params
        )
                //完成请求：转换相应结果
                .compose(RxTransformer.handleResult())
                //处理异常
                .onErrorResumeNext(new UserAPIService.ErrorResumeFunction());
    }

    /**
     * Grants admin rights to user_id in radio_id.
     */
    public static Observable<Optional<ChannelMemberInfo>> addChannelAdmin(
            String ID,
            //用户ID
            String new_master_id
    ) {

        ArrayMap<String, String> params = new ArrayMap<>();

        params.put("radio_id", ID);

        params.put("user_id", new_master_id);
        //完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
//构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
//完成APP请求：返回可观测对象
        Observable observableObject
                = userService.addChannelAdmin(signParams, requestBody);
//处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
//处理错误
                .onErrorResumeNext(new UserAPIService.ErrorResumeFunction());
    }

    /**
     * Revokes admin rights from user_id in radio_id.
     */
    public static Observable<Optional<ChannelMemberInfo>> removeChannelAdmin(
            String ID,
            //用户ID
            String new_master_id
    ) {

        ArrayMap<String, String> params = new ArrayMap<>();

        params.put("radio_id", ID);

        params.put("user_id", new_master_id);
        //完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
//构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
//完成APP请求：返回可观测对象
        Observable observableObject
                = userService.removeChannelAdmin(signParams, requestBody);
//处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
//处理错误
                .onErrorResumeNext(new UserAPIService.ErrorResumeFunction());
    }

    /**
     * Fetches the host list with an empty map, yielding HostInfo entries.
     */
    public static Observable<Optional<List<HostInfo>>> getHostList() {


        ArrayMap<String, String> params = new ArrayMap<>();

        //完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
//构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
//完成APP请求：返回可观测对象
        Observable observableObject
                = userService.getHostList(signParams, requestBody);
//处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
//处理错误
                .onErrorResumeNext(new UserAPIService.ErrorResumeFunction());
    }

    /**
     * Authorises a desktop login: client_id, register_id, mac and msg_key are all put
     * unconditionally.
     */
    public static Observable pcAuthLogin(
            String client_id,
            String register_id,
            //mac地址
            String mac,
            String msg_key
    ) {

        ArrayMap<String, String> params = new ArrayMap<>();

        params.put("client_id", client_id);
        params.put("register_id", register_id);
        params.put("mac", mac);
        params.put("msg_key", msg_key);
        //完成参数签名
        Map<String, String> signParams = ApiRequestBuilder.signParamsV2(params);
//构建请求体
        RequestBody requestBody = ApiRequestBuilder.buildRequestBody(params);
//完成APP请求：返回可观测对象
        Observable observableObject
                = userService.pcAuthLogin(signParams, requestBody);
//处理转换
        return observableObject
                .compose(RxTransformer.handleResult())
//处理错误
                .onErrorResumeNext(new UserAPIService.ErrorResumeFunction());
    }

    //剥离了相应实体类的包装：简化成调用者真正需要的具体实体
    private static class ServerResponseFunc<T> implements Function<HttpListener<T>, T> {
        /**
         * Unwraps an HttpListener: code 200 returns getData(), which may itself be null, and any
         * other code throws ServerException carrying that code and getMsg(). The 422, 501 and 401
         * branches build the same exception as the fallback, so code 401 gives
         * ServerException(401, msg) and code 500 gives ServerException(500, msg).
         */
        @Override
        public T apply(HttpListener<T> tHttpListener) throws Exception {
            if (tHttpListener.getCode() != 200) {
                if (tHttpListener.getCode() == 422) {
                    throw new ServerException(tHttpListener.getCode(), tHttpListener.getMsg());
                } else if (tHttpListener.getCode() == 501) {
                    throw new ServerException(501, tHttpListener.getMsg());
                } else if (tHttpListener.getCode() == 401) {
                    throw new ServerException(401, tHttpListener.getMsg());
                } else {
                    //其他错误
                    throw new ServerException(tHttpListener.getCode(), tHttpListener.getMsg());
                }

            }
            return tHttpListener.getData();
        }
    }

    /**
     * Last step of every request chain. It does not recover: it logs the throwable and returns
     * Observable.error with the exception produced by ExceptionEngine.handleAPIException, so
     * subscribers still get an error, only in translated form.
     */
    private static class ErrorResumeFunction<T> implements Function<Throwable, ObservableSource<T>> {
        @Override
        public ObservableSource<T> apply(Throwable throwable) throws Exception {
            // For a ServerException the log line puts getDisplayMessage() before toString(); any
            // other throwable is logged with toString() alone.
            Logger.error("--------请求出现异常："
                    + (throwable instanceof ServerException ? (((ServerException) throwable).getDisplayMessage() + " " + throwable.toString()) : throwable.toString()));
            return Observable.error(ExceptionEngine.handleAPIException(throwable));
        }
    }
}
