/*
 * Checks that changing a setting in a standard mode creates an unsaved mode called Mode 1, and
 * that the save dialog keeps it. The name appears in ModeManager, in the menu text and in the name
 * list before saving; after saving it is stored as a file and in the stored name list.
 */
package briberix.com.pixelengine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import briberix.com.pixelengine.menu.GUIMain;
import briberix.com.pixelengine.menu.ModeChooseMenu;
import briberix.com.pixelengine.menu.elements.Text;

@RunWith(RobolectricTestRunner.class)
public class UnsavedModeTest {

    @Test
    public void aChangedSettingIsANewModeThatSaveKeeps() throws Exception {
        AppHost.Start();
        AppHost.ToggleAdvanced();
        AppHost.ChangeSetting(0.5f);
        assertFalse(ModeManager.saved);
        assertEquals("Mode 1", ModeManager.GetCurrentModeName());
        assertEquals("Mode 1", ((Text) AppHost.Static(ModeChooseMenu.class, "text_mode")).str);
        // Seven standard names plus the unsaved Mode 1 make 8.
        assertEquals(8, ModeManager.GetNameList().length);

        AppHost.ScrollListToEnd();
        AppHost.TapButtonRow(AppHost.id_modes_savedelete, 1);
        JeDialog dialog = (JeDialog) AppHost.Static(GUIMain.class, "dialog_save");
        assertEquals("Do you want to save the mode Mode 1?", dialog.text_desc.str);
        // Two buttons only: with no saved mode yet there is nothing to overwrite.
        assertEquals(2, dialog.buttons.length);

        AppHost.TapOption(dialog, 1);
        assertTrue(ModeManager.saved);
        // The saved mode takes index 7, the first after the standard modes 0 to 6.
        assertEquals(7, ModeManager.currentMode);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(ThisActivity.context.getFilesDir(), "modes/Mode 1.txt").exists());
        // Storage lists exactly one saved name.
        assertArrayEquals(new Object[] {"Mode 1"}, StorageControll.ReadModeNames().toArray());
    }
}
