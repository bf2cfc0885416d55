/*
 * Checks the advanced list's pixel row: a tap opens an Android text dialog, and only a whole
 * number typed there changes the particle count. Answer opens the dialog, types the text, presses
 * OK and lets the main looper and two frames run before the test reads the count.
 */
package briberix.com.pixelengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import briberix.com.pixelengine.menu.list.List;
import briberix.com.pixelengine.pixel.PMValue;

@RunWith(RobolectricTestRunner.class)
public class PixelDialogTest {

    @Test
    public void thePixelRowAsksForTheCountAndTakesOnlyWholeNumbers() {
        AppHost.Start();
        AppHost.ToggleAdvanced();
        AppHost.ScrollListTo(List.id_pixel);
        int before = PMValue.particles;

        Answer("many");
        // "many" is not a number, so the count stays and the dialog flag is cleared.
        assertEquals(before, PMValue.particles);
        assertFalse(List.dialogOpen);

        Answer("5000");
        // A whole number is taken as the new particle count.
        assertEquals(5000, PMValue.particles);
    }

    private static void Answer(String count) {
        // The third rectangle of the pixel row is the one that opens the dialog.
        AppHost.Tap(List.element[List.id_pixel].recs[2]);
        assertTrue(List.dialogOpen);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(count);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the tasks the OK click posted to the main thread before the frames.
        shadowOf(Looper.getMainLooper()).idle();
        // Two frames let the engine apply the new count.
        AppHost.Frames(2);
    }
}
