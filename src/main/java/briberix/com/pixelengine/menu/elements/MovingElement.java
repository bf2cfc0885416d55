/*
 * Slides a shared rectangle toward a target by a fixed step on each Move call. InitTo picks a
 * direction for each of the four edges, and Move advances every edge and snaps it onto its target
 * once reached or passed. The owner's rectangle is edited in place, so the owner reads it after
 * each Move, and isMoving drops to false only when all four edges have arrived.
 */
package briberix.com.pixelengine.menu.elements;

import briberix.com.pixelengine.geo.Rectangle;

public class MovingElement {
	Rectangle rec;
	public boolean isMoving=false;
	float moveAimX;
	float moveAimY;
	float moveAimTrX;
	float moveAimTrY;
	
	float moveX;
	float moveY;
	float moveTrX;
	float moveTrY;
	
	boolean movePlusX;
	boolean movePlusY;
	boolean movePlusTrX;
	boolean movePlusTrY;
	
	boolean moveDoneX;
	boolean moveDoneY;
	boolean moveDoneTrX;
	boolean moveDoneTrY;
	
	public MovingElement(Rectangle rec){
		this.rec=rec;		
	}
	public void InitTo(Rectangle recTo){
		isMoving=true;
		rec.GetWidth();
		rec.GetHeight();
		
		moveAimX=recTo.left;
		moveAimY=recTo.bottom;
		moveAimTrX=recTo.right;
		moveAimTrY=recTo.top;
		
		// Each edge moves 0.08 per call, e.g. left going from 0.0 to 0.2 passes 0.08 and 0.16,
		// then 0.24 is snapped back to 0.2 on the third call. An edge already at its target takes
		// the minus branch and snaps back after one step.
		float moveSpeed=0.08f;
		if(moveAimX>rec.left) {
			moveX=moveSpeed;
			movePlusX=true;
		}
		else{
			moveX=-moveSpeed;
			movePlusX=false;
		}
		if(moveAimY>rec.bottom) {
			moveY=moveSpeed;
			movePlusY=true;
		}
		else{
			moveY=-moveSpeed;
			movePlusY=false;
		}
		if(moveAimTrX>rec.right) {
			moveTrX=moveSpeed;
			movePlusTrX=true;
		}
		else{
			moveTrX=-moveSpeed;
			movePlusTrX=false;
		}
		if(moveAimTrY>rec.top) {
			moveTrY=moveSpeed;
			movePlusTrY=true;
		}
		else{
			moveTrY=-moveSpeed;
			movePlusTrY=false;
		}
		// Reset so that edges finished in an earlier move cannot end this one early.
		moveDoneX=moveDoneY=moveDoneTrX=moveDoneTrY=false;
	}
	public void Move(){
		if(isMoving==true){
		rec.left+=moveX;
    	rec.bottom+=moveY;
    	rec.right+=moveTrX;
    	rec.top+=moveTrY;
    	
    	// A finished edge is still stepped and snapped back on every call, so it stays on its
    	// target until the others finish.
    	if(movePlusX==true){
    		if(moveAimX<=rec.left){
    			rec.left=moveAimX;
    			moveDoneX=true;
    		}
    	}else{
    		if(moveAimX>=rec.left){
    			rec.left=moveAimX;
    			moveDoneX=true;
    		}
    	}
    	if(movePlusY==true){
    		if(moveAimY<=rec.bottom){
    			rec.bottom=moveAimY;
    			moveDoneY=true;
    		}
    	}else{
    		if(moveAimY>=rec.bottom){
    			rec.bottom=moveAimY;
    			moveDoneY=true;
    		}
    	}
    	if(movePlusTrX==true){
    		if(moveAimTrX<=rec.right){
    			rec.right=moveAimTrX;
    			moveDoneTrX=true;
    		}
    	}else{
    		if(moveAimTrX>=rec.right){
    			rec.right=moveAimTrX;
    			moveDoneTrX=true;
    		}
    	}
    	if(movePlusTrY==true){
    		if(moveAimTrY<=rec.top){
    			rec.top=moveAimTrY;
    			moveDoneTrY=true;
    		}
    	}else{
    		if(moveAimTrY>=rec.top){
    			rec.top=moveAimTrY;
    			moveDoneTrY=true;
    		}
    	}
    	if(moveDoneX&&moveDoneY&&moveDoneTrX&&moveDoneTrY)
    		isMoving=false;
		}
	}
}
