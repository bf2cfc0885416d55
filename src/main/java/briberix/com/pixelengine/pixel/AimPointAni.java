/*
 * Animates the ring drawn around an AimPoint. Start() sets a large ring that shrinks each Calc()
 * with decelerating speed until it settles, then fixes the radii that AimPoint uses for bouncing.
 * Explode() makes it grow back past the start size. Draw() emits one textured quad, or two for an
 * inverted ring, in a rainbow color whose alpha grows as the ring shrinks.
 */
package briberix.com.pixelengine.pixel;

import briberix.com.pixelengine.general.Screen;
import briberix.com.pixelengine.geo.Point;
import briberix.com.pixelengine.opengl.CColor;
import briberix.com.pixelengine.opengl.GLHelper;
import briberix.com.pixelengine.opengl.drawforms.Image;

public class AimPointAni {
	static final float startSize = 1.12f;
	static final float speedIncY = 0.004f;
	static final float startSpeed = 0.09f;
	float speedX, speedY;
	static final float sizeOpacity = 0.0896f;
	AimPoint aimPoint;
	Point pos = new Point();
	Point dim = new Point();
	float radiusX, radiusY;
	float dimX, dimY;
	float[] vert = new float[12];
	float opacity = 0;
	float[] color = new float[4];
	float speedIncX;
	boolean exploding;
	boolean inverted = false;

	public AimPointAni(AimPoint setParent) {
		aimPoint = setParent;
		// Horizontal values are scaled by screenHeightRatio so the ring keeps its proportions on
		// screen.
		speedIncX = speedIncY * Screen.screenHeightRatio;
	}

	public void Start() {
		dim.y = startSize;
		dim.x = dim.y * Screen.screenHeightRatio;
		speedY = startSpeed;
		speedX = speedY * Screen.screenHeightRatio;
		pos.x = aimPoint.x - dim.x / 2;
		pos.y = aimPoint.y - dim.y / 2;
		opacity = 0;
		exploding = false;
		inverted = false;
	}

	public void Calc() {
		if (exploding) {
			speedX += (speedIncX * 4);
			speedY += (speedIncY * 4);

			dim.x += speedX;
			dim.y += speedY;

			// #####################
			// # Ready?
			// #####################
			if (dim.y > startSize) {
				aimPoint.touchPointID = -1;
				exploding = false;
			}
		} else if (speedY != 0) {
			speedX -= (speedIncX);
			speedY -= (speedIncY);

			// #####################
			// # ToSmall
			// #####################
			if (speedY < 0) {
				// Settling example: speedY drops 0.09 by 0.004 per frame, giving 22 shrink steps
				// that total about 0.968. Height ends near 0.152 and radiusY near 0.062. Because
				// speedY is then exactly 0, this branch stops running.
				speedX = 0;
				speedY = 0;
				radiusX = dim.x * 0.41f;
				radiusY = dim.y * 0.41f;
				dimX = radiusX * 2;
				dimY = radiusY * 2;
			} else {
				dim.x -= speedX;
				dim.y -= speedY;
			}
		}
		// Opacity is inversely proportional to size: 0.0896/1.12 gives 0.08 at start, and about
		// 0.59 at the settled size before the cap.
		opacity = sizeOpacity / dim.y;
		if (opacity > PMValue.gravityPoint_opacity)
			opacity = PMValue.gravityPoint_opacity;
		pos.x = aimPoint.x - dim.x / 2;
		pos.y = aimPoint.y - dim.y / 2;
	}

	public void SetPos() {
		pos.x = aimPoint.x - dim.x / 2;
		pos.y = aimPoint.y - dim.y / 2;
	}

	public void Explode() {
		exploding = true;
	}

	public void ToggleInvert() {
		inverted = !inverted;
	}

	public void Draw() {
		// Shifts the shared rainbow phase back by 0.15, adding 1 when the result goes negative.
		float percent = ColorMode.percent - 0.15f;
		if (percent < 0)
			percent += 1.0f;
		color = CColor.GetRainbow(percent);
		color[3] = opacity;

		GLHelper.SetVerticesWidthHeight(vert, pos.x, pos.y, dim.x, dim.y);
		Image.Add(vert, TexturePixel.texture[TexturePixel.id_gravityRing].vertices, color);

		if (inverted && !exploding) {
			// The inner ring is inset by 0.02 on each side, with x scaled by the screen ratio.
			GLHelper.SetVerticesWidthHeight(vert, pos.x + (Screen.screenHeightRatio * 0.02f), pos.y + 0.02f,
					dim.x - (Screen.screenHeightRatio * 0.04f), dim.y - 0.04f);
			Image.Add(vert, TexturePixel.texture[TexturePixel.id_gravityRing].vertices, color);
		}
	}
}
