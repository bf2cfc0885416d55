package briberix.com.pixelengine.wallpaper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import briberix.com.pixelengine.ModeManager;
import briberix.com.pixelengine.pixel.PMValue;

/**
 * Starts the live wallpaper without MainActivity: Robolectric is the host, and WallpaperHost
 * plays the GL thread's part on the engine's WallpaperRenderer.
 * Run with: mvn -q test -Dtest=StartWallpaper
 */
@RunWith(RobolectricTestRunner.class)
public class StartWallpaper {
    @Test
    public void start() {
        WallpaperHost.Start();
        // Runs 60 frames on the wallpaper path, then prints the mode and particle count reached.
        WallpaperHost.Frames(60);
        System.out.println("Mode: " + ModeManager.GetCurrentModeName());
        System.out.println("Particles: " + PMValue.particles);
    }
}
