/*
 * Paces frames: StartFrame stamps the time, and EndFrame sleeps off the rest of a 16 ms target.
 * While FPSDraw.alive is set, EndFrame also adds up frame times and publishes a text value every
 * 20 frames.
 */
package briberix.com.pixelengine.general;

public final class FPS {
    private static long startFrameTime;
    private static int preferredFrameTime = 16;
    public static int frameCount = 0;
    static long frameTimeCount;


    public static void StartFrame() {
        startFrameTime = System.currentTimeMillis();
    }

    public static void EndFrame() {
        int frameTime = (int) (System.currentTimeMillis()- startFrameTime);
        int sleepTime = preferredFrameTime - frameTime;

        frameCount ++;
        // Past 1000000 the count wraps to -1 and counts up again.
        if (frameCount > 1000000) frameCount = 1000000 - frameCount;
        if (FPSDraw.alive) {
            frameTimeCount += frameTime;

            if (frameCount % 20 == 0) {
                // Sum over 20 frames divided by 2, which is ten times the mean frame time: 20
                // frames of 16 ms give "160".
                FPSDraw.strFPS = "" + frameTimeCount / 2;
                frameTimeCount = 0;
            }
        }

        if (sleepTime > 0) try {
            Thread.sleep(sleepTime);
        } catch (InterruptedException e) { }
    }
}
