/*
 * Checks deleting a saved mode from the advanced menu after one mode has been saved. The delete
 * dialog names the mode, stays open after a tap at (1, 1.95), and closes without deleting on
 * option 0. Option 1 removes the mode from ModeManager, from the files directory and from the
 * stored name list.
 */
package briberix.com.pixelengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import briberix.com.pixelengine.menu.GUIMain;

@RunWith(RobolectricTestRunner.class)
public class DeleteModeTest {

    @Test
    public void deleteAsksAndRemovesTheSavedMode() throws Exception {
        AppHost.Start();
        AppHost.ToggleAdvanced();
        AppHost.SaveNewMode(0.5f);

        AppHost.TapButtonRow(AppHost.id_modes_savedelete, 0);
        JeDialog dialog = (JeDialog) AppHost.Static(GUIMain.class, "dialog_delete");
        assertEquals("Do you want to delete Mode 1?", dialog.text_desc.str);
        // This tap lands off the dialog's options, so the same dialog object must still be
        // registered.
        AppHost.Tap(1f, 1.95f);
        assertSame(dialog, AppHost.Static(GUIMain.class, "dialog_delete"));
        AppHost.TapOption(dialog, 0);
        assertNull(AppHost.Static(GUIMain.class, "dialog_delete"));
        assertEquals("Mode 1", ModeManager.GetCurrentModeName());

        AppHost.TapButtonRow(AppHost.id_modes_savedelete, 0);
        AppHost.TapOption((JeDialog) AppHost.Static(GUIMain.class, "dialog_delete"), 1);
        // With Mode 1 gone only the seven standard modes remain, and the current mode falls back
        // to the last of them.
        assertEquals(7, ModeManager.maxModes);
        assertEquals("Standard 7", ModeManager.GetCurrentModeName());
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(ThisActivity.context.getFilesDir(), "modes/Mode 1.txt").exists());
        // The stored name list is read from storage, so an empty list shows the name was removed
        // there too.
        assertEquals(0, StorageControll.ReadModeNames().size());
    }
}
