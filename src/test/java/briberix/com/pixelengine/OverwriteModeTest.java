/*
 * Checks that saving changed settings can overwrite the saved mode they came from. Mode 1 is saved
 * with the setting at 0.5, then the setting is raised to 0.8, which makes an unsaved "Mode 2". The
 * save dialog offers both choices, and option 1 writes the changes into Mode 1.
 */
package briberix.com.pixelengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import briberix.com.pixelengine.menu.GUIMain;
import briberix.com.pixelengine.pixel.PMValue;

@RunWith(RobolectricTestRunner.class)
public class OverwriteModeTest {

    @Test
    public void saveCanOverwriteTheModeTheChangesCameFrom() throws Exception {
        AppHost.Start();
        AppHost.ToggleAdvanced();
        AppHost.SaveNewMode(0.5f);
        float saved = PMValue.buffer[PMValue.id_inertia];

        AppHost.ChangeSetting(0.8f);
        float changed = PMValue.buffer[PMValue.id_inertia];
        assertTrue(changed > saved);
        // Changing a saved mode's setting turns it into a new unsaved mode, named after the next
        // free number.
        assertEquals("Mode 2", ModeManager.GetCurrentModeName());
        AppHost.ScrollListToEnd();
        AppHost.TapButtonRow(AppHost.id_modes_savedelete, 1);
        JeDialog dialog = (JeDialog) AppHost.Static(GUIMain.class, "dialog_save");
        assertEquals("Do you want to save Mode 2?\nOr do you want to overwrite Mode 1?", dialog.text_desc.str);

        AppHost.TapOption(dialog, 1);
        // Overwriting adds no mode: seven standard modes plus Mode 1 still make 8.
        assertEquals(8, ModeManager.maxModes);
        assertEquals("Mode 1", ModeManager.GetCurrentModeName());
        assertTrue(ModeManager.saved);
        // The overwritten mode's active value now equals the changed buffer value.
        assertEquals(changed, PMValue.values[PMValue.id_inertia], 0.00001f);
    }
}
