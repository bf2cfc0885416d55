/*
 * Hosts the app: it sets the shared ThisActivity state, runs the process-wide init, and shows a GL
 * view that fills the window under a banner bar along its top. Every touch on the GL view goes to
 * MainRenderer, and the accelerometer's x and y go to PixelMang while the activity is resumed.
 * Pausing stops the GL thread and the sensor and stores the settings.
 */
package briberix.com.pixelengine;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import briberix.com.pixelengine.general.PerfTest;
import briberix.com.pixelengine.menu.GUIMain;
import briberix.com.pixelengine.pixel.PixelMang;
import briberix.com.pixelengine.wallpaper.PEWallpaperService;

public class MainActivity extends Activity implements SensorEventListener {
    private GLSurfaceView glView;
    private View banner;
    private SensorManager sensorManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThisActivity.activity = this;
        ThisActivity.mRenderer = new MainRenderer();
        // 50 density-independent pixels in device pixels, for example 150 at density 3.
        ThisActivity.bannerHeight = (int) (50 * getResources().getDisplayMetrics().density);
        PerfTest.OnAppStart();
        RendererEventHandler.Init(getApplicationContext());

        glView = new GLSurfaceView(this);
        glView.setEGLContextClientVersion(2);
        glView.setRenderer(ThisActivity.mRenderer);
        glView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ThisActivity.mRenderer.OnTouch(event);
                // Returning true claims the gesture, so the view keeps getting the MOVE and UP
                // events that follow a DOWN.
                return true;
            }
        });

        banner = new AdBanner(this);
        FrameLayout layout = new FrameLayout(this);
        layout.addView(glView);
        // Added second, so the banner lies over the top of the GL view rather than shrinking it.
        layout.addView(banner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ThisActivity.bannerHeight, Gravity.TOP));
        setContentView(layout);

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        glView.onResume();
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Devices without an accelerometer get no sensor input.
        if (accelerometer != null)
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    protected void onPause() {
        super.onPause();
        glView.onPause();
        // Unregistering here keeps the sensor from running while the activity is not in front.
        sensorManager.unregisterListener(this);
        StoragePMVNames.SetSharedPref();
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs only when GUIMain.OnBackPressed returns true.
        if (GUIMain.OnBackPressed())
            super.onBackPressed();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        PixelMang.OnSensor(event.values[0], event.values[1]);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void OpenWallpaperSettings() {
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        // Opens the system's live wallpaper preview with PEWallpaperService already chosen.
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, PEWallpaperService.class));
        startActivity(intent);
    }

    public void EnableAdds() {
        SetBannerVisibility(View.VISIBLE);
    }

    public void DisableAdds() {
        SetBannerVisibility(View.GONE);
    }

    private void SetBannerVisibility(final int visibility) {
        // Views may only be changed on the UI thread, so the change is posted there and this
        // method can be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                banner.setVisibility(visibility);
            }
        });
    }
}
