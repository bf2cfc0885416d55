/*
 * Checks that the plus and minus buttons of the advanced list's mode row change ModeManager's
 * current mode, PMValue's mode index and the mode name in the menu together.
 */
package briberix.com.pixelengine;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import briberix.com.pixelengine.menu.ModeChooseMenu;
import briberix.com.pixelengine.menu.elements.Text;
import briberix.com.pixelengine.menu.list.List;
import briberix.com.pixelengine.pixel.PMValue;

@RunWith(RobolectricTestRunner.class)
public class ModeRowTest {

    @Test
    public void theModeRowSwitchesModes() throws Exception {
        AppHost.Start();
        AppHost.ToggleAdvanced();
        // The row is tapped only after the list has been scrolled to its end.
        AppHost.ScrollListToEnd();

        AppHost.TapPlusMinus(List.id_modes_choose, 1);
        AppHost.TapPlusMinus(List.id_modes_choose, 1);
        // Two plus taps from index 0 give 2, shown as "Standard 3"; one minus tap then gives 1.
        assertEquals(2, ModeManager.currentMode);
        assertEquals(2, (int) PMValue.values[PMValue.id_current_mode]);
        assertEquals("Standard 3", ((Text) AppHost.Static(ModeChooseMenu.class, "text_mode")).str);

        AppHost.TapPlusMinus(List.id_modes_choose, 0);
        assertEquals(1, ModeManager.currentMode);
    }
}
