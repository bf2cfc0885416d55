/*
 * Checks that the accelerometer moves the particles in a mode with gravity. The test switches to
 * Standard 3, adds a shadow accelerometer, pauses and resumes the activity, then sends two
 * opposite x readings and compares the particles' mean horizontal speed after 10 frames each.
 */
package briberix.com.pixelengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import briberix.com.pixelengine.pixel.PMValue;
import briberix.com.pixelengine.pixel.PixelMang;

@RunWith(RobolectricTestRunner.class)
public class TiltTest {

    @Test
    public void tiltingMovesTheParticlesWhenGravityIsSet() {
        AppHost.Start();
        // Two right arrow taps from Standard 1 reach Standard 3, whose gravity is above 0.
        AppHost.TapArrow(1);
        AppHost.TapArrow(1);
        assertEquals("Standard 3", ModeManager.GetCurrentModeName());
        assertTrue(PMValue.gravity > 0);
        SensorManager sensors = (SensorManager) AppHost.activity.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // Runs pause and resume again, so the code that runs on resume sees the accelerometer
        // added just before.
        AppHost.controller.pause().resume();

        // the left edge down: gravity pulls to the left
        Tilt(sensors, 9f);
        // A reading of +9 in x gives a negative mean x speed, and -9 a positive one, each beyond
        // 0.001.
        assertTrue(MeanSpeedX() < -0.001);
        Tilt(sensors, -9f);
        assertTrue(MeanSpeedX() > 0.001);
    }

    private static void Tilt(SensorManager sensors, float x) {
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[] {x, 0f, 0f}).build());
        // Ten frames let the new tilt act on the movement values.
        AppHost.Frames(10);
    }

    private static double MeanSpeedX() {
        double sum = 0;
        for (int i = 0; i < PMValue.particles; i++)
            sum += PixelMang.movement[i * 2];
        return sum / PMValue.particles;
    }
}
