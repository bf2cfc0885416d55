/*
 * Draws a menu button and handles its touches. The button is round, a single square quad, or a
 * left cap, a middle and a right cap, and shows a centred label or an icon. v_position always
 * holds the full quad and is also the hit box, so SetVertices or SetVerticesRound must run before
 * drawing or touch, and CalcStrPos or SetIcon must run before text or an icon is drawn. A press
 * inside starts a white highlight that is held at its start alpha; a release inside reports a
 * click and lets the highlight fade through DoClickAnimation, called each frame by OnFrameCalc.
 * When the button is built from a Rectangle, a MovingElement can animate that rectangle, Move
 * rebuilds the quads, label and icon from it at each step, and touches are ignored during the
 * move.
 */
package briberix.com.pixelengine.menu.elements;

import android.view.MotionEvent;

import briberix.com.pixelengine.general.Screen;
import briberix.com.pixelengine.geo.Point;
import briberix.com.pixelengine.geo.Rectangle;
import briberix.com.pixelengine.opengl.CColor;
import briberix.com.pixelengine.opengl.GLHelper;
import briberix.com.pixelengine.opengl.TextureGUI;
import briberix.com.pixelengine.opengl.drawforms.Image;
import briberix.com.pixelengine.opengl.drawforms.TextAtlas;

public class Button{
	/**
	 * Shape flags; circleForm is checked first when drawing and is never cleared once
	 * SetVerticesRound sets it.
	 */
	private boolean cubeForm=true;
	private boolean circleForm=false;
	private float[] v_position=new float[12];
	
	private float[] v_position_side_left=new float[12];
	private float[] v_position_side_right=new float[12];
	private float[] v_position_mid=new float[12];
	
	private Point pos_str_start;
	private String str="";
	
	private float scale_str_width=1.0f;
	private float scale_str_height=1.0f;
	
	private float[] imageColor=new float[] {0f, 1f, 0.5f, 1.0f};
	private float[] textColor=new float[] {1f, 0.5f, 0.0f, 1.0f};
	
	public boolean enabled=true;
	/**
	 * Colours used in place of imageColor and textColor while enabled is false.
	 */
	private float[] imgColorGrey=new float[] {0.35f, 0.35f, 0.35f, 1.0f};
	private float[] txtColorGrey=new float[] {0.45f, 0.45f, 0.45f, 1.0f};
	public MovingElement movEle;
	public Rectangle rec;
	public boolean usesIcon=false;
	/**
	 * Scratch colour, filled with the normal or the grey colour just before each draw call.
	 */
	private float[] drawColor=new float[]{1.0f,1.0f,1.0f,1.0f};
	
	public void SetStr(String str){
		this.str=str;
	}
	public void SetColor(float[] imageColor,float[] textColor){
		// Copies, so later edits to the caller's arrays do not change the button.
		this.imageColor=imageColor.clone();
		this.textColor=textColor.clone();
	}
	public void SetVerticesRound(float x,float y,float radius){
		this.circleForm=true;
	
		// The width is scaled by the screen ratio so the quad matches its height on screen; x,y is
		// the centre, e.g. radius 0.1 gives a quad 0.2 high.
		float width=radius*Screen.screenHeightRatio;
		float left=x-width;
		float bottom=y-radius;
			
		GLHelper.SetVerticesWidthHeight(v_position, left, bottom, width+width, radius+radius);
	}
	public void SetVertices(float left,float bottom,float width,float height){
		
    	GLHelper.SetVerticesWidthHeight(v_position, left, bottom, width, height);
    	
    	float scaledHeight=height*(Screen.screenHeightRatio);
    	
    	// Exact float equality selects the single-quad form. Otherwise each cap is a quarter of
    	// the scaled height wide and the middle takes the rest. In the square case the cap and
    	// middle arrays are left as they were.
    	if(scaledHeight==width) this.cubeForm=true; else{ 
    	float sideWidth=scaledHeight*.25f;
    	
    	GLHelper.SetVerticesWidthHeight(v_position_side_left, left, bottom, sideWidth, height);
    	GLHelper.SetVerticesWidthHeight(v_position_side_right, left+width-sideWidth, bottom, sideWidth, height);
    	GLHelper.SwitchVerticesVertical(v_position_side_right);
    	float midWidth=width-sideWidth*2;

        GLHelper.SetVerticesWidthHeight(v_position_mid, left+sideWidth, bottom, midWidth, height);  
        
        this.cubeForm=false;
    	}      
    }
	
	public void SetVertices(Rectangle rec){
		// Keeps its own copy so the MovingElement can move it without changing the caller's
		// rectangle; InitMoveToRec depends on this overload, since movEle is created only here.
		this.rec=new Rectangle(rec);
		this.movEle=new MovingElement(this.rec);
		
		SetVertices(rec.left, rec.bottom, rec.GetWidth(), rec.GetHeight());
    }
	
	public void InitMoveToRec(Rectangle recTo){
		this.movEle.InitTo(recTo);
	}
	public boolean Move(){
	   	if(this.movEle!=null){
	   	   if(this.movEle.isMoving==true){
	   		   this.movEle.Move();
	   		   // The moving element edits rec in place, so the quads, label and icon are rebuilt
	   		   // from it at every step; Move returns false once the move has ended.
	   		   this.SetVertices(rec.left, rec.bottom, rec.GetWidth(), rec.GetHeight());
	   		   CalcStrPos();
	   		   if(usesIcon==true) CalcIconPos();
	   		   return true;
	   	   }
	    }
	    return false;
	}
	
	public void SetStrScale(float width,float height){
		this.scale_str_width=width;
		this.scale_str_height=height;
	}
    public void CalcStrPos(){
    	if(usesIcon==true) return;
    	if(str==null) return;
    	if(str.equals("")) return;
    	// Entries 0 and 6 are the quad's left and right x, and entries 7 and 4 its bottom and top
    	// y.
    	float width=v_position[6]-v_position[0];
    	float height=v_position[4]-v_position[7];
    	
    	float strWidth=TextAtlas.getWidth(str, scale_str_width);
    	float strHeight=TextAtlas.getHeight(str, scale_str_height);
    	float marginWidth=(width-strWidth)/2;
    	float marginHeight=(height-strHeight)/2;
    	float left=v_position[0]+marginWidth;
    	float bottom=v_position[1]+marginHeight;
    	pos_str_start=new Point(left,bottom);
    }
    /**
     * Per-frame hook that advances the highlight fade.
     */
    public void OnFrameCalc(){
    	DoClickAnimation();
    }
    
    private void DrawClickAnimation(){
    	if(this.ani_currentAlpha==0) return;
    	// Uses the fill textures that match the shape chosen at layout time.
    	if(circleForm==true)
			Image.Add(v_position,TextureGUI.texture[TextureGUI.id_butRoundFill].vertices, ani_color);
    	else if(cubeForm==true)
    		Image.Add(v_position,TextureGUI.texture[TextureGUI.id_butRecFill].vertices, ani_color);
    	else{    		
    		Image.Add(v_position_side_left,TextureGUI.texture[TextureGUI.id_butSideFill].vertices, ani_color);
    		Image.Add(v_position_side_right,TextureGUI.texture[TextureGUI.id_butSideFill].vertices, ani_color);
		   	Image.Add(v_position_mid,TextureGUI.texture[TextureGUI.id_butMidFill].vertices, ani_color);
    	}
    }
    	
    public void DrawImage(){  
    	// The highlight is added before the button image.
    	DrawClickAnimation();
		if(enabled==true)
			CColor.Set(drawColor,imageColor);
		else 
			CColor.Set(drawColor,imgColorGrey);
    	
    	if(circleForm==true)
			Image.Add(v_position,TextureGUI.texture[TextureGUI.id_butRound].vertices, drawColor);
    	else if(cubeForm==true)
    		Image.Add(v_position,TextureGUI.texture[TextureGUI.id_butRec].vertices, drawColor);
    	else{
			Image.Add(v_position_side_left,TextureGUI.texture[TextureGUI.id_butSide].vertices, drawColor);
			Image.Add(v_position_side_right,TextureGUI.texture[TextureGUI.id_butSide].vertices, drawColor);
		   	Image.Add(v_position_mid,TextureGUI.texture[TextureGUI.id_butMid].vertices, drawColor);
    	}
    }
    
    public void DrawText(){
    	if(usesIcon==true) return;
    	if(str==null) return;
    	if(str.equals("")) return;
    	if(enabled==true)
    		CColor.Set(drawColor,textColor);
		else 
			CColor.Set(drawColor,txtColorGrey);
    	TextAtlas.Add(str, pos_str_start.x, pos_str_start.y, scale_str_width, scale_str_height, drawColor);   
    }
   
    // only a release inside the button counts as a click
    public boolean OnTouch(MotionEvent event){
    	// Disabled or moving buttons ignore touches and never report a click; a release still ends
    	// a press that began before.
    	boolean result=false;
    	if(event.getAction()==MotionEvent.ACTION_UP&&longTouchActive==true&&(enabled==false||(this.movEle!=null&&this.movEle.isMoving==true))){
    		longTouchActive=false;
    		StopClickAnimation();
    	}
    	if(enabled==false) return result;
    	if(this.movEle!=null){
    		if(this.movEle.isMoving==true) return result;
    	}
    	// Converts touch pixels into engine units, with y flipped to grow upward.
    	Point p=new Point(event.getX()*Screen.pixelSizeX,
    			2.0f-(event.getY()*Screen.pixelSizeY));
    	// Only the release's result is returned; the results of press and move are not used.
    	if(event.getAction()==MotionEvent.ACTION_DOWN)  		
    		OnTouchDown(p);
    	else if(event.getAction()==MotionEvent.ACTION_MOVE){ 
    		OnTouchMove(p);
    	}
    	else if(event.getAction()==MotionEvent.ACTION_UP)
    		result=OnTouchUp(p);
    	return result;
    }
    
    /**
     * longTouchActive marks a press that began inside and has not yet been released;
     * longTouchCounter counts the OnLongTouch polls made during it.
     */
    private boolean longTouchAvailable=true,longTouchActive=false;
    private long longTouchCounter=0;
    
	private boolean OnTouchDown(Point p){
		// Hit test against the full quad; points on the edges count as inside.
		if(p.x>=v_position[0]&&p.x<=v_position[6]&&p.y>=v_position[1]&&p.y<=v_position[4]){    		
			StartClickAnimation();
			DoClickAnimation();
			// Holds the highlight at its start alpha, after one fade step, until release.
			this.freezeAnimation=true;
			longTouchActive=true;
			longTouchCounter=0;
			return true;
		}
		return false;
	}
	/**
	 * OnTouch ignores this result, so moving has no effect; only the release position matters.
	 */
	private boolean OnTouchMove(Point p){
		if(p.x>=v_position[0]&&p.x<=v_position[6]&&p.y>=v_position[1]&&p.y<=v_position[4]){
    		return true;
    	}
		return false;    
	}
	
	private boolean OnTouchUp(Point p){
		// A release without a press that began inside is not a click.
		if(longTouchActive==false) return false;
		longTouchActive=false;
		// When a caller has set stoppedClickAnimation, the highlight is cleared at release instead
		// of fading.
		if(this.stoppedClickAnimation==true) this.StopClickAnimation();
		// A release inside is the click, and it unfreezes the highlight so it fades; a release
		// outside removes the highlight at once.
		if(p.x>=v_position[0]&&p.x<=v_position[6]&&p.y>=v_position[1]&&p.y<=v_position[4]){
			this.freezeAnimation=false;
			return true;
    	}
		else StopClickAnimation();
		return false;
	}
	public boolean stoppedClickAnimation=false;
	/**
	 * Counts the calls made while the button is held, e.g. the third poll of a press returns 3; it
	 * returns 0 when no press is active, and each new press resets the count.
	 */
	public long OnLongTouch(){
		if(longTouchAvailable==true&&longTouchActive==true){
			longTouchCounter++;
			return longTouchCounter;
		}
		else return 0;
	}
	private void StartClickAnimation(){
		ani_currentAlpha=ani_startAlpha;
		ani_currentDrop=ani_startAlphaDrop;
	}
	public void StopClickAnimation(){
		ani_currentAlpha=0.0f;
		ani_currentDrop=0f;
		this.freezeAnimation=false;
	}
	private float ani_startAlpha=0.7f;
	private float ani_startAlphaDrop=0.005f;
	private float ani_alphaDropInc=0.01f;
	
	private float ani_currentAlpha=0.0f;
	private float ani_currentDrop=0f;
	private float[] ani_color=new float[]{1.0f,1.0f,1.0f,0.5f};
	private boolean freezeAnimation=false;
	// fades the click highlight out with an accelerating alpha drop
	private void DoClickAnimation(){
		if(this.ani_currentAlpha!=0){
		if(freezeAnimation==false){
			// The alpha written is the value from before this step's drop. After a press the state
			// is alpha 0.695 with drop 0.015, so the next frames show 0.695, 0.68 and 0.655, each
			// drop 0.01 larger, until alpha clamps to 0 and the highlight is no longer drawn.
			ani_color[3]=ani_currentAlpha;
			ani_currentAlpha-=ani_currentDrop;
			ani_currentDrop+=ani_alphaDropInc;
			if(ani_currentAlpha<0f) ani_currentAlpha=0.0f;
		}
		}
	}
	
	//FOR ICON-ONLY
	public void DrawIcon(){
		// Tinted with textColor, even while the button is disabled.
		Image.Add(iconVertices,TextureGUI.texture[id_icon_texture].vertices, textColor);   
    }
	private int id_icon_texture;
	public float iconHeightPadding=.02f;
	public float iconOnlyWidthPadding=0.0f;
	/**
	 * Icon quad, filled by CalcIconPos from v_position.
	 */
	private float[] iconVertices={1.0f, 1.0f, 0.0f,
						   1.0f, 1.0f, 0.0f,
						   1.0f, 1.0f, 0.0f,
						   1.0f, 1.0f, 0.0f};
	
	/**
	 * Needs the button's quad to exist already; it also hides the label, because text is skipped
	 * while usesIcon is set.
	 */
	public void SetIcon(int id_texture){
		this.id_icon_texture=id_texture;
		this.usesIcon=true;
		CalcIconPos();
    }
	
	public void CalcIconPos(){
		Rectangle rec=new Rectangle();
		// The horizontal inset is scaled by the screen ratio, like the quad widths, unless
		// iconOnlyWidthPadding is non-zero, e.g. padding 0.02 and ratio 0.5 give 0.01 on the left
		// and right.
		float iconWidthPadding=(iconHeightPadding)*Screen.screenHeightRatio;
		
		if(this.iconOnlyWidthPadding==0f){
		rec.left=v_position[0]+iconWidthPadding;
		rec.right=v_position[6]-iconWidthPadding;
		}else{
			rec.left=v_position[0]+this.iconOnlyWidthPadding;
			rec.right=v_position[6]-this.iconOnlyWidthPadding;
		}
		rec.bottom=v_position[1]+iconHeightPadding;
		rec.top=v_position[4]-iconHeightPadding;
		
		
		GLHelper.SetVertices(iconVertices, rec);
    }
	public void RotateIcon180(){
		GLHelper.SwitchVerticesVertical(iconVertices);
	}
	public void FlipIconFromBotToTop(){
		GLHelper.SwitchVerticesHorizontal(iconVertices);
	}
}
