/*
 * Concrete wallpaper service whose engines each draw with a new WallpaperRenderer.
 */
package briberix.com.pixelengine.wallpaper;

import android.opengl.GLSurfaceView;

public class PEWallpaperService extends OpenGLES2WallpaperService {

	@Override
	GLSurfaceView.Renderer getNewRenderer() {
		return new WallpaperRenderer();
	}
}
