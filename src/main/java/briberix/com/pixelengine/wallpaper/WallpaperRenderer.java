/*
 * Passes GL surface callbacks to RendererEventHandler with a true flag. On each frame while the
 * wallpaper is active, it lets that handler run first and then either only sets the clear colour
 * or advances and draws the pixels inside FPS timing. Touches reach the sensor and pixel code only
 * while the pixels are not loading.
 */
package briberix.com.pixelengine.wallpaper;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import briberix.com.pixelengine.RendererEventHandler;
import briberix.com.pixelengine.general.FPS;
import briberix.com.pixelengine.general.Jebug;
import briberix.com.pixelengine.general.Jensor;
import briberix.com.pixelengine.pixel.PixelMang;

public class WallpaperRenderer implements GLSurfaceView.Renderer {
	
	public void Init() {
		Jebug.Say("STATUS WallpaperRenderer Init()");
	}
	
	
	/**
	 * Static and shared: it is true only between the start of PixelMang.Move and the end of
	 * FPS.EndFrame.
	 */
	public static boolean isWorking = false;
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		Jebug.Say("STATUS WallpaperRenderer onSurfaceCreated");
		RendererEventHandler.onSurfaceCreated(true);
	}
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		Jebug.Say("STATUS WallpaperRenderer onSurfaceChanged");
		RendererEventHandler.onSurfaceChanged(true);
	}
	public void onDrawFrame(GL10 gl) {
		// While the wallpaper is inactive the frame is left untouched, and no timing or movement
		// happens.
		if(RendererEventHandler.wallPaperActive)
		{
			RendererEventHandler.onDrawFrame();
			
			// This is read after the handler has run, so the handler can stop drawing in the same
			// frame; the early return sets the colour but calls no glClear.
			if(RendererEventHandler.stopDrawing)
			{
				GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
				return;
			}
			
			isWorking = true;
			FPS.StartFrame();
			PixelMang.Move();
			
			
			  GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
			  GLES20.glClear( GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
			  PixelMang.Draw();
			  
			 
			  FPS.EndFrame();
			  isWorking = false;
		}
	}
	
	public void OnTouch(MotionEvent event) 
    { 
    	// Touches that arrive while loading are dropped, so Jensor never sees them.
    	if(!PixelMang.isLoading){
    		Jensor.onTouchEvent(event);
	    	PixelMang.OnTouch();
    	}
   	}


}
