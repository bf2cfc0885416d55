/*
 * Starts the live wallpaper with no activity and checks that it runs the wallpaper mode stored in
 * the shared preferences. It then checks that a touch on the engine creates an aim point that
 * draws the particles toward it. The preference is written before WallpaperHost.Start, so the
 * stored value is already there when the service comes up.
 */
package briberix.com.pixelengine.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import briberix.com.pixelengine.AppHost;
import briberix.com.pixelengine.ModeManager;
import briberix.com.pixelengine.RendererEventHandler;
import briberix.com.pixelengine.StorageControll;
import briberix.com.pixelengine.ThisActivity;
import briberix.com.pixelengine.general.Screen;
import briberix.com.pixelengine.pixel.PMValue;
import briberix.com.pixelengine.pixel.PixelMang;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    @Test
    public void theWallpaperRunsItsModeAloneAndATouchPullsTheParticles() {
        // an earlier session of the app chose the third mode for the wallpaper
        RuntimeEnvironment.getApplication().getSharedPreferences(StorageControll.prefFileName, Context.MODE_PRIVATE)
                .edit().putInt("wpmode", 2).commit();
        WallpaperHost.Start();
        WallpaperHost.Frames(3);
        assertNull(ThisActivity.activity);
        assertTrue(RendererEventHandler.wallPaperActive);
        assertEquals("Standard 3", ModeManager.GetCurrentModeName());
        assertEquals(2, (int) PMValue.values[PMValue.id_current_mode]);

        // off the lines that shapes put through the middle
        float x = 1.03f, y = 1.07f;
        double before = AppHost.MeanDistance(x, y);
        // Dividing by Screen.pixelSizeX and Screen.pixelSizeY turns the point into the event's
        // pixel coordinates, and 2f - y flips the vertical axis, so y = 1.07 becomes 0.93 /
        // pixelSizeY.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x / Screen.pixelSizeX, (2f - y) / Screen.pixelSizeY, 0);
        WallpaperHost.engine.onTouchEvent(down);
        WallpaperHost.Frames(40);
        assertTrue(PixelMang.aimPoints[0].alive);
        // After 40 frames the mean distance to the touch point must have dropped by more than 2
        // percent, so a value of 0.50 before must be below 0.49 after.
        assertTrue(AppHost.MeanDistance(x, y) < before * 0.98);
    }
}
