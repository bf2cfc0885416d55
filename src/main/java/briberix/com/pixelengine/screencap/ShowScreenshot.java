/*
 * Shows the composited capture as a textured quad under a No/Yes dialog and acts on the answer.
 * Init must run first to build the dialog. Activate uploads ScreenCapture.bmp_final into a
 * temporary texture, sets the file name in the prompt and sets active. Draw runs each frame and
 * OnTouch stores the dialog's result. On the next Draw after an answer, index 1 saves and shows a
 * toast; any answer frees the bitmap and texture and clears active.
 */
package briberix.com.pixelengine.screencap;

import android.view.MotionEvent;

import briberix.com.pixelengine.JeDialog;
import briberix.com.pixelengine.RendererEventHandler;
import briberix.com.pixelengine.StorageControll;
import briberix.com.pixelengine.ThisActivity;
import briberix.com.pixelengine.general.Jebug;
import briberix.com.pixelengine.opengl.CColor;
import briberix.com.pixelengine.opengl.GLDraw;
import briberix.com.pixelengine.opengl.GLTempTexture;
import briberix.com.pixelengine.opengl.drawforms.Image;
import briberix.com.pixelengine.opengl.shaders.ImageShader;

public final class ShowScreenshot 
{


	private static GLTempTexture tTexture = new GLTempTexture();
	
	
	public static boolean active = false;
	
	
	
	private static JeDialog jeDialog;

	

	



	private static int touchID;
	
	
	
	/**
	 * Four corners of three floats each, spanning 0 to 2 in x and y at z 0.
	 */
	private static float vertices[] =
		{
		 0.0f, 0.0f, 0.0f,
		 0.0f, 2.0f, 0.0f,
		 2.0f, 0.0f, 0.0f,
		 2.0f, 2.0f, 0.0f
		 };
	
	
	/**
	 * Built once when the class loads, from pathScreenCapture as it is then; Activate replaces the
	 * text.
	 */
	private static String str_desc = "Do you want to save the screenshot?" + "\n" + "Path: " + StorageControll.pathScreenCapture;
	
	public static void Init()
	{
	
		String[] strCmds = {"No", "Yes"};
		
		jeDialog = new JeDialog(strCmds, str_desc, 0.20f);
		
		jeDialog.color_bckgr[1] = 0.30f;
		jeDialog.color_bckgr[2] = 0.70f;
		jeDialog.color_bckgr[3] = 0.40f;
		
		// -1 means no answer yet; Draw treats any value of 0 or more as a choice.
		touchID = -1;
		
	

	}

	
	public static void Activate()
	{
		
		if(jeDialog == null)
		{
			Jebug.Say("jeDialog == null");
		}
		
	
		
		if(jeDialog.text_desc == null)
		{
			Jebug.Say("text_desc == null");
		}
		
	
		
	
		
		tTexture.loadGLTexture(ScreenCapture.bmp_final);
		
		// Moves picCount past files that already exist, so the name shown matches the file SaveBmp
		// will pick if nothing is written in between.
		ScreenCapture.GetFilePath();
		
		jeDialog.Set("Do you want to save this image?" + "\n" + "/" + StorageControll.pathScreenCapture  + ScreenCapture.picCount + ".png");
		
		active  = true;
		
		// Clears the previous answer so the new dialog does not close at once.
		touchID = -1;
	}
	

	
	public static void Draw()
	{
		// While the wallpaper is active nothing is drawn, and a pending answer waits for a later
		// frame.
		if(RendererEventHandler.wallPaperActive)
		{
			return;
		}	
		
		if(touchID >= 0)
		{
			if(touchID == 1)
			{
				ScreenCapture.SaveBmp();
				ThisActivity.MakeSavedToast();
			}
				
			
			
			// After recycling, bmp_final cannot be drawn again; the next capture run makes a new
			// one on its first sample.
			ScreenCapture.bmp_final.recycle();
		    tTexture.deleteGLTexture();		
			
			
			active = false;
			return;
		}
		
		GLDraw.Use(ImageShader.id);
		GLDraw.BindImage(tTexture.id[0]);
		GLDraw.SetColor(CColor.white);
		Image.Draw(vertices);
	
		jeDialog.Draw();
	
		
	}
	
	/**
	 * Each touch event overwrites touchID with the dialog's result for that event.
	 */
	public static void OnTouch(MotionEvent event)
	{
		touchID = jeDialog.OnTouch(event);
	}
	

	
	
	
}
