/*
 * Tracks up to five touch pointers from MotionEvents in static arrays, in the same flipped
 * coordinates TouchClick uses. On release it sets per-pointer touchUp, quickTouch and doubleTouch
 * flags, which stay set until that pointer id touches down again. allFingersUp, lastLastTouchUp
 * and the frame counter advanced by OnFrame let callers tell how long the screen has been
 * untouched.
 */
package briberix.com.pixelengine.general;

import android.view.MotionEvent;

import briberix.com.pixelengine.geo.Point;

public final class Jensor {
    public static final Point[] touchPoints = {new Point(), new Point(), new Point(), new Point(), new Point()};
    private static final Point[] lastTouchUpPoints = {new Point(), new Point(), new Point(), new Point(), new Point()};
    private static final Point[] touchDownPoints = {new Point(), new Point(), new Point(), new Point(), new Point()};
    public static final boolean[] touchActive = new boolean[touchPoints.length];
    public static final boolean[] touchUp = new boolean[touchPoints.length];
    public static final boolean[] quickTouch = new boolean[touchPoints.length];
    public static final boolean[] doubleTouch = new boolean[touchPoints.length];
    private static final long[] lastTouchUpTime = new long[touchPoints.length];
    private static final long[] lastTouchDownTime = new long[touchPoints.length];
    public static boolean allFingersUp = true;
    /**
     * Measured in the converted engine coordinates, not pixels.
     */
    private static final float maxDoubleTouchRange = 0.1f;
    public static int pointerCount;
    public static final int minDoubleTouchTime = 400;
    public static final int minQuickTouchTime = 150;
    public static long lastLastTouchUp; // the last time where all fingers where up;
    public static long lastTouchUpFrameCount; // the number of frames since all fingers are up;

    /**
     * Call once per frame: it counts the frames since the last release of all fingers and resets
     * to 0 while any finger is down.
     */
    public static void OnFrame() {
        if (allFingersUp) ++lastTouchUpFrameCount;
        else lastTouchUpFrameCount = 0;
    }

    public static boolean onTouchEvent(MotionEvent event) {
        final int index=event.getActionIndex();
        final int pointerId = event.getPointerId(index);
        final int maskedAction = event.getActionMasked();

        // only as many pointers as touchPoints are tracked
        if (pointerId >= touchActive.length) return true;

        pointerCount = event.getPointerCount();

        switch (maskedAction) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {
                // TOUCHED DOWN
                touchPoints[pointerId].Set(event.getX(index)* Screen.pixelSizeX, 2.0f - event.getY(index) * Screen.pixelSizeY);
                touchDownPoints[pointerId].Clone(touchPoints[pointerId]);
                touchActive[pointerId] = true;
                touchUp[pointerId] = false;
                doubleTouch[pointerId] = false;
                quickTouch[pointerId] = false;
                allFingersUp = false;
                lastTouchDownTime[pointerId] = System.currentTimeMillis();
                break;
            }

            case MotionEvent.ACTION_CANCEL:
                // The gesture is given up: every tracked pointer is released, and none counts as a tap.
                for (int i = 0; i < touchActive.length; i++) {
                    if (touchActive[i]) touchUp[i] = true;
                    touchActive[i] = false;
                }
                allFingersUp = true;
                lastLastTouchUp = System.currentTimeMillis();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:  {
                // Double touch: the up comes within 400 ms and 0.1 units of this id's previous up.
                // On the first release lastTouchUpTime is 0, so the test fails.
                if (System.currentTimeMillis()-lastTouchUpTime[pointerId] < minDoubleTouchTime &&
                        touchPoints[pointerId].GetDistance(lastTouchUpPoints[pointerId]) < maxDoubleTouchRange ) {
                    doubleTouch[pointerId] = true;
                }
                // Quick touch: held under 150 ms and moved less than 0.1 units from the down
                // point.
                if (System.currentTimeMillis()-lastTouchDownTime[pointerId] < minQuickTouchTime &&
                        touchPoints[pointerId].GetDistance(touchDownPoints[pointerId]) < maxDoubleTouchRange ) {
                    quickTouch[pointerId] = true;
                }
                // Stored for the next release's double-touch test.
                lastTouchUpPoints[pointerId].Clone(touchPoints[pointerId]);
                lastTouchUpTime[pointerId] = System.currentTimeMillis();
                touchUp[pointerId] = true;
                touchActive[pointerId] = false;
                // This local shadows the static field; the static one is only set to true, never
                // cleared here.
                boolean allFingersUp = true;
                for (int i = 0; i < touchActive.length; i++) {
                    if (i != pointerId && touchActive[i]) {
                        allFingersUp = false;
                        break;
                    }
                }
                if (allFingersUp) {
                    Jensor.allFingersUp = true;
                    lastLastTouchUp = System.currentTimeMillis();
                }
                break;
            }

            case MotionEvent.ACTION_MOVE:
                // A change event happened for this pointer id
                for (int i =0; i<pointerCount; i++) {
                    final int pID = event.getPointerId(i);
                    if (pID >= touchPoints.length) continue;
                    touchPoints[pID].Set(event.getX(i)*Screen.pixelSizeX, 2.0f - event.getY(i) * Screen.pixelSizeY);
                }
                break;
        }
        return true;
    }
}
