/*
 * Holds the GL lifecycle steps that renderers call, with isWallpaper telling the wallpaper from
 * the app. Init runs once per process; onSurfaceCreated loads every shader and texture for the new
 * surface; onSurfaceChanged marks which of the two now owns drawing; onDrawFrame does the deferred
 * particle init on the first frame that needs it.
 */
package briberix.com.pixelengine;

import android.content.Context;

import briberix.com.pixelengine.general.FRM;
import briberix.com.pixelengine.general.PerfTest;
import briberix.com.pixelengine.general.Screen;
import briberix.com.pixelengine.menu.GUIMain;
import briberix.com.pixelengine.opengl.GLDraw;
import briberix.com.pixelengine.opengl.TextureGUI;
import briberix.com.pixelengine.opengl.drawforms.Image;
import briberix.com.pixelengine.opengl.drawforms.Rec;
import briberix.com.pixelengine.opengl.drawforms.TextAtlas;
import briberix.com.pixelengine.opengl.shaders.ImageShader;
import briberix.com.pixelengine.opengl.shaders.PixelImageShader;
import briberix.com.pixelengine.opengl.shaders.PixelShader;
import briberix.com.pixelengine.opengl.shaders.RecShader;
import briberix.com.pixelengine.pixel.Camera;
import briberix.com.pixelengine.pixel.PMValue;
import briberix.com.pixelengine.pixel.PixelMang;
import briberix.com.pixelengine.pixel.TexturePixel;
import briberix.com.pixelengine.screencap.ShowScreenshot;
import briberix.com.pixelengine.wallpaper.WPSwitch;

/**
 * The GL events of the app's and the wallpaper's renderer, which share all static state.
 */
public final class RendererEventHandler {
    /**
     * True while the wallpaper's surface was the last to change; MainRenderer.onDrawFrame then
     * draws nothing.
     */
    public static boolean wallPaperActive = false;
    public static boolean stopDrawing = false;
    private static boolean initHappend = false;
    private static boolean surfaceCreatedOnce = false;

    /**
     * The process-wide init, run once by whichever of the app and the wallpaper starts first.
     */
    public static void Init(Context context) {
        if (initHappend) return;
        initHappend = true;
        ThisActivity.context = context;
        Screen.Init(context);
        FRM.Init();
        StoragePMVNames.Init();
        // StorageControll must be set up before ModeManager.Init, which reads the saved mode names
        // through it.
        StorageControll.Init(context);
        ModeManager.Init();
        // When StoragePMVNames.LoadSharedPref returns false, standard mode 0 is applied instead.
        if (!StoragePMVNames.LoadSharedPref()) ModeManager.ApplyMode(0);
        // The wallpaper's mode comes from the preferences file, -1 when none is stored, and goes
        // into both values and buffer.
        PMValue.values[PMValue.id_wp_mode] = PMValue.buffer[PMValue.id_wp_mode] =
                context.getSharedPreferences(StorageControll.prefFileName, Context.MODE_PRIVATE).getInt("wpmode", -1);
        // The particle init waits for the first onDrawFrame, which runs on a GL thread.
        PixelMang.initNeeded = true;
        PixelMang.isLoading = true;
    }

    public static void onSurfaceCreated(boolean isWallpaper) {
        stopDrawing = true;
        ImageShader.load();
        PixelImageShader.load();
        PixelShader.load();
        RecShader.load();
        GLDraw.Init();
        Image.Load();
        Rec.Load();
        TextAtlas.Load(ThisActivity.context);
        TextureGUI.Load();
        TexturePixel.Load();
        // GUI, camera and screenshot viewer are built on the first surface only; later surfaces
        // keep them, and PixelMang only reacts to the new surface.
        if (!surfaceCreatedOnce) {
            surfaceCreatedOnce = true;
            GUIMain.Init();
            Camera.Init();
            ShowScreenshot.Init();
        } else PixelMang.OnSurfaceCreated();
        GUIMain.OnSurfaceCreated();
        stopDrawing = false;
    }

    public static void onSurfaceChanged(boolean isWallpaper) {
        wallPaperActive = isWallpaper;
        WPSwitch.OnSurfaceChanged(isWallpaper);
        PMValue.SetBorders();
    }

    public static void onDrawFrame() {
        if (PixelMang.initNeeded) {
            PixelMang.Init();
            PerfTest.OnInitComplete();
        }
    }
}
