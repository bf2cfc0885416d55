package briberix.com.pixelengine.geo;

import briberix.com.pixelengine.general.FRM;

/**
 * Circle with its own copy of the center point.
 */
public class Circle {
	public Point center;
	public float radius;
	
	//INIT
	/**
	 * Erstellt einen Kreis mit der Variablen Radius und passendem Mittelpunkt
	 * @param startX Mittelpunkt X
	 * @param startY	Mittelpunkt Y
	 * @param radius	Radius
	 */
	public Circle(float startX, float startY, float radius){ 
		center = new Point(startX, startY);  
		this.radius = radius;  
	}
	/**
	 * Erstellt einen Kreis mit der Variablen Radius und vorgegebenen Kreis-Mittelpunkt
	 * @param center	Mittelpunkt
	 * @param radius	Radius
	 */
	public Circle(Point center, float radius){ 
		// Copies the point, so later changes to the argument do not move this circle.
		this.center = new Point(center);  
		this.radius = radius;  
	}
	
	//FUNKTIONEN
	/**
	 * Berechnet den Y bzw. X Wert für den Kreis auf diesem X bzw Y-Wert
	 * Radius und Mittelpunkt müssen nicht mit einbezogen werden
	 * @param xy X wenn Y, andersrum genau so
	 * @return	X wenn Y, andersrum genau so
	 */
	public double GetXY(float xy){
		// xy is relative to the center. When |xy| > radius the result is NaN. Only the
		// non-negative root is returned.
		return Math.sqrt(this.radius*this.radius - xy*xy);
	}
	
	/**
	 * Berechnet irgend einen Punkt auf dem Umfang des Kreises
	 * @param randomPoint Punkt auf dem Umfang des Kreises
	 */
	public void GetRandomPoint(Point randomPoint){
		float randX = FRM.NextF()*this.radius;
		// The chord offset from NextF covers only one side, so the sign is flipped half the time.
		if(FRM.NextF() > 0.5f) randX *= -1f;
		randomPoint.x = randX;
		randomPoint.y = (float)GetXY(randomPoint.x);
		if(FRM.NextF() > 0.5f) randomPoint.y *= -1f;
		
		if(FRM.NextF() > 0.5f){
			float tmp = randomPoint.x; 
			randomPoint.x = randomPoint.y; randomPoint.y = tmp;
		}
		
		randomPoint.x += this.center.x;
		randomPoint.y += this.center.y;
	}
	
}
