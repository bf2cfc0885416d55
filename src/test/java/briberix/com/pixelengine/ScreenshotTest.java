/*
 * Checks the screenshot flow: the Screenshots switch is turned on in the advanced list, the
 * particles are started, and a tap on the camera captures an image and shows a save dialog. Yes
 * (option 1) writes a numbered PNG file and shows a toast; No (option 0) closes the preview and
 * writes nothing.
 */
package briberix.com.pixelengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import briberix.com.pixelengine.menu.GUIMain;
import briberix.com.pixelengine.pixel.Camera;
import briberix.com.pixelengine.pixel.PMValue;
import briberix.com.pixelengine.screencap.ShowScreenshot;

@RunWith(RobolectricTestRunner.class)
public class ScreenshotTest {

    @Test
    public void theCameraCapturesAndOnlyYesSavesThePicture() throws Exception {
        // Marks external storage as mounted so the picture has somewhere to be saved.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppHost.Start();
        // the Screenshots switch, row 32 of the list
        AppHost.ToggleAdvanced();
        AppHost.ScrollListTo(32);
        AppHost.Tap(briberix.com.pixelengine.menu.list.List.element[32].recs[2]);
        assertTrue(PMValue.enableScreenshots);
        // Back to the simple menu before Start, so the camera appears with the started particles.
        AppHost.ToggleAdvanced();
        AppHost.Tap(GUIMain.rec_1_butStart);
        AppHost.Frames(40);

        AppHost.Tap(Camera.rec);
        // The capture takes scs_sampleSize frames before the preview and its dialog are active.
        AppHost.Frames(PMValue.scs_sampleSize);
        assertTrue(ShowScreenshot.active);
        JeDialog dialog = (JeDialog) AppHost.Static(ShowScreenshot.class, "jeDialog");
        // The first picture is numbered 0.
        assertEquals("Do you want to save this image?\n/" + StorageControll.pathScreenCapture + "0.png", dialog.text_desc.str);

        AppHost.TapOption(dialog, 1);
        assertFalse(ShowScreenshot.active);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        // A file longer than 0 bytes shows the picture was really written.
        assertTrue(new File(StorageControll.pathSdcard + StorageControll.pathScreenCapture + "0.png").length() > 0);

        AppHost.Tap(Camera.rec);
        AppHost.Frames(PMValue.scs_sampleSize);
        // The dialog object is reused for the second capture; option 0 declines.
        AppHost.TapOption(dialog, 0);
        assertFalse(ShowScreenshot.active);
        // Declining leaves no file for the next number, 1.
        assertFalse(new File(StorageControll.pathSdcard + StorageControll.pathScreenCapture + "1.png").exists());
    }
}
