/*
 * Mutable 2D float point that also serves as a vector. ToOneVec and getVecLength weight x by
 * Screen's ratios, so they need Screen.Init to have run.
 */
package briberix.com.pixelengine.geo;

import briberix.com.pixelengine.general.Screen;

public class Point {

	public float x;
	public float y;

	public Point(float x, float y){  
		this.x = x;  
		this.y = y;  
	} 
	public Point(Point p){  
		this.x = p.x;  
		this.y = p.y;  
	} 
	public Point(){  
		this.x = 0f;  
		this.y = 0f;  
	}
	
	public void Clone(Point p){
		this.x = p.x;  
		this.y = p.y;  
	}
	
	public void Set(float x, float y){
		this.x = x;
		this.y = y;
	}
	
	public void Set(Point touchPoint){
		this.x = touchPoint.x;
		this.y = touchPoint.y;
	}
	
	public double GetDistance(Point toPoint){
		float distX = toPoint.x - this.x;
		float distY = toPoint.y - this.y;
		return Math.sqrt(distX*distX + distY*distY);
	}
	
	public void Reverse(){
		this.x *= -1f;
		this.y *= -1f; 
	}
	
	public void ToOneVec(){
		// The zero vector is left unchanged because its length would be zero.
		if(this.x == 0f && this.y == 0f) return; // Unendlichkeits Fehler vermeiden
		// Scaling x by screenWidthRatio measures both axes in the same units before the length is
		// taken.
		float x = this.x*Screen.screenWidthRatio; // Pixel
		float length = (float)Math.sqrt((x*x + this.y*this.y)); // Länge des Vektors berechnen
		// Because screenWidthRatio times screenHeightRatio is 1, x ends up as raw x divided by
		// length. For example, (1,0) with widthRatio 0.5625 becomes (1.778,0).
		this.x = (x / length)*Screen.screenHeightRatio;
		this.y = (this.y / length);
	}
	
	public float getVecLength(){
		if(this.x == 0f && this.y == 0f) return 0f;
		float x = this.x*Screen.screenWidthRatio; // Pixel
		float length = (float)Math.sqrt((x*x + this.y*this.y)); // Länge des Vektors berechnen
		return length;
	}
	
	
	
}
