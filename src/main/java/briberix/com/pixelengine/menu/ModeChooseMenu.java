package briberix.com.pixelengine.menu;

import android.view.MotionEvent;

import briberix.com.pixelengine.ModeManager;
import briberix.com.pixelengine.general.Screen;
import briberix.com.pixelengine.geo.Rectangle;
import briberix.com.pixelengine.menu.elements.Button;
import briberix.com.pixelengine.menu.elements.MovingElement;
import briberix.com.pixelengine.menu.elements.Text;
import briberix.com.pixelengine.opengl.CColor;
import briberix.com.pixelengine.opengl.GLHelper;
import briberix.com.pixelengine.opengl.TextureGUI;
import briberix.com.pixelengine.opengl.drawforms.Rec;
import briberix.com.pixelengine.pixel.PMValue;

/**
 * Horizontally scrolling mode picker. Its area slides between preset rectangles through movEle.
 */
public final class ModeChooseMenu {
	
	private static Button buttonLeft = new Button();
	private static Button buttonRight = new Button();
	private static Text text_mode = new Text();
	
	private static float[] lineVertices1 = new float[12];
	private static float[] lineVertices2 = new float[12];
	
	static Rectangle rec; // State1_Simple
	static Rectangle recVisible; // Echte Grenzen innerhalb des Scrollfensters => dieses wird abgezeichnet
	
	private static MovingElement movEle;
	
	
	public static boolean trig_modeUnsaved = false;

	private static int touchEvent = -1;	
	
	/**
	 * 
	 * @param rec_in Grenzen des Scrollelements
	 */
	public static void Init(Rectangle rec_in){
		// Copies rec_in, so moving the menu never changes the caller's rectangle.
		rec = new Rectangle(rec_in);
		recVisible = new Rectangle(rec);
		movEle = new MovingElement(rec);
		
		touchEvent = -1;
		
		
		buttonLeft.SetColor(CColor.lightblue, CColor.teal);
		buttonLeft.SetIcon(TextureGUI.id_arrow);

		buttonRight.SetColor(CColor.lightblue, CColor.teal);
		buttonRight.SetIcon(TextureGUI.id_arrow);
		
		// Vertices come before UpdateText, because the text is centered in the area SetVertices
		// sets.
		SetVertices();
		UpdateText();
	}

	private static void SetVertices(){
		// ButtonScrollLeft
		float modeButRadiusY = 0.13f;
		// Radius in x is scaled by the height ratio, so the buttons come out round in pixels.
		float modeButRadiusX = modeButRadiusY*Screen.screenHeightRatio;
		float modeButY = rec.top - rec.GetHeight()/2f;
		float modeButSidePaddingX = 0.1f;
		buttonLeft.SetVerticesRound(modeButSidePaddingX + modeButRadiusX, modeButY, modeButRadiusY);
		buttonLeft.iconHeightPadding = 0.08f;
		buttonLeft.CalcIconPos();
		buttonLeft.RotateIcon180();

		// ButtonScrollRight
		buttonRight.SetVerticesRound(
				2f - modeButSidePaddingX - modeButRadiusX,
				modeButY,
				modeButRadiusY);
		buttonRight.iconHeightPadding = buttonLeft.iconHeightPadding;
		buttonRight.CalcIconPos();
		
		// Text auf Button
		float txt_scale_modeY = 1.2f;
		float txt_scale_modeX = Screen.screenHeightRatio*txt_scale_modeY*0.75f;
		text_mode.SetCenter(2f, modeButRadiusY*2f);
		text_mode.SetPos(0f, modeButY - modeButRadiusY, txt_scale_modeX, txt_scale_modeY);
		
		
		
		// Linien um den Text
		float[] tempLine = {0, rec.top, 2, rec.top};
		// Lines run across the full 2-unit width at the top and the bottom edge. The bottom one is
		// raised by half its 0.005 thickness to stay inside the area.
		lineVertices1 = GLHelper.CreateLineVertices(tempLine, 0.005f);
		
		tempLine[0] = 0; tempLine[1]= rec.bottom + 0.0025f; tempLine[2] = 2; tempLine[3] = rec.bottom + 0.0025f;
		lineVertices2 = GLHelper.CreateLineVertices(tempLine, 0.005f);
	}
	
	public static void OnSurfaceCreated(){
		text_mode.Center();
	}
	
	public static boolean Move(){
		if(movEle.isMoving == false) return false;
		movEle.Move();
		// Layout depends on rec, which movEle changes, so vertices and text are rebuilt on every
		// moving frame.
		SetVertices();
		text_mode.Center();
		return true;
	}
	
	public static void UpdateText(){	
		text_mode.SetStr(ModeManager.GetCurrentModeName());
		text_mode.Center();
	}

	/**
	 * Applies the touch captured in OnTouch, then clears it so one press acts only once.
	 */
	public static void SetTouch(){
		if(touchEvent == 1){ // Zeige vorherigen Modus an
			if(ModeManager.saved){
				ModeManager.GUIChangeMode(ModeManager.currentMode - 1);
				UpdateText();
			}
			else{ // Gewünschten Modus merken, Wechsel erst nach dem Speichern
				// With unsaved changes, the target mode is parked in the current mode slot and trig_modeUnsaved
				// is set. The switch and UpdateText wait until after saving.
				PMValue.buffer[PMValue.id_current_mode] = ModeManager.currentMode - 1;
				trig_modeUnsaved = true; // Erst noch nicht zu zeigenden Modus speichern, ChangeMode (=> UpdateText()) erst dann Aufrufen
			}
		}
		else if(touchEvent == 2){
			// Zeige nächsten Modus an
			if(ModeManager.saved){
				ModeManager.GUIChangeMode(ModeManager.currentMode + 1);
				UpdateText();
			}
			else{ // Gewünschten Modus merken, Wechsel erst nach dem Speichern
				PMValue.buffer[PMValue.id_current_mode] = ModeManager.currentMode + 1;
				trig_modeUnsaved = true; // Erst noch nicht zu zeigenden Modus speichern, ChangeMode (=> UpdateText()) erst dann Aufrufen
			}
		}
		touchEvent = -1;
	}
	
	public static void DrawLine(){
		Rec.Add(lineVertices1, CColor.teal);
		Rec.Add(lineVertices2, CColor.teal);
	}
	public static void DrawText(){
		text_mode.Draw();
	}
	
	public static void DrawImages(){
		// Frame state is updated before drawing, so the click animation shows the current frame.
		buttonLeft.OnFrameCalc();
		buttonRight.OnFrameCalc();
		buttonLeft.DrawImage();
		buttonLeft.DrawIcon();
		buttonRight.DrawImage();
		buttonRight.DrawIcon();
	}
	
	public static void OnTouch(MotionEvent event) {
		// Beim nur "Anzeigen" sollten die Modes nicht umgeschaltet werden können denn es wird ja der aktuelle Modus laufen gelassen
		if(GUIMain.advanced == false){
			touchEvent = -1;
			// Left wins when both buttons report a touch.
			if(buttonLeft.OnTouch(event)){
				touchEvent = 1;
			} else if(buttonRight.OnTouch(event)){
				touchEvent = 2;
			}
		}
	}
	
	/**
	 * Slides to the advanced or simple layout rectangle, matching GUIMain.advanced.
	 */
	public static void ToogleAdvanced(){
		if(GUIMain.advanced)
			movEle.InitTo(GUIMain.rec_2_modeChoose);
		else
			movEle.InitTo(GUIMain.rec_1_modeChoose);
	}
	public static void ToogleStart(){
		// A started state overrides advanced and uses the start rectangle.
		if(GUIMain.started)
			movEle.InitTo(GUIMain.rec_0_modeChoose);
		else
			ToogleAdvanced();
	}
	public static void MoveToStart(){
		movEle.InitTo(GUIMain.rec_0_modeChoose);
	}
	public static void MoveToSimple(){
		movEle.InitTo(GUIMain.rec_1_modeChoose);
	}
	public static void MoveToAdvanced(){
		movEle.InitTo(GUIMain.rec_2_modeChoose);
	}

}
