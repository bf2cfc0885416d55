/*
 * Turns a stream of MotionEvents into a click on one rectangle: a click counts only when both the
 * press and the release fall inside it. moveDown shows whether the latest down or move point was
 * inside, for example to draw a pressed state.
 */
package briberix.com.pixelengine;

import android.view.MotionEvent;

import briberix.com.pixelengine.general.Screen;
import briberix.com.pixelengine.geo.Point;
import briberix.com.pixelengine.geo.Rectangle;

public class TouchClick {

    private boolean touchedDown;
    public boolean moveDown;
    private Rectangle rec;

    public TouchClick (Rectangle rec) {
        this.rec = rec;
        touchedDown = false;
    }

    // returns true if release
    public boolean OnTouch(MotionEvent event) {
        // Converts pixels to engine coordinates, with y flipped by 2.0 - y so the origin is at the
        // bottom, the same mapping Jensor uses.
        Point touchPoint = new Point(event.getX() * Screen.pixelSizeX, 2.0f - event.getY() * Screen.pixelSizeY);
        // getAction() is not masked, so secondary-pointer events never equal these constants and
        // are ignored.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // TOUCHED DOWN
            if (rec.IsInside(touchPoint))  {
                touchedDown = true;
                moveDown=true;
            }
            else  {
                touchedDown = false;
                moveDown = false;
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE  ) {
            if (rec.IsInside(touchPoint))  {
                moveDown = true;
            }
            else moveDown = false;

        } else if ( event.getAction()==MotionEvent.ACTION_UP) {
            // Requires touchedDown, so a finger that pressed outside and was dragged in does not
            // click.
            if (rec.IsInside(touchPoint) && touchedDown) {
                moveDown = false;
                touchedDown = false;
                return true;
            } else {
                moveDown = false;
                touchedDown = false;
            }
        }
        return false;
    }
}
