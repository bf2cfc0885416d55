/*
 * Checks that a tap on the pixel bar in the main menu sets the particle count in proportion to
 * where the bar is hit.
 */
package briberix.com.pixelengine;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import briberix.com.pixelengine.geo.Rectangle;
import briberix.com.pixelengine.menu.GUIMain;
import briberix.com.pixelengine.pixel.PMValue;

@RunWith(RobolectricTestRunner.class)
public class PixelBarTest {

    @Test
    public void thePixelBarSetsTheParticleCount() {
        AppHost.Start();
        Rectangle bar = GUIMain.balk_pixel.recs[2];
        // Taps 25.5% along the bar, halfway up it.
        AppHost.Tap(bar.left + bar.GetWidth() * 0.255f, bar.bottom + bar.GetHeight() / 2f);
        AppHost.Frames(2);
        // A count from 1000 to 100000 over the bar gives 1000 + 99000 × 0.25 = 25750 here, within
        // 1.
        assertEquals(1000 + 99000 * 0.25f, PMValue.particles, 1f);
    }
}
