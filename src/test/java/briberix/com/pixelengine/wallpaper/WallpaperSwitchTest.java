/*
 * Runs the app and the live wallpaper in one Robolectric session and checks that each surface,
 * once shown, gets its own mode back. The app picks the wallpaper mode through its list.
 * WallpaperHost starts the service. RoundTrip then shows the wallpaper and the app in turn,
 * checking the mode name and the wallpaper flag each time. ModeManager and PMValue keep static
 * state from step to step, so the steps must stay in this order.
 */
package briberix.com.pixelengine.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import briberix.com.pixelengine.AppHost;
import briberix.com.pixelengine.ModeManager;
import briberix.com.pixelengine.RendererEventHandler;
import briberix.com.pixelengine.ThisActivity;
import briberix.com.pixelengine.general.Screen;
import briberix.com.pixelengine.menu.list.List;
import briberix.com.pixelengine.pixel.PMValue;

@RunWith(RobolectricTestRunner.class)
public class WallpaperSwitchTest {

    @Test
    public void theWallpaperRunsItsModeAndTheAppGetsItsOwnBack() {
        AppHost.Start();
        AppHost.ToggleAdvanced();
        AppHost.ScrollListToEnd();
        // the Wallpaper Mode row goes from "?" round to the third mode
        for (int i = 0; i < 3; i++)
            AppHost.TapPlusMinus(List.id_modes_wp, 1);
        // Three steps from the unset value land on index 2, which the wallpaper later shows as
        // Standard 3.
        assertEquals(2, (int) PMValue.values[PMValue.id_wp_mode]);

        WallpaperHost.Start();
        RoundTrip("Standard 3", "Standard 1");

        // the wallpaper takes the mode that the app had, and the app goes on to the next one
        for (int i = 0; i < 2; i++)
            AppHost.TapPlusMinus(List.id_modes_wp, 0);
        AppHost.ToggleAdvanced();
        AppHost.TapArrow(1);
        RoundTrip("Standard 1", "Standard 2");

        AppHost.ToggleAdvanced();
        AppHost.ScrollListToEnd();
        for (int i = 0; i < 2; i++)
            AppHost.TapPlusMinus(List.id_modes_wp, 1);
        AppHost.ChangeSetting(0.8f);
        // The edited inertia is read from buffer right after the change, so the final check can
        // tell whether values holds that same unsaved edit once the app has its surface again.
        float changed = PMValue.buffer[PMValue.id_inertia];
        RoundTrip("Standard 3", "Mode 1");
        assertFalse(ModeManager.saved);
        assertEquals(changed, PMValue.values[PMValue.id_inertia], 0.00001f);
    }

    /** The wallpaper's surface shows, then the app's surface returns. */
    private static void RoundTrip(String wallpaperMode, String appMode) {
        // Calling onSurfaceChanged on a renderer stands for that surface being shown, and the
        // checks run only after three frames have been drawn through it.
        WallpaperHost.renderer.onSurfaceChanged(null, Screen.screenWidth, Screen.screenHeight);
        WallpaperHost.Frames(3);
        assertTrue(RendererEventHandler.wallPaperActive);
        assertEquals(wallpaperMode, ModeManager.GetCurrentModeName());
        // The current mode index is also copied into PMValue, and the two must agree.
        assertEquals(ModeManager.currentMode, (int) PMValue.values[PMValue.id_current_mode]);

        ThisActivity.mRenderer.onSurfaceChanged(null, Screen.screenWidth, Screen.screenHeight);
        AppHost.Frames(3);
        assertFalse(RendererEventHandler.wallPaperActive);
        assertEquals(appMode, ModeManager.GetCurrentModeName());
    }
}
