/*
 * Shows the transform's value as a whole number in the option area and opens the particle dialog
 * when that area is clicked. OnSurfaceCreated shows trans.GetExactValue, and UpdateInfo later
 * shows trans.GetBufferdValue. Touches also go on to ListElement, so a tap on the name still
 * toggles the description.
 */
package briberix.com.pixelengine.menu.list.le;

import android.view.MotionEvent;

import briberix.com.pixelengine.TouchClick;
import briberix.com.pixelengine.general.Screen;
import briberix.com.pixelengine.geo.Point;
import briberix.com.pixelengine.geo.Rectangle;
import briberix.com.pixelengine.menu.elements.Text;
import briberix.com.pixelengine.menu.list.DialogPixel;
import briberix.com.pixelengine.menu.list.List;
import briberix.com.pixelengine.menu.list.ListTrans;

public class LeSetText extends ListElement{

	Text st_text = new Text();
	private TouchClick touchClick;
	Rectangle st_rec = new Rectangle();
	
	public LeSetText(){
		height = sta_elementHeight;
	}
	
	@Override
	public void Init(Rectangle rec, String str_name, boolean restartNeeded,
			ListTrans trans, float[][] rgbas) {
		super.Init(rec, str_name, restartNeeded, trans, rgbas);
		touchClick = new TouchClick(recs[id_main]);
	}
	
	@Override
	public void OnSurfaceCreated() {
		super.OnSurfaceCreated();
		// The cast drops the fraction, so 12.7 is shown as "12".
		st_text.SetStr(""+(int)trans.GetExactValue());
		st_text.Center();
	}
	
	@Override
	public void UpdateInfo() {
		super.UpdateInfo();
		st_text.SetStr(""+(int)trans.GetBufferdValue());
		st_text.Center();
	}
	
	@Override
	public void SetVertices() {
		super.SetVertices();
		st_rec.Set(recs[id_opti]);
		st_text.SetCenter(st_rec.GetWidth(), st_rec.GetHeight());
		// Text width scale is 1.15 times the list's normal width scale, with a fixed height scale.
		st_text.SetPos(st_rec.left, st_rec.bottom, List.txtScaleWidth*1.15f, 0.575f);
	}
	
	@Override
	public void DrawText() {
		if(visible){
			super.DrawText();
			st_text.Draw();
			
		}
		
	}
	
	@Override
	public void Move() {
		super.Move();
		st_text.Center();
	}
	
	@Override
	public void UpdatePositions() {
		super.UpdatePositions();
		st_text.Center();
	}
	
	
	@Override
	public boolean OnTouch(MotionEvent event) {
		if(!visible || deactivated)	return false;
		
		// Screen pixels are scaled into list coordinates with y flipped as 2 minus the scaled
		// value, the same mapping ListElement uses.
		touchPoint = new Point( event.getX()*Screen.pixelSizeX, 2-event.getY()*Screen.pixelSizeY );
		// A click counts only inside the option area and inside the list's visible rectangle, so a
		// part scrolled out of the list cannot open the dialog.
		if( recs[id_opti].IsInside( touchPoint) && List.rec.IsInside(touchPoint)){
			if(touchClick.OnTouch(event)){
				DialogPixel.AskForParticles();
			}
		}
		
		// Returns the base class result, which never reports the touch as consumed.
		return super.OnTouch(event);
	}



}
