/*
 * Supplies a wallpaper engine that turns on touch events when it is created. If the device reports
 * OpenGL ES 2.0 or later, it also asks for an ES 2 context that is kept across pauses and installs
 * the renderer that the subclass returns.
 */
package briberix.com.pixelengine.wallpaper;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

public abstract class OpenGLES2WallpaperService extends GLWallpaperService {

	@Override
	public WallpaperService.Engine onCreateEngine() {
		return new OpenGLES2Engine();
	}

	/**
	 * Called once for each engine created, so each engine gets whatever renderer the subclass
	 * returns at that moment.
	 */
	abstract GLSurfaceView.Renderer getNewRenderer();
	class OpenGLES2Engine extends GLEngine {
		
		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			
			setTouchEventsEnabled(true);

			// Check if the system supports OpenGL ES 2.0.
			final ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
			final ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
			// reqGlEsVersion keeps the major version in its upper 16 bits, so 0x20000 means ES 2.0
			// and 0x30000 (ES 3.0) also passes.
			final boolean supportsEs2 = configurationInfo.reqGlEsVersion >= 0x20000;

			// When the check fails, no context version or renderer is set here.
			if (supportsEs2) {
				 // Request an OpenGL ES 2.0 compatible context.
		         setEGLContextClientVersion(2);

		         // Set the renderer to our wallpaperRenderer, defined by the implementation
		         setPreserveEGLContextOnPause(true);
		         setRenderer(getNewRenderer());
			}
		}


	}
	

}
