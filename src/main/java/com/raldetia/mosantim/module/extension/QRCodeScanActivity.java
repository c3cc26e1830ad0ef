/*
 * Camera QR scanner with album picking and accelerometer-driven refocusing. Text decoded from the
 * camera, or from an album image delivered by RxBus and decoded by the presenter, goes to
 * QrCodeDecodePresenter.handleScanResult. Its outcomes return through the base class callbacks.
 * Detection stops on each result and resumeScan restarts it 3 s later. The camera runs from
 * initViews or onRestart until onStop, and the sensor listener runs from 1 s after onStart until
 * onStop.
 */
package com.raldetia.mosantim.module.extension;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import butterknife.BindView;

import com.raldetia.eventbus.RxBus;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.base.ContentViewProvider;
import com.raldetia.mosantim.module.base.SearchViewMarker;
import com.raldetia.mosantim.module.media.ImageGridActivity;
import com.raldetia.mosantim.module.user.PersonalQrCodeActivity;
import com.raldetia.mosantim.rxbus.event.QRCodeImageChooseEvent;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.ToastUtils;
import com.raldetia.mosantim.widget.TitleBar;
import com.raldetia.mosantim.zxing.ZXingView;
import com.raldetia.mosantim.zxing.core.QRCodeView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * The inherited presenter is cast to QrCodeDecodePresenter wherever it is used. A subclass
 * overriding buildPresenter must return that type or those casts throw.
 */
public class QRCodeScanActivity extends BaseQRRecognizeActivity implements SensorEventListener, View.OnClickListener, ContentViewProvider, SearchViewMarker, QrScanResultView, QRCodeView.Delegate {
    ZXingView zxingView;
    View myQrCodeView;
    private Disposable disposable;
    private SensorManager sensorManager;
    private Sensor sensor;
    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.mViewStub)
    ViewStub mViewStub;
    /**
     * 进入静止状态的时间
     **/
    private long lastStableTime = 0;
    /**
     * These hold the previous accelerometer sample, truncated to int, which the next sample is
     * compared against.
     */
    private int lastX;
    private int lastY;
    private int lastZ;

    /**
     * While true, every sample resets the motion state and no focus is triggered.
     */
    boolean sensorDisabled = false;
    /**
     * Set when a still period begins. Cleared once focus fires, or by resetSensorState.
     */
    boolean focusPending = false;
    /**
     * Read by the delayed sensor registration in onStart, so a stop within that delay prevents
     * registering.
     */
    boolean isStarted = false;

    /**
     * 运动状态 0:未采样，1：静止，2：运动状态
     **/
    private int motionState = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qrcode_scan;
    }

    @Override
    protected BasePresenter createPresenter() {
        // Routed through buildPresenter so subclasses can supply their own decoder presenter.
        return buildPresenter();
    }

    @Override
    protected void initViews() {
        mTitleBar.setTitleBarLeftTitle(getString(R.string.title_qrcode_scan));
        mTitleBar.setTitleBarRightText(getString(R.string.text_album));
        //相册
        mTitleBar.setTitleBarRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QRCodeScanActivity.this, ImageGridActivity.class);
                // The chosen image comes back as a QRCodeImageChooseEvent on RxBus, not as an
                // activity result.
                intent.putExtra("choose_mode", 3);
                startActivity(intent);
            }
        });
        //相册消息监听事件
        disposable = RxBus.getInstance().toObservable(QRCodeImageChooseEvent.class)
                .subscribe(new Consumer<QRCodeImageChooseEvent>() {
                    @Override
                    public void accept(QRCodeImageChooseEvent event) {
                        if (event != null) {
                            showLoadingDialog();
                            ((QrCodeDecodePresenter) presenter).decodeQrCodeImage(event.getUrl());
                        }
                    }
                });
        initZxingView();
        initSensor();
    }

    private void initSensor() {
        // 获取传感器管理器的实例
        sensorManager = (SensorManager) AndroidApplication.getContext().getSystemService(SENSOR_SERVICE);
        //加速度
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    private void initZxingView() {
        // A ViewStub can be inflated only once, so this must run a single time per activity
        // instance.
        View view = mViewStub.inflate();
        zxingView = (ZXingView) view.findViewById(R.id.zxingview);
        zxingView.setDelegate(this);
        myQrCodeView = view.findViewById(R.id.tvMyqrCode);
        myQrCodeView.setOnClickListener(this);
        if (zxingView != null) {
            zxingView.startCamera();
            zxingView.startSpotAndShowRect();
        }
    }

    @Override
    public void showDecodeResult(boolean success, String resultCode) {
        // Detection is stopped first so the same code is not reported again while the presenter
        // handles it.
        if (zxingView != null) {
            zxingView.stopSpot();
        }

        if (success) {
            ((QrCodeDecodePresenter) presenter).handleScanResult(resultCode);
        } else {
            showInvalidCodeMessage();
        }
    }

    protected QrCodeDecodePresenter buildPresenter() {
        return new QrCodeDecodePresenter(this);
    }


    @Override
    public void initData() {
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        processScanResult(result);
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        ToastUtils.showToast(activity, R.string.tips_function_can_not_use);
        finish();
    }

    /**
     * 处理扫描结果
     */
    private void processScanResult(String result) {
        // Empty text from the camera is treated the same as an invalid code.
        Logger.error("扫描的二维码内容:" + result);
        zxingView.stopSpot();
        if (!TextUtils.isEmpty(result)) {
            ((QrCodeDecodePresenter) presenter).handleScanResult(result);
        } else {
            showInvalidCodeMessage();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvMyqrCode) {
            PersonalQrCodeActivity.start(activity);
        }
    }

    @Override
    protected void resumeScan() {
        // The 3000 ms pause keeps the same code from being read again right after a toast. The
        // isFinishing check skips restarting when a result has already closed the screen.
        AppContextUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!QRCodeScanActivity.this.isFinishing()) {
                    if (zxingView != null) {
                        zxingView.startSpot();
                    }
                }
            }
        }, 3000);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // onStop stops the camera, so it restarts here. The first start happens in initZxingView,
        // not onStart.
        if (zxingView != null) {
            zxingView.startCamera();
            zxingView.startSpotAndShowRect();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clearing the state makes the first sample after a restart a fresh baseline instead of a
        // comparison against stale values.
        resetSensorState();
        isStarted = true;
        AppContextUtils.postDelayed(new Runnable() {

            @Override
            public void run() {
                // 延迟期间已停止时不再注册
                if (isStarted) {
                    sensorManager.registerListener(QRCodeScanActivity.this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
                }
            }
        }, 1000);

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (zxingView != null) {
            // The sensor is unregistered even if the delayed registration never ran. Any exception
            // from that is caught and printed.
            zxingView.stopCamera();
        }
        isStarted = false;
        // 取消监听
        try {
            sensorManager.unregisterListener(this, sensor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View getTitleView() {
        return mTitleBar;
    }


    @Override
    public void onDestroy() {
        //取消事件
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
        if (zxingView != null) {
            zxingView.onDestroy();
        }
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {

    }

    private void resetSensorState() {
        // With state 0, the next sample only records a baseline. lastStableTime is left unchanged.
        motionState = 0;
        this.focusPending = false;
        lastX = 0;
        lastY = 0;
        lastZ = 0;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor == null) {
            return;
        }
        if (sensorDisabled) {
            resetSensorState();
            return;
        }
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {

            // Readings are truncated to int, so per-axis changes under 1 vanish. For last (0,0,9)
            // and current (1,1,9), delta is √2 ≈ 1.41, which is over 1.4 and counts as moving. For
            // current (1,0,9), delta is 1, which counts as still.
            int currentX = (int) event.values[SensorManager.DATA_X];
            int currentY = (int) event.values[SensorManager.DATA_Y];
            int currentZ = (int) event.values[SensorManager.DATA_Z];
            long currentTime = System.currentTimeMillis();
            // 传感器信息改变时执行该方法
            if (motionState != 0) {
                int deltaX = Math.abs(lastX - currentX);
                int deltaY = Math.abs(lastY - currentY);
                int deltaZ = Math.abs(lastZ - currentZ);
                double delta = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ);
                //运动检测
                if (delta > 1.4) {
                    motionState = 2;
                } else {
                    //运动状态转为静止状态
                    if (motionState == 2 || (currentTime - lastStableTime) > 4000) {
                        lastStableTime = currentTime;
                        focusPending = true;
                    }

                    //静止2秒后进行聚焦
                    if (focusPending && ((currentTime - lastStableTime) > 2000) && !sensorDisabled) {
                        this.focusPending = false;
                        if (zxingView != null) {
                            zxingView.startFocus();
                        }
                    }
                    motionState = 1;
                }
            } else {
                // The first sample has nothing to compare with, so it only starts a still period.
                lastStableTime = currentTime;
                motionState = 1;
            }

            // The last values are updated on every accelerometer sample, moving or still.
            lastX = currentX;
            lastY = currentY;
            lastZ = currentZ;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
