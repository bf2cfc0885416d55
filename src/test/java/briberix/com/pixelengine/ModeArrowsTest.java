/*
 * Checks that the simple menu's arrows step through the standard modes and wrap at the ends,
 * keeping the shown name and PMValue's current mode index in step.
 */
package briberix.com.pixelengine;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import briberix.com.pixelengine.menu.ModeChooseMenu;
import briberix.com.pixelengine.menu.elements.Text;
import briberix.com.pixelengine.pixel.PMValue;

@RunWith(RobolectricTestRunner.class)
public class ModeArrowsTest {

    @Test
    public void theArrowsSwitchModesAndWrapAround() throws Exception {
        AppHost.Start();
        Text shown = (Text) AppHost.Static(ModeChooseMenu.class, "text_mode");

        // Arrow 1 steps right: index 0 becomes 1, shown as "Standard 2".
        AppHost.TapArrow(1);
        assertEquals("Standard 2", shown.str);
        assertEquals(1, (int) PMValue.values[PMValue.id_current_mode]);

        AppHost.TapArrow(0);
        AppHost.TapArrow(0);
        // Two left steps go 1 to 0, then wrap from the first standard mode to index 6, the
        // seventh.
        assertEquals("Standard 7", shown.str);
        assertEquals(6, (int) PMValue.values[PMValue.id_current_mode]);
    }
}
