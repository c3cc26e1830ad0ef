// Part of the Places stand-in (play-services-places is not served): the pending answer of a
// Places call. The work runs on its own thread; await waits for it, a result callback gets it on
// the main thread. A failure or time-out gives a result with a failed status.
package com.google.android.gms.location.places;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

class PlacesResult<R extends Result> extends PendingResult<R> {
    interface Failure<R> {
        R of(Status status);
    }

    private final FutureTask<R> task;
    private final Failure<R> failure;

    PlacesResult(Callable<R> work, Failure<R> failure) {
        this.task = new FutureTask<>(work);
        this.failure = failure;
        new Thread(task, "places").start();
    }

    @Override
    public R await() {
        return await(Long.MAX_VALUE, TimeUnit.MILLISECONDS);
    }

    @Override
    public R await(long time, TimeUnit unit) {
        try {
            return task.get(time, unit);
        } catch (TimeoutException e) {
            return failure.of(Status.RESULT_TIMEOUT);
        } catch (InterruptedException e) {
            return failure.of(Status.RESULT_INTERRUPTED);
        } catch (Exception e) {
            return failure.of(task.isCancelled() ? Status.RESULT_CANCELED
                    : new Status(CommonStatusCodes.NETWORK_ERROR, String.valueOf(e.getCause())));
        }
    }

    @Override
    public void cancel() {
        task.cancel(true);
    }

    @Override
    public boolean isCanceled() {
        return task.isCancelled();
    }

    @Override
    public void setResultCallback(ResultCallback<? super R> callback) {
        setResultCallback(callback, Long.MAX_VALUE, TimeUnit.MILLISECONDS);
    }

    @Override
    public void setResultCallback(final ResultCallback<? super R> callback, final long time, final TimeUnit unit) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final R result = await(time, unit);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(result);
                    }
                });
            }
        }, "places-callback").start();
    }
}
