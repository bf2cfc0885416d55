package briberix.com.pixelengine.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import briberix.com.pixelengine.general.Screen;

/**
 * Plays the system's part for the live wallpaper: the device answers that it has GL ES 2.0,
 * Robolectric sets up PEWallpaperService, its engine is created, and the GL thread's calls go
 * to the engine's WallpaperRenderer.
 */
public final class WallpaperHost {
    public static GLWallpaperService.GLEngine engine;
    public static WallpaperRenderer renderer;

    public static void Start() {
        ConfigurationInfo gles2 = new ConfigurationInfo();
        // reqGlEsVersion keeps the major version in the high 16 bits, so 0x20000 reads as GL ES
        // 2.0.
        gles2.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setDeviceConfigurationInfo(gles2);
        PEWallpaperService service = Robolectric.setupService(PEWallpaperService.class);
        engine = (GLWallpaperService.GLEngine) service.onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        renderer = (WallpaperRenderer) engine.renderer;
        // The test thread stands in for the GL thread, so the GL arguments are null.
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, Screen.screenWidth, Screen.screenHeight);
    }

    /**
     * Start must have run first, or renderer is still null.
     */
    public static void Frames(int count) {
        for (int i = 0; i < count; i++)
            renderer.onDrawFrame(null);
    }
}
