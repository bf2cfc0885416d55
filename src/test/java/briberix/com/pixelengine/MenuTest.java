/*
 * Robolectric tests of the main menu's visible state. The first test starts the particles, checks
 * that the menu buttons and the banner view go away, then uses back twice: once to bring the menu
 * back and once to finish the activity. The second test opens and closes help and repeats quick
 * help taps until the FPS display turns on.
 */
package briberix.com.pixelengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import briberix.com.pixelengine.general.FPSDraw;
import briberix.com.pixelengine.menu.GUIMain;
import briberix.com.pixelengine.menu.GUIMainHelp;
import briberix.com.pixelengine.menu.elements.Text;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Test
    public void startHidesTheMenuAndTheBannerAndBackBringsThemBack() {
        AppHost.Start();
        // The banner is the second child of the first child of the content view, so this path
        // breaks if the activity's layout order changes.
        View banner = ((ViewGroup) ((ViewGroup) AppHost.activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        assertEquals(View.VISIBLE, banner.getVisibility());

        AppHost.Tap(GUIMain.rec_1_butStart);
        AppHost.Frames(40);
        assertTrue(GUIMain.started);
        // After 40 frames the first button's top is below 0, so it has moved off the visible area.
        assertTrue(GUIMain.buttons[0].rec.top < 0f);
        assertEquals(View.GONE, banner.getVisibility());

        AppHost.activity.onBackPressed();
        AppHost.Frames(40);
        assertFalse(GUIMain.started);
        assertEquals(GUIMain.rec_1_butStart.top, GUIMain.buttons[0].rec.top, 0.001f);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The first back only returns to the menu; the activity keeps running.
        assertFalse(AppHost.activity.isFinishing());

        AppHost.activity.onBackPressed();
        assertTrue(AppHost.activity.isFinishing());
    }

    @Test
    public void helpShowsItsTextATapClosesItAndFastTapsToggleTheFps() throws Exception {
        AppHost.Start();
        AppHost.Tap(GUIMain.rec_1_butHelp);
        assertTrue(GUIMainHelp.alive);
        Text[] text = (Text[]) AppHost.Static(GUIMainHelp.class, "text");
        assertTrue(text[3].str.contains(AppHost.activity.getString(R.string.helpModeCreate)));
        assertTrue(text[7].str.contains(AppHost.activity.getString(R.string.helpWallpaper)));

        AppHost.Tap(1f, 1f);
        assertFalse(GUIMainHelp.alive);
        assertFalse(FPSDraw.alive);

        // Counts the first help open and close as tap 1; the loop stops once FPS is shown or after
        // the tenth round.
        int taps = 1;
        while (!FPSDraw.alive && taps < 10) {
            AppHost.Tap(GUIMain.rec_1_butHelp);
            AppHost.Tap(1f, 1f);
            taps++;
        }
        assertTrue(FPSDraw.alive);
        // More than two rounds were needed, so a single quick open and close of help does not
        // switch the FPS display on.
        assertTrue(taps > 2);
        AppHost.Frames(20);
        // Frames give the counter time to produce a text other than the literal string "null".
        assertFalse(FPSDraw.strFPS.equals("null"));
    }
}
