/*
 * Draws a horizontal slider bar built from a left cap, a stretched middle and a right cap, with a
 * fill overlay showing a 0 to 100 percentage and the value printed centred on it. SetVertices lays
 * out the outline quads and the cap's share of the width, and CalcFillImageVertices then derives
 * the fill quads and cap texture coordinates from percentage, so layout must come before any
 * percentage update. A new value comes from SetPercentage, UpdateTrans or a touch drag through
 * OnTouch. The touch path only stores the value and raises a flag, and DrawText applies it before
 * drawing. CalcStrPos must have run once so strPosition is set, and with a ListTrans attached the
 * label shows its value rather than the raw percentage.
 */
package briberix.com.pixelengine.menu.elements;

import android.view.MotionEvent;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import briberix.com.pixelengine.general.Jebug;
import briberix.com.pixelengine.general.Screen;
import briberix.com.pixelengine.geo.Point;
import briberix.com.pixelengine.geo.Rectangle;
import briberix.com.pixelengine.menu.list.ListTrans;
import briberix.com.pixelengine.opengl.GLHelper;
import briberix.com.pixelengine.opengl.TextureGUI;
import briberix.com.pixelengine.opengl.drawforms.Image;
import briberix.com.pixelengine.opengl.drawforms.TextAtlas;

public class Balken{
	ListTrans trans;
	/**
	 * Outline colour; colorFill tints the fill quads and colorText the label, all as RGBA.
	 */
	public float[] colorUmr= new float[] {0.8f, 0.0f, 0.8f, 1.0f};
    public float[] colorFill= new float[] {0.3f, 0.0f, 0.7f, 1.0f};
    public float[] colorText= new float[] {0.0f, 1.0f, 1.0f, 1.0f};
    
    
    float height;
    float width;
    
    float[] vert_left=new float[12];
    float[] vert_right=new float[12];
    float[] vert_mid=new float[12];
    /**
     * Fill level, clamped to 0..100 on the touch path; it is compared against sideTexturePercent
     * to decide which segments are filled.
     */
    int percentage=50;
    Rectangle rec=new Rectangle();
    Point strPosition;
    
    private float sideWidth;
    private float midWidth;
    /**
     * Width of one cap as a truncated whole percent of the full width, e.g. a cap of 0.1 on a
     * width of 0.75 gives 13.33, stored as 13.
     */
    private int sideTexturePercent;
    
    float[] vert_fill_left=new float[12];
    float[] vert_fill_right=new float[12];
    float[] vert_fill_mid=new float[12];
    
    /**
     * Left fill cap texture coordinates in 0..1 unit space, one u,v pair per vertex; entries 4 and
     * 6 are the u of the last two vertices and are narrowed for a partial fill, and CapCoords
     * later maps them into the atlas.
     */
    private float texture_fill_left[]={
		0.000000f, 1.000000f,
		0.000000f, 0.000000f,
		1.000000f, 1.000000f,
		1.000000f, 0.000000f
		};
    /**
     * Right fill cap coordinates; entries 0 and 2, the u of the first two vertices, are raised for
     * a partial fill.
     */
    private float texture_fill_right[]={
		0.000000f, 1.000000f,
		0.000000f, 0.000000f,
		1.000000f, 1.000000f,
		1.000000f, 0.000000f
		};
    private FloatBuffer textureBuffer_fill_left;
    private FloatBuffer textureBuffer_fill_right;
    
    private boolean touchDown=false;
    private boolean touchUpdate=false;
    
    public float str_scale_height=0.4f;
    /**
     * Derived once, at construction, from the screen ratio at that moment, so a later change to
     * str_scale_height or the ratio does not update it.
     */
    public float str_scale_width=str_scale_height*Screen.screenHeightRatio;
    String text;
    
    /**
     * Allocates direct native-order buffers at 4 bytes per float, loads the initial cap
     * coordinates and rewinds them to position 0.
     */
    public Balken(){
    	ByteBuffer bb = ByteBuffer.allocateDirect(
    			texture_fill_left.length * 4);
		bb.order(ByteOrder.nativeOrder());
		textureBuffer_fill_left = bb.asFloatBuffer();
		textureBuffer_fill_left.put(texture_fill_left);
		textureBuffer_fill_left.position(0);
		
    	ByteBuffer bb_ = ByteBuffer.allocateDirect(
    			texture_fill_right.length * 4);
		bb_.order(ByteOrder.nativeOrder());
		textureBuffer_fill_right = bb_.asFloatBuffer();
		textureBuffer_fill_right.put(texture_fill_right);
		textureBuffer_fill_right.position(0);
    }
    
    public void SetTrans(ListTrans trans){
    	this.trans=trans;
    }
   
	public void SetVertices(float left,float bottom,float width,float height){
    	this.width=width;
    	this.height=height;
    	
    	rec.left=left;
    	rec.right=left+width;
    	rec.bottom=bottom;
    	rec.top=bottom+height; 
    	// Cap width follows the bar height scaled by the screen ratio, e.g. height 0.2 and ratio
    	// 2.0 give sideWidth 0.1; with width 1.0 the middle is 0.8 wide and sideTexturePercent is
    	// 10.
    	float scaledHeight=height*(Screen.screenHeightRatio);
    	sideWidth=scaledHeight*.25f;
    	
    	GLHelper.SetVerticesWidthHeight(vert_left, left, bottom, sideWidth, height);
    	GLHelper.SetVerticesWidthHeight(vert_right, left+width-sideWidth, bottom, sideWidth, height);
    	GLHelper.SwitchVerticesVertical(vert_right);
    	midWidth=width-sideWidth*2;

        GLHelper.SetVerticesWidthHeight(vert_mid, left+sideWidth, bottom, midWidth, height);
        // Computed before CalcFillImageVertices runs, because every fill branch there compares
        // against it.
        sideTexturePercent=(int)((sideWidth/width)*100);
        CalcFillImageVertices();
    }
	public void SetVertices(Rectangle rec){
    	this.rec.Set(rec);
		width=this.rec.GetWidth();
    	height=this.rec.GetHeight();
    	float scaledHeight=height*(Screen.screenHeightRatio);
    	sideWidth=scaledHeight*.25f;
    	
    	GLHelper.SetVerticesWidthHeight(vert_left, rec.left, rec.bottom, sideWidth, height);
    	GLHelper.SetVerticesWidthHeight(vert_right, rec.left+width-sideWidth, rec.bottom, sideWidth, height);
    	GLHelper.SwitchVerticesVertical(vert_right);
    	midWidth=width-sideWidth*2;

        GLHelper.SetVerticesWidthHeight(vert_mid, rec.left+sideWidth, rec.bottom, midWidth, height);
        sideTexturePercent=(int)((sideWidth/width)*100);
        CalcFillImageVertices();
    }
    /**
     * Without a ListTrans the argument is stored as given, with no clamping; with one, the
     * argument is ignored and both percentage and text come from the transform's buffered state.
     * The label position is not recomputed here.
     */
    public void SetPercentage(int percent){
    	if(trans==null)
    		this.percentage=percent;
    	else this.percentage=trans.GetBufferdPercent();
    	if(trans==null) text=""+percent;
    	else text=""+(int)trans.GetBufferdValue();
    	CalcFillImageVertices();
	}
    /**
     * Needs a non-null trans; it takes the exact percent and value, logs the text, and rebuilds
     * the fill and label position at once rather than waiting for DrawText.
     */
    public void UpdateTrans(){
    	percentage=trans.GetPercent();
    	text=""+(int)trans.GetExactValue();
    	Jebug.Say("UpdateTrans "+text);
    	CalcFillImageVertices();
    	CalcStrPos();
    }
    public int Get(){
    	return percentage;
    }
    
    /**
     * Centres the label in the bar, e.g. width 1.0 and a text width of 0.3 give a margin of 0.35,
     * so the text starts at rec.left+0.35; the vertical margin is found the same way.
     */
    public void CalcStrPos(){
    	float strWidth=TextAtlas.getWidth(text, str_scale_width);
    	float strHeight=TextAtlas.getHeight(text, str_scale_height);
    	float marginWidth=(width-strWidth)/2;
    	float marginHeight=(height-strHeight)/2;
    	
    	strPosition=new Point(rec.left+marginWidth,rec.bottom+marginHeight);
    }
    
    public void CalcFillImageVertices(){ 
    	
    	
    	// The left cap is fully filled once the level passes the cap's share; otherwise it shrinks
    	// in proportion, e.g. sideTexturePercent 10 and percentage 5 give percLeft 0.5, halving
    	// both the quad and its texture span. At 0 nothing is recalculated, because DrawImage then
    	// skips the left fill.
    	if(percentage>sideTexturePercent){
    		texture_fill_left[4]=1.0f;
        	texture_fill_left[6]=1.0f;
        	vert_fill_left=vert_left.clone();
    	}
    	else if(percentage!=0){
    		//side fill calc 
        	float percLeft=(float)percentage/sideTexturePercent;
    	   	texture_fill_left[4]=percLeft;
        	texture_fill_left[6]=percLeft;
        	vert_fill_left=vert_left.clone();
    	
        	// Moves the x of the third and fourth vertices, indices 6 and 9, from the cap's left x
        	// toward its right x by percLeft.
        	vert_fill_left[6]=vert_left[0]+(vert_left[6]-vert_left[0])*percLeft;
        	vert_fill_left[9]=vert_fill_left[6];
        }
    	
      	// The middle's fill is the level beyond the left cap as a share of the middle's percent
      	// range, e.g. side 10 and percentage 50 give (50-10)/80 = 0.5. Levels inside the right
      	// cap's range clamp to 1, so the middle stays full.
      	if(percentage>(sideTexturePercent)){
    		//mid fill calc
    	    float midPercent=100-sideTexturePercent-sideTexturePercent;
    	    float percMid=percentage-sideTexturePercent;
    	    percMid=percMid/midPercent;
    	    if(percMid>1.0f) percMid=1.0f;
    	    
        	vert_fill_mid=vert_mid.clone();      	

        	vert_fill_mid[6]=vert_mid[0]+(vert_mid[6]-vert_mid[0])*percMid;
        	vert_fill_mid[9]=vert_fill_mid[6];     
      	}
    	
        // The right cap is partial only above 100 minus the cap share, e.g. side 10 and percentage
        // 95 give percRight 0.5, so u becomes 0.5 and the moving edge sits halfway across the cap.
        // Below that range the right fill arrays keep their old values, which DrawImage never
        // draws because it uses the same bound.
        if(percentage<100&&percentage>(100-sideTexturePercent)){    	
        	//side fill calc right
        	
        	float percRight=percentage-(100-sideTexturePercent);
        	percRight=percRight/sideTexturePercent;
        	
        	    	   	texture_fill_right[0]=1.0f-percRight;
        	texture_fill_right[2]=1.0f-percRight;
        	vert_fill_right=vert_right.clone();
        	
        	vert_fill_right[0]=vert_right[6]+(vert_right[0]-vert_right[6])*percRight;
        	vert_fill_right[3]=vert_fill_right[0];
        }
        else if(percentage==100){
        	vert_fill_right=vert_right.clone();
        	texture_fill_right[0]=0.0f;
        	texture_fill_right[2]=0.0f;
        }
        
        
        // The buffers are rewritten after each change; position is reset before and after put so
        // GL reads from the start.
        textureBuffer_fill_left.position(0);
    	textureBuffer_fill_left.put(texture_fill_left);
    	textureBuffer_fill_left.position(0);
        textureBuffer_fill_right.position(0);
        textureBuffer_fill_right.put(texture_fill_right);
        textureBuffer_fill_right.position(0);
    }
    
    /**
     * The fills are added first and the outline quads after them; each fill is added only under
     * the same condition that made CalcFillImageVertices update it.
     */
    public void DrawImage(){
    	if(percentage>0)
    		Image.Add(vert_fill_left,CapCoords(texture_fill_left), colorFill);
	    if(percentage>100-sideTexturePercent)
	    	Image.Add(vert_fill_right,CapCoords(texture_fill_right), colorFill);
	   	if(percentage>sideTexturePercent)
	   		Image.Add(vert_fill_mid,TextureGUI.texture[TextureGUI.id_balkMidFill].vertices, colorFill);  
	   	
	   	Image.Add(vert_left,TextureGUI.texture[TextureGUI.id_balkSide].vertices, colorUmr);
	 	Image.Add(vert_right,TextureGUI.texture[TextureGUI.id_balkSide].vertices, colorUmr);
	 	Image.Add(vert_mid,TextureGUI.texture[TextureGUI.id_balkMid].vertices, colorUmr);
    }
    
    /**
     * Scratch array that every CapCoords call refills and returns.
     */
    private final float[] capCoords=new float[8];
    // Maps the 0..1 fill coordinates into the cap's part of the atlas.
    private float[] CapCoords(float[] fill){
    	// u runs from the atlas x at cap[0] to cap[4], and v from the atlas y at cap[3] to cap[1],
    	// so a fill u of 0.5 lands midway across the cap region.
    	float[] cap=TextureGUI.texture[TextureGUI.id_balkSideFill].vertices;
    	for(int i=0;i<8;i+=2){
    		capCoords[i]=cap[0]+(cap[4]-cap[0])*fill[i];
    		capCoords[i+1]=cap[3]+(cap[1]-cap[3])*fill[i+1];
    	}
    	return capCoords;
    }
    
    /**
     * A pending touch change is applied here, on the draw path, so a drag costs one recalculation
     * per frame rather than one per event.
     */
    public void DrawText(){
    	if(touchUpdate==true){
    		CalcStrPos();
    		CalcFillImageVertices();
    		touchUpdate=false;
    	}
    	TextAtlas.Add(text, strPosition.x, strPosition.y, str_scale_width, str_scale_height, colorText);
    }

    public boolean OnTouch(MotionEvent event){
    	// Converts touch pixels into engine units and flips y so it grows upward, matching rec.
    	Point p=new Point(event.getX()*Screen.pixelSizeX,
    			2.0f-(event.getY()*Screen.pixelSizeY));
    	// A drag starts only with a press inside the bar; moves and the release then track x even
    	// outside it, and the release applies the final position.
    	if(event.getAction()==MotionEvent.ACTION_DOWN){ 
    		if(rec.IsInside(p)){
    			touchDown=true;
    			SetPercentageOnTouch(p.x);
    			return true;
    		}
    		else 
    			touchDown=false;
    	}
    	else if(event.getAction()==MotionEvent.ACTION_MOVE){	
    		if(touchDown==true){   
    			SetPercentageOnTouch(p.x);
    			return true;
    		}
    	}
    	else if(event.getAction()==MotionEvent.ACTION_UP){
    		if(touchDown==true){
    			touchDown=false;
    			SetPercentageOnTouch(p.x);
    			return true;
    		}
    	}
    	return false;
    }
    private void SetPercentageOnTouch(float x){
    	// E.g. rec.left 0.2, width 1.0 and x 0.75 give 55; a touch past either end clamps to 0 or
    	// 100.
    	percentage=(int) ( ((x-rec.left)/width) *100);
    	if(percentage>100) percentage=100;
    	if(percentage<0) percentage=0;
    	// With a ListTrans the text shows its value at that fraction, e.g. at 0.55, instead of the
    	// percent.
    	if(trans==null) text=""+percentage;
    	else text=""+(int)trans.GetValue(percentage/100.0f);
    	touchUpdate=true;
    }
    
}
