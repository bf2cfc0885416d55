/*
 * Resolves a collision between two circles held in shared static arrays. The caller sets sizes
 * with SetCircleSize, fills circlePos and circleVec, calls Go and reads both arrays back. Go
 * returns false when the circles are farther apart than the upper tolerance. Otherwise it bisects
 * along each circle's reversed velocity until the distance is within 2% of contact, then moves
 * velocity components along the line between the centres, using GetLineCollPoint projections. X
 * distances are scaled by Screen.screenWidthRatio, and error marks a search that hit its limit.
 */
package briberix.com.pixelengine.general;

import briberix.com.pixelengine.geo.Point;

public final class CircleCollide {
    private static final float[] circleSize = new float [2];
    public static final Point[] circlePos = {new Point(), new Point()};
    public static final Point[] circleVec = {new Point(), new Point()};
    public static boolean error = false;

    private static final float[] circleSizeHalf = new float [2];

    private static float collisionRange = 0;
    private static float collRangeSmall = 0;
    private static float collRangeBig = 0;

    private static Point[] tVec = {new Point(), new Point()};
    private static Point[] backMoveVec = {new Point(), new Point()};
    private static Point[] reflectPos = {new Point(), new Point()};
    private static Point[] reflectVec = {new Point(), new Point()};
    private static Point[] collVec = {new Point(), new Point()};

    public static void SetCircleSize(float sizeA, float sizeB) {
        circleSize[0] = sizeA;
        circleSize[1] = sizeB;
        circleSizeHalf[0] = circleSize[0] / 2.0f;
        circleSizeHalf[1] = circleSize[1] / 2.0f;
        collisionRange = circleSizeHalf[0] + circleSizeHalf[1];
        // With sizes 0.1 and 0.1, collisionRange is 0.1 and the accepted band is 0.098 to 0.102.
        collRangeSmall = collisionRange * 0.98f;
        collRangeBig = collisionRange * 1.02f;
    }

    public static boolean Go () {
        error = false;
        // test for collision
        float vecX = circlePos[0].x - circlePos[1].x;
        float vecY = circlePos[0].y - circlePos[1].y;

        float scaledVecX;
        vecX *= Screen.screenWidthRatio;
        float curCollRange = (float) Math.sqrt(vecX * vecX + vecY * vecY);
        // Only the upper bound exits here; overlapping circles go on to be pushed apart.
        if (curCollRange > collRangeBig) return false;


        for (int i=0; i< 2; i++) {
            tVec[i].Clone(circlePos[i]);
            backMoveVec[i].Clone(circleVec[i]);
            // A circle with zero velocity keeps a zero back-move vector and stays put during the
            // search.
            if (backMoveVec[i].x != 0 || backMoveVec[i].y != 0) {
                backMoveVec[i].Reverse();
                // The reversed velocity is tripled, so the search can move each circle back by up
                // to three frames of motion.
                backMoveVec[i].x *= 3;
                backMoveVec[i].y *= 3;

            }
        }

        float diffFactor = 1;
        float curPercent = 0;

        // Bisection: the steps are 0.5, 0.25, 0.125 and so on; overlap moves further back along
        // the path, and too much distance moves forward again.
        while (curCollRange < collRangeSmall || curCollRange > collRangeBig) {

            diffFactor /= 2;
            if (curCollRange < collRangeSmall) curPercent += diffFactor;
            else curPercent -= diffFactor;

            for (int i=0; i< 2; i++) {
                tVec[i].x = circlePos[i].x + backMoveVec[i].x * curPercent;
                tVec[i].y = circlePos[i].y + backMoveVec[i].y * curPercent;
            }

            vecX = tVec[0].x - tVec[1].x;
            vecY = tVec[0].y - tVec[1].y;

            scaledVecX = vecX * Screen.screenWidthRatio;
            curCollRange = (float) Math.sqrt(scaledVecX * scaledVecX + vecY * vecY);

            // get out of loop if curPercent reached 1.0f ?
            if (curPercent >= 1.0f) {
                Jebug.Say("Warning: curPercent reached 1.0f");
                Jebug.Say("-------> BREAK");
                error = true;
                break;
            }
        }

        for (int i=0; i< 2; i++) {
            circlePos[i].x = tVec[i].x;
            circlePos[i].y = tVec[i].y;
        }

        // This vector is scaled by both screen ratios, while the distance tests above scale only
        // x.
        float collVectorX = circlePos[0].x - circlePos[1].x;
        float collVectorY = circlePos[0].y - circlePos[1].y;
        collVectorX *= Screen.screenWidthRatio;
        collVectorY *= Screen.screenHeightRatio;

        float
                p1X, p1Y, p2X, p2Y,
                p1XB, p1YB, p2XB, p2YB, p1XC, p1YC, p2XC, p2YC;


        p1X = circlePos[0].x;
        p1Y = circlePos[0].y;
        p2X = circlePos[1].x;
        p2Y = circlePos[1].y;

        p1XB = circlePos[0].x - circleVec[0].x;
        p1YB = circlePos[0].y - circleVec[0].y;
        // Adding the perpendicular (-y, x) of the centre line makes line B pass through circle 0's
        // previous position at right angles to the centre line.
        p2XB = p1XB - collVectorY;
        p2YB = p1YB + collVectorX;

        p1XC = circlePos[1].x - circleVec[1].x;
        p1YC = circlePos[1].y - circleVec[1].y;
        p2XC = p1XC - collVectorY;
        p2YC = p1YC + collVectorX;

        // Each intersection is the projection of a previous position onto the centre line.
        GetLineCollPoint(p1X, p1Y, p2X, p2Y, p1XB, p1YB, p2XB, p2YB, reflectPos[0]);
        GetLineCollPoint(p1X, p1Y, p2X, p2Y, p1XC, p1YC, p2XC, p2YC, reflectPos[1]);

        float ttv0x, ttv0y, ttv1x, ttv1y, reflRange0, reflRange1;

        ttv0x = reflectPos[0].x - circlePos[1].x;
        ttv0y = reflectPos[0].y - circlePos[1].y;
        ttv0x *= Screen.screenWidthRatio;
        reflRange0 = (float) Math.sqrt(ttv0x * ttv0x + ttv0y * ttv0y);

        ttv1x = reflectPos[1].x - circlePos[0].x;
        ttv1y = reflectPos[1].y - circlePos[0].y;
        ttv1x *= Screen.screenWidthRatio;
        reflRange1 = (float) Math.sqrt(ttv1x * ttv1x + ttv1y * ttv1y);

        // Only when the projection lies beyond collRangeSmall from the other circle does the
        // offset along the centre line move from circle 0's velocity to circle 1's.
        if (reflRange0 > collRangeSmall) {
            reflectVec[0].x = circlePos[0].x - reflectPos[0].x;
            reflectVec[0].y = circlePos[0].y - reflectPos[0].y;
            circleVec[0].x -= reflectVec[0].x;
            circleVec[0].y -= reflectVec[0].y;
            circleVec[1].x += reflectVec[0].x;
            circleVec[1].y += reflectVec[0].y;
        }
        if (reflRange1 > collRangeSmall) {
            reflectVec[1].x = circlePos[1].x - reflectPos[1].x;
            reflectVec[1].y = circlePos[1].y - reflectPos[1].y;
            circleVec[0].x += reflectVec[1].x;
            circleVec[0].y += reflectVec[1].y;
            circleVec[1].x -= reflectVec[1].x;
            circleVec[1].y -= reflectVec[1].y;
        }

        return true;
    }

    /**
     * Intersects two lines given by two points each, using slope-intercept form. Float division
     * does not throw, so a vertical or parallel line yields Infinity or NaN coordinates.
     */
    public static void GetLineCollPoint(float p1X, float p1Y, float p2X, float p2Y, float p1XB, float p1YB, float p2XB, float p2YB, Point returnPoint) {

        // get collision point of the lines
        float s1 = (p2Y - p1Y) / (p2X - p1X);
        float s2 = (p2YB - p1YB) / (p2XB - p1XB);
        returnPoint.x = (s1 * p1X - s2 * p1XB - p1Y + p1YB) / (s1 - s2);
        returnPoint.y = (returnPoint.x - p1X) * s1 + p1Y;

    }
}
