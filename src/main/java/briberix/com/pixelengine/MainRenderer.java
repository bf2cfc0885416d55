/*
 * Renders the app's own frame on the GL thread and routes its touches. Each frame first lets
 * RendererEventHandler finish any pending init, then moves the menu and particles, clears, and
 * draws the particles, a screenshot step and the overlays in that order. A touch goes to the help
 * if it is shown, else to the screenshot viewer if it is active, else to the main menu and the
 * particles.
 */
package briberix.com.pixelengine;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import briberix.com.pixelengine.general.FPS;
import briberix.com.pixelengine.general.FPSDraw;
import briberix.com.pixelengine.general.Jensor;
import briberix.com.pixelengine.menu.GUIMain;
import briberix.com.pixelengine.menu.GUIMainHelp;
import briberix.com.pixelengine.pixel.PixelMang;
import briberix.com.pixelengine.screencap.ScreenCapture;
import briberix.com.pixelengine.screencap.ShowScreenshot;

/**
 * The app's renderer: the wallpaper's frame plus the menu, the screenshots, the help and the FPS.
 */
public class MainRenderer implements GLSurfaceView.Renderer {

    /** Set when the camera is tapped; ends when ScreenCapture has finished its run. */
    public static boolean doScreenshot = false;

    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        RendererEventHandler.onSurfaceCreated(false);
    }

    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        RendererEventHandler.onSurfaceChanged(false);
    }

    public void onDrawFrame(GL10 gl) {
        // While the wallpaper's surface was the last to change, the app draws nothing, since both
        // share the same static state.
        if (RendererEventHandler.wallPaperActive) return;
        RendererEventHandler.onDrawFrame();
        // Set while onSurfaceCreated reloads shaders and textures.
        if (RendererEventHandler.stopDrawing) return;

        FPS.StartFrame();
        GUIMain.Move();
        PixelMang.Move();

        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        if (GUIMain.drawPixel) PixelMang.Draw();
        if (doScreenshot) {
            // Runs after the particles are drawn and before any menu, help or FPS overlay of this
            // frame.
            ScreenCapture.Do();
            // sampleCount is back at 0 once the run has ended.
            if (ScreenCapture.sampleCount == 0) doScreenshot = false;
        }
        if (!GUIMain.started || GUIMain.isMoving) GUIMain.Draw();
        if (ShowScreenshot.active) ShowScreenshot.Draw();
        if (GUIMainHelp.alive) GUIMainHelp.Draw();
        if (FPSDraw.alive) FPSDraw.Draw();
        FPS.EndFrame();
    }

    /**
     * Runs on the UI thread.
     */
    public void OnTouch(MotionEvent event) {
        if (GUIMainHelp.alive) GUIMainHelp.OnTouch(event);
        else if (ShowScreenshot.active) ShowScreenshot.OnTouch(event);
        else {
            GUIMain.OnTouch(event);
            // Particles ignore touches while PixelMang is loading; the menu still gets them.
            if (!PixelMang.isLoading) {
                Jensor.onTouchEvent(event);
                PixelMang.OnTouch();
            }
        }
    }
}
