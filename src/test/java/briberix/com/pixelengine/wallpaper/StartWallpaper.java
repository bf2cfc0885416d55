package briberix.com.pixelengine.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import briberix.com.pixelengine.ModeManager;
import briberix.com.pixelengine.pixel.PMValue;

/**
 * Starts the live wallpaper without MainActivity: Robolectric is the host, and this plays the GL
 * thread's part on the engine's WallpaperRenderer. Run with: mvn -q test -Dtest=StartWallpaper
 */
@RunWith(RobolectricTestRunner.class)
public class StartWallpaper {
    @Test
    public void start() {
        ConfigurationInfo gles2 = new ConfigurationInfo();
        gles2.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setDeviceConfigurationInfo(gles2);
        PEWallpaperService service = Robolectric.setupService(PEWallpaperService.class);
        GLWallpaperService.GLEngine engine = (GLWallpaperService.GLEngine) service.onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        WallpaperRenderer renderer = (WallpaperRenderer) engine.renderer;
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 1080, 1920);
        for (int i = 0; i < 60; i++)
            renderer.onDrawFrame(null);
        System.out.println("Mode: " + ModeManager.GetCurrentModeName());
        System.out.println("Particles: " + PMValue.particles);
    }
}
