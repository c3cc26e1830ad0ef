/*
 * Full-screen camera screen whose behavior is set by the choose_mode intent extra. At capture it
 * saves the photo as a JPEG, then posts an RxBus event, returns a result intent, or opens
 * HeaderCropActivity for cropping. The layout picks the Camera2 variant when isCamera2Supported
 * allows it. An OrientationEventListener keeps orientation current, and the camera view stamps
 * that value on each capture or recording. A timestamp-named MediaFileObject is created in
 * initCamera and deleted on back press or on stop unless a video was recorded.
 */
package com.raldetia.mosantim.module.media;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.os.Build;
import android.util.AndroidException;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;

import com.raldetia.eventbus.RxBus;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.global.StoragePaths;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.rxbus.event.OnVideoRecordedEvent;
import com.raldetia.mosantim.rxbus.event.QRCodeImageChooseEvent;
import com.raldetia.mosantim.rxbus.event.TakePictureEvent;
import com.raldetia.mosantim.utils.BitmapUtils;
import com.raldetia.mosantim.utils.FileUtils;
import com.raldetia.mosantim.utils.ToastUtils;
import com.raldetia.mosantim.widget.jcamera.CameraViewListener;
import com.raldetia.mosantim.widget.jcamera.ICameraView;
import com.raldetia.mosantim.widget.jcamera.MediaFileObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraPreviewActivity extends BaseActivity {

    @BindView(R.id.mCameraview)
    ICameraView mJCameraView;

    @BindView(R.id.photo_tip)
    TextView phoneTip;

    /**
     * Created in initData and disabled in onDestroy, so it stops receiving sensor updates once the
     * screen is destroyed.
     */
    private OrientationEventListener orientationListener;
    /**
     * Starts at 1, the value of SCREEN_ORIENTATION_PORTRAIT. After that it holds one of the four
     * values from getRotationOrientation.
     */
    private int orientation = 1;
    /**
     * Set only in recordSuccess; it keeps onStop from deleting the media file once a video has
     * been handed off.
     */
    private boolean recorded;

    @BindView(R.id.cb_origin)
    CheckBox mCbOrigin;
    private int chatType;
    /**
     * Created by initCamera and shared with the camera view as the recording target.
     */
    private MediaFileObject mediaFile;
    private String groupId;
    private String channelId;

    public void initCamera() {
        // Translucent status and navigation bars apply from API 19 on, so the preview draws under
        // both bars.
        if (Build.VERSION.SDK_INT > 18) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        mJCameraView.setAutoFoucs(false);
        // The current millisecond time names the media file, which keeps names unique between
        // sessions.
        String file = String.valueOf(System.currentTimeMillis());
        mediaFile = new MediaFileObject(StoragePaths.getMediaDir(this), file);
        mJCameraView.setMediaFileObject(mediaFile);
    }

    @Override
    protected int getLayoutId() {
        // The choice is made each time the layout id is requested.
        boolean needCamera2 = isCamera2Supported(this);
        return !needCamera2 ? R.layout.activity_camera_preview :
                R.layout.activity_camera2_preview;
    }

    /**
     * Camera2 is used only when no camera reports the legacy hardware level.
     */
    public static boolean isCamera2Supported(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            // Starts true, so a device whose camera list is empty still counts as supporting
            // Camera2.
            boolean needCamera2 = true;
            String[] cameras = cameraManager.getCameraIdList();
            for (String cameraId : cameras) {
                CameraCharacteristics cc = cameraManager.getCameraCharacteristics(cameraId);
                Integer hardwareLevel = cc.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                if (hardwareLevel == CameraMetadata
                        .INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) {
                    needCamera2 = false;
                    break;
                }
            }
            return needCamera2;
        } catch (AndroidException ignore) {
        }
        // Reached only after an AndroidException (which covers camera access errors); such a
        // failure means the legacy layout.
        return false;
    }

    @Override
    protected void initViews() {
        initCamera();
        bindCameraListener();
    }

    /**
     * Read from the intent in initData with a default of 1; every callback below branches on it.
     */
    private int chooseMode;

    @Override
    protected void initData() {
        // With no extras, the chat type is 0 and the mode is 1.
        chatType = getIntent().getIntExtra("CHAT_TYPE", 0);
        chooseMode = getIntent().getIntExtra("choose_mode", 1);
        groupId = getIntent().getStringExtra("group_id");
        channelId = getIntent().getStringExtra("channel_id");
        // Mode 3 disables both camera switching and recording. Modes 4, 6 and 16 allow switching,
        // block recording and call setNeedSure(false). Mode 2 allows switching and blocks
        // recording. Mode 1 shows the photo tip. Any other value keeps the view's defaults.
        if (chooseMode == 3) {
            mJCameraView.setReverseEnable(false);
            mJCameraView.setRecordEnable(false);
        } else if (chooseMode == 4
                || chooseMode == 6
                || chooseMode == 16) {
            mJCameraView.setReverseEnable(true);
            mJCameraView.setRecordEnable(false);
            mJCameraView.setNeedSure(false);
        } else {
            if (chooseMode == 2) {
                mJCameraView.setReverseEnable(true);
                mJCameraView.setRecordEnable(false);
            } else {
                if (chooseMode == 1) {
                    phoneTip.setVisibility(View.VISIBLE);
                }
            }
        }
        orientationListener = new OrientationEventListener(this) {

            @Override
            public void onOrientationChanged(int rotate) {
                // Readings where the device lies flat report ORIENTATION_UNKNOWN and are ignored,
                // so the last known orientation is kept.
                if (rotate == android.view.OrientationEventListener.ORIENTATION_UNKNOWN) {
                    return;
                }
                int newOrientation = getRotationOrientation(rotate);
                // The listener only records the value; captures and recordings read it when they
                // start.
                if (newOrientation == orientation) {
                    return;
                }
                orientation = newOrientation;
            }
        };
        orientationListener.enable();
    }

    /**
     * 相机控件监听
     */
    public void bindCameraListener() {
        mJCameraView.setCameraViewListener(new CameraViewListener() {
            @Override
            public void onCaptureStart() {
                // Gives the capture the orientation at the moment the shutter starts and hides the
                // tip for the rest of the session.
                mJCameraView.setCaptureOrientation(orientation);
                phoneTip.setVisibility(View.GONE);
            }

            @Override
            public void quit() {
                finish();
            }

            @Override
            public void cancel() {
                if (chooseMode == 1) {
                    mCbOrigin.setVisibility(View.GONE);
                    mCbOrigin.setChecked(false);
                }
            }

            @Override
            public void captureSuccess(Bitmap bitmap) {
                // Mode 1 shows the original-image checkbox and waits for captureComplete. Modes 4,
                // 6 and 16 call captureComplete at once. Other modes do nothing here.
                if (chooseMode == 1) {
                    mCbOrigin.setVisibility(View.VISIBLE);
                } else if (chooseMode == 4 || chooseMode == 6 ||
                        chooseMode == 16) {
                    captureComplete(bitmap);
                }
            }

            @Override
            public int getDisplayRotation() {
                return getWindowManager().getDefaultDisplay().getRotation();
            }

            @Override
            public void captureComplete(Bitmap bitmap) {
                // Mode 1 saves the photo, frees the bitmap and posts TakePictureEvent with the
                // chat type, path and checkbox state. A failed save ends the screen with no event
                // or result.
                if (chooseMode == 1) {
                    String picPath = saveBitmap(bitmap, StoragePaths.getImageDir(CameraPreviewActivity.this));
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    if (picPath.isEmpty()) { finish(); return; }
                    RxBus.getInstance().post(new TakePictureEvent(chatType, picPath, mCbOrigin.isChecked()));
                    setResult(RESULT_OK);
                    finish();
                } else if (chooseMode == 2) {
                    String picPath = saveBitmap(bitmap, StoragePaths.getImageDir(CameraPreviewActivity.this));
                    if (picPath.isEmpty()) { finish(); return; }
                    // Mode 2 compresses the saved file, deletes the full-size copy and returns the
                    // compressed path as CHOOSE_PATH with result code 8.
                    String compressPath = BitmapUtils.compressForUpload(picPath);
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    FileUtils.deleteFile(picPath);
                    Intent intent = new Intent();
                    intent.putExtra("CHOOSE_PATH", compressPath);
                    setResult(8, intent);
                    finish();
                } else if (chooseMode == 3) {
                    String picPath = saveBitmap(bitmap, StoragePaths.getImageDir(CameraPreviewActivity.this));
                    // Mode 3 posts QRCodeImageChooseEvent and sets RESULT_OK only when the saved
                    // file exists; the screen closes either way.
                    File file = new File(picPath);
                    if (file.exists()) {
                        if (!bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                        QRCodeImageChooseEvent event = new QRCodeImageChooseEvent(file.getAbsolutePath());
                        RxBus.getInstance().post(event);
                        setResult(RESULT_OK);
                    }
                    finish();
                } else if (chooseMode == 4) {
                    String picPath = saveBitmap(bitmap, StoragePaths.getImageDir(CameraPreviewActivity.this));
                    // Modes 4, 6, 7, 9 and 16 open HeaderCropActivity with the photo path and crop
                    // modes 0, 1, 2, 3 and 4 in that order. The intent is built before the
                    // empty-path check, so a failed save closes the screen before any launch.
                    Intent intent = new Intent(CameraPreviewActivity.this, HeaderCropActivity.class);
                    intent.putExtra("image_url", picPath);
                    intent.putExtra("mode", 0);
                    if (picPath.isEmpty()) { finish(); return; }
                    startActivityWithAnimation(intent);
                    finish();
                } else if (chooseMode == 6) {
                    String picPath = saveBitmap(bitmap, StoragePaths.getImageDir(CameraPreviewActivity.this));
                    Intent intent = new Intent(CameraPreviewActivity.this, HeaderCropActivity.class);
                    intent.putExtra("image_url", picPath);
                    // Mode 6 also passes group_id, and mode 16 below passes channel_id.
                    intent.putExtra("group_id", groupId);
                    intent.putExtra("mode", 1);
                    if (picPath.isEmpty()) { finish(); return; }
                    startActivityWithAnimation(intent);
                    finish();
                } else if (chooseMode == 7) {
                    String picPath = saveBitmap(bitmap, StoragePaths.getImageDir(CameraPreviewActivity.this));
                    Intent intent = new Intent(CameraPreviewActivity.this, HeaderCropActivity.class);
                    intent.putExtra("image_url", picPath);
                    intent.putExtra("mode", 2);
                    if (picPath.isEmpty()) { finish(); return; }
                    startActivityWithAnimation(intent);
                    finish();
                } else if (chooseMode == 9) {
                    String picPath = saveBitmap(bitmap, StoragePaths.getImageDir(CameraPreviewActivity.this));
                    Intent intent = new Intent(CameraPreviewActivity.this, HeaderCropActivity.class);
                    intent.putExtra("image_url", picPath);
                    intent.putExtra("mode", 3);
                    if (picPath.isEmpty()) { finish(); return; }
                    startActivityWithAnimation(intent);
                    finish();
                } else if (chooseMode == 16) {
                    String picPath = saveBitmap(bitmap, StoragePaths.getImageDir(CameraPreviewActivity.this));
                    Intent intent = new Intent(CameraPreviewActivity.this, HeaderCropActivity.class);
                    intent.putExtra("image_url", picPath);
                    intent.putExtra("channel_id", channelId);
                    intent.putExtra("mode", 4);
                    if (picPath.isEmpty()) { finish(); return; }
                    startActivityWithAnimation(intent);
                    finish();
                }
            }

            @Override
            public boolean startRecord() {
                // Returning true lets the recording start; the current orientation is stamped on
                // it first.
                mJCameraView.setRecordOrientation(orientation);
                phoneTip.setVisibility(View.GONE);
                return true;
            }

            @Override
            public void recordSuccess(String path, String picPath, int duration) {
                // Set before finish so that the onStop run after finishing keeps the media file.
                recorded = true;
                // The cover image path comes first and the video path second, followed by the
                // duration in the event's constructor.
                OnVideoRecordedEvent event = new OnVideoRecordedEvent(picPath, path, duration);
                event.setChatType(chatType);
                RxBus.getInstance().post(event);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void cameraOpenfail() {
                // A camera that fails to open is reported with the permission-denied message, and
                // the screen closes.
                ToastUtils.showToast(activity, R.string.camera_permission_deny);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the lifecycle to the camera view; the null check covers calls before the view
        // is bound.
        if (null != mJCameraView) {
            mJCameraView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mJCameraView) {
            mJCameraView.onPause();
        }
    }

    /**
     * Every exit path calls this override, including the finish calls inside the capture
     * callbacks.
     */
    @Override
    public void finish() {
        // 返回时恢复状态栏的覆盖状态
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        super.finish();
    }

    /**
     * Writes IMG_ plus the current milliseconds with .jpg into extFile. It returns the absolute
     * path, or an empty string when opening or writing fails, which the mode branches test with
     * isEmpty.
     */
    public String saveBitmap(Bitmap bitmap, String extFile) {
        File file = new File(extFile, "IMG_" + System.currentTimeMillis() + ".jpg");
        // A file left with the same millisecond name is removed before writing.
        if (file.exists()) {
            file.delete();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the highest JPEG setting; try-with-resources closes the stream on
            // both success and error.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void onBackPressed() {
        // Back press discards the media file before the base class handles the press.
        if (null != mediaFile) {
            mediaFile.delete();
        }
        super.onBackPressed();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != mJCameraView) {
            mJCameraView.onStop();
        }
        // Any stop without a finished recording deletes the media file, so leaving the screen
        // keeps nothing.
        if (null != mediaFile && !recorded) {
            mediaFile.delete();
        }
        // In mode 1 the checkbox is hidden again.
        if (chooseMode == 1) {
            mCbOrigin.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != orientationListener) {
            orientationListener.disable();
        }
        if (null != mJCameraView) {
            mJCameraView.onDestroy();
        }
    }

    /**
     * Example: 90 gives REVERSE_LANDSCAPE, 180 gives REVERSE_PORTRAIT and 270 gives LANDSCAPE.
     * Values from 0 to 45 and above 315 fall through to PORTRAIT. Each upper bound is inclusive,
     * so 45 is PORTRAIT and 46 is REVERSE_LANDSCAPE.
     */
    private int getRotationOrientation(int rotate) {
        // 保证只返回四个方向
        int newOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        if (rotate > 45 && rotate <= 135) {
            newOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        } else if (rotate > 135 && rotate <= 225) {
            newOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
        } else if (rotate > 225 && rotate <= 315) {
            newOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        return newOrientation;
    }

    /**
     * Empty on purpose, so the base class's status bar styling does not run over the translucent
     * flags set in initCamera.
     */
    @Override
    protected void applyStatusBarStyle() {

    }

    @Override
    protected com.raldetia.mosantim.module.base.BasePresenter createPresenter() {
        return null;
    }
}
