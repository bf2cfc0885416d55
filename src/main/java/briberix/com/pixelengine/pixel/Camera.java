/*
 * Places a fixed camera icon quad in the top-right corner, built once by Init() and drawn with the
 * camera texture. IsTouched() reports a hit only when screenshots are enabled, the wallpaper is
 * inactive, the GUI has started and the point is inside the rectangle.
 */
package briberix.com.pixelengine.pixel;

import briberix.com.pixelengine.RendererEventHandler;
import briberix.com.pixelengine.general.Screen;
import briberix.com.pixelengine.geo.Point;
import briberix.com.pixelengine.geo.Rectangle;
import briberix.com.pixelengine.menu.GUIMain;
import briberix.com.pixelengine.opengl.drawforms.Image;

public final class Camera {
	public static Rectangle rec = new Rectangle();
	private static float[] vertices = new float[12];
	private final static float height = 0.14f;
	private final static float[] color = new float[] { 1, 1, 1, 1 };

	public static void Init() {
		// The width uses the same screen-ratio scaling as the height, and Screen must be
		// initialized before Init().
		float rightSubstract = height * Screen.screenHeightRatio;
		rec.Set(2 - rightSubstract, 2 - height, 2, 2);
		rec.ToVertices(vertices);
	}

	public static void Draw() {
		Image.Add(vertices, TexturePixel.texture[TexturePixel.id_camera].vertices, color);
	}

	public static boolean IsTouched(Point touchPoint) {
		return (PMValue.enableScreenshots && RendererEventHandler.wallPaperActive == false && GUIMain.started && rec
				.IsInside(touchPoint));
	}
}
