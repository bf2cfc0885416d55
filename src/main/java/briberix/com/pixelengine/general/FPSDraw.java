/*
 * Draws FPSDraw.strFPS as white text through the text atlas, and switches that display on or off
 * after a run of closely spaced ToggleShowFPS calls.
 */
package briberix.com.pixelengine.general;

import briberix.com.pixelengine.opengl.CColor;
import briberix.com.pixelengine.opengl.GLDraw;
import briberix.com.pixelengine.opengl.drawforms.Image;
import briberix.com.pixelengine.opengl.drawforms.TextAtlas;
import briberix.com.pixelengine.opengl.shaders.ImageShader;

public final class FPSDraw {

    public static boolean alive = false;
    public static String strFPS = "null";
    private static int toggleFpsCount = 0;
    private static long toggleFpsLastTime = 0;


    public static void Draw() {
        GLDraw.Use(ImageShader.id);
        GLDraw.BindImage(TextAtlas.id);
        TextAtlas.Add(strFPS, 0.1f, 1.0f, 1.0f, 1.0f, CColor.white);
        Image.DrawAll();
    }

    public static void ToggleShowFPS() {
        long curTime = System.currentTimeMillis();
        if (toggleFpsLastTime <= 0) toggleFpsLastTime = curTime;
        else {
            // Each call adds 500 minus the milliseconds since the previous call, with a floor of
            // 0. Calls 100 ms apart add 400 each, so the fifth call reaches 1600 and toggles.
            toggleFpsCount += (int) (toggleFpsLastTime - curTime) + 500;
            if (toggleFpsCount < 0) toggleFpsCount = 0;

            // switch now ?
            if (toggleFpsCount > 1500) {
                alive = !alive;
                toggleFpsCount = 0;
            }

            toggleFpsLastTime = curTime;
        }
    }
}
