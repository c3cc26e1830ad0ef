package com.raldetia.mosantim.widget.jcamera;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * ICameraView 的实现（android.hardware.Camera）：全屏取景，点按快门拍照，长按快门录像，
 * 可切换前后摄像头。拍照后按 needSure 显示取消/确定，或直接交给监听。
 */
public class JCameraView extends FrameLayout implements ICameraView, SurfaceHolder.Callback {
    private static final long LONG_PRESS_MS = 500;
    private static final int MIN_RECORD_MS = 1000;

    private final SurfaceView surfaceView;
    private final ImageView photoView;
    private final View captureButton;
    private final ImageView switchButton;
    private final ImageView quitButton;
    private final ImageView cancelButton;
    private final ImageView confirmButton;

    private CameraViewListener listener;
    private MediaFileObject mediaFile;
    private boolean autoFocus;
    private boolean needSure = true;
    private boolean recordEnable = true;
    private boolean reverseEnable = true;
    private int captureOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    private int recordOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    private Camera camera;
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private boolean surfaceReady;
    private boolean resumed;
    private Bitmap captured;
    private boolean capturing;
    private MediaRecorder recorder;
    private long recordStart;

    private final Runnable startRecordRunnable = new Runnable() {
        @Override
        public void run() {
            startRecording();
        }
    };

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        photoView = new ImageView(context);
        photoView.setBackgroundColor(0xFF000000);
        photoView.setVisibility(GONE);
        addView(photoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        int size = dp(72);
        int margin = dp(40);
        GradientDrawable ring = new GradientDrawable();
        ring.setShape(GradientDrawable.OVAL);
        ring.setColor(0xFFFFFFFF);
        ring.setStroke(dp(6), 0xFFCCCCCC);
        captureButton = new View(context);
        captureButton.setBackground(ring);
        captureButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                onCaptureTouch(event);
                return true;
            }
        });
        addView(captureButton, bottom(size, Gravity.CENTER_HORIZONTAL, margin));

        quitButton = button(android.R.drawable.ic_menu_close_clear_cancel);
        addView(quitButton, bottom(size, Gravity.LEFT, margin));
        cancelButton = button(android.R.drawable.ic_menu_revert);
        addView(cancelButton, bottom(size, Gravity.LEFT, margin));
        confirmButton = button(android.R.drawable.ic_menu_send);
        addView(confirmButton, bottom(size, Gravity.RIGHT, margin));
        switchButton = button(android.R.drawable.ic_menu_rotate);
        LayoutParams lp = new LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT);
        lp.topMargin = margin;
        addView(switchButton, lp);

        quitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.quit();
                }
            }
        });
        switchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraFacing = cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK
                        ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
                releaseCamera();
                openCamera();
            }
        });
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPreview();
                if (listener != null) {
                    listener.cancel();
                }
            }
        });
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && captured != null) {
                    listener.captureComplete(captured);
                }
            }
        });
        showPreview();
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private ImageView button(int resId) {
        ImageView view = new ImageView(getContext());
        view.setScaleType(ImageView.ScaleType.CENTER);
        view.setImageResource(resId);
        return view;
    }

    private LayoutParams bottom(int size, int gravity, int margin) {
        LayoutParams lp = new LayoutParams(size, size, Gravity.BOTTOM | gravity);
        lp.bottomMargin = margin;
        lp.leftMargin = lp.rightMargin = gravity == Gravity.CENTER_HORIZONTAL ? 0 : margin;
        return lp;
    }

    /**
     * 取景状态：显示快门、退出和（允许时）切换键
     */
    private void showPreview() {
        if (captured != null) {
            photoView.setImageBitmap(null);
            captured = null;
        }
        photoView.setVisibility(GONE);
        captureButton.setVisibility(VISIBLE);
        quitButton.setVisibility(VISIBLE);
        switchButton.setVisibility(reverseEnable ? VISIBLE : GONE);
        cancelButton.setVisibility(GONE);
        confirmButton.setVisibility(GONE);
        if (camera != null) {
            camera.startPreview();
        }
    }

    @Override
    public void setCameraViewListener(CameraViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void setMediaFileObject(MediaFileObject mediaFile) {
        this.mediaFile = mediaFile;
    }

    @Override
    public void setAutoFoucs(boolean autoFocus) {
        this.autoFocus = autoFocus;
    }

    @Override
    public void setNeedSure(boolean needSure) {
        this.needSure = needSure;
    }

    @Override
    public void setRecordEnable(boolean recordEnable) {
        this.recordEnable = recordEnable;
    }

    @Override
    public void setReverseEnable(boolean reverseEnable) {
        this.reverseEnable = reverseEnable;
        switchButton.setVisibility(reverseEnable && captured == null ? VISIBLE : GONE);
    }

    @Override
    public void setCaptureOrientation(int orientation) {
        this.captureOrientation = orientation;
    }

    @Override
    public void setRecordOrientation(int orientation) {
        this.recordOrientation = orientation;
    }

    @Override
    public void onResume() {
        resumed = true;
        openCamera();
    }

    @Override
    public void onPause() {
        resumed = false;
        removeCallbacks(startRecordRunnable);
        stopRecording(false);
        releaseCamera();
    }

    @Override
    public void onStop() {
        stopRecording(false);
    }

    @Override
    public void onDestroy() {
        releaseCamera();
        captured = null;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        releaseCamera();
    }

    private int findCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == cameraFacing) {
                return i;
            }
        }
        return 0;
    }

    private void openCamera() {
        if (camera != null || !resumed || !surfaceReady) {
            return;
        }
        try {
            camera = Camera.open(findCameraId());
            Camera.Parameters params = camera.getParameters();
            if (autoFocus && params.getSupportedFocusModes() != null
                    && params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(params);
            }
            camera.setDisplayOrientation(displayOrientation());
            camera.setPreviewDisplay(surfaceView.getHolder());
            if (captured == null) {
                camera.startPreview();
            }
        } catch (Exception e) {
            releaseCamera();
            if (listener != null) {
                listener.cameraOpenfail();
            }
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
            capturing = false;
        }
    }

    private Camera.CameraInfo cameraInfo() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(findCameraId(), info);
        return info;
    }

    private int displayOrientation() {
        int rotation = listener == null ? Surface.ROTATION_0 : listener.getDisplayRotation();
        int degrees = rotation * 90;
        Camera.CameraInfo info = cameraInfo();
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    /**
     * 成片需要旋转的角度：摄像头安装角度加上手机方向
     */
    private int outputRotation(int orientation) {
        int degrees;
        switch (orientation) {
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                degrees = 90;
                break;
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
                degrees = 180;
                break;
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                degrees = 270;
                break;
            default:
                degrees = 0;
        }
        Camera.CameraInfo info = cameraInfo();
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (info.orientation - degrees + 360) % 360;
        }
        return (info.orientation + degrees) % 360;
    }

    private void onCaptureTouch(MotionEvent event) {
        if (camera == null) {
            return;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (recordEnable) {
                postDelayed(startRecordRunnable, LONG_PRESS_MS);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            removeCallbacks(startRecordRunnable);
            if (recorder != null) {
                stopRecording(true);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                takePicture();
            }
        }
    }

    private void takePicture() {
        if (capturing) {
            return;
        }
        capturing = true;
        if (listener != null) {
            listener.onCaptureStart();
        }
        final int rotation = outputRotation(captureOrientation);
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                capturing = false;
                Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
                if (bitmap == null) {
                    showPreview();
                    return;
                }
                if (rotation != 0) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(rotation);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }
                captured = bitmap;
                photoView.setImageBitmap(bitmap);
                photoView.setVisibility(VISIBLE);
                captureButton.setVisibility(GONE);
                switchButton.setVisibility(GONE);
                quitButton.setVisibility(GONE);
                cancelButton.setVisibility(needSure ? VISIBLE : GONE);
                confirmButton.setVisibility(needSure ? VISIBLE : GONE);
                if (listener != null) {
                    listener.captureSuccess(bitmap);
                }
            }
        });
    }

    private void startRecording() {
        if (camera == null || mediaFile == null || (listener != null && !listener.startRecord())) {
            return;
        }
        try {
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            int id = findCameraId();
            recorder.setProfile(CamcorderProfile.hasProfile(id, CamcorderProfile.QUALITY_480P)
                    ? CamcorderProfile.get(id, CamcorderProfile.QUALITY_480P) : CamcorderProfile.get(id, CamcorderProfile.QUALITY_LOW));
            recorder.setOrientationHint(outputRotation(recordOrientation));
            recorder.setOutputFile(mediaFile.getVideoPath());
            recorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
            recorder.prepare();
            recorder.start();
            recordStart = System.currentTimeMillis();
            switchButton.setVisibility(GONE);
            quitButton.setVisibility(GONE);
        } catch (Exception e) {
            releaseRecorder();
            showPreview();
        }
    }

    /**
     * 停止录像；keep 且时长足够时保存首帧图并回调，否则删除文件
     */
    private void stopRecording(boolean keep) {
        if (recorder == null) {
            return;
        }
        int duration = (int) (System.currentTimeMillis() - recordStart);
        boolean ok;
        try {
            recorder.stop();
            ok = keep && duration >= MIN_RECORD_MS;
        } catch (RuntimeException e) {
            ok = false;
        }
        releaseRecorder();
        if (!ok) {
            mediaFile.delete();
            showPreview();
            return;
        }
        Bitmap thumb = ThumbnailUtils.createVideoThumbnail(mediaFile.getVideoPath(), MediaStore.Images.Thumbnails.MINI_KIND);
        if (thumb != null) {
            try (OutputStream out = new FileOutputStream(mediaFile.getPicturePath())) {
                thumb.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException ignored) {
            }
        }
        if (listener != null) {
            listener.recordSuccess(mediaFile.getVideoPath(), mediaFile.getPicturePath(), duration);
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.reset();
            recorder.release();
            recorder = null;
        }
        if (camera != null) {
            camera.lock();
        }
    }
}
