package briberix.com.pixelengine.geo;

/**
 * Triangle with three owned point copies. mid and size are set only by the (mid, size)
 * constructor.
 */
public class Triangle {
	
	public Point[] p = new Point[3];
	public Point mid = new Point();
	public float size;
	
	
	public Triangle(float p1x, float p1y, float p2x, float p2y, float p3x, float p3y){ 
		p[0] = new Point(p1x,p1y);
		p[1] = new Point(p2x,p2y);
		p[2] = new Point(p3x,p3y);
	}
	
	/**
	 * Erstellt ein gleichschenkliges Dreieck um einen Mittelpunkt herum
	 * @param mid	Mittelpunkt im Dreieck
	 * @param size	Seitenlänge
	 */
	public Triangle(Point mid, float size){ 
		this.size = size; // Seitenlänge
		this.mid = new Point(mid);
		// Height of an equilateral triangle: sqrt(s² - (s/2)²). Example: s = 2 gives about 1.73.
		float height = (float) Math.sqrt(size*size - (size/2f*size/2f));
						
		this.p[0] = new Point(mid.x+0f, mid.y + height/2f);
		this.p[1] = new Point(mid.x-size/2f, mid.y - height/2f);
		this.p[2] = new Point(mid.x+size/2f, mid.y - height/2f);
	}
	
	/** Erstellt ein Dreieck mit eingegebenen Punkten. ACHTUNG: Wichtig ist die Richtung des Dreiecks!!
	 * Es sollte immer von oben aus gezeichnet werden. In Konsequenz übergibt man also den ersten Punkt, 
	 * dann den Punkt rechts davon und von dort aus den Dritten.
	 * @param p1 Punkt 1
	 * @param p2 Punkt 2
	 * @param p3 Punkt 3
	 */
	public Triangle(Point p1, Point p2, Point p3){
		p[0] = new Point(p1);
		p[1] = new Point(p2);
		p[2] = new Point(p3);
	}


}
