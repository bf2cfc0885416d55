package briberix.com.pixelengine.geo;

/**
 * Line from start to end.
 */
public class Line {
	public Point start;
	public Point end;

	public Line(float x1, float y1, float x2, float y2){
		start = new Point(x1, y1);
		end = new Point(x2, y2);
	}

	/**
	 * Writes the vector from start to end into vec.
	 */
	public void GetVec(Point vec){
		// Start (1, 2) and end (4, 6) give (3, 4). The caller's vec is overwritten.
		vec.x = end.x - start.x;
		vec.y = end.y - start.y;
	}
}
