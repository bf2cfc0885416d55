/*
 * Axis-aligned rectangle given by its left, bottom, right and top edges. It is used for hit tests,
 * overlap checks, clipping, random edge points and filling vertex arrays. The width and height
 * fields are caches that only GetWidth and GetHeight refresh; the copy constructor and Set do not
 * copy them.
 */
package briberix.com.pixelengine.geo;

import briberix.com.pixelengine.general.FRM;

public class Rectangle {

	public float left;
	public float right;
	public float bottom;
	public float top;
	public float height;
	public float width;
	
	public Rectangle(){ 
	}
	public Rectangle(Rectangle rec){ 
		this.left = rec.left;
		this.right = rec.right;
		this.bottom = rec.bottom;
		this.top = rec.top;
	}
	public Rectangle(float left, float bottom, float right, float top){  
		this.left = left;
		this.right = right;
		this.bottom = bottom;
		this.top = top;
	} 

	
	public void Set(Rectangle rec){ 
		this.left = rec.left;
		this.right = rec.right;
		this.bottom = rec.bottom;
		this.top = rec.top;
	}
	
	public void Set(float left, float bottom, float right, float top){ 
		this.left = left;
		this.right = right;
		this.bottom = bottom;
		this.top = top;
	}
	

	/**
	 * Prüft ob der übergebene Punkt im Rechteck liegt
	 * @param point zu prüfender Punkt
	 * @return True für echt im Rechteck, false sonst (auch auf der Kante)
	 */
	public boolean IsInside(Point point){
		return(point.x >left && point.x < right && point.y > bottom && point.y < top);
	}
	
	
	public boolean IsOverlapping(Rectangle rec){
		// An axis overlaps if either edge of rec lies inside this span (edges included), or if rec
		// spans across this one completely. For example, this x 0..1 and rec x -1..2 match only
		// through the third case. Touching edges count as overlapping.
		return(((rec.left >= this.left && rec.left <= this.right) || (rec.right >= this.left && rec.right <= this.right) || (rec.left < this.left && rec.right > this.right)) //X
				&&
			  ((rec.bottom >= this.bottom && rec.bottom <= this.top) || (rec.top >= this.bottom && rec.top <= this.top) || (rec.bottom < this.bottom && rec.top > this.top))); // Y	
	}

	public void Move(float x, float y)
	{
		this.left += x;
		this.right += x;
		this.bottom += y;
		this.top += y;
	}
	
	public Point GetCenterPoint(){
		Point centerPoint = new Point();
		// The center is half the span added to the low edge. For example, left 0.2 and right 1.0
		// give x 0.6.
		centerPoint.x = (right - left) / 2f + left;
		centerPoint.y = (top - bottom) / 2f + bottom;
		return centerPoint;
	}
	
	public float GetWidth(){
		this.width = right - left;
		return this.width;
	}
	public float GetHeight(){
		this.height = top - bottom;
		return this.height;
	}

	/**
	 * Writes four corners with a stride of 3, in the order bottom-left, top-left, bottom-right,
	 * top-right. Slots 2, 5, 8 and 11 are left as they are, and the array needs at least 11
	 * elements.
	 */
	public void ToVertices(float[] vertices){
		vertices[0] = left; vertices[1] = bottom;
		vertices[3] = left; vertices[4] = top;
		vertices[6] = right; vertices[7] = bottom;
		vertices[9] = right; vertices[10] = top;
	}
	/**
	 * Uses a stride of 2 with the order left-top, left-bottom, right-top, right-bottom, and needs
	 * at least 8 elements.
	 */
	public void ToTextureVertices(float[] vertices){
		vertices[0] = left; vertices[1] = top;
		vertices[2] = left;	vertices[3] = bottom;
		vertices[4] = right; vertices[5] = top;
		vertices[6] = right; vertices[7] = bottom;
	}
	
	/**
	 * Clamps each edge into rec, which shrinks this to the intersection. For example, bottom 0 and
	 * top 2 against rec 0.5..1.5 give 0.5..1.5. If the rectangles are disjoint, left can end up
	 * above right.
	 */
	public void Substract(Rectangle rec){
		if(this.bottom < rec.bottom) this.bottom = rec.bottom;
		if(this.top > rec.top) this.top = rec.top;
		
		if(this.left < rec.left) this.left = rec.left;
		if(this.right > rec.right) this.right = rec.right;
	}
	
	/**
	 * Erstellt einen Punkt auf einer der 4 Seiten des Rechtecks
	 * @param p
	 */
	public void GetRandomLinePoint(Point p){
		// X oder Y
		if(FRM.NextF() > 0.5f){
			// Links/ Rechts
			if(FRM.NextF() > 0.5f){
				p.x = this.left;
				// Two comparisons of FRM.NextF against 0.5 pick the side. The position along that
				// side comes from a fresh draw, and GetHeight or GetWidth also refreshes the
				// cached field.
				p.y = this.bottom + GetHeight()*FRM.NextF();
			}
			else{
				p.x = this.right;
				p.y = this.bottom + GetHeight()*FRM.NextF();
			}
		}
		else{
			// unten/ oben
			if(FRM.NextF() > 0.5f){
				p.x = this.left + GetWidth()*FRM.NextF();
				p.y = this.bottom;
			}
			else{
				p.x = this.left + GetWidth()*FRM.NextF();
				p.y = this.top;
			}
		}
	}

	
}
