package com.raldetia.mosantim;

import com.raldetia.encrypt.EncryptLib;
import com.raldetia.mosantim.api.UserAPIService;
import com.raldetia.mosantim.api.bean.TokenInfo;
import com.raldetia.mosantim.module.user.session.UserSession;
import com.raldetia.mosantim.utils.SystemUtils;
import com.raldetia.stubserver.AndroidKeyStore;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A logged-in account for screen tests: registers an own account name on the stub servers through
 * the app's API service and keeps the login as the login screens do (UserSession).
 */
public class StubLogin {

    public static void login(String name) throws Exception {
        AndroidKeyStore.install();
        UserSession.initEncryption(null, name);
        AtomicReference<Object> result = new AtomicReference<>();
        UserAPIService.registerAccount("3", name, null, "pass-1234", EncryptLib.getInstance().getPublicKey(),
                SystemUtils.getVersion(), SystemUtils.getMac(), SystemUtils.getUserAgent(), SystemUtils.getDeviceId(),
                SystemUtils.getOsVersion()).subscribe(t -> result.set(t.getIncludeNull()), result::set);
        Object info = Screens.await(result::get);
        if (!(info instanceof TokenInfo)) throw new AssertionError("register failed: " + info);
        UserSession.handleLoginSuccess((TokenInfo) info, 3);
    }
}
