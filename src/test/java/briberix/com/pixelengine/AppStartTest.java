package briberix.com.pixelengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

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
        float[] before = PixelMang.vertices.clone();
        AppHost.Frames(5);
        assertFalse(Arrays.equals(before, PixelMang.vertices));
    }

    @Test
    public void aTouchPullsTheParticles() {
        AppHost.Start();
        float x = 1.03f, y = (PMValue.minBorderY + PMValue.maxBorderY) / 2f + 0.01f;
        double before = AppHost.MeanDistance(x, y);
        AppHost.Touch(MotionEvent.ACTION_DOWN, x, y);
        AppHost.Frames(40);
        AppHost.Touch(MotionEvent.ACTION_UP, x, y);
        assertTrue(AppHost.MeanDistance(x, y) < before * 0.95);
    }
}
