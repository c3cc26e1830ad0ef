/*
 * Detects that the device has been flipped over and calls the listener's onTurn. With a gyroscope,
 * it integrates the angular rate around x and y while the rate stays at or above 90 degrees per
 * second, and reports when the combined angle reaches 135 degrees. Without one, it samples the
 * accelerometer and magnetic field, and reports a fast change whose z reading maps beyond 135
 * degrees. stop unregisters and clears the manager so that start can register again.
 */
package com.raldetia.mosantim.extra;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.raldetia.log.Logger;

import java.util.concurrent.ArrayBlockingQueue;

/**
 * 翻转检测，根据传感器数据提供翻转事件
 *
 */
public class TurnDetector {
	
	private float[] angles = new float[2];
	private float[] accelerometerValues = new float[3];// 加速度传感器数据
	private float[] magnetometerValues = new float[3];// 地磁场传感器数据
	private float lastX;
	private float lastY;
	private float lastZ;
	/** 上次采样时间 */
	private long lastSampleTime;
	/** 是否拥有指南针(电子罗盘) */
	private boolean hasCompass;
	/** 翻转开始的时刻 */
	private long turnStartTime;
	/** 记录最近方向状态的队列 */
	private ArrayBlockingQueue<Boolean> flipHistory;
	/**
	 * Nanosecond timestamp of the previous gyroscope event; zero means there is no earlier sample,
	 * so the first event only seeds the last values.
	 */
	private long lastSensorTimestamp;
	/** 上次的方向状态 */
	private boolean lastFlipped;
	/** 方向检测是否已经准备就绪 */
	private boolean orientationReady;
	private SensorManager sensorManager;
	private Context context;
	private Listener listener;
	
	public TurnDetector(Context context, Listener listener) {
		this.context = context;
		this.listener = listener;
	}
	/**
	 * 开启旋转检测
	 */
	public void start() {
		if (sensorManager == null) {
			sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
			//主板陀螺仪支持判断
			boolean hasGyroscope = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_GYROSCOPE);
			// 是否拥有电子罗盘支持判断
			hasCompass = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS);
			
			Sensor sensor;
			if (hasGyroscope) {
				// 使用陀螺仪检测翻转
				sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
				sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_UI);
			} else {
				// 记录最近方向状态的队列
				flipHistory = new ArrayBlockingQueue<Boolean>(4);
				sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
				Sensor sensorMagnetic = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
				// 使用加速度和地磁场传感器估算方向
				sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_UI);
				sensorManager.registerListener(sensorListener, sensorMagnetic, SensorManager.SENSOR_DELAY_UI);
			}
			Logger.error("\u5f00\u542f\u7ffb\u8f6c\u76d1\u542c");
		}
	}
	
	/**
	 * 停止旋转检测
	 */
	public void stop() {
		if (sensorManager != null) {// 关闭传感器时置空
			sensorManager.unregisterListener(sensorListener);
			sensorManager = null;
		}
		Logger.debug("\u505c\u6b62\u7ffb\u8f6c\u76d1\u542c");
	}
	
	private SensorEventListener sensorListener = new SensorEventListener() {
		
		@Override
		public void onSensorChanged(SensorEvent event) {
			switch (event.sensor.getType()) {
			case Sensor.TYPE_ACCELEROMETER:
				// The event's values array is kept as the latest reading; computeOrientation reads
				// it together with the last magnetic reading.
				accelerometerValues = event.values;
				onAccelerometer(event);
				break;
			case Sensor.TYPE_MAGNETIC_FIELD:
				magnetometerValues = event.values;
				break;
			case Sensor.TYPE_GYROSCOPE:
				onGyroscope(event);
				break;
			}
		}
		
		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
		}
	};
	
	private void onGyroscope(SensorEvent event) {
		float gyroscopeX = event.values[0];// 绕x轴旋转角速率
		float gyroscopeY = event.values[1];
		float gyroscopeZ = event.values[2];// 绕z轴旋转角速率
		float rzy = (float)Math.sqrt(gyroscopeX*gyroscopeX + gyroscopeY*gyroscopeY);// x-y二维合向量
		// The x-y magnitude is in rad/s, so the threshold below is 90 degrees per second; e.g. 2
		// rad/s is about 115 deg/s and counts as turning.
		double θzy = Math.toDegrees(rzy);
		
		if (lastSensorTimestamp != 0) {//本次采样非首次
			if (θzy >= 90) {
				if (turnStartTime == 0) {//记录翻转行为开始的时刻
					turnStartTime = System.currentTimeMillis();
				}
				//翻转须在1秒内完成
				if (System.currentTimeMillis() - turnStartTime <= 1000) {
					//采样时间单位为纳秒，按梯形积分累计转角
					float dT = (event.timestamp - lastSensorTimestamp)*0.000000001f;
					// The previous and current rates are summed, halved and multiplied by the
					// interval to give the trapezoid area; e.g. rates of 2 and 3 rad/s over 0.02 s
					// add 0.05 rad.
					float θx = lastX + gyroscopeX;
					float θy = lastY + gyroscopeY;
					angles[0] += θx/2*dT;
					angles[1] += θy/2*dT;
				}else {
					//旋转时间超过1s，结束本次翻转检测
					checkTurn();
				}
			}else if (turnStartTime != 0){//翻转行为的结束
				checkTurn();
			}
		}
		
		lastSensorTimestamp = event.timestamp;
		lastX = gyroscopeX;
		lastY = gyroscopeY;
		lastZ = gyroscopeZ;
	}
	
	private void onAccelerometer(SensorEvent event) {
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		float dX = x - lastX;
		float dY = y - lastY;
		float dZ = z - lastZ;
		
		//采样间隔不小于70ms
		long currentTime = System.currentTimeMillis();
		long gapTime = (currentTime - lastSampleTime);
		
		// Events less than 70 ms after the last accepted one are dropped without updating the last
		// x, y and z, so the delta spans the whole gap.
		if (gapTime < 70) {
			return;
		}
		lastSampleTime = currentTime;
		
		float densqr = dX * dX + dY * dY;
		float densqrZ = dZ * dZ;
		// The change magnitude per ms is scaled by 10000; e.g. a delta of 9 m/s² over 75 ms gives
		// 1200, exactly the threshold.
		double speedDynamic = Math.sqrt(densqr + densqrZ) / gapTime * 10000;
		//标记方向数据可计算
		orientationReady = true;
		
		float[] values = computeOrientation();
		
		if (values == null) {
			return;
		}
		//获取当前方向
		boolean nowFlipped = isUpright(values[2]);
		//使用队列记录最近的方向状态，队列已满时先出队
		boolean offerSucess = flipHistory.offer(nowFlipped);
		
		if (!offerSucess) {
			flipHistory.poll();//出队
			flipHistory.offer(nowFlipped);//再次入队
		}
		//变化速度阈值
		if (speedDynamic >= 1200) {
			// Maps the z acceleration to an angle with gravity as 180 degrees, so only z readings
			// beyond about three quarters of gravity pass the 135 degree test.
			float degreesZ = z / 9.835381f * 180f;//绕z轴偏角
			// Takes the oldest stored state as the earlier orientation; when the z change
			// dominates, the previous sample's state is used instead.
			Boolean lastFlip = flipHistory.poll();
			if (densqr/densqrZ < 0.1f) {
				//z轴变化占主导时使用上次的方向
				lastFlip = lastFlipped;
			}
			
			if (lastFlip == null) {
				return;
			}
			//z轴偏角超过135度视为翻转
			if (degreesZ < -135 || degreesZ > 135) {
				// Without a compass the z test alone triggers; with one, the upright state must
				// also differ from the earlier one.
				if (!hasCompass || lastFlip != nowFlipped) {
					listener.onTurn();
				}
			}
		}
		
		lastX = x;
		lastY = y;
		lastZ = z;
		lastFlipped= nowFlipped;
	}
	
	private void checkTurn() {
		float θx = (float)Math.toDegrees(angles[0]);
		float θy = (float)Math.toDegrees(angles[1]);
		float total = (float)Math.sqrt(θx*θx + θy*θy);
		// Example: 100 and 100 degrees combine to about 141, which counts as a turn; the angles
		// are reset either way.
		if (total >= 135) {
			listener.onTurn();
		}
		turnStartTime = 0;
		angles[0] = 0;
		angles[1] = 0;
	}
	
	private float[] computeOrientation() {
		// 判断旋转矩阵是否准备好
		if (!orientationReady) {
			return null;
		}
		// 重置就绪标志
		orientationReady = false;
		float[] values = new float[3];
		float[] R = new float[9];
		// 由加速度计和地磁场传感器的数据生成旋转矩阵
		SensorManager.getRotationMatrix(R, null, accelerometerValues, magnetometerValues);
		// 生成角度值
		SensorManager.getOrientation(R, values);
		values[2] = (float)Math.toDegrees(values[2]);
		//取绝对值
		values[2] = Math.abs(values[2]);
		return values;
	}
	
	/**
	 * 角度值是否小于90度
	 * 
	 * @param modfYZ 角度值
	 * @return 是否小于90度
	 */
	private boolean isUpright(float modfYZ) {
		return modfYZ < 90;
	}
	
	public interface Listener {
		void onTurn();
	}
}
