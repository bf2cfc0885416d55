/*
 * Advances a slice of the pixel simulation on its own worker thread. Each pass updates the
 * velocity of every pixel in its index range with aim-point pull or push, inertia damping, gravity
 * and an optional follow-shape spring, then moves the pixel by that velocity. It then keeps the
 * pixel inside the field borders by reflecting, wrapping or clamping, writes the extra outline
 * vertices for line, rectangle or cross shapes, and updates the pixel's trail. All these buffers
 * are static arrays in PixelMang and Tail, and each instance writes only the slots derived from
 * its own pixel indices. Callers set the range, call Init before any pass that uses the tail,
 * start the thread, then request a pass by setting calculating to true and waiting for it to
 * become false.
 */
package briberix.com.pixelengine.pixel;

import briberix.com.pixelengine.RendererEventHandler;
import briberix.com.pixelengine.general.Jensor;
import briberix.com.pixelengine.general.Screen;
import briberix.com.pixelengine.geo.Point;

/**
 * One instance owns one polling Thread; the range fields let several instances divide the pixel
 * arrays between them.
 */
public class MoveThread implements Runnable{
	private static float maxMove = 0.05f;
	/**
	 * Set to each live, non-exploding aim point in turn inside the velocity loop.
	 */
	private AimPoint aimPoint;
	/**
	 * vecX/vecY run from the pixel toward the aim point (or away if inverted) with y scaled by
	 * Screen.screenHeightRatio; vec_o_x/vec_o_y are that vector scaled to length 1.
	 */
	private double vecX, vecY, vecLength, vec_o_x, vec_o_y;
	private float temp_vertX, temp_vertY;
	private double temp_moveX, temp_moveY;
	private double temp_movementX, temp_movementY;
	private double temp_vLength;
	private int indexX, indexY;
	/**
	 * Scratch buffer for gap-filling trail points, sized to Tail.length by Init; the fill loop can
	 * write up to Tail.length entries.
	 */
	private float[] temp_array_vertX;
	private float[] temp_array_vertY;
	private int temp_array_count;
	/**
	 * Pixel position before this pass's move, used as the limit when filling trail gaps.
	 */
	private double temp_oldVertX, temp_oldVertY;
	
	private double touchRangePercent,
				   touchRangeDiffrence;
	
	private boolean circle = false;
	/**
	 * Clearing this ends the run loop after the current pass and sleep.
	 */
	volatile boolean alive = true;
	/**
	 * True only while the run loop is active.
	 */
	volatile boolean running = false;
	/**
	 * Handshake flag: another thread sets it to request one pass, and the worker clears it when
	 * the pass is done or skipped.
	 */
	volatile boolean calculating = false;
	/**
	 * startIndex is inclusive and size is the exclusive end index, not a count: startIndex 100
	 * with size 200 processes pixels 100 to 199.
	 */
	int startIndex, size;
	
	/**
	 * Index into the ColorMode step tables for the pixel being processed.
	 */
	private int cm_curStep = 0;
	
	/**
	 * Step values scaled by the global settings, cached so they are recomputed only when the step
	 * changes.
	 */
	private float cm_touchForce,
				  cm_inertia,
				  cm_gravityX, cm_gravityY;
	
	/**
	 * Created with the instance and running this object's run; a Thread can be started only once,
	 * so Start must not be called twice.
	 */
	Thread t = new Thread(this);
	/**
	 * Read by Calc without locking, so change the range only while calculating is false.
	 */
	public void SetRange(int startIndex, int size){
		this.startIndex = startIndex;
		this.size = size;
	}
	public void Start(){
		t.start();
	}
	/**
	 * Must run before the first pass with Tail.length of at least 1, and again whenever
	 * Tail.length grows.
	 */
	public void Init(){
		temp_array_vertX = new float[Tail.length];
		temp_array_vertY = new float[Tail.length];
	}
    private Point[] v = new Point[8];
    private Point[] p = new Point[8];
    private float tempFollowPosX,
    			  tempFollowPosY;
    private boolean temp_abortX, temp_abortY;
    @Override
	public void run() {
		// Lets the owner see that the loop has started.
		running = true;
		while(alive){
			if(calculating){
				// While drawing is stopped, a requested pass is skipped but still acknowledged by
				// clearing calculating below.
				if(RendererEventHandler.stopDrawing != true)
					Calc();
				calculating = false;
			}
			try {
				// The 2 ms sleep bounds how fast a request is noticed and keeps the idle loop from
				// spinning.
				Thread.sleep(2);
			} catch (InterruptedException e) {
			}
			// Wait
		}
		running = false;
		
	}
    private int vertX = 0,
	    vertY = 0,
	    moveX2 = 0,
		moveY2 = 0;
    
    private int vertLineX = 0,
       vertLineY = 0;
    
    /* 
     * 	Calculates the pixel/border              -- Collision ----
     * 	Move/Velocity vector
     */

	private void Calc() {
		
		// Starts at step 0 even when startIndex is higher; the while loop below advances to the
		// right step for the first pixel.
		cm_curStep = 0;
		cm_touchForce = ColorMode.step_touchForce[cm_curStep]*PMValue.touchForce;
		cm_inertia = ColorMode.step_inertia[cm_curStep]*PMValue.inertia;
		// Gravity does not depend on the step, so it is computed once per pass.
		cm_gravityX = PixelMang.gravityX*PMValue.gravity;
		cm_gravityY = PixelMang.gravityY*PMValue.gravity;
		
		vertX = 0; vertY = 0; moveX2 = 0; moveY2 = 0;		
		
		for(int i = startIndex; i < size; i++){
			
			// vertices hold 3 floats per pixel, of which only x and y are written; movement and
			// followPos hold 2 per pixel.
			vertX = i*3;		// x Pos.
			vertY = i*3+1;		// y Pos.
			moveX2 = i*2;		// x Movement
			moveY2 = i*2+1;		// y Movement
			
			// verticesLines holds 2 three-float vertices per pixel for shape 1 and 4 for shapes 2
			// and 3, hence strides of 6 and 12.
			if(PMValue.pixel_shape == 1){
				vertLineX = i*6;	// x line Pos.
				vertLineY = i*6+1;	// y line Pos.
			}else if(PMValue.pixel_shape == 2 || PMValue.pixel_shape == 3){
				vertLineX = i*12;	// x line Pos.
				vertLineY = i*12+1;	// y line Pos.
			}

			// Steps cover consecutive pixel ranges; with stepPos {0, 50} and stepSize {50, 50},
			// pixel 60 passes step 0 and stops at step 1.
			while(i >= ColorMode.stepPos[cm_curStep] + ColorMode.stepSize[cm_curStep]){
				cm_curStep++;
				cm_touchForce = ColorMode.step_touchForce[cm_curStep]*PMValue.touchForce;
				cm_inertia = ColorMode.step_inertia[cm_curStep]*PMValue.inertia;
			}
			/* 
			 * 	Calc. velocity
			 */
			for(int a = 0; a < PixelMang.aimPoints.length; a++){
				if(PixelMang.aimPoints[a].alive && !PixelMang.aimPoints[a].exploding){
					aimPoint = PixelMang.aimPoints[a];
					if(aimPoint.inverted == false){
						vecX = aimPoint.x - PixelMang.vertices[vertX];
						vecY = (aimPoint.y - PixelMang.vertices[vertY])*Screen.screenHeightRatio;
					}else{
						vecX = PixelMang.vertices[vertX] - aimPoint.x;
						vecY = (PixelMang.vertices[vertY] - aimPoint.y)*Screen.screenHeightRatio;	
					}
					
					// The unit vector keeps the direction only, so force size comes from
					// cm_touchForce and the falloff alone.
					vecLength = Math.sqrt(vecX*vecX + vecY*vecY);
					vec_o_x = vecX / vecLength;
					vec_o_y = vecY / vecLength;
					/* 
					 * 	Pixel velocity for field
					 */
					if(PMValue.touchRadius != 0){
						// A positive difference means the pixel is inside the touch radius; pixels
						// outside it get no force from this aim point.
						touchRangeDiffrence = PMValue.touchRadius - vecLength;
						if(touchRangeDiffrence > 0){
							// Type 0 applies the full force anywhere inside the radius.
							if(PMValue.touchForceType == 0){
								if(touchRangeDiffrence != 0){
									PixelMang.movement[moveX2] += vec_o_x*cm_touchForce; 
									PixelMang.movement[moveY2] += vec_o_y*cm_touchForce; 
								}
							}else if(PMValue.touchForceType == 1){
								// Type 1 falls off linearly: radius 0.5 at distance 0.2 gives 0.3
								// / 0.5 = 0.6 of the force.
								touchRangePercent = touchRangeDiffrence / PMValue.touchRadius;
								PixelMang.movement[moveX2] += vec_o_x*touchRangePercent*cm_touchForce; 
								PixelMang.movement[moveY2] += vec_o_y*touchRangePercent*cm_touchForce; 
							}else if(PMValue.touchForceType == 2){
								touchRangePercent = touchRangeDiffrence / PMValue.touchRadius;
								// Type 2 caps the fraction at 0.7 and raises it to the fourth
								// power, then doubles it: 0.6 gives 0.1296 * 2 = 0.2592, and the
								// cap gives at most 0.4802.
								if(touchRangePercent > 0.7f){
									touchRangePercent = 0.7f;
								}
								touchRangePercent *= touchRangePercent*touchRangePercent*touchRangePercent;
								PixelMang.movement[moveX2] += ((vec_o_x*touchRangePercent))*2.0f*cm_touchForce; 
								PixelMang.movement[moveY2] += ((vec_o_y*touchRangePercent))*2.0f*cm_touchForce; 	
							}
						}
					}else{
						// A zero radius means unlimited range with constant force.
						PixelMang.movement[moveX2] += vec_o_x*cm_touchForce;  
						PixelMang.movement[moveY2] += vec_o_y*cm_touchForce;   
					}
				}
			}
			/*
			 *	Inertia
			 */
			if(PMValue.inertia != 0){
				// Keeps (1 - cm_inertia) of the velocity each pass, so 0.1 leaves 90%; the whole
				// block is skipped when the global inertia is zero.
				PixelMang.movement[moveX2] -= PixelMang.movement[moveX2]*cm_inertia; 
				PixelMang.movement[moveY2] -= PixelMang.movement[moveY2]*cm_inertia; 
				// Extra damping while no finger touches, except in follow-shape mode.
				if(Jensor.allFingersUp && !PixelMang.followShape){
					PixelMang.movement[moveX2] -= PixelMang.movement[moveX2]*PMValue.noTouchInertia; 
					PixelMang.movement[moveY2] -= PixelMang.movement[moveY2]*PMValue.noTouchInertia; 
				}
			}
			/*
			 *  	Gravity
			 */
			PixelMang.movement[moveX2] += cm_gravityX; 
			// Gravity is added on every pass, regardless of touch or follow mode.
			PixelMang.movement[moveY2] += cm_gravityY; 
			
	/*
	 *  Follow shape
	 */
			if(PixelMang.followShape){
				// Target positions are read with the movement indices, so followPos uses the
				// 2-per-pixel stride.
				tempFollowPosX = PixelMang.followPos[moveX2]; tempFollowPosY = PixelMang.followPos[moveY2];
				if(tempFollowPosX > PMValue.maxBorderX || tempFollowPosX < PMValue.minBorderX){
					// Clamp the target point to the border
					if(tempFollowPosX > PMValue.maxBorderX)tempFollowPosX = PMValue.maxBorderX;
					if(tempFollowPosX < PMValue.minBorderX)tempFollowPosX = PMValue.minBorderX;
				}
				if(tempFollowPosY > PMValue.maxBorderY || tempFollowPosY < PMValue.minBorderY){
					// Clamp the target point to the border
					if(tempFollowPosY > PMValue.maxBorderY)tempFollowPosY = PMValue.maxBorderY;
					if(tempFollowPosY < PMValue.minBorderY)tempFollowPosY = PMValue.minBorderY;
				}
				// Spring pull proportional to the distance to the clamped target; it uses the raw
				// step force, not cm_touchForce.
				PixelMang.movement[moveX2] += ((tempFollowPosX - PixelMang.vertices[vertX]))*PMValue.follow_shape_force*ColorMode.step_touchForce[cm_curStep]; 
				PixelMang.movement[moveY2] += ((tempFollowPosY - PixelMang.vertices[vertY]))*PMValue.follow_shape_force*ColorMode.step_touchForce[cm_curStep]; 
				// Removes 1% of the velocity so the spring settles instead of oscillating forever.
				PixelMang.movement[moveX2] -= PixelMang.movement[moveX2]*0.01f; 
				PixelMang.movement[moveY2] -= PixelMang.movement[moveY2]*0.01f;
			}
			if(Tail.length >= 1){
				// Captured before the move so the trail fill knows where the pixel came from.
				temp_oldVertX = PixelMang.vertices[vertX]; temp_oldVertY = PixelMang.vertices[vertY];
			}
			// Vertices are overwritten by Velocity vector
			PixelMang.vertices[vertX] += PixelMang.movement[moveX2]*Screen.screenHeightRatio; 
			// Only the x step is scaled by screenHeightRatio; y is applied unscaled.
			PixelMang.vertices[vertY] += PixelMang.movement[moveY2]; 
			
			// Shape 1 mirrors the overshoot back inside and reverses the velocity: maxBorderX 1.0
			// and x 1.1 give x 0.9.
			if(PMValue.fieldShape == 1){
				// Limited Field
				if(PixelMang.vertices[vertX] > PMValue.maxBorderX  || PixelMang.vertices[vertX] < PMValue.minBorderX ){
					PixelMang.movement[moveX2] = -PixelMang.movement[moveX2]; 
					if(PixelMang.vertices[vertX] > PMValue.maxBorderX)PixelMang.vertices[vertX] = PMValue.maxBorderX-(PixelMang.vertices[vertX]-PMValue.maxBorderX);
					if(PixelMang.vertices[vertX] < PMValue.minBorderX)PixelMang.vertices[vertX] = PMValue.minBorderX+PMValue.minBorderX-PixelMang.vertices[vertX];
				}
				if(PixelMang.vertices[vertY] > PMValue.maxBorderY  || PixelMang.vertices[vertY] < PMValue.minBorderY ){
					PixelMang.movement[moveY2] = -PixelMang.movement[moveY2]; 
					if(PixelMang.vertices[vertY] > PMValue.maxBorderY)PixelMang.vertices[vertY] = PMValue.maxBorderY-(PixelMang.vertices[vertY]-PMValue.maxBorderY);
					if(PixelMang.vertices[vertY] < PMValue.minBorderY)PixelMang.vertices[vertY] = PMValue.minBorderY+PMValue.minBorderY-PixelMang.vertices[vertY];
				}
			}else if(PMValue.fieldShape == 2){
				// Circular structure
				if(PixelMang.cbs_b == false && !PixelMang.followShape){
					// Wraps to the opposite side, keeping the overshoot: x 1.1 with borders -1 and
					// 1 becomes -0.9.
					if(PixelMang.vertices[vertX] > PMValue.maxBorderX )PixelMang.vertices[vertX] = PixelMang.vertices[vertX]-PMValue.maxBorderX+PMValue.minBorderX;
					if(PixelMang.vertices[vertX] < PMValue.minBorderX)PixelMang.vertices[vertX] += PMValue.borderDistanceX;
					if(PixelMang.vertices[vertY] > PMValue.maxBorderY)PixelMang.vertices[vertY] = PixelMang.vertices[vertY]-PMValue.maxBorderY+PMValue.minBorderY;
					if(PixelMang.vertices[vertY] < PMValue.minBorderY)PixelMang.vertices[vertY] += PMValue.borderDistanceY;
				}else{
					// Velocity is zeroed before the clamp because the test needs the out-of-range
					// position.
					if(PixelMang.vertices[vertX] > PMValue.maxBorderX || PixelMang.vertices[vertX] < PMValue.minBorderX)PixelMang.movement[moveX2] = 0;
					if(PixelMang.vertices[vertY] > PMValue.maxBorderY || PixelMang.vertices[vertY] < PMValue.minBorderY)PixelMang.movement[moveY2] = 0;
					if(PixelMang.vertices[vertX] > PMValue.maxBorderX)PixelMang.vertices[vertX] = PMValue.maxBorderX;
					if(PixelMang.vertices[vertX] < PMValue.minBorderX)PixelMang.vertices[vertX] = PMValue.minBorderX;
					if(PixelMang.vertices[vertY] > PMValue.maxBorderY)PixelMang.vertices[vertY] = PMValue.maxBorderY;
					if(PixelMang.vertices[vertY] < PMValue.minBorderY)PixelMang.vertices[vertY] = PMValue.minBorderY;
				}
			}else if(PMValue.fieldShape == 0){
				// None
				if(PixelMang.vertices[vertX] > PMValue.maxBorderX  || PixelMang.vertices[vertX] < PMValue.minBorderX ){
					// Shape 0 mirrors the position like shape 1 but halves the velocity and keeps
					// its sign.
					PixelMang.movement[moveX2] -= PixelMang.movement[moveX2]*0.5f; 
					if(PixelMang.vertices[vertX] > PMValue.maxBorderX)PixelMang.vertices[vertX] = PMValue.maxBorderX-(PixelMang.vertices[vertX]-PMValue.maxBorderX);
					if(PixelMang.vertices[vertX] < PMValue.minBorderX)PixelMang.vertices[vertX] = PMValue.minBorderX+PMValue.minBorderX-PixelMang.vertices[vertX];
				}
				if(PixelMang.vertices[vertY] > PMValue.maxBorderY  || PixelMang.vertices[vertY] < PMValue.minBorderY ){
					PixelMang.movement[moveY2] -= PixelMang.movement[moveY2]*0.5f; 
					if(PixelMang.vertices[vertY] > PMValue.maxBorderY)PixelMang.vertices[vertY] = PMValue.maxBorderY-(PixelMang.vertices[vertY]-PMValue.maxBorderY);
					if(PixelMang.vertices[vertY] < PMValue.minBorderY)PixelMang.vertices[vertY] = PMValue.minBorderY+PMValue.minBorderY-PixelMang.vertices[vertY];
				}
			}
			
			if(PMValue.pixel_shape == 1){
				// Line
				PixelMang.verticesLines[vertLineX] = PixelMang.vertices[vertX]; PixelMang.verticesLines[vertLineY] = PixelMang.vertices[vertY];
				// The second point sits pixelSizeY below the pixel, making a short vertical
				// segment.
				PixelMang.verticesLines[vertLineX+3] = PixelMang.vertices[vertX]; PixelMang.verticesLines[vertLineY+3] = PixelMang.vertices[vertY]-Screen.pixelSizeY;
			}else if(PMValue.pixel_shape == 2){
				// Rectangle
				PixelMang.verticesLines[vertLineX] = PixelMang.vertices[vertX]+Screen.pixelSizeX; PixelMang.verticesLines[vertLineY] = PixelMang.vertices[vertY]+Screen.pixelSizeY;
				// Four corner points in the order top-right, bottom-left, bottom-right, top-left.
				PixelMang.verticesLines[vertLineX+3] = PixelMang.vertices[vertX]-Screen.pixelSizeX; PixelMang.verticesLines[vertLineY+3] = PixelMang.vertices[vertY]-Screen.pixelSizeY;
				PixelMang.verticesLines[vertLineX+6] = PixelMang.vertices[vertX]+Screen.pixelSizeX; PixelMang.verticesLines[vertLineY+6] = PixelMang.vertices[vertY]-Screen.pixelSizeY;
				PixelMang.verticesLines[vertLineX+9] = PixelMang.vertices[vertX]-Screen.pixelSizeX; PixelMang.verticesLines[vertLineY+9] = PixelMang.vertices[vertY]+Screen.pixelSizeY;
			}else if(PMValue.pixel_shape == 3){
				// Cross
				PixelMang.verticesLines[vertLineX] = PixelMang.vertices[vertX]; PixelMang.verticesLines[vertLineY] = PixelMang.vertices[vertY]+Screen.pixelSize2Y;
				// Four points above, below, right and left of the pixel, offset by the pixelSize2
				// values.
				PixelMang.verticesLines[vertLineX+3] = PixelMang.vertices[vertX]; PixelMang.verticesLines[vertLineY+3] = PixelMang.vertices[vertY]-Screen.pixelSize2Y;
				PixelMang.verticesLines[vertLineX+6] = PixelMang.vertices[vertX]+Screen.pixelSize2X; PixelMang.verticesLines[vertLineY+6] = PixelMang.vertices[vertY];
				PixelMang.verticesLines[vertLineX+9] = PixelMang.vertices[vertX]-Screen.pixelSize2X; PixelMang.verticesLines[vertLineY+9] = PixelMang.vertices[vertY];
			}
			
			/*
			 * 	Tail
			 */
			if(Tail.length >= 1){
				// Each trail point takes 6 floats (an upper and a lower vertex), so pixel i's
				// trail starts at i * 6 * Tail.length; vertX is i * 3, hence the factor 2.
				indexX = vertX * Tail.length * 2;
				indexY = vertX * Tail.length * 2 + 1;
				
				temp_movementX = PixelMang.movement[moveX2]*Screen.screenHeightRatio;
				temp_movementY = PixelMang.movement[moveY2];
				temp_vLength = Math.sqrt(temp_movementX*temp_movementX + temp_movementY*temp_movementY);
				
				// Unit velocity direction scaled to a step of 6 / screenWidth in x and 6 /
				// screenHeight in y.
				temp_moveX = ((temp_movementX/temp_vLength)*6.0/Screen.screenWidth);
				temp_moveY = ((temp_movementY/temp_vLength)*6.0/Screen.screenHeight);
				
				temp_vertX = PixelMang.vertices[vertX]; 
				temp_vertY = PixelMang.vertices[vertY]; 
				
				temp_array_count = 0;
				
				// Walks back from the new position one step at a time, collecting points that fill
				// the gap left by a fast move.
				for(int m = 0; m < Tail.length; m++){
					temp_abortX = false;
					temp_abortY = false;
					temp_vertX -= temp_moveX; temp_vertY -= temp_moveY; 
					// X
					if(PixelMang.movement[moveX2] > 0){
						if((temp_vertX <= temp_oldVertX) || (temp_vertX <= Tail.vert[indexX])){
							temp_abortX = true;
						}
					}else if(PixelMang.movement[moveX2] < 0){
						if((temp_vertX >= temp_oldVertX) || (temp_vertX >= Tail.vert[indexX])){
							temp_abortX = true;
						}
					}else{
						temp_abortX = true;
					}
					// Y
					if(PixelMang.movement[moveY2] > 0){
						if((temp_vertY <= temp_oldVertY) || (temp_vertY <= Tail.vert[indexY])){
							temp_abortY = true;
						}
					}else if(PixelMang.movement[moveY2] < 0){
						if((temp_vertY >= temp_oldVertY) || (temp_vertY >= Tail.vert[indexY])){
							temp_abortY = true;
						}
					}else{
						temp_abortY = true;
					}
					if(temp_abortX || temp_abortY)
						break;
					
					// Accepted points are mirrored at the borders like the pixel itself.
					temp_array_vertX[temp_array_count] = temp_vertX; 
					temp_array_vertY[temp_array_count] = temp_vertY;
					
					//Colision
					
					if(temp_array_vertX[temp_array_count] > PMValue.maxBorderX){
						temp_array_vertX[temp_array_count] = PMValue.maxBorderX-(temp_array_vertX[temp_array_count] -PMValue.maxBorderX);
					}
					if(temp_array_vertX[temp_array_count] < PMValue.minBorderX){
						temp_array_vertX[temp_array_count] = PMValue.minBorderX+PMValue.minBorderX-temp_array_vertX[temp_array_count];
					}
					if(temp_array_vertY[temp_array_count] > PMValue.maxBorderY){
						temp_array_vertY[temp_array_count] = PMValue.maxBorderY-(temp_array_vertY[temp_array_count] -PMValue.maxBorderY);		
					}
					if(temp_array_vertY[temp_array_count] < PMValue.minBorderY){
						temp_array_vertY[temp_array_count] = PMValue.minBorderY+PMValue.minBorderY-temp_array_vertY[temp_array_count];
					}
					
					
					
					temp_array_count++;
				}
				// With filled points, the trail is shifted back by their count; otherwise it moves
				// back by one slot.
				if(temp_array_count > 0){
					// Shift the existing tail back by the number of new points
					for(int a = Tail.length-1; a > temp_array_count-1; a--){
						// Runs from the end toward the front so each source slot is read before it
						// is overwritten: with Tail.length 5 and 2 new points, slots 4, 3 and 2
						// take slots 2, 1 and 0.
						int tt_indexX = indexX + (a*6);
						int tt_indexY = indexY + (a*6);
						Tail.vert[tt_indexX] = Tail.vert[indexX + (a-temp_array_count)*6];
						Tail.vert[tt_indexY] = Tail.vert[indexY + (a-temp_array_count)*6];
						
						// The lower vertex of each trail point repeats x and sits pixelSizeY below
						// y.
						Tail.vert[tt_indexX+3] = Tail.vert[tt_indexX]; Tail.vert[tt_indexY+3] = Tail.vert[tt_indexY]-Screen.pixelSizeY;
						// Colision tail
						if(Tail.vert[tt_indexX] > PMValue.maxBorderX){
							Tail.vert[tt_indexX] = PMValue.maxBorderX-(Tail.vert[tt_indexX] -PMValue.maxBorderX);
						}
						if(Tail.vert[tt_indexX] < PMValue.minBorderX){
							Tail.vert[tt_indexX] = PMValue.minBorderX+PMValue.minBorderX-Tail.vert[tt_indexX];
						}
						if(Tail.vert[tt_indexY] > PMValue.maxBorderY){
							Tail.vert[tt_indexY] = PMValue.maxBorderY-(Tail.vert[tt_indexY] -PMValue.maxBorderY);			
						}
						if(Tail.vert[tt_indexY] < PMValue.minBorderY){
							Tail.vert[tt_indexY] = PMValue.minBorderY+PMValue.minBorderY-Tail.vert[tt_indexY];
						}
					}
					// Put the new points at the front of the tail
					for(int r = 0; r < temp_array_count; r++){
						
						// Slot 0 gets the first point found, one step behind the current position,
						// not the position itself.
						int t_indeX = indexX + r*6; int t_indeY = indexY + r*6;
						
						Tail.vert[t_indeX] = temp_array_vertX[r];
						Tail.vert[t_indeY] = temp_array_vertY[r];
						
						Tail.vert[t_indeX+3] = Tail.vert[t_indeX]; Tail.vert[t_indeY+3] = Tail.vert[t_indeY]-Screen.pixelSizeY;
						
									
					}	
				}else{
					// Normal tail move
					for(int a = Tail.length-1; a > 0; a--){
						int tt_indexX = indexX + (a*6);
						int tt_indexY = indexY + (a*6);
						
						// Each slot takes the previous one's value and the oldest point drops off
						// the end.
						Tail.vert[tt_indexX] = Tail.vert[indexX + (a-1)*6];
						Tail.vert[tt_indexY] = Tail.vert[indexY + (a-1)*6];
						// Colision tail
						Tail.vert[tt_indexX+3] = Tail.vert[tt_indexX]; Tail.vert[tt_indexY+3] = Tail.vert[tt_indexY]-Screen.pixelSizeY;
						if(Tail.vert[tt_indexX] > PMValue.maxBorderX){
							Tail.vert[tt_indexX] = PMValue.maxBorderX-(Tail.vert[tt_indexX] -PMValue.maxBorderX);
						}
						if(Tail.vert[tt_indexX] < PMValue.minBorderX){
							Tail.vert[tt_indexX] = PMValue.minBorderX+PMValue.minBorderX-Tail.vert[tt_indexX];
						}
						if(Tail.vert[tt_indexY] > PMValue.maxBorderY){
							Tail.vert[tt_indexY] = PMValue.maxBorderY-(Tail.vert[tt_indexY] -PMValue.maxBorderY);			
						}
						if(Tail.vert[tt_indexY] < PMValue.minBorderY){
							Tail.vert[tt_indexY] = PMValue.minBorderY+PMValue.minBorderY-Tail.vert[tt_indexY];
						}
					}
					// Update first Point
					Tail.vert[indexX] = PixelMang.vertices[vertX];
					// The head becomes the pixel's current position.
					Tail.vert[indexY] = PixelMang.vertices[vertY];
					
					Tail.vert[indexX+3] = Tail.vert[indexX]; Tail.vert[indexY+3] = Tail.vert[indexY]-Screen.pixelSizeY;
				}
				// When cbs_b is set, every trail point is clamped to the borders and its lower
				// vertex rewritten from the clamped value.
				if(PixelMang.cbs_b == true){
					for(int a = 0; a < Tail.length; a++){
						int tt_indexX = indexX + (a*6);
						int tt_indexY = indexY + (a*6);
						
						if(Tail.vert[tt_indexX] > PMValue.maxBorderX){
							Tail.vert[tt_indexX] = PMValue.maxBorderX;
						}
						if(Tail.vert[tt_indexX] < PMValue.minBorderX){
							Tail.vert[tt_indexX] = PMValue.minBorderX ;
						}
						if(Tail.vert[tt_indexY] > PMValue.maxBorderY){
							Tail.vert[tt_indexY] = PMValue.maxBorderY;			
						}
						if(Tail.vert[tt_indexY] < PMValue.minBorderY){
							Tail.vert[tt_indexY] = PMValue.minBorderY;
						}
						
						Tail.vert[tt_indexX+3] = Tail.vert[tt_indexX]; Tail.vert[tt_indexY+3] = Tail.vert[tt_indexY]-Screen.pixelSizeY;
					}
				}
			}
		}
		
	}
		
}
