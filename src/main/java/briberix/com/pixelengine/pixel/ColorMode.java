/*
 * Splits the particle count into colorDepth contiguous steps, gives each step a color taken from a
 * rainbow position that OnFrame shifts every frame, and builds per-step touch force and inertia
 * multipliers. Init reads PMValue.particles, colorDepth and values, so it must run after PMValue
 * has applied them. OnFrame then repeats each frame.
 */
package briberix.com.pixelengine.pixel;

import briberix.com.pixelengine.general.FRM;
import briberix.com.pixelengine.opengl.CColor;

public final class ColorMode
{
	// Do not change values
	public static int[] stepPos; // The size of step is the position of the following step minus the position of the current. Step index = attraction depth
	public static int[] stepSize;
	public static float[][] colors;
	
	public static int k = -1;
	
	// Properties
	private static final float colorStepSize = 0.01F; // Rainbow distance between the colors of neighbouring steps
	public static float curColorOnRainbow = 0; // Is being used every frame and it increases as time goes on
	public static float percent;
	private static boolean countUp = true;
	
	public static float[] step_touchForce;
	public static float[] step_inertia;
	
	public static void Init()
	{
		stepPos = new int[PMValue.colorDepth];
		stepSize = new int[PMValue.colorDepth];
		colors = new float[PMValue.colorDepth][4];
		// Example: 30000 particles over 21 steps gives a width of about 1428.57, so stepPos is 0,
		// 1429, 2857 and so on.
		float stepWidth = (float)PMValue.particles / PMValue.colorDepth;
		
		for (int i = 0; i < stepPos.length; i++)
		{
			stepPos[i] = Math.round(i * stepWidth);
		}	
		
		if (stepPos.length == 1)
		{
			stepSize[0] = 1;
		}
		else
		{
			stepSize[0] = stepPos[1];
		}
		
		for (int i = 1; i < stepSize.length - 1; i++)
		{
			stepSize[i] = stepPos[i + 1] - stepPos[i]; 
		}	
		
		// The last step takes everything up to the particle count, absorbing rounding; with one
		// step this overwrites stepSize[0] with the full count.
		stepSize[stepSize.length - 1] = PMValue.particles - stepPos[stepPos.length - 1];
		
		if (PMValue.values[PMValue.id_color_change] < 0.5F)
		{
			curColorOnRainbow = PMValue.values[PMValue.id_color];
			OnFrame();
		}
		else
		{
			if (PMValue.values[PMValue.id_color_specStart] < 0)
			{
				curColorOnRainbow = FRM.NextF();
			}
			else
			{
				curColorOnRainbow = PMValue.values[PMValue.id_color_specStart] + (PMValue.values[PMValue.id_color_specEnd] - PMValue.values[PMValue.id_color_specStart]) * FRM.NextF();
			}
			
			OnFrame();
		}
		
		InitTouchForce();
		InitInertia();
	}
	
	public static void OnFrame()
	{
		percent = curColorOnRainbow;
		
		for (int i = 0; i < PMValue.colorDepth; i++)
		{
			colors[i] = CColor.GetRainbow(percent);
			percent += colorStepSize;
			// Neighbouring steps sit 0.01 apart and wrap past 1, so 21 steps span 0.2 of the
			// rainbow.
			if (percent > 1) percent -= 1; 
		}
		
		curColorOnRainbow += PMValue.values[PMValue.id_color_speed];
		if (curColorOnRainbow > 1) curColorOnRainbow -= 1;
	}
	
	private static void InitTouchForce()
	{
		step_touchForce = new float[PMValue.colorDepth];
		float curValue = 1;
		
		for (int i = 0; i < PMValue.colorDepth; i++)
		{
			// Step i gets 1 plus i times the increment, so an increment of 0.05 gives step 20 a
			// multiplier of 2.0.
			step_touchForce[i] = curValue;
			curValue += PMValue.values[PMValue.id_step_touchForce];
		}
	}
	
	private static void InitInertia()
	{
		step_inertia = new float[PMValue.colorDepth];
		float curValue = 1;
		
		for (int i = 0; i < PMValue.colorDepth; i++)
		{
			step_inertia[i] = curValue;
			curValue += PMValue.values[PMValue.id_step_inertia];
		}
	}
}
