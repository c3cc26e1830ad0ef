package com.raldetia.mosantim.module.user.hide;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.module.home.MainActivity;
import com.raldetia.stubserver.StubServers;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import static com.raldetia.mosantim.Screens.*;
import static com.raldetia.mosantim.module.user.hide.HideModeJobTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Hide mode's gestures: the session list pulled down shows hidden sessions, the phone turned over hides them again. */
@RunWith(RobolectricTestRunner.class)
public class HideTurnJobTest {

    private static StubServers servers;

    @BeforeClass
    public static void startServers() throws Exception {
        servers = new StubServers();
        servers.start();
    }

    @AfterClass
    public static void stopServers() {
        servers.stop();
    }

    /** Turns the phone from face up to face down, as its accelerometer reports it. */
    private static void turnOver(SensorManager sensors, Sensor accelerometer) throws Exception {
        for (float z : new float[]{9.8f, -9.8f}) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setTimestamp(SystemClock.elapsedRealtimeNanos()).setValues(new float[]{0, 0, z}).build());
            Thread.sleep(80); // samples at least 70 ms apart, the turn within about 160 ms
        }
    }

    /** Flips the hide mode settings' turn-over switch and comes back to the session list. */
    private static void switchTurning(MainActivity main) throws Exception {
        tap(main, R.id.rlMine);
        tap(main, R.id.rl_hide_model);
        HideModeSettingActivity settings = follow(HideModeSettingActivity.class);
        View turn = settings.findViewById(R.id.tb_flip);
        long t = SystemClock.uptimeMillis();
        turn.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        turn.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        settings.onBackPressed();
        tap(main, R.id.rlCommunication);
    }

    @Test
    public void turnedOverPhoneLeavesHideMode() throws Exception {
        MainActivity main = withFriend("turner");
        SensorManager sensors = main.getApplication().getSystemService(SensorManager.class);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        hide(main);
        pullDown(main);
        tap(main, R.id.btn_enter);
        await(() -> row(main));

        // With turning switched off in the hide mode settings, turning over keeps hide mode.
        switchTurning(main);
        turnOver(sensors, accelerometer);
        frames(main);
        assertNotNull(row(main));

        // Switched on again, turning over leaves hide mode and the session is hidden.
        switchTurning(main);
        turnOver(sensors, accelerometer);
        await(() -> row(main) == null);
    }
}
