/*
 * Wraps RxPermissions runtime permission requests for microphone, camera, phone state, storage and
 * location, and reports each outcome through a CallbackListener. Every request is tied to the
 * BaseActivity lifecycle with bindUntilEvent(DESTROY), so a result arriving after the activity is
 * destroyed is dropped and the callback never fires. The Boolean variants report granted or not,
 * and probe the hardware below API 23, where the grant alone proves little. The Integer variants
 * report 0 for granted, 1 for denied while a rationale may still be shown, and 2 for denied with
 * no rationale. checkNotificationEnabled answers synchronously, without a request.
 */
package com.raldetia.mosantim.utils;

import android.Manifest;
import android.app.Activity;
import android.hardware.Camera;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.raldetia.mosantim.callback.CallbackListener;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.functions.Consumer;

public class PermissionUtils {


    /**
     * A null callback still triggers the system request, but its result is discarded.
     */
    public static void requestRecordAudioPermission(final BaseActivity activity, final CallbackListener<Boolean> callback) {
        new RxPermissions(activity)
                .request(Manifest.permission.RECORD_AUDIO)
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer() {
                    // RxPermissions emits a single Boolean for the whole request, and it is true
                    // only when every requested permission was granted.
                    @Override
                    public void accept(Object result) throws Exception {
                        onPermissionResult((Boolean) result);
                    }

                    public void onPermissionResult(Boolean granted) {
                        if (callback == null) {
                            return;
                        }
                        if (granted) {
                            // From API 23 the runtime grant is reported as is. On older releases
                            // permissions are granted at install, so MicrophoneChecker actually
                            // tests the microphone and that result is reported instead.
                            if (Build.VERSION.SDK_INT >= 23) {
                                callback.onCallback(true);
                            } else {
                                boolean available = MicrophoneChecker.checkAudioRecordAvailable();
                                callback.onCallback(available);
                            }
                        } else {
                            callback.onCallback(false);
                        }
                    }
                });
    }

    /**
     * 请求相机权限
     */
    public static void requestCameraPermission(final BaseActivity activity, final CallbackListener<Boolean> callback) {
        new RxPermissions(activity)
                .request(Manifest.permission.CAMERA)
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object result) throws Exception {
                        onPermissionResult((Boolean) result);
                    }

                    public void onPermissionResult(Boolean granted) {
                        if (callback == null) {
                            return;
                        }
                        if (granted) {
                            // Same split as for audio: below API 23, isCameraAvailable opens the
                            // camera briefly. Camera.open throws when another process holds the
                            // camera, which is then reported as false.
                            if (Build.VERSION.SDK_INT >= 23) {
                                callback.onCallback(true);
                            } else {
                                boolean available = isCameraAvailable();
                                callback.onCallback(available);
                            }
                        } else {
                            callback.onCallback(false);
                        }
                    }
                });
    }

    /**
     * Requests READ_PHONE_STATE and WAKE_LOCK together. The callback gets 0, 1 or 2 with the same
     * meaning as in requestStoragePermission.
     */
    public static void requestPhoneStatePermission(final BaseActivity activity,
                                                   final CallbackListener<Integer> callback) {
        new RxPermissions(activity)
                .request(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WAKE_LOCK)
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object result) throws Exception {
                        onPermissionResult((Boolean) result);
                    }

                    public void onPermissionResult(Boolean granted) {
                        if (callback != null) {
                            if (granted) {
                                callback.onCallback(0);
                            } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_PHONE_STATE)) {
                                callback.onCallback(1);
                            } else {
                                callback.onCallback(2);
                            }
                        }
                    }
                });
    }


    /**
     * 请求读取文件权限
     * @param callback 0:成功
     *                  1：失败：并且以后还弹出更能获取权限
     *                  2：失败：以后都不弹出权限获取窗口
     */
    public static void requestStoragePermission(final BaseActivity activity,
                                                final CallbackListener<Integer> callback) {
        new RxPermissions(activity)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object result) throws Exception {
                        onPermissionResult((Boolean) result);
                    }
                    public void onPermissionResult(Boolean granted) {
                        if (callback != null) {
                            if (granted) {
                                callback.onCallback(0);
                            } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                callback.onCallback(1);
                            } else {
                                callback.onCallback(2);
                            }
                        }
                    }
                });
    }

    /**
     * 请求定位详细地址的权限
     * @param callback 0:成功
     *                  1：失败：并且以后还弹出更能获取权限
     *                  2：失败：以后都不弹出权限获取窗口
     */
    public static void requestLocationPermission(final BaseActivity activity,
                                                final CallbackListener<Integer> callback) {
        // All four permissions must be granted for code 0. On denial, ACCESS_FINE_LOCATION alone
        // decides between 1 and 2.
        new RxPermissions(activity)
                .request(
                        Manifest.permission.ACCESS_NETWORK_STATE ,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_WIFI_STATE
                )
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object result) throws Exception {
                        onPermissionResult((Boolean) result);
                    }
                    public void onPermissionResult(Boolean granted) {
                        if (callback != null) {
                            if (granted) {
                                callback.onCallback(0);
                            } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                                callback.onCallback(1);
                            } else {
                                callback.onCallback(2);
                            }
                        }
                    }
                });
    }


    /**
     * check system notification enable
     *
     * @param activity activity
     */
    public static void checkNotificationEnabled(Activity activity, CallbackListener<Boolean> callback) {
        // areNotificationsEnabled reflects the app-level notification switch in system settings,
        // and the callback runs at once on the calling thread.
        boolean enabled = NotificationManagerCompat.from(activity).areNotificationsEnabled();
        if (callback != null) {
            callback.onCallback(enabled);
        }
    }

    /**
     * 判断是否支持摄像头意图
     */
    private static boolean isCameraAvailable() {
        // Stays true unless opening the camera or writing its own parameters back throws, so both
        // steps must succeed for the camera to count as available.
        boolean available = true;
        Camera camera = null;
        try {
            camera = Camera.open();
            Camera.Parameters parameters = camera.getParameters();
            camera.setParameters(parameters);
        } catch (Exception e) {
            available = false;
        }

        // A camera that was opened is always released, so it is not left held. A failure to
        // release is only printed, and the earlier result is still returned.
        if (camera != null) {
            try {
                camera.release();
            } catch (Exception e) {
                e.printStackTrace();
                return available;
            }
        }
        return available;
    }

}
