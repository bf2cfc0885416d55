/*
 * Checks what survives AppHost.Restart: a saved mode with its values, the chosen wallpaper mode,
 * and unsaved changes, which come back as an unsaved mode next to the saved one.
 */
package briberix.com.pixelengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import briberix.com.pixelengine.menu.list.List;
import briberix.com.pixelengine.pixel.PMValue;

@RunWith(RobolectricTestRunner.class)
public class RestartTest {

    @Test
    public void savedModesUnsavedSettingsAndTheWallpaperModeComeBackAfterARestart() throws Exception {
        AppHost.Start();
        AppHost.ToggleAdvanced();
        AppHost.SaveNewMode(0.5f);
        float saved = PMValue.values[PMValue.id_inertia];
        // the Wallpaper Mode row goes back from "?" to the last mode, Mode 1
        AppHost.TapPlusMinus(List.id_modes_wp, 0);
        // Index 7 is the first place after the seven standard modes (0 to 6), where Mode 1 sits.
        assertEquals(7, (int) PMValue.values[PMValue.id_wp_mode]);

        AppHost.Restart();
        assertTrue(ModeManager.saved);
        assertEquals("Mode 1", ModeManager.GetCurrentModeName());
        // After the restart the buffer holds the saved mode's value again.
        assertEquals(saved, PMValue.buffer[PMValue.id_inertia], 0.00001f);
        assertEquals(7, (int) PMValue.values[PMValue.id_wp_mode]);
        // The name list confirms that index 7 still names Mode 1.
        assertEquals("Mode 1", ModeManager.GetNameList()[7]);

        AppHost.ChangeSetting(0.8f);
        float changed = PMValue.buffer[PMValue.id_inertia];
        AppHost.Restart();
        // The changed setting is not saved, yet it returns after the restart as the unsaved mode
        // "Mode 2".
        assertFalse(ModeManager.saved);
        assertEquals("Mode 2", ModeManager.GetCurrentModeName());
        assertEquals(changed, PMValue.buffer[PMValue.id_inertia], 0.00001f);
        // Seven standard modes, the saved Mode 1 and the unsaved Mode 2 make 9.
        assertEquals(9, ModeManager.maxModes);
    }
}
