/*
 * Robolectric tests that start the app through AppHost and check the first menu state, that frames
 * move the particle vertices, and how touches set Jensor's per-finger flags. Each test calls
 * AppHost.Start first, drives touches and frames through AppHost, and reads the results from
 * static engine fields. TwoFingers builds a raw two-pointer MotionEvent for the pointer-down and
 * cancel steps, which carry two fingers at once.
 */
package briberix.com.pixelengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import briberix.com.pixelengine.general.Jensor;
import briberix.com.pixelengine.general.Screen;
import briberix.com.pixelengine.menu.GUIMain;
import briberix.com.pixelengine.menu.ModeChooseMenu;
import briberix.com.pixelengine.menu.elements.Text;
import briberix.com.pixelengine.pixel.PMValue;
import briberix.com.pixelengine.pixel.PixelMang;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void menuShowsTheModeAndParticlesMove() throws Exception {
        AppHost.Start();
        assertEquals("Standard 1", ((Text) AppHost.Static(ModeChooseMenu.class, "text_mode")).str);
        assertFalse(GUIMain.started);
        assertEquals(30000, PMValue.particles);
        // A copy, so the later comparison sees the positions as they were before the frames even
        // if the engine writes into the same array.
        float[] before = PixelMang.vertices.clone();
        AppHost.Frames(5);
        assertFalse(Arrays.equals(before, PixelMang.vertices));
    }

    @Test
    public void aTouchPullsTheParticles() {
        AppHost.Start();
        // The touch point lies halfway between the two vertical particle borders, nudged up by
        // 0.01, with x just right of 1.
        float x = 1.03f, y = (PMValue.minBorderY + PMValue.maxBorderY) / 2f + 0.01f;
        double before = AppHost.MeanDistance(x, y);
        AppHost.Touch(MotionEvent.ACTION_DOWN, x, y);
        AppHost.Frames(40);
        AppHost.Touch(MotionEvent.ACTION_UP, x, y);
        // Passes only if the mean distance shrank by more than 5%, e.g. from 0.40 to below 0.38.
        assertTrue(AppHost.MeanDistance(x, y) < before * 0.95);
    }

    @Test
    public void aSwipeIsNoTapAndACancelLiftsEveryFinger() {
        AppHost.Start();
        AppHost.Touch(MotionEvent.ACTION_DOWN, 1f, 1f);
        AppHost.Touch(MotionEvent.ACTION_UP, 1f, 1f);
        // A down and an up at the same spot with nothing between them marks finger 0 as a quick
        // touch.
        assertTrue(Jensor.quickTouch[0]);
        AppHost.Touch(MotionEvent.ACTION_DOWN, 0.5f, 1f);
        AppHost.Touch(MotionEvent.ACTION_MOVE, 1.5f, 1.2f);
        AppHost.Touch(MotionEvent.ACTION_UP, 1.5f, 1.2f);
        // A move of 1 in x and 0.2 in y between down and up clears the flag again.
        assertFalse(Jensor.quickTouch[0]);

        // two fingers down, then the system cancels the gesture
        AppHost.Touch(MotionEvent.ACTION_DOWN, 0.5f, 1f);
        // The pointer index sits in the bits above ACTION_POINTER_INDEX_SHIFT, so this is 5 | (1
        // << 8) = 261: the finger at index 1 going down.
        TwoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
        TwoFingers(MotionEvent.ACTION_CANCEL);
        assertFalse(Jensor.touchActive[0] || Jensor.touchActive[1]);
        // After the cancel, neither finger is active, all fingers count as up, and finger 0 keeps
        // no tap flag.
        assertTrue(Jensor.allFingersUp);
        assertFalse(Jensor.quickTouch[0] || Jensor.doubleTouch[0]);
    }

    private static void TwoFingers(int action) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            // Finger 0 lands at 0.5 / pixelSizeX and finger 1 at 1.5 / pixelSizeX, both at 1 /
            // pixelSizeY.
            coords[i].x = (0.5f + i) / Screen.pixelSizeX;
            coords[i].y = 1f / Screen.pixelSizeY;
        }
        // Pointer ids equal their indices, so index 1 in the action refers to id 1; precision is 1
        // and every other field is 0.
        MotionEvent event = MotionEvent.obtain(0, 0, action, 2, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
        AppHost.view.dispatchTouchEvent(event);
        // The event goes back to the MotionEvent pool after dispatch and must not be touched
        // afterward.
        event.recycle();
    }
}
