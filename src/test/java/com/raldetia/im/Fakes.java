package com.raldetia.im;

import java.lang.reflect.Proxy;
import java.util.concurrent.BlockingQueue;

/** Test side of the SDK's interfaces. */
public final class Fakes {

    /** Every call's first argument lands in calls; booleans answer true, but not isLoggingOut. */
    @SuppressWarnings("unchecked")
    public static <T> T fake(Class<T> type, BlockingQueue<Object> calls) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (p, m, args) -> {
            if (args != null) calls.add(args[0]);
            Class<?> r = m.getReturnType();
            return r == boolean.class ? !m.getName().equals("isLoggingOut") : r == int.class ? 0 : r == String.class ? "" : null;
        });
    }
}
