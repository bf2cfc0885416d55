package briberix.com.pixelengine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import briberix.com.pixelengine.general.Screen;
import briberix.com.pixelengine.menu.GUIMain;
import briberix.com.pixelengine.pixel.PMValue;

/**
 * Starts the app: Robolectric is the host, and this plays the GL thread's part on MainRenderer.
 * Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        Robolectric.buildActivity(MainActivity.class).setup();
        MainRenderer renderer = ThisActivity.mRenderer;
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, Screen.screenWidth, Screen.screenHeight);
        for (int i = 0; i < 60; i++)
            renderer.onDrawFrame(null);
        System.out.println("Mode: " + ModeManager.GetCurrentModeName());
        System.out.println("Particles: " + PMValue.particles);
        System.out.println("Layout: " + (GUIMain.started ? "started" : GUIMain.advanced ? "advanced" : "simple"));
    }
}
