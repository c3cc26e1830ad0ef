/*
 * Wraps each user-account call on UserAPIService (verification codes, registration, login, logout,
 * password changes, switches and existence checks) in one shared Rx pipeline that reports progress
 * to a RequestCallback. Each method builds the request from its arguments, adding device values
 * from SystemUtils and a key from EncryptLib where the call needs them. It then uses doOnSubscribe
 * to fire onStart, binds the stream to the activity until DESTROY when an activity is given, and
 * subscribes an RxSubscriber that forwards onNext, onError and onComplete. Every callback call is
 * guarded by a null check, so a null callback still sends the request but reports nothing. Replies
 * typed as Optional are unwrapped with getIncludeNull before they reach onSuccess.
 */
package com.raldetia.mosantim.user;

import com.raldetia.encrypt.EncryptLib;
import com.raldetia.mosantim.api.ApiException;
import com.raldetia.mosantim.api.Optional;
import com.raldetia.mosantim.api.RxSubscriber;
import com.raldetia.mosantim.api.UserAPIService;
import com.raldetia.mosantim.api.bean.PwdTypeWrapper;
import com.raldetia.mosantim.api.bean.StatusInfo;
import com.raldetia.mosantim.api.bean.TokenInfo;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.user.session.UserSession;
import com.raldetia.mosantim.utils.SystemUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.Map;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Has only static methods and no fields, so calls share no state here beyond what EncryptLib,
 * UserSession and SystemUtils keep; each method can be called on its own, in any order.
 */
public class UserRequests {
    /**
     * Asks the server to send a registration code by SMS, with phone before countryCode as
     * UserAPIService expects. A caller sees onStart, then either onSuccess followed by onComplete,
     * or onError alone, since an Rx stream that fails ends without completing.
     */
    public static void requestRegisterSmsCode(final BaseActivity activity, String phone, String countryCode, final RequestCallback callback) {
        // The compose step below cuts the stream off when the activity reaches DESTROY, so a
        // response that arrives after the screen is destroyed is not passed to onSuccess.
        UserAPIService.sendRegisterMessageVerifyCode(phone, countryCode)
                .doOnSubscribe(new Consumer<Disposable>() {
                    // Runs when the chain is subscribed, before any response can arrive, so
                    // onStart always reaches the callback ahead of onSuccess or onError.
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        notifyStart(disposable);
                    }

                    // Takes the Disposable but only calls onStart; the disposable is not stored
                    // anywhere.
                    public void notifyStart(Disposable d) {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }
                })
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new RxSubscriber<Object>() {
                    // Runs after onNext on a normal finish, and also when the lifecycle binding
                    // ends the stream at DESTROY, because that binding completes the stream rather
                    // than failing it.
                    @Override
                    public void onComplete() {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }

                    // RxSubscriber delivers failures as ApiException; the numeric code, display
                    // message and exception itself are all passed on, so the callback can branch
                    // on the code and still log the cause.
                    @Override
                    public void onError(ApiException e) {
                        if (callback != null) {
                            callback.onError(e.getCode(), e.getDisplayMessage(), e);
                        }
                    }

                    // The raw response object goes to onSuccess unchanged, with no Optional
                    // unwrapping, unlike the typed methods further down.
                    @Override
                    public void onNext(Object result) {
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }
                });
    }


    /**
     * Same flow as requestRegisterSmsCode, but the registration code goes to an email address, so
     * no country code is sent.
     */
    public static void requestRegisterEmailCode(final BaseActivity activity, String email, final RequestCallback callback) {
        UserAPIService.sendRegisterEmailVerifyCode(email)
                .doOnSubscribe(new Consumer<Disposable>() {
                    // Fires before the request produces anything, so a caller can show progress at
                    // once.
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        notifyStart(disposable);
                    }

                    public void notifyStart(Disposable d) {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }
                })
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new RxSubscriber<Object>() {
                    @Override
                    public void onComplete() {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }

                    // A server or network failure ends here without onComplete following it.
                    @Override
                    public void onError(ApiException e) {
                        if (callback != null) {
                            callback.onError(e.getCode(), e.getDisplayMessage(), e);
                        }
                    }

                    // onSuccess receives an untyped Object because both the subscriber and the
                    // callback are raw here.
                    @Override
                    public void onNext(Object result) {
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }
                });
    }

    /**
     * Requests a reset-password code by SMS; phone comes before countryCode, while
     * requestDeviceCheckSmsCode takes the same two values the other way round, so callers must
     * watch the order.
     */
    public static void requestResetPhonePasswordCode(final BaseActivity activity, String phone, String countryCode, final RequestCallback callback) {
        UserAPIService.sendResetPhonePasswordVerifyCode(phone, countryCode)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        notifyStart(disposable);
                    }

                    public void notifyStart(Disposable d) {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }
                })
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new RxSubscriber<Object>() {
                    @Override
                    public void onComplete() {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }

                    // onError is protected here and public in the register methods; both are legal
                    // overrides of RxSubscriber's protected method and behave the same.
                    @Override
                    protected void onError(ApiException e) {
                        if (callback != null) {
                            callback.onError(e.getCode(), e.getDisplayMessage(), e);
                        }
                    }

                    @Override
                    public void onNext(Object result) {
                        // Delivers the response as an Object; a caller that needs fields must cast
                        // it itself.
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }
                });
    }

    /**
     * Email counterpart of requestResetPhonePasswordCode; only the email address is sent.
     */
    public static void requestResetEmailPasswordCode(final BaseActivity activity, String email, final RequestCallback callback) {
        UserAPIService.sendResetEmailPasswordVerifyCode(email)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        notifyStart(disposable);
                    }

                    public void notifyStart(Disposable d) {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }
                })
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new RxSubscriber<Object>() {
                    // With the DESTROY binding, onComplete can arrive without any onSuccess before
                    // it if the screen closes first.
                    @Override
                    public void onComplete() {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }

                    // Errors keep the server code, so a caller can tell failure kinds apart
                    // without parsing the message.
                    @Override
                    protected void onError(ApiException e) {
                        if (callback != null) {
                            callback.onError(e.getCode(), e.getDisplayMessage(), e);
                        }
                    }

                    @Override
                    public void onNext(Object result) {
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }
                });
    }

    /**
     * Requests a device-check code by SMS; countryCode comes first and is passed in that same
     * order to sendDeviceCheckMessageVerifyCode. The code is later checked by verifyDeviceSmsCode
     * along with a token.
     */
    public static void requestDeviceCheckSmsCode(final BaseActivity activity, String countryCode, String phone, final RequestCallback callback) {
        UserAPIService.sendDeviceCheckMessageVerifyCode(countryCode, phone)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        notifyStart(disposable);
                    }

                    public void notifyStart(Disposable d) {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }
                })
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new RxSubscriber<Object>() {
                    @Override
                    public void onComplete() {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }

                    // As in the other methods, the ApiException is split into code and display
                    // message, with the exception itself kept as the third argument.
                    @Override
                    protected void onError(ApiException e) {
                        if (callback != null) {
                            callback.onError(e.getCode(), e.getDisplayMessage(), e);
                        }
                    }

                    @Override
                    public void onNext(Object result) {
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }
                });
    }

    /**
     * Email counterpart of requestDeviceCheckSmsCode; the code it sends is later checked by
     * verifyDeviceEmailCode.
     */
    public static void requestDeviceCheckEmailCode(final BaseActivity activity, String email, final RequestCallback callback) {
        UserAPIService.sendDeviceCheckEmailVerifyCode(email)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        notifyStart(disposable);
                    }

                    public void notifyStart(Disposable d) {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }
                })
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new RxSubscriber<Object>() {
                    @Override
                    public void onComplete() {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        if (callback != null) {
                            callback.onError(e.getCode(), e.getDisplayMessage(), e);
                        }
                    }

                    // The reply is not inspected here; any content the server returns goes to the
                    // caller as is.
                    @Override
                    public void onNext(Object result) {
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }
                });
    }


    /**
     * Checks an SMS code with no token and no device details; countryCode, phone and code are
     * passed in parameter order. Success carries the untyped response object.
     */
    public static void verifySmsCode(final BaseActivity activity, String countryCode, String phone, String code, final RequestCallback callback) {
        UserAPIService.checkMessageVerifyCode(countryCode, phone, code)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        notifyStart(disposable);
                    }

                    public void notifyStart(Disposable d) {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }
                })
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new RxSubscriber<Object>() {
                    // onComplete follows onSuccess here, so a caller that hides progress in
                    // onComplete covers the success path and the DESTROY path, but not the error
                    // path.
                    @Override
                    public void onComplete() {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (callback != null) {
                            callback.onError(e.getCode(), e.getDisplayMessage(), e);
                        }
                    }

                    @Override
                    public void onNext(Object result) {
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }
                });
    }

    /**
     * Email version of verifySmsCode; email and code are passed in parameter order, and the reply
     * reaches onSuccess as an Object.
     */
    public static void verifyEmailCode(final BaseActivity activity, String email, String code, final RequestCallback callback) {
        UserAPIService.checkEmailVerifyCode(email, code)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        notifyStart(disposable);
                    }

                    public void notifyStart(Disposable d) {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }
                })
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new RxSubscriber<Object>() {
                    @Override
                    public void onComplete() {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }

                    // A rejected code reaches the caller here only if UserAPIService turns it into
                    // an error; the subscriber itself makes no check of the reply.
                    @Override
                    public void onError(ApiException e) {
                        if (callback != null) {
                            callback.onError(e.getCode(), e.getDisplayMessage(), e);
                        }
                    }

                    @Override
                    public void onNext(Object result) {
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }
                });
    }

    /**
     * Checks a device-check SMS code. It also sends token and this device's id, user agent and
     * MAC.
     */
    public static void verifyDeviceSmsCode(final BaseActivity activity, String code, String phone, String countryCode, String token, final RequestCallback callback) {
        // The device id, user agent and MAC are read from SystemUtils at call time and sent
        // together with the code and token.
        UserAPIService.checkDeviceMessageVerifyCode(code, phone, countryCode, token, SystemUtils.getDeviceId(), SystemUtils.getUserAgent(), SystemUtils.getMac())
                .doOnSubscribe(new Consumer<Disposable>() {
                    // The SystemUtils reads in the call above have already run by the time this
                    // fires, because Java evaluates the arguments when the Observable is built,
                    // before subscription.
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        notifyStart(disposable);
                    }

                    public void notifyStart(Disposable d) {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }
                })
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new RxSubscriber<Object>() {
                    @Override
                    public void onComplete() {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        if (callback != null) {
                            callback.onError(e.getCode(), e.getDisplayMessage(), e);
                        }
                    }

                    // Success carries the raw response; no token or session is stored here, so any
                    // follow-up is up to the caller.
                    @Override
                    public void onNext(Object result) {
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }
                });
    }

    /**
     * Checks a device-check email code, with token and device details.
     */
    public static void verifyDeviceEmailCode(final BaseActivity activity, String code, String email, String token, final RequestCallback callback) {
        // Same as verifyDeviceSmsCode but for email; the arguments follow this method's parameter
        // order, then device id, user agent and MAC read at call time.
        UserAPIService.checkDeviceCheckEmailVerifyCode(code, email, token, SystemUtils.getDeviceId(), SystemUtils.getUserAgent(), SystemUtils.getMac())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        notifyStart(disposable);
                    }

                    public void notifyStart(Disposable d) {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }
                })
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new RxSubscriber<Object>() {
                    @Override
                    public void onComplete() {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        if (callback != null) {
                            callback.onError(e.getCode(), e.getDisplayMessage(), e);
                        }
                    }

                    // The response is handed over untouched, as in the SMS device check.
                    @Override
                    public void onNext(Object result) {
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }
                });
    }

    /**
     * Checks a reset-password SMS code, with device details but no token.
     */
    public static void verifyResetPasswordSmsCode(final BaseActivity activity, String countryCode, String phone, String code, final RequestCallback callback) {
        // The code goes first and the country code last, the reverse of this method's parameters.
        // All three are Strings, so a wrong order would still compile.
        UserAPIService.checkResetPasswordMessageVerifyCode(code, phone, countryCode, SystemUtils.getDeviceId(), SystemUtils.getUserAgent(), SystemUtils.getMac())
                .doOnSubscribe(new Consumer<Disposable>() {
                    // The device fields were read while the call's arguments were built, before
                    // this hook runs.
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        notifyStart(disposable);
                    }

                    public void notifyStart(Disposable d) {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }
                })
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new RxSubscriber<Object>() {
                    @Override
                    public void onComplete() {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (callback != null) {
                            callback.onError(e.getCode(), e.getDisplayMessage(), e);
                        }
                    }

                    // Success carries the raw response; this method keeps no state for the later
                    // reset call, which takes its verifyCode from the caller.
                    @Override
                    public void onNext(Object result) {
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }
                });
    }

    /**
     * Checks a reset-password email code, with device details but no token.
     */
    public static void verifyResetPasswordEmailCode(final BaseActivity activity, String email, String code, final RequestCallback callback) {
        // The code is passed before email, the reverse of this method's parameters (email, code);
        // both are Strings, so a swap would still compile.
        UserAPIService.checkResetPasswordEmailVerifyCode(code, email, SystemUtils.getDeviceId(), SystemUtils.getUserAgent(), SystemUtils.getMac())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        notifyStart(disposable);
                    }

                    public void notifyStart(Disposable d) {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }
                })
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new RxSubscriber<Object>() {
                    @Override
                    public void onComplete() {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }

                    // Failures carry the server code through to the caller as in the other
                    // methods.
                    @Override
                    public void onError(ApiException e) {
                        if (callback != null) {
                            callback.onError(e.getCode(), e.getDisplayMessage(), e);
                        }
                    }

                    @Override
                    public void onNext(Object result) {
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }
                });
    }

    /**
     * Registers an account using the registerType, countryCode, registerName and password, plus
     * device details and the current public key. The callback gets a TokenInfo.
     */
    public static void registerAccount(final BaseActivity activity, String registerType, String countryCode, String registerName, String password, final RequestCallback<TokenInfo> callback) {
        // Read once before the call; unlike loginAccount there is no EncryptLib.isCreated check
        // first, so the key is whatever EncryptLib.getInstance() gives at this moment.
        final String pk = EncryptLib.getInstance().getPublicKey();
        // These device values are captured into locals first; the order of the reads does not
        // matter, only the order they are passed in below.
        final String osVersion = SystemUtils.getOsVersion();
        final String version = SystemUtils.getVersion();
        final String userAgent = SystemUtils.getUserAgent();
        final String deviceId = SystemUtils.getDeviceId();
        final String mac = SystemUtils.getMac();
        // The arguments follow UserAPIService.registerAccount, not this method's parameter list:
        // registerName goes before countryCode, and the device fields are in a different order again. All
        // are Strings, so a swapped pair compiles without complaint.
        UserAPIService.registerAccount(registerType, registerName, countryCode, password, pk, version, mac, userAgent, deviceId, osVersion)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        notifyStart(disposable);
                    }

                    public void notifyStart(Disposable d) {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }
                })
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new RxSubscriber<Optional<TokenInfo>>() {
                    @Override
                    public void onComplete() {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (callback != null) {
                            callback.onError(e.getCode(), e.getDisplayMessage(), e);
                        }
                    }

                    // The reply arrives wrapped in Optional, so it goes through handleResult
                    // instead of straight to onSuccess.
                    @Override
                    public void onNext(Optional<TokenInfo> result) {
                        handleResult(result);
                    }

                    // onSuccess gets the inner value from getIncludeNull rather than the Optional,
                    // which matches the callback's TokenInfo type.
                    public void handleResult(Optional<TokenInfo> t) {
                        if (callback != null) {
                            callback.onSuccess(t.getIncludeNull());
                        }
                    }
                });
    }

    /**
     * Logs in with the given type, loginName, password and countryCode. Before building the request it
     * makes sure EncryptLib is initialized. The callback gets a TokenInfo.
     */
    public static void loginAccount(final BaseActivity activity, int type, String loginName, String password, String countryCode, final RequestCallback<TokenInfo> callback) {
        // set up encryption first if it is not ready yet
        if (!EncryptLib.isCreated()) {
            // This runs only when EncryptLib is not yet initialized. If it already is, the
            // existing keys stay as they are, and countryCode and loginName have no effect on them.
            UserSession.initEncryption(countryCode, loginName);
        }
        // Read after the encryption setup above; in the call they follow
        // UserAPIService.loginAccount's order (version, userAgent, mac, deviceId, osVersion, then
        // pk last), which differs from the order registerAccount uses.
        final String version = SystemUtils.getVersion();
        final String userAgent = SystemUtils.getUserAgent();
        final String mac = SystemUtils.getMac();
        final String deviceId = SystemUtils.getDeviceId();
        final String osVersion = SystemUtils.getOsVersion();
        // The key is read only after the setup block above, so on a first login it comes from the
        // keys just built from countryCode and loginName. Moving this line above that block would read
        // EncryptLib before setup has run.
        final String pk = EncryptLib.getInstance().getPublicKey();
        // type is an int here, while registerAccount takes registerType as a String; loginName,
        // password and countryCode are passed in parameter order.
        UserAPIService.loginAccount(type, loginName, password, countryCode, version, userAgent, mac, deviceId, osVersion, pk)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        notifyStart(disposable);
                    }

                    public void notifyStart(Disposable d) {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }
                })
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new RxSubscriber<Optional<TokenInfo>>() {
                    // onError is declared first in this subscriber, but the Rx contract alone sets
                    // the call order: onNext then onComplete, or onError with nothing after it.
                    @Override
                    protected void onError(ApiException e) {
                        if (callback != null) {
                            callback.onError(e.getCode(), e.getDisplayMessage(), e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }

                    // The TokenInfo reply is unwrapped in handleResult; nothing here stores it, so
                    // keeping the token is left to the callback.
                    @Override
                    public void onNext(Optional<TokenInfo> result) {
                        handleResult(result);
                    }

                    public void handleResult(Optional<TokenInfo> t) {
                        if (callback != null) {
                            callback.onSuccess(t.getIncludeNull());
                        }
                    }
                });
    }

    /**
     * Logs out by sending only this device's id, read at call time; no local session or EncryptLib
     * state is cleared in this method.
     */
    public static void logout(final BaseActivity activity, final RequestCallback callback) {
        UserAPIService.loginOut(SystemUtils.getDeviceId())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        notifyStart(disposable);
                    }

                    public void notifyStart(Disposable d) {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }
                })
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new RxSubscriber<Object>() {
                    @Override
                    protected void onError(ApiException e) {
                        if (callback != null) {
                            callback.onError(e.getCode(), e.getDisplayMessage(), e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }

                    // Success carries the raw response; the callback must do any local clean-up
                    // after logout.
                    @Override
                    public void onNext(Object result) {
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }
                });
    }

    /**
     * Sets a new password for the phone account. The verifyCode comes from an earlier verification
     * step.
     */
    public static void resetPhoneAccountPassword(final BaseActivity activity, String phone, String countryCode, String verifyCode, String password, final RequestCallback callback) {
        // Arguments are passed in parameter order: phone, countryCode, verifyCode, password.
        UserAPIService.resetPhoneAccountPassword(phone, countryCode, verifyCode, password)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        notifyStart(disposable);
                    }

                    public void notifyStart(Disposable d) {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }
                })
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new RxSubscriber<Object>() {
                    @Override
                    public void onComplete() {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (callback != null) {
                            callback.onError(e.getCode(), e.getDisplayMessage(), e);
                        }
                    }

                    @Override
                    public void onNext(Object result) {
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }
                });
    }

    /**
     * Sets a new password for the email account, using the verifyCode from an earlier step.
     */
    public static void resetEmailAccountPassword(final BaseActivity activity, String email, String password, String verifyCode, final RequestCallback callback) {
        // Parameter order is email, password, verifyCode, unlike resetPhoneAccountPassword which
        // puts the code before the password; UserAPIService takes the same order, so the values
        // pass straight through.
        UserAPIService.resetEmailAccountPassword(email, password, verifyCode)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        notifyStart(disposable);
                    }

                    public void notifyStart(Disposable d) {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }
                })
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new RxSubscriber<Object>() {
                    @Override
                    public void onComplete() {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (callback != null) {
                            callback.onError(e.getCode(), e.getDisplayMessage(), e);
                        }
                    }

                    @Override
                    public void onNext(Object result) {
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }
                });
    }

    /**
     * Sends pwd to checkPwd and reports the server's String reply, unwrapped from its Optional,
     * through onSuccess. The callback is raw-typed, so the String type is not checked at compile
     * time.
     */
    public static void checkPassword(final BaseActivity activity, String pwd, final RequestCallback callback) {
        UserAPIService.checkPwd(pwd)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        notifyStart(disposable);
                    }

                    public void notifyStart(Disposable d) {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }
                })
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new RxSubscriber<Optional<String>>() {
                    @Override
                    public void onComplete() {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        if (callback != null) {
                            callback.onError(e.getCode(), e.getDisplayMessage(), e);
                        }
                    }

                    @Override
                    public void onNext(Optional<String> result) {
                        handleResult(result);
                    }

                    // Unwraps the Optional<String>; a caller using a raw RequestCallback must cast
                    // the value itself.
                    public void handleResult(Optional<String> t) {
                        if (callback != null) {
                            callback.onSuccess(t.getIncludeNull());
                        }
                    }
                });
    }

    /**
     * The reply is an Optional<String>, and onSuccess receives the inner String.
     */
    public static void updateLoginPassword(final BaseActivity activity, String newPwd, String oldPwd, final RequestCallback callback) {
        // The old password goes first and the new one second, the reverse of this method's
        // parameters. Both are Strings, so swapping them compiles silently.
        UserAPIService.updateLoginPassword(oldPwd, newPwd)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        notifyStart(disposable);
                    }

                    public void notifyStart(Disposable d) {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }
                })
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new RxSubscriber<Optional<String>>() {
                    @Override
                    public void onComplete() {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        if (callback != null) {
                            callback.onError(e.getCode(), e.getDisplayMessage(), e);
                        }
                    }

                    @Override
                    public void onNext(Optional<String> result) {
                        handleResult(result);
                    }

                    public void handleResult(Optional<String> t) {
                        if (callback != null) {
                            callback.onSuccess(t.getIncludeNull());
                        }
                    }
                });
    }

    /**
     * Takes no activity, so there is no lifecycle binding: the request runs to its end even if the
     * calling screen is gone, and the callback may fire after that. switchMap goes to
     * UserAPIService unchanged.
     */
    public static void setSwitch(Map<String, String> switchMap, final RequestCallback callback) {
        UserAPIService.setSwitch(switchMap)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        notifyStart(disposable);
                    }

                    public void notifyStart(Disposable d) {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }
                })
                .subscribe(new RxSubscriber<Optional<String>>() {
                    // Without the DESTROY binding, onComplete here comes only from the request
                    // itself finishing.
                    @Override
                    public void onComplete() {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        if (callback != null) {
                            callback.onError(e.getCode(), e.getDisplayMessage(), e);
                        }
                    }

                    @Override
                    public void onNext(Optional<String> result) {
                        handleResult(result);
                    }

                    public void handleResult(Optional<String> t) {
                        if (callback != null) {
                            callback.onSuccess(t.getIncludeNull());
                        }
                    }
                });
    }

    /**
     * Typed callback: onSuccess gets a PwdTypeWrapper unwrapped from the Optional, so no cast is
     * needed.
     */
    public static void checkHidePassword(final BaseActivity activity, String pwd, final RequestCallback<PwdTypeWrapper> callback) {
        UserAPIService.checkHidePwd(pwd)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        notifyStart(disposable);
                    }

                    public void notifyStart(Disposable d) {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }
                })
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new RxSubscriber<Optional<PwdTypeWrapper>>() {
                    @Override
                    public void onComplete() {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        if (callback != null) {
                            callback.onError(e.getCode(), e.getDisplayMessage(), e);
                        }
                    }

                    @Override
                    public void onNext(Optional<PwdTypeWrapper> result) {
                        handleResult(result);
                    }

                    // getIncludeNull is used here just as in the String and TokenInfo methods.
                    public void handleResult(Optional<PwdTypeWrapper> t) {
                        if (callback != null) {
                            callback.onSuccess(t.getIncludeNull());
                        }
                    }
                });
    }

    /**
     * Sends pwd as the new hide password; onSuccess gets the String from the reply.
     */
    public static void updateHidePassword(final BaseActivity activity, String pwd, final RequestCallback<String> callback) {
        UserAPIService.updateHidePassword(pwd)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        notifyStart(disposable);
                    }

                    public void notifyStart(Disposable d) {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }
                })
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new RxSubscriber<Optional<String>>() {
                    @Override
                    public void onComplete() {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        if (callback != null) {
                            callback.onError(e.getCode(), e.getDisplayMessage(), e);
                        }
                    }

                    @Override
                    public void onNext(Optional<String> result) {
                        handleResult(result);
                    }

                    public void handleResult(Optional<String> t) {
                        if (callback != null) {
                            callback.onSuccess(t.getIncludeNull());
                        }
                    }
                });
    }

    /**
     * Takes no activity and no arguments; like setSwitch the request is not tied to any lifecycle,
     * so its callbacks can arrive after the screen has closed.
     */
    public static void clearHideData(final RequestCallback<String> callback) {
        UserAPIService.clearHideData()
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        notifyStart(disposable);
                    }

                    public void notifyStart(Disposable d) {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }
                })
                .subscribe(new RxSubscriber<Optional<String>>() {
                    @Override
                    public void onComplete() {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        if (callback != null) {
                            callback.onError(e.getCode(), e.getDisplayMessage(), e);
                        }
                    }

                    @Override
                    public void onNext(Optional<String> result) {
                        handleResult(result);
                    }

                    // The reply String is unwrapped before reaching the RequestCallback<String>.
                    public void handleResult(Optional<String> t) {
                        if (callback != null) {
                            callback.onSuccess(t.getIncludeNull());
                        }
                    }
                });
    }

    /**
     * userInfo, type and countryCode are passed in parameter order; onSuccess gets a StatusInfo
     * unwrapped from the reply.
     */
    public static void checkExists(final BaseActivity activity, String userInfo, int type, String countryCode, final RequestCallback<StatusInfo> callback) {
        UserAPIService.existCheck(userInfo, type, countryCode)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        notifyStart(disposable);
                    }

                    public void notifyStart(Disposable d) {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }
                })
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new RxSubscriber<Optional<StatusInfo>>() {
                    @Override
                    public void onComplete() {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        if (callback != null) {
                            callback.onError(e.getCode(), e.getDisplayMessage(), e);
                        }
                    }

                    @Override
                    public void onNext(Optional<StatusInfo> result) {
                        handleResult(result);
                    }

                    // Unwraps the Optional so the callback receives a StatusInfo rather than the
                    // wrapper.
                    public void handleResult(Optional<StatusInfo> t) {
                        if (callback != null) {
                            callback.onSuccess(t.getIncludeNull());
                        }
                    }
                });
    }
}
