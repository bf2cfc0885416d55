/*
 * Holds static references to the running activity, renderer and context, plus the banner height,
 * and forwards calls to the activity. The toast helpers post through runOnUiThread, so they can be
 * called from a thread that is not the UI thread.
 */
package briberix.com.pixelengine;

import android.content.Context;
import android.widget.Toast;

public final class ThisActivity {
    public static MainActivity activity;
    public static MainRenderer mRenderer;
    public static Context context;
    public static int bannerHeight;

    public static void MakeSavedToast() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, "Saved", Toast.LENGTH_SHORT).show();
            }
        });

    }

    public static void MakeDeletedToast() {
       activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, "Deleted", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void CheckAdds() {
    }

    public static void OpenWallpaperSettings() {
        // Unlike EnableAdds and DisableAdds, this has no null check, so activity must be set
        // before it is called.
        activity.OpenWallpaperSettings();
    }

    public static void EnableAdds() {
        // Does nothing while no activity has been set.
        if (activity != null) activity.EnableAdds();
    }

    public static void DisableAdds() {
        if (activity != null) activity.DisableAdds();
    }
}
