/*
 * Checks that the advanced list's wallpaper button starts Android's live wallpaper chooser with
 * this app's wallpaper service already selected.
 */
package briberix.com.pixelengine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import briberix.com.pixelengine.menu.list.List;
import briberix.com.pixelengine.wallpaper.PEWallpaperService;

@RunWith(RobolectricTestRunner.class)
public class WallpaperChooserTest {

    @Test
    public void setLiveWallpaperOpensTheChooserWithTheWallpaper() {
        AppHost.Start();
        AppHost.ToggleAdvanced();
        AppHost.ScrollListToEnd();
        AppHost.TapButtonRow(List.id_open_wp_settings, 0);
        // Robolectric records started activities instead of launching them, so the intent can be
        // read back here.
        Intent intent = shadowOf(AppHost.activity).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
        // The extra names PEWallpaperService in this app's package as the wallpaper to preview.
        assertEquals(new ComponentName(AppHost.activity, PEWallpaperService.class),
                intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }
}
