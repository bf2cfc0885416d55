/*
 * Chooses target shapes for the particle swarm and writes one target point per particle into
 * PixelMang.followPos, mostly within a 0..2 range on each axis. Init creates a single
 * RPMUpdateThread, which runs Update whenever calculating is set and clears it afterwards.
 * InitToShape picks a shape and, with init raised, also puts particles straight onto their
 * targets. Update measures how long fingers stay down, switches shape after a long press and
 * toggles PixelMang.followShape on touch and release. Each shape routine fills followPos from a
 * random line, circle or rectangle of its layout.
 */
package briberix.com.pixelengine.pixel.randpos;

import briberix.com.pixelengine.general.FRM;
import briberix.com.pixelengine.general.Jensor;
import briberix.com.pixelengine.general.Screen;
import briberix.com.pixelengine.geo.Circle;
import briberix.com.pixelengine.geo.Line;
import briberix.com.pixelengine.geo.Point;
import briberix.com.pixelengine.geo.Rectangle;
import briberix.com.pixelengine.pixel.PMValue;
import briberix.com.pixelengine.pixel.PixelMang;

public final class RandPosMang {

    /**
     * While true, each shape routine also copies targets into PixelMang.vertices, clamped to the
     * border box, so particles start on the shape instead of moving to it.
     */
    static boolean init;
    public static RPMUpdateThread rpmut;
    /**
     * Volatile because the worker thread reads and clears it while another thread sets it.
     */
    public static volatile boolean calculating;
    public static boolean doNextShape;

    /**
     * Creates the worker only once, so repeated Init calls reuse the same thread and only reset
     * the shape.
     */
    public static void Init() {
        calculating = false;
        if(RandPosMang.rpmut == null)
            RandPosMang.rpmut = new RPMUpdateThread();

        InitToShape();
    }

    static int lastShape;
    static int currentShape = 0;
    private static final int maxShapes = 6;
    /**
     * Loops until the random pick differs from the previous shape, so two consecutive shapes are
     * never the same; this relies on maxShapes being above 1.
     */
    private static void GetNewShape() {
        lastShape = currentShape;
        while(lastShape == currentShape)
            currentShape = FRM.NextInt(maxShapes);
    }

    /**
     * Raises init only around MoveToShape so only this first layout snaps particles into place;
     * later calls from Update just move targets.
     */
    private static void InitToShape() {
        GetNewShape();
        init = true;
        MoveToShape();
        init = false;
        doNextShape = false;
    }

    /**
     * Scatters particles uniformly inside the border box and zeroes their movement; vertices use a
     * stride of 3 (x, y, z) and movement a stride of 2.
     */
    private static void InitRandom() {
        for(int i = 0; i < PMValue.particles; i++) {
            PixelMang.vertices[i * 3] = PMValue.minBorderX + FRM.NextF() * PMValue.borderDistanceX;
            PixelMang.vertices[i * 3 + 1] = PMValue.minBorderY + FRM.NextF() * PMValue.borderDistanceY;
            PixelMang.vertices[i * 3 + 2] = 0f;

            PixelMang.movement[i * 2] = 0f;
            PixelMang.movement[i * 2 + 1] = 0f;
        }
    }

    /**
     * Press counter: rises 2 per Update while a finger is down and falls 1 per Update when all are
     * up, so a new shape needs about 200 held passes from zero.
     */
    private static int touchDownLake = 0;
    private static int touchDownLakeTop = 400;
    public static void Update() {
        if(PMValue.follow_shape) {
            if(!Jensor.allFingersUp) {
                // The counter keeps rising while followShape is true; it resets only when a shape
                // change fires.
                touchDownLake += 2;
                if(!PixelMang.followShape) {
                    // A shape change only fires while particles are not following the shape; the
                    // counter then restarts at zero.
                    if(touchDownLake >= touchDownLakeTop) {
                        doNextShape = false;
                        GetNewShape();
                        MoveToShape();
                        touchDownLake = 0;
                    }
                }
            }
            else if(touchDownLake > 0)
                touchDownLake -= 1;

            // Touching stops following unless follow_shape_time is 0; following resumes once the
            // release has lasted more than follow_shape_frameTime frames.
            if(PixelMang.followShape) {
                if(!Jensor.allFingersUp && PMValue.follow_shape_time != 0f)
                    PixelMang.followShape = false;
            }
            else if(Jensor.allFingersUp) {
                if(Jensor.lastTouchUpFrameCount > PMValue.follow_shape_frameTime)
                    PixelMang.followShape = true;
            }
        }
    }

    /**
     * Maps currentShape 0 to 5 to a layout and draws its random parameters here; shape 2 picks
     * CircleGroupTwo or Ix with equal odds, so Ix appears under two shape numbers.
     */
    public static void MoveToShape() {

        if(currentShape == 0) {
            // Passes 2 to 11 lines per quadrant, within the maxPrism limit of 12.
            Prism(FRM.NextInt(10) + 2);
        }
        else if(currentShape == 1) {
            CircleGroupOne();
        }
        else if(currentShape == 2) {
            if(FRM.NextF() > 0.5f)
                CircleGroupTwo();
            else
                Ix(FRM.NextInt(7));
        }
        else if(currentShape == 3) {
            RecGroup(FRM.NextInt(4));
        }
        else if(currentShape == 4) {
            // Each axis gets 4 to 8 grid lines, within raster_max of 10.
            Raster(FRM.NextInt(5) + 4, FRM.NextInt(5) + 4 );
        }
        else if(currentShape == 5) {
            Ix(FRM.NextInt(7));
        }
    }

    private static final int maxPrism = 12;
    private static float[] prism_steps = new float[maxPrism];
    private static Line[] prism_lines = new Line[maxPrism * 4];
    private static Point prism_randomVec =  new Point();
    /**
     * Builds q lines per quadrant, mirrored into all four sign combinations, pairing step i with
     * step q-i-1 so the lines fan across each quadrant.
     */
    private static void Prism(int q) {
        if(q > maxPrism) q = maxPrism;

        // Spacing leaves one gap at each end, e.g. q = 2 gives step 1.1/3 = 0.367 and values 0.367
        // and 0.733.
        float step = 1.1f / (q + 1);

        // Four lines per value of q, one in each quadrant; the random pick below stays within
        // these entries.
        int lineCount = q * 4;

        for(int i = 0; i < q; i++) {
            prism_steps[i] = step * (i+1);
        }


        int curLine = 0;
        for(int i = 0; i < q; i++) {
            prism_lines[curLine] = new Line(prism_steps[i], 0f, 0f, prism_steps[q - i - 1]);
            curLine++;
            prism_lines[curLine] = new Line(-prism_steps[i], 0f, 0f, prism_steps[q - i - 1]);
            curLine++;
            prism_lines[curLine] = new Line(prism_steps[i], 0f, 0f, -prism_steps[q - i - 1]);
            curLine++;
            prism_lines[curLine] = new Line(-prism_steps[i], 0f, 0f, -prism_steps[q - i - 1]);
            curLine++;
        }

        // A random line is chosen per particle, and its GetVec vector is scaled by a random factor
        // and added to the line start, giving a point along that line.
        for(int i = 0; i < PMValue.particles; i++) {
            int randomLine = FRM.NextInt(lineCount);
            prism_lines[randomLine].GetVec(prism_randomVec);

            float vecMulti = FRM.NextF();

            prism_randomVec.x *= vecMulti;
            prism_randomVec.y *= vecMulti;

            // Adding 1 moves the origin-centred figure to (1,1), the centre of the 0..2 range that
            // Raster and Ix use.
            PixelMang.followPos[i * 2] = prism_lines[randomLine].start.x + 1f + prism_randomVec.x;
            PixelMang.followPos[i * 2 + 1] = prism_lines[randomLine].start.y + 1f + prism_randomVec.y;

            if(init) {
                PixelMang.vertices[i * 3] = PixelMang.followPos[i * 2];
                PixelMang.vertices[i * 3 + 1] = PixelMang.followPos[i * 2 + 1];

                // The border clamp applies only to the snapped vertices; followPos keeps the
                // unclamped target.
                if(PixelMang.vertices[i * 3] < PMValue.minBorderX) PixelMang.vertices[i * 3] = PMValue.minBorderX;
                if(PixelMang.vertices[i * 3] > PMValue.maxBorderX) PixelMang.vertices[i * 3] = PMValue.maxBorderX;
                if(PixelMang.vertices[i * 3 + 1] < PMValue.minBorderY) PixelMang.vertices[i * 3 + 1] = PMValue.minBorderY;
                if(PixelMang.vertices[i * 3 + 1] > PMValue.maxBorderY) PixelMang.vertices[i * 3 + 1] = PMValue.maxBorderY;
            }
        }
    }

    private static Circle[] cgo_circles = new Circle[5];
    private static Point cgo_randomPoint = new Point();
    /**
     * Five circles of radius 0.5: one at the origin and four centred 0.5 along each axis, so each
     * outer circle passes through the centre.
     */
    private static void CircleGroupOne() {

        int circleCount = 0;

        float step = 0.5f;
        cgo_circles[circleCount] = new Circle(0f, 0f, step);
        circleCount++;
        cgo_circles[circleCount] = new Circle(0f + step, 0f, step);
        circleCount++;
        cgo_circles[circleCount] = new Circle(0f, 0f + step, step);
        circleCount++;
        cgo_circles[circleCount] = new Circle(0f - step, 0f, step);
        circleCount++;
        cgo_circles[circleCount] = new Circle(0f, 0f - step, step);
        circleCount++;

        for(int i = 0; i < PMValue.particles; i++) {
            // Uses the array length, so all five circles are candidates for every particle.
            int randomCircle = FRM.NextInt(cgo_circles.length);
            cgo_circles[randomCircle].GetRandomPoint(cgo_randomPoint);
            PixelMang.followPos[i * 2] = cgo_randomPoint.x + 1f;
            PixelMang.followPos[i * 2 + 1] = cgo_randomPoint.y + 1f;

            if(init) {
                PixelMang.vertices[i * 3] = PixelMang.followPos[i * 2];
                PixelMang.vertices[i * 3 + 1] = PixelMang.followPos[i * 2 + 1];

                if(PixelMang.vertices[i * 3] < PMValue.minBorderX) PixelMang.vertices[i * 3] = PMValue.minBorderX;
                if(PixelMang.vertices[i * 3] > PMValue.maxBorderX) PixelMang.vertices[i * 3] = PMValue.maxBorderX;
                if(PixelMang.vertices[i * 3 + 1] < PMValue.minBorderY) PixelMang.vertices[i * 3 + 1] = PMValue.minBorderY;
                if(PixelMang.vertices[i * 3 + 1] > PMValue.maxBorderY) PixelMang.vertices[i * 3 + 1] = PMValue.maxBorderY;
            }
        }
    }

    private static Circle[] cgt_circles = new Circle[9];
    private static Point cgt_randomPoint = new Point();
    /**
     * Nine circles of radius 0.25, one at the origin and eight with centres on its rim.
     */
    private static void CircleGroupTwo() {
        int circleCount = 0;

        float step = 0.25f;
        cgt_circles[circleCount] = new Circle(0f, 0f, step);
        circleCount++;
        cgt_circles[circleCount] = new Circle(0f + step, 0f, step);
        circleCount++;
        cgt_circles[circleCount] = new Circle(0f, 0f + step, step);
        circleCount++;
        cgt_circles[circleCount] = new Circle(0f - step, 0f, step);
        circleCount++;
        cgt_circles[circleCount] = new Circle(0f, 0f - step, step);
        circleCount++;

        // h = sqrt(0.0625 - 0.015625) = 0.2165, so centres (±0.125, ±h) lie 0.25 from the origin,
        // at 60, 120, 240 and 300 degrees beside the four axis centres.
        float h = (float)Math.sqrt(step*step-(step/2f)*(step/2f));

        cgt_circles[circleCount] = new Circle(step / 2f, h, step);
        circleCount++;
        cgt_circles[circleCount] = new Circle(step / 2f, -h, step);
        circleCount++;
        cgt_circles[circleCount] = new Circle(-step / 2f, h, step);
        circleCount++;
        cgt_circles[circleCount] = new Circle(-step / 2f, -h, step);
        circleCount++;

        for(int i = 0; i < PMValue.particles; i++) {
            int randomCircle = FRM.NextInt(cgt_circles.length);
            cgt_circles[randomCircle].GetRandomPoint(cgt_randomPoint);
            // Only x is scaled by screenHeightRatio before the shift to (1,1); y is not scaled.
            PixelMang.followPos[i * 2] = cgt_randomPoint.x * Screen.screenHeightRatio + 1f;
            PixelMang.followPos[i * 2 + 1] = cgt_randomPoint.y + 1f;

            if(init) {
                PixelMang.vertices[i * 3] = PixelMang.followPos[i * 2];
                PixelMang.vertices[i * 3 + 1] = PixelMang.followPos[i * 2 + 1];

                if(PixelMang.vertices[i * 3] < PMValue.minBorderX) PixelMang.vertices[i * 3] = PMValue.minBorderX;
                if(PixelMang.vertices[i * 3] > PMValue.maxBorderX) PixelMang.vertices[i * 3] = PMValue.maxBorderX;
                if(PixelMang.vertices[i * 3 + 1] < PMValue.minBorderY) PixelMang.vertices[i * 3 + 1] = PMValue.minBorderY;
                if(PixelMang.vertices[i * 3 + 1] > PMValue.maxBorderY) PixelMang.vertices[i * 3 + 1] = PMValue.maxBorderY;
            }
        }
    }

    private static int raster_max = 10;
    private static float[] stepsX = new float[raster_max];
    private static float[] stepsY = new float[raster_max];
    /**
     * Draws a grid of x vertical and y horizontal lines evenly spaced inside 0..2, with each
     * particle placed on one random line.
     */
    private static void Raster(int x, int y) {

        // Clamps so the step tables of length raster_max are never overrun.
        if(x > raster_max) x = raster_max;
        if(y > raster_max) y = raster_max;

        // Example: x = 4 gives stepX = 0.4 and vertical lines at 0.4, 0.8, 1.2 and 1.6, leaving a
        // gap at both edges.
        float stepX = 2f / (x + 1);
        float stepY = 2f / (y + 1);

        for(int i = 0; i < x; i++) {
            stepsX[i] = stepX * (i+1);
        }
        for(int i = 0; i < y; i++) {
            stepsY[i] = stepY * (i+1);
        }

        for(int i = 0; i < PMValue.particles; i++) {
            // A coin flip picks a vertical line (fixed x, random y in 0..2) or a horizontal line
            // (fixed y, random x).
            if(FRM.NextF() > 0.5f) {
                int currX = FRM.NextInt(x);
                PixelMang.followPos[i * 2] = stepsX[currX] + 0f;
                PixelMang.followPos[i * 2 + 1] = FRM.NextF() * 2f + 0f;
            }
            else {
                int currY = FRM.NextInt(y);
                PixelMang.followPos[i * 2 + 1] = stepsY[currY] + 0f;
                PixelMang.followPos[i * 2] = FRM.NextF() * 2f + 0f;
            }

            if(init) {
                PixelMang.vertices[i * 3] = PixelMang.followPos[i * 2];
                PixelMang.vertices[i * 3 + 1] = PixelMang.followPos[i * 2 + 1];

                if(PixelMang.vertices[i * 3] < PMValue.minBorderX) PixelMang.vertices[i * 3] = PMValue.minBorderX;
                if(PixelMang.vertices[i * 3] > PMValue.maxBorderX) PixelMang.vertices[i * 3] = PMValue.maxBorderX;
                if(PixelMang.vertices[i * 3 + 1] < PMValue.minBorderY) PixelMang.vertices[i * 3 + 1] = PMValue.minBorderY;
                if(PixelMang.vertices[i * 3 + 1] > PMValue.maxBorderY) PixelMang.vertices[i * 3 + 1] = PMValue.maxBorderY;
            }
        }
    }

    /**
     * Line figures in the 0..2 square: mode 0 is the diagonal y = 2 - x, 1 is y = x, 2 mixes both
     * per particle; 3 is y = 1, 4 is x = 1, 5 mixes those; 6 or more picks any of the four.
     */
    private static void Ix(int mode) {
        if (mode < 3) {
            for (int i = 0; i < PMValue.particles; i++) {
                // The same randX sets both coordinates, which keeps the point on the chosen
                // diagonal.
                float randX = FRM.NextF() * 2f;
                PixelMang.followPos[i * 2] = 0f + randX;

                if(mode < 2) {
                    if(mode == 0)
                        PixelMang.followPos[i * 2 + 1] = 0f + 2f - randX;
                    else
                        PixelMang.followPos[i * 2 + 1] = 0f + randX;
                }
                else {
                    if(FRM.NextF() > 0.5f)
                        PixelMang.followPos[i * 2 + 1] = 0f + 2f - randX;
                    else
                        PixelMang.followPos[i * 2 + 1] = 0f + randX;
                }

                if(init) {
                    PixelMang.vertices[i * 3] = PixelMang.followPos[i * 2];
                    PixelMang.vertices[i * 3 + 1] = PixelMang.followPos[i * 2 + 1];

                    if(PixelMang.vertices[i * 3] < PMValue.minBorderX) PixelMang.vertices[i * 3] = PMValue.minBorderX;
                    if(PixelMang.vertices[i * 3] > PMValue.maxBorderX) PixelMang.vertices[i * 3] = PMValue.maxBorderX;
                    if(PixelMang.vertices[i * 3 + 1] < PMValue.minBorderY) PixelMang.vertices[i * 3 + 1] = PMValue.minBorderY;
                    if(PixelMang.vertices[i * 3 + 1] > PMValue.maxBorderY) PixelMang.vertices[i * 3 + 1] = PMValue.maxBorderY;
                }
            }
        }
        else if(mode < 6) {
            // Lines through the centre: one coordinate is fixed at 1 and the other is random in
            // 0..2.
            for (int i = 0; i < PMValue.particles; i++) {
                if(mode < 5) {
                    if(mode == 3) {
                        PixelMang.followPos[i * 2] = 0f + FRM.NextF() * 2f;
                        PixelMang.followPos[i * 2 + 1] = 0f + 1f;
                    }
                    else {
                        PixelMang.followPos[i * 2] = 0f + 1f;
                        PixelMang.followPos[i * 2 + 1] = 0f + FRM.NextF() * 2f;
                    }
                }
                else {
                    if(FRM.NextF() > 0.5f) {
                        PixelMang.followPos[i * 2] = 0f + FRM.NextF() * 2f;
                        PixelMang.followPos[i * 2 + 1] = 0f + 1f;
                    }
                    else {
                        PixelMang.followPos[i * 2] = 0f + 1f;
                        PixelMang.followPos[i * 2 + 1] = 0f + FRM.NextF() * 2f;
                    }
                }

                if(init) {
                    PixelMang.vertices[i * 3] = PixelMang.followPos[i * 2];
                    PixelMang.vertices[i * 3 + 1] = PixelMang.followPos[i * 2 + 1];

                    if(PixelMang.vertices[i * 3] < PMValue.minBorderX) PixelMang.vertices[i * 3] = PMValue.minBorderX;
                    if(PixelMang.vertices[i * 3] > PMValue.maxBorderX) PixelMang.vertices[i * 3] = PMValue.maxBorderX;
                    if(PixelMang.vertices[i * 3 + 1] < PMValue.minBorderY) PixelMang.vertices[i * 3 + 1] = PMValue.minBorderY;
                    if(PixelMang.vertices[i * 3 + 1] > PMValue.maxBorderY) PixelMang.vertices[i * 3 + 1] = PMValue.maxBorderY;
                }
            }
        }
        else {
            for (int i = 0; i < PMValue.particles; i++) {

                // Four equally likely cases: horizontal, vertical, anti-diagonal, diagonal.
                int nextInt = FRM.NextInt(4);

                if(nextInt == 0) {
                    PixelMang.followPos[i * 2] = 0f + FRM.NextF() * 2f;
                    PixelMang.followPos[i * 2 + 1] = 0f + 1f;
                }
                else if(nextInt == 1) {
                    PixelMang.followPos[i * 2] = 0f + 1f;
                    PixelMang.followPos[i * 2 + 1] = 0f + FRM.NextF() * 2f;
                }
                else {
                    if(nextInt == 2) {
                        float randX = FRM.NextF() * 2f;
                        PixelMang.followPos[i * 2] = 0f + randX;
                        PixelMang.followPos[i * 2 + 1] = 0f + 2f - randX;
                    }
                    else {
                        float randX = FRM.NextF() * 2f;
                        PixelMang.followPos[i * 2] = 0f + randX;
                        PixelMang.followPos[i * 2 + 1] = 0f + randX;
                    }
                }

                if(init) {
                    PixelMang.vertices[i * 3] = PixelMang.followPos[i * 2];
                    PixelMang.vertices[i * 3 + 1] = PixelMang.followPos[i * 2 + 1];

                    if(PixelMang.vertices[i * 3] < PMValue.minBorderX) PixelMang.vertices[i * 3] = PMValue.minBorderX;
                    if(PixelMang.vertices[i * 3] > PMValue.maxBorderX) PixelMang.vertices[i * 3] = PMValue.maxBorderX;
                    if(PixelMang.vertices[i * 3 + 1] < PMValue.minBorderY) PixelMang.vertices[i * 3 + 1] = PMValue.minBorderY;
                    if(PixelMang.vertices[i * 3 + 1] > PMValue.maxBorderY) PixelMang.vertices[i * 3 + 1] = PMValue.maxBorderY;
                }
            }
        }
    }

    // RECTANGLE GROUP
    static Rectangle[] recs = new Rectangle[4];
    static Point p_random = new Point();
    /**
     * Builds count + 1 nested rectangles evenly inset from the 0..2 square and puts each particle
     * on the outline of a random one.
     */
    private static void RecGroup(int count) {

        // Caller passes 0 to 3, giving 1 to 4 rectangles, matching the size of recs.
        count += 1;
        // Example: count 2 gives step 1/3, so the rectangles span (0.333,0.333)-(1.667,1.667) and
        // (0.667,0.667)-(1.333,1.333).
        float step = 1f / (count + 1);
        float pos = step;

        for(int i = 0; i < count; i++) {
            // The 0.001 insets pull each side slightly inward; the x inset is scaled by
            // screenHeightRatio.
            recs[i] = new Rectangle(
                    0f + pos + Screen.screenHeightRatio * 0.001f, 0f + pos + 0.001f,
                    2f -pos - Screen.screenHeightRatio * 0.001f, 2f - pos - 0.001f);
            recs[i].GetWidth(); recs[i].GetHeight();

            pos+=step;
        }

        for(int i = 0; i < PMValue.particles; i++) {
            // Draws from the count rectangles built above, so no stale entry from an earlier,
            // larger group is used.
            int randomLine = FRM.NextInt(count);
            recs[randomLine].GetRandomLinePoint(p_random);
            PixelMang.followPos[i * 2] = p_random.x;
            PixelMang.followPos[i * 2 + 1] = p_random.y;

            if(init) {
                PixelMang.vertices[i * 3] = PixelMang.followPos[i * 2];
                PixelMang.vertices[i * 3 + 1] = PixelMang.followPos[i * 2 + 1];

                if(PixelMang.vertices[i * 3] < PMValue.minBorderX) PixelMang.vertices[i * 3] = PMValue.minBorderX;
                if(PixelMang.vertices[i * 3] > PMValue.maxBorderX) PixelMang.vertices[i * 3] = PMValue.maxBorderX;
                if(PixelMang.vertices[i * 3 + 1] < PMValue.minBorderY) PixelMang.vertices[i * 3 + 1] = PMValue.minBorderY;
                if(PixelMang.vertices[i * 3 + 1] > PMValue.maxBorderY) PixelMang.vertices[i * 3 + 1] = PMValue.maxBorderY;
            }
        }
    }
}
