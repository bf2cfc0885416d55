/*
 * Each GLEngine owns a GLSurfaceView whose holder is the engine's surface, so its GL thread
 * renders onto the wallpaper. Visibility pauses and resumes that thread, and destruction ends it.
 * Subclasses configure the view through the protected setters, after GLEngine.onCreate has made
 * it.
 */
package briberix.com.pixelengine.wallpaper;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import briberix.com.pixelengine.RendererEventHandler;

/**
 * A WallpaperService whose engines draw with a GLSurfaceView into the engine's own surface.
 */
public abstract class GLWallpaperService extends WallpaperService {

	public class GLEngine extends Engine {
		private WallpaperGLSurfaceView glSurfaceView;
		GLSurfaceView.Renderer renderer;

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			// The system may start the wallpaper where the app never ran.
			RendererEventHandler.Init(getApplicationContext());
			glSurfaceView = new WallpaperGLSurfaceView(GLWallpaperService.this);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			// A hidden wallpaper stops rendering until it is shown again.
			if (visible) glSurfaceView.onResume();
			else glSurfaceView.onPause();
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			super.onTouchEvent(event);
			// renderer is null until setRenderer; instanceof is false then, and the touch is
			// dropped.
			if (renderer instanceof WallpaperRenderer) ((WallpaperRenderer) renderer).OnTouch(event);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			glSurfaceView.onDestroy();
		}

		/**
		 * GLSurfaceView accepts this only before setRenderer.
		 */
		protected void setEGLContextClientVersion(int version) {
			glSurfaceView.setEGLContextClientVersion(version);
		}

		protected void setPreserveEGLContextOnPause(boolean preserve) {
			glSurfaceView.setPreserveEGLContextOnPause(preserve);
		}

		protected void setRenderer(GLSurfaceView.Renderer renderer) {
			this.renderer = renderer;
			glSurfaceView.setRenderer(renderer);
		}

		class WallpaperGLSurfaceView extends GLSurfaceView {
			WallpaperGLSurfaceView(Context context) {
				super(context);
			}

			@Override
			public SurfaceHolder getHolder() {
				// GLSurfaceView draws into the engine's surface, not into a window of the view's
				// own.
				return getSurfaceHolder();
			}

			void onDestroy() {
				// ends the GL thread
				super.onDetachedFromWindow();
			}
		}
	}
}
