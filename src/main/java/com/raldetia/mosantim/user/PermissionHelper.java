/*
 * Requests the record-audio and camera runtime permissions through PermissionUtils and reports the
 * result as a Boolean on a CallbackListener. When permission is denied, the prompt variants can
 * show a dialog whose confirm button opens the system permission settings and whose cancel button
 * shows a toast. The stats variants also log a statistics event with the caller's map. The chained
 * flows ask for the camera first and the audio permission only after the camera is granted, so the
 * final answer they report comes from the audio step.
 */
package com.raldetia.mosantim.user;

import android.content.DialogInterface;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.callback.CallbackListener;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.utils.LocationUtils;
import com.raldetia.mosantim.utils.PermissionUtils;
import com.raldetia.mosantim.utils.ToastUtils;
import com.raldetia.statistics.StatiSDK;

import java.util.Map;

public class PermissionHelper {
    public static void requestPermissions(final BaseActivity activity, final CallbackListener<Boolean> callbackListener) {
        // Defaults to prompting, so a denial shows the audio dialog.
        requestPermissionsWithPrompt(activity, true, callbackListener);
    }

    public static void requestPermissionsWithStats(final BaseActivity activity, final CallbackListener<Boolean> callbackListener, final Map<String, String> map) {
        requestPermissionsWithPromptAndStats(activity, true, callbackListener, map);
    }

    public static void requestPermissionsWithPromptAndStats(final BaseActivity activity, boolean prompt, final CallbackListener<Boolean> callbackListener, final Map<String, String> map) {
        PermissionUtils.requestRecordAudioPermission(activity, new CallbackListener<Boolean>() {

            // With a null listener this returns before the statistics event and the dialog, so a
            // denial then leaves no trace.
            public void handleResult(Boolean permissionAllow) {
                if (callbackListener == null) {
                    return;
                }
                // The Boolean is unboxed here, so a null result would throw.
                if (permissionAllow) {
                    callbackListener.onCallback(true);
                } else {
                    // Denial is recorded under event id 260203 with the caller's map, before any
                    // dialog appears.
                    StatiSDK.onEvent("260203", 6, map);
                    if (prompt) {
                        showAudioPermissionDialog(activity);
                    }
                    // false is delivered right after the dialog is shown, without waiting for the
                    // user's choice in it.
                    callbackListener.onCallback(false);

                }
            }

            @Override
            public void onCallback(Boolean data) {
                handleResult(data);
            }
        });
    }

    public static void requestPermissionsWithPrompt(final BaseActivity activity, boolean prompt, final CallbackListener<Boolean> callbackListener) {
        PermissionUtils.requestRecordAudioPermission(activity, new CallbackListener<Boolean>() {

            public void handleResult(Boolean permissionAllow) {
                // Same flow as the stats variant but logs no event; a null listener again skips
                // the dialog.
                if (callbackListener == null) {
                    return;
                }
                if (permissionAllow) {
                    callbackListener.onCallback(true);
                } else {
                    if (prompt) {
                        showAudioPermissionDialog(activity);
                    }
                    callbackListener.onCallback(false);

                }
            }

            @Override
            public void onCallback(Boolean data) {
                handleResult(data);
            }
        });
    }

    public static void requestCameraPermission(final BaseActivity activity, final CallbackListener<Boolean> callbackListener) {
        requestCameraPermissionWithPrompt(activity, true, callbackListener);
    }

    public static void requestCameraPermissionWithPrompt(final BaseActivity activity, boolean prompt, final CallbackListener<Boolean> callbackListener) {
        PermissionUtils.requestCameraPermission(activity, new CallbackListener<Boolean>() {

            public void handleResult(Boolean permissionAllow) {
                // A null listener skips the camera dialog as well.
                if (callbackListener == null) {
                    return;
                }
                if (permissionAllow) {
                    callbackListener.onCallback(true);
                } else {
                    if (prompt) {
                        showCameraPermissionDialog(activity);
                    }
                    callbackListener.onCallback(false);
                }
            }

            @Override
            public void onCallback(Boolean data) {
                handleResult(data);
            }
        });
    }

    public static void requestCameraPermissionWithStats(final BaseActivity activity, final CallbackListener<Boolean> callbackListener, final Map<String, String> map) {
        // The camera step goes through requestCameraPermission, which prompts on denial; once
        // granted, the audio step's result is what reaches callbackListener.
        requestCameraPermission(activity, new CallbackListener<Boolean>() {

            public void handleResult(Boolean permissionAllow) {
                if (callbackListener == null) {
                    return;
                }
                if (permissionAllow) {
                    requestPermissionsWithStats(activity, callbackListener, map);
                } else {
                    // On camera denial only event 260204 is logged; callbackListener is not called
                    // in this branch.
                    StatiSDK.onEvent("260204", 6, map);
                }
            }

            @Override
            public void onCallback(Boolean data) {
                handleResult(data);
            }
        });
    }

    //授权录音 AND 拍照的返回结果
    public static void requestCameraThenAudioPermission(final BaseActivity activity, final CallbackListener<Boolean> callbackListener) {
        // Camera is requested with a prompt; on denial the dialog shows but callbackListener is
        // never called.
        requestCameraPermission(activity, new CallbackListener<Boolean>() {

            public void handleResult(Boolean permissionAllow) {
                if (callbackListener == null) {
                    return;
                }
                if (permissionAllow) {
                    // The audio request also prompts on denial and delivers the final true or
                    // false.
                    requestPermissions(activity, callbackListener);
                }
            }

            @Override
            public void onCallback(Boolean data) {
                handleResult(data);
            }
        });
    }

    public static void showAudioPermissionDialog(final BaseActivity activity) {
        // The confirm button opens the app's permission settings and the cancel button shows the
        // audio-denied toast; neither callback reports back to the caller.
        activity.showAlertDialogCancelable(activity.getString(R.string.rtc_audio_permission_request_tips),
                activity.getString(R.string.rtc_open_permission_setting), activity.getString(R.string.text_cancel), false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //确认，调至设置页面
                        LocationUtils.openPermissionSettings(activity);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling only informs the user; no permission request is retried.
                        ToastUtils.showToast(activity, R.string.audio_permission_deny);
                    }
                });
    }

    public static void showCameraPermissionDialog(final BaseActivity activity) {
        // Same dialog layout as the audio one, with the camera texts and the camera-denied toast.
        activity.showAlertDialogCancelable(activity.getString(R.string.rtc_camera_permission_request_tips),
                activity.getString(R.string.rtc_open_permission_setting), activity.getString(R.string.text_cancel), false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //调至设置页面
                        LocationUtils.openPermissionSettings(activity);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ToastUtils.showToast(activity, R.string.camera_permission_deny);
                    }
                });
    }
}
