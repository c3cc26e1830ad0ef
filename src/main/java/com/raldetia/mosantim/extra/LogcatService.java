/*
 * Runs a LogcatRecorder while the service exists. onCreate builds the recorder with the
 * application context and starts it. Task removal and destruction both stop it. onStartCommand
 * only logs and returns START_STICKY, so after the system kills the service it may be recreated,
 * and onCreate then starts recording again. Binding is not supported.
 */
package com.raldetia.mosantim.extra;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.raldetia.log.Logger;

/**
 * 记录logcat日志的服务
 *
 */
public class LogcatService extends Service {

    private LogcatRecorder logcatRecorder;

    public LogcatService() {
        Logger.debug("initPrivate service");
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.debug("start service");
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.debug("create service");
        startRecording();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Logger.debug("onTaskRemoved");
        stopRecording();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug("destroy service");
        stopRecording();
    }

    private void startRecording() {
        logcatRecorder = new LogcatRecorder(getApplicationContext());
        logcatRecorder.start();
    }

    private void stopRecording() {
        // This can run twice on the same recorder, first on task removal and then on destroy.
        logcatRecorder.stop();
    }

}
