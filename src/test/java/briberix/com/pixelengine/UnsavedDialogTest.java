package briberix.com.pixelengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import briberix.com.pixelengine.menu.GUIMain;
import briberix.com.pixelengine.pixel.PMValue;

@RunWith(RobolectricTestRunner.class)
public class UnsavedDialogTest {

    @Test
    public void switchingAwayFromUnsavedChangesAsksWhatToDoWithThem() throws Exception {
        AppHost.Start();
        AppHost.ToggleAdvanced();
        AppHost.SaveNewMode(0.5f);
        AppHost.ToggleAdvanced();

        // Overwrite: the changes go into Mode 1, then the right arrow wraps to the first mode.
        float overwritten = SwitchFromChanges(0.8f, 1, 1);
        // Overwriting adds no mode: 7 standard + Mode 1 = 8.
        assertEquals(8, ModeManager.maxModes);
        assertEquals("Standard 1", ModeManager.GetCurrentModeName());
        AppHost.TapArrow(0);
        assertEquals("Mode 1", ModeManager.GetCurrentModeName());
        assertEquals(overwritten, PMValue.values[PMValue.id_inertia], 0.00001f);

        // Save: the changes become Mode 2, and the left arrow goes back to Mode 1.
        SwitchFromChanges(0.3f, 0, 2);
        // Saving adds Mode 2, giving 9.
        assertEquals(9, ModeManager.maxModes);
        assertEquals("Mode 1", ModeManager.GetCurrentModeName());
        assertTrue(new File(ThisActivity.context.getFilesDir(), "modes/Mode 2.txt").exists());

        // Skip: the changes are dropped, and the left arrow goes on from their place at the end.
        SwitchFromChanges(0.3f, 0, 0);
        assertEquals(9, ModeManager.maxModes);
        assertEquals("Mode 2", ModeManager.GetCurrentModeName());
        assertFalse(new File(ThisActivity.context.getFilesDir(), "modes/Mode 3.txt").exists());

        // Changes to a standard mode are asked about with No and Yes.
        AppHost.TapArrow(1);
        assertEquals("Standard 1", ModeManager.GetCurrentModeName());
        // With only two buttons, option 0 is No, so the changes are dropped again.
        SwitchFromChanges(0.3f, 0, 0);
        assertEquals(9, ModeManager.maxModes);
        assertEquals("Mode 2", ModeManager.GetCurrentModeName());
    }

    /** Changes a setting, taps an arrow in the simple menu and answers the dialog with option. */
    private static float SwitchFromChanges(float share, int arrow, int option) throws Exception {
        AppHost.ToggleAdvanced();
        AppHost.ChangeSetting(share);
        float changed = PMValue.buffer[PMValue.id_inertia];
        AppHost.ToggleAdvanced();
        AppHost.TapArrow(arrow);
        JeDialog dialog = (JeDialog) AppHost.Static(GUIMain.class, "dialog_unsavedMode");
        // A third button, overwrite, is only offered when the changes came from a saved mode, at
        // index 7 or above.
        assertEquals(ModeManager.lastMode < 7 ? 2 : 3, dialog.buttons.length);
        AppHost.TapOption(dialog, option);
        return changed;
    }
}
