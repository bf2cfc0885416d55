package briberix.com.pixelengine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import briberix.com.pixelengine.menu.GUIMain;
import briberix.com.pixelengine.pixel.PMValue;

/**
 * Starts the app: Robolectric is the host, and AppHost plays the GL thread's part on
 * MainRenderer. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        AppHost.Start();
        // Runs 60 frames, then prints the state reached.
        AppHost.Frames(60);
        System.out.println("Mode: " + ModeManager.GetCurrentModeName());
        System.out.println("Particles: " + PMValue.particles);
        // "started" wins over "advanced" when both flags are set.
        System.out.println("Layout: " + (GUIMain.started ? "started" : GUIMain.advanced ? "advanced" : "simple"));
    }
}
