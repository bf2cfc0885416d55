/*
 * Wraps Android logging under the "jebug" tag. With DEBUG false, neither method logs anything, and
 * IntervalSay logs only on frames where FPS.frameCount is a multiple of interv.
 */
package briberix.com.pixelengine.general;

import android.util.Log;

public final class Jebug {
    private static final String s_idenf = "jebug";
    public static final boolean DEBUG = false;

    public static void Say(final String msg) {
        if (DEBUG) Log.d(s_idenf, msg);
    }

    public static void IntervalSay(int interv, String msg) {
        if (DEBUG && FPS.frameCount % interv == 0) Log.d(s_idenf, msg);
    }
}
