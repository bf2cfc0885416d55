package briberix.com.pixelengine.geo;

/** Besteht aus einer Gruppe an Dreiecken*/
public class TriangleGroup {
	/** Dreiecke nutzen um zu prüfen ob der Touchpunkt berührt wurde*/
	public Triangle t[];
	/** Anzahl Dreiecke*/
	public int triangleCount;
	
	
	/**
	 * The array starts empty. triangleCount tracks how many slots are in use.
	 */
	public TriangleGroup(int size){ 
		this.t = new Triangle[size];
		triangleCount = 0;
	}
}
