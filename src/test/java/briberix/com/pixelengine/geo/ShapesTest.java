/*
 * Checks shape geometry: a triangle's corners around a given centre, random points on a circle's
 * edge and on a rectangle's border, and that an empty point array makes no line vertices.
 */
package briberix.com.pixelengine.geo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import briberix.com.pixelengine.general.FRM;
import briberix.com.pixelengine.opengl.GLHelper;

public class ShapesTest {

    @Test
    public void shapesStandAroundTheirOwnCentreAndGivePointsOnTheirEdges() {
        FRM.Init();
        // the apex above the centre, the base corners left and right below it
        Triangle t = new Triangle(new Point(1f, 0.5f), 0.4f);
        // For side 0.4 the height is √(0.16 − 0.04) ≈ 0.346; the centre sits halfway up it, so the
        // apex is at y ≈ 0.673 and the base at y ≈ 0.327, x 0.8 and 1.2.
        float h = (float) Math.sqrt(0.4f * 0.4f - 0.2f * 0.2f);
        assertEquals(1f, t.p[0].x, 1e-6f);
        assertEquals(0.5f + h / 2f, t.p[0].y, 1e-6f);
        assertEquals(0.8f, t.p[1].x, 1e-6f);
        assertEquals(1.2f, t.p[2].x, 1e-6f);
        assertEquals(0.5f - h / 2f, t.p[2].y, 1e-6f);

        Circle c = new Circle(1f, 0.5f, 0.25f);
        Rectangle r = new Rectangle(0.2f, 0.4f, 1.8f, 1.6f);
        Point p = new Point();
        boolean offCorner = false;
        for (int i = 0; i < 200; i++) {
            c.GetRandomPoint(p);
            // Every circle point lies 0.25 from (1, 0.5), within 1e-4.
            assertEquals(0.25, Math.hypot(p.x - 1f, p.y - 0.5f), 1e-4);
            r.GetRandomLinePoint(p);
            // Each border point sits exactly on a left or right edge within the height, or on a
            // bottom or top edge within the width.
            assertTrue((p.x == r.left || p.x == r.right) && p.y >= r.bottom && p.y <= r.top
                    || (p.y == r.bottom || p.y == r.top) && p.x >= r.left && p.x <= r.right);
            // At least one point must lie strictly between corners, so the points are not only
            // corners.
            offCorner |= p.x > r.left && p.x < r.right || p.y > r.bottom && p.y < r.top;
        }
        assertTrue(offCorner);

        // a line of no points has no segments
        assertEquals(0, GLHelper.CreateLineVertices(new float[0], 0.005f).length);
    }
}
