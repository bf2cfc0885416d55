/*
 * Size-and-fade animation state for a quad centered on an AimPoint. Spawn() sets the size and
 * speed; Calc() runs per frame, shrinking the quad around its center while fading in, or growing
 * it while exploding. Move() keeps it centered on the point only while it is not exploding.
 */
package briberix.com.pixelengine.pixel;

import briberix.com.pixelengine.general.Screen;
import briberix.com.pixelengine.geo.Point;

public class AimPointDrawInfo {
	float[] vert = new float[12];
	Point draw_pos = new Point();
	Point draw_dim = new Point();
	float speed, speedY, speedHalf, speedHalfY;
	float normalSize, normalSizeHalf, normalSizeY, normalSizeHalfY;
	float[] color = new float[] { 1, 1, 1, 0.3f };
	AimPoint aimPoint;
	boolean alive, isExploding;

	float explodeSpeedX, explodeSpeedY, explodeSpeedHalfX, explodeSpeedHalfY;
	int explodeCount;
	final static int explodingFrames = 25;

	public AimPointDrawInfo(AimPoint startParent) {
		aimPoint = startParent;
		alive = false;
		isExploding = false;
	}

	public void Spawn(float in_sizeY, float in_speedY) {
		alive = true;
		isExploding = false;
		normalSizeY = in_sizeY;
		normalSizeHalfY = normalSizeY / 2.0f;
		normalSize = normalSizeY * Screen.screenHeightRatio;
		normalSizeHalf = normalSizeHalfY * Screen.screenHeightRatio;
		speedY = in_speedY;
		speedHalfY = speedY / 2.0f;
		speed = speedY * Screen.screenHeightRatio;
		speedHalf = speedHalfY * Screen.screenHeightRatio;
		draw_pos.x = aimPoint.x - (normalSizeHalf);
		draw_pos.y = aimPoint.y - (normalSizeHalfY);
		draw_dim.x = normalSize;
		draw_dim.y = normalSizeY;
		color[3] = 0.0f;
	}

	/**
	 * Returns true only on the frame when the height falls below 0.03, which also clears alive.
	 */
	public boolean Calc() {
		boolean took = false;
		if (isExploding) {
			// The position moves by half the growth so the quad stays centered.
			draw_pos.x -= (explodeSpeedX / 2.0f);
			draw_pos.y -= (explodeSpeedY / 2.0f);
			draw_dim.x += explodeSpeedX;
			draw_dim.y += explodeSpeedY;
			// Growth speed rises 20% per frame, so after 25 frames it is about 95 times the
			// initial 0.1.
			explodeSpeedX += (explodeSpeedX * 0.2f);
			explodeSpeedY += (explodeSpeedY * 0.2f);
			if (color[3] != 0) {
				if (color[3] > PMValue.gravityPoint_opacity)
					color[3] = PMValue.gravityPoint_opacity;
				if (color[3] < 0) {
					color[3] = 0;
				}
			}
			explodeCount++;
			// After 25 exploding frames, the parent AimPoint is marked dead rather than this
			// object.
			if (explodeCount >= explodingFrames) {
				aimPoint.alive = false;
			}
		} else {
			draw_pos.x += speed / 2.0f;
			draw_pos.y += speedY / 2.0f;
			draw_dim.x -= speed;
			draw_dim.y -= speedY;
			// Shrink speed decays 2% per frame, so the total shrink stays under 50 times the
			// starting speed.
			speed -= (speed * 0.02f);
			speedY -= (speedY * 0.02f);
			if (color[3] != PMValue.gravityPoint_opacity) {
				// Alpha fades in by 0.018 per frame up to the cap, taking about 17 frames for a
				// cap of 0.3.
				color[3] += 0.018f;
				if (color[3] > PMValue.gravityPoint_opacity)
					color[3] = PMValue.gravityPoint_opacity;
			}
			if (draw_dim.y < 0.03f) {
				took = true;
				alive = false;
			}
		}
		return took;
	}

	public void Move() {
		if (isExploding == false) {
			draw_pos.x = aimPoint.x - (draw_dim.x / 2.0f);
			draw_pos.y = aimPoint.y - (draw_dim.y / 2.0f);
		}
	}

	public void Explode() {
		color[3] = PMValue.gravityPoint_opacity;
		explodeSpeedY = 0.1f;
		if (explodeSpeedY < 0.01f)
			explodeSpeedY = 0.01f;
		explodeSpeedX = explodeSpeedY * Screen.screenHeightRatio;
		explodeSpeedHalfX = explodeSpeedX / 2.0f;
		explodeSpeedHalfY = explodeSpeedY / 2.0f;
		isExploding = true;
		explodeCount = 0;
	}
}
