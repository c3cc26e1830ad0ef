/*
 * Process-wide event bus that feeds events into a serialized PublishProcessor and always emits
 * them on the main thread. Subscribers get a Flowable filtered to the class they ask for and see
 * only events posted after they subscribe.
 */
package com.raldetia.eventbus;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Flowable;
import io.reactivex.processors.PublishProcessor;

public class RxBus {

    private static RxBus instance;
    private final io.reactivex.processors.FlowableProcessor<Object> subject;
    private final Handler mainHandler;

    private RxBus() {
        mainHandler = new Handler(Looper.getMainLooper());
        // toSerialized lets onNext be called from several threads without overlapping.
        subject = PublishProcessor.create().toSerialized();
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
     * On the main thread the event is emitted at once; from any other thread it is queued to the
     * main looper.
     */
    public void post(Object object) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            subject.onNext(object);
        } else {
            postDelayed(object, 0);
        }
    }

    public void postDelayed(final Object event, int milliSecond) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                subject.onNext(event);
            }
        }, milliSecond);
    }

    /**
     * ofType also passes instances of subclasses.
     */
    public <T> Flowable<T> toObservable(Class<T> eventType) {
        return subject.ofType(eventType);
    }
}
