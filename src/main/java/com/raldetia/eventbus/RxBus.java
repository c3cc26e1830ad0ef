package com.raldetia.eventbus;

import android.os.Handler;
import android.os.Looper;

import b.a.f_2;
import b.a.i.b_2;

public class RxBus {

    private static RxBus instance;
    private final b.a.i.a_2<Object> subject;
    private final Handler mainHandler;

    private RxBus() {
        mainHandler = new Handler(Looper.getMainLooper());
        subject = b_2.f().e();
    }

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    /**
     * Events are always delivered on the main thread: directly when already there, otherwise
     * queued behind pending main-thread messages.
     */
    public void post(Object object) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            subject.onNext(object);
        } else {
            postDelayed(object, 0);
        }
    }

    /**
     * The delay is in milliseconds; delivery happens on the main thread.
     */
    public void postDelayed(final Object event, int milliSecond) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                subject.onNext(event);
            }
        }, milliSecond);
    }

    public <T> f_2<T> toObservable(Class<T> eventType) {
        return subject.b(eventType);
    }
}
