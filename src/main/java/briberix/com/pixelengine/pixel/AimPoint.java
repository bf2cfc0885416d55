/*
 * Tracks one touch-driven gravity point and its ring animation (AimPointAni). Create() arms it and
 * Calc() runs each frame. While the point's touch is active, Calc() samples its speed; on release,
 * TouchUp() either toggles inversion on a quick touch or turns the sampled motion into a drift
 * vector. The drift bounces off the PixelMang borders and decays by PMValue.gravityPoint_inertia.
 * A double touch inside Jensor.minDoubleTouchTime starts the ring, or explodes it if it is already
 * kept alive.
 */
package briberix.com.pixelengine.pixel;

import briberix.com.pixelengine.general.Jensor;
import briberix.com.pixelengine.geo.Point;

public class AimPoint {
	float x, y;
	public boolean alive = false;
	public boolean keepAlive = false;
	public boolean inverted = false;
	boolean exploding;
	long creationTime;
	private long lastTouchUp;
	private long time_LastTouchUpDiff;
	Point movingVector;

	// Speed test variables
	float stm_curSpeed, stm_lastTouchX, stm_lastTouchY, stm_final_vecX, stm_final_vecY, stm_vecX, stm_vecY;
	long stm_curTime, stm_lastTime;
	/**
	 * Minimum milliseconds between speed samples; GetTouchMovement also compares against this
	 * value minus 10.
	 */
	final static int stm_time_intervall = 30;
	double[] stm_array;
	int stm_array_count;
	boolean stm_array_overflow;
	int stm_samples;
	double stm_speed;
	double stm_speedBuffer;
	final static float stm_minKeepAliveSpeed = 0.00002f;
	int stm_keepAimAliveCount;
	boolean stm_keepAimAlive;
	float stm_last_curTime;

	int touchPointID;

	AimPointAni apa;

	public AimPoint() {
		touchPointID = -1;
		movingVector = new Point();
		movingVector.Set(0, 0);
		stm_array = new double[3];
		stm_array_count = 0;
		stm_array_overflow = false;
		stm_keepAimAliveCount = 0;
		stm_keepAimAlive = false;
		apa = new AimPointAni(this);
	}

	public void Create() {
		alive = true;
		keepAlive = false;
		inverted = false;
		creationTime = System.currentTimeMillis();
		exploding = false;
		movingVector.x = 0;
		movingVector.y = 0;
	}

	public void MoveAnimation() {
		apa.SetPos();
	}

	/**
	 * The ring keeps animating while it explodes, even after alive has gone false.
	 */
	public void Calc() {
		if (alive || apa.exploding)
			apa.Calc();
		if (alive) {
			// ##########################################
			// #  Touch Move/Speed while the touch is active
			// ##########################################
			if ((touchPointID >= 0 && touchPointID < Jensor.touchActive.length && Jensor.touchActive[touchPointID]))
				CalcTouchMovement();

			if (keepAlive) {
				// Once PMValue.borderDistanceY drops below the ring's diameter, the point explodes
				// instead of moving.
				if (PMValue.borderDistanceY < apa.dimY) {
					Explode();
				} else {
					x += movingVector.x;
					y += movingVector.y;

					if (!apa.exploding) {
						// ##########################################
						// #  Bounce off the borders
						// ##########################################
						if (x - apa.radiusX < PixelMang.gp_minBorderX) {
							movingVector.x *= -1.0f;
							// Mirrors the overshoot back inside the border. With min 0, radius 0.1
							// and x 0.05, the left edge is at -0.05, so x becomes 0.15 and the
							// edge sits at 0.05.
							x = PixelMang.gp_minBorderX - (x - apa.radiusX) + PixelMang.gp_minBorderX + apa.radiusX;
						} else if (x + apa.radiusX > PixelMang.gp_maxBorderX) {
							movingVector.x *= -1.0f;
							x = PixelMang.gp_maxBorderX - (x + apa.radiusX - PixelMang.gp_maxBorderX)
									- apa.radiusX;
						}

						if (y - apa.radiusY < PixelMang.gp_minBorderY) {
							movingVector.y *= -1.0f;
							y = PixelMang.gp_minBorderY - (y - apa.radiusY) + PixelMang.gp_minBorderY + apa.radiusY;
						} else if (y + apa.radiusY > PixelMang.gp_maxBorderY) {
							movingVector.y *= -1.0f;
							y = PixelMang.gp_maxBorderY - (y + apa.radiusY - PixelMang.gp_maxBorderY) - apa.radiusY;
						}
					}
					if (movingVector.x != 0 || movingVector.y != 0) {
						// Each frame removes the inertia fraction of the vector; with an inertia
						// of 0.1, the speed shrinks to 0.9 of itself per frame.
						movingVector.x -= (movingVector.x * PMValue.gravityPoint_inertia);
						movingVector.y -= (movingVector.y * PMValue.gravityPoint_inertia);
					}
				}
			}
		}
	}

	public void Draw() {
		if (keepAlive && (alive || apa.exploding))
			apa.Draw();
	}

	// SpeedTestMethods
	public void ResetSTM() {
		stm_array_count = 0;
		stm_array_overflow = false;
		stm_keepAimAliveCount = 0;
		stm_keepAimAlive = false;
	}

	private void CalcTouchMovement() {
		// Elapsed time since the last sample, measured on the frame clock rather than the wall
		// clock.
		stm_curTime = PixelMang.frameMillis - stm_lastTime;
		if (stm_curTime > stm_time_intervall) {
			stm_vecX = x - stm_lastTouchX;
			stm_vecY = y - stm_lastTouchY;

			// calc abs speed (pythagoras)
			stm_array[stm_array_count] = Math.sqrt((stm_vecX * stm_vecX + stm_vecY * stm_vecY)) / stm_curTime;
			// Speeds go into a three-slot ring buffer; overflow marks that all slots hold data.
			stm_array_count++;
			if (stm_array_count >= stm_array.length) {
				stm_array_count = 0;
				stm_array_overflow = true;
			}

			stm_lastTouchX = x;
			stm_lastTouchY = y;
			stm_lastTime = PixelMang.frameMillis;

			stm_speedBuffer = 0;
			// Before the first wrap, only the filled slots are averaged. The count is at least 1
			// at this point, so the division has a nonzero divisor.
			if (!stm_array_overflow)
				stm_samples = stm_array_count;
			else
				stm_samples = stm_array.length;
			for (int i = 0; i < stm_samples; i++)
				stm_speedBuffer += stm_array[i];
			stm_speed = stm_speedBuffer / stm_samples;

			if (stm_speed < stm_minKeepAliveSpeed)
				stm_keepAimAliveCount++;
			else
				stm_keepAimAliveCount = 0;

			// The flag is set only after more than ten consecutive samples below the minimum
			// speed.
			if (stm_keepAimAliveCount > 10) {
				stm_keepAimAlive = true;
			} else {
				stm_keepAimAlive = false;
			}
		}
	}

	private void GetTouchMovement() {
		// Blend the last sampled vector with the movement since the last sample
		stm_last_curTime = PixelMang.frameMillis - stm_lastTime;
		// If fewer than 20 ms have passed since the last sample, the last sampled vector is
		// reused. Otherwise the fresh movement is weighted by elapsed/30 and averaged with it: at
		// 30 ms the ratio is 1, giving the plain mean, and at 45 ms the ratio is 1.5, so the fresh
		// vector gets 60%.
		if (stm_last_curTime < stm_time_intervall - 10) {
			stm_final_vecX = stm_vecX;
			stm_final_vecY = stm_vecY;
		} else {
			stm_final_vecX = x - stm_lastTouchX;
			stm_final_vecY = y - stm_lastTouchY;

			float timeRatio = stm_last_curTime / stm_time_intervall;
			stm_final_vecX = stm_vecX + stm_final_vecX * timeRatio;
			stm_final_vecY = stm_vecY + stm_final_vecY * timeRatio;
			stm_final_vecX = stm_final_vecX / (1 + timeRatio);
			stm_final_vecY = stm_final_vecY / (1 + timeRatio);
		}
	}

	// #####################
	// # Touched
	// #####################
	public void TouchUp(boolean quickTouch) {
		// ##########################################
		// #  Double Touch
		// ##########################################
		time_LastTouchUpDiff = lastTouchUp;
		lastTouchUp = System.currentTimeMillis();
		// Milliseconds between this release and the previous one, which OnDoubleTouch() tests.
		time_LastTouchUpDiff = lastTouchUp - time_LastTouchUpDiff;

		touchPointID = -1;
		if (keepAlive == false) {
			alive = false;
		} else {
			// #############################
			// #  Invert?
			// #############################
			if (quickTouch) {
				inverted = !inverted;
				apa.ToggleInvert();
			}
			// #############################
			// # Movement? Enough Move array?
			// #############################
			else if (stm_array_overflow || stm_array_count >= 2) {
				// Only half of the blended touch vector becomes the drift per frame.
				GetTouchMovement();
				movingVector.x = stm_final_vecX * 0.5f;
				movingVector.y = stm_final_vecY * 0.5f;
			}
		}
	}

	public void OnDoubleTouch() {
		// The time is measured between the last two releases, so TouchUp() must run before this
		// check.
		if (time_LastTouchUpDiff <= Jensor.minDoubleTouchTime) {
			if (keepAlive) {
				Explode();
			} else {
				if (PMValue.gravityPoint) {
					apa.Start();
					alive = true;
					keepAlive = true;
				}
			}
		}
	}

	public void Explode() {
		alive = false;
		exploding = true;
		apa.Explode();
	}

}
