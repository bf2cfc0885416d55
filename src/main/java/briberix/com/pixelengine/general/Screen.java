/*
 * Caches the display size and ratios derived from it in static fields, so other code can read them
 * without a Context. Init must run first, because every field stays zero until then.
 */
package briberix.com.pixelengine.general;

import android.content.Context;
import android.util.DisplayMetrics;

public final class Screen {

	public static int screenHeight;
	public static int screenWidth;
	public static float screenHeightRatio;
	public static float screenWidthRatio;
	
	public static float pixelSizeX;
	public static float pixelSizeY;
	public static float pixelSize2X;
	public static float pixelSize2Y;
	
	public static Context context;
		
	public static void Init(Context in_context){
		context = in_context;
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    	screenWidth = metrics.widthPixels;
    	screenHeight = metrics.heightPixels;
    	// The two ratios are reciprocals. For example, 1080x1920 gives screenHeightRatio 1.778 and
    	// screenWidthRatio 0.5625.
    	screenHeightRatio = (float)screenHeight / screenWidth;
    	screenWidthRatio = (float)screenWidth / screenHeight;
    	
    	// This is the size of one pixel when each axis spans 2 units. For example, 2/1080 ≈
    	// 0.00185.
    	pixelSizeX = 2f/screenWidth;
    	pixelSizeY = 2f/screenHeight;
    	pixelSize2X = pixelSizeX * 2f;
    	pixelSize2Y = pixelSizeY * 2f;
	}
}
