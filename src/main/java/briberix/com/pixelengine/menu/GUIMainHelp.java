/*
 * Builds and draws the help screen. OnSurfaceCreated lays out a title and three heading-and-body
 * text pairs from the top edge downward. Draw queues every Text and flushes them as one image
 * batch bound to the text atlas. Lifting a finger toggles the FPS display and closes the screen
 * through Stop, which clears alive.
 */
package briberix.com.pixelengine.menu;

import android.view.MotionEvent;

import briberix.com.pixelengine.R;
import briberix.com.pixelengine.ThisActivity;
import briberix.com.pixelengine.general.FPSDraw;
import briberix.com.pixelengine.general.Screen;
import briberix.com.pixelengine.menu.elements.Text;
import briberix.com.pixelengine.opengl.GLDraw;
import briberix.com.pixelengine.opengl.drawforms.Image;
import briberix.com.pixelengine.opengl.drawforms.TextAtlas;
import briberix.com.pixelengine.opengl.shaders.ImageShader;

public final class GUIMainHelp {

	public static boolean alive = false;
	
	/** Strings auf dem Bildschirm*/	// Textblock
	static Text[] text = new Text[8];	// Textblöcke

	/**
	 * The layout is built only on the first surface creation. Later recreations keep the existing
	 * Text objects, and reopening the screen reuses them.
	 */
	private static boolean surfaceCreateOnce=false;
	
	/**
	 * Each X scale is its Y scale times screenHeightRatio times 0.8. For example, 1.778 × 1.2 ×
	 * 0.8 ≈ 1.707 for the title.
	 */
	static float txtScaleLargeX;
	private static final float txtScaleLargeY = 1.2f;
	static float txtScaleBigX;
	private static final float txtScaleBigY = 0.6f;
	static float txtScaleSmallX;
	private static final float txtScaleSmallY = 0.5f;
		
	public static void OnSurfaceCreated(){
		if(surfaceCreateOnce) return;
		surfaceCreateOnce = true;

		
		// Klasse erstellen
		for(int i=0; i<GUIMainHelp.text.length; i++){
			GUIMainHelp.text[i] = new Text();
		}
		
		
		// Textgrößen berechnen
		txtScaleLargeX = Screen.screenHeightRatio*txtScaleLargeY*0.8f;
		txtScaleBigX = Screen.screenHeightRatio*txtScaleBigY*0.8f;
		txtScaleSmallX = Screen.screenHeightRatio*txtScaleSmallY*0.8f;
		
		float paddingElementsX = 0f;
		float startY;
		int t=0;
		
		// MainTitle
		startY = 2f - TextAtlas.getHeight("Pg", txtScaleLargeY) - 0.1f;
		// startY is 2 minus the title's height and a 0.1 margin, so the layout begins at the top
		// edge and runs downward. SetCenter and Center then center the title across the full width
		// of 2.
		text[t].Set("#c2P#c3i#c4X#c5e#c6L #ciE#c8n#c9G#ccI#chn#cdE", paddingElementsX, startY, txtScaleLargeX, txtScaleLargeY);
		text[t].SetCenter(2f, 2f - startY);
		text[t].Center();
		t++; t++;
		startY -= 0.1f;
		
		
		// Help -> Modes Block
			paddingElementsX = 0f;
			text[t].Set("#caModes", paddingElementsX, startY, txtScaleBigX, txtScaleBigY);
			t++;
				
			// Body text is indented by 0.03 and starts below the height measured for the heading.
			paddingElementsX = 0.03f;
			startY -= TextAtlas.getTotalHeight("Modes", paddingElementsX, startY, txtScaleBigX, txtScaleBigY);
			// Body strings come from Android string resources through ThisActivity.context, so
			// their measured heights depend on the translated text.
			String strTemp = "#cc" + ThisActivity.context.getResources().getString(R.string.helpModeChoose) + "#cc" + ThisActivity.context.getResources().getString(R.string.helpModeCreate);
			text[t].Set(strTemp, paddingElementsX, startY, txtScaleSmallX, txtScaleSmallY);
			startY -= TextAtlas.getTotalHeight(strTemp, paddingElementsX, startY, txtScaleSmallX, txtScaleSmallY);
			t++;
		
			
		// Help -> GravityPoints Block
			startY -= 0.1f;
			
			paddingElementsX = 0f;
			text[t].Set("#caGravity Points", paddingElementsX, startY, txtScaleBigX, txtScaleBigY);
			t++;
				
			paddingElementsX = 0.03f;
			startY -= TextAtlas.getTotalHeight("Modes", paddingElementsX, startY, txtScaleBigX, txtScaleBigY);
			strTemp = "#cc" + ThisActivity.context.getResources().getString(R.string.helpGravityPoints);
			text[t].Set(strTemp, paddingElementsX, startY, txtScaleSmallX, txtScaleSmallY);
			startY -= TextAtlas.getTotalHeight(strTemp, paddingElementsX, startY, txtScaleSmallX, txtScaleSmallY);
			t++;
		
			
		// Wallpaper
			startY -= 0.1f;
			
			paddingElementsX = 0f;
			text[t].Set("#caWallpaper", paddingElementsX, startY, txtScaleBigX, txtScaleBigY);
			t++;
				
			paddingElementsX = 0.03f;
			startY -= TextAtlas.getTotalHeight("Modes", paddingElementsX, startY, txtScaleBigX, txtScaleBigY);
			strTemp = "#cc" + ThisActivity.context.getResources().getString(R.string.helpWallpaper);
			text[t].Set(strTemp, paddingElementsX, startY, txtScaleSmallX, txtScaleSmallY);
			startY -= TextAtlas.getTotalHeight(strTemp, paddingElementsX, startY, txtScaleSmallX, txtScaleSmallY);

		}
	
	public static void Draw(){
		// Every element of text stays null until OnSurfaceCreated has run, so calling Draw earlier
		// throws a NullPointerException.
		GLDraw.Use(ImageShader.id);
		for(int i=0; i<GUIMainHelp.text.length; i++){ 
			GUIMainHelp.text[i].Draw();
		}
		// Text und Bilder bis hier her in einem DrawCall zeichnen
		GLDraw.BindImage(TextAtlas.id);
		Image.DrawAll();
	}
	
	public static void OnTouch(MotionEvent event){
		// Only ACTION_UP reacts; down, move and other actions are ignored.
		switch(event.getAction()){
			case MotionEvent.ACTION_UP:
				// Drucken um FPS an zu schalten und 
				// Drucken um die Hilfe aus zu stellen
				FPSDraw.ToggleShowFPS();
				GUIMainHelp.Stop();
			break;
		}
	}
	
	public static void Stop(){
		// Ends the help button's click animation and calls ThisActivity.EnableAdds before clearing
		// alive. surfaceCreateOnce is not reset here.
		GUIMain.buttons[GUIMain.id_but_help].StopClickAnimation();
		ThisActivity.EnableAdds();
		GUIMainHelp.alive = false;
	}
}
