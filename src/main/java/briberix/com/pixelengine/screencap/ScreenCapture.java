/*
 * Builds one screenshot by reading the current OpenGL framebuffer on each call to Do and layering
 * those frames into bmp_final, then hands the result to ShowScreenshot and can write it as a PNG.
 * The first sample of a run creates bmp_final on black and sets the Paint alpha from
 * PMValue.scs_opacity. Later samples draw over it, and the alpha can rise by scs_opacity_df. Once
 * scs_sampleSize samples are in, or stop is set, the run ends and sampleCount resets. SaveBmp and
 * GetFilePath share dir, filePath and picCount to choose a numbered file name.
 */
package briberix.com.pixelengine.screencap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.opengl.GLES20;
import android.opengl.GLException;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.IntBuffer;

import briberix.com.pixelengine.StorageControll;
import briberix.com.pixelengine.general.Screen;
import briberix.com.pixelengine.pixel.PMValue;
import briberix.com.pixelengine.pixel.PixelMang;

public final class ScreenCapture 
{
	private static Bitmap bmp;
	public static Bitmap bmp_final;
	private static Canvas canvas;
	private static Paint paint;
	private static float alpha;
	public static int sampleCount;
	
	private static File dir;
	private static File filePath;
	public static int picCount = 0;
	private static FileOutputStream out = null;
	public static boolean stop = false;
	
	
	
	
	
	
	public static void Do()
	{
		// Nothing is read or counted without storage access, so a run in progress waits until
		// access returns.
		if(!StorageControll.access)
		{
			return;
		}
	  
	
		
	
	   
	    
	    // Do must run on the thread that owns the GL context, because glReadPixels reads from it.
	    // A new bitmap is made for each sample and recycled at the end of Do.
	    bmp = createBitmapFromGLSurface(0, 0,Screen.screenWidth,Screen.screenHeight);
	    
	    sampleCount += 1;
	    
	    
	    
    	// sampleCount starts at 0 and is set back to 0 when a run ends, so this branch starts each
    	// new composite.
    	if(sampleCount == 1)
	    {
		    Bitmap.Config conf = Bitmap.Config.ARGB_8888; // see other conf types
		    bmp_final = Bitmap.createBitmap(Screen.screenWidth, Screen.screenHeight, conf);

	   
		   
		    canvas = new Canvas(bmp_final);
		   
		    paint = new Paint();
		    

		   
		    paint.setAlpha(PMValue.scs_opacity);
		    
		    Paint p = new Paint();
		    p.setColor(0xff000000);
		    // Opaque black underneath makes the translucent draws blend toward black instead of
		    // toward transparent pixels.
		    canvas.drawRect(0, 0, Screen.screenWidth, Screen.screenHeight, p);
		   
		    canvas.drawBitmap(bmp, 0, 0, paint);
		   
		    
		    
		    
		    // alpha is a float so fractional steps build up. For example, scs_opacity 40 and
		    // scs_opacity_df 2.5 give 42.5 and then 45, which are set as 42 and 45.
		    alpha = PMValue.scs_opacity;
		    paint.setAlpha((int) alpha);
	    }
    	else
    	{
    		
		   if(PMValue.scs_b_opacity_df)
		   {
			   alpha += PMValue.scs_opacity_df;
			   paint.setAlpha((int) alpha);
		   }
		   
		   canvas.drawBitmap(bmp, 0, 0, paint);
		   
    	}
	    
	    
	   
	    
	   
	    
	  
	    // Setting stop ends a run early, with whatever samples it has so far.
	    if(sampleCount >= PMValue.scs_sampleSize || stop)
	    {
	    	
	    	// A single sample drawn once at partial alpha stays dark. Drawing it 13 more times, 14
	    	// in all, shrinks the remaining black; at alpha 128 that is about 0.5 to the power 14,
	    	// close to zero.
	    	if(PMValue.scs_sampleSize <= 1)
		    {
	    		canvas.drawBitmap(bmp, 0, 0, paint);
	    		canvas.drawBitmap(bmp, 0, 0, paint);
	    		canvas.drawBitmap(bmp, 0, 0, paint);
	    		canvas.drawBitmap(bmp, 0, 0, paint);
	    		canvas.drawBitmap(bmp, 0, 0, paint);
	    		canvas.drawBitmap(bmp, 0, 0, paint);
	    		canvas.drawBitmap(bmp, 0, 0, paint);
	    		canvas.drawBitmap(bmp, 0, 0, paint);
	    		canvas.drawBitmap(bmp, 0, 0, paint);
	    		canvas.drawBitmap(bmp, 0, 0, paint);
	    		canvas.drawBitmap(bmp, 0, 0, paint);
	    		canvas.drawBitmap(bmp, 0, 0, paint);
	    		canvas.drawBitmap(bmp, 0, 0, paint);
		    }
	    	
	    	
	    	// Activate uploads bmp_final as a texture, so it must come after the last draw into
	    	// it.
	    	ShowScreenshot.Activate();
	    	
	    
	    	
			 
			// When a run finishes, every aim point still alive that is not marked keepAlive is
			// switched off.
			for(int i=0; i < PixelMang.aimPoints.length; i++)
			{
				if(PixelMang.aimPoints[i].alive && !PixelMang.aimPoints[i].keepAlive )
				{
					PixelMang.aimPoints[i].alive = false;
				}
			}
	    	
	    	
	    	sampleCount = 0;
	    	
	    	stop = false;
	    }
	    
	   
	 
	    // Only the per-sample bitmap is freed here; ShowScreenshot recycles bmp_final once the
	    // user answers.
	    bmp.recycle();
	    
	 
	}
	 
	/**
	 * Returns null on a GLException, otherwise a new w by h ARGB_8888 bitmap of the region.
	 */
	private static Bitmap createBitmapFromGLSurface(int x, int y, int w, int h) 
	{

		
	    // Two int arrays of w*h each; a 1080x1920 screen needs 2,073,600 ints per array, about 8.3
	    // MB.
	    int bitmapBuffer[] = new int[w * h];
	    int bitmapSource[] = new int[w * h];
	    
	    IntBuffer intBuffer = IntBuffer.wrap(bitmapBuffer);
	    intBuffer.position(0);


	    try 
	    {
	        // GL writes the bytes R,G,B,A. Read as ints on a little-endian device, each becomes
	        // 0xAABBGGRR, while Bitmap wants 0xAARRGGBB. An opaque red pixel, 0xff0000ff, turns
	        // into 0xffff0000 through the masks below.
	        GLES20.glReadPixels(x, y, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE , intBuffer);
	        int offset1, offset2;
	        // swap red and blue and flip the rows vertically
	        for (int i = 0; i < h; i++) {
	            offset1 = i * w;
	            // GL rows start at the bottom, so source row 0 goes to output row h-1.
	            offset2 = (h - i - 1) * w;
	            for (int j = 0; j < w; j++) {
	                int texturePixel = bitmapBuffer[offset1 + j];
	                int blue = (texturePixel >> 16) & 0xff;
	                int red = (texturePixel << 16) & 0x00ff0000;
	                int pixel = (texturePixel & 0xff00ff00) | red | blue;
	                bitmapSource[offset2 + j] = pixel;
	                
	              
	                
	                
	            }
	             
	 
	        }
	         
	    } 
	    catch (GLException e) 
	    {
	    	Log.e("ScreenCapture","ScreenCapture GLExeception");
	        e.printStackTrace();
	        return null;
	    }
	 
	    return Bitmap.createBitmap(bitmapSource, w, h, Bitmap.Config.ARGB_8888);
	   
	   
	    
	}
		
	
	
	
	/**
	 * Writes bmp_final as a lossless PNG to the next free numbered file. picCount goes up only
	 * after compress returns without throwing.
	 */
	public static void SaveBmp()
	{
		  

	    
		GetFilePath();
		
		try 
	    {

		    
		    
			
            out = new FileOutputStream(filePath);

           bmp_final.compress(Bitmap.CompressFormat.PNG, 100, out);
           
           
            
            picCount += 1;
	    }
		  
	    catch (Exception e) 
	    {
	    	Log.e("ScreenCapture","ScreenCapture Save bmp ERROR");
	        e.printStackTrace();
	    } 
	    
	    finally 
	    {
	    	   try
	    	   {
	               if (out != null) 
	               {
	                    out.close();
	               }
	            } 
	    	   catch (IOException e) 
	    	   {
	               e.printStackTrace();
	            }
	    }
	 
	 
	}
	
	/**
	 * Starts from picCount and tries picCount.png, then the next number, until a name does not
	 * exist. With 0.png and 1.png present and picCount 0, filePath ends at 2.png and picCount at
	 * 2.
	 */
	public static void GetFilePath()
	{
		dir = new File(StorageControll.pathSdcard  + StorageControll.pathScreenCapture);
		dir.mkdirs();
		
		filePath =  new File(dir, picCount + ".png");//folder,filename
		
		
		
		   while (filePath.exists()) 
		   {
		   
				picCount += 1;
				
				
				if(picCount >= Integer.MAX_VALUE)
				{
					picCount = 0;
					filePath =  new File(dir, picCount + ".png");
					break;
				}
				
				
				filePath =  new File(dir, picCount + ".png");
			
		    };
	}
	
}
