/*
 * Base for one row of a settings list: a name on the left, an option area on the right, a
 * separator line below and an optional description that expands underneath. Init sets colours and
 * the rectangle, SetVertices derives the sub-rectangles and line vertices from the main rectangle,
 * and the Draw methods use the result while the row is visible. Touches are handled in two steps:
 * OnTouch only marks that the name was tapped, and SetTouch, called later, toggles the description
 * and animates the height. The animation re-lays out rows through List.SetElementPos and scrolls
 * the list when the row grows past its bottom.
 */
package briberix.com.pixelengine.menu.list.le;

import android.view.MotionEvent;

import briberix.com.pixelengine.general.Jebug;
import briberix.com.pixelengine.general.Screen;
import briberix.com.pixelengine.geo.Point;
import briberix.com.pixelengine.geo.Rectangle;
import briberix.com.pixelengine.menu.elements.MovingElement;
import briberix.com.pixelengine.menu.elements.Text;
import briberix.com.pixelengine.menu.list.List;
import briberix.com.pixelengine.menu.list.ListTrans;
import briberix.com.pixelengine.opengl.CColor;
import briberix.com.pixelengine.opengl.GLHelper;
import briberix.com.pixelengine.opengl.drawforms.Rec;
import briberix.com.pixelengine.opengl.drawforms.TextAtlas;

public abstract class ListElement {
	static final int id_main = 0;
	static final int id_name = 1;
	static final int id_opti = 2;
	public static final int id_alll	= 3;
	static final int id_desc = 4;
	
	Text name = new Text();
	/**
	 * Indexed by the id_ constants; index 0 is the row's main rectangle, and SetVertices derives
	 * the others from it.
	 */
	public Rectangle recs[] = new Rectangle[5]; 
	public ListTrans trans;
	Point touchPoint;
	
	float lineVertices[] = new float[12]; 		// the normal line
	float desc_lineVertices[] = new float[12];	// the extra line when description is open
	Text txtDesc = null;
	boolean descEnabled;
	float descHeight;
	
	float[] rgba_line = new float[4];
	float[] rgba_text = new float[4];
	float[] rgba_descLine = new float[4];
	
	boolean visible;
	public boolean deactivated = false;
	boolean restartNeeded;
	MovingElement movEle; 

	float [] colorGreyFill = CColor.greyWeak;
	float [] colorGreyUmr = CColor.greyDark;
	float [] colorGreyText = CColor.greyDark;
	
	/**
	 * Current row height, which ChangeDim animates between sta_elementHeight and sta_elementHeight
	 * plus descHeight.
	 */
	public float height;

	public static final float hea_elementHeight = 0.07f;
	public static final float lar_elementHeight = 0.4f;
	public static final float sta_elementHeight = 0.14f;

	public static final float lineHeight = 0.003f;

	/**
	 * Static, so the value set by any element's InitVertices is shared by all rows.
	 */
	private static float textLineHeight = 0.05f;

	private static final float expandSpeed = 0.25f;



	
	
	public void Init(Rectangle rec, String str_name, boolean restartNeeded, ListTrans trans, float[][] rgbas){
		this.restartNeeded = restartNeeded;
		this.trans = trans;
		descEnabled = false;
		doToogleDesc = false;
		isChangingDim = false;
		
		// Only entries 1 and 2 of rgbas are read: 1 for the line and the description line, 2 for
		// the text.
		CColor.Set(rgba_line,rgbas[1]);
		CColor.Set(rgba_text,rgbas[2]);
		CColor.Set(rgba_descLine, rgbas[1]);
		rgba_descLine[3]  = 0.8f;
		
		for(int i = 0; i< recs.length; i++)
			recs[i] = new Rectangle();
		recs[id_main].Set(rec);
		recs[id_alll].Set(rec);
		
		
		
		// SetOutOfList must be called before Init to take effect; otherwise visibility is tested
		// against the list's clipping rectangle.
		if(outOfList)	rec_visible = recs[id_alll];
		else			rec_visible = List.rec;
		
	
		movEle = new MovingElement(recs[id_main]);
		
		name.SetStr(str_name);
		CheckVisibility();
	}

	public void SetDesc(String s){
		txtDesc = new Text();
		txtDesc.SetStr(s);
		
	}

	boolean outOfList = false;
	public void SetOutOfList(){
		outOfList = true;
	}
	
	public void SetPos(Rectangle rec){
		recs[id_main].Set(rec);
		
	}
	public void InitMoving(Rectangle rec){
		movEle.InitTo(rec);

	}
	
	public void Move(){
		// Positions are recomputed only on frames where the moving element is still travelling.
		if(movEle.isMoving ){
			movEle.Move();
			UpdatePositions();
			
		}
	}
	public void UpdatePositions(){
		CheckVisibility();
		SetVertices();
		name.Center();
	}
	

	protected void InitVertices(){
		textLineHeight  =TextAtlas.lineHeight * List.txtTinyScaleHeight; 
		if(txtDesc != null)
			descHeight = TextAtlas.getTotalHeight(txtDesc.str, List.txt_padding_x, recs[id_desc].top, List.txtTinyScaleWidth, List.txtTinyScaleHeight) +0.02f;
		initVerticesHappend = true;
	}
	
	protected boolean initVerticesHappend = false;
	public void SetVertices(){
		if(!initVerticesHappend) InitVertices();
		for(int i = 1; i< recs.length; i++) 
			recs[i].Set(recs[id_main]);
		// The name takes the left part, with its right edge scaled by 0.5. The option area starts
		// where the name's width ends and stops short by List.farRightPadding.
		recs[id_name].right *= 0.5f;
		recs[id_opti].left += recs[id_name].GetWidth();
		recs[id_opti].right -= List.farRightPadding;
		// The full rectangle and the description area reach down from the main top by the current
		// height, so they grow as the description opens.
		recs[id_alll].bottom = recs[id_main].top - height;
		recs[id_desc].bottom = recs[id_alll].bottom;
		recs[id_desc].top= recs[id_main].bottom;
		
		name.SetCenter(-1, recs[id_name].GetHeight());
		//y scale != x scale because the screen is not square -> it creates non proportional letters
      
		name.SetPos(recs[id_name].left +List.txt_padding_x , recs[id_name].bottom, List.txtScaleWidth, List.txtScaleHeight);
		//SETLINE
		float tempLine[] = {0, recs[id_main].top-height, 2, recs[id_main].top-height};
		// The main separator is drawn at the row's current bottom across the whole width from x 0
		// to 2. The second line, at the bottom of a standard-height row, marks where the
		// description starts.
		lineVertices = GLHelper.CreateLineVertices(tempLine, lineHeight);
		tempLine[0] = 0;
		tempLine[1] = recs[id_main].top-sta_elementHeight;
		tempLine[2] = 2;
		tempLine[3] = recs[id_main].top-sta_elementHeight;
		desc_lineVertices = GLHelper.CreateLineVertices(tempLine, 0.002f);
		
		SetDescVertices();
		recs[id_main].ToVertices(vertices_bckgr);
	}
	
	
	protected void SetDescVertices(){
		if(txtDesc != null){
			txtDesc.SetPos(List.txt_padding_x, recs[id_main].bottom -textLineHeight -0.02f, List.txtTinyScaleWidth, List.txtTinyScaleHeight);
		}
	}

	public void CheckVisibility(){
		// A row counts as visible while any part of its full area overlaps the visible rectangle;
		// OnTouch and every Draw method except DrawBckgr skip hidden rows.
		if(recs[id_alll].IsOverlapping(rec_visible)){
			visible = true;
		}
		else{
			visible = false;
		}
	}
	

	Rectangle rec_visible = new Rectangle();

	public void OnSurfaceCreated(){
		SetVertices();
		name.Center();
	}
	
	
	float[] vertices_bckgr = new float[12]; 
	public void DrawBckgr(){
		Rec.Add(vertices_bckgr, CColor.black);
	}
	
	public void DrawLines(){
		if(visible){
			// The description line is also drawn while the height animates, so it stays during a
			// collapse until ChangeDim finishes.
			if(descEnabled || isChangingDim)
				Rec.Add(desc_lineVertices,rgba_descLine );
			
			Rec.Add(lineVertices, rgba_line);
		}
	}
	public void DrawText(){
		if(visible){
			name.Draw();
		}
	}
	
	public void DrawDesc(){
		if(visible && (descEnabled || isChangingDim)){
			// Reached only after ToogleDesc has opened the description, which requires txtDesc to
			// be set.
			txtDesc.Draw();
		}		
	}
	
	public void DrawImages(){
		if(visible){
			
		}
	}
	public void Activate() {
		deactivated = false;
		name.SetColor(rgba_text);
		if(txtDesc != null){
			txtDesc.SetColor(rgba_text);
		}
	}
	public void Deactivate() {
		deactivated = true;
		name.SetColor(colorGreyText);
		if(txtDesc != null){
			txtDesc.SetColor(colorGreyText);
			if(descEnabled){
				// Closing an open description on deactivation starts the same collapse animation a
				// tap would.
				ToogleDesc();
			}
		}
	}
	
	Point lastTouchDownPoint = new Point();

	boolean nameTouchDown;
	long timeNameTouchDown;
	public boolean OnTouch(MotionEvent event){
		if(!visible || deactivated)	return false;
		
		
		// Touch pixels are mapped to list coordinates, with y flipped as 2 minus the scaled value.
		touchPoint = new Point( event.getX()*Screen.pixelSizeX, 2-event.getY()*Screen.pixelSizeY );
		if( event.getAction() == MotionEvent.ACTION_DOWN ){
			if(rec_visible.IsInside(touchPoint)){
				if(descEnabled == false){
					if(recs[id_name].IsInside(touchPoint) && rec_visible.IsInside(touchPoint)){
						nameTouchDown = true;
						timeNameTouchDown = System.currentTimeMillis();
					}
				}
				else{
					// With the description open, a tap on the description area also counts, so
					// tapping the text closes it.
					if((recs[id_name].IsInside(touchPoint) || recs[id_desc].IsInside(touchPoint) ) && rec_visible.IsInside(touchPoint)){
						nameTouchDown = true;
						timeNameTouchDown = System.currentTimeMillis();
					}
				}
			}
			lastTouchDownPoint.Set(touchPoint);
			
			
		}
		else if( event.getAction() == MotionEvent.ACTION_UP){
			if(nameTouchDown){
				// A tap counts only if the finger moved less than 0.015 between down and up and
				// ends on the same target, so scrolling drags do not toggle.
				if(0.015 > lastTouchDownPoint.GetDistance(touchPoint))
				{	// touch is within range, no finger movement
						if(descEnabled == false){
							if(recs[id_name].IsInside(touchPoint) && rec_visible.IsInside(touchPoint)){
								doToogleDesc = true;
							}
						}
						else{
							if((recs[id_name].IsInside(touchPoint) || recs[id_desc].IsInside(touchPoint) ) && rec_visible.IsInside(touchPoint)){
								doToogleDesc = true;
							}
						}
				}
				nameTouchDown = false;
			}
		}
		// Always false, so the touch still reaches the list and other handlers.
		return false;
	}


	protected boolean doSetTouch = false;
	public void UpdateInfo() {
		
	}
	
	private boolean doToogleDesc;

	private boolean isChangingDim;

	private float toDimY;
	public void SetTouch() {
		// The size step runs before a pending toggle, so a toggle set now starts animating on the
		// next call.
		ChangeDim();
		
		if(doToogleDesc){
			ToogleDesc();
			doToogleDesc = false;
		}
		
	}

	private void ChangeDimTo(float dimY){
		toDimY = dimY;
		isChangingDim = true;
		
	}
	protected void ToogleDesc() {
		if(txtDesc != null){
			if(descEnabled){
				descEnabled = false;
				ChangeDimTo(sta_elementHeight);
				
			}
			else{
				descEnabled = true;
				// Example: with descHeight 0.2, the target height is 0.34.
				ChangeDimTo(descHeight +sta_elementHeight);
			}
		}
		
	}


	private void ChangeDim(){
		if(isChangingDim){
			if(height != toDimY){
				float diff = toDimY - height;
				// Each call closes a quarter of the remaining gap: going from 0.14 toward 0.34,
				// the height becomes 0.19, then 0.2275. It snaps to the target once the gap before
				// the step is under 0.004, and the following call sees equality and ends the
				// animation.
				height += diff * expandSpeed;
				if(diff < 0.004f && diff > -0.004f){
					height = toDimY;
				}
				float elebot  = recs[id_main].top - height;
				// When the row's bottom falls below the list's bottom, the scroll position grows
				// by the overshoot so the whole row stays in view; in both cases the rows are
				// re-laid out.
				if (elebot < List.rec.bottom){
					Jebug.Say("scrollPosY += " + (elebot - List.rec.bottom) );
					List.scrollPosY -= elebot - List.rec.bottom;
					List.SetElementPos(true);
				}
				else{
					List.SetElementPos(true);
				}
			}
			else{
				isChangingDim = false;
			}
		}
		
	}

}
