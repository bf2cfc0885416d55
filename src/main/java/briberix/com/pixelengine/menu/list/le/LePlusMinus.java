/*
 * Shows one string at a time from a list and lets two arrow buttons step through it, wrapping at
 * either end. OnTouch records which button was hit, and SetTouch later applies it: it moves
 * currentString, refreshes the text through UpdateText and passes the new index to trans.Apply.
 * Init and UpdateInfo read the starting index from PMValue.values at trans.id_pmvalue. SetVertices
 * puts the buttons at the two ends of the option area with the text centred between them, and Move
 * and UpdatePositions keep the text and icons in step.
 */
package briberix.com.pixelengine.menu.list.le;

import android.view.MotionEvent;

import briberix.com.pixelengine.general.Jebug;
import briberix.com.pixelengine.general.Screen;
import briberix.com.pixelengine.geo.Rectangle;
import briberix.com.pixelengine.menu.elements.Button;
import briberix.com.pixelengine.menu.elements.Text;
import briberix.com.pixelengine.menu.list.ListTrans;
import briberix.com.pixelengine.opengl.CColor;
import briberix.com.pixelengine.opengl.TextureGUI;
import briberix.com.pixelengine.pixel.PMValue;

public class LePlusMinus extends ListElement{
	/**
	 * Index of the button hit in the last OnTouch: 0 for the left (decrement) button and 1 for the
	 * right (increment) button. -1 means nothing is pending, and SetTouch resets it to -1 after
	 * acting.
	 */
	public int id_pm_buttonPressed = -1;
	Button pm_button[] = new Button[2];
	
	Text pm_text;
	/**
	 * Fixed capacity of 64, with the first stringCount entries in use, so every Add or
	 * SetPMStrings must keep the total at or below 64.
	 */
	String pm_strings[] = new String[64];
	
	int stringCount;
	int currentString;
	
	float txtScaleWidth;
	float txtScaleHeight;
	public LePlusMinus(String strings[], float txtScaleWidth, float txtScaleHeight){
		this.txtScaleWidth = txtScaleWidth;
		this.txtScaleHeight = txtScaleHeight;
		
		this.height = sta_elementHeight;
		for(int i = 0 ; i < pm_button.length; i++){
			pm_button[i] = new Button();
		}
		pm_text = new Text();
		stringCount = strings.length;
		for(int i = 0; i< stringCount; i++)
			pm_strings[i] = strings[i];
		currentString = 0;
	}
	public void Add(String newString){
		// The new string becomes the shown one: with 3 strings it is stored at index 3 and
		// currentString becomes 3.
		currentString = stringCount;
		this.pm_strings[currentString] = newString;
		stringCount++;
	}
	public void Add(String newStrings[]){
		int oldStringCount = stringCount;
		stringCount += newStrings.length;
		for(int i = oldStringCount; i < stringCount; i++){
			this.pm_strings[i] = newStrings[i - oldStringCount];
		}
		// After a batch add, the last added string is selected.
		currentString = stringCount -1;
	}
	
	
	public void RemoveString(int index){
		stringCount--;
		// Shifts each later entry one slot down to close the gap; the old last slot keeps its
		// reference but now lies past stringCount.
		for(int i = index; i < stringCount ; i++){
			pm_strings[i] = pm_strings[i+1];
			Jebug.Say("pm_strings["+i+"] = " +pm_strings[i+1]);
		}
		currentString = index -1;
	}
	
	
	public void SetPMStrings(String[] newStrings, int newCount){
		// changes the actual strings
		// to set the scrolling number use the PMValue in the transform 
		stringCount = newCount;
		for(int i = 0; i< stringCount; i++){
			this.pm_strings[i] = newStrings[i];
		}
	}
	public void SetCounterToTheEnd(){
		currentString = stringCount-1;
	}
	
	
	@Override
	public void Init(Rectangle rec, String str_name, boolean restartNeeded, ListTrans trans, float[][] rgbas) {
		super.Init(rec, str_name, restartNeeded, trans, rgbas);
		// Here an out-of-range stored value is clamped to the nearest end, while UpdateInfo and
		// UpdateText wrap it to the opposite end instead.
		currentString = (int) PMValue.values[trans.id_pmvalue];
		if(currentString >= stringCount) 
		{
			currentString = stringCount-1;
		}
		if(currentString < 0) currentString = 0; 

		pm_button[0].SetIcon(TextureGUI.id_arrow);
		pm_button[1].SetIcon(TextureGUI.id_arrow);
		// Button background is the line colour with 0.2 added to red and full opacity.
		float rgbaBckgr[] = new float[]{rgba_line[0]+0.2f, rgba_line[1], rgba_line[2],1.0f};
		pm_button[0].SetColor(rgbaBckgr, rgba_text);
		pm_button[1].SetColor(rgbaBckgr, rgba_text);
	}
	
	@Override
	public void Activate() {
		super.Activate();

		float rgbaBckgr[] = new float[]{rgba_line[0]+0.2f, rgba_line[1], rgba_line[2],1.0f};
		pm_button[0].SetColor(rgbaBckgr, rgba_text);
		pm_button[1].SetColor(rgbaBckgr, rgba_text);
		pm_text.SetColor(CColor.white);
	}
	
	@Override
	public void Deactivate() {
		super.Deactivate();
		pm_button[0].SetColor( colorGreyUmr, colorGreyText);
		pm_button[1].SetColor( colorGreyUmr, colorGreyText);
		pm_text.SetColor(colorGreyText);
	}
	@Override
	public void SetVertices() {
		super.SetVertices();
		pm_text.SetCenter(recs[id_opti].GetWidth(), recs[id_opti].GetHeight());
		pm_text.SetPos(recs[id_opti].left, recs[id_opti].bottom, txtScaleWidth, txtScaleHeight);
		float butPaddingY = 0.02f;
		float butHeight = recs[id_opti].GetHeight()  - 2* butPaddingY;
		
		// Width is derived from the height through Screen.screenHeightRatio, since x and y scales
		// differ on a non-square screen.
		float butWidth = butHeight * Screen.screenHeightRatio;

		pm_button[0].SetVertices(recs[id_opti].left, recs[id_opti].bottom +butPaddingY, butWidth, butHeight);
		// Button 0 sits at the left edge and button 1 at the right edge of the option rectangle,
		// both inset 0.02 vertically.
		pm_button[1].SetVertices(recs[id_opti].right -butWidth, recs[id_opti].bottom +butPaddingY, butWidth, butHeight);
		float iconPaddingY = 0.035f;
		for(int i = 0; i < pm_button.length ; i++){
			pm_button[i].iconHeightPadding = iconPaddingY;
			pm_button[i].CalcIconPos();
		}
		
		// Only the left button's arrow is turned, so the two arrows point away from each other.
		pm_button[0].RotateIcon180();
	}
	
	
	@Override
	public void OnSurfaceCreated() {
		super.OnSurfaceCreated();
		
		// Needs currentString within 0..stringCount-1, which Init ensures.
		pm_text.SetStr(pm_strings[currentString]);
		pm_text.Center();
	}
	
	@Override
	public void Move() {
		super.Move();
		pm_text.Center();
		for(int i = 0; i < pm_button.length ; i++){
			
			pm_button[i].CalcIconPos();
		}
		pm_button[0].RotateIcon180();
	}
	
	@Override
	public void UpdatePositions() {
		super.UpdatePositions();
		pm_text.Center();
		for(int i = 0; i < pm_button.length ; i++){
			
			pm_button[i].CalcIconPos();
		}
		pm_button[0].RotateIcon180();
	}
	
	@Override
	public void DrawText() {

		if(visible){
			super.DrawText();
			pm_text.Draw();
		}
	}
	
	
	@Override
	public void SetTouch() {
		super.SetTouch();
		if(id_pm_buttonPressed >=0 ){
			switch(id_pm_buttonPressed){
			case 0:  
				currentString--;
				UpdateText();
				// Apply gets the index after UpdateText has wrapped it, so trans never sees -1 or
				// stringCount.
				trans.Apply(currentString); 
				break;
			case 1:
				currentString++;
				UpdateText();
				trans.Apply(currentString); 
				break;
			}
			id_pm_buttonPressed = -1;
		}
	}
	
	@Override
	public void UpdateInfo(){
		super.UpdateInfo();
		currentString = (int) PMValue.values[trans.id_pmvalue];
		
		// Wraps rather than clamps: with 4 strings, a stored value of 4 shows index 0 and -1 shows
		// index 3.
		if(currentString >= stringCount) currentString = 0;
		if(currentString < 0) currentString = stringCount-1; 
		pm_text.SetStr(pm_strings[currentString]);
	}
	
	
	
	private void UpdateText(){
		
		// Example with 3 strings: pressing right at index 2 gives 3, which wraps to 0; pressing
		// left at 0 gives -1, which wraps to 2.
		if(currentString >= stringCount) currentString = 0;
		if(currentString < 0) currentString = stringCount-1; 
		
		pm_text.SetStr(pm_strings[currentString]);
		pm_text.Center();
		
	}
	
	@Override
	public void DrawImages() {
		if(visible){
			super.DrawImages();
			for(int i = 0 ; i < pm_button.length ; i++){
				// Each button updates its frame state before its image and icon are drawn.
				pm_button[i].OnFrameCalc();
				pm_button[i].DrawImage();
				pm_button[i].DrawIcon();
			}
		}
	}
	
	@Override
	public boolean OnTouch(MotionEvent event) {
		super.OnTouch(event);
		if(visible && !deactivated){
			
			// Cleared before checking, so a touch outside both buttons leaves nothing pending; if
			// both buttons report a hit, the higher index wins.
			id_pm_buttonPressed = -1;
			
			for(int i = 0 ; i < pm_button.length ; i++){
				if( pm_button[i].OnTouch(event)){
					id_pm_buttonPressed = i;
				}
			}
			// Returns true only when a button took the touch; the actual change waits for
			// SetTouch.
			if(id_pm_buttonPressed >=0)
				return true;
			
		}
		return false;
	}
}
